/*
 * Drives the app's contact import end to end against a fake device address book: a provider
 * registered under the contacts authority serves rows from a static list that each test fills
 * before importing. The import screen is opened from the Vault, the address book source is
 * confirmed, and the result dialog's Fix now leads through the duplicate lists to a merge preview
 * or a merge-all. Private helpers chain these steps, so a test calls importAddressBook first and
 * then hands the result dialog to duplicateListing or previewDuplicate. Further tests cover the
 * Google and Hotmail sources, a sync reply with no result list, and the dial and mail intents of
 * an imported contact's card.
 */
package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's address book is imported, the duplicate it holds is edited and merged, and an
 * imported contact's card dials and mails through the phone's apps.
 */
public class ContactsImportTest extends AppTestBase {

    /** A provider of the device that the app only reads: it inserts, deletes and changes nothing. */
    public abstract static class ReadOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider loaded, so resolver calls reach it.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Null means no row was made and no new row's URI is returned.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Zero rows reported deleted, whatever the selection.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The phone's address book (the system contacts provider), holding three people, two of them the
     * same person under two spellings.
     */
    public static class AddressBook extends ReadOnlyProvider {
        /**
         * Fifteen columns: the ones the import reads from the contacts and data tables; any column
         * a row does not name stays null.
         */
        static final String[] COLUMNS = {"_id", "contact_id", "mimetype", "has_phone_number", "data1", "data2",
                "data3", "data4", "data5", "data7", "data8", "data9", "data10", "is_super_primary", "photo_uri"};
        /**
         * Static so that the provider instance Robolectric builds reads the rows the test wrote;
         * it outlives a single test, so each test that imports clears it first.
         */
        static final List<Object[]> rows = new ArrayList<>();

        /**
         * Adds three data rows under one contact id: the structured name with given name in data2
         * and family name in data3, one phone with its type in data2, and one e-mail, both phone
         * and e-mail marked super-primary.
         */
        static void person(int id, String first, String last, String phone, String email) {
            rows.add(row(id, StructuredName.CONTENT_ITEM_TYPE, "data2", first, "data3", last));
            rows.add(row(id, Phone.CONTENT_ITEM_TYPE, "data1", phone, "data2", "2", "is_super_primary", "1"));
            rows.add(row(id, Email.CONTENT_ITEM_TYPE, "data1", email, "is_super_primary", "1"));
        }

        /**
         * Values come in name and value pairs; a name missing from COLUMNS makes indexOf return -1
         * and the store throws, and an odd count runs past the array.
         */
        static Object[] row(int contactId, String mimetype, String... values) {
            Object[] row = new Object[COLUMNS.length];
            // The _id is one past the rows already stored, because person adds each row right
            // after building it: Dan's name row gets 1, his phone 2, his e-mail 3, and Daniel's
            // name row 4.
            row[0] = rows.size() + 1;
            row[1] = contactId;
            row[2] = mimetype;
            for (int i = 0; i < values.length; i += 2) {
                // For example the pair "data2", "Dan" lands at index 5, the position of data2 in
                // COLUMNS.
                row[Arrays.asList(COLUMNS).indexOf(values[i])] = values[i + 1];
            }
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection text and sort order are ignored; every answer carries all
            // COLUMNS.
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            // The contacts table is answered as one row per distinct contact id, in first-seen
            // order, with the id in _id and has_phone_number set to "1"; three people give three
            // rows.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                List<Object> seen = new ArrayList<>();
                for (Object[] row : rows) {
                    // contact_id is a boxed Integer, so contains compares by value and each
                    // person's three rows collapse into one contact.
                    if (!seen.contains(row[1])) {
                        seen.add(row[1]);
                        Object[] contact = new Object[COLUMNS.length];
                        contact[0] = row[1];
                        contact[3] = "1";
                        cursor.addRow(contact);
                    }
                }
                return cursor;
            }
            // The phone and e-mail URIs fix the mimetype themselves; any other URI takes the first
            // selection argument as the mimetype, so its caller must pass one.
            String mimetype = uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_ITEM_TYPE
                    : uri.equals(Email.CONTENT_URI) ? Email.CONTENT_ITEM_TYPE : args[0];
            // The last selection argument is read as the contact id, whichever URI was asked.
            String contactId = args[args.length - 1];
            for (Object[] row : rows) {
                // contact_id is stored as an Integer while arguments are strings, hence
                // String.valueOf before comparing.
                if (row[2].equals(mimetype) && String.valueOf(row[1]).equals(contactId)) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void theAddressBookIsImportedAndItsDuplicateMerged() throws Exception {
        // Rows persist in the static list between tests, so it is emptied before the three people
        // are added.
        AddressBook.rows.clear();
        // Dan and Daniel share surname and phone number; this pair is what the import reports as
        // its one duplicate.
        AddressBook.person(1, "Dan", "Dupont", "+15550100", "dan@example.com");
        AddressBook.person(2, "Daniel", "Dupont", "+15550100", "daniel@example.com");
        AddressBook.person(3, "Eva", "Else", "+15550199", "eva@example.com");
        // Resolver queries on the contacts authority now reach AddressBook instead of the device's
        // provider.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // Granting the permission up front means the import goes on to read the address book.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        MyWorldActivity hub = newUserOnHub("Ivy", "Importer", "ivy.import@example.com");
        VaultActivity vault = ContactsAddTest.openVault(hub);
        ImportContactsActivity importer = ContactsNetworksTest.fromVault(vault, R.string.tv_import_contacts, ImportContactsActivity.class);
        importer.findViewById(R.id.ll_address_book).performClick();
        importer.findViewById(R.id.btn_import).performClick();
        // The dialog shown after Import asks for access; its positive button starts the read.
        Dialog access = ShadowDialog.getLatestDialog();
        access.findViewById(R.id.btn_positive).performClick();
        // The access dialog stays the latest until another appears, so the wait needs both a new
        // dialog and one carrying Fix now, which marks the import result.
        waitFor(() -> ShadowDialog.getLatestDialog() != access && ShadowDialog.getLatestDialog().findViewById(R.id.btn_fixNow) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        String text = screenText(result.getWindow().getDecorView());
        // Passing the text as the message shows the dialog's whole wording if the counts differ.
        assertTrue(text, text.contains("Contacts found: 3") && text.contains("Contacts imported: 2") && text.contains("Duplicates: 1"));
        // Although the result says two were imported, the contact table ends up holding all three
        // rows, the duplicate among them, ready to be merged.
        waitFor(() -> ContactsAddTest.contactRows(importer, "") == 3);

        // the duplicate is fixed from the result dialog
        MergePreviewActivity preview = previewDuplicate(importer, result);
        text = screenText(preview.getWindow().getDecorView());
        // Both Duponts make the group; Daniel's name and e-mail show that the second address-book
        // person is in the preview.
        assertTrue(text, text.contains("2 similar contacts found") && text.contains("Daniel Dupont") && text.contains("daniel@example.com"));
        // before merging, the merged contact is edited: it gets a title, which the preview then shows
        preview.findViewById(R.id.iv_edit_mergePreview).performClick();
        EditMergePreviewActivity edit = startNext(preview, EditMergePreviewActivity.class);
        type(edit.getWindow().getDecorView(), R.id.et_title, "Architect");
        edit.findViewById(R.id.tv_save).performClick();
        // Saving finishes the edit screen at once, with no wait needed.
        assertTrue(edit.isFinishing());
        // Pausing and resuming the preview acts as the return from the edit screen, so it shows
        // the edited contact again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(preview);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(preview);
        assertTrue(screenText(preview.getWindow().getDecorView()).contains("Architect"));
        preview.findViewById(R.id.tv_merge).performClick();
        // The merge asks for confirmation; its positive button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Three rows become two once the Duponts are merged.
        waitFor(() -> ContactsAddTest.contactRows(importer, "") == 2);
        // one Dupont is left, holding both e-mail addresses and the edited title
        Cursor merged = importer.getContentResolver().query(com.mireno.world.provider.ContactUri.uri, null,
                "SELECT email, title FROM contact WHERE last_name = 'Dupont'", null, null);
        assertTrue(merged.moveToFirst());
        // Column 1 is title, by the order of the SELECT.
        assertEquals("Architect", merged.getString(1));
        // Both addresses sit in the one email column after the merge, so the check looks for each
        // within it.
        assertTrue(merged.getString(0), merged.getString(0).contains("dan@example.com") && merged.getString(0).contains("daniel@example.com"));
        assertEquals(1, merged.getCount());
        merged.close();

        // The card of an imported contact calls and mails through the phone's own apps
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // the merged Dupont, titled now, fills the Vault's screen: she is found through its search
        vault.findViewById(R.id.iv_search_icon).performClick();
        // Searching narrows the Vault so Eva's row is on screen to be clicked.
        type(vault.getWindow().getDecorView(), R.id.et_search, "eva");
        waitFor(() -> screenText(vault.getWindow().getDecorView()).contains("Eva Else"));
        ContactsAddTest.row(vault.getWindow().getDecorView(), "Eva Else").performClick();
        EnvoyCustomProfileSwitcher card = startNext(vault, EnvoyCustomProfileSwitcher.class);
        ListView phones = (ListView) card.findViewById(R.id.lv_phone_number);
        waitFor(() -> phones.getCount() == 1);
        phones.performItemClick(phones.getChildAt(0), 0, 0);
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Eva's number from the address book, turned into a tel: URI for the dialer.
        assertEquals("tel:+15550199", dial.getDataString());
        ListView emails = (ListView) card.findViewById(R.id.lv_email_ids);
        emails.performItemClick(emails.getChildAt(0), 0, 0);
        // The intent started for the e-mail wraps the mail intent in its EXTRA_INTENT extra, so
        // that inner intent is checked.
        Intent mail = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:eva@example.com", mail.getDataString());
    }

    /** While the merged contact is edited, its phone's country code is picked from the country list. */
    @Test
    public void aMergedPhonesCountryCodeIsPickedFromTheList() throws Exception {
        // Only the duplicate pair is needed to reach an edit screen with a phone row.
        AddressBook.rows.clear();
        AddressBook.person(1, "Dan", "Dupont", "+15550100", "dan@example.com");
        AddressBook.person(2, "Daniel", "Dupont", "+15550100", "daniel@example.com");
        ImportContactsActivity importer = importAddressBook("Pat", "Picker", "pat.picker@example.com");
        // After importAddressBook the latest dialog is the import result, which previewDuplicate
        // needs for its Fix now button.
        MergePreviewActivity preview = previewDuplicate(importer, ShadowDialog.getLatestDialog());
        preview.findViewById(R.id.iv_edit_mergePreview).performClick();
        EditMergePreviewActivity edit = startNext(preview, EditMergePreviewActivity.class);

        // The first phone row of the merged contact holds the country code view that opens the
        // picker.
        TextView code = (TextView) ((ListView) edit.findViewById(R.id.lv_phone)).getChildAt(0).findViewById(R.id.tv_country_code);
        code.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
        ListView countries = InsightCollaborationTest.find(picker.getWindow().getDecorView(), ListView.class);
        // Item 1's label is kept to work out the code the pick should set.
        String row = countries.getAdapter().getItem(1).toString();
        countries.performItemClick(countries.getAdapter().getView(1, null, countries), 1, 1);
        assertTrue(!picker.isShowing());
        // The expected code is the text between the label's last parentheses: a label such as
        // "Country (+12)" yields "+12".
        assertEquals(row.substring(row.lastIndexOf('(') + 1, row.lastIndexOf(')')), code.getText().toString());
    }

    /** A new user imports the address book; returns the import screen once its result offers Fix now. */
    private ImportContactsActivity importAddressBook(String first, String last, String email) throws Exception {
        // The provider is registered anew for each test, but the rows come from the caller, which
        // fills AddressBook.rows first.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        MyWorldActivity hub = newUserOnHub(first, last, email);
        ImportContactsActivity importer = ContactsNetworksTest.fromVault(ContactsAddTest.openVault(hub),
                R.string.tv_import_contacts, ImportContactsActivity.class);
        importer.findViewById(R.id.ll_address_book).performClick();
        importer.findViewById(R.id.btn_import).performClick();
        Dialog access = ShadowDialog.getLatestDialog();
        access.findViewById(R.id.btn_positive).performClick();
        // Returns only once the result dialog with Fix now is the latest dialog, so callers can
        // take it from ShadowDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != access && ShadowDialog.getLatestDialog().findViewById(R.id.btn_fixNow) != null);
        return importer;
    }

    /** From the import result's Fix now, through the duplicate lists, to the probable list with its one group. */
    private DuplicateListingActivity duplicateListing(ImportContactsActivity importer, Dialog result) throws Exception {
        result.findViewById(R.id.btn_fixNow).performClick();
        DuplicateResolutionListActivity duplicates = startNext(importer, DuplicateResolutionListActivity.class);
        // The duplicate screen's count label reads "(1 )" once the one probable group is counted.
        waitFor(() -> screenText(duplicates.getWindow().getDecorView()).contains("(1 )"));
        duplicates.findViewById(R.id.lv_probable_merge).performClick();
        DuplicateListingActivity listing = startNext(duplicates, DuplicateListingActivity.class);
        ListView groups = (ListView) listing.findViewById(R.id.lv_duplicate);
        // Exactly one group is expected, the Dupont pair.
        waitFor(() -> groups.getCount() == 1);
        return listing;
    }

    /** From the import result's Fix now, through the duplicate lists, to the one group's merge preview. */
    private MergePreviewActivity previewDuplicate(ImportContactsActivity importer, Dialog result) throws Exception {
        DuplicateListingActivity listing = duplicateListing(importer, result);
        ListView groups = (ListView) listing.findViewById(R.id.lv_duplicate);
        // The group's view is built from the adapter since a click needs one, then passed with
        // position 0.
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        return startNext(listing, MergePreviewActivity.class);
    }

    /**
     * Google and Hotmail can't be had here: the Google sign-in page is followed to the token call
     * (its host doesn't answer, so the import ends without contacts), and the Live sign-in stand-in
     * reports no session, so nothing is fetched.
     */
    @Test
    public void googleAndHotmailEndAtTheirSignIn() throws Exception {
        MyWorldActivity hub = newUserOnHub("Gail", "Mailer", "gail.mailer@example.com");
        ImportContactsActivity importer = ContactsNetworksTest.fromVault(ContactsAddTest.openVault(hub),
                R.string.tv_import_contacts, ImportContactsActivity.class);

        importer.findViewById(R.id.ll_gmail).performClick();
        importer.findViewById(R.id.btn_import).performClick();
        WebView web = (WebView) importer.findViewById(R.id.wv_import_contact);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The failure message shows the URL actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(AppConstants.googleAuthUrl));
        // Google sends the browser back to the redirect address with the code
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost/?code=4/abc");
        // Finishing on the redirect address with a code hides the sign-in page.
        assertEquals(View.GONE, web.getVisibility());
        // The token call's progress dialog is shown and then dismissed when the call ends, which
        // the wait uses as its end.
        waitFor(() -> importer.authProgressDialog != null && !importer.authProgressDialog.isShowing());

        importer.findViewById(R.id.ll_hotmail).performClick();
        importer.findViewById(R.id.btn_import).performClick();
        // Hotmail's work runs off the main thread, so the test waits for all queued tasks first.
        waitForIdle();
        // nobody is signed in: no contacts are fetched and the import screen stays
        assertEquals(null, importer.hotmailProgressDialog);
        assertTrue(!importer.isFinishing());
        // No contacts were stored by either source.
        assertEquals(0, ContactsAddTest.contactRows(importer, ""));
        // No import result dialog appeared, since none offers Fix now.
        assertTrue(!(ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_fixNow) != null));
    }

    /** A sync reply without a result list merges nothing and still reports its (zero) counts. */
    @Test
    public void aSyncReplyWithoutResultsStillReportsItsCounts() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        List<Intent> reports = new ArrayList<>();
        // The receiver is registered before the task runs so its broadcast is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                reports.add(intent);
            }
        }, new IntentFilter("save_async_contact_details"));
        // A code of 200 but no result key: the task has nothing to merge.
        new ContactSyncTask2(new JSONObject().put("code", 200), app).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        waitFor(() -> !reports.isEmpty());
        // The count travels as a string extra, so zero arrives as "0".
        assertEquals("0", reports.get(0).getStringExtra(ApiKeys.contactCountKey));
    }

    /** Merge all from the duplicate list: the contacts kept on the phone follow the merge. */
    @Test
    public void mergeAllLeavesOneContactOfTheDuplicate() throws Exception {
        AddressBook.rows.clear();
        AddressBook.person(1, "Dan", "Dupont", "+15550100", "dan@example.com");
        AddressBook.person(2, "Daniel", "Dupont", "+15550100", "daniel@example.com");
        AddressBook.person(3, "Eva", "Else", "+15550199", "eva@example.com");
        // The three people are listed before the import so it finds them; the caller, not the
        // helper, fills the list.
        ImportContactsActivity importer = importAddressBook("Max", "Merger", "max.merger@example.com");
        waitFor(() -> ContactsAddTest.contactRows(importer, "") == 3);

        DuplicateListingActivity listing = duplicateListing(importer, ShadowDialog.getLatestDialog());
        // Merge all acts on every group listed, here the one Dupont pair.
        listing.findViewById(R.id.rl_mergeAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(listing::isFinishing);
        // the two Duponts are one now on the phone as well
        waitFor(() -> ContactsAddTest.contactRows(importer, "") == 2);
        // One Dupont row is left, with Eva's row the second of the two.
        assertEquals(1, ContactsAddTest.contactRows(importer, " WHERE last_name = 'Dupont'"));
    }
}
