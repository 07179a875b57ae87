/*
 * Holds the community content URI, built from EnvoyProvider.authority when the class first
 * initializes.
 */
package com.mireno.world.provider;

import android.net.Uri;

import com.mireno.world.EnvoyProvider;

public class CommunityUri {
    public static final Uri uri;

    static {
        uri = Uri.parse("content://" + EnvoyProvider.authority + "/community");
    }
}
