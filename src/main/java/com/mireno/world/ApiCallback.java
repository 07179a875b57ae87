/*
 * Declares the outcomes a network request reports back through: success with or without a request
 * code, error, failure, update, delete, cancel and refresh.
 */
package com.mireno.world;

import org.json.JSONException;
import org.json.JSONObject;

public interface ApiCallback{
    void onError(String errorCode);
    void onSuccess(JSONObject response) throws JSONException;
    void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException;
    void onFailure(JSONObject error,String error_code,int requestCode);
    void onUpdate(JSONObject response ,int updateFlag) throws JSONException;
    void onDelete(JSONObject response ,int deleteFlag) throws JSONException;
    void onCancel(JSONObject error ,int cancelFlag);
    void onRefresh();
}
