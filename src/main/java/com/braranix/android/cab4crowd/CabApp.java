/*
 * Holds process-wide state that other code reads through static accessors: the application context
 * and a main-thread Handler, both set in onCreate, plus a foreground flag written only from
 * outside. onCreate also configures the shared analytics tracker from resource settings and
 * initialises the shared SocialManager with a publish permission. The static track methods forward
 * to whatever tracker that setup installed, a NoopTracker when no tracking id is configured.
 * showOrderNotification builds a notification that reopens LoginActivity with order extras. For an
 * order, it hands the notification to a DelayedNotifier thread when the API client is not
 * connected and ready; otherwise it posts it and confirms the order to the server.
 */
package com.braranix.android.cab4crowd;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.analytics.tracking.android.GAUsage;
import com.sromku.simple.fb.Permission;
import com.braranix.android.cab4crowd.activities.LoginActivity;

import unnamed.DelayedNotifier;
import unnamed.FacebookConfigBuilder;
import unnamed.SocialManager;
import unnamed.WampApiClient;
import unnamed.ApiLevelCompat;
import unnamed.NotificationCompatBuilder;
import unnamed.AnalyticsTracker;
import unnamed.NoopTracker;
import unnamed.ExceptionReporter;
import unnamed.Dispatcher;
import unnamed.AnalyticsFactory;
import unnamed.Log;
import unnamed.ConfigReader;

public class CabApp extends Application{

	/**
	 * Set in onCreate and null before it, so static callers such as getVersionName must not run
	 * before the Application object is created.
	 */
	private static Context appContext;
	/**
	 * Created in onCreate, which runs on the main thread, so the no-argument Handler binds to the
	 * main looper and runnables posted through it run there.
	 */
	private static Handler mainHandler;
    /**
     * Changed only through setForeground; this class reads it but never sets it from its own
     * lifecycle.
     */
    private static boolean foreground = false;
    
    public CabApp() {
    }

    
    public static Context getContext() {
        return appContext;
    }
    
    /**
     * desc is both the notification text and an extra for the opened screen; an orderId of -1
     * means no order, which skips both the connection check and the server confirmation.
     */
    public static void showOrderNotification(Context ctx, String desc, int orderId){
    	NotificationManager mgr = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	Intent i = new Intent(ctx, LoginActivity.class);
    	i.putExtra("com.braranix.android.cab4crowd.activities.MainActivity.EXTRA_SHOW_ACTIVE_ORDERS", true);
    	i.putExtra("EXTRAS_CAR_DESCRIPTIONS", desc);
    	i.putExtra("EXTRAS_ORDER_ID", orderId);
    	// The request code mixes the text with the current time, so repeated calls usually get
    	// distinct ids and PendingIntents instead of FLAG_UPDATE_CURRENT overwriting an earlier
    	// notification's extras; the same desc posted a millisecond later hashes differently.
    	int id = (desc + Long.toString(System.currentTimeMillis())).hashCode();
        PendingIntent pi = PendingIntent.getActivity(ctx, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
    	Notification notif;
    	
    	// API 16 and above use the platform builder with a big-text style so long descriptions can
    	// expand; older devices fill the compat builder's fields directly and build through the
    	// level-specific implementation.
    	if (Build.VERSION.SDK_INT >= 16) {  //Android 4.1
	    	Notification.Builder nb = new Notification.Builder(ctx)
	    		.setSmallIcon(R.drawable.ic_notif)
		        .setContentTitle(ctx.getResources().getString(R.string.app_name))
	    		.setStyle(new Notification.BigTextStyle().bigText(desc))
	            .setContentText(desc)
	            .setContentIntent(pi)
	            .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
			    .setAutoCancel(true);
	    	notif = nb.build();
    	}else{
    		
    		NotificationCompatBuilder builder = new NotificationCompatBuilder(ctx);
        	builder.notification.icon = R.drawable.ic_notif;
        	String msg = ctx.getResources().getString(R.string.app_name);
        	builder.contentTitle = NotificationCompatBuilder.toCharSequence(msg);
        	builder.contentText  = NotificationCompatBuilder.toCharSequence(desc);
        	builder.contentIntent = pi;
        	builder.notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        	// OR-ed in so any flags already on the builder's notification are kept.
        	builder.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        	notif = ApiLevelCompat.getImpl().build(builder);
    	}
    
    	
    	// For an order while the client is disconnected or not ready, posting is deferred: the
    	// thread gets a main-looper handler, the manager, the id and the built notification, and
    	// this method returns before notify and before confirmation.
    	if (orderId != -1){
    		if (!(WampApiClient.getInstance().isConnected() && WampApiClient.getInstance().ready)){
    			Handler handler = new Handler(Looper.getMainLooper());
    			Thread delayedNotifier = new Thread(new DelayedNotifier(handler, mgr, id, notif, orderId));
    			delayedNotifier.start();
    		    return;
    		}
    	}
    	
    	// The same id lets the manager replace or cancel this notification later.
    	mgr.notify(id, notif);
    	
    	// Confirmation is sent only on this path, after the notification was posted here.
    	if (orderId != -1){
    		WampApiClient.getInstance().confirmNotification(orderId);
    	}
    }

    public static void trackView(String view) {
    	AnalyticsTracker.getTracker().sendView(view);
	}
    
    
    public static void trackTiming(String category, long interval) {
    	AnalyticsTracker.getTracker().sendTiming(category, interval, "");
    }    
    
    /**
     * Passes an empty label and a value of 0; trackEventWithLabel differs only in taking the label
     * from the caller.
     */
    public static void trackEvent(String category, String action){
    	AnalyticsTracker.getTracker().sendEvent(category, action, "", 0L);
	}

    public static void trackEventWithLabel(String category, String action, String label){
    	AnalyticsTracker.getTracker().sendEvent(category, action, label, 0L);
	}
    
    public static void setForeground(boolean isOn){
    	foreground = isOn;
   }
    
	public static Handler getMainHandler() {
		return mainHandler;
	}
	
	/**
	 * Returns the manifest version name, or an empty string when the package lookup fails; it
	 * reads appContext, so it is valid only after onCreate.
	 */
	public static String getVersionName() {
		String versionName = "";
        PackageInfo pInfo = null;
        try {
			pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {}
		return versionName;
	}

	public static boolean isForeground(){
		return foreground;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();	
		// Must come before anything uses getMainHandler or getContext, since both fields stay null
		// until these two lines run.
		mainHandler = new Handler();
		appContext = getApplicationContext();
		AnalyticsTracker analytics = AnalyticsTracker.getInstance();
        Context context = getApplicationContext();
        // Reads the analytics settings from resources and sets up the tracker once
        trackerSetup: {
            if (context == null) {
                Log.error("Context cannot be null");
            } else {
                Dispatcher dispatcher = Dispatcher.getInstance();
                ConfigReader configReader = new ConfigReader(context.getApplicationContext());
                AnalyticsFactory factory = AnalyticsFactory.getInstance(context.getApplicationContext());
                if (context == null) {
                    Log.error("Context cannot be null");
                }
                // The analytics object is a shared instance; a non-null context marks it as
                // configured, so a second pass keeps the earlier settings.
                if (analytics.context == null) {
                    analytics.context = context.getApplicationContext();
                    analytics.analyticsFactory = factory;
                    analytics.dispatcher = dispatcher;
                    analytics.configReader = configReader;
                    analytics.trackingId = analytics.configReader.getString("ga_trackingId");
                    // ga_api_key is the fallback; when both keys are empty a NoopTracker is
                    // installed and the labelled break skips the rest of the block, so enabled is
                    // not set and the default exception handler is left as it was.
                    if (TextUtils.isEmpty(analytics.trackingId)) {
                        analytics.trackingId = analytics.configReader.getString("ga_api_key");
                        if (TextUtils.isEmpty(analytics.trackingId)) {
                            Log.error("EasyTracker requested, but missing required ga_trackingId");
                            analytics.tracker = new NoopTracker(analytics);
                            break trackerSetup;
                        }
                    }
                    analytics.enabled = true;
                    analytics.appName = analytics.configReader.getString("ga_appName");
                    analytics.appVersion = analytics.configReader.getString("ga_appVersion");
                    analytics.debug = analytics.configReader.getBoolean("ga_debug");
                    // A sample frequency wins when present; only if it is missing does the integer
                    // rate apply, defaulting to 100, so an unset ga_sampleRate gives 100.0.
                    analytics.sampleRate = analytics.configReader.getDouble("ga_sampleFrequency");
                    if (analytics.sampleRate == null) {
                        analytics.sampleRate = new Double(analytics.configReader.getInt("ga_sampleRate", 100));
                    }
                    // The dispatch period defaults to 1800; the session timeout is read in seconds
                    // and multiplied by 1000, so the default 30 becomes 30000.
                    analytics.dispatchPeriod = analytics.configReader.getInt("ga_dispatchPeriod", 1800);
                    analytics.sessionTimeout = analytics.configReader.getInt("ga_sessionTimeout", 30) * 1000;
                    // Either spelling of the key turns on automatic activity tracking.
                    analytics.autoActivityTracking = analytics.configReader.getBoolean("ga_autoActivityTracking")
                            || analytics.configReader.getBoolean("ga_auto_activity_tracking");
                    analytics.anonymizeIp = analytics.configReader.getBoolean("ga_anonymizeIp");
                    analytics.reportUncaughtExceptions = analytics.configReader.getBoolean("ga_reportUncaughtExceptions");
                    analytics.tracker = analytics.analyticsFactory.getTracker(analytics.trackingId);
                    if (!TextUtils.isEmpty(analytics.appName)) {
                        Log.info("setting appName to " + analytics.appName);
                        analytics.tracker.setAppName(analytics.appName);
                    }
                    // appName is applied only when non-empty, while appVersion is applied for any
                    // non-null value, including an empty one.
                    if (analytics.appVersion != null) {
                        analytics.tracker.setAppVersion(analytics.appVersion);
                    }
                    analytics.tracker.setAnonymizeIp(analytics.anonymizeIp);
                    analytics.tracker.setSampleRate(analytics.sampleRate.doubleValue());
                    AnalyticsFactory analyticsFactory = analytics.analyticsFactory;
                    boolean debug = analytics.debug;
                    // The debug setting is copied to the factory and to the shared Log, so log
                    // output follows ga_debug.
                    GAUsage.getInstance().setUsage(GAUsage.Field.SET_DEBUG);
                    analyticsFactory.debug = debug;
                    Log.debug = debug;
                    analytics.dispatcher.setDispatchPeriod(analytics.dispatchPeriod);
                    // A preset exceptionHandler is installed as it is; otherwise an
                    // ExceptionReporter is built around the current default handler, which it
                    // receives as its previous handler.
                    if (analytics.reportUncaughtExceptions) {
                        Thread.UncaughtExceptionHandler handler = analytics.exceptionHandler;
                        Thread.setDefaultUncaughtExceptionHandler(handler == null
                                ? new ExceptionReporter(analytics.tracker, analytics.dispatcher, Thread.getDefaultUncaughtExceptionHandler(), analytics.context) : handler);
                    }
                }
            }
        }

	    Permission[] permissions = new Permission[] {
	    	    Permission.PUBLISH_ACTION
	    	};

		// App id and name come from string resources; the config is built with the single publish
		// permission and passed to SocialManager.init on every process start.
		FacebookConfigBuilder configBuilder = new FacebookConfigBuilder();
		configBuilder.appId = getResources().getString(R.string.facebook_app_id);
		configBuilder.appName = getResources().getString(R.string.app_name);
	    SocialManager.init(configBuilder.setPermissions(permissions).build());		
	}
}
