/*
 * Holds the content URI for the provider's additional_information path, parsed once at class
 * initialization from EnvoyProvider.authority.
 */
package com.mireno.world.provider;

import android.net.Uri;

import com.mireno.world.EnvoyProvider;

public class AdditionalInformationUri {
    public static final Uri uri;

    static {
        uri = Uri.parse(new StringBuilder("content://").append(EnvoyProvider.authority).append("/additional_information").toString());
    }
}
