/*
 * Holds the profile content URI, parsed once from EnvoyProvider.authority during class
 * initialization.
 */
package com.mireno.world.provider;

import android.net.Uri;

import com.mireno.world.EnvoyProvider;

public class ProfileUri {
    public static final Uri uri;

    static {
        uri = Uri.parse(new StringBuilder("content://").append(EnvoyProvider.authority).append("/profile").toString());
    }

    /**
     * Initialized after the static block, so it holds the same Uri object as uri.
     */
    public static final Uri CONTENT_URI = uri;
}
