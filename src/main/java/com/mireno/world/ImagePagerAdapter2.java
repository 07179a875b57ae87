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

    public ImagePagerAdapter2(SelectedImagesActivity paramSelectedImagesActivity, Context paramContext) {
        this.activity = paramSelectedImagesActivity;
        this.context = paramContext;
    }

    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        paramViewGroup.removeView((View) paramObject);
    }

    /**
     * Outside camera mode the last path is the add entry and gets no page: 4 paths give 3 pages.
     */
    public int getCount() {
        if (this.activity.fromCamera)
            return this.activity.imagePaths.size();
        return -1 + this.activity.imagePaths.size();
    }

    public int getItemPosition(Object paramObject) {
        // -2 is POSITION_NONE, so every page is rebuilt on notifyDataSetChanged. This is needed
        // because a removal shifts every later index.
        return -2;
    }

    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        LayoutInflater localLayoutInflater = ((Activity) this.context).getLayoutInflater();
        View localView = localLayoutInflater.inflate(R.layout.list_image_swipe, paramViewGroup, false);
        ImageView localImageView = (ImageView) localView.findViewById(R.id.iv_image);
        //for landscape images height is different
        if (this.activity.isLandscape(Uri.parse((String) this.activity.imagePaths.get(paramInt))))
            localImageView.getLayoutParams().height = 500;
        // The 500 set above is raw pixels, not dp; other images keep the layout's own height.
        this.activity.loadImage(localImageView, (String) this.activity.imagePaths.get(paramInt));
        paramViewGroup.addView(localView);
        return localView;
    }

    public boolean isViewFromObject(View paramView, Object paramObject) {
        // Pages are keyed by their root view, which instantiateItem returns as the page object.
        return paramView == paramObject;
    }
}
