package com.mireno.world;

/**
 * The network check, toasts, thumbnails and local times of EnvoyUtils, as the edit screens call them.
 */
public class NetworkUtils extends EnvoyUtils {
}
