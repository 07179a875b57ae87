/*
 * Renders the activity's experienceList as ListView rows of read-only work experience, with a
 * company photo. getView reuses rows through a LanguageViewHolder kept as a view tag. It cancels
 * any earlier image load, resets the image and the visibility of each field, then fills or hides
 * each field from the entry's map. The photo loads through Glide into ExperienceImageTarget, which
 * removes the default background once the bitmap arrives. The address line joins street, city,
 * state and postal code, and the date line depends on which dates are set and on the
 * current_company flag.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.TreeMap;

public class ExperienceAdapter2 extends ArrayAdapter {
    final PublicProfileActivity activity;
    Context context;


    /**
     * items goes to ArrayAdapter, which sets the row count, but getView reads rows from
     * activity.experienceList by position, so the two must match in length.
     */
    public ExperienceAdapter2(PublicProfileActivity activity, Context context, int resource, List items) {
        super(context, resource, items);

        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageViewHolder languageViewHolder;
        if (convertView == null) {
            languageViewHolder = new LanguageViewHolder(this.activity);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_experience, parent, false);
            languageViewHolder.ivCompanyImage = (ImageView) convertView.findViewById(R.id.iv_comapanyImageCircular);
            languageViewHolder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_companyName);
            languageViewHolder.tvCompanyUrl = (TextView) convertView.findViewById(R.id.tv_companyUrl);
            languageViewHolder.tvDuration = (TextView) convertView.findViewById(R.id.tv_date);
            languageViewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            languageViewHolder.tvPosition = (TextView) convertView.findViewById(R.id.tv_position);
            languageViewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            languageViewHolder.ivAddress = (ImageView) convertView.findViewById(R.id.iv_address);
            languageViewHolder.tvCountry = (TextView) convertView.findViewById(R.id.tv_country);
            languageViewHolder.rlContents = (RelativeLayout) convertView.findViewById(R.id.rl_experiences);
            languageViewHolder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            languageViewHolder.rlExperienceImage = (RelativeLayout) convertView.findViewById(R.id.rl_experienceImage);
            languageViewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            // The company image is sized once, at inflation: its width wraps and its height equals
            // the default experience drawable's height from activity.getDrawableHeight. The params
            // stay with the recycled view.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, this.activity.getDrawableHeight(this.activity.getResources().getDrawable(R.drawable.bg_default_experience)));
            languageViewHolder.ivCompanyImage.setLayoutParams(layoutParams);
            convertView.setTag(R.integer.tag_101, languageViewHolder);
        } else {
            languageViewHolder = (LanguageViewHolder) convertView.getTag(R.integer.tag_101);
        }
        // Cancels any pending load bound to this ImageView from an earlier position, so an old
        // company photo cannot land on the new row. The default drawable then shows until the new
        // load finishes.
        Glide.clear(languageViewHolder.ivCompanyImage);
        languageViewHolder.ivCompanyImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.bg_default_experience));
        languageViewHolder.tvCompanyName.setVisibility(View.VISIBLE);
        languageViewHolder.tvCompanyUrl.setVisibility(View.VISIBLE);
        languageViewHolder.rlContents.setVisibility(View.VISIBLE);
        languageViewHolder.tvDuration.setVisibility(View.VISIBLE);
        languageViewHolder.tvDescription.setVisibility(View.VISIBLE);
        languageViewHolder.tvPosition.setVisibility(View.VISIBLE);
        languageViewHolder.tvAddress.setVisibility(View.VISIBLE);
        languageViewHolder.tvCountry.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = (TreeMap) this.activity.experienceList.get(position);
        // For a null entry the row is returned with visibility reset but with whatever text it was
        // last bound with.
        if (treeMap != null) {
            languageViewHolder.tvCompanyName.setText(treeMap.get("company_name"));
            String companyUrl = treeMap.get("company_url");
            String city = treeMap.get("city");
            String countryName = treeMap.get("country_name");
            String startDate = treeMap.get("start_date");
            String endDate = treeMap.get("end_date");
            String jobPosition = treeMap.get("position");
            String street1 = treeMap.get("street_1");
            String street2 = treeMap.get("street_2");
            String street3 = treeMap.get("street_3");
            String description = treeMap.get("description");
            String state = treeMap.get("state");
            String postalCode = treeMap.get("postal_code");
            String photo = treeMap.get("photo");
            String currentCompany = treeMap.get("current_company");
            try {
                // The text "null" counts as no photo, like null and "". In that case the image is
                // cleared and the default drawable is moved to the container background.
                if (photo == null || photo.equals("") || photo.equals("null")) {
                    languageViewHolder.ivCompanyImage.setImageDrawable(null);
                    languageViewHolder.rlExperienceImage.setBackground(this.activity.getResources().getDrawable(R.drawable.bg_default_experience));
                } else {
                    // ExperienceImageTarget shows the bitmap and clears the container background;
                    // until then the default drawable set above stays in place.
                    Glide.with(this.context).load(photo).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new ExperienceImageTarget(this, languageViewHolder.ivCompanyImage, languageViewHolder));
                }

            } catch (Exception e) {
                // A failed image request is only logged; the rest of the row is still bound.
                e.printStackTrace();
            }

            if (companyUrl != null && !companyUrl.equals("")) {
                languageViewHolder.tvCompanyUrl.setText(companyUrl);
            } else {
                languageViewHolder.tvCompanyUrl.setVisibility(View.GONE);
            }
            // Empty street lines are skipped, but city, state and postal code are added whenever
            // they are non-null, even if empty. Example: "12 Main St", city "Leeds", postal code
            // "LS1" gives "12 Main St, Leeds, LS1"; an empty city instead gives "12 Main St, ,
            // LS1".
            StringBuilder stringBuilder = new StringBuilder();
            if (street1 != null && !street1.equals("")) {
                stringBuilder.append(street1);
            }
            if (street2 != null && !street2.equals("")) {
                if (stringBuilder.toString().trim().length() != 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(street2);
            }
            if (street3 != null && !street3.equals("")) {
                if (stringBuilder.toString().trim().length() != 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(street3);
            }
            if (city != null) {
                if (stringBuilder.toString().trim().length() != 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(city);
            }
            if (state != null) {
                if (stringBuilder.toString().trim().length() != 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(state);
            }
            if (postalCode != null) {
                if (stringBuilder.toString().trim().length() != 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(postalCode);
            }
            // Any non-null country is shown, including an empty string; only a missing key hides
            // it.
            if (countryName != null) {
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
            String endText = "";
            if (endDate != null) {
                endText = endDate;
            }
            String startText = "";
            if (startDate != null)
                startText = startDate;
            // Start only with current_company "1" gives "start - " plus the current-company
            // string; start only otherwise shows the start alone; both dates give "start - end";
            // an end date alone, or no dates, hides the line.
            if (!startText.equals("") && endText.equals("")) {
                if (currentCompany != null && currentCompany.equals("1")) {
                    languageViewHolder.tvDuration.setText(startText + " - " + activity.getResources().getString(R.string.tv_current_company));
                } else {
                    languageViewHolder.tvDuration.setText(startText);
                }
            } else if (!startText.equals("") && !endText.equals("")) {
                languageViewHolder.tvDuration.setVisibility(View.VISIBLE);
                languageViewHolder.tvDuration.setText(startText + " - " + endText);
            } else {
                languageViewHolder.tvDuration.setVisibility(View.GONE);
            }
            if (description != null && !description.equals("")) {
                languageViewHolder.tvDescription.setText(description);
            } else {
                languageViewHolder.tvDescription.setVisibility(View.GONE);
            }
            if (jobPosition != null && !jobPosition.equals("")) {
                languageViewHolder.tvPosition.setText(jobPosition);
            } else {
                languageViewHolder.tvPosition.setVisibility(View.GONE);
            }
            // The contents block is hidden only when all these keys are null and the built address
            // is empty; the company name is not checked.
            if (companyUrl == null && jobPosition == null && startDate == null && endDate == null && stringBuilder.toString().trim().length() == 0 && description == null && countryName == null) {
                languageViewHolder.rlContents.setVisibility(View.GONE);
            }
            // The profile is read-only here, so the edit and delete icons are hidden on every row.
            languageViewHolder.ivEdit.setVisibility(View.GONE);
            languageViewHolder.ivDelete.setVisibility(View.GONE);
        }
        return convertView;
    }


}
