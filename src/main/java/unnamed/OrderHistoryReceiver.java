/*
 * Fills the address list screen from an order history broadcast. Orders are sorted with
 * ActiveOrderDateComparator, then loaded into a new AddressListAdapter. Its items start with one
 * header entry, followed by each order's pickup address and destinations, skipping addresses
 * already listed. A pickup counts as a duplicate when building and entry number match; a
 * destination counts only when an entry for the same building with no entry number exists. The
 * empty-state text and image appear on errors or when there are no orders, and are hidden once the
 * list is filled.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AddressListActivity;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Handles results returned from server.
 */
public final class OrderHistoryReceiver extends BroadcastReceiver
{
	/**
	 * Owning screen; its views and adapter are read and replaced through AddressListActivity's
	 * static accessors.
	 */
	final AddressListActivity activity;

	/**
	 * Constructs an entity.
	 */
	public OrderHistoryReceiver(final AddressListActivity activity)
	{
        super();

        this.activity = activity;
    } /* OrderHistoryReceiver */

	@Override
	public final void onReceive(final Context context, final Intent intent)
    {
        final String action = intent.getAction();

        if(action.equals(NetworkAction.NA_GET_ORDER_HISTORY_COMPLETED.name()))
        {
            // The tag is read as a serializable extra and compared with the tag this screen sends.
            final String tag = (String)intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.TAG");

            // Results for other tags are ignored unless they carry an error, so errors from any
            // history request are shown here.
            if( (tag == null || !tag.equals("***AddressListActivity")) && !IntentUtils.hasError(intent.getExtras()))
                return;

            // The views may not exist yet, so each one is checked before the loading indicators
            // are stopped.
            if(AddressListActivity.getSwipeLayout(this.activity) != null)
                AddressListActivity.getSwipeLayout(this.activity).setRefreshing(false);

            if(AddressListActivity.getProgressBar(this.activity) != null)
                AddressListActivity.getProgressBar(this.activity).setVisibility(View.GONE);

            // An error or a missing result shows the empty state and a message, falling back to
            // the generic text when no error message is found.
            if(IntentUtils.hasError(intent.getExtras()) || intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") == null)
            {
                AddressListActivity.getNoDataText(this.activity).setVisibility(View.VISIBLE);
                AddressListActivity.getNoDataImage(this.activity).setVisibility(View.VISIBLE);

                String errorMessage = IntentUtils.getErrorMessage(intent.getExtras());

                if(errorMessage == null)
                    errorMessage = this.activity.getString(R.string.some_error);

                UiHelper.showMessage(this.activity, errorMessage);
                return;
            } /* if */

            // Building the list needs all of these views; if any is missing, nothing more is done.
            if(AddressListActivity.getListView(this.activity) == null || AddressListActivity.getProgressBar(this.activity) == null || AddressListActivity.getNoDataImage(this.activity) == null || AddressListActivity.getNoDataText(this.activity) == null || AddressListActivity.getSwipeLayout(this.activity) == null)
                return;

            final ArrayList<ActiveOrderServerInfo> orders = (ArrayList<ActiveOrderServerInfo>)intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");

            if(orders == null || orders.size() <= 0)
            {
                AddressListActivity.getNoDataText(this.activity).setVisibility(View.VISIBLE);
                AddressListActivity.getNoDataImage(this.activity).setVisibility(View.VISIBLE);
                AddressListActivity.getListView(this.activity).setVisibility(View.GONE);

                return;
            } /* if */

            // A fresh adapter replaces any earlier one on each successful result.
            AddressListActivity.setAddressAdapter(this.activity, new AddressListAdapter(this.activity.getLayoutInflater(), this.activity));

            final AddressListAdapter adapter = AddressListActivity.getAddressAdapter(this.activity);

            // Sorting comes before deduplication, so when two orders share a pickup, the order
            // sorted first supplies the listed entry.
            Collections.sort(orders, new ActiveOrderDateComparator(adapter));

            // The capacity allows for the header plus two addresses per order; it is only an
            // initial size.
            adapter.items = new ArrayList<>(orders.size() * 2 + 1);

            // Header entry of type 1 with no address; the duplicate scans skip it because its
            // address is null.
            adapter.items.add(new AddressListEntry(1, null, adapter.context.getString(R.string.where_i_was), null));

            for(final ActiveOrderServerInfo activeOrder: orders)
            {
                boolean found = false;
                final String entryNumber = activeOrder.entry;
                final int from_building_id = activeOrder.addrFrom.building_id;

                for(final AddressListEntry it: adapter.items)
                {
                    if(it.address == null)
                        continue;

                    // empty and missing entry numbers are treated as equal
                    final boolean sameEntry = entryNumber == null ? it.entryNumber == null ? true : it.entryNumber.equals("") : entryNumber.equals("") ? it.entryNumber == null ? true : it.entryNumber.equals("") : it.entryNumber == null ? false : it.entryNumber.equals(entryNumber);

                    // A pickup is a duplicate when building id and entry match: null and empty
                    // entries match each other, 3 matches 3, and 3 does not match null.
                    if(it.address.building_id == from_building_id && sameEntry)
                    {
                        found = true;

                        break;
                    } /* if */
                } /* for */

                if(!found)
                {
                    // Pickups keep the order's entry number, which AddressItemClickListener later
                    // passes on as a note.
                    final AddressListEntry item = new AddressListEntry(0, activeOrder.addrFrom, null, activeOrder.entry);
                    adapter.items.add(item);
                } /* if */

                // Orders without destinations add only their pickup.
                if(activeOrder.addrTo == null)
                    continue;

                for(int i = 0; i < activeOrder.addrTo.size(); ++i)
                {
                    if(activeOrder.addrTo.get(i) == null)
                        continue;

                    int building_id = activeOrder.addrTo.get(i).building_id;

                    boolean foundTo = false;

                    for(final AddressListEntry it: adapter.items)
                    {
                        if(it.address == null)
                            continue;

                        // Only entries with no entry number block a destination. A pickup at
                        // building 12 with entry 2 does not, so building 12 is added again as a
                        // destination.
                        boolean emptyEntry = false;

                        if(it.entryNumber == null)
                        {
                            emptyEntry = true;
                        } /* if */
                        else
                            if(it.entryNumber.equals(""))
                                emptyEntry = true;
                            else
                                emptyEntry = false;

                        if(it.address.building_id == building_id && emptyEntry)
                        {
                            foundTo = true;
                            break;
                        } /* if */
                    } /* for */

                    if(!foundTo)
                    {
                        // Destinations are stored without an entry number.
                        final AddressListEntry item = new AddressListEntry(0, activeOrder.addrTo.get(i), null, null);
                        adapter.items.add(item);
                    } /* if */
                } /* for */
            } /* for */

            // The adapter is attached and refreshed before the list is shown and the empty state
            // is hidden.
            AddressListActivity.getListView(this.activity).setAdapter(AddressListActivity.getAddressAdapter(this.activity));
            AddressListActivity.getAddressAdapter(this.activity).notifyDataSetChanged();

            AddressListActivity.getListView(this.activity).setVisibility(View.VISIBLE);
            AddressListActivity.getNoDataText(this.activity).setVisibility(View.GONE);
            AddressListActivity.getNoDataImage(this.activity).setVisibility(View.GONE);
        } /* if */
    } /* onReceive */
} /* class OrderHistoryReceiver */
