// Stand-in for Play services app indexing's Action (com.google.android.gms.appindexing), written from this app's callers.
package com.google.android.gms.appindexing;

import android.net.Uri;

/** A user action on an app page (its type, title, web URL and app URI), made for AppIndexApi. */
public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    private Action() {
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
