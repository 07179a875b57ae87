/*
 * Renders the option dialog's rows from a list of labels and reuses row views through
 * OptionViewHolder. The row whose position equals the activity's requestCode gets the highlight
 * text and background colours. Every other row gets the normal colours.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class OptionListAdapter extends ArrayAdapter {
    OptionListAdapter(AdditionalInformationActivity additionalInformationActivity, Context context, int viewId, int resourceId, ArrayList names) {
        super(context, resourceId, names);
        activity = additionalInformationActivity;
        this.options = names;
    }

    final AdditionalInformationActivity activity;
    private ArrayList options;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        View view;
        if (convertView == null) {
            view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_dialog, null);
            holder = new OptionViewHolder(this);
            holder.label = (TextView) view.findViewById(R.id.tv_list_category);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OptionViewHolder) view.getTag();
        }

        holder.label.setText((CharSequence) options.get(position));

        // Both colours are set on every call because a recycled row may still carry the highlight
        // from an earlier position. A requestCode of -1 highlights nothing.
        if (position == activity.requestCode) {
            holder.label.setTextColor(activity.getResources().getColor(R.color.envoyOrange));

            holder.label.setBackgroundColor(activity.getResources().getColor(R.color.bg_outer_grey));
        } else {
            holder.label.setTextColor(activity.getResources().getColor(R.color.tv_primary_color));
            holder.label.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }

        return view;
    }

}
