/*
 * Converts the server's order-history reply into a list of ActiveOrderServerInfo records and
 * broadcasts it as get-order-history-completed, together with the tag passed to the constructor.
 * From each order map it reads the id, sum, status name, scheduled time, source address with
 * entry, and a list of target addresses, all as untyped maps and lists. A false success flag
 * broadcasts the server's code with the not-connected text. A transport error, or any failure
 * while reading outside the sum and date parsing, broadcasts code 0 with the generic error text,
 * so one malformed order discards the whole list.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;
import com.braranix.android.cab4crowd.provider.HistoryAddress;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp.CallHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

final class OrderHistoryCallHandler implements CallHandler {
    final WampApiClient owner;
    final String tag;

    OrderHistoryCallHandler(WampApiClient wampApiClient, String tag) {
        this.owner = wampApiClient;
        this.tag = tag;
    }

    @Override
    public final void onError(String uri, String error) {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_ORDER_HISTORY_COMPLETED.name(), IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
    }

    @Override
    public final void onResult(Object result) {
        try {
            ActiveOrderServerInfo info;
            HashMap data = (HashMap) result;
            if (((Boolean) data.get("success")).booleanValue()) {
                ArrayList orders = (ArrayList) data.get("orders");
                ArrayList<ActiveOrderServerInfo> activeOrders = new ArrayList(orders.size());
                for (HashMap order : (ArrayList<HashMap>) orders) {
                    info = new ActiveOrderServerInfo();
                    info.id = (Integer) order.get("id");
                    try {
                        // A sum that is missing or cannot be parsed, such as null or "abc", is
                        // stored as -1 instead of failing the whole reply.
                        info.sum = Float.valueOf((String) order.get("sum")).floatValue();
                    } catch (Exception ex) {
                        info.sum = -1.0f;
                    }
                    info.statusText = (String) ((HashMap) order.get("status")).get("name");
                    HashMap schedule = (HashMap) order.get("schedule");
                    try {
                        // Date and time are joined with a space and parsed with the pattern
                        // dd.MM.yyyy HH:mm in the default time zone; on a parse failure the stack
                        // trace is printed and scheduleDate keeps its default value.
                        info.scheduleDate = new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(schedule.get("date") + " " + schedule.get("time"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    HashMap srcAdr = (HashMap) order.get("source_address");
                    HashMap building = (HashMap) srcAdr.get("building");
                    info.addrFrom = new HistoryAddress();
                    info.addrFrom.building_id = (Integer) srcAdr.get("building_id");
                    // A missing street id becomes -1, a missing street name falls back to the
                    // full-address text, and full_address stays null when the reply has none.
                    info.addrFrom.street_id = building.get("street_id") != null ? ((Integer) building.get("street_id")).intValue() : -1;
                    info.addrFrom.street_label = building.get("street") != null ? (String) building.get("street") : (String) building.get("full_address");
                    info.addrFrom.full_address = building.get("full_address") != null ? (String) building.get("full_address") : null;
                    // entry is read from the source address map but stored on the order record,
                    // not on the HistoryAddress.
                    info.entry = (String) srcAdr.get("entry");
                    // building_label is built from the index, then the letter, then "/" and the
                    // subindex, so index 12, letter "a" and subindex 3 give "12a/3"; without an
                    // index the label stays unset even when a letter or subindex is present.
                    if (building.get("index") != null) {
                        info.addrFrom.building_label = String.valueOf(building.get("index"));
                        if (building.get("letter") != null) {
                            info.addrFrom.building_label += (String) building.get("letter");
                        }
                        if (building.get("subindex") != null) {
                            info.addrFrom.building_label += "/" + building.get("subindex");
                        }
                    }
                    ArrayList targ = (ArrayList) order.get("target");
                    // When ListUtils.isNotEmpty reports false for the target list, addrTo is still
                    // given an empty list rather than left null.
                    if (!ListUtils.isNotEmpty(targ)) {
                        info.addrTo = new ArrayList(0);
                    } else {
                        info.addrTo = new ArrayList(targ.size());
                        for (HashMap target : (ArrayList<HashMap>) targ) {
                            HistoryAddress hAddrTo;
                            // Each target follows the same rules as the source address, except
                            // that it has no entry and uses the target's own building_id.
                            building = (HashMap) target.get("building");
                            hAddrTo = new HistoryAddress();
                            hAddrTo.building_id = (Integer) target.get("building_id");
                            hAddrTo.street_label = building.get("street") != null ? (String) building.get("street") : (String) building.get("full_address");
                            hAddrTo.full_address = building.get("full_address") != null ? (String) building.get("full_address") : null;
                            if (building.get("index") != null) {
                                hAddrTo.building_label = String.valueOf(building.get("index"));
                                if (building.get("letter") != null) {
                                    hAddrTo.building_label += (String) building.get("letter");
                                }
                                if (building.get("subindex") != null) {
                                    hAddrTo.building_label += "/" + building.get("subindex");
                                }
                            }
                            hAddrTo.street_id = building.get("street_id") != null ? ((Integer) building.get("street_id")).intValue() : -1;
                            info.addrTo.add(hAddrTo);
                        }
                    }
                    activeOrders.add(info);
                }
                // The list is sent only after every order has been parsed, paired with the tag so
                // that receivers can match the reply to their request.
                IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_ORDER_HISTORY_COMPLETED.name(), IntentUtils.resultBundleWithTag(activeOrders, this.tag));
                return;
            }
            // Reached when success is false; the server's code is kept, but the message is always
            // the local not-connected text.
            IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_ORDER_HISTORY_COMPLETED.name(), IntentUtils.errorBundle(((Integer) data.get("code")).intValue(), CabApp.getContext().getString(R.string.not_connected)));
        } catch (Throwable ex) {
            // Also covers a missing code key on the failure path, since unboxing null throws.
            IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_ORDER_HISTORY_COMPLETED.name(), IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
        }
    }
}
