/*
 * Shows a pie chart that splits a two-user collaboration report by one category (country, company,
 * title or education), along with both users' connection and contact counts. onCreateView binds
 * the views, configures the chart and takes the report object from the host activity. onComplete,
 * the CompletionCallback entry point, uses those views. It records which categories have data and
 * loads the chart for the category whose name selectionTitle shows. Each load rebuilds parallel
 * lists indexed by slice position: sizes, labels, percent labels and map keys.
 * ChartSelectionListener2 reads those lists on a tap, sets mutualIds and calls bindProfileStats,
 * and MutualCountClickListener opens the mutual listing from mutualIds.
 */
package com.mireno.world;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.model.CollaborationReport;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chart is built only by onComplete; onCreateView alone leaves it empty.
 */
public class CollaborationReportFragment extends Fragment implements CompletionCallback {

    private View rootView;
    private TextView ownName,userName,ownConnectionCount,ownContactCount,ownTotalCount,userConnectionCount,userContactCount,
            userTotalCount;
    /**
     * These are package-private so ChartSelectionListener2 can set their text and visibility.
     */
    TextView mutualCount,uniqueCount,countryName,selectionTitle;
    RelativeLayout selectionLayout;
    private RelativeLayout uniqueCountLayout,mutualCountContainer;
    private ImageView ownImage,userImage;
    LinearLayout reportViewLayout,mutualUniqueLayout;
    PieChart collabChart;
    /**
     * Holds the pie entries for the current category. Entry i has x index i, and its value is that
     * item's unique count plus its mutual count.
     */
    private ArrayList<Entry> chartEntries;
    /**
     * These are raw lists parallel to chartEntries: labelNames holds item names and percentLabels
     * holds strings such as "33.3%", both stored at the entry's x index.
     */
    ArrayList labelNames,percentLabels;
    /**
     * Holds the keys from the report's id array for the current category, read by position in the
     * load loops.
     */
    private JSONArray sortedKeys;
    private LinearLayout rightArrow,leftArrow;
    /**
     * Read once from the host activity in onCreateView. onComplete does nothing while this is
     * null.
     */
    protected CollaborationReport reportData;
    /**
     * Holds the mutual listing of the slice selected last. ChartSelectionListener2 writes it and
     * MutualCountClickListener reads it; it starts as an empty array.
     */
    JSONArray mutualIds;
    int selectedIndex=0;
    /**
     * Holds the number of items in the category loaded last; each load sets it from that
     * category's count.
     */
    int itemCount=0;
    /**
     * Parallel to labelNames, this holds each slice's map key, which the selection listener uses
     * to look the item up again.
     */
    ArrayList entryIds;
    /**
     * Holds the names of categories with at least one item, in the order country, company, title,
     * education.
     */
    ArrayList<String> filterTitles;

    public CollaborationReportFragment(){
        super ();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chart_view_fragment, container, false);
        ownName = (TextView) rootView.findViewById(R.id.tv_ownName);
        userName = (TextView) rootView.findViewById(R.id.tv_userName);
        ownConnectionCount = (TextView) rootView.findViewById(R.id.tv_ownConnectionCount);
        ownContactCount = (TextView) rootView.findViewById(R.id.tv_ownContactCount);
        ownTotalCount = (TextView) rootView.findViewById(R.id.tv_ownTotalCount);
        userConnectionCount = (TextView) rootView.findViewById(R.id.tv_userConnectionCount);
        userContactCount = (TextView) rootView.findViewById(R.id.tv_userContactCount);
        userTotalCount = (TextView) rootView.findViewById(R.id.tv_userTotalCount);
        mutualCount = (TextView) rootView.findViewById(R.id.tv_mutualCount);
        uniqueCount = (TextView) rootView.findViewById(R.id.tv_uniqueCount);
        countryName = (TextView) rootView.findViewById(R.id.tv_countryName);
        selectionTitle = (TextView) rootView.findViewById(R.id.tv_selectiontitle);
        leftArrow = (LinearLayout) rootView.findViewById(R.id.ll_left_arrow);
        uniqueCountLayout = (RelativeLayout) rootView.findViewById(R.id.ll_uniqueCount);
        mutualCountContainer = (RelativeLayout)rootView.findViewById(R.id.rl_mutual_count_container);
        rightArrow = (LinearLayout) rootView.findViewById(R.id.ll_right_arrow);
        selectionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_selection);
        reportViewLayout = (LinearLayout) rootView.findViewById(R.id.ll_collbration_report_view);
        mutualUniqueLayout = (LinearLayout) rootView.findViewById(R.id.ll_mutualUniqueCount);
        ownImage = (ImageView) rootView.findViewById(R.id.tv_ownImage);
        userImage = (ImageView) rootView.findViewById(R.id.iv_userImage);
        // The host must be a CollaborationReportActivity, or the cast throws ClassCastException.
        // The report reference is copied here, so a later reassignment of the activity's field is
        // not seen by this fragment.
        reportData = ((CollaborationReportActivity) getActivity()).collaborationReport;
        collabChart= (PieChart) rootView.findViewById(R.id.collabration_chart);


                // Sets an empty description and turns on tap highlighting. It also draws a hole of
                // 58 percent of the radius inside a translucent ring reaching 61 percent.
                collabChart.setDescription("");
                collabChart.setHighlightPerTapEnabled(true);
                collabChart.setHoleRadius(58f);
                collabChart.setTransparentCircleRadius(61f);

        // Fresh lists are created on every view creation, so chart state from an earlier view is
        // dropped even though the instance is retained.
        chartEntries =new ArrayList<>();
        labelNames=new ArrayList<>();
        percentLabels =new ArrayList<>();
        entryIds=new ArrayList<>();
        filterTitles=new ArrayList<>();
        mutualIds=new JSONArray();

        // Both the selection listener and the mutual click handler keep this fragment and read its
        // package-private fields.
        collabChart.setOnChartValueSelectedListener(new ChartSelectionListener2(CollaborationReportFragment.this));
        mutualCountContainer.setOnClickListener(new MutualCountClickListener(CollaborationReportFragment.this));
        // The fragment instance survives configuration changes, so reportData is kept, while
        // onCreateView still runs again and re-binds the views.
        setRetainInstance(true);
        collabChart.getLegend().setEnabled(false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Nothing is built or drawn unless reportData is present. Each call appends to filterTitles
     * again without clearing it, so repeated calls leave duplicate titles.
     */
    @Override
    public void onComplete() {
        if(reportData!=null) {
            if(reportData.getCountryCount() > 0)
            filterTitles.add(getResources().getString(R.string.et_country));
            if(reportData.getCompanyCount() > 0)
            filterTitles.add(getResources().getString(R.string.company));
            if(reportData.getTitleCount() > 0)
            filterTitles.add(getResources().getString(R.string.title));
            if(reportData.getEducationCount() > 0)
            filterTitles.add(getResources().getString(R.string.education));
        // The chart loaded is chosen by the text selectionTitle already shows. If that text
        // matches none of the four strings, no chart is loaded, but the arrow handlers are still
        // attached.
        if(selectionTitle.getText().toString().equals(getResources().getString(R.string.et_country)))
            try {
                loadCountryChart();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        else if(selectionTitle.getText().toString().equals(getResources().getString(R.string.company)))
            try {
                loadCompanyChart();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        else if(selectionTitle.getText().toString().equals(getResources().getString(R.string.title)))
            try {
                loadTitleChart();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        else if(selectionTitle.getText().toString().equals(getResources().getString(R.string.education)))
            try {
                loadEducationChart();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        // The arrow handlers receive this fragment and are attached only when reportData is
        // present.
        rightArrow.setOnClickListener(new NextClickListener(CollaborationReportFragment.this));
        leftArrow.setOnClickListener(new PreviousClickListener(CollaborationReportFragment.this));
    }
    }

    /**
     * Fills the own and the other user's connection, contact and total counts from the given users.
     */
    final void bindProfileStats(JSONArray jary,int index) {
        JSONObject profileObj = null;
        // Each object in jary is examined in turn. One whose user_id equals the id from
        // AppUtils.getUserId fills the own fields, any other fills the other user's fields, and
        // objects without user_id are skipped.
        for (int i = 0; i < jary.length(); i++) {
            try {
                profileObj = jary.getJSONObject(i);
                if (profileObj.has("user_id")) {
                    // The match uses Object.equals on the JSON value, so the stored id and the
                    // returned id must be of the same type as well as equal.
                    if (!profileObj.get("user_id").equals(AppUtils.getUserId(getActivity()))) {
                        userName.setText(reportData.getOtherUserName());
                        int connectionCount = 0;
                        // If the key is present but its text is not an integer, the stack trace is
                        // printed and the count stays 0. If the key is absent, the view's text is
                        // left unchanged.
                        if (profileObj.has(AppConstants.connectionCountKey) && profileObj.get(AppConstants.connectionCountKey) != null) {
                            try {
                                connectionCount = Integer.parseInt(profileObj.getString(AppConstants.connectionCountKey));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String formattedCount;
                            // For example, a count of 1200 is passed to AppUtils.formatCount,
                            // while 1000 is shown as "1000".
                            if (connectionCount > 1000) {
                                formattedCount = AppUtils.formatCount(connectionCount);
                            } else {
                                formattedCount = String.valueOf(connectionCount);
                            }
                            userConnectionCount.setText(formattedCount);
                        }
                        int contactCount = 0;
                        if (profileObj.has(AppConstants.contactCountKey) && profileObj.get(AppConstants.contactCountKey) != null) {
                            try {
                                contactCount = Integer.parseInt(profileObj.getString(AppConstants.contactCountKey));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String formattedCount;
                            if (contactCount > 1000) {
                                formattedCount = AppUtils.formatCount(contactCount);
                            } else {
                                formattedCount = String.valueOf(contactCount);
                            }
                            userContactCount.setText(formattedCount);
                        }
                        // The total is always written, even when both keys are absent, in which
                        // case it shows 0. With 1200 connections and 300 contacts it becomes
                        // formatCount(1500).
                        int totat = connectionCount + contactCount;
                        String formattedCount;
                        if (totat > 1000) {
                            formattedCount = AppUtils.formatCount(totat);
                        } else {
                            formattedCount = String.valueOf(totat);
                        }
                        userTotalCount.setText(formattedCount);
                        // Only the other user's branch loads the other user's avatar, from the
                        // report's image source.
                        loadAvatar(userImage, reportData.getOtherUserImageUrl(), R.drawable.ic_avatar);
                    } else {
                        // Same parsing and formatting as the branch above, written to the
                        // own-profile views.
                        ownName.setText(reportData.getMyName());
                        int connectionCount = 0;
                        if (profileObj.has(AppConstants.connectionCountKey) && profileObj.get(AppConstants.connectionCountKey) != null) {
                            try {
                                connectionCount = Integer.parseInt(profileObj.getString(AppConstants.connectionCountKey));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String formattedCount;
                            if (connectionCount > 1000) {
                                formattedCount = AppUtils.formatCount(connectionCount);
                            } else {
                                formattedCount = String.valueOf(connectionCount);
                            }
                            ownConnectionCount.setText(formattedCount);
                        }
                        int contactCount = 0;
                        if (profileObj.has(AppConstants.contactCountKey) && profileObj.get(AppConstants.contactCountKey) != null) {
                            try {
                                contactCount = Integer.parseInt(profileObj.getString(AppConstants.contactCountKey));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String formattedCount;
                            if (contactCount > 1000) {
                                formattedCount = AppUtils.formatCount(contactCount);
                            } else {
                                formattedCount = String.valueOf(contactCount);
                            }
                            ownContactCount.setText(formattedCount);
                        }
                        int totat = connectionCount + contactCount;
                        String formattedCount;
                        if (totat > 1000) {
                            formattedCount = AppUtils.formatCount(totat);
                        } else {
                            formattedCount = String.valueOf(totat);
                        }
                        ownTotalCount.setText(formattedCount);

                    }
                    // The own avatar is reloaded for every object that has user_id, whichever
                    // branch ran.
                    loadAvatar(ownImage, reportData.getMyImageUrl(), R.drawable.ic_avatar);
                }
            } catch (JSONException e) {
                // A JSON error on one object is printed, and the loop moves on to the next object.
                e.printStackTrace();
            }
        }
    }
    /**
     * Rebuilds the pie from the report's country data in one pass, so position i in chartEntries,
     * labelNames, entryIds and percentLabels always describes the same country.
     */
    final void loadCountryChart() throws JSONException {
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Integer> intValues = new ArrayList<>();
        // The chart and the shared lists are emptied first, so data from a previously shown
        // category cannot mix with this one.
        collabChart.clear();
        xValues.clear();
        intValues.clear();
        collabChart.setCenterText("");
        labelNames.clear();
        percentLabels.clear();
        chartEntries.clear();
        entryIds.clear();
        // getCountryIds() must hold at least itemCount keys, because JSONArray.get throws JSONException
        // for an index past its end.
        itemCount=reportData.getCountryCount();
        sortedKeys=reportData.getCountryIds();
        for(int i=0;i < itemCount;i++){
            // Unique and mutual counts must be integer strings, or Integer.parseInt throws
            // NumberFormatException. Their sum is the slice size.
            int value = Integer.parseInt(reportData.getCountryMap().get(sortedKeys.get(i)).getUniqueCount());
            int value1 = Integer.parseInt(reportData.getCountryMap().get(sortedKeys.get(i)).getMutualCount());
            int sum=value+value1;
            // x index i is the position the selection listener gets back from Entry.getXIndex().
            chartEntries.add(new Entry(sum, i));
            labelNames.add(reportData.getCountryMap().get(sortedKeys.get(i)).getCountryName());
            // The stored sku becomes the key the selection listener passes back to
            // getCountryMap(), so it must be a key of that map.
            entryIds.add(reportData.getCountryMap().get(sortedKeys.get(i)).getCountryId());
            intValues.add(sum);
        }
        // Holds the total of all slice sizes. With no items it stays 0.0 and the percent loop does
        // not run.
        double sumOfAll = 0.0;
        for (int i = 0; i < intValues.size(); i++) {
            sumOfAll += intValues.get(i);
        }
        for (int i = 0; i < intValues.size(); i++) {

            // share of the total, rounded to one decimal place
            int precision = 1;
            int scale = (int) Math.pow(10, precision);

            double calculated = ((double) intValues.get(i) / sumOfAll) * 100;

            // Example with sizes 1 and 2: 33.333... times 10 is 333.33, which rounds to 333 and
            // divides to 33.3; the other slice gives 66.7. If every size is 0, 0.0/0.0 is NaN and
            // Math.round(NaN) is 0, so each label reads "0.0%".
            double percent = (double) Math.round(calculated * scale) / scale;

            System.out.println(((double) intValues.get(i) / sumOfAll) * 100 + "%");

            percentLabels.add(percent + "%");

            System.out.println(percent + "%");

            // Only shares above 5.0 get an x label; a share of exactly 5.0 or 4.0 gets an empty
            // string. percentLabels still keeps every share for the center text.
            if(percent > 5.0){
                xValues.add(percent + "%");
            }else{
                xValues.add("");
            }

        }
        // The chart treats slice values as shares of the total.
        collabChart.setUsePercentValues(true);

        PieDataSet ds1 = new PieDataSet(chartEntries,"");
        // Numeric values are not drawn on the slices; any slice text comes from the x labels built
        // above.
        ds1.setDrawValues(false);
        PieData data = new PieData(xValues, ds1);
        data.setValueFormatter(new PercentFormatter());

        collabChart.setDescription("");
        collabChart.getLegend().setEnabled(false);
        collabChart.setHighlightPerTapEnabled(true);
        // The country load uses msg_nodata_graph as the no-data text, while the other three loads
        // use msg_nodata.
        collabChart.setNoDataText(getResources().getString(R.string.msg_nodata_graph));
        collabChart.setCenterTextSize(12f);
        collabChart.setData(data);
        // Both axes animate over 1000 ms.
        collabChart.animateXY(1000, 1000);
        ds1.setValueTextSize(14f);
        try {
            // Colors come from the color_graph array. If reading it throws, the error is printed
            // and the chart is still shown.
            ds1.setColors(getResources().getIntArray(R.array.color_graph));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(percentLabels!=null && percentLabels.size()==0){
            // With no items, percentLabels is empty and the center shows the no-data message
            // instead of a blank.
            collabChart.setCenterText(getResources().getString(R.string.msg_nodata_graph));
        }
    }
    /**
     * Same steps as loadCountryChart, using the company sources: getCompanyCount(), getCompanyIds()
     * and getCompanyMap().
     */
    final void loadCompanyChart() throws JSONException {
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Integer> intValues = new ArrayList<>();
        // As in loadCountryChart, the chart and shared lists are emptied before refilling, so
        // switching from another category leaves no stale slices.
        collabChart.clear();
        xValues.clear();
        intValues.clear();
        collabChart.setCenterText("");
        labelNames.clear();
        percentLabels.clear();
        entryIds.clear();
        chartEntries.clear();
        itemCount=reportData.getCompanyCount();
        // getCompanyIds() must hold at least itemCount keys. The description stored in entryIds
        // must be a key of getCompanyMap().
        sortedKeys=reportData.getCompanyIds();
        for(int i=0;i < itemCount;i++){
            int value = Integer.parseInt(reportData.getCompanyMap().get(sortedKeys.get(i)).getUniqueCount());
            int value1 = Integer.parseInt(reportData.getCompanyMap().get(sortedKeys.get(i)).getMutualCount());
            int sum=value+value1;
            chartEntries.add(new Entry(sum, i));
            // Company names become slice labels, and company ids become the keys in entryIds.
            labelNames.add(reportData.getCompanyMap().get(sortedKeys.get(i)).getCompanyName());
            entryIds.add(reportData.getCompanyMap().get(sortedKeys.get(i)).getCompanyId());
            intValues.add(sum);
        }
        double sumOfAll = 0.0;

        for (int i = 0; i < intValues.size(); i++) {
            sumOfAll += intValues.get(i);
        }
        for (int i = 0; i < intValues.size(); i++) {

            // share of the total, rounded to one decimal place
            int precision = 1;
            int scale = (int) Math.pow(10, precision);

            double calculated = ((double) intValues.get(i) / sumOfAll) * 100;

            double percent = (double) Math.round(calculated * scale) / scale;

            System.out.println(((double) intValues.get(i) / sumOfAll) * 100 + "%");

            percentLabels.add(percent + "%");

            System.out.println(percent + "%");

            if(percent > 5.0){
                xValues.add(percent + "%");
            }else{
                xValues.add("");
            }

        }
        collabChart.setUsePercentValues(true);

        PieDataSet ds1 = new PieDataSet(chartEntries,"");
        ds1.setDrawValues(false);
        PieData data = new PieData(xValues, ds1);
        data.setValueFormatter(new PercentFormatter());

        collabChart.setDescription("");
        collabChart.getLegend().setEnabled(false);
        collabChart.setHighlightPerTapEnabled(true);
        collabChart.setNoDataText(getResources().getString(R.string.msg_nodata));
        collabChart.setCenterTextSize(12f);
        collabChart.setData(data);
        collabChart.animateXY(1000, 1000);
        ds1.setValueTextSize(14f);
        try {
            ds1.setColors(getResources().getIntArray(R.array.color_graph));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(percentLabels!=null && percentLabels.size()==0){
            collabChart.setCenterText(getResources().getString(R.string.msg_nodata_graph));
        }
    }

    /**
     * Same steps as loadCountryChart, using getTitleCount(), getTitleIds() and
     * getTitleMap().
     */
    final void loadTitleChart() throws JSONException {
        // itemCount is reset before the chart is cleared, then set from getTitleCount() once the
        // lists are empty.
        itemCount=0;
        collabChart.clear();
        collabChart.setCenterText("");
        labelNames.clear();
        percentLabels.clear();
        chartEntries.clear();
        entryIds.clear();
        itemCount=reportData.getTitleCount();
        sortedKeys=reportData.getTitleIds();
        // Logs the whole key array at verbose level under the tag titleAry.
        Log.v("titleAry","--"+sortedKeys);
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Integer> intValues = new ArrayList<>();
        for(int i=0;i < itemCount;i++){
            int value = Integer.parseInt(reportData.getTitleMap().get(sortedKeys.get(i)).getUniqueCount());
            int value1 = Integer.parseInt(reportData.getTitleMap().get(sortedKeys.get(i)).getMutualCount());
            int sum=value+value1;
            chartEntries.add(new Entry(sum, i));
            labelNames.add(reportData.getTitleMap().get(sortedKeys.get(i)).getTitle());
            // The title serves as both label and id, so the listener's getTitleMap() lookup
            // only works if titles are that map's keys.
            entryIds.add(reportData.getTitleMap().get(sortedKeys.get(i)).getTitle());
            intValues.add(sum);
        }
        double sumOfAll = 0.0;
        for (int i = 0; i < intValues.size(); i++) {
            sumOfAll += intValues.get(i);
        }
        for (int i = 0; i < intValues.size(); i++) {

            // share of the total, rounded to one decimal place
            int precision = 1;
            int scale = (int) Math.pow(10, precision);

            double calculated = ((double) intValues.get(i) / sumOfAll) * 100;

            double percent = (double) Math.round(calculated * scale) / scale;

            System.out.println(((double) intValues.get(i) / sumOfAll) * 100 + "%");

            percentLabels.add(percent + "%");

            System.out.println(percent + "%");

            if(percent > 5.0){
                xValues.add(percent + "%");
            }else{
                xValues.add("");
            }

        }
        collabChart.setUsePercentValues(true);

        PieDataSet ds1 = new PieDataSet(chartEntries,"");
        ds1.setDrawValues(false);
        PieData data = new PieData(xValues, ds1);
        data.setValueFormatter(new PercentFormatter());

        collabChart.setDescription("");
        collabChart.getLegend().setEnabled(false);
        collabChart.setHighlightPerTapEnabled(true);
        collabChart.setNoDataText(getResources().getString(R.string.msg_nodata));
        collabChart.setCenterTextSize(12f);
        collabChart.setData(data);
        collabChart.animateXY(1000, 1000);
        ds1.setValueTextSize(14f);
        try {
            ds1.setColors(getResources().getIntArray(R.array.color_graph));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(percentLabels!=null && percentLabels.size()==0){
            collabChart.setCenterText(getResources().getString(R.string.msg_nodata_graph));
        }
    }

    /**
     * Same steps as loadCountryChart, using getEducationCount(), getEducationIds() and
     * getEducationMap().
     */
    final void loadEducationChart() throws JSONException {
        // The steps match loadTitleChart, including the reset of itemCount before the lists are
        // cleared.
        itemCount=0;
        collabChart.clear();
        collabChart.setCenterText("");
        labelNames.clear();
        entryIds.clear();
        percentLabels.clear();
        chartEntries.clear();
        itemCount=reportData.getEducationCount();
        sortedKeys=reportData.getEducationIds();
        // Uses the same verbose log tag as the title load.
        Log.v("titleAry","--"+sortedKeys);
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Integer> intValues = new ArrayList<>();
        for(int i=0;i < itemCount;i++){
            int value = Integer.parseInt(reportData.getEducationMap().get(sortedKeys.get(i)).getUniqueCount());
            int value1 = Integer.parseInt(reportData.getEducationMap().get(sortedKeys.get(i)).getMutualCount());
            int sum=value+value1;
            chartEntries.add(new Entry(sum, i));
            // School names become the slice labels.
            labelNames.add(reportData.getEducationMap().get(sortedKeys.get(i)).getSchoolName());
            // The school id stored here is the key the listener passes back to getEducationMap().
            entryIds.add(reportData.getEducationMap().get(sortedKeys.get(i)).getSchoolId());
            intValues.add(sum);
        }
        double sumOfAll = 0.0;
        for (int i = 0; i < intValues.size(); i++) {
            sumOfAll += intValues.get(i);
        }
        for (int i = 0; i < intValues.size(); i++) {

            // share of the total, rounded to one decimal place
            int precision = 1;
            int scale = (int) Math.pow(10, precision);

            double calculated = ((double) intValues.get(i) / sumOfAll) * 100;

            double percent = (double) Math.round(calculated * scale) / scale;

            System.out.println(((double) intValues.get(i) / sumOfAll) * 100 + "%");

            percentLabels.add(percent + "%");

            System.out.println(percent + "%");

            if(percent > 5.0){
                xValues.add(percent + "%");
            }else{
                xValues.add("");
            }

        }
        collabChart.setUsePercentValues(true);

        PieDataSet ds1 = new PieDataSet(chartEntries,"");
        ds1.setDrawValues(false);
        PieData data = new PieData(xValues, ds1);
        data.setValueFormatter(new PercentFormatter());

        collabChart.setDescription("");
        collabChart.getLegend().setEnabled(false);
        collabChart.setHighlightPerTapEnabled(true);
        collabChart.setNoDataText(getResources().getString(R.string.msg_nodata));
        collabChart.setCenterTextSize(12f);
        collabChart.setData(data);
        collabChart.animateXY(1000, 1000);
        ds1.setValueTextSize(14f);
        try {
            ds1.setColors(getResources().getIntArray(R.array.color_graph));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(percentLabels!=null && percentLabels.size()==0){
            collabChart.setCenterText(getResources().getString(R.string.msg_nodata_graph));
        }

    }


    /**
     * Loads the image from the given source into the view, or the default drawable when there is none.
     */
    private void loadAvatar(ImageView imageView, String imageUrl, int defaultDrawable) {
        try {
            // An image source counts as absent when it is null, empty or the literal text "null";
            // in that case the default drawable is loaded instead.
            if (imageUrl != null && !imageUrl.equals("") && !imageUrl.equals("null")) {
                // The default drawable also serves as the placeholder while the remote image
                // loads. The bitmap is center-cropped before it reaches the target.
                Glide.with(getActivity())
                        .load(imageUrl)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(defaultDrawable)
                        .into(new RoundedImageTarget2(CollaborationReportFragment.this, imageView, imageView));
            } else {
                // When no source is present, the default drawable itself is decoded as a bitmap
                // and sent to a different target class.
                Glide.with(getActivity())
                        .load(defaultDrawable)
                        .asBitmap()
                        .centerCrop()
                        .into(new RoundedImageTargetAlt(CollaborationReportFragment.this, imageView, imageView));
            }
        } catch (Exception ignored) {

        }
    }

}
