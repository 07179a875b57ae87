/*
 * Tests the hub's news feed: creating a post, its offline cache, pull to refresh, the keyword
 * filter, the floating menu's navigation, and a refresh that finishes after the user has left the
 * hub. createPost walks from the hub through CreatePostAndCommunityActivity and
 * CreateUrlPreviewActivity and back. Each child's result is passed to its parent by hand with
 * receiveResult, using the intent captured when the child was launched. Because requests run
 * asynchronously, state is checked with waitFor polling. Several tests end with waitForIdle so
 * that no reply lands in the next test.
 */
package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.ListView;

import com.mireno.world.provider.MyWorldPostUri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The hub's feed, a new post in it, and the moves from the hub to the other areas. */
public class HubFeedTest extends AppTestBase {

    /** Writes a post from the hub's create button (topic, title, text) and returns once the feed shows it. */
    static void createPost(MyWorldActivity hub, String title, String text) {
        hub.createPostIcon.performClick();
        // The launch intent is kept here because receiveResult later needs it to return the create
        // screen's result to the hub as the answer to this request.
        Intent createIntent = shadowOf(hub).peekNextStartedActivityForResult().intent;
        CreatePostAndCommunityActivity create = startNext(hub, CreatePostAndCommunityActivity.class);
        type(create.getWindow().getDecorView(), R.id.et_post_title, title);
        create.selectTopicText.performClick();
        Dialog topics = ShadowDialog.getLatestDialog();
        ListView topicList = (ListView) topics.findViewById(R.id.lv_relationships);
        // Always picks the first topic in the dialog's list, whatever it is.
        topicList.performItemClick(topicList.getChildAt(0), 0, 0);

        create.findViewById(R.id.tv_post_url).performClick();
        // The text screen's launch intent is captured the same way, to hand its result back to the
        // create screen.
        Intent textIntent = shadowOf(create).peekNextStartedActivityForResult().intent;
        CreateUrlPreviewActivity textScreen = startNext(create, CreateUrlPreviewActivity.class);
        textScreen.postEditText.setText(text);
        textScreen.findViewById(R.id.tv_send).performClick();
        // Tapping send must finish the text screen; its result intent then carries the text.
        assertTrue(textScreen.isFinishing());
        // Robolectric does not pass results between activities on its own, so the text screen's
        // result is given to the create screen as RESULT_OK.
        shadowOf(create).receiveResult(textIntent, Activity.RESULT_OK, shadowOf(textScreen).getResultIntent());

        create.findViewById(R.id.rl_send_post).performClick();
        // Sending waits on the server, so the create screen finishes later and is polled.
        waitFor(create::isFinishing);
        shadowOf(hub).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        // The newest post is at index 0, so the feed is ready once that item's caption is the
        // title.
        waitFor(() -> !hub.newsFeedItems.isEmpty() && hub.newsFeedItems.get(0).getPostCaption().equals(title));
    }

    @Test
    public void aNewPostShowsInTheFeedAndItsOfflineCache() throws Exception {
        MyWorldActivity hub = newUserOnHub("Fay", "Feed", "fay.feed@example.com");
        waitFor(() -> !hub.loading);
        createPost(hub, "Hello world", "My first post");

        NewsFeedItem item = hub.newsFeedItems.get(0);
        // The typed text "My first post" comes back wrapped in a paragraph tag, as the HTML body
        // "<p>My first post</p>".
        assertEquals("<p>My first post</p>", item.getPostBody());
        assertEquals("Fay Feed", item.getAuthorName());
        String text = screenText(hub.feedList);
        assertTrue(text, text.contains("Hello world") && text.contains("My first post"));
        // Like the provider's other queries, the cache takes a full SELECT statement as its
        // selection.
        Cursor cached = hub.getContentResolver().query(MyWorldPostUri.uri, null, "SELECT post FROM myworldpost", null, null);
        assertTrue(cached.moveToFirst() && cached.getString(0).contains("Hello world"));
        cached.close();

        // pull to refresh reads the first page again
        new RefreshListener(hub).onRefresh();
        waitFor(() -> !hub.loading && !hub.swipeRefreshLayout.isRefreshing());
        // Still one item after the refresh, so the first page replaces the list instead of being
        // appended to it.
        assertEquals(1, hub.newsFeedItems.size());
        screenshot(hub, "hub-feed");
        // every request answered before the next test starts
        waitForIdle();
    }

    /** On a hardware keyboard, a space typed into the post's text goes in once, at the cursor. */
    @Test
    public void aKeyboardSpaceGoesInOnceAtTheCursor() throws Exception {
        MyWorldActivity hub = newUserOnHub("Kim", "Keys", "kim.keys@example.com");
        hub.createPostIcon.performClick();
        CreatePostAndCommunityActivity create = startNext(hub, CreatePostAndCommunityActivity.class);
        create.findViewById(R.id.tv_post_url).performClick();
        CreateUrlPreviewActivity textScreen = startNext(create, CreateUrlPreviewActivity.class);
        textScreen.postEditText.setText("Helloworld");
        // The cursor sits at 5, between "Hello" and "world".
        textScreen.postEditText.setSelection(5);
        textScreen.postEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        textScreen.postEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
        // One key press, made of a down and an up event, must add exactly one space at index 5; a
        // doubled space, or one appended at the end, fails this check.
        assertEquals("Hello world", textScreen.postEditText.getText().toString());
    }

    @Test
    public void theFilterNarrowsTheFeedToAKeyword() throws Exception {
        MyWorldActivity hub = newUserOnHub("Fiona", "Filter", "fiona.filter@example.com");
        waitFor(() -> !hub.loading);
        createPost(hub, "Zebra crossing", "Stripes everywhere");
        createPost(hub, "Plain day", "Nothing to see");
        assertEquals(2, hub.newsFeedItems.size());

        hub.filterLabel.performClick();
        Intent filterIntent = shadowOf(hub).peekNextStartedActivityForResult().intent;
        FilterActivity filter = startNext(hub, FilterActivity.class);
        // the filter's lists, and with them its saved or default selections, come from the server
        waitForIdle();
        // Typed in lowercase, "zebra" is expected to match the caption "Zebra crossing".
        type(filter.getWindow().getDecorView(), R.id.et_search, "zebra");
        filter.findViewById(R.id.btn_apply_filter).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(hub).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // After the filtered reload, only one of the two posts is left.
        waitFor(() -> !hub.loading && hub.newsFeedItems.size() == 1);
        assertEquals("Zebra crossing", hub.newsFeedItems.get(0).getPostCaption());
        // The filter label turns the orange colour while a keyword filter is applied.
        assertEquals(hub.getResources().getColor(R.color.envoyOrange), hub.filterLabel.getCurrentTextColor());
        // every request answered before the next test starts
        waitForIdle();
    }

    @Test
    public void hubOpensTheMainAreasFromItsMenu() throws Exception {
        MyWorldActivity hub = newUserOnHub("Hana", "Hub", "hana.hub@example.com");
        waitFor(() -> !hub.loading);
        hub.menuFab.performClick();
        assertTrue(hub.fabMenu.isExpanded());
        // Each pair is a menu item and the screen it must start; both the community and the event
        // items lead to CommunitiesActivity.
        Object[][] items = {{hub.aboutMeItem, AboutMeActivity.class}, {hub.relationItem, VaultActivity.class},
                {hub.insightItem, InsightActivity.class}, {hub.settingsItem, SettingsActivity.class},
                {hub.communityItem, CommunitiesActivity.class}, {hub.eventItem, CommunitiesActivity.class}};
        for (Object[] item : items) {
            // The menu is opened again before every item, because each pick collapses it, as
            // checked below.
            hub.menuFab.performClick();
            ((android.view.View) item[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads its own
            // item's launch.
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), next.getComponent().getClassName());
            assertFalse(hub.fabMenu.isExpanded());
        }
        hub.searchIcon.performClick();
        assertEquals(SearchContactActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.notificationIcon.performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // every request answered before the next test starts
        waitForIdle();
    }

    /** A pull to refresh answered only once the user has opened another screen still ends on the hub. */
    @Test
    public void aRefreshAnsweredAfterLeavingTheHubReachesTheHub() throws Exception {
        MyWorldActivity hub = newUserOnHub("Rod", "Refresh", "rod.refresh@example.com");
        waitFor(() -> !hub.loading);
        // The refresh begins, and before its reply the user moves to About Me, whose screen is
        // then built and shown.
        new RefreshListener(hub).onRefresh();
        hub.findViewById(R.id.action_about_me).performClick();
        Robolectric.buildActivity(AboutMeActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        waitForIdle();
        // Once all requests are answered, the hub's loading flag and refresh spinner are both
        // cleared, even though the hub was no longer in front.
        assertFalse(hub.loading);
        assertFalse(hub.swipeRefreshLayout.isRefreshing());
    }
}
