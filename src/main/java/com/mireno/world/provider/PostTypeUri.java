/*
 * Holds the post_type content URI, built once from EnvoyProvider.authority at class
 * initialization.
 */
package com.mireno.world.provider;

import android.net.Uri;

import com.mireno.world.EnvoyProvider;

public class PostTypeUri {
    public static final Uri uri;

    static {
        uri = Uri.parse(new StringBuilder("content://").append(EnvoyProvider.authority).append("/post_type").toString());
    }

    /**
     * Both this field and postTypeUri are declared after the static block, so they share the same
     * parsed Uri.
     */
    public static final Uri CONTENT_URI = uri;
    public static final Uri postTypeUri = uri;
}
