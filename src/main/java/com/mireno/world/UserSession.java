package com.mireno.world;

/**
 * EnvoyUtils.getUserId as the event list calls it.
 */
public class UserSession extends EnvoyUtils {
}
