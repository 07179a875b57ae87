package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.mireno.world.provider.NetworkUri;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A network is made from the Vault's "Manage networks", opens with its (empty) member list,
 * is edited and deleted from its overflow menu; a connection in no network is put in one from the
 * list's "Unassigned" entry.
 */
public class ContactsNetworksTest extends AppTestBase {

    /** The screen that the Vault's overflow item (by its title) opens. */
    static <T extends android.app.Activity> T fromVault(VaultActivity vault, int title, Class<T> screen) {
        ContactsAddTest.vaultMenu(vault, title);
        return startNext(vault, screen);
    }

    /** Shows the screen again, as a return from the screen it opened does. */
    static void resume(android.app.Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** Clicks the entry of the network list whose name is given. */
    static void openEntry(ManageNetworkActivity manage, String name) {
        ListView list = (ListView) manage.findViewById(R.id.lv_networksList);
        waitFor(() -> position(manage, name) >= 0);
        int position = position(manage, name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    static int position(ManageNetworkActivity manage, String name) {
        List<?> networks = manage.networks;
        for (int i = 0; i < networks.size(); i++) {
            if (name.equals(((TreeMap<?, ?>) networks.get(i)).get("name"))) {
                return i;
            }
        }
        return -1;
    }

    static int networks(android.content.Context context, String name) {
        Cursor c = context.getContentResolver().query(NetworkUri.uri, null,
                "SELECT _id FROM network WHERE name = ?", new String[]{name}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void aNewNetworkIsListedOpensIsEditedAndDeleted() throws Exception {
        MyWorldActivity hub = newUserOnHub("Nell", "Networker", "nell.networker@example.com");
        ManageNetworkActivity manage = fromVault(ContactsAddTest.openVault(hub), R.string.tv_manage_networks,
                ManageNetworkActivity.class);

        manage.findViewById(R.id.btn_addNetwork).performClick();
        AddNewNetworkActivity add = startNext(manage, AddNewNetworkActivity.class);
        // a network needs a name: the code refuses an empty one and sends nothing
        type(add.getWindow().getDecorView(), R.id.et_description, "People I work with");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals(add.getString(R.string.msg_network_name_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        type(add.getWindow().getDecorView(), R.id.et_manageNetworks, "Colleagues");
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        Cursor network = add.getContentResolver().query(NetworkUri.uri, null,
                "SELECT description FROM network WHERE name = ?", new String[]{"Colleagues"}, null);
        assertTrue(network.moveToFirst());
        assertEquals("People I work with", network.getString(0));
        network.close();

        // back on the list, which reads the networks again when it shows
        resume(manage);
        ListView networks = (ListView) manage.findViewById(R.id.lv_networksList);
        waitFor(() -> screenText(networks).contains("Colleagues"));
        openEntry(manage, "Colleagues");
        NetworkMemberListActivity members = startNext(manage, NetworkMemberListActivity.class);
        assertTrue(screenText(members.getWindow().getDecorView()).contains("Colleagues"));

        // the overflow's "Edit Network" opens the network's form, filled in; a new name is saved
        String[] items = members.getResources().getStringArray(R.array.overflow_menu_item_manange_network);
        overflow(members, items[0]);
        AddNewNetworkActivity edit = startNext(members, AddNewNetworkActivity.class);
        assertTrue(screenText(edit.getWindow().getDecorView()).contains("People I work with"));
        type(edit.getWindow().getDecorView(), R.id.et_manageNetworks, "Coworkers");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals(0, networks(edit, "Colleagues"));
        assertEquals(1, networks(edit, "Coworkers"));

        // "Delete Network" asks first, then the network is gone here and on the list
        resume(members);
        overflow(members, items[1]);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();
        waitFor(members::isFinishing);
        assertEquals(0, networks(members, "Coworkers"));
        resume(manage);
        waitForIdle();
        assertFalse(screenText(networks).contains("Coworkers"));
    }

    /**
     * A connection accepted without picking a network shows under "Unassigned"; its add button
     * files it in a network made in the dialog, and it leaves the list.
     */
    @Test
    public void anUnassignedConnectionIsPutInANetwork() throws Exception {
        signUp("Una", "Owner", "una.owner@example.com", "secret12");
        MyWorldActivity hub = newUserOnHub("Abe", "Asker", "abe.asker@example.com");
        String abeId = EnvoyUtils.getUserId(hub);

        // Abe keeps Una's e-mail in a contact and asks her to connect
        VaultActivity vault = ContactsAddTest.openVault(hub);
        AddContactsActivity add = fromVault(vault, R.string.overflow_add_new_contact, AddContactsActivity.class);
        type(add.getWindow().getDecorView(), R.id.et_first_name, "Una");
        type(add.getWindow().getDecorView(), R.id.et_last_name, "Owner");
        type(((ListView) add.findViewById(R.id.lv_emails)).getChildAt(0), R.id.et_email, "una.owner@example.com");
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        waitFor(() -> screenText(vault.getWindow().getDecorView()).contains("Una Owner"));
        ContactsAddTest.row(vault.getWindow().getDecorView(), "Una Owner").findViewById(R.id.btn_connect_invite).performClick();
        Dialog request = ShadowDialog.getLatestDialog();
        request.findViewById(R.id.btn_send_invitation).performClick();
        waitFor(() -> !request.isShowing());

        // Una accepts and closes the network dialog without picking one
        MyWorldActivity una = ContactsConnectTest.switchUser(hub, "una.owner@example.com");
        ConnectionRequestFragment requests = ContactsConnectTest.requestsTab(una);
        requests.getView().findViewById(R.id.iv_accept).performClick();
        waitFor(() -> ContactsConnectTest.connections(una, abeId) == 1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectNetworkDialog);
        SelectNetworkDialog dismissed = (SelectNetworkDialog) ShadowDialog.getLatestDialog();
        dismissed.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dismissed.isShowing());

        // Abe is listed under "Unassigned" in her networks
        ManageNetworkActivity manage = fromVault(ContactsAddTest.openVault(una), R.string.tv_manage_networks,
                ManageNetworkActivity.class);
        String unassigned = manage.getString(R.string.tv_network_unassigned);
        openEntry(manage, unassigned);
        UnassignedNetworkMemberListActivity list = startNext(manage, UnassignedNetworkMemberListActivity.class);
        assertTrue(screenText(list.getWindow().getDecorView()).contains(unassigned + " (1)"));
        View row = ContactsAddTest.row(list.getWindow().getDecorView(), "Abe Asker");

        // his add button opens the network dialog: a new network is made there and ticked
        row.findViewById(R.id.btn_delete).performClick();
        SelectNetworkDialog networks = (SelectNetworkDialog) ShadowDialog.getLatestDialog();
        networks.findViewById(R.id.tv_add_new_network).performClick();
        type(networks.getWindow().getDecorView(), R.id.et_add_category, "Neighbours");
        networks.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> networks.categoryList.getVisibility() == View.VISIBLE && networks.categoryList.getCount() == 1);
        ((CheckBox) networks.categoryList.getAdapter().getView(0, null, networks.categoryList)
                .findViewById(R.id.cb_contact_category)).setChecked(true);
        networks.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> ContactsConnectTest.inNetwork(list, abeId, "Neighbours"));
        waitFor(() -> screenText(list.getWindow().getDecorView()).contains(unassigned + " (0)"));
        assertTrue(ContactsAddTest.findText(list.getWindow().getDecorView(), "Abe Asker") == null);
    }

    /** Typing in the add-members dialog's search field narrows its list of connections. */
    @Test
    public void theAddMembersSearchFiltersTheConnections() throws Exception {
        MyWorldActivity hub = CommunitiesMembersTest.switchTo(
                CommunitiesMembersTest.connected("abe.filter@example.com", "bea.filter@example.com"), "abe.filter@example.com");
        ManageNetworkActivity manage = fromVault(ContactsAddTest.openVault(hub), R.string.tv_manage_networks,
                ManageNetworkActivity.class);
        manage.findViewById(R.id.btn_addNetwork).performClick();
        AddNewNetworkActivity form = startNext(manage, AddNewNetworkActivity.class);
        type(form.getWindow().getDecorView(), R.id.et_manageNetworks, "Choir");
        form.findViewById(R.id.tv_save).performClick();
        waitFor(form::isFinishing);
        resume(manage);
        openEntry(manage, "Choir");
        NetworkMemberListActivity members = startNext(manage, NetworkMemberListActivity.class);
        members.findViewById(R.id.btn_addNetwork).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ListView connections = (ListView) add.findViewById(R.id.lv_contact_category);
        assertEquals(1, connections.getAdapter().getCount());
        EditText search = (EditText) ((ViewGroup) ((ViewGroup) add.findViewById(R.id.ll_search_layout)).getChildAt(0)).getChildAt(0);
        search.setText("zoe");
        assertEquals(0, connections.getAdapter().getCount());
        search.setText("bea");
        assertEquals("Bea Friend", connections.getAdapter().getItem(0));
    }
}
