/*
 * Shows a Glide-loaded member photo as a circle. The bitmap is wrapped in a RoundedBitmapDrawable
 * marked circular and set on avatarView, and this override takes the place of the base target's
 * own handling of the raw bitmap.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class MemberAvatarTarget extends BitmapImageViewTarget {
    final CommunityRecommendActivity activity;
    final ImageView avatarView;

    MemberAvatarTarget(CommunityRecommendActivity activity, ImageView targetView, ImageView avatarView) {
        super(targetView);
        this.activity = activity;
        this.avatarView = avatarView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularAvatar = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.activity.getResources(), resource);
        circularAvatar.setCircular(true);
        this.avatarView.setImageDrawable(circularAvatar);

    }
}
