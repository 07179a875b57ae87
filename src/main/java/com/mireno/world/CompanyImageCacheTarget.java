/*
 * Glide bitmap target that saves each loaded image as a PNG to a fixed file in the app cache
 * directory. It then shows the image in targetView as a RoundedBitmapDrawable. setResource is
 * overridden without calling the superclass, so the view passed to super never gets the bitmap
 * from this method.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Target to download network image then store it in the cache directory for later use
 */

class CompanyImageCacheTarget extends BitmapImageViewTarget {
    final ExperiencesActivity activity;
    final ImageView targetView;

    CompanyImageCacheTarget(ExperiencesActivity activity, ImageView imageView, ImageView targetView) {
        super(imageView);
        this.activity = activity;
        this.targetView = targetView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        try {
            File dir = activity.context.getCacheDir();
            File file = new File(dir, "CompanyImage.png");
            // createNewFile does nothing if the file already exists, and the stream below
            // overwrites it. Each load therefore replaces the earlier cached image.
            file.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 0 has no effect.
            resource.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapData = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(bitmapData);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            // Any write failure is only printed, and the bitmap is still shown below.
            e.printStackTrace();
        }

        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(activity.context.getResources(), resource);
        circularBitmapDrawable.setCircular(false);
        targetView.setImageDrawable(circularBitmapDrawable);
    }
}
