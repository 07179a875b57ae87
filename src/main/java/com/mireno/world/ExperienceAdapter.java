/*
 * Builds each row of the experience list from a TreeMap of string fields in the activity's
 * experienceItems at the same position. The list passed to the superclass is not the one read for
 * row content. The row's views are looked up once into a ClubViewHolder kept in the row's tag.
 * Each bind fills text, formats the address and dates, starts a Glide photo load and attaches edit
 * and delete listeners for that row's contact_detail_id.
 */
package com.mireno.world;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.TreeMap;

public class ExperienceAdapter extends ArrayAdapter {

    Context context;
    /**
     * Supplies experienceItems, resources and helpers such as getDrawableHeight and
     * applyEmojiText.
     */
    final AboutMeActivity activity;

    public ExperienceAdapter(AboutMeActivity activity, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.activity = activity;
        this.context = context;

    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View v;
        ClubViewHolder holder = null;
        // A new row is inflated and each child view is found once. The holder is then stored under
        // the tag key tag_101 so recycled rows skip the lookups.
        if (view == null) {
            holder = new ClubViewHolder(activity);
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            v = mInflater.inflate(R.layout.list_item_experience, parent, false);
            holder.companyImage = (ImageView) v.findViewById(R.id.iv_comapanyImageCircular);
            holder.companyName = (TextView) v.findViewById(R.id.tv_companyName);
            holder.companyUrl = (TextView) v.findViewById(R.id.tv_companyUrl);
            holder.dateText = (TextView) v.findViewById(R.id.tv_date);
            holder.descriptionText = (TextView) v.findViewById(R.id.tv_description);
            holder.positionText = (TextView) v.findViewById(R.id.tv_position);
            holder.imageLayout = (RelativeLayout) v.findViewById(R.id.rl_experienceImage);
            holder.addressText = (TextView) v.findViewById(R.id.tv_address);
            holder.experienceLayout = (RelativeLayout) v.findViewById(R.id.rl_experiences);
            holder.addressIcon = (ImageView) v.findViewById(R.id.iv_address);
            holder.countryText = (TextView) v.findViewById(R.id.tv_country);
            // The company image gets a fixed height, worked out by the activity from the default
            // experience background drawable. Its width wraps its content.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.bg_default_experience);
            int mHeight = activity.getDrawableHeight(drawable);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mHeight);
            holder.companyImage.setLayoutParams(params);

            holder.editButton = (ImageView) v.findViewById(R.id.iv_edit);
            holder.deleteButton = (ImageView) v.findViewById(R.id.iv_delete);
            v.setTag(R.integer.tag_101, holder);
        } else {
            v = view;
            holder = (ClubViewHolder) v.getTag(R.integer.tag_101);
        }

        // Every section is made visible again before binding, because the code below only hides
        // empty ones. Without this reset, a recycled row would keep sections hidden by an earlier
        // item.
        holder.companyName.setVisibility(View.VISIBLE);
        holder.companyUrl.setVisibility(View.VISIBLE);
        holder.dateText.setVisibility(View.VISIBLE);
        holder.descriptionText.setVisibility(View.VISIBLE);
        holder.positionText.setVisibility(View.VISIBLE);
        holder.addressText.setVisibility(View.VISIBLE);
        holder.experienceLayout.setVisibility(View.VISIBLE);
        holder.countryText.setVisibility(View.VISIBLE);

        // Binding assumes each key below is present. Every field except photo and current_company
        // is compared with equals, so a missing key would throw; empty strings mark absent values.
        final TreeMap<String, String> tempMap = activity.experienceItems.get(position);
        if (tempMap != null) {

            holder.companyName.setText(tempMap.get("company_name"));
            String companyUrl = tempMap.get("company_url");
            String city = tempMap.get("city");
            String country = tempMap.get("country_name");
            String startDate = tempMap.get("start_date");
            String endDate = tempMap.get("end_date");
            String jobPosition = tempMap.get("position");
            String street1 = tempMap.get("street_1");
            String street2 = tempMap.get("street_2");
            String street3 = tempMap.get("street_3");
            String description = tempMap.get("description");
            String state = tempMap.get("state");
            String postal = tempMap.get("postal_code");
            final String contactDetailsId = tempMap.get("contact_detail_id");
            String companyImg = tempMap.get("photo");
            String currentCompany = tempMap.get("current_company");

            // The photo counts as absent when it is null, empty or the literal text "null".
            if (companyImg != null && !companyImg.equals("") && !companyImg.equals("null")) {

                Glide.with(context).load(companyImg)
                        .asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(new CompanyImageTarget(this, holder.companyImage, holder));

            } else {
                // Clearing the Glide request stops an earlier load for this recycled view from
                // landing here. The default background then shows instead of a photo.
                Glide.clear(holder.companyImage);
                holder.companyImage.setImageDrawable(null);
                holder.imageLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_default_experience));
            }


            if (!companyUrl.equals("")) {
                holder.companyUrl.setText(companyUrl);
            } else {
                holder.companyUrl.setVisibility(View.GONE);
            }

            // A separator goes in only when the builder already holds text. Example: street_1 "1
            // Main St", street_2 "" and street_3 "Unit 4" give "1 Main St, Unit 4".
            StringBuilder stringBuilderAddress = new StringBuilder();


            if (!street1.equals("")) {
                stringBuilderAddress.append(street1 );
            }

            if (!street2.equals("")) {

                if(stringBuilderAddress.toString().trim().length() != 0) {
                    stringBuilderAddress.append(", ");
                }

                stringBuilderAddress.append(street2);
            }

            if (!street3.equals("")) {

                if(stringBuilderAddress.toString().trim().length() != 0) {
                    stringBuilderAddress.append(", ");
                }

                stringBuilderAddress.append(street3);
            }

            // City, state and postal code are added after the streets with the same comma rule.
            // Continuing the example, city "Lyon", state "" and postal "69001" give "1 Main St,
            // Unit 4, Lyon, 69001". The country is not part of this string.
            StringBuilder stringBuilder = new StringBuilder();

            if (stringBuilderAddress.length() != 0) {
                stringBuilder.append(stringBuilderAddress.toString());
            }

            if (!city.equals("")) {

                if(stringBuilder.toString().trim().length() != 0) {
                    stringBuilder.append(", ");
                }

                stringBuilder.append(city);
            }

            if (!state.equals("")) {

                if(stringBuilder.toString().trim().length() != 0) {
                    stringBuilder.append(", ");
                }

                stringBuilder.append(state);
            }

            if (!postal.equals("")) {

                if(stringBuilder.toString().trim().length() != 0) {
                    stringBuilder.append(", ");
                }

                stringBuilder.append(postal);
            }

            if (!country.equals("")) {

                // On API 23 and above the country goes through the activity's applyEmojiText.
                // Older versions set it as plain text.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    activity.applyEmojiText(country, holder.countryText);
                } else{
                    holder.countryText.setText(country);
                }

            }else{
                holder.countryText.setVisibility(View.GONE);
            }

            // When no address parts exist, the icon and the address text are both hidden.
            if (stringBuilder.toString().trim().length() != 0) {
                holder.addressIcon.setVisibility(View.VISIBLE);
                holder.addressText.setText(stringBuilder.toString());
            } else {
                holder.addressIcon.setVisibility(View.GONE);
                holder.addressText.setVisibility(View.GONE);
            }
            if (startDate.equals("")) {
                startDate = "";
            }
            if (endDate.equals("")) {
                endDate = "";
            }

            // With only a start date, the row shows the start date, followed by " - " and the
            // current-company label when current_company is "1". If an end date exists, it shows
            // "start to end". For example, start "" and end "Mar 2020" give " to Mar 2020". With
            // neither date, the line is hidden.
            if (!startDate.equals("") && endDate.equals("")) {

                if(currentCompany != null && currentCompany.equals("1")) {

                    holder.dateText.setText(startDate + " - " + activity.getResources().getString(R.string.tv_current_company));
                }else{
                    holder.dateText.setText(startDate);
                }

            } else if ((!startDate.equals("") && !endDate.equals("")) || (startDate.equals("") && !endDate.equals(""))) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(startDate + " to " + endDate);
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
            if (!description.equals("")) {

                holder.descriptionText.setText(description);

            } else {
                holder.descriptionText.setVisibility(View.GONE);
            }
            if (!jobPosition.equals("")) {
                holder.positionText.setText(jobPosition);
            } else {

                holder.positionText.setVisibility(View.GONE);

            }

            // When every shown field is empty, the whole experience block is hidden. The company
            // name is not part of this test, and the address is judged only by its combined
            // string.
            if(companyUrl.equals("")&& jobPosition.equals("") && startDate.equals("") && endDate.equals("") && stringBuilder.toString().trim().length() == 0 && description.equals("") && country.equals("")){

                holder.experienceLayout.setVisibility(View.GONE);
            }

            // New listeners are attached on every bind, so a recycled row edits or deletes the
            // item it shows now.
            holder.editButton.setOnClickListener(new ExperienceOpenClick(this, contactDetailsId));
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, contactDetailsId));


        }


        return v;
    }

}
