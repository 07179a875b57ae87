package com.mireno.world;

/**
 * EnvoyUtils.getDefaultNetwork as the community recommendation calls it.
 */
public class PreferenceUtils extends EnvoyUtils {
}
