/*
 * Holds the contact_network content URI, built from EnvoyProvider.authority at class
 * initialization.
 */
package com.mireno.world.provider;

import android.net.Uri;

import com.mireno.world.EnvoyProvider;

public class ContactNetworkUri {
    public static final Uri uri;

    static {
        uri = Uri.parse(new StringBuilder("content://").append(EnvoyProvider.authority).append("/contact_network").toString());
    }

    /**
     * Same Uri object as uri, since static initializers run in declaration order.
     */
    public static final Uri CONTENT_URI = uri;
}
