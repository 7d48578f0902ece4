/*
 * Shows the About screen, whose four rows each get a click listener built with this activity, and
 * holds the three share flows those listeners can call. shareWithFacebook shares a Play store link
 * through SocialManager or starts a login first, shareWithVk authorises or opens the VK share
 * dialog, and shareWithGooglePlus builds a plain-text send intent aimed at a Google package.
 * onActivityResult forwards every result to both social SDKs, and the VK UI helper is called from
 * onCreate, onResume and onDestroy. shareManager is fetched in onCreate and again on each resume.
 */
package com.braranix.android.cab4crowd.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.VKUIHelper;
import com.vk.sdk.dialogs.VKShareDialog;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;

import unnamed.ShareIntentBuilder;
import unnamed.SocialManager;
import unnamed.ShareContentBuilder;
import unnamed.CallbackManager;
import unnamed.CallbackManagerImpl;
import unnamed.VkSdkListenerImpl;
import unnamed.AboutClickListener;
import unnamed.ContactUsClickListener;
import unnamed.RateAppClickListener;
import unnamed.SocialNetworksClickListener;
import unnamed.ShareCallback;
import unnamed.VkShareListener;
import unnamed.UiHelper;
import unnamed.Preconditions;

public class AboutActivity extends GenericActivity {

	/**
	 * Supplies this screen's timing category from resources; final, so subclasses cannot change
	 * it.
	 */
	@Override
	public final String getTimingCategory() {
		return getString(R.string.timing_category_about);
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, AboutActivity.class));
	}

	private SocialManager shareManager;
	/**
	 * Built with this activity and handed to SocialManager.share in shareWithFacebook.
	 */
	public CallbackManager callbackManager = new CallbackManagerImpl(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Every result goes to both SDKs; no request code is filtered here, so each SDK sees
	    // results meant for the other.
	    SocialManager.handleResult(requestCode, resultCode, data);
	    VKUIHelper.onActivityResult(this, requestCode, resultCode, data);
	}

	private final VKSdkListener vkListener = new VkSdkListenerImpl(this);

	/**
	 * Shared-preferences key under which the VK token is read in onCreate and in shareWithVk; both
	 * reads must use the same key.
	 */
	private static String tokenPrefKey = "VK_ACCESS_TOKEN";
	/**
	 * Permissions requested when shareWithVk starts VK authorisation.
	 */
	private static String[] vkScopes = new String[]{"wall"};

	public static String[] getVkScopes() {
		return vkScopes;
	}

	public AboutActivity() {}

	public static String getTokenPrefKey() {
		return tokenPrefKey;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);	
		
		Toolbar tb = (Toolbar)findViewById(R.id.toolbar_actionbar);
		// Index 5 of itemsName is used as this screen's title, so the array order must stay in
		// step with it.
		tb.setTitle(getResources().getStringArray(R.array.itemsName)[5]);
		setSupportActionBar(tb);
	    
	    final ActionBar ab = getSupportActionBar();
	    ab.setDisplayShowCustomEnabled(true);
	    ab.setDisplayHomeAsUpEnabled(true);

		RelativeLayout aboutLayout =  (RelativeLayout)findViewById(R.id.aboutLayout);
		RelativeLayout contactUsLayout =  (RelativeLayout)findViewById(R.id.contactUsLayout);
		RelativeLayout rateUsLayout =  (RelativeLayout)findViewById(R.id.rateUsLayout);
		RelativeLayout shareLayout =  (RelativeLayout)findViewById(R.id.shareLayout);
		
		Drawable icon = getResources().getDrawable(R.drawable.ic_launcher);
        String version = "";
        PackageInfo pInfo = null;
        // When the package lookup fails, pInfo stays null, version stays empty, and about_text is
        // formatted with an empty string.
        try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pInfo != null) {
		    version = pInfo.versionName;
		}
		// The version name fills the format argument of about_text, and the result goes to the
		// about row's listener with the launcher icon.
		String aboutText = getResources().getString(R.string.about_text, version);
		aboutLayout.setOnClickListener(new AboutClickListener(AboutActivity.this, aboutText, icon));
		contactUsLayout.setOnClickListener(new ContactUsClickListener(AboutActivity.this));
		rateUsLayout.setOnClickListener(new RateAppClickListener(AboutActivity.this));
		shareLayout.setOnClickListener(new SocialNetworksClickListener(AboutActivity.this));

        shareManager = SocialManager.getInstance(this); 

        VKUIHelper.onCreate(this);
        // Initialises VK with the listener and whatever token tokenFromSharedPreferences returns
        // for tokenPrefKey.
        VKSdk.initialize(vkListener, "YOUR_VK_APP_ID", VKAccessToken.tokenFromSharedPreferences(this, tokenPrefKey));
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    VKUIHelper.onDestroy(this);
	}

	@Override
	public void onResume() {
	    super.onResume();
        // Fetched again on every resume so the field holds whatever instance SocialManager returns
        // once this activity is in front again.
        shareManager = SocialManager.getInstance(this);
        VKUIHelper.onResume(this);
	}

	/**
	 * Static accessor for the private field, for code outside this class that holds the activity.
	 */
	public static SocialManager getShareManager(AboutActivity activity) {
		return activity.shareManager;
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
	
	public static void shareWithFacebook(AboutActivity activity){
		// With no manager or access token, this starts a login with ShareCallback and
		// returns without sharing.
		if ((activity.shareManager == null) || (SocialManager.getCurrentAccessToken() == null) ) {
            SocialManager.login(new ShareCallback(activity));
            return;
        }

		// The shared link is the Play store page built from this package name, so it follows the
		// installed application id.
		String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		
        SocialManager.share(new ShareContentBuilder()
		.setName(activity.getString(R.string.facebook_share_name))
		.setDescription(activity.getString(R.string.facebook_share_desc))
		.setCaption(activity.getString(R.string.facebook_share_caption))
		.setContentUrl(link)
		.setImageUrl("http://i.imgur.com/gg0QkWF.png")
		.build(), activity.callbackManager);
        // Tracked as soon as the share is requested, with index 0 of socialNetworks as the action,
        // whatever the share's outcome.
        CabApp.trackEvent(activity.getString(R.string.category_share), activity.getResources().getStringArray(R.array.socialNetworks)[0]);
	}

	public static void shareWithVk(AboutActivity activity){
		
		String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		// The post text is the share name and description joined by a newline.
		String postText = activity.getString(R.string.facebook_share_name) + "\n" + activity.getString(R.string.facebook_share_desc);
	
	    VKAccessToken token = VKAccessToken.tokenFromSharedPreferences(activity, tokenPrefKey);
	    // With no saved token or an expired one, only authorisation starts and nothing is shared
	    // in this call, so the user must tap share again afterwards.
	    if (token == null || token.isExpired()) {
	        VKSdk.authorize(vkScopes, true, false);
	    }
	    else{
			// The link is attached with an empty title; the tag names the dialog fragment in the
			// activity's fragment manager.
			VKShareDialog d = new VKShareDialog()
	        .setText(postText)
	        .setAttachmentLink("", link)
	        .setShareDialogListener(new VkShareListener(activity));
	        d.show(activity.getSupportFragmentManager(), "VK_SHARE_DIALOG");    	
	    }
	}	
	
	public static void shareWithGooglePlus(AboutActivity activity){
		
		String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		// Same text as for VK, except that the name is wrapped in asterisks.
		String postText = "*" + activity.getString(R.string.facebook_share_name) + "*\n" + activity.getString(R.string.facebook_share_desc);

	    Intent shareIntent;
	    
		// The builder's intent gets plain text here; this method adds no streams, so the stream
		// branches below act only on what the builder starts with.
		ShareIntentBuilder sib = new ShareIntentBuilder(activity);
		sib.intent.putExtra(Intent.EXTRA_TEXT, (CharSequence) postText);
		sib.intent.setType("text/plain");		
	    Uri url = Uri.parse(link);

	    String contentUrl;
	    if (url != null){
	    	contentUrl = url.toString();
	    }
	    else	    	
	    {
	    	contentUrl = null;
	    }
		// A non-empty URL is stored as the content-url extra; an empty or null one removes that
		// extra.
		if (TextUtils.isEmpty(contentUrl)) {
			sib.intent.removeExtra("com.google.android.apps.plus.CONTENT_URL");
		} else {
			sib.intent.putExtra("com.google.android.apps.plus.CONTENT_URL", contentUrl);
		}

	    // Streams count as multiple only above one, so a single stream still fits a single send.
	    boolean isMultipleStreams = sib.streams != null && sib.streams.size() > 1;
	    boolean isSendMultiple = Intent.ACTION_SEND_MULTIPLE.equals(sib.intent.getAction());	    
	    // isInteractivePost is read from the intent, and when it is false each of the three checks
	    // below is true whatever the streams or extras.
	    boolean isInteractivePost = sib.intent.getBooleanExtra("com.google.android.apps.plus.GOOGLE_INTERACTIVE_POST", false);
	    	    
	    Preconditions.checkArgument(!isMultipleStreams || !isInteractivePost, "Call-to-action buttons are only available for URLs.");
	    Preconditions.checkArgument(!isInteractivePost || sib.intent.hasExtra("com.google.android.apps.plus.CONTENT_URL"), "The content URL is required for interactive posts.");
	    Preconditions.checkArgument(!isInteractivePost || sib.intent.hasExtra("com.google.android.apps.plus.CONTENT_URL") || sib.intent.hasExtra("com.google.android.apps.plus.CONTENT_DEEP_LINK_ID"), "Must set content URL or content deep-link ID to use a call-to-action button.");
	  
	    // A deep-link id passes only when it is non-empty and has no space, so "ride 42" would
	    // fail while "ride42" passes.
	    if (sib.intent.hasExtra("com.google.android.apps.plus.CONTENT_DEEP_LINK_ID")) {
	      String deepLinkId = sib.intent.getStringExtra("com.google.android.apps.plus.CONTENT_DEEP_LINK_ID");
	      boolean valid = !TextUtils.isEmpty(deepLinkId);
	      if (valid) {
	        valid = !deepLinkId.contains(" ");	        
	      }
	      Preconditions.checkArgument(valid, "The specified deep-link ID was malformed.");
	    }

	    // One stream or none with a SEND_MULTIPLE action is turned into ACTION_SEND, moving the
	    // single stream, if any, into EXTRA_STREAM and dropping the list.
	    if (!isMultipleStreams && isSendMultiple) {
		      sib.intent.setAction(Intent.ACTION_SEND);
		      if ((sib.streams != null) && !sib.streams.isEmpty()) {
		        sib.intent.putExtra(Intent.EXTRA_STREAM, sib.streams.get(0));
		      } else {
		    	  sib.intent.removeExtra(Intent.EXTRA_STREAM);
		      }
		      sib.streams = null;
		}

	    // Several streams with a single-send action are turned into SEND_MULTIPLE, with the whole
	    // list as EXTRA_STREAM.
	    if (isMultipleStreams && !isSendMultiple) {
	      sib.intent.setAction(Intent.ACTION_SEND_MULTIPLE);

		      if ((sib.streams != null) && !sib.streams.isEmpty()) {
		    	  sib.intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sib.streams);

		      } else {
		    	  sib.intent.removeExtra(Intent.EXTRA_STREAM);
		      }
	    }
	    
	    // The internal share action targets com.google.android.gms as it is; otherwise an intent
	    // without a stream is switched to the gms share action, and one with a stream is sent to
	    // the com.google.android.apps.plus package.
	    if ("com.google.android.gms.plus.action.SHARE_INTERNAL_GOOGLE".equals(sib.intent.getAction())) {
	    	sib.intent.setPackage("com.google.android.gms");
	    	shareIntent = sib.intent;
	    } 
	    else {
	      if (!sib.intent.hasExtra(Intent.EXTRA_STREAM)) {
	    	  sib.intent.setAction("com.google.android.gms.plus.action.SHARE_GOOGLE");
	    	  sib.intent.setPackage("com.google.android.gms");
	    	  shareIntent = sib.intent;
	      }
	      else{	      
	    	  sib.intent.setPackage("com.google.android.apps.plus");
	    	  shareIntent = sib.intent;
	      }
	    }
	
	    // GenericActivity.startActivity catches a missing handler itself, so the handler is looked
	    // up first: the event is tracked only for a launch, and a toast is shown otherwise.
	    if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
	            activity.startActivity(shareIntent);
	    		        // Index 1 of socialNetworks names this network in the tracked event.
	    		        CabApp.trackEvent(activity.getString(R.string.category_share), activity.getResources().getStringArray(R.array.socialNetworks)[1]);
	    } else {
	    	        UiHelper.showToast(activity, R.string.no_sharing_intent);
	    }
	}

}
