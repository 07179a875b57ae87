/*
 * View cache for one category dialog row; SelectableListAdapter fills these fields when inflating
 * and keeps the holder in the row's tag for reuse.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SelectableRowHolder
{
    final SelectableListAdapter adapter;
    ImageView picView;
    CheckBox checkBox;
    RelativeLayout rowView;
    TextView nameView;

    SelectableRowHolder(final SelectableListAdapter selectablelistadapter)
    {
        super();
        adapter = selectablelistadapter;
    }
}
