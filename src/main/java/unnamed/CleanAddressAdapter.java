/*
 * Lists plain addresses one per row, showing each address's toString text beside an accent-tinted
 * marker icon. It has a single view type and no headers, and the owner assigns items directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.AddressBase;

import java.util.ArrayList;

public final class CleanAddressAdapter extends BaseAdapter {

    /**
     * Null until assigned; getCount then reports zero, so no rows are requested.
     */
    public ArrayList<AddressBase> items;
    private final LayoutInflater inflater;

    public CleanAddressAdapter(LayoutInflater layoutInflater) {
        this.inflater = layoutInflater;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ImageView markerImage;
        // The tint is resolved from the theme's colorAccent and applied once, when the row is
        // inflated. Recycled rows keep it, so only the icon lookup is repeated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.address_item_clean, null);
            markerImage = (ImageView) convertView.findViewById(R.id.icon);
            Context themedContext = convertView.getContext();
            TypedValue accentColor = new TypedValue();
            themedContext.getTheme().resolveAttribute(R.attr.colorAccent, accentColor, true);
            markerImage.setColorFilter(accentColor.data, PorterDuff.Mode.MULTIPLY);
        } else {
            markerImage = (ImageView) convertView.findViewById(R.id.icon);
        }

        TextView label = (TextView) convertView.findViewById(R.id.address);

        View separator = convertView.findViewById(R.id.separator);

        // Each item must be non-null, because toString is called on it.
        AddressBase pointOfInterest = items.get(position);

        label.setText(pointOfInterest.toString());

        // The separator is set both ways because a recycled row may have been the last row earlier
        // and had it hidden.
        if (position == getCount() - 1) {
            separator.setVisibility(View.GONE);
        } else {
            separator.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
