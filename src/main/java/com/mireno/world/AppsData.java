package com.mireno.world;

/**
 * EnvoyUtils.getUserId as the collaboration report calls it.
 */
public class AppsData extends EnvoyUtils {
}
