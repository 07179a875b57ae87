/*
 * Shows one circular image for each connection on the public profile, reading
 * activity.connectionList by position, not the adapter's own list. getView inflates
 * list_item_community_public_profile only for a new row and reuses a LanguageViewHolder stored
 * under tag R.integer.tag_101. It then loads the photo URL, or the ic_avatar drawable, through
 * Glide into a circle-cropping target. ProfileItemClickListener reads the same list by position to
 * find the user_id to open.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.TreeMap;

/**
 * ArrayAdapter showing the connection images of the public profile
 *
 */
public class ContactListAdapter2 extends ArrayAdapter {

    final PublicProfileActivity activity;
    Context context;

    public ContactListAdapter2(PublicProfileActivity publicProfileActivity, Context context, int layoutResourceId, List objects) {
        super(context, layoutResourceId, objects);
        activity = publicProfileActivity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LanguageViewHolder holder = null;

        if (convertView == null) {

            holder = new LanguageViewHolder(activity);
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            convertView = vi.inflate(R.layout.list_item_community_public_profile, parent, false);

            holder.image = (ImageView) convertView.findViewById(R.id.iv_contactImage);

            convertView.setTag(R.integer.tag_101, holder);
        } else {
            holder = (LanguageViewHolder) convertView.getTag(R.integer.tag_101);
        }

        // activity.connectionList must hold at least position + 1 entries. A null entry fails on
        // the next line and ends up in the catch.
        TreeMap<String, String> contact = activity.connectionList.get(position);
        try {
            // A missing "photo" entry throws here. The catch swallows that and any other
            // exception, and the row falls back to the avatar image.
            if (!contact.get("photo").equals("")) {
                // Photo URLs are cached on disk, and ic_avatar is shown while loading and when the
                // load fails.
                Glide.with(context)
                        .load(contact.get("photo"))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_avatar)
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar)
                        .into(new ContactImageTarget(this, holder.image, holder));
            } else {
                // An empty photo string loads the avatar resource through Glide, so it gets the
                // same circular crop as a real photo.
                Glide.with(context)
                        .load(Integer.valueOf(R.drawable.ic_avatar))
                        .asBitmap()
                        .error(R.drawable.ic_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(new ContactImageFallbackTarget(this, holder.image, holder));
            }
        } catch (Exception e) {
            holder.image.setImageResource(R.drawable.ic_avatar);
        }

        return convertView;

    }

}
