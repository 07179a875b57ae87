/*
 * Keeps RegisterActivity's pageIndex in step with its pager; page selection and scroll-state
 * events are ignored.
 */
package com.mireno.world;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class RegisterPageChangeListener implements OnPageChangeListener {
    final RegisterActivity activity;

    RegisterPageChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Reads the pager's current item rather than the position argument, which during a drag
        // may be the page on the left.
        this.activity.pageIndex = this.activity.pager.getCurrentItem();
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
