/*
 * Lists the users behind one map marker in a collaboration report. The constructor looks up the
 * marker's CountryDetails in owner.markerCountries by position and keeps its user array. Each row
 * finds that user's name and image among the report's collaborators by user_id and shows the
 * user's contact and connection counts. Row views are recycled through a ReportViewHolder2 tag,
 * and avatars go through owner.loadAvatar.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireno.world.model.CollaborationUser;
import com.mireno.world.model.CountryDetails;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportMarkerAdapter extends ArrayAdapter {
    final CollaborationReportFragment3 owner;
    ArrayList contacts;
    Marker marker;
    JSONArray reports;
    /**
     * Set on every getView call, so it refers only to the row being bound in that call.
     */
    ReportViewHolder2 holder;

    public ReportMarkerAdapter(CollaborationReportFragment3 owner, Context context, int resource,
                               Marker marker) {
        super(context, resource);
        this.owner = owner;
        this.marker = marker;
        // markerCountries must yield a CountryDetails for the marker's LatLng, since the result is
        // used here without a check.
        reports = ((CountryDetails) this.owner.markerCountries.get(marker.getPosition())).getUserData();
        contacts = this.owner.report.getCollaborators();
    }

    @Override
    public int getCount() {
        // Rows come only from the marker's user array, not from the superclass list, which stays
        // empty.
        return reports.length();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup prototype) {
        LayoutInflater layouter = LayoutInflater.from(this.owner.context);
        // Inflation and view lookups happen only for new rows; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            holder = new ReportViewHolder2(this);
            convertView = layouter.inflate(R.layout.list_item_report_map_view, prototype, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_contactName);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_contactImage);
            holder.contactText = (TextView) convertView.findViewById(R.id.tv_contactsContact);
            holder.connectionText = (TextView) convertView.findViewById(R.id.tv_contactsConnection);

            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder2) convertView.getTag();
        }


        try {
            JSONObject result = reports.getJSONObject(position);
            String twitterId = result.getString("user_id");
            String userName = "";
            String imageFile = "";
            // Scans every collaborator. If several match, the last one wins; if none match, the
            // name and image stay empty.
            for (CollaborationUser filterOptions : (ArrayList<CollaborationUser>) contacts) {
                if (filterOptions.getUserId().equals(twitterId)) {
                    userName = filterOptions.getName();
                    imageFile = filterOptions.getImageUrl();
                }
            }
            holder.nameText.setText(userName);
            // Counts are shown as the raw strings from the report entry. A missing key throws and
            // the whole row is blanked.
            holder.contactText.setText(result.getString(AppConstants.contactCountKey));
            holder.connectionText.setText(result.getString(AppConstants.connectionCountKey));

            this.owner.loadAvatar(holder.imageView, imageFile);
        } catch (JSONException e) {
            e.printStackTrace();
            holder.nameText.setText("");
            holder.contactText.setText("");
            holder.connectionText.setText("");
            this.owner.loadAvatar(holder.imageView, "");
        }
        return convertView;
    }
}
