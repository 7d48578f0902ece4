/*
 * Shows the order history list. onCreate registers a receiver for the history-completed broadcast,
 * and onDestroy unregisters it. onCreateView hides all content, builds a password dialog that it
 * stores on the activity, then checks the value from MiscDataStore.readMiscData. If that value is
 * empty, the history is requested at once and the progress bar shown. Otherwise pull-to-refresh is
 * disabled and the dialog is shown first. A pull later requests the history again after a delay.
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

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.GenericActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;

public final class OrderHistoryFragment extends GenericFragment {

    @Override
    public final String getScreenName() {
        return getString(R.string.timing_category_order_history);
    }

    private OrderHistoryFragmentReceiver orderReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderReceiver = new OrderHistoryFragmentReceiver(this);
        // Registered on the activity, so onDestroy must unregister it on that same activity.
        getActivity().registerReceiver( orderReceiver, IntentUtils.createActionFilter(new String[]{NetworkAction.NA_GET_ORDER_HISTORY_COMPLETED.name()}) );

        GenericActivity activity = (GenericActivity) getActivity();

        // The hint appears only when the stored value is null or empty, which is the same
        // condition under which onCreateView loads the history straight away.
        String password = MiscDataStore.readMiscData(CabApp.getContext());
        if (password == null || password.equals("")) {
            activity.showHint(
                    getString(R.string.history_hint_title_1),
                    getString(R.string.history_hint_text_1)
            );
        }
    }

    /**
     * Package-private so OrderHistoryRefreshListener and the other helper classes can reach these
     * views.
     */
    ListView listView;
    TextView emptyText;
    ImageView emptyImage;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;
    OrderHistoryAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_history_layout, null);

        listView = (ListView) view.findViewById(R.id.list);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipeRefresh.setVisibility(View.VISIBLE);
        emptyText = (TextView) view.findViewById(R.id.nodateText);
        emptyImage = (ImageView) view.findViewById(R.id.nodateImage);

        int accentColor = UiHelper.getAccentColor(getActivity());
        swipeRefresh.setColorSchemeColors(accentColor);
        swipeRefresh.setOnRefreshListener(new OrderHistoryRefreshListener(this));

        GenericActivity activity = (GenericActivity) getActivity();
        // Rebuilt on every view creation and stored on the activity, replacing any earlier dialog;
        // it cannot be dismissed by cancelling.
        activity.passwordDialog = new DialogBuilder(activity)
                .customView(R.layout.enter_password_dialog)
                .cancelable(false)
                .title(R.string.enter_pass)
                .positiveText(R.string.enter_pass_positive)
                .negativeText(R.string.enter_pass_negative)
                .callback(new OrderHistoryPasswordCallback(this, activity))
                .build();

        // Everything starts hidden; the branch below reveals only the progress bar or the dialog.
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);

        String password = MiscDataStore.readMiscData(CabApp.getContext());
        if (password == null || password.equals(""))
        {
            progressBar.setVisibility(View.VISIBLE);
            // The result comes back as the NA_GET_ORDER_HISTORY_COMPLETED broadcast that
            // orderReceiver listens for.
            WampApiClient.getInstance().getOrderHistory( "***OrderHistoryFragment" );
        }
        else
        {
            // pull to refresh stays off until the password is entered
            swipeRefresh.setEnabled(false);
            activity.passwordDialog.show();
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver( orderReceiver );
    }
}
