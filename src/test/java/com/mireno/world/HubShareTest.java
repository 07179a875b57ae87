package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A post shared from the feed's share button, by its author to one of his networks and by a
 * connection to her connections, and the list of its shares.
 */
public class HubShareTest extends AppTestBase {

    /**
     * Presses the share screen's share button, picks the first topic of the dialog that follows,
     * and hands the screen's result back to the hub once the share is made.
     */
    static void share(MyWorldActivity hub, Intent shareIntent, ShareActivity share) {
        share.findViewById(R.id.tv_share).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ListView typeList = (ListView) types.findViewById(R.id.lv_relationships);
        typeList.performItemClick(typeList.getChildAt(0), 0, 0);
        waitFor(share::isFinishing);
        shadowOf(hub).receiveResult(shareIntent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
    }

    @Test
    public void aPostIsSharedToANetworkAndToConnections() throws Exception {
        MyWorldActivity bea = HubPostsTest.postSeenByConnection("abe.share@example.com", "bea.share@example.com", "Worth sharing");
        MyWorldActivity hub = CommunitiesMembersTest.switchTo(bea, "abe.share@example.com");
        waitFor(() -> !hub.loading && hub.newsFeedItems.size() == 1);
        // a network of Abe's own to share into (the Relations area's "add network" screen)
        AddNewNetworkActivity addNetwork = Robolectric.buildActivity(AddNewNetworkActivity.class).setup().get();
        type(addNetwork.getWindow().getDecorView(), R.id.et_manageNetworks, "Book club");
        type(addNetwork.getWindow().getDecorView(), R.id.et_description, "Readers");
        ((CheckBox) addNetwork.findViewById(R.id.cb_shareable)).setChecked(true);
        addNetwork.findViewById(R.id.tv_save).performClick();
        waitFor(addNetwork::isFinishing);

        HubPostsTest.firstRow(hub).findViewById(R.id.iv_share).performClick();
        Intent shareIntent = shadowOf(hub).peekNextStartedActivityForResult().intent;
        ShareActivity share = startNext(hub, ShareActivity.class);
        share.viewPager.setCurrentItem(1);
        waitFor(() -> share.networksFragment.getView() != null);
        ListView networks = (ListView) share.networksFragment.getView().findViewById(R.id.lv_network);
        // nothing chosen: the share is refused
        share.findViewById(R.id.tv_share).performClick();
        assertEquals(share.getString(R.string.toast_select_network), ShadowToast.getTextOfLatestToast());

        networks.measure(0, 0);
        networks.layout(0, 0, 480, 800);
        networks.getChildAt(0).findViewById(R.id.rl_list_item_networks).performClick();
        share(hub, shareIntent, share);
        waitFor(() -> !hub.loading && hub.newsFeedItems.size() == 2);
        assertTrue("the share heads the feed", hub.newsFeedItems.get(0).isSharedPost());
        assertEquals("Worth sharing", hub.newsFeedItems.get(0).getPostCaption());

        // Bea, his connection, shares the post to her connections (the first tab)
        MyWorldActivity beaAgain = CommunitiesMembersTest.switchTo(hub, "bea.share@example.com");
        waitFor(() -> !beaAgain.loading && beaAgain.newsFeedItems.size() == 1);
        HubPostsTest.firstRow(beaAgain).findViewById(R.id.iv_share).performClick();
        Intent beaShareIntent = shadowOf(beaAgain).peekNextStartedActivityForResult().intent;
        share(beaAgain, beaShareIntent, startNext(beaAgain, ShareActivity.class));

        // either sharer's row on Abe's feed counts the other share, and its link lists both
        MyWorldActivity abe = CommunitiesMembersTest.switchTo(beaAgain, "abe.share@example.com");
        waitFor(() -> !abe.loading && abe.newsFeedItems.size() == 3);
        for (int position = 0; position < 2; position++) {
            HubPostsTest.firstRow(abe);
            TextView sharers = (TextView) abe.feedList.getChildAt(position).findViewById(R.id.tv_auther_title);
            assertTrue(sharers.getText().toString(), sharers.getText().toString().endsWith(" and 1 other(s)  shared a post. "));
            ((Spanned) sharers.getText()).getSpans(0, sharers.length(), ClickableSpan.class)[0].onClick(sharers);
            SharedPostsDetailsActivity list = startNext(abe, SharedPostsDetailsActivity.class);
            waitFor(() -> !list.shares.isEmpty());
            String text = screenText(list.getWindow().getDecorView());
            assertTrue(text, text.contains("2 Shares") && text.contains("Abe Writer") && text.contains("Bea Reader"));
        }
        // every request answered before the next test starts
        waitForIdle();
    }

    /** A share that the server refuses (its post was deleted meanwhile) can be tried again. */
    @Test
    public void aRefusedShareIsSentAgainOnTheNextTry() throws Exception {
        MyWorldActivity hub = newUserOnHub("Rea", "Retry", "rea.retry@example.com");
        PostDetailsWithCommentActivity post = HubPostDetailsTest.openNewPost(hub, "Gone soon", "Share me while you can");
        HubPostsTest.firstRow(hub).findViewById(R.id.iv_share).performClick();
        ShareActivity share = startNext(hub, ShareActivity.class);
        post.findViewById(R.id.rl_delete_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(post::isFinishing);
        waitForIdle();

        for (int attempt = 0; attempt < 2; attempt++) {
            ShadowToast.reset();
            share.findViewById(R.id.tv_share).performClick();
            ListView typeList = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_relationships);
            typeList.performItemClick(typeList.getChildAt(0), 0, 0);
            waitFor(() -> "Server Error. please try again later".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(share.isFinishing());
    }

    /** A new post of the user's, shared twice, and the list of its shares opened from the feed. */
    static SharedPostsDetailsActivity sharesOfANewPost(MyWorldActivity hub) {
        waitFor(() -> !hub.loading);
        HubFeedTest.createPost(hub, "Say something", "Comments here");
        waitFor(() -> !hub.loading && hub.newsFeedItems.size() == 1);
        // shared twice, so the top row's sharers link lists the shares
        for (int shares = 2; shares <= 3; shares++) {
            HubPostsTest.firstRow(hub).findViewById(R.id.iv_share).performClick();
            Intent shareIntent = shadowOf(hub).peekNextStartedActivityForResult().intent;
            share(hub, shareIntent, startNext(hub, ShareActivity.class));
            int size = shares;
            waitFor(() -> !hub.loading && hub.newsFeedItems.size() == size);
        }
        TextView sharers = (TextView) HubPostsTest.firstRow(hub).findViewById(R.id.tv_auther_title);
        ((Spanned) sharers.getText()).getSpans(0, sharers.length(), ClickableSpan.class)[0].onClick(sharers);
        SharedPostsDetailsActivity list = startNext(hub, SharedPostsDetailsActivity.class);
        waitFor(() -> list.listView.getChildCount() > 0);
        return list;
    }

    /** A like tapped on a share while offline is undone, so the next tap, back online, likes it. */
    @Test
    public void aShareLikedOfflineIsLikedOnTheNextTap() throws Exception {
        SharedPostsDetailsActivity list = sharesOfANewPost(newUserOnHub("Lia", "Liker", "lia.liker@example.com"));
        ConnectivityManager connectivity = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        SettingsTest.goOffline();
        CheckBox like = list.listView.getChildAt(0).findViewById(R.id.cb_like);
        like.performClick();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        like.performClick();
        waitForIdle();
        assertTrue(like.isChecked() && list.shares.get(0).isLiked());
        assertEquals("1", list.shares.get(0).getLikeCount());
    }

    /**
     * On the comments of a share, a sympathy tapped while the like tapped just before is still on
     * its way is sent too: the comments opened again show both.
     */
    @Test
    public void aCommentSympathyTappedWhileALikeLoadsIsSent() throws Exception {
        SharedPostsDetailsActivity list = sharesOfANewPost(newUserOnHub("Cyd", "Comment", "cyd.comment@example.com"));
        list.listView.getChildAt(0).findViewById(R.id.rl_comment_container).performClick();
        CommentsActivity comments = startNext(list, CommentsActivity.class);
        View screen = comments.getWindow().getDecorView();
        HubPostDetailsTest.comment(screen, "Count me in");
        waitForIdle();
        View row = comments.commentsList.getChildAt(0);
        row.findViewById(R.id.cb_like).performClick();
        row.findViewById(R.id.cb_sympathy).performClick();
        waitForIdle();

        list.listView.getChildAt(0).findViewById(R.id.rl_comment_container).performClick();
        CommentsActivity again = startNext(list, CommentsActivity.class);
        waitFor(() -> screenText(again.getWindow().getDecorView()).contains("Count me in"));
        String text = screenText(again.getWindow().getDecorView());
        assertTrue(text, text.contains("1 Like") && text.contains("1 Sympathy"));
    }
}
