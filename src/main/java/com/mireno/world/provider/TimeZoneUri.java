/*
 * Holds the time_zone content URI, built once from EnvoyProvider.authority during class
 * initialization.
 */
package com.mireno.world.provider;

import android.net.Uri;

import com.mireno.world.EnvoyProvider;

public class TimeZoneUri {
    public static final Uri uri;

    static {
        uri = Uri.parse(new StringBuilder("content://").append(EnvoyProvider.authority).append("/time_zone").toString());
    }
}
