/*
 * Shows building addresses by name in the shared address_item_adapter layout, capped at 15 rows.
 * The second line is hidden, and a separator sits between rows but not after the last one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.BuildingAddress;

import java.util.ArrayList;

public final class BuildingAddressAdapter extends ArrayAdapter<BuildingAddress> {

    public BuildingAddressAdapter(Context context, ArrayList<BuildingAddress> objects) {
        super(context, 0, objects);
    }

    @Override
    public final int getCount() {
        // Any exception from the base count is treated as zero rows. Counts above 15 are clipped,
        // so 40 buildings show as 15 rows.
        int count;
        try {
            count = super.getCount();
        } catch (Exception e) {
            count = 0;
        }
        return count > 15 ? 15 : count;
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.address_item_adapter, parent, false);
        }
        BuildingAddress address = getItem(position);
        TextView addressLine = (TextView) convertView.findViewById(R.id.address);
        TextView addressLine2 = (TextView) convertView.findViewById(R.id.address2);

        addressLine2.setVisibility(View.GONE);

        addressLine.setText(address.name);

        View separator = convertView.findViewById(R.id.separator);

        // The last row is judged against the capped count, so with 40 items row 14 loses its
        // separator. The separator is set both ways because a recycled row may have been last
        // before.
        if (position == getCount() - 1) {
            separator.setVisibility(View.GONE);
        } else {
            separator.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
