/*
 * Uploads one file as a multipart POST on a background thread and hands the parsed reply to the
 * Context. The file goes in a part named file with type image/jpg, and the request carries the
 * stored session_id header. uploadImage always returns the result field, which onPostExecute
 * passes through handleResult to the Context, set as ApiRequests.resultCallback. The Context must
 * implement both StatusListener and ApiCallback, or the casts throw ClassCastException.
 */
package com.mireno.world;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadTask extends AsyncTask<Void,Void,JSONObject> {

    File file;
    String url;
    Context context;
    /**
     * Shared between uploadImage and handleResult: doInBackground returns this same field, so
     * handleResult's parameter and this.result are one object.
     */
    JSONObject result;
    private StatusListener listener;
    /**
     * Raw body of a 201 reply; stays null on every other outcome.
     */
    String responseText = null;


    @Override
    protected JSONObject doInBackground(Void... voids) {
        return uploadImage(voids);
   }

    @Override
    protected void onPostExecute(JSONObject result) {
        handleResult(result);
    }



    ImageUploadTask(File file,String url,Context context){

        this.url=url;
        this.file=file;
        this.context=context;
    }

    protected JSONObject uploadImage(Void... voids) {

        // This cast and the next line run outside the try, so their exceptions are not turned into
        // an errors result.
        listener = (StatusListener) context;
        HttpClient httpClient = EnvoyUtils.getHttpClient(context);
        // Starts as an empty object, so every path returns non-null. A failed upload carries an
        // "errors" key so onSuccess can tell it from a success.
        result = new JSONObject();

        try {
            HttpPost httpPost = new HttpPost(url);

            //adding headers...
            httpPost.setHeader("session_id", EnvoyUtils.getSessionId(context));

            FileBody bin = new FileBody(file, "image/jpg");
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart("file", bin);
            httpPost.setEntity(reqEntity);

            HttpResponse response = httpClient.execute(httpPost);
            Log.e("response",""+response.getStatusLine());
            HttpEntity resEntity = response.getEntity();
            if (resEntity !=null) {
                StringBuilder content = new StringBuilder();
                // Only 201 is read and parsed. Any other status, or a missing entity, returns an
                // object with an "errors" key.
                if (response.getStatusLine().getStatusCode()==201) {
                    // Reads character by character with the platform default charset until end of
                    // stream; the finally closes the reader even if a read fails.
                    BufferedReader br = new BufferedReader(new InputStreamReader(resEntity.getContent()));
                    try {
                        int character = 0;
                        while ((character = br.read()) != -1) {
                            content.append((char)character);
                        }
                    } finally {
                        br.close();
                    }
                    responseText = content.toString();
                    // A 201 body that isn't a JSON object throws JSONException; its catch then
                    // adds errors to the empty object created above.
                    result = new JSONObject(responseText);
                    Log.e("result",""+responseText);
                } else {
                    Log.e("SEND_FAILED","");
                    markError();
                    // Consuming the unread body releases the connection held by the HTTP client.
                    resEntity.consumeContent();
                }
            } else {
                markError();
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException and SocketException extend IOException, so they must stay
            // above its catch. These two paths also add an "errors" key.
            listener.onDone();
            markError();
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            listener.onDone();
            markError();
            e.printStackTrace();
        }catch (SocketException e) {
            listener.onDone();
            markError();
            e.printStackTrace();
        }catch (IOException e) {
            listener.onDone();
            markError();
            e.printStackTrace();
        } catch (JSONException e) {
            listener.onDone();
            markError();
            e.printStackTrace();
        } catch (Exception e){
            listener.onDone();
            markError();
            e.printStackTrace();
        }
        return result;
    }

    private void markError() {
        try {
            result.put("errors", "errors");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Runs on the main thread after the upload. uploadImage never returns null, so every finished
     * upload reaches onSuccess, with the errors key present on failure.
     */
    protected void handleResult(JSONObject result) {
        super.onPostExecute(result);
        if (result != null) {
            // Points the shared static ApiRequests.resultCallback at this Context before calling
            // onSuccess.
            ApiRequests.resultCallback = (ApiCallback) context;

            try {
                ApiRequests.resultCallback.onSuccess(this.result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
