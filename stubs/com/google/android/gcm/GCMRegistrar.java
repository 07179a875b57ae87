// Stand-in for GCM's GCMRegistrar (com.google.android.gcm), written from this app's callers.
package com.google.android.gcm;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;

/**
 * Keeps this device's registration id and the registered-on-server flag in SharedPreferences.
 * register derives the id from the device (ANDROID_ID and an installation UUID made once) and the
 * sender ids, stores it, and hands it to the app's own registration service when the manifest
 * declares one for the REGISTRATION action.
 */
public final class GCMRegistrar {
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String KEY_REG_ID = "regId";
    private static final String KEY_ON_SERVER = "onServer";
    private static final String KEY_INSTALLATION = "installationId";

    private GCMRegistrar() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Throws when the device's Android is too old for GCM (before 2.2). */
    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
        }
    }

    /** Throws when the app's manifest does not ask for the INTERNET permission the registration needs. */
    public static void checkManifest(Context context) {
        String packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null || !Arrays.asList(info.requestedPermissions).contains(Manifest.permission.INTERNET)) {
                throw new IllegalStateException("Application does not declare permission " + Manifest.permission.INTERNET);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Could not get package info for " + packageName, e);
        }
    }

    /** The stored registration id, or "" when this device is not registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REG_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        SharedPreferences prefs = prefs(context);
        String installation = prefs.getString(KEY_INSTALLATION, null);
        if (installation == null) {
            installation = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALLATION, installation).apply();
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String regId;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update((androidId + "|" + installation + "|" + context.getPackageName() + "|" + Arrays.toString(senderIds))
                    .getBytes(StandardCharsets.UTF_8));
            regId = Base64.encodeToString(sha.digest(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // A new id is not yet known to the app's server.
        prefs.edit().putString(KEY_REG_ID, regId).putBoolean(KEY_ON_SERVER, false).apply();

        Intent intent = new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, regId);
        if (!context.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
            context.startService(intent);
        }
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(KEY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).apply();
    }
}
