package com.mireno.world;

import android.content.ClipData;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Long-press handler on the feed list that copies a row's trimmed text to the clipboard,
 * highlights that text, and starts the activity's action mode if none is open.
 */
class ItemCopyLongClickListener implements AdapterView.OnItemLongClickListener
{
	final MyWorldActivity activity;
	
	ItemCopyLongClickListener(MyWorldActivity myWorldActivity)
	{
		this.activity = myWorldActivity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// The row view itself must be a TextView, or this cast throws ClassCastException.
		TextView status = (TextView) view;
		activity.newsFeedItems.get(position).getPostBody();
		
		ClipData clip = ClipData.newPlainText("text", status.getText().toString().trim());
		activity.clipboard.setPrimaryClip(clip);
		
		// The highlighted text replaces the row's text, so any leading or trailing whitespace is
		// gone afterwards.
		Spannable spannable = new SpannableStringBuilder(status.getText().toString().trim());
		BackgroundColorSpan highlight = new BackgroundColorSpan(activity.getResources().getColor(R.color.envoyOrange));
		
		spannable.setSpan(highlight, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		status.setText(spannable);
		
		// Copy and highlight happen before this check, so they run even when an action mode is
		// already open and the press is reported as unhandled.
		if(activity.actionMode != null)
		{
			return false;
		}
		
		activity.startActionMode(activity.actionModeCallback);
		return true;
	}
}
