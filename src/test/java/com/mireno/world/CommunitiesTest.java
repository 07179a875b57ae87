/*
 * Robolectric tests that drive the community screens by clicks and typing. They open the
 * communities screen from the hub, create, edit and delete a community, browse the managed list
 * online and offline, search, and run a join request that the owner then accepts. Static helpers
 * move between activities and wait on asynchronous conditions. The tests then check screen text,
 * toasts, the activities' public fields and the rows the content provider holds. switchUser
 * changes who is signed in, so the steps of the join test must run in the order written.
 */
package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Communities, from the hub's Communities menu item. */
public class CommunitiesTest extends AppTestBase {

    /** The hub's menu item for communities opens the communities screen. */
    static CommunitiesActivity openCommunities(MyWorldActivity hub) {
        hub.findViewById(R.id.action_community).performClick();
        // Robolectric does not launch a started activity by itself, so startNext is handed the hub
        // and the class that the click should have started.
        CommunitiesActivity communities = startNext(hub, CommunitiesActivity.class);
        // The counts arrive first (their reply also clears the search box).
        waitFor(() -> communities.progressBar.getVisibility() == View.GONE
                && (communities.joinEventsLayout.getVisibility() == View.VISIBLE
                        || communities.managedSubscribedLayout.getVisibility() == View.VISIBLE));
        // Returning only after the counts' reply has shown one of the layouts means a search the
        // caller types next is not wiped by that reply.
        return communities;
    }

    /** Types into a field of the screen the way a user does: the field takes the focus first. */
    static void typeIn(Activity activity, int id, String text) {
        View field = activity.findViewById(id);
        // requestFocus alone may not show in the activity's getCurrentFocus under Robolectric, so
        // the shadow is told the focused field as well.
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** The text of a list's row as its adapter draws it. */
    static String rowText(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so the text follows the
        // adapter's current data rather than a reused view.
        return screenText(list.getAdapter().getView(position, null, list));
    }

    static String text(Activity activity) {
        // Gives the text of the whole window, which the waits and assertions search for names and
        // labels.
        return screenText(activity.getWindow().getDecorView());
    }


    /** Signs the hub's user out through the settings and the given (signed-up) user in; returns his hub. */
    static MyWorldActivity switchUser(MyWorldActivity hub, String email) {
        // The password is fixed, so the user must have signed up with secret12, as Carl does in
        // the join test.
        RegisterActivity register = AccountSettingsTest.logOut(AccountSettingsTest.openSettings(hub));
        SplashScreenActivity splash = signIn(register, email, "secret12");
        // Signing in finishes asynchronously, so this waits until the splash screen has actually
        // started the hub before startNext picks it up.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return startNext(splash, MyWorldActivity.class);
    }

    /** The communities tab of the notifications, opened from the communities screen's toolbar. */
    static ConnectRequestFragment communityNotifications(CommunitiesActivity communities) {
        communities.findViewById(R.id.iv_notification).performClick();
        NotificationActivity notifications = startNext(communities, NotificationActivity.class);
        ((android.support.v4.view.ViewPager) notifications.findViewById(R.id.vp_pager)).setCurrentItem(2);
        // A one-element array lets the lambda hand out the fragment it finds, because a lambda can
        // only capture effectively final locals.
        ConnectRequestFragment[] tab = new ConnectRequestFragment[1];
        waitFor(() -> {
            // Every fragment is scanned again on each poll, because the tab's fragment may only
            // exist after the page change; the last match found wins.
            for (android.support.v4.app.Fragment f : notifications.getSupportFragmentManager().getFragments()) {
                if (f instanceof ConnectRequestFragment) {
                    tab[0] = (ConnectRequestFragment) f;
                }
            }
            // The helper waits until the fragment exists, has at least one request and is done
            // loading, so callers may read row 0; with no pending requests it keeps waiting.
            return tab[0] != null && tab[0].adapter.getCount() > 0 && !tab[0].loading;
        });
        return tab[0];
    }

    /** Through the Communities FAB: a community with two tags; returns the community page it opens. */
    static OwnCommunityActivity createCommunity(CommunitiesActivity communities, String name, String description)
            throws Exception {
        communities.findViewById(R.id.rl_add_communities).performClick();
        CreateNewCommunityActivity create = startNext(communities, CreateNewCommunityActivity.class);
        typeIn(create, R.id.et_community_name, name);
        typeIn(create, R.id.et_description, description);
        // Each tag is typed and then added with tv_add_tag; the two tags are what the edit screen
        // later counts as selectedTags.size() == 2.
        typeIn(create, R.id.et_add_tag, "roses");
        create.findViewById(R.id.tv_add_tag).performClick();
        typeIn(create, R.id.et_add_tag, "tulips");
        create.findViewById(R.id.tv_add_tag).performClick();
        create.findViewById(R.id.tv_create_community).performClick();
        // The form finishes only after the save succeeds, and it then starts the community's own
        // page.
        waitFor(create::isFinishing);
        OwnCommunityActivity own = startNext(create, OwnCommunityActivity.class);
        // The page fills in its details asynchronously, so its text is polled until the name
        // appears.
        waitFor(() -> text(own).contains(name));
        return own;
    }

    @Test
    public void createCommunityWithTwoTags() throws Exception {
        CommunitiesActivity communities = openCommunities(newUserOnHub("Ann", "Owner", "ann.create@example.com"));
        OwnCommunityActivity own = createCommunity(communities, "Garden Club", "We grow things");

        String page = text(own);
        assertTrue(page, page.contains("About Garden Club") && page.contains("We grow things"));
        // The creator alone is a member, so the count reads 1.
        assertEquals("1", ((android.widget.TextView) own.findViewById(R.id.tv_member_count)).getText().toString());
        // The selection argument carries a whole SQL statement, the form that both test classes
        // pass to this provider; a row means the community was also stored locally.
        try (Cursor row = own.getContentResolver().query(DatabaseContract.CommunityUri.uri, null,
                "SELECT * FROM community WHERE name = 'Garden Club'", null, null)) {
            assertTrue(row.moveToFirst());
        }
        // The edit screen loads both tags back from the server.
        own.findViewById(R.id.iv_edit_community).performClick();
        CreateNewCommunityActivity edit = startNext(own, CreateNewCommunityActivity.class);
        // The tags come from the server, so the test waits for both before reading the form.
        waitFor(() -> edit.selectedTags.size() == 2);
        assertEquals("Garden Club", ((android.widget.EditText) edit.findViewById(R.id.et_community_name)).getText().toString());
    }

    /** Editing, the user removes one tag, then the one that moved into its place: both go. */
    @Test
    public void editingRemovesTwoTagsInTurn() throws Exception {
        CommunitiesActivity communities = openCommunities(newUserOnHub("Ann", "Tags", "ann.tags@example.com"));
        OwnCommunityActivity own = createCommunity(communities, "Flower Club", "Fewer tags");
        own.findViewById(R.id.iv_edit_community).performClick();
        CreateNewCommunityActivity edit = startNext(own, CreateNewCommunityActivity.class);
        waitFor(() -> edit.selectedTags.size() == 2);
        for (int i = 0; i < 2; i++) {
            // Row 0 is clicked twice. After the first removal the second tag moves to position 0,
            // and a fresh getView each time reaches whatever row is there now.
            edit.tagsAdapter.getView(0, null, edit.selectedTagsGrid).findViewById(R.id.rl_container).performClick();
        }
        typeIn(edit, R.id.et_description, "No tags");
        edit.findViewById(R.id.tv_create_community).performClick();
        waitFor(edit::isFinishing);

        own.findViewById(R.id.iv_edit_community).performClick();
        CreateNewCommunityActivity again = startNext(own, CreateNewCommunityActivity.class);
        // A filled name marks the finished load; waiting on the tag count instead would pass at
        // once, since zero is also the expected result.
        waitFor(() -> ((android.widget.EditText) again.findViewById(R.id.et_community_name)).getText().length() > 0);
        assertEquals(0, again.selectedTags.size());
    }

    @Test
    public void createCommunityRefusesAnEmptyName() throws Exception {
        CommunitiesActivity communities = openCommunities(newUserOnHub("Ann", "Blank", "ann.blank@example.com"));
        communities.findViewById(R.id.rl_add_communities).performClick();
        CreateNewCommunityActivity create = startNext(communities, CreateNewCommunityActivity.class);
        typeIn(create, R.id.et_description, "No name");
        create.findViewById(R.id.tv_create_community).performClick();

        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity being null shows the refused save opened nothing.
        assertTrue(shadowOf(create).getNextStartedActivity() == null);
        // A web link that isn't one is refused too.
        typeIn(create, R.id.et_community_name, "Named");
        // With a name now present, the web URL is the next check that fails, on text that is no
        // link.
        typeIn(create, R.id.et_web_url, "not a link");
        create.findViewById(R.id.tv_create_community).performClick();
        assertEquals(create.getString(R.string.msg_valid_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browseManagedCommunities() throws Exception {
        MyWorldActivity hub = newUserOnHub("Ann", "Browse", "ann.browse@example.com");
        CommunitiesActivity communities = openCommunities(hub);
        createCommunity(communities, "Chess Circle", "Openings");
        // The hub reopens the screen so the counts include the community made on the first screen.
        CommunitiesActivity again = openCommunities(hub);
        waitFor(() -> again.managedCountText.getText().toString().equals("1"));
        // The owner's community counts as managed and not as subscribed, so this stays 0.
        assertEquals("0", again.subscribedCommunitiesText.getText().toString());

        again.findViewById(R.id.rl_managed_communities).performClick();
        ManagedCommunitiesActivity managed = startNext(again, ManagedCommunitiesActivity.class);
        ListView list = managed.findViewById(R.id.lv_created_communities);
        // The adapter is set only when the list arrives, so the wait checks it is non-null before
        // counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(rowText(list, 0), rowText(list, 0).contains("Chess Circle"));
    }

    /** Offline the managed list never arrives, and typing in its search box must not crash. */
    @Test
    public void searchManagedCommunitiesWhileOffline() throws Exception {
        MyWorldActivity hub = newUserOnHub("Ann", "Offline", "ann.offline@example.com");
        createCommunity(openCommunities(hub), "Quiet Club", "No signal");
        CommunitiesActivity again = openCommunities(hub);
        waitFor(() -> again.managedCountText.getText().toString().equals("1"));

        // The test goes offline only after the counts are read, so the managed screen itself is
        // the one that sees no connection.
        SettingsTest.goOffline();
        again.findViewById(R.id.rl_managed_communities).performClick();
        ManagedCommunitiesActivity managed = startNext(again, ManagedCommunitiesActivity.class);
        assertEquals(managed.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        typeIn(managed, R.id.et_search, "quiet");
        // Typing into the search box with no list loaded must leave the typed text in the field.
        assertEquals("quiet", ((android.widget.TextView) managed.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void deleteOwnCommunity() throws Exception {
        CommunitiesActivity communities = openCommunities(newUserOnHub("Ann", "Delete", "ann.delete@example.com"));
        OwnCommunityActivity own = createCommunity(communities, "Short Lived", "Gone soon");
        own.findViewById(R.id.iv_delete_community).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delete icon asks for confirmation in a dialog, and the positive button goes ahead.
        dialog.findViewById(R.id.btn_positive).performClick();
        waitFor(own::isFinishing);
        try (Cursor row = own.getContentResolver().query(DatabaseContract.CommunityUri.uri, null,
                "SELECT * FROM community WHERE name = 'Short Lived'", null, null)) {
            // moveToFirst returning false means the local row went with the community.
            assertTrue(!row.moveToFirst());
        }
    }

    /** A search for a name with an ampersand, as the community's name has it, finds it. */
    @Test
    public void aSearchWithAnAmpersandFindsTheCommunity() throws Exception {
        MyWorldActivity hub = newUserOnHub("Ann", "Words", "ann.words@example.com");
        createCommunity(openCommunities(hub), "Arts & Crafts Zeta", "Paint");
        CommunitiesActivity search = openCommunities(hub);
        // The typed text keeps its ampersand; exactly one result is expected, the community named
        // Arts & Crafts Zeta.
        typeIn(search, R.id.et_search, "Arts & Crafts");
        ListView results = search.findViewById(R.id.lv_community_search);
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() == 1);
        assertTrue(rowText(results, 0), rowText(results, 0).contains("Arts & Crafts Zeta"));
    }

    @Test
    public void searchAskToJoinAndTheOwnerAccepts() throws Exception {
        // Carl signs up first with secret12 so switchUser can sign him in later.
        Activity registerCarl = signUp("Carl", "Seeker", "carl.join@example.com", "secret12");
        MyWorldActivity hub = newUserOnHub("Ann", "Host", "ann.join@example.com");
        createCommunity(openCommunities(hub), "Book Club Zeta", "Novels");
        hub = switchUser(hub, "carl.join@example.com");

        CommunitiesActivity search = openCommunities(hub);
        typeIn(search, R.id.et_search, "Zeta");
        ListView results = search.findViewById(R.id.lv_community_search);
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() == 1);
        View row = results.getAdapter().getView(0, null, results);
        assertTrue(screenText(row), screenText(row).contains("Book Club Zeta"));
        row.findViewById(R.id.tv_community_join).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The join dialog takes a message, typed into its content view by the field's id.
        type(dialog.findViewById(android.R.id.content), R.id.et_invitation, "I read a lot");
        dialog.findViewById(R.id.btn_send_invitation).performClick();
        // The screen's backing list holds TreeMap rows with string values; join_requested turning
        // "1" marks the sent request.
        waitFor(() -> "1".equals(((java.util.TreeMap) search.communities.get(0)).get("join_requested")));
        // A fresh row view shows the new request-sent label in place of the join button.
        String sent = screenText(results.getAdapter().getView(0, null, results));
        assertTrue(sent, sent.contains(search.getString(R.string.tv_community_request_sent)));

        hub = switchUser(hub, "ann.join@example.com");
        // Back as Ann, the owner, her communities tab lists Carl's request for her community.
        ConnectRequestFragment requests = communityNotifications(openCommunities(hub));
        View request = requests.adapter.getView(0, null, requests.requestList);
        assertTrue(screenText(request), screenText(request).contains("Carl") && screenText(request).contains("Book Club Zeta"));
        request.findViewById(R.id.rl_accept_container).performClick();
        // Accepting takes the request off the list, leaving it empty.
        waitFor(() -> requests.adapter.getCount() == 0);

        // Carl is a member now: the community counts two.
        CommunitiesActivity owner = openCommunities(hub);
        typeIn(owner, R.id.et_search, "Zeta");
        ListView found = owner.findViewById(R.id.lv_community_search);
        waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 1);
        // member_count is a string in the row map: Ann and Carl make "2".
        assertEquals("2", ((java.util.TreeMap) owner.communities.get(0)).get("member_count"));
    }
}
