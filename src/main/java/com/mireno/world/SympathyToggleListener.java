/*
 * Handles a tap on a post's sympathy checkbox the same way LikeToggleListener handles likes. The
 * new checked state sets the post's sympathized flag and count, redraws the row's sympathy
 * display, and sends a sympathy request, in that order.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.mireno.world.model.SharedPost;

import org.json.JSONException;

class SympathyToggleListener implements View.OnClickListener {
    final int position;
    final SharedPostsAdapter adapter;

    SympathyToggleListener(SharedPostsAdapter sharedpostsadapter, int i) {
        adapter = sharedpostsadapter;
        position = i;
    }

    public void onClick(View view) {
        // Without a network the tap is undone and a toast is shown; the post's sympathy flag and
        // count are left unchanged.
        if (AppUtils.isNetworkAvailable(adapter.context)) {
            CheckBox sympathyCheckBox = (CheckBox) view;
            int num;
            // The checkbox flips before onClick runs, so a checked box means the user has just
            // given sympathy.
            if (sympathyCheckBox.isChecked()) {
                Log.v("boxxx ", "-" + adapter.activity.shares.get(position).toString());
                // Example: a count of "2" becomes 3 here, or 1 in the unchecked branch.
                num = Integer.parseInt(adapter.activity.shares.get(position).getSympathyCount()) + 1;
                adapter.activity.shares.get(position).setSympathized(true);
                adapter.activity.shares.get(position).setSympathyCount(String.valueOf(num));
                sympathyCheckBox.setChecked(true);
                Log.v("boxxx ", "-" + adapter.activity.shares.get(position).toString());
            }else{
                num = Integer.parseInt(adapter.activity.shares.get(position).getSympathyCount()) - 1;
                adapter.activity.shares.get(position).setSympathized(false);
                adapter.activity.shares.get(position).setSympathyCount(String.valueOf(num));
                sympathyCheckBox.setChecked(false);
            }
            // Fetches the visible row for this position and updates its sympathy count and state.
            View row = adapter.getChildViewAt(position);
            adapter.setSympathyRow(row, num, sympathyCheckBox.isChecked());
            // A JSONException is only printed, so the local flag, count and row stay in their new
            // state.
            try {
                adapter.activity.sendSympathy(sympathyCheckBox.isChecked(),adapter.activity.shares.get(position).getPostId(), position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ((CheckBox) view).toggle();
            // Shown after the toggle above restores the checkbox, so the display matches the
            // unchanged post.
            AppUtils.showShortToast(adapter.context, adapter.activity.getResources().getString(R.string.toast_network_error));
        }
    }
}
