/*
 * Drives the settings screens under Robolectric and checks each choice on screen and where it is
 * stored. Notification switches and the tone go to shared preferences. Preferences and visibility
 * go to the profile and profile_visibility tables, read back through the content resolver, and one
 * test also checks the server after signing in again. Static helpers open settings from the hub's
 * floating menu, open a row's screen, tap list rows and read which checkboxes are checked.
 * choosePreference chains them into one open, choose, save and reopen round trip used by two
 * tests. goOffline removes the active network so the offline branches are reached.
 */
package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;

import com.mireno.world.provider.ProfileUri;
import com.mireno.world.provider.ProfileVisibilityUri;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Notification settings, profile visibility, community and connection
 * preferences, the about and legal pages.
 */
public class SettingsTest extends AppTestBase {

    /** Replies to this test's calls must not reach the next test (the request queue is app-wide). */
    @After
    public void letCallsFinish() throws Exception {
        waitForIdle();
    }

    /** A new user signed up and in, on the hub, once the start-up sync has stored its replies. */
    static MyWorldActivity home(String firstName, String email) throws Exception {
        // Every user made here gets the same last name; only the first name and email tell them
        // apart.
        return newUserOnHub(firstName, "Settings", email);
    }

    /** Settings, opened from the hub's floating menu. */
    static SettingsActivity openSettings(MyWorldActivity hub) {
        // The floating button must be clicked first to open the menu that holds the settings item.
        hub.menuFab.performClick();
        hub.settingsItem.performClick();
        return startNext(hub, SettingsActivity.class);
    }

    /** Taps a settings row and shows the screen it starts. */
    static <T extends Activity> T openRow(SettingsActivity settings, int row, Class<T> type) {
        settings.findViewById(row).performClick();
        return startNext(settings, type);
    }

    /** Taps the list row at the position, as a user does. */
    static void tapRow(ListView list, int position) {
        // The rows are populated first so getChildAt returns a view for the click; they are
        // populated again afterwards so the checkboxes show the adapter's new state.
        shadowOf(list).populateItems();
        View row = list.getChildAt(position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(list).populateItems();
    }

    /** The checked rows' positions, read from the list's checkboxes. */
    static String checkedRows(ListView list) {
        shadowOf(list).populateItems();
        // The checked positions are joined as digits, for example "02" when rows 0 and 2 are
        // checked, so the result is only unambiguous while the list has fewer than ten rows.
        StringBuilder checked = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((CheckBox) list.getChildAt(i).findViewById(R.id.cb_methodSelector)).isChecked()) {
                checked.append(i);
            }
        }
        return checked.toString();
    }

    /** The preference screen's list, once the server's choices fill it. */
    static ListView preferenceList(Activity preference) {
        ListView list = preference.findViewById(R.id.lv_preferences);
        // The adapter is set only once the server's choices arrive, so a list read earlier would
        // be empty.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * A preference screen opened from its settings row lists the choices (among them the text) with the first
     * checked; the row tapped at the position is saved as the value of the profile's column and is the one
     * checked when the screen opens again.
     */
    static void choosePreference(SettingsActivity settings, int row, Class<? extends Activity> type, String text,
            int position, String column, String value) {
        Activity preference = openRow(settings, row, type);
        ListView list = preferenceList(preference);
        assertTrue(screenText(list).contains(text));
        // "0" means the first row is the only one checked before any tap.
        assertEquals("0", checkedRows(list));

        // Example: for the community screen, tapping position 2 ("Only me") must store "6" in
        // privacy_level_id, and the reopened screen must read "2" from checkedRows.
        tapRow(list, position);
        preference.findViewById(R.id.tv_save).performClick();
        // The screen finishes only after a successful save, so this wait also proves the save went
        // through.
        waitFor(preference::isFinishing);
        assertEquals(value, profileColumn(column));
        // The screen is reopened from settings so the checked row comes from stored data, not from
        // the tap.
        assertEquals(String.valueOf(position), checkedRows(preferenceList(openRow(settings, row, type))));
    }

    static String profileColumn(String column) {
        // A whole SELECT statement is passed as the selection; the first column of the last row is
        // returned, or null when the cursor has no rows.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ProfileUri.uri, null,
                "SELECT " + column + " FROM profile", null, null)) {
            return cursor.moveToLast() ? cursor.getString(0) : null;
        }
    }

    /** The privacy level stored for the profile attribute. */
    static String privacyLevel(String attributeId) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ProfileVisibilityUri.uri,
                null, "SELECT privacy_level_id FROM profile_visibility WHERE attribute_id = ?", new String[]{attributeId}, null)) {
            // The attribute must have a stored row; otherwise the test fails here rather than
            // returning null.
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the screens that check connectivity take their offline
        // branch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void notificationSoundAndToneAreKeptWhenComingBack() throws Exception {
        MyWorldActivity home = home("Nora", "nora.settings@example.com");
        SettingsActivity settings = openSettings(home);
        Switch notifications = settings.findViewById(R.id.tb_enable_notification);
        Switch sound = settings.findViewById(R.id.tb_in_app_sound);
        // Both switches start on for a new user, so one click turns each of them off.
        assertTrue(notifications.isChecked());
        assertTrue(sound.isChecked());

        notifications.performClick();
        sound.performClick();
        // This row starts the ringtone picker, whose result is fed back below as a chosen tone.
        settings.findViewById(R.id.rl_pushNotification).performClick();
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/42");
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        // The assertions after it show the switch states and tone are in the envoy_settings
        // preferences once back has been pressed.
        settings.onBackPressed();

        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("envoy_settings", 0);
        assertFalse(stored.getBoolean("notification_status", true));
        assertFalse(stored.getBoolean("sound_status", true));
        assertEquals(tone.toString(), stored.getString("notification_tone", null));

        SettingsActivity again = openSettings(home);
        assertFalse(((Switch) again.findViewById(R.id.tb_enable_notification)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.tb_in_app_sound)).isChecked());
        again.findViewById(R.id.rl_pushNotification).performClick();
        Intent picker2 = shadowOf(again).getNextStartedActivity();
        // The reopened picker is preselected with the stored tone through
        // EXTRA_RINGTONE_EXISTING_URI.
        assertEquals(tone, picker2.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
    }

    @Test
    public void profileAttributeMadeConnectionsOnlyIsSavedAndKept() throws Exception {
        MyWorldActivity home = home("Vera", "vera.settings@example.com");
        SettingsActivity settings = openSettings(home);
        ProfileVisibilitySettingsActivity groups =
                openRow(settings, R.id.rl_profileVisibility, ProfileVisibilitySettingsActivity.class);
        String shown = screenText(groups.listView);
        assertTrue(shown, shown.contains("Profile") && shown.contains("Contact information"));

        // Group row 0 opens the list of that group's attributes, which includes Title.
        tapRow(groups.listView, 0);
        ProfileVisibilityListActivity attributes = startNext(groups, ProfileVisibilityListActivity.class);
        assertTrue(screenText(attributes.listView).contains("Title"));
        // Tapping attribute row 1 changes its level; after the save, attribute "2" must hold
        // privacy level "2" locally.
        tapRow(attributes.listView, 1);
        attributes.findViewById(R.id.tv_save).performClick();
        waitFor(attributes::isFinishing);

        assertEquals("2", privacyLevel("2"));
        tapRow(groups.listView, 0);
        ProfileVisibilityListActivity again = startNext(groups, ProfileVisibilityListActivity.class);
        // Reopening the group rebuilds the items from stored data, so item 1 must carry the saved
        // level.
        assertEquals("2", again.visibilityItems.get(1).get("privacy_level_id"));

        // The server kept it: after signing out and in again the start-up sync brings it back.
        settings.findViewById(R.id.tv_save).performClick();
        waitFor(settings::isFinishing);
        // An empty table proves the value checked at the end comes back from the server, not from
        // local storage.
        assertEquals(0, rows("profile_visibility"));
        signIn(startNext(settings, RegisterActivity.class), "vera.settings@example.com", "secret12");
        waitFor(() -> rows("profile_visibility") > 0);
        // Waiting for idle lets every start-up reply be stored, so the row read next is the final
        // one.
        waitForIdle();
        assertEquals("2", privacyLevel("2"));
    }

    @Test
    public void communityPreferenceIsSentStoredAndShownAgain() throws Exception {
        MyWorldActivity home = home("Cora", "cora.settings@example.com");
        choosePreference(openSettings(home), R.id.rl_communityPreference, CommunityPreferenceSettingsActivity.class,
                "Only me", 2, "privacy_level_id", "6");
    }

    @Test
    public void connectionPreferenceIsSentStoredAndShownAgain() throws Exception {
        MyWorldActivity home = home("Lena", "lena.settings@example.com");
        choosePreference(openSettings(home), R.id.rl_connectionPreferences, ConnectionPreferenceSettingsActivity.class,
                "Nobody", 3, "connection_method_id", "4");
    }

    @Test
    public void aboutOpensTermsAndPrivacyAndReportsNoNetwork() throws Exception {
        MyWorldActivity home = home("Abby", "abby.settings@example.com");
        SettingsActivity settings = openSettings(home);
        AboutEnvoyActivity about = openRow(settings, R.id.rl_aboutEnvoy, AboutEnvoyActivity.class);
        // The About page must show the version string given here.
        assertTrue(screenText(about.getWindow().getDecorView()).contains("1.8.0"));

        about.findViewById(R.id.rl_termsOfUse).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://corp.company.example/our-policies/terms-use", terms.getDataString());
        about.findViewById(R.id.rl_privacyPolicy).performClick();
        assertEquals("https://corp.company.example/our-policies/privacy-policy",
                shadowOf(about).getNextStartedActivity().getDataString());

        // Online, each legal row starts a browser view; offline, the same tap starts nothing and
        // shows a toast.
        goOffline();
        about.findViewById(R.id.rl_termsOfUse).performClick();
        assertEquals(null, shadowOf(about).getNextStartedActivity());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpPageLinksToTermsAndPrivacy() throws Exception {
        Activity register = startLauncher();
        // The sign-up page's agreement text opens the legal screen, whose links point to a
        // different host than the About page's.
        registerPage(register, SignUpFragment.class).findViewById(R.id.tv_agreement).performClick();
        LegalActivity legal = startNext(register, LegalActivity.class);

        legal.findViewById(R.id.rl_termsOfUse).performClick();
        assertEquals("https://corp.social.example/our-policies/terms-use",
                shadowOf(legal).getNextStartedActivity().getDataString());
        legal.findViewById(R.id.rl_privacyPolicy).performClick();
        Intent privacy = shadowOf(legal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://corp.social.example/our-policies/privacy-policy", privacy.getDataString());
    }

    static int rows(String table) {
        // Any table is counted through the profile URI by putting its name into a raw SELECT; the
        // name is concatenated, not bound as an argument.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ProfileUri.uri, null,
                "SELECT * FROM " + table, null, null)) {
            return cursor.getCount();
        }
    }

    /** Settings opened from the floating menu has no navigation button, nor after a row's screen closes. */
    @Test
    public void settingsFromTheFloatingMenuKeepsItsNavigationButtonHidden() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.rl_action_settings).performClick();
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        assertEquals(View.GONE, settings.get().navigationButton.getVisibility());
        // Going through pause, stop, restart, start and resume checks that the button stays hidden
        // when the screen comes back to the front.
        settings.pause().stop().restart().start().resume();
        assertEquals(View.GONE, settings.get().navigationButton.getVisibility());
    }

    @Test
    public void unchangedOrOfflineSettingsAreNotSent() throws Exception {
        MyWorldActivity home = home("Uma", "uma.settings@example.com");
        SettingsActivity settings = openSettings(home);
        ConnectionPreferenceSettingsActivity connection =
                openRow(settings, R.id.rl_connectionPreferences, ConnectionPreferenceSettingsActivity.class);
        // The list must be filled before saving; otherwise the save might run before there is
        // anything to compare.
        preferenceList(connection);
        connection.findViewById(R.id.tv_save).performClick();
        assertEquals("No changes to save", ShadowToast.getTextOfLatestToast());
        // A save with nothing changed only shows a toast and leaves the screen open.
        assertFalse(connection.isFinishing());

        ProfileVisibilitySettingsActivity groups =
                openRow(settings, R.id.rl_profileVisibility, ProfileVisibilitySettingsActivity.class);
        tapRow(groups.listView, 1);
        ProfileVisibilityListActivity attributes = startNext(groups, ProfileVisibilityListActivity.class);
        attributes.findViewById(R.id.tv_save).performClick();
        assertEquals("No changes to save", ShadowToast.getTextOfLatestToast());

        goOffline();
        // A real change is made before saving, so the toast that follows comes from the offline
        // check, not from the no-change check.
        tapRow(attributes.listView, 0);
        attributes.findViewById(R.id.tv_save).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(attributes.isFinishing());
        // The settings screen's own save is also refused offline and stays open.
        settings.findViewById(R.id.tv_save).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        CommunityPreferenceSettingsActivity community =
                openRow(settings, R.id.rl_communityPreference, CommunityPreferenceSettingsActivity.class);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Offline, the community screen shows the toast on opening and its list stays empty,
        // because its choices come from the server.
        assertEquals(0, ((ListView) community.findViewById(R.id.lv_preferences)).getCount());
    }
}
