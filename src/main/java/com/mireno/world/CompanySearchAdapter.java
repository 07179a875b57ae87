/*
 * Lists company search matches as single text rows. Each match is a JSONObject from the list given
 * to the constructor, and the row shows its "company" field. Rows are recycled through a
 * CompanyViewHolder kept in the view tag, and each bind attaches a CompanyItemClickListener with
 * the row position. The list is held by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CompanySearchAdapter extends ArrayAdapter {
    private LayoutInflater inflater = null;
    ArrayList results = new ArrayList<>();
    final AddContactsActivity activity;

    public CompanySearchAdapter(AddContactsActivity activity,final Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId);
        this.activity = activity;
        this.results = objects;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position rather than the JSONObject.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyViewHolder companyViewHolder;
        JSONObject jsonObject;
        if (convertView == null) {
            // Inflates from activity.appContext, not the context given to the constructor.
            convertView = LayoutInflater.from(activity.appContext).inflate(R.layout.list_item_dialog, null);
            companyViewHolder = new CompanyViewHolder(this);
            companyViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_list_category);
            convertView.setTag(companyViewHolder);
        } else {
            companyViewHolder = (CompanyViewHolder) convertView.getTag();
        }
        // A new listener is set on every bind, since a recycled row can move to another position.
        companyViewHolder.nameView.setOnClickListener(new CompanyItemClickListener(this,position));
        try {
            // Each element must be a JSONObject, or the cast throws ClassCastException. A missing
            // "company" key throws JSONException, which is caught and printed, and the row's text
            // is then not set.
            jsonObject = (JSONObject) results.get(position);
            companyViewHolder.nameView.setText(jsonObject.getString("company"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
