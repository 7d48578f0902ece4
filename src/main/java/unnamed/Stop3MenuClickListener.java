/*
 * On a click, opens the fragment's address menu for step 3, anchored on the third stop's menu
 * view.
 */
package unnamed;

import android.view.View;

final class Stop3MenuClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    Stop3MenuClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OrderFragment.showAddressMenu(fragment, fragment.stop3Menu, 3);
    }
}
