/*
 * Exchanges a Google OAuth authorization code for tokens, then starts GoogleContactsLoadTask with
 * the access token. onPreExecute shows the activity's authProgressDialog, and requestToken does
 * the exchange through AccessTokenRequest on a worker thread. onTokenReceived then closes that
 * dialog on the UI thread and continues the chain. OAuthWebViewClient starts this task with the
 * code read from the redirect URL.
 */
package com.mireno.world;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class GoogleTokenTask extends AsyncTask
{

    final ImportContactsActivity activity;
    /**
     * Context for the progress dialog, passed on to GoogleContactsLoadTask.
     */
    private Context context;




    protected Object doInBackground(Object[] obj)
    {
        return requestToken((String[])obj);
    }

    protected void onPostExecute(Object obj)
    {
        onTokenReceived((JSONObject)obj);
    }



    public GoogleTokenTask(ImportContactsActivity activity, Context context){
        this.activity = activity;
        this.context = context;
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.authProgressDialog = new ProgressDialog(context);
        activity.authProgressDialog.setMessage("Contacting Google ...");
        activity.authProgressDialog.setIndeterminate(false);
        activity.authProgressDialog.setCancelable(false);
        activity.authProgressDialog.setOnCancelListener(new GoogleTokenCancelListener(this));
        if(ImportContactsActivity.isActive && activity.authProgressDialog != null)
            activity.authProgressDialog.show();
    }

    protected JSONObject requestToken(String args[])
    {
        String authorizationCode = args[0];
        JSONObject jsonResponse = null;
        // Sends the code with the client credentials, redirect URI and grant type from ApiKeys,
        // and the JSON reply becomes the task result.
        jsonResponse = (new AccessTokenRequest()).requestAccessToken(ApiKeys.googleTokenUrl, authorizationCode, ApiKeys.googleClientId, ApiKeys.googleClientSecret, ApiKeys.localhostRedirectUri, ApiKeys.authorizationCodeGrantType);
        return jsonResponse;
    }

    protected void onTokenReceived(JSONObject jsonResponse){
        // The dialog is closed before the reply is checked, so it goes away on failure too.
        if(activity.authProgressDialog != null)
            activity.authProgressDialog.dismiss();


        // A null reply ends the flow here with nothing shown.
        if ( jsonResponse != null )
        {
            try {
                // Only the access token is passed on; the two reads below only look at the
                // other fields.
                String accessToken = jsonResponse.getString("access_token");
                // The expiry must be present, otherwise the import stops here; the refresh token
                // may be missing, as on a repeat login.
                jsonResponse.getString("expires_in");
                jsonResponse.optString("refresh_token");

                (new GoogleContactsLoadTask(activity,context)).execute(new String[]{accessToken});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
