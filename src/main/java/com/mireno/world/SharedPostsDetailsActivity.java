/*
 * Lists the shares of one post and lets the user sympathize, like, report or delete individual
 * shares. Each time the screen resumes, loadShares requests the shares for the "post_id" extra and
 * the network id with request code 777. onSuccessWithCode turns the "result" array into SharedPost
 * objects and adds them to shares, skipping any post_share_id already held in shareIds, so the two
 * lists stay index-aligned. The action helpers build URLs from the post id and the post share id
 * at a given index. Responses come back through the ApiCallback methods and are told apart by
 * integer codes, and the loading flag stops a new load, spam report or delete while one is still
 * pending.
 */
package com.mireno.world;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.model.SharedPost;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPostsDetailsActivity extends BaseActivity implements ApiCallback {
    /**
     * Set to this in onCreate; Glide and the GET requests use it as their context.
     */
    Context context;
    List<SharedPost> shares;
    /**
     * Holds one TreeMap per report type from parseReports, each with "spam_report_id" and
     * "report_type" keys when the server supplied an id.
     */
    List reports;
    SharedPostsAdapter adapter;
    ScrollDetectableListView listView;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    ListView reportList;
    /**
     * Stays empty until parseReports picks the first report type's id.
     */
    String selectedReportId = "";
    SpamReasonAdapter reportAdapter;
    EditText noteEdit;

    /**
     * Set by loadShares, reportSpam and deleteShare before they send a request, and cleared by
     * every ApiCallback method except onSuccess and onRefresh.
     */
    private boolean loading = false;
    /**
     * Parallel to shares: index i holds the post_share_id of shares.get(i), so removals must hit
     * both lists at the same index.
     */
    private ArrayList shareIds;
    private ArrayList reportTypes;
    private Toolbar toolbar;
    private TextView titleText;
    private String networkId;
    /**
     * Index into shares that the spam-report (780) and delete (782) callbacks use to find the row
     * to change.
     */
    int position = 0;

    // Static entry points used by the helper listener and target classes
    static void callLoadImage(SharedPostsDetailsActivity activity, ImageView view, String url, int placeHolder) {
        activity.loadImage(view, url, placeHolder);
    }

    static void callDeleteShare(SharedPostsDetailsActivity activity, String postId, int pos) {
        activity.deleteShare(postId, pos);
    }

    static void callSendSympathy(SharedPostsDetailsActivity activity, boolean flag, String mPostId, int mPosition) throws JSONException {
        activity.sendSympathy(flag, mPostId, mPosition);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_users_details);

        initToolbar();

        shares = new ArrayList<SharedPost>();
        reportTypes = new ArrayList();
        shareIds = new ArrayList<>();
        reports = new ArrayList();

        shares.clear();
        shareIds.clear();
        // The adapter gets the shares list itself, so later adds and removes show up after
        // notifyDataSetChanged.
        adapter = new SharedPostsAdapter(SharedPostsDetailsActivity.this, SharedPostsDetailsActivity.this, R.id.lv_shared_users, shares);
        listView = (ScrollDetectableListView) findViewById(R.id.lv_shared_users);
        listView.setAdapter(adapter);
        context = this;
        // Creating a dialog here means onError has something to dismiss even before loadShares
        // replaces it.
        progressDialog = new ProgressDialog(context);


        // Without the extra, networkId stays null, and string concatenation then puts the text
        // "null" into the share URL.
        if(getIntent().hasExtra("network_id")){
            networkId = getIntent().getStringExtra("network_id");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground; the duplicate check in onSuccessWithCode
        // stops repeat loads from doubling rows.
        loadShares();
    }

    private void loadShares() {
        // Without a network connection nothing happens: no dialog, no request, no message.
        if(AppUtils.isNetworkAvailable(SharedPostsDetailsActivity.this)) {
            // A load already in flight is not restarted, which avoids stacking progress dialogs.
            if (!loading) {
                loading = true;
                // This replaces the dialog created in onCreate; onSuccessWithCode or onError
                // dismisses it.
                progressDialog = ProgressDialog.show(SharedPostsDetailsActivity.this, getResources().getString(R.string.title_loading), getResources().getString(R.string.msg_wait), true);
                progressDialog.show();
                final String postId = getIntent().getStringExtra("post_id");
                String id = networkId;
                // Code 777 sends the response to the matching case in onSuccessWithCode.
                ApiRequests.getJson(context, "https://api.app.example/1/posts/" + postId + "/share/" + id,
                        777);
            }
        }

    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onSuccessWithCode(JSONObject response, int code) throws JSONException {
        // Cleared before the switch, so every coded response allows new requests again, whatever
        // its code.
        loading = false;
        progressDialog.dismiss();
        Log.v("objeee", "--" + response);
        switch (code) {

            case 777:

                // getJSONArray throws JSONException if "result" is missing, and the exception
                // leaves this method before any row is added.
                JSONArray jsonArrayShares = response.getJSONArray("result");
                for (int i = 0; i < jsonArrayShares.length(); i++) {
                    JSONObject obj = new JSONObject();
                    obj = jsonArrayShares.getJSONObject(i);
                    SharedPost sharedPost = new SharedPost();
                    if (obj.has("post_id")) {
                        sharedPost.setPostId(obj.getString("post_id"));
                    } else {
                        sharedPost.setPostId("");
                    }
                    // A missing, empty or literal "null" value becomes ""; the other string fields
                    // below follow the same pattern.
                    if (obj.has("post_share_id") && obj.getString("post_share_id") != null && !obj.getString("post_share_id").equals("") && !obj.getString("post_share_id").equals("null")) {
                        sharedPost.setPostShareId((obj.getString("post_share_id")));
                    } else {
                        sharedPost.setPostShareId("");
                    }
                    if (obj.has("note") && obj.getString("note") != null && !obj.getString("note").equals("") && !obj.getString("note").equals("null")) {
                        sharedPost.setNote((obj.getString("note")));
                    } else {
                        sharedPost.setNote("");
                    }
                    // Both name keys must be present. For example, first "Ann" and last "Doe"
                    // gives "Ann Doe", while first "" and last "Doe" gives just "Doe".
                    if (obj.has("share_first_name") && obj.has("share_last_name")) {
                        if (obj.getString("share_first_name") != null && !obj.getString("share_first_name").equals("") && !obj.getString("share_first_name").equals("null")) {
                            sharedPost.setName((obj.getString("share_first_name") + " " + obj.getString("share_last_name")));
                        } else {
                            sharedPost.setName((obj.getString("share_last_name")));
                        }

                    } else {
                        sharedPost.setName("");
                    }
                    if (obj.has("share_user_id")) {
                        sharedPost.setAuthorUserId((obj.getString("share_user_id")));
                    } else {
                        sharedPost.setAuthorUserId("");
                    }

                    if (obj.has("share_image") && obj.getString("share_image") != null && !obj.getString("share_image").equals("") && !obj.getString("share_image").equals("null")) {
                        sharedPost.setAvatarUrl((obj.getString("share_image")));
                    } else {
                        sharedPost.setAvatarUrl("");
                    }
                    if (obj.has("share_title") && obj.getString("share_title") != null && !obj.getString("share_title").equals("") && !obj.getString("share_title").equals("null")) {
                        sharedPost.setTitle((obj.getString("share_title")));
                    } else {
                        sharedPost.setTitle("");
                    }
                    // A share counts as reported unless the flag is present and exactly "0", so a
                    // missing key marks it reported.
                    if (obj.has("report_spam_flag") && obj.getString("report_spam_flag").equals("0")) {
                        sharedPost.setReported(false);
                    } else {
                        sharedPost.setReported(true);
                    }
                    if (obj.has("is_sympathy")) {

                        // getBoolean accepts a JSON boolean or the strings "true"/"false" and
                        // throws JSONException for anything else.
                        if (obj.getBoolean("is_sympathy")) {
                            sharedPost.setSympathized(true);
                        } else {
                            sharedPost.setSympathized(false);
                        }

                    } else {
                        sharedPost.setSympathized(false);
                    }
                    // Missing counts default to "0", so the adapter always gets a number as text.
                    if (obj.has("sympathy_count") && obj.getString("sympathy_count") != null && !obj.getString("sympathy_count").equals("") && !obj.getString("sympathy_count").equals("null")) {
                        sharedPost.setSympathyCount((obj.getString("sympathy_count")));
                    } else {
                        sharedPost.setSympathyCount("0");
                    }
                    if (obj.has("like_count") && obj.getString("like_count") != null && !obj.getString("like_count").equals("") && !obj.getString("like_count").equals("null")) {
                        sharedPost.setLikeCount((obj.getString("like_count")));
                    } else {
                        sharedPost.setLikeCount("0");
                    }
                    // Compared as text, so a JSON boolean true and the string "true" both mark the
                    // share liked.
                    if (obj.has("is_like") && obj.getString("is_like").equals("true")) {
                        sharedPost.setLiked(true);
                    } else {
                        sharedPost.setLiked(false);
                    }
                    if (obj.has("comment_count") && obj.getString("comment_count") != null && !obj.getString("comment_count").equals("") && !obj.getString("comment_count").equals("null")) {
                        sharedPost.setCommentCount((obj.getString("comment_count")));
                    } else {
                        sharedPost.setCommentCount("0");
                    }
                    // Only the exact value "1" marks the share as shared by the current user.
                    if (obj.has("share_flag") && obj.getString("share_flag").equals("1")) {
                        sharedPost.setShared(true);
                    } else {
                        sharedPost.setShared(false);
                    }

                    // Appends only post_share_ids not seen before and adds the share and its id
                    // together, which keeps shares and shareIds the same length.
                    if(!shareIds.contains(obj.get("post_share_id"))) {
                        shares.add(sharedPost);
                        shareIds.add(obj.getString("post_share_id"));
                    }

                }
                adapter.notifyDataSetChanged();

                // Counts everything collected so far. For example, 3 shares from an earlier load
                // plus 2 new distinct ones shows "5 Shares".
                titleText.setText(String.valueOf(shares.size())+" Shares");
                adapter.notifyDataSetChanged();

                Handler handler = new Handler();
                // A Handler made with no arguments runs RefreshAdapterRunnable on the calling
                // thread's looper after 100 ms.
                handler.postDelayed(new RefreshAdapterRunnable(SharedPostsDetailsActivity.this), 100);

                break;

            // Response to loadReportTypes; parseReports rebuilds the report list from it.
            case 310:
                JSONArray jsonArray = response.getJSONArray("result");
                progressBar.setVisibility(View.GONE);
                parseReports(jsonArray);
                break;
        }

    }

    @Override
    public void onUpdate(JSONObject response, int code) {
        loading = false;
        Log.v("response like", "-" + response);
        switch (code) {
            // Response to reportSpam: the share at position is marked reported and the user sees
            // the spam message.
            case 780:

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                shares.get(position).setReported(true);
               AppUtils.showShortToast(SharedPostsDetailsActivity.this, getResources().getString(R.string.msg_spam));
                break;
        }

    }

    @Override
    public void onDelete(JSONObject response, int code) {
        loading = false;
    }

    @Override
    public void onCancel(JSONObject response, int code) {

        loading = false;

        switch (code) {

            // Response to deleteShare: removes the same index from both parallel lists, then
            // redraws the list.
            case 782:

                Log.v("mPosition" + shares.get(position), "-" + position);
                shares.remove(position);
                shareIds.remove(position);
                adapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onFailure(JSONObject response, String message, int code) {

        // Only clears loading; no dialog is dismissed and no message is shown here.
        loading = false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String strError) {

        loading = false;
        // Dismisses the dialog from loadShares, or the one from onCreate if no load has run, and
        // shows the error text.
        progressDialog.dismiss();
        AppUtils.showShortToast(context, strError);
    }

    //--------------------------------Method to parse the spam report types result------------------------------------------------------------------------------------------

    private void parseReports(JSONArray jsonArray) throws JSONException {

        // Both lists are emptied first, so each call replaces the report types instead of adding
        // to them.
        reports.clear();
        reportTypes.clear();
        List temp = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jObj = jsonArray.getJSONObject(i);
            TreeMap map = new TreeMap();
            if (jObj.has("report") && jObj.getString("report") != null && !jObj.getString("report").equals("")) {
                // Copies "report" into "report_type" on the JSON object itself; the map below
                // reads "report" directly.
                jObj.put("report_type", jObj.getString("report"));
            }

            // Only entries with a non-empty "spam_report_id" fill the map and reportTypes; others
            // still add an empty map to temp, so reports can hold more rows than reportTypes.
            if (jObj.has("spam_report_id") && jObj.getString("spam_report_id") != null && !jObj.getString("spam_report_id").equals("")) {
                map.put("spam_report_id", jObj.getString("spam_report_id"));
                reportTypes.add(jObj.getString("report"));
                map.put("report_type", jObj.getString("report"));
            }
            temp.add(map);
        }
        reports.removeAll(temp);
        reports.addAll(temp);

        reportAdapter.notifyDataSetChanged();

        // Preselects the first row. If that entry had no id, get returns null and selectedReportId
        // becomes null.
        if (reports.size() > 0) {

            reportList.setItemChecked(0, true);
            selectedReportId = (String) ((TreeMap) reports.get(0)).get("spam_report_id");
        }
    }

    //--------------------------------Method to show post image into the ui------------------------------------------------------------------------------------------

    void loadImage(final ImageView view, String url, int placeHolder) {
        try {
            // An empty, null or literal "null" URL falls through to loading the placeholder
            // resource itself.
            if (url != null && !url.equals("") && !url.equals("null")) {
                Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeHolder).into(new RoundedAvatarTarget7(this, view, view));
            } else {
                Glide.with(context).load(placeHolder).asBitmap().centerCrop().into(new RoundedThumbTarget2(this, view, view));
            }
        } catch (Exception ex) {
        }
    }

    //--------------------------------Method to send the sympathy for the post------------------------------------------------------------------------------------------

    void sendSympathy(boolean flag, String mPostId, int mPosition) throws JSONException {
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("sympathy", flag);
        // Code 778. mPosition must be a valid index into shares, or get throws
        // IndexOutOfBoundsException before any request is sent.
        ApiRequests.postJson(SharedPostsDetailsActivity.this, "https://api.app.example/1/posts/" + mPostId + "/sympathy/" + shares.get(mPosition).getPostShareId(), jsonobject, 778);
    }

    //--------------------------------Method to send the like for the post------------------------------------------------------------------------------------------

    final void sendLike(boolean flag, String mPostId, int mPosition) throws JSONException {
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("like", flag);
        // Same URL pattern as sendSympathy but with "/likes/" and request code 779.
        ApiRequests.postJson(SharedPostsDetailsActivity.this, "https://api.app.example/1/posts/" + mPostId + "/likes/" + shares.get(mPosition).getPostShareId(), jsonobject, 779);
    }

    //--------------------------------Method to send the spam report for the post------------------------------------------------------------------------------------------

    final void reportSpam(String mPostId, String mReportId, String notes, int mPosition) throws JSONException {

        Log.v("isLoading", "-" + loading);
        // A spam report made while another request is pending is dropped without telling the user.
        if (!loading) {
            loading = true;
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("spam_report_id", mReportId);
            jsonobject.put("note", notes);
            // For post "P1" and post share id "S9", this gives the path /1/posts/P1/spams/S9.
            String url = "https://api.app.example" + "/1/" + "posts/" + mPostId + "/spams" + "/" + shares.get(mPosition).getPostShareId();
            Log.v("isLoading", "-" + url);
            ApiRequests.postJson(SharedPostsDetailsActivity.this, url, jsonobject, 780);
        }
    }

    //--------------------------------Method to show popup to confirm the deletion------------------------------------------------------------------------------------------

    final void showDeleteDialog(final String mPostId, String mShareId, String from, boolean isSharedPost, final int pos) {
        final Dialog dialog = new Dialog(SharedPostsDetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_delete_popup);

        TextView alertTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView tvDesc = (TextView) dialog.findViewById(R.id.tv_description);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnDelete = (Button) dialog.findViewById(R.id.btn_positive);
        alertTitle.setText(getString(R.string.title_dialog_delete));
        // A shared post gets the hide-confirmation text, and anything else gets the delete text.
        if (isSharedPost) {
            tvDesc.setText(getString(R.string.tv_conform_hide));
        } else {
            tvDesc.setText(getString(R.string.tv_conform_delete));
        }
        btnCancel.setText(getString(R.string.btn_dialog_cancel));
        btnDelete.setText(getString(R.string.btn_dialog_ok));
        dialog.show();
        // Cancel only closes the dialog, while the positive button's listener receives the post
        // id, index and dialog for the delete.
        btnCancel.setOnClickListener(new DismissDialogListener4(SharedPostsDetailsActivity.this ,dialog));
        btnDelete.setOnClickListener(new ReportSubmitListener2(SharedPostsDetailsActivity.this ,mPostId, pos, dialog));
    }

    //--------------------------------Method to delete the share------------------------------------------------------------------------------------------

    void deleteShare(String postId, int pos) {
        Log.v("isLoading", "-" + loading);
        // A delete made while another request is pending is dropped silently; the request uses
        // code 782, which onCancel handles by removing the row.
        if (!loading) {
            loading = true;
            ApiRequests.deleteString(SharedPostsDetailsActivity.this, "https://api.app.example/1/posts/" + postId + "/" + shares.get(pos).getPostShareId(), 782);
        }
    }

    //--------------------------------Method to load the report types from the server------------------------------------------------------------------------------------------

    final void loadReportTypes() {

        // Code 310 is handled in onSuccessWithCode, which passes the result to parseReports.
        ApiRequests.getJson(context, ApiURIs.getReportTypeList().toString(), 310);
    }

    public void initToolbar(){

        toolbar = (Toolbar) findViewById(R.id.my_world_toolbar);
        setSupportActionBar(toolbar);
        // Title view inside the toolbar; onSuccessWithCode writes the share count into it.
        titleText = (TextView) toolbar.findViewById(R.id.tv_title);


        //setting the toolbar navigation icon
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackClickListener15(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Runs after finish so the closing activity slides out with the pull-in/push-out pair.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
