/*
 * RecyclerView adapter that shows one image per entry of the activity's socialMediaItems. Each
 * entry is a JSONObject whose "social_media_image_grey" value is an image resource id, and each
 * image gets a SocialMediaClickListener that knows the entry's position.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

public class SocialMediaAdapter extends RecyclerView.Adapter {
    final AboutMeActivity activity;

    public SocialMediaAdapter(AboutMeActivity aboutMeActivity) {
        activity =aboutMeActivity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The cast holds because onCreateViewHolder always builds holders through
        // createSocialMediaHolder.
        ContactViewHolder3 viewHolder2 =(ContactViewHolder3)viewHolder;
        bindHolder(viewHolder2, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createSocialMediaHolder(viewGroup,viewType);
    }

    public ContactViewHolder3 createSocialMediaHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the list itself. The
        // parent is still passed so its layout params apply.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_social_media, parent, false);
        return new ContactViewHolder3(this,itemView);
    }

    public void bindHolder(ContactViewHolder3 holder, int position) {
        try {
            // If the entry lacks the key or is not a JSONObject, the exception is swallowed and
            // the image is left as it was.
            holder.contactImage.setImageResource(
                    ((JSONObject) activity.socialMediaItems.get(position)).getInt("social_media_image_grey"));
        } catch (Exception e) {}
        holder.contactImage.setOnClickListener(new SocialMediaClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return activity.socialMediaItems.size();
    }
}
