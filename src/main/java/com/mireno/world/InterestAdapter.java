/*
 * Fills list rows with an interest's name and optional description, and wires the edit and delete
 * icons to listeners that carry that interest's contact_detail_id. Rows are recycled through a
 * holder stored under the R.integer.tag_101 tag key. Row data are read by position from
 * AboutMeActivity.interestItems, not from the list passed to the ArrayAdapter constructor, so the
 * two lists must stay in step.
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

public class InterestAdapter extends ArrayAdapter {
    Context context;
    final AboutMeActivity aboutMeActivity;

    public InterestAdapter(AboutMeActivity activity, Context context, int resource, List objects) {
        super(context, resource, objects);
        aboutMeActivity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ClubViewHolder holder;

        // A new row inflates the layout and caches its child views in a holder. A recycled row
        // gets the holder back through the same tag key.
        if (row == null) {
            holder = new ClubViewHolder(aboutMeActivity);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            row = inflater.inflate(R.layout.list_item_interest, parent, false);
            holder.nameText = (TextView) row.findViewById(R.id.tv_interest);
            holder.descriptionText = (TextView) row.findViewById(R.id.tv_description);
            holder.editIcon = (ImageView) row.findViewById(R.id.iv_edit);
            holder.deleteIcon = (ImageView) row.findViewById(R.id.iv_delete);
            row.setTag(R.integer.tag_101, holder);
        } else {
            holder = (ClubViewHolder) row.getTag(R.integer.tag_101);
        }

        TreeMap<String, String> speakerProfileItems;
        String interest;
        String description;
        String contactId;

        // Each element is expected to be a TreeMap of string fields. A null entry returns the row
        // as inflated or recycled, without binding any data.
        speakerProfileItems = (TreeMap<String, String>) aboutMeActivity.interestItems.get(position);

        if (speakerProfileItems != null) {
            interest = speakerProfileItems.get("interest_name");
            description = speakerProfileItems.get("description");
            contactId = speakerProfileItems.get("contact_detail_id");

            // Visibility is reset first because a recycled row may still be GONE from an earlier
            // item that had no description.
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.nameText.setText(interest);

            if (description != null && !description.equals("")) {
                holder.descriptionText.setText(description);
            } else {
                holder.descriptionText.setVisibility(View.GONE);
            }

            // New listeners are made on every bind, so a recycled row's icons act on the current
            // item's contact_detail_id.
            holder.editIcon.setOnClickListener(new ContactDetailClickListener(this, contactId));
            holder.deleteIcon.setOnClickListener(new DeleteInterestClickListener(this, contactId));
        }

        return row;
    }
}
