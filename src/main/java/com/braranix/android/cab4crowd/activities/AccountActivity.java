/*
 * Shows the account settings screen: the chosen company, car class and car tags from saved
 * preferences, plus a discount field and a password row. onCreate registers a receiver for five
 * network completion actions, then requests the company list, car ratings, car tags and the
 * customer profile. The receiver and the row listeners are each built with this activity and reach
 * its private fields through the static get and set pairs. onDestroy unregisters the receiver, so
 * registration and removal stay tied to the same lifecycle pair.
 */
package com.braranix.android.cab4crowd.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.provider.CarRating;
import com.braranix.android.cab4crowd.provider.CarTag;
import com.braranix.android.cab4crowd.provider.Company;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.CarClassPickerClickListener;
import unnamed.CompanyPickerClickListener;
import unnamed.TagFilterClickListener;
import unnamed.PasswordDialogClickListener;
import unnamed.AccountActivityReceiver;
import unnamed.PrefsHelper;
import unnamed.IntentUtils;
import unnamed.WampApiClient;
import unnamed.GetProfileHandler;

public class AccountActivity extends GenericActivity {

	@Override
	public final String getTimingCategory() {
		return getString(R.string.timing_category_account);
	}

	/**
	 * Empty until onCreate sets it, which happens before the ratings and tags requests that carry
	 * it.
	 */
	private String requestTag = "";
	private AccountActivityReceiver networkReceiver;
	
	/**
	 * companyId changes only through setCompanyId; carClassId starts from the saved preference, or
	 * -1 when none is saved.
	 */
	private int companyId;
	private int carClassId;
	private TextView taxiCompanyView;
	private TextView carClassView;
	private TextView carTagsView;
	private TextView discountView;
	/**
	 * Loaded in onCreate from the PREF_KEY_CAR_TAG_ID and PREF_KEY_CAR_TAG_NAME preferences; the
	 * names build the text in carTagsView.
	 */
	private ArrayList<Integer> carTagIds;
	private ArrayList<String> carTagNames;
	private ArrayList<CarRating> carClasses;
	private ArrayList<Company> companies;
	private ArrayList<CarTag> carTags;
	/**
	 * The picker or password dialog now shown; the listeners build it and read its views.
	 */
	public AlertDialog dialog;
	/**
	 * Raw list; its element type is whatever setCarClassNames was last given.
	 */
	private ArrayList carClassNames;	
	
	
	public static TextView getDiscountView(AccountActivity a){
		return a.discountView;
	}

	public static ArrayList<CarRating> getCarClasses(AccountActivity a){
		return a.carClasses;
	}

	public static ArrayList<Company> getCompanies(AccountActivity a){
		return a.companies;
	}

	public static ArrayList getCarClassNames(AccountActivity a){
		return a.carClassNames;
	}
	
	/**
	 * Each setter returns the value it stored, so a caller can assign and use it in one
	 * expression.
	 */
	public static ArrayList setCarClassNames(AccountActivity a, ArrayList carClassNames){
		a.carClassNames = carClassNames;
		return a.carClassNames;
	}
	
	public static ArrayList<CarRating> setCarClasses(AccountActivity a, ArrayList<CarRating> carClasses){
		a.carClasses = carClasses;
		return a.carClasses;
	}

	public static ArrayList<Company> setCompanies(AccountActivity a, ArrayList<Company> companies){
		a.companies = companies;
		return a.companies;
	}
	
	public static int getCarClassId(AccountActivity a){
		return a.carClassId;
	}
		
	public static int setCompanyId(AccountActivity a, int companyId){
		a.companyId = companyId;
		return a.companyId;
	}
	
	public static int setCarClassId(AccountActivity a, int carClassId){
		a.carClassId = carClassId;
		return a.carClassId;
	}
	
	public static TextView getTaxiCompanyView(AccountActivity a){
		return a.taxiCompanyView;
	}

	public static TextView getCarClassView(AccountActivity a){
		return a.carClassView;
	}
	
	public static ArrayList<Integer> getCarTagIds(AccountActivity a){
		return a.carTagIds;
	}
	
	public static int getCompanyId(AccountActivity a){
		return a.companyId;
	}

	public static ArrayList<String> getCarTagNames(AccountActivity a){
		return a.carTagNames;
	}
	
	public static ArrayList<Integer> setCarTagIds(AccountActivity a, ArrayList<Integer> ids){
		a.carTagIds = ids;
		return a.carTagIds;
	}

	public static ArrayList<String> setCarTagNames(AccountActivity a, ArrayList<String> tags){
		a.carTagNames = tags;
		return a.carTagNames;
	}

	public static ArrayList<CarTag> getCarTags(AccountActivity a){
		return a.carTags;
	}

	public static ArrayList<CarTag> setCarTags(AccountActivity a, ArrayList<CarTag> carTags){
		a.carTags = carTags;
		return a.carTags;
	}

	public static TextView getCarTagsView(AccountActivity a){
		return a.carTagsView;
	}

	public static String getRequestTag(AccountActivity a){
		return a.requestTag;
	}
	
	public static void launch(Context context) {
		context.startActivity(new Intent(context, AccountActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_screen);

		// Built from the package name, so it is the same on each launch of this screen.
		this.requestTag = "*** AccountActivity_" + getPackageName();
		this.carClassId = PrefsHelper.getInt("PREF_KEY_CAR_CLASS_ID", -1);
		
		Toolbar tb = (Toolbar)findViewById(R.id.toolbar_actionbar);
		tb.setTitle(getResources().getStringArray(R.array.itemsName)[3]);
		setSupportActionBar(tb);
	    
	    final ActionBar ab = getSupportActionBar();
	    ab.setDisplayShowCustomEnabled(true);
	    ab.setDisplayHomeAsUpEnabled(true);
	    
	    this.discountView = (TextView)findViewById(R.id.discount);
	    this.discountView.setText("");

		// Registered before any request is sent, so a completion broadcast that arrives quickly is
		// not missed.
		this.networkReceiver = new AccountActivityReceiver(this);
	    final String[] networkActions = new String[] { 
			NetworkAction.NA_GET_COMPANY_LIST_COMPLETED.name(), 
			NetworkAction.NA_SET_COMPANY_COMPLETED.name(), 
			NetworkAction.NA_GET_CAR_RATINGS_COMPLETED.name(), 
			NetworkAction.NA_GET_CAR_TAGS_COMPLETED.name(), 
			NetworkAction.NA_GET_PROFILE_COMPLETED.name() 
	    };
	 
	    registerReceiver(networkReceiver, IntentUtils.createActionFilter(networkActions));
	    
    	// Waiting message shown while the four requests below are outstanding.
    	showMessage(getString(R.string.wait_order));

        WampApiClient.getInstance().getCompanyList();
        WampApiClient.getInstance().getCarRatings(requestTag);
        WampApiClient.getInstance().getCarTags(requestTag);
        WampApiClient client = WampApiClient.getInstance();
        // Only the profile call is guarded by ensureConnected here. The three requests above are
        // sent without that check.
        if (client.ensureConnected(NetworkAction.NA_GET_PROFILE_COMPLETED)) {
            // The profile reply goes to GetProfileHandler, built with the same client instance.
            client.connection.call("http://api/client#customer_profile", Object.class, new GetProfileHandler(client));
        }
	        
	    carClassView = (TextView)findViewById(R.id.carClass);
	    // Both views show the last saved names, or empty text when none is saved.
	    carClassView.setText(PrefsHelper.getString("PREF_KEY_CAR_CLASS_NAME", ""));
		taxiCompanyView = (TextView)findViewById(R.id.taxiCompany);
		taxiCompanyView.setText(PrefsHelper.getString("PREF_KEY_COMPANY_NAME", ""));		
		RelativeLayout carClassButton =  (RelativeLayout)findViewById(R.id.carClassLayout);
		carClassButton.setOnClickListener(new CarClassPickerClickListener(this));
		RelativeLayout companyButton =  (RelativeLayout)findViewById(R.id.taxiCompanyLayout);
		companyButton.setOnClickListener(new CompanyPickerClickListener(this));
		
		// Either list may be null; the join below checks the names for null and emptiness before
		// reading them.
		this.carTagIds = PrefsHelper.getIntList("PREF_KEY_CAR_TAG_ID");
		this.carTagNames = PrefsHelper.getStringList("PREF_KEY_CAR_TAG_NAME");
    	this.carTagsView = (TextView) findViewById(R.id.carTags);

	    
		String tagsText = "";
	    if ((carTagNames != null) && (carTagNames.size() > 0)){
	    	for (Iterator iterator = carTagNames.iterator(); iterator.hasNext();)
	    	{
	    	    String tagName = (String) iterator.next();
	    	    tagsText += tagName + ", ";
	    	}
	    	// Cuts the trailing comma and space added after the last name; the names "A" and "B"
	    	// build "A, B, " and become "A, B".
	    	tagsText = tagsText.substring(0, tagsText.length()-2);
	    }
	    carTagsView.setText(tagsText);
	    RelativeLayout carTagsButton =  (RelativeLayout)findViewById(R.id.carTagsLayout);
	    carTagsButton.setOnClickListener(new TagFilterClickListener(this));
	    RelativeLayout pwdButton =  (RelativeLayout)findViewById(R.id.pwdLayout);
	    pwdButton.setOnClickListener(new PasswordDialogClickListener(AccountActivity.this));

	}

 	@Override
	public void onDestroy() {
		super.onDestroy();
 		// Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
 		// throws, so these two calls must stay in matching lifecycle methods.
 		unregisterReceiver(networkReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result;
		switch (item.getItemId()) {
	        // The Up arrow acts like Back, returning to the previous screen rather than to a fixed
	        // parent.
	        case android.R.id.home:
	            onBackPressed();
	        	result = true;
	        	break;
	        
	        default:
	        	result = super.onOptionsItemSelected(item);
	    }
	    return result;
	}
	
}
