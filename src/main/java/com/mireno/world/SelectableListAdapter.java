/*
 * Adapter for the category dialog list. Names, ids and, for communities and events, image URLs are
 * parallel lists indexed by row position; each row shows a name, a check box reflecting whether
 * its id is in selectedIds, and an optional round picture. Row clicks go to SelectableRowClick,
 * which edits selectedIds in place.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

class SelectableListAdapter extends ArrayAdapter
{
    private ArrayList items;
    final FilterActivity activity;
    /**
     * allIds and selectedIds are read by SelectableRowClick; selectedIds is the list passed in,
     * not a copy.
     */
    ArrayList allIds;
    ArrayList selectedIds;
    /**
     * The dialog title doubles as the category key, compared against the title string resources.
     */
    String filterTitle;

    public SelectableListAdapter(final FilterActivity filteractivity, final Context context, final int i, final String s, final ArrayList itemList, final ArrayList idList, final ArrayList selectedIdList)
    {
        super(context, i, itemList);
        activity = filteractivity;
        items = itemList;
        allIds = idList;
        selectedIds = selectedIdList;
        filterTitle = s;
        Log.e("selectedIdList", (new StringBuilder()).append("").append(selectedIdList.toString()).toString());
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        SelectableRowHolder selectablerowholder;
        if (view == null)
        {
            LayoutInflater layoutinflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutinflater.inflate(R.layout.list_item_connection, null);
            selectablerowholder = new SelectableRowHolder(this);
            selectablerowholder.checkBox = (CheckBox)view.findViewById(R.id.cb_select_connection);
            selectablerowholder.rowView = (RelativeLayout)view.findViewById(R.id.rl_list_item_connection);
            selectablerowholder.nameView = (TextView)view.findViewById(R.id.tv_name_connection);
            selectablerowholder.picView = (ImageView)view.findViewById(R.id.iv_connectiom_pic);
            view.setTag(selectablerowholder);
        } else
        {
            selectablerowholder = (SelectableRowHolder)view.getTag();
        }
        // The check box is visible but not clickable; the row listener toggles it instead.
        selectablerowholder.checkBox.setVisibility(View.VISIBLE);
        selectablerowholder.checkBox.setClickable(false);
        selectablerowholder.nameView.setText((CharSequence)items.get(i));
        // Only communities and events have image URL lists, indexed with the same position as the
        // names.
        if (filterTitle.equals(activity.getResources().getString(R.string.title_community)))
        {
            activity.loadAvatar(selectablerowholder.picView, (String)activity.communityImageUrls.get(i));
        } else
        if (filterTitle.equals(activity.getResources().getString(R.string.title_events)))
        {
            activity.loadAvatar(selectablerowholder.picView, (String)activity.eventImageUrls.get(i));
        } else
        {
            // Other categories hide the picture.
            selectablerowholder.picView.setVisibility(View.GONE);
        }
        selectablerowholder.rowView.setOnClickListener(new SelectableRowClick(this, selectablerowholder, i));
        // Checked state is reset from selectedIds on every bind because rows are recycled and may
        // carry an old state.
        if (selectedIds.contains(allIds.get(i)))
        {
            selectablerowholder.checkBox.setChecked(true);
        } else
        {
            selectablerowholder.checkBox.setChecked(false);
        }
        return view;
    }
}
