/*
 * Drives the account and settings screens in Robolectric against the server that BackendTest
 * starts. openAccount builds AccountActivity and pumps the main looper until the discount, the car
 * classes and the car tags have all loaded. open taps a row and hands back the dialog it raised,
 * which the tests then drive with item clicks and positive buttons. Stored choices are checked in
 * the default SharedPreferences and again on a freshly built screen. A company change restarts
 * both AccountActivity and a paused MainActivity. The password steps also open AddressListActivity
 * to see that the stored local password guards the order-history request.
 */
package com.braranix.android.cab4crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranix.android.cab4crowd.activities.AccountActivity;
import com.braranix.android.cab4crowd.activities.AddressListActivity;
import com.braranix.android.cab4crowd.activities.MainActivity;
import com.braranix.android.cab4crowd.activities.SettingsActivity;
import com.braranix.android.cab4crowd.provider.NetworkAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsHelper;
import unnamed.UiHelper;
import unnamed.WampApiClient;

/** The account (discount, company with its theme, default class and tags, local password) and the settings. */
public class AccountSettingsTest extends BackendTest {

    /**
     * Reads the same default preferences file the app writes, so assertions see exactly what the
     * screens stored.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The seed user signed in with what the login flow stores: phone, validated token, the chosen company. */
    private static AccountActivity openAccount(Intent intent) throws Exception {
        // A null intent gives a plain launch, while the restart case passes in the intent that the
        // finishing activity started.
        final AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        waitFor("profile, classes and tags", () -> ((TextView) account.findViewById(R.id.discount)).length() > 0
                && AccountActivity.getCarClasses(account) != null && AccountActivity.getCarTags(account) != null);
        return account;
    }

    private static String text(AccountActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes whatever dialog was shown last, so the tapped row must be the one that opened it; the
     * cast assumes that dialog is a MaterialDialog.
     */
    private static MaterialDialog open(AccountActivity a, int row) {
        a.findViewById(row).performClick();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void accountShowsDiscountAndChangesCompanyClassAndTags() throws Exception {
        loginSeedUser();
        // With hints off, every dialog the test picks up through getLatestDialog comes from the
        // row that was tapped.
        PrefsHelper.putBoolean("PREF_KEY_SHOW_HINTS", false);
        // MainActivity is left paused in the background while the company changes, and is resumed
        // later to see how it reacts.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        AccountActivity account = openAccount(null);
        // Formats with the default locale, the same way the expected text is built; with a dot as
        // the decimal separator this gives "5.00%".
        assertEquals(String.format("%.2f", 5f) + "%", text(account, R.id.discount));
        assertEquals("Motor Taxi", text(account, R.id.taxiCompany));
        assertEquals(account.getResources().getColor(R.color.motor_primary), UiHelper.getThemeColor(account));

        // Item 1 is the second company in the list; the steps below expect the second theme colour
        // and company id 3 after the restart.
        open(account, R.id.taxiCompanyLayout).getListView().performItemClick(null, 1, 1);
        final AccountActivity old = account;
        // Choosing a company sends set_company and then finishes the screen to restart it, so
        // isFinishing is the sign that both steps have run.
        waitFor("set_company and the restart", old::isFinishing);
        // Robolectric only records started activities, so the restart intent is fetched from the
        // shadow and launched by hand below.
        Intent restart = shadowOf(old).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), restart.getComponent().getClassName());
        account = openAccount(restart);
        assertEquals(account.getResources().getColor(R.color.second_primary), UiHelper.getThemeColor(account));
        assertEquals("City Cab", text(account, R.id.taxiCompany));
        assertEquals(3, prefs().getInt("PREF_KEY_COMPANY_ID", -1));
        // Back on the main screen the change restarts it, and the old screen leaves the connection to the new one.
        main.resume();
        // Starts the new MainActivity from the intent the resumed one started, and only then
        // destroys the old one, so the assertion proves the old screen's teardown leaves the
        // shared client connected.
        Robolectric.buildActivity(MainActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        main.pause().stop().destroy();
        assertTrue(WampApiClient.getInstance().isConnected());

        assertEquals("Economy", text(account, R.id.carClass));
        // Item 2 is the class shown as "Business" and stored as class id 3 below.
        open(account, R.id.carClassLayout).getListView().performItemClick(null, 2, 2);
        // The tags dialog is multi-choice, so items 0 and 2 toggle on and the positive button
        // commits both; the row joins their names with ", ".
        MaterialDialog tags = open(account, R.id.carTagsLayout);
        tags.getListView().performItemClick(null, 0, 0);
        tags.getListView().performItemClick(null, 2, 2);
        tags.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Air conditioning, Pet transport", text(account, R.id.carTags));

        // A fresh screen reloads from the server, which proves the class and tags were sent there
        // and were not only drawn on screen.
        AccountActivity again = openAccount(null);
        assertEquals("Business", text(again, R.id.carClass));
        assertEquals("Air conditioning, Pet transport", text(again, R.id.carTags));
        assertEquals(3, prefs().getInt("PREF_KEY_CAR_CLASS_ID", -1));

        // A server with no company to offer leaves the stored company.
        withoutCompanies(() -> openAccount(null));
        assertEquals(3, prefs().getInt("PREF_KEY_COMPANY_ID", -1));
    }

    /**
     * A null old password means none is set yet, so the old-password field must be hidden. A toast
     * id of 0 means no toast is expected at all.
     */
    private static void submitPassword(AccountActivity a, String old, String pwd, String confirm, int toast) {
        MaterialDialog d = open(a, R.id.pwdLayout);
        assertEquals(old == null ? View.GONE : View.VISIBLE, d.getCustomView().findViewById(R.id.oldPwd).getVisibility());
        if (old != null) ((EditText) d.getCustomView().findViewById(R.id.oldPwd)).setText(old);
        ((EditText) d.getCustomView().findViewById(R.id.newPwd)).setText(pwd);
        ((EditText) d.getCustomView().findViewById(R.id.confirmPdw)).setText(confirm);
        // Clears earlier toasts so that a null result really means this submit raised none.
        ShadowToast.reset();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(toast == 0 ? null : a.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts every history answer broadcast since the shadow's list was last cleared, so a count
     * of 0 or 1 tells whether the request ran.
     */
    private static long historyAnswers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> NetworkAction.NA_GET_ORDER_HISTORY_COMPLETED.name().equals(i.getAction())).count();
    }

    /**
     * Opening the address list shows the password gate before anything else, and the gate is taken
     * as the latest dialog.
     */
    private static void enterHistory(String password) {
        Robolectric.buildActivity(AddressListActivity.class).setup();
        MaterialDialog gate = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) gate.getCustomView().findViewById(R.id.pwd)).setText(password);
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void localPasswordIsCheckedThenGuardsTheHistory() throws Exception {
        loginSeedUser();
        AccountActivity account = openAccount(null);
        // The order matters: too short, then mismatched, then a valid pair that sets "longenough1"
        // with no toast; only after that is the old-password field shown and a wrong old password
        // refused.
        submitPassword(account, null, "short", "short", R.string.pwd_small);
        submitPassword(account, null, "longenough1", "longenough2", R.string.same);
        submitPassword(account, null, "longenough1", "longenough1", 0);
        submitPassword(account, "wrongpass", "newpassword", "newpassword", R.string.wrong_pass);

        // The wrong code must show the failure message and must not trigger any history answer.
        enterHistory("wrongpass");
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(account.getString(R.string.enter_pass_fail),
                ((TextView) message.findViewById(R.id.text)).getText().toString());
        assertEquals(0, historyAnswers());
        enterHistory("longenough1");
        // The right code lets exactly one history answer through.
        waitFor("the order history", () -> historyAnswers() == 1);
    }

    @Test
    public void settingsStoreTheMapChoiceAndSwitchHints() {
        // With nothing stored yet, the first entry of the maps array is shown.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String[] maps = settings.getResources().getStringArray(R.array.maps);
        assertEquals(maps[0], ((TextView) settings.findViewById(R.id.selectedMaps)).getText().toString());
        settings.findViewById(R.id.mapsSelectorLayout).performClick();
        // Item 2 is stored as map id 2, and a rebuilt screen reads that id back to show maps[2].
        settings.mapDialog.getListView().performItemClick(null, 2, 2);
        assertEquals(2, prefs().getInt("PREF_KEY_MAP_ID", -1));
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(maps[2], ((TextView) settings.findViewById(R.id.selectedMaps)).getText().toString());

        // The box starts unchecked. Clicking it makes showHint show nothing, and tapping the title
        // row clears it again so hints show once more; ShadowDialog.reset makes a null latest
        // dialog mean that none was shown.
        CheckBox box = (CheckBox) settings.findViewById(R.id.check);
        assertFalse(box.isChecked());
        box.performClick();
        ShadowDialog.reset();
        settings.showHint("title", "hint");
        assertNull(ShadowDialog.getLatestDialog());
        settings.findViewById(R.id.hintsTitle).performClick();
        assertFalse(box.isChecked());
        settings.showHint("title", "hint");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
