/*
 * Shows the activity's eventList as a RecyclerView of round avatars, and a tap on an avatar opens
 * a community or event screen. onCreateViewHolder inflates a row and wraps its avatar in a
 * CommunityViewHolder3. onBindViewHolder reads that row's map from the activity and gives the
 * image to Glide with a target that makes it circular. Item count and binding both read
 * activity.eventList on every call, so the list shown follows whatever the activity holds at that
 * moment.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.TreeMap;

public class CommunityAdapter extends RecyclerView.Adapter
{
    /**
     * Owning activity: it supplies eventList and the context for Glide, and
     * CommunityClickListener6 starts its intents from it.
     */
    final PublicProfileActivity activity;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because createHolder is the only place in this adapter that builds
        // holders.
        bindHolder((CommunityViewHolder3) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    public CommunityAdapter(final PublicProfileActivity activity) {
        this.activity = activity;
    }

    public CommunityViewHolder3 createHolder(final ViewGroup parent, final int viewType) {
        // The parent is passed with attachToRoot false so the row gets the parent's layout params
        // but is not added; RecyclerView attaches it itself later.
        final View contactView = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.list_item_community_public_profile, parent, false);

        return new CommunityViewHolder3(this, contactView);
    }

    public void bindHolder(final CommunityViewHolder3 holder, final int position) {
        // Each entry must be a TreeMap of strings keyed by field name; a wrong type here fails the
        // cast before the try block.
        final TreeMap<String, String> treeMap = (TreeMap) activity.eventList.get(position);

        try {
           // A photo value of "" selects the bundled avatar. A missing "photo" key makes get
           // return null and equals throw; the catch below absorbs that, and no image request is
           // made for the row.
           if (!treeMap.get("photo").equals("")) {
                // The placeholder shows while loading and the error drawable shows if the URL
                // fails; in both cases the bitmap still reaches the rounding target.
                Glide.with(activity.context).load(treeMap.get("photo")).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_avatar)
                    .centerCrop().placeholder(R.drawable.ic_avatar)
                    .into(new RoundedAvatarTarget6(this, holder.avatar, holder));
            }
            else {
                // The bundled avatar also goes through Glide as a bitmap, so rows with and without
                // a photo get the same circular shape.
                Glide.with(activity.context).load(R.drawable.ic_avatar).asBitmap()
                    .error(R.drawable.ic_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(new RoundedAvatarFallbackTarget(this, holder.avatar, holder));
            }
       }
        catch (final Exception ex) {

        }

        // The listener keeps the position given at bind time; a recycled holder is rebound and
        // gets a new listener for its new position.
        holder.avatar.setOnClickListener(new CommunityClickListener6(this, position));
    }

    @Override
    public int getItemCount() {
        return activity.eventList.size();
    }
}
