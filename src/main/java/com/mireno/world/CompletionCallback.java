/*
 * Declares one no-argument callback, onComplete, with no result or error parameter.
 */
package com.mireno.world;

public interface CompletionCallback
{

    void onComplete();
}
