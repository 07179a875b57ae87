/*
 * Binds history feed entries to recycled list rows. getView inflates a row layout once, caches its
 * child views in a holder stored as a view tag, then resets every part of the row for the entry at
 * the given position. Entries are read from the activity's items list, while the row count comes
 * from the list passed to the constructor, so the activity's list must hold at least that many
 * entries. Each call picks a header text from the entry's activity and type strings, renders the
 * message HTML, and chooses one media area: video, image, link preview or none. It then formats
 * the timestamp and attaches fresh click listeners that carry the position, with setSharedPostText
 * building the clickable header for posts shared into a community. Glide and the activity's Volley
 * image loader fill the pictures.
 */
package com.mireno.world;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class HistoryAdapter extends ArrayAdapter {
    /**
     * The base adapter was built without a list, so this override alone gives the row count; it
     * counts the constructor's list, while getView indexes activity.items with the same positions.
     */
    @Override
    public int getCount()
    {return items.size();}

    /**
     * Row data as passed in; used for the count and, cast to HistoryItem, for the message check in
     * the no-media branch.
     */
    private List items;
    Context context;
    /**
     * Supplies the items, resources, image loader, profile photo and helper methods that every row
     * uses; listeners and image targets reach it through this adapter.
     */
    final ShowHistoryActivity activity;
    /**
     * Holder of the row being bound; it is reassigned on every getView call, so callbacks that run
     * later must work from a local copy instead.
     */
    HistoryViewHolder viewHolder;


    /**
     * Only context and resource go to the base class; objects is kept here, which is why getCount
     * is overridden.
     */
    public HistoryAdapter(ShowHistoryActivity activity, Context context, int resource, List objects) {
        super(context, resource);
        this.activity = activity;
        this.items = objects;
        this.context = context;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) { //inflate only if convertView is null
            // A new row gets a fresh holder, and each child view is looked up only once, here,
            // rather than on every bind.
            viewHolder = new HistoryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_history_feed, parent, false);

            // The link preview views are searched inside this sub-layout rather than in the whole
            // row.
            View previewLayout = convertView.findViewById(R.id.url_preview);

            viewHolder.activityType = (TextView) convertView.findViewById(R.id.tv_activity_type);
            viewHolder.timeStamp = (TextView) convertView.findViewById(R.id.tv_time_stamp);
            viewHolder.statusMessage = (TextView) convertView.findViewById(R.id.tv_status_msg);
            viewHolder.multipleImagesText = (TextView) convertView.findViewById(R.id.tv_multiple_images);
            viewHolder.communityFullName = (TextView) convertView.findViewById(R.id.tv_community_full_name);
            viewHolder.communityMembers = (TextView) convertView.findViewById(R.id.tv_community_members);

            viewHolder.nameDivider = (LinearLayout) convertView.findViewById(R.id.ll_name_divider);
            viewHolder.postTypeContainer = (RelativeLayout) convertView.findViewById(R.id.rl_post_type_container);
            viewHolder.statusContainer= (RelativeLayout)convertView.findViewById(R.id.rl_status_container);
            viewHolder.seeMore = (TextView) convertView.findViewById(R.id.tv_see_more);
            viewHolder.postType= (TextView)convertView.findViewById(R.id.tv_post_type);
            viewHolder.statusTitle = (TextView) convertView.findViewById(R.id.tv_status_title);
            viewHolder.communityShareNote = (TextView) convertView.findViewById(R.id.tv_community_share_note);

            viewHolder.likeDeleteIcon = (ImageView) convertView.findViewById(R.id.iv_like_delete);
            viewHolder.profilePic = (ImageView) convertView.findViewById(R.id.iv_profile_pic);
            viewHolder.feedImage = (FeedImageView) convertView.findViewById(R.id.iv_feed_image);
            viewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.iv_video_icon);
            viewHolder.communityProfilePic = (ImageView) convertView.findViewById(R.id.iv_community_profile_pic);
            viewHolder.timeEyeIcon = (ImageView) convertView.findViewById(R.id.iv_time_eye);

            viewHolder.nameContainer = (RelativeLayout) convertView.findViewById(R.id.rl_name_container);
            viewHolder.timeContainer = (RelativeLayout) convertView.findViewById(R.id.rl_time_container);
            viewHolder.communityContainer = (RelativeLayout) convertView.findViewById(R.id.rl_community_container);
            viewHolder.titleDivider = (LinearLayout) convertView.findViewById(R.id.ll_title_divider);
            viewHolder.communityDivider = (LinearLayout) convertView.findViewById(R.id.ll_community_divider);

            viewHolder.urlPreviewImage = (ImageView) previewLayout.findViewById(R.id.iv_url_image_preview);
            viewHolder.previewDescription = (TextView) previewLayout.findViewById(R.id.tv_description);
            viewHolder.previewClose = (ImageView) previewLayout.findViewById(R.id.iv_close);
            viewHolder.previewTitle = (TextView) previewLayout.findViewById(R.id.tv_previewTitle);
            viewHolder.previewLayout = (RelativeLayout) previewLayout.findViewById(R.id.rl_preview_layout);
            // The holder is stored under the tag_101 key; the recycled-row branch reads it back
            // with the same key, so both must stay in step.
            convertView.setTag(R.integer.tag_101, viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag(R.integer.tag_101);
        }
        // The preview's close button is hidden for every row, new or recycled.
        viewHolder.previewClose.setVisibility(View.GONE);
        // The shared loader is created on first bind and kept on the activity;
        // feedImage.setImageUrl further down needs it.
        if (activity.imageLoader == null)
            activity.imageLoader = VolleySingleton.getInstance(activity).getImageLoader();

        Log.v("getcommunity","--"+activity.items.get(position).getCommunityId());

        // The literal string "null" is treated like null or empty, here and in the later checks on
        // post type, share note, community id, message user count, message, preview URL and timestamp.
        if (activity.items.get(position).getCaption() != null && !activity.items.get(position).getCaption().equals("")&&!activity.items.get(position).getCaption().equals("null")) {
            viewHolder.statusTitle.setVisibility(View.VISIBLE);
            viewHolder.statusTitle.setText(activity.items.get(position).getCaption());
        }
        else
        {
            viewHolder.statusTitle.setVisibility(View.GONE);
        }
        // Both the container and the label are toggled so a recycled row never keeps an old post
        // type.
        if (activity.items.get(position).getPostType() != null && !activity.items.get(position).getPostType().equals("")&&!activity.items.get(position).getPostType().equals("null")) {
            viewHolder.postTypeContainer.setVisibility(View.VISIBLE);
            viewHolder.postType.setVisibility(View.VISIBLE);
            viewHolder.postType.setText(activity.items.get(position).getPostType());
        }
        else
        {
            viewHolder.postTypeContainer.setVisibility(View.GONE);
            viewHolder.postType.setVisibility(View.GONE);
        }
        Log.v("pos"+position,"--"+activity.items.get(position).getActivity());

        // getActivity() selects the activity type and must be non-null. Each branch sets the text
        // and icon state for its type, because a recycled view still carries the previous row's
        // settings.
        if (activity.items.get(position).getActivity().equals("commented_post")) {

            // The author name must be non-null, since String.replace throws NullPointerException
            // on a null replacement; the same holds for every name substituted below.
            String name = activity.items.get(position).getPostAuthorName();
            String msg = "";
            // getType() must be non-null here and in every later equals call on it. "3"
            // picks the *_message variant of each string and later switches the header colour.
            if(activity.items.get(position).getType().equals("3"))
            {
                // The type only chooses between the two strings; either string must contain
                // ":NAME:" for the author's name to appear, as replace leaves the text unchanged
                // otherwise.
                msg = activity.getResources().getString(R.string.history_you_commented_message);
            }
            else
            {
                msg = activity.getResources().getString(R.string.history_you_commented);
            }
            msg = msg.replace(":NAME:", name);
            // Html.fromHtml renders any markup in the resource text instead of showing it
            // literally.
            viewHolder.activityType.setText(Html.fromHtml(msg));


            viewHolder.timeContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.nameContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.titleDivider.setBackgroundColor(activity.getResources().getColor(R.color.bg_outer_grey));

            // These rows have no image counter, share note or community divider; all three are
            // cleared because the view may come from a shared or multi-image row.
            viewHolder.multipleImagesText.setVisibility(View.GONE);
            viewHolder.communityShareNote.setVisibility(View.GONE);

            viewHolder.communityDivider.setVisibility(View.GONE);

            // Own comments keep a visible, clickable delete icon, whereas the like and sympathy
            // branches make it INVISIBLE, which keeps its space in the layout, and unclickable.
            viewHolder.likeDeleteIcon.setVisibility(View.VISIBLE);
            viewHolder.likeDeleteIcon.setClickable(true);
            viewHolder.likeDeleteIcon.setBackground(activity.getResources().getDrawable(R.drawable.icon_delete));

        } else if (activity.items.get(position).getActivity().equals("liked_post")) {
            String msg = "";
            if(activity.items.get(position).getType().equals("3"))
            {
                msg = activity.getResources().getString(R.string.history_you_liked_message);
            }
            else
            {
                msg = activity.getResources().getString(R.string.history_you_liked);
            }

            String name= activity.items.get(position).getPostAuthorName();
            msg =msg.replace(":NAME:", name);
            viewHolder.activityType.setText(Html.fromHtml(msg));
            viewHolder.likeDeleteIcon.setBackground(activity.getResources().getDrawable(R.drawable.icon_like_active));


            viewHolder.timeContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.nameContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.titleDivider.setBackgroundColor(activity.getResources().getColor(R.color.bg_outer_grey));

            viewHolder.multipleImagesText.setVisibility(View.GONE);
            viewHolder.likeDeleteIcon.setVisibility(View.INVISIBLE);
            viewHolder.likeDeleteIcon.setClickable(false);
            viewHolder.communityShareNote.setVisibility(View.GONE);

            viewHolder.communityDivider.setVisibility(View.GONE);
        }
        else if (activity.items.get(position).getActivity().equals("sympathy_post")) {
            String msg = "";
            if(activity.items.get(position).getType().equals("3"))
            {
                msg = activity.getResources().getString(R.string.history_you_expressed_sympathy_message);
            }
            else
            {
                msg = activity.getResources().getString(R.string.history_you_expressed_sympathy);
            }

            String name= activity.items.get(position).getPostAuthorName();
            msg =msg.replace(":NAME:", name);
            viewHolder.activityType.setText(Html.fromHtml(msg));
            viewHolder.likeDeleteIcon.setBackground(activity.getResources().getDrawable(R.drawable.icon_sympathy_taped));


            viewHolder.timeContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.nameContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.titleDivider.setBackgroundColor(activity.getResources().getColor(R.color.bg_outer_grey));

            viewHolder.multipleImagesText.setVisibility(View.GONE);
            viewHolder.likeDeleteIcon.setVisibility(View.INVISIBLE);
            viewHolder.likeDeleteIcon.setClickable(false);
            viewHolder.communityShareNote.setVisibility(View.GONE);
            viewHolder.communityDivider.setVisibility(View.GONE);

        }
        else if (activity.items.get(position).getActivity().equals("created_community")){
            // Community rows take the name from getCreatedCommunityName(). getCommunityTypeId() "2"
            // picks the event wording.
            String name = activity.items.get(position).getCreatedCommunityName();

            String msg = "";
            // getCommunityTypeId() must be non-null; any value other than "2" gets the plain
            // community wording.
            if(activity.items.get(position).getCommunityTypeId().equals("2"))
            {
                msg = activity.getResources().getString(R.string.history_you_created_event);
            }
            else
            {
               msg = activity.getResources().getString(R.string.history_you_community);
            }

            msg = msg.replace(":NAME:", name);
            viewHolder.activityType.setText(Html.fromHtml(msg));

            viewHolder.likeDeleteIcon.setVisibility(View.INVISIBLE);

            viewHolder.timeContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.nameContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.multipleImagesText.setVisibility(View.GONE);
            viewHolder.communityShareNote.setVisibility(View.GONE);
            viewHolder.communityDivider.setVisibility(View.GONE);

        }
        else if (activity.items.get(position).getActivity().equals("liked_comment")) {
            String name= activity.items.get(position).getPostAuthorName();
            String msg = "";

            if(activity.items.get(position).getType().equals("3"))
            {
                msg = activity.getResources().getString(R.string.history_you_liked_comment);
            }
            else
            {
                msg = activity.getResources().getString(R.string.history_you_liked_comment);
            }


            // The comparison uses the current user's id from EnvoyUtils, and getAuthorUserId()
            // must be non-null. For an own comment the whole ":NAME:'s" token, possessive
            // included, becomes msg_your_own; otherwise only ":NAME:" becomes the comment author's
            // name and the "'s" stays in the text.
            if(activity.items.get(position).getAuthorUserId().equals(EnvoyUtils.getUserId(context)))
            {
                msg =  msg.replace(":NAME:'s", activity.getResources().getString(R.string.msg_your_own));

            }
            else {
                String owner = activity.items.get(position).getCommentAuthorName();
                msg = msg.replace(":NAME:", owner);
            }
            // ":NAMES:" does not contain ":NAME:", so the earlier replacement leaves it intact and
            // it always takes the post author's name.
            msg =msg.replace(":NAMES:", name);

            viewHolder.activityType.setText(Html.fromHtml(msg));
            viewHolder.likeDeleteIcon.setBackground(activity.getResources().getDrawable(R.drawable.icon_like_active));
            viewHolder.timeContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.nameContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.titleDivider.setBackgroundColor(activity.getResources().getColor(R.color.bg_outer_grey));

            viewHolder.multipleImagesText.setVisibility(View.GONE);
            viewHolder.likeDeleteIcon.setVisibility(View.INVISIBLE);
            viewHolder.likeDeleteIcon.setClickable(false);
            viewHolder.communityShareNote.setVisibility(View.GONE);
            viewHolder.communityDivider.setVisibility(View.GONE);

        }
        else if (activity.items.get(position).getActivity().equals("sympathy_comment")) {
            String name= activity.items.get(position).getPostAuthorName();
            String msg = "";

            if(activity.items.get(position).getType().equals("3"))
            {
                msg = activity.getResources().getString(R.string.history_you_expressed_sympathy_with_a_mesage);
            }
            else
            {
                msg = activity.getResources().getString(R.string.history_you_expressed_sympathy_with);
            }

            // The same substitution as the liked_comment branch, applied to the sympathy strings.
            if(activity.items.get(position).getAuthorUserId().equals(EnvoyUtils.getUserId(context)))
            {
                msg =  msg.replace(":NAME:'s", activity.getResources().getString(R.string.msg_your_own));

            }
            else {
                String owner = activity.items.get(position).getCommentAuthorName();
                msg = msg.replace(":NAME:", owner);
            }

            msg =msg.replace(":NAMES:", name);
            viewHolder.activityType.setText(Html.fromHtml(msg));
            viewHolder.likeDeleteIcon.setBackground(activity.getResources().getDrawable(R.drawable.icon_sympathy_taped));

            viewHolder.timeContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.nameContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.titleDivider.setBackgroundColor(activity.getResources().getColor(R.color.bg_outer_grey));

            viewHolder.multipleImagesText.setVisibility(View.GONE);
            viewHolder.likeDeleteIcon.setVisibility(View.INVISIBLE);
            viewHolder.likeDeleteIcon.setClickable(false);
            viewHolder.communityShareNote.setVisibility(View.GONE);
            viewHolder.communityDivider.setVisibility(View.GONE);

        }
        else if (activity.items.get(position).getActivity().equals("shared_post")) {
              // Shared posts show the community divider and the same clickable delete icon as own
              // comments.
              viewHolder.communityDivider.setVisibility(View.VISIBLE);
              String name= activity.items.get(position).getPostAuthorName();
              String msg = activity.getResources().getString(R.string.history_you_shared_post);

              viewHolder.likeDeleteIcon.setVisibility(View.VISIBLE);

              viewHolder.likeDeleteIcon.setClickable(true);
              viewHolder.likeDeleteIcon.setBackground(activity.getResources().getDrawable(R.drawable.icon_delete));

              viewHolder.titleDivider.setBackgroundColor(activity.getResources().getColor(R.color.bg_outer_grey));
              viewHolder.multipleImagesText.setVisibility(View.GONE);

              // The note added when sharing is shown only when usable; otherwise it is hidden so a
              // recycled row loses it.
              if (activity.items.get(position).getShareNote() != null && !activity.items.get(position).getShareNote().equals("") && !activity.items.get(position).getShareNote().equals("null")) {
                  viewHolder.communityShareNote.setVisibility(View.VISIBLE);
                  viewHolder.communityShareNote.setText(activity.items.get(position).getShareNote());
              } else {
                  viewHolder.communityShareNote.setVisibility(View.GONE);
              }

              // Shared into a community: show the clickable "You shared a post with ..." text
              if (activity.items.get(position).getCommunityId() != null && !activity.items.get(position).getCommunityId().equals("") && !activity.items.get(position).getCommunityId().equals("null")) {
                  // setSharedPostText does not use msg; it builds its own spannable text around
                  // the community name from getCommunityName().
                  setSharedPostText(viewHolder.activityType, name, position, activity.items.get(position).getCommunityName());
              } else {
                  // Without a community, the plain resource string names the post author.
                  viewHolder.activityType.setText(Html.fromHtml(msg.replace(":NAME:", name)));
              }

        }
       else  {
           // Reached for created_post and for any activity string that matches none of the
           // branches above.
           viewHolder.communityDivider.setVisibility(View.VISIBLE);
             viewHolder.multipleImagesText.setVisibility(View.GONE);
                String name = activity.items.get(position).getCaption();

            // getMessageType() "2" appends msg_sent_to_many, whose ":c:" placeholder is filled
            // below; any other message type names only getMessageUserName().
            if(activity.items.get(position).getType().equals("3"))
            {

                if (activity.items.get(position).getMessageType().equals("2")) {
                    // The text is you_messaged, the recipient's name and msg_sent_to_many joined
                    // by single spaces; ":c:" inside the last part is filled just below.
                    String msg = activity.getResources().getString(R.string.you_messaged) + " " + activity.items.get(position).getMessageUserName() + " " + activity.getResources().getString(R.string.msg_sent_to_many);

                    // ":c:" becomes getMessageUserCount() minus one, so "5" gives "4". A missing value
                    // leaves count at 0 and shows the message without a count. A non-numeric
                    // value throws NumberFormatException, which is not caught here.
                    int count = 0;
                    if (activity.items.get(position).getMessageUserCount() != null && !activity.items.get(position).getMessageUserCount().equals("") && !activity.items.get(position).getMessageUserCount().equals("null"))
                        count = Integer.parseInt(activity.items.get(position).getMessageUserCount());
                    viewHolder.activityType.setText(count > 0 ? msg.replace(":c:", String.valueOf(count - 1)) : activity.getResources().getString(R.string.you_messaged) + " " + activity.items.get(position).getMessageUserName());
                } else {
                    // A single recipient gets only you_messaged and the user name, as plain text
                    // without Html.fromHtml.
                    String msg = activity.getResources().getString(R.string.you_messaged) + " " + activity.items.get(position).getMessageUserName();
                    viewHolder.activityType.setText(msg);
                }

            }
            else
            {
                viewHolder.timeContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
                viewHolder.nameContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
                // msg_you_posted is set as plain text, not through Html.fromHtml as in the other
                // branches.
                viewHolder.activityType.setText(activity.getResources().getString(R.string.msg_you_posted));

            }




            viewHolder.titleDivider.setBackgroundColor(activity.getResources().getColor(R.color.bg_outer_grey));

                // Every row reaching this branch, message or post, gets the clickable delete icon.
                viewHolder.likeDeleteIcon.setVisibility(View.VISIBLE);

                viewHolder.likeDeleteIcon.setClickable(true);
                viewHolder.likeDeleteIcon.setBackground(activity.getResources().getDrawable(R.drawable.icon_delete));

                // These rows carry no share note, so it is cleared in case the recycled view
                // showed one.
                viewHolder.communityShareNote.setVisibility(View.GONE);
        }


        // Jsoup parses the message only to collect the src of each img tag; the text itself is
        // rendered by the activity's setLinkedHtml.
        if (activity.items.get(position).getMessage() != null && !activity.items.get(position).getMessage().equals("") && !activity.items.get(position).getMessage().equals("null")) {
            viewHolder.statusMessage.setVisibility(View.VISIBLE);

            Log.v("listite","-"+activity.items.get(position).getMessage());
            Document doc = Jsoup.parse(activity.items.get(position).getMessage());
            Elements images = doc.select("img");
            List<String> imageSrcList = new ArrayList<>();

            for (Element image : images) {
                System.out.println(image.attr("src"));
                imageSrcList.add(image.attr("src"));
            }

            // Without images the message is rendered as is; Linkify then turns bare web URLs into
            // links, and LinkMovementMethod makes those links respond to taps.
            if (imageSrcList.size() == 0) {

                String s =activity.items.get(position).getMessage();
                // The result of the activity's trimTrailingWhitespace is both what gets rendered
                // and what the empty check below tests.
                CharSequence trimmedString = activity.trimTrailingWhitespace(s);
                activity.setLinkedHtml(viewHolder.statusMessage, String.valueOf(trimmedString));
                Linkify.addLinks(viewHolder.statusMessage, Linkify.WEB_URLS);
                viewHolder.statusMessage.setMovementMethod(LinkMovementMethod.getInstance());
                // seeMore shows only when getMessageLength() is above 500, so exactly 500 hides it.
                if (activity.items.get(position).getMessageLength()>500) {
                    viewHolder.seeMore.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.seeMore.setVisibility(View.GONE);
                }
                Log.v("length"+trimmedString,"-"+trimmedString.length());

                // A message that trims to nothing hides the status container even though the raw
                // message string was non-empty.
                if(trimmedString.equals("") || trimmedString.length()==0)
                {
                    viewHolder.statusContainer.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.statusContainer.setVisibility(View.VISIBLE);
                }

                viewHolder.multipleImagesText.setVisibility(View.GONE);

            } else {

                // Each <img ...> tag, up to its first ">", and every literal <br> are stripped
                // before rendering. Example: "Hi<br><img src=a><img src=b>" becomes "Hi", and the
                // two collected sources set the counter below.
                String s = activity.items.get(position).getMessage().replaceAll("<img.+?>", "").replaceAll("<br>","");

                CharSequence trimmedString = activity.trimTrailingWhitespace(s);
                Linkify.addLinks(viewHolder.statusMessage, Linkify.WEB_URLS);
                activity.setLinkedHtml(viewHolder.statusMessage, String.valueOf(trimmedString));

                viewHolder.statusMessage.setMovementMethod(LinkMovementMethod.getInstance());
                if (activity.items.get(position).getMessageLength()>500) {
                    viewHolder.seeMore.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.seeMore.setVisibility(View.GONE);
                }
                Log.v("length"+trimmedString,"-"+trimmedString.length());

                if(trimmedString.equals("") || trimmedString.length()==0)
                {
                    viewHolder.statusContainer.setVisibility(View.GONE);

                }
                else
                {
                    viewHolder.statusContainer.setVisibility(View.VISIBLE);
                }
                // The label counts images beyond the first: three img tags give "+2 " with
                // tv_photos, two give "+1 " with tv_photo, and a single image hides the label.
                if (imageSrcList.size() > 1) {

                    viewHolder.multipleImagesText.setVisibility(View.VISIBLE);
                    String photoPhotos="";
                    if(imageSrcList.size()-1==1)
                        photoPhotos=activity.getResources().getString(R.string.tv_photo);
                    else
                        photoPhotos=activity.getResources().getString(R.string.tv_photos);

                    viewHolder.multipleImagesText.setText("+" + String.valueOf(imageSrcList.size() - 1) + " " + photoPhotos);

                } else {
                    viewHolder.multipleImagesText.setVisibility(View.GONE);

                }

            }

        } else {
            viewHolder.statusMessage.setVisibility(View.GONE);

        }



        // Runs after the type branches, so it overrides the white backgrounds some of them set.
        // Rows with getType() "3" always get message_border.
        if((activity.items.get(position).getType().equals("3")) && !activity.items.get(position).getType().equals(""))
        {
            viewHolder.timeContainer.setBackgroundColor(activity.getResources().getColor(R.color.message_border));
            viewHolder.nameContainer.setBackgroundColor(activity.getResources().getColor(R.color.message_border));
        }
        else
        {
            viewHolder.timeContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
            viewHolder.nameContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }


        // Only created_post rows with getType() "2" show the community header, with the name
        // from getCommunityName() and the image from getCommunityImageUrl(). All other rows hide
        // it so recycled views lose it.
        if(activity.items.get(position).getType().equals("2") && activity.items.get(position).getActivity().equals("created_post"))
        {

            // communityMembers stays hidden even here; only the community name and picture are
            // shown.
            viewHolder.communityContainer.setVisibility(View.VISIBLE);
            viewHolder.nameDivider.setVisibility(View.VISIBLE);
            viewHolder.communityFullName.setVisibility(View.VISIBLE);
            viewHolder.communityProfilePic.setVisibility(View.VISIBLE);
            viewHolder.communityMembers.setVisibility(View.GONE);
            viewHolder.communityFullName.setText(activity.items.get(position).getCommunityName());
            activity.loadImage(viewHolder.communityProfilePic,activity.items.get(position).getCommunityImageUrl(),R.drawable.img_community);
        }
        else
        {
            viewHolder.communityContainer.setVisibility(View.GONE);
            viewHolder.nameDivider.setVisibility(View.GONE);
            viewHolder.communityFullName.setVisibility(View.GONE);
            viewHolder.communityMembers.setVisibility(View.GONE);
            viewHolder.communityProfilePic.setVisibility(View.GONE);
        }


        // Every row shows the same picture, activity.profilePhoto, as its avatar. Any exception
        // from setting up the Glide request is caught and ignored, leaving the view as it was.
        try {
            if (activity.profilePhoto != null && !activity.profilePhoto.equals("")) {
                // AvatarBitmapTarget2 clips the loaded bitmap to a circle; ic_avatar serves as
                // both the placeholder and the error image.
                Glide.with( activity)
                        .load(activity.profilePhoto)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_avatar)
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar)
                        .centerCrop()
                        .into(new AvatarBitmapTarget2(this, viewHolder.profilePic));
            } else {
                // A null or empty photo loads the bundled ic_avatar through RoundedBitmapTarget5
                // instead of a URL.
                Glide.with( activity)
                        .load(R.drawable.ic_avatar)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_avatar)
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar)
                        .centerCrop()
                        .into(new RoundedBitmapTarget5(this, viewHolder.profilePic));
            }

        } catch (Exception e) {
        }

        // Set info according to post type.
        final HistoryViewHolder rowHolder = viewHolder;

            //Check the post is of type video
            if (activity.items.get(position).hasVideo() && activity.items.get(position).getVideoThumbnail()!=null){
                // Reached only when hasVideo() is true and getVideoThumbnail() is non-null. Video is
                // checked before image and web preview, so a row matching several shows as video.
                // Hiding statusMessage here overrides the message handling above.
                viewHolder.feedImage.setVisibility(View.VISIBLE);
                viewHolder.videoIcon.setVisibility(View.VISIBLE);
                viewHolder.statusMessage.setVisibility(View.GONE);
                viewHolder.previewLayout.setVisibility(View.GONE);

               //get the image url
                viewHolder.feedImage.setImageUrl(activity.items.get(position).getVideoThumbnail(),activity.imageLoader);

                // The callback uses rowHolder, a final local copy, because the viewHolder field
                // may already point at another row when the download fails. On error the URL is
                // first set to null, then default_video is loaded with Glide into the same view;
                // exceptions there are ignored.
                viewHolder.feedImage.setResponseObserver(new ImageLoadCallback() {
                    @Override
                    public void onError() {
                        //If error in image download show default image
                        try {

                            rowHolder.feedImage.setImageUrl(null,activity.imageLoader);
                            Glide.with( activity)
                                    .load(R.drawable.default_video)
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.default_video)
                                    .centerCrop()
                                    .placeholder(R.drawable.default_video)
                                    .into(rowHolder.feedImage);

                        } catch (Exception exception) {
                        }
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }

            //Check if the post type is image
            else if (activity.items.get(position).getImageUrl()!=null){
                // Taken whenever getImageUrl() is non-null, even for an empty or "null" string,
                // since only null is tested here; the preview and video icon are hidden, and the
                // message text gives way to the picture.
                viewHolder.previewLayout.setVisibility(View.GONE);
                viewHolder.feedImage.setVisibility(View.VISIBLE);
                viewHolder.statusMessage.setVisibility(View.GONE);
                viewHolder.videoIcon.setVisibility(View.GONE);
                //Get the image url
                viewHolder.feedImage.setImageUrl(activity.items.get(position).getImageUrl(), activity.imageLoader);

                // As with video, a failed download swaps in img_default through rowHolder.
                viewHolder.feedImage.setResponseObserver(new ImageLoadCallback() {
                    @Override
                    public void onError() {
                        //If error in image download show default image.
                        try {
                            rowHolder.feedImage.setImageUrl(null, activity.imageLoader);
                            Glide.with( activity)
                                    .load(R.drawable.img_default)
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.img_default)
                                    .centerCrop()
                                    .placeholder(R.drawable.img_default)
                                    .into(rowHolder.feedImage);
                        } catch (Exception exception) {
                        }
                    }
                    @Override
                    public void onSuccess() {
                    }
                });
            }
            //Check if the post is a web preview
            else if (activity.items.get(position).getIslinkpreview()){
                // getPreviewImageUrl() gives the picture, getLinkDescription() the description and
                // getLinkTitle() the title. Without a usable URL, icon_preview is shown.
                viewHolder.videoIcon.setVisibility(View.GONE);
                viewHolder.feedImage.setVisibility(View.GONE);
                viewHolder.previewLayout.setVisibility(View.VISIBLE);
                String url = activity.items.get(position).getPreviewImageUrl();
                String description = activity.items.get(position).getLinkDescription();
                String title = activity.items.get(position).getLinkTitle();
                // A usable preview URL is loaded centre-cropped, with icon_preview shown while it
                // loads; exceptions during setup are ignored.
                try {
                    if (url!=null && !url.equals("")&&!url.equals("null")) {
                        Glide.with(context).load(url).asBitmap()
                                .centerCrop()
                                .placeholder(R.drawable.icon_preview)
                                .into(viewHolder.urlPreviewImage);
                    } else {
                        Glide.with(context)
                                .load(R.drawable.icon_preview)
                                .asBitmap()
                                .centerCrop()
                                .placeholder(R.drawable.icon_preview)
                                .into(viewHolder.urlPreviewImage);

                    }
                } catch (Exception e) {
                }
                // Title and description are set on every bind so recycled rows never keep an old
                // link's text; a null value gives an empty TextView.
                viewHolder.previewDescription.setText(description);
                viewHolder.previewTitle.setText(title);

            }

        // Remove views if post is not any one of these types(image, video, weblink).

            else  {
            // Re-decides statusMessage visibility from items, cast to HistoryItem; only null or an
            // empty message hides it.
            viewHolder.videoIcon.setVisibility(View.GONE);
            viewHolder.previewLayout.setVisibility(View.GONE);
            viewHolder.feedImage.setVisibility(View.GONE);

            if (((HistoryItem) items.get(position)).getMessage()!=null && !((HistoryItem) items.get(position)).getMessage().equals("")) {
                viewHolder.statusMessage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusMessage.setVisibility(View.GONE);

            }
        }
        // The timestamp goes through AppUtils.formatDateToLocal, whose result must match
        // "yyyy-MM-dd HH:mm:ss" for the parse to succeed.
        if (activity.items.get(position).getTimestamp() != null && !activity.items.get(position).getTimestamp().equals("")&&!activity.items.get(position).getTimestamp().equals("null")) {
            viewHolder.timeStamp.setVisibility(View.VISIBLE);
            viewHolder.timeEyeIcon.setVisibility(View.VISIBLE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Log.v("time ","-"+ AppUtils.formatDateToLocal(activity.items.get(position).getTimestamp()));
                // The current time is formatted and parsed back with the same pattern, which drops
                // milliseconds, so both dates passed to getTimeAgo have whole-second precision in
                // the default time zone.
                String s = EnvoyUtils.getTimeAgo(dateFormat.parse(AppUtils.formatDateToLocal(activity.items.get(position).getTimestamp())), dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())), context);
                viewHolder.timeStamp.setText(s);

            } catch (ParseException e) {
                // On ParseException the text is cleared, so a recycled view does not keep the
                // previous row's value.
                viewHolder.timeStamp.setText("");
                // The trace is only printed; the row keeps the visible but empty time text and eye
                // icon.
                e.printStackTrace();
            }
        } else {
            viewHolder.timeStamp.setVisibility(View.GONE);
            viewHolder.timeEyeIcon.setVisibility(View.GONE);

        }


        // Listeners are replaced on every bind, new or recycled, so each one carries this call's
        // position; one left from an earlier bind would act on the previous row's item. The link
        // preview gets its listener even while hidden.
        viewHolder.previewLayout.setOnClickListener(new ExternalLinkClickListener(this, position));

        viewHolder.likeDeleteIcon.setOnClickListener(new HistoryItemClickListener2(this,position));
        viewHolder.nameContainer.setOnClickListener(new HistoryNavigationClickListener(this,position));
        viewHolder.statusMessage.setOnClickListener(new HistoryRowClickListener(this,position));
        viewHolder.communityContainer.setOnClickListener(new CommunityOpenClickListener(this,position));
        viewHolder.feedImage.setOnClickListener(new HistoryItemClickListener(this,position));
        // The avatar listener gets no position, as every row's avatar is the same profile photo.
        viewHolder.profilePic.setOnClickListener(new AboutMeClickListener(this));
        return convertView;
    }

    /**
     * Builds "<tv_you> shared a post with <name>." with two clickable spans, and sets
     * LinkMovementMethod so taps reach them. name must be non-null, since its length places both
     * spans.
     */
    private void setSharedPostText(TextView view, String fullName,int position,String name) {
        String colouredText = activity.getResources().getString(R.string.tv_you);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(colouredText);
        builder.append(" shared a post with ");
        builder.append(name+".");
        // The end is length minus the 20-character middle phrase minus the name. Example: a
        // three-letter tv_you and name "Hikers" give 30 characters, so AboutMeSpan covers 0 to 4,
        // the word and the space after it.
        builder.setSpan(new AboutMeSpan(this), 0, builder.length() - " shared a post with ".length()-name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts two characters before the name; in the same example it covers 22 to 30, the space
        // before "Hikers", the name and the period.
        builder.setSpan(new CommunitySpan(this, position), builder.length() - name.length()-2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
        view.setMovementMethod(LinkMovementMethod.getInstance());

    }


}
