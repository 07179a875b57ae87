/*
 * Caches a header row's text and check box, and stores itself as the row's tag so a reused row can
 * get it back through getTag.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class HeaderViewHolder {
    TextView headerText;
    CheckBox headerCheckBox;
    final MemberInviteAdapter adapter;

    public HeaderViewHolder(MemberInviteAdapter instance, View rowView) {
        this.adapter = instance;
        headerText = (TextView) rowView.findViewById(R.id.txt_header);
        headerCheckBox = (CheckBox) rowView.findViewById(R.id.cb_header);
        rowView.setTag(this);
    }
}
