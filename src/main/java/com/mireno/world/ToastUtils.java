package com.mireno.world;

/**
 * EnvoyUtils.showShortToast as the community receivers call it.
 */
public class ToastUtils extends EnvoyUtils {
}
