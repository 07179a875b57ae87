/*
 * Click handler that passes the tapped view on to ShowPostTypeDialog on the post activity; it
 * keeps no state of its own.
 */
package com.mireno.world;

import android.view.View;

class PostTypeButtonClickListener implements View.OnClickListener {
    final CreatePostAndCommunityActivity activity;

    PostTypeButtonClickListener(CreatePostAndCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.ShowPostTypeDialog(view);
    }
}
