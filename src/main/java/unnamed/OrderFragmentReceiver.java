/*
 * Receives the network-completion broadcasts for the order screen and applies them to the wrapped
 * fragment and to the shared OrderState. Login starts the first lookups. Car tag and car rating
 * replies fill the filter and class fields. Street, building and source-suggestion replies fill
 * the dropdown of one of four address pickers and attach the click listeners that record a choice.
 * Order replies drive the creation chain through to confirmation, which resets the form. The error
 * branches of the open, note, entry, rating, schedule and confirm steps fall through to the shared
 * failure toast at the end.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;
import com.braranix.android.cab4crowd.activities.MainActivity;
import com.braranix.android.cab4crowd.provider.BuildingAddress;
import com.braranix.android.cab4crowd.provider.CarRating;
import com.braranix.android.cab4crowd.provider.CarTag;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.OpenedOrderServerInfo;
import com.braranix.android.cab4crowd.provider.RegularAddress;
import com.braranix.android.cab4crowd.provider.SearchByStringResult;
import com.braranix.android.cab4crowd.provider.SetCarRatingServerInfo;
import com.braranix.android.cab4crowd.provider.SetOrderTargetsServerInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Routes network-completion broadcasts to the order fragment. After the order is opened, each
 * success branch starts the next request: source entry, source note, car tags (only if any are
 * chosen), car rating, schedule time (only if set), targets, then publish. After the open step,
 * every error branch cancels the open order and resets orderId to -1.
 */
final class OrderFragmentReceiver extends BroadcastReceiver {
    /**
     * Every branch reads and writes this fragment's fields: its views, requestTag, pickerIndex,
     * orderId, carClassId, price and the lists.
     */
    final OrderFragment fragment;

    OrderFragmentReceiver(OrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    @Override
    public final void onReceive(Context ctx, Intent i) {
        String act = i.getAction();

        if (act.equals(NetworkAction.NA_LOGIN_COMPLETED.name())) {
            ((GenericActivity) this.fragment.getActivity()).dismissMessage();
            WampApiClient.getInstance().ensureRegistration();
            // The three lookups share requestTag, so their replies pass the tag checks in the
            // tags, ratings and suggestion branches. They are skipped when timeSet is true.
            if (!this.fragment.timeSet) {
                this.fragment.loadingBar1.setVisibility(View.VISIBLE);
                // Longitude is passed before latitude. requestTag comes back in the TAG extra, and the
                // handlers below compare it to accept only this fragment's replies.
                WampApiClient.getInstance().suggestSourceAddresses(LocationHelper.getInstance().getLocation().getLongitude(),
                        LocationHelper.getInstance().getLocation().getLatitude(), this.fragment.requestTag);
                WampApiClient.getInstance().getCarRatings(this.fragment.requestTag);
                WampApiClient.getInstance().getCarTags(this.fragment.requestTag);
            }
        } else if (act.equals(NetworkAction.NA_GET_CAR_TAGS_COMPLETED.name())) {
            Bundle extras = i.getExtras();
            String tag = i.getStringExtra("com.braranix.android.cab4crowd.provider.TAG");
            if (tag != null && tag.equals(this.fragment.requestTag)) {
                // On error nothing changes: carTags, carTagIds and filterText keep their
                // previous values.
                if (IntentUtils.hasError(extras)) {
                    IntentUtils.getErrorMessage(extras);
                } else {
                    this.fragment.carTags = (ArrayList<CarTag>) i.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                    this.fragment.carTagIds = PrefsHelper.getIntList("PREF_KEY_CAR_TAG_ID");
                    this.fragment.filterText.setText("");
                    // The filter text lists names in carTags order, not in saved-id order. For
                    // example, tags {1 Sedan, 2 Van, 3 Pet} with saved ids [3, 1] give "Sedan,
                    // Pet". A saved id listed twice repeats its name.
                    if (this.fragment.carTagIds != null && this.fragment.carTagIds.size() > 0 &&
                            this.fragment.carTags != null && this.fragment.carTags.size() > 0) {
                        String filtered = "";
                        for (CarTag item : (ArrayList<CarTag>) this.fragment.carTags) {
                            for (int selection : (ArrayList<Integer>) this.fragment.carTagIds) {
                                if (selection == item.id) {
                                    filtered += item.name + ", ";
                                }
                            }
                        }
                        // This removes the trailing ", ". When no saved id matches a tag, filtered
                        // stays empty and the field stays blank.
                        if (filtered.length() > 0) {
                            filtered = filtered.substring(0, filtered.length() - 2);
                        }
                        this.fragment.filterText.setText(filtered);
                    }
                }
            }
        } else if (act.equals(NetworkAction.NA_GET_CAR_RATINGS_COMPLETED.name())) {
            Bundle extras = i.getExtras();
            String tag = i.getStringExtra("com.braranix.android.cab4crowd.provider.TAG");
            if (tag != null && tag.equals(this.fragment.requestTag)) {
                if (IntentUtils.hasError(extras)) {
                    IntentUtils.getErrorMessage(extras);
                } else {
                    this.fragment.carClasses = (ArrayList<CarRating>) i.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                    // if class previously selected, keep it
                    this.fragment.carClassId = PrefsHelper.getInt("PREF_KEY_CAR_CLASS_ID", -1);
                    // A saved id that matches no returned rating leaves classText unchanged, and
                    // carClassId keeps that saved id.
                    if (this.fragment.carClassId != -1) {
                        for (CarRating rating : (ArrayList<CarRating>) this.fragment.carClasses) {
                            if (rating.id == this.fragment.carClassId) {
                                this.fragment.classText.setText(rating.name);
                            }
                        }
                    } else if (this.fragment.carClasses.size() != 0) {
                        this.fragment.carClassId = ((CarRating) this.fragment.carClasses.get(0)).id;
                        PrefsHelper.putInt("PREF_KEY_CAR_CLASS_ID", ((CarRating) this.fragment.carClasses.get(0)).id);
                        PrefsHelper.putString("PREF_KEY_CAR_CLASS_NAME", ((CarRating) this.fragment.carClasses.get(0)).name);
                        this.fragment.classText.setText(((CarRating) this.fragment.carClasses.get(0)).name);
                    } else {
                        this.fragment.carClassId = -1;
                        PrefsHelper.putInt("PREF_KEY_CAR_CLASS_ID", -1);
                        PrefsHelper.putString("PREF_KEY_CAR_CLASS_NAME", "");
                        this.fragment.classText.setText("");
                    }
                }
            }
        }

        // This test stands apart from the chain above. A building reply matches none of the later
        // tests either, so it ends at the final else and returns without the failure toast.
        if (act.equals(NetworkAction.NA_BUILDING_BY_STREET_COMPLETED.name())) {
            String tag = i.getStringExtra("com.braranix.android.cab4crowd.provider.TAG");
            if (tag != null && !tag.equals("")) {
                // Here the tag is a picker index, not requestTag: 0 is the source and 1 to 3 are
                // target idx - 1. parseInt throws on a non-numeric tag.
                int idx = Integer.parseInt(tag);
                // The tag here is a picker index. Values outside 0 to 3 hide no loading bar, but
                // handling still goes on to getNumberView.
                switch (idx) {
                    case 0:
                        this.fragment.loadingBar1.setVisibility(View.GONE);
                        break;
                    case 1:
                        this.fragment.loadingBar2.setVisibility(View.GONE);
                        break;
                    case 2:
                        this.fragment.loadingBar3.setVisibility(View.GONE);
                        break;
                    case 3:
                        this.fragment.loadingBar4.setVisibility(View.GONE);
                        break;
                }
                Bundle extras = i.getExtras();
                if (!IntentUtils.hasError(extras)) {
                    ArrayList<BuildingAddress> list = (ArrayList<BuildingAddress>) i.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                    // If the picker has no number field, handling stops silently after the bar is
                    // hidden.
                    AutoCompleteTextView numberText = this.fragment.getNumberView(idx);
                    if (numberText == null) {
                        return;
                    }
                    // For the source, the list goes to history and selectedBuilding is cleared.
                    // For a target, it replaces child group idx - 1, and that group's selection is
                    // cleared.
                    if (idx == 0) {
                        OrderState.getInstance().addressData.history = list;
                        OrderState.getInstance().addressData.selectedBuilding = null;
                    } else {
                        OrderState.getInstance().addressData.setChildGroup(list, idx - 1);
                        OrderState.getInstance().addressData.clearChildSelection(idx - 1);
                    }
                    // A new adapter is built for each reply. The listener gets this same adapter
                    // and list, so a tapped pos refers to this reply's buildings.
                    BuildingAddressAdapter adapter = new BuildingAddressAdapter(this.fragment.getActivity(), list);
                    numberText.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    numberText.showDropDown();
                    numberText.setOnItemClickListener(new BuildingItemClickListener(this, adapter, idx, numberText));
                }
            }
        }

        if (act.equals(NetworkAction.NA_STREET_BY_STRING_COMPLETED.name())) {
            String tag = i.getStringExtra("com.braranix.android.cab4crowd.provider.TAG");
            if (tag != null && !tag.equals("")) {
                int idx = Integer.parseInt(tag);
                switch (idx) {
                    case 0:
                        this.fragment.loadingBar1.setVisibility(View.GONE);
                        break;
                    case 1:
                        this.fragment.loadingBar2.setVisibility(View.GONE);
                        break;
                    case 2:
                        this.fragment.loadingBar3.setVisibility(View.GONE);
                        break;
                    case 3:
                        this.fragment.loadingBar4.setVisibility(View.GONE);
                        break;
                }
                Bundle extras = i.getExtras();
                if (!IntentUtils.hasError(extras)) {
                    SearchByStringResult result = (SearchByStringResult) i.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                    AutoCompleteTextView targetText = this.fragment.getStreetView(idx);
                    AutoCompleteTextView numberText = this.fragment.getNumberView(idx);
                    // Only a missing street field ends the branch. numberText is passed on as
                    // returned.
                    if (targetText == null) return;

                    ArrayList<DataRecord> list = OrderFragment.toDataRecords(result);

                    if (idx == 0) {
                        OrderState.getInstance().addressData.items = list;
                        // The new street list replaces the old one with selected index -1. No row
                        // counts as picked until StreetItemClickListener records a tap.
                        OrderState.getInstance().addressData.selectItem(-1);
                    } else {
                        OrderState.getInstance().addressData.setGroupItems(list, idx - 1);
                        OrderState.getInstance().addressData.setSelectedItem(idx - 1, -1);
                    }

                    // The adapter wraps the same list object stored in the address data, so the
                    // tapped pos is also the index stored as the selection.
                    SuggestionAdapter adapter = new SuggestionAdapter(this.fragment.getActivity(), list);
                    targetText.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    targetText.showDropDown();
                    targetText.setOnItemClickListener(new StreetItemClickListener(this, adapter, idx, targetText, numberText));
                }
            }
            // The return keeps street replies out of the order branches and the failure toast.
            return;
        } else if (act.equals(NetworkAction.NA_SOURCE_SUGGEST_IAM_ADDRESSES_COMPLETED.name())) {
            String tag = i.getStringExtra("com.braranix.android.cab4crowd.provider.TAG");
            // A reply with a null tag hides all four loading bars and changes nothing else. A
            // non-empty tag other than requestTag is ignored completely.
            if (tag == null) {
                this.fragment.loadingBar1.setVisibility(View.GONE);
                this.fragment.loadingBar2.setVisibility(View.GONE);
                this.fragment.loadingBar3.setVisibility(View.GONE);
                this.fragment.loadingBar4.setVisibility(View.GONE);
            }
            if (tag != null && !tag.equals("")) {
                if (tag.equals(this.fragment.requestTag)) {
                    // Only the bar of the picker currently being filled, fragment.pickerIndex, is
                    // hidden.
                    switch (this.fragment.pickerIndex) {
                        case 0:
                            this.fragment.loadingBar1.setVisibility(View.GONE);
                            break;
                        case 1:
                            this.fragment.loadingBar2.setVisibility(View.GONE);
                            break;
                        case 2:
                            this.fragment.loadingBar3.setVisibility(View.GONE);
                            break;
                        case 3:
                            this.fragment.loadingBar4.setVisibility(View.GONE);
                            break;
                    }

                    Bundle extras = i.getExtras();
                    if (!IntentUtils.hasError(extras)) {
                        // preProcessCurrentOrder runs on every error-free reply, even when the
                        // list turns out to be empty.
                        this.fragment.preProcessCurrentOrder();
                        ArrayList<RegularAddress> list = (ArrayList<RegularAddress>) i.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                        // Only the first suggestion is used to build the single street record.
                        if (list != null && list.size() != 0) {
                            DataRecord type = new DataRecord();
                            RegularAddress ra = list.get(0);
                            // "building" gives a street record with count 1 and the street id as
                            // its code. Any other type is treated as a poi: count 2, with
                            // building_id as the code. The click listeners test count == 2 for
                            // this case.
                            if (ra.building_type.equals("building")) {
                                type.code = ra.street_id;
                                type.label = ra.street_label;
                                type.count = 1;
                            } else {
                                type.code = ra.building_id;
                                type.label = ra.street_label;
                                type.count = 2;
                            }
                            ArrayList<DataRecord> entries = new ArrayList<DataRecord>(1);
                            entries.add(type);
                            // The whole suggestion list is stored as the picker's addresses, with
                            // index 0 selected. The one-record street list is stored with index 0
                            // selected as well.
                            if (this.fragment.pickerIndex == 0) {
                                OrderState.getInstance().addressData.addresses = list;
                                OrderState.getInstance().addressData.selectAddress(0);
                                OrderState.getInstance().addressData.items = entries;
                                OrderState.getInstance().addressData.selectItem(0);
                            } else {
                                OrderState.getInstance().addressData.setChildAddresses(list, this.fragment.pickerIndex - 1);
                                OrderState.getInstance().addressData.setSelectedAddress(this.fragment.pickerIndex - 1, 0);
                                OrderState.getInstance().addressData.setGroupItems(entries, this.fragment.pickerIndex - 1);
                                OrderState.getInstance().addressData.setSelectedItem(this.fragment.pickerIndex - 1, 0);
                            }
                            // The address shown is read back from OrderState, so it is the
                            // selection just stored.
                            if (this.fragment.pickerIndex == 0) {
                                RegularAddress current = (RegularAddress) OrderState.getInstance().addressData.selectedAddress;
                                this.fragment.showAddress(current, 0);
                            } else {
                                RegularAddress current = (RegularAddress) OrderState.getInstance().addressData.getAddress(this.fragment.pickerIndex - 1);
                                this.fragment.showAddress(current, this.fragment.pickerIndex);
                            }
                        }
                    }
                }
            }
            // The return keeps suggestion replies from reaching the failure toast.
            return;
        } else if (act.equals(NetworkAction.NA_ORDER_OPEN_COMPLETED.name())) {
            Bundle extras = i.getExtras();
            // If opening fails, no order exists yet, so nothing is cancelled. The message is
            // dismissed, and control falls through to the failure toast.
            if (IntentUtils.hasError(extras)) {
                ((GenericActivity) this.fragment.getActivity()).dismissMessage();
            } else {
                OpenedOrderServerInfo info = (OpenedOrderServerInfo) i.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                // From here on orderId holds the server order id, which every later failure branch
                // cancels.
                this.fragment.orderId = info.order_id;
                OrderState.getInstance().orderId = this.fragment.orderId;
                String entryStr = this.fragment.orderEntry.getText().toString().trim();
                String sourceNote = this.fragment.commentText.getText().toString().trim();
                // Exactly one request follows the open. With an entry, the entry request is sent,
                // and its reply sends the note. Otherwise the note is sent at once, with "." when
                // the comment is empty. Either way, the note reply comes next. For example,
                // "Entrance 12B" (12 characters) is sent as "Entrance 1".
                if (entryStr.length() > 0) {
                    WampApiClient api = WampApiClient.getInstance();
                    int orderId = this.fragment.orderId;
                    // No request is made when ensureConnected fails.
                    if (api.ensureConnected(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_ENTRY)) {
                        // the entry is sent cut to at most 10 characters
                        String entry = entryStr.substring(0, Math.min(entryStr.length(), 10));
                        api.connection.call("http://api/client#set_order_source_address_entry", Object.class,
                                new ChangeSourceAddressEntryHandler(api), Integer.valueOf(orderId), entry);
                    }
                } else if (sourceNote.length() > 0) {
                    WampApiClient.getInstance().setSourceAddressNote(this.fragment.orderId, sourceNote);
                } else {
                    // force source note
                    WampApiClient.getInstance().setSourceAddressNote(this.fragment.orderId, ".");
                }
                // The return skips the failure toast on success.
                return;
            }
        } else if (act.equals(NetworkAction.NA_ORDER_SET_CAR_TAGS_COMPLETED.name())) {
            Bundle extras = i.getExtras();
            if (IntentUtils.hasError(extras)) {
                // The order is cancelled only while orderId still holds a server id. orderId is
                // then set back to -1, so a later failure does not cancel it again.
                if (this.fragment.orderId != -1) {
                    WampApiClient.getInstance().cancelOrder(this.fragment.orderId);
                    this.fragment.orderId = -1;
                }
                // This branch shows its own toast and returns at the end, so the toast at the
                // bottom is not shown a second time.
                UiHelper.showToast(this.fragment.getActivity(), R.string.order_failed);
                ((GenericActivity) this.fragment.getActivity()).dismissMessage();
            } else {
                String carRatingStr = "Tags set ok. Car rating " + this.fragment.carClassId;
                // When no class is chosen (carClassId -1), rating 0 is sent in its place.
                if (this.fragment.carClassId != -1) {
                    WampApiClient.getInstance().setCarRating(this.fragment.orderId, this.fragment.carClassId);
                } else {
                    // or set empty class
                    WampApiClient.getInstance().setCarRating(this.fragment.orderId, 0);
                }
            }
            return;
        } else if (act.equals(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_NOTE.name())) {
            Bundle extras = i.getExtras();
            if (IntentUtils.hasError(extras)) {
                if (this.fragment.orderId != -1) {
                    WampApiClient.getInstance().cancelOrder(this.fragment.orderId);
                    this.fragment.orderId = -1;
                }
                ((GenericActivity) this.fragment.getActivity()).dismissMessage();
            } else {
                String carRatingStr = "Entry set ok. Car rating " + this.fragment.carClassId;
                // if at least one car tag selected, set the tags first
                if (this.fragment.carTagIds != null && this.fragment.carTagIds.size() > 0) {
                    OrderFragment.saveCarTags(this.fragment);
                } else {
                    if (this.fragment.carClassId != -1) {
                        WampApiClient.getInstance().setCarRating(this.fragment.orderId, this.fragment.carClassId);
                    } else {
                        // or set empty class
                        WampApiClient.getInstance().setCarRating(this.fragment.orderId, 0);
                    }
                }
                return;
            }
        } else if (act.equals(NetworkAction.NA_CHANGE_SOURCE_ADDRESS_ENTRY.name())) {
            Bundle extras = i.getExtras();
            if (IntentUtils.hasError(extras)) {
                if (this.fragment.orderId != -1) {
                    WampApiClient.getInstance().cancelOrder(this.fragment.orderId);
                    this.fragment.orderId = -1;
                }
                ((GenericActivity) this.fragment.getActivity()).dismissMessage();
            } else {
                String carRatingStr = "Entry set ok. Car rating " + this.fragment.carClassId;
                // Sends the note with the same "." fallback as the open branch, so the note branch
                // runs next on both paths.
                String sourceNote = this.fragment.commentText.getText().toString().trim();
                if (sourceNote.length() > 0) {
                    WampApiClient.getInstance().setSourceAddressNote(this.fragment.orderId, sourceNote);
                } else {
                    // force source note
                    WampApiClient.getInstance().setSourceAddressNote(this.fragment.orderId, ".");
                }
                return;
            }
        } else if (act.equals(NetworkAction.NA_ORDER_SET_CAR_RATING_COMPLETED.name())) {
            Bundle extras = i.getExtras();
            if (IntentUtils.hasError(extras)) {
                if (this.fragment.orderId != -1) {
                    WampApiClient.getInstance().cancelOrder(this.fragment.orderId);
                    this.fragment.orderId = -1;
                }
                ((GenericActivity) this.fragment.getActivity()).dismissMessage();
            } else {
                SetCarRatingServerInfo ratingInfo = (SetCarRatingServerInfo) i.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                // The price comes from the rating result's sum and is also copied to
                // OrderState.price.
                this.fragment.price = ratingInfo.sum;
                OrderState.getInstance().price = this.fragment.price;
                // set schedule time, if was set
                Date sched = OrderState.getInstance().scheduleHolder.date;
                // A set schedule date inserts the schedule step. Its reply branch then sends the
                // targets. Without a date, the targets are sent at once.
                if (sched != null) {
                    WampApiClient api = WampApiClient.getInstance();
                    int orderId = this.fragment.orderId;
                    if (api.ensureConnected(NetworkAction.NA_CHANGE_SCHEDULE_TIME_COMPLETED)) {
                        // time and date are sent as separate arguments, as wall-clock time in the zone sent with them
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm dd.MM.yyyy");
                        format.setTimeZone(TimeZone.getTimeZone("EST"));
                        String[] parts = format.format(sched).split(" ");
                        api.connection.call("http://api/client#order_change_schedule_time", Object.class,
                                new ChangeScheduleTimeHandler(api), Integer.valueOf(orderId), parts[0], parts[1], "EST");
                    }
                    // No request is made when ensureConnected fails.
                    return;
                } else {
                    // schedule time was not set, so set up the targets immediately
                    ArrayList<RegularAddress> ras = OrderFragment.getTargetAddresses();
                    WampApiClient.getInstance().setOrderTargets(this.fragment.orderId, ras);
                    return;
                }
            }
        } else if (act.equals(NetworkAction.NA_CHANGE_SCHEDULE_TIME_COMPLETED.name())) {
            Bundle extras = i.getExtras();
            if (IntentUtils.hasError(extras)) {
                if (this.fragment.orderId != -1) {
                    WampApiClient.getInstance().cancelOrder(this.fragment.orderId);
                    this.fragment.orderId = -1;
                }
                ((GenericActivity) this.fragment.getActivity()).dismissMessage();
            } else {
                // The targets are read from OrderFragment's shared state at the time of sending,
                // not from this broadcast.
                ArrayList<RegularAddress> ras = OrderFragment.getTargetAddresses();
                WampApiClient.getInstance().setOrderTargets(this.fragment.orderId, ras);
                return;
            }
        } else if (act.equals(NetworkAction.NA_SET_ORDER_TARGETS_COMPLETED.name())) {
            ((GenericActivity) this.fragment.getActivity()).dismissMessage();
            Bundle extras = i.getExtras();
            if (IntentUtils.hasError(extras)) {
                if (this.fragment.orderId != -1) {
                    WampApiClient.getInstance().cancelOrder(this.fragment.orderId);
                    this.fragment.orderId = -1;
                }
                UiHelper.showToast(this.fragment.getActivity(), R.string.order_failed);
            } else {
                SetOrderTargetsServerInfo targetInfo = (SetOrderTargetsServerInfo) i.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                // The targets reply's sum replaces the price taken from the rating step before the
                // confirmation is shown.
                this.fragment.price = targetInfo.sum;
                OrderState.getInstance().price = this.fragment.price;
                OrderFragment.showOrderConfirmation(this.fragment);
            }
            return;
        } else if (act.equals(NetworkAction.NA_ORDER_CONFIRM_COMPLETED.name())) {
            ((GenericActivity) this.fragment.getActivity()).dismissMessage();
            Bundle extras = i.getExtras();
            if (IntentUtils.hasError(extras)) {
                if (this.fragment.orderId != -1) {
                    WampApiClient.getInstance().cancelOrder(this.fragment.orderId);
                    this.fragment.orderId = -1;
                }
            } else {
                // OrderState's orderId becomes 0, while fragment.orderId keeps the server id.
                OrderState.getInstance().orderId = 0;
                UiHelper.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.order) + " " + this.fragment.getString(R.string.order_confirm));
                // Street texts and fromNumber are cleared. Adapters and click listeners are
                // detached from all eight pickers, so the old suggestion lists are no longer
                // attached.
                this.fragment.fromStreet.setText("");
                this.fragment.fromNumber.setText("");
                this.fragment.toStreet.setText("");
                this.fragment.to2Street.setText("");
                this.fragment.to3Street.setText("");
                this.fragment.stepIndex = 0;
                this.fragment.fromStreet.setAdapter(null);
                this.fragment.fromNumber.setAdapter(null);
                this.fragment.fromStreet.setOnClickListener(null);
                this.fragment.fromNumber.setOnClickListener(null);
                this.fragment.toStreet.setAdapter(null);
                this.fragment.to2Street.setAdapter(null);
                this.fragment.to3Street.setAdapter(null);
                this.fragment.toNumber.setAdapter(null);
                this.fragment.to2Number.setAdapter(null);
                this.fragment.to3Number.setAdapter(null);
                this.fragment.toStreet.setOnClickListener(null);
                this.fragment.to2Street.setOnClickListener(null);
                this.fragment.to3Street.setOnClickListener(null);
                this.fragment.toNumber.setOnClickListener(null);
                this.fragment.to2Number.setOnClickListener(null);
                this.fragment.to3Number.setOnClickListener(null);
                UiHelper.resetForm(this.fragment.getActivity());
                // Stop 2 goes back to the grey add icon, and the stop 2 and stop 3 rows and their
                // menus are hidden.
                int defaultColor = Color.parseColor("#afafaf");
                this.fragment.stop2Icon.clearColorFilter();
                this.fragment.stop2Icon.setImageResource(R.drawable.ic_add_circle_outline_white_36dp);
                this.fragment.stop2Icon.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
                this.fragment.stop2Dots.setBackgroundColor(defaultColor);
                this.fragment.stop3Layout.setVisibility(View.GONE);
                this.fragment.stop2Layout.setVisibility(View.GONE);

                this.fragment.stop3Icon.setVisibility(View.GONE);
                this.fragment.stop3Dots.setVisibility(View.GONE);
                this.fragment.stop3Dots.clearColorFilter();
                this.fragment.stop2Menu.setVisibility(View.GONE);
                this.fragment.divider2.setVisibility(View.GONE);
                this.fragment.stop3Menu.setVisibility(View.GONE);
                this.fragment.divider3.setVisibility(View.GONE);

                // The time is read before the date is cleared below, so the tracked label
                // reflects this order's time.
                Date time = OrderState.getInstance().scheduleHolder.date;
                CabApp.trackEventWithLabel(
                        this.fragment.getString(R.string.category_create_order),
                        OrderFragment.getTimeLabel(time),
                        OrderFragment.getPriceLabel(this.fragment.price));
                if (this.fragment.carClasses != null) this.fragment.carClasses.size();
                if (this.fragment.carTags != null) this.fragment.carTags.size();
                // The address data is reset only after tracking, and the schedule date is cleared
                // only after its time label is built.
                OrderState.getInstance().addressData.reset();

                OrderState.getInstance().scheduleHolder.date = null;
                this.fragment.timeText.setText(R.string.now);
                this.fragment.orderEntry.setText("");
                this.fragment.commentText.setText("");
                // After the location is set up again, a new source suggestion request with
                // requestTag starts the same flow as after login. Then drawer item 1 is selected.
                this.fragment.initLocation();

                this.fragment.loadingBar1.setVisibility(View.VISIBLE);
                WampApiClient.getInstance().suggestSourceAddresses(LocationHelper.getInstance().getLocation().getLongitude(),
                        LocationHelper.getInstance().getLocation().getLatitude(), this.fragment.requestTag);

                ((MainActivity) this.fragment.getActivity()).drawerFragment.selectItem(1);
                return;
            }
        } else {
            // Any other action returns here, with no toast.
            return;
        }
        // Reached only by the error branches of the open, note, entry, rating, schedule and
        // confirm steps.
        UiHelper.showToast(this.fragment.getActivity(), R.string.order_failed);
    }
}
