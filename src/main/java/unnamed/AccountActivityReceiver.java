/*
 * Updates the account screen from broadcasts that report finished network actions: the user
 * profile, a company change, car ratings, car tags and the company list. Each action has its own
 * block. On failure the block shows an error message, falling back to a generic string. On success
 * it reads the DATA_RESULT extra and passes it to AccountActivity through static accessors and to
 * stored preferences. The car rating and car tag blocks act only on broadcasts whose TAG extra
 * equals the activity's request tag, and a successful company change clears the stored car class
 * and tags, then restarts the activity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.activities.AccountActivity;
import com.braranix.android.cab4crowd.provider.CarRating;
import com.braranix.android.cab4crowd.provider.CarTag;
import com.braranix.android.cab4crowd.provider.Company;
import com.braranix.android.cab4crowd.provider.NetworkAction;
import com.braranix.android.cab4crowd.provider.UserServerProfile;

import java.util.ArrayList;

/**
 * Handles results of network actions.
 */
public final class AccountActivityReceiver extends BroadcastReceiver
{
	/**
	 * Owning activity; every view update and every static accessor call in onReceive goes through
	 * it.
	 */
	final AccountActivity activity;

	/**
	 * Constructs an instance.
	 *
	 * @param activity an activity that owns an instance.
	 */
	public AccountActivityReceiver(final AccountActivity activity)
	{
		super();

		this.activity = activity;
	} /* constructor */

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		final String action = intent.getAction();

		if(action.equals(NetworkAction.NA_GET_PROFILE_COMPLETED.name()))
		{
			// The pending message is dismissed before either branch runs, so it closes on failure
			// as well as on success.
			this.activity.dismissMessage();

			if(IntentUtils.hasError(intent.getExtras()))
			{
				String errorMessage = IntentUtils.getErrorMessage(intent.getExtras());

				// Error extras may carry no text; the generic some_error string is shown then, and
				// every block below uses the same fallback.
				if(errorMessage == null)
					errorMessage = this.activity.getString(R.string.some_error);

				UiHelper.showMessage(this.activity, errorMessage);
			} /* if */
			else
			{
				final UserServerProfile userProfile = (UserServerProfile)intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT");

				// Formats with two decimals in the device's default locale and appends a percent
				// sign; a discount of 5.0 shows as 5.00% in a locale that uses a dot.
				AccountActivity.getDiscountView(this.activity).setText(String.format("%.2f", userProfile.discount) + "%");
			} /* else */
		} /* if */

		if(action.equals(NetworkAction.NA_SET_COMPANY_COMPLETED.name()))
		{
			if(IntentUtils.hasError(intent.getExtras()))
			{
				String errorMessage = IntentUtils.getErrorMessage(intent.getExtras());

				if(errorMessage == null)
					errorMessage = this.activity.getString(R.string.some_error);

				UiHelper.showMessage(this.activity, errorMessage);
			} /* if */
			else
			{
				// The new company id; 0 is used when the extra is missing.
				final int companyId = intent.getIntExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT", 0);

				String companyName = "";

				// The name is looked up in the company list the activity already holds. The last
				// entry with a matching id wins, and the name stays empty when none matches; with
				// ids 3 and 7 and companyId 7, the name of company 7 is used.
				for(final Company item: AccountActivity.getCompanies(this.activity))
					companyName = item.id == companyId? item.name: companyName;

				// Id and name are stored together so both keys describe the same company.
				PrefsHelper.putInt("PREF_KEY_COMPANY_ID", companyId);
				PrefsHelper.putString("PREF_KEY_COMPANY_NAME", companyName);

				AccountActivity.getTaxiCompanyView(this.activity).setText(companyName);

				AccountActivity.setCompanyId(this.activity, companyId);

				// The stored car class and tag choices are cleared when the company changes; -1
				// and empty values are the same no-choice markers that the blocks below read.
				PrefsHelper.putInt("PREF_KEY_CAR_CLASS_ID", -1);
				PrefsHelper.putString("PREF_KEY_CAR_CLASS_NAME", "");
				PrefsHelper.putIntList("PREF_KEY_CAR_TAG_ID", null);
				PrefsHelper.putString("PREF_KEY_CAR_TAG_NAME", null);

				// The activity is finished and a new AccountActivity is started, so the screen is
				// rebuilt with the new company and the cleared choices.
				this.activity.finish();

				final Intent homeIntent = new Intent(this.activity, AccountActivity.class);

				this.activity.startActivity(homeIntent);
			} /* else */
		} /* if */

		if(action.equals(NetworkAction.NA_GET_CAR_RATINGS_COMPLETED.name()))
		{
			// The TAG extra ties the result to the request this activity made.
			final String tag = intent.getStringExtra("com.braranix.android.cab4crowd.provider.TAG");

			// Results for other requests, or without a tag, are ignored; the return ends
			// onReceive, which skips nothing else because each broadcast carries one action.
			if(tag == null || !tag.equals(AccountActivity.getRequestTag(this.activity)))
				return;

			if(IntentUtils.hasError(intent.getExtras()))
			{
				String errorMessage = IntentUtils.getErrorMessage(intent.getExtras());

				if(errorMessage == null)
					errorMessage = this.activity.getString(R.string.some_error);

				UiHelper.showMessage(this.activity, errorMessage);
			} /* if */
			else
			{
				// A missing result leaves views and preferences untouched and shows no message.
				if(intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null)
				{
					AccountActivity.setCarClasses(this.activity, (ArrayList<CarRating>)intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT"));
					// The stored class id is restored; -1 means there is no stored choice.
					AccountActivity.setCarClassId(this.activity, PrefsHelper.getInt("PREF_KEY_CAR_CLASS_ID", -1));

					if(AccountActivity.getCarClassId(this.activity) != -1)
					{
						boolean found = false;

						// Shows the name of the first rating whose id matches the stored choice.
						for(final CarRating oneRating: AccountActivity.getCarClasses(this.activity))
						{
							if(oneRating.id != AccountActivity.getCarClassId(this.activity))
								continue;

							found = true;

							AccountActivity.getCarClassView(this.activity).setText(oneRating.name);

							break;
						} /* for */

						// The stored class is no longer offered, so the first class in the list
						// replaces it in preferences, view and activity. With an empty list only
						// the activity id is reset to -1, and preferences and view stay as they
						// were.
						if(!found)
						{
							if(AccountActivity.getCarClasses(this.activity).size() > 0)
							{
								PrefsHelper.putInt("PREF_KEY_CAR_CLASS_ID", AccountActivity.getCarClasses(this.activity).get(0).id);
								PrefsHelper.putString("PREF_KEY_CAR_CLASS_NAME", AccountActivity.getCarClasses(this.activity).get(0).name);

								AccountActivity.getCarClassView(this.activity).setText(AccountActivity.getCarClasses(this.activity).get(0).name);

								AccountActivity.setCarClassId(this.activity, AccountActivity.getCarClasses(this.activity).get(0).id);
							} /* if */
							else
								AccountActivity.setCarClassId(this.activity, -1);
						} /* if */
					} /* if */
					else
					{
						// Without a stored choice the first class is picked; when the list is null
						// or empty, preferences, view and id are all cleared.
						if(AccountActivity.getCarClasses(this.activity) != null && AccountActivity.getCarClasses(this.activity).size() > 0)
						{
							PrefsHelper.putInt("PREF_KEY_CAR_CLASS_ID", AccountActivity.getCarClasses(this.activity).get(0).id);
							PrefsHelper.putString("PREF_KEY_CAR_CLASS_NAME", AccountActivity.getCarClasses(this.activity).get(0).name);

							AccountActivity.getCarClassView(this.activity).setText(AccountActivity.getCarClasses(this.activity).get(0).name);

							AccountActivity.setCarClassId(this.activity, AccountActivity.getCarClasses(this.activity).get(0).id);
						} /* if */
						else
						{
							PrefsHelper.putInt("PREF_KEY_CAR_CLASS_ID", -1);
							PrefsHelper.putString("PREF_KEY_CAR_CLASS_NAME", "");

							AccountActivity.getCarClassView(this.activity).setText("");

							AccountActivity.setCarClassId(this.activity, -1);
						} /* else */
					} /* else */
				} /* if */
			} /* else */
		} /* if */

		if(action.equals(NetworkAction.NA_GET_CAR_TAGS_COMPLETED.name()))
		{
			final String tag = intent.getStringExtra("com.braranix.android.cab4crowd.provider.TAG");

			if(tag == null || !tag.equals(AccountActivity.getRequestTag(this.activity)))
				return;

			if(IntentUtils.hasError(intent.getExtras()))
			{
				String errorMessage = IntentUtils.getErrorMessage(intent.getExtras());

				if(errorMessage == null)
					errorMessage = this.activity.getString(R.string.some_error);

				UiHelper.showMessage(this.activity, errorMessage);
			} /* if */
			else
			{
				if(intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null)
				{
					AccountActivity.setCarTags(this.activity, (ArrayList<CarTag>)intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT"));
					// Stored tag ids and names are parallel lists: the name at position i belongs
					// to the id at position i.
					AccountActivity.setCarTagIds(this.activity, PrefsHelper.getIntList("PREF_KEY_CAR_TAG_ID"));
					AccountActivity.setCarTagNames(this.activity, PrefsHelper.getStringList("PREF_KEY_CAR_TAG_NAME"));

					// If any list is missing or no names are stored, the stored selection is
					// cleared and the view is emptied.
					if(AccountActivity.getCarTagIds(this.activity) == null || AccountActivity.getCarTags(this.activity) == null || AccountActivity.getCarTagNames(this.activity) == null || AccountActivity.getCarTagNames(this.activity).size() <= 0)
					{
						PrefsHelper.putIntList("PREF_KEY_CAR_TAG_ID", null);
						PrefsHelper.putStringList("PREF_KEY_CAR_TAG_NAME", null);

						AccountActivity.getCarTagsView(this.activity).setText("");
					} /* if */
					else
					{
						String names = "";

						// Names follow the order of the server tags, not the stored order. With
						// tags 4 then 9, stored ids [9, 4] and names [b, a], tag 4 matches index 1
						// and tag 9 matches index 0, giving "a, b". Stored ids that the server no
						// longer sends produce nothing.
						for(final CarTag item: AccountActivity.getCarTags(this.activity))
						{
							int index = 0;

							for(final int oneId: AccountActivity.getCarTagIds(this.activity))
							{
								if(item.id == oneId)
								{
									names += AccountActivity.getCarTagNames(this.activity).get(index) + ", ";

									break;
								} /* if */

								index++;
							} /* for */
						} /* for */

						// Removes the trailing comma and space left by the loop; when nothing
						// matched, the text stays empty.
						if(names.length() > 2)
							names = names.substring(0, names.length() - 2);

						AccountActivity.getCarTagsView(this.activity).setText(names);
					} /* else */
				} /* if */
			} /* else */
		} /* if */

		if(action.equals(NetworkAction.NA_GET_COMPANY_LIST_COMPLETED.name()))
		{
			if(IntentUtils.hasError(intent.getExtras()))
			{
				String errorMessage = IntentUtils.getErrorMessage(intent.getExtras());

				if(errorMessage == null)
					errorMessage = this.activity.getString(R.string.some_error);

				UiHelper.showMessage(this.activity, errorMessage);
			} /* if */
			else
			{
				if(intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT") != null)
				{
					AccountActivity.setCompanies(this.activity, (ArrayList<Company>)intent.getSerializableExtra("com.braranix.android.cab4crowd.provider.DATA_RESULT"));
					// The stored company id is restored with the same restore-and-fallback steps
					// used for car classes.
					AccountActivity.setCompanyId(this.activity, PrefsHelper.getInt("PREF_KEY_COMPANY_ID", -1));

					if(AccountActivity.getCompanyId(this.activity) != -1)
					{
						boolean found = false;

						for(final Company oneComp: AccountActivity.getCompanies(this.activity))
						{
							if(oneComp.id != AccountActivity.getCompanyId(this.activity))
								continue;

							found = true;

							AccountActivity.getTaxiCompanyView(this.activity).setText(oneComp.name);

							break;
						} /* for */

						// When the stored company is absent from a non-empty list, the first company
						// is stored and shown instead.
						if(!found && AccountActivity.getCompanies(this.activity).size() > 0)
						{
							PrefsHelper.putInt("PREF_KEY_COMPANY_ID", AccountActivity.getCompanies(this.activity).get(0).id);
							PrefsHelper.putString("PREF_KEY_COMPANY_NAME", AccountActivity.getCompanies(this.activity).get(0).name);

							AccountActivity.getTaxiCompanyView(this.activity).setText(AccountActivity.getCompanies(this.activity).get(0).name);

							AccountActivity.setCompanyId(this.activity, AccountActivity.getCompanies(this.activity).get(0).id);
						} /* if */
					} /* if */
					else if(AccountActivity.getCompanies(this.activity).size() > 0)
					{
						PrefsHelper.putInt("PREF_KEY_COMPANY_ID", AccountActivity.getCompanies(this.activity).get(0).id);
						PrefsHelper.putString("PREF_KEY_COMPANY_NAME", AccountActivity.getCompanies(this.activity).get(0).name);

						AccountActivity.getTaxiCompanyView(this.activity).setText(AccountActivity.getCompanies(this.activity).get(0).name);

						AccountActivity.setCompanyId(this.activity, AccountActivity.getCompanies(this.activity).get(0).id);
					} /* else */
				} /* if */
			} /* else */
		} /* if */
	} /* onReceive */
} /* class AccountActivityReceiver */
