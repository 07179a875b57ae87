/*
 * Builds rows for the list of people who liked something. Each row's data comes from
 * activity.results, a list of TreeMaps keyed by field name, rather than from the adapter's own
 * items. Each row gets a circular avatar loaded through Glide and a display name assembled from
 * first, middle and last names. View holders are cached on recycled rows under the keyed tag
 * tag_101.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.TreeMap;

public class LikedPeopleAdapter extends ArrayAdapter {
    final LikeActivity activity;
    Context context;

    public LikedPeopleAdapter(LikeActivity activity, Context context, int resource, List items) {
        super(context, resource, items);
        this.activity = activity;
        this.context = context;
    }

    public long getItemId(int i) {
        // The item id is simply the row position.
        return (long)i;
    }

    public View getView(int pos, View view, ViewGroup viewgroup) {
        LikedPersonViewHolder likedpersonviewholder;
        if (view == null) {
            view = View.inflate(activity.getApplicationContext(), R.layout.list_item_liked_people, null);
            likedpersonviewholder = new LikedPersonViewHolder(this, view);
            // A keyed tag is used so the holder does not clash with the plain setTag call the
            // holder makes on the same view.
            view.setTag(R.integer.tag_101, likedpersonviewholder);
        } else {
            likedpersonviewholder = (LikedPersonViewHolder)view.getTag(R.integer.tag_101);
        }
        TreeMap treemap = (TreeMap)activity.results.get(pos);
        Log.v("mResultList", (new StringBuilder()).append("=").append(activity.results.toString()).toString());
        if (treemap != null) {
            // A missing or empty image_url falls back to loading the bundled avatar resource.
            // While a remote image loads, the placeholder shows that same avatar.
            if (treemap.get("image_url") != null && !((String)treemap.get("image_url")).equals("")) {
                Glide.with(context).load((String)treemap.get("image_url")).asBitmap().centerCrop().placeholder(R.drawable.ic_avatar).into(new LikedAvatarTarget(this, likedpersonviewholder.avatarView, likedpersonviewholder));
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().centerCrop().into(new LikedDefaultAvatarTarget(this, likedpersonviewholder.avatarView, likedpersonviewholder));
            }
            // The middle name is used only when first and middle names are both non-null,
            // non-empty and not the literal "null". For example, "Ana", "B", "Cruz" gives "Ana B
            // Cruz", while "Ana", "null", "Cruz" falls to the next branch and gives "Ana Cruz".
            if (treemap.get("first_name") != null && !((String)treemap.get("first_name")).equals("") && !((String)treemap.get("first_name")).equals("null") && treemap.get("middle_name") != null && !((String)treemap.get("middle_name")).equals("") && !((String)treemap.get("middle_name")).equals("null")) {
                likedpersonviewholder.nameView.setText((new StringBuilder()).append((String)treemap.get("first_name")).append(" ").append((String)treemap.get("middle_name")).append(" ").append((String)treemap.get("last_name")).toString());
            } else if (treemap.get("first_name") != null && !((String)treemap.get("first_name")).equals("") && !((String)treemap.get("first_name")).equals("null")) {
                likedpersonviewholder.nameView.setText((new StringBuilder()).append((String)treemap.get("first_name")).append(" ").append((String)treemap.get("last_name")).toString());
            } else {
                // With no usable first name only last_name is shown, whatever its value.
                likedpersonviewholder.nameView.setText((CharSequence)treemap.get("last_name"));
            }
        }
        return view;
    }
}
