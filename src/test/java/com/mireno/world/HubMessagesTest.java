package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** A private message, its thread with a reply, hiding it. */
public class HubMessagesTest extends AppTestBase {

    @Test
    public void aMessageIsSentAnsweredAndHidden() throws Exception {
        MyWorldActivity hub = HubPostsTest.postSeenByConnection("abe.msg@example.com", "bea.msg@example.com", "Say hi");
        String authorId = hub.newsFeedItems.get(0).getAuthorUserId();

        // Sending a message: the message screen, opened for the author (as a profile's "message" item opens
        // it: user_id and name); no text is refused, a text is sent and closes the screen
        hub.createMessageIcon.performClick();
        Intent messageIntent = shadowOf(hub).getNextStartedActivityForResult().intent;
        messageIntent.putExtra("user_id", authorId).putExtra("name", "Abe Writer");
        CreateMessageActivity message = Robolectric.buildActivity(CreateMessageActivity.class, messageIntent).setup().get();
        View form = message.getWindow().getDecorView();
        type(form, R.id.et_message_title, "Lunch?");
        form.findViewById(R.id.rl_send_post).performClick();
        assertEquals(message.getString(R.string.msg_cannot_empty), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_message_content, "Tomorrow at noon");
        form.findViewById(R.id.rl_send_post).performClick();
        waitFor(message::isFinishing);
        shadowOf(hub).receiveResult(messageIntent, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        waitFor(() -> !hub.newsFeedItems.isEmpty() && hub.newsFeedItems.get(0).isMessage());
        assertEquals("Lunch?", hub.newsFeedItems.get(0).getPostCaption());

        // Reading a thread: it opens from the feed and takes a reply
        HubPostsTest.firstRow(hub).findViewById(R.id.rl_message).performClick();
        MessageDetailViewActivityChange thread = startNext(hub, MessageDetailViewActivityChange.class);
        View threadView = thread.getWindow().getDecorView();
        waitFor(() -> screenText(threadView).contains("Lunch?"));
        type(threadView, R.id.et_comment, "See you there");
        threadView.findViewById(R.id.tv_post_comments).performClick();
        waitFor(() -> screenText(threadView).contains("See you there"));

        // Hiding a message: hide the thread from its menu, then show it again
        HubPostsTest.firstRow(hub).findViewById(R.id.rl_hide_message).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getItemId(), 0);
        waitFor(() -> hub.getString(R.string.msg_message_hidden).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hub.newsFeedItems.get(0).isHidden());
        new RefreshListener(hub).onRefresh();
        waitFor(() -> !hub.loading && !hub.swipeRefreshLayout.isRefreshing());
        assertTrue("the server keeps it hidden", hub.newsFeedItems.get(0).isHidden());
        HubPostsTest.firstRow(hub).findViewById(R.id.rl_hide_message).performClick();
        assertEquals(hub.getString(R.string.msg_unhide_message),
                ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
        // every request answered before the next test starts
        waitForIdle();
    }
}
