package com.mireno.world;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points that queue Volley requests and hand results back to the calling context,
 * which each request's listeners take from the two static callback fields below.
 */
public class ApiClient
{
    /**
     * Every untagged call sets this to its context before it builds the request's listeners, which
     * keep it, so the reply goes to the context that queued the request.
     */
    static ApiCallback resultCallback;
    /**
     * The tagged calls set this in the same way. Their context must implement ResponseHandler, or
     * the cast throws ClassCastException.
     */
    static ResponseHandler tagCallback;

    /**
     * GET with the session header. Success goes to onSuccessWithCode; any failure calls onRefresh
     * first and then handleError.
     */
    public static void getJson(final Context context, String url_addr, final int requestId) {
        Log.v("input Url", "-" + url_addr.toString());

        // The context must implement ApiCallback, or this cast throws ClassCastException before
        // anything is queued.
        resultCallback = (ApiCallback) context;

        SessionGetRequest jsObjRequest = new SessionGetRequest(url_addr, null, new GetSuccessListener(requestId), new GetErrorListener(context), context);

        // Timeout 15 s and maxRetries -1. DefaultRetryPolicy has no attempt left after the first
        // failure, so the request is sent exactly once.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                -1, 1.0f));

        // Adding request to request queue
        VolleySingleton.getInstance(context).getRequestQueue().add(jsObjRequest);

    }

    /*------Get JSON request with tag-------*/
    public static void getJsonWithTag(final Context context,String url_addr, final int requestId, final String requestTag){
        Log.v("input Url", "-" + url_addr.toString());

        tagCallback = (ResponseHandler)context;

        SessionJsonRequest jsObjRequest = new SessionJsonRequest(url_addr, null, new GetTaggedSuccessListener(requestId, requestTag), new ConnectionErrorListener(context), context);

        int socketTimeout = 15000;//15 seconds - change to what you want
        // The first attempt gets 15 s. DEFAULT_MAX_RETRIES allows one retry, and backoff 1.0 grows
        // the timeout by itself, so the retry gets 15000 + 15000 × 1.0 = 30000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f);
        jsObjRequest.setRetryPolicy(policy);

        // Adding request to request queue
        VolleySingleton.getInstance(context).getRequestQueue().add(jsObjRequest);

    }


    //Post JSON
    public static void postJson(final Context context, String url_addr, JSONObject jsonObject, final int requestId){

        Log.v("input params","" + jsonObject.toString());
        Log.v("input url","" + url_addr.toString());

        resultCallback = (ApiCallback)context;

        SessionPostRequest jsObjRequest = new SessionPostRequest(Request.Method.POST, url_addr, jsonObject, new PostSuccessListener(requestId), new PostErrorListener(context), context);

        //Specifying timeout
        int socketTimeout = 30000;//30 seconds- change to what you want
        // With the default retry count and backoff, the first attempt waits 30 s and the single
        // retry waits 60 s.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);

        // Adding request to request queue
        VolleySingleton.getInstance(context).getRequestQueue().add(jsObjRequest);

    }

    //Put JSON
    public static void putJson(final Context context, String url_addr, JSONObject jsonObject, final int requestId){

        Log.e("url", url_addr.toString() + "=" + jsonObject);
        Log.v("context", "" + context.getClass().getSimpleName());

        resultCallback = (ApiCallback)context;


        // No retry policy is set here, so Volley's defaults apply: 2500 ms and one retry.
        SessionPutRequest jsObjRequest = new SessionPutRequest(Request.Method.PUT, url_addr, jsonObject, new PutSuccessListener(requestId), new PutErrorListener(context), context);

        // Adding request to request queue
        VolleySingleton.getInstance(context).getRequestQueue().add(jsObjRequest);

    }

    /**
     * On code 200 or 201 the reply reaches onFailure together with the tag and the id.
     */
    public static void deleteJsonTagged(final Context context, String url_addr, String tag, final int requestId){

        resultCallback = (ApiCallback)context;

        SessionTaggedDeleteRequest jsObjRequest = new SessionTaggedDeleteRequest(Request.Method.DELETE, url_addr, null, new DeleteTaggedSuccessListener(tag, requestId), new DeleteTaggedErrorListener(context), context);

        // The queue's cancelAll(tag) can then drop this request.
        jsObjRequest.setTag(tag);

        // Adding request to request queue
        VolleySingleton.getInstance(context).getRequestQueue().add(jsObjRequest);

    }


   //Delete String
    public static void deleteString(final Context context, String url_addr, final int requestId){
        Log.v("delete URL", "-" + url_addr);

        resultCallback = (ApiCallback)context;

        // The reply arrives as text, and DeleteStringSuccessListener parses it into JSON itself.
        SessionDeleteStringRequest stringRequest = new SessionDeleteStringRequest(Request.Method.DELETE, url_addr, new DeleteStringSuccessListener(requestId), new DeleteStringErrorListener(context), context);

        // Adding request to request queue
        VolleySingleton.getInstance(context).getRequestQueue().add(stringRequest);

    }

    public static void deleteJson(final Context context, String url_addr, JSONObject jsonObject, final int requestId){

        resultCallback = (ApiCallback)context;

        // The user id serves both as the queue tag and as the tag passed back through onFailure.
        String userId = AppUtils.getUserId(context);

        SessionDeleteJsonRequest jsObjRequest = new SessionDeleteJsonRequest(Request.Method.DELETE, url_addr, jsonObject, new DeleteJsonSuccessListener(userId, requestId), new DeleteJsonErrorListener(context), context);

        int socketTimeout = 15000;//15 seconds - change to what you want
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f);
        jsObjRequest.setRetryPolicy(policy);

        // cancelAll(userId) drops every pending request tagged with this user id.
        jsObjRequest.setTag(userId);

        // Adding request to request queue
        VolleySingleton.getInstance(context).getRequestQueue().add(jsObjRequest);

    }

    //Post JSON tagged
    public static void postJsonWithTag(final Context context, String url_addr, JSONObject jsonObject, final int requestId, final String requestTag){
        Log.v("input params","" + jsonObject.toString());
        Log.v("input url","" + url_addr.toString());

        tagCallback = (ResponseHandler)context;

        // Success goes to tagCallback.onResult with both the id and the tag.
        SessionPostTaggedRequest jsObjRequest = new SessionPostTaggedRequest(Request.Method.POST, url_addr, jsonObject, new PostTaggedSuccessListener(requestId, requestTag), new PostTaggedErrorListener(context), context);

        int socketTimeout = 15000;//15 seconds - change to what you want
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f);
        jsObjRequest.setRetryPolicy(policy);

        // Adding request to request queue
        VolleySingleton.getInstance(context).getRequestQueue().add(jsObjRequest);

    }

    /**
     * Handling errors
     */
    public static void handleError(Context context, VolleyError error, String message) {

        // Screens that show the coded error messages themselves
        ArrayList<String> contactActivityNames = new ArrayList<>();
        // These are matched against getSimpleName() below, so renaming one of these activities
        // silently takes it off the coded-message path.
        contactActivityNames.add("NotificationActivity");
        contactActivityNames.add("AdvancedSearchListActivity");
        contactActivityNames.add("EventDetailActivity");
        contactActivityNames.add("OwnCommunityActivity");
        contactActivityNames.add("SearchContactActivity");
        contactActivityNames.add("MessageDetailViewActivityChange");

        // Only replies with a status and a body are handled; failures without a networkResponse
        // produce no callback here. "on_response" may call the context's onError, while
        // "on_background_response" only records session expiry.
        NetworkResponse response = error.networkResponse;

        if(response != null && response.data != null){
            String json;
            switch(response.statusCode){
                case 404:
                    // The text is fixed, not the server's message. Background mode reports
                    // nothing.
                    if(message.equals("on_response")) {
                        ((ApiCallback) context).onError("Server Error. please try again later");
                    }
                    break;
                case 401:

                    // The body is decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    json = new String(response.data);
                    // Message and code are parsed from separate copies of the same body, and
                    // either may come back null.
                    String jsonCode = new String(response.data);
                    json = extractMessage(json, "message");
                    jsonCode = extractCode(jsonCode, "code");

                    Log.v("sessionJsonCode", "-" + jsonCode);

                    // Code 615 sets the session_expired preference and is kept out of onError
                    // below.
                    if(jsonCode != null && jsonCode.equals("615")) {
                        context.getSharedPreferences("session_expired_pref", Context.MODE_PRIVATE).edit().putBoolean("session_expired", true).apply();
                    }

                    if (json != null && jsonCode != null) {

                        if (message.equals("on_response") && !jsonCode.equals("615")) {
                            ((ApiCallback) context).onError(json);
                        }

                    }

                    // In background mode, any 401 with both a message and a code sets the expiry
                    // flag.
                    if (json != null && jsonCode != null) {
                        if (message.equals("on_response") && jsonCode.equals("615")) {
                            Log.v("sessionJsonCode" + jsonCode, "-" + json);
                            context.getSharedPreferences("session_expired_pref", Context.MODE_PRIVATE).edit().putBoolean("session_expired", true).apply();
                        } else if (message.equals("on_background_response")) {
                            context.getSharedPreferences("session_expired_pref", Context.MODE_PRIVATE).edit().putBoolean("session_expired", true).apply();
                        }
                    }
                    break;
                case 400:
                    json = new String(response.data);

                    jsonCode = new String(response.data);
                    json = extractMessage(json, "message");
                    jsonCode = extractCode(jsonCode, "code");

                    if(json != null){
                        // These codes reach the screen only when the current context is one of the
                        // listed activities. From any other context they are dropped without
                        // onError.
                        if (jsonCode != null && (jsonCode.equals("723") || jsonCode.equals("729") || jsonCode.equals("622") || jsonCode.equals("700") || jsonCode.equals("739") || jsonCode.equals("740") || jsonCode.equals("639"))){
                            // A listed activity that does not implement StringPairCallback makes
                            // this cast throw ClassCastException.
                            if (contactActivityNames.contains(context.getClass().getSimpleName())) {
                                ((StringPairCallback) context).onResult(json, jsonCode);
                            }
                        }
                        else if(message.equals("on_response")){
                            ((ApiCallback) context).onError(json);
                        }
                        else if(message.equals("on_background_response")){
                        }
                    }


                    /**
                     * Session expired
                     */
                    if(jsonCode != null && jsonCode.equals("618")) {
                        // This runs even when no message was extracted, so 618 sets the flag in
                        // both modes.
                        context.getSharedPreferences("session_expired_pref", Context.MODE_PRIVATE).edit().putBoolean("session_expired", true).apply();
                    }

                    Log.v("jsonCode", "-" + jsonCode);

                    break;
                default:
                    // Any other status that has a body gets generic text.
                    if(message.equals("on_response")) {
                        ((ApiCallback) context).onError("please try again later");
                    }
                    break;
            }
        }

    }



    /**
     * Method to extract the message from an error's json data
     */
    public static String extractMessage(String json, String message){
        // Returns null when the body is not a JSON object or neither key is found.
        String jsonMessage = null;
        try {

            JSONObject jsonObject = new JSONObject(json);

            try {
                // errors[0].message is preferred. If the first element is not an object, the cast
                // throws ClassCastException, which is not caught.
                JSONArray jsonArray = jsonObject.getJSONArray("errors");
                JSONObject msgObject = (JSONObject) jsonArray.get(0);
                jsonMessage = msgObject.getString("message");
            } catch (JSONException ex) {
                // Falls back to the top-level key named by the argument when "errors" is missing,
                // is not an array, or is empty.
                jsonMessage = jsonObject.getString(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonMessage;
    }

    /**
     * Extract code from the json object and return a code
     */
    public static String extractCode(String json, String message){
        // Works like extractMessage, but errors[0] is always read under "code"; the argument names
        // only the top-level fallback key.
        String jsonCode = null;
        try {

            JSONObject jsonObject = new JSONObject(json);

            try {
                JSONArray jsonArray = jsonObject.getJSONArray("errors");
                JSONObject msgObject = (JSONObject) jsonArray.get(0);
                // getString returns numbers as text, so a numeric 615 compares equal to "615".
                jsonCode = msgObject.getString("code");
            } catch (JSONException ex) {
                jsonCode = jsonObject.getString(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonCode;
    }


    /**
     * Method for json array request
     */
    public static void getJsonArray(final Context context, String url_addr, final int requestId){

        Log.v("input Url","-"+url_addr.toString());

        // Plain JsonArrayRequest with no session header and default priority, so the IMMEDIATE
        // session requests dequeue ahead of it.
        resultCallback = (ApiCallback)context;

        JsonArrayRequest req = new JsonArrayRequest(url_addr, new VimeoSuccessListener(requestId), new VimeoErrorListener(context));

        // One attempt only, as in getJson.
        req.setRetryPolicy(new DefaultRetryPolicy(15000, -1, 1.0f));

        // Adding request to request queue
        VolleySingleton.getInstance(context).getRequestQueue().add(req);


    }

}
