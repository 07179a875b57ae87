/*
 * Renders the request fragment's resultList as rows with a name, a type label, a round avatar,
 * accept and decline buttons, and an optional message icon. The count and every row are read from
 * the fragment's list, which is the same list passed to the constructor. Each bind attaches new
 * listeners that carry the row's type, fusion request id, user id or position.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

public class RequestListAdapter extends ArrayAdapter {
    final ConnectionRequestFragment fragment;
    Context context;

    public RequestListAdapter(ConnectionRequestFragment fragment, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
        this.context = context;
    }


    /**
     * Ids are just positions, so they shift whenever the receiver removes a row.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reads the fragment's list directly, so rows removed by the receiver disappear after the next
     * notifyDataSetChanged.
     */
    public int getCount() {
        return fragment.resultList.size();
    }

    public View getView(int position, View view, ViewGroup parent) {
        RecentActivityViews viewHolder;

        // New rows are inflated once, and their widgets are found once and stored in a holder. A
        // recycled row gets its holder back from the tag stored under the same resource key.
        if (view == null) {
            view = View.inflate(context.getApplicationContext(), R.layout.list_item_connection_requests, null);
            viewHolder = new RecentActivityViews();
            viewHolder.badgeIcon = (ImageView) view.findViewById(R.id.iv_contact_image);
            viewHolder.avatarImage = (ImageView) view.findViewById(R.id.iv_accept);
            viewHolder.noteIcon = (ImageView) view.findViewById(R.id.iv_decline);
            viewHolder.secondaryIcon = (ImageView) view.findViewById(R.id.iv_message);
            viewHolder.titleText = (TextView) view.findViewById(R.id.tv_contact_name);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tv_company_name);
            viewHolder.subtitleText = (TextView) view.findViewById(R.id.tv_request_type);

            viewHolder.contactContainer = (RelativeLayout) view.findViewById(R.id.rl_accept_container);
            viewHolder.actionContainer = (RelativeLayout) view.findViewById(R.id.rl_decline_container);
            viewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.rl_container);

            view.setTag(R.integer.tag_101, viewHolder);
        } else {
            viewHolder = (RecentActivityViews) view.getTag(R.integer.tag_101);
        }
        // Every value starts as "" on each bind, so a recycled row never shows the previous row's
        // data.
        String firstName = "", lastName = "", titleStr = "", avatarUrl = "", type = "", userId="", iconText = "", fusionRequestId = "";
        viewHolder.rootLayout.setVisibility(View.VISIBLE);

        TreeMap connection = (TreeMap) fragment.resultList.get(position);

        // A value is used only when it is present, non-empty and not the literal "null", which is
        // what org.json's getString gives for a JSON null.
        if (connection.get("first_name") != null && !((String) connection.get("first_name")).equals("") && !((String) connection.get("first_name")).equals("null")) {
            firstName = (String) connection.get("first_name");
        }
        if (connection.get("last_name") != null && !((String) connection.get("last_name")).equals("") && !((String) connection.get("last_name")).equals("null")) {
            lastName = (String) connection.get("last_name");
        }
        if (connection.get("title") != null && !((String) connection.get("title")).equals("") && !((String) connection.get("title")).equals("null")) {
            titleStr = (String) connection.get("title");
        }
        if (connection.get("image_url") != null && !((String) connection.get("image_url")).equals("") && !((String) connection.get("image_url")).equals("null")) {
            avatarUrl = (String) connection.get("image_url");
        }
        if (connection.get("type") != null && !((String) connection.get("type")).equals("") && !((String) connection.get("type")).equals("null")) {
            type = (String) connection.get("type");
        }
        if (connection.get("fusion_request_id") != null && !((String) connection.get("fusion_request_id")).equals("") && !((String) connection.get("fusion_request_id")).equals("null")) {
            fusionRequestId = (String) connection.get("fusion_request_id");
        }
        if (connection.get("user_id") != null && !((String) connection.get("user_id")).equals("") && !((String) connection.get("user_id")).equals("null")) {
            userId = (String)connection.get("user_id");
        }
        if (connection.get("message") != null && !((String) connection.get("message")).equals("") && !((String) connection.get("message")).equals("null")) {
            iconText = (String) connection.get("message");
        }

        viewHolder.titleText.setText(firstName + " " + lastName);
        // Any type other than "CR", including a missing one, gets the fusion label.
        if (type.equals("CR")) {
            viewHolder.subtitleText.setText(fragment.getResources().getString(R.string.connection_request_type));
        } else {
            viewHolder.subtitleText.setText(fragment.getResources().getString(R.string.fusion_request_type));
        }
        // An empty avatarUrl makes the fragment load the default avatar instead of a URL.
        fragment.loadAvatar(viewHolder.badgeIcon, avatarUrl);
        viewHolder.timeText.setText(titleStr);

        // The message icon appears only for connection rows that carry a message. Fusion rows
        // never show it, even when a message was stored.
        if (iconText != null && !iconText.equals("") && !iconText.equals("null") && !type.equals("FR")) {
            viewHolder.secondaryIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.secondaryIcon.setVisibility(View.GONE);
        }

        // Creating the listeners on each bind makes a recycled row act on its current item, not on
        // the item it was first inflated for.
        viewHolder.secondaryIcon.setOnClickListener(new RequestInfoClickListener(this, iconText));
        Log.v("connectionFusionId"+fusionRequestId, "-"+userId);
        viewHolder.avatarImage.setOnClickListener(new AcceptRequestListener(this, type, fusionRequestId, userId));
        viewHolder.noteIcon.setOnClickListener(new RejectRequestListener(this, type, fusionRequestId, userId));

        // The avatar opens a profile through a listener keyed by position, so it depends on the
        // list order at tap time.
        viewHolder.badgeIcon.setOnClickListener(new ActivityProfileClickListener(this,position));

        return view;
    }
}
