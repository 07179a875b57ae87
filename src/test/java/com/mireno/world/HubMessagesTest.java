package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** A private message, its thread with a reply, hiding it; a message with a photo. */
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
        HubPostDetailsTest.comment(threadView, "See you there");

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

    /**
     * The photo variant of the message screen (no screen opens it yet; it opens as the message screen
     * does, for a user_id and name): a photo picked from the gallery goes out with the message.
     */
    @Test
    public void aMessageWithAPhotoCarriesTheUploadedPhoto() throws Exception {
        MyWorldActivity hub = newUserOnHub("Pia", "Sender", "pia.photo.msg@example.com");
        String[] bea = InsightTest.otherDevice("Bea", "bea.photo.msg@example.com", "Reader", "3");
        PostMessageActivity message = Robolectric.buildActivity(PostMessageActivity.class,
                new Intent(hub, PostMessageActivity.class).putExtra("user_id", bea[0]).putExtra("name", "Bea Other")).setup().get();

        // the photo dialog's gallery row opens the picker; the picked photo is reviewed and taken
        HubMediaTest.galleryPicture("message_photo");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HubMediaTest.pickPhotos(message, 1);
        Intent previewIntent = shadowOf(message).peekNextStartedActivityForResult().intent;
        ActivityController<SelectedImagesActivity> previewScreen =
                Robolectric.buildActivity(SelectedImagesActivity.class, shadowOf(message).getNextStartedActivity()).setup();
        SelectedImagesActivity preview = previewScreen.get();
        preview.findViewById(R.id.tv_send).performClick();
        // as Android does with a finished screen, its window goes
        previewScreen.pause().stop().destroy();
        shadowOf(message).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());

        CommunitiesTest.typeIn(message, R.id.et_message_content, "From the trip");
        message.findViewById(R.id.rl_send_post).performClick();
        waitFor(message::isFinishing);
        // Bea's feed holds the message with the uploaded photo's address
        JSONArray attachments = InsightTest.api("GET", "/1/myworld", null, bea[1])
                .getJSONArray("result").getJSONObject(0).getJSONArray("message_attachments");
        assertEquals(1, attachments.length());
        assertTrue(attachments.getString(0), attachments.getString(0).startsWith(EnvoyUtils.getMultimediaUrl(hub) + "/"));
        waitForIdle();
    }
}
