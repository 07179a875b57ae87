/*
 * Holds the network content URI, parsed once from EnvoyProvider.authority when the class
 * initializes.
 */
package com.mireno.world.provider;

import android.net.Uri;

import com.mireno.world.EnvoyProvider;

public class NetworkUri {
    public static final Uri uri;

    static {
        uri = Uri.parse(new StringBuilder("content://").append(EnvoyProvider.authority).append("/network").toString());
    }

    /**
     * Assigned after the static block runs, so it refers to the same parsed Uri.
     */
    public static final Uri CONTENT_URI = uri;
}
