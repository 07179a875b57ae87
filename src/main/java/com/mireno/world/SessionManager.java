package com.mireno.world;

/**
 * EnvoyUtils.getSessionId as the contact search calls it.
 */
public class SessionManager extends EnvoyUtils {
}
