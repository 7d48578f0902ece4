/*
 * On a click, opens the fragment's address menu with step 1, anchored on the image view given at
 * construction rather than on the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

final class DestinationMenuClickListener implements View.OnClickListener {
    final OrderFragment fragment;
    final ImageView anchorView;

    DestinationMenuClickListener(OrderFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        anchorView = imageView;
    }

    @Override
    public final void onClick(View view) {
        OrderFragment.showAddressMenu(fragment, anchorView, 1);
    }
}
