/*
 * Shows the activity's sendView only while the first pager page is selected. The scroll callbacks
 * are left empty.
 */
package com.mireno.world;

import android.view.View;

class InviteCopyPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final InviteCopyEventActivity activity;

    InviteCopyPageChangeListener(InviteCopyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 shows the view. Any other page hides it with GONE, so it takes no layout space.
        if (position == 0) {
            activity.sendView.setVisibility(View.VISIBLE);
        } else {
            activity.sendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
