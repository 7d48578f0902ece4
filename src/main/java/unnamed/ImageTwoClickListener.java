package unnamed;

import android.view.View;
import android.widget.ImageView;

final class ImageTwoClickListener implements View.OnClickListener {
    final OrderFragment fragment;
    final ImageView stop1ViewFips;

    ImageTwoClickListener(OrderFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        stop1ViewFips = imageView;
    }

    /**
     * Same as ImageOneClickListener: the stored view, not the clicked one, with step 1.
     */
    @Override
    public final void onClick(View view) {
        OrderFragment.showAddressMenu(fragment, stop1ViewFips, 1);
    }
}
