/*
 * Pager adapter that shows each selected image full size. Its page count comes from the activity's
 * path list, leaving out the trailing add placeholder unless the images came from the camera. Each
 * page is inflated on demand, given a fixed height for landscape images, and loaded through the
 * activity.
 */
package com.mireno.world;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImagePagerAdapter2 extends PagerAdapter {
    final SelectedImagesActivity activity;
    Context context;

    public ImagePagerAdapter2(SelectedImagesActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getCount() {
        if (this.activity.fromCamera)
            return this.activity.imagePaths.size();
        // For example, three photos plus the placeholder give a size of 4 and therefore 3 pages.
        return -1 + this.activity.imagePaths.size();
    }

    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged rebuilds all pages;
        // stale pages disappear after a removal.
        return -2;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // The context must be an Activity, or this cast fails.
        LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
        View view = inflater.inflate(R.layout.list_image_swipe, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        //for landscape images height is different
        if (this.activity.isLandscape(Uri.parse((String) this.activity.imagePaths.get(position))))
            imageView.getLayoutParams().height = 500;
        this.activity.loadImage(imageView, (String) this.activity.imagePaths.get(position));
        // The inflated view is itself returned as the page key, which isViewFromObject and
        // destroyItem depend on.
        container.addView(view);
        return view;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
