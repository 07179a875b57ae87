/*
 * Renders the activity's educationList as ListView rows of read-only education entries. getView
 * reuses row views through a LanguageViewHolder kept as a view tag. On each bind it first makes
 * every field visible, then hides each field whose value is null or empty for this entry, builds
 * an address line from city and state, and formats the date range. The visibility reset has to
 * come first because a recycled row may still carry GONE flags from an earlier entry. The edit and
 * delete icons are hidden on every row.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

public class EducationAdapter extends ArrayAdapter {
    final PublicProfileActivity activity;
    Context context;

    /**
     * items goes to ArrayAdapter, which sets the row count, but getView reads each row from
     * activity.educationList by position, so the two lists must stay the same length.
     */
    public EducationAdapter(PublicProfileActivity activity, Context context, int resource, List items) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_education, parent, false);


            languageViewHolder.tvUniversityName = (TextView) convertView.findViewById(R.id.tv_universityName);
            languageViewHolder.tvUniversityUrl = (TextView) convertView.findViewById(R.id.tv_universityUrl);
            languageViewHolder.tvDegree = (TextView) convertView.findViewById(R.id.tv_degree);
            languageViewHolder.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
            languageViewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);

            languageViewHolder.tvCountry = (TextView) convertView.findViewById(R.id.tv_country);
            languageViewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            languageViewHolder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            languageViewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            languageViewHolder.ivAddress = (ImageView) convertView.findViewById(R.id.iv_address);
            languageViewHolder.rlContents = (RelativeLayout) convertView.findViewById(R.id.rl_educationContents);
            // The holder is stored under the keyed tag R.integer.tag_101, and the else branch must
            // read that same key back.
            convertView.setTag(R.integer.tag_101, languageViewHolder);
        } else {
            languageViewHolder = (LanguageViewHolder) convertView.getTag(R.integer.tag_101);
        }
        // Every view is made visible again before binding, because a recycled row may have hidden
        // views for a previous entry.
        languageViewHolder.tvUniversityName.setVisibility(View.VISIBLE);
        languageViewHolder.tvDegree.setVisibility(View.VISIBLE);
        languageViewHolder.tvDuration.setVisibility(View.VISIBLE);
        languageViewHolder.tvDuration.setVisibility(View.VISIBLE);
        languageViewHolder.tvDescription.setVisibility(View.VISIBLE);
        languageViewHolder.tvAddress.setVisibility(View.VISIBLE);
        languageViewHolder.tvUniversityUrl.setVisibility(View.VISIBLE);
        languageViewHolder.ivAddress.setVisibility(View.VISIBLE);
        languageViewHolder.rlContents.setVisibility(View.VISIBLE);
        languageViewHolder.tvCountry.setVisibility(View.VISIBLE);
        // Values are strings keyed by field name; any key absent from the map reads as null below.
        TreeMap<String, String> treeMap = (TreeMap) this.activity.educationList.get(position);
        String universityName = treeMap.get("school_university_name");
        String degree = treeMap.get("degree");
        String description = treeMap.get("description");
        String city = treeMap.get("city");
        String state = treeMap.get("state");
        String startDate = treeMap.get("start_date");
        String endDate = treeMap.get("end_date");
        String contactDetailId = treeMap.get("contact_detail_id");
        String countryName = treeMap.get("country_name");

        String universityUrl = treeMap.get("school_university_url");
        languageViewHolder.tvUniversityName.setText(universityName);
        if (degree != null && !degree.equals("")) {
            languageViewHolder.tvDegree.setText(degree);
        } else {
            languageViewHolder.tvDegree.setVisibility(View.GONE);
        }
        if (universityUrl != null && !universityUrl.equals("")) {
            languageViewHolder.tvUniversityUrl.setText(universityUrl);
        } else {
            languageViewHolder.tvUniversityUrl.setVisibility(View.GONE);
        }
        // The address is joined with ", " only when something comes before it. Example: city
        // "Pune" and state "MH" give "Pune, MH"; state alone gives "MH".
        StringBuilder stringBuilder = new StringBuilder();
        if (city != null && !city.equals("")) {
            stringBuilder.append(city);
        }
        if (state != null && !state.equals("")) {
            if (stringBuilder.toString().trim().length() != 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(state);
        }
        if (countryName != null && !countryName.equals("")) {
            // On API 23 and later the country name is set through the activity's setEmojiText;
            // older versions get plain text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.activity.setEmojiText(countryName, languageViewHolder.tvCountry);
            } else {
                languageViewHolder.tvCountry.setText(countryName);
            }
        } else {
            languageViewHolder.tvCountry.setVisibility(View.GONE);
        }
        if (stringBuilder.toString().trim().length() != 0) {
            languageViewHolder.ivAddress.setVisibility(View.VISIBLE);
            languageViewHolder.tvAddress.setText(stringBuilder.toString());
        } else {
            languageViewHolder.ivAddress.setVisibility(View.GONE);
            languageViewHolder.tvAddress.setVisibility(View.GONE);
        }
        // The whole contents block is hidden only when every one of these keys is absent (null);
        // empty strings keep it visible. The university name and state are not part of this check.
        if (universityUrl == null && degree == null && startDate == null && endDate == null && description == null && city == null && countryName == null) {
            languageViewHolder.rlContents.setVisibility(View.GONE);
        }
        String endText = "";
        if (endDate != null) {
            endText = endDate;
        }
        String startText = "";
        if (startDate != null) {
            startText = startDate;
        }
        String completionNote = "";

        Calendar calendar = Calendar.getInstance();

        int curyear = calendar.get(Calendar.YEAR);
        int curmonth = calendar.get(Calendar.MONTH);
        // Start date only shows the start alone. An end date, with or without a start, shows
        // "start - end" and may add the note; with no start the text begins with " - ". When
        // neither date is set, the line is hidden.
        if (!startText.equals("") && endText.equals("")) {
            languageViewHolder.tvDuration.setText(startText);
        } else if ((startText.equals("") && !endText.equals("")) || (!startText.equals("") && !endText.equals(""))) {
            // An end date that still lies ahead is shown as the expected completion
            if ((AppUtils.formatMonthYear(endDate, this.context)) != null) {
                // formatMonthYear must return "month/year" with two integer parts, or the split
                // and parseInt fail. Calendar.MONTH counts from 0. Example: "12/2031" in month 5
                // of 2025 lies in a later year and adds the note.
                String[] exact = AppUtils.formatMonthYear(endDate, this.context).split("/");
                if (Integer.parseInt(exact[1]) > curyear || (Integer.parseInt(exact[1]) == curyear && Integer.parseInt(exact[0]) > curmonth)) {
                    completionNote = "(" + activity.getResources().getString(R.string.excepted_completion) + ")";
                }
            }
            // Example: start "09/2021", end "06/2025", with the end still ahead, gives "09/2021 -
            // 06/2025(" plus the expected-completion string plus ")".
            languageViewHolder.tvDuration.setText(startText + " - " + endText + completionNote);

        } else {
            languageViewHolder.tvDuration.setVisibility(View.GONE);
        }
        if (description != null && !description.equals("")) {
            languageViewHolder.tvDescription.setText(description);
        } else {
            languageViewHolder.tvDescription.setVisibility(View.GONE);
        }


        // The profile is read-only here, so the edit and delete icons are hidden on every row.
        languageViewHolder.ivEdit.setVisibility(View.GONE);
        languageViewHolder.ivDelete.setVisibility(View.GONE);
        return convertView;
    }
}
