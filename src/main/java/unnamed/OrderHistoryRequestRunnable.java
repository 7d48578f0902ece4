package unnamed;

import com.braranix.android.cab4crowd.activities.MainActivity;

/**
 * Requests the order history through the shared client, passing the "*** MainActivity" string.
 */
public final class LogMainActivityRunnable implements Runnable {
  final MainActivity activity;

  public LogMainActivityRunnable (MainActivity activity) {
    this.activity = activity;
  }

  @Override public final void run () {
    WampApiClient.getInstance().getOrderHistory("*** MainActivity");
  }
}
