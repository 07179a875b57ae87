/*
 * Binds community rows for ActiveCommunitiesActivity. getView reuses or inflates a row, caches its
 * child views in a ContactItemHolder, and fills the row from the activity's communities list. The
 * type returned by AppUtils.getCommunityTypeId chooses what the two detail lines show: type "1"
 * shows member and post counts, and any other type shows a date range and a location. Images load
 * through Glide into ProfileAvatarTarget2 or ProfileImageTarget2. Each row container gets a
 * CommunityCardClickListener for the item it shows, and filtering is handed to a ContactFilter2
 * created on first use.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.TreeMap;

class ActiveCommunitiesAdapter extends ArrayAdapter {

    final ActiveCommunitiesActivity activity;

    private ContactFilter2 filter;
    ArrayList<TreeMap<String, String>> displayedItems;
    ArrayList<TreeMap<String, String>> allItems = new ArrayList();

    // Constructor

    public ActiveCommunitiesAdapter(ActiveCommunitiesActivity activity, Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
        // Both lists take the same map references, so a map edited through one list is seen in the
        // other; only membership is independent of the caller's list.
        allItems.addAll(objects);
        displayedItems = new ArrayList();
        displayedItems.addAll(objects);

    }

    @Override
    public Filter getFilter() {
        // The filter is built on the first request and reused afterwards, so every caller gets the
        // same instance.
        if (filter == null) {
            filter = new ContactFilter2(this);
        }

        return filter;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContactItemHolder holder;


        Log.v("ConvertView", String.valueOf(position));

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_item_communities, null);

            // The holder's field names do not match the views: designationText holds the
            // member-count line, requestSentText the post-count or location line, connectionIcon
            // the whole row container, and contactImage and connectionBadge the private and public
            // markers.
            holder = new ContactItemHolder(this);

            TextView nameText = (TextView) convertView.findViewById(R.id.tv_community_name);
            holder.nameText = nameText;

            TextView memberCountText = (TextView) convertView.findViewById(R.id.tv_community_member_count);
            holder.designationText = memberCountText;

            CircularNetworkImageview networkImage = (CircularNetworkImageview) convertView.findViewById(R.id.iv_community_image);
            holder.networkImage = networkImage;


            TextView postCountText = (TextView) convertView.findViewById(R.id.tv_community_post_count);
            holder.requestSentText = postCountText;

            ImageView arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.arrowIcon = arrowIcon;

            RelativeLayout connectionIcon = (RelativeLayout) convertView.findViewById(R.id.rl_community_container);
            holder.connectionIcon = connectionIcon;


            ImageView contactImage = (ImageView) convertView.findViewById(R.id.iv_community_private);
            holder.contactImage = contactImage;

            ImageView connectionBadge = (ImageView) convertView.findViewById(R.id.iv_community_public);
            holder.connectionBadge = connectionBadge;


            convertView.setTag(holder);
        } else {
            holder = (ContactItemHolder) convertView.getTag();
        }


        // Rows are read from activity.communities by position, not from displayedItems or
        // allItems.
        TreeMap item = activity.communities.get(position);

        // Only type "1" tints rows: origin_community_type_id "2" gets the list-item background
        // colour and any other value gets white, which also resets a recycled row.
        if (AppUtils.getCommunityTypeId(activity.context).equals("1")) {
            String officialType = (String) item.get("origin_community_type_id");
            if (officialType.equals("2"))
                holder.connectionIcon.setBackgroundColor(activity.getResources().getColor(R.color.bg_community_list_item));
            else
                holder.connectionIcon.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));

        }

        holder.nameText.setText((String) item.get("name"));

        if (AppUtils.getCommunityTypeId(activity.context).equals("1")) {


            // The plural suffix depends on the parsed count, so "1" gives "1 member" and "12"
            // gives "12 members"; a count that isn't numeric throws NumberFormatException.
            holder.designationText.setText((String) item.get("member_count") + " member" + (Integer.parseInt((String) item.get("member_count")) == 1 ? "" : "s"));


            holder.requestSentText.setText((String) item.get("post_count") + " post" + (Integer.parseInt((String) item.get("post_count")) == 1 ? "" : "s"));
        } else {
            String time_zone = null;
            // A missing time zone, the literal text "null" or a single space falls back to the
            // display name of the device's default zone.
            if (item.get("time_zone") != null && !((String) item.get("time_zone")).equals("null") && !((String) item.get("time_zone")).equals(" ")) {

                time_zone = (String) item.get("time_zone");
            } else {

                time_zone = TimeZone.getDefault().getDisplayName();
            }
            holder.designationText.setText(AppUtils.formatDateTime((String) item.get("start_date"), time_zone) + " - " + AppUtils.formatDateTime((String) item.get("end_date"), time_zone));

            // The location is shown in orange only when it is present and not "null"; otherwise
            // the line is cleared.
            if (item.get("location") != null && !((String) item.get("location")).equals("null") && !((String) item.get("location")).equals("")) {

                holder.requestSentText.setText((String) item.get("location"));
                holder.requestSentText.setTextColor(activity.getResources().getColor(R.color.envoyOrange));

            } else {
                holder.requestSentText.setText("");
            }

        }


        holder.arrowIcon.setVisibility(View.VISIBLE);

        // Exactly one marker is visible: is_private "1" shows the private marker, and any other
        // value shows the public one.
        String privateCommunity = (String) item.get("is_private");
        if (privateCommunity.equals("1")) {
            holder.contactImage.setVisibility(View.VISIBLE);
            holder.connectionBadge.setVisibility(View.GONE);
        } else {
            holder.contactImage.setVisibility(View.GONE);
            holder.connectionBadge.setVisibility(View.VISIBLE);
        }


        // An exception while starting either Glide load is caught, so the row is still returned.
        try {
            // A URL that is null, empty or the text "null" skips the network load and uses the
            // bundled img_community drawable.
            if (item.get("image_url") != null && !((String) item.get("image_url")).equals("") && !((String) item.get("image_url")).equals("null")) {
                Glide.with(activity).load((String) (item.get("image_url"))).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.img_community).centerCrop().placeholder(R.drawable.img_community).into(new ProfileAvatarTarget2(this, holder.networkImage, holder));

            } else {
                Glide.with(activity).load(R.drawable.img_community).asBitmap().centerCrop().into(new ProfileImageTarget2(this, holder.networkImage, holder));

            }
        } catch (Exception e) {

        }

        final String communityId = (String) item.get("community_id");

        // The listener is set on every bind, so a recycled row's container always opens the
        // community now at this position.
        holder.connectionIcon.setOnClickListener(new CommunityCardClickListener(this, communityId, item));
        return convertView;

    }
}
