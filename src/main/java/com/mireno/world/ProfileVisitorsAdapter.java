/*
 * Builds each row of the profile visitors list from the activity's visitors list. Row views are
 * cached in a ProfileVisitorViewHolder, the avatar is loaded through Glide into a circular-image
 * target, and the text is set from the visitor's map. The degree and invited_connected values
 * decide which of the connect button, the request status text and the network icon appear. Each
 * bind attaches a ProfileVisitorConnectClickListener and a ProfileVisitorMenuClickListener for the
 * visitor currently shown.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.TreeMap;

public class ProfileVisitorsAdapter extends ArrayAdapter {
    Context context;
    final ProfileVisitorsActivity activity;

    // Constructor

    public ProfileVisitorsAdapter(ProfileVisitorsActivity a, Context context1, int textViewResourceId, List objects) {
        super(context1, textViewResourceId, objects);
        activity = a;
        context = context1;
    }

    // Methods

    public long getItemId(int position) {
        // The row position also serves as its id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileVisitorViewHolder holder;
        if (convertView == null) {
            // The row is inflated with the application context and no parent.
            convertView = View.inflate(activity.getApplicationContext(), R.layout.list_item_profile_visitors, null);
            holder = new ProfileVisitorViewHolder(this);

            ImageView contactImage = (ImageView) convertView.findViewById(R.id.iv_contact_image);
            holder.contactImage = contactImage;

            ImageView connectionIndicator = (ImageView) convertView.findViewById(R.id.iv_conection_indicator);
            holder.connectionIndicator = connectionIndicator;

            TextView nameText = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.nameText = nameText;

            TextView designationText = (TextView) convertView.findViewById(R.id.tv_designation);
            holder.designationText = designationText;


            TextView requestSentText = (TextView) convertView.findViewById(R.id.tv_request_send);
            holder.requestSentText = requestSentText;

            ImageView contactImage2 = (ImageView) convertView.findViewById(R.id.iv_contact_image);
            holder.contactImage = contactImage2;

            ImageView connectionIndicatorBadge = (ImageView) convertView.findViewById(R.id.iv_conection_indicator);
            holder.connectionIndicatorBadge = connectionIndicatorBadge;

            Button connectButton = (Button) convertView.findViewById(R.id.btn_connect_invite);
            holder.connectButton = connectButton;

            ImageView networkImage = (ImageView) convertView.findViewById(R.id.iv_network);
            holder.networkImage = networkImage;

            TextView degreeText = (TextView) convertView.findViewById(R.id.tv_degree);
            holder.degreeText = degreeText;

            // The holder is stored under the R.integer.tag_101 key and read back with that key
            // when the row is recycled.
            convertView.setTag(R.integer.tag_101, holder);
        } else {
            holder = (ProfileVisitorViewHolder) convertView.getTag(R.integer.tag_101);
        }

        TreeMap contactTree = (TreeMap) activity.visitors.get(position);
        Log.v("mResultList", "=" + (String) (contactTree.get("image_url")));
        Log.v("contactList", "=" + contactTree.toString());
        if (contactTree != null) {

            try {
                // An empty image_url loads the bundled ic_avatar; any other string goes to Glide,
                // which shows ic_avatar while loading and on error.
                if (!(((String) contactTree.get("image_url"))).equals("")) {
                    Glide.with(activity).load((String) (contactTree.get("image_url"))).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.ic_avatar).centerCrop().placeholder(R.drawable.ic_avatar).into(new ProfileVisitorImageTarget(this, holder.contactImage, holder));

                } else {
                    Glide.with(activity).load(R.drawable.ic_avatar).asBitmap().error(R.drawable.ic_avatar).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(new ProfileVisitorFallbackImageTarget(this, holder.contactImage, holder));

                }
            } catch (Exception e) {

            }

            Log.v("contactList", "=" + (String) contactTree.get("last_name"));

            // For example, first name "Ana" and last name "Lee" give "Ana Lee"; a first name that
            // is null, empty or "null" leaves only the last name.
            if (contactTree.get("first_name") != null && !(((String) contactTree.get("first_name"))).equals("") && !(((String) contactTree.get("first_name"))).equals("null")) {
                holder.nameText.setText((String) (contactTree.get("first_name")) + " " + (String) (contactTree.get("last_name")));
            } else {
                holder.nameText.setText((String) (contactTree.get("last_name")));
            }

            // The title and the visit date are each hidden unless their trimmed text is neither
            // empty nor "null".
            if (contactTree.get("title") != null && !(((String) contactTree.get("title"))).trim().equals("") && !(((String) contactTree.get("title"))).trim().equals("null")) {
                holder.designationText.setVisibility(View.VISIBLE);
                holder.designationText.setText((String) (contactTree.get("title")));
            } else {
                holder.designationText.setVisibility(View.GONE);
            }


            if (contactTree.get("visit_date") != null && !(((String) contactTree.get("visit_date"))).trim().equals("") && !(((String) contactTree.get("visit_date"))).trim().equals("null")) {
                holder.degreeText.setVisibility(View.VISIBLE);
                holder.degreeText.setText((String) (contactTree.get("visit_date")));
            } else {
                holder.degreeText.setVisibility(View.GONE);
            }

            // Both values are parsed as ints, so an invited_connected or degree that isn't numeric
            // throws here.
            int invitetatus = Integer.valueOf(((String) contactTree.get("invited_connected")).toString());
            int degree = Integer.valueOf(((String) contactTree.get("degree")).toString());


            // Every path below sets the visibility of the request text, the connect button and the
            // network icon, so a recycled row never keeps the previous visitor's state. Degree 1
            // shows the connection indicator and the network icon, and hides the other two.
            if (degree == 1) {
                holder.connectionIndicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_envoyconnection));
                holder.requestSentText.setVisibility(View.GONE);
                holder.connectButton.setVisibility(View.GONE);
                holder.networkImage.setVisibility(View.VISIBLE);


            } else {
                holder.networkImage.setVisibility(View.GONE);
                holder.connectionIndicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_envoycontact));

                // For any other degree, invited_connected 0 offers the connect button; a non-zero
                // value hides the button and shows request status only for degree 2.
                if (invitetatus == 0) {
                    holder.requestSentText.setVisibility(View.GONE);
                    holder.connectButton.setVisibility(View.VISIBLE);


                } else {
                    holder.connectButton.setVisibility(View.GONE);
                    if (degree == 2) {
                        holder.requestSentText.setVisibility(View.VISIBLE);
                        holder.connectButton.setVisibility(View.GONE);
                        // A trimmed request type of "received" shows the tv_request_pending text;
                        // any other type, or none, shows tv_request_send.
                        if (contactTree.get("connection_request_type") != null && ((String) contactTree.get("connection_request_type")).trim().equals("received")) {

                            holder.requestSentText.setText(activity.getResources().getString(R.string.tv_request_pending));
                        } else {
                            holder.requestSentText.setText(activity.getResources().getString(R.string.tv_request_send));
                        }
                    } else holder.requestSentText.setVisibility(View.GONE);
                }

            }
            holder.connectionIndicatorBadge.setVisibility(View.VISIBLE);

            // Connection preference "4" hides the connect button whatever was decided above; for
            // example, degree 3 with invited_connected 0 would otherwise show it.
            if (contactTree.get("connection_preference") != null && ((String) contactTree.get("connection_preference")).equals("4")) {
                holder.connectButton.setVisibility(View.GONE);
            }

        }


        // Listeners are attached on every bind, outside the null check, so they always carry the
        // map for the current position.
        holder.connectButton.setOnClickListener(new ProfileVisitorConnectClickListener(this, contactTree));

        holder.networkImage.setOnClickListener(new ProfileVisitorMenuClickListener(this, contactTree, holder));

        return convertView;
    }

}
