/*
 * Drives the contact search screens end to end under Robolectric. Each test first creates the
 * people to be found, either by signing them up or through InsightTest.otherDevice, then opens the
 * hub as a new user and waits for its first load to finish. From there it follows the hub's search
 * icon to the quick search and, from the quick search, to the advanced search. Each screen is
 * taken with startNext from the screen that launched it, and results are checked as the text a row
 * shows. The advancedSearch helper covers the path from a new user's hub to the advanced result
 * list for a single filled field.
 */
package com.mireno.world;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** People are found by the quick search and by the advanced search. */
public class ContactsSearchTest extends AppTestBase {

    @Test
    public void aPersonIsFoundByNameQuicklyAndByTheAdvancedSearch() throws Exception {
        // Sam is registered first, so an account to find exists before Quinn, the searcher,
        // reaches the hub.
        signUp("Sam", "Sought", "sam.sought@example.com", "secret12");
        MyWorldActivity hub = newUserOnHub("Quinn", "Query", "quinn.query@example.com");
        // The hub is only used once its loading flag clears, after its first load.
        waitFor(() -> !hub.loading);

        hub.searchIcon.performClick();
        SearchContactActivity search = startNext(hub, SearchContactActivity.class);
        type(search.getWindow().getDecorView(), R.id.et_searchContact, "Sought");
        ListView results = (ListView) search.findViewById(R.id.lv_profileList);
        // The result list fills asynchronously, so the test polls until exactly one row shows
        // Sam's full name for the surname "Sought".
        waitFor(() -> results.getCount() == 1 && screenText(results).contains("Sam Sought"));

        // a result opens the person's public profile
        results.performItemClick(results.getChildAt(0), 0, 0);
        PublicProfileActivity profile = startNext(search, PublicProfileActivity.class);
        // The expected name has two spaces between first and last name; a single space would never
        // match, and waitFor would keep polling.
        waitFor(() -> profile.nameText.getText().toString().equals("Sam  Sought"));

        // the advanced search, by name and e-mail address
        search.findViewById(R.id.iv_advancedSearch).performClick();
        AdvancedSearchActivity advanced = startNext(search, AdvancedSearchActivity.class);
        type(advanced.getWindow().getDecorView(), R.id.et_name, "Sam");
        type(advanced.getWindow().getDecorView(), R.id.et_emailAddress, "sam.sought@example.com");
        advanced.findViewById(R.id.rl_search).performClick();
        AdvancedSearchListActivity list = startNext(advanced, AdvancedSearchListActivity.class);
        waitFor(() -> list.contactListView.getCount() == 1);
        assertTrue(screenText(list.contactListView).contains("Sam Sought"));
    }

    /** A result row that showed someone without a title shows the next person's title. */
    @Test
    public void aRowThatShowedNoTitleShowsTheNextPersonsTitle() throws Exception {
        // Xanthe has an empty title and Yorick has "Engineer", so the second search can show
        // whether a title is carried over.
        InsightTest.otherDevice("Xanthe", "xanthe@example.com", "", "3");
        InsightTest.otherDevice("Yorick", "yorick@example.com", "Engineer", "3");
        MyWorldActivity hub = newUserOnHub("Quinn", "Query", "quinn.titles@example.com");
        waitFor(() -> !hub.loading);
        hub.searchIcon.performClick();
        SearchContactActivity search = startNext(hub, SearchContactActivity.class);
        ListView results = (ListView) search.findViewById(R.id.lv_profileList);
        type(search.getWindow().getDecorView(), R.id.et_searchContact, "Xanthe");
        // The same list view shows both searches in turn, and its row is shown first for Xanthe,
        // who has no title.
        waitFor(() -> screenText(results).contains("Xanthe Other"));
        type(search.getWindow().getDecorView(), R.id.et_searchContact, "Yorick");
        waitFor(() -> screenText(results).contains("Yorick Other"));
        // The screen text is also the failure message, so a failing run shows what the list held.
        assertTrue(screenText(results), screenText(results).contains("Engineer"));
    }

    /** The advanced search sends a role with an ampersand as one value and finds only who holds it. */
    @Test
    public void theAdvancedSearchFindsARoleWithAnAmpersand() throws Exception {
        // Rita's role contains an ampersand, and Yorick has a different role that must not match.
        InsightTest.otherDevice("Rita", "rita.role@example.com", "R&D Lead", "3");
        InsightTest.otherDevice("Yorick", "yorick.role@example.com", "Engineer", "3");
        AdvancedSearchListActivity list = advancedSearch("quinn.role@example.com", R.id.et_role, "R&D Lead");
        waitFor(() -> list.contactListView.getCount() > 0);
        String found = screenText(list.contactListView);
        // Rita must be present and Yorick absent, which holds only if "R&D Lead" reached the
        // search as one value and was not cut at the ampersand.
        assertTrue(found, found.contains("Rita Other") && !found.contains("Yorick"));
    }

    /** An invitation with an e-mail sent while offline leaves no loading dialog over the results. */
    @Test
    public void anInvitationSentOfflineLeavesTheResultsUsable() throws Exception {
        String[] vera = InsightTest.otherDevice("Vera", "vera.invite@example.com", "", "3");
        // The first element of Vera's array goes into the preferences path and the second is
        // passed with the request; her connection method is set before Quinn searches.
        InsightTest.api("PUT", "/1/preferences/" + vera[0] + "/connection", new JSONObject().put("connection_method_id", "3"), vera[1]);
        AdvancedSearchListActivity list = advancedSearch("quinn.invite@example.com", R.id.et_name, "Vera");
        // getChildCount counts laid-out rows, so this waits until the single row exists and can be
        // clicked.
        waitFor(() -> list.contactListView.getChildCount() == 1);
        list.contactListView.getChildAt(0).findViewById(R.id.btn_connect_invite).performClick();
        // The address is filled in before the device goes offline, so only the sending happens
        // without a network.
        list.emailField.setText("vera.invite@example.com");
        SettingsTest.goOffline();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_invitation).performClick();
        // After the failed offline send, the loading dialog must be closed, or it would cover the
        // results.
        assertFalse(list.loadingDialog.isShowing());
    }

    /** A new user opens the advanced search from the hub, fills one field and searches. */
    private static AdvancedSearchListActivity advancedSearch(String email, int field, String value) throws Exception {
        // Each caller passes its own e-mail, so every test's searcher is a distinct new account.
        MyWorldActivity hub = newUserOnHub("Quinn", "Query", email);
        waitFor(() -> !hub.loading);
        hub.searchIcon.performClick();
        SearchContactActivity search = startNext(hub, SearchContactActivity.class);
        search.findViewById(R.id.iv_advancedSearch).performClick();
        AdvancedSearchActivity advanced = startNext(search, AdvancedSearchActivity.class);
        type(advanced.getWindow().getDecorView(), field, value);
        advanced.findViewById(R.id.rl_search).performClick();
        // Returns as soon as the list screen starts; callers wait for its rows themselves.
        return startNext(advanced, AdvancedSearchListActivity.class);
    }
}
