package unnamed;

import android.view.View;
import android.widget.ImageView;

final class ImageOneClickListener implements View.OnClickListener {
    final OrderFragment fragment;
    final ImageView stop1ViewFips;

    ImageOneClickListener(OrderFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        stop1ViewFips = imageView;
    }

    /**
     * Passes the view stored at construction, not the clicked one, with step 1.
     */
    @Override
    public final void onClick(View view) {
        OrderFragment.showAddressMenu(fragment, stop1ViewFips, 1);
    }
}
