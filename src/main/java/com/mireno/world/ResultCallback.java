package com.mireno.world;

import org.json.JSONObject;

/**
 * Hands the contact card screen's replies (EnvoyCustomProfileSwitcher) to its profile fragment:
 * the reply object on success, or the error text.
 */
public interface ResultCallback {
    void onResult(JSONObject result, int id);

    void onResult(String response, int id);
}
