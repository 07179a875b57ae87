/*
 * Holds the child views of one comment row, looked up once when the row is inflated so that
 * getView and the click listeners can reach them without searching the layout again.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommentViewHolder3
{
  ImageView profilePic;
  ImageView flagIcon;
  RelativeLayout flagContainer;
  TextView nameView;
  TextView likesView;
  TextView sympathyView;
  TextView timeView;
  TextView commentView;
  CheckBox likeCheckBox;
  CheckBox sympathyCheckBox;
  final CommentsAdapter2 adapter;
  public CommentViewHolder3(CommentsAdapter2 adapter,View base)
  {
    this.adapter=adapter;
    this.profilePic = ((ImageView)base.findViewById(R.id.iv_profile_pic));
    this.flagIcon = ((ImageView)base.findViewById(R.id.iv_flag));
    this.nameView = ((TextView)base.findViewById(R.id.tv_name));
    this.likesView = ((TextView)base.findViewById(R.id.tv_likes_count));
    this.sympathyView = ((TextView)base.findViewById(R.id.tv_sympathy_count));

   timeView = ((TextView)base.findViewById(R.id.tv_likes_time));
    this.commentView = ((TextView)base.findViewById(R.id.tv_comments));
    this.likeCheckBox = ((CheckBox)base.findViewById(R.id.cb_like));
    this.sympathyCheckBox = ((CheckBox)base.findViewById(R.id.cb_sympathy));
    this.flagContainer = ((RelativeLayout)base.findViewById(R.id.rl_flag_container));

    // The holder is set as the view's plain tag here, while CommentsAdapter2 also stores it under
    // the tag_101 key and reads it back from that key.
    base.setTag(this);
  }
}
