/*
 * Shows the about-me activity's community entries in a RecyclerView, one avatar per entry, reading
 * them from activity.communityItems. createCommunityViewHolder inflates each row, and
 * bindCommunityProfile fills it. It loads the entry's photo URL through Glide into a custom
 * target, or the default avatar when the URL is empty, then attaches a click listener that carries
 * the row position. getItemCount reads the same list, so changes to it need a matching notify
 * call.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.TreeMap;

public class CommunityProfileAdapter extends RecyclerView.Adapter {

    final AboutMeActivity activity;

    public CommunityProfileAdapter(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommunityViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // createCommunityViewHolder makes every holder, so this cast holds for all view types.
        bindCommunityProfile((ContactHolder) holder, position);
    }

    public ContactHolder createCommunityViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View view = inflater.inflate(R.layout.list_item_community_public_profile, parent, false);
        ContactHolder viewHolder = new ContactHolder(this,view);


        return viewHolder;
    }

    public void bindCommunityProfile(final ContactHolder holder, int position) {

        // Each entry is a TreeMap keyed by field name, indexed directly by the row position.
        final TreeMap community = (TreeMap) activity.communityItems.get(position);
        try {
            // A missing photo key gives null here and a NullPointerException, which the empty
            // catch swallows, leaving the image view as it was.
            if (!((String) community.get("photo")).equals("")) {

                Glide.with(activity.context)
                        .load((String) community.get("photo"))
                        .asBitmap()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_avatar)
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar)
                        .into(new ProfileImageTarget3(this, holder.imageView, holder));

            } else {

                Glide.with(activity.context)
                        .load(Integer.valueOf(R.drawable.ic_avatar))
                        .asBitmap()
                        .error(R.drawable.ic_avatar)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(new CommunityImageLoadTarget(this, holder.imageView, holder));
            }
        } catch (Exception e) {
        }

        // Set outside the try so the click still works when the image load throws.
        holder.imageView.setOnClickListener(new OpenCommunityClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return activity.communityItems.size();
    }


}
