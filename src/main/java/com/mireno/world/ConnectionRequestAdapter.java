/*
 * Binds each received request of ConnectionRequestFragment2 to a list_item_collaboration_received
 * row. Row data come from two parallel collections owned by the fragment: requests holds one
 * TreeMap per row with the type, ids and time text, and results holds one criteria JSONObject per
 * row with the recipients. Position k must be the same request in both. getView reuses row views
 * through a tagged holder, fills names, time and avatars, and attaches new click listeners that
 * carry the row's type, ids or position back to the fragment.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionRequestAdapter extends ArrayAdapter {
    Context context;
    final ConnectionRequestFragment2 fragment;

    public ConnectionRequestAdapter(ConnectionRequestFragment2 fragment, Context appContext, int resourceId,
                                    List items) {
        super(appContext, resourceId, items);
        this.fragment = fragment;
        this.context = appContext;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes when an earlier row is removed.
        return position;
    }

    @Override
    public int getCount() {
        // The count comes straight from the fragment's list, so it tracks populateRequests and the
        // receiver's removals once notifyDataSetChanged is called.
        return fragment.requests.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RequestItemViews holder = null;
        // Views are inflated and looked up only when no recycled row exists. The holder is stored
        // under the tag key R.integer.tag_101 and read back from that key on reuse.
        if (convertView == null) {

            convertView = View.inflate(context.getApplicationContext(),
                    R.layout.list_item_collaboration_received, null);

            holder = new RequestItemViews();
            holder.ownImage = (ImageView) convertView
                    .findViewById(R.id.iv_contactImage);
            holder.criteriaPopup = (ImageView) convertView
                    .findViewById(R.id.iv_ownImage);
            // time holds iv_accept and contactImage holds iv_reject. These two views receive the
            // accept and reject listeners further down.
            holder.time = (ImageView) convertView.findViewById(R.id.iv_accept);
            holder.contactImage = (ImageView) convertView
                    .findViewById(R.id.iv_reject);

            holder.contactName = (TextView) convertView
                    .findViewById(R.id.tv_contactName);
            holder.ownName = (TextView) convertView
                    .findViewById(R.id.tv_ownName);
            holder.contactArea = (RelativeLayout) convertView
                    .findViewById(R.id.rl_contactArea);
            // The colour and "you" label are the same for every row, so they are set only once, at
            // inflation.
            holder.ownName.setTextColor(fragment.getResources()
                    .getColor(R.color.bg_list_black));
            holder.ownName.setText(fragment.getResources().getString(
                    R.string.tv_you));

            holder.status = (TextView) convertView.findViewById(R.id.tv_time);

            holder.time.setVisibility(View.VISIBLE);
            holder.contactImage.setVisibility(View.VISIBLE);


            holder.ownContactArea = (ImageView) convertView
                    .findViewById(R.id.iv_collCriteriaPopUp);
            convertView.setTag(R.integer.tag_101, holder);

        } else {
            holder = (RequestItemViews) convertView.getTag(R.integer.tag_101);
        }

        // The criteria icon background is set again on every bind, including for recycled rows.
        holder.ownContactArea.setBackground(fragment.getResources().getDrawable(R.drawable.img_criteria));

        TreeMap request = (TreeMap) fragment.requests.get(position);
        String contactName = "";
        String status;
        String imageFilePath;
        String type = "";
        String requestId = "";
        String userId = "";

        // A field counts as missing when it is absent, empty or the literal string "null", and a
        // missing field stays "". type is "FR" only for entries that had a fusion_request_id.
        if (request.get("type") != null && !request.get("type").equals("") && !request.get("type").equals("null")) {
            type = (String) request.get("type");
        }
        if (request.get("fusion_request_id") != null && !request.get("fusion_request_id").equals("") && !request.get("fusion_request_id").equals("null")) {
            requestId = (String) request.get("fusion_request_id");
        }
        if (request.get("user_id") != null && !request.get("user_id").equals("") && !request.get("user_id").equals("null")) {
            userId = (String) request.get("user_id");
        }
        // created_at already holds the time-ago text built in populateRequests. If the key is
        // absent, tv_time is cleared.
        if (request.get("created_at") != null && !request.get("created_at").equals("") && !request.get("created_at").equals("null")) {
            status = (String) request.get("created_at");
        } else {
            status = "";
        }

        int defaultImage;
        try {


            // With exactly one recipient, the row shows that person's first_name and image_url,
            // falling back to "" and ic_avatar. If recipients_name or a key in the recipient is
            // missing, the code throws into the catch below.
            if (fragment.results.getJSONObject(position).getJSONArray("recipients_name").length() == 1) {
                JSONObject contactObj = fragment.results.getJSONObject(position).getJSONArray("recipients_name")
                        .getJSONObject(0);
                if (contactObj.getString("first_name") != null && !contactObj.getString("first_name").equals("")
                        && !contactObj.getString("first_name").equals("null"))
                    contactName = contactObj.getString("first_name");
                else
                    contactName = "";
                if (contactObj.getString("image_url") != null && !contactObj.getString("image_url").equals("")
                        && !contactObj.getString("image_url").equals("null"))
                    imageFilePath = contactObj.getString("image_url");
                else
                    imageFilePath = "";
                defaultImage = R.drawable.ic_avatar;
            } else {

                // For example, three recipients give "3 Others". recipients_name is stored only
                // when it is non-empty, so this branch means two or more recipients.
                contactName = fragment.results.getJSONObject(position).getJSONArray("recipients_name").length() + " Others";
                imageFilePath = "";
                defaultImage = R.drawable.icon_community_default;

            }

        } catch (JSONException e) {
            // On failure the row gets no image URL, and contactName keeps whatever was assigned
            // before the exception, "" at the start.
            imageFilePath = "";
            defaultImage = -1;
            e.printStackTrace();
        }

        holder.contactName.setText(contactName);
        // ownImage (iv_contactImage) shows the contact. criteriaPopup (iv_ownImage) shows the
        // image from EnvoyUtils.getImageUrl, with ic_avatar as fallback.
        fragment.loadAvatar(holder.ownImage, imageFilePath, defaultImage);
        fragment.loadAvatar(holder.criteriaPopup, EnvoyUtils.getImageUrl(context),
                R.drawable.ic_avatar);
        holder.status.setText(status);
        Log.v("connectionFusionId" + requestId, "-" + userId);
        // New listeners are created on every bind, so a recycled row never keeps the previous
        // row's ids or position.
        holder.time.setOnClickListener(new AcceptClickListener(this, type, requestId, userId));
        holder.contactImage.setOnClickListener(new RejectClickListener2(this, type, requestId, userId));
        holder.criteriaPopup.setOnClickListener(new AboutMeClickListener2(this));
        // These two listeners receive the row position rather than copied data, and that position
        // indexes both requests and results.
        holder.ownImage.setOnClickListener(new RecipientsListClickListener(this, position));
        holder.ownContactArea.setOnClickListener(new CriteriaClickListener2(this, position));
        return convertView;
    }

}
