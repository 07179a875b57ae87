/*
 * Keeps the image counter text in MultipleImagesActivity in step with paging.
 */
package com.mireno.world;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeListener implements OnPageChangeListener {

    final MultipleImagesActivity activity;

    PageChangeListener(MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
        // The counter is rewritten on every scroll callback with a 1-based index, so the third of
        // five images reads "3 of 5".
        activity.numberView.setText((position + 1) + " of "
                + String.valueOf(activity.selectedImageUrls.size()));

    }

    @Override
    public void onPageSelected(int position) {

    }

}
