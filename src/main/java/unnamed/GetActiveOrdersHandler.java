/*
 * Converts the server's list of active orders into ActiveOrderServerInfo objects and publishes
 * them as NA_GET_ACTIVE_ORDERS_COMPLETED together with the caller's tag. Each order map is read
 * for its id, sum, status, schedule, source address and target addresses. Building maps become
 * HistoryAddress objects with a street label, full address, building label and optional
 * coordinates. An exception anywhere outside the guarded sum and date parses discards the whole
 * list and reports code 0 with some_error.
 */
package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;
import com.braranix.android.cab4crowd.provider.HistoryAddress;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import de.tavendo.autobahn.Wamp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

final class GetActiveOrdersHandler implements Wamp.CallHandler
{

    final WampApiClient owner;
    /**
     * Passed back unchanged with the result bundle; the error bundles do not carry it.
     */
    final String tag;

    GetActiveOrdersHandler(WampApiClient owner, String tag)
    {
        this.owner = owner;
        this.tag = tag;
    }

    @Override public final void onError(String errorUri, String errorDesc)
    {
        IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_ACTIVE_ORDERS_COMPLETED.name(),
                IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
    }

    @Override public final void onResult(Object object)
    {
        try
        {
            final HashMap map = (HashMap) object;
            if ((Boolean) map.get("success"))
            {
                final ArrayList serverOrders = (ArrayList) map.get("orders");
                final ArrayList<ActiveOrderServerInfo> orders = new ArrayList<ActiveOrderServerInfo>(serverOrders.size());
                for (Object it : serverOrders)
                {
                    final HashMap orderMap = (HashMap) it;
                    final ActiveOrderServerInfo order = new ActiveOrderServerInfo();
                    order.id = (Integer) orderMap.get("id");
                    try
                    {
                        // A missing sum makes Float.valueOf throw on null, and a value that is not
                        // a String fails the cast. Both cases leave the -1.0f marker, while
                        // "350.5" gives 350.5f.
                        order.sum = Float.valueOf((String) orderMap.get("sum"));
                    }
                    catch (Exception e)
                    {
                        order.sum = -1.0f;
                    }
                    // The status map must be present: a null status throws here and fails the
                    // whole reply.
                    order.statusText = (String) ((HashMap) orderMap.get("status")).get("name");
                    order.slugText = (String) ((HashMap) orderMap.get("status")).get("slug");
                    final HashMap schedule = (HashMap) orderMap.get("schedule");
                    try
                    {
                        // Date and time are joined with a space and parsed in the default time
                        // zone. If either key is absent, the text contains "null", parsing fails
                        // and scheduleDate keeps the object's default value. A missing schedule
                        // map throws NullPointerException, which this catch does not cover.
                        order.scheduleDate = new SimpleDateFormat("dd.MM.yyyy HH:mm")
                                .parse(schedule.get("date") + " " + schedule.get("time"));
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    // The source address and its building are required, unlike the targets; if
                    // either is absent, the whole list is aborted.
                    final HashMap source = (HashMap) orderMap.get("source_address");
                    final HashMap building = (HashMap) source.get("building");
                    order.addrFrom = new HistoryAddress();
                    order.addrFrom.building_id = (Integer) source.get("building_id");
                    // The street label falls back to the full address, so a building with only
                    // full_address shows that text in both fields.
                    order.addrFrom.street_label = building.get("street") != null ? (String) building.get("street") : (String) building.get("full_address");
                    order.addrFrom.full_address = building.get("full_address") != null ? (String) building.get("full_address") : null;
                    if (building.get("point") != null)
                    {
                        order.addrFrom.coordinates_set = true;
                        final ArrayList point = (ArrayList) building.get("point");
                        // The point array holds longitude first and latitude second. Both values
                        // must arrive as Double, or the cast fails.
                        order.addrFrom.lat = ((Double) point.get(1)).floatValue();
                        order.addrFrom.lng = ((Double) point.get(0)).floatValue();
                    }
                    if (building.get("index") != null)
                    {
                        // Index 12, letter "a" and subindex 3 give "12a/3". The letter and
                        // subindex are ignored when the index is absent.
                        order.addrFrom.building_label = String.valueOf(building.get("index"));
                        if (building.get("letter") != null)
                        {
                            order.addrFrom.building_label += (String) building.get("letter");
                        }
                        if (building.get("subindex") != null)
                        {
                            order.addrFrom.building_label += "/" + building.get("subindex");
                        }
                    }
                    final ArrayList addresses = (ArrayList) orderMap.get("target");
                    // A missing or empty target list gives the empty addrTo below, so every order
                    // gets a non-null list.
                    if (ListUtils.isNotEmpty(addresses))
                    {
                        order.addrTo = new ArrayList<HistoryAddress>(addresses.size());
                        for (Object target : addresses)
                        {
                            final HashMap hash = (HashMap) target;
                            final HashMap build = (HashMap) hash.get("building");
                            // Target entries without a building map are dropped silently, so
                            // addrTo can be shorter than the server's target list.
                            if (build != null)
                            { //подстраховка
                                final HistoryAddress to = new HistoryAddress();
                                to.building_id = (Integer) hash.get("building_id");
                                to.street_label = build.get("street") != null ? (String) build.get("street") : (String) build.get("full_address");
                                to.full_address = build.get("full_address") != null ? (String) build.get("full_address") : null;
                                if (build.get("index") != null)
                                {
                                    to.building_label = String.valueOf(build.get("index"));
                                    if (build.get("letter") != null)
                                    {
                                        to.building_label += (String) build.get("letter");
                                    }
                                    if (build.get("subindex") != null)
                                    {
                                        to.building_label += "/" + build.get("subindex");
                                    }
                                }
                                if (build.get("point") != null)
                                {
                                    to.coordinates_set = true;
                                    final ArrayList point = (ArrayList) build.get("point");
                                    to.lat = ((Double) point.get(1)).floatValue();
                                    to.lng = ((Double) point.get(0)).floatValue();
                                }
                                order.addrTo.add(to);
                            }
                        }
                    }
                    else
                    {
                        order.addrTo = new ArrayList<HistoryAddress>(0);
                    }
                    orders.add(order);
                }
                IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_ACTIVE_ORDERS_COMPLETED.name(),
                        IntentUtils.resultBundleWithTag(orders, tag));
            }
            else
            {
                // A refusal carries the server's code with the not_connected text, not order_fail
                // as in the write handlers.
                IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_ACTIVE_ORDERS_COMPLETED.name(),
                        IntentUtils.errorBundle((Integer) map.get("code"), CabApp.getContext().getString(R.string.not_connected)));
            }
        }
        catch (Throwable e)
        {
            IntentUtils.broadcastWithExtras(NetworkAction.NA_GET_ACTIVE_ORDERS_COMPLETED.name(),
                    IntentUtils.errorBundle(0, CabApp.getContext().getString(R.string.some_error)));
        }
    }

}
