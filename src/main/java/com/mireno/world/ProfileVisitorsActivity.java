/*
 * Shows the people who viewed the signed-in user's profile and keeps the local contact-network
 * table in step with network choices made for one of them. Each onResume requests the profile
 * views with request code 1, and onSuccessWithCode passes that response's "result" array to
 * parseVisitors. parseVisitors rebuilds the shared visitors list of TreeMap rows, which the
 * adapter displays. onSelectionChanged stores three lists of network ids, and onDelete with
 * request code 14 writes them to the content provider for currentUserId. currentUserId is set by
 * showNetworkPopup and by onResponse, so one of those has to run before onDelete.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mireno.world.provider.ContactNetworkUri;

public class ProfileVisitorsActivity extends BaseActivity implements ApiCallback, SelectionCallback, InviteResponseCallback {

    /**
     * Holds the activity itself, assigned in onCreate, and used for API calls, the dialog and
     * toasts.
     */
    Context context;
    private Toolbar toolbar;
     private ListView visitorList;
     private ProgressBar progressBar;
    private Dialog loadingDialog;

     /**
      * Declared final with a constant value, so it can serve as a case label in onSuccessWithCode.
      */
     private final int requestCodeVisitors = 1;
    private final int requestCodeOther = 2;

    private ProfileVisitorsAdapter visitorAdapter;

    /**
     * Shared by reference with the adapter, so it is changed in place and never replaced. Each
     * element is a TreeMap of string fields keyed by the JSON names used in parseVisitors.
     */
    ArrayList visitors;
    /**
     * These three lists are replaced by onSelectionChanged and read only in onDelete.
     */
    private ArrayList existingNetworkIds;
    private ArrayList addedNetworkIds;
    private ArrayList removedNetworkIds;

    /**
     * The user whose network rows onDelete inserts or queries.
     */
    private String currentUserId = null;
    String pendingProfileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_visitors);

        context =this;

         toolbar = (Toolbar) findViewById(R.id.tb_profileVisitors);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(R.string.tv_profile_visitors);
        TextView saveButton = (TextView) toolbar.findViewById(R.id.tv_save);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new ProfileVisitorsBackListener(this));
        saveButton.setVisibility(View.GONE);


        visitors = new ArrayList();
        visitorList = (ListView) findViewById(R.id.lv_profileList);
        progressBar = (ProgressBar) findViewById(R.id.pb_profileVisitors);


        // The dialog cannot be cancelled by the user. It is closed in onResponse, onDelete and
        // onError.
        loadingDialog = new Dialog(context, android.R.style.Theme_Panel);
        loadingDialog.setCancelable(false);
        // The activity is passed twice, as context and as the callback target. The adapter is
        // attached to the ListView only when the first result arrives in parseVisitors.
        visitorAdapter = new ProfileVisitorsAdapter(this, this, R.id.rl_contactList, visitors);


        existingNetworkIds = new ArrayList();
        addedNetworkIds = new ArrayList();
        removedNetworkIds = new ArrayList();
        visitorList.setOnItemClickListener(new ProfileVisitorClickListener(this));

    }

    /**
     * Builds the request path from the stored user id. The progress bar shown here is hidden again
     * by parseVisitors or onError.
     */
    private void loadProfileViews() {
        String profileId = AppUtils.getUserId(context);
        ApiClient.getJson(context, "https://api.community-app.example/1/profiles/"+ profileId +"/profileviews", requestCodeVisitors);
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so the list is fresh after returning from another screen.
        loadProfileViews();
    }

    @Override
    public void onSelectionChanged(ArrayList existingNetworkIds, ArrayList addedNetworkIds, ArrayList removedNetworkIds) {
        this.existingNetworkIds.clear();
        this.addedNetworkIds.clear();
        this.removedNetworkIds.clear();
        this.existingNetworkIds = existingNetworkIds;
        this.addedNetworkIds = addedNetworkIds;
        this.removedNetworkIds = removedNetworkIds;
    }

    @Override
    public void onResponse(String connectedUserId, int requestCode, JSONObject response) {
        currentUserId = connectedUserId;
        Log.e("ConnectedUserId", "=");
        for(int i =0; i<visitors.size(); i++) {
            TreeMap itemMap = (TreeMap) visitors.get(i);
            if (currentUserId.equals(itemMap.get("profile_viewer_user_id")))
            {
                ((TreeMap) visitors.get(i)).put("invited_connected", "1");
                visitorAdapter.notifyDataSetChanged();
            }
        }
        progressBar.setVisibility(View.INVISIBLE);
        loadingDialog.cancel();
    }

    /**
     * Stores userId as currentUserId before the menu appears, so a later onDelete works on this
     * user's network rows.
     */
    void showNetworkPopup(final String userId, final String userName, View view) {

        currentUserId = userId;
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_add_netwok_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new ProfileVisitorMenuItemListener(this, userId, userName));
        popup.show();
    }



    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException {
        JSONArray result = null;
        // Only request code 1 is handled; any other code leaves the response unused.
        switch (requestCode) {
            case requestCodeVisitors:
                result = response.getJSONArray("result");
                parseVisitors(result);
                break;
        }
    }

    @Override
    public void onUpdate(JSONObject response, int requestCode) {

    }

    /**
     * Always hides the progress indicators first. Only request code 14 changes the provider.
     */
    @Override
    public void onDelete(JSONObject response, int requestCode) {
        loadingDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        switch (requestCode) {
            case 14:
                // One ContentValues object is reused across iterations. Both keys are overwritten
                // each time, so each insert carries the current id pair.
                ContentValues values = new ContentValues();
                for(int i =0; i< addedNetworkIds.size(); i++ )
                {
                    // Ids already in existingNetworkIds are skipped, so a network the user already
                    // has is not inserted again.
                    if( ! existingNetworkIds.contains((String)addedNetworkIds.get(i)) ) {
                        values.put("network_id", (String) addedNetworkIds.get(i) );
                        values.put("user_id", currentUserId);
                        getContentResolver().insert(ContactNetworkUri.uri, values);
                    }
                }

                // Remove deleted networks
                for(int i =0; i< removedNetworkIds.size(); i++ ) {
                    // For each removed id, this runs a provider query with the network id and
                    // currentUserId as selection arguments. Any cursor it returns is closed.
                    Cursor cursor = getContentResolver().query(ContactNetworkUri.uri, null, "DELETE  FROM contact_network WHERE network_id = ? " + " AND user_id = ? ", new String[] {(String) removedNetworkIds.get(i), currentUserId}, null);
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
        }
    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {

    }

    @Override
    public void onError(String error) {
        // Hides both progress indicators and shows the error text as a short toast.
        loadingDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        NetworkUtils.showShortToast(context, error);
    }


    @Override
    public void onFailure(JSONObject response, String error, int requestCode) {

    }

    @Override
    public void onRefresh() {

    }


    /*
     * Parses the array of profile visitors.
     */
    private void parseVisitors(JSONArray array) {
        // New rows are first collected in tempVisitors and copied into visitors only at the end.
        visitors.clear();
        ArrayList tempVisitors = new ArrayList();
        tempVisitors.clear();
        // A JSONException, such as a missing key, drops only that element; the loop goes on with
        // the next one.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = null;
            try {
                object = array.getJSONObject(i);
                Log.e("profileVisitorObject   ", "" + object.toString());
                TreeMap insertMap = new TreeMap();
                insertMap.put("image_url", object.getString("image_url").toString());
                insertMap.put("first_name", object.getString("first_name").toString());
                insertMap.put("last_name", object.getString("last_name").toString());
                insertMap.put("title", object.getString("title").toString());
                insertMap.put("degree", object.getString("degree").toString());

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                try {


                    // The server time is converted by formatDateToLocal and parsed with the
                    // pattern above. The current time is formatted and parsed back through the
                    // same pattern, so both dates lose their milliseconds before getTimeAgo
                    // compares them. On a ParseException the row is still kept, but without a
                    // visit_date entry.
                    Date serverDate = sdf.parse(NetworkUtils.formatDateToLocal(object.getString("visit_date").toString()));

                    Date currentDate = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
                    String timeAgo =  AppUtils.getTimeAgo(serverDate,currentDate, context);
                    insertMap.put("visit_date", timeAgo);

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                insertMap.put("invited_connected", object.getString("invited_connected").toString());
                insertMap.put("connection_preference", object.getString("connection_preference").toString());
                insertMap.put("profile_viewer_user_id", object.getString("profile_viewer_user_id").toString());
                insertMap.put("contact_id", object.getString("contact_id").toString());
                insertMap.put("connection_request_type", object.getString("connection_request_type").toString());

                tempVisitors.add(insertMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        visitors.removeAll(visitors);
        // The adapter is attached only on the first parse. Later parses reuse it and just notify
        // it.
        if(visitorList.getAdapter() == null) {
            visitorList.setAdapter(visitorAdapter);
        }
        // visitors is filled in place and then notified, so the adapter's list reference stays
        // valid.
        visitors.addAll(tempVisitors);
        visitorAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Sets the slide-out animation for the transition that finish starts.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
