/*
 * Shows one category of duplicate contacts from duplicateData, picked by the "duplicate_data"
 * intent extra (1 clean, 2 probable, 3 possible), as a sorted list of name rows. onResume builds
 * the adapter over the shared duplicates list and fills it through loadList and populateList.
 * Merging all runs in this order: showMergeAllDialog, then mergeAll, which posts with
 * mergeAllCode. Its reply in onUpdate starts both the duplicates and the contacts refresh. The
 * duplicates reply closes the progress dialog and finishes the screen, and the contacts reply is
 * handed to ContactSyncTask. onActivityResult with code 8888 reloads duplicateData and redraws the
 * list.
 */
package com.mireno.world;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.model.DuplicateContacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuplicateListingActivity extends BaseActivity implements ApiCallback {

    /**
     * Request codes that route replies: mergeAllCode arrives through onUpdate, and contactsCode
     * and duplicatesCode through onSuccessWithCode.
     */
    private final int mergeAllCode = 967;
    private final int contactsCode = 955;
    private final int duplicatesCode = 935;
    Context context;
    private ListView duplicateList;
    private Toolbar toolbar;
    private TextView titleView;
    private RelativeLayout mergeAllLayout;
    private DuplicateListAdapter adapter;
    private ProgressDialog progressDialog;
    private SharedPreferences preferences;
    /**
     * Rows backing the adapter, each a TreeMap of name fields plus "duplicateId". The same list
     * object is given to the adapter, so clearing and refilling it shows up after
     * notifyDataSetChanged.
     */
    List duplicates;
    public Comparator comparator = new DuplicateNameComparator(this);
    /**
     * Category shown: 1 clean, 2 probable, 3 possible, as switched on in loadList and mergeAll.
     */
    int listType = 1;
    /**
     * Index of the row removed when the 8888 result comes back.
     */
    int position = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_resolution_listing);
        setupToolbar();
        context = this;
        // Holds the "contact_updated_date" value that fetchContacts uses to choose between a full
        // and an incremental fetch.
        preferences = context.getSharedPreferences("last_updated_date=", Context.MODE_PRIVATE);

        duplicates = new ArrayList();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.merging));
        duplicateList = (ListView) findViewById(R.id.lv_duplicate);
        mergeAllLayout = (RelativeLayout) findViewById(R.id.rl_mergeAll);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The adapter and rows are rebuilt on each resume only when the category extra is present,
        // so returning to the screen redraws from the current duplicateData.
        if (getIntent().hasExtra("duplicate_data")) {
            adapter = new DuplicateListAdapter(this, context, R.id.lv_duplicate, duplicates);
            duplicateList.setAdapter(adapter);
            listType = getIntent().getIntExtra("duplicate_data", 1);
            try {
                loadList(listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }

        duplicateList.setOnItemClickListener(new DuplicateItemClickListener(this));
        mergeAllLayout.setOnClickListener(new DuplicateRefreshListener(this));
    }

    final void showMergeAllDialog() {
        Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.envoy_delete_popup);
        TextView titleTxt = (TextView) alertDialog.findViewById(R.id.tv_alert_title);
        TextView description = (TextView) alertDialog.findViewById(R.id.tv_description);
        Button cancelBtn = (Button) alertDialog.findViewById(R.id.btn_cancel);
        Button doneBtn = (Button) alertDialog.findViewById(R.id.btn_positive);

        titleTxt.setText(getString(R.string.title_merge_all));
        description.setText(getString(R.string.tv_conifirm_merge));
        cancelBtn.setText(getString(R.string.btn_cancel));
        doneBtn.setText(getString(R.string.btn_yes));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        cancelBtn.setOnClickListener(new DialogDismissListener7(this, alertDialog));
        doneBtn.setOnClickListener(new MergeConfirmListener(this, alertDialog));
    }

    /**
     * Shows the progress dialog first; it is closed by the duplicates reply, onRefresh or onError.
     * For listType 3 or any other value, both arrays stay empty and the request is still posted.
     */
    final void mergeAll() throws JSONException {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        JSONArray deletedIds = new JSONArray();
        JSONArray mergeArray = new JSONArray();
        switch (listType) {
            case 1:
                deletedIds = collectDuplicateIds(duplicateData.getCleanMerges(), duplicateData.getCleanContactIds());
                mergeArray = buildMergeArray(duplicateData.getCleanMerges());
                break;
            case 2:
                deletedIds = collectDuplicateIds(duplicateData.getProbableMerges(), duplicateData.getProbableContactIds());
                mergeArray = buildMergeArray(duplicateData.getProbableMerges());
                break;
            default:

        }


        jsonObject.put("delete_contact_id", deletedIds);
        jsonObject.put("contacts", mergeArray);

        postMerge(jsonObject);
    }

    private void postMerge(JSONObject request) {
        StringBuilder url = new StringBuilder();
        url.append("https://api.linkshare.example");
        url.append("/1/");
        url.append("mergeall");
        ApiRequests.postJson(this, url.toString(), request, mergeAllCode);

    }

    /**
     * For each group that has a "mergedContact", copies the group's "duplicateContactIds" into
     * that object, which changes the object held in duplicateData, and adds it to the result.
     * Groups without one are skipped. Example: {mergedContact:{contact_id:"5"},
     * duplicateContactIds:[7,9]} yields {contact_id:"5", duplicateContactIds:[7,9]}. A missing
     * duplicateContactIds key throws JSONException.
     */
    private JSONArray buildMergeArray(ArrayList probableMerge) throws JSONException {

        JSONArray contactArray = new JSONArray();
        for (int i = 0; i < probableMerge.size(); i++) {

            JSONObject duplicateMergeObject = (JSONObject) probableMerge.get(i);

            if (duplicateMergeObject.has("mergedContact")) {

                JSONObject mergedContact = duplicateMergeObject.getJSONObject("mergedContact");
                mergedContact.put("duplicateContactIds", duplicateMergeObject.getJSONArray("duplicateContactIds"));
                contactArray.put(mergedContact);

            }
        }
        return contactArray;
    }

    /**
     * Flattens every group's "duplicateContactIds" into one array of longs, keeping order and any
     * repeats. Example: groups [7,9] and [12] give [7,9,12]. Null merges give an empty array.
     */
    private JSONArray collectDuplicateIds(ArrayList merges, ArrayList contactIds) throws JSONException {
        JSONArray deleteContactIds = new JSONArray();
        ArrayList idArray = new ArrayList();
        if (merges != null) {

            for (int i = 0; i < merges.size(); i++) {
                JSONObject data = (JSONObject) merges.get(i);
                JSONArray duplicateArray;
                if (data.has("duplicateContactIds")) {
                    duplicateArray = data.getJSONArray("duplicateContactIds");
                    for (int j = 0; j < duplicateArray.length(); j++) {

                        idArray.add(duplicateArray.getLong(j));
                    }
                }
            }
            deleteContactIds = new JSONArray(idArray);

        }
        return deleteContactIds;
    }


    /**
     * The title is the category label followed by its count, such as label + " (4) ". Only
     * category 3 hides the merge-all button, and nothing here shows it again.
     */
    private void loadList(int listType) throws JSONException {
        switch (listType) {
            case 1:
                populateList(duplicateData.getCleanMerges());
                titleView.setText(getResources().getString(R.string.clean_merge) + " (" + String.valueOf(duplicateData.getCleanCount()) + ") ");
                break;
            case 2:
                populateList(duplicateData.getProbableMerges());
                titleView.setText(getResources().getString(R.string.probable_merge) + " (" + String.valueOf(duplicateData.getProbableCount()) + ") ");
                break;
            case 3:
                populateList(duplicateData.getPossibleMerges());
                titleView.setText(getResources().getString(R.string.possible_match) + " (" + String.valueOf(duplicateData.getPossibleCount()) + ") ");
                mergeAllLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each row comes from the "contactsDetails" entry keyed by the group's mergedContact
     * contact_id. Groups missing either object are skipped, and a missing entry for that id throws
     * JSONException and stops the fill. A first or last name that is absent, empty or the text
     * "null" becomes ""; a title in that state is left out. Null data only clears the list,
     * without sorting or notifying.
     */
    private void populateList(ArrayList data) throws JSONException {
        duplicates.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                JSONObject duplicateObject = (JSONObject) data.get(i);
                if (duplicateObject.has("contactsDetails")) {
                    JSONObject contactsDetails = duplicateObject.getJSONObject("contactsDetails");
                    if (duplicateObject.has("mergedContact")) {
                        JSONObject mergedContact = duplicateObject.getJSONObject("mergedContact");
                        JSONObject duplicateContact = contactsDetails.getJSONObject(mergedContact.getString("contact_id"));

                        TreeMap contactMap = new TreeMap();
                        if (duplicateContact.has("first_name") && duplicateContact.getString("first_name") != null
                             && !duplicateContact.getString("first_name").equals("null") && !duplicateContact.getString("first_name").equals("")) {
                            contactMap.put("first_name", duplicateContact.getString("first_name"));
                        } else {
                            contactMap.put("first_name", "");
                        }
                        if (duplicateContact.has("last_name") && duplicateContact.getString("last_name") != null
                             && !duplicateContact.getString("last_name").equals("null") && !duplicateContact.getString("last_name").equals("")) {
                            contactMap.put("last_name", duplicateContact.getString("last_name"));
                        }else{
                            contactMap.put("last_name", "");
                        }
                        if (duplicateContact.has("title") && duplicateContact.getString("title") != null
                             && !duplicateContact.getString("title").equals("null") && !duplicateContact.getString("title").equals("")) {
                            contactMap.put("title", duplicateContact.getString("title"));
                        }

                        duplicates.add(contactMap);
                        // Added after the map joins the list; the list holds the same map, so the
                        // row still gets the id.
                        contactMap.put("duplicateId",mergedContact.getString("contact_id"));
                    }
                }
            }
            Collections.sort(duplicates, comparator);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both branches load a centre-cropped bitmap. Null, empty or the literal text "null" loads the
     * placeholder drawable into DuplicateAvatarBackupTarget; any other URL goes to
     * DuplicateAvatarTarget with the placeholder shown meanwhile. Exceptions while setting up
     * Glide are swallowed.
     */
    void loadImage(ImageView image, String url, int placeholdeImage) {
        try {
            if (url == null || url.equals("") || url.equals("null")) {
                Glide
                     .with(context)
                     .load(Integer.valueOf(placeholdeImage))
                     .asBitmap()
                     .centerCrop()
                     .into(new DuplicateAvatarBackupTarget(this, image, image));
            } else {
                Glide
                     .with(context)
                     .load(url)
                     .asBitmap()
                     .centerCrop()
                     .placeholder(placeholdeImage)
                     .into(new DuplicateAvatarTarget(this, image, image));

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onSuccessWithCode(JSONObject response, int code) {
        switch (code) {
            case contactsCode:
                ContactSyncTask contactSyncTask = new ContactSyncTask(response, context, true);
                // THREAD_POOL_EXECUTOR runs the sync alongside other AsyncTasks instead of queuing
                // behind them on the default serial executor.
                contactSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case duplicatesCode:
                // The duplicates reply ends the merge flow: the dialog closes and the screen
                // finishes, whether or not the contacts reply has arrived.
                progressDialog.dismiss();
                finish();
                break;
        }
    }

    @Override
    public void onUpdate(JSONObject response, int code) {
        switch (code) {
            case mergeAllCode:
                // The two requests are sent back to back, and nothing orders their replies.
                fetchDuplicates();
                fetchContacts();
                break;
        }
    }

    @Override
    public void onDelete(JSONObject response, int code) {

    }

    @Override
    public void onCancel(JSONObject response, int code) {

    }

    @Override
    public void onFailure(JSONObject errorResponse, String errorMessage, int code) {

    }

    @Override
    public void onRefresh() {
        progressDialog.dismiss();
    }

    @Override
    public void onError(String errorMessage) {
        progressDialog.dismiss();
        AppUtils.showShortToast(context, errorMessage);
    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_duplicate);
        setSupportActionBar(toolbar);

        titleView = (TextView) toolbar.findViewById(R.id.tv_title);

        titleView.setText("");
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        toolbar.setNavigationOnClickListener(new DuplicateBackClickListener(this));
    }

    private void fetchContacts() {
        StringBuilder url = new StringBuilder();
        url.append("https://api.linkshare.example");
        // Without a stored date, the version 1 endpoint returns everything. With one, the version
        // 2 endpoint gets it as last_updated_date, with only spaces escaped, so "a b" is sent as
        // "a%20b".
        if (preferences.getString("contact_updated_date", null) == null) {
            url.append("/1/");
            url.append("contactswithduplicates");
        } else {
            url.append("/2/");
            url.append("contactswithduplicates");
            url.append("/?");
            url.append("last_updated_date=");
            url.append(preferences.getString("contact_updated_date", null).replace(" ", "%20"));
        }
        ApiRequests.getJson(context, url.toString(), contactsCode);
    }

    private void fetchDuplicates() {
        // When offline, only a toast is shown and no request is sent.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            StringBuilder url = new StringBuilder();
            url.append("https://api.linkshare.example");
            url.append("/2/");
            url.append("contacts");
            url.append("/");
            url.append(EnvoyEnvironment.getUserId(context));
            url.append("/");
            url.append("duplicates");
            url.append("/");

            ApiRequests.getJson(this, url.toString(), duplicatesCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("resuqest dcode", "-" + requestCode);
        // Only a successful 8888 result is handled. duplicateData is re-read from
        // DuplicateContacts so the list reflects what the launched screen changed, and then the
        // rows are rebuilt through loadList.
        if (resultCode == RESULT_OK && requestCode == 8888) {
            duplicateData = DuplicateContacts.getInstance(context);
            duplicates.remove(position);
            try {
                loadList(listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
