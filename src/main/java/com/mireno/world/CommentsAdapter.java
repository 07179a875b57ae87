/*
 * Builds each comment row on the post details screen from the activity's comments list, where each
 * comment is a TreeMap of string fields. getView reuses the CommentViewHolder2 tagged on a
 * recycled row. It then fills the avatar, name, flag icon, like and sympathy counts with singular
 * or plural labels, the message, the checkbox states and a relative time. New listeners for like,
 * sympathy, the like and sympathy lists, the author avatar and spam reporting are attached on
 * every bind, so a recycled row does not act on an earlier comment.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

public class CommentsAdapter extends ArrayAdapter {
    Context context;
    final PostDetailsWithCommentActivity activity;
    /**
     * SympathyClickListener2 reloads sympathyCount from the tapped comment before changing it, so
     * the value left between taps is not used.
     */
    int likeCount = 0, sympathyCount = 0;

    public CommentsAdapter(PostDetailsWithCommentActivity postDetailsWithCommentActivity, Context context, int resource, List objects) {
        // ArrayAdapter takes this list and derives the row count from it, while getView reads rows
        // from activity.comments. The two must stay in step for positions to match.
        super(context, resource, objects);
        this.activity = postDetailsWithCommentActivity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {


        View view = convertView;
        final CommentViewHolder2 holder;
        // A null convertView means there is no row to reuse, so a fresh layout is inflated and its
        // views are looked up once.
        if (view == null) {
            // inflate the layout
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.list_item_comments, parent, false);
            holder = new CommentViewHolder2(this);
            holder.profilePicView = (ImageView) view.findViewById(R.id.iv_profile_pic);
            holder.flagView = (ImageView) view.findViewById(R.id.iv_flag);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.likesCountView = (TextView) view.findViewById(R.id.tv_likes_count);
            holder.sympathyCountView = (TextView) view.findViewById(R.id.tv_sympathy_count);
            holder.likesTimeView = (TextView) view.findViewById(R.id.tv_likes_time);
            holder.commentView = (TextView) view.findViewById(R.id.tv_comments);
            holder.likeCheckBox = (CheckBox) view.findViewById(R.id.cb_like);
            holder.sympathyCheckBox = (CheckBox) view.findViewById(R.id.cb_sympathy);
            holder.flagContainer = (RelativeLayout) view.findViewById(R.id.rl_flag_container);
            // store the holder with the view.
            view.setTag(R.integer.tag_101, holder);
        } else {
            // A recycled row already carries its holder under the tag_101 key, set when the row
            // was inflated.
            holder = (CommentViewHolder2) view.getTag(R.integer.tag_101);
        }
        // Each comment maps field names such as author_image, like_count and commented_datetime to
        // string values.
        final TreeMap<String, String> resultmap = (TreeMap<String, String>) activity.comments.get(position);

        Log.v("mResultList", "=" + activity.comments.toString());
        if (resultmap != null) {

            ImageView profilePic = holder.profilePicView;

            activity.loadImage(profilePic, resultmap.get("author_image"), R.drawable.ic_avatar);

            // A missing, empty or literal "null" first name shows only the last name. Otherwise
            // the first and last names are joined with a space.
            if (resultmap.get("author_first_name") == null || resultmap.get("author_first_name").equals("") || resultmap.get("author_first_name").equals("null")) {
                holder.nameView.setText(resultmap.get("author_last_name"));
            } else {
                holder.nameView.setText(resultmap.get("author_first_name") + " " + resultmap.get("author_last_name"));
            }

            // report_spam_flag must be present because equals is called on it directly. The zero
            // constant shows the plain flag icon; any other value shows the active one.
            if (resultmap.get("report_spam_flag").equals(AppConstants.valueZero))

            {
                holder.flagView.setBackground(activity.getResources().getDrawable(R.drawable.icon_flag));
            } else {
                holder.flagView.setBackground(activity.getResources().getDrawable(R.drawable.icon_flag_active));
            }

            // Null, the zero constant, or a parsed value of zero or less all show "0 Likes". A
            // value of 1 shows "1 Like", and 5 shows "5 Likes".
            if (resultmap.get("like_count") == null || resultmap.get("like_count").equals(AppConstants.valueZero) || Integer.parseInt(resultmap.get("like_count")) <= 0) {
                holder.likesCountView.setText("0 Likes");
            } else {
                if (Integer.parseInt(resultmap.get("like_count")) == 1) {
                    holder.likesCountView.setText(resultmap.get("like_count") + " Like");
                } else {
                    holder.likesCountView.setText(resultmap.get("like_count") + " Likes");
                }
            }
            // Sympathies follow the same rule as likes: 1 gives "1 Sympathy" and 3 gives "3
            // Sympathies".
            if (resultmap.get("sympathy_count") == null || resultmap.get("sympathy_count").equals(AppConstants.valueZero) || Integer.parseInt(resultmap.get("sympathy_count")) <= 0) {
                holder.sympathyCountView.setText("0 Sympathies");
            } else {
                if (Integer.parseInt(resultmap.get("sympathy_count")) == 1) {
                    holder.sympathyCountView.setText(resultmap.get("sympathy_count") + " Sympathy");
                } else {
                    holder.sympathyCountView.setText(resultmap.get("sympathy_count") + " Sympathies");
                }
            }

            if (resultmap.get("post_message") == null || resultmap.get("post_message").equals("")) {
                holder.commentView.setText("");
            } else {
                holder.commentView.setText(resultmap.get("post_message"));
            }
            // Only the true constant checks the box. Both branches are needed so a recycled row
            // does not keep the previous comment's checked state.
            if (resultmap.get("is_like").equals(AppConstants.valueTrue)) {
                holder.likeCheckBox.setChecked(true);
            } else {
                holder.likeCheckBox.setChecked(false);
            }
            if (resultmap.get("is_sympathy").equals(AppConstants.valueTrue)) {
                holder.sympathyCheckBox.setChecked(true);
            } else {
                holder.sympathyCheckBox.setChecked(false);
            }


            final JSONObject likeJson = new JSONObject();
            holder.likeCheckBox.setOnClickListener(new LikeClickListener(this, resultmap, holder, likeJson));

            // Each bind gets a fresh JSON body. SympathyClickListener2 writes the new sympathy
            // flag into it and posts it when the box is tapped.
            final JSONObject sympathyJson = new JSONObject();
            holder.sympathyCheckBox.setOnClickListener(new SympathyClickListener2(this, resultmap, holder, sympathyJson));

            holder.likesCountView.setOnClickListener(new LikeListClickListener(this, resultmap));

            holder.sympathyCountView.setOnClickListener(new SympathyListClickListener(this, resultmap));


            // commented_datetime is first converted to local time by AppUtils.formatDateToLocal
            // and then parsed with this pattern. The current time is formatted and parsed with the
            // same pattern, which drops its milliseconds so both dates have whole-second
            // precision.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault());
            try {
                Log.v("time ", "-" + AppUtils.formatDateToLocal(resultmap.get("commented_datetime")));
                Date time = sdf.parse(AppUtils.formatDateToLocal(resultmap.get("commented_datetime")));
                String curTime = sdf.format(Calendar.getInstance().getTime());
                Date mcurrentTime = sdf.parse(curTime);
                String timeAgo = EnvoyUtils.getTimeAgo(time, mcurrentTime, context);
                holder.likesTimeView.setText(timeAgo);
            } catch (Exception e) {
                holder.likesTimeView.setText("Just now");
                e.printStackTrace();
            }


        }


        // These two listeners are attached outside the null check, so they are set on every bind.
        holder.profilePicView.setOnClickListener(new AuthorClickListener(this, resultmap));
        // The row position is passed along with the report listener, which stores it on the
        // activity before opening the spam dialog.
        holder.flagContainer.setOnClickListener(new ReportSpamClickListener(this, resultmap, position));

        return view;


    }


}
