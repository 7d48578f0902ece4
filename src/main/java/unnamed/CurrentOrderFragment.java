/*
 * Lists the user's active orders, loaded in two stages over WampApiClient: first the order list,
 * then one car-info request per order. CurrentOrderReceiver is registered in onCreate and removed
 * in onDestroy. It handles the replies by writing straight into this fragment's package-private
 * fields, so those fields are the state the two classes share. Each fetch carries a fresh tag, and
 * replies with any other tag are dropped. The loading flag keeps refreshes from starting a second
 * fetch while one is running.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;

public final class CurrentOrderFragment extends GenericFragment {
    private CurrentOrderReceiver receiver;
    ListView listView;
    ProgressBar progressBar;
    TextView noDataText;
    ImageView noDataImage;
    SwipeRefreshLayout refreshLayout;
    CurrentOrdersAdapter orderAdapter;
    boolean loading;
    String tag = "";
    /**
     * Number of car-info replies the current load waits for, one per order; receivedCount counts
     * arrivals and picks the adapter slot each reply fills.
     */
    int expectedCount;
    int receivedCount;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new CurrentOrderReceiver(this);
        getActivity().registerReceiver(receiver, IntentUtils.createActionFilter(NetworkAction.NA_GET_ACTIVE_ORDERS_COMPLETED.name(), NetworkAction.NA_GET_CAR_INFO_ON_ORDER_COMPLETED.name(), NetworkAction.NA_ORDER_CANCEL_COMPLETED.name(), NetworkAction.NA_NEW_EVENT_DETAILED.name()));
        ((GenericActivity) getActivity()).showHint(getString(R.string.active_hint_title), getString(R.string.active_hint_text));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.current_order_layout, null);
        listView = (ListView) view.findViewById(R.id.list);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // loading is cleared just above the check, so every new view starts a fetch and shows only
        // the progress bar until results arrive.
        loading = false;
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        refreshLayout.setVisibility(View.VISIBLE);
        noDataText = (TextView) view.findViewById(R.id.nodateText);
        noDataImage = (ImageView) view.findViewById(R.id.nodateImage);
        noDataText.setVisibility(View.GONE);
        noDataImage.setVisibility(View.GONE);
        refreshLayout.setColorSchemeColors(UiHelper.getThemeColor(getActivity()));
        refreshLayout.setOnRefreshListener(new OrderRefreshListener(this));
        if (!loading) {
            loading = true;
            // The millisecond timestamp makes each fetch's tag distinct, so replies to an earlier
            // fetch no longer match.
            tag = "***CurrentOrderFragment" + System.currentTimeMillis();
            WampApiClient.getInstance().getActiveOrders(tag);
        }
        return view;
    }

    @Override
    public String getScreenName() {
        return getString(R.string.timing_category_current_order);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
