/*
 * Asks the shared API client for the order history, passing a fixed tag string, whenever the
 * runnable is run.
 */
package unnamed;

import com.braranix.android.cab4crowd.activities.MainActivity;

public final class OrderHistoryRequestRunnable implements Runnable {
  final MainActivity activity;

  public OrderHistoryRequestRunnable (MainActivity activity) {
    this.activity = activity;
  }

  @Override public final void run () {
    WampApiClient.getInstance().getOrderHistory("*** MainActivity");
  }
}
