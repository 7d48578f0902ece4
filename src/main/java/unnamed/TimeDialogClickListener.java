package unnamed;

import android.view.View;

/**
 * Delegates a click on the time card to OrderFragment.showTimeDialog for this fragment.
 */
final class TimeDialogClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    TimeDialogClickListener(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        OrderFragment.showTimeDialog(fragment);
    }
}
