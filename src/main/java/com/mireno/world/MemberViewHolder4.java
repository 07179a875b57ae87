/*
 * Caches one invite row's avatar, name, company, check box and root layout, and sets itself as the
 * row's tag for reuse. CollaborationCheckListener uses collaborationCheck to undo a check when the
 * ten-member limit is reached.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MemberViewHolder4 {
    RelativeLayout rootLayout;
    ImageView avatar;
    TextView memberName;
    TextView companyName;
    CheckBox collaborationCheck;
    final MemberInviteAdapter adapter;

    public MemberViewHolder4(MemberInviteAdapter instance, View rowView) {
        this.adapter = instance;
        avatar = (ImageView) rowView.findViewById(R.id.iv_memberImageCircular);
        memberName = (TextView) rowView.findViewById(R.id.txt_member_name);
        companyName = (TextView) rowView.findViewById(R.id.txt_company_name);
        collaborationCheck = (CheckBox) rowView.findViewById(R.id.cb_collaboration);
        rootLayout = (RelativeLayout) rowView.findViewById(R.id.rl_main);
        rowView.setTag(this);
    }
}
