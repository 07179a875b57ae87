/*
 * Shows one row for each entry of the activity's eventItems list in a RecyclerView, and each row
 * is a profile image loaded with Glide. onCreateViewHolder inflates the same profile layout for
 * every view type. onBindViewHolder casts the holder back to ContactViewHolder, so every holder
 * that reaches it must come from createContactHolder. The activity's list is read both for the row
 * count and for each row's data, so its size and order must match what the adapter was last told
 * about.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.TreeMap;

public class AboutMeAdapter2 extends RecyclerView.Adapter
{

    /**
     * Owning screen. It supplies eventItems, whose entries are TreeMaps keyed by strings such as
     * "photo", and the context used for image loading.
     */
    final AboutMeActivity activity;


    public AboutMeAdapter2(final AboutMeActivity activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        bindContact((ContactViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        return createContactHolder(parent, viewType);
    }


    public ContactViewHolder createContactHolder(final ViewGroup parent, final int viewType)
    {
        final View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_community_public_profile, parent, false);
        final ContactViewHolder contactHolder = new ContactViewHolder(this, contactView);
        return contactHolder;
    }


    public void bindContact(final ContactViewHolder contactViewHolder, final int position)
    {
        // position indexes eventItems directly, and getItemCount reports that list's size, so
        // bound positions stay in range.
        final TreeMap map = (TreeMap) activity.eventItems.get(position);
        try
        {
            // A non-empty photo is loaded as a bitmap, with ic_avatar as placeholder and error
            // image. An empty one loads the ic_avatar drawable itself through the same kind of
            // target. Any exception here, such as a missing photo entry, is caught and ignored, so
            // the click listener below is still attached.
            if (!((String) map.get("photo")).equals(""))
            {
                Glide.with(activity.context).load((String) map.get("photo")).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop().placeholder(R.drawable.ic_avatar).into(new BitmapTarget(this, contactViewHolder.contactImage, contactViewHolder));
            }
            else
            {
                Glide.with(activity.context).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().error(R.drawable.ic_avatar).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop().into(new BitmapTarget(this, contactViewHolder.contactImage, contactViewHolder));
            }
        }
        catch (Exception e)
        {
        }
        // The listener receives the position at bind time, so it refers to the row as it was when
        // bound.
        contactViewHolder.contactImage.setOnClickListener(new CommunityClickListener(this, position));
    }


    @Override
    public int getItemCount()
    {
        return activity.eventItems.size();
    }
}
