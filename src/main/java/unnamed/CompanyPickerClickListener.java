package unnamed;

import android.view.View;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AccountActivity;

public final class CompanyPickerClickListener implements View.OnClickListener {
    final AccountActivity activity;


    public CompanyPickerClickListener(final AccountActivity activity) {
        this.activity = activity;
    }

    //Define action when taxi service picker is tapped
    @Override
    public final void onClick(View view) {
        if (ListUtils.isNotEmpty(AccountActivity.getCompanies(activity))) {
            //Create a list of service names
            String[] serviceNames = new String[AccountActivity.getCompanies(activity).size()];
            //Set none as selected for now
            int selected = -1;
            for (int i = 0; i < AccountActivity.getCompanies(activity).size(); i++) {
                serviceNames[i] = AccountActivity.getCompanies(activity).get(i).name;
                //Check the one that is saved in preferences and record the position
                if (AccountActivity.getCompanies(activity).get(i).id == PrefsHelper.getInt("PREF_KEY_COMPANY_ID", -1)) {
                    selected = i;
                }
            }

            //Show the service picker
            activity.dialog = new DialogBuilder(activity)
                    .title(R.string.taxi_service)
                    .items(serviceNames)
                    .itemsCallbackSingleChoice(selected, new CompanySelectListener(this, selected))
                    .positiveText(activity.getString(R.string.select))
                    .build();
            activity.dialog.show();
        }
    }
}
