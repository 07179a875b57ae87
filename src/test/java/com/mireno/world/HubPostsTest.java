package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** On the hub: likes, who liked, spam reports, hiding and blocking. */
public class HubPostsTest extends AppTestBase {

    /** Runs the looper for a while, so that a request whose reply nothing shows has been answered. */
    static void settle() {
        long end = System.currentTimeMillis() + 800;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The row view of the feed's first item. */
    static View firstRow(MyWorldActivity hub) {
        hub.feedList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        hub.feedList.layout(0, 0, 480, 2000);
        return hub.feedList.getChildAt(0);
    }

    /**
     * A (signed up, then in) writes a post and invites B by e-mail; B signs in and accepts; B's hub
     * then shows A's post. Returns B's hub.
     */
    static MyWorldActivity postSeenByConnection(String a, String b, String title) throws Exception {
        Activity registerB = signUp("Bea", "Reader", b, "secret12");
        MyWorldActivity hubA = newUserOnHub("Abe", "Writer", a);
        waitFor(() -> !hubA.loading);
        HubFeedTest.createPost(hubA, title, "Read me");
        String aId = EnvoyUtils.getUserId(hubA);
        JSONObject invite = new JSONObject().put("message", "Hi").put("contact_id", new JSONArray())
                .put("connect_to_user_id", new JSONArray().put(new JSONObject().put("user_id", "").put("email", b)));
        ApiRequests.postJson(hubA, "https://api.app.example/1/inviteconnect", invite, 0);
        settle();

        SplashScreenActivity splash = signIn(registerB, b, "secret12");
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MyWorldActivity hubB = startNext(splash, MyWorldActivity.class);
        waitFor(() -> !hubB.loading);
        JSONObject accept = new JSONObject().put("action", "accept").put("connect_to_user_id", aId);
        ApiRequests.putJson(hubB, "https://api.app.example/1/connections/" + EnvoyUtils.getUserId(hubB), accept, 0);
        settle();
        new RefreshListener(hubB).onRefresh();
        waitFor(() -> !hubB.loading && !hubB.newsFeedItems.isEmpty() && hubB.newsFeedItems.get(0).getPostCaption().equals(title));
        return hubB;
    }

    @Test
    public void aConnectionLikesReportsAndBlocksAPost() throws Exception {
        MyWorldActivity hub = postSeenByConnection("abe.like@example.com", "bea.like@example.com", "Likeable");
        View row = firstRow(hub);

        // Like: the count shows at once and the server keeps it
        CheckBox like = (CheckBox) row.findViewById(R.id.cb_like);
        like.performClick();
        assertEquals("1 " + hub.getString(R.string.msg_like), ((TextView) row.findViewById(R.id.tv_like_count_message)).getText().toString());
        settle();
        new RefreshListener(hub).onRefresh();
        waitFor(() -> !hub.loading && !hub.swipeRefreshLayout.isRefreshing());
        assertEquals("1", hub.newsFeedItems.get(0).getLikeCount());
        assertTrue(hub.newsFeedItems.get(0).isLiked());

        // Who liked: the like count opens who liked it
        row = firstRow(hub);
        row.findViewById(R.id.tv_like_count_message).performClick();
        LikeActivity likes = startNext(hub, LikeActivity.class);
        waitFor(() -> likes.results.size() == 1);
        waitFor(() -> screenText(likes.getWindow().getDecorView()).contains("Bea Reader"));

        // Report as spam: without a reason the dialog stays open
        row = firstRow(hub);
        row.findViewById(R.id.rl_delete_container).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ListView reasons = (ListView) report.findViewById(R.id.lv_report_types);
        waitFor(() -> reasons.getAdapter().getCount() > 0);
        report.findViewById(R.id.btn_report).performClick();
        assertTrue(report.isShowing());
        reasons.measure(0, 0);
        reasons.layout(0, 0, 480, 800);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        ((TextView) report.findViewById(R.id.et_spam_notes)).setText("Not for me");
        report.findViewById(R.id.btn_report).performClick();
        assertFalse(report.isShowing());
        waitFor(() -> !hub.progressDialog.isShowing());
        assertTrue(hub.newsFeedItems.get(0).isReported());
        new RefreshListener(hub).onRefresh();
        waitFor(() -> !hub.loading && !hub.swipeRefreshLayout.isRefreshing());
        assertTrue("the server keeps the report", hub.newsFeedItems.get(0).isReported());

        // Block the author: their post leaves the feed and stays out after a reload
        // (a long press on the row; ListView dispatches it to its item long-click listener)
        hub.feedList.getOnItemLongClickListener().onItemLongClick(hub.feedList, firstRow(hub), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        feedStaysEmpty(hub);
    }

    /**
     * The post leaves the feed and stays out after a reload; every request is answered before the
     * next test starts.
     */
    static void feedStaysEmpty(MyWorldActivity hub) {
        waitFor(() -> hub.newsFeedItems.isEmpty());
        new RefreshListener(hub).onRefresh();
        waitFor(() -> !hub.loading && !hub.swipeRefreshLayout.isRefreshing());
        assertTrue(hub.newsFeedItems.isEmpty());
        // every request answered before the next test starts
        waitForIdle();
    }

    @Test
    public void ownPostIsDeletedFromTheFeed() throws Exception {
        MyWorldActivity hub = newUserOnHub("Dora", "Delete", "dora.delete@example.com");
        waitFor(() -> !hub.loading);
        HubFeedTest.createPost(hub, "Short lived", "Gone soon");
        View row = firstRow(hub);
        // an own, unshareable-or-shareable post: the delete icon asks first; cancel keeps it
        View delete = row.findViewById(R.id.rl_delete_container).getVisibility() == View.VISIBLE
                ? row.findViewById(R.id.rl_delete_container) : row.findViewById(R.id.iv_share);
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, hub.newsFeedItems.size());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        feedStaysEmpty(hub);
    }
}
