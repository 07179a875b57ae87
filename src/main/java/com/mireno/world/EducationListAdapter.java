/*
 * Fills one list row per education entry, each a TreeMap of string fields read from
 * activity.educationItems at the row's position. Rows are inflated once and their child views
 * cached in a ClubViewHolder stored under tag R.integer.tag_101, so a recycled row is rebound
 * rather than rebuilt. Each bind first makes every child visible and then hides those whose field
 * is empty, since a recycled row may still carry GONE from its previous entry. The duration joins
 * the start and end dates and adds an expected-completion note for a future end date as tested
 * below; edit and delete icons get listeners bound to the entry's contact_detail_id.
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

/**
 * Adapter for the education list
 */

public class EducationListAdapter extends ArrayAdapter {

    Context context;
    final AboutMeActivity activity;
    private StringBuilder textBuilder;

    /**
     * The layout id goes only to the superclass; getView inflates list_item_education itself.
     * educationItems sets getCount, while getView reads activity.educationItems, so that list must
     * have an entry at every position below getCount().
     */
    public EducationListAdapter(AboutMeActivity activity,Context context, int learning_list, List educationItems) {
        super(context, learning_list, educationItems);
        this.activity = activity;
        this.context = context;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View view = convertView;
        ClubViewHolder holder;

        textBuilder = new StringBuilder();

        if (view == null)
        {
            holder = new ClubViewHolder(activity);
            // Inflating with attachToRoot false lets the ListView add the row itself; the parent
            // only supplies layout params.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.list_item_education, parent, false);

            holder.universityName = (TextView) view.findViewById(R.id.tv_universityName);
            holder.universityUrl = (TextView) view.findViewById(R.id.tv_universityUrl);
            holder.degree = (TextView) view.findViewById(R.id.tv_degree);
            holder.duration = (TextView) view.findViewById(R.id.tv_duration);
            holder.country = (TextView) view.findViewById(R.id.tv_country);
            holder.address = (TextView) view.findViewById(R.id.tv_address);
            holder.description = (TextView) view.findViewById(R.id.tv_description);
            holder.editIcon = (ImageView) view.findViewById(R.id.iv_edit);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            holder.addressIcon = (ImageView) view.findViewById(R.id.iv_address);
            holder.contentsLayout = (RelativeLayout) view.findViewById(R.id.rl_educationContents);

            view.setTag(R.integer.tag_101, holder);
        }
        else
        {

            holder = (ClubViewHolder) view.getTag(R.integer.tag_101);

        }

        holder.universityName.setVisibility(View.VISIBLE);
        holder.universityUrl.setVisibility(View.VISIBLE);
        holder.degree.setVisibility(View.VISIBLE);
        holder.duration.setVisibility(View.VISIBLE);
        holder.address.setVisibility(View.VISIBLE);
        holder.country.setVisibility(View.VISIBLE);
        holder.description.setVisibility(View.VISIBLE);
        holder.addressIcon.setVisibility(View.VISIBLE);
        holder.contentsLayout.setVisibility(View.VISIBLE);

        // A null entry skips all binding, leaving the row with every child shown and its recycled
        // text.
        TreeMap<String,String> item = (TreeMap<String,String>) activity.educationItems.get(position);

        if (item != null)
        {
            String universityName = item.get("school_university_name");
            String universityUrl = item.get("school_university_url");
            String degree = item.get("degree");
            String description = item.get("description");
            String city = item.get("city");
            String stateName = item.get("state");
            String startDate = item.get("start_date");
            String endDate = item.get("end_date");
            String contactDetailId = item.get("contact_detail_id");
            String countryName = item.get("country_name");

            // The url, degree and description values are dereferenced without null checks, so each
            // entry must contain those keys; city, state, country and the dates may be missing.
            holder.universityName.setText(universityName);

            if (!universityUrl.equals(""))
            {
                holder.universityUrl.setText(universityUrl);
            }
            else
            {
                holder.universityUrl.setVisibility(View.GONE);
            }

            if (!degree.equals("")) {
                holder.degree.setText(degree);
            }
            else
            {
                holder.degree.setVisibility(View.GONE);
            }

            // Missing dates become empty strings so the equals checks below cannot throw.
            if(endDate==null)
            {
                endDate="";
            }

            if(startDate==null)
            {
                startDate ="";
            }

            String expectedCompletion = "";

            final Calendar calendar = Calendar.getInstance();
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH);

            String dateValue;

            // There are three cases. A start alone shows just the start. Any end shows "start to
            // end", so start "" with end "E" gives " to E". With neither date the text is "" and
            // the duration view is hidden.
            if(!startDate.equals("") && endDate.equals(""))

                dateValue = startDate;

            else if((!startDate.equals("") && !endDate.equals("")) || (startDate.equals("") && !endDate.equals("")))
            {
                // AppUtils.formatMonthYear on the raw end_date must return month and year joined
                // by "/", month first; a null result skips the note but still shows the range.
                if(AppUtils.formatMonthYear(item.get("end_date"),context)!=null)
                {
                    String expDate= AppUtils.formatMonthYear(item.get("end_date"),context);
                    String[] separated = expDate.split("/");

                    // The year must be later than the current year, or be the current year with
                    // a month that exceeds the zero-based current month. In May 2024
                    // (month 4), "06/2024" qualifies.
                    if(Integer.parseInt(separated[1])>year || (Integer.parseInt(separated[0])>month && Integer.parseInt(separated[1])==year))
                        expectedCompletion = "(" + activity.getResources().getString(R.string.excepted_completion) + ")";
                }

                dateValue = startDate + " to " + endDate + expectedCompletion;
            }
            else
                dateValue = "";

            if (!dateValue.equals("")) {
                holder.duration.setText(dateValue);
            }
            else
            {
                holder.duration.setVisibility(View.GONE);
            }

            if (!description.equals("")) {
                holder.description.setText(description);
            }
            else
            {
                holder.description.setVisibility(View.GONE);
            }

            // City and state are joined with ", " only when both are present. City "Leeds" with
            // state "West Yorkshire" gives "Leeds, West Yorkshire", and state alone gives "West
            // Yorkshire".
            StringBuilder stringBuilder = new StringBuilder();


            if (city!=null && !city.equals("")){
                stringBuilder.append(city);
            }


            if (stateName!=null && !stateName.equals("")) {

                if(stringBuilder.toString().trim().length()!=0)
                {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(stateName);
            }



            if (countryName!=null && !countryName.equals("")) {
                // On API 23 (M) and later the country name goes through activity.applyEmojiText;
                // earlier versions set it as plain text.
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    activity.applyEmojiText(countryName, holder.country);
                }else{
                    holder.country.setText(countryName);
                }


            }
            else
            {
                holder.country.setVisibility(View.GONE);
            }

            // The address icon and text are hidden together when neither city nor state is set;
            // the country has its own view above.
            if(stringBuilder.toString().trim().length()!=0)
            {
                holder.addressIcon.setVisibility(View.VISIBLE);
                holder.address.setText(stringBuilder.toString());

            }else {

                holder.addressIcon.setVisibility(View.GONE);
                holder.address.setVisibility(View.GONE);

            }

            // When every checked field is empty the whole contents layout is hidden, whatever the
            // individual visibilities set above.
            if (universityUrl.equals("") && degree.equals("") && startDate.equals("") &&  endDate.equals("") &&
                    description.equals("") && (city == null || city.equals("")) &&
                    (countryName == null || countryName.equals(""))) {
                holder.contentsLayout.setVisibility(View.GONE);
            }

            // New listeners are set on every bind so a recycled row's icons act on this entry's
            // contact_detail_id, not the previous one's.
            holder.editIcon.setOnClickListener(new OpenContactDetailListener(this, contactDetailId));
            holder.deleteIcon.setOnClickListener(new DeleteEducationClickListener(this,contactDetailId));

        }

        return view;
    }
}
