/*
 * Holds the views of one comment row, filled on every getView call and stored on the row view
 * under a resource-id tag.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommentViewHolder {

    final CommentListAdapter adapter;

    CommentViewHolder(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView profilePic;
    ImageView attachmentImage;
    TextView nameText;
    ImageView arrowImage;
    TextView commentsText;
    TextView likesTimeText;
    RelativeLayout messageLayout;

}
