/*
 * Caches a group header's title and checkbox views, which are found once at creation, and sets
 * itself as the view's tag so a recycled header can reuse it.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class HeaderViewHolder5{

  TextView titleText;
  CheckBox headerCheckBox;
  final SectionedMemberAdapter adapter;
  
  public HeaderViewHolder5(SectionedMemberAdapter sectionedMemberAdapter, View convertView){
	this.adapter = sectionedMemberAdapter;
    titleText = (TextView) convertView.findViewById(R.id.txt_header);
    headerCheckBox = (CheckBox) convertView.findViewById(R.id.cb_header);
    convertView.setTag(this);
  }
}
