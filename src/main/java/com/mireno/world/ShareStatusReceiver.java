/*
 * Ends a pending network share in ShareToNetworkFragment2 on any broadcast it gets. It hides the
 * progress bar and resets sharing so sendShare accepts another request, and shows the share_error
 * text when present.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ShareStatusReceiver extends BroadcastReceiver {
    final ShareToNetworkFragment2 host;
    ShareStatusReceiver(ShareToNetworkFragment2 shareToNetworkFragment2) {
        host= shareToNetworkFragment2;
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
