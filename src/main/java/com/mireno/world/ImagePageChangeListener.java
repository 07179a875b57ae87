/*
 * Keeps the thumbnail strip in step with the full-size pager. On each page selection it stores the
 * index on the activity and scrolls the strip one item further when the selected page is at either
 * fully visible edge. It then rebinds the strip so the highlight follows.
 */
package com.mireno.world;

import android.util.Log;

class ImagePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final SelectedImagesActivity activity;

    ImagePageChangeListener(SelectedImagesActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll states and offsets are ignored; only the final selection matters.
     */
    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Keeps the thumbnail strip in sync with the swiped page
    @Override
    public void onPageSelected(int paramInt) {
        this.activity.currentIndex = paramInt;
        Log.v("position_on_swipe", "" + paramInt);
        // For example, if items 2 to 5 are fully visible and page 5 is selected, the strip scrolls
        // to item 6 so the next thumbnail comes into view.
        if (this.activity.layoutManager.findLastCompletelyVisibleItemPosition() == paramInt)
            this.activity.selectedImagesList.smoothScrollToPosition(1 + this.activity.layoutManager.findLastCompletelyVisibleItemPosition());
        // The nonzero check keeps findFirstCompletelyVisibleItemPosition() minus one from being passed as -1 on the first page.
        if ((paramInt != 0) && (this.activity.layoutManager.findFirstCompletelyVisibleItemPosition() == paramInt))
            this.activity.selectedImagesList.smoothScrollToPosition(-1 + this.activity.layoutManager.findFirstCompletelyVisibleItemPosition());
        // Rebinding is what moves the highlight, since each bind compares its position with
        // currentIndex.
        this.activity.imageAdapter.notifyDataSetChanged();
    }
}
