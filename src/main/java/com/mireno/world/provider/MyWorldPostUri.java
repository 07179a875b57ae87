/*
 * Holds the myworldpost content URI, built from EnvoyProvider.authority at class initialization.
 */
package com.mireno.world.provider;

import android.net.Uri;

import com.mireno.world.EnvoyProvider;

public class MyWorldPostUri {
    public static final Uri uri;

    static {
        uri = Uri.parse("content://" + EnvoyProvider.authority + "/myworldpost");
    }
}
