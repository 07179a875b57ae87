/*
 * Declares a single cancel callback for work that can be stopped.
 */
package com.mireno.world;

public interface Cancellable {
    void cancel();
}
