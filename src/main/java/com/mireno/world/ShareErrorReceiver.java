package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Hides the share progress bar and clears sharing for every broadcast it receives, so another send
 * is allowed, and toasts the "share_error" text only when that extra is present.
 */
class ShareErrorReceiver extends BroadcastReceiver {
    final ShareConnectionFragment host;
    ShareErrorReceiver(ShareConnectionFragment shareConnectionFragment) {
        host = shareConnectionFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        host.progressBar.setVisibility(View.GONE);
        host.sharing = false;
        if (intent.hasExtra("share_error") && intent.hasExtra("share_error")) {
            AppUtils.showShortToast(context, intent.getStringExtra("share_error"));
        }
    }
}
