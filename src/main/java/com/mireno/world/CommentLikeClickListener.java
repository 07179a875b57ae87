/*
 * Toggles a like on one comment row. It recomputes the count from the row's map, updates the row's
 * text and the map, and then posts the new state to the comment's likes endpoint when a network is
 * available. The map is the state that getView reads on the next bind, while adapter.likeCount is
 * only a scratch value that is reloaded on each click.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class CommentLikeClickListener implements View.OnClickListener
{
	final CommentsAdapter2 adapter;
	final TreeMap map;
	final CommentViewHolder3 holder;
	final JSONObject payload;
	CommentLikeClickListener(CommentsAdapter2 commentsAdapter,TreeMap comment,CommentViewHolder3 viewHolder,JSONObject requestBody)
	{
		adapter=commentsAdapter;
		map=comment;
		holder=viewHolder;
		payload=requestBody;
	}

  public void onClick(View v)
  {
    try {
    	// The CheckBox has already flipped its checked state when onClick runs, so a checked box
    	// means the user has just liked the comment.
    	adapter.likeCount = Integer.parseInt((String)this.map.get("like_count"));

      if (this.holder.likeCheckBox.isChecked()) {
       adapter.likeCount += 1;
       this.payload.put("like", true);
        this.map.put("is_like", "true");
      } else {
       adapter.likeCount -= 1;
        this.payload.put("like", false);
        this.map.put("is_like", "false");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // A count that would drop below zero is clamped: a stored "0" with the box unchecked gives -1,
    // which is shown as "0 Likes" and stored as 0.
    if ( adapter.likeCount > 0) {
      if ( adapter.likeCount == 1) {
        this.holder.likesView.setText(String.valueOf( adapter.likeCount) + " Like");
      }
      else {
        this.holder.likesView.setText(String.valueOf( adapter.likeCount) + " Likes");
      }
    }else {
     this.holder.likesView.setText("0 Likes");
      adapter.likeCount = 0;
    }
    this.map.put("like_count", String.valueOf(adapter.likeCount));

    // When offline, the local change stays in the map and on screen, but no request is sent.
    if (!AppUtils.isNetworkAvailable(adapter.context))
      AppUtils.showShortToast( adapter.context, adapter.activity.getResources().getString(R.string.no_internet));
    else {
      StringBuilder builder = new StringBuilder();
      builder.append("https://api.app-service.example");
      builder.append("/1/");
      builder.append("comments/").append((String)this.map.get("comment_id"));
      builder.append("/likes");
      // Sent even while another request is loading, so the server keeps what the row shows.
      adapter.activity.isLoading = true;
      adapter.activity.progressBar.setVisibility(View.VISIBLE);
      ApiRequests.postJson(adapter.context, builder.toString(), this.payload, 203);
    }
  }
}
