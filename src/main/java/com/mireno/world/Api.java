package com.mireno.world;

/**
 * ApiClient's requests as the event manager screen calls them.
 */
public class Api extends ApiClient {
}
