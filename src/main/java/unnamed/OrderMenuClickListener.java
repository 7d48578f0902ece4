/*
 * Opens the order menu when a current-order row is tapped. Each tap builds a new popup anchored at
 * the view given by the adapter and inflates menu_order into it. Item clicks go to an
 * OrderMenuItemClickListener, which reaches back here for the context and order. UiHelper sets up
 * the popup before it is shown.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;

final class OrderMenuClickListener implements View.OnClickListener {
    final CurrentOrdersAdapter adapter;
    final View anchorView;
    final ActiveOrderServerInfo order;

    OrderMenuClickListener(CurrentOrdersAdapter adapter, View anchorView, ActiveOrderServerInfo order) {
        super();
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.order = order;
    }

    public final void onClick(View v) {
        PopupMenu popupmenu = new PopupMenu(adapter.context, anchorView);
        MenuInflater menuinflater = popupmenu.getMenuInflater();
        android.view.Menu menu = popupmenu.getMenu();
        menuinflater.inflate(R.menu.menu_order, menu);
        popupmenu.setOnMenuItemClickListener(new OrderMenuItemClickListener(this));
        UiHelper.setupPopupMenu(popupmenu);
        popupmenu.show();
    }
}
