/*
 * Lists the user's connections from a local content provider and sends a comparison request to one
 * of them. onCreate reads every connection into contactMaps once and gives that list to a
 * CompareAdapter, and onResume attaches the single search watcher again. requestComparison posts a
 * body whose only field, request_to_id, holds the target's user id, and onUpdate shows a
 * confirmation popup when the reply code is "200". callRequestComparison is the static entry
 * point, taking the activity as an explicit argument.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.mireno.world.provider.ConnectionUri;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * an activity listing connections to send a comparison request to
 */
public class InsightCompareWithActivity extends BaseActivity implements ApiCallback {
    /**
     * toolbar
     */
    private Toolbar toolbar;
    private TextView titleView;
    private EditText searchInput;
    /**
     * Final and created along with the activity, so onResume always removes and re-adds this same
     * object and never stacks a second one.
     */
    private final ContactSearchWatcher searchWatcher = new ContactSearchWatcher(this);
    /**
     * compare list view
     */
    private ListView contactList;
    ProgressBar progressBar;

    /**
     * One map per connection, with the keys first_name, last_name, photo, company and user_id.
     */
    ArrayList contactMaps;
    /**
     * adapter for contact listing
     */
    CompareAdapter contactAdapter = null;
    /**
     * compare target name holder
     */
    String compareTargetName = "";

    /**
     * Static forwarder to requestComparison; the key passed in is sent as the target's user id.
     */
    static void callRequestComparison(InsightCompareWithActivity activity, String searchKey) {
        activity.requestComparison(searchKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         /***activity content is set***/
        setContentView(R.layout.activity_insight_compare_with);
        setupToolbar();
        progressBar = (ProgressBar) findViewById(R.id.pb_insight_compare_with);
        contactList = (ListView) findViewById(R.id.lv_compare_with);
        searchInput = (EditText) findViewById(R.id.et_search);
        // Created before loadConnections because that method clears this list and fills it; the
        // adapter is built afterwards and gets the filled list.
        contactMaps = new ArrayList();
        loadConnections();
        contactAdapter = new CompareAdapter(this, this,R.layout.list_item_insight_compare_with,contactMaps);
        contactList.setAdapter(contactAdapter);
        contactList.setTextFilterEnabled(true);
    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_insight_compare_with);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackButtonListener2(this));
        titleView.setText(getResources().getString(R.string.title_activity_insight_compare_with));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up again on every resume; the one watcher is removed before it is added again.
        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.removeTextChangedListener(searchWatcher);
        searchInput.addTextChangedListener(searchWatcher);
    }

    private void loadConnections(){
        contactMaps.clear();
        Cursor cursor = this.getContentResolver().query(
                ConnectionUri.uri,
                null,
                "SELECT _id, first_name, last_name, photo, title, user_id FROM connection ORDER BY first_name COLLATE NOCASE",
                null,
                null);
        // The cursor is used without a null check, unlike loadCountries in the collaboration
        // screen.
        while (cursor.moveToNext()) {
            String first_name = cursor.getString(cursor.getColumnIndex("first_name"));
            String last_name = cursor.getString(cursor.getColumnIndex("last_name"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String photoUrl = cursor.getString(cursor.getColumnIndex("photo"));
            String userId = cursor.getString(cursor.getColumnIndex("user_id"));
            TreeMap treeMap = new TreeMap();
            treeMap.put("first_name",first_name);
            treeMap.put("last_name",last_name);
            treeMap.put("photo",photoUrl);
            // The title column is stored under the key "company", and that is the key readers of
            // these maps get it from.
            treeMap.put("company",title);
            treeMap.put("user_id",userId);
            contactMaps.add(treeMap);
        }
        cursor.close();
    }

    /**
     *
     * @param searchKey is the user id of the target user
     */
    void requestComparison(String searchKey) {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            StringBuilder requestUrl = new StringBuilder();
            requestUrl.append("https://api.service.example");
            requestUrl.append("/1/");
            requestUrl.append("fusionrequest/");
            // The request_to_id array always holds exactly one id. Unlike the collaboration
            // request, no search_parameter is sent.
            JSONArray colabArray = new JSONArray();
            colabArray.put(searchKey);
            JSONObject requestObject = new JSONObject();

            try {
                requestObject.put("request_to_id", colabArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Posted under call code 1; onUpdate does not look at the call code, so every update
            // reply is treated as the reply to this request.
            ApiRequests.postJson(this, requestUrl.toString(), requestObject, 1);
        }
    }

    @Override
    public void onSuccess(JSONObject output) {

    }

    @Override
    public void onSuccessWithCode(JSONObject output, int callCode) {

    }

    @Override
    public void onUpdate(JSONObject responseObject, int callCode) throws JSONException {
        // The progress is hidden for every reply, and the popup appears only when the code equals
        // "200".
        progressBar.setVisibility(View.GONE);
        if (responseObject.getString("code").equals("200")) {
            final Dialog successDialog = new Dialog(InsightCompareWithActivity.this);
            successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            successDialog.setContentView(R.layout.popup_insight_compare_request);
            // compareTargetName starts as an empty string, so ":NAME:" is replaced with nothing
            // unless other code sets a name first.
            String message = getString(R.string.tv_message_comparison).replace(":NAME:", compareTargetName);
            ((TextView) successDialog.findViewById(R.id.tv_message)).setText(message);
            ((Button) successDialog.findViewById(R.id.btn_ok)).setOnClickListener(new DialogDismissListener2(this, successDialog));
            successDialog.show();
        }
    }

    @Override
    public void onDelete(JSONObject responseObject, int callCode) {

    }

    @Override
    public void onCancel(JSONObject connectionError, int callCode) {

    }

    @Override
    public void onFailure(JSONObject responseObject, String message, int callCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String message) {
        // The error is shown to the user as a short toast, and nothing else changes.
        AppUtils.showShortToast(this, message);
    }

    final void loadAvatarImage(Context context, ImageView avatar, String url, int placeholder) {
        try {
            // A null url, an empty string or the literal text "null" loads the placeholder
            // resource; any other url loads with that placeholder shown until it finishes. Any
            // exception is swallowed, which leaves the view as it was.
            if (url == null || url.equals("") || url.equals("null")) {
                Glide.with(context).load(Integer.valueOf(placeholder)).asBitmap().centerCrop().into(new CircleImageTarget(this, avatar, context, avatar));
            } else {
                Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeholder).into(new CircleAvatarTarget(this, avatar, context, avatar));
            }
        } catch (Exception e) {

        }
    }
}
