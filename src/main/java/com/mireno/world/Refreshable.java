package com.mireno.world;

/**
 * Defines a refresh callback.
 */
public interface Refreshable {
    /**
     * Refreshes the content.
     */
    public void refresh();
}
