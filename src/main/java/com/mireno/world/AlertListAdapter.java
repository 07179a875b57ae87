/*
 * Adapts a list of strings to alert rows and highlights the one row whose position equals the
 * position given at construction. getView reuses recycled row views through an AlertItemViewHolder
 * stored as the view's tag. It sets the colors of every row on each call, because a recycled view
 * may still carry the highlight of another position.
 */
package com.mireno.world;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AlertListAdapter extends BaseAdapter {

    Context context = null;
    /**
     * Each element is cast to CharSequence in getView, so it must be one; the caller's list is
     * stored, not copied.
     */
    ArrayList items = null;
    private int selectedPosition;
    private LayoutInflater inflater = null;

    /**
     * selectPosition is fixed for the adapter's life; a value outside 0 to count-1 highlights no
     * row.
     */
    public AlertListAdapter(Activity context, ArrayList items, int selectPosition) {
        this.context = (Context) context;
        this.inflater = context.getLayoutInflater();
        this.items = items;
        this.selectedPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Item ids are positions, so an item's id changes when items are inserted or removed
        // before it.
        return pos;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        AlertItemViewHolder holder;
        if (view == null) {

            // inflate the layout
            holder = new AlertItemViewHolder();
            view = inflater.inflate(R.layout.alert_list_item, null);
            holder.title = (TextView) view.findViewById(R.id.tv_list_title_name);
            holder.container = (LinearLayout) view.findViewById(R.id.ll_alert_container);
            view.setTag(holder);
        } else {
            holder = (AlertItemViewHolder) view.getTag();
        }

        if (selectedPosition == position) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.bg_outer_grey));
            holder.title.setTextColor(context.getResources().getColor(R.color.envoyOrange));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.title.setTextColor(context.getResources().getColor(R.color.envoyGrey));
        }

        holder.title.setText((CharSequence) items.get(position));

        return view;
    }

}
