/*
 * Feeds a list view with address rows from the public addresses list, which a caller fills before
 * the list is shown. Each row inflates the address item layout once and tints its icon with the
 * theme's accent color. It then either shows the address text or, for a null entry, hides all of
 * the row's content. The separator is hidden on the last row so the list ends without a trailing
 * line.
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
import com.braranix.android.cab4crowd.provider.RegularAddress;

import java.util.ArrayList;

public final class AddressAdapter extends BaseAdapter {

	/**
	 * Raw list set from outside; getCount treats null as empty, but getItem, getAddress and
	 * getView index it directly.
	 */
	public ArrayList addresses;
	private Context context;
	private final LayoutInflater inflater;

	public AddressAdapter(LayoutInflater inflater, Context context) {
		this.inflater = inflater;
		this.context = context;
	}
	
	public AddressBase getAddress(int position){
		return (AddressBase) addresses.get(position);
	}

	@Override
	public int getCount() {
		return (addresses != null ? addresses.size() : 0);
	}

	@Override
	public Object getItem(int idx) {
		return addresses.get(idx);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.address_item_location, null);
			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			
			TypedValue typedValue = new TypedValue();
			// Resolves the theme's colorAccent so MULTIPLY can tint the icon with it. This is done
			// only when a view is first inflated; a recycled view keeps the filter set here.
			convertView.getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
		    int color = typedValue.data;
		    
		    icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
		
		// init 
		TextView address = (TextView) convertView.findViewById(R.id.address);
		View separator = convertView.findViewById(R.id.separator);
		
		RegularAddress ad= (RegularAddress) addresses.get(position);
		
		// A null entry hides the icon, text and separator, leaving an empty row.
		if (ad != null) {
			address.setVisibility(View.VISIBLE); 
			separator.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.icon).setVisibility(View.VISIBLE);
			address.setText(ad.toString());  
		} else {
			convertView.findViewById(R.id.icon).setVisibility(View.GONE); 
			address.setVisibility(View.GONE); 
			separator.setVisibility(View.GONE);
		}
		
		// With 3 addresses, position 2 is last and loses its separator, even when the branch above
		// has just made it visible.
		if (position == getCount() - 1) {
			separator.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
