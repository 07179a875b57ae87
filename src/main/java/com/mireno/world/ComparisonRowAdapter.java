/*
 * Builds one row per country for the comparison report. Each row reads its country from
 * activity.countries by position and looks up four JSON count objects held by the activity. A row
 * shows the own and the other connection and contact counts for that country, the per-side sums,
 * and the row's stored total. Rows are recycled through a ComparisonRowHolder kept in the view's
 * tag, so findViewById runs only when a new row is inflated.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;

class ComparisonRowAdapter extends ArrayAdapter {

    final InsightComparisonReportActivity activity;

    public ComparisonRowAdapter(InsightComparisonReportActivity activity, Context context, int resource, ArrayList objects) {
        super(context, resource, objects);

        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        Log.v("ConvertView", String.valueOf(position));
        ComparisonRowHolder holder;
        // A null convertView means there is no row to reuse, so a new one is inflated, its views
        // are looked up once, and they are cached in the tag.
        if (convertView == null) {
            LayoutInflater vi_inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            vi = vi_inflater.inflate(R.layout.list_item_insight_comparison_report, null);
            holder = new ComparisonRowHolder(this);
            holder.countryNameView = (TextView) vi.findViewById(R.id.tv_country_name_c1);

            holder.ownConnectionView = (TextView) vi.findViewById(R.id.tv_ownConnectionCount);
            holder.connectionView = (TextView) vi.findViewById(R.id.tv_connectionCount);

            holder.ownContactsView = (TextView) vi.findViewById(R.id.tv_ownContactsCount);
            holder.contactsView = (TextView) vi.findViewById(R.id.tv_contactsCount);

            holder.ownTotalView = (TextView) vi.findViewById(R.id.tv_own_total);
            holder.otherTotalView = (TextView) vi.findViewById(R.id.tv_other_total);
            holder.totalView = (TextView) vi.findViewById(R.id.tv_total);

            vi.setTag(holder);

        } else {
            holder = (ComparisonRowHolder) vi.getTag();
        }

        // Row data comes from activity.countries, not from this adapter's own list, so both must
        // share order and size for positions to line up.
        TreeMap<String, String> group = (TreeMap<String, String>) activity.countries.get(position);

        holder.countryNameView.setText(group.get("name"));

        try {
            String ownConnectionCount;
            // Each count object is keyed "id_" plus the country_id, for example "id_7". A missing
            // key counts as "0", so a country absent on one side still shows a number.
            if (activity.ownConnectionCounts.has("id_" + group.get("country_id"))) {
                ownConnectionCount = activity.ownConnectionCounts.getString("id_" + group.get("country_id"));
            } else {
                ownConnectionCount = "0";
            }

            String ownContactCount;
            if (activity.ownContactCounts.has("id_" + group.get("country_id"))) {
                ownContactCount = activity.ownContactCounts.getString("id_" + group.get("country_id"));
            } else {
                ownContactCount = "0";
            }

            String otherConnectionCount;
            if (activity.otherConnectionCounts.has("id_" + group.get("country_id"))) {
                otherConnectionCount = activity.otherConnectionCounts.getString("id_" + group.get("country_id"));
            } else {
                otherConnectionCount = "0";
            }

            String otherContactCount;
            if (activity.otherContactCounts.has("id_" + group.get("country_id"))) {
                otherContactCount = activity.otherContactCounts.getString("id_" + group.get("country_id"));
            } else {
                otherContactCount = "0";
            }

            // Each side's total adds its connections and contacts: own 3 and 4 give 7, and other 2
            // and 0 give 2. The counts must be integer text, because NumberFormatException is not
            // caught here.
            int ownTotal = Integer.parseInt(ownConnectionCount) + Integer.parseInt(ownContactCount);
            int otherTotal = Integer.parseInt(otherConnectionCount) + Integer.parseInt(otherContactCount);
            int total = ownTotal + otherTotal;

            holder.ownConnectionView.setText(ownConnectionCount);
            holder.ownContactsView.setText(ownContactCount);

            holder.connectionView.setText(otherConnectionCount);
            holder.contactsView.setText(otherContactCount);

            holder.ownTotalView.setText("  " + String.valueOf(ownTotal));
            holder.otherTotalView.setText("  " + String.valueOf(otherTotal));
            // The last column shows the country's own "count" value, not a sum computed in this
            // method.
            holder.totalView.setText(group.get("count"));
        } catch (JSONException e) {
            // If a JSONException is thrown, its trace is printed, and any views not yet set keep
            // whatever text a recycled row last held.
            e.printStackTrace();
        }

        return vi;
    }
}
