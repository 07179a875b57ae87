package com.mireno.world;

import android.util.Log;

class ImagePageChangeListener implements android.support.v4.view.em {
    final SelectedImagesActivity activity;

    ImagePageChangeListener(SelectedImagesActivity paramSelectedImagesActivity) {
        this.activity = paramSelectedImagesActivity;
    }

    @Override
    public void a(int paramInt) {
    }

    @Override
    public void a(int paramPosition, float paramOffset, int paramOffsetPixels) {
    }

    // Keeps the thumbnail strip in sync with the swiped page
    @Override
    public void b(int paramInt) {
        // Set first, because thumbnail binding highlights the row whose position equals
        // currentIndex.
        this.activity.currentIndex = paramInt;
        Log.v("position_on_swipe", "" + paramInt);
        if (this.activity.layoutManager.o() == paramInt)
            this.activity.selectedImagesList.b(1 + this.activity.layoutManager.o());
        // The nonzero check keeps m() minus one from being passed as -1 on the first page.
        if ((paramInt != 0) && (this.activity.layoutManager.m() == paramInt))
            this.activity.selectedImagesList.b(-1 + this.activity.layoutManager.m());
        this.activity.imageAdapter.e();
    }
}
