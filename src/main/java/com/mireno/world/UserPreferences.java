package com.mireno.world;

/**
 * EnvoyUtils.getUserId as the connection fragments call it.
 */
public class UserPreferences extends EnvoyUtils {
}
