/*
 * Handles taps in the address list: tapping a row selects it, and tapping the selected row again
 * clears the choice. On a new selection, the tapped HistoryAddress is copied into a RegularAddress
 * and a one-item DataRecord list. Both are stored in the OrderState singleton's addressData at the
 * slot given by the activity's address index. An analytics event is then sent and the activity
 * finishes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AddressListActivity;
import com.braranix.android.cab4crowd.provider.HistoryAddress;
import com.braranix.android.cab4crowd.provider.RegularAddress;

import java.util.ArrayList;

/**
 * Sets selected address.
 */
public final class AddressItemClickListener implements AdapterView.OnItemClickListener
{
	final AddressListActivity activity;

	public AddressItemClickListener(final AddressListActivity activity)
	{
		this.activity = activity;
	} /* AddressItemClickListener */

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id)
	{
		// Taps before the adapter exists, or on rows with no address, are ignored.
		if(AddressListActivity.getAddressAdapter(this.activity) == null || AddressListActivity.getAddressAdapter(this.activity).getAddress(position) == null)
			return;

		if(AddressListActivity.getSelectedIndex(this.activity) != position)
		{
			AddressListActivity.getListView(this.activity).setItemChecked(position, true);

			// save selected index
			AddressListActivity.setSelectedIndex(this.activity, position);
		} /* if */
		else
		{
			// A second tap on the selected row deselects it, and the check below returns before
			// any address is set.
			AddressListActivity.setSelectedIndex(this.activity, -1);

			AddressListActivity.getListView(this.activity).setItemChecked(position, false);
		} /* else */

		if(AddressListActivity.getSelectedIndex(this.activity) == -1)
			return;

		final ArrayList<RegularAddress> addresses = new ArrayList<>(1);

		// The cast requires the adapter to return a HistoryAddress for this row.
		final HistoryAddress historyAddr = (HistoryAddress)AddressListActivity.getAddressAdapter(this.activity).getAddress(AddressListActivity.getSelectedIndex(this.activity));

		final RegularAddress sourceAddress = new RegularAddress();

		sourceAddress.building_id = historyAddr.building_id;
		sourceAddress.full_address = historyAddr.full_address;

		// A missing building label makes the entry a poi with street_id -1; otherwise it is a
		// building and keeps its street id.
		if(historyAddr.building_label == null)
		{
			sourceAddress.building_type = "poi";
			sourceAddress.street_label = historyAddr.street_label;
			sourceAddress.street_id = -1;
		} /* if */
		else
		{
			sourceAddress.building_type = "building";
			sourceAddress.street_label = historyAddr.street_label;
			sourceAddress.building_label = historyAddr.building_label;
			sourceAddress.street_id = historyAddr.street_id;
		} /* else */

		final DataRecord targetAddress = new DataRecord();

		// A building record uses the street id with count 1; a poi uses the building id with count
		// 2.
		if(sourceAddress.building_type.equals("building"))
		{
			targetAddress.code = sourceAddress.street_id;
			targetAddress.label = sourceAddress.street_label;
			targetAddress.count = 1;
		} /* if */
		else
		{
			targetAddress.code = sourceAddress.building_id;
			targetAddress.label = sourceAddress.street_label;
			targetAddress.count = 2;
		} /* else */

		final ArrayList<DataRecord> targetAddresses = new ArrayList<>(1);

		targetAddresses.add(targetAddress);

		final AddressListAdapter addressesList = AddressListActivity.getAddressAdapter(this.activity);
		final int index = AddressListActivity.getSelectedIndex(this.activity);

		String note = null;

		// Only type 0 entries supply an entry number; otherwise the note stays null, and the note
		// is used only for slot 0.
		if(addressesList.items.get(index).type == 0)
			note = addressesList.items.get(index).entryNumber;

		addresses.add(sourceAddress);

		// Index 0 fills the main address fields; any other index n fills child group n - 1, so
		// index 2 writes group 1.
		if(AddressListActivity.getAddressIndex(this.activity) == 0)
		{
			OrderState.getInstance().addressData.addresses = addresses;
			OrderState.getInstance().addressData.selectAddress(0);
			OrderState.getInstance().addressData.items = targetAddresses;
			OrderState.getInstance().addressData.selectItem(0);
			OrderState.getInstance().addressData.query = note;
		} /* if */
		else
		{
			OrderState.getInstance().addressData.setChildAddresses(addresses, AddressListActivity.getAddressIndex(this.activity) - 1);
			OrderState.getInstance().addressData.setSelectedAddress(AddressListActivity.getAddressIndex(this.activity) - 1, 0);

			OrderState.getInstance().addressData.setGroupItems(targetAddresses, AddressListActivity.getAddressIndex(this.activity) - 1);
			OrderState.getInstance().addressData.setSelectedItem(AddressListActivity.getAddressIndex(this.activity) - 1, 0);
		} /* else */

		CabApp.trackEvent(this.activity.getString(R.string.category_set_address), this.activity.getString(R.string.label_set_address_3));

		this.activity.finish();
	} /* onItemClick */
} /* class AddressItemClickListener */
