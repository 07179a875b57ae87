/*
 * Handles a tap on a post's like checkbox. The new checked state drives, in this order, an update
 * of the post's liked flag and count, a redraw of the row's like display, and a like request to
 * the server.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.mireno.world.model.SharedPost;

import org.json.JSONException;

class LikeToggleListener implements View.OnClickListener {
  final int position;
  final SharedPostsAdapter adapter;

  LikeToggleListener(SharedPostsAdapter sharedpostsadapter, int i) {
        adapter = sharedpostsadapter;
        position = i;
  }

  public void onClick(View view) {
        // Without a network the tap is undone and a toast is shown; the post's liked flag and count
        // are left unchanged.
        if (AppUtils.isNetworkAvailable(adapter.context)) {
            CheckBox likeChecbox = (CheckBox) view;
            int num;
            // The checkbox has already flipped before onClick runs, so a checked box means the
            // user has just liked the post.
            if (likeChecbox.isChecked()) {
                Log.v("boxxx ", "-" + adapter.activity.shares.get(position).toString());
                // Example: a count of "4" becomes 5 here, or 3 in the unchecked branch below.
                num = Integer.parseInt(adapter.activity.shares.get(position).getLikeCount()) + 1;
                adapter.activity.shares.get(position).setLiked(true);
                adapter.activity.shares.get(position).setLikeCount(String.valueOf(num));
                likeChecbox.setChecked(true);
                Log.v("boxxx ", "-" + adapter.activity.shares.get(position).toString());
            }else {
                num = Integer.parseInt(adapter.activity.shares.get(position).getLikeCount()) - 1;
                adapter.activity.shares.get(position).setLiked(false);
                adapter.activity.shares.get(position).setLikeCount(String.valueOf(num));
                likeChecbox.setChecked(false);
            }
          // Redraws the on-screen row at the same position with the new count and state.
          View row = adapter.getChildViewAt(position);
          adapter.setLikeRow(row, num, likeChecbox.isChecked());
          try {
              // If building the request throws JSONException, the error is only printed; the local
              // flag, count and row keep their new state.
              adapter.activity.sendLike(likeChecbox.isChecked(), adapter.activity.shares.get(position).getPostId(), position);
          } catch (JSONException e) {
              e.printStackTrace();
          }
        } else {
            ((CheckBox) view).toggle();
            AppUtils.showShortToast(adapter.context, adapter.activity.getResources().getString(R.string.toast_network_error));
        }
  }
}
