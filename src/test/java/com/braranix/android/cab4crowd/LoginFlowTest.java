/*
 * Drives the login screen against the test backend. Each test opens LoginActivity, waits for the
 * API client to connect, types a phone number and an SMS code, and follows the view flipper from
 * page 0 (phone) through 1 (code) to 2 (company). Codes are read back from the backend's record of
 * the last SMS sent to that phone, minus PREFIX, or are delivered to the app as an SMS broadcast
 * carrying a hand-built PDU. Further checks cover the company id saved in prefs, the forwarding of
 * notification extras to MainActivity, and the dialogs and toasts shown for bad input and server
 * errors.
 */
package com.braranix.android.cab4crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import com.braranix.android.cab4crowd.activities.LoginActivity;
import com.braranix.android.cab4crowd.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import unnamed.OrderFragment;
import unnamed.PrefsHelper;
import unnamed.WampApiClient;

/** The login screen's jobs from the app's start: sign up, password reset, code by SMS, company. */
public class LoginFlowTest extends BackendTest {
    /**
     * Text in front of the code in every SMS the backend sends; smsCode cuts this many characters
     * off, and the incoming-SMS test puts it back in front of the code.
     */
    static final String PREFIX = "Cab4crowd. Code: ";

    @Test
    public void newPhoneSignsUpWithSmsCodeAndGetsCompanies() throws Exception {
        LoginActivity login = openLogin();
        submitPhone(login, "+380671110001");
        // A valid number switches to the code page at once, so this is asserted directly rather
        // than waited for.
        assertEquals(1, flipper(login).getDisplayedChild());
        submitCode(login, smsCode("380671110001"));
        // The company page needs a server round trip, so it is polled for.
        waitFor("company page", () -> flipper(login).getDisplayedChild() == 2);
        // The three company names fill the radio buttons in this order.
        assertEquals("Motor Taxi", radio(login, R.id.radioButton1).getText().toString());
        assertEquals("City Cab", radio(login, R.id.radioButton2).getText().toString());
        assertEquals("Express Taxi", radio(login, R.id.radioButton3).getText().toString());
    }

    @Test
    public void registeredPhoneResetsPasswordBySmsAndLogsIn() throws Exception {
        // The phone already has an account with a different password, yet the same phone-and-code
        // path still ends on the company page.
        server.addUser("380631112233", "an old password", true);
        LoginActivity login = openLogin();
        submitPhone(login, "+380631112233");
        submitCode(login, smsCode("380631112233"));
        waitFor("company page", () -> flipper(login).getDisplayedChild() == 2);
        assertEquals("City Cab", radio(login, R.id.radioButton2).getText().toString());
    }

    @Test
    public void incomingSmsFillsTheCodeAndGoesOn() throws Exception {
        LoginActivity login = openLogin();
        submitPhone(login, "+380671110002");
        String code = smsCode("380671110002");
        // One PDU holding PREFIX plus the code, in the 3GPP format. Continue is never tapped, so
        // reaching page 2 with the code in loginSMS shows that the app read the code out of the
        // message.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", (Serializable) new byte[][]{pdu(PREFIX + code)}).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        waitFor("company page", () -> flipper(login).getDisplayedChild() == 2);
        assertEquals(code, ((EditText) login.findViewById(R.id.loginSMS)).getText().toString());
    }

    @Test
    public void chosenCompanyOpensMainOnTheOrderScreen() throws Exception {
        LoginActivity login = openLogin();
        submitPhone(login, "+380671110003");
        submitCode(login, smsCode("380671110003"));
        waitFor("company page", () -> flipper(login).getDisplayedChild() == 2);
        // The second company (City Cab) is chosen; ready finishes login, starts MainActivity and
        // stores 3 as the company id.
        radio(login, R.id.radioButton2).performClick();
        login.findViewById(R.id.ready).performClick();
        waitFor("main screen", login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, PrefsHelper.getInt("PREF_KEY_COMPANY_ID", -1));

        // Signed in, a tap on an order notification passes through login straight to that order.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("com.braranix.android.cab4crowd.activities.MainActivity.EXTRA_SHOW_ACTIVE_ORDERS", true)
                .putExtra("EXTRAS_CAR_DESCRIPTIONS", "white Lanos").putExtra("EXTRAS_ORDER_ID", 1234);
        // Only create() runs, so the forward carrying the order id and car description already
        // happens in onCreate.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, tap).create().get();
        Intent forwarded = shadowOf(again).getNextStartedActivity();
        assertEquals(1234, forwarded.getIntExtra("EXTRAS_ORDER_ID", -1));
        assertEquals("white Lanos", forwarded.getStringExtra("EXTRAS_CAR_DESCRIPTIONS"));

        // MainActivity built from the intent that login started shows the order form in its
        // container.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof OrderFragment);
    }

    @Test
    public void wrongInputAndServerErrorsAreShown() throws Exception {
        LoginActivity login = openLogin();
        // Text that is not a phone number brings a dialog, and the flipper stays on the phone
        // page.
        submitPhone(login, "no phone");
        assertEquals(login.getString(R.string.enter_valid_phone_number), latestDialogText());
        assertEquals(0, flipper(login).getDisplayedChild());

        // Continue with no code gives a toast; ready with no chosen company gives a dialog.
        login.findViewById(R.id.loginContinue).performClick();
        assertEquals(login.getString(R.string.cant_be_empty), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.ready).performClick();
        assertEquals(login.getString(R.string.select_company), latestDialogText());

        submitPhone(login, "+380671110004");
        // While a code is pending, get-code is disabled. A rejected code (the right one with a 9
        // appended) brings the server's invalid-token error and enables the button again.
        assertFalse(login.findViewById(R.id.loginGetCode).isEnabled());
        submitCode(login, smsCode("380671110004") + "9");
        waitFor("error dialog", () -> latestDialogText().endsWith("invalid-token"));
        assertTrue(login.findViewById(R.id.loginGetCode).isEnabled());

        // A server with no company to offer: the company page opens with no company to choose.
        withoutCompanies(() -> {
            // Inside withoutCompanies the backend offers no company; the null is only the block's
            // return value.
            submitCode(login, smsCode("380671110004"));
            waitFor("company page", () -> flipper(login).getDisplayedChild() == 2);
            return null;
        });
        // With no company to show, the first radio button is hidden.
        assertEquals(View.INVISIBLE, radio(login, R.id.radioButton1).getVisibility());
    }

    private LoginActivity openLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Returns only once the shared WampApiClient is connected, so the first submitPhone
        // already goes over a live connection.
        waitFor("connection", () -> WampApiClient.getInstance().isConnected());
        return login;
    }

    private static void submitPhone(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.loginPhoneNumber)).setText(phone);
        // The click starts asynchronous work; callers then wait on the flipper or on dialogs.
        login.findViewById(R.id.loginGetCode).performClick();
    }

    private static void submitCode(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.loginSMS)).setText(code);
        login.findViewById(R.id.loginContinue).performClick();
    }

    /** The code in the last SMS the server's gateway sent to this phone. */
    private static String smsCode(String phone) throws Exception {
        waitFor("SMS to " + phone, () -> server.lastSms(phone) != null);
        // Polls until the backend has an SMS for this phone, then strips PREFIX. This reads the
        // latest message, so after a rejected code the same lookup is used again.
        return server.lastSms(phone).substring(PREFIX.length());
    }

    private static ViewFlipper flipper(LoginActivity login) {
        return (ViewFlipper) login.findViewById(R.id.loginFlipper);
    }

    private static RadioButton radio(LoginActivity login, int id) {
        return (RadioButton) login.findViewById(id);
    }

    private static String latestDialogText() {
        CharSequence text = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        // A dialog without a message yields "", so endsWith in a wait condition and assertEquals
        // work on text instead of failing on null.
        return text == null ? "" : text.toString();
    }

    /** A GSM SMS-DELIVER PDU (no SMSC, sender 1234, 7-bit default alphabet) as the radio hands it to the phone. */
    private static byte[] pdu(String text) {
        // Seven bits per character need ceil(7n/8) bytes: 21 characters take 147 bits, and (147 +
        // 7) / 8 = 19 bytes.
        byte[] ud = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7, c = text.charAt(i);
            // Character i starts at bit 7i. Its low bits go into byte 7i/8, shifted left by 7i mod
            // 8; the narrowing of the compound assignment drops what does not fit.
            ud[bit / 8] |= c << (bit % 8);
            // An offset of 0 or 1 keeps all 7 bits in one byte. From 2 up, the top bits spill into
            // the next byte, shifted right by 8 minus the offset. For i = 2 the offset is 14 mod 8
            // = 6: bits 0-1 land at positions 6-7 of byte 1, and bits 2-6 at positions 0-4 of byte
            // 2.
            if (bit % 8 > 1) {
                ud[bit / 8 + 1] |= c >> (8 - bit % 8);
            }
        }
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // A fixed 16-byte header comes first. Only its last byte varies: it is the character
        // count, not the packed byte count.
        pdu.write(new byte[]{0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 0, 0x52, 0x10, 0x10, 0x21, 0x43, 0, 0x21, (byte) text.length()}, 0, 16);
        pdu.write(ud, 0, ud.length);
        return pdu.toByteArray();
    }
}
