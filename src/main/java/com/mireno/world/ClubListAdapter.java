/*
 * Builds each club row on the public profile from activity.clubList, read by position, not from
 * the list passed to the ArrayAdapter constructor. Rows are recycled with a LanguageViewHolder
 * kept as a view tag, so each bind first makes every optional view visible and then hides the ones
 * the club map has no value for. Each club is a TreeMap of string fields such as club_name, city
 * and description. Edit and delete icons are hidden for each row that has a club map.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

/**
 * ArrayAdapter for the clubs shown on the public profile
 *
 */
public class ClubListAdapter extends ArrayAdapter {

    final PublicProfileActivity activity;
    Context context;

    public ClubListAdapter(PublicProfileActivity publicProfileActivity, Context context, int layoutResourceId, List objects) {
        super(context, layoutResourceId, objects);
        activity = publicProfileActivity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LanguageViewHolder holder = null;

        // A new row is inflated and its views are looked up once. A recycled row gets the same
        // holder back from tag R.integer.tag_101, which avoids repeated findViewById calls.
        if (convertView == null) {

            holder = new LanguageViewHolder(activity);
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            convertView = vi.inflate(R.layout.list_item_club, parent, false);

            holder.clubName = (TextView) convertView.findViewById(R.id.tv_clubName);
            holder.webUrl = (TextView) convertView.findViewById(R.id.tv_webUrl);
            holder.address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.country = (TextView) convertView.findViewById(R.id.tv_country);
            holder.since = (TextView) convertView.findViewById(R.id.tv_since);
            holder.description = (TextView) convertView.findViewById(R.id.tv_description);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.addressIcon = (ImageView) convertView.findViewById(R.id.iv_address);
            holder.contentsLayout = (RelativeLayout) convertView.findViewById(R.id.rl_clubContents);

            convertView.setTag(R.integer.tag_101, holder);
        } else {
            holder = (LanguageViewHolder) convertView.getTag(R.integer.tag_101);
        }

        // A recycled row may still have views set to GONE from an earlier club. Every optional
        // view is shown again here before this club's data decides what to hide.
        holder.description.setVisibility(View.VISIBLE);
        holder.since.setVisibility(View.VISIBLE);
        holder.webUrl.setVisibility(View.VISIBLE);
        holder.address.setVisibility(View.VISIBLE);
        holder.contentsLayout.setVisibility(View.VISIBLE);
        holder.addressIcon.setVisibility(View.VISIBLE);
        holder.country.setVisibility(View.VISIBLE);

        // activity.clubList must hold at least position + 1 entries. A null entry skips all
        // binding, so a recycled row keeps the previous club's texts.
        TreeMap<String, String> club = activity.clubList.get(position);

        if (club != null) {

            holder.clubName.setText(club.get("club_name"));

            final String clubUrl = club.get("club_url");
            final String city = club.get("city");
            final String countryName = club.get("country_name");
            final String membershipSince = club.get("membership_since");
            final String description = club.get("description");

            if (countryName != null && !countryName.equals("")) {
                // On API 23 (M) and later, the country name goes through activity.setEmojiText.
                // Older versions set it as plain text.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.setEmojiText(countryName, holder.country);
                } else {
                    holder.country.setText(countryName);
                }
            } else {
                holder.country.setVisibility(View.GONE);
            }

            if (clubUrl != null && !clubUrl.equals("")) {
                holder.webUrl.setText(clubUrl);
            } else {
                holder.webUrl.setVisibility(View.GONE);
            }

            // City is checked only for null. An empty string still shows the address icon beside
            // an empty address text.
            if (city != null) {
                holder.address.setText(city);
            } else {
                holder.addressIcon.setVisibility(View.GONE);
                holder.address.setVisibility(View.GONE);
            }

            if (membershipSince != null && !membershipSince.equals("")) {
                holder.since.setText(membershipSince);
            } else {
                holder.since.setVisibility(View.GONE);
            }

            if (description != null && !description.equals("")) {
                holder.description.setText(description);
            } else {
                holder.description.setVisibility(View.GONE);
            }

            // The contents block is hidden only when all five fields are null. Empty strings hide
            // only their own views, so a club with every field set to "" still shows an empty
            // contents block below its name.
            if (clubUrl == null && membershipSince == null && countryName == null && city == null && description == null) {
                holder.contentsLayout.setVisibility(View.GONE);
            }

            // Runs only for a non-null club. A null map leaves these icons as the recycled row had
            // them.
            holder.editIcon.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
        }

        return convertView;

    }

}
