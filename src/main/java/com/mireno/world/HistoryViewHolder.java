package com.mireno.world;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one activity-history row (HistoryAdapter). Every view field stays null until the adapter
 * assigns it from the inflated row.
 */
class HistoryViewHolder {

	TextView activityType, timeStamp, statusMessage, multipleImagesText, communityFullName, communityMembers, seeMore, postType, statusTitle, communityShareNote, previewDescription, previewTitle;
	ImageView likeDeleteIcon, profilePic, videoIcon, communityProfilePic, timeEyeIcon, urlPreviewImage, previewClose;
	FeedImageView feedImage;
	RelativeLayout postTypeContainer, statusContainer, nameContainer, timeContainer, communityContainer, previewLayout;
	LinearLayout nameDivider, titleDivider, communityDivider;

	final HistoryAdapter adapter;

	HistoryViewHolder(HistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
