/*
 * List adapter that turns a JSONArray of connections into rows showing a name, the connection date
 * and how long ago the connection was made, with a round avatar loaded by Glide. getView reads
 * each row through getItemAt and binds a ConnectionClickListener to that row's position. It then
 * hands the avatar to ConnectionAvatarTarget2 or ConnectionDefaultAvatarTarget2, and both read
 * resources through the context field. No code here changes the items array, so the row count
 * stays what the constructor received.
 */
package com.mireno.world;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConnectionsAdapter extends BaseAdapter implements ListAdapter
{
    final Activity context;
    final NewConnectionsActivity activity;
    final JSONArray items;

    ConnectionsAdapter(NewConnectionsActivity activity, Activity context, JSONArray items)
    {
        this.activity = activity;
        this.items = items;
        this.context = context;
    }

    public int getCount()
    {
        // A null array counts as an empty list, so no rows are shown.
        return items != null ? items.length() : 0;
    }

    public JSONObject getItemAt(int i)
    {
        // optJSONObject gives null for an index out of range or an entry that is not an object,
        // and getView then leaves such a row unfilled.
        return items != null ? items.optJSONObject(i) : null;
    }

    public long getItemId(int i)
    {
        return getItemAt(i).optLong("id");
    }

    public View getView(int position, View view, ViewGroup viewgroup)
    {
        // A recycled row is reused as it is. When the item exists, every text below is
        // overwritten, so no text from an earlier row stays.
        if (view == null)
        {
            LayoutInflater layoutinflater = context.getLayoutInflater();
            view = layoutinflater.inflate(R.layout.list_item_updated_contact_info, null);
        }

        TextView profileName = (TextView)view.findViewById(R.id.tv_profileName);
        TextView companyName = (TextView)view.findViewById(R.id.tv_company_name);
        // The title view is hidden on every bind, though its text is still set further down.
        companyName.setVisibility(View.GONE);
        TextView connectionsList = (TextView)view.findViewById(R.id.tv_connection_since);
        TextView timeView = (TextView)view.findViewById(R.id.tv_time);
        ImageView imageView = (ImageView)view.findViewById(R.id.iv_profile_image);
        view.setFocusable(true);
        // A new listener is bound on each call, so a recycled row opens the profile for its
        // current position.
        view.setOnClickListener(new ConnectionClickListener(this, position));

        JSONObject object = getItemAt(position);
        if (object != null) {
            String firstName = null;
            String lastName = null;
            String title = null;
            String photoURL = null;
            String timeAgo = null;
            String connectionTime = null;

            try {
                if (object.has("first_name")) {
                    firstName = object.getString("first_name");
                }
                // A missing last_name is read as an empty string.
                lastName = object.optString("last_name", "");

                if (object.has("title")) {
                    title = object.getString("title");
                }
                if (object.has("image_url")) {
                    photoURL = object.getString("image_url");
                }

                // The raw string is kept for the "Connection Since" line. The block below reads
                // the same key again to work out the relative time.
                if (object.has("connection_since")) {
                    connectionTime = object.getString("connection_since");
                }

                if (object.has("connection_since")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    try {
                        Log.v("time ", "-"+AppUtils.formatDateToLocal(object.getString("connection_since")));
                        // The stored time is converted by AppUtils.formatDateToLocal and then
                        // parsed with the yyyy-MM-dd HH:mm:ss pattern. A ParseException leaves
                        // timeAgo null, which shows as empty text.
                        Date past = sdf.parse(AppUtils.formatDateToLocal(object.getString("connection_since")));
                        // Now is formatted and parsed back through the same pattern, so both dates
                        // have whole-second precision before EnvoyUtils.getTimeAgo compares them.
                        // For example, 10:15:30.742 becomes 10:15:30.
                        Date now = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
                        timeAgo = EnvoyUtils.getTimeAgo(past, now, activity);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }


            } catch (JSONException e1) {
                // A JSONException stops the remaining reads, but values already read are still
                // shown below.
                e1.printStackTrace();
            }

            // With no first_name only the last name is shown, and it may be empty. With a
            // first_name and no last_name, the text ends in one trailing space.
            if (firstName != null) {
                profileName.setText(firstName + " " + lastName);
            } else {
                profileName.setText(lastName);
            }
            // The literal text "null" is treated the same as a missing or empty title.
            if (title == null || title.equals("") || title.equals("null")) {
                companyName.setText("");
            } else {
                companyName.setText(title);
            }
            if (timeAgo != null) {
                timeView.setText(timeAgo);
            } else {
                timeView.setText("");
            }

            if (connectionTime != null) {
                connectionsList.setText("Connection Since "+EnvoyUtils.formatDate(connectionTime));
            } else {
                connectionsList.setText("");
            }

            try {
                // A missing or empty URL falls back to loading the bundled ic_avatar drawable. In
                // both branches the bitmap is cached on disk, ic_avatar is shown on error, and the
                // target draws the result as a circle.
                if (photoURL != null && !photoURL.equals("")) {
                    Glide.with(context)
                            .load(photoURL)
                            .asBitmap()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .error(R.drawable.ic_avatar)
                            .centerCrop()
                            .placeholder(R.drawable.img_community)
                            .into(new ConnectionAvatarTarget2(this, imageView, imageView));
                } else {
                    Glide.with(context)
                            .load(R.drawable.ic_avatar)
                            .asBitmap()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .error(R.drawable.ic_avatar)
                            .centerCrop()
                            .placeholder(R.drawable.img_community)
                            .into(new ConnectionDefaultAvatarTarget2(this, imageView, imageView));
                }
            } catch (Exception e) {
                // A failure while starting the Glide request is printed instead of breaking the
                // row.
                e.printStackTrace();
            }
        }
        return view;
    }

    public Object getItem(int i)
    {
        return getItemAt(i);
    }
}
