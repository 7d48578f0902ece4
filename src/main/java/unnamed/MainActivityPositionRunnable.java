/*
 * Selects the MainActivity drawer item at the position fixed at construction, deferring the call
 * until whatever holds the runnable runs it.
 */
package unnamed;

import com.braranix.android.cab4crowd.activities.MainActivity;

public final class MainActivityPositionRunnable implements Runnable {
  final MainActivity activity;
  final int position;

  public MainActivityPositionRunnable (MainActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override public final void run () {
    activity.selectDrawerItem(position);
  }
}
