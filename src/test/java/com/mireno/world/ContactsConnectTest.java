package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.mireno.world.provider.ConnectionUri;
import com.mireno.world.provider.ContactNetworkUri;
import com.mireno.world.provider.ContactUri;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A contact who has an account is asked to connect from the
 * Vault, accepts on her side and files the asker in a network she makes in the dialog that follows,
 * her public profile opens from the asker's Vault, a private note is kept on her, and the connection
 * is ended from the profile's overflow.
 */
public class ContactsConnectTest extends AppTestBase {

    /** Signs the hub's user out from the settings' Logout and the given (signed-up) user in. */
    static MyWorldActivity switchUser(MyWorldActivity hub, String email) {
        hub.findViewById(R.id.action_settings).performClick();
        SettingsActivity settings = startNext(hub, SettingsActivity.class);
        settings.findViewById(R.id.tv_save).performClick();
        waitFor(settings::isFinishing);
        RegisterActivity register = startNext(settings, RegisterActivity.class);
        SplashScreenActivity splash = signIn(register, email, "secret12");
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return startNext(splash, MyWorldActivity.class);
    }

    static int connections(android.content.Context context, String userId) {
        Cursor c = context.getContentResolver().query(ConnectionUri.uri, null,
                "SELECT * FROM connection WHERE user_id = ?", new String[]{userId}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    static boolean inNetwork(android.content.Context context, String userId, String network) {
        Cursor c = context.getContentResolver().query(ContactNetworkUri.uri, null,
                "SELECT contact_network._id FROM contact_network JOIN network ON network.network_id = contact_network.network_id"
                        + " WHERE contact_network.user_id = ? AND network.name = ?", new String[]{userId, network}, null);
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }

    /** The requests tab of the notifications, opened from the hub's toolbar. */
    static ConnectionRequestFragment requestsTab(MyWorldActivity hub) {
        hub.notificationIcon.performClick();
        NotificationActivity notifications = startNext(hub, NotificationActivity.class);
        ((ViewPager) notifications.findViewById(R.id.vp_pager)).setCurrentItem(1);
        ConnectionRequestFragment[] tab = new ConnectionRequestFragment[1];
        waitFor(() -> {
            for (Fragment f : notifications.getSupportFragmentManager().getFragments()) {
                if (f instanceof ConnectionRequestFragment) {
                    tab[0] = (ConnectionRequestFragment) f;
                }
            }
            return tab[0] != null && tab[0].getView() != null
                    && ((ListView) tab[0].getView().findViewById(R.id.lv_requests)).getCount() > 0;
        });
        return tab[0];
    }

    @Test
    public void aContactWithAnAccountIsAskedAcceptsAndIsDisconnected() throws Exception {
        signUp("Bea", "Bee", "bea.connect@example.com", "secret12");
        MyWorldActivity hub = newUserOnHub("Amy", "Asker", "amy.connect@example.com");
        String amyId = EnvoyUtils.getUserId(hub);

        // Amy keeps Bea's e-mail in a contact; the Vault offers to connect, and she asks
        VaultActivity vault = ContactsAddTest.openVault(hub);
        ContactsAddTest.vaultMenu(vault, R.string.overflow_add_new_contact);
        AddContactsActivity add = startNext(vault, AddContactsActivity.class);
        type(add.getWindow().getDecorView(), R.id.et_first_name, "Bea");
        type(add.getWindow().getDecorView(), R.id.et_last_name, "Bee");
        type(((ListView) add.findViewById(R.id.lv_emails)).getChildAt(0), R.id.et_email, "bea.connect@example.com");
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        waitFor(() -> screenText(vault.getWindow().getDecorView()).contains("Bea Bee"));
        // not asked yet, she is one of the Vault's potential connections
        vault.findViewById(R.id.tv_pop_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_potential_connections).performClick();
        waitFor(() -> screenText(vault.getWindow().getDecorView()).contains("Bea Bee"));
        ContactsAddTest.row(vault.getWindow().getDecorView(), "Bea Bee").findViewById(R.id.btn_connect_invite).performClick();
        Dialog request = ShadowDialog.getLatestDialog();
        assertTrue(screenText(request.getWindow().getDecorView()).contains(vault.getString(R.string.tv_connection_dialog_title)));
        request.findViewById(R.id.btn_send_invitation).performClick();
        waitFor(() -> !request.isShowing());
        waitFor(() -> screenText(vault.getWindow().getDecorView()).contains("Request Sent"));

        // Bea accepts on her side and files Amy in no network
        hub = switchUser(hub, "bea.connect@example.com");
        ConnectionRequestFragment requests = requestsTab(hub);
        assertTrue(screenText(requests.getView()).contains("Amy Asker"));
        requests.getView().findViewById(R.id.iv_accept).performClick();
        MyWorldActivity bea = hub;
        String beaId = EnvoyUtils.getUserId(bea);
        waitFor(() -> connections(bea, amyId) == 1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectNetworkDialog);
        // the network dialog follows: Bea makes a new network in it and puts Amy there
        SelectNetworkDialog networks = (SelectNetworkDialog) ShadowDialog.getLatestDialog();
        networks.findViewById(R.id.tv_add_new_network).performClick();
        type(networks.getWindow().getDecorView(), R.id.et_add_category, "Friends");
        networks.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> networks.categoryList.getVisibility() == View.VISIBLE && networks.categoryList.getCount() == 1);
        ((CheckBox) networks.categoryList.getAdapter().getView(0, null, networks.categoryList)
                .findViewById(R.id.cb_contact_category)).setChecked(true);
        networks.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> inNetwork(bea, amyId, "Friends"));

        // back on Amy's side, Bea is a connection: her row opens her public profile
        hub = switchUser(bea, "amy.connect@example.com");
        VaultActivity amysVault = ContactsAddTest.openVault(hub);
        waitFor(() -> screenText(amysVault.getWindow().getDecorView()).contains("Bea Bee"));
        ContactsAddTest.row(amysVault.getWindow().getDecorView(), "Bea Bee").performClick();
        PublicProfileActivity profile = startNext(amysVault, PublicProfileActivity.class);
        // (the profile writes first, middle and last name, so an empty middle name leaves two spaces)
        waitFor(() -> profile.nameText.getText().toString().equals("Bea  Bee"));
        assertTrue(screenText(profile.getWindow().getDecorView()).contains("bea.connect@example.com"));
        screenshot(profile, "contacts-public-profile");

        // A private note on the connection, from the overflow's custom information
        overflow(profile, "Custom Information");
        CustomInformationActivity custom = startNext(profile, CustomInformationActivity.class);
        custom.findViewById(R.id.tv_save).performClick();
        assertEquals(custom.getString(R.string.msg_no_changes), ShadowToast.getTextOfLatestToast());
        type(custom.getWindow().getDecorView(), R.id.et_note, "Met at the fair");
        custom.findViewById(R.id.tv_save).performClick();
        waitFor(custom::isFinishing);
        Cursor note = custom.getContentResolver().query(ContactUri.uri, null, "SELECT note FROM contact WHERE user_id = ?",
                new String[]{beaId}, null);
        assertTrue(note.moveToFirst());
        assertEquals("Met at the fair", note.getString(0));
        note.close();

        // and the connection ends from the profile's overflow menu
        overflow(profile, "Disconnect");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> connections(profile, beaId) == 0);
    }

    /** A connection the server calls accepted (connect " ") but sends without its user id is kept as a contact. */
    @Test
    public void anAcceptedConnectionWithoutAUserIdLeavesTheRestOfTheSync() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        JSONArray result = new JSONArray()
                .put(new JSONObject().put("contact_id", "9001").put("first_name", "Nina").put("connect", " "))
                .put(new JSONObject().put("contact_id", "9002").put("first_name", "Omar").put("connect", "C"));
        new ContactSyncTask2(new JSONObject().put("code", 200).put("result", result), app)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        waitForIdle();
        assertEquals(1, ContactsAddTest.contactRows(app, " WHERE first_name = 'Nina'"));
        assertEquals(1, ContactsAddTest.contactRows(app, " WHERE first_name = 'Omar'"));
    }
}
