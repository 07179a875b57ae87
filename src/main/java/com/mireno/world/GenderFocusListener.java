/*
 * Colours a border layout to show focus: orange while the watched view holds focus, grey once it
 * loses it.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

//listener to check focus on editext and toggle border color
class GenderFocusListener implements View.OnFocusChangeListener {
    final ProfileLanguageActivity activity;
    RelativeLayout borderLayout;

    GenderFocusListener(ProfileLanguageActivity activity) {
        this.activity = activity;
        // The border is looked up once, so the activity's layout must already be set when this
        // listener is created, or the lookup yields null.
        this.borderLayout = (RelativeLayout) activity.findViewById(R.id.rl_orangeBorder);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Log.e("focused", "gender");
            borderLayout.setBackgroundColor(activity.getResources().getColor(R.color.envoyOrange));
        } else {
            Log.e("not focused", "gender");
            borderLayout.setBackgroundColor(activity.getResources().getColor(R.color.envoyGrey));
        }

    }
}
