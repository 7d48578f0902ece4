/*
 * Receives the broadcast that ends an address-suggestion request and updates MyLocationActivity's
 * list from it. Each completion stops the refresh spinner and hides the progress bar, and an error
 * shows the empty state and a toast. Results are loaded only when they carry this activity's tag,
 * have no error and all the needed views are present. A non-empty list gets a new AddressAdapter
 * bound to the list view; an empty one shows the empty state instead.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.MyLocationActivity;
import com.braranix.android.cab4crowd.provider.AddressBase;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.util.ArrayList;

public final class AddressResultReceiver extends BroadcastReceiver {

    final MyLocationActivity activity;

    public AddressResultReceiver(MyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every other action is ignored; getAction must not return null here, or equals throws.
        if (intent.getAction().equals(NetworkAction.NA_SOURCE_SUGGEST_IAM_ADDRESSES_COMPLETED.name())) {
            // This is the same tag that LocationRefreshTask sends with its request, so results
            // requested for other screens are skipped below.
            final String tag = intent.getStringExtra("com.braranix.android.cab4crowd.provider.TAG");
            if (MyLocationActivity.getSwipeRefresh(activity) != null) {
                MyLocationActivity.getSwipeRefresh(activity).setRefreshing(false);
            }
            if (MyLocationActivity.getProgressBar(activity) != null) {
                MyLocationActivity.getProgressBar(activity).setVisibility(View.GONE);
            }
            // Errors are reported before the tag is checked, and the toast falls back to the
            // generic error string when the message is null.
            if (IntentUtils.hasError(intent.getExtras())) {
                MyLocationActivity.getEmptyText(activity).setVisibility(View.VISIBLE);
                MyLocationActivity.getEmptyImage(activity).setVisibility(View.VISIBLE);
                String errorMessage = IntentUtils.getErrorMessage(intent.getExtras());
                UiHelper.showToast(activity, errorMessage == null ? activity.getString(R.string.some_error) : errorMessage);
            }
            // The view null checks let the list update run only when the activity has every view
            // it touches.
            if (tag != null && tag.equals("*** MyLocationActivity") && !IntentUtils.hasError(intent.getExtras())
                    && intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null && MyLocationActivity.getListView(activity) != null && MyLocationActivity.getProgressBar(activity) != null && MyLocationActivity.getEmptyImage(activity) != null && MyLocationActivity.getEmptyText(activity) != null && MyLocationActivity.getSwipeRefresh(activity) != null) {

                ArrayList<AddressBase> result = (ArrayList<AddressBase>) intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");
                // Each result gets a fresh adapter, which is attached before notifying and
                // replaces whatever list was shown before.
                if (result != null && result.size() > 0) {
                    MyLocationActivity.setAddressAdapter(activity, new AddressAdapter(activity.getLayoutInflater(), activity));
                    MyLocationActivity.getAddressAdapter(activity).addresses = result;
                    MyLocationActivity.getListView(activity).setAdapter(MyLocationActivity.getAddressAdapter(activity));
                    MyLocationActivity.getAddressAdapter(activity).notifyDataSetChanged();
                    MyLocationActivity.getListView(activity).setVisibility(View.VISIBLE);
                    MyLocationActivity.getEmptyText(activity).setVisibility(View.GONE);
                    MyLocationActivity.getEmptyImage(activity).setVisibility(View.GONE);
                } else {
                    MyLocationActivity.getEmptyText(activity).setVisibility(View.VISIBLE);
                    MyLocationActivity.getEmptyImage(activity).setVisibility(View.VISIBLE);
                    MyLocationActivity.getListView(activity).setVisibility(View.GONE);
                }
            }
        }
    }
}
