/*
 * Shows the list passed in the launching Intent under "array" in a grid through
 * CountryOverviewAdapter. It also sets up a toolbar with a back arrow and a title, and keeps the
 * optional "item_position" extra in itemPosition.
 */
package com.mireno.world;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

public class InsightAllConnectionOverview extends BaseActivity {

    private Toolbar toolbar;
    private GridView connectionsGrid;
    String itemPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insight_all_connection_overview);
        initViews();
        Intent intent = getIntent();
        // A missing "array" extra gives null, which is passed to the adapter as is.
        ArrayList array = (ArrayList) intent
                .getSerializableExtra("array");

        connectionsGrid = (GridView) findViewById(R.id.gridView);
        connectionsGrid.setAdapter(new CountryOverviewAdapter(this, this, array));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        TextView save = (TextView) toolbar.findViewById(R.id.tv_save);
        // The toolbar's save action is hidden.
        save.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new OverviewBackClickListener(this));
        titleView.setText(getResources().getString(R.string.title_activity_connection_overview));


        // itemPosition stays null when the Intent carries no "item_position" extra.
        if (getIntent().hasExtra("item_position")) {
            Intent itemPositionIntent = getIntent();
            itemPosition = itemPositionIntent.getStringExtra("item_position");
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() before overridePendingTransition lets the slide-out animation pair apply to
        // this screen's exit.
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * The body is empty, so the call from onCreate has no effect.
     */
    private void initViews() {

    }

}
