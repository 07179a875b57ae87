package com.mireno.world;

/**
 * The signed-in user's id and session, read through the application context EnvoyUtils keeps.
 */
public class Envoy extends EnvoyUtils {

    public static String getUserId() {
        return getUserId(appContext);
    }

    /** The session id the backend issued at sign-in. */
    public static String getAuthToken() {
        return getSessionId(appContext);
    }
}
