/*
 * Turns a failed Volley request from InvitationDialog into a message for the ApiCallback. When the
 * error carries a body, its "message" and "code" fields are pulled out through InvitationDialog
 * helpers, and the HTTP status picks what is reported. Some codes also set the session_expired
 * flag in shared preferences. The dialog is dismissed on every path.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {

    final InvitationDialog owner;
    final ApiCallback callback;

    ErrorResponseListener(InvitationDialog dialog, ApiCallback apiCallback) {
        this.owner = dialog;
        this.callback = apiCallback;
    }

    /**
     * Shows an error for the HTTP status and flags an expired session in "session_expired_pref".
     * Without a response body the generic retry message is reported and the dialog closes.
     */
    public void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if ((response != null) && (response.data != null)) {
            // The body is decoded with the platform default charset, once for each lookup.
            String messageBody = new String(response.data);
            String codeBody = new String(response.data);
            String message = InvitationDialog.extractErrorMessage(messageBody, "message");
            String code = InvitationDialog.extractErrorCode(codeBody, "code");
            switch (response.statusCode) {
                // Any status other than 400, 401 and 404 gets the generic retry message, even when
                // the body has its own message.
                default:
                    this.callback.onError("please try again later");
                    break;
                case 404:
                    this.callback.onError("Server Error. please try again later");
                    break;
                case 400:
                    // A 400 without a message reports nothing to the callback, but the dialog
                    // still closes.
                    if (message != null) {
                        callback.onError(message);
                    }
                    // Error code 618 marks an expired session
                    if (code != null && code.equals("618")) {
                        this.owner.context.getSharedPreferences("session_expired_pref", Context.MODE_PRIVATE)
                                .edit().putBoolean("session_expired", true).apply();
                    }
                    Log.v("jsonCode", "-" + code);
                    break;
                case 401:
                    Log.v("sessionJsonCode", "-" + code);
                    // Error code 615 marks an expired session
                    if (code != null && code.equals("615")) {
                        this.owner.context.getSharedPreferences("session_expired_pref", Context.MODE_PRIVATE)
                                .edit().putBoolean("session_expired", true).apply();
                    }

                    // For 401 the body message is reported only when a code is present and is not
                    // 615, so a message without a code reports nothing. Example: a 401 with code
                    // 615 sets the flag and closes the dialog silently.
                    if ((message != null) && (code != null) && (!code.equals("615"))) {
                        this.callback.onError(message);
                    } else if ((message != null) && (code != null) && (code.equals("615"))) {
                        Log.v("sessionJsonCode" + code, "-" + message);
                        this.owner.context.getSharedPreferences("session_expired_pref", Context.MODE_PRIVATE)
                                .edit().putBoolean("session_expired", true).apply();
                    }
                    break;
            }

            this.owner.dismiss();
        } else {
            this.callback.onError("please try again later");
            this.owner.dismiss();
        }
    }

}
