/*
 * List adapter for choosing a contact to compare with. Each row shows a contact's full name,
 * company and avatar, and a tap starts a comparison for that contact through
 * InsightCompareWithActivity. Row data is read by position from activity.contactMaps. items and
 * allItems hold copies of the constructor list, and getFilter builds a single CompareFilter bound
 * to this adapter.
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

import java.util.ArrayList;
import java.util.TreeMap;

class CompareAdapter extends ArrayAdapter {
    ArrayList items = new ArrayList();
    ArrayList allItems;
    private CompareFilter filter;
    final InsightCompareWithActivity activity;

    public CompareAdapter(InsightCompareWithActivity cmpActivity, Context context, int resource,
                          ArrayList memberItem) {
        super(context, resource, memberItem);
        activity = cmpActivity;
        items.addAll(memberItem);
        allItems = new ArrayList();
        allItems.addAll(memberItem);
    }

    /**
     * Creates the filter on the first call and returns the same instance afterwards.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new CompareFilter(this);
        }

        return filter;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;
        Log.v("ConvertView", String.valueOf(position));

        // A row view is inflated only when none is recycled, and its children are cached in a
        // ReportViewHolder stored as the tag. Recycled rows reuse that holder instead of calling
        // findViewById again.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_item_insight_compare_with, null);

            holder = new ReportViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_profileName);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_companyName);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_profile_image);
            holder.containerView = (RelativeLayout) convertView.findViewById(R.id.rl_insight_compare_with);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }

        TreeMap<String, String> item =
                (TreeMap) activity.contactMaps.get(position);
        String name = item.get("first_name") + " " + item.get("last_name");
        String detail = item.get("company");
        String photo;

        holder.nameView.setText(name);
        holder.subtitleView.setText(detail);
        // A missing, empty or literal "null" photo becomes "". That value is passed to
        // loadAvatarImage together with R.drawable.ic_avatar.
        photo = (item.get("photo") != null && !item.get("photo").equals("") && !item.get("photo").equals("null")) ?
                item.get("photo") : "";
        activity.loadAvatarImage(activity, holder.avatarView, photo, R.drawable.ic_avatar);
        String userId = item.get("user_id");
        // A new listener is set on every bind, so a recycled row never keeps the previous
        // contact's user_id.
        holder.containerView.setOnClickListener(new CompareClickListener(this, userId, item));

        return convertView;
    }
}
