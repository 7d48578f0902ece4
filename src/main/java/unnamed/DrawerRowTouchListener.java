/*
 * Gives drawer rows a pressed highlight by keeping the touched item index in the adapter's
 * touchedPosition and asking the adapter to rebind the rows involved. A press moves the highlight
 * to this row, and a release or cancel clears it to -1. The listener returns false for these
 * events, so the event is not consumed and the row's click listener still receives the click.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class DrawerRowTouchListener implements View.OnTouchListener {
    final DrawerAdapter adapter;
    final int position;

    DrawerRowTouchListener(DrawerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // adapter positions are shifted by one because of the header row
        int oldTouchedPosition;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldTouchedPosition = adapter.touchedPosition;
                // Store the item index, then rebind the previous row to drop its highlight and
                // this row to draw it. notifyItemChanged needs adapter positions, hence the +1:
                // touching adapter position 4 sets touchedPosition to 3 and refreshes position 4.
                adapter.touchedPosition = position - 1;
                if (oldTouchedPosition >= 0) {
                    adapter.notifyItemChanged(oldTouchedPosition + 1);
                }
                if (adapter.touchedPosition >= 0) {
                    adapter.notifyItemChanged(adapter.touchedPosition + 1);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                oldTouchedPosition = adapter.touchedPosition;
                adapter.touchedPosition = -1;
                if (oldTouchedPosition >= 0) {
                    adapter.notifyItemChanged(oldTouchedPosition + 1);
                }
                if (adapter.touchedPosition >= 0) {
                    adapter.notifyItemChanged(adapter.touchedPosition + 1);
                }
                break;
            case MotionEvent.ACTION_UP:
                oldTouchedPosition = adapter.touchedPosition;
                adapter.touchedPosition = -1;
                if (oldTouchedPosition >= 0) {
                    adapter.notifyItemChanged(oldTouchedPosition + 1);
                }
                if (adapter.touchedPosition >= 0) {
                    adapter.notifyItemChanged(adapter.touchedPosition + 1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                return false;
            default:
                return true;
        }
        return false;
    }
}
