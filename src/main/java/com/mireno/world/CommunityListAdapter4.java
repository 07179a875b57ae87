/*
 * Array adapter for the community list of RecentCommunitiesActivity. getView fills each row from
 * the activity's communities maps: member and post counts for app community type "1", and event
 * times and location otherwise. It also loads a circular avatar through Glide and attaches a
 * CommunityRowClickListener. getFilter hands out a single CommunityFilter2, which narrows allItems
 * into displayedItems and rebuilds the adapter's contents.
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

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.TreeMap;

class CommunityListAdapter4 extends ArrayAdapter {
    private CommunityFilter2 filter;
    /**
     * Every community given to the constructor; CommunityFilter2 searches this list.
     */
    ArrayList allItems;
    /**
     * The communities left after the last filter run, sorted by the activity's dateComparator.
     */
    ArrayList displayedItems;
    final RecentCommunitiesActivity activity;

    /**
     * Both lists are separate copies of items, so clearing or adding to the ArrayAdapter's own
     * list leaves them unchanged.
     */
    public CommunityListAdapter4(RecentCommunitiesActivity activity,
                                 Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.activity = activity;
        displayedItems = new ArrayList();
        displayedItems.addAll(items);
        allItems = new ArrayList();
        allItems.addAll(items);
    }

    /*
     * We create our filter
     */
    @Override
    public Filter getFilter() {
        // Created on first use and reused afterwards, so each call returns the same
        // CommunityFilter2.
        if (filter == null) {
            filter = new CommunityFilter2(this);
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));

        CommunityViewHolder4 holder;
        // A new row is inflated only when no recycled view is offered; its child views are looked
        // up once and kept in a CommunityViewHolder4 tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_item_communities, null);

            holder = new CommunityViewHolder4(this);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_community_name);
            holder.memberCountView = (TextView) convertView
                    .findViewById(R.id.tv_community_member_count);
            holder.avatarView = (CircularNetworkImageview) convertView
                    .findViewById(R.id.iv_community_image);

            holder.postCountView = (TextView) convertView
                    .findViewById(R.id.tv_community_post_count);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.iv_arrow);

            holder.containerView = (RelativeLayout) convertView
                    .findViewById(R.id.rl_community_container);

            holder.privateIcon = (ImageView) convertView
                    .findViewById(R.id.iv_community_private);
            holder.publicIcon = (ImageView) convertView
                    .findViewById(R.id.iv_community_public);

            convertView.setTag(holder);
        } else {
            holder = (CommunityViewHolder4) convertView.getTag();
        }

        // The row's data is the map at this position in the activity's communities list. Its
        // values are cast directly to String, so the keys read below must hold strings.
        TreeMap item = (TreeMap) activity.communities
                .get(position);

        // In community mode ("1"), rows that came from an event (origin type "2") get the
        // list-item background and all other rows get white.
        if (AppUtils.getCommunityTypeId(activity.context).equals("1")) {
            if (((String) item.get("origin_community_type_id"))
                    .equals("2")) {
                holder.containerView
                        .setBackgroundColor(activity
                                .getResources()
                                .getColor(
                                        R.color.bg_community_list_item));
            } else {
                holder.containerView
                        .setBackgroundColor(activity
                                .getResources()
                                .getColor(
                                        R.color.colorWhite));
            }
        }

        holder.nameView.setText((CharSequence) item.get("name"));

        if (AppUtils.getCommunityTypeId(activity.context).equals("1")) {

            // member_count and post_count must be integer strings. For example, "1" shows "1
            // member" and "3" shows "3 members".
            holder.memberCountView
                    .setText((String) item
                            .get("member_count")
                            + " member"
                            + (Integer.parseInt((String) item
                            .get("member_count")) == 1 ? ""
                            : "s"));

            holder.postCountView
                    .setText((String) item
                            .get("post_count")
                            + " post"
                            + (Integer.parseInt((String) item
                            .get("post_count")) == 1 ? ""
                            : "s"));
        } else {

            // Event rows use the item's time_zone unless it is null, the text "null" or a single
            // space; in those cases the device default zone's display name is passed instead.
            String timeZone;
            if (item.get("time_zone") != null
                    && !((String) item.get("time_zone"))
                    .equals("null")
                    && !((String) item.get("time_zone"))
                    .equals(" ")) {
                timeZone = (String) item.get("time_zone");
            } else {
                timeZone = TimeZone.getDefault()
                        .getDisplayName();
            }
            // Start and end are formatted in the same zone and shown as one "start - end" range in
            // the member count view.
            String eventTime = AppUtils.formatDateTime(
                    (String) item.get("start_date"), timeZone)
                    + " - "
                    + AppUtils.formatDateTime(
                    (String) item.get("end_date"), timeZone);

            holder.memberCountView.setText(eventTime);

            // The location is shown in the orange accent only when present and not "null" or
            // empty; otherwise the text is blanked.
            if (item.get("location") != null
                    && !((String) item.get("location"))
                    .equals("null")
                    && !((String) item.get("location"))
                    .equals("")) {
                holder.postCountView.setText((String) item.get("location"));
                holder.postCountView.setTextColor(activity.getResources().getColor(R.color.envoyOrange));
            } else {
                holder.postCountView.setText("");
            }
        }

        holder.arrowView.setVisibility(View.VISIBLE);

        // An exception from the Glide request is swallowed, so a failing image load does not stop
        // the rest of the row from being filled.
        try {

            // A non-empty image_url other than "null" is loaded with full disk caching, and
            // img_community is shown while it loads and on error.
            if (item.get("image_url") != null
                    && !((String) item.get("image_url"))
                    .equals("")
                    && !((String) item.get("image_url"))
                    .equals("null")) {

                Glide
                        .with(activity)
                        .load(((String) item
                                .get("image_url")))
                        .asBitmap()
                        .diskCacheStrategy(
                                com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .error(R.drawable.img_community)
                        .centerCrop()
                        .placeholder(
                                R.drawable.img_community)
                        .into(new CommunityImageTarget3(this, holder.avatarView, holder));


            } else {

                // Without a URL, the bundled img_community is also loaded through Glide, so it
                // gets the same centre crop and circular drawable.
                Glide
                        .with(activity)
                        .load(Integer.valueOf(R.drawable.img_community))
                        .asBitmap()
                        .centerCrop()
                        .into(new CommunityPlaceholderTarget2(this, holder.avatarView, holder));

            }

        } catch (Exception e) {
            // image loading failures are ignored
        }

        // is_private "1" shows the private icon and hides the public one; any other value does the
        // opposite. The value must be non-null.
        if (((String) item.get("is_private"))
                .equals("1")) {
            holder.privateIcon
                    .setVisibility(View.VISIBLE);
            holder.publicIcon
                    .setVisibility(View.GONE);

        } else {
            holder.privateIcon
                    .setVisibility(View.GONE);
            holder.publicIcon
                    .setVisibility(View.VISIBLE);

        }

        // A new listener is set on each bind, so a recycled row's click always uses the community
        // that row now shows.
        final String communityId = (String) item.get("community_id");
        holder.containerView
                .setOnClickListener(new CommunityRowClickListener(this, communityId, item));

        return convertView;
    }
}
