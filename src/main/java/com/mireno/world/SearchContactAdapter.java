/*
 * Row builder for contact search results. getView reads each row's map from activity.contacts by
 * position, while the row count comes from the list given to the superclass, so the two must stay
 * in step. A row's ItemViewHolder2 is kept in a keyed view tag and reused when the row is
 * recycled. Each call hides the activity's no-matches view, loads the avatar through the activity,
 * picks the icon, button and request text from the Degree and invited_connected fields, and binds
 * the button to that row's map.
 */
package com.mireno.world;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

/**
 * List adapter for the contact search results
 */

public class SearchContactAdapter extends ArrayAdapter {

    Context context;
    final SearchContactActivity activity;

    public SearchContactAdapter(
            final SearchContactActivity activity,
            final Context context,
            final int layout,
            final List list) {
        super(context, layout, list);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {



        ItemViewHolder2 mItemViewHolder;
        if (v == null) {
            // Rows are inflated with the application context and no parent view.
            v = View.inflate(activity.getApplicationContext(), R.layout.list_item_contact, null);
            mItemViewHolder = new ItemViewHolder2(SearchContactAdapter.this);

            mItemViewHolder.avatarImage = (ImageView) v.findViewById(R.id.iv_contact_image);
            mItemViewHolder.iconImage = (ImageView) v.findViewById(R.id.iv_conection_indicator);
            mItemViewHolder.titleText = (TextView) v.findViewById(R.id.tv_contact_name);

            mItemViewHolder.subtitleText = (TextView) v.findViewById(R.id.tv_designation);

            mItemViewHolder.dateText = (TextView) v.findViewById(R.id.tv_request_send);

            mItemViewHolder.avatarImage = (ImageView) v.findViewById(R.id.iv_contact_image);


            // badgeImage is the same view as iconImage, so the visibility set near the end applies
            // to the icon chosen below.
            mItemViewHolder.badgeImage = (ImageView) v.findViewById(R.id.iv_conection_indicator);

            mItemViewHolder.actionButton = (Button) v.findViewById(R.id.btn_connect_invite);

            mItemViewHolder.thumbImage = (ImageView) v.findViewById(R.id.iv_network);
            mItemViewHolder.statusText = (TextView) v.findViewById(R.id.tv_degree);

            // Keyed tags must use a resource id; the recycle branch reads the holder back with the
            // same key.
            v.setTag(R.integer.tag_101, mItemViewHolder);

        } else {
            mItemViewHolder = (ItemViewHolder2) v.getTag(R.integer.tag_101);
        }
        activity.noMatchesView.setVisibility(View.GONE);


        TreeMap<String, String> details = (TreeMap<String, String>) activity.contacts.get(position);

        // user image
        activity.loadAvatar(mItemViewHolder.avatarImage, details.get("image_url"));

        // name
        if (details.get("first_name") != null && !details.get("first_name").equals("") && !details.get("first_name").equals("null")) {
            mItemViewHolder.titleText.setText((details.get("first_name")) + " " + (details.get("last_name")));
        } else {
            mItemViewHolder.titleText.setText(details.get("last_name"));
        }

        // designation
        if (details.get("title") != null && !details.get("title").trim().equals("null")) {
            mItemViewHolder.subtitleText.setText((details.get("title")));
            mItemViewHolder.subtitleText.setVisibility(View.VISIBLE);
        } else {
            mItemViewHolder.subtitleText.setVisibility(View.GONE);
        }


        // A missing value or the text "null" counts as 0; any other non-numeric value throws
        // NumberFormatException out of getView.
        int invited = details.get("invited_connected") != null && !details.get("invited_connected").trim().equals("null")
                ? new Integer(details.get("invited_connected").toString()) : 0;


        int degree = details.get("Degree") != null && !details.get("Degree").trim().equals("null")
                ? new Integer(details.get("Degree").toString()) : 0;


        // A first-degree contact, or the row whose user_id equals the id from AppUtils.getUserId,
        // gets the connection icon with neither button nor request text.
        if (degree == 1 || AppUtils.getUserId(context).equals(details.get("user_id"))) { //connection
            // set Envoy Connection icon
            mItemViewHolder.iconImage.setImageResource(R.drawable.icon_envoyconnection);
            // button visibility not visible
            mItemViewHolder.actionButton.setVisibility(View.GONE);
            // request send visibility not visible
            mItemViewHolder.dateText.setVisibility(View.GONE);
        } else {

            // set Envoy Contact Icon
            mItemViewHolder.iconImage.setImageResource(R.drawable.icon_envoycontact);
            // Zero invitations shows the button. Otherwise the button is hidden and request text
            // appears only at degree 2, reading pending when connection_request_type is "received"
            // and sent otherwise.
            if (invited == 0) {
                //button visible
                mItemViewHolder.dateText.setVisibility(View.GONE);
                mItemViewHolder.actionButton.setVisibility(View.VISIBLE);
            } else {
                //button not visible
                mItemViewHolder.actionButton.setVisibility(View.GONE);
                //request send


                if (degree == 2) {
                    mItemViewHolder.dateText.setVisibility(View.VISIBLE);
                    if (AppUtils.getUserId(context).equals(details.get("user_id"))) {
                        mItemViewHolder.dateText.setVisibility(View.GONE);
                    } else {
                        if (details.get("connection_request_type") != null && details.get("connection_request_type").trim().equals("received")) {
                            //request received
                            mItemViewHolder.dateText.setText(activity.getResources().getString(R.string.tv_request_pending));
                        } else {
                            mItemViewHolder.dateText.setText(activity.getResources().getString(R.string.tv_request_send));
                        }
                    }

                } else {
                    mItemViewHolder.dateText.setVisibility(View.GONE);
                }
            }

        }


        // degree level indicator visibility
        mItemViewHolder.badgeImage.setVisibility(View.VISIBLE);
        // contact preference status
        if (details.get("connection_preference") != null)
        if (details.get("connection_preference").equals("4")) {
            // Runs after the branches above, so a preference of "4" hides the button whatever they
            // chose.
            mItemViewHolder.actionButton.setVisibility(View.GONE);
        }

        // connect button listener

        mItemViewHolder.actionButton.setOnClickListener(new ConnectRequestClickListener(SearchContactAdapter.this, details));


        return v;
    }
}
