/*
 * Holds the title and image views of the drawer header row, found once when the holder is created,
 * for DrawerAdapter to fill on each bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;

final class DrawerHeaderHolder extends RecyclerView.ViewHolder {
    final DrawerAdapter adapter;
    public TextView titleView;
    public ImageView iconView;

    public DrawerHeaderHolder(DrawerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.drawerHeaderTitle);
        iconView = (ImageView) itemView.findViewById(R.id.drawerHeaderImage);
    }
}
