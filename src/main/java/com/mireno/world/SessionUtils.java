package com.mireno.world;

/**
 * EnvoyUtils.getUserId as the duplicate and interest screens call it.
 */
public class SessionUtils extends EnvoyUtils {
}
