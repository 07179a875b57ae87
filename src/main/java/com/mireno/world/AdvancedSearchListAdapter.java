/*
 * Fills advanced search result rows from the activity's contact list, one TreeMap of string fields
 * per position, and reuses recycled rows through a view holder stored under a tag. Each row shows
 * an avatar, a name, an optional title and a connection icon. It then shows either a connect
 * button or a request status, chosen from degree, invite status, the signed-in user's id and
 * connection preference. The connect button gets a fresh listener on each bind, carrying that
 * row's map.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

public class AdvancedSearchListAdapter extends ArrayAdapter {

    final AdvancedSearchListActivity activity;
    Context context;

    public AdvancedSearchListAdapter(AdvancedSearchListActivity activity, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.activity = activity;
        this.context = context;
    }

    /**
     * The row position is the id, so ids shift whenever the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactViewHolder8 viewHolderMain;
        // New rows inflate the layout and cache their child views in a holder. Recycled rows read
        // the holder back under the same tag key, so both uses of tag_101 must match.
        if (convertView == null) {
            convertView = View.inflate(activity.getApplicationContext(), R.layout.list_item_contact, null);
            viewHolderMain = new ContactViewHolder8(this);
            viewHolderMain.imageView = (ImageView) convertView.findViewById(R.id.iv_contact_image);
            viewHolderMain.connectionIndicator = (ImageView) convertView.findViewById(R.id.iv_conection_indicator);
            viewHolderMain.nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
            viewHolderMain.titleView = (TextView) convertView.findViewById(R.id.tv_designation);
            viewHolderMain.requestSentView = (TextView) convertView.findViewById(R.id.tv_request_send);
            viewHolderMain.imageView = (ImageView) convertView.findViewById(R.id.iv_contact_image);
            // connectionIndicatorTop is bound to the same view as connectionIndicator, so making
            // it visible shows the icon set below.
            viewHolderMain.connectionIndicatorTop = (ImageView) convertView.findViewById(R.id.iv_conection_indicator);
            viewHolderMain.connectButton = (Button) convertView.findViewById(R.id.btn_connect_invite);
            viewHolderMain.networkView = (ImageView) convertView.findViewById(R.id.iv_network);
            viewHolderMain.degreeView = (TextView) convertView.findViewById(R.id.tv_degree);
            convertView.setTag(R.integer.tag_101, viewHolderMain);
        } else {
            viewHolderMain = (ContactViewHolder8) convertView.getTag(R.integer.tag_101);
        }
        activity.noMatchesView.setVisibility(View.GONE);

        // Rows are read by position from activity.contacts, not from the adapter's own list, so
        // the two must stay in step.
        TreeMap<String, Object> contactData = activity.contacts.get(position);
        activity.loadAvatar(viewHolderMain.imageView, (String) contactData.get("image_url"));
        Log.v("contactList", "=" + (String) contactData.get("last_name"));
        // The name falls back to the last name alone when the first name is missing, empty or the
        // text "null"; for example, first "null" and last "Ray" show "Ray".
        if (contactData.get("first_name") != null && !((String) contactData.get("first_name")).equals("") && !((String) contactData.get("first_name")).equals("null")) {
            viewHolderMain.nameView.setText((String) contactData.get("first_name") + " " + (String) contactData.get("last_name"));
        } else {
            viewHolderMain.nameView.setText((String) contactData.get("last_name"));
        }
        // The title is hidden when it is missing or reads "null" after trimming; an empty title
        // still shows.
        if (contactData.get("title") != null && !((String) contactData.get("title")).trim().equals("null")) {
            viewHolderMain.titleView.setText((String) contactData.get("title"));
            viewHolderMain.titleView.setVisibility(View.VISIBLE);
        } else {
            viewHolderMain.titleView.setVisibility(View.GONE);
        }

        int connectedStatus = 0;
        // invited_connected and Degree stay 0 when missing or "null". Any other value must parse
        // as an integer, or Integer.valueOf throws.
        if (contactData.get("invited_connected") != null && !((String) contactData.get("invited_connected")).trim().equals("null")) {
            connectedStatus = Integer.valueOf(contactData.get("invited_connected").toString());
        }


        // connection type image
        int connectionType = 0;
        if (contactData.get("Degree") != null && !((String) contactData.get("Degree")).trim().equals("null")) {
            connectionType = Integer.valueOf(contactData.get("Degree").toString());
        }
        // First-degree contacts and the signed-in user's own row get the connection icon with no
        // button or status. Other rows get the contact icon and show the connect button when
        // invited_connected is 0.
        if (connectionType == 1 || EnvoyUtils.getUserId(context).equals(contactData.get("user_id"))) {
            viewHolderMain.connectionIndicator.setImageResource(R.drawable.icon_envoyconnection);
            viewHolderMain.connectButton.setVisibility(View.GONE);
            viewHolderMain.requestSentView.setVisibility(View.GONE);
        } else {
            viewHolderMain.connectionIndicator.setImageResource(R.drawable.icon_envoycontact);
            if (connectedStatus == 0) {
                viewHolderMain.requestSentView.setVisibility(View.GONE);
                viewHolderMain.connectButton.setVisibility(View.VISIBLE);
            } else {
                viewHolderMain.connectButton.setVisibility(View.GONE);
                // With a nonzero invite status, only degree 2 shows status text: pending when the
                // request type is "received", otherwise sent.
                if (connectionType == 2) {
                    viewHolderMain.requestSentView.setVisibility(View.VISIBLE);
                    if (EnvoyUtils.getUserId(context).equals(contactData.get("user_id"))) {
                        viewHolderMain.requestSentView.setVisibility(View.GONE);
                    } else {
                        if (contactData.get("connection_request_type") != null && ((String) contactData.get("connection_request_type")).trim().equals("received")) {
                            viewHolderMain.requestSentView.setText(activity.getResources().getString(R.string.tv_request_pending));
                        } else {
                            viewHolderMain.requestSentView.setText(activity.getResources().getString(R.string.tv_request_send));
                        }
                    }
                } else {
                    viewHolderMain.requestSentView.setVisibility(View.GONE);
                }
            }

        }
        viewHolderMain.connectionIndicatorTop.setVisibility(View.VISIBLE);
        // This runs after every branch above, so a preference of "4" always hides the connect
        // button, even one made visible earlier.
        if (contactData.get("connection_preference") != null && ((String) contactData.get("connection_preference")).equals("4")) {
            viewHolderMain.connectButton.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a recycled button acts on the row it currently
        // shows.
        viewHolderMain.connectButton.setOnClickListener(new ConnectClickListener2(this, contactData));
        return convertView;
    }

}
