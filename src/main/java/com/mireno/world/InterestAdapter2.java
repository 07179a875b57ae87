/*
 * Renders the activity's interestList as ListView rows of read-only interests, each with a name
 * and an optional description. getView reuses rows through a LanguageViewHolder kept under the tag
 * key R.integer.tag_101, then sets the name and shows the description only when it is non-empty.
 * The edit and delete icons are hidden on every bound row.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

class InterestAdapter2 extends ArrayAdapter {

    Context context;
    final PublicProfileActivity activity;

    InterestAdapter2(PublicProfileActivity activity, final Context context, final int resource, final List items) {
        super(context, resource, items);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageViewHolder languageViewHolder;
        // A null convertView means there is no row to recycle: the row is inflated and its views
        // are looked up once here.
        if (convertView == null) {
            languageViewHolder = new LanguageViewHolder(this.activity);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_interest, parent, false);

            languageViewHolder.tvInterest = (TextView) convertView.findViewById(R.id.tv_interest);
            languageViewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            languageViewHolder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            languageViewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(R.integer.tag_101, languageViewHolder);
        } else {
            languageViewHolder = (LanguageViewHolder) convertView.getTag(R.integer.tag_101);
        }
        // Rows come from activity.interestList by position, while the row count comes from the
        // items given to ArrayAdapter, so the two must match.
        TreeMap treeMap = (TreeMap) this.activity.interestList.get(position);
        // For a null entry the recycled row keeps whatever it last showed.
        if (treeMap != null) {
            String interestName = (String) treeMap.get("interest_name");
            String description = (String) treeMap.get("description");
            String contactDetailId = (String) treeMap.get("contact_detail_id");
            // Made visible first because a recycled row may have had its description hidden for an
            // earlier entry.
            languageViewHolder.tvDescription.setVisibility(View.VISIBLE);
            languageViewHolder.tvInterest.setText(interestName);
            if (description != null && !description.equals("")) {
                languageViewHolder.tvDescription.setText(description);
            } else {
                languageViewHolder.tvDescription.setVisibility(View.GONE);
            }

            languageViewHolder.ivDelete.setVisibility(View.GONE);
            languageViewHolder.ivEdit.setVisibility(View.GONE);
        }
        return convertView;
    }
}
