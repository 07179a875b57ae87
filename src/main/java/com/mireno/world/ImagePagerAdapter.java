/*
 * Supplies one zoomable ImageViewTouch page for each entry of activity.selectedImageUrls. The page
 * loads its image through activity.loadImage when the ViewPager creates it and is removed when the
 * page is destroyed. The page view is itself the key object, so isViewFromObject is an identity
 * test. The gesture callbacks only log single taps and otherwise report nothing handled.
 */
package com.mireno.world;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ImagePagerAdapter extends PagerAdapter implements
        GestureDetector.OnGestureListener {
    Context context;
    final MultipleImagesActivity activity;

    public ImagePagerAdapter(MultipleImagesActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ImageViewTouch imageView = new ImageViewTouch(view.getContext());

        activity.loadImage(imageView,
                (String) activity.selectedImageUrls.get(position));

        Log.v("position_adapter", position + "");


        // ViewPager requires instantiateItem to add the page to the container itself; here it
        // fills the container in both directions.
        view.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public int getCount() {
        // The count follows the activity's list, and ViewPager needs it to change only together
        // with notifyDataSetChanged.
        return activity.selectedImageUrls.size();
    }


    /**
     * -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged destroys and rebuilds every page
     * and reloads its image.
     */
    @Override
    public int getItemPosition(Object object) {
        // Pages are always recreated when the data set changes
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false from onDown makes a GestureDetector using this listener ignore the rest
        // of that gesture.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.v("single tap", "-");
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }
}
