/*
 * Holds the connection content URI, built from EnvoyProvider.authority at class initialization.
 */
package com.mireno.world.provider;

import android.net.Uri;

import com.mireno.world.EnvoyProvider;

public class ConnectionUri {
    public static final Uri uri;

    static {
        uri = Uri.parse(new StringBuilder("content://").append(EnvoyProvider.authority).append("/connection").toString());
    }

    /**
     * Declared after the static block, so it receives the Uri that has already been parsed.
     */
    public static final Uri CONTENT_URI = uri;
}
