/*
 * Lets the user pick one connection method for their profile. onCreate requests the method list
 * from the server, onSuccessWithCode collects the method names, and populateList reads the stored
 * connection_method_id from the profile provider and marks the matching row. Selection state lives
 * in selections, keyed by 1-based position with "1" or "0" values, and is shared with the item
 * click and save listeners, which are given this activity. Method ids are taken to equal list
 * positions. When the server answers an update or delete, saveSelection writes the chosen position
 * back to the profile and closes the screen.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mireno.world.provider.ProfileUri;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ApiCallback, so every server response for this screen arrives in the callback
 * methods below.
 */
public class ConnectionPreferenceSettingsActivity extends BaseActivity implements ApiCallback{

    private ListView listView;
    Context context;
    ProgressBar pbProgress;
    ConnectionMethodAdapter adapter;
    /**
     * Method names in server order; position i (0-based) stands for connection method id i+1
     * throughout this class.
     */
    List methodNames;
    /**
     * Starts true; populateList clears it when the profile holds no usable method id, and
     * saveSelection sets it again.
     */
    boolean hasSavedValue = true;
    /**
     * Request code for the method-list GET; onSuccessWithCode only handles responses carrying this
     * code.
     */
    private final int methodRequestCode = 3;
    String selectedMethodId;
    /** Request codes of the create (POST) and update (PUT) sent by SaveConnectionClickListener. */
    static final int POST_REQUEST_CODE = 1;
    static final int PUT_REQUEST_CODE = 2;
    private Toolbar toolbar;
    /**
     * Non-cancelable panel dialog that onError and saveSelection cancel.
     */
    Dialog progressDialog;
    static int STATE_ON = 1;
    static int STATE_OFF = 0;
    /**
     * displayItems is the adapter's backing list; populateList rebuilds preferenceItems and then
     * copies it in. Each item is a one-entry map from the 0-based position to the method name.
     */
    List displayItems, preferenceItems;
    /**
     * Maps 1-based position strings to "1" (selected) or "0". As a TreeMap of strings, "10" sorts
     * before "2", but the code only looks entries up by key.
     */
    TreeMap selections;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_preference_settings);


        context = this;

        toolbar = (Toolbar) findViewById(R.id.tb_connectionPreference);
        setSupportActionBar(toolbar);
        pbProgress = (ProgressBar) findViewById(R.id.pb_progressProfile);
        progressDialog=new Dialog(context,android.R.style.Theme_Panel);
        progressDialog.setCancelable(false);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.title_activity_connection_preferences);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
            }
        });

        displayItems = new ArrayList();
        preferenceItems = new ArrayList();
        selections = new TreeMap();

        listView = (ListView) findViewById(R.id.lv_preferences);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        methodNames = new ArrayList();
        // The list stays empty until the response reaches onSuccessWithCode, which then calls
        // populateList.
        fetchConnectionMethods();

        // Marks only the tapped method as selected, keeping a 0/1 entry for every row.
        listView.setOnItemClickListener(new MethodItemClickListener(this));
        TextView tvSave = (TextView) toolbar.findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new SaveConnectionClickListener(this));


    }

    /**
     * With no network only a toast is shown and the list is never filled. Otherwise the GET is
     * sent with methodRequestCode, and the progress bar stays visible until the response arrives
     * or onError runs.
     */
    private void fetchConnectionMethods() {
        if (!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showShortToast(context, getResources().getString(R.string.no_internet));
        } else {
            String url = "https://api.network-app.example" + "/1/" + "preferenceconnectionmethod";
            ApiRequests.getJson(context, url, methodRequestCode);
            pbProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the rows and a 0/1 selection entry for every method. With several profile rows, the
     * last one read sets the stored id. Example: stored id "2" with names [A, B, C] gives
     * selections {1=0, 2=1, 3=0}.
     */
    private void populateList() {
        preferenceItems.clear();
        selectedMethodId = null;
        ContentResolver resolver = getContentResolver();
        Uri uri = ProfileUri.uri;
        String query = "SELECT _id, connection_method_id, contact_detail_id FROM profile";
        // The whole SELECT is passed in the selection argument, with a null projection.
        Cursor cursor = resolver.query(uri, null, query, null, null);
        while (cursor.moveToNext()) {
            selectedMethodId = cursor.getString(cursor.getColumnIndex("connection_method_id"));
            Log.e("mMethodSelectedValue", "  " + selectedMethodId);
            // No stored method yet: fall back to the first one
            if (selectedMethodId == null || selectedMethodId.equals("null") || selectedMethodId.trim().equals("")) {
                hasSavedValue = false;
                selectedMethodId = "1";
            }
        }
        cursor.close();
        // Also covers an empty profile table, where the loop above never runs.
        if (selectedMethodId == null) {
            hasSavedValue = false;
            selectedMethodId = "1";
        }
        for (int i = 0; i < methodNames.size(); i++) {
            TreeMap map = new TreeMap();
            map.put(String.valueOf(i), methodNames.get(i));
            if (selectedMethodId.equals(String.valueOf(i + 1))) {
                selections.put(String.valueOf(i + 1), "1");
            } else {
                selections.put(String.valueOf(i + 1), "0");
            }
            preferenceItems.add(map);
        }
        // A stored id beyond the list, such as "5" with three methods, leaves every entry "0", so
        // the row named "Anyone" is selected instead.
        if(!selections.containsValue("1")){
            int indexOf = methodNames.indexOf("Anyone");
            selections.put(String.valueOf(indexOf + 1), "1");
        }
        // The adapter receives displayItems before the rows are added, so notifyDataSetChanged
        // below is what makes them appear.
        adapter = new ConnectionMethodAdapter(this, this, R.id.rl_preference, displayItems);
        listView.setAdapter(adapter);
        displayItems.addAll(preferenceItems);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException {
        switch (requestCode) {
            case methodRequestCode:
                if (response.has("result")) {
                    JSONArray jsonArray = response.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("method") && jsonObject.has("connection_method_id")) {
                                String method = jsonObject.getString("method");
                                String methodKey = jsonObject.getString("connection_method_id");
                                methodNames.add(method);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    pbProgress.setVisibility(View.INVISIBLE);
                    populateList();
                }
                break;
        }

    }

    @Override
    public void onUpdate(JSONObject response, int code) {
        saveSelection();
    }

    @Override
    public void onDelete(JSONObject response, int requestCode) {
        saveSelection();
    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {
    }

    @Override
    public void onFailure(JSONObject response, String responseString, int requestCode) {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String message) {
        AppUtils.showShortToast(context, message);
        progressDialog.cancel();
        pbProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Copies the position marked "1" into connection_method_id. If several are marked, the last
     * one wins because put replaces the value. The update has a null where-clause, so it targets
     * every row behind ProfileUri.
     */
    private void saveSelection() {
        ContentValues values = new ContentValues();

        for (int j = 0; j <methodNames.size(); j++) {
            String selectedValue = (String) selections.get(String.valueOf(j+1));

            if(selectedValue.equals("1")){
                values.put("connection_method_id", String.valueOf(j+1));
                selectedMethodId = String.valueOf(j+1);

            }
        }

        ContentResolver resolver = getContentResolver();
        resolver.update(ProfileUri.uri, values, null, null);
        progressDialog.cancel();
        pbProgress.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
        hasSavedValue = true;
        // The screen closes only here, after the server has answered and the provider has been
        // updated.
        finish();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }
}
