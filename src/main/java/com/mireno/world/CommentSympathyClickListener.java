/*
 * Mirrors the like toggle for sympathies. The count comes from the row map, moves by one with the
 * checkbox and is written back to both the map and the row's text before being posted to the
 * comment's sympathy endpoint. The map is what getView renders on the next bind, and
 * adapter.sympathyCount only carries the value within one click.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class CommentSympathyClickListener implements View.OnClickListener
{
  final TreeMap map;
  final CommentViewHolder3 holder;
  final JSONObject payload;
  final CommentsAdapter2 adapter;
  CommentSympathyClickListener(CommentsAdapter2 commentsAdapter,TreeMap comment,CommentViewHolder3 viewHolder,JSONObject requestBody)
  {
	  adapter=commentsAdapter;
    this.map = comment;
    this.holder = viewHolder;
    this.payload = requestBody;
  }

  public void onClick(View v) {
    try {
      adapter.sympathyCount = Integer.parseInt((String)this.map.get("sympathy_count"));

      // The checkbox has toggled before this listener runs, so a checked box means a sympathy was
      // just added and the payload carries true.
      if (this.holder.sympathyCheckBox.isChecked()) {
    	  adapter.sympathyCount += 1;
        this.payload.put("sympathy", true);
        this.map.put("is_sympathy", "true");
      } else {
    	  adapter.sympathyCount -= 1;
        this.payload.put("sympathy", false);
        this.map.put("is_sympathy", "false");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Example: a stored "1" with the box unchecked becomes 0 and shows "0 Sympathies", and a
    // negative result is reset to 0 before it is saved.
    if ( adapter.sympathyCount > 0) {
      if ( adapter.sympathyCount == 1) {
        this.holder.sympathyView.setText(String.valueOf( adapter.sympathyCount) + " Sympathy");
      }
      else {
        this.holder.sympathyView.setText(String.valueOf( adapter.sympathyCount) + " Sympathies");
      }
    } else {
      this.holder.sympathyView.setText("0 Sympathies");
      adapter.sympathyCount = 0;
    }
    this.map.put("sympathy_count", String.valueOf(adapter.sympathyCount));

    if (!AppUtils.isNetworkAvailable(adapter.context))
      AppUtils.showShortToast( adapter.context, adapter.activity.getResources().getString(R.string.no_internet));
    else {
      StringBuilder builder = new StringBuilder();
      builder.append("https://api.app-service.example");
      builder.append("/1/");
      builder.append("comments/").append((String)this.map.get("comment_id"));
      builder.append("/sympathy");
      // Sent even while another request is loading, so the server keeps what the row shows.
      adapter.activity.isLoading = true;
      adapter.activity.progressBar.setVisibility(View.VISIBLE);
      // This request is tagged 204, while the like request uses 203.
      ApiRequests.postJson( adapter.context, builder.toString(), this.payload, 204);
    }
  }
}
