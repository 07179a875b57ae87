/*
 * Binds each row of the communities ListView from activity.communities, a list of TreeMaps with
 * String values keyed by field name. getView inflates a row once, caches its child views in a
 * CommunityViewHolder7 stored as the tag, then fills in the name, counts or dates, privacy icon,
 * image and join state. The row layout depends on AppUtils.getCommunityTypeId. Type "1" shows
 * member and post counts, and any other type shows event dates and a location. Row clicks go to
 * CommunityRowClickListener2 and join taps to JoinClickListener or JoinRequestClickListener, each
 * built with that row's values.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * getView looks rows up in activity.communities using the adapter's positions, so that list must
 * hold at least as many rows as the adapter reports.
 */
class CommunityListAdapter6 extends ArrayAdapter {
    final CommunitiesActivity activity;
    /**
     * Every getView call sets this from the row being bound, and CommunityRowClickListener2 reads
     * it when a row is clicked.
     */
    Boolean isOwnerCommunity;

    /**
     * The raw ArrayList becomes the ArrayAdapter's backing items, which leaves each row untyped;
     * that is why getView casts every row to TreeMap and every value to String.
     */
    public CommunityListAdapter6(CommunitiesActivity activity, Context context, int resource, ArrayList communities) {
        super(context, resource, communities);
        this.activity = activity;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommunityViewHolder7 holder;

        // A null convertView means there is no recycled row to reuse. The row is inflated and each
        // child view is looked up once. Otherwise the holder stored in the view's tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_communities, null);
            holder = new CommunityViewHolder7(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_community_name);
            holder.memberCountText = (TextView) convertView.findViewById(R.id.tv_community_member_count);
            holder.communityImage = (ImageView) convertView.findViewById(R.id.iv_community_image);
            holder.postCountText = (TextView) convertView.findViewById(R.id.tv_community_post_count);
            holder.joinText = (TextView) convertView.findViewById(R.id.tv_community_join);
            holder.attendingText = (TextView) convertView.findViewById(R.id.tv_attending);
            holder.memberSinceText = (TextView) convertView.findViewById(R.id.tv_member_since);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_community_container);
            holder.privateIcon = (ImageView) convertView.findViewById(R.id.iv_community_private);
            holder.publicIcon = (ImageView) convertView.findViewById(R.id.iv_community_public);
            convertView.setTag(holder);
        } else
            holder = (CommunityViewHolder7) convertView.getTag();

        holder.nameText.setText((String) ((TreeMap) activity.communities.get(position)).get("name"));
        // Cleared on every bind so a recycled row does not keep the previous row's post count or
        // location when this row has none.
        holder.postCountText.setText("");
        // An origin_community_type_id of "2" tints the type "1" background and sends clicks down
        // the owner path. The key must be present, or equals throws NullPointerException.
        isOwnerCommunity = ((String) ((TreeMap) activity.communities.get(position)).get("origin_community_type_id")).equals("2");
        // Type "1" layout: the background is tinted by origin type, the member count goes in
        // memberCountText and the post count appears in grey.
        if (AppUtils.getCommunityTypeId(activity.context).equals("1")) {

            if (((String) ((TreeMap) activity.communities.get(position)).get("origin_community_type_id")).equals("2"))
                holder.container.setBackgroundColor(activity.getResources().getColor(R.color.bg_mesage_type));
            else
                holder.container.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));

            // The plural comes from parsing member_count: "1" gives "1 member" and "12" gives "12
            // members". A value that is not a number throws NumberFormatException.
            holder.memberCountText
                    .setText(((String) ((TreeMap) activity.communities.get(position)).get("member_count"))
                            + " member" + (Integer.parseInt((String) ((TreeMap) activity.communities.get(position)).get("member_count")) == 1 ? "" : "s"));


            // Missing, empty and literal "null" post counts are skipped, leaving the cleared text.
            // "3" gives "3 posts", and the value is parsed the same way as member_count.
            if (((TreeMap) activity.communities.get(position)).get("post_count") != null &&
                    (!((String) ((TreeMap) activity.communities.get(position)).get("post_count")).equals("null") &&
                            (!((String) ((TreeMap) activity.communities.get(position)).get("post_count")).equals("")))) {
                holder.postCountText
                        .setText(((String) ((TreeMap) activity.communities.get(position)).get("post_count"))
                                + " post" + (Integer.parseInt((String) ((TreeMap) activity.communities.get(position)).get("post_count")) == 1 ? "" : "s"));
                holder.postCountText.setTextColor(activity.getResources().getColor(R.color.bg_grey));

            }
        } else {
            // All other community types use a white background, show dates in memberCountText and
            // show the location in postCountText.
            holder.container.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            // With no start date, memberCountText is cleared.
            if ((((TreeMap) activity.communities.get(position)).get("start_date") == null) ||
                    ((String) ((TreeMap) activity.communities.get(position)).get("start_date")).equals("") ||
                    ((String) ((TreeMap) activity.communities.get(position)).get("start_date")).equals("null")) {
                holder.memberCountText.setText("");
            } else {
                // A start date with no end date shows one formatted date. With both dates the text
                // is "start - end". Every space is removed from each formatted date, so only the
                // separator keeps its spaces.
                if ((((TreeMap) activity.communities.get(position)).get("end_date") == null) ||
                        ((String) ((TreeMap) activity.communities.get(position)).get("end_date")).equals("") ||
                        ((String) ((TreeMap) activity.communities.get(position)).get("end_date")).equals("null")) {
                    holder.memberCountText
                            .setText((AppUtils.formatDate(((String) ((TreeMap) activity.communities.get(position)).get("start_date")), activity.context))
                                    .toString().replace(" ", ""));
                } else {
                    holder.memberCountText
                            .setText((AppUtils.formatDate(((String) ((TreeMap) activity.communities.get(position)).get("start_date")), activity.context))
                                    .toString().replace(" ", "")
                                    + " - "
                                    + (AppUtils.formatDate(((String) ((TreeMap) activity.communities.get(position)).get("end_date")), activity.context))
                                    .toString().replace(" ", ""));
                }
            }
            // The location is shown in orange. Without one, the post count view is set to GONE
            // rather than left empty.
            if (((TreeMap) activity.communities.get(position)).get("location") != null &&
                    !((String) ((TreeMap) activity.communities.get(position)).get("location")).equals("null") &&
                    !((String) ((TreeMap) activity.communities.get(position)).get("location")).equals("")) {
                holder.postCountText.setVisibility(View.VISIBLE);
                holder.postCountText
                        .setText(((String) ((TreeMap) activity.communities.get(position)).get("location")));
                holder.postCountText.setTextColor(activity.getResources().getColor(R.color.envoyOrange));
            } else {
                holder.postCountText.setVisibility(View.GONE);
            }
        }
        // is_private "1" shows privateIcon and hides publicIcon, and any other value does the
        // reverse, so exactly one icon is visible. A missing key throws NullPointerException.
        if (((String) ((TreeMap) activity.communities.get(position)).get("is_private")).equals("1")) {
            holder.privateIcon.setVisibility(View.VISIBLE);
            holder.publicIcon.setVisibility(View.GONE);
        } else {
            holder.privateIcon.setVisibility(View.GONE);
            holder.publicIcon.setVisibility(View.VISIBLE);
        }

        // The activity does the image loading; the row hands over only its ImageView and
        // image_url.
        activity.loadCommunityImage(holder.communityImage, (String) ((TreeMap) activity.communities.get(position)).get("image_url"));
        // These values are captured now, so a later click uses this row's id, user type, join flag
        // and name. The join listeners still look up auto_approve by position when clicked.
        String communityId = (String) ((TreeMap) activity.communities.get(position)).get("community_id");
        final String userType = (String) ((TreeMap) activity.communities.get(position)).get("user_type");
        final String joinRequested = (String) ((TreeMap) activity.communities.get(position)).get("join_requested");
        final String inviteId = (String) ((TreeMap) activity.communities.get(position)).get("community_invite_id");
        final String communityName = (String) ((TreeMap) activity.communities.get(position)).get("name");

        holder.container.setOnClickListener(new CommunityRowClickListener2(this, communityId, userType, joinRequested));

        Log.v("joinRequested" + (String) ((TreeMap) activity.communities.get(position)).get("auto_approve"), "-");

        // Join area for type "1": non-members see a Join button until a request is sent, then a
        // non-clickable "request sent" label; members see their member_since text.
        if (AppUtils.getCommunityTypeId(activity.context).equals("1")) {
            if (((String) ((TreeMap) activity.communities.get(position)).get("is_member")).equals("0")) {
                holder.memberSinceText.setVisibility(View.GONE);
                holder.joinText.setVisibility(View.VISIBLE);

                // joinRequested must not be null here. Any value other than "0" counts as already
                // requested.
                if (joinRequested.equals("0")) {
                    holder.memberSinceText.setVisibility(View.GONE);
                    holder.joinText.setVisibility(View.VISIBLE);
                    holder.joinText.setText(activity.getResources().getString(R.string.tv_community_join));
                    holder.joinText.setOnClickListener(new JoinClickListener(this, communityId, position, communityName));
                } else {
                    holder.memberSinceText.setVisibility(View.VISIBLE);
                    holder.joinText.setVisibility(View.GONE);
                    holder.memberSinceText.setClickable(false);
                    holder.memberSinceText.setText(activity.getResources().getString(R.string.tv_community_request_sent));
                }
            } else {
                // Members see member_since as plain text, and a missing value throws
                // NullPointerException.
                holder.memberSinceText.setVisibility(View.VISIBLE);
                holder.joinText.setVisibility(View.GONE);
                holder.memberSinceText.setText(((String) ((TreeMap) activity.communities.get(position)).get("member_since"))
                        .toString());
            }
        } else {

            // Join area for other types: non-members see Join, "pending request" or "request
            // sent". Members with is_member "1" see attending or maybe, and any other is_member
            // value shows member_since.
            if (((String) ((TreeMap) activity.communities.get(position)).get("is_member")).equals("0")) {
                holder.memberSinceText.setVisibility(View.GONE);
                holder.joinText.setVisibility(View.VISIBLE);
                Log.e("IS_MEMBER", "");
                // An invite id counts as absent when it is null, "" or "null". A present invite
                // takes priority over joinRequested: joinRequested "1" with invite id "7" shows
                // the pending label, while joinRequested "1" with no invite shows "request sent".
                if (joinRequested.equals("0") && (inviteId == null || inviteId.equals("") || inviteId.equals("null"))) {

                    holder.memberSinceText.setVisibility(View.GONE);
                    holder.joinText.setVisibility(View.VISIBLE);
                    holder.joinText.setText(activity.getResources().getString(R.string.tv_community_join));
                    Log.e("joinRequested", "");
                    holder.joinText.setOnClickListener(new JoinRequestClickListener(this, communityId, position, communityName));
                } else if (inviteId != null && !inviteId.equals("") && !inviteId.equals("null")) {
                    holder.memberSinceText.setVisibility(View.VISIBLE);
                    holder.joinText.setVisibility(View.GONE);
                    holder.memberSinceText.setClickable(false);
                    holder.memberSinceText.setText(activity.getResources().getString(R.string.msg_pending_request));
                } else {
                    holder.memberSinceText.setVisibility(View.VISIBLE);
                    holder.joinText.setVisibility(View.GONE);
                    holder.memberSinceText.setClickable(false);
                    holder.memberSinceText.setText(activity.getResources().getString(R.string.tv_community_request_sent));
                }
            } else {
                // is_member values other than "0" and "1" go to the member_since branch.
                if (((String) ((TreeMap) activity.communities.get(position)).get("is_member")).equals("1")) {
                    // is_tentative "0" shows the attending label and any other value shows the
                    // maybe label. Neither label is clickable.
                    if (((String) ((TreeMap) activity.communities.get(position)).get("is_tentative")).equals("0")) { // NOT MAYBE
                        holder.memberSinceText.setVisibility(View.VISIBLE);
                        holder.joinText.setVisibility(View.GONE);
                        holder.memberSinceText.setClickable(false);
                        holder.memberSinceText.setText(activity.getResources().getString(R.string.attending));
                    } else { // MAYBE

                        holder.memberSinceText.setVisibility(View.VISIBLE);
                        holder.joinText.setVisibility(View.GONE);
                        holder.memberSinceText.setClickable(false);
                        holder.memberSinceText.setText(activity.getResources().getString(R.string.may_be));
                    }
                } else {
                    holder.memberSinceText.setVisibility(View.VISIBLE);
                    holder.joinText.setVisibility(View.GONE);
                    holder.memberSinceText.setText(((String) ((TreeMap) activity.communities.get(position)).get("member_since"))
                            .toString());
                }
            }
        }
        return convertView;
    }
}
