package com.mireno.world;

/**
 * EnvoyUtils.getUserId as the delete listener calls it.
 */
public class UserUtils extends EnvoyUtils {
}
