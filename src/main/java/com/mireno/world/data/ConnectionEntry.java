package com.mireno.world.data;

import android.net.Uri;

import com.mireno.world.provider.ConnectionUri;

/**
 * The provider's connection table.
 */
public class ConnectionEntry {
    public static final Uri CONTENT_URI = ConnectionUri.uri;
}
