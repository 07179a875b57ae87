package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Field holder for one feed row. The constructor sets only adapter, so every view field stays null
 * until code elsewhere assigns it.
 */
class FeedViewHolder {

	TextView titleText, senderNameText, messageText, timeText, commentCountText, likeCountText;
	TextView sympathyCountText, shareCountText, viewCountText, actionText, previewText, membersText;
	TextView sharedText, sharedNameText, sharedByText, sharedOthersText, dateText, sharedNoNameText;
	TextView sharedSingleText, commentText, sympathyText, likeText, captionText, bodyText, linkText;
	TextView typeText, descriptionText;

	ProgressBar loadingBar;

	ImageView thumbnailImage, photoImage, avatarImage, previewImage, coverImage, shareIcon, likeIcon;
	ImageView sympathyIcon, commentIcon, badgeImage, overlayImage, mediaImage;
	ImageView sharedImage1, sharedImage2, sharedImage3, sharedImage4;

	RelativeLayout topRow, middleRow, bottomRow, leftPanel, rightPanel, mediaPanel, contentPanel, actionPanel;
	RelativeLayout sharedPanel, commentPanel, likePanel, sympathyPanel, sharePanel, viewPanel, memberPanel, linkPanel;
	RelativeLayout overlayPanel, headerPanel, footerPanel;

	FeedImageView feedImage;

	/**
	 * The like and sympathy boxes are the views LikeClickListener and SympathyClickListener cast
	 * from the clicked View.
	 */
	CheckBox likeCheckBox, sympathyCheckBox;
	LinearLayout actionLayout, headerLayout, footerLayout, likeLayout, commentLayout, sympathyLayout, shareLayout;
	LinearLayout sharedLayout, previewLayout, mediaLayout, memberLayout, linkLayout, timeLayout, bodyLayout, captionLayout, viewLayout;

	/**
	 * Back-reference to the owning adapter. It is set once and never reassigned.
	 */
	final MyWorldNewsFeedAdapter adapter;

	FeedViewHolder(MyWorldNewsFeedAdapter adapter) {
		this.adapter = adapter;
	}

}
