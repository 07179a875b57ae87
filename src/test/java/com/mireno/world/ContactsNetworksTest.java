package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.ListView;

import com.mireno.world.provider.NetworkUri;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 34: a network is made from the Vault's "Manage networks" and opens with its (empty) member list. */
public class ContactsNetworksTest extends AppTestBase {

    @Test
    public void aNewNetworkIsListedAndOpens() throws Exception {
        MyWorldActivity hub = newUserOnHub("Nell", "Networker", "nell.networker@example.com");
        VaultActivity vault = ContactsAddTest.openVault(hub);
        ContactsAddTest.vaultMenu(vault, R.string.tv_manage_networks);
        ManageNetworkActivity manage = startNext(vault, ManageNetworkActivity.class);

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
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(manage);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(manage);
        ListView networks = (ListView) manage.findViewById(R.id.lv_networksList);
        waitFor(() -> screenText(networks).contains("Colleagues"));
        android.view.View row = ContactsAddTest.row(networks, "Colleagues");
        networks.performItemClick(row, networks.getPositionForView(row), 0);
        NetworkMemberListActivity members = startNext(manage, NetworkMemberListActivity.class);
        assertTrue(screenText(members.getWindow().getDecorView()).contains("Colleagues"));
    }
}
