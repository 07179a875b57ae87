package com.mireno.world;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The activity history lists the user's post and comment, and a comment is deleted from
 * it. (No screen of the present code opens the history, so the test starts it directly.)
 */
public class HubHistoryTest extends AppTestBase {

    @Test
    public void historyListsMyItemsAndDeletesAComment() throws Exception {
        View postView = HubPostDetailsTest.openNewPost("Hal", "History", "hal.history@example.com",
                "Remember this", "A post to look back on").getWindow().getDecorView();
        type(postView, R.id.et_comment, "Note to self");
        postView.findViewById(R.id.tv_post_comments).performClick();
        waitFor(() -> screenText(postView).contains("Note to self"));

        ShowHistoryActivity history = Robolectric.buildActivity(ShowHistoryActivity.class).setup().get();
        waitFor(() -> history.items.size() == 2);
        ListView list = history.lv_history_list;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        String text = screenText(list);
        assertTrue(text, text.contains("Note to self") && text.contains("Remember this"));

        int comment = history.items.get(0).getStreet().equals("commented_post") ? 0 : 1;
        list.getChildAt(comment).findViewById(R.id.iv_like_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> history.items.size() == 1);

        ShowHistoryActivity again = Robolectric.buildActivity(ShowHistoryActivity.class).setup().get();
        waitFor(() -> again.items.size() == 1);
        assertFalse(again.items.get(0).getStreet().equals("commented_post"));
        // every request answered before the next test starts
        waitForIdle();
    }
}
