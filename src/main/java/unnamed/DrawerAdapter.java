/*
 * Feeds the navigation drawer's RecyclerView. Adapter position 0 is a header with a title and
 * bitmap, and each later position shows items.get(position - 1), so five items give six rows and
 * position 3 shows items.get(2). Each bound row gets touch and click listeners that share this
 * adapter's selectedPosition and touchedPosition, which hold item indices, not adapter positions.
 * Rows whose item shows a counter read the active order count from OrderState and leave their
 * counter view in counterView for ActiveOrdersReceiver to update later.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.widget.TypefaceTextView;

import java.util.List;

public final class DrawerAdapter extends RecyclerView.Adapter {

    /**
     * Receives clicks as item indices; while it is null, clicks do nothing.
     */
    public NavigationDrawerCallbacks itemClickListener;
    public List items;
    public String headerTitle;
    public Bitmap headerImage;
    /**
     * Counter view of the last bound row whose item has showCounter set; null until such a row is
     * bound.
     */
    public TypefaceTextView counterView;
    /**
     * Item index of the selected row; that row is highlighted only if its item is also selectable.
     */
    public int selectedPosition = 0;
    /**
     * Item index of the row under a finger, or -1 once the touch ends; DrawerRowTouchListener sets
     * it.
     */
    public int touchedPosition;

    public DrawerAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, even when items is null.
        return (items != null ? items.size() + 1 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? 0 : 1;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DrawerItemHolder) {
            DrawerItemHolder vh = (DrawerItemHolder) holder;

            vh.nameView.setText(((DrawerItem) items.get(position - 1)).title);
            vh.iconView.setImageDrawable(((DrawerItem) items.get(position - 1)).icon);
            if (((DrawerItem) items.get(position - 1)).showDivider) {
                vh.dividerView.setVisibility(View.VISIBLE);
            } else {
                vh.dividerView.setVisibility(View.GONE);
            }

            if (((DrawerItem) items.get(position - 1)).showCounter) {
                int activeOrderCount = OrderState.getInstance().activeOrderCount;
                // Keep this view so ActiveOrdersReceiver can change the badge directly; a count of
                // 0 or less hides it.
                counterView = vh.counterView;
                if (activeOrderCount > 0) {
                    vh.counterView.setVisibility(View.VISIBLE);
                    vh.counterView.setText(String.valueOf(activeOrderCount));
                } else {
                    vh.counterView.setVisibility(View.GONE);
                }
            } else {
                vh.counterView.setVisibility(View.GONE);
            }

            // New listeners are set on every bind, so each one captures the position this holder
            // now shows.
            vh.itemView.setOnTouchListener(new DrawerRowTouchListener(this, position));
            vh.itemView.setOnClickListener(new DrawerRowClickListener(this, position));

            Context context = holder.itemView.getContext();
            TypedValue typedValue = new TypedValue();
            // The theme's colorPrimaryDark tints the text and icon of a highlighted row.
            context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
            final int color = typedValue.data;
            // A row is highlighted when it is the selectable selected item or the touched one.
            // Otherwise the background, text and icon are reset to their normal colours, which a
            // recycled holder needs.
            if ((selectedPosition == position - 1 && ((DrawerItem) items.get(position - 1)).selectable)
                    || touchedPosition == position - 1) {
                ((DrawerItemHolder) holder).layout.setBackgroundColor(context.getResources()
                        .getColor(R.color.selected_gray));
                ((DrawerItemHolder) holder).nameView.setTextColor(color);
                ((DrawerItemHolder) holder).iconView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else {
                ((DrawerItemHolder) holder).layout.setBackgroundColor(Color.TRANSPARENT);
                ((DrawerItemHolder) holder).nameView.setTextColor(context.getResources().getColor(
                        R.color.textPrimaryColorBlack));
                ((DrawerItemHolder) holder).iconView.setColorFilter(
                        context.getResources().getColor(R.color.commonGrey), PorterDuff.Mode.MULTIPLY);
            }
        } else if (holder instanceof DrawerHeaderHolder) {
            DrawerHeaderHolder vh = (DrawerHeaderHolder) holder;
            vh.titleView.setText(headerTitle);
            vh.iconView.setImageBitmap(headerImage);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_row, parent, false);
            holder = new DrawerItemHolder(this, v);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_header, parent, false);
            holder = new DrawerHeaderHolder(this, v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType
                    + " + make sure your using types correctly");
        }

        return holder;
    }
}
