package com.mireno.world;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

/**
 * The Volley entry points under the name most screens call them by. The requests, the session
 * header and the shared callback fields (resultCallback, tagCallback) are ApiClient's.
 */
public class ApiRequests extends ApiClient {

    /** A GET for a JSON array (the Vimeo video API); the first object reaches onSuccessWithCode. */
    public static void sendGetRequest(Context context, String url_addr, int requestId) {
        getJsonArray(context, url_addr, requestId);
    }

    /** POST with the session header; success goes to onUpdate. */
    public static void sendPostRequest(Context context, String url_addr, JSONObject jsonObject, int requestId) {
        postJson(context, url_addr, jsonObject, requestId);
    }

    /**
     * PUT of a JSON body with the session header whose success, like the DELETE with a body that
     * the event screen sends for the same member change, reaches onFailure.
     */
    public static void sendPutRequest(Context context, String url_addr, JSONObject jsonObject, int requestId) {
        resultCallback = (ApiCallback) context;

        String userId = AppUtils.getUserId(context);

        SessionDeleteJsonRequest jsObjRequest = new SessionDeleteJsonRequest(Request.Method.PUT, url_addr, jsonObject, new DeleteJsonSuccessListener(userId, requestId), new DeleteJsonErrorListener(context), context);

        VolleySingleton.getInstance(context).getRequestQueue().add(jsObjRequest);
    }
}
