/*
 * Builds the list of current orders grouped by day and binds it to a pinned-section list.
 * setOrders sorts the orders newest first and inserts a header item before each new calendar day;
 * header items are view type 1 and stay pinned. Car details come from a separate slot list that
 * initCars sizes and updateCar fills, and getView matches each order to a car by order id.
 * removeItem collapses a row with CollapseAnimation. RemoveItemAnimationListener then drops the
 * item, cleans up headers and tags the view so getView inflates a fresh one.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;
import com.braranix.android.cab4crowd.provider.HistoryAddress;
import com.braranix.android.cab4crowd.provider.OrderCarInfo;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public final class CurrentOrdersAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private String tag = "***CurrentOrdersAdapter";

    /**
     * Mix of header and order rows built by setOrders; removeItem and RemoveItemAnimationListener
     * shrink it in place.
     */
    public ArrayList items;

	/**
	 * Both formats use the default locale; the time shows 24-hour hours and minutes, the date a
	 * full month name.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy");

	private final LayoutInflater inflater;
	Context context;
	
	/**
	 * Slots created by initCars, all null at first. getView scans every slot for a car with the
	 * row's order id, so initCars must run before an order row is bound.
	 */
	private ArrayList cars;

	public CurrentOrdersAdapter(LayoutInflater inflater, Context context) {
		this.inflater = inflater;
		this.context = context;

		// Asks the location helper for a fresh location each time an adapter is created.
		LocationHelper.getInstance().updateLocation(context);
	}
	
	/**
	 * Removes at most one header per call, which covers a single item removal. The header removed
	 * is either one left as the last item or the first of two headers in a row, meaning a day that
	 * lost its only order. Example: [H, O, H, H, O] removes index 2, keeping the header of the
	 * remaining order; [H, O, H] removes index 2.
	 */
	void removeRedundantHeader() {
		final int count = items.size();
		
		// remove last header
		if (((CurrentOrderItem)items.get(count - 1)).type == 1) {
			items.remove(count - 1);
			return;
		}
		
		for (int i = 0; i < count - 1; i++) {
			if (((CurrentOrderItem)items.get(i)).type == 1 && ((CurrentOrderItem)items.get(i + 1)).type == 1) {
				items.remove(i);
				break;
			}
		}
	}
	
	/**
	 * index is a slot in cars, not compared with car.orderId. Out-of-range values
	 * are ignored, and the slot is replaced in place so other slots keep their indexes.
	 */
	public void updateCar(int index, OrderCarInfo car) {
		if (cars == null) return;
		if (index < 0 || index > cars.size() - 1) return;
		cars.remove(index);
		cars.add(index, car);
	}
	
	/**
	 * With a view, removal waits for the end of a 200 ms collapse, where
	 * RemoveItemAnimationListener also notifies the list. Without a view, the item goes at once,
	 * and this path does not call notifyDataSetChanged itself.
	 */
	public void removeItem(View view, int position) {
		Animation.AnimationListener animationListener = new RemoveItemAnimationListener(this, position, view);

        if (view != null) {
            // The measured height is the start height that CollapseAnimation shrinks to zero.
            int origHeight = view.getMeasuredHeight();
            Animation animation = new CollapseAnimation(this, view, origHeight);

            animation.setAnimationListener(animationListener);
            animation.setDuration(200);

            view.startAnimation(animation);
        } else {
            items.remove(position);

            removeRedundantHeader();
        }
	}
	
	public void setOrders(ArrayList orders) {
        // Sorts the caller's list in place, newest scheduleDate first, so headers run from the
        // latest day to the earliest.
        Collections.sort(orders, new OrderTimeComparator(this));
		items = new ArrayList(orders.size());
		
		// Three reference days, each compared by day, month and year. Date.getMonth and
		// Calendar.MONTH both count from 0, so months compare directly, while Date.getYear counts
		// from 1900.
		Calendar todayCal = Calendar.getInstance();
		Calendar yesterdayCal = Calendar.getInstance();
		yesterdayCal.add(Calendar.DATE, -1);
		Calendar beforeYersterdayCal = Calendar.getInstance();;
		beforeYersterdayCal.add(Calendar.DATE, -2);
		
		// Date.getDate never returns 0, since it starts at 1, so the first order always gets a
		// header.
		int prevDay = 0;
		int prevMonth = 0;
		int prevYear = 0;
		
		for (ActiveOrderServerInfo order : (ArrayList<ActiveOrderServerInfo>) orders) {
			Date d = order.scheduleDate;
			
			int year = d.getYear();
			int month = d.getMonth();
			int day =  d.getDate();
			
			// A header goes in only when the day differs from the previous order's; because the
			// list is sorted, each day gets one header followed by its orders.
			if (!(prevDay == day && prevMonth == month && prevYear == year)) {
				CurrentOrderItem data;
				
				// Days matching none of the three reference days are labelled with the date
				// formatted by dateFormat.
				if (day == todayCal.get(Calendar.DATE) &&
						month == todayCal.get(Calendar.MONTH) &&
						year == todayCal.get(Calendar.YEAR) - 1900) // years since 1900
					data = new CurrentOrderItem(1, null,
							context.getString(R.string.today));
				else if (day == yesterdayCal.get(Calendar.DATE) && 
						month == yesterdayCal.get(Calendar.MONTH) &&
						year == yesterdayCal.get(Calendar.YEAR) - 1900)
					data = new CurrentOrderItem(1, null,
							context.getString(R.string.yesterday));
				else if (day == beforeYersterdayCal.get(Calendar.DATE) && 
						month == beforeYersterdayCal.get(Calendar.MONTH) &&
						year == beforeYersterdayCal.get(Calendar.YEAR) - 1900)
					data = new CurrentOrderItem(1, null,
							context.getString(R.string.before));
				else 
					data = new CurrentOrderItem(1, null,
							dateFormat.format(d));
				
				items.add(data);
			}
			
			// Order rows carry an empty header string; getView uses the non-null order to choose
			// the order layout.
			CurrentOrderItem data = new CurrentOrderItem(0, order, "");
			items.add(data);
			
			prevDay = day;
			prevMonth = month;
			prevYear = year;
		}
	}
	
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Header items, type 1, stay pinned at the top while their section scrolls.
		return viewType == 1;
	}

    public void initCars(int size) {
        // Fills size null slots so updateCar can replace them by index; an order with no matching
        // car keeps the car_not_found text.
        cars = new ArrayList<OrderCarInfo>(size);
        for (int i = 0; i < size; i++) cars.add(null);
    }

	@Override
	public int getCount() {
		return (ListUtils.isNotEmpty(items) ? items.size() : 0);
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
		// Two types, 0 for orders and 1 for headers, matching CurrentOrderItem.type so the list
		// recycles each kind separately.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		CurrentOrderItem item = (CurrentOrderItem) getItem(position);
		return item.type;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		// New views get the three route icons tinted with the theme's colorAccent, the same as in
		// the re-inflation branch below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.current_order_item, null);
			ImageView iamIcon = (ImageView) convertView.findViewById(R.id.iamIcon);
			ImageView dots = (ImageView) convertView.findViewById(R.id.dots);
			ImageView dest = (ImageView) convertView.findViewById(R.id.dest);
			
			TypedValue typedValue = new TypedValue();
			convertView.getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
		    int color = typedValue.data;
			
			iamIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			dots.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			dest.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			
		} else if ((Boolean)convertView.getTag()) {
			// a view collapsed by the remove animation is tagged true and must be inflated anew
			convertView = inflater.inflate(R.layout.current_order_item, null);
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
		
		// Resets the tag so this view is reused normally until another remove animation tags it
		// true; a recycled view's tag is therefore never null above.
		convertView.setTag(false);
		
		// init 
		final TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView from = (TextView) convertView.findViewById(R.id.from);
		TextView to = (TextView) convertView.findViewById(R.id.to);
		TextView sum = (TextView) convertView.findViewById(R.id.sum);
		TextView section = (TextView) convertView.findViewById(R.id.section);
		TextView orderId = (TextView) convertView.findViewById(R.id.orderId);
		
		View separator = convertView.findViewById(R.id.separator);
		RelativeLayout orderLayout = (RelativeLayout) convertView.findViewById(R.id.orderLayout);
		TextView status = (TextView) convertView.findViewById(R.id.status);
		
		TextView carInfo = (TextView) convertView.findViewById(R.id.brend);
		TextView carNumber = (TextView) convertView.findViewById(R.id.number);
		TextView carDistance = (TextView) convertView.findViewById(R.id.distance);
		TextView carColor = (TextView) convertView.findViewById(R.id.color);
				
		final CurrentOrderItem data = (CurrentOrderItem) items.get(position);
		final ActiveOrderServerInfo order = data.order;
		
		// Order rows reset every field's visibility, because the recycled view may have shown
		// another order with or without car details.
		if (order != null) {
			orderLayout.setVisibility(View.VISIBLE);
			time.setVisibility(View.VISIBLE);
			sum.setVisibility(View.VISIBLE);
			section.setVisibility(View.GONE);
			separator.setVisibility(View.VISIBLE);
			orderId.setVisibility(View.GONE);
			status.setVisibility(View.VISIBLE);
			carInfo.setVisibility(View.VISIBLE);
			carNumber.setVisibility(View.GONE);
			carDistance.setVisibility(View.GONE);
			carColor.setVisibility(View.GONE);

			// Default text, kept when no slot matches the order id or when the order's slugText is
			// null or search_car.
			carInfo.setText(R.string.car_not_found);
			
			// set car for this order section
            for (Object aCar : cars) {
                OrderCarInfo car = (OrderCarInfo) aCar;

                // The first car with this order id ends the scan, whether or not its details are
                // shown.
                if (car != null && order.id == car.orderId) {
                    if (car != null && order.slugText != null && !order.slugText.equals("search_car")) {
                        // Shows the brand alone, the model alone, or both joined by a space; when
                        // both are missing it falls back to car_not_found.
                        if (car.brend != null && car.model == null) {
                            carInfo.setText(car.brend);
                        }

                        if (car.brend == null && car.model != null) {
                            carInfo.setText(car.model);
                        }

                        if (car.brend != null && car.model != null) {
                            carInfo.setText(car.brend + " " + car.model);
                        }

                        if (car.brend == null && car.model == null) {
                            carInfo.setText(R.string.car_not_found);
                        }

                        // Number and color start hidden and appear only when the car has them.
                        if (car.number != null) {
                            carNumber.setText(car.number);
                            carNumber.setVisibility(View.VISIBLE);
                        }
                        if (car.color != null) {
                            carColor.setText(car.color);
                            carColor.setVisibility(View.VISIBLE);
                        }

                        carDistance.setVisibility(View.GONE);
                    }

                    break;
                }
            }

			// Shows only the hour and minute; the day comes from the section header above.
			time.setText(timeFormat.format( order.scheduleDate));
			
			from.setText(order.addrFrom.toString());
			
			// Destinations are joined with ' - ', so B and C give 'B - C'; a null or empty list
			// hides the field but keeps its space.
			if (order.addrTo != null && order.addrTo.size() > 0) {
				String toString = "";
				for (HistoryAddress history : (ArrayList<HistoryAddress>) order.addrTo) {
					toString += history.toString();
					
					if (order.addrTo.indexOf(history) != order.addrTo.size() - 1) toString += " - ";
				}
				
				to.setText(toString);
				to.setVisibility(View.VISIBLE);
			} else {
				to.setVisibility(View.INVISIBLE);
			}
			
			if (order.sum > 0) {
				// Two decimals in the default locale followed by a fixed suffix, so 85.5 gives
				// 85.50 and then the suffix; zero or negative sums hide the field.
				sum.setText(String.format("%.2f\u0433\u0440\u043d.", order.sum));
				sum.setVisibility(View.VISIBLE);
			} else sum.setVisibility(View.GONE);

			// A status equal to this fixed text hides the car line while keeping its space.
			if ((order.statusText != null) && (order.statusText.equals("\u0417\u0430\u0432\u0435\u0440\u0448\u0435\u043d"))) {
				carInfo.setVisibility(View.INVISIBLE);
			}
			
			convertView.setBackgroundResource(R.drawable.layout_selector);
			
			// set status
			if (order.statusText != null) status.setText(order.statusText);
			else status.setText("");
			
			// The popup menu is anchored at separator2, not at the tapped row.
			final View separator2 = convertView.findViewById(R.id.separator2);
			convertView.setOnClickListener(new OrderMenuClickListener(this, separator2, order));
		} else {
			// header
			carInfo.setVisibility(View.GONE);
			// Header rows hide every order and car field and show only the section label on the
			// header background.
			carNumber.setVisibility(View.GONE);
			carColor.setVisibility(View.GONE);
			carDistance.setVisibility(View.GONE);
			orderLayout.setVisibility(View.GONE);
			time.setVisibility(View.GONE);
			sum.setVisibility(View.GONE);
			section.setVisibility(View.VISIBLE);
			separator.setVisibility(View.GONE);
			orderId.setVisibility(View.GONE);
			status.setVisibility(View.GONE);
			
			section.setText(data.header);
			
			convertView.setBackgroundColor(convertView.getResources().getColor(R.color.transparent_header));
		}

		// Runs after both branches, so the final row never shows a separator.
		if (position == getCount() - 1) {
			separator.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
