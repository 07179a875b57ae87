package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Puts the loaded bitmap on imageView, wrapped by ae.a with the activity's resources. This is set
 * on imageView, not on the view given to super.
 */
class CommentAvatarTarget extends b {

    final MessageDetailViewActivityChange activity;
    final ImageView imageView;

    CommentAvatarTarget(MessageDetailViewActivityChange activity, ImageView view, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void a(Bitmap resource) {
        ac circularBitmapDrawable =
                ae.a(activity.getResources(), resource);
        // Passes false here, where the comment avatar targets pass true.
        circularBitmapDrawable.a(false);
        imageView.setImageDrawable(circularBitmapDrawable);
    }

}
