/*
 * Exposes ContactUri.uri as CONTENT_URI, fixed when the class first loads.
 */
package com.mireno.world.data;

import android.net.Uri;

import com.mireno.world.provider.ContactUri;

/**
 * The provider's contact table.
 */
public class ContactEntry {
    public static final Uri CONTENT_URI = ContactUri.uri;
}
