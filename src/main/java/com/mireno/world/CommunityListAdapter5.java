/*
 * Binds community maps to rows of list_item_communities and supplies name filtering through
 * CommunityFilter3. The constructor keeps two copies of the given list: allCommunities is the
 * fixed set the filter searches, and filteredList holds the latest filter result. getView reuses
 * inflated rows through CommunityViewHolder6 and fills them from the activity's communities list.
 * It picks a member/post count layout or a date/location layout by the app's community type. Each
 * bound row gets round image loading through Glide targets and a CommunityClickListener7 that
 * opens the community.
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

class CommunityListAdapter5 extends ArrayAdapter {

    final SubscribedCommunitiesActivity activity;

    private CommunityFilter3 filter;    // Filter object used by the adapter

    ArrayList filteredList = new ArrayList();   // Stores a set of filtered communities
    ArrayList allCommunities;   // Stores the list of all communities

    /**
     * Creates the adapter from the given community list
     * @param resource list item layout
     */
    public CommunityListAdapter5(SubscribedCommunitiesActivity activity, Context context, int resource, ArrayList list) {
        super(context, resource, list);
        this.activity = activity;
        // Both lists are new ArrayLists filled from the argument, so later adds or removes on the
        // passed list do not reach them.
        filteredList.addAll(list);
        allCommunities = new ArrayList();
        allCommunities.addAll(list);
    }

    /**
     * Standard implementation for returning a filter object.
     * Creates CommunityFilter3 object if it is not created.
     */
    @Override
    public Filter getFilter() {
        // The filter is created lazily once and reused, so repeated searches share one
        // CommunityFilter3.
        if (filter == null) {
            filter = new CommunityFilter3(this);
        }

        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.v("ConvertView", String.valueOf(position));


        CommunityViewHolder6 holder;

        // A null convertView means a fresh row. Inflate it, look up its child views once, and
        // store them as the tag so recycled rows skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_communities, null);

            holder = new CommunityViewHolder6(this);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_community_name);
            holder.memberCountView = (TextView) convertView.findViewById(R.id.tv_community_member_count);
            holder.imageView = (CircularNetworkImageview) convertView.findViewById(R.id.iv_community_image);
            holder.privateIcon = (ImageView) convertView.findViewById(R.id.iv_community_private);
            holder.publicIcon = (ImageView) convertView.findViewById(R.id.iv_community_public);
            holder.postCountView = (TextView) convertView.findViewById(R.id.tv_community_post_count);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_community_container);

            convertView.setTag(holder);
        } else {
            holder = (CommunityViewHolder6) convertView.getTag();
        }

        // Row data is read from the activity's communities list at the same position, as a TreeMap
        // of String values.
        final TreeMap community = (TreeMap) activity.communities.get(position);

        // Only community type "1" tints the row: rows with origin type "2" get the list-item
        // background colour, and all others get white.
        if (AppUtils.getCommunityTypeId(activity.context).equals("1")) {
            if (((String) community.get("origin_community_type_id")).equals("2")) {
                holder.container.setBackgroundColor(activity.getResources().getColor(R.color.bg_community_list_item));
            } else {
                holder.container.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            }
        }

        holder.nameView.setText(((String) community.get("name")));

        int memberCount;
        int postCount;

        // Type "1" shows counts with simple plurals, for example "1 member" and "3 posts". The
        // counts must be numeric strings or parseInt throws.
        if (AppUtils.getCommunityTypeId(activity.context).equals("1")) {
            memberCount = Integer.parseInt(((String) community.get("member_count")));
            holder.memberCountView.setText(((String) community.get("member_count")) + " member" + (memberCount == 1 ? "" : "s"));

            postCount = Integer.parseInt((String) community.get("post_count"));
            holder.postCountView.setText(((String) community.get("post_count")) + " post" + (postCount == 1 ? "" : "s"));
        } else {
            String timeZone;

            // The community's time_zone is used unless it is missing, the text "null" or a single
            // space. Otherwise the device's default zone display name is passed to formatting.
            if (community.get("time_zone") != null && !((String) community.get("time_zone")).equals("null") && !((String) community.get("time_zone")).equals(" ")) {
                timeZone = (String) community.get("time_zone");
            } else {
                TimeZone tz;
                tz = TimeZone.getDefault();
                timeZone = tz.getDisplayName();
            }

            // The date range is shown only when both start and end dates are present. Otherwise
            // this text is cleared.
            holder.memberCountView.setText("");
            if (community.get("start_date") != null && !((String) community.get("start_date")).equals("null") && !((String) community.get("start_date")).equals("")) {
                if (community.get("end_date") != null && !((String) community.get("end_date")).equals("null") && !((String) community.get("end_date")).equals("")) {
                    holder.memberCountView.setText(AppUtils.formatDateTime((String) community.get("start_date"), timeZone).toString() + " - " + AppUtils.formatDateTime((String) community.get("end_date"), timeZone).toString());
                }
            }

            // A non-empty location is shown in the orange accent colour in the post-count slot.
            // Otherwise that slot is blanked.
            if (community.get("location") != null && !((String) community.get("location")).equals("null") && !((String) community.get("location")).equals("")) {
                holder.postCountView.setText(((String) community.get("location")));
                holder.postCountView.setTextColor(activity.getResources().getColor(R.color.envoyOrange));
            } else {
                holder.postCountView.setText("");
            }
        }

        holder.arrowIcon.setVisibility(View.VISIBLE);

        try {
            // A real image URL is fetched with full disk caching, using the default community
            // drawable as placeholder and error image. Otherwise the default drawable itself is
            // loaded. Both paths end in a circular crop.
            if (community.get("image_url") != null && !((String) community.get("image_url")).equals("") && !((String) community.get("image_url")).equals("null")) {
                Glide.with(activity).load(((String) community.get("image_url"))).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.img_community).centerCrop().placeholder(R.drawable.img_community).into(new CommunityImageTarget4(this, holder.imageView, holder));
            } else {
                Glide.with(activity).load(Integer.valueOf(R.drawable.img_community)).asBitmap().centerCrop().into(new CommunityDefaultImageTarget(this, holder.imageView, holder));
            }
        } catch (Exception e) {
        }

        // Exactly one of the two icons is visible: "1" marks a private community, and any other
        // value marks a public one.
        if (((String) community.get("is_private")).equals("1")) {
            holder.privateIcon.setVisibility(View.VISIBLE);
            holder.publicIcon.setVisibility(View.GONE);
        } else {
            holder.privateIcon.setVisibility(View.GONE);
            holder.publicIcon.setVisibility(View.VISIBLE);
        }

        final String communityId = ((String) community.get("community_id"));

        // A new listener is attached on every bind, so a recycled row opens the community it
        // currently shows.
        holder.container.setOnClickListener(new CommunityClickListener7(this, communityId, community));

        return convertView;
    }

}
