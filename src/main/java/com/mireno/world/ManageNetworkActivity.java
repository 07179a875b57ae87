/*
 * Lists the user's networks from the local content providers, each with how many connections it
 * has, plus an "unassigned" row for connections that belong to no network. The list is rebuilt in
 * onResume, so coming back from AddNewNetworkActivity shows new data. A NetworkSearchWatcher is
 * attached to the search field, and loadNetworks shows either the full list or filteredNetworks
 * depending on whether search text is present. The API callbacks do nothing except onError, which
 * dismisses the progress UI and shows a toast.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

import com.mireno.world.provider.ConnectionUri;
import com.mireno.world.provider.ContactNetworkUri;
import com.mireno.world.provider.NetworkUri;

public class ManageNetworkActivity extends BaseActivity implements ApiCallback {

    private Context context;
    private ListView listView;
    private Toolbar toolbar;

    NetworkListAdapter networkAdapter;
    private ProgressBar progressBar;
    private Dialog progressDialog;

    /**
     * networks is the list the adapter draws. allNetworks holds every row from the last load, and
     * filteredNetworks is shown in its place while search text is present.
     */
    List networks;
    List filteredNetworks;
    List searchResults;
    EditText searchField;
    List allNetworks;
    private NetworkSearchWatcher searchWatcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_network);

        context = this;
        toolbar = (Toolbar)findViewById(R.id.tb_manageNetworks);
        setSupportActionBar(toolbar);
        ((TextView)toolbar.findViewById(R.id.tv_title)).setText(R.string.title_activity_manage_network);

        progressBar = (ProgressBar)findViewById(R.id.pb_manageNetworks);

        // A full-screen panel dialog that the user cannot dismiss. It is only cancelled in
        // onError.
        progressDialog = new Dialog(context, android.R.style.Theme_Panel);
        progressDialog.setCancelable(false);
        networks = new ArrayList();
        filteredNetworks = new ArrayList();
        searchResults = new ArrayList();
        allNetworks = new ArrayList();
        ((TextView)toolbar.findViewById(R.id.tv_save)).setVisibility(View.GONE);
        searchField = (EditText) findViewById(R.id.et_search);
        searchWatcher = new NetworkSearchWatcher(this);
        networkAdapter = new NetworkListAdapter(this,this,R.id.rl_mainLayout,networks);
        listView = (ListView)findViewById(R.id.lv_networksList);
        listView.setAdapter(networkAdapter);


        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new ManageNetworkBackClickListener(this));

        listView.setOnItemClickListener(new ManageNetworkItemClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, not just once in onCreate.
        loadNetworks();

        // Removing the watcher before adding it stops extra copies from piling up across repeated
        // onResume calls.
        searchField.removeTextChangedListener(searchWatcher);
        searchField.addTextChangedListener(searchWatcher);
        searchField.setOnTouchListener(new SearchClearTouchListener(this));

    }

    /**
     * The only handled id opens AddNewNetworkActivity with a right-to-left slide. Any other id
     * does nothing.
     */
    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_addNetwork:
                Intent intent = new Intent(this, AddNewNetworkActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
        }

    }
    @Override
    public void onSuccess(JSONObject responseData) {

    }

    @Override
    public void onSuccessWithCode(JSONObject responseData, int statusCode) {

    }

    @Override
    public void onUpdate(JSONObject responseData, int statusCode) {

    }

    @Override
    public void onDelete(JSONObject responseData, int statusCode) {

    }

    @Override
    public void onCancel(JSONObject responseData, int statusCode) {

    }

    @Override
    public void onFailure(JSONObject responseData, String failureMessage, int statusCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String errorMessage) {
        // cancel() is safe on a dialog that is not showing. Both progress indicators are cleared
        // before the toast.
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        AppUtils.showShortToast(context,errorMessage);
    }

    /**
     * Both lists are cleared first, so each call rebuilds them from the current database state.
     */
    private void loadNetworks() {

        networks.clear();
        allNetworks.clear();
        // Get data from Network table to list all the networks of the user
        String[] projectionContact = null;
        String selectionContact = "SELECT _id, name , network_id , description FROM network ORDER BY name COLLATE NOCASE";
        Cursor networkCursor = getContentResolver().query(NetworkUri.CONTENT_URI, projectionContact,
                selectionContact, null, null);
        String name;
        String networkId;
        String description;
        // Each network row gets name, network_id and description. A second query on
        // contact_network counts the connections in that network.
        while(networkCursor.moveToNext()){
            name = networkCursor.getString(networkCursor.getColumnIndex("name"));
            networkId = networkCursor.getString(networkCursor.getColumnIndex("network_id"));
            description = networkCursor.getString(networkCursor.getColumnIndex("description"));
            TreeMap networkMap = new TreeMap();
            networkMap.put("name", name);
            networkMap.put("network_id", networkId);
            networkMap.put("description", description);
            // Checking count of connections in a network
            String SQL_SELECTION_COUNT = "SELECT _id, network_id FROM contact_network WHERE network_id =?";
            Cursor networkContactCursor = getContentResolver().query(ContactNetworkUri.CONTENT_URI,null,
                    SQL_SELECTION_COUNT,new String[]{networkId}, null);
            // "count" is set only when the count is not zero, so an empty network's map has no
            // count key at all.
            if(networkContactCursor.getCount()!=0){
                //binding the size of connections inside a network to the map
                networkMap.put("count", String.valueOf(networkContactCursor.getCount()));
            }
            networkContactCursor.close();
            // The default network from EnvoyUtils is left out of the list, although its count has
            // already been queried.
            if(!networkId.equals(EnvoyUtils.getDefaultNetwork(this)))
            allNetworks.add(networkMap);
        }
        networkCursor.close();
        // finding unassign connection
        String SQL_SELECTION_UNASSIGN = "SELECT connection.user_id AS contact_id, first_name, last_name, title, photo FROM connection LEFT JOIN contact_network ON contact_id = contact_network.user_id WHERE contact_network.user_id IS NULL";
        // A left join on contact_network selects connections with no network row. If any exist,
        // one extra row is added at the end with the unassigned label, their count and no
        // network_id. Example: 3 such connections give count "3".
        Cursor unassignCursor = getContentResolver().query(ConnectionUri.CONTENT_URI, null, SQL_SELECTION_UNASSIGN, null, null);
        if(unassignCursor.moveToNext()){
            TreeMap networkMap = new TreeMap();
            networkMap.put("name", getResources().getString(R.string.tv_network_unassigned));
            networkMap.put("count", String.valueOf(unassignCursor.getCount()));
            allNetworks.add(networkMap);
            unassignCursor.moveToLast();
        }
        unassignCursor.close();

        // With an empty search field, the full rebuilt list is shown. Otherwise filteredNetworks
        // is shown as it stands, because this method does not rebuild it.
        if(searchField.getText().length() == 0)

            networks.addAll(allNetworks);
        else

            networks.addAll(filteredNetworks);

        networkAdapter.notifyDataSetChanged();

       }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The slide animation runs after that.
        super.onBackPressed();
        ManageNetworkActivity.this.finish();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }

}
