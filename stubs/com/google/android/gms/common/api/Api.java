// Stand-in for Play services' Api (com.google.android.gms.common.api), written from this app's callers.
package com.google.android.gms.common.api;

/** Names one API a GoogleApiClient is built with. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
