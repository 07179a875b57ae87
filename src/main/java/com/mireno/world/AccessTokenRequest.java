/*
 * Exchanges an authorization code for an access token by posting a URL-encoded form to the given
 * endpoint and parsing the reply body as JSON. requestAccessToken works in three phases: send the
 * request and keep the response stream, read that stream into text, then parse the text. Each
 * phase catches its own failures, so the later phases still run after an earlier one fails.
 */
package com.mireno.world;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenRequest {
    /**
     * Cleared at the start of every request, so only the current call's five pairs are posted.
     */
    List params = new ArrayList();
    DefaultHttpClient httpClient;
    HttpPost httpPost;
    /**
     * These three are static, so every instance shares them, and each call overwrites whatever the
     * previous call of any instance left.
     */
    static InputStream responseStream = null;
    static JSONObject responseJson = null;
    static String responseText = "";
    public AccessTokenRequest() {

    }

    /**
     * Blocks on the network and returns the parsed reply, or null when the reply text does not
     * parse as JSON; a failed request shows up to the caller only as a null result plus log
     * output.
     */
    public JSONObject requestAccessToken(String accessTokenURL, String code, String client_id, String client_secret, String redirect_url, String grant_type) {

        // Reset first so a failed call cannot return the result of an earlier call.
        responseStream = null;
        responseText = "";
        responseJson = null;

        try {
            httpClient = new DefaultHttpClient();
            httpPost = new HttpPost(accessTokenURL);
            params.clear();

            params.add(new BasicNameValuePair("code", code));
            params.add(new BasicNameValuePair("client_id", client_id));
            params.add(new BasicNameValuePair("client_secret",
                    client_secret));
            params.add(new BasicNameValuePair("redirect_uri", redirect_url));
            params.add(new BasicNameValuePair("grant_type",
                    grant_type));
            httpPost.setHeader("Content-Type",
                    "application/x-www-form-urlencoded");
            httpPost.setEntity(new UrlEncodedFormEntity(params));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();

            // If execute throws, this line is skipped and responseStream stays null. The read
            // below then fails inside its own try, responseText stays empty, and parsing the empty
            // string throws JSONException, so the call returns null.
            responseStream = httpEntity.getContent();

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        } catch (ClientProtocolException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    responseStream, "iso-8859-1"), 8);

            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // A newline is appended after every line, including the last, so the text always
                // ends in one; the JSON parser accepts that trailing whitespace.
                sb.append(line + "\n");
            }
            responseStream.close();
            responseText = sb.toString();
        } catch (Exception e) {

            e.getMessage();
            Log.e("Buffer Error", "Error converting result " + e.toString());
        } finally {
            // Runs after a read failure too. It closes the stream if one was obtained and shuts
            // down the client's connection manager.
            try {
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            httpClient.getConnectionManager().shutdown();
        }

        // try parse the string to a JSON object
        try {
            // On a JSONException, responseJson stays null for this call.
            responseJson = new JSONObject(responseText);

        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return responseJson;
    }

}
