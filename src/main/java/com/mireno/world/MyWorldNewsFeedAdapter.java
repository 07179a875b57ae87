/*
 * Binds each row of the feed list from activity.newsFeedItems at the row's position. One inflated
 * row holds three layouts: a community post, a group message and a plain post. getView inflates a
 * row or reuses a recycled one, caches its child views in a FeedViewHolder kept in the row's keyed
 * tag, then sets text, media, counts, headers, action icons and click listeners. Most helpers
 * write through the holder field, which getView reassigns on every call, so they act only on the
 * row being bound; setLikeCountInView and setSympathyCountInView look views up in a row passed to
 * them instead. Images load through Glide, and the feed image through the image loader kept on the
 * activity.
 */
package com.mireno.world;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Feed list adapter. The base adapter is given no list, so the row count and all row data come
 * from activity.newsFeedItems.
 */
public class MyWorldNewsFeedAdapter extends ArrayAdapter{

    /**
     * The activity supplies the row data, the shared image loader, the current-position field and
     * the resources behind every label, so the adapter reads and writes that state directly on it.
     */
    final MyWorldActivity activity;

    private List items;
    Context context;
    /**
     * Points at the holder of the row most recently bound. The private count setters,
     * setMembersText, setSenderNames and setSharedPostText all write through it, so calling them
     * outside getView updates whichever row was bound last rather than a chosen one.
     */
    FeedViewHolder holder;

    /**
     * The activity reference is kept because row data, the image loader and string resources are
     * all read through it rather than through the base adapter's own list.
     */
    public MyWorldNewsFeedAdapter(MyWorldActivity activity, Context context,
                                  int textViewResourceId, List items) {
        super(context, textViewResourceId);
        this.activity = activity;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count follows activity.newsFeedItems, so that list must already hold its new contents
        // when the list asks for a redraw.
        return activity.newsFeedItems.size();
    }

    /**
     * Every call rebinds the whole row, because a recycled row still carries the texts,
     * visibilities, check states and images of the item it showed before. Each section therefore
     * sets both the shown and the hidden state of the views it owns. The sections run in a set
     * order: body, time, post type, media, avatar, counts, the layout-specific header and icons,
     * then the click listeners and the bar visibility for author "1".
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // This field ends up holding whichever position was bound last; the list binds rows as
        // they scroll into view, so the value is not tied to a tapped or centred row.
        activity.currentPosition = position;
        final LayoutInflater vi = LayoutInflater.from(context);

        // Only a newly inflated row pays for the findViewById lookups below; a recycled row takes
        // its holder straight from the tag.
        if (view == null) {

            // Passing the parent with attachToRoot false lets the row take its layout parameters
            // from the list while leaving attachment to the list itself.
            view = vi.inflate(R.layout.list_item_my_world_news_feed, parent, false);

            // The URL-preview views further down are looked up inside this sub-layout rather than
            // in the whole row.
            final View previewLayout = view.findViewById(R.id.url_preview);
            holder = new FeedViewHolder(this);
            holder.fullNameText = (TextView) view.findViewById(R.id.tv_full_name);
            holder.titleText = (TextView) view.findViewById(R.id.tv_title);
            holder.statusTitleText = (TextView) view.findViewById(R.id.tv_status_title);
            holder.postTimeStamp = (TextView) view.findViewById(R.id.tv_post_time_stamp);
            holder.postTypeText = (TextView) view.findViewById(R.id.tv_post_type);
            holder.statusMessageText = (TextView) view.findViewById(R.id.tv_status_msg);


            holder.likeCountText = (TextView) view.findViewById(R.id.tv_like_count_message);
            holder.sympathyCountText = (TextView) view.findViewById(R.id.tv_sympathy_count_message);
            holder.viewCountText = (TextView) view.findViewById(R.id.tv_view_count_message);
            holder.commentCountText = (TextView) view.findViewById(R.id.tv_comment_count_message);
            holder.communityNameText = (TextView) view.findViewById(R.id.tv_community_full_name);
            holder.actionAuthorText = (TextView) view.findViewById(R.id.tv_action_auther_name);
            holder.communityShareNoteText = (TextView) view.findViewById(R.id.tv_community_share_note);
            holder.sharePostTimeStamp = (TextView) view.findViewById(R.id.tv_share_post_time_stamp);
            holder.communityMembersText = (TextView) view.findViewById(R.id.tv_community_members);
            holder.groupMembersText = (TextView) view.findViewById(R.id.tv_group_message_members);
            holder.multipleImagesText = (TextView) view.findViewById(R.id.tv_multiple_images);
            holder.seeMoreText = (TextView) view.findViewById(R.id.tv_see_more);
            holder.authorTitleText = (TextView) view.findViewById(R.id.tv_auther_title);
            holder.sharePostTypeText = (TextView) view.findViewById(R.id.tv_share_post_type);

            holder.profileImage = (ImageView) view
                    .findViewById(R.id.iv_profile_pic);
            holder.actionProfileImage = (ImageView) view
                    .findViewById(R.id.iv_action_profile_pic);

            holder.communityProfileImage = (ImageView) view
                    .findViewById(R.id.iv_community_profile_pic);

            holder.feedImage = (FeedImageView) view
                    .findViewById(R.id.iv_feed_image);

            holder.likeButtonDivider = (LinearLayout) view.findViewById(R.id.ll_like_button_divider);
            holder.nameContainer = (LinearLayout) view.findViewById(R.id.ll_name_container);
            holder.messageCountDivider = (LinearLayout) view.findViewById(R.id.ll_message_count_divider);
            holder.statusMessageDivider = (LinearLayout) view.findViewById(R.id.ll_status_message_divider);
            holder.actionDivider = (LinearLayout) view.findViewById(R.id.ll_action_divider);
            holder.shareDivider = (LinearLayout) view.findViewById(R.id.ll_share_divider);
            holder.commentLikeContainer = (LinearLayout) view.findViewById(R.id.ll_comment_like_container);

            holder.statusContainer = (RelativeLayout) view.findViewById(R.id.ll_status_container);
            holder.statusBodyContainer = (RelativeLayout) view.findViewById(R.id.rl_status_container);
            holder.nameHeader = (LinearLayout) view.findViewById(R.id.ll_name_header);
            holder.likeCountContainer = (RelativeLayout) view.findViewById(R.id.rl_like_count_container);
            holder.messageViewContainer = (LinearLayout) view.findViewById(R.id.rl_message_view_outerContainer);
            holder.communityContainer = (RelativeLayout) view.findViewById(R.id.rl_community_container);
            holder.actionContainer = (RelativeLayout) view.findViewById(R.id.rl_action_container);
            holder.postTypeContainer = (RelativeLayout) view.findViewById(R.id.rl_post_type_container);
            holder.likeContainer = (RelativeLayout) view.findViewById(R.id.rl_like_container);
            holder.commentContainer = (RelativeLayout) view.findViewById(R.id.rl_comment_container);
            holder.sympathyContainer = (RelativeLayout) view.findViewById(R.id.rl_sympathy_container);
            holder.shareContainer = (RelativeLayout) view.findViewById(R.id.rl_share_container);
            holder.deleteContainer = (RelativeLayout) view.findViewById(R.id.rl_delete_container);
            holder.postContainer = (RelativeLayout) view.findViewById(R.id.rl_post_container);
            holder.messageMemberContainer = (RelativeLayout) view.findViewById(R.id.rl_message_member);
            // This field and messageViewContainer are looked up by the same id, so they refer to
            // one view, and any visibility set through either applies to both.
            holder.messageOuterContainer = (LinearLayout) view.findViewById(R.id.rl_message_view_outerContainer);
            holder.shareActionContainer = (RelativeLayout) view.findViewById(R.id.rl_share_action_container);
            holder.sharePostContainer = (RelativeLayout) view.findViewById(R.id.rl_share_post_container);
            holder.outerContainer = (LinearLayout) view.findViewById(R.id.ll_outer_container);
            holder.actionAuthorNameContainer = (LinearLayout) view.findViewById(R.id.rl_action_author_name_container);
            holder.communityDivider = (LinearLayout) view.findViewById(R.id.ll_community_divider);
            holder.shareAuthorNameContainer = (LinearLayout) view.findViewById(R.id.rl_share_author_name_container);

            holder.likeCheckBox = (CheckBox) view.findViewById(R.id.cb_like);
            holder.sympathyCheckBox = (CheckBox) view.findViewById(R.id.cb_sympathy);

            holder.imageProgressBar = (ProgressBar) view.findViewById(R.id.pb_progress_image);
            holder.timeEyeIcon = (ImageView) view.findViewById(R.id.iv_time_eye);
            holder.shareTimeEyeIcon = (ImageView) view.findViewById(R.id.iv_share_time_eye);
            holder.messageTimeEyeIcon = (ImageView) view.findViewById(R.id.iv_message_timeeye);
            holder.commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
            holder.flagDeleteIcon = (ImageView) view.findViewById(R.id.iv_flag_delete);
            holder.shareIcon = (ImageView) view.findViewById(R.id.iv_share);
            holder.videoIcon = (ImageView) view.findViewById(R.id.iv_video_icon);
            holder.errorLogo = (ImageView) view.findViewById(R.id.iv_error_logo);

            holder.lastMessageText = (TextView) view.findViewById(R.id.tv_lastMessage);
            holder.lastUsernameText = (TextView) view.findViewById(R.id.tv_lastUsername);
            holder.sendersNamesText = (TextView) view.findViewById(R.id.tv_senders_names);
            holder.timeStampText = (TextView) view.findViewById(R.id.tv_time_stamp);
            holder.topicText = (TextView) view.findViewById(R.id.tv_topic);

            holder.messageProfileImage = (ImageView) view.findViewById(R.id.iv_profile_image);
            holder.messageTypeIcon = (ImageView) view.findViewById(R.id.iv_message_type);
            holder.arrowIcon = (ImageView) view.findViewById(R.id.iv_arrow);

            holder.hideMessageContainer = (RelativeLayout) view.findViewById(R.id.rl_hide_message);
            holder.imageMessageContainer = (LinearLayout) view.findViewById(R.id.ll_image_message);
            holder.messageSenderDivider = (LinearLayout) view.findViewById(R.id.ll_message_sender_divider);
            holder.messageContainer = (RelativeLayout) view.findViewById(R.id.rl_message);
            holder.senderContainer = (RelativeLayout) view.findViewById(R.id.rl_sender_container);

            holder.urlImagePreview = (ImageView) previewLayout.findViewById(R.id.iv_url_image_preview);
            holder.previewDescriptionText = (TextView) previewLayout.findViewById(R.id.tv_description);
            holder.previewCloseIcon = (ImageView) previewLayout.findViewById(R.id.iv_close);
            holder.previewTitleText = (TextView) previewLayout.findViewById(R.id.tv_previewTitle);
            holder.previewLayout = (RelativeLayout) previewLayout.findViewById(R.id.rl_preview_layout);

            // The keyed form of setTag needs an application resource id as its key, which
            // R.integer.tag_101 provides; any other tag on the row is left untouched.
            view.setTag(R.integer.tag_101, holder);
        } else {
            // Reassigning the shared holder field here is what points the helper setters at this
            // row for the rest of the bind.
            holder = (FeedViewHolder) view.getTag(R.integer.tag_101);
        }

        // The close icon of the link preview is hidden on every bind, whatever kind of item the
        // row shows.
        holder.previewCloseIcon.setVisibility(View.GONE);
        // Lazily create the shared image loader
        if (activity.imageLoader == null) {
            // The loader is stored on the activity, so it is fetched once and then reused for the
            // feed image of every row.
            activity.imageLoader = VolleySingleton.getInstance(context)
                    .getImageLoader();
        }

        // getting Feed from list
        if (activity.newsFeedItems.get(position).getAuthorName() != null && !activity.newsFeedItems.get(position).getAuthorName().equals("")
                && !activity.newsFeedItems.get(position).getAuthorName().equals("null")) {
            // The author name is shown in the name view. Null, empty and the literal text "null"
            // all count as absent here and in the similar checks below.
            holder.fullNameText.setVisibility(View.VISIBLE);
            holder.fullNameText.setText(activity.newsFeedItems.get(position)
                    .getAuthorName());
        } else {
            holder.fullNameText.setVisibility(View.GONE);
        }

        if (activity.newsFeedItems.get(position).getAuthorTitle() != null && !activity.newsFeedItems.get(position).getAuthorTitle().equals("")
                && !activity.newsFeedItems.get(position).getAuthorTitle().equals("null")) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(activity.newsFeedItems.get(position)
                    .getAuthorTitle());
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        if (activity.newsFeedItems.get(position).getPostCaption() != null && !activity.newsFeedItems.get(position).getPostCaption().equals("")
                && !activity.newsFeedItems.get(position).getPostCaption().equals("null")) {
            holder.statusTitleText.setVisibility(View.VISIBLE);
            holder.statusTitleText.setText(activity.newsFeedItems.get(position)
                    .getPostCaption());
        } else {
            holder.statusTitleText.setVisibility(View.GONE);
        }
        // A present body is run through Jsoup to count its img tags. Zero images selects the
        // text-only path and any images select the image path, and only the image path can show
        // the "+N" label.
        if (activity.newsFeedItems.get(position).getPostBody() != null && !activity.newsFeedItems.get(position).getPostBody().equals("")
                && !activity.newsFeedItems.get(position).getPostBody().equals("null")) {


        // Jsoup builds a full document even from a fragment or from plain text, so a body with no
        // markup simply yields an empty image list.
        Document doc = Jsoup.parse(activity.newsFeedItems.get(position)
                .getPostBody());

        Elements images = doc.select("img");
            final ArrayList<String> list_of_images;

            list_of_images = new ArrayList<String>();

            // Each img element's src value is added in document order. An img without src adds an
            // empty string, which still counts toward the image total. Each value is also printed
            // to standard output.
            for(Element image : images) {
                System.out.println(image.attr("src"));
                list_of_images.add(image.attr("src"));
            }

        // The text-only path strips span tags and &nbsp; entities, trims trailing whitespace, then
        // strips p tags, leaving any other markup for Html.fromHtml. For example
        // "<p><span>Hello</span></p>\n" becomes "<p>Hello</p>" after trimming and then "Hello".
        if (list_of_images.size() == 0) {
            CharSequence status = trimTrailingWhitespace(activity.newsFeedItems.get(position).getPostBody()
                    .replace("<span>", "").replace("&nbsp;", "").replace("</span>", ""));

            String formatContent = String.valueOf(status)
                    .replace("<p>", "").replace("</p>", "");

            // setHtmlText turns the markup into spans and passes each URL span to
            // AppUtils.replaceUrlSpan. Linkify then marks bare web addresses, and the link
            // movement method is what makes those spans react to taps.
            setHtmlText(holder.statusMessageText, formatContent);
            Linkify.addLinks(holder.statusMessageText, Linkify.WEB_URLS);
            holder.statusMessageText.setMovementMethod(LinkMovementMethod
                    .getInstance());
            // The see-more threshold uses getPostBodyLength, not the length of the stripped text,
            // so a body whose markup shrinks to a few words can still show it; a length of 501
            // shows it and 500 does not.
            if (activity.newsFeedItems.get(position).getPostBodyLength() > 500) {
                holder.seeMoreText.setVisibility(View.VISIBLE);
            } else {
                holder.seeMoreText.setVisibility(View.GONE);
            }
            // trimTrailingWhitespace returns a String here because it trims a String, so
            // equals("") works; the length test covers any other CharSequence. A body such as
            // "<span> </span>" strips to " ", trims to "" and hides the body container.
            if (status.equals("") || status.length() == 0) {
                holder.statusBodyContainer.setVisibility(View.GONE);
            } else {
                holder.statusBodyContainer.setVisibility(View.VISIBLE);
            }
            // Text-only bodies never show the extra-images label, which also clears any label left
            // on a recycled row.
            holder.multipleImagesText.setVisibility(View.GONE);

        } else {

            // This is the image path. The non-greedy pattern ends each match at the first '>', so
            // every img tag is removed on its own and any text between tags is kept. Empty
            // paragraphs are removed after the entity step, so "<p><img src=x></p><p>&nbsp;</p>"
            // becomes "<p></p><p></p>" and then "", which hides the body below.
            CharSequence status = trimTrailingWhitespace(activity.newsFeedItems.get(position).getPostBody().replaceAll("<img.+?>", "")
                    .replace("<br>", "").replace("<span>","").replace("&nbsp;","")
                            .replace("</span>","").replace("<p>\u00a0</p>","").replace("<p></p>",""));

            // The remaining p tags come off after trimming, the same as on the text-only path.
            String formatContent = String.valueOf(status)
                    .replace("<p>", "").replace("</p>", "");

            setHtmlText(holder.statusMessageText, formatContent);
            Linkify.addLinks(holder.statusMessageText, Linkify.WEB_URLS);
            holder.statusMessageText.setMovementMethod(LinkMovementMethod
                    .getInstance());

            // The see-more and empty-body rules match the text-only path. An image-only body such
            // as "<p><img src=x></p>" hides the body container, while its image count still drives
            // the label below.
            if (activity.newsFeedItems.get(position).getPostBodyLength() > 500) {
                holder.seeMoreText.setVisibility(View.VISIBLE);
            } else {
                holder.seeMoreText.setVisibility(View.GONE);
            }

            if (status.equals("") || status.length() == 0) {
                holder.statusBodyContainer.setVisibility(View.GONE);
            } else {
                holder.statusBodyContainer.setVisibility(View.VISIBLE);
            }

            // The "+N" label appears only for posts without a video with more than one image, where N
            // is the image count minus one. Three images give "+2 " with tv_photos, and two give
            // "+1 " with tv_photo.
            if (!activity.newsFeedItems.get(position).hasVideo() && list_of_images.size() > 1) {

                holder.multipleImagesText.setVisibility(View.VISIBLE);

                String moreImages;
                int count = list_of_images.size() -1;
                if (count == 1) {
                    moreImages = activity.getResources().getString(R.string.tv_photo);
                } else {
                    moreImages = activity.getResources().getString(R.string.tv_photos);
                }
                holder.multipleImagesText.setText("+" + String.valueOf(list_of_images.size() -1) + " " + moreImages);

            } else {
                holder.multipleImagesText.setVisibility(View.GONE);
            }

        }

            // Tapping the body text opens the post detail; this listener is set only when the item
            // has a body.
            holder.statusMessageText.setOnClickListener(new OpenPostDetailNoShareListener(this, position));

        }  else {

            // With no body, both the body container and the extra-images label are hidden.
            holder.statusBodyContainer.setVisibility(View.GONE);
            holder.multipleImagesText.setVisibility(View.GONE);
        }

        // getPostedDatetime is read as the post time.
        setTimeStamp(holder.postTimeStamp, holder.timeEyeIcon, activity.newsFeedItems.get(position).getPostedDatetime());

        // Post type title
        if (activity.newsFeedItems.get(position).getPostTypeName() != null && !activity.newsFeedItems.get(position).getPostTypeName().equals("")
                && !activity.newsFeedItems.get(position).getPostTypeName().equals("null")) {

            // getPostTypeName is used as the post-type label. setSharedPostText may hide it again for
            // shared posts.
            holder.postTypeText.setVisibility(View.VISIBLE);
            holder.postTypeContainer.setVisibility(View.VISIBLE);
            holder.postTypeText.setText(activity.newsFeedItems.get(position)
                    .getPostTypeName());
        } else {
            holder.postTypeContainer.setVisibility(View.GONE);
            holder.postTypeText.setVisibility(View.GONE);
        }

        //Image or Video in feed
        if (activity.newsFeedItems.get(position).hasVideo() && activity.newsFeedItems.get(position)
                .getVideoThumbnailUrl() != null) {

            // The media branches are tried in order and the first match wins. An item with a video
            // and a video thumbnail URL shows it with the play icon. A first image URL shows a plain
            // image. An item with a link preview shows it. Anything else shows no media.
            holder.feedImage.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.VISIBLE);
            holder.previewLayout.setVisibility(View.GONE);

            // setImageUrl takes the loader fetched at the top of getView, so that lookup must stay
            // before this point.
            holder.feedImage.setImageUrl(activity.newsFeedItems.get(position)
                    .getVideoThumbnailUrl(), activity.imageLoader);

            // The video branch attaches PostAnimationCallback as the feed image's response
            // observer, while the plain-image branch below attaches PreviewHideCallback instead.
            holder.feedImage.setResponseObserver(new PostAnimationCallback(this, position));

        } else if (activity.newsFeedItems.get(position).getFirstImageUrl() != null) {

            // A plain image hides the preview card and the play icon; errorLogo is not changed in
            // this branch.
            holder.feedImage.setVisibility(View.VISIBLE);
            holder.previewLayout.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);

            holder.feedImage.setImageUrl(activity.newsFeedItems.get(position)
                    .getFirstImageUrl(), activity.imageLoader);


            holder.feedImage.setResponseObserver(new PreviewHideCallback(this, position));
        }
        else if (activity.newsFeedItems.get(position).hasLinkPreview()) {
            // The link-preview branch hides the feed image, play icon and error logo before it
            // shows the preview card.
            holder.videoIcon.setVisibility(View.GONE);
            holder.feedImage.setVisibility(View.GONE);
            holder.errorLogo.setVisibility(View.GONE);
            holder.previewLayout.setVisibility(View.VISIBLE);

            // getLinkImageUrl is used as the preview image URL. getLinkDescription is shown in the
            // description view and getLinkTitle in the title view.
            String previewUrl = activity.newsFeedItems.get(position)
                    .getLinkImageUrl();
            String previewTitle = activity.newsFeedItems.get(position)
                    .getLinkDescription();
            String previewDescription = activity.newsFeedItems.get(position)
                    .getLinkTitle();

            // A usable preview URL loads with icon_preview as its placeholder. Otherwise the
            // placeholder drawable itself is loaded through Glide, which also replaces any image
            // or pending request left on a recycled view. Exceptions thrown while starting the
            // load, such as Glide refusing a destroyed activity, are ignored so the rest of the
            // row still binds.
            try {
                if (previewUrl != null && !previewUrl.equals("") && !previewUrl.equals("null")) {
                    Glide.with(context)
                            .load(previewUrl).asBitmap().centerCrop()
                            .placeholder(R.drawable.icon_preview).into(holder.urlImagePreview);
                } else {
                    Glide.with(context)
                            .load(Integer.valueOf(R.drawable.icon_preview)).asBitmap().centerCrop()
                            .placeholder(R.drawable.icon_preview).into(holder.urlImagePreview);
                }
            } catch (Exception e) {
            }

            holder.previewDescriptionText.setText(previewTitle);
            holder.previewTitleText.setText(previewDescription);
        }
        else {
            // Items with no media hide every media view, clearing whatever a recycled row showed.
            holder.videoIcon.setVisibility(View.GONE);
            holder.feedImage.setVisibility(View.GONE);
            holder.errorLogo.setVisibility(View.GONE);
            holder.previewLayout.setVisibility(View.GONE);
        }

        // loadImage falls back to ic_avatar when the author image URL is null, empty or "null".
        loadImage(holder.profileImage, activity.newsFeedItems.get(position).getAuthorImage(), R.drawable.ic_avatar);

        // Each count arrives as a numeric string. Integer.valueOf throws NumberFormatException on
        // null or non-numeric text, and that leaves getView uncaught. getLikeCount feeds likes with
        // isLiked for the own-like state, getSympathyCount feeds sympathies with isSympathized,
        // getViewCount feeds views, and getCommentCount feeds comments, isMessage picking the wording.
        if (Integer.valueOf(activity.newsFeedItems.get(position).getLikeCount()) != 0) {
            setLikeCounts(Integer.valueOf(activity.newsFeedItems.get(position).getLikeCount()), position);
            // For a nonzero count setLikeCounts has already set the box from isLiked, so this sets
            // the same state a second time.
            if (activity.newsFeedItems.get(position).isLiked()) {
                holder.likeCheckBox.setChecked(true);
            } else {
                holder.likeCheckBox.setChecked(false);
            }
        } else {
            setLikeCounts(0, position);
        }

        // Sympathies mirror the like handling; a zero count unchecks the box inside
        // setSympathyCounts.
        if (Integer.valueOf(activity.newsFeedItems.get(position).getSympathyCount()) != 0) {
            setSympathyCounts(Integer.valueOf(activity.newsFeedItems.get(position).getSympathyCount()), position);
            if (activity.newsFeedItems.get(position).isSympathized()) {
                holder.sympathyCheckBox.setChecked(true);
            } else {
                holder.sympathyCheckBox.setChecked(false);
            }

        } else {
            setSympathyCounts(0, position);
        }

        // Views have no check box, and both branches end in setViewCount with the parsed value, 0
        // included.
        if (Integer.valueOf(activity.newsFeedItems.get(position).getViewCount()) != 0) {
            setViewCount(Integer.valueOf(activity.newsFeedItems.get(position).getViewCount()));

        } else {
            setViewCount(0);
        }

        // isMessage is passed as the reply flag, so message items count replies and other items
        // count comments.
        if (Integer.valueOf(activity.newsFeedItems.get(position).getCommentCount()) != 0) {
            setCommentCount(Integer.valueOf(activity.newsFeedItems.get(position).getCommentCount()), activity.newsFeedItems.get(position).isMessage());
        } else {
            setCommentCount(0, activity.newsFeedItems.get(position).isMessage());
        }

        // Community post
        if (activity.newsFeedItems.get(position).isCommunityPost()) {
            // Community posts use the regular post layout plus the community header. This block
            // first hides every header variant, and the case below then turns on only the ones it
            // needs.
            holder.shareContainer.setVisibility(View.VISIBLE);
            holder.messageMemberContainer.setVisibility(View.GONE);
            holder.actionContainer.setVisibility(View.GONE);
            holder.actionDivider.setVisibility(View.GONE);
            holder.actionAuthorText.setVisibility(View.GONE);
            holder.shareActionContainer.setVisibility(View.GONE);
            holder.shareDivider.setVisibility(View.GONE);
            holder.authorTitleText.setVisibility(View.GONE);
            holder.communityShareNoteText.setVisibility(View.GONE);
            holder.messageViewContainer.setVisibility(View.GONE);
            holder.outerContainer.setVisibility(View.VISIBLE);
            holder.sharePostContainer.setVisibility(View.GONE);

            // getAction must not be null and holds the action key. There are three cases: empty
            // and not a share gives no header; non-empty gives the actor header; empty and
            // a share gives the shared-post header.
            if (activity.newsFeedItems.get(position).getAction().equals("") && !activity.newsFeedItems.get(position).isSharedPost()) {

                holder.actionContainer.setVisibility(View.GONE);
                holder.actionDivider.setVisibility(View.GONE);
                holder.actionAuthorText.setVisibility(View.GONE);
                holder.communityShareNoteText.setVisibility(View.GONE);
                holder.shareActionContainer.setVisibility(View.GONE);
                holder.shareDivider.setVisibility(View.GONE);
                holder.authorTitleText.setVisibility(View.GONE);

            } else {
                if (!activity.newsFeedItems.get(position).getAction().equals("")) {
                    holder.actionContainer.setVisibility(View.VISIBLE);
                    holder.actionDivider.setVisibility(View.VISIBLE);
                    holder.actionAuthorText.setVisibility(View.VISIBLE);
                    holder.shareActionContainer.setVisibility(View.GONE);
                    holder.shareDivider.setVisibility(View.GONE);
                    holder.authorTitleText.setVisibility(View.GONE);
                    holder.communityShareNoteText.setVisibility(View.GONE);

                    String actionText;

                    // getActionText maps the action key to a string resource and returns "" for
                    // any key it doesn't know, which leaves the header as the bold name alone.
                    actionText = getActionText(activity.newsFeedItems.get(position).getAction());

                    // The :NAME: placeholder is replaced with getActionByName and Html.fromHtml
                    // bolds it. For an actor "Ann" and a phrase "liked a post", the markup is
                    // "<b>Ann</b> liked a post".
                    String authorAction = "<b>:NAME:</b> " + actionText;
                    holder.actionAuthorText.setText(Html.fromHtml(authorAction.replace(":NAME:", activity.newsFeedItems.get(position)
                            .getActionByName())));

                    // The actor avatar falls back to ic_avatar, the same as the author avatar.
                    loadImage(holder.actionProfileImage, activity.newsFeedItems.get(position).getActionByImage(), R.drawable.ic_avatar);

                } else {

                    // An empty action on a shared post shows the sharer header: the share time, an
                    // optional note and the sentence built by setSharedPostText.
                    holder.actionContainer.setVisibility(View.GONE);
                    holder.actionDivider.setVisibility(View.GONE);
                    holder.actionAuthorText.setVisibility(View.GONE);
                    holder.shareActionContainer.setVisibility(View.VISIBLE);
                    holder.shareDivider.setVisibility(View.VISIBLE);
                    holder.authorTitleText.setVisibility(View.VISIBLE);
                    holder.communityShareNoteText.setVisibility(View.VISIBLE);

                    // The share header's time comes from getShareDate, not from the posted time.
                    setTimeStamp(holder.sharePostTimeStamp, holder.shareTimeEyeIcon, activity.newsFeedItems.get(position).getShareDate());

                    // Unlike the checks above, the note is hidden only for null or "", so the
                    // literal text "null" would be displayed.
                    if (activity.newsFeedItems.get(position).getPostNote() != null && !activity.newsFeedItems.get(position).getPostNote().equals("")) {
                        holder.communityShareNoteText.setVisibility(View.VISIBLE);
                        holder.communityShareNoteText.setText(activity.newsFeedItems.get(position)
                                .getPostNote());
                    } else {
                        holder.communityShareNoteText.setVisibility(View.GONE);
                    }

                    // setSharedPostText also hides the post-type label shown earlier in getView,
                    // and may move the post type into the share container.
                    setSharedPostText(holder.authorTitleText, activity.newsFeedItems.get(position).getShareCount(), position, activity.newsFeedItems.get(position).getShareCommunityName());
                }
            }

                // The community header is shown for every community post here; the shared-post
                // check further down may hide it again.
                holder.communityContainer.setVisibility(View.VISIBLE);
                holder.communityNameText.setVisibility(View.VISIBLE);
                holder.communityMembersText.setVisibility(View.VISIBLE);
                holder.communityDivider.setVisibility(View.VISIBLE);
                // The member-count colour is set again on every bind.
                holder.communityMembersText.setTextColor(activity.getResources().getColor(R.color.tv_primary_hint_color));

                holder.communityNameText.setText(activity.newsFeedItems.get(position)
                        .getCommunityName());
                loadImage(holder.communityProfileImage, activity.newsFeedItems.get(position).getCommunityImageUrl(), R.drawable.img_community);

                // getCommunityMemberCount must be numeric, or parseInt throws. The parsed value only
                // picks the wording; the raw string is what is displayed.
                int memberCount = Integer.parseInt(activity.newsFeedItems.get(position)
                        .getCommunityMemberCount());

                // The parsed count picks the wording and the raw string supplies the number shown.
                setMembersText(holder.communityMembersText, memberCount, activity.newsFeedItems.get(position).getCommunityMemberCount());

            // Community posts never show the message count divider.
            holder.messageCountDivider.setVisibility(View.GONE);

            // Ownership decides the action icons. Live posts compare getAuthorUserId with the current
            // user id, and shares compare getShareUserId. For another user's sharable post, the
            // flag (active when reported) and forward are shown. For another user's unsharable post,
            // only the flag is shown and share is hidden. For your own sharable post, the delete
            // icon takes the flag slot and forward stays. For your own unsharable post, the flag
            // slot is hidden and the share slot carries the delete icon.
            if (!activity.newsFeedItems.get(position).isSharedPost()) {

                // getAuthorUserId must not be null, since equals is called on it;
                // AppUtils.getUserId is looked up again for each comparison.
                if (!activity.newsFeedItems.get(position).getAuthorUserId().equals(AppUtils.getUserId(context))
                        && activity.newsFeedItems.get(position).isSharable()) {
                    holder.deleteContainer.setVisibility(View.VISIBLE);
                    holder.shareContainer.setVisibility(View.VISIBLE);
                    holder.shareIcon.setImageResource(R.drawable.icon_forward);

                    if (!activity.newsFeedItems.get(position).isReported()) {
                        holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag);
                    } else {
                        holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag_active);
                    }
                } else if (!activity.newsFeedItems.get(position).getAuthorUserId().equals(AppUtils.getUserId(context))
                        && !activity.newsFeedItems.get(position).isSharable()) {
                    holder.deleteContainer.setVisibility(View.VISIBLE);
                    holder.shareContainer.setVisibility(View.GONE);
                    holder.shareIcon.setImageResource(R.drawable.icon_forward);

                    if (!activity.newsFeedItems.get(position).isReported()) {
                        holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag);
                    } else {
                        holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag_active);
                    }
                } else if (activity.newsFeedItems.get(position).getAuthorUserId().equals(AppUtils.getUserId(context))
                        && activity.newsFeedItems.get(position).isSharable()) {
                    holder.deleteContainer.setVisibility(View.VISIBLE);
                    holder.flagDeleteIcon.setImageResource(R.drawable.icon_post_delete);
                    holder.shareContainer.setVisibility(View.VISIBLE);
                    holder.shareIcon.setImageResource(R.drawable.icon_forward);
                } else {
                    holder.deleteContainer.setVisibility(View.GONE);
                    holder.shareContainer.setVisibility(View.VISIBLE);
                    holder.shareIcon.setImageResource(R.drawable.icon_post_delete);
                }
            } else {
                // For a shared post getShareUserId must not be null. Ownership of the share, not
                // of the original post, picks the icons here.
                if (!activity.newsFeedItems.get(position).getShareUserId().equals(AppUtils.getUserId(context)) && activity.newsFeedItems.get(position).isSharable()) {
                    holder.deleteContainer.setVisibility(View.VISIBLE);
                    holder.shareContainer.setVisibility(View.VISIBLE);
                    holder.shareIcon.setImageResource(R.drawable.icon_forward);

                    if (!activity.newsFeedItems.get(position).isReported()) {
                        holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag);
                    } else {
                        holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag_active);
                    }
                } else if (!activity.newsFeedItems.get(position).getShareUserId().equals(AppUtils.getUserId(context)) && !activity.newsFeedItems.get(position).isSharable()) {
                    holder.deleteContainer.setVisibility(View.VISIBLE);
                    holder.shareContainer.setVisibility(View.GONE);
                    holder.shareIcon.setImageResource(R.drawable.icon_forward);

                    if (!activity.newsFeedItems.get(position).isReported()) {
                        holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag);
                    } else {
                        holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag_active);
                    }
                } else if (activity.newsFeedItems.get(position).getShareUserId().equals(AppUtils.getUserId(context)) && activity.newsFeedItems.get(position).isSharable()) {
                    holder.deleteContainer.setVisibility(View.VISIBLE);
                    holder.flagDeleteIcon.setImageResource(R.drawable.icon_post_delete);
                    holder.shareContainer.setVisibility(View.VISIBLE);
                    holder.shareIcon.setImageResource(R.drawable.icon_forward);
                } else {
                    holder.deleteContainer.setVisibility(View.GONE);
                    holder.shareContainer.setVisibility(View.VISIBLE);
                    holder.shareIcon.setImageResource(R.drawable.icon_post_delete);
                }
            }

            // A shared post with a non-null share community name drops the community header and its
            // divider.
            if (activity.newsFeedItems.get(position).isSharedPost() && activity.newsFeedItems.get(position).getShareCommunityName() != null) {
                if (activity.newsFeedItems.get(position).isSharedPost()) {
                    holder.communityContainer.setVisibility(View.GONE);
                    holder.communityDivider.setVisibility(View.GONE);
                } else {
                    holder.communityContainer.setVisibility(View.VISIBLE);
                    holder.communityDivider.setVisibility(View.VISIBLE);
                }
            }


        } else {

            // Group message post
            if (activity.newsFeedItems.get(position).isMessage()) {
                // Message items swap the whole post layout for the message layout and hide the
                // share-post bar.
                holder.outerContainer.setVisibility(View.GONE);
                holder.messageViewContainer.setVisibility(View.VISIBLE);
                holder.sharePostContainer.setVisibility(View.GONE);

                // getPostedDatetime is used as the message time here, as it is for the post time stamp
                // above.
                setTimeStamp(holder.timeStampText, holder.messageTimeEyeIcon, activity.newsFeedItems.get(position).getPostedDatetime());

                // A null caption gives an empty topic; the literal text "null" is displayed as is.
                if (activity.newsFeedItems.get(position).getPostCaption() != null) {
                    holder.topicText.setText(activity.newsFeedItems.get(position).getPostCaption());
                } else {
                    holder.topicText.setText("");
                }

                // With comments and an author user id other than "1", the preview text comes from
                // getLastComment; otherwise from getPostBody. getLastContentTypeId is passed as the
                // message type either way.
                if (Integer.valueOf(activity.newsFeedItems.get(position).getCommentCount()) != 0) {
                    if (!activity.newsFeedItems.get(position).getAuthorUserId().equals("1")) {
                        setMessagePreview(holder.lastMessageText, activity.newsFeedItems.get(position).getLastContentTypeId(), activity.newsFeedItems.get(position).getLastComment());
                    } else {
                        setMessagePreview(holder.lastMessageText, activity.newsFeedItems.get(position).getLastContentTypeId(), activity.newsFeedItems.get(position).getPostBody());
                    }
                } else {
                    setMessagePreview(holder.lastMessageText, activity.newsFeedItems.get(position).getLastContentTypeId(), activity.newsFeedItems.get(position).getPostBody());
                }

                // An author user id equal to the current user id gets the "you sent" prefix with the blue
                // bubble and arrow. Any other author shows the author name as the sender name,
                // with orange.
                if (activity.newsFeedItems.get(position).getAuthorUserId().equals(AppUtils.getUserId(context))) {
                    holder.lastUsernameText.setText(activity.getResources().getString(R.string.msg_you_sent_message) + ": ");
                    holder.imageMessageContainer.setBackground(activity.getResources().getDrawable(R.drawable.envoy_blue_corner));
                    holder.arrowIcon.setImageResource(R.drawable.img_left_arrow_blue);
                } else {
                    holder.lastUsernameText.setText(activity.newsFeedItems.get(position).getAuthorName() + ": ");
                    holder.imageMessageContainer.setBackground(activity.getResources().getDrawable(R.drawable.envoy_orange_corner));
                    holder.arrowIcon.setImageResource(R.drawable.img_arrow_orange);
                }

                // Author user id "1" hides the sender row and always uses the single-message icon.
                if (!activity.newsFeedItems.get(position).getAuthorUserId().equals("1")) {

                    holder.messageSenderDivider.setVisibility(View.VISIBLE);
                    holder.senderContainer.setVisibility(View.VISIBLE);

                    // getMessageType must not be null. "1" shows the single-message icon, names
                    // the other member and loads the author avatar; any other value shows the
                    // group icon, counts the other members and shows the group image.
                    if (activity.newsFeedItems.get(position).getMessageType().equals("1")) {
                        holder.messageTypeIcon.setImageResource(R.drawable.icon_msgsingle);

                        if (!activity.newsFeedItems.get(position).getAuthorUserId().equals("1")) {
                            // setSenderNames writes into sendersNamesText through the holder of
                            // this row.
                            setSenderNames("1", position);
                        }

                        loadImage(holder.messageProfileImage, activity.newsFeedItems.get(position).getAuthorImage(), R.drawable.ic_avatar);

                    } else {
                        if (!activity.newsFeedItems.get(position).getAuthorUserId().equals("1")) {
                            setSenderNames("2", position);
                        }

                        holder.messageTypeIcon.setImageResource(R.drawable.icon_msggroup);

                        // An empty URL makes loadImage load the icon_grpmsg drawable itself
                        // instead of a remote image.
                        loadImage(holder.messageProfileImage, "", R.drawable.icon_grpmsg);
                    }

                } else {
                    holder.messageTypeIcon.setImageResource(R.drawable.icon_msgsingle);
                    holder.messageSenderDivider.setVisibility(View.GONE);
                    holder.senderContainer.setVisibility(View.GONE);
                }

                // The message avatar opens a profile for this position.
                holder.messageProfileImage.setOnClickListener(new OpenProfileClickListener(this, position));


            } else {

                // Plain posts use the same layout as community posts, but never show the community
                // header, community name, member count or message count divider.
                holder.shareContainer.setVisibility(View.VISIBLE);
                holder.messageCountDivider.setVisibility(View.GONE);
                holder.messageMemberContainer.setVisibility(View.GONE);
                holder.communityContainer.setVisibility(View.GONE);
                holder.communityDivider.setVisibility(View.GONE);
                holder.communityNameText.setVisibility(View.GONE);
                holder.communityMembersText.setVisibility(View.GONE);
                holder.shareActionContainer.setVisibility(View.GONE);
                holder.shareDivider.setVisibility(View.GONE);
                holder.actionDivider.setVisibility(View.GONE);
                holder.authorTitleText.setVisibility(View.GONE);
                holder.communityShareNoteText.setVisibility(View.GONE);
                holder.outerContainer.setVisibility(View.VISIBLE);
                holder.messageViewContainer.setVisibility(View.GONE);
                holder.sharePostContainer.setVisibility(View.GONE);

                // This follows the same three-case header rule as the community branch, keyed on
                // getAction and isSharedPost.
                if (activity.newsFeedItems.get(position).getAction().equals("") && !activity.newsFeedItems.get(position).isSharedPost()) {
                    holder.actionContainer.setVisibility(View.GONE);
                    holder.actionDivider.setVisibility(View.GONE);
                    holder.actionAuthorText.setVisibility(View.GONE);
                    holder.shareActionContainer.setVisibility(View.GONE);
                    holder.shareDivider.setVisibility(View.GONE);
                    holder.authorTitleText.setVisibility(View.GONE);
                    holder.communityShareNoteText.setVisibility(View.GONE);
                    holder.sharePostContainer.setVisibility(View.GONE);
                } else {
                    if (!activity.newsFeedItems.get(position).getAction().equals("")) {
                        holder.communityShareNoteText.setVisibility(View.GONE);
                        holder.actionContainer.setVisibility(View.VISIBLE);
                        holder.actionDivider.setVisibility(View.VISIBLE);
                        holder.actionAuthorText.setVisibility(View.VISIBLE);
                        holder.shareActionContainer.setVisibility(View.GONE);
                        holder.shareDivider.setVisibility(View.GONE);
                        holder.authorTitleText.setVisibility(View.GONE);
                        holder.sharePostContainer.setVisibility(View.GONE);

                        String actionText;

                        actionText = getActionText(activity.newsFeedItems.get(position).getAction());

                        String authorAction = "<b>:NAME:</b> " + actionText;
                        holder.actionAuthorText.setText(Html.fromHtml(authorAction.replace(":NAME:", activity.newsFeedItems.get(position)
                                .getActionByName())));

                        loadImage(holder.actionProfileImage, activity.newsFeedItems.get(position).getActionByImage(), R.drawable.ic_avatar);

                    } else {

                        holder.actionContainer.setVisibility(View.GONE);
                        holder.actionDivider.setVisibility(View.GONE);
                        holder.actionAuthorText.setVisibility(View.GONE);
                        holder.shareActionContainer.setVisibility(View.VISIBLE);
                        holder.shareDivider.setVisibility(View.VISIBLE);
                        holder.authorTitleText.setVisibility(View.VISIBLE);
                        // sharePostContainer is made visible here, but setSharedPostText first
                        // hides it again and shows it only when there is no share community name
                        // and the post type is usable.
                        holder.sharePostContainer.setVisibility(View.VISIBLE);

                        setTimeStamp(holder.sharePostTimeStamp, holder.shareTimeEyeIcon, activity.newsFeedItems.get(position).getShareDate());

                        if (activity.newsFeedItems.get(position).getPostNote() != null && !activity.newsFeedItems.get(position).getPostNote().equals("")) {
                            holder.communityShareNoteText.setVisibility(View.VISIBLE);
                            holder.communityShareNoteText.setText(activity.newsFeedItems.get(position)
                                    .getPostNote());
                        } else {
                            holder.communityShareNoteText.setVisibility(View.GONE);
                        }

                        setSharedPostText(holder.authorTitleText, activity.newsFeedItems.get(position).getShareCount(), position, activity.newsFeedItems.get(position).getShareCommunityName());
                    }
                }

                // This uses the same ownership and icon table as the community branch: getAuthorUserId
                // for live posts, getShareUserId for shares.
                if (!activity.newsFeedItems.get(position).isSharedPost()) {

                    if (!activity.newsFeedItems.get(position).getAuthorUserId().equals(AppUtils.getUserId(context))
                            && activity.newsFeedItems.get(position).isSharable()) {
                        holder.deleteContainer.setVisibility(View.VISIBLE);
                        holder.shareContainer.setVisibility(View.VISIBLE);
                        holder.shareIcon.setImageResource(R.drawable.icon_forward);

                        if (!activity.newsFeedItems.get(position).isReported()) {
                            holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag);
                        } else {
                            holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag_active);
                        }
                    } else if (!activity.newsFeedItems.get(position).getAuthorUserId().equals(AppUtils.getUserId(context))
                            && !activity.newsFeedItems.get(position).isSharable()) {
                        holder.deleteContainer.setVisibility(View.VISIBLE);
                        holder.shareContainer.setVisibility(View.GONE);
                        holder.shareIcon.setImageResource(R.drawable.icon_forward);

                        if (!activity.newsFeedItems.get(position).isReported()) {
                            holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag);
                        } else {
                            holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag_active);
                        }
                    } else if (activity.newsFeedItems.get(position).getAuthorUserId().equals(AppUtils.getUserId(context))
                            && activity.newsFeedItems.get(position).isSharable()) {
                        holder.deleteContainer.setVisibility(View.VISIBLE);
                        holder.flagDeleteIcon.setImageResource(R.drawable.icon_post_delete);
                        holder.shareContainer.setVisibility(View.VISIBLE);
                        holder.shareIcon.setImageResource(R.drawable.icon_forward);
                    } else {
                        holder.deleteContainer.setVisibility(View.GONE);
                        holder.shareContainer.setVisibility(View.VISIBLE);
                        holder.shareIcon.setImageResource(R.drawable.icon_post_delete);
                    }
                } else {
                    if (!activity.newsFeedItems.get(position).getShareUserId().equals(AppUtils.getUserId(context)) && activity.newsFeedItems.get(position).isSharable()) {
                        holder.deleteContainer.setVisibility(View.VISIBLE);
                        holder.shareContainer.setVisibility(View.VISIBLE);
                        holder.shareIcon.setImageResource(R.drawable.icon_forward);

                        if (!activity.newsFeedItems.get(position).isReported()) {
                            holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag);
                        } else {
                            holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag_active);
                        }
                    } else if (!activity.newsFeedItems.get(position).getShareUserId().equals(AppUtils.getUserId(context)) && !activity.newsFeedItems.get(position).isSharable()) {
                        holder.deleteContainer.setVisibility(View.VISIBLE);
                        holder.shareContainer.setVisibility(View.GONE);
                        holder.shareIcon.setImageResource(R.drawable.icon_forward);

                        if (!activity.newsFeedItems.get(position).isReported()) {
                            holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag);
                        } else {
                            holder.flagDeleteIcon.setImageResource(R.drawable.icon_flag_active);
                        }
                    } else if (activity.newsFeedItems.get(position).getShareUserId().equals(AppUtils.getUserId(context)) && activity.newsFeedItems.get(position).isSharable()) {
                        holder.deleteContainer.setVisibility(View.VISIBLE);
                        holder.flagDeleteIcon.setImageResource(R.drawable.icon_post_delete);
                        holder.shareContainer.setVisibility(View.VISIBLE);
                        holder.shareIcon.setImageResource(R.drawable.icon_forward);
                    } else {
                        holder.deleteContainer.setVisibility(View.GONE);
                        holder.shareContainer.setVisibility(View.VISIBLE);
                        holder.shareIcon.setImageResource(R.drawable.icon_post_delete);
                    }
                }
            }

        }
        /* URL preview click listener */

        holder.previewLayout.setOnClickListener(new OpenWebViewClickListener(this, position));

        /* Like click checkbox listener */

        holder.likeCheckBox.setOnClickListener(new LikeClickListener(this, position));

        /*  Sympathy click listener*/

        holder.sympathyCheckBox.setOnClickListener(new SympathyClickListener(this, position));

        /* Delete post click listener */

        holder.deleteContainer.setOnClickListener(new DeleteClickListener(this, position));

        /* Share click listener */

        holder.shareIcon.setOnClickListener(new ShareClickListener(this, position));

        /* Post click listener */

        holder.postContainer.setOnClickListener(new OpenPostDetailListener(this, position));

        /* Status container click listener */

        holder.statusContainer.setOnClickListener(new OpenPostOrImagesListener(this, position));

                    /*
                     *
                     * GROUP POST Click listeners
                     */

        /* Message container click listener */

        holder.messageOuterContainer.setOnClickListener(new OpenMessageDetailListener(this, position));

        /* Message Hide click listener */

        holder.hideMessageContainer.setOnClickListener(new ShowPostMenuListener(this, position));

        /* Message click listener */

        holder.messageContainer.setOnClickListener(new OpenMessageDetailAltListener(this, position));

        /*
         * OTHER Click listeners
         */

        /* Comment click listener */

        holder.commentContainer.setOnClickListener(new OpenPostCommentsListener(this, position));

        /* Comment count click listener */

        holder.commentCountText
                .setOnClickListener(new OpenPostCommentsAltListener(this, position));

        /* Like count click listener */

        holder.likeCountText.setOnClickListener(new OpenLikesListener(this, position));

        /* Sympathy count click listener */

        holder.sympathyCountText.setOnClickListener(new OpenSympathyLikesListener(this, position));

        /* Group member click listener */

        holder.messageMemberContainer.setOnClickListener(new OpenMessageLikesListener(this, position));

        // hide the like/comment bar and the count bar when the author user id is "1"
        if (activity.newsFeedItems.get(position).getAuthorUserId().equals("1")) {
            // This runs after the count setters, all of which make likeCountContainer visible. It
            // must stay after them, or rows with author user id "1" would show the count bar again.
            holder.commentLikeContainer.setVisibility(View.GONE);
            holder.likeCountContainer.setVisibility(View.GONE);
        } else {
            // Every other author gets both bars back, which a recycled row from an author "1" item
            // would otherwise keep hidden.
            holder.commentLikeContainer.setVisibility(View.VISIBLE);
            holder.likeCountContainer.setVisibility(View.VISIBLE);
        }

        /* Header click listener */

        holder.nameHeader.setOnClickListener(new OpenProfileListener(this, position));

        /* Community click listener */

        holder.communityContainer.setOnClickListener(new OpenCommunityListener(this, position));

        /* Actor click listener */
        holder.actionProfileImage.setOnClickListener(new ActionAuthorClickListener(this, position));

        // The returned row carries its holder in the tag, so the next bind of this view skips the
        // lookups.
        return view;

    }

    /**
     * Builds the "you and ..." sender line with a tappable tail. Type "1" names the other member
     * from getMessageMemberNames; any other type shows the number of other members followed by
     * tv_others.
     */
    private void setSenderNames(String messageType, int position) {

        int senderCount = 0;

        try {
            // The member count is parsed as a number and reduced by one, so "5" gives 4 and "0" gives -1.
            // A null or non-numeric member count is caught and leaves 0, which reads as "0" followed by
            // tv_others.
            senderCount = Integer.parseInt(activity.newsFeedItems.get(position).getMessageMemberCount()) - 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (messageType.equals("1")) {

            String senderName = activity.newsFeedItems.get(position).getMessageMemberNames();
            String youAnd = activity.getResources().getString(R.string.tv_you_and) + " ";

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(youAnd);
            ssb.append(senderName + ".");

            // The span starts at length minus the name length minus 2. That lands on the space
            // appended after tv_you_and, so the link covers that space, the name and the closing
            // period. For example, if tv_you_and were "You and", the text would be "You and " (8
            // chars) + "Ann" + "." = 12 chars, and 12 - 3 - 2 = 7 gives the span " Ann.". This
            // arithmetic holds only while the appended space and the one-character suffix stay.
            // getMessageMemberNames must not be null here, because its length is taken.
            ssb.setSpan(new SenderNameSpanListener(this, position), ssb
                    .length() - senderName.length() - 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The link movement method is needed for the span's click to fire.
            holder.sendersNamesText.setText(ssb);
            holder.sendersNamesText.setMovementMethod(LinkMovementMethod.getInstance());

        } else {

            // The group tail is the member count minus one plus tv_others, spanned like the named
            // tail. If tv_you_and were "You and", tv_others "others" and the member count "5",
            // senderName is "4 others" (8 chars) and the text "You and 4 others." is 17 chars, so
            // 17 - 8 - 2 = 7 starts the span at the space before "4".
            String senderName = String.valueOf(senderCount) + " " + activity.getResources().getString(R.string.tv_others);
            String youAnd = activity.getResources().getString(R.string.tv_you_and) + " ";

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(youAnd);
            ssb.append(senderName + ".");

            ssb.setSpan(new OthersSpanListener(this, position), ssb
                    .length() - senderName.length() - 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.sendersNamesText.setText(ssb);
            holder.sendersNamesText.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }

    /**
     * The switch is on the parsed count, while the number displayed is the raw string. 0 ignores
     * the string and uses msg_no_members, 1 uses msg_one_member, and anything else, negatives
     * included, uses msg_members. It writes to holder.communityMembersText, and the only call in
     * getView passes that same view.
     */
    private void setMembersText(TextView membersText, int memberCount, String joinedCount) {

        switch (memberCount) {
            case 0:
                holder.communityMembersText.setText(activity.getResources().getString(R.string.msg_no_members));

                break;

            case 1:
                holder.communityMembersText.setText(joinedCount + " " + activity.getResources().getString(R.string.msg_one_member));
                break;

            default:
                holder.communityMembersText.setText(joinedCount + " " + activity.getResources().getString(R.string.msg_members));
                break;
        }
    }

    // Different styles of shared post statuses
    public void setSharedPostText(TextView communityText, String shareCount, int position, String communityName) {

        // Every shared-post header hides the regular post-type label. sharePostContainer starts
        // hidden and is shown only in the branch without a community name, when a post type is
        // usable.
        holder.postTypeText.setVisibility(View.GONE);
        holder.postTypeContainer.setVisibility(View.GONE);
        holder.sharePostContainer.setVisibility(View.GONE);

        int friends = 0;
        String andOthers = "";

        // A null share count counts as 0; any non-numeric count makes parseInt throw
        // NumberFormatException.
        if (shareCount == null) {
            friends = Integer.parseInt("0");
        } else {
            friends = Integer.parseInt(shareCount);
        }

        // A non-empty community name gives the "shared a post with <community>." sentences with
        // two tappable spans; otherwise the sentences end at "shared a post." and carry one span.
        if (communityName != null && !communityName.equals("")) {

            // Counts 0 and 1 both name a single sharer.
            switch (friends) {
                case 0:
                case 1:

                    String userName;

                    // Ownership here is judged by getShareUserId against the current user id.
                    // getShareUserId must not be null.
                    if (!activity.newsFeedItems.get(position).getShareUserId().equals(AppUtils.getUserId(context))) {
                        userName = activity.newsFeedItems.get(position).getShareUserName();
                    } else {
                        // This branch uses the literal "You", while the branch without a community
                        // uses the tv_you resource.
                        userName = "You";
                    }

                    SpannableStringBuilder ssb = new SpannableStringBuilder();

                    ssb.append(userName);
                    ssb.append(" shared a post with ");
                    ssb.append(communityName + ".");

                    // The first span stops one character past the name, because the appended "."
                    // is not subtracted. "Ann shared a post with Art." is 27 chars, so the span
                    // ends at 27 - 20 - 3 = 4 and covers "Ann" plus the space after it.
                    ssb.setSpan(new SharedPostSpanListener(this, position), 0, ssb
                            .length() - " shared a post with ".length() - communityName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The second span starts two characters before the community name. In the same
                    // example 27 - 3 - 2 = 22 is the space before "Art", so the span covers "
                    // Art.".
                    ssb.setSpan(
                            new SharedPostNameSpanListener(this, position), ssb
                                    .length() - communityName.length() - 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    communityText.setText(ssb);
                    communityText.setMovementMethod(LinkMovementMethod.getInstance());

                    break;


                default:

                    if (!activity.newsFeedItems.get(position).getShareUserId().equals(AppUtils.getUserId(context))) {
                        userName = activity.newsFeedItems.get(position).getShareUserName();
                        // For more than one actor, the count is reduced by one to count the
                        // others: shareCount "3" gives "<name> and 2 other(s) ".
                        friends = friends - 1;

                        andOthers = userName + " and " + String.valueOf(friends) + " other(s) ";

                    } else {
                        // For your own share, the msg_you_and_others resource replaces both the
                        // name and " and ", so a share count of "3" gives that text followed by "
                        // 2 other(s) ".
                        userName = activity.getResources().getString(R.string.msg_you_and_others);
                        friends = friends - 1;

                        andOthers = userName + " " + String.valueOf(friends) + " other(s) ";

                    }

                    SpannableStringBuilder ssb1 = new SpannableStringBuilder();

                    // Unlike the single-sharer sentence, this one takes its middle part from the
                    // shared_a_post resource rather than a literal.
                    String sharedAPost = activity.getResources().getString(R.string.shared_a_post);

                    ssb1.append(andOthers);
                    ssb1.append(sharedAPost);
                    ssb1.append(communityName + ".");

                    // The first span ends one character into shared_a_post, again because the "."
                    // is not subtracted. If andOthers were "Ann and 2 other(s) " (19 chars) and
                    // shared_a_post were also 19 chars, with the community "Art", the text is 42
                    // chars and the span ends at 42 - 19 - 3 = 20.
                    ssb1.setSpan(new SharedPostOthersSpanListener(this, position), 0, ssb1
                            .length() - sharedAPost.length() - communityName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // In that example the second span starts at 42 - 3 - 2 = 37, the last
                    // character of shared_a_post, and runs through "Art.".
                    ssb1.setSpan(
                            new OwnCommunitySpanListener(this, position), ssb1
                                    .length() - communityName.length() - 2, ssb1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    communityText.setText(ssb1);
                    communityText.setMovementMethod(LinkMovementMethod.getInstance());

                    break;
            }

        } else {
            // Without a community name, a usable post type moves into the share container's own
            // label, and the regular post-type views stay hidden either way.
            if (activity.newsFeedItems.get(position).getPostTypeName() != null && !activity.newsFeedItems.get(position).getPostTypeName().equals("")
                    && !activity.newsFeedItems.get(position).getPostTypeName().equals("null")) {

                holder.postTypeText.setVisibility(View.GONE);
                holder.postTypeContainer.setVisibility(View.GONE);
                holder.sharePostContainer.setVisibility(View.VISIBLE);
                holder.sharePostTypeText.setText(activity.newsFeedItems.get(position).getPostTypeName());
            } else {
                holder.sharePostContainer.setVisibility(View.GONE);
                holder.postTypeText.setVisibility(View.GONE);
                holder.postTypeContainer.setVisibility(View.GONE);
            }

            switch (friends) {
                case 0:
                case 1:

                    String userName;

                    if (!activity.newsFeedItems.get(position).getShareUserId().equals(AppUtils.getUserId(context))) {
                        userName = activity.newsFeedItems.get(position).getShareUserName();
                    } else {
                        userName = activity.getResources().getString(R.string.tv_you);
                    }

                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(userName);
                    ssb.append(" shared a post.");

                    // The span covers exactly the name here, because the period is part of the
                    // subtracted literal: "Ann" plus " shared a post." is 18 chars, and 18 - 15 =
                    // 3.
                    ssb.setSpan(new SharedPostSingleSpanListener(this, position), 0, ssb
                            .length() - " shared a post.".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    communityText.setText(ssb);
                    communityText.setMovementMethod(LinkMovementMethod.getInstance());

                    break;


                default:

                    // Both owners use the " and N other(s) " wording in this branch; a share count
                    // of "4" gives "<name> and 3 other(s) ".
                    if (!activity.newsFeedItems.get(position).getShareUserId().equals(AppUtils.getUserId(context))) {
                        userName = activity.newsFeedItems.get(position).getShareUserName();
                        friends = friends - 1;

                        andOthers = userName + " and " + String.valueOf(friends) + " other(s) ";
                    } else {
                        userName = "You";
                        friends = friends - 1;

                        andOthers = userName + " and " + String.valueOf(friends) + " other(s) ";
                    }

                    SpannableStringBuilder ssb1 = new SpannableStringBuilder();
                    ssb1.append(andOthers);
                    ssb1.append(" shared a post. ");

                    // " shared a post. " is 16 chars, so the span covers all of andOthers, its
                    // trailing space included.
                    ssb1.setSpan(new SharedPostNoNameSpanListener(this, position), 0, ssb1
                            .length() - " shared a post. ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    communityText.setText(ssb1);
                    communityText.setMovementMethod(LinkMovementMethod.getInstance());

                    break;
            }
        }
    }

    /**
     * Returns the string resource for a known action key and "" for any other key. actionText must
     * not be null, since equals is called on it.
     */
    private String getActionText(String actionText) {
        String action = "";

        if (actionText.equals("comment_like")) {
            action = activity.getResources().getString(R.string.msg_liked_comment);
        } else if (actionText.equals("post_sympathy")) {
            action = activity.getResources().getString(R.string.msg_sympathised_post);
        } else if (actionText.equals("post_comment")) {
            action = activity.getResources().getString(R.string.msg_commented_post);
        } else if (actionText.equals("post_comment")) {
            action = activity.getResources().getString(R.string.msg_liked_comment);
        } else if (actionText.equals("post_like")) {
            action = activity.getResources().getString(R.string.msg_liked_post);
        } else if (actionText.equals("comment_sympathy")) {
            action = activity.getResources().getString(R.string.msg_sympathised_comment);
        }

        return action;
    }

    /**
     * A usable URL loads into DefaultImageLoadCallback with the placeholder shown in the meantime.
     * Null, "" or "null" loads the placeholder drawable itself, which also replaces an image left
     * on a recycled view. Exceptions while starting the load are swallowed, so a failed setup
     * leaves the view as it was.
     */
    private void loadImage(final ImageView image, String imageUrl, int placeholder) {

        try {

            if (imageUrl != null && !imageUrl.equals("") && !imageUrl.equals("null")) {

                Glide.with(context).load(imageUrl)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(placeholder)
                        .into(new DefaultImageLoadCallback(this, image, image));
            } else {
                Glide.with(context)
                        .load(Integer.valueOf(placeholder)).asBitmap()
                        .centerCrop()
                        .into(new DefaultImageLoadCallback(this, image, image));
            }
        } catch (Exception e) {

        }
    }

    // Shows the last message text, or an image/video label depending on the message type
    public void setMessagePreview(TextView messageText, String messageType, String message) {

        // A null, empty or "null" type is read as 0. Types 0 and 1, and any number other than 2 or
        // 3, show the message text with no icon; 2 shows the image label and icon, and 3 the video
        // label and icon. A non-numeric type makes Integer.valueOf throw NumberFormatException.
        switch (Integer.valueOf(messageType == null || messageType.equals("") || messageType.equals("null") ? "0" : messageType)) {
            case 0:
            case 1:
                messageText.setText(message);
                // Clearing the compound drawables removes an image or video icon left on a
                // recycled row.
                messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case 2:
                messageText.setText(" " + activity.getResources().getString(R.string.msg_image));
                messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_image_message, 0, 0, 0);
                break;

            case 3:
                messageText.setText(" " + activity.getResources().getString(R.string.msg_video));
                messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_video_message, 0, 0, 0);
                break;

            default:
                messageText.setText(message);
                messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
    }

    protected void setHtmlText(TextView tv, String html) {

        // The result of Html.fromHtml is copied into a SpannableStringBuilder, so each URL span
        // can be passed with that builder to AppUtils.replaceUrlSpan; the builder is what ends up
        // on the TextView.
        CharSequence text = Html.fromHtml(html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        // The copy has the same length as the parsed text, so this range covers every span in it.
        URLSpan[] add = ssb
                .getSpans(0, text.length(), URLSpan.class);

        for (URLSpan span : add) {
            AppUtils.replaceUrlSpan(context, ssb, span);
        }

        tv.setText(ssb);
    }

    /**
     * A null, "" or "null" value hides both views. A successful parse shows both with a relative
     * time. On a parse failure both views are hidden.
     */
    public void setTimeStamp(TextView timeStamp, ImageView timeEyeIcon, String dateTime) {
        String eventTimeStamp;
        if (dateTime != null && !dateTime.equals("") && !dateTime.equals("null")) {

            // NetworkUtils.formatDateToLocal must return text in this exact pattern, or parse
            // throws ParseException and both views are hidden.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            try {
                Date eventDate = dateFormat.parse(NetworkUtils.formatDateToLocal(dateTime));

                // Formatting the current time and parsing it back drops the milliseconds, so both
                // dates have the same one-second precision when AppUtils.getTimeAgo compares them.
                Date currentDate = dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime()));

                eventTimeStamp = AppUtils.getTimeAgo(eventDate, currentDate, context);

                // The text and the eye icon always share one visibility, in every branch of this
                // method.
                timeStamp.setVisibility(View.VISIBLE);
                timeEyeIcon.setVisibility(View.VISIBLE);
                timeStamp.setText(eventTimeStamp);

            } catch (ParseException e1) {
                e1.printStackTrace();
                timeStamp.setVisibility(View.GONE);
                timeEyeIcon.setVisibility(View.GONE);
            }
        } else {
            timeStamp.setVisibility(View.GONE);
            timeEyeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Null gives "". Otherwise the result is the prefix up to the last non-whitespace character.
     * "ab \n" has length 4; the loop steps past indexes 3 and 2 and stops at 1, so subSequence(0,
     * 2) returns "ab". All-whitespace input runs i down to -1 and returns "".
     * Character.isWhitespace does not count U+00A0, so non-breaking spaces are kept.
     */
    public CharSequence trimTrailingWhitespace(CharSequence source) {

        if(source == null)
            return "";

        int i = source.length();

        // loop back to the first non-whitespace character
        while(--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        return source.subSequence(0, i+1);
    }

    /**
     * The views are looked up in the given row instead of through the holder field, so this
     * updates that row whatever row was bound last. 0 always unchecks the box. 1 uses msg_like.
     * Above 1 uses msg_likes, and the box follows isLiked.
     */
    public void setLikeCountInView(View newView, int likeCount, boolean isPublic) {

        // newView must be a row inflated from list_item_my_world_news_feed, or these lookups
        // return null.
        LinearLayout statusMessageDividerContainer = (LinearLayout) newView.findViewById(R.id.ll_status_message_divider);
        RelativeLayout likeContainer = (RelativeLayout) newView.findViewById(R.id.rl_like_container);
        RelativeLayout likeCountContainer = (RelativeLayout) newView.findViewById(R.id.rl_like_count_container);
        TextView likeCountText = (TextView) newView.findViewById(R.id.tv_like_count_message);
        CheckBox likeCheckbox = (CheckBox) newView.findViewById(R.id.cb_like);

        // Every count shows the count bar and the divider. 0 always reads "0" with msg_likes, 1
        // uses msg_like, and larger counts use msg_likes.
        switch (likeCount) {
            case 0:
                likeCountContainer.setVisibility(View.VISIBLE);
                statusMessageDividerContainer.setVisibility(View.VISIBLE);
                likeCountText.setText(String.valueOf(0) + " " + activity.getResources().getString(R.string.msg_likes));
                likeCheckbox.setChecked(false);
                break;

            case 1:
                // For a count of 1 the two branches differ only in the check state.
                if (isPublic) {
                    likeCountContainer.setVisibility(View.VISIBLE);
                    statusMessageDividerContainer.setVisibility(View.VISIBLE);
                    likeCountText.setText(String.valueOf(likeCount) + " " + activity.getResources().getString(R.string.msg_like));
                    likeCheckbox.setChecked(true);
                } else {
                    likeCountContainer.setVisibility(View.VISIBLE);
                    statusMessageDividerContainer.setVisibility(View.VISIBLE);
                    likeCountText.setText(String.valueOf(likeCount) + " " + activity.getResources().getString(R.string.msg_like));
                    likeCheckbox.setChecked(false);
                }
                break;


            default:
                likeCountContainer.setVisibility(View.VISIBLE);
                statusMessageDividerContainer.setVisibility(View.VISIBLE);

                String otherLiked;

                if (isPublic) {
                    int others = likeCount - 1;
                    if (others == 1) {
                        otherLiked = activity.getResources().getString(R.string.msg_you_like_this) + " " + activity.getResources().getString(R.string.msg_other_liked);
                    } else {
                        otherLiked = activity.getResources().getString(R.string.msg_you_like_this) + " " + activity.getResources().getString(R.string.msg_others_liked);
                    }
                    likeCheckbox.setChecked(true);
                } else {
                    int others = likeCount - 1;
                    if (others == 1) {
                        otherLiked = activity.getResources().getString(R.string.msg_you_like_this) + " " + activity.getResources().getString(R.string.msg_other_liked);
                    } else {
                        otherLiked = activity.getResources().getString(R.string.msg_you_like_this) + " " + activity.getResources().getString(R.string.msg_others_liked);
                    }
                    likeCheckbox.setChecked(false);
                }

                String countItem;

                // Counts above 1000 go through AppUtils.formatCount; exactly 1000 still prints as
                // "1000".
                if (likeCount > 1000){
                    countItem = AppUtils.formatCount(likeCount);
                } else {
                    countItem = String.valueOf(likeCount);
                }

                likeCountText.setText(countItem + " " + activity.getResources().getString(R.string.msg_likes));

                break;
        }
    }

    /**
     * This is the row-specific sympathy update: views come from the given row, 0 always unchecks
     * the box, and otherwise the box follows isSympathized.
     */
    public void setSympathyCountInView(View newView, int sympathyCount, boolean isOwner) {

        // As in the like version, newView must come from the feed row layout or these lookups
        // return null.
        LinearLayout statusMessageDividerContainer = (LinearLayout) newView.findViewById(R.id.ll_status_message_divider);
        RelativeLayout likeCountContainer = (RelativeLayout) newView.findViewById(R.id.rl_like_count_container);
        TextView sympathyCountText = (TextView) newView.findViewById(R.id.tv_sympathy_count_message);
        CheckBox sympathyCheckbox = (CheckBox) newView.findViewById(R.id.cb_sympathy);

        // The wording splits the same way as for likes: 0 and counts above 1 use msg_sympathies,
        // and 1 uses msg_sympathy.
        switch (sympathyCount) {
            case 0:
                likeCountContainer.setVisibility(View.VISIBLE);
                statusMessageDividerContainer.setVisibility(View.VISIBLE);
                sympathyCountText.setText(String.valueOf(0) + " " + activity.getResources().getString(R.string.msg_sympathies));
                sympathyCheckbox.setChecked(false);
                break;

            case 1:
                if (isOwner) {
                    likeCountContainer.setVisibility(View.VISIBLE);
                    statusMessageDividerContainer.setVisibility(View.VISIBLE);
                    sympathyCountText.setText(String.valueOf(sympathyCount) + " " + activity.getResources().getString(R.string.msg_sympathy));
                    sympathyCheckbox.setChecked(true);
                } else {
                    likeCountContainer.setVisibility(View.VISIBLE);
                    statusMessageDividerContainer.setVisibility(View.VISIBLE);
                    sympathyCountText.setText(String.valueOf(sympathyCount) + " " + activity.getResources().getString(R.string.msg_sympathy));
                    sympathyCheckbox.setChecked(false);
                }
                break;


            default:
                likeCountContainer.setVisibility(View.VISIBLE);
                statusMessageDividerContainer.setVisibility(View.VISIBLE);

                if (isOwner) {
                    sympathyCheckbox.setChecked(true);
                } else {
                    sympathyCheckbox.setChecked(false);
                }

                String countItem;
                // Counts above 1000 go through AppUtils.formatCount, as for likes.
                if (sympathyCount > 1000){
                    countItem = AppUtils.formatCount(sympathyCount);
                } else {
                    countItem = String.valueOf(sympathyCount);
                }
                sympathyCountText.setText(countItem + " " + activity.getResources().getString(R.string.msg_sympathies));
                break;
        }
    }

    /**
     * This writes through the holder of the row being bound. 0 always unchecks the box, and
     * otherwise the box follows isSympathized of the item at this position.
     */
    private void setSympathyCounts(int sympathy, int position) {

        switch (sympathy) {
            case 0:
                // Every case shows the count bar, so the sympathy text stays visible even at zero.
                holder.likeCountContainer.setVisibility(View.VISIBLE);
                holder.statusMessageDivider.setVisibility(View.VISIBLE);
                holder.sympathyCountText.setText(String.valueOf(0) + " " + activity.getResources().getString(R.string.msg_sympathies));
                holder.sympathyCheckBox.setChecked(false);
                break;

            case 1:
                holder.likeCountContainer.setVisibility(View.VISIBLE);
                holder.statusMessageDivider.setVisibility(View.VISIBLE);
                holder.sympathyCountText.setText(String.valueOf(sympathy) + " " + activity.getResources().getString(R.string.msg_sympathy));
                if (activity.newsFeedItems.get(position).isSympathized()) {
                    holder.sympathyCheckBox.setChecked(true);
                } else {
                    holder.sympathyCheckBox.setChecked(false);
                }
                break;


            default:
                holder.likeCountContainer.setVisibility(View.VISIBLE);
                holder.statusMessageDivider.setVisibility(View.VISIBLE);
                String countText;
                // 1001 goes through AppUtils.formatCount, while 1000 prints as is.
                if (sympathy > 1000){
                    countText = AppUtils.formatCount(sympathy);
                } else {
                    countText = String.valueOf(sympathy);
                }
                holder.sympathyCountText.setText(countText + " " + activity.getResources().getString(R.string.msg_sympathies));
                if (activity.newsFeedItems.get(position).isSympathized()) {
                    holder.sympathyCheckBox.setChecked(true);
                } else {
                    holder.sympathyCheckBox.setChecked(false);
                }
                break;
        }

    }

    /**
     * 1 uses msg_view; 0 and every other value, a negative count included, use msg_views. Counts
     * above 1000 go through AppUtils.formatCount. Every case shows the count bar and the divider.
     */
    private void setViewCount(int viewCount) {

        switch (viewCount) {
            case 0:
                holder.likeCountContainer.setVisibility(View.VISIBLE);
                holder.statusMessageDivider.setVisibility(View.VISIBLE);
                holder.viewCountText.setText(String.valueOf(0) + " " + activity.getResources().getString(R.string.msg_views));
                break;

            case 1:
                holder.likeCountContainer.setVisibility(View.VISIBLE);
                holder.statusMessageDivider.setVisibility(View.VISIBLE);
                holder.viewCountText.setText(String.valueOf(viewCount) + " " + activity.getResources().getString(R.string.msg_view));
                break;


            default:
                holder.likeCountContainer.setVisibility(View.VISIBLE);
                holder.statusMessageDivider.setVisibility(View.VISIBLE);
                if (viewCount > 1000) {
                    holder.viewCountText.setText(AppUtils.formatCount(viewCount) + " " + activity.getResources().getString(R.string.msg_views));
                } else {
                    holder.viewCountText.setText(String.valueOf(viewCount) + " " + activity.getResources().getString(R.string.msg_views));
                }
                break;
        }

    }

    /**
     * isReply picks the reply wording: 0 and 1 use msg_reply and larger counts msg_replies.
     * Comments use msg_comments for 0 and larger counts and msg_comment for 1. Every case shows
     * the count bar and the divider.
     */
    private void setCommentCount(int commentCount, boolean isReply) {

        switch (commentCount) {
            case 0:
                holder.likeCountContainer.setVisibility(View.VISIBLE);
                holder.statusMessageDivider.setVisibility(View.VISIBLE);

                if (isReply) {
                    holder.commentCountText.setText(String.valueOf(0) + " " + activity.getResources().getString(R.string.msg_reply));
                } else {
                    holder.commentCountText.setText(String.valueOf(0) + " " + activity.getResources().getString(R.string.msg_comments));
                }
                break;

            case 1:
                holder.likeCountContainer.setVisibility(View.VISIBLE);
                holder.statusMessageDivider.setVisibility(View.VISIBLE);
                if (isReply) {
                    holder.commentCountText.setText(String.valueOf(commentCount) + " " + activity.getResources().getString(R.string.msg_reply));
                } else {
                    holder.commentCountText.setText(String.valueOf(commentCount) + " " + activity.getResources().getString(R.string.msg_comment));
                }
                break;

            default:
                holder.likeCountContainer.setVisibility(View.VISIBLE);
                holder.statusMessageDivider.setVisibility(View.VISIBLE);
                String itemCount;
                // Counts above 1000 go through AppUtils.formatCount; 1000 and below print as plain
                // numbers.
                if (commentCount > 1000){
                    itemCount = AppUtils.formatCount(commentCount);
                } else {
                    itemCount = String.valueOf(commentCount);
                }
                if (isReply) {
                    holder.commentCountText.setText(itemCount + " " + activity.getResources().getString(R.string.msg_replies));
                } else {
                    holder.commentCountText.setText(itemCount + " " + activity.getResources().getString(R.string.msg_comments));
                }
                break;
        }
    }

    /**
     * 0 always unchecks the like box. For 1 and up, the box follows isLiked of the item at this
     * position.
     */
    private void setLikeCounts(int likeCount, int position) {

        switch (likeCount) {
            case 0:
                holder.likeCountContainer.setVisibility(View.VISIBLE);
                holder.statusMessageDivider.setVisibility(View.VISIBLE);
                holder.likeCountText.setText(String.valueOf(0) + " " + activity.getResources().getString(R.string.msg_likes));
                holder.likeCheckBox.setChecked(false);
                break;

            case 1:
                holder.likeCountContainer.setVisibility(View.VISIBLE);
                holder.statusMessageDivider.setVisibility(View.VISIBLE);
                holder.likeCountText.setText(String.valueOf(likeCount) + " " + activity.getResources().getString(R.string.msg_like));
                if (activity.newsFeedItems.get(position).isLiked()) {
                    holder.likeCheckBox.setChecked(true);
                } else {
                    holder.likeCheckBox.setChecked(false);
                }
                break;


            default:
                holder.likeCountContainer.setVisibility(View.VISIBLE);
                holder.statusMessageDivider.setVisibility(View.VISIBLE);

                String countItem;
                // Counts above 1000 go through AppUtils.formatCount; 1000 itself prints as "1000".
                if (likeCount > 1000) {
                    countItem = AppUtils.formatCount(likeCount);
                } else {
                    countItem = String.valueOf(likeCount);
                }

                holder.likeCountText.setText(countItem + " " + activity.getResources().getString(R.string.msg_likes));
                if (activity.newsFeedItems.get(position).isLiked()) {
                    holder.likeCheckBox.setChecked(true);
                } else {
                    holder.likeCheckBox.setChecked(false);
                }
                break;
        }
    }
}
