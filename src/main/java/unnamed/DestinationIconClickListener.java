package unnamed;

import android.view.View;
import android.widget.ImageView;

final class DestinationIconClickListener implements View.OnClickListener {
    final OrderFragment fragment;
    final ImageView anchorView;

    DestinationIconClickListener(OrderFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        anchorView = imageView;
    }

    /**
     * Same as DestinationMenuClickListener: the stored view, not the clicked one, with step 1.
     */
    @Override
    public final void onClick(View view) {
        OrderFragment.showAddressMenu(fragment, anchorView, 1);
    }
}
