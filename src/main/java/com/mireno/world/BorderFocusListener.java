/*
 * Colours the rl_border layout envoyOrange while the watched view has focus and envoyGrey when it
 * loses it. The border view is looked up again on every focus change rather than held in a field.
 */
package com.mireno.world;

import android.view.View;
import android.widget.RelativeLayout;

class BorderFocusListener implements View.OnFocusChangeListener {
    final CreatePostAndCommunityActivity activity;

    BorderFocusListener(CreatePostAndCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        RelativeLayout border = (RelativeLayout)this.activity.findViewById(R.id.rl_border);
        if(hasFocus) {
            border.setBackgroundColor(this.activity.getResources().getColor(R.color.envoyOrange));
        } else {
            border.setBackgroundColor(this.activity.getResources().getColor(R.color.envoyGrey));
        }

    }
}
