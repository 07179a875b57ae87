/*
 * Callback that receives one key and value pair as strings.
 */
package com.mireno.world;

public interface StringPairCallback {
    public void onResult(String key, String value);
}
