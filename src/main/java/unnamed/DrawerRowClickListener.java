/*
 * Turns a click on a drawer row into a call to the adapter's itemClickListener with the item
 * index, which is the adapter position minus one for the header.
 */
package unnamed;

import android.view.View;

final class DrawerRowClickListener implements View.OnClickListener {
    final DrawerAdapter adapter;
    final int position;

    DrawerRowClickListener(DrawerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onNavigationDrawerItemSelected(position - 1);
        }
    }
}
