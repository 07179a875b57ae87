/*
 * Drives the account screens end to end under Robolectric. Each test makes a new signed-in user on
 * the hub, opens settings and acts on one screen. It then checks shared preferences, the
 * provider's tables and the next started activity. Server replies arrive later, so steps that
 * depend on one wait with waitFor or tapAwaits. The static helpers openSettings and logOut give
 * other tests the same path from the hub to settings and from settings to the register screen.
 */
package com.mireno.world;

import static com.mireno.world.AccountTest.prefs;
import static com.mireno.world.AccountTest.rows;
import static com.mireno.world.AccountTest.tapAwaits;
import static com.mireno.world.AccountTest.tapShows;
import static com.mireno.world.AccountTest.toast;
import static com.mireno.world.SettingsTest.openRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.mireno.world.provider.ProfileUri;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Sign out (and the forced sign-out), change password, change username, and the server's errors on screen. */
public class AccountSettingsTest extends AppTestBase {

    /** Replies to this test's calls must not reach the next test (the request queue is app-wide). */
    @After
    public void letCallsFinish() throws Exception {
        // As an @After method this runs after every test, failed ones included, so a late reply
        // cannot touch the next test's state.
        waitForIdle();
    }

    /** The hub's floating menu item that opens the settings. */
    static SettingsActivity openSettings(MyWorldActivity hub) {
        // Under Robolectric a click only records the intent to start an activity; the screen
        // exists once startNext builds it from the hub.
        hub.findViewById(R.id.action_settings).performClick();
        return startNext(hub, SettingsActivity.class);
    }

    /** Presses the toolbar's "Logout" and returns the register screen that the app lands on. */
    static RegisterActivity logOut(SettingsActivity settings) {
        settings.findViewById(R.id.tv_save).performClick();
        // Waits until the settings screen is finishing, so the register intent has been started
        // before it is inspected.
        waitFor(settings::isFinishing);
        // peekNextStartedActivity leaves the intent queued, so startNext below can still take it.
        Intent next = shadowOf(settings).peekNextStartedActivity();
        // CLEAR_TASK must be set so that Back from the register screen cannot return to the
        // signed-in screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return startNext(settings, RegisterActivity.class);
    }

    @Test
    public void signOutClearsTheUsersDataAndShowsTheRegisterScreen() throws Exception {
        MyWorldActivity hub = newUserOnHub("Eve", "Out", "eve.out@example.com");
        // These tables are filled for a signed-in user. Each is checked non-empty first, so a zero
        // count after sign-out shows that sign-out cleared it, rather than it never having been
        // filled.
        String[] tables = {"country", "gender", "marital_status", "all_languages", "post_type", "profile",
                "profile_visibility", "network", "time_zone"};
        for (String table : tables) {
            assertTrue(table, rows(ProfileUri.uri, table) > 0);
        }
        SettingsActivity settings = openSettings(hub);
        String text = screenText(settings.getWindow().getDecorView());
        assertTrue(text, text.contains("Log out"));

        RegisterActivity register = logOut(settings);

        assertFalse(register.isFinishing());
        // After sign-out the session id reads as an empty string, not null, and the saved sign-in
        // address is removed outright rather than blanked.
        assertEquals("", EnvoyUtils.getSessionId(register));
        assertFalse(prefs("envoy_shared_pref").getBoolean("login_success", false));
        assertFalse(prefs("envoy_shared_pref").contains("email_address"));
        for (String table : tables) {
            assertEquals(table, 0, rows(ProfileUri.uri, table));
        }
        // myworldpost is checked only after sign-out, so this assert shows that it ends empty, not
        // that it held rows before.
        assertEquals(0, rows(ProfileUri.uri, "myworldpost"));
    }

    @Test
    public void anExpiredSessionSignsTheUserOut() throws Exception {
        MyWorldActivity hub = newUserOnHub("Finn", "Expired", "finn.expired@example.com");
        SettingsActivity settings = openSettings(hub);
        // The server no longer knows the stored session (it expired there).
        prefs("envoy_shared_pref").edit().putString("/?session_id=", "0123456789abcdef").commit();

        // The next call gets 401 with code 615, which marks the session as expired ...
        ChangeUsernameSettingsActivity username = openRow(settings, R.id.rl_userNameChange, ChangeUsernameSettingsActivity.class);
        waitFor(() -> prefs("session_expired_pref").getBoolean("session_expired", false));

        // ... and the next screen that opens clears the user's data and goes to the register screen.
        username.onBackPressed();
        // create() alone is enough, because the password screen already finishes during onCreate
        // while the expired flag is set.
        settings.findViewById(R.id.rl_passwordChange).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        ChangePasswordSettingsActivity password =
                Robolectric.buildActivity(ChangePasswordSettingsActivity.class, open).create().get();
        assertTrue(password.isFinishing());
        Intent next = shadowOf(password).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // Once the expiry is handled, the flag is cleared along with the user id and the profile
        // rows.
        assertFalse(prefs("session_expired_pref").getBoolean("session_expired", false));
        assertEquals("", EnvoyUtils.getUserId(password));
        assertEquals(0, rows(ProfileUri.uri, "profile"));
    }

    @Test
    public void aStaleSessionAtStartUpEndsOnTheRegisterScreen() throws Exception {
        newUserOnHub("Gus", "Stale", "gus.stale@example.com");
        prefs("envoy_shared_pref").edit().putString("/?session_id=", "0123456789abcdef").commit();

        // The app starts again: the register screen forwards the signed-in user to the splash screen,
        // whose sync calls are refused with 615; the hub it routes to then signs the user out.
        Activity launcher = startLauncher();
        SplashScreenActivity splash = startNext(launcher, SplashScreenActivity.class);
        // The splash screen's sync calls use the stale session, so the expired flag turns on
        // before the splash screen routes to the hub.
        waitFor(() -> prefs("session_expired_pref").getBoolean("session_expired", false));
        Intent hubIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyWorldActivity.class.getName(), hubIntent.getComponent().getClassName());
        // Only create() runs, which is enough for the hub to see the flag, finish, and start the
        // register screen instead.
        ActivityController<MyWorldActivity> hub = Robolectric.buildActivity(MyWorldActivity.class, hubIntent).create();
        assertTrue(hub.get().isFinishing());
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(hub.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs("envoy_shared_pref").getBoolean("already_signed_in", false));
    }

    @Test
    public void changedPasswordIsTheOneThatSignsIn() throws Exception {
        MyWorldActivity hub = newUserOnHub("Hal", "Password", "hal.password@example.com");
        SettingsActivity settings = openSettings(hub);
        ChangePasswordSettingsActivity change = openRow(settings, R.id.rl_passwordChange, ChangePasswordSettingsActivity.class);
        View root = change.getWindow().getDecorView();

        // secret12 is the password the new user signs in with, as the username test below also
        // shows; the new password is typed twice so it passes the match check.
        type(root, R.id.et_oldPassword, "secret12");
        type(root, R.id.et_enterNewPassword, "better34");
        type(root, R.id.et_reEnterNewPassword, "better34");
        change.findViewById(R.id.tv_save).performClick();
        // The screen finishes only on success, and the toast confirms that the server accepted the
        // change.
        waitFor(change::isFinishing);
        assertEquals("Your password has been changed", toast());

        // The settings screen is still open beneath the finished change screen, so logOut can use
        // it.
        RegisterActivity register = logOut(settings);
        // Page 1 of the register pager is the sign-in page, whose view registerPage returns for
        // typing.
        register.pager.setCurrentItem(1);
        View page = registerPage(register, SignInFragment.class);
        type(page, R.id.et_email, "hal.password@example.com");
        type(page, R.id.et_password, "secret12");
        tapAwaits(page.findViewById(R.id.btn_signIn), "Invalid user name or password.");

        // The new password signs in and ends on the splash screen, with a non-empty session id and
        // the address saved.
        SplashScreenActivity splash = signIn(register, "hal.password@example.com", "better34");
        assertEquals("hal.password@example.com", prefs("envoy_shared_pref").getString("email_address", null));
        assertFalse(EnvoyUtils.getSessionId(splash).isEmpty());
    }

    @Test
    public void changePasswordChecksTheFormAndTheOldPassword() throws Exception {
        MyWorldActivity hub = newUserOnHub("Ida", "Checks", "ida.checks@example.com");
        ChangePasswordSettingsActivity change =
                openRow(openSettings(hub), R.id.rl_passwordChange, ChangePasswordSettingsActivity.class);
        View root = change.getWindow().getDecorView();

        tapShows(change.findViewById(R.id.tv_save), "Please enter your password");

        type(root, R.id.et_oldPassword, "secret12");
        type(root, R.id.et_enterNewPassword, "better34");
        type(root, R.id.et_reEnterNewPassword, "better35");
        tapShows(change.findViewById(R.id.tv_save), "The passwords do not match");

        // The server's reply to a wrong current password is shown; the screen stays open.
        type(root, R.id.et_oldPassword, "guessed9");
        // The repeat entry is corrected, so the wrong current password is the only thing left for
        // the server to report.
        type(root, R.id.et_reEnterNewPassword, "better34");
        tapAwaits(change.findViewById(R.id.tv_save), "The current password is wrong.");
        assertFalse(change.isFinishing());
    }

    @Test
    public void changedUsernameBecomesTheSignInAddress() throws Exception {
        MyWorldActivity hub = newUserOnHub("Jo", "Rename", "jo.rename@example.com");
        SettingsActivity settings = openSettings(hub);
        // The screen is built by hand with setup() instead of openRow so that the controller is
        // kept for the pause and resume below.
        settings.findViewById(R.id.rl_userNameChange).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        ActivityController<ChangeUsernameSettingsActivity> controller =
                Robolectric.buildActivity(ChangeUsernameSettingsActivity.class, open).setup();
        ChangeUsernameSettingsActivity change = controller.get();
        View root = change.getWindow().getDecorView();
        assertTrue(screenText(root).contains("jo.rename@example.com"));

        type(root, R.id.et_newUserName, "Jo.Renamed@Example.com");
        change.findViewById(R.id.tv_save).performClick();
        // The requested address is shown as pending ...
        waitFor(() -> "jo.renamed@example.com".equals(
                ((android.widget.TextView) change.findViewById(R.id.tv_newUserName)).getText().toString()));
        // The pending address is kept in envoy_settings under changedusername while it is shown as
        // pending.
        assertEquals("jo.renamed@example.com", prefs("envoy_settings").getString("changedusername", null));

        // ... until the screen, back in front, reads it back from the server as the current one.
        controller.pause().resume();
        waitFor(() -> "jo.renamed@example.com".equals(EnvoyUtils.getEmailAddress(change)));
        // Once the new address is current, the pending row is hidden and the profile table holds
        // the address as user_name.
        assertEquals(View.GONE, change.findViewById(R.id.rl_newUserName).getVisibility());
        // A whole SELECT is passed as the selection argument; try-with-resources closes the cursor
        // even if an assert fails.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(ProfileUri.uri, null, "SELECT user_name FROM profile", null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("jo.renamed@example.com", cursor.getString(0));
        }

        RegisterActivity register = logOut(settings);
        // The new address, with the unchanged password secret12, signs in.
        signIn(register, "jo.renamed@example.com", "secret12");
        assertTrue(prefs("envoy_shared_pref").getBoolean("login_success", false));
    }

    @Test
    public void changeUsernameChecksTheAddressAndShowsTheServersError() throws Exception {
        MyWorldActivity hub = newUserOnHub("Lou", "Taker", "lou.taker@example.com");
        ChangeUsernameSettingsActivity change =
                openRow(openSettings(hub), R.id.rl_userNameChange, ChangeUsernameSettingsActivity.class);
        View root = change.getWindow().getDecorView();

        // Empty input and a malformed address are both caught by the screen's own checks, in that
        // order.
        tapShows(change.findViewById(R.id.tv_save), "Please enter your email address");
        type(root, R.id.et_newUserName, "not an address");
        tapShows(change.findViewById(R.id.tv_save), "Please enter a valid email address");

        // A 400 reply's errors[0].message reaches the screen through the shared error handler.
        type(root, R.id.et_newUserName, "pending@example.com");
        tapAwaits(change.findViewById(R.id.tv_save), "An account with this e-mail address already exists.");
        // A refused change leaves the current address as it was, and a 400 reply does not mark the
        // session expired, unlike the 401 with code 615 above.
        assertEquals("lou.taker@example.com", EnvoyUtils.getEmailAddress(change));
        assertFalse(prefs("session_expired_pref").getBoolean("session_expired", false));
    }
}
