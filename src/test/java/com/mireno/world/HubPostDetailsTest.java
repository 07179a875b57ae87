package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12 and 13: a post opened from the feed with its comments, and a new comment on it. */
public class HubPostDetailsTest extends AppTestBase {

    @Test
    public void aPostOpensFromTheFeedAndTakesAComment() throws Exception {
        MyWorldActivity hub = newUserOnHub("Cleo", "Comment", "cleo.comment@example.com");
        waitFor(() -> !hub.loading);
        HubFeedTest.createPost(hub, "Talk to me", "Comments welcome");
        HubPostsTest.firstRow(hub).findViewById(R.id.rl_post_container).performClick();
        PostDetailsWithCommentActivity post = startNext(hub, PostDetailsWithCommentActivity.class);
        View screen = post.getWindow().getDecorView();
        waitFor(() -> screenText(screen).contains("Talk to me"));

        // an empty comment is refused before anything is sent
        screen.findViewById(R.id.tv_post_comments).performClick();
        assertEquals(post.getString(R.string.msg_comment_empty), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_comment, "Nice post");
        screen.findViewById(R.id.tv_post_comments).performClick();
        waitFor(() -> screenText(screen).contains("Nice post"));
        screenshot(post, "post-details");
        // every request answered before the next test starts
        waitForIdle();
    }
}
