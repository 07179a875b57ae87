package com.mireno.world;

import org.json.JSONObject;

/**
 * Callbacks for a response
 */
public interface ResponseCallback {

    /**
     * when response is success
     * @param response response
     */
    void onSuccess(JSONObject response);

    /**
     * when response is error
     * @param response response
     */
    void onError(JSONObject response);


    /**
     * when response is failure
     * @param responseFailure response
     */
    void onFailure(String responseFailure);

}
