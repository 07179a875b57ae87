package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A post shared to one of the user's networks from the feed's share button. */
public class HubShareTest extends AppTestBase {

    @Test
    public void aPostIsSharedToANetwork() throws Exception {
        MyWorldActivity hub = newUserOnHub("Sam", "Share", "sam.share@example.com");
        waitFor(() -> !hub.loading);
        HubFeedTest.createPost(hub, "Worth sharing", "Pass it on");
        // a network of the user's own to share into (the Relations area's "add network" screen)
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
        share.findViewById(R.id.tv_share).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ListView typeList = (ListView) types.findViewById(R.id.lv_relationships);
        typeList.performItemClick(typeList.getChildAt(0), 0, 0);
        waitFor(share::isFinishing);
        shadowOf(hub).receiveResult(shareIntent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        waitFor(() -> !hub.loading && hub.newsFeedItems.size() == 2);
        assertTrue("the share heads the feed", hub.newsFeedItems.get(0).isArchived());
        assertEquals("Worth sharing", hub.newsFeedItems.get(0).getImageUrl());
        // every request answered before the next test starts
        waitForIdle();
    }
}
