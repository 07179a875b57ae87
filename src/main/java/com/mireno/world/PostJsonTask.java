package com.mireno.world;

import android.content.Context;

import org.json.JSONObject;

/**
 * The requests of the network and spam dialog, sent through ApiClient.
 */
public class PostJsonTask extends ApiClient {

    /** POST; success reaches the context's onUpdate. */
    public static void send(Context context, String url_addr, JSONObject jsonObject, int requestId) {
        postJson(context, url_addr, jsonObject, requestId);
    }

    /** PUT; success reaches the context's onDelete. */
    public static void sendUpdate(Context context, String url_addr, JSONObject jsonObject, int requestId) {
        putJson(context, url_addr, jsonObject, requestId);
    }
}
