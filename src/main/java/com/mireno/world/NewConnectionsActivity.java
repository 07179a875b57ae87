/*
 * Shows the new connections held by ResponseHolder in a list, ordered by their connection_since
 * field, under a titled toolbar with a back arrow.
 */
package com.mireno.world;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;

public class NewConnectionsActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleView;
    private ListView connectionsListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changed_companies);
        initViews();
        getIntent();
        // The held connections are turned into JSON text, then EnvoyUtils.sortJsonArray re-sorts
        // them on the connection_since key before display.
        String connection = ResponseHolder.getNewConnections().toString();
        EnvoyUtils eu = new EnvoyUtils();
        JSONArray ja = eu.sortJsonArray(connection,"connection_since");
        // A failure while building or binding the adapter is printed, and the screen stays open.
        try {
            connectionsListView = (ListView) findViewById(R.id.lv_changed_companies);
            ConnectionsAdapter connectionsAdapter = new ConnectionsAdapter(this, this, ja);
            connectionsListView.setAdapter(connectionsAdapter);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tb_changed_companies);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        });
        titleView.setText(getResources().getString(R.string.tv_new_connections));
    }

    /**
     * Finishes explicitly and plays the same slide transition as the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }



}
