/*
 * Caches the views of one comment row. CommentsAdapter fills these fields once when it inflates a
 * row and stores the holder as the row's tag for reuse.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommentViewHolder2 {

    TextView nameView, likesCountView, sympathyCountView, likesTimeView, commentView;
    ImageView flagView, profilePicView;
    CheckBox likeCheckBox, sympathyCheckBox;
    RelativeLayout flagContainer;
    final CommentsAdapter adapter;

    CommentViewHolder2(final CommentsAdapter commentsAdapterRef) {
        this.adapter = commentsAdapterRef;
    }
}
