package com.mireno.world;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Removes the account when the drawable at the right end of the field is tapped.
 */
class SocialMediaTouchListener2 implements View.OnTouchListener {

	final SocialMediaAdapter5 adapter;

	final SocialMediaViewHolder4 holder;

	final int position;

	SocialMediaTouchListener2(SocialMediaAdapter5 adapter, SocialMediaViewHolder4 holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Index 2 of getCompoundDrawables is the right drawable. With a field 700 wide and a
		// drawable 48 wide, a release at x 652 or more in the field counts.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= (holder.socialMediaInput.getWidth()
						- holder.socialMediaInput.getCompoundDrawables()[2].getBounds().width())) {
			/*
			 * the drawable at the right end of the field was touched, so remove
			 * the account from the list
			 */
			adapter.activity.socialMediaAccounts.remove(position);
			Log.e("social media remove", "" + String.valueOf(adapter.activity.socialMediaAccounts));
			adapter.activity.socialMediaAdapter.notifyDataSetChanged();
			/* readjust the height of listview when any item is removed */
			ListViewUtils.setListViewHeight(adapter.activity.socialMediaListView, (ListAdapter) adapter.activity.socialMediaAdapter);
		}
		// Returns false so the EditText still handles the touch and takes focus and the cursor.
		return false;
	}
}
