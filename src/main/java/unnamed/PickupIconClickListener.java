/*
 * Keeps the fragment and anchor image given at construction. Every click, whichever view fires it,
 * opens the address menu for slot 0 under that stored view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Forwards clicks to OrderFragment.showAddressMenu with the bound image view and 0.
 */
final class PickupIconClickListener implements View.OnClickListener {
    final OrderFragment fragment;
    final ImageView anchorView;

    PickupIconClickListener(final OrderFragment fragment, final ImageView view) {
        this.fragment = fragment;
        this.anchorView = view;
    }

    @Override
    public final void onClick(final View view) {
        OrderFragment.showAddressMenu(fragment, anchorView, 0);
    }
}
