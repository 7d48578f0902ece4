/*
 * Runs a taxi order screen with a pickup slot and up to three destination slots: slot 0 is the
 * pickup, 1 the destination, and 2 and 3 the extra stops, each with a street field, a number field
 * and a shared progress bar. Address state lives in the OrderState singleton's addressData, where
 * pickup data sits in its own fields and view slot i above 0 maps to destination index i - 1.
 * onCreate registers a receiver for network completion actions, and onCreateView wires views and
 * listeners and starts server requests when the client is ready. onResume repaints stored
 * addresses and reloads car class and tag preferences. The order button fills missing addresses
 * from typed text, checks the pickup and time, and opens the order on the API connection.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;
import com.braranix.android.cab4crowd.provider.AddressBase;
import com.braranix.android.cab4crowd.provider.BuildingAddress;
import com.braranix.android.cab4crowd.provider.CarTag;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.PoiAddress;
import com.braranix.android.cab4crowd.provider.RegularAddress;
import com.braranix.android.cab4crowd.provider.SearchByStringResult;
import com.braranix.android.cab4crowd.provider.Street;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * Besides handling clicks, it receives the picked hour and minute and the picked calendar date,
 * and writes both into the shared schedule time.
 */
public final class OrderFragment extends GenericFragment implements View.OnClickListener, OrderTimeCallback, OrderDateCallback {

    /**
     * Street and number fields of the pickup (slot 0) and destination (slot 1), matched by index
     * in getStreetView and getNumberView.
     */
    AutoCompleteTextView fromStreet;
    AutoCompleteTextView fromNumber;
    AutoCompleteTextView toStreet;
    AutoCompleteTextView toNumber;

    /**
     * Fields of slot 2, the first extra stop, whose row starts hidden.
     */
    AutoCompleteTextView to2Street;
    AutoCompleteTextView to2Number;

    /**
     * Fields of slot 3, the second extra stop, also hidden at start.
     */
    AutoCompleteTextView to3Street;
    AutoCompleteTextView to3Number;

    EditText commentText;
    /**
     * Free-form entry whose text is saved to addressData.query in onPause and put back in
     * onResume.
     */
    EditText orderEntry;

    /**
     * Class and tag summaries; showOrderConfirmation adds a line for each only when its text is
     * non-empty.
     */
    TextView classText;
    TextView filterText;

    /**
     * Bar n serves slot n - 1, and that slot's street and number watchers share it; all four start
     * hidden.
     */
    ProgressBar loadingBar1;
    ProgressBar loadingBar2;
    ProgressBar loadingBar3;
    ProgressBar loadingBar4;

    ArrayList carClasses;
    
    /**
     * Order price; only a value above zero adds a price line to the confirmation text, and
     * getPriceLabel buckets it for tracking.
     */
    float price;
    /**
     * Set in onCreate from the package name and passed with every server request this fragment
     * starts.
     */
    String requestTag = "";

    View divider2;
    View divider3;

    /**
     * Company id read from preferences in onCreateView; onResume compares it with the stored value
     * to detect a company change.
     */
    private int companyId;

    /**
     * Uses the device's default locale for the month name and a 24-hour hour without a leading
     * zero; it is used for the time label and the confirmation text.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy, H:mm");

    /**
     * Indexed by slot 0..3 and filled by setupStreetField and setupNumberField; showAddress reads
     * them without a null check, so it must only run after those setups.
     */
    StreetAddressWatcher[] streetWatchers = new StreetAddressWatcher[4];
    BuildingAddressWatcher[] numberWatchers = new BuildingAddressWatcher[4];

    ImageView stop2Icon;
    ImageView stop3Icon;
    ImageView stop2Dots;
    ImageView stop3Dots;
    ImageView stop2Menu;
    ImageView stop3Menu;

    LinearLayout stop2Layout;
    LinearLayout stop3Layout;

    int carClassId;
    ArrayList carTagIds;
    ArrayList carTags;
    private OrderFragmentReceiver orderReceiver;

    TextView timeText;

    /**
     * Labels of the three time choices, filled in onCreateView before showTimeDialog can list
     * them.
     */
    String[] timeOptions = new String[3];
    int timeChoice = 0;
    /**
     * Slot whose street a suggestion replaces, read by preProcessCurrentOrder; onCreateView resets
     * it to 0.
     */
    int pickerIndex;
    int stepIndex;
    boolean timeSet = false;
    /**
     * Order id sent with the car tags and the price event.
     */
    int orderId;

    /**
     * Starts at 0, so the first onResume reloads the class when the stored class id is anything
     * but 0.
     */
    private int savedCarClassId;
    private ArrayList savedTagIds;

    /**
     * Both pickers are preset to the current date and time, with the time picker in 24-hour mode.
     * The chosen option and both pickers go to OrderTimeChoiceListener, which can show them later.
     * The dialog is stored in the activity's dialog field before it is shown.
     */
    static void showTimeDialog(OrderFragment fragment) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePicker = DatePickerDialog.newInstance(fragment, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        TimePickerDialog timePicker = TimePickerDialog.newInstance(fragment, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        ((GenericActivity) fragment.getActivity()).dialog = new DialogBuilder(fragment.getActivity())
                .title(R.string.time).items(fragment.timeOptions)
                .itemsCallbackSingleChoice(fragment.timeChoice, new OrderTimeChoiceListener(fragment, calendar, datePicker, timePicker))
                .positiveText(fragment.getString(R.string.select)).build();
        ((GenericActivity) fragment.getActivity()).dialog.show();
    }

    /**
     * Maps slot 0..3 to its street field; any other index gives null, which setupStreetField
     * checks for.
     */
    final AutoCompleteTextView getStreetView(int index) {
        AutoCompleteTextView result = null;
        switch (index) {
            case 0:
                result = fromStreet;
                break;
            case 1:
                result = toStreet;
                break;
            case 2:
                result = to2Street;
                break;
            case 3:
                result = to3Street;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Checks the price against fixed bounds in ascending order, so each range ends at its bound
     * inclusive: zero or less gives label 0, up to 30 gives 1, up to 50 gives 2, up to 70 gives 3,
     * up to 90 gives 4, up to 120 gives 5, and above 120 gives 6. For example, 45 fails the checks
     * for 0 and 30 and passes the one for 50, giving label 2. NaN fails every comparison, so the
     * empty string is returned. The resource array needs at least seven entries.
     */
    public static String getPriceLabel(float price) {
        String priceText = "";
        Context context = CabApp.getContext();
        if (price <= 0) {
            priceText = context.getResources().getStringArray(R.array.prices_labels)[0];
        } else if (price <= 30) {
            priceText = context.getResources().getStringArray(R.array.prices_labels)[1];
        } else if (price <= 50) {
            priceText = context.getResources().getStringArray(R.array.prices_labels)[2];
        } else if (price <= 70) {
            priceText = context.getResources().getStringArray(R.array.prices_labels)[3];
        } else if (price <= 90) {
            priceText = context.getResources().getStringArray(R.array.prices_labels)[4];
        } else if (price <= 120) {
            priceText = context.getResources().getStringArray(R.array.prices_labels)[5];
        } else if (price > 120) {
            priceText = context.getResources().getStringArray(R.array.prices_labels)[6];
        }
        return priceText;
    }
    /**
     * A null date falls back to the current time. Hours 0..11 pick entry 0 and hours 12..23 pick
     * entry 1, so 11:59 gives entry 0 and 12:00 gives entry 1.
     */
    public static String getTimeLabel(Date date) {
        String label = "";
        Context context = CabApp.getContext();
        Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
            label = context.getResources().getStringArray(R.array.time_actions)[0];
        } else  {
            label = context.getResources().getStringArray(R.array.time_actions)[1];
        }

        return label;
    }

    // at most 15 streets and points of interest are offered
    static ArrayList toDataRecords(SearchByStringResult result) {
        // Records mark their kind in count: 1 is a street, whose code holds the street id, and 2
        // is a point of interest, whose code holds its building id and whose text holds its
        // address. buildAddress treats count 2 as a point of interest.
        ArrayList list = new ArrayList<>();
        if (result.streets != null) {
            // Streets are added first, so points of interest only get the room left over; 12
            // streets leave room for 3 points of interest.
            for (Street street : (ArrayList<Street>) result.streets) {
                if (list.size() < 15) {
                    DataRecord record = new DataRecord();
                    record.label = street.name;
                    record.code = street.id;
                    record.text = "";
                    record.count = 1;
                    list.add(record);
                    continue;
                }
                // Once 15 records are in the list, the remaining streets are skipped and the
                // point-of-interest loop still runs but adds nothing.
                break;
            }
        }
        if (result.pois != null) {
            for (PoiAddress poi : (ArrayList<PoiAddress>) result.pois) {
                if (list.size() < 15) {
                    DataRecord record = new DataRecord();
                    record.label = poi.value;
                    record.code = poi.building_id;
                    record.count = 2;
                    record.text = poi.poi_address;
                    list.add(record);
                    continue;
                }
                return list;
            }
        }
        return list;
    }

    /**
     * Focuses the anchor view before the menu opens, and passes the slot index so the item
     * listener knows which address to act on.
     */
    static void showAddressMenu(OrderFragment fragment, View view, int index) {
        view.requestFocus();
        PopupMenu menu = new PopupMenu(fragment.getActivity(), view);
        menu.getMenuInflater().inflate(R.menu.address_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenuItemListener(fragment, index));
        UiHelper.setupPopupMenu(menu);
        menu.show();
    }

    /**
     * The updating flag is raised on both of the slot's watchers while the text is set from code
     * and lowered again on both the null and the normal path. A null address leaves the fields as
     * they are. Slots outside 1..3 change nothing, but the watcher lookups on the first line
     * already need an index of 0..3.
     */
    void showAddress(RegularAddress address, int index) {
        streetWatchers[index].updating = true;
        numberWatchers[index].updating = true;
        if (address == null) {
            streetWatchers[index].updating = false;
            numberWatchers[index].updating = false;
            return;
        }
        if (index == 0) {
            fromStreet.setText(address.street());
            fromNumber.setText(address.building());
        } else switch (index) {
            case 1:
                toStreet.setText(address.street());
                toNumber.setText(address.building());
                break;

            case 2:
                to2Street.setText(address.street());
                to2Number.setText(address.building());
                break;

            case 3:
                to3Street.setText(address.street());
                to3Number.setText(address.building());
                break;

        }
        streetWatchers[index].updating = false;
        numberWatchers[index].updating = false;
    }
    /**
     * Maps slot 0..3 to its number field; any other index gives null.
     */
    final AutoCompleteTextView getNumberView(int index) {
        AutoCompleteTextView result = null;
        switch (index) {
            case 0:
                result = fromNumber;
                break;
            case 1:
                result = toNumber;
                break;
            case 2:
                result = to2Number;
                break;
            case 3:
                result = to3Number;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Reads destination indices 0..2 and skips empty ones, so gaps close up: if only index 1 is
     * set, the result has one element.
     */
    static ArrayList getTargetAddresses() {
        ArrayList list = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            AddressBase target = OrderState.getInstance().addressData.getAddress(i);
            if (target != null) {
                list.add(target);
            }
        }
        return list;
    }

    /**
     * The suggested address replaces the street of slot pickerIndex, so the houses found for the
     * slot's previous street are dropped.
     */
    void preProcessCurrentOrder() {
        // The pickup keeps its house list in history and its chosen house in selectedBuilding,
        // while destinations use the child group and selection at pickerIndex - 1.
        if (pickerIndex == 0) {
            OrderState.getInstance().addressData.history = new ArrayList();
            OrderState.getInstance().addressData.selectedBuilding = null;
        } else {
            OrderState.getInstance().addressData.setChildGroup(new ArrayList(), pickerIndex - 1);
            OrderState.getInstance().addressData.clearChildSelection(pickerIndex - 1);
        }
    }

    void initLocation() {
        LocationHelper.getInstance().updateLocation(getActivity().getApplicationContext());
    }

    /**
     * Each watcher gets the slot index, the index as a string tag, its field and the slot's
     * progress bar, so the loading bars must be found before this runs. Street fields get an
     * editor action listener, whereas number fields get IgnoreEditorActionListener.
     */
    private void setupStreetField(int index) {
        AutoCompleteTextView streetView = getStreetView(index);
        if (streetView != null) {
            streetView.setBackgroundDrawable(new AutocompleteBackground(getActivity()));
            streetView.setDropDownBackgroundResource(R.color.autocomplete_dropdown);

            AutoCompleteTextView textView = getStreetView(index);
            if (textView != null) {
                StreetAddressWatcher streetAddressWatcher = new StreetAddressWatcher();
                streetAddressWatcher.index = index;
                streetAddressWatcher.tag = Integer.toString(index);
                streetAddressWatcher.updating = false;
                streetAddressWatcher.textView = textView;
                streetWatchers[index] = streetAddressWatcher;
                textView.addTextChangedListener(streetAddressWatcher);
                textView.setOnEditorActionListener(new EditorActionListener(this));
                switch (index) {
                    case 0:
                        streetAddressWatcher.loadingBar = this.loadingBar1;
                        break;
                    case 1:
                        streetAddressWatcher.loadingBar = this.loadingBar2;
                        break;
                    case 2:
                        streetAddressWatcher.loadingBar = this.loadingBar3;
                        break;
                    case 3:
                        streetAddressWatcher.loadingBar = this.loadingBar4;
                        break;
                }
            }

            // Focus and click listeners are attached last and receive the slot index and field.
            streetView.setOnFocusChangeListener(new PickupFocusListener(this, streetView));
            streetView.setOnClickListener(new DropDownClickListener(this, index, streetView));
        }
    }

    /**
     * Moves focus to the slot's number field; any other index does nothing.
     */
    static void focusNumberView(OrderFragment fragment, int index) {
        switch (index) {
            case 0:
                fragment.fromNumber.requestFocus();
                break;
            case 1:
                fragment.toNumber.requestFocus();
                break;
            case 2:
                fragment.to2Number.requestFocus();
                break;
            case 3:
                fragment.to3Number.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the number watcher in the same way as setupStreetField, giving it the slot's progress
     * bar as well, but with its own focus and click listeners.
     */
    private void setupNumberField(int index) {
        AutoCompleteTextView numberView = getNumberView(index);
        if (numberView != null) {
            numberView.setBackgroundDrawable(new AutocompleteBackground(getActivity()));
            numberView.setDropDownBackgroundResource(R.color.autocomplete_dropdown);
            AutoCompleteTextView textView = getNumberView(index);
            if (textView != null) {
                BuildingAddressWatcher addressWatcher = new BuildingAddressWatcher();
                addressWatcher.index = index;
                addressWatcher.tag = Integer.toString(index);
                addressWatcher.updating = false;
                addressWatcher.textView = textView;
                numberWatchers[index] = addressWatcher;
                textView.addTextChangedListener(addressWatcher);
                textView.setOnEditorActionListener(new IgnoreEditorActionListener(this));
                switch (index) {
                    case 0:
                        addressWatcher.loadingBar = this.loadingBar1;
                        break;
                    case 1:
                        addressWatcher.loadingBar = this.loadingBar2;
                        break;
                    case 2:
                        addressWatcher.loadingBar = this.loadingBar3;
                        break;
                    case 3:
                        addressWatcher.loadingBar = this.loadingBar4;
                        break;
                }
            }
            numberView.setOnFocusChangeListener(new DestinationFocusListener(this, numberView));
            numberView.setOnClickListener(new BuildingClickListener(this, index, numberView));
        }
    }
    /**
     *
     * @param index 0 - pickup, 1 - destination, 2 - stop1, 3 - stop 2
     */
    private AddressBase buildAddress(int index) {
        // Street and building come from what the user chose from the suggestions; the typed number
        // is only used when no building was chosen.
        RegularAddress address = null;
        DataRecord street = null;
        BuildingAddress building = null;
        String number = "";
        ArrayList childGroup = null;
        // The pickup reads its own fields, while destination slot i reads entry i - 1, and the
        // bounds check leaves the building null when no child was chosen for it.
        if (index == 0) {
            street = OrderState.getInstance().addressData.selectedItem;
            building = OrderState.getInstance().addressData.selectedBuilding;
            number = fromNumber.getText().toString().trim();
            childGroup = OrderState.getInstance().addressData.history;
        } else {
            street = OrderState.getInstance().addressData.getSelectedItem(index - 1);
            AddressStore addressData = OrderState.getInstance().addressData;
            int childIndex = index - 1;
            if (addressData.selectedChildren != null && childIndex >= 0 && childIndex < addressData.selectedChildren.size()) {
                building = (BuildingAddress) addressData.selectedChildren.get(childIndex);
            }
            childGroup = OrderState.getInstance().addressData.getChildGroup(index - 1);
            switch (index) {
                case 1:
                    number = toNumber.getText().toString().trim();
                    break;

                case 2:
                    number = to2Number.getText().toString().trim();
                    break;

                case 3:
                    number = to3Number.getText().toString().trim();
                    break;

            }
        }
        address = new RegularAddress();

        // A point of interest (count 2) is returned at once, carrying its building id as both
        // street and building id and with no building label.
        if (street != null) {
            if (street.count == 2) {
                address.street_id = street.code;
                address.building_type = "poi";
                address.building_id = street.code;
                address.street_label = street.label;
                return address;
            }
            // Parsing only runs when no building is chosen, a number was typed and the slot has
            // candidate buildings to match against.
            if (building == null &&
                    ListUtils.isNotEmpty(number) &&
                    childGroup != null && childGroup.size() > 0) {
                // Takes the leading digits: "12a/3" gives "12", while "a12" gives "" and so a
                // building number of -1.
                String buildingNumber = "";
                for (int i = 0; i < number.length(); i++) {
                    if (Character.isDigit(number.charAt(i))) {
                        buildingNumber += number.charAt(i);
                    } else {
                        break;
                    }
                }
                boolean found = false;
                String subBuildingNumber = "";
                // Takes the digits right after the first slash or backslash: "12a/3" gives "3",
                // "12/b" gives "".
                for (int i = 0; i < number.length(); i++) {
                    if (found) {
                        if (Character.isDigit(number.charAt(i))) {
                            subBuildingNumber += number.charAt(i);
                        } else {
                            break;
                        }
                    } else {
                        if (number.charAt(i) == '\\' || number.charAt(i) == '/') {
                            found = true;
                        }
                    }
                }

                String buildingLetter = "";
                found = false;
                // Takes the first run of letters anywhere in the text: "12a/3" gives "a", and
                // "12ab3c" gives "ab".
                for (int i = 0; i < number.length(); i++) {
                    if (Character.isLetter(number.charAt(i))) {
                        buildingLetter += number.charAt(i);
                        found = true;
                    } else {
                        if (found) {
                            break;
                        }
                    }
                }

                int buildNo = -1;
                int subBuildNo = -1;
                if (ListUtils.isNotEmpty(buildingNumber)) {
                    // A digit run too long for an int makes parseInt throw NumberFormatException.
                    buildNo = Integer.parseInt(buildingNumber);
                }
                if (ListUtils.isNotEmpty(subBuildingNumber)) {
                    subBuildNo = Integer.parseInt(subBuildingNumber);
                }
                // Picks the first candidate with the same number. When both have a letter, the
                // letters must match ignoring case, and when only one has a letter the candidate
                // is skipped. When neither has a letter, the sub-numbers are compared.
                for (Iterator iterator = childGroup.iterator(); iterator.hasNext(); ) {
                    BuildingAddress b = (BuildingAddress) iterator.next();
                    if (b.index == buildNo) {
                        if (ListUtils.isNotEmpty(buildingLetter) && ListUtils.isNotEmpty(b.letter)) {
                            if (b.letter.toLowerCase().equals(buildingLetter.toLowerCase())) {
                                building = b;
                                break;
                            } else {
                                continue;
                            }
                        } else if (!ListUtils.isNotEmpty(buildingLetter) && !ListUtils.isNotEmpty(b.letter)) {
                            // When both sides have a sub-number they must be equal, and otherwise
                            // both must lack one. For example, "12/3" matches building 12 with
                            // sub-number 3, while "12" does not match it.
                            if (subBuildNo != -1 && b.subindex != -1
                                    ? b.subindex == subBuildNo
                                    : subBuildNo == -1 && b.subindex == -1) {
                                building = b;
                                break;
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }

                    }
                }
            }
        } else {
            building = null;
        }

        // The result is non-null only when both a street and a building were found, so an
        // unmatched number yields null.
        if (street != null && building != null) {
            address.street_id = street.code;
            if (street.count == 2) {
                address.building_type = "poi";
                address.building_id = street.code;
                address.street_label = street.label;
            } else {
                address.building_type = "building";
                address.building_id = building.building_id;
                address.street_label = street.label;
                address.building_label = building.name;
            }
        } else {
            address = null;
        }
        return address;
    }

    /**
     * Each tag id is wrapped in a CarTag with only its id set, and the list is sent for orderId. A
     * null carTagIds makes the loop throw.
     */
    static void saveCarTags(OrderFragment fragment) {
        ArrayList list = new ArrayList<>();
        for (Integer tagId : (ArrayList<Integer>) fragment.carTagIds) {
            CarTag tag = new CarTag();
            tag.id = tagId;
            list.add(tag);
        }
        WampApiClient.getInstance().setCarTags(fragment.orderId, list);
    }

    static void showOrderConfirmation(OrderFragment fragment) {
        // mutate() gives this drawable its own state, so the tint does not reach other uses of the
        // same icon.
        Drawable drawable = fragment.getResources()
                .getDrawable(R.drawable.ic_local_taxi_white_36dp).mutate();
        drawable.setColorFilter(UiHelper.getAccentColor(fragment.getActivity()), PorterDuff.Mode.MULTIPLY);
        // The route starts from the pickup, so selectedAddress must be set, and then joins each
        // non-null destination with " - ".
        String route = OrderState.getInstance().addressData.selectedAddress.toString();
        for (int i = 0; i < 3; i++) {
            AddressBase target = OrderState.getInstance().addressData.getAddress(i);
            if (target != null) {
                route = route + " - " + target.toString();
            }
        }
        String routeLine = route + "<br>";
        Date time = OrderState.getInstance().scheduleHolder.date;
        String summary;
        // A null schedule time means the order is for now.
        if (time == null) {
            summary = routeLine + fragment.getString(R.string.now);
        } else {
            summary = routeLine + fragment.dateFormat.format(time);
        }
        if (fragment.classText.getText() != null && fragment.classText.getText().length() != 0) {
            String withBreak = summary + "<br>";
            summary = withBreak + fragment.getString(R.string.order_car_class) + " "
                    + fragment.classText.getText().toString().toLowerCase();
        }
        if (fragment.filterText.getText() != null && fragment.filterText.getText().length() != 0) {
            String withBreak = summary + "<br>";
            summary = withBreak + fragment.getString(R.string.order_car_tags) + " "
                    + fragment.filterText.getText().toString().toLowerCase();
        }
        // The price is written with two decimals in the default locale, followed by a fixed
        // suffix, and is wrapped in bold.
        if (fragment.price > 0.0F) {
            String withBreak = summary + "<br>";
            summary = withBreak + fragment.getString(R.string.your_order_price) + " <b>"
                    + String.format("%.2f\u0433\u0440\u043d.", Float.valueOf(fragment.price)) + "</b>";
        }
        // The price event and the tracking call both happen before the dialog is shown, whatever
        // the user then chooses.
        OrderPriceEvent event = new OrderPriceEvent(fragment.orderId, fragment.price);
        EventDispatcher.getInstance().post(event);
        CabApp.trackEventWithLabel(fragment.getString(R.string.category_create_order), getTimeLabel(time), getPriceLabel(fragment.price));
        ((GenericActivity) fragment.getActivity()).dialog = new DialogBuilder(fragment.getActivity())
                .title(R.string.your_order).content(Html.fromHtml(summary)).icon(drawable)
                .positiveText(R.string.do_order)
                .negativeText(R.string.do_order_cancel).callback(new OrderDialogCallback(fragment, time)).build();
        ((GenericActivity) fragment.getActivity()).dialog.setOnCancelListener(new DialogCancelListener(fragment));
        ((GenericActivity) fragment.getActivity()).dialog.show();
    }

    @Override
    public String getScreenName() {
        return getString(R.string.timing_category_order);
    }

    /**
     * Changes the stored Date in place, or else the current time, whose date and seconds are kept:
     * with nothing stored, picking 14:30 gives today at 14:30 with the current seconds. Storing
     * the Date back only matters when a new one was created.
     */
    @Override
    public void setOrderTime(int hourOfDay, int minute) {
        Date date = OrderState.getInstance().scheduleHolder.date;
        if (date == null) {
            date = Calendar.getInstance().getTime();
        }
        date.setHours(hourOfDay);
        date.setMinutes(minute);
        timeText.setText(dateFormat.format(date));
        OrderState.getInstance().scheduleHolder.date = date;
        CabApp.trackEvent(getString(R.string.category_set_order_time), getString(R.string.label_set_custom_order_time));
    }

    @Override
    public void setOrderDate(int year, int monthOfYear, int dayOfMonth) {
        // With no time stored yet, the current moment supplies the hour and minute that the new
        // date keeps.
        Date date = OrderState.getInstance().scheduleHolder.date;
        if (date == null) {
            date = Calendar.getInstance().getTime();
        }
        // Date's setters are used on the stored object itself, so the held order time is changed
        // in place. setYear counts from 1900, hence the subtraction. The month stays zero-based,
        // as the picker delivers it. Day 1 first, so no step rolls over a shorter month.
        date.setDate(1);
        date.setYear(year - 1900);
        date.setMonth(monthOfYear);
        date.setDate(dayOfMonth);
        // The label and the stored value are updated together, so the confirmation shows the same
        // time as the screen.
        timeText.setText(dateFormat.format(date));
        OrderState.getInstance().scheduleHolder.date = date;
        CabApp.trackEvent(getString(R.string.category_set_order_time), getString(R.string.label_set_custom_order_time));
    }

    @Override
    public void onClick(View view) {
        // Only the order button is handled; other views do nothing.
        switch (view.getId()) {
            case R.id.pink_icon:
                UiHelper.hideKeyboard(getActivity());

                AddressBase address0;
                AddressBase address1;
                AddressBase address2;
                AddressBase address3;

                new StringBuilder("From ").append(OrderState.getInstance().addressData.selectedAddress);
                new StringBuilder("To0 ").append(OrderState.getInstance().addressData.getAddress(0));
                new StringBuilder("To1 ").append(OrderState.getInstance().addressData.getAddress(1));
                new StringBuilder("To2 ").append(OrderState.getInstance().addressData.getAddress(2));

                // Addresses already chosen from suggestions are used as they are, and only the
                // empty slots are built from the typed text.
                address0 = OrderState.getInstance().addressData.selectedAddress;
                address1 = OrderState.getInstance().addressData.getAddress(0);
                address2 = OrderState.getInstance().addressData.getAddress(1);
                address3 = OrderState.getInstance().addressData.getAddress(2);

                // A built pickup is shown in its fields and stored as a one-element address list
                // whose entry 0 is selected.
                if (address0 == null) {
                    address0 = buildAddress(0);
                    if (address0 != null) {
                        ArrayList list;
                        showAddress((RegularAddress) address0, 0);
                        list = new ArrayList(1);
                        list.add(address0);
                        OrderState.getInstance().addressData.addresses = list;
                        OrderState.getInstance().addressData.selectAddress(0);
                    }
                }
                // A built destination slot i is stored as the child list at i - 1 with entry 0
                // selected, so onResume can show it again.
                if (address1 == null) {
                    address1 = buildAddress(1);
                    if (address1 != null) {
                        ArrayList list;
                        showAddress((RegularAddress) address1, 1);
                        list = new ArrayList(1);
                        list.add(address1);
                        OrderState.getInstance().addressData.setChildAddresses(list, 0);
                        OrderState.getInstance().addressData.setSelectedAddress(0, 0);
                    }
                }
                if (address2 == null) {
                    address2 = buildAddress(2);
                    if (address2 != null) {
                        ArrayList list;
                        showAddress((RegularAddress) address2, 2);
                        list = new ArrayList(1);
                        list.add(address2);
                        OrderState.getInstance().addressData.setChildAddresses(list, 1);
                        OrderState.getInstance().addressData.setSelectedAddress(1, 0);
                    }
                }
                if (address3 == null) {
                    address3 = buildAddress(3);
                    if (address3 != null) {
                        ArrayList list;
                        showAddress((RegularAddress) address3, 3);
                        list = new ArrayList(1);
                        list.add(address3);
                        OrderState.getInstance().addressData.setChildAddresses(list, 2);
                        OrderState.getInstance().addressData.setSelectedAddress(2, 0);
                    }
                }

                // Only the pickup is required; each destination may stay empty.
                if (address0 == null) {
                    UiHelper.showToast(getActivity(), R.string.no_address);
                    break;
                } else {
                    Date time = OrderState.getInstance().scheduleHolder.date;
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.SECOND, -10);                            // times up to 10 seconds in the past are still accepted
                    // A null time means now and always passes; a time 5 seconds old passes, but
                    // one 11 seconds old is refused.
                    if(time != null && time.before(c.getTime())) {
                        UiHelper.showToast(getActivity(), R.string.past);
                        break;
                    }

                }
                ((GenericActivity) getActivity()).showMessage(getString(R.string.wait_order));

                WampApiClient service = WampApiClient.getInstance();
                // For a point of interest, building_id holds the code that buildAddress copied
                // from the suggestion.
                int building_id = OrderState.getInstance().addressData.selectedAddress.building_id;
                // The order request is only sent when ensureConnected returns true, and its reply
                // goes to OrderOpenHandler.
                if (service.ensureConnected(NetworkAction.NA_ORDER_OPEN_COMPLETED)) {
                    service.connection.call(
                        "http://api/client#order_open",
                        Object.class, new OrderOpenHandler(service), Integer.valueOf(building_id));
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is built once per fragment instance and reused for the requests started in
        // onCreateView and onResume.
        requestTag = "*** OrderFragment_" + getActivity().getPackageName();
        IntentFilter filter;

        // The receiver listens for completion actions from login, address search, car ratings and
        // tags, and order updates, and onDestroy unregisters it.
        orderReceiver = new OrderFragmentReceiver(this);
        filter = IntentUtils.createActionFilter(
            NetworkAction.NA_LOGIN_COMPLETED.name(),
            NetworkAction.NA_STREET_BY_STRING_COMPLETED.name(),
            NetworkAction.NA_BUILDING_BY_STREET_COMPLETED.name(),
            NetworkAction.NA_SOURCE_SUGGEST_IAM_ADDRESSES_COMPLETED.name(),
            NetworkAction.NA_GET_CAR_RATINGS_COMPLETED.name(),
            NetworkAction.NA_ORDER_OPEN_COMPLETED.name(),
            NetworkAction.NA_ORDER_SET_CAR_RATING_COMPLETED.name(),
            NetworkAction.NA_CHANGE_SCHEDULE_TIME_COMPLETED.name(),
            NetworkAction.NA_SET_ORDER_TARGETS_COMPLETED.name(),
            NetworkAction.NA_CHANGE_SOURCE_ADDRESS_ENTRY.name(),
            NetworkAction.NA_CHANGE_SOURCE_ADDRESS_NOTE.name(),
            NetworkAction.NA_GET_CAR_TAGS_COMPLETED.name(),
            NetworkAction.NA_ORDER_SET_CAR_TAGS_COMPLETED.name(),
            NetworkAction.NA_ORDER_CONFIRM_COMPLETED.name());
        getActivity().registerReceiver(orderReceiver, filter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Filled here so that showTimeDialog always finds the three labels.
        timeOptions[0] = getString(R.string.now);
        timeOptions[1] = getString(R.string.set_date);
        timeOptions[2] = getString(R.string.set_time);
        LocationHelper.getInstance().updateLocation(getActivity().getApplicationContext());
        // Inflated without a parent, so the container is not used here.
        final View rootView = inflater.inflate(R.layout.order_layout_light, null);

        // The bars must be found before the setup methods, which copy them into the watchers.
        loadingBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        loadingBar2 = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        loadingBar3 = (ProgressBar) rootView.findViewById(R.id.progressBar3);
        loadingBar4 = (ProgressBar) rootView.findViewById(R.id.progressBar4);

        loadingBar1.setVisibility(View.GONE);
        loadingBar2.setVisibility(View.GONE);
        loadingBar3.setVisibility(View.GONE);
        loadingBar4.setVisibility(View.GONE);

        View orderButton = rootView.findViewById(R.id.pink_icon);
        orderButton.setOnClickListener(this);

        ImageView iamIcon = (ImageView) rootView.findViewById(R.id.iamIcon);
        ImageView destIcon = (ImageView) rootView.findViewById(R.id.dest);
        ImageView dotsIcon = (ImageView) rootView.findViewById(R.id.dots);
        ImageView suggestIcon = (ImageView) rootView.findViewById(R.id.comment_img);
        ImageView menuFrom = (ImageView) rootView.findViewById(R.id.menu_from);
        ImageView menuTo = (ImageView) rootView.findViewById(R.id.menu_to);

        ImageView classIcon = (ImageView) rootView.findViewById(R.id.car_class_img);
        ImageView filterIcon = (ImageView) rootView.findViewById(R.id.filter_img);
        ImageView timeIcon = (ImageView) rootView.findViewById(R.id.time_img);

        divider2 = rootView.findViewById(R.id.divider2);
        divider3 = rootView.findViewById(R.id.divider3);

        final int accentColor = UiHelper.getAccentColor(getActivity());

        classIcon.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
        timeIcon.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
        filterIcon.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);

        suggestIcon.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
        dotsIcon.setBackgroundColor(accentColor);

        stepIndex = 0;

        stop2Icon = (ImageView) rootView.findViewById(R.id.dest2);
        stop3Icon = (ImageView) rootView.findViewById(R.id.dest3);
        stop2Dots = (ImageView) rootView.findViewById(R.id.dots2);
        stop3Dots = (ImageView) rootView.findViewById(R.id.dots3);
        stop2Menu = (ImageView) rootView.findViewById(R.id.menu_to2);
        stop3Menu = (ImageView) rootView.findViewById(R.id.menu_to3);
        commentText = (EditText) rootView.findViewById(R.id.commentText);
        stop2Layout = (LinearLayout) rootView.findViewById(R.id.toLayout2);
        stop3Layout = (LinearLayout) rootView.findViewById(R.id.toLayout3);
        to2Street = (AutoCompleteTextView) rootView.findViewById(R.id.to2);
        to3Street = (AutoCompleteTextView) rootView.findViewById(R.id.to3);
        to2Number = (AutoCompleteTextView) rootView.findViewById(R.id.to2Number);
        to3Number = (AutoCompleteTextView) rootView.findViewById(R.id.to3Number);

        // The later visibility calls override these, so the net result is that both extra stop
        // rows and both stop menus are hidden.
        stop2Layout.setVisibility(View.VISIBLE);
        stop3Layout.setVisibility(View.GONE);

        stop2Menu.setVisibility(View.GONE);
        stop3Menu.setVisibility(View.GONE);
        stop2Layout.setVisibility(View.GONE);
        stop3Layout.setVisibility(View.GONE);

        // first stop
        stop2Icon.setVisibility(View.VISIBLE);
        stop3Icon.setVisibility(View.GONE);

        stop2Dots.setVisibility(View.VISIBLE);
        stop3Dots.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
        divider3.setVisibility(View.GONE);
        final int defaultColor = Color.parseColor("#afafaf");
        stop2Icon.setColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY);
        stop2Dots.setBackgroundColor(defaultColor);

        // apply colors
        iamIcon.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
        destIcon.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);

        menuFrom.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
        menuTo.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
        dotsIcon.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);

        menuFrom.setOnClickListener(new PickupMenuClickListener(this, menuFrom));
        iamIcon.setOnClickListener(new PickupIconClickListener(this, iamIcon));

        menuTo.setOnClickListener(new DestinationMenuClickListener(this, menuTo));
        destIcon.setOnClickListener(new DestinationIconClickListener(this, destIcon));
        stop2Menu.setOnClickListener(new Stop2MenuClickListener(this));
        stop3Menu.setOnClickListener(new Stop3MenuClickListener(this));
        // Each field is found before its setup call reads it, and slots 2 and 3 were found above,
        // so all four number setups come after every field is known.
        fromStreet = (AutoCompleteTextView) rootView.findViewById(R.id.from);
        fromNumber = (AutoCompleteTextView) rootView.findViewById(R.id.fromNumber);
        setupStreetField(0);
        toStreet = (AutoCompleteTextView) rootView.findViewById(R.id.to);
        toNumber = (AutoCompleteTextView) rootView.findViewById(R.id.toNumber);
        setupStreetField(1);
        setupStreetField(2);
        setupStreetField(3);
        setupNumberField(0);
        setupNumberField(1);
        setupNumberField(2);
        setupNumberField(3);

        // set second and third stops listeners
        stop2Icon.setOnClickListener(new PrimaryToggleClickListener(this, accentColor, defaultColor));
        stop3Icon.setOnClickListener(new SecondaryToggleClickListener(this, accentColor, defaultColor));

        pickerIndex = 0;

        CardView classCard = (CardView) rootView.findViewById(R.id.card_view_class);
        CardView carFilterCard = (CardView) rootView.findViewById(R.id.card_view_filter);
        CardView resetCard = (CardView) rootView.findViewById(R.id.card_view_time);

        classCard.setOnClickListener(new OrderCarClassPickerClickListener(this));
        carFilterCard.setOnClickListener(new OrderTagFilterClickListener(this));
        resetCard.setOnClickListener(new TimeDialogClickListener(this));

        this.timeText = (TextView) rootView.findViewById(R.id.timeText);
        timeText.setText(R.string.now);
        // also we should clear onscreen date
        OrderState.getInstance().scheduleHolder.date = null;

        filterText = (TextView) rootView.findViewById(R.id.filterText);
        classText = (TextView) rootView.findViewById(R.id.classText);
        // Missing preferences give an empty class name, class id -1 and company id -1.
        classText.setText(PrefsHelper.getString("PREF_KEY_CAR_CLASS_NAME", ""));
        carClassId = PrefsHelper.getInt("PREF_KEY_CAR_CLASS_ID", -1);
        carTagIds = PrefsHelper.getIntList("PREF_KEY_CAR_TAG_ID");
        companyId = PrefsHelper.getInt("PREF_KEY_COMPANY_ID", -1);

        // Requests only start when the client reports ready, and then the pickup bar shows while
        // address suggestions load. Longitude is passed before latitude, and getLocation must
        // return a location here.
        if (WampApiClient.getInstance().ready) {
            WampApiClient.getInstance().ensureRegistration();
            this.loadingBar1.setVisibility(View.VISIBLE);
            WampApiClient.getInstance().suggestSourceAddresses(LocationHelper.getInstance().getLocation().getLongitude(), LocationHelper.getInstance().getLocation().getLatitude(), requestTag);
            WampApiClient.getInstance().getCarRatings(requestTag);
            WampApiClient.getInstance().getCarTags(requestTag);
        }

        // free form
        orderEntry = (EditText) rootView.findViewById(R.id.entry);
        AutocompleteBackground autocompleteBackground = new AutocompleteBackground(getActivity());
        orderEntry.setBackgroundDrawable(autocompleteBackground);

        rootView.findViewById(R.id.view1).setBackgroundColor(accentColor);
        rootView.findViewById(R.id.view2).setBackgroundColor(accentColor);
        rootView.findViewById(R.id.view3).setBackgroundColor(accentColor);
        rootView.findViewById(R.id.view4).setBackgroundColor(accentColor);
        return rootView;
    }

    /**
     * Matches the registration in onCreate, so the receiver lives exactly as long as the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(orderReceiver);
    }

    @Override
    public void onPause() {
        // Keeps the free-form text in shared state so that onResume can put it back.
        OrderState.getInstance().addressData.query = orderEntry.getText().toString();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Slot 0 shows the pickup, and slot i shows destination i - 1; an empty slot passes null,
        // which leaves its fields as they are.
        showAddress(OrderState.getInstance().addressData.selectedAddress != null ? (RegularAddress) OrderState.getInstance().addressData.selectedAddress : null, 0);
        showAddress(OrderState.getInstance().addressData.hasAddress(0) ? (RegularAddress) OrderState.getInstance().addressData.getAddress(0) : null, 1);
        showAddress(OrderState.getInstance().addressData.hasAddress(1) ? (RegularAddress) OrderState.getInstance().addressData.getAddress(1) : null, 2);
        showAddress(OrderState.getInstance().addressData.hasAddress(2) ? (RegularAddress) OrderState.getInstance().addressData.getAddress(2) : null, 3);
        orderEntry.setText(OrderState.getInstance().addressData.query);

        // A company change reloads car ratings, tags and the stored class, and does not compare
        // the tag selection.
        if (companyId != PrefsHelper.getInt("PREF_KEY_COMPANY_ID", -1)) {
            WampApiClient.getInstance().getCarRatings(requestTag);
            WampApiClient.getInstance().getCarTags(requestTag);
            companyId = PrefsHelper.getInt("PREF_KEY_COMPANY_ID", -1);
            classText.setText(PrefsHelper.getString("PREF_KEY_CAR_CLASS_NAME", ""));
            carClassId = PrefsHelper.getInt("PREF_KEY_CAR_CLASS_ID", -1);
        } else {
            // The class is reloaded only when the stored class id differs from the last one seen
            // here.
            if (savedCarClassId != PrefsHelper.getInt("PREF_KEY_CAR_CLASS_ID", -1)) {
                savedCarClassId = PrefsHelper.getInt("PREF_KEY_CAR_CLASS_ID", -1);
                classText.setText(PrefsHelper.getString("PREF_KEY_CAR_CLASS_NAME", ""));
                carClassId = PrefsHelper.getInt("PREF_KEY_CAR_CLASS_ID", -1);
            }
            ArrayList tagIds = PrefsHelper.getIntList("PREF_KEY_CAR_TAG_ID");

            // Null and empty lists count as equal, so null against [] is no change. Lists of equal
            // size are compared in order, so [1, 2] against [2, 1] counts as a change.
            boolean mustUpdate = false;
            if (tagIds == null && carTagIds == null)
                mustUpdate = false;
            if (tagIds == null && carTagIds != null)
                mustUpdate = carTagIds.size() != 0;
            if (tagIds != null && carTagIds == null)
                mustUpdate = tagIds.size() != 0;
            if (tagIds != null && carTagIds != null) {
                if (tagIds.size() != carTagIds.size()) {
                    mustUpdate = true;
                } else {
                    int index = 0;
                    for (Iterator iterator = tagIds.iterator(); iterator.hasNext(); ) {
                        Integer tagId = (Integer) iterator.next();
                        if (!tagId.equals(carTagIds.get(index))) {
                            mustUpdate = true;
                            break;
                        }
                        index++;
                    }
                }
            }
            // Without a change, the tag summary keeps its current text.
            if (!mustUpdate) return;
            savedTagIds = tagIds;
            carTagIds = PrefsHelper.getIntList("PREF_KEY_CAR_TAG_ID");
            // Names are joined with ", ", and the trailing separator is cut off: ["A", "B"]
            // becomes "A, B, " and then "A, B". With no names, the summary stays empty.
            ArrayList carTagNames = PrefsHelper.getStringList("PREF_KEY_CAR_TAG_NAME");
            filterText.setText("");
            if (carTagNames != null && carTagNames.size() > 0) {
                String tags = "";
                for (Iterator iterator = carTagNames.iterator(); iterator.hasNext(); ) {
                    String item = (String) iterator.next();
                    tags += item + ", ";
                }
                if (tags.length() > 0) {
                    tags = tags.substring(0, tags.length() - 2);
                }
                filterText.setText(tags);
            }
        }
    }
}
