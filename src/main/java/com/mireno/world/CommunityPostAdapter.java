/*
 * Binds each Post of activity.posts to the shared feed row layout: getView inflates a row once,
 * keeps its views in a PostViewHolder2 stored as a view tag, and on every bind sets each block's
 * visibility and content from the post. Private helpers turn the post's string fields into labels
 * (counts, member counts, time-ago text, the shared-post sentence) and load round pictures through
 * Glide. Each tappable part gets a listener built from this adapter and the row's position.
 * bindLikeState and bindSympathyState take the row to update as an argument, and sendLike hands a
 * like or unlike to the activity's sendReaction.
 */
package com.mireno.world;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.model.Post;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Rows of a community's or an event's post list. The base adapter is given no list; the rows are
 * read from activity.posts, the list the activity fills in parsePosts.
 */
public class CommunityPostAdapter extends ArrayAdapter {

    /**
     * Source of the rows (posts), of resources and of the shared imageLoader, and the receiver of
     * reactions.
     */
    final CommunityPostActivity activity;
    /**
     * Kept from the constructor, but the row count and each row come from activity.posts, so
     * changes to the list must be made there.
     */
    private List items;
    Context context;

    public CommunityPostAdapter(CommunityPostActivity activity, Context context,
                                int textViewResourceId, List items) {
        // The base adapter gets no items here, so the getCount override is what gives the list its
        // size.
        super(context, textViewResourceId);
        this.activity = activity;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.posts.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PostViewHolder2 holder;
        // A recycled row already has its holder; only a new row is inflated and has its views
        // looked up, once.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_my_world_news_feed, parent, false);
            holder = new PostViewHolder2(this);
            holder.relativeLayoutTop = (RelativeLayout) view.findViewById(R.id.rl_community_container);
            holder.imageViewCover = (ImageView) view.findViewById(R.id.iv_community_profile_pic);
            holder.textViewTitle = (TextView) view.findViewById(R.id.tv_community_full_name);
            holder.textViewFooter = (TextView) view.findViewById(R.id.tv_community_members);
            holder.linearLayoutTags = (LinearLayout) view.findViewById(R.id.ll_community_divider);
            holder.relativeLayoutSpacer = (RelativeLayout) view.findViewById(R.id.rl_action_container);
            holder.relativeLayoutReport = (RelativeLayout) view.findViewById(R.id.rl_share_action_container);
            holder.linearLayoutShare = (LinearLayout) view.findViewById(R.id.rl_share_author_name_container);
            holder.textViewTag = (TextView) view.findViewById(R.id.tv_auther_title);
            holder.textViewStatus = (TextView) view.findViewById(R.id.tv_community_share_note);
            holder.imageViewMore = (ImageView) view.findViewById(R.id.iv_share_time_eye);
            holder.textViewDate = (TextView) view.findViewById(R.id.tv_share_post_time_stamp);
            holder.linearLayoutComments = (LinearLayout) view.findViewById(R.id.ll_share_divider);
            holder.relativeLayoutFooter = (RelativeLayout) view.findViewById(R.id.rl_share_post_container);
            holder.relativeLayoutRoot = (RelativeLayout) view.findViewById(R.id.rl_post_container);
            holder.linearLayoutHeader = (LinearLayout) view.findViewById(R.id.ll_name_header);
            holder.imageViewAvatar = (ImageView) view.findViewById(R.id.iv_profile_pic);
            holder.textViewName = (TextView) view.findViewById(R.id.tv_full_name);
            holder.textViewSubtitle = (TextView) view.findViewById(R.id.tv_title);
            holder.imageViewBadge = (ImageView) view.findViewById(R.id.iv_time_eye);
            holder.textViewTime = (TextView) view.findViewById(R.id.tv_post_time_stamp);
            holder.relativeLayoutMenu = (RelativeLayout) view.findViewById(R.id.rl_post_type_container);
            holder.textViewCaption = (TextView) view.findViewById(R.id.tv_status_title);
            holder.relativeLayoutMedia = (RelativeLayout) view.findViewById(R.id.rl_status_container);
            holder.textViewBody = (TextView) view.findViewById(R.id.tv_status_msg);
            holder.feedImage = (FeedImageView) view.findViewById(R.id.iv_feed_image);
            holder.imageViewIcon = (ImageView) view.findViewById(R.id.iv_video_icon);
            holder.imageViewOverflow = (ImageView) view.findViewById(R.id.iv_error_logo);
            holder.textViewCount = (TextView) view.findViewById(R.id.tv_multiple_images);
            holder.linearLayoutFooter = (LinearLayout) view.findViewById(R.id.ll_comment_like_container);
            holder.relativeLayoutBottom = (RelativeLayout) view.findViewById(R.id.rl_like_count_container);
            holder.textViewLikes = (TextView) view.findViewById(R.id.tv_like_count_message);
            holder.textViewComments = (TextView) view.findViewById(R.id.tv_comment_count_message);
            holder.linearLayoutActions = (LinearLayout) view.findViewById(R.id.ll_like_button_divider);
            holder.checkBoxSelected = (CheckBox) view.findViewById(R.id.cb_like);
            holder.checkBoxSaved = (CheckBox) view.findViewById(R.id.cb_sympathy);
            holder.relativeLayoutComment = (RelativeLayout) view.findViewById(R.id.rl_comment_container);
            holder.imageViewComment = (ImageView) view.findViewById(R.id.iv_comment);
            holder.relativeLayoutShare = (RelativeLayout) view.findViewById(R.id.rl_share_container);
            holder.imageViewShare = (ImageView) view.findViewById(R.id.iv_share);
            holder.relativeLayoutLike = (RelativeLayout) view.findViewById(R.id.rl_delete_container);
            holder.imageViewLike = (ImageView) view.findViewById(R.id.iv_flag_delete);
            // Stored under a resource-id key so it doesn't clash with other tags on the row; the
            // recycled branch reads it back with the same key.
            view.setTag(R.integer.tag_101, holder);
            // The preview, actor and group-message blocks of the shared row layout are not used
            // by community posts.
            view.findViewById(R.id.url_preview).setVisibility(View.GONE);
            // Hidden only at inflation; nothing in the bind code below shows these blocks again,
            // so recycled rows keep them hidden.
            view.findViewById(R.id.rl_message_view_outerContainer).setVisibility(View.GONE);
        } else {
            holder = (PostViewHolder2) view.getTag(R.integer.tag_101);
        }
        // Every block below is set both ways on each bind, because a recycled row still carries
        // the previous post's visibility.
        holder.relativeLayoutSpacer.setVisibility(View.GONE);

        // The position indexes activity.posts directly, so it must match the count that getCount
        // returned.
        final Post post = activity.posts.get(position);

        // Community header: name, picture and member count of the community the post is in.
        if (post.hasCommunity()) {
            holder.relativeLayoutTop.setVisibility(View.VISIBLE);
            holder.linearLayoutTags.setVisibility(View.VISIBLE);
            holder.textViewTitle.setText(post.getCommunityName());
            // setMembersText turns "0" into the no-members text, "1" into "1 " plus the one-member
            // text, and "25" into "25 " plus the members text.
            setMembersText(holder.textViewFooter, post.getMemberCount());
            loadRoundImage(holder.imageViewCover, post.getCommunityImageUrl(), R.drawable.img_community, false);
        } else {
            holder.relativeLayoutTop.setVisibility(View.GONE);
            holder.linearLayoutTags.setVisibility(View.GONE);
        }

        // Shared post header: "<name> shared a post in <community>." with the name, the phrase and
        // the community as links.
        if (post.isSharedPost()) {
            holder.relativeLayoutReport.setVisibility(View.VISIBLE);
            holder.linearLayoutComments.setVisibility(View.VISIBLE);
            setSharedPostText(holder.textViewTag, post, position);
            // A shared post's header time comes from the share date; the author line further down
            // uses the original posted date.
            setTimeStamp(holder.textViewDate, holder.imageViewMore, post.getShareDate());
            if (post.getPostNote() != null && !post.getPostNote().equals("")) {
                holder.textViewStatus.setVisibility(View.VISIBLE);
                holder.textViewStatus.setText(post.getPostNote());
            } else {
                holder.textViewStatus.setVisibility(View.GONE);
            }
        } else {
            holder.relativeLayoutReport.setVisibility(View.GONE);
            holder.linearLayoutComments.setVisibility(View.GONE);
        }
        // The shared-post container is always hidden for community posts.
        holder.relativeLayoutFooter.setVisibility(View.GONE);

        // Author
        holder.textViewName.setText(post.getAuthorName());
        if (post.getAuthorTitle() != null && !post.getAuthorTitle().equals("")) {
            holder.textViewSubtitle.setVisibility(View.VISIBLE);
            holder.textViewSubtitle.setText(post.getAuthorTitle());
        } else {
            holder.textViewSubtitle.setVisibility(View.GONE);
        }
        // With no author image, null goes to loadRoundImage, which then shows the ic_avatar
        // placeholder directly.
        loadRoundImage(holder.imageViewAvatar, post.hasAuthorImage() ? post.getAuthorImage() : null, R.drawable.ic_avatar, true);
        setTimeStamp(holder.textViewTime, holder.imageViewBadge, post.getPostedDatetime());

        // A community post has no post-type label: its "type" is the feed's kind of item (1 post,
        // 2 community post, 3 message), which the share screen takes, not a word to show.
        holder.relativeLayoutMenu.setVisibility(View.GONE);

        // The literal text "null" counts as no caption, the same as null or "".
        if (post.getCaption() != null && !post.getCaption().equals("") && !post.getCaption().equals("null")) {
            holder.textViewCaption.setVisibility(View.VISIBLE);
            holder.textViewCaption.setText(post.getCaption());
        } else {
            holder.textViewCaption.setVisibility(View.GONE);
        }

        // Body: the HTML without its images; the images are counted in the "+N photos" label.
        String body = post.getBody() == null ? "" : post.getBody().replaceAll("<img.+?>", "")
                .replaceAll("<iframe.*?</iframe>", "").replace("<span>", "").replace("</span>", "")
                .replace("&nbsp;", " ").replace("<p>", "").replace("</p>", "").trim();
        // For example, "<p>Hi<img src=a.png>&nbsp;there</p>" becomes "Hi there"; a body made only
        // of images or iframes ends up empty and the block is hidden.
        if (body.length() > 0) {
            holder.relativeLayoutMedia.setVisibility(View.VISIBLE);
            holder.textViewBody.setText(Html.fromHtml(body));
            // Linkify runs after Html.fromHtml so bare web addresses in the text also become
            // links; the movement method is what makes those link spans respond to taps.
            Linkify.addLinks(holder.textViewBody, Linkify.WEB_URLS);
            holder.textViewBody.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.relativeLayoutMedia.setVisibility(View.GONE);
        }
        // Every URL but one is counted: 3 URLs give "+2" with the plural string, 2 give "+1" with
        // tv_photo, and 0 or 1 hide the label.
        int imageCount = post.getImageUrls() == null ? 0 : post.getImageUrls().size();
        if (imageCount > 1) {
            holder.textViewCount.setVisibility(View.VISIBLE);
            holder.textViewCount.setText("+" + (imageCount - 1) + " " + activity.getResources()
                    .getString(imageCount - 1 == 1 ? R.string.tv_photo : R.string.tv_photos));
        } else {
            holder.textViewCount.setVisibility(View.GONE);
        }

        // Image or video thumbnail
        if (activity.imageLoader == null)
            activity.imageLoader = VolleySingleton.getInstance(context).getImageLoader();
        holder.imageViewOverflow.setVisibility(View.GONE);
        // A video thumbnail takes precedence over the post image, and only the video case shows
        // the play icon; with neither, both are hidden.
        if (post.hasVideo() && post.getVideoThumbnail() != null && !post.getVideoThumbnail().equals("")) {
            holder.feedImage.setVisibility(View.VISIBLE);
            holder.imageViewIcon.setVisibility(View.VISIBLE);
            holder.feedImage.setImageUrl(post.getVideoThumbnail(), activity.imageLoader);
            holder.feedImage.setResponseObserver(new EmptyCallbacksB(this));
        } else if (post.getImageUrl() != null && !post.getImageUrl().equals("")) {
            holder.feedImage.setVisibility(View.VISIBLE);
            holder.imageViewIcon.setVisibility(View.GONE);
            holder.feedImage.setImageUrl(post.getImageUrl(), activity.imageLoader);
            holder.feedImage.setResponseObserver(new EmptyCallbacksA(this));
        } else {
            holder.feedImage.setVisibility(View.GONE);
            holder.imageViewIcon.setVisibility(View.GONE);
        }

        // Counts
        bindLikeState(view, parseCount(post.getLikeCount()), post.isLiked());
        // Like and sympathy go through the same helpers used outside getView, so a freshly bound
        // row and an updated row render the same way.
        bindSympathyState(view, parseCount(post.getSympathyCount()), post.isSympathized());
        // Missing or non-numeric counts parse to 0 and show, for example, "0 comments".
        holder.textViewComments.setText(countLabel(parseCount(post.getCommentCount()), R.string.msg_comment, R.string.msg_comments));
        ((TextView) view.findViewById(R.id.tv_view_count_message))
                .setText(countLabel(parseCount(post.getViewCount()), R.string.msg_view, R.string.msg_views));

        // Own posts offer delete (flag slot); others' offer report, active once reported.
        if (post.getAuthorUserId().equals(EnvoyUtils.getUserId(context))) {
            // When the author is the current user, the flag slot shows delete; otherwise it shows
            // the active or plain flag depending on whether the post is reported.
            holder.imageViewLike.setImageResource(R.drawable.icon_post_delete);
        } else if (post.isReported()) {
            holder.imageViewLike.setImageResource(R.drawable.icon_flag_active);
        } else {
            holder.imageViewLike.setImageResource(R.drawable.icon_flag);
        }
        holder.relativeLayoutLike.setVisibility(View.VISIBLE);
        holder.relativeLayoutShare.setVisibility(View.VISIBLE);
        holder.imageViewShare.setImageResource(R.drawable.icon_forward);

        // Listeners are rebuilt on every bind with the current position, because a recycled row
        // moves between positions and a listener made at inflation would keep the old one.
        holder.linearLayoutHeader.setOnClickListener(new OpenUserProfileListener(this, position));
        holder.relativeLayoutTop.setOnClickListener(new OpenCommunityListener2(this, position));
        holder.relativeLayoutRoot.setOnClickListener(new OpenPostDetailSetPositionListener(this, position));
        holder.textViewBody.setOnClickListener(new OpenPostDetailListener2(this, position));
        holder.feedImage.setOnClickListener(new PostImageClickListener(this, position));
        holder.checkBoxSelected.setOnClickListener(new LikeCheckListener2(this, position));
        holder.checkBoxSaved.setOnClickListener(new SympathyCheckListener2(this, position));
        // A checked-change listener also hears setChecked calls made from code, not only taps; the
        // click listener above is the one tied to the user's tap.
        holder.checkBoxSaved.setOnCheckedChangeListener(new CheckedChangeLogger(this));
        holder.relativeLayoutComment.setOnClickListener(new OpenPostCommentsSetPositionListener(this, position));
        holder.textViewComments.setOnClickListener(new OpenPostCommentsListener2(this, position));
        holder.textViewLikes.setOnClickListener(new OpenLikesListener2(this, position));
        view.findViewById(R.id.tv_sympathy_count_message).setOnClickListener(new OpenSympathyListener(this, position));
        holder.relativeLayoutLike.setOnClickListener(new PostLikeClickListener(this, position));
        holder.imageViewShare.setOnClickListener(new PostShareClickListener(this, position));

        // The same view object is returned whether it was inflated or recycled.
        return view;
    }

    /**
     * Likes of one row, looked up in the given row (the like listener passes the row it changed).
     * A row that is off screen is null and is left alone; the next bind shows the new count.
     */
    void bindLikeState(View row, int likeCount, boolean liked) {
        if (row == null)
            return;
        ((TextView) row.findViewById(R.id.tv_like_count_message)).setText(countLabel(likeCount, R.string.msg_like, R.string.msg_likes));
        ((CheckBox) row.findViewById(R.id.cb_like)).setChecked(likeCount != 0 && liked);
    }

    /**
     * Sympathies of one row, as bindLikeState.
     */
    void bindSympathyState(View row, int sympathyCount, boolean sympathized) {
        // A box is ticked only when its count is non-zero as well as flagged, so sympathized=true
        // with a count of 0 shows unticked; bindLikeState behaves the same way.
        if (row == null)
            return;
        ((TextView) row.findViewById(R.id.tv_sympathy_count_message))
                .setText(countLabel(sympathyCount, R.string.msg_sympathy, R.string.msg_sympathies));
        ((CheckBox) row.findViewById(R.id.cb_sympathy)).setChecked(sympathyCount != 0 && sympathized);
    }

    /**
     * Body {"like": true|false}, sent to posts/{id}/likes plus /{postShareId} for shared posts.
     */
    void sendLike(boolean isLike, String postId, int pos) throws JSONException {
        // Passes the type key and path suffix as literals to the activity's shared sendReaction,
        // with 304 as the request id.
        activity.sendReaction("like", "/likes", isLike, postId, pos, 304);
    }

    /**
     * With name "ab" and community "C", the result is "ab shared a post in C." The name span
     * covers 0–2, the phrase span starts at 3, and the community span covers the text after " in
     * ".
     */
    private void setSharedPostText(TextView sharedText, Post post, int position) {
        String name = post.getShareName() == null ? "" : post.getShareName();
        String community = post.getShareCommunityName() == null ? "" : post.getShareCommunityName();
        String sharedAPost = activity.getResources().getString(R.string.shared_a_post);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(name);
        ssb.append(" ");
        int phraseStart = ssb.length();
        ssb.append(sharedAPost);
        int phraseEnd = ssb.length();
        ssb.setSpan(new UserProfileSpan(this, position), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new SharedPostSpan2(this, position), phraseStart, phraseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a community name, the sentence ends right after the phrase, with no " in ".
        if (!community.equals("")) {
            ssb.append(" in ");
            int communityStart = ssb.length();
            ssb.append(community);
            ssb.setSpan(new CommunitySpan2(this, position), communityStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ssb.append(".");
        sharedText.setVisibility(View.VISIBLE);
        sharedText.setText(ssb);
        // Without a movement method the clickable spans would draw but not react to taps.
        sharedText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setMembersText(TextView membersText, String memberCount) {
        // The text shows memberCount as received, and the switch picks only the wording; an
        // unparseable value such as "abc" parses to 0 and shows the no-members text.
        int count = parseCount(memberCount);
        switch (count) {
            case 0:
                membersText.setText(activity.getResources().getString(R.string.msg_no_members));
                break;
            case 1:
                membersText.setText(memberCount + " " + activity.getResources().getString(R.string.msg_one_member));
                break;
            default:
                membersText.setText(memberCount + " " + activity.getResources().getString(R.string.msg_members));
                break;
        }
    }

    private void setTimeStamp(TextView timeStamp, ImageView timeEyeIcon, String dateTime) {
        if (dateTime != null && !dateTime.equals("") && !dateTime.equals("null")) {
            // Both dates go through the same pattern: the post time after NetworkUtils converts it
            // to local time, and the current time formatted and parsed again so both lose their
            // milliseconds before getTimeAgo compares them.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date postDate = dateFormat.parse(NetworkUtils.formatDateToLocal(dateTime));
                Date currentDate = dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime()));
                timeStamp.setText(AppUtils.getTimeAgo(postDate, currentDate, context));
                timeStamp.setVisibility(View.VISIBLE);
                timeEyeIcon.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // A missing date hides both the text and its eye icon, so a recycled row doesn't show
            // the previous post's time.
            timeStamp.setVisibility(View.GONE);
            timeEyeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Round image through Glide; a null, "" or "null" URL shows the placeholder itself.
     */
    private void loadRoundImage(ImageView image, String imageUrl, int placeholder, boolean avatar) {
        try {
            if (imageUrl != null && !imageUrl.equals("") && !imageUrl.equals("null")) {
                // The avatar flag only chooses between the two round bitmap targets; both load
                // centre-cropped with the given placeholder.
                if (avatar)
                    Glide.with(context).load(imageUrl).asBitmap().centerCrop().placeholder(placeholder)
                            .into(new RoundedBitmapTargetA(this, image, image));
                else
                    Glide.with(context).load(imageUrl).asBitmap().centerCrop().placeholder(placeholder)
                            .into(new RoundedBitmapTargetB(this, image, image));
            } else {
                // Setting the placeholder directly also replaces whatever image a recycled row was
                // still showing.
                image.setImageResource(placeholder);
            }
        } catch (Exception e) {
        }
    }

    private static int parseCount(String count) {
        // null, "" and "null" count as 0, and so does any text that fails to parse: "12" gives 12
        // but "12a" gives 0.
        if (count == null || count.equals("") || count.equals("null"))
            return 0;
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "<count> <one or many>", e.g. "1 like", "3 likes"; counts over 1000 formatted by AppUtils. */
    private String countLabel(int count, int one, int many) {
        // A count of 1 takes the singular string and every other count the plural, so 0 shows "0
        // likes". Only counts above 1000 go through AppUtils.formatCount, so exactly 1000 prints
        // as "1000".
        return (count > 1000 ? AppUtils.formatCount(count) : String.valueOf(count)) + " "
                + activity.getResources().getString(count == 1 ? one : many);
    }
}
