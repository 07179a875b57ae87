/*
 * Drives the account screens end to end under Robolectric. Each test opens the register screen
 * from the launcher intent or signs a user up through the AppTestBase helpers, types into the
 * sign-up or sign-in page and taps. It then checks toasts, the pager's page, started intents,
 * shared preferences and provider rows. Checks that happen on the device are read at once after
 * the tap. Anything that needs a server reply is polled with waitFor, which runs the main looper
 * until the expected state shows up or 30 seconds pass.
 */
package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.mireno.world.provider.*;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Sign up, verify the e-mail, sign in, reset a password, the start-up sync. */
public class AccountTest extends AppTestBase {

    /** Replies to this test's calls must not reach the next test (the request queue is app-wide). */
    @After
    public void letCallsFinish() throws Exception {
        // JUnit runs a subclass's @After before the base class's forgetApplication. So this drains
        // the main looper while the request queue is still live, before the base cancels and stops
        // it. It fails with the pending URLs if the app is still busy after 30 seconds.
        waitForIdle();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. Tests read the app's own files by their stored names, such
     * as "envoy_shared_pref", "request" and "last_updated_date=".
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** Rows of a provider table (the provider runs the SQL given as the selection). */
    static int rows(Uri uri, String table) {
        // The uri and the table must name the same data, because the selection is a whole
        // statement. try-with-resources closes the cursor even when getCount throws.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, "SELECT * FROM " + table, null, null)) {
            // Returns the number of rows right now. Callers poll it inside waitFor because the
            // sync may still be adding rows.
            return cursor.getCount();
        }
    }

    static String toast() {
        // Only the latest toast is visible here. An earlier message that is no longer the latest
        // is not seen.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the control and checks the message that it shows at once. */
    static void tapShows(View control, String message) {
        // performClick runs the listener at once on the main thread. So a local field check has
        // already shown its toast when the next line reads it.
        control.performClick();
        assertEquals(message, toast());
    }

    /** Taps the control and waits until the server's reply has shown the message. */
    static void tapAwaits(View control, String message) {
        control.performClick();
        // This compares only the latest toast. If the same message was already showing before the
        // tap, the wait ends at once.
        waitFor(() -> message.equals(toast()));
    }

    @Test
    public void signUpStoresTheAddressAndTurnsToTheSignInPage() throws Exception {
        // signUp ticks cb_agree, taps btn_join and returns only once the pager has moved to page
        // 1.
        Activity register = signUp("Ada", "Lovelace", "ada.signup@example.com", "secret12");

        // Page 1 is the sign-in page, as registerPage's indexing gives.
        assertEquals(1, ((RegisterActivity) register).pager.getCurrentItem());
        assertEquals("ada.signup@example.com", prefs("envoy_shared_pref").getString("email_address", null));
        // The sign-in page now tells where the verification link went and offers to resend it.
        String page = screenText(registerPage(register, SignInFragment.class));
        assertTrue(page, page.contains("A verification link has been sent to ada.signup@example.com"));
        assertTrue(page, page.contains("Resend verification link"));
    }

    @Test
    public void signUpChecksItsFieldsTheTermsAndTheServer() throws Exception {
        Activity register = startLauncher();
        View page = registerPage(register, SignUpFragment.class);
        // With every field empty, the first-name check is the one that fires. This shows it runs
        // before the other field checks.
        tapShows(page.findViewById(R.id.btn_join), "Please enter your first name");

        type(page, R.id.et_firstName, "Ada");
        type(page, R.id.et_lastName, "Lovelace");
        type(page, R.id.et_email, "ada.terms@example.com");
        type(page, R.id.et_password, "secret12");
        // All four fields are filled but cb_agree is left unticked. So the terms check is reached
        // only after the field checks pass.
        tapShows(page.findViewById(R.id.btn_join), "Please accept the Terms of use and Privacy Policy");

        // An address that already has an account: the server's message is shown, the page stays.
        type(page, R.id.et_email, "pending@example.com");
        ((android.widget.CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        tapAwaits(page.findViewById(R.id.btn_join), "An account with this e-mail address already exists.");
        // The pager stays on page 0 (sign-up) when the server refuses the address.
        assertEquals(0, ((RegisterActivity) register).pager.getCurrentItem());
    }

    @Test
    public void resendingTheVerificationLinkFromTheSignInPage() throws Exception {
        Activity register = signUp("Bea", "Verify", "bea.verify@example.com", "secret12");
        View page = registerPage(register, SignInFragment.class);
        tapAwaits(page.findViewById(R.id.tv_forgotPassword), "The verification link has been sent to your email address");
    }

    @Test
    public void anUnverifiedAccountIsSentToTheResendScreen() throws Exception {
        Activity register = startLauncher();
        // The permission is granted up front so sign-in does not stop at a permission request; the
        // permission test further down covers that case.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        View page = registerPage(register, SignInFragment.class);
        type(page, R.id.et_email, "pending@example.com");
        type(page, R.id.et_password, "secret12");
        page.findViewById(R.id.btn_signIn).performClick();
        // This waits for the started intent rather than isFinishing, because the register screen
        // stays open for an unverified account (checked below).
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

        Intent next = shadowOf(register).peekNextStartedActivity();
        assertEquals("pending@example.com", next.getStringExtra("email_address"));
        assertFalse(register.isFinishing());
        // startNext waits for idle and then takes the started intent off the queue with
        // getNextStartedActivity.
        ResendVerificationLinkActivity resend = startNext(register, ResendVerificationLinkActivity.class);
        String text = screenText(resend.getWindow().getDecorView());
        assertTrue(text, text.contains("A verification link has been sent to pending@example.com"));

        tapAwaits(resend.findViewById(R.id.tv_verificationText), "The verification link has been sent to your email address");
        // The progress bar is hidden again once the resend reply has been handled.
        assertEquals(View.GONE, resend.findViewById(R.id.pb_progressVerification).getVisibility());
    }

    @Test
    public void signInStoresTheSessionAndTheProfileRow() throws Exception {
        Activity register = signUp("Cy", "Signin", "cy.signin@example.com", "secret12");
        // signIn grants READ_PHONE_STATE, taps btn_signIn, waits until the register screen
        // finishes and builds the SplashScreenActivity it started.
        SplashScreenActivity splash = signIn(register, "cy.signin@example.com", "secret12");

        assertTrue(splash.getIntent().getBooleanExtra("signed_in", false));
        SharedPreferences shared = prefs("envoy_shared_pref");
        assertTrue(shared.getBoolean("already_signed_in", false));
        assertTrue(shared.getBoolean("login_success", false));
        // The key "/?session_id=" is used as the app stores it. The default "" makes a missing key
        // fail the isEmpty check.
        assertFalse(shared.getString("/?session_id=", "").isEmpty());
        assertFalse(shared.getString("user_id", "").isEmpty());
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                ProfileUri.uri, null, "SELECT first_name, user_name FROM profile", null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Cy", cursor.getString(0));
            // The user_name column holds the e-mail address used to sign in.
            assertEquals("cy.signin@example.com", cursor.getString(1));
        }
    }

    @Test
    public void signInAsksForThePhoneStateAndGoesOnWhenItIsDenied() throws Exception {
        // A phone: the device id comes from telephony, which asks for the phone-state permission.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Activity register = signUp("Eli", "Denies", "eli.denies@example.com", "secret12");
        View page = registerPage(register, SignInFragment.class);
        type(page, R.id.et_email, "eli.denies@example.com");
        type(page, R.id.et_password, "secret12");
        page.findViewById(R.id.btn_signIn).performClick();
        // Polling stops as soon as the sign-in flow asks for a permission, before any answer is
        // given.
        waitFor(() -> shadowOf(register).getLastRequestedPermission() != null);

        ShadowActivity.PermissionsRequest ask = shadowOf(register).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_PHONE_STATE, ask.requestedPermissions[0]);
        // The test hands the result straight to the activity callback, as the system dialog would
        // after the user refuses.
        register.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});

        // A refusal still completes the sign-in and opens the splash screen, just without a stored
        // device id.
        assertTrue(register.isFinishing());
        Intent next = shadowOf(register).peekNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("signed_in", false));
        assertFalse(EnvoyUtils.getSessionId(register).isEmpty());
        assertFalse(prefs("envoy_shared_pref").contains("device_id"));
    }

    @Test
    public void signInChecksEmptyFieldsAndAWrongPassword() throws Exception {
        Activity register = signUp("Dee", "Wrong", "dee.wrong@example.com", "secret12");
        View page = registerPage(register, SignInFragment.class);

        // The empty-field checks run in order: e-mail first, then password, and neither needs the
        // server.
        tapShows(page.findViewById(R.id.btn_signIn), "Please enter your email address");

        type(page, R.id.et_email, "dee.wrong@example.com");
        tapShows(page.findViewById(R.id.btn_signIn), "Please enter your password");

        type(page, R.id.et_password, "not-my-password");
        tapAwaits(page.findViewById(R.id.btn_signIn), "Invalid user name or password.");
        assertFalse(register.isFinishing());
        // The default false means a missing flag also counts as "not signed in".
        assertFalse(prefs("envoy_shared_pref").getBoolean("login_success", false));
    }

    @Test
    public void forgotPasswordSendsAResetLink() throws Exception {
        Activity register = startLauncher();
        // The user swipes to the sign-in page, whose link offers the password reset.
        ((RegisterActivity) register).pager.setCurrentItem(1);
        View page = registerPage(register, SignInFragment.class);
        assertTrue(screenText(page), screenText(page).contains("Forgot password?"));
        page.findViewById(R.id.tv_forgotPassword).performClick();
        ForgotPasswordActivity forgot = startNext(register, ForgotPasswordActivity.class);
        View root = forgot.getWindow().getDecorView();

        tapShows(forgot.findViewById(R.id.btn_resetPassword), "Please enter your email address");

        type(root, R.id.et_email, "nobody@example.com");
        tapAwaits(forgot.findViewById(R.id.btn_resetPassword), "No account with this e-mail address.");

        type(root, R.id.et_email, "Pending@Example.com ");
        forgot.findViewById(R.id.btn_resetPassword).performClick();
        // Success is shown as text on the screen rather than as a toast, so the wait reads the
        // view tree.
        waitFor(() -> screenText(root).contains(
                "A link to reset your password has been sent to pending@example.com"));
    }

    @Test
    public void newUserSignsUpSignsInAndReachesTheHubWithTheSyncedData() throws Exception {
        // newUserOnHub signs up and in with "secret12", waits for the splash screen to start its
        // next activity, builds that as MyWorldActivity and waits for idle.
        MyWorldActivity hub = newUserOnHub("Ada", "Lovelace", "ada@example.com");

        SharedPreferences shared = prefs("envoy_shared_pref");
        assertEquals("ada@example.com", shared.getString("email_address", null));
        assertNotNull(shared.getString("/?session_id=", null));
        // The start-up sync filled the lookup tables from the server's seed.
        waitFor(() -> rows(CountryUri.uri, "country") == 10
                && rows(GenderUri.uri, "gender") == 3
                && rows(PostTypeUri.uri, "post_type") == 5
                && rows(MaritalStatusUri.uri, "marital_status") == 4
                && rows(NetworkUri.uri, "network") == 1
                && rows(AllLanguagesUri.uri, "all_languages") > 0
                && rows(LanguageProficiencyUri.uri, "language_proficiency") == 4);
        // ... and the dates of the last sync, for the next start's "since" queries.
        SharedPreferences lud = prefs("last_updated_date=");
        // The key names differ in case ("post_type", "Country") and are used exactly as stored.
        assertNotNull(lud.getString("post_type", null));
        assertNotNull(lud.getString("Country", null));
        // The contact sync ran (a new user has no contacts yet), and so did the badge counters.
        assertTrue(prefs("envoy_contact_pref").getBoolean("contact_saved", false));
        assertTrue(prefs("request").contains("activities_count"));
        // The profile sync stored the user's own profile.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ProfileUri.uri,
                null, "SELECT first_name, last_name FROM profile WHERE contact_detail_id IS NOT NULL", null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Ada Lovelace", cursor.getString(0) + " " + cursor.getString(1));
        }
        // The daily mobile config gave the media host.
        waitFor(() -> shared.contains("image_uel_last_updated"));
        assertTrue(shared.getString("multimedia_url", "").startsWith("https://"));
        assertEquals(MyWorldActivity.class, hub.getClass());
        // Writes target/screens/hub.png from the window's drawn views.
        screenshot(hub, "hub");
    }

    /** Turned (so recreated) before the user joins, the register screen still takes the sign-up's reply. */
    @Test
    public void signUpAfterTheRegisterScreenIsRecreated() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // recreate() destroys the first instance and builds a new one from its saved state. get()
        // returns the new instance, so every later lookup uses the restored fragments.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, launch).setup().recreate().get();
        View page = registerPage(register, SignUpFragment.class);
        type(page, R.id.et_firstName, "Rae");
        type(page, R.id.et_lastName, "Turned");
        type(page, R.id.et_email, "rae.turned@example.com");
        type(page, R.id.et_password, "secret12");
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        page.findViewById(R.id.btn_join).performClick();
        // The pager checked here belongs to the recreated instance. Its move to page 1 shows the
        // sign-up reply reached the screen that is now showing.
        waitFor(() -> register.pager.getCurrentItem() == 1);
        assertEquals("rae.turned@example.com", prefs("envoy_shared_pref").getString("email_address", null));
    }
}
