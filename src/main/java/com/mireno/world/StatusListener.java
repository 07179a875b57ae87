/*
 * Callback that takes text status updates and a completion notice.
 */
package com.mireno.world;

public interface StatusListener {
    public void onStatus(String value);
    public void onDone();
}
