// Stand-in for Play services app indexing's AppIndexApi (com.google.android.gms.appindexing), written from this app's callers.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/** Records the actions an app reports: start adds one as in progress, end moves it to the ended ones. */
public final class AppIndexApi {
    private final List<Action> started = new ArrayList<Action>();
    private final List<Action> ended = new ArrayList<Action>();

    AppIndexApi() {
    }

    public synchronized void start(GoogleApiClient client, Action action) {
        started.add(action);
    }

    public synchronized void end(GoogleApiClient client, Action action) {
        started.remove(action);
        ended.add(action);
    }
}
