/*
 * Robolectric tests of the Vault contact list, the form that adds and edits a contact, its address
 * and country screens, and a contact's card. Helpers open the Vault from the hub's menu, find a
 * list row by its exact visible text, add a contact by name, and count stored contacts through the
 * content provider with raw SQL. The tests check what the screens show and the rows the provider
 * holds. Results from the address screen are handed back to the form by hand with receiveResult,
 * after the test takes the request intent with peekNextStartedActivityForResult before startNext.
 */
package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mireno.world.provider.ContactUri;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Vault lists, filters and searches my contacts, a contact added by hand (with a postal
 * address) lands in it and is edited from its card, a card shows it and deletes it, and the Vault's "Delete all"
 * removes the rest.
 */
public class ContactsAddTest extends AppTestBase {

    /** Opens the Vault from the hub's menu. */
    static VaultActivity openVault(MyWorldActivity hub) {
        // The menu is used only after the hub stops loading; the FAB then opens the menu whose
        // relation item starts the Vault.
        waitFor(() -> !hub.loading);
        hub.menuFab.performClick();
        hub.relationItem.performClick();
        return startNext(hub, VaultActivity.class);
    }

    /** Picks an item of the Vault's overflow menu by its title. */
    static void vaultMenu(VaultActivity vault, int title) {
        // The title resource is turned into its string, since overflow picks the menu item by its
        // visible title.
        overflow(vault, vault.getString(title));
    }

    /** The shown row (of a list or recycler) that holds the text. */
    static View row(View root, String text) {
        View view = findText(root, text);
        // The climb from the matching text view stops at the child of a RecyclerView or
        // AdapterView, that is the row itself; a null parent ends it with null.
        while (view != null && !(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        assertTrue("no row " + text, view != null);
        return view;
    }

    static View findText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so hidden text never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match must be exact, not a substring; contentEquals also works on styled
        // CharSequence text. The search is depth-first, so the first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Adds a contact by hand from the Vault's menu and waits until the Vault shows it. */
    static void addContact(VaultActivity vault, String first, String last) {
        vaultMenu(vault, R.string.overflow_add_new_contact);
        AddContactsActivity add = startNext(vault, AddContactsActivity.class);
        // Only first and last names are filled in; the wait below relies on the Vault showing them
        // as "first last".
        type(add.getWindow().getDecorView(), R.id.et_first_name, first);
        type(add.getWindow().getDecorView(), R.id.et_last_name, last);
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        waitFor(() -> screenText(vault.getWindow().getDecorView()).contains(first + " " + last));
    }

    static int contactRows(android.content.Context context, String where) {
        // The where text is appended directly to the statement, so it must begin with a space or
        // be empty; an empty string counts every contact.
        Cursor c = context.getContentResolver().query(ContactUri.uri, null, "SELECT * FROM contact" + where, null, null);
        int n = c.getCount();
        // The cursor is closed before returning so polling with waitFor does not leave cursors
        // open.
        c.close();
        return n;
    }

    @Test
    public void aContactAddedByHandShowsInTheVault() throws Exception {
        MyWorldActivity hub = newUserOnHub("Adam", "Adder", "adam.adder@example.com");
        VaultActivity vault = openVault(hub);
        vaultMenu(vault, R.string.overflow_add_new_contact);
        AddContactsActivity add = startNext(vault, AddContactsActivity.class);

        // the name is left empty: the code refuses it and sends nothing
        add.findViewById(R.id.tv_save).performClick();
        // The empty form is refused with the last-name message and the screen stays open.
        assertEquals(add.getString(R.string.msg_lastname_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        type(add.getWindow().getDecorView(), R.id.et_first_name, "Nora");
        type(add.getWindow().getDecorView(), R.id.et_last_name, "Newman");
        type(add.getWindow().getDecorView(), R.id.et_title, "Engineer");
        // her postal address, on its own screen
        add.findViewById(R.id.btn_add_address).performClick();
        // The request intent is peeked before startNext consumes it, because receiveResult later
        // needs it to route the address back to the form.
        Intent addressIntent = shadowOf(add).peekNextStartedActivityForResult().intent;
        AddressActivity address = startNext(add, AddressActivity.class);
        type(address.getWindow().getDecorView(), R.id.et_address_1, "1 Main St");
        type(address.getWindow().getDecorView(), R.id.et_city, "Springfield");
        type(address.getWindow().getDecorView(), R.id.et_postal_code, "12345");
        address.findViewById(R.id.tv_send).performClick();
        // Sending finishes the address screen at once, before any wait.
        assertTrue(address.isFinishing());
        shadowOf(add).receiveResult(addressIntent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // The form shows the address lines joined by newlines: street, city, postal code.
        waitFor(() -> screenText(add.getWindow().getDecorView()).contains("1 Main St\nSpringfield\n12345"));
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        // The stored row carries the title and city, and its address column contains the street.
        waitFor(() -> contactRows(add, " WHERE last_name = 'Newman' AND title = 'Engineer' AND city = 'Springfield'"
                + " AND address LIKE '%1 Main St%'") == 1);

        waitFor(() -> screenText(vault.getWindow().getDecorView()).contains("Nora Newman"));
        screenshot(vault, "contacts-vault");

        // The Vault's filter (she is a contact, no connection) and its search
        vault.findViewById(R.id.tv_pop_text).performClick();
        // The connections filter hides Nora, who is a contact and not a connection.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_connections).performClick();
        waitFor(() -> !screenText(vault.getWindow().getDecorView()).contains("Nora Newman"));
        vault.findViewById(R.id.tv_pop_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_contacts).performClick();
        waitFor(() -> screenText(vault.getWindow().getDecorView()).contains("Nora Newman"));
        vault.findViewById(R.id.iv_search_icon).performClick();
        // The lower-case "nor" still finds Nora, while "xyz" matches nothing and an empty search
        // brings the full list back.
        type(vault.getWindow().getDecorView(), R.id.et_search, "nor");
        waitFor(() -> screenText(vault.getWindow().getDecorView()).contains("Nora Newman"));
        type(vault.getWindow().getDecorView(), R.id.et_search, "xyz");
        waitFor(() -> !screenText(vault.getWindow().getDecorView()).contains("Nora Newman"));
        type(vault.getWindow().getDecorView(), R.id.et_search, "");
        waitFor(() -> screenText(vault.getWindow().getDecorView()).contains("Nora Newman"));

        // her card's Edit opens the form on her: a new title is stored, the address stays
        row(vault.getWindow().getDecorView(), "Nora Newman").performClick();
        EnvoyCustomProfileSwitcher card = startNext(vault, EnvoyCustomProfileSwitcher.class);
        card.findViewById(R.id.btn_edit_envoy).performClick();
        AddContactsActivity edit = startNext(card, AddContactsActivity.class);
        // The edit form opens filled with her stored title.
        assertEquals("Engineer", ((TextView) edit.findViewById(R.id.et_title)).getText().toString());
        type(edit.getWindow().getDecorView(), R.id.et_title, "Lead Engineer");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        waitFor(() -> contactRows(edit, " WHERE last_name = 'Newman' AND title = 'Lead Engineer'"
                + " AND address LIKE '%1 Main St%'") == 1);
    }

    /** The address screen's country field opens a searchable list; the country picked goes with the address. */
    @Test
    public void anAddressTakesItsCountryFromTheList() throws Exception {
        MyWorldActivity hub = newUserOnHub("Cleo", "Country", "cleo.country@example.com");
        VaultActivity vault = openVault(hub);
        vaultMenu(vault, R.string.overflow_add_new_contact);
        AddContactsActivity add = startNext(vault, AddContactsActivity.class);
        type(add.getWindow().getDecorView(), R.id.et_first_name, "Gerd");
        type(add.getWindow().getDecorView(), R.id.et_last_name, "German");
        add.findViewById(R.id.btn_add_address).performClick();
        Intent addressIntent = shadowOf(add).peekNextStartedActivityForResult().intent;
        AddressActivity address = startNext(add, AddressActivity.class);
        type(address.getWindow().getDecorView(), R.id.et_city, "Berlin");
        // The country field opens a picker dialog instead of taking typed text.
        address.findViewById(R.id.et_country).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The dialog's first EditText filters the list; with "Germ", row 0 is the one the
        // assertion expects to be Germany.
        InsightCollaborationTest.find(picker.getWindow().getDecorView(), EditText.class).setText("Germ");
        ListView countries = InsightCollaborationTest.find(picker.getWindow().getDecorView(), ListView.class);
        // Picking a row closes the dialog and writes the country into the field.
        countries.performItemClick(countries.getAdapter().getView(0, null, countries), 0, 0);
        assertFalse(picker.isShowing());
        assertEquals("Germany", ((TextView) address.findViewById(R.id.et_country)).getText().toString());
        address.findViewById(R.id.tv_send).performClick();
        assertTrue(address.isFinishing());
        shadowOf(add).receiveResult(addressIntent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        waitFor(() -> screenText(add.getWindow().getDecorView()).contains("Germany"));
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        // The country is stored inside the address column, so LIKE finds it there.
        waitFor(() -> contactRows(add, " WHERE last_name = 'German' AND address LIKE '%Germany%'") == 1);
    }

    @Test
    public void aContactsCardShowsItAndDeletesIt() throws Exception {
        MyWorldActivity hub = newUserOnHub("Cara", "Card", "cara.card@example.com");
        VaultActivity vault = openVault(hub);
        addContact(vault, "Otto", "Other");
        // A second contact stays behind after the card deletes the first, so Delete all has a row
        // left to remove.
        addContact(vault, "Pia", "Pending");

        row(vault.getWindow().getDecorView(), "Otto Other").performClick();
        EnvoyCustomProfileSwitcher card = startNext(vault, EnvoyCustomProfileSwitcher.class);
        String text = screenText(card.getWindow().getDecorView());
        // An Invite label on the card shows that Otto is a contact, not yet a connection.
        assertTrue(text, text.contains("Otto Other") && text.contains("Invite"));

        card.findViewById(R.id.iv_delete_envoy).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();
        waitFor(card::isFinishing);
        // Deleting from the card removes the stored row before the card closes.
        assertEquals(0, contactRows(card, " WHERE last_name = 'Other'"));

        // back on the Vault, which reads the contacts again when it shows, the rest (every
        // contact that is no connection) goes with its "Delete all"
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(vault);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(vault);
        // Pausing before resuming keeps a valid lifecycle order for the resume to reload the list.
        waitFor(() -> !screenText(vault.getWindow().getDecorView()).contains("Otto Other"));
        vaultMenu(vault, R.string.overflow_delete_all);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // With "" as the filter every contact row counts, so zero means Pia went as well.
        waitFor(() -> contactRows(vault, "") == 0);
        waitFor(() -> !screenText(vault.getWindow().getDecorView()).contains("Pia Pending"));
    }

    /** A new user's empty Vault: a touch on its fast scroll bar shows an empty bubble. */
    @Test
    public void theEmptyVaultsScrollBarTakesATouch() throws Exception {
        MyWorldActivity hub = newUserOnHub("Ezra", "Empty", "ezra.empty@example.com");
        VaultActivity vault = openVault(hub);
        // waitForIdle lets the Vault's first load finish before its empty results are checked.
        waitForIdle();
        assertTrue(vault.searchResults.isEmpty());
        // The touch lands at x = width - 1, the scroller's last pixel column, at y = 10.
        MediaTest.touch(vault.fastScroller, MotionEvent.ACTION_DOWN, vault.fastScroller.getWidth() - 1, 10);
        TextView bubble = (TextView) vault.fastScroller.getChildAt(0);
        // With no contacts there is no letter for the bubble, so it shows with empty text.
        assertTrue(bubble.getVisibility() == View.VISIBLE && bubble.getText().length() == 0);
    }

    /** A social media row added to the form takes a tap into its field, to type the account. */
    @Test
    public void aSocialMediaRowTakesATapIntoItsField() throws Exception {
        VaultActivity vault = openVault(newUserOnHub("Sol", "Social", "sol.social@example.com"));
        vaultMenu(vault, R.string.overflow_add_new_contact);
        AddContactsActivity add = startNext(vault, AddContactsActivity.class);
        add.findViewById(R.id.btn_add_social_media).performClick();
        ListView apps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_relationships);
        // populateItems makes the dialog's ListView create its child views, so getChildAt(0)
        // returns a row to click.
        shadowOf(apps).populateItems();
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        // Asking for a layout lets the form's social media list add the new row as a child view.
        add.getWindow().getDecorView().requestLayout();
        waitFor(() -> add.socialMediaListView.getChildCount() == 1);

        EditText account = (EditText) add.socialMediaListView.getChildAt(0).findViewById(R.id.et_social_media);
        MediaTest.touch(account, MotionEvent.ACTION_DOWN, 5, 5);
        // A down and then an up at the same point (5, 5) make a tap on the field.
        MediaTest.touch(account, MotionEvent.ACTION_UP, 5, 5);
        account.setText("sol.social");
        waitForIdle();
        // One social media entry is in the form's list, and the typed account stays in its field.
        assertEquals(1, add.socialMediaList.size());
        assertEquals("sol.social", account.getText().toString());
    }
}
