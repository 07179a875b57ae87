/*
 * ListView adapter that draws each recent-activity row from the TreeMaps built by
 * ActivitiesResponseReceiver. getView reuses a row's RecentActivityViewHolder through a view tag
 * and fills in the text, time, note icon and circular avatar. It also attaches click listeners
 * that hold the row's position or map. items is the fragment's activities list itself, so new rows
 * appear when something appends to that list and calls notifyDataSetChanged.
 */
package com.mireno.world;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.TreeMap;

public class RecentActivitiesAdapter extends ArrayAdapter {
    Context context;


    ArrayList items;
    final RecentActivitiesFragment fragment;
    /**
     * The list is not passed to ArrayAdapter, so ArrayAdapter's own storage stays empty and the
     * rows are read only through getCount and getView here.
     */
    public RecentActivitiesAdapter(RecentActivitiesFragment activity, Context context, int resource, ArrayList objects) {
        super(context, resource);
        fragment = activity;
        items = objects;
        this.context = context;
    }
    /**
     * Counts the shared list, so rows appended by the receiver show up after notifyDataSetChanged.
     */
    public int getCount() {
        return items.size();
    }
    public View getView(int index, View currentView, ViewGroup parent) {
        TreeMap mContactDetails = (TreeMap) items.get(index);

        Log.v("mContactDetails ", "-" + mContactDetails.toString());
        final RecentActivityViewHolder holder;
        // A new row inflates the layout and caches its views in a holder stored under
        // R.integer.tag_101. A recycled row gets the same holder back from that tag and skips
        // findViewById.
        if (currentView == null) {
            holder = new RecentActivityViewHolder(this);
            currentView = LayoutInflater.from(context).inflate(R.layout.list_item_recent_activities, parent, false);
            holder.activityText = (TextView) currentView.findViewById(R.id.tv_activity);
            holder.contactContainer = (RelativeLayout) currentView.findViewById(R.id.rl_realtion_contact_container);
            holder.timeText = (TextView) currentView.findViewById(R.id.tv_time);
            holder.contactImage = (ImageView) currentView.findViewById(R.id.iv_contact_image);
            holder.noteIcon = (ImageView) currentView.findViewById(R.id.iv_note);
            currentView.setTag(R.integer.tag_101, holder);
        } else {
            holder = (RecentActivityViewHolder) currentView.getTag(R.integer.tag_101);
        }
        String text = (String)mContactDetails.get("notification");
        // When reference_flag is "1", the notification is rendered as HTML with the bold full name
        // before it. For example, "Ana Li" and " liked your post" give "<b> Ana Li </b> liked your
        // post". A non-empty reference_value then appends notification_title, with its :NAME:
        // placeholder replaced by a space and that value.
        if(((String)mContactDetails.get("reference_flag")).equals("1")){
            String message;
            message = " <b> "+(String)mContactDetails.get("full_name")+" </b>"+text;
            if(!((String)mContactDetails.get("reference_value")).equals("")) {
                message = message + fragment.getActivity().getResources().getString(R.string.notification_title).replace(":NAME:", " " + (String) mContactDetails.get("reference_value"));
            }
            holder.activityText.setText(Html.fromHtml(message));
        }else{
            // Other rows show the notification text as plain text, without HTML parsing.
            holder.activityText.setText(text);
        }

        holder.timeText.setText((String)mContactDetails.get("notification_date") );
        // The note icon appears only for notification type "18" when the cancel note is neither
        // empty nor the text "null". Visibility is set in both branches because a recycled row
        // keeps its previous state.
        if(((String)mContactDetails.get("notification_type_id")).equals("18") && mContactDetails.containsKey("event_cancel_note") && mContactDetails.get("event_cancel_note")!=null && !((String)mContactDetails.get("event_cancel_note")).equals("null") && !((String)mContactDetails.get("event_cancel_note")).equals("")){
                holder.noteIcon.setVisibility(View.VISIBLE);
            }else{
                holder.noteIcon.setVisibility(View.GONE);
            }
        // The listener is replaced on every bind, so a recycled icon opens this row's note.
        holder.noteIcon.setOnClickListener(new CancelNoteClickListener(this,mContactDetails));
        try {
        // A row with an image URL loads it with the default avatar as placeholder, and a row
        // without one loads the bundled avatar. Both paths go through a target that makes the
        // image circular. Any exception falls back to the plain avatar resource.
        if (mContactDetails.get("image_url") != null && !((String) mContactDetails.get("image_url")).equals("")) {
            Glide.with(context).load((String) mContactDetails.get("image_url")).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.ic_avatar).into(new ContactBitmapTarget(this,holder.contactImage,holder));

        } else {
            Glide.with(context).load(R.drawable.ic_avatar).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(new DefaultAvatarBitmapTarget2(this,holder.contactImage,holder));


        }
        }catch (Exception e){
            Log.e("RecentActivitiesAdapter", "image load failed for row " + index, e);
            holder.contactImage.setImageResource(R.drawable.ic_avatar);
        }


        // Both listeners capture the current index, so a recycled row redirects to, and opens the
        // profile for, the row it now shows.
        holder.contactContainer.setOnClickListener(new RedirectClickListener( this, index));
        holder.contactImage.setOnClickListener(new ProfileImageClickListener( this, index));

        return currentView;
    }


}
