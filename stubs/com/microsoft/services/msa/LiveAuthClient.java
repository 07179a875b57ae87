// Stand-in for the Microsoft Live SDK's LiveAuthClient (com.microsoft.services.msa), written from this app's callers; it signs nobody in.
package com.microsoft.services.msa;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The Live sign-in client of one app (client id). No Microsoft account service is reachable here,
 * so login starts no session: it tells the listener, on the main thread, NOT_CONNECTED and no
 * session.
 */
public class LiveAuthClient {
    public LiveAuthClient(Context context, String clientId) {
    }

    public void login(Activity activity, Iterable<String> scopes, LiveAuthListener listener) {
        report(listener, LiveStatus.NOT_CONNECTED);
    }

    /** Signs out (the app's name for logout): tells the listener the status is UNKNOWN. */
    public void a(LiveAuthListener listener) {
        report(listener, LiveStatus.UNKNOWN);
    }

    private void report(final LiveAuthListener listener, final LiveStatus status) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthComplete(status, null, null);
            }
        });
    }
}
