/*
 * Lists suggestion records in the shared address_item_adapter layout, capped at 15 rows. The label
 * goes on the first line, text on an optional second line, and a separator sits between rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;

import java.util.ArrayList;

public final class SuggestionAdapter extends ArrayAdapter<DataRecord> {

    public SuggestionAdapter(Context context, ArrayList<DataRecord> objects) {
        super(context, 0, objects);
    }

    @Override
    public final int getCount() {
        // Exceptions from the base count read as zero rows. With more than 15 records, only the
        // first 15 are shown.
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
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.address_item_adapter, parent, false);
        }
        DataRecord address = getItem(position);
        TextView addressLine = (TextView) convertView.findViewById(R.id.address);
        TextView addressLine2 = (TextView) convertView.findViewById(R.id.address2);

        // An empty label clears the text instead of leaving it alone, so a recycled row does not
        // keep the previous label.
        if (ListUtils.isNotEmpty(address.label)) {
            addressLine.setText(address.label);
        } else {
            addressLine.setText("");
        }

        // The second line shows only when text is non-empty; otherwise it is hidden so a recycled
        // row loses its old text.
        if (ListUtils.isNotEmpty(address.text)) {
            addressLine2.setText(address.text);
            addressLine2.setVisibility(View.VISIBLE);
        } else {
            addressLine2.setVisibility(View.GONE);
        }

        View separator = convertView.findViewById(R.id.separator);

        // This compares with the capped count, so with 20 records row 14 is the last row and has
        // no separator.
        if (position == getCount() - 1) {
            separator.setVisibility(View.GONE);
        } else {
            separator.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
