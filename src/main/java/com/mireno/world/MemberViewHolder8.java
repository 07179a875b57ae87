/*
 * Caches the views of one member row in the sectioned invite list: avatar, name, title text,
 * invite checkbox, container and invited label. The constructor looks each view up once and sets
 * itself as the view's plain tag. The adapter also stores the holder under a keyed tag and reads
 * it back from that key.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MemberViewHolder8 {
  ImageView image;
  TextView company;
  TextView name, invitedLabel;
  CheckBox checkBox;
  RelativeLayout container;
  final SectionedMemberAdapter adapter;
  
  public MemberViewHolder8(SectionedMemberAdapter sectionedMemberAdapter, View convertView){
	this.adapter = sectionedMemberAdapter;
    image     	 = (ImageView) convertView.findViewById(R.id.iv_memberImageCircular);
    name 		 = (TextView) convertView.findViewById(R.id.txt_member_name);
    company      = (TextView) convertView.findViewById(R.id.txt_company_name);
    checkBox 	 = (CheckBox) convertView.findViewById(R.id.cb_invite);
    container    = (RelativeLayout) convertView.findViewById(R.id.rl_main);
    invitedLabel = (TextView) convertView.findViewById(R.id.tv_invited);
    convertView.setTag(this);
  }
}
