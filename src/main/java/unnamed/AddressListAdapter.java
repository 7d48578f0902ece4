/*
 * Feeds a pinned-section list with address rows and section headers built from the entries list.
 * Each AddressListEntry's type is its view type: 0 is an address row and 1 is a header that the
 * pinned-section list view keeps stuck at the top. getView draws a full address row when the entry
 * carries an address and a bare header when it does not. getAddress lets a click handler fetch the
 * address behind a row and get null for a header.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.AddressBase;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;

public final class AddressListAdapter extends BaseAdapter implements
        PinnedSectionListView.PinnedSectionListAdapter {

    public Context context;
    /**
     * Stays null until the owner assigns it, and getCount reports zero rows while it is null.
     */
    public ArrayList<AddressListEntry> items;
    private final LayoutInflater inflater;

    public AddressListAdapter(LayoutInflater layoutInflater, Context context) {
        this.inflater = layoutInflater;
        this.context = context;
    }

    @Override
    public final boolean isItemViewTypePinned(int viewType) {
        // Only view type 1, the header row, is pinned as a section.
        return viewType == 1;
    }

    /**
     * Returns null for any entry whose type is not 0, so a caller can tell header rows apart from
     * address rows without checking the type itself.
     */
    public final AddressBase getAddress(int position) {
        return items.get(position).type == 0 ? items.get(position).address : null;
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
        // The position serves as the id, so ids change whenever the list content changes.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // The returned type must be 0 or 1 to stay within the two view types declared below; any
        // other type value in an entry falls outside that range.
        return ((AddressListEntry) getItem(position)).type;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ImageView markerImage;
        // The accent tint comes from the theme's colorAccent and is applied only when the row is
        // first inflated; recycled rows keep that filter, so only the icon lookup is repeated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.address_item, null);
            markerImage = (ImageView) convertView.findViewById(R.id.icon);
            Context themedContext = convertView.getContext();
            TypedValue accentColor = new TypedValue();
            themedContext.getTheme().resolveAttribute(R.attr.colorAccent, accentColor, true);
            markerImage.setColorFilter(accentColor.data, PorterDuff.Mode.MULTIPLY);
        } else {
            markerImage = (ImageView) convertView.findViewById(R.id.icon);
        }
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.rootLayout);
        TextView label = (TextView) convertView.findViewById(R.id.address);
        TextView label2 = (TextView) convertView.findViewById(R.id.address2);
        TextView section = (TextView) convertView.findViewById(R.id.section);
        View separator = convertView.findViewById(R.id.separator);

        AddressListEntry entry = items.get(position);
        AddressBase pointOfInterest = entry.address;

        // An entry with an address becomes a row and one without becomes a header. Both branches
        // set every view's visibility because a recycled view may have last been drawn as the
        // other kind.
        if (pointOfInterest != null) {

            label.setVisibility(View.VISIBLE);
            section.setVisibility(View.GONE);
            separator.setVisibility(View.VISIBLE);
            markerImage.setVisibility(View.VISIBLE);
            layout.setBackgroundResource(R.drawable.layout_selector);

            label.setText(pointOfInterest.toString());
            // The second line appears only for a non-empty entry number; for example, entryNumber
            // "3" shows the entry string with 3 appended.
            if (entry.entryNumber != null && !entry.entryNumber.equals("")) {

                label2.setVisibility(View.VISIBLE);
                label2.setText(context.getString(R.string.entry) + entry.entryNumber);
            } else {
                label2.setVisibility(View.GONE);
            }
        } else {
            markerImage.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
            label2.setVisibility(View.GONE);
            section.setVisibility(View.VISIBLE);
            separator.setVisibility(View.GONE);
            layout.setBackgroundColor(convertView.getResources().getColor(R.color.transparent_header));
        }

        // The last row loses its separator even though the row branch has just made it visible.
        if (position == getCount() - 1) {
            separator.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
