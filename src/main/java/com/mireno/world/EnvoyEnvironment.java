package com.mireno.world;

/**
 * EnvoyUtils.getUserId as the duplicate listing calls it.
 */
public class EnvoyEnvironment extends EnvoyUtils {
}
