package com.mireno.world;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The activity history, opened from the hub's menu, lists the user's post and comment, and a
 * comment is deleted from it.
 */
public class HubHistoryTest extends AppTestBase {

    /** Opens the history from the hub's floating menu. */
    private static ShowHistoryActivity openHistory(MyWorldActivity hub) {
        hub.menuFab.performClick();
        hub.findViewById(R.id.action_history).performClick();
        return startNext(hub, ShowHistoryActivity.class);
    }

    @Test
    public void historyListsMyItemsAndDeletesAComment() throws Exception {
        MyWorldActivity hub = newUserOnHub("Hal", "History", "hal.history@example.com");
        // the first topic is Event, whose post type id is the one that messages have as their type
        View postView = HubPostDetailsTest.openNewPost(hub, "Remember this", "A post to look back on")
                .getWindow().getDecorView();
        HubPostDetailsTest.comment(postView, "Note to self");

        ShowHistoryActivity history = openHistory(hub);
        waitFor(() -> history.items.size() == 2);
        ListView list = history.lv_history_list;
        waitFor(() -> list.getChildCount() >= 2);
        screenshot(history, "history");
        String text = screenText(list);
        assertTrue(text, text.contains("You commented on Hal History's post") && text.contains("Note to self")
                && text.contains("Remember this"));
        assertFalse(text, text.contains("You messaged"));

        int comment = history.items.get(0).getActivity().equals("commented_post") ? 0 : 1;
        list.getChildAt(comment).findViewById(R.id.iv_like_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> history.items.size() == 1);

        ShowHistoryActivity again = openHistory(hub);
        waitFor(() -> again.items.size() == 1);
        assertFalse(again.items.get(0).getActivity().equals("commented_post"));
        // every request answered before the next test starts
        waitForIdle();
    }

    /** Scrolled to the end while offline, the next page still comes once the user is back online. */
    @Test
    public void aPageMissedOfflineComesOnceOnline() throws Exception {
        MyWorldActivity hub = newUserOnHub("Hugo", "Pages", "hugo.pages@example.com");
        View postView = HubPostDetailsTest.openNewPost(hub, "Many notes", "Eleven lines of history")
                .getWindow().getDecorView();
        for (int i = 1; i <= 10; i++) {
            type(postView, R.id.et_comment, "Note number " + i);
            postView.findViewById(R.id.tv_post_comments).performClick();
            waitForIdle();
        }
        // the post and its ten comments: the first page holds ten of the eleven items
        ShowHistoryActivity history = openHistory(hub);
        waitFor(() -> history.items.size() == 10);

        // offline, the end of the list loads nothing; back online, the user scrolls down again
        ConnectivityManager connectivity = (ConnectivityManager) history.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        SettingsTest.goOffline();
        history.lv_history_list.setSelection(10);
        waitForIdle();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        history.lv_history_list.setSelection(0);
        waitForIdle();
        history.lv_history_list.setSelection(10);
        waitFor(() -> history.items.size() == 11);
        // every request answered before the next test starts
        waitForIdle();
    }
}
