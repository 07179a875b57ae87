package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Same as ImageTarget, but also hides activity.progressBar once the bitmap is set on imageView.
 */
class ProgressHidingTarget extends b {

    final MultipleImagesActivity activity;
    final ImageView imageView;

    ProgressHidingTarget(MultipleImagesActivity activity, ImageView view, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void a(Bitmap resource) {

        ac cd =
                ae.a(activity.getResources(), resource);
        cd.a(false);
        imageView.setImageDrawable(cd);
        activity.progressBar.setVisibility(View.GONE);

    }

}
