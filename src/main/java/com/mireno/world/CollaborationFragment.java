/*
 * Shows one section of a collaboration report (countries, companies, roles or schools) as a pie
 * chart, with a user list for the tapped slice. onCreateView wires the views and takes the report
 * from the hosting CollaborationMultipleReportActivity. onComplete then collects the names of the
 * non-empty sections and builds the chart for the section named in the title view. Each build
 * method refills the slice lists by chart index. ChartSelectionListener3 reads those lists back
 * through the slice's x index, writes the counts and calls populateUsers, and
 * MutualCountClickListener3 later uses the stored selectedIndex.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.model.CollaborationReport;
import com.mireno.world.model.CompanyDetails;
import com.mireno.world.model.CollaborationUser;
import com.mireno.world.model.CountryDetails;
import com.mireno.world.model.RoleDetails;
import com.mireno.world.model.SchoolDetails;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollaborationFragment extends Fragment implements CompletionCallback{

    private View rootView;
    /**
     * These views are filled by ChartSelectionListener3 on a slice tap. selectionTitleView's text
     * names the section shown and decides every branch on section type.
     */
    TextView mutualCountView, uniqueCountView, countryNameView, selectionTitleView;
    RelativeLayout selectionLayout, reportLayout;
    private CollaborationMultipleAdapter adapter;
    private Context context;
    private ScrollView scrollView;
    private LinearLayout leftArrowLayout, rightArrowLayout;
    private ImageView userImageView, ownImageView;
    PieChart pieChart ;
    ListView userListView;
    /**
     * Chart entries for the current section. Entry i is slice i and matches index i of the slice
     * lists.
     */
    private ArrayList pieEntries;
    /**
     * Report taken from the hosting activity in onCreateView. The build methods and both listeners
     * read its maps, counts and id arrays.
     */
    protected CollaborationReport stats;
    /**
     * ChartSelectionListener3 writes these with the names crossed, so mutualCount holds the
     * entry's unique count. MutualCountClickListener3 opens the listing only when uniqueCount is
     * positive.
     */
    int mutualCount = 0, uniqueCount = 0;
    JSONArray collaboratorsJson;
    int sectionCount = 0;
    private int itemCount = 0;
    /**
     * sliceLabels, sliceKeys and slicePercentages are parallel lists refilled by each build
     * method, with index i describing slice i. sliceTitles instead collects the names of the
     * non-empty sections, in country, company, role, school order.
     */
    ArrayList sliceLabels, sliceKeys, sliceTitles, slicePercentages;
    /**
     * Id array of the current section in slice order. Position i holds the map key for slice i.
     */
    private JSONArray sortedIndices;
    /**
     * Slice index of the last tap, set by ChartSelectionListener3. It stays 0 until a slice is
     * tapped.
     */
    int selectedIndex = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.multiple_collaboration_chart_view, container, false);
        // Every lookup sits in one try block. A failure part way is only printed, every field
        // assigned after it stays null, and the view is still returned.
        try {

            mutualCountView = (TextView)rootView.findViewById(R.id.tv_mutualCount);
            uniqueCountView = (TextView)rootView.findViewById(R.id.tv_uniqueCount);
            countryNameView = (TextView)rootView.findViewById(R.id.tv_countryName);
            selectionTitleView = (TextView)rootView.findViewById(R.id.tv_selectiontitle);
            leftArrowLayout = (LinearLayout)rootView.findViewById(R.id.ll_left_arrow);
            rightArrowLayout = (LinearLayout)rootView.findViewById(R.id.ll_right_arrow);
            selectionLayout = (RelativeLayout)rootView.findViewById(R.id.rl_selection);
            reportLayout = (RelativeLayout)rootView.findViewById(R.id.rl_collbration_report_view);
            ownImageView = (ImageView)rootView.findViewById(R.id.tv_ownImage);
            userImageView = (ImageView)rootView.findViewById(R.id.iv_userImage);
            scrollView = (ScrollView)rootView.findViewById(R.id.sv_scrollview);
            userListView = (ListView)rootView.findViewById(R.id.lv_collaborationUsers);
            // stats is taken before the chart and lists are set up. If the host is not a
            // CollaborationMultipleReportActivity, the cast fails and pieChart, the slice lists
            // and the adapter stay unset.
            stats = ((CollaborationMultipleReportActivity) getActivity())
                    .collaborationReport;
            pieChart = (PieChart)rootView.findViewById(R.id.collabration_chart);
            pieChart.setDescription("");
            pieChart.setHighlightPerTapEnabled(true);
            // MPAndroidChart takes these radii as percentages of the chart radius, so the
            // translucent ring is 3 points wider than the hole.
            pieChart.setHoleRadius(58f);
            pieChart.setTransparentCircleRadius(61f);
            pieEntries = new ArrayList<>();
            sliceLabels = new ArrayList();
            slicePercentages = new ArrayList();
            sliceKeys = new ArrayList();
            sliceTitles = new ArrayList();
            collaboratorsJson = new JSONArray();

            // context is the host activity. populateUsers uses it to look up the signed-in user's
            // id and to build adapters.
            context = getActivity();
            adapter = new CollaborationMultipleAdapter(CollaborationFragment.this,context,R.id.lv_collaborationUsers);

            // Slice taps go to ChartSelectionListener3, which reads and writes this fragment's
            // fields directly.
            pieChart.setOnChartValueSelectedListener(new ChartSelectionListener3(this));
            // The fragment object survives configuration changes, but onCreateView still runs
            // again and replaces the views, the lists and stats.
            setRetainInstance(true);

            Legend legend = pieChart.getLegend();
            legend.setEnabled(false);
        }catch (Exception e){
            e.printStackTrace();
        }


        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // A new listener is attached on each resume, replacing the previous one. This needs
        // mutualCountView to have been found in onCreateView.
        mutualCountView.setOnClickListener(new MutualCountClickListener3(this));
    }

    @Override
    public void onComplete() {
        // The outer catch means any exception not caught below skips the arrow listeners at the
        // end. That includes a NumberFormatException or ClassCastException escaping a build
        // method.
        try {
            // With no report, no chart is built and the arrows get no listeners.
            if(stats != null) {
                // Sections are added in a fixed order, each only when its count is positive. When
                // countries exist the title is left as the layout set it. A later section writes
                // the title only if every earlier one is empty. For example, countries 0,
                // companies 4 and roles 2 give sliceTitles of companies then roles, and the title
                // becomes companies.
                if (stats.getCountryCount() > 0) {
                    sliceTitles.add(getResources().getString(R.string.collaboration_country));
                }
                if (stats.getCompanyCount() > 0) {
                    if (stats.getCountryCount() <= 0) {
                        selectionTitleView.setText(getResources().getString(R.string.collaboration_companies));
                    }
                    sliceTitles.add(getResources().getString(R.string.collaboration_companies));
                }
                if (stats.getTitleCount() > 0) {
                    if (stats.getCountryCount() <= 0 && stats.getCompanyCount() <= 0) {
                        selectionTitleView.setText(getResources().getString(R.string.collaboration_roles));
                    }
                    sliceTitles.add(getResources().getString(R.string.collaboration_roles));
                }
                // Both branches add the schools name. Only the branch with no roles may also set
                // the title, and only when countries and companies are empty too.
                if (stats.getEducationCount() > 0) {
                    if (stats.getTitleCount() > 0) {
                        sliceTitles.add(getResources().getString(R.string.collaboration_schools));
                    } else {
                        if (stats.getCountryCount() <= 0 && stats.getCompanyCount() <= 0) {
                            selectionTitleView.setText(getResources().getString(R.string.collaboration_schools));
                        }
                        sliceTitles.add(getResources().getString(R.string.collaboration_schools));
                    }
                }


                // build the chart for the section currently shown in the title
                if (selectionTitleView.getText().toString().equals(getResources().getString(R.string.collaboration_country))) {
                    try {
                        buildCountryChart();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (selectionTitleView.getText().toString().equals(getResources().getString(R.string.collaboration_companies))) {
                    try {
                        buildCompanyChart();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (selectionTitleView.getText().toString().equals(getResources().getString(R.string.collaboration_roles))) {
                    try {
                        buildRoleChart();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (selectionTitleView.getText().toString().equals(getResources().getString(R.string.collaboration_schools))) {
                    try {
                        buildSchoolChart();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                // Each build call catches only its own JSONException, so a JSON failure still
                // reaches this point. If the title matches none of the four strings, no chart is
                // built but both arrows are still wired to this fragment.
                rightArrowLayout.setOnClickListener(new CollaborationNextClickListener(this));
                leftArrowLayout.setOnClickListener(new CollaborationPreviousClickListener(this));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

     /**
      * Rebuilds users from the tapped slice's JSON array and shows them in userListView. Items
      * without a "user_id" are skipped. A JSONException on one item is printed, and the loop moves
      * on to the next item.
      */
     final void populateUsers(JSONArray jsonArray, int position) {
        // users is cleared first, so the list only ever holds the current slice's people.
        users.clear();
        for (int i = 0;i < jsonArray.length();i ++){
            CollaborationUser userOptions = new CollaborationUser();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.has("user_id")) {
                    String firstName = "", lastName = "";
                    // A missing or JSON null name part stays empty, so a person with neither name
                    // shows as a single space. A JSON null is not Java null, and getString returns
                    // the text "null" for it.
                    if(jsonObject.has("first_name") && !jsonObject.isNull("first_name")) {
                        firstName = jsonObject.getString("first_name");
                    }

                    if(jsonObject.has("last_name") && !jsonObject.isNull("last_name")) {
                        lastName = jsonObject.getString("last_name");
                    }
                    // the signed-in user is listed as "me"
                    if (jsonObject.getString("user_id").equals(AppUtils.getUserId(context))) {
                        userOptions.setName("me");
                    } else {
                        userOptions.setName(firstName + " " + lastName);
                    }

                    // The user's image URL, connection and contact counts, and user id are copied
                    // into the fields of the same names, the first three only when their key is
                    // present.
                    if(jsonObject.has("image_url") && jsonObject.get("image_url") != null) {
                        userOptions.setImageUrl(jsonObject.getString("image_url"));
                    }
                    if(jsonObject.has(ApiKeys.connectionCountKey) && jsonObject.get(ApiKeys.connectionCountKey) != null) {
                        userOptions.setConnectionCount(jsonObject.getString(ApiKeys.connectionCountKey));
                    }
                    if(jsonObject.has(ApiKeys.contactCountKey) && jsonObject.get(ApiKeys.contactCountKey) != null) {
                        userOptions.setContactCount(jsonObject.getString(ApiKeys.contactCountKey));
                    }
                    userOptions.setUserId(jsonObject.getString("user_id"));
                    users.add(userOptions);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The list shows people in the opposite order to the JSON array: items a, b, c appear as
        // c, b, a.
        Collections.reverse(users);
        // A fresh adapter is built from this fragment on every call, replacing the one made in
        // onCreateView.
        adapter = new CollaborationMultipleAdapter(CollaborationFragment.this,context,R.id.lv_collaborationUsers);
        userListView.setAdapter(adapter);
        ListHeightHelper.setListViewHeight(userListView, adapter);
        adapter.notifyDataSetChanged();
        // Scrolls the outer ScrollView back to its top after the list content changes.
        scrollView.fullScroll(View.FOCUS_UP);

    }


     /**
      * Builds the country chart. Slice i is the CountryDetails found under the i-th key of
      * getCountryIds. getCountryCount gives the slice count and must not exceed the number of keys, or
      * JSONArray.get throws JSONException.
      */
     final void buildCountryChart() throws JSONException {
        // Unlike the other three build methods, this one checks stats and a positive count itself.
        // With zero countries, the chart keeps its previous content.
        if(stats != null) {
            if (stats.getCountryCount() > 0) {
                ArrayList values = new ArrayList();
                ArrayList labels = new ArrayList();
                // The chart and every slice list are emptied before refilling, so index i in the
                // lists always matches entry i. Leftovers from another section would give a tap
                // the wrong label or key.
                pieChart.clear();
                values.clear();
                labels.clear();
                pieChart.setCenterText("");
                sliceLabels.clear();
                slicePercentages.clear();
                pieEntries.clear();
                sliceKeys.clear();
                itemCount = stats.getCountryCount();
                sortedIndices = stats.getCountryIds();

                for (int i = 0; i < itemCount; i++) {
                    // getUniqueCount must be an integer string. Otherwise a NumberFormatException
                    // escapes this method, because it is not a JSONException.
                    int mutualCount = Integer.parseInt(stats.getCountryMap().get(sortedIndices.get(i)).getUniqueCount());
                    // The entry's x index i is the value ChartSelectionListener3 later gets from
                    // getXIndex.
                    pieEntries.add(new Entry(0 + mutualCount, i));

                    sliceLabels.add(stats.getCountryMap().get(sortedIndices.get(i)).getCountryName());
                    // The stored key is the country id, which must equal the entry's key in
                    // getCountryMap for the listeners to find it again.
                    sliceKeys.add(stats.getCountryMap().get(sortedIndices.get(i)).getCountryId());
                    values.add(0 + mutualCount);
                }
                // Sum of all slice counts, kept as a double so that each share below divides in
                // floating point.
                double value = 0;
                for (int i = 0; i < values.size(); i++) {
                    value += (int) values.get(i);
                }

                for (int i = 0; i < values.size(); i++) {

                    // res is 10, so shares are rounded to one decimal place.
                    int res = (int) Math.pow(10, 1);

                    // share of the total, rounded to one decimal place
                    double fin = (double) Math.round(((int) values.get(i)) / value * 100 * res) / (double) res;
                    System.out.println(((int) values.get(i)) / value * 100 + "%");
                    // For counts 3 and 1 the total is 4. 3/4·100·10 = 750, which rounds to 750 and
                    // divides back to 75.0, giving "75.0%". The other slice gets "25.0%". These
                    // strings are what the listener later shows in the centre.
                    slicePercentages.add(fin + "%");
                    System.out.println(fin + "%");
                    // Only shares above 5 get a chart label. Counts 19 and 1 give 95.0% and 5.0%,
                    // and since 5.0 is not above 5, the second slice gets an empty label.
                    if (fin > 5) {
                        labels.add(fin + "%");
                    } else {
                        labels.add("");
                    }
                }

                pieChart.setUsePercentValues(true);
                PieDataSet set1;
                set1 = new PieDataSet(pieEntries, "");
                // Values are not drawn on the slices, so the slice text comes from the labels
                // passed as x values below.
                set1.setDrawValues(false);
                // labels are the x values of PieData, one per entry, in the same order.
                PieData data = new PieData(labels, set1);
                data.setValueFormatter(new PercentFormatter());


                pieChart.setDescription("");
                Legend legend = pieChart.getLegend();
                legend.setEnabled(false);

                pieChart.setHighlightPerTapEnabled(true);
                pieChart.setNoDataText(getResources().getString(R.string.msg_nodata_graph));
                pieChart.setCenterTextSize(12);
                // set1 is the same object that data holds, so the colours and text size applied
                // after setData still reach the chart.
                pieChart.setData(data);
                pieChart.animateXY(1000, 1000);
                set1.setValueTextSize(14);

                try {
                    // A missing colour array is only printed, and the set keeps its default
                    // colours.
                    set1.setColors(getResources().getIntArray(R.array.color_graph));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Empty lists or a zero total replace the centre text with the no-data message.
                // Here the chart's own no-data text is msg_nodata_graph, while the other three
                // sections use msg_nodata.
                if ((slicePercentages != null && slicePercentages.size() == 0) || value == 0){
                    pieChart.setCenterText(getResources().getString(R.string.msg_nodata_graph));
                }

            }
        }



    }

     /**
      * Same steps as buildCountryChart, for companies: the count comes from getCompanyCount, the
      * keys from getCompanyIds, and each item is a CompanyDetails whose getUniqueCount holds the count.
      * stats is not null-checked here; onComplete calls this only after its own check.
      */
     final void buildCompanyChart() throws JSONException {
        ArrayList values = new ArrayList();
        ArrayList labels = new ArrayList();
        pieChart.clear();
        values.clear();
        labels.clear();
        pieChart.setCenterText("");
        sliceLabels.clear();
        slicePercentages.clear();
        sliceKeys.clear();
        pieEntries.clear();
        // There is no count check here. With a count of 0, the chart is still cleared, set with
        // empty data, and given the no-data centre text.
        itemCount = stats.getCompanyCount();
        sortedIndices = stats.getCompanyIds();



        for (int i = 0;i < itemCount;i ++){
            // A non-numeric count throws a NumberFormatException out of this method.
            int uniqueCount = Integer.parseInt(stats.getCompanyMap().get(sortedIndices.get(i)).getUniqueCount());
            pieEntries
                    .add(new Entry(0 + uniqueCount, i));

            sliceLabels.add(stats.getCompanyMap().get(sortedIndices.get(i)).getCompanyName());
            // The company id is the key the listeners later use to look the entry up again in
            // getCompanyMap.
            sliceKeys.add(stats.getCompanyMap().get(sortedIndices.get(i)).getCompanyId());
            values.add(0+uniqueCount);
        }

        double value = 0;
        for(int i = 0;i < values.size();i ++) {
            value+=(int)values.get(i);
        }

        for(int i = 0;i < values.size();i ++) {

            int res = (int) Math.pow(10, 1);

            // This uses the same rounding as countries: counts 2, 1 and 1 give 50.0%, 25.0% and
            // 25.0%.
            double fin = (double) Math.round(((int)values.get(i))/value * 100 * res) / (double) res;
            System.out.println(((int)values.get(i))/value * 100 + "%");
            slicePercentages.add(fin+"%");
            System.out.println(fin+"%");
            if(fin>5){
                labels.add(fin+"%");
            }else {
                labels.add("");
            }
        }

        pieChart.setUsePercentValues(true);
        PieDataSet set1;
        set1 = new PieDataSet(pieEntries, "");
        set1.setDrawValues(false);
        PieData data = new PieData(labels, set1);
        data.setValueFormatter(new PercentFormatter());

        pieChart.setDescription("");
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setNoDataText(getResources().getString(R.string.msg_nodata));
        pieChart.setCenterTextSize(12);
        pieChart.setData(data);
        pieChart.animateXY(1000,1000);
        set1.setValueTextSize(14);

        try {
            set1.setColors(getResources().getIntArray(R.array.color_graph));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((slicePercentages != null && slicePercentages.size() == 0) || value == 0){
            pieChart.setCenterText(getResources().getString(R.string.msg_nodata_graph));
        }
    }

     /**
      * Same steps for roles: the count comes from getTitleCount, the keys from getTitleIds, and
      * each RoleDetails holds its count in getUniqueCount.
      */
     final void buildRoleChart() throws JSONException {

        // itemCount is zeroed here and then overwritten from getTitleCount below.
        itemCount = 0;
        pieChart.clear();
        pieChart.setCenterText("");
        sliceLabels.clear();
        slicePercentages.clear();
        pieEntries.clear();
        sliceKeys.clear();
        itemCount = stats.getTitleCount();
        sortedIndices = stats.getTitleIds();
        Log.v("titleAry", "--" + sortedIndices);
        ArrayList values = new ArrayList();
        ArrayList labels = new ArrayList();

        for (int i = 0; i < itemCount; i++) {
            // getTitleMap values are cast to RoleDetails. A value of another type throws a
            // ClassCastException, which this method does not catch.
            int uniqueCount = Integer.parseInt(((RoleDetails) stats.getTitleMap().get(sortedIndices.get(i))).getUniqueCount());
            pieEntries
                    .add(new Entry(0 + uniqueCount, i));
            sliceLabels.add(((RoleDetails) stats.getTitleMap().get(sortedIndices.get(i))).getTitle());
            // A role's key is its title, the same text as its label, so ChartSelectionListener3
            // looks roles up by title.
            sliceKeys.add(((RoleDetails) stats.getTitleMap().get(sortedIndices.get(i))).getTitle());
            values.add(0 + uniqueCount);

        }

        double value = 0;
        for(int i = 0;i < values.size();i ++) {
            value+=(int)values.get(i);
        }

        for(int i = 0;i < values.size();i ++) {

            int res = (int) Math.pow(10, 1);

            // Rounding can leave totals short of 100: counts 1, 1 and 1 give 333.3, which rounds
            // to 333, so each slice shows 33.3% and the three add to 99.9.
            double fin = (double) Math.round(((int)values.get(i))/value * 100 * res) / (double) res;
            System.out.println(((int)values.get(i))/value * 100 + "%");
            slicePercentages.add(fin+"%");
            System.out.println(fin+"%");
            if(fin>5){
                labels.add(fin+"%");
            }else {
                labels.add("");
            }
        }

        pieChart.setUsePercentValues(true);
        PieDataSet set1;
        set1 = new PieDataSet(pieEntries, "");
        set1.setDrawValues(false);
        PieData data = new PieData(labels, set1);
        data.setValueFormatter(new PercentFormatter());

        pieChart.setDescription("");
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setNoDataText(getResources().getString(R.string.msg_nodata));
        pieChart.setCenterTextSize(12);
        pieChart.setData(data);
        pieChart.animateXY(1000,1000);
        set1.setValueTextSize(14);

        try {
            set1.setColors(getResources().getIntArray(R.array.color_graph));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((slicePercentages != null && slicePercentages.size() == 0) || value == 0){
            pieChart.setCenterText(getResources().getString(R.string.msg_nodata_graph));
        }
    }

     /**
      * Same steps for schools: the count comes from getEducationCount, the keys from getEducationIds,
      * and each SchoolDetails holds its count in getUniqueCount.
      */
     final void buildSchoolChart() throws JSONException {

        itemCount = 0;
        pieChart.clear();
        pieChart.setCenterText("");
        sliceLabels.clear();
        sliceKeys.clear();
        slicePercentages.clear();
        pieEntries.clear();
        itemCount = stats.getEducationCount();
        sortedIndices = stats.getEducationIds();
        Log.v("titleAry", "--" + sortedIndices);
        ArrayList values = new ArrayList();
        ArrayList labels = new ArrayList();

        for (int i = 0; i < itemCount; i++) {
            int uniqueCount = Integer.parseInt(((SchoolDetails) stats.getEducationMap().get(sortedIndices.get(i))).getUniqueCount());
            pieEntries
                    .add(new Entry(0 + uniqueCount, i));
            sliceLabels.add(((SchoolDetails) stats.getEducationMap().get(sortedIndices.get(i))).getSchoolName());
            // The school id is stored as the key, so it must match the entry's key in
            // getEducationMap.
            sliceKeys.add(((SchoolDetails) stats.getEducationMap().get(sortedIndices.get(i))).getSchoolId());
            values.add(0 + uniqueCount);

        }

        double value = 0;
        for(int i = 0;i < values.size();i ++) {
            value+=(int)values.get(i);
        }

        for(int i = 0;i < values.size();i ++) {

            int res = (int) Math.pow(10, 1);

            // If every school count is 0, the total is 0 and each share is NaN. Math.round turns
            // NaN into 0, so every slice reads "0.0%", and the check at the end shows the no-data
            // centre text.
            double fin = (double) Math.round(((int)values.get(i))/value * 100 * res) / (double) res;
            System.out.println(((int)values.get(i))/value * 100 + "%");
            slicePercentages.add(fin+"%");
            System.out.println(fin+"%");
            if(fin>5){
                labels.add(fin+"%");
            }else {
                labels.add("");
            }
        }

        pieChart.setUsePercentValues(true);
        PieDataSet set1;
        set1 = new PieDataSet(pieEntries, "");
        set1.setDrawValues(false);
        PieData data = new PieData(labels, set1);
        data.setValueFormatter(new PercentFormatter());

        pieChart.setDescription("");
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setNoDataText(getResources().getString(R.string.msg_nodata));
        pieChart.setCenterTextSize(12);
        pieChart.setData(data);
        pieChart.animateXY(1000,1000);
        set1.setValueTextSize(14);

        try {
            set1.setColors(getResources().getIntArray(R.array.color_graph));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((slicePercentages != null && slicePercentages.size() == 0) || value == 0){
            pieChart.setCenterText(getResources().getString(R.string.msg_nodata_graph));
        }

    }
    /**
     * People of the currently selected slice, filled by populateUsers in reverse JSON order.
     */
    ArrayList users = new ArrayList();

    /**
     * Loads an image into iView through Glide with this fragment's activity. A null or empty url,
     * or the text "null" that org.json can give for a JSON null, loads the placeholder resource
     * instead. Any exception is swallowed, and nothing else happens.
     */
    final void loadImage(ImageView iView,String url,int placeHolder) {
        try {
            if (url != null && !url.equals("") && !url.equals("null")) {
                // The placeholder also shows while the url is loading.
                Glide.with(getActivity())
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(placeHolder)
                        .into(new CollaborationRoundedAvatarTarget(this,
                                iView, iView));
            } else {
                // Here the placeholder resource id is itself the image that is loaded.
                Glide.with(getActivity())
                        .load(Integer.valueOf(placeHolder))
                        .asBitmap()
                        .centerCrop()
                        .into(new CollaborationAvatarTarget2(this, iView,
                                iView));
            }
        }catch (Exception e){}
    }
}
