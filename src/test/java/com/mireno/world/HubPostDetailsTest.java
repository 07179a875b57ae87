package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A post opened from the feed with its comments, and a new comment on it. */
public class HubPostDetailsTest extends AppTestBase {

    /** A new user's post, written on the hub and opened from the feed's first row. */
    static PostDetailsWithCommentActivity openNewPost(MyWorldActivity hub, String title, String text) {
        waitFor(() -> !hub.loading);
        HubFeedTest.createPost(hub, title, text);
        HubPostsTest.firstRow(hub).findViewById(R.id.rl_post_container).performClick();
        PostDetailsWithCommentActivity post = startNext(hub, PostDetailsWithCommentActivity.class);
        waitFor(() -> screenText(post.getWindow().getDecorView()).contains(title));
        return post;
    }

    /** Types a comment into a post's or a thread's comment box and sends it, until the screen shows it. */
    static void comment(View screen, String text) {
        type(screen, R.id.et_comment, text);
        screen.findViewById(R.id.tv_post_comments).performClick();
        waitFor(() -> screenText(screen).contains(text));
    }

    @Test
    public void aPostOpensFromTheFeedAndTakesAComment() throws Exception {
        PostDetailsWithCommentActivity post = openNewPost(newUserOnHub("Cleo", "Comment", "cleo.comment@example.com"),
                "Talk to me", "Comments welcome");
        View screen = post.getWindow().getDecorView();

        // an empty comment is refused before anything is sent
        screen.findViewById(R.id.tv_post_comments).performClick();
        assertEquals(post.getString(R.string.msg_comment_empty), ShadowToast.getTextOfLatestToast());

        comment(screen, "Nice post");
        screenshot(post, "post-details");
        // every request answered before the next test starts
        waitForIdle();
    }

    @Test
    public void anOwnPostIsDeletedFromItsDetails() throws Exception {
        PostDetailsWithCommentActivity post = openNewPost(newUserOnHub("Dina", "Detail", "dina.detail@example.com"),
                "Second thoughts", "Soon gone");
        // an own, shareable post: the icon beside share asks to delete it
        post.findViewById(R.id.rl_delete_container).performClick();
        assertEquals(post.getString(R.string.title_dialog_delete),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_title)).getText().toString());
        // OK deletes it, and the screen closes
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(post::isFinishing);
    }

    /** A page of comments whose comment has no date is listed beside the ones that have one. */
    @Test
    public void aCommentWithoutADateIsListed() throws Exception {
        PostDetailsWithCommentActivity post = openNewPost(newUserOnHub("Uma", "Undated", "uma.undated@example.com"),
                "Any time", "Whenever");
        View screen = post.getWindow().getDecorView();
        comment(screen, "Dated remark");
        waitForIdle();

        // the reply to a page of comments, as the server sends it, with no commented_datetime
        post.onSuccessWithCode(new JSONObject().put("result", new JSONArray().put(new JSONObject()
                .put("comment_id", "90001").put("author_first_name", "Otto").put("author_last_name", "Old")
                .put("post_message", "Undated remark"))), 405);
        waitFor(() -> screenText(screen).contains("Undated remark"));
        assertEquals(2, post.comments.size());
    }

    /** A comment's like tapped offline is undone, so the next tap, back online, likes the comment. */
    @Test
    public void aCommentLikedOfflineIsLikedOnTheNextTap() throws Exception {
        PostDetailsWithCommentActivity post = openNewPost(newUserOnHub("Lars", "Liker", "lars.liker@example.com"),
                "Like it", "Or not");
        View screen = post.getWindow().getDecorView();
        comment(screen, "Likeable remark");
        waitForIdle();
        ConnectivityManager connectivity = (ConnectivityManager) post.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        SettingsTest.goOffline();
        CheckBox like = screen.findViewById(R.id.cb_comment_like);
        like.performClick();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        like.performClick();
        waitForIdle();
        assertEquals(AppConstants.valueTrue, ((TreeMap) post.comments.get(0)).get("is_like"));
    }
}
