/*
 * Holds the view references for one news feed row, so rebinding a row reads these fields instead
 * of looking views up again. Apart from the adapter link, every field stays null until the code
 * that builds the row assigns it.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FeedViewHolder {

	/**
	 * Text views for names, counts, time stamps, link previews and message parts. The constructor
	 * sets none of them, so reading one before the row is built gives null.
	 */
	TextView actionAuthorText, authorTitleText, commentCountText, communityMembersText, communityNameText;
	TextView communityShareNoteText, fullNameText, groupMembersText, lastMessageText, lastUsernameText;
	TextView likeCountText, multipleImagesText, postTimeStamp, postTypeText, previewDescriptionText;
	TextView previewTitleText, seeMoreText, sendersNamesText, sharePostTimeStamp, sharePostTypeText;
	TextView statusMessageText, statusTitleText, sympathyCountText, timeStampText, titleText, topicText, viewCountText;

	/**
	 * Progress bar shown while a row image loads; PreviewHideCallback captures this field from the
	 * holder when it is created.
	 */
	ProgressBar imageProgressBar;

	ImageView actionProfileImage, arrowIcon, commentIcon, communityProfileImage, errorLogo, flagDeleteIcon;
	ImageView messageProfileImage, messageTimeEyeIcon, messageTypeIcon, previewCloseIcon, profileImage;
	ImageView shareIcon, shareTimeEyeIcon, timeEyeIcon, urlImagePreview, videoIcon;

	RelativeLayout actionContainer, commentContainer, communityContainer, deleteContainer, hideMessageContainer;
	RelativeLayout likeContainer, likeCountContainer, messageContainer, messageMemberContainer, postContainer;
	RelativeLayout postTypeContainer, previewLayout, senderContainer, shareActionContainer, shareContainer;
	RelativeLayout sharePostContainer, statusBodyContainer, statusContainer, sympathyContainer;

	FeedImageView feedImage;

	/**
	 * Checkboxes for the like and sympathy toggles of the row.
	 */
	CheckBox likeCheckBox, sympathyCheckBox;
	LinearLayout actionAuthorNameContainer, actionDivider, commentLikeContainer, communityDivider;
	LinearLayout imageMessageContainer, likeButtonDivider, messageCountDivider, messageOuterContainer;
	LinearLayout messageSenderDivider, messageViewContainer, nameContainer, nameHeader, outerContainer;
	LinearLayout shareAuthorNameContainer, shareDivider, statusMessageDivider;

	/**
	 * Adapter that created this holder, set once in the constructor.
	 */
	final MyWorldNewsFeedAdapter adapter;

	FeedViewHolder(MyWorldNewsFeedAdapter adapter) {
		this.adapter = adapter;
	}

}
