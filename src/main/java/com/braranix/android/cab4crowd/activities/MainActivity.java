/*
 * Runs the main screen: a navigation drawer swaps order, current-order and history fragments into
 * one container, and opens account, settings and about screens as separate activities. onCreate
 * wires the toolbar and drawer, registers two broadcast receivers, connects or logs in the shared
 * API client, and schedules a delayed order-history request. onDestroy undoes the receivers and
 * the delayed request, and also the connection when the company is unchanged. The company id read
 * at creation is checked again in onResume and onDestroy, so a company switch restarts the
 * activity. showRateDialog picks one active order and shows a rating dialog with five images, and
 * the static accessors at the end expose the rating, order id, active orders and initialized flag
 * to code outside the class.
 */
package com.braranix.android.cab4crowd.activities;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.CabApp;
import com.braranix.android.cab4crowd.R;
import com.braranix.android.cab4crowd.navigation.NavigationDrawerFragment;
import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;
import com.braranix.android.cab4crowd.provider.HistoryAddress;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.DialogBuilder;
import unnamed.CurrentOrderFragment;
import unnamed.DrawerSyncRunnable;
import unnamed.DrawerToggle;
import unnamed.FeedbackDialogCallback;
import unnamed.FileStorage;
import unnamed.IntentUtils;
import unnamed.ListUtils;
import unnamed.LocationHelper;
import unnamed.OrderHistoryRequestRunnable;
import unnamed.MainActivityPositionRunnable;
import unnamed.MainActivityResultReceiver;
import unnamed.MainConnectionReceiver;
import unnamed.OrderFragment;
import unnamed.OrderHistoryFragment;
import unnamed.OrderState;
import unnamed.PrefsHelper;
import unnamed.Rating1ClickListener;
import unnamed.Rating2ClickListener;
import unnamed.Rating3ClickListener;
import unnamed.Rating4ClickListener;
import unnamed.Rating5ClickListener;
import unnamed.NavigationDrawerCallbacks;
import unnamed.UiHelper;
import unnamed.WampApiClient;

/**
 * Implements the drawer callback so that item taps arrive in onNavigationDrawerItemSelected.
 */
public class MainActivity extends GenericActivity implements NavigationDrawerCallbacks
{
    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    public NavigationDrawerFragment drawerFragment;

    /**
     * Set in onCreate. onNavigationDrawerItemSelected ignores taps until it is non-null, and
     * selectDrawerItem uses it for titles, so onCreate must set it before calling
     * selectDrawerItem.
     */
    private Toolbar toolbar;
    /**
     * True only between onResume and onPause; showRateDialog returns at once while it is false, so
     * no rating dialog is built for a paused screen.
     */
    private boolean resumed;

    /**
     * Company id taken from preferences once at creation, 0 when unset. onResume restarts the
     * activity when the stored preference no longer matches, and onDestroy disconnects the client
     * only while it still matches.
     */
    private int companyId;

    private MainConnectionReceiver statusReceiver;
    private MainActivityResultReceiver orderReceiver;

    /**
     * Rating chosen in the dialog. It is reset to 0 each time a dialog is built and is reached
     * from outside only through setRating and getRating.
     */
    private int rating;
    /**
     * Raw list whose elements are cast to ActiveOrderServerInfo. It is filled by setActiveOrders
     * or, when showRateDialog is called from order state, by the OrderState singleton. When it is
     * null or empty, no rating dialog appears.
     */
    private ArrayList activeOrders;
    /**
     * Id of the order being rated, kept as decimal text. After a dialog is shown it always equals
     * the shown order's id.
     */
    private String currentOrderId;
    /**
     * Id read from store_last.dat, used only when there is no current id.
     */
    private String lastOrderId;
    /**
     * Set to true at the end of onCreate so the first onResume does not request history a second
     * time. resetInitialized clears it, so the next onResume asks the server again.
     */
    private boolean initialized;
    /**
     * Formats the schedule date in the rating dialog as the day without a leading zero, the full
     * month name, a four-digit year and a 24-hour time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy, HH:mm");
    /**
     * One instance is kept in a final field so that removeCallbacks in onDestroy matches the exact
     * Runnable that onCreate posted.
     */
    private final Runnable historyRequestRunnable = new OrderHistoryRequestRunnable(this);

    @Override
    public final String getTimingCategory() {
        return this.getString(R.string.timing_category_main_activity);
    }

    @Override
    public final void onNavigationDrawerItemSelected(int currentNavigationPosition) {
        if (this.toolbar != null) {
            // The position is handled 200 ms later on the main handler rather than at once; taps
            // arriving before onCreate sets the toolbar are dropped by the check above.
            CabApp.getMainHandler().postDelayed(new MainActivityPositionRunnable(this, currentNavigationPosition), 200L);
        }
    }

    public final void showRateDialog(String currentOrderId, boolean fromOrderState) {
        // Does nothing while the dialog held in passwordDialog is still showing, so this path
        // never stacks a second dialog on top of it.
        if (this.passwordDialog == null || !this.passwordDialog.isShowing()) {
            if (this.isFinishing()) {
                return;
            }

            if (!this.resumed) {
                return;
            }

            // Without fromOrderState, both ids come from storage and activeOrders keeps whatever
            // setActiveOrders stored last. With it, the id comes from the caller and the list from
            // OrderState.
            if(!fromOrderState) {
                // The files hold the id as UTF-8 text in Base64, decoded without padding or line
                // breaks. A missing or empty file clears the id.
                String currentFromFile = FileStorage.readFile(this.getApplicationContext(), "store_current.dat");
                if (currentFromFile != null && !currentFromFile.equals("")) {
                    this.currentOrderId = new String(Base64.decode(currentFromFile, Base64.NO_PADDING | Base64.NO_WRAP), Charset.forName("UTF-8"));
                }
                else {
                    this.currentOrderId = null;
                }

                String lastFromFile = FileStorage.readFile(this.getApplicationContext(), "store_last.dat");
                if (lastFromFile != null && !lastFromFile.equals("")) {
                    this.lastOrderId = new String(Base64.decode(lastFromFile, Base64.NO_PADDING | Base64.NO_WRAP), Charset.forName("UTF-8"));
                }
                else {
                    this.lastOrderId = null;
                }
            }
            else {
                // The field now refers to the singleton's own list object, not a copy made here.
                this.activeOrders = OrderState.getInstance().orders;
                this.currentOrderId = currentOrderId;
            }

            // Nothing can be rated without active orders. This also ends the stored-id path when
            // setActiveOrders was never called.
            if (this.activeOrders == null || this.activeOrders.size() == 0) {
                return;
            }

            ActiveOrderServerInfo realOrderInfo = null;
            // A current id takes priority, and its order must be in the active list or no dialog
            // is shown. Example: with active ids 42 and 57, current "57" shows order 57, while
            // current "60" returns with no dialog.
            if (ListUtils.isNotEmpty(this.currentOrderId)) {
                // The stored id must parse as a decimal int; Integer.parseInt throws
                // NumberFormatException otherwise.
                Integer currentOrderNumber = Integer.parseInt(this.currentOrderId);
                boolean orderFounded = false;
                Iterator iterator = this.activeOrders.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    ActiveOrderServerInfo currentOrderInfo = (ActiveOrderServerInfo) iterator.next();
                    if (currentOrderInfo.id == currentOrderNumber) {
                        realOrderInfo = currentOrderInfo;
                        orderFounded = true;
                        break;
                    }
                }
                if(!orderFounded) {
                    return;
                }
            }
            else /* lastOrderId */ {
                if (ListUtils.isNotEmpty(this.lastOrderId)) {
                    boolean orderFounded = false;
                    Integer lastOrderNumber = Integer.parseInt(this.lastOrderId);
                    Iterator iterator = this.activeOrders.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }

                        ActiveOrderServerInfo currentOrderInfo = (ActiveOrderServerInfo) iterator.next();
                        if (currentOrderInfo.id == lastOrderNumber) {
                            orderFounded = true;
                            break;
                        }
                    }
                    if(orderFounded) {
                        return;
                    }

                    this.currentOrderId = this.lastOrderId;
                }
                // The list is known to be non-empty here because of the size check above.
                realOrderInfo = (ActiveOrderServerInfo) this.activeOrders.get(0);
            }

            if (realOrderInfo != null) {
                // Whatever id was chosen above, the field is overwritten with the shown order's id
                // in decimal text.
                this.currentOrderId = Integer.toString(realOrderInfo.id);
                // autoDismiss(false) keeps the dialog open after a button press, so button presses
                // do not close it by themselves.
                this.passwordDialog = new DialogBuilder(this)
                    .customView(R.layout.rate_dialog)
                    .title(R.string.rate_title)
                    .positiveText(R.string.rate_button)
                    .negativeText(R.string.rate_cancel_button)
                    .autoDismiss(false)
                    .callback(new FeedbackDialogCallback(this))
                    .build();


                int selectedColor = UiHelper.getSelectedColor(this);
                // The custom view comes from rate_dialog, so every id looked up here must exist in
                // that layout or findViewById returns null.
                ImageView rate1ImageView = (ImageView) ((MaterialDialog) this.passwordDialog).getCustomView().findViewById(R.id.rate1);
                ImageView rate2ImageView = (ImageView) ((MaterialDialog) this.passwordDialog).getCustomView().findViewById(R.id.rate2);
                ImageView rate3ImageView = (ImageView) ((MaterialDialog) this.passwordDialog).getCustomView().findViewById(R.id.rate3);
                ImageView rate4ImageView = (ImageView) ((MaterialDialog) this.passwordDialog).getCustomView().findViewById(R.id.rate4);
                ImageView rate5ImageView = (ImageView) ((MaterialDialog) this.passwordDialog).getCustomView().findViewById(R.id.rate5);

                TextView dateTextView = (TextView) ((MaterialDialog) this.passwordDialog).getCustomView().findViewById(R.id.date);
                TextView addressTextView = (TextView) ((MaterialDialog) this.passwordDialog).getCustomView().findViewById(R.id.address);

                dateTextView.setText(dateFormat.format(realOrderInfo.scheduleDate));
                // Joins the pickup address and each destination with " - ". A start of A with
                // destinations B and C gives "A - B - C", and a null destination list leaves just
                // A.
                String addressText = realOrderInfo.addrFrom.toString();
                if (realOrderInfo.addrTo != null) {
                    for (Object toAddress : realOrderInfo.addrTo) {
                        addressText = addressText + " - " + toAddress.toString();
                    }
                }

                addressTextView.setText(addressText);
                // Each new dialog starts with no rating selected.
                this.rating = 0;

                // Each listener gets all five images plus the highlight color. The color sits
                // right after that listener's own image in the argument list, so the argument
                // order differs from line to line.
                rate1ImageView.setOnClickListener(new Rating1ClickListener(this, rate1ImageView, selectedColor, rate2ImageView, rate3ImageView, rate4ImageView, rate5ImageView));
                rate2ImageView.setOnClickListener(new Rating2ClickListener(this, rate1ImageView, rate2ImageView, selectedColor, rate3ImageView, rate4ImageView, rate5ImageView));
                rate3ImageView.setOnClickListener(new Rating3ClickListener(this, rate1ImageView, rate2ImageView, rate3ImageView, selectedColor, rate4ImageView, rate5ImageView));
                rate4ImageView.setOnClickListener(new Rating4ClickListener(this, rate1ImageView, rate2ImageView, rate3ImageView, rate4ImageView, selectedColor, rate5ImageView));
                rate5ImageView.setOnClickListener(new Rating5ClickListener(this, rate1ImageView, rate2ImageView, rate3ImageView, rate4ImageView, rate5ImageView, selectedColor));
                this.passwordDialog.show();
            }
        }
    }

    /**
     * Positions 0 to 2 replace the fragment in R.id.container and set the toolbar title from the
     * matching itemsName entry. Positions 3 to 5 start a separate activity and leave the title and
     * fragment unchanged. Any other position does nothing.
     */
    public final void selectDrawerItem(int position) {
        FragmentManager fragmentManager = this.getFragmentManager();
        switch (position) {
            case 0: {
                this.toolbar.setTitle(this.getResources().getStringArray(R.array.itemsName)[0]);
                OrderFragment asapOrderFragment = new OrderFragment();
                // Commit failures are swallowed, so the title can change while the previous
                // fragment stays on screen.
                try {
                    fragmentManager.beginTransaction().replace(R.id.container, asapOrderFragment).commit();
                }
                catch (Exception ex) {
                }
                break;
            }
            case 1: {
                this.toolbar.setTitle(this.getResources().getStringArray(R.array.itemsName)[1]);
                CurrentOrderFragment currentOrderFragment = new CurrentOrderFragment();
                try {
                    fragmentManager.beginTransaction().replace(R.id.container, currentOrderFragment).commit();
                }
                catch (Exception ex) {
                }
                break;
            }
            case 2: {
                this.toolbar.setTitle(this.getResources().getStringArray(R.array.itemsName)[2]);
                OrderHistoryFragment orderHistoryFragment = new OrderHistoryFragment();
                try {
                    fragmentManager.beginTransaction().replace(R.id.container, orderHistoryFragment).commit();
                }
                catch (Exception ex) {
                }
                break;
            }
            case 3: {
                AccountActivity.launch(this);
                break;
            }
            case 4: {
                SettingsActivity.launch(this);
                break;
            }
            case 5: {
                AboutActivity.launch(this);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open drawer. The default back handling runs only when the
        // drawer is closed or no drawer layout has been set yet.
        NavigationDrawerFragment navigationDrawerFragment = this.drawerFragment;
        boolean isDrawerVisible = navigationDrawerFragment.drawerLayout != null && navigationDrawerFragment.drawerLayout.isDrawerOpen(navigationDrawerFragment.fragmentContainerView);

        if (isDrawerVisible) {
            navigationDrawerFragment.drawerLayout.closeDrawer(navigationDrawerFragment.fragmentContainerView);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        this.setContentView(R.layout.activity_main_topdrawer);
        // Keeps the keyboard closed when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.companyId = PrefsHelper.getInt("PREF_KEY_COMPANY_ID", 0);

        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar_actionbar);
        // The title starts at the first drawer entry, matching selectDrawerItem(0) below.
        this.toolbar.setTitle(this.getResources().getStringArray(R.array.itemsName)[0]);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.drawerFragment = (NavigationDrawerFragment) this.getFragmentManager().findFragmentById(R.id.fragment_drawer);
        // Wire the drawer fragment to the drawer layout and the toolbar
        NavigationDrawerFragment navigationDrawerFragment = this.drawerFragment;
        DrawerLayout drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer);
        Toolbar drawerToolbar = this.toolbar;
        // These fragment fields must be set here before onBackPressed reads them. drawerLayout is
        // also needed by the toggle and listener lines that follow.
        navigationDrawerFragment.fragmentContainerView = navigationDrawerFragment.getActivity().findViewById(R.id.fragment_drawer);
        navigationDrawerFragment.drawerLayout = drawerLayout;
        navigationDrawerFragment.drawerToggle = new DrawerToggle(navigationDrawerFragment, navigationDrawerFragment.getActivity(), navigationDrawerFragment.drawerLayout, drawerToolbar);
        // The sync runnable runs later on the UI thread, after this method has returned.
        navigationDrawerFragment.drawerLayout.post(new DrawerSyncRunnable(navigationDrawerFragment));
        navigationDrawerFragment.drawerLayout.setDrawerListener(navigationDrawerFragment.drawerToggle);
        this.selectDrawerItem(0);
        LocationHelper.getInstance().updateLocation(this.getApplicationContext());

        // Connection-status and new-event broadcasts go to one receiver; feedback, history, login
        // and event-done results go to the other. Both are unregistered in onDestroy.
        this.statusReceiver = new MainConnectionReceiver(this);
        this.registerReceiver(this.statusReceiver, IntentUtils.createActionFilter(new String[]{
            NetworkAction.NA_CONNECTION_STATUS_UPDATED.name(),
            NetworkAction.NA_NEW_EVENT.name()
        }));

        this.orderReceiver = new MainActivityResultReceiver(this);
        this.registerReceiver(this.orderReceiver, IntentUtils.createActionFilter(
            NetworkAction.NA_SEND_ORDER_FEEDBACK_COMPLETED.name(),
            NetworkAction.NA_GET_ORDER_HISTORY_COMPLETED.name(),
            NetworkAction.NA_LOGIN_COMPLETED.name(),
            NetworkAction.NA_NEW_EVENT_DONE.name()
        ));

        // A disconnected client connects. A client that is connected but not ready logs in with
        // the stored phone number, which is empty if none was saved. A client that is connected
        // and ready is left alone.
        if (!WampApiClient.getInstance().isConnected()) {
            WampApiClient.getInstance().connect();
        }
        else if (!WampApiClient.getInstance().ready) {
            WampApiClient apiClient = WampApiClient.getInstance();
            OrderState.getInstance();
            String phoneNumber = PrefsHelper.getString("PREF_KEY_PHONE_NUMBER", "");
            OrderState.getInstance();
            apiClient.login(phoneNumber, "<password>");
        }
        // The flag extra is removed before the notice is shown, so later checks of this intent do
        // not show it again. The order id defaults to -1 when it is missing.
        if (this.getIntent().hasExtra("com.braranix.android.cab4crowd.activities.MainActivity.EXTRA_SHOW_ACTIVE_ORDERS")) {
            this.getIntent().removeExtra("com.braranix.android.cab4crowd.activities.MainActivity.EXTRA_SHOW_ACTIVE_ORDERS");
            this.showCarReady(this.getString(R.string.attention), this.getIntent().getStringExtra("EXTRAS_CAR_DESCRIPTIONS"), this.getIntent().getIntExtra("EXTRAS_ORDER_ID", -1));
            this.getIntent().removeExtra("EXTRAS_CAR_DESCRIPTIONS");
        }

        this.showOrderHint(this.getString(R.string.order_hint_title));
        this.initialized = true;
        // The history request runnable fires 6 s later and is removed in onDestroy so it cannot
        // run after the activity is gone.
        CabApp.getMainHandler().postDelayed(this.historyRequestRunnable, 6000L);

        // The network counts as available whenever an active NetworkInfo object exists. A null
        // context or service leaves it false, which shows the not-connected toast.
        boolean isNetworkAvailable = false;
        ConnectivityManager cm;
        Context applicationContext = this.getApplicationContext();
        if ( applicationContext != null && (cm = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)) != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if(info != null) {
                isNetworkAvailable = true;
            }
        }

        if (isNetworkAvailable) {
            // The connecting message is shown only while the client is not yet ready.
            if (!WampApiClient.getInstance().ready) {
                this.showMessage(this.getString(R.string.connecting));
            }
        }
        else {
            UiHelper.showToast(this, R.string.not_connected);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters both receivers registered in onCreate, and any exception from unregistering
        // is ignored.
        try {
            this.unregisterReceiver(this.orderReceiver);
            this.unregisterReceiver(this.statusReceiver);
        }
        catch (Exception ex) {
        }

        // The client is a shared instance, so this disconnects it for the whole app, unless onResume
        // replaced this activity for a new company and the new one uses it.
        if (this.companyId == PrefsHelper.getInt("PREF_KEY_COMPANY_ID", 0)) {
            WampApiClient.getInstance().disconnect();
        }
        CabApp.getMainHandler().removeCallbacks(this.historyRequestRunnable);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles an intent delivered to the running activity the same way onCreate does, using
        // the new intent's extras for the notice.
        if (intent.hasExtra("com.braranix.android.cab4crowd.activities.MainActivity.EXTRA_SHOW_ACTIVE_ORDERS")) {
            intent.removeExtra("com.braranix.android.cab4crowd.activities.MainActivity.EXTRA_SHOW_ACTIVE_ORDERS");
            this.showCarReady(this.getString(R.string.attention), intent.getStringExtra("EXTRAS_CAR_DESCRIPTIONS"), intent.getIntExtra("EXTRAS_ORDER_ID", -1));
            this.getIntent().removeExtra("EXTRAS_CAR_DESCRIPTIONS");
        }
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;

        switch (item.getItemId()) {
            case R.id.action_call: {
                String phoneNumber;
                // The number depends on the company preference read now, not on the id captured at
                // creation. Ids 1, 3, 36 and 37 have fixed numbers, and any other id uses the same
                // number as id 1.
                switch (PrefsHelper.getInt("PREF_KEY_COMPANY_ID", 0)) {
                    case 1: {
                        phoneNumber = "111";
                        break;
                    }
                    case 3: {
                        phoneNumber = "0500000001";
                        break;
                    }
                    case 36: {
                        phoneNumber = "222";
                        break;
                    }
                    case 37: {
                        phoneNumber = "3333";
                        break;
                    }
                    default: {
                        phoneNumber = "111";
                        break;
                    }
                }
                String uri = "tel:" + phoneNumber.trim();
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(uri));
                this.startActivity(intent);
                CabApp.trackEvent(this.getString(R.string.category_phone_call), "");
                processed = true;
                break;
            }
            default: {
                // Every item other than the call action goes to the default handling.
                processed = super.onOptionsItemSelected(item);
                break;
            }
        }

        return processed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        // When the company has changed, the activity finishes and a fresh one starts. Since
        // companyId no longer matches the preference, this instance's onDestroy leaves the client
        // connected.
        if (this.companyId != PrefsHelper.getInt("PREF_KEY_COMPANY_ID", 0)) {
            this.finish();
            this.startActivity(new Intent(this, MainActivity.class));
        }
        else if (!this.initialized) {
            this.initialized = true;
            WampApiClient.getInstance().getOrderHistory("*** MainActivity");
        }
    }

    /**
     * Each setter returns the value it stored, and resetInitialized always returns false.
     */
    public static int setRating(MainActivity activity, int rating) {
        activity.rating = rating;
        return rating;
    }

    public static String getCurrentOrderId(MainActivity activity) {
        return activity.currentOrderId;
    }

    public static ArrayList setActiveOrders(MainActivity activity, ArrayList orders) {
        activity.activeOrders = orders;
        return orders;
    }

    public static boolean resetInitialized(MainActivity activity) {
        activity.initialized = false;
        return false;
    }

    public static int getRating(MainActivity activity) {
        return activity.rating;
    }
}
