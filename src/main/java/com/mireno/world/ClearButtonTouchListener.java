package com.mireno.world;

import android.view.MotionEvent;
import android.view.View;

/** Removes the social media entry when its clear icon is tapped * */
class ClearButtonTouchListener implements View.OnTouchListener {
    final int position;
    final SocialMediaHolder holder;
    final SocialMediaAdapter6 adapter;

    ClearButtonTouchListener(final SocialMediaAdapter6 adapter, final SocialMediaHolder holder, final int i) {
        this.adapter = adapter;
        this.holder = holder;
        position = i;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only when the finger lifts, so one tap removes at most one entry.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right-hand drawable, and it must exist. The hit zone is that
            // drawable's width, measured in from the right edge. For example, a field 600 wide and
            // a drawable 48 wide accept x ≥ 552 in the field.
            if (event.getX() >= (holder.editText.getWidth() - holder.editText
                    .getCompoundDrawables()[2].getBounds().width())) {
                adapter.activity.socialMediaAccounts.remove(position);
                adapter.activity.socialMediaAdapter.notifyDataSetChanged();
                ListViewHelper.setListViewHeight(adapter.activity.socialMediaList,
                        adapter.activity.socialMediaAdapter);
            }
        }
        // Returning false lets the EditText still handle the touch, for focus and the cursor.
        return false;
    }
}
