package com.mireno.world;

import android.view.View;

class ShareCloseClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareCloseClickListener(ShareActivity paramShareActivity) {
        this.activity = paramShareActivity;
    }

    public void onClick(View paramView) {
        // Closes without setResult, so the caller receives RESULT_CANCELED.
        this.activity.finish();
    }
}
