/*
 * Lists the user's insight reports from the API and lets each one be deleted through a swipe menu
 * and a confirmation dialog. fetchReports sends request 949, and onSuccessWithCode turns each
 * result into a TreeMap of display fields. It keeps the list sorted with reportComparator and
 * installs a fresh ReportRequestAdapter and swipe menu. deleteReport sends request 950; when that
 * reply reaches onCancel, the row at selectedPosition is removed locally. progressBar is shown
 * while the list loads and hidden again in onSuccessWithCode, onCancel, onRefresh and onError.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsightReportsActivity extends BaseActivity implements ApiCallback{

    private Toolbar toolbar;
    private TextView titleText;
    /**
     * Holds one TreeMap per report, keyed first_name, last_name, photo, company,
     * fusion_request_id, approved_at and user_id. The list is shared with the adapter, so removals
     * show after notifyDataSetChanged.
     */
    ArrayList reports;
    Context context;
    private ProgressBar progressBar;
    /**
     * onCancel removes this index on a 950 reply, so it must point at the deleted row before that
     * reply arrives.
     */
    int selectedPosition;
    private SwipeMenuListView reportList;
    ReportRequestAdapter reportAdapter = null;
    /**
     * Re-applied to the report list each time a report is added in onSuccessWithCode.
     */
    public Comparator reportComparator = new ReportApprovedDateComparator(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insight_reports);
        setupToolbar();
        progressBar = (ProgressBar)findViewById(R.id.pb_progressBar);

        // Kept so showDeleteDialog can build its Dialog from a plain Context field.
        context = this;
        reports = new ArrayList();
        reportList = (SwipeMenuListView)findViewById(R.id.lv_reports);
        fetchReports();
    }

    public void setupToolbar(){
        toolbar = (Toolbar)findViewById(R.id.tb_insight_reports);
        setSupportActionBar(toolbar);
        titleText = (TextView)toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new InsightReportsBackListener(this));
        titleText.setText(getResources().getString(R.string.title_activity_insight_reports));
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void fetchReports() {
        // Offline, a toast is shown and the progress bar is never made visible.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            progressBar.setVisibility(View.VISIBLE);
                // Builds the version 2 fusionrequestreport path with no id appended, unlike the
                // delete URL in deleteReport. Request code 949 routes the reply in
                // onSuccessWithCode.
                StringBuilder FUSION_REQUEST_URL = new StringBuilder();
                FUSION_REQUEST_URL.append("https://api.social-network.example");
                FUSION_REQUEST_URL.append("/2/");
                FUSION_REQUEST_URL.append("fusionrequestreport/");

                ApiClient.getJson(this, FUSION_REQUEST_URL.toString(), 949);
            Log.v("FusionUrl",""+FUSION_REQUEST_URL);
        }
    }
    @Override
    public void onSuccess(JSONObject json) {

    }

    @Override
    public void onSuccessWithCode(JSONObject json, int requestCode) throws JSONException {
        // Hidden before the switch, so a reply with any request code clears the spinner.
        progressBar.setVisibility(View.GONE);
        switch (requestCode) {
            case 949:
                // Cleared first so a repeated reply replaces the list instead of appending to it.
                reports.clear();
                JSONArray entries = json.getJSONArray("result");
                for (int j = 0; j < entries.length(); j++) {
                    String firstName = entries.getJSONObject(j).getString("first_name");
                    String lastName = entries.getJSONObject(j).getString("last_name");
                    String photo = entries.getJSONObject(j).getString("image_url");

                    String company = "";
                    // salutation is stored under the company key. It becomes empty when missing,
                    // empty or the text null.
                    if(entries.getJSONObject(j).has("salutation"))
                        company = (entries.getJSONObject(j).getString("salutation") != null && !entries.getJSONObject(j).getString("salutation").equals("null") && !entries.getJSONObject(j).getString("salutation").equals("")) ? entries.getJSONObject(j).getString("salutation") : "";
                    String fusionRequestId = entries.getJSONObject(j).getString("fusion_request_id");
                    String approvedAt = "";
                    // When approved_at is missing, empty or the text null, the current GMT time is
                    // used, formatted as yyyy-MM-dd HH:mm:ss.
                    if(entries.getJSONObject(j).has("approved_at")&&entries.getJSONObject(j).get("approved_at") != null && !entries.getJSONObject(j).getString("approved_at").equals("")&&!entries.getJSONObject(j).getString("approved_at").equals("null")){
                        approvedAt = entries.getJSONObject(j).getString("approved_at");
                    }else{
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

                        String sCurrentDate = sdf.format(new Date());

                        // Formatting, parsing and formatting again with the same pattern and zone
                        // gives back the text in sCurrentDate.
                        Date date = null;
                        try {
                            date = sdf.parse(sCurrentDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        approvedAt = sdf.format(date);
                    }
                    // getString throws JSONException when user_id or any other required field is
                    // missing, which aborts the whole list.
                    String userId = entries.getJSONObject(j).getString("user_id");


                    TreeMap m = new TreeMap();
                    m.put("first_name", firstName);
                    m.put("last_name", lastName);
                    m.put("photo", photo);
                    m.put("company", company);
                    m.put("fusion_request_id", fusionRequestId);
                    m.put("approved_at", approvedAt);
                    m.put("user_id", userId);
                    reports.add(m);
                    // Sorting inside the loop re-sorts after every add; the list is in comparator
                    // order when the loop ends.
                    Collections.sort(reports, reportComparator);
                }
                // A new adapter replaces any earlier one, so reportAdapter is set only after a 949
                // reply; onCancel calls notifyDataSetChanged on it.
                reportAdapter = new ReportRequestAdapter(this, this, R.layout.list_item_insight_report, reports);
                reportList.setAdapter(reportAdapter);
                reportList.setTextFilterEnabled(true);

                // create an instance of the SwipeMenuCreator

                ReportSwipeMenuCreator creator = new ReportSwipeMenuCreator(
                        this);

                // set the menu creator object to the swipe listview
                reportList.setMenuCreator(creator);

                // set on swipe item click listener
                reportList.setOnMenuItemClickListener(new ReportSwipeItemClickListener(this));
                break;


            default:
                break;
        }
    }
    /**
     * Sends a DELETE to the version 1 report path with the id appended, using request code 950.
     * Offline, only a toast is shown and the row stays.
     */
    void deleteReport(String fusionRequestId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
                String url = "https://api.social-network.example/1/fusionrequestreport/" + fusionRequestId;
                ApiClient.deleteString(this, url, 950);
        }
    }

    @Override
    public void onUpdate(JSONObject json, int requestCode) {

    }

    @Override
    public void onDelete(JSONObject json, int requestCode) {

    }

    @Override
    public void onCancel(JSONObject json, int requestCode) {
        progressBar.setVisibility(View.GONE);
        switch (requestCode) {
            // The reply to deleteReport's request code 950 arrives here, and the row is dropped
            // only at this point.
            case 950:
                // Removal is by index into the sorted list, so selectedPosition must still match
                // the row shown when the delete began.
                reports.remove(selectedPosition);
                reportAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }

    }

    @Override
    public void onFailure(JSONObject json, String string, int requestCode) {

    }

    @Override
    public void onRefresh() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        progressBar.setVisibility(View.GONE);
        NetworkUtils.showShortToast(this, message);
    }
    int dpToPx(int dp) {
        // applyDimension multiplies dp by the display density, and the cast truncates. For
        // example, 10 dp at density 1.5 gives 15 px, and 7 dp gives 10 px (10.5 truncated).
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
        return pixels;
    }

    final void loadImage(Context context, ImageView imageView, String url, int resource)
    {
        // Any exception while building or starting the Glide request is caught and dropped,
        // leaving the view unchanged.
        try
        {
            // A null URL, an empty one or the text null loads the drawable resource instead of the
            // remote image.
            if (url != null && !url.equals("") && !url.equals("null"))
            {
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(resource)
                        .into(new ReportAvatarTarget(this, imageView, context, imageView));
            }
            else
            {
                Glide.with(context)
                        .load(Integer.valueOf(resource))
                        .asBitmap()
                        .centerCrop()
                        .into(new ReportRoundAvatarTarget(this, imageView, context, imageView));

            }

        }
        catch (Exception e)
        {
        }
    }

    /**
     * Builds a confirmation dialog for the report at index. Cancel goes to ReportDismissListener,
     * and OK hands the index and dialog to ReportFusionRequestClickListener.
     */
    void showDeleteDialog(final int index)
    {
        final Dialog dialog = new Dialog(context);
        // Requested before setContentView, as Dialog requires; the layout supplies its own title
        // view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_delete_popup);
        TextView title = (TextView)dialog.findViewById(R.id.tv_alert_title);
        TextView description = (TextView)dialog.findViewById(R.id.tv_description);
        Button btnCancel = (Button)dialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button)dialog.findViewById(R.id.btn_positive);
        title.setText(getString(R.string.title_dialog_delete));
        description.setText(getString(R.string.tv_dialog_text));
        btnCancel.setText(getString(R.string.btn_dialog_cancel));
        btnOk.setText(getString(R.string.btn_dialog_ok));

        dialog.show();

        btnCancel.setOnClickListener(new ReportDismissListener(this,dialog));

        btnOk.setOnClickListener(new ReportFusionRequestClickListener(this,index,dialog));

    }
}
