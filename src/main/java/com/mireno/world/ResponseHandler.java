/*
 * Declares the callback for a parsed result with its request code and type, and one for an error
 * message.
 */
package com.mireno.world;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseHandler{
    void onResult(JSONObject result,int requestCode, String type) throws JSONException;
    void onError(String errorMessage);
}
