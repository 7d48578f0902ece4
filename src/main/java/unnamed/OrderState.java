/*
 * Lazily created singleton for the current order: addresses, schedule date, order id (starting at
 * -1), order list, active order count and price. Its constructor registers an ActiveOrdersReceiver
 * on the app context for the active-orders-completed broadcast.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.util.ArrayList;

public final class OrderState {

    private static OrderState instance;

    public RecyclerView drawerList;

    public AddressStore addressData = new AddressStore();

    public DateHolder scheduleHolder;

    public int orderId;

    public ArrayList orders;

    public int activeOrderCount;

    public float price;

    private OrderState()
    {
        addressData = new AddressStore();
        scheduleHolder = new DateHolder();

        orderId = -1;

        activeOrderCount = 0;

        ordersReceiver = new ActiveOrdersReceiver( this );
        CabApp.getContext().registerReceiver(
                ordersReceiver,
                IntentUtils.createActionFilter( new String[]{NetworkAction.NA_GET_ACTIVE_ORDERS_COMPLETED.name()} ) );
    }

    private ActiveOrdersReceiver ordersReceiver;

    public final static boolean hasValidToken()
    {
        // A missing key reads as "". The result is true only when the stored value passes
        // ListUtils.isNotEmpty and is neither marker value.
        String code = PrefsHelper.getString("PREF_KEY_VALIDATION_TOKEN", "");
        return ListUtils.isNotEmpty(code) && !code.equals("not_validated") && !code.equals("was_password_reset");
    }

    public final static OrderState getInstance()
    {
        if (instance == null)
            instance = new OrderState();

        return instance;
    }
}
