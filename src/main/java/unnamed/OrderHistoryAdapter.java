/*
 * Binds order history entries to a pinned-section list in which each entry is either an order or a
 * section header. Callers fill items with ActiveOrderEntry objects. An entry whose serverInfo is
 * null is drawn as a header showing its tag, and each entry's position field serves as its view
 * type. Every row gets a HistoryItemClickListener, which opens the rate dialog only for order
 * rows.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;
import com.braranix.android.cab4crowd.provider.HistoryAddress;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class OrderHistoryAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * ActiveOrderEntry items set from outside; getCount treats null as empty, while getItem and
	 * getView index it directly.
	 */
	public ArrayList items;

	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	public SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy");

	private final LayoutInflater inflater;
	public ArrayList allOrders;
	public Context context;
	
	public OrderHistoryAdapter(LayoutInflater inflater, Context context) {
		this.inflater = inflater;
		this.context = context;
	}
	
	@Override
	public boolean isItemViewTypePinned(int position) {
		// The argument is a view type, not a row index: rows of type 1 are pinned.
		return position == 1;
	}

	@Override
	public int getCount() {
		return (items != null ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// getItemViewType returns each entry's position field, which Android requires to be 0 or 1
		// with this count.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		ActiveOrderEntry item = (ActiveOrderEntry) getItem(position);
		return item.position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		// Only freshly inflated views get the accent tint; a recycled view keeps the filter set
		// here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_history_item, null);
			ImageView iamIcon = (ImageView) convertView.findViewById(R.id.iamIcon);
			ImageView dots = (ImageView) convertView.findViewById(R.id.dots);
			ImageView dest = (ImageView) convertView.findViewById(R.id.dest);
			
			TypedValue typedValue = new TypedValue();
			convertView.getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
		    int color = typedValue.data;
			
			iamIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			dots.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			dest.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
		
		// init 
		TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView from = (TextView) convertView.findViewById(R.id.from);
		TextView to = (TextView) convertView.findViewById(R.id.to);
		TextView sum = (TextView) convertView.findViewById(R.id.sum);
		TextView section = (TextView) convertView.findViewById(R.id.section);
		TextView orderId = (TextView) convertView.findViewById(R.id.orderId);
		
		View separator = convertView.findViewById(R.id.separator);
		RelativeLayout orderLayout = (RelativeLayout) convertView.findViewById(R.id.orderLayout);
		TextView status = (TextView) convertView.findViewById(R.id.status);
		
		ActiveOrderEntry data = (ActiveOrderEntry) items.get(position);
		ActiveOrderServerInfo order = data.serverInfo;
		
		// Order rows reset every visibility, since a recycled view of this type may have shown
		// another order.
		if (order != null) {
			orderLayout.setVisibility(View.VISIBLE);
			time.setVisibility(View.VISIBLE);
			sum.setVisibility(View.VISIBLE);
			section.setVisibility(View.GONE);
			separator.setVisibility(View.VISIBLE);
			orderId.setVisibility(View.GONE);

			time.setText(timeFormat.format( order.scheduleDate));
			from.setText(order.addrFrom.toString());
			
			// Destinations are joined with ' - ', so B and C give 'B - C'; a null or empty list
			// hides the field but keeps its space.
			if (order.addrTo != null && order.addrTo.size() > 0) {
				String destinations = "";
				for (HistoryAddress address : (ArrayList<HistoryAddress>) order.addrTo) {
					destinations += address.toString();
					
					if (order.addrTo.indexOf(address) != order.addrTo.size() - 1) destinations += " - ";
				}
				
				to.setText(destinations);
				to.setVisibility(View.VISIBLE);
			} else {
				to.setVisibility(View.INVISIBLE);
			}
			
			// Two decimals in the default locale plus a fixed suffix; zero or negative sums hide
			// the field.
			if (order.sum > 0) {
				sum.setText(String.format("%.2f\u0433\u0440\u043d.", order.sum));
				sum.setVisibility(View.VISIBLE);
			} else sum.setVisibility(View.GONE);
			
			convertView.setBackgroundResource(R.drawable.layout_selector);
			
			// set status
			status.setVisibility(View.VISIBLE);
			// Unlike the current-orders list, status is always shown here and takes statusText as
			// given.
			status.setText(order.statusText);
		} else {
			// Header rows show only the section label from the entry's tag, on the header
			// background.
			orderLayout.setVisibility(View.GONE);
			time.setVisibility(View.GONE);
			sum.setVisibility(View.GONE);
			section.setVisibility(View.VISIBLE);
			separator.setVisibility(View.GONE);
			orderId.setVisibility(View.GONE);
			status.setVisibility(View.GONE);
			
			section.setText(data.tag);
			
			convertView.setBackgroundColor(convertView.getResources().getColor(R.color.transparent_header));
		}

		// With 10 items, position 9 hides its separator, so the list ends without a line.
		if (position == getCount() - 1) {
			separator.setVisibility(View.GONE);
		}
		
		// Header rows get a listener too, but with a null order the click does nothing.
		convertView.setOnClickListener(new HistoryItemClickListener(this, order));
		
		return convertView;
	}

}
