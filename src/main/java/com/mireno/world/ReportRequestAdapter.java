/*
 * Shows the insight report requests as list rows and owns the text filter that narrows them.
 * getView reads each row's data from activity.reports by position and fills a recycled
 * ReportRequestRowHolder. It then loads two images through activity.loadImage and attaches click
 * listeners to the delete icon, both images, the details link and the whole row.
 * ReportRequestFilter searches originalItems and writes its result back through filteredItems,
 * clear() and add().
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

class ReportRequestAdapter extends ArrayAdapter {

    final InsightReportsActivity activity;

    private ReportRequestFilter requestFilter;
    /**
     * Snapshot of the constructor's list that every filter pass searches. It is not updated when
     * the adapter's contents change.
     */
    ArrayList originalItems;
    ArrayList filteredItems = new ArrayList();

    public ReportRequestAdapter(InsightReportsActivity activity, Context context, int resource, ArrayList objects) {
        super(context, resource, objects);

        this.activity = activity;

        // Both lists are new copies, so later changes to the objects list do not reach
        // filteredItems or originalItems.
        filteredItems.addAll(objects);
        originalItems = new ArrayList();
        originalItems.addAll(objects);
    }

    @Override
    public Filter getFilter() {

        // The filter is created on first request and the same instance is returned after that.
        if (requestFilter == null) {
            requestFilter = new ReportRequestFilter(this);
        }
        return requestFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        Log.v("ConvertView", String.valueOf(position));
        ReportRequestRowHolder holder;
        // The fixed "you" text, its colour and the details link's visibility are set only when a
        // row is inflated, because every row shares them.
        if (convertView == null) {
            LayoutInflater vi_inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            vi = vi_inflater.inflate(R.layout.list_item_collaboration_received, null);
            holder = new ReportRequestRowHolder(this);
            holder.nameView = (TextView) vi.findViewById(R.id.tv_contactName);
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.finestBlack));
            holder.nameView.setText(activity.getResources().getString(R.string.tv_you));

            holder.ownNameView = (TextView) vi.findViewById(R.id.tv_ownName);

            holder.contactImageView = (ImageView) vi.findViewById(R.id.iv_contactImage);
            holder.viewDetailsView = (TextView) vi.findViewById(R.id.tv_view_details);
            holder.viewDetailsView.setVisibility(View.VISIBLE);
            holder.timeView = (TextView) vi.findViewById(R.id.tv_time);
            holder.ownImageView = (ImageView) vi.findViewById(R.id.iv_ownImage);
            holder.criteriaMenuView = (ImageView) vi.findViewById(R.id.iv_collCriteriaPopUp);
            holder.contactAreaView = (RelativeLayout) vi.findViewById(R.id.rl_contactArea);
            holder.ownContactAreaView = (RelativeLayout) vi.findViewById(R.id.rl_ownContactArea);

            vi.setTag(holder);

        } else {
            holder = (ReportRequestRowHolder) vi.getTag();
        }

        // The delete icon is set on every bind, whether the row is new or recycled.
        holder.criteriaMenuView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_delete));
        holder.criteriaMenuView.setVisibility(View.VISIBLE);

        // Row data comes from activity.reports rather than from this adapter's list, so its
        // positions must match the rows being shown.
        TreeMap<String, String> group = (TreeMap<String, String>) activity.reports.get(position);

        String fusionRequestId = group.get("fusion_request_id");
        String userId = group.get("user_id");

        holder.ownNameView.setText(group.get("first_name"));

        vi.setFocusable(true);

        // Listeners are rebuilt on each bind so that a recycled row acts on its current report,
        // not on the one it last showed.
        holder.contactImageView.setOnClickListener(new ReportOwnAboutMeClickListener(this));
        holder.ownImageView.setOnClickListener(new ReportPublicProfileClickListener(this, userId));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // approved_at is converted to local time and parsed. Today is formatted and parsed
            // again, so both dates drop milliseconds. A null value becomes the text "null", fails
            // to parse, is logged and leaves the time blank.
            Date requestDate = dateFormat.parse(NetworkUtils.formatDateToLocal(group.get("approved_at") + ""));
            Date todayDate = dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime()));

            String timeAgo = AppUtils.getTimeAgo(requestDate, todayDate, activity.context);

            holder.timeView.setText(timeAgo);
        } catch (ParseException pe) {
            holder.timeView.setText("");
            pe.printStackTrace();
        }

        Log.e("getOwnImageUrl", "" + AppUtils.getImageUrl(activity.context));

        // contactImageView always gets the image from AppUtils.getImageUrl, with ic_avatar as the
        // fallback drawable.
        activity.loadImage(activity.context, holder.contactImageView, AppUtils.getImageUrl(activity.context), R.drawable.ic_avatar);

        String photoUrl;
        // A photo that is missing, empty or the literal text "null" is passed on as an empty
        // string.
        if ((group.get("photo") != null) && (!(group.get("photo")).equals("")) && !(group.get("photo")).equals("null")) {
            photoUrl = (group.get("photo"));
        } else {
            photoUrl = "";
        }

        activity.loadImage(activity, holder.ownImageView, photoUrl, R.drawable.ic_avatar);

        vi.setOnClickListener(new ReportMultipleReportClickListener(this, fusionRequestId, userId));
        holder.viewDetailsView.setOnClickListener(new ReportDetailsClickListener(this, fusionRequestId, userId));
        holder.criteriaMenuView.setOnClickListener(new ReportDeleteClickListener(this, position));

        return vi;
    }
}
