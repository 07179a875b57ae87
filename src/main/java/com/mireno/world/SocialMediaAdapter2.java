/*
 * RecyclerView adapter that shows one grey social media icon for each entry of
 * activity.customSocialMediaItems, a list of JSON objects read by position. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder. Each bind sets the icon and attaches a
 * new SocialMediaClickListener2 that holds that position.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SocialMediaAdapter2 extends RecyclerView.Adapter {

    final PublicProfileActivity activity;

    public SocialMediaAdapter2(PublicProfileActivity profileActivity) {
        activity = profileActivity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SocialMediaViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SocialMediaViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_social_media, parent, false);
        return new SocialMediaViewHolder(this, v);
    }

    public void bindHolder(SocialMediaViewHolder holder, int position) {
        // A missing or non-int social_media_image_grey is swallowed, which leaves a recycled row's
        // old icon in place. The click listener below is still set.
        try {
            holder.imageView.setImageResource(activity.customSocialMediaItems.get(position).getInt("social_media_image_grey"));
        } catch (Exception e) {
        }
        holder.imageView.setOnClickListener(new SocialMediaClickListener2(this, position));
    }

    @Override
    public int getItemCount() {
        // The count follows the activity's list directly, so changes to that list show only after
        // a notify call on this adapter.
        return activity.customSocialMediaItems.size();
    }

}
