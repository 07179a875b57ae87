// Stand-in for Play services app indexing's Action (com.google.android.gms.appindexing), written from this app's callers.
package com.google.android.gms.appindexing;

import android.net.Uri;

/** A user action on an app page: its type, title, web URL and app URI. */
public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    private final String type;
    private final String title;
    private final Uri webUrl;
    private final Uri appUri;

    private Action(String type, String title, Uri webUrl, Uri appUri) {
        this.type = type;
        this.title = title;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action(type, title, webUrl, appUri);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Action)) return false;
        Action a = (Action) o;
        return String.valueOf(type).equals(String.valueOf(a.type)) && String.valueOf(title).equals(String.valueOf(a.title))
                && String.valueOf(webUrl).equals(String.valueOf(a.webUrl)) && String.valueOf(appUri).equals(String.valueOf(a.appUri));
    }

    @Override
    public int hashCode() {
        return (type + "|" + title + "|" + webUrl + "|" + appUri).hashCode();
    }

    @Override
    public String toString() {
        return type + " \"" + title + "\" " + webUrl + " " + appUri;
    }
}
