/*
 * Volley error handler that turns HTTP failures into short toasts. Errors are handled only when
 * they carry a response with a body, so an error with no response shows nothing. For 400 and 401,
 * the body is decoded as text with the platform default charset, and its "message" value is shown
 * if one is found. For 404, the toast says "Server Error". Any other status shows "please try
 * again later", so a 403 with a body ends up there.
 */
package com.mireno.world;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VolleyErrorListener implements Response.ErrorListener {
    final Context context;

    VolleyErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            switch (networkResponse.statusCode) {
                case 400:
                    String errorMessage = new String(networkResponse.data);
                    String code = new String(networkResponse.data);
                    String msg = ApiRequests.extractMessage(errorMessage, "message");
                    ApiRequests.extractCode(code, "code");
                    // When no message can be extracted, the error is dropped without any toast.
                    if (msg != null) {
                        AppUtils.showShortToast(this.context, msg);
                        return;
                    }
                    return;
                
                case 401:
                    errorMessage = new String(networkResponse.data);
                    code = new String(networkResponse.data);
                    msg = ApiRequests.extractMessage(errorMessage, "message");
                    ApiRequests.extractCode(code, "code");
                    if (msg != null) {
                        AppUtils.showShortToast(this.context, msg);
                        return;
                    }
                    return;
                case 404:
                    AppUtils.showShortToast(this.context, "Server Error");

                    break;
                default:
                    AppUtils.showShortToast(this.context, "please try again later");
            }
        }
    }
}
