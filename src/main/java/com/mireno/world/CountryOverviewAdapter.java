/*
 * List adapter that draws one row per CountryInsight in the overview screen. Each row shows the
 * country name with the sum of its connection and contact counts. It also shows the separate
 * counts, whose visibility follows the overview's itemPosition string: "0" shows connections only,
 * "1" shows contacts only, and any other value shows both with a divider. Only getCount and
 * getView use the data; getItem and getItemId return null and 0 for every position.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireno.world.model.CountryInsight;

import java.util.ArrayList;

class CountryOverviewAdapter extends BaseAdapter {
    final InsightAllConnectionOverview overview;
    private Context context;
    /**
     * Raw list whose elements are cast to CountryInsight in getView. An element of any other type
     * throws ClassCastException at the row title.
     */
    private ArrayList items;

    public CountryOverviewAdapter(InsightAllConnectionOverview insightAllConnectionOverview, Context context, ArrayList arrayList) {
        this.overview = insightAllConnectionOverview;
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when no recycled view is passed in. Recycled rows are safe to
        // reuse because every visibility and text is set again on each call.
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_insight_country_overview, viewGroup, false);
        }
        TextView countryNameView = (TextView) view.findViewById(R.id.tv_country_name_c1);
        TextView connectionCountView = (TextView) view.findViewById(R.id.tv_connection_c1);
        TextView contactCountView = (TextView) view.findViewById(R.id.tv_contact_c1);
        TextView dividerView = (TextView) view.findViewById(R.id.tv_divider);
        int total;
        // Counts are stored as strings, so both are parsed and added. For example, "12" and "5"
        // give 17. If either fails to parse, the total falls back to 0, while the raw strings are
        // still shown below.
        try {
            int connections = Integer.parseInt(((CountryInsight) this.items.get(i)).getConnectionCount());
            total = Integer.parseInt(((CountryInsight) this.items.get(i)).getContactCount()) + connections;
        } catch (Exception e) {
            e.printStackTrace();
            total = 0;
        }
        // itemPosition is compared as text, so an integer position would never match and would
        // fall through to the show-both branch.
        if (this.overview.itemPosition.equals("0")) {
            connectionCountView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            contactCountView.setVisibility(View.GONE);
        } else if (this.overview.itemPosition.equals("1")) {
            connectionCountView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            contactCountView.setVisibility(View.VISIBLE);
        } else {
            connectionCountView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            contactCountView.setVisibility(View.VISIBLE);
        }
        // The title is name, dash, total, for example "France - 17".
        countryNameView.setText(((CountryInsight) this.items.get(i)).getCountryName() + " - " + total);
        connectionCountView.setText(((CountryInsight) this.items.get(i)).getConnectionCount());
        contactCountView.setText(((CountryInsight) this.items.get(i)).getContactCount());
        return view;
    }
}
