package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class RoundedAvatarTarget9 extends b {
    final CollaborationReportFragment3 fragment;
    final ImageView imageView;

    /**
     * Casts the loaded resource to Bitmap and hands it to the typed overload.
     */
    @Override
    protected void a(Object obj) {
        a((Bitmap) obj);
    }

    @Override
    protected void a(Bitmap bitmap) {
        // Uses the fragment's activity resources, so the fragment must still be attached when the
        // load completes.
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(), bitmap);
        bitmapDrawable.a(true);
        imageView.setImageDrawable(bitmapDrawable);
    }

    RoundedAvatarTarget9(CollaborationReportFragment3 collaborationreportfragment3, ImageView i, ImageView imageview) {
        super(i);
        fragment = collaborationreportfragment3;
        imageView = imageview;
    }
}
