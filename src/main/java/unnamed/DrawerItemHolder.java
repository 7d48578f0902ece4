/*
 * Caches the views of one drawer item row, found by id when the holder is built, so DrawerAdapter
 * can set name, icon, divider, counter and highlight on each bind without searching the layout
 * again. DrawerAdapter keeps this counter view so ActiveOrdersReceiver can update it live.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.widget.TypefaceTextView;

final class DrawerItemHolder extends RecyclerView.ViewHolder {
    final DrawerAdapter adapter;
    public TextView nameView;
    public TypefaceTextView counterView;
    public ImageView iconView;
    public View dividerView;
    public RelativeLayout layout;

    public DrawerItemHolder(DrawerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.item_name);
        iconView = (ImageView) itemView.findViewById(R.id.item_icon);
        dividerView = itemView.findViewById(R.id.divider);
        layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
        counterView = (TypefaceTextView)itemView.findViewById(R.id.order_counter);
    }
}
