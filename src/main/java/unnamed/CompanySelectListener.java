package unnamed;

import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AccountActivity;

final class CompanySelectListener implements ItemChoiceListener {
    final CompanyPickerClickListener owner;
    final int position;


    /**
     * @param l   Click listener that opened the picker
     * @param pos Position selected before the change, -1 if none
     */
    CompanySelectListener(CompanyPickerClickListener l, int pos) {
        owner = l;
        position = pos;
    }

    @Override
    public final void onItemSelected(int which, CharSequence text) {
        //Modify when the user selects
        String previousName = position >= 0 ? AccountActivity.getCompanies(owner.activity).get(position).name : "";
        CabApp.trackEvent(owner.activity.getString(R.string.category_set_company), previousName + " -> " + AccountActivity.getCompanies(owner.activity).get(which).name);
        WampApiClient.getInstance().setCompany(AccountActivity.getCompanies(owner.activity).get(which).id);
    }
}
