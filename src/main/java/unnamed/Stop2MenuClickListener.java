/*
 * On a click, opens the fragment's address menu for step 2, anchored on the second stop's menu
 * view.
 */
package unnamed;

import android.view.View;

final class Stop2MenuClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    Stop2MenuClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OrderFragment.showAddressMenu(fragment, fragment.stop2Menu, 2);
    }
}
