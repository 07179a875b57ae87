package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * The view given to super and the view that receives the drawable are separate parameters and need
 * not be the same.
 */
class CollaborationBitmapTarget extends b {
    final InsightCollaboration collaboration;
    final ImageView imageView;

    CollaborationBitmapTarget(InsightCollaboration insightCollaboration, ImageView imageView, ImageView imageView2) {
        super(imageView);
        this.collaboration = insightCollaboration;
        this.imageView = imageView2;
    }

    /**
     * Any loaded resource that is not a Bitmap fails this cast with ClassCastException.
     */
    @Override
    protected void a(Object obj) {
        a((Bitmap) obj);
    }

    @Override
    protected void a(Bitmap bitmap) {
        ac create = ae.a(this.collaboration.getResources(), bitmap);
        create.a(true);
        this.imageView.setImageDrawable(create);
    }
}
