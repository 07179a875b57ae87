/*
 * Groups the child views of one community post row in a single object. The fields cover the
 * header, body text, media area, shared-post preview, footer counters, the like, comment and share
 * controls, and extra areas for tags, comments and reporting. None are set here, so each stays
 * null until its owner assigns it.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PostViewHolder2 {
    RelativeLayout relativeLayoutRoot;
    LinearLayout linearLayoutHeader;
    RelativeLayout relativeLayoutTop;
    RelativeLayout relativeLayoutMenu;
    ImageView imageViewAvatar;
    ImageView imageViewBadge;
    TextView textViewName;
    CheckBox checkBoxSelected;
    TextView textViewTime;
    LinearLayout linearLayoutBody;
    TextView textViewCaption;
    TextView textViewBody;
    LinearLayout linearLayoutMedia;
    ImageView imageViewOverflow;
    FeedImageView feedImage;
    RelativeLayout relativeLayoutMedia;
    LinearLayout linearLayoutShare;
    ImageView imageViewIcon;
    TextView textViewTitle;
    TextView textViewSubtitle;
    LinearLayout linearLayoutFooter;
    TextView textViewFooter;
    RelativeLayout relativeLayoutFooter;
    RelativeLayout relativeLayoutBottom;
    LinearLayout linearLayoutActions;
    RelativeLayout relativeLayoutLike;
    TextView textViewLikes;
    ImageView imageViewLike;
    RelativeLayout relativeLayoutComment;
    TextView textViewComments;
    ImageView imageViewComment;
    RelativeLayout relativeLayoutShare;
    TextView textViewShares;
    ImageView imageViewShare;
    ImageView imageViewMore;
    TextView textViewLocation;
    CheckBox checkBoxSaved;
    TextView textViewCount;
    TextView textViewDate;
    TextView textViewTag;
    TextView textViewType;
    TextView textViewStatus;
    ImageView imageViewCover;
    LinearLayout linearLayoutTags;
    LinearLayout linearLayoutComments;
    RelativeLayout relativeLayoutReport;
    RelativeLayout relativeLayoutSpacer;
    /**
     * Fixed at construction; the only field the holder sets itself.
     */
    final CommunityPostAdapter adapter;

    PostViewHolder2(CommunityPostAdapter adapter) {
        this.adapter = adapter;
    }
}
