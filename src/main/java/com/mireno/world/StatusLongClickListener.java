/*
 * Long-press handler for history rows. It copies the row's trimmed status text to the clipboard,
 * paints the text with an orange background, and opens the activity's action mode if none is
 * running.
 */
package com.mireno.world;

import android.content.ClipData;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class StatusLongClickListener implements AdapterView.OnItemLongClickListener {
  final ShowHistoryActivity activity;

  StatusLongClickListener(ShowHistoryActivity showhistoryactivity) {
        activity = showhistoryactivity;
  }

  public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        // The text view is looked up inside the pressed row, so the copied text is the text that
        // row shows.
        TextView statusView = (TextView)view.findViewById(R.id.tv_status_msg);
        HistoryItem exp = activity.items.get(i);
        exp.getCommunityName();
        // Copy the status text to the clipboard and highlight it
        ClipData clip = ClipData.newPlainText("text", statusView.getText().toString().trim());
        activity.clipboardManager.setPrimaryClip(clip);
        // The span runs from 0 to the trimmed text's length, so the whole status is highlighted,
        // and setText replaces the row's text with this trimmed copy.
        Spannable spannable = new SpannableStringBuilder(statusView.getText().toString().trim());
        spannable.setSpan( new BackgroundColorSpan(activity.getResources().getColor(R.color.envoyOrange)), 0, spannable.length(), 33);
        statusView.setText(spannable);
        // If an action mode is already open, returning false leaves the long press unconsumed;
        // otherwise a new action mode starts and returning true consumes the press.
        if (activity.actionMode != null) {
            return false;
        } else {
            activity.startActionMode(activity.actionModeCallback);
            return true;
        }
  }
}
