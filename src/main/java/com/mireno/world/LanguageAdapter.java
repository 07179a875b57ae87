/*
 * List adapter for a profile's languages. Each row shows the language name, rating bars for read,
 * write and speak proficiency, and edit and delete icons. Rows are read by position from
 * activity.languageItems. Each row view keeps its ClubViewHolder under the R.integer.tag_101 tag
 * key for reuse. Both icons get listeners that carry the row's contact_detail_id.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

public class LanguageAdapter extends ArrayAdapter {
    final AboutMeActivity activity;
    Context context;

    public LanguageAdapter(AboutMeActivity aboutMeActivity, Context context, int resource, List objectLanguage) {
        super(context, resource, objectLanguage);
        activity = aboutMeActivity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClubViewHolder viewHolder;

        if (convertView == null) {
            // On first use of a row view, the layout is inflated, every child is looked up once
            // and each rating bar is limited to three stars.
            viewHolder = new ClubViewHolder(activity);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_language, parent, false);
            viewHolder.readRating = (RatingBar) convertView.findViewById(R.id.ratingbar_read);
            viewHolder.writeRating = (RatingBar) convertView.findViewById(R.id.ratingbar_write);
            viewHolder.speakRating = (RatingBar) convertView.findViewById(R.id.ratingbar_speak);
            viewHolder.readRating.setNumStars(3);
            viewHolder.writeRating.setNumStars(3);
            viewHolder.speakRating.setNumStars(3);
            viewHolder.languageName = (TextView) convertView.findViewById(R.id.tv_language);
            viewHolder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit);
            viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);
            viewHolder.proficiencyDetailView = (LinearLayout) convertView.findViewById(R.id.proficiecny_detail_view);
            viewHolder.proficiencyText = (TextView) convertView.findViewById(R.id.txt_proficieny);
            viewHolder.readRow = (RelativeLayout) convertView.findViewById(R.id.rl_read);
            viewHolder.writeRow = (RelativeLayout) convertView.findViewById(R.id.rl_write);
            viewHolder.speakRow = (RelativeLayout) convertView.findViewById(R.id.rl_speak);
            viewHolder.languageContents = (RelativeLayout) convertView.findViewById(R.id.rl_languageContents);
            // Stored under a keyed tag instead of setTag(Object), so the plain tag slot is left
            // free.
            convertView.setTag(R.integer.tag_101, viewHolder);
        } else {
            viewHolder = (ClubViewHolder) convertView.getTag(R.integer.tag_101);
        }
        TreeMap<String, String> item = (TreeMap<String, String>) activity.languageItems.get(position);

        // A null map leaves the row as it was inflated or last bound: no text, visibility or
        // listeners are updated.
        if (item == null) {
            return convertView;
        }

        String clubName = item.get("language_name");
        String clubId = item.get("contact_detail_id");

        // A proficiency counts as set when its value is not null, "", "null" or "0"; the detail
        // area appears if any of the three is set. For example, read "2", write "0" and speak null
        // show only the read row, with 2 stars.
        if ((item.get("read_proficiency_id") != null && !item.get("read_proficiency_id").equals("") && !item.get("read_proficiency_id").equals("null") && !item.get("read_proficiency_id").equals("0"))
                || (item.get("write_proficiency_id") != null && !item.get("write_proficiency_id").equals("") && !item.get("write_proficiency_id").equals("null") && !item.get("write_proficiency_id").equals("0"))
                || (item.get("speak_proficiency_id") != null && !item.get("speak_proficiency_id").equals("") && !item.get("speak_proficiency_id").equals("null") && !item.get("speak_proficiency_id").equals("0"))) {

            // All three containers are made visible again, because a recycled view may have had
            // them hidden by the else branch.
            viewHolder.languageContents.setVisibility(View.VISIBLE);
            viewHolder.proficiencyDetailView.setVisibility(View.VISIBLE);
            viewHolder.proficiencyText.setVisibility(View.VISIBLE);
            if ((item.get("read_proficiency_id") != null && !item.get("read_proficiency_id").equals("") && !item.get("read_proficiency_id").equals("null") && !item.get("read_proficiency_id").equals("0"))) {
                String read = item.get("read_proficiency_id");
                // The id is used directly as the star count. It must parse as a number, or
                // Float.parseFloat throws NumberFormatException.
                viewHolder.readRating.setRating(Float.parseFloat(read));
                viewHolder.readRow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.readRow.setVisibility(View.GONE);
            }
            if ((item.get("write_proficiency_id") != null && !item.get("write_proficiency_id").equals("") && !item.get("write_proficiency_id").equals("null") && !item.get("write_proficiency_id").equals("0"))) {
                String write = item.get("write_proficiency_id");
                viewHolder.writeRating.setRating(Float.parseFloat(write));
                viewHolder.writeRow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.writeRow.setVisibility(View.GONE);
            }
            if ((item.get("speak_proficiency_id") != null && !item.get("speak_proficiency_id").equals("") && !item.get("speak_proficiency_id").equals("null") && !item.get("speak_proficiency_id").equals("0"))) {
                String speak = item.get("speak_proficiency_id");
                viewHolder.speakRating.setRating(Float.parseFloat(speak));
                viewHolder.speakRow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.speakRow.setVisibility(View.GONE);
            }
        } else {
            // With nothing set, hiding the containers is enough; the read, write and speak rows
            // inside them keep whatever visibility they last had.
            viewHolder.proficiencyDetailView.setVisibility(View.GONE);
            viewHolder.proficiencyText.setVisibility(View.GONE);
            viewHolder.languageContents.setVisibility(View.GONE);
        }

        viewHolder.languageName.setText(clubName);
        // New listeners are set on every bind, so a recycled row acts on its current
        // contact_detail_id.
        viewHolder.editIcon.setOnClickListener(new ProfileLanguageClickListener(this, clubId));
        viewHolder.deleteIcon.setOnClickListener(new LanguageDeleteListener(this, clubId));

        return convertView;
    }
}
