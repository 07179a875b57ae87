/*
 * Binds each comment map from the activity's comments list to a recycled row view. It turns the
 * map's string fields into the name, counts, message, flag icon, checkbox states and a relative
 * time. Every bind creates new click listeners that share the same map instance, so likes,
 * sympathies and flags change the map in place and the next bind shows the result. Because row
 * views are reused, each view property and listener is set again on every call.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

public class CommentsAdapter2 extends ArrayAdapter
{
  Context context;
  /**
   * Scratch counters used by the like and sympathy listeners of every row; each click reloads them
   * from its own row map first.
   */
  int likeCount = 0;
  int sympathyCount = 0;
final CommentsActivity activity;
  public CommentsAdapter2(CommentsActivity commentsActivity, Context ctx, int resource, List objects)
  {
	super(ctx, resource, objects);
	activity=commentsActivity;	
   context = ctx;
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    CommentViewHolder3 holder = null;

    if (convertView == null) {
      // A new row is inflated without a parent and gets its holder under the tag_101 key, which
      // the recycled branch reads back.
      convertView = View.inflate(this.activity.getApplicationContext(), R.layout.list_item_comments, null);
      holder = new CommentViewHolder3(this,convertView);
      convertView.setTag(R.integer.tag_101, holder);
    }
    else {
      holder = (CommentViewHolder3)convertView.getTag(R.integer.tag_101);
    }
    TreeMap tm = (TreeMap)this.activity.comments.get(position);
    Log.v("mResultList", "=" + this.activity.comments.toString());
    if (tm != null) {
    	activity.loadAvatar(holder.profilePic, (String)tm.get("author_image"));

      // A first name that is null, empty or the text "null" leaves only the last name shown.
      if ((tm.get("author_first_name") == null) || (((String)tm.get("author_first_name")).equals("")) || (((String)tm.get("author_first_name")).equals("null")))
      {
    	  holder.nameView.setText((CharSequence)tm.get("author_last_name"));
      }
      else {
    	  holder.nameView.setText((String)tm.get("author_first_name") + " " + (String)tm.get("author_last_name"));
      }

      // Count text rules: a missing, "0" or negative value gives "0 Likes", and 1 gives "1 Like".
      // Values above 1000 go through EnvoyUtils.formatCount, and anything else is shown as stored,
      // so "1000" stays "1000 Likes".
      if ((tm.get("like_count") == null) || (((String)tm.get("like_count")).equals("0")) || (Integer.parseInt((String)tm.get("like_count")) <= 0))
      {
    	  holder.likesView.setText("0 Likes");
      }
      else if (Integer.parseInt((String)tm.get("like_count")) == 1) {
    	  holder.likesView.setText((String)tm.get("like_count") + " Like");
      }
      else if (Integer.parseInt((String)tm.get("like_count")) > 1000) {
    	  holder.likesView.setText(EnvoyUtils.formatCount(Integer.parseInt((String)tm.get("like_count"))) + " Likes");
      }
      else {
    	  holder.likesView.setText((String)tm.get("like_count") + " Likes");
      }

      // Sympathies follow the same rules as likes, using "Sympathy" and "Sympathies" as the words.
      if ((tm.get("sympathy_count") == null) || (((String)tm.get("sympathy_count")).equals("0")) || (Integer.parseInt((String)tm.get("sympathy_count")) <= 0))
      {
    	  holder.sympathyView.setText("0 Sympathies");
      }
      else if (Integer.parseInt((String)tm.get("sympathy_count")) == 1) {
    	  holder.sympathyView.setText((String)tm.get("sympathy_count") + " Sympathy");
      }
      else if (Integer.parseInt((String)tm.get("sympathy_count")) > 1000) {
    	  holder.sympathyView.setText(EnvoyUtils.formatCount(Integer.parseInt((String)tm.get("sympathy_count"))) + " Sympathies");
      }
      else {
    	  holder.sympathyView.setText((String)tm.get("sympathy_count") + " Sympathies");
      }

      if ((tm.get("post_message") != null) && (!((String)tm.get("post_message")).equals("")))
      {
    	  holder.commentView.setText((CharSequence)tm.get("post_message"));
      }
      else
      {
    	  holder.commentView.setText("");
      }

      // Only a flag of "0" shows the plain icon; any other value shows the active one.
      if (((String)tm.get("report_spam_flag")).equals("0")) {
    	  holder.flagIcon.setBackground(activity.getResources().getDrawable(R.drawable.icon_flag));
      }
      else {
    	  holder.flagIcon.setBackground(activity.getResources().getDrawable(R.drawable.icon_flag_active));
      }

      // Checked states come from the map on every bind, so a recycled row never keeps the previous
      // comment's checkbox state.
      if (((String)tm.get("is_like")).equals("true"))
    	  holder.likeCheckBox.setChecked(true);
      else {
    	  holder.likeCheckBox.setChecked(false);
  }

  if (((String)tm.get("is_sympathy")).equals("true"))
    	  holder.sympathyCheckBox.setChecked(true);
  else {
	  holder.sympathyCheckBox.setChecked(false);
}
  final CommentViewHolder3 finalHolder = holder;
  // Each bind gets its own payload object, which the new listener fills with the like or sympathy
  // flag when clicked.
  final JSONObject likePayload = new JSONObject();
  
    holder.likeCheckBox.setOnClickListener(new CommentLikeClickListener(this,tm,finalHolder,likePayload));
    final CommentViewHolder3 finalHolder1 = holder;
    final JSONObject sympathyPayload = new JSONObject();
    
    holder.sympathyCheckBox.setOnClickListener(new CommentSympathyClickListener(this,tm, finalHolder1,sympathyPayload));
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    try {
      // A datetime stored as the just-now text is shown as it is instead of being parsed.
      if (((String)tm.get("commented_datetime")).equals(this.activity.getResources().getString(R.string.just_now))) {
    	  holder.timeView.setText(this.activity.getResources().getString(R.string.just_now));
      }
      else {
        Log.v("time ", "-" + AppUtils.formatDateToLocal((String)tm.get("commented_datetime")));
        Date commentedDate = dateFormat.parse(AppUtils.formatDateToLocal((String)tm.get("commented_datetime")));
        // The current time is formatted and parsed with the same pattern, so both dates drop
        // milliseconds before getTimeAgo compares them.
        Date currentDate = dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime()));

        String time = EnvoyUtils.getTimeAgo(commentedDate, currentDate, this.context);
        holder.timeView.setText(time);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure while converting or parsing the datetime falls back to the just-now text.
      holder.timeView.setText(this.activity.getResources().getString(R.string.just_now));
    }

    // The author listener keeps only the position and looks the comment up again when tapped.
    holder.profilePic.setOnClickListener(new AuthorClickListener2(this, position));
    }

    holder.likesView.setOnClickListener(new CommentLikeListClickListener(this, tm));

    holder.sympathyView.setOnClickListener(new CommentSympathyListClickListener(this, tm));

    holder.flagContainer.setOnClickListener(new CommentFlagClickListener(this, tm, position));
    return convertView;
  }
}
