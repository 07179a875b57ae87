// Stand-in for Play services app indexing's AppIndexApi (com.google.android.gms.appindexing), written from this app's callers.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/** Takes the actions an app reports as a page starts and ends; no indexing service is here to receive them. */
public final class AppIndexApi {
    AppIndexApi() {
    }

    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}
