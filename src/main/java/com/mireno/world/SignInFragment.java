/*
 * The sign-in page of the register pager. attemptSignIn checks the two fields, builds a JSON body
 * and posts it through the shared Volley queue. onSuccess keeps the reply in sessionData and, on
 * Android 6.0+ phones, may first ask for the phone-state permission. saveSessionAndOpenApp then
 * writes preferences and a profile row and hands off to the splash screen. Views are bound in
 * onCreateView and listeners in onActivityCreated, so every field must be set before the first
 * click.
 */
package com.mireno.world;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInFragment extends Fragment
        implements ResponseCallback
{
    /**
     * Set in onCreateView and used for toasts, preferences, requests and starting activities, so
     * none of those can run before the view exists.
     */
    Context hostActivity;
    /**
     * A full-panel, non-cancelable dialog shown while a request runs. Every result path closes it
     * again.
     */
    Dialog loadingDialog;
    ProgressBar progressBar;
    EditText emailField;
    EditText passwordField;
    TextView emailAddressText;
    TextView forgotPasswordText;
    private Button signInButton;
    /**
     * Holds the successful sign-in reply until saveSessionAndOpenApp reads it. It is also the
     * bridge when saving waits for the permission callback.
     */
    private JSONObject sessionData;
    private static int signInRequestCode = 123;
    private static int resendRequestCode = 0;
    /**
     * Requested with code 133, which onRequestPermissionsResult matches on.
     */
    private static final String[] requiredPermissions = {
            Manifest.permission.READ_PHONE_STATE};
    RelativeLayout blueBackground;
    RelativeLayout signInTitleLayout;

    public static Fragment newInstance(Context context)
    {
        return new SignInFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_sign_in, null);
        this.hostActivity = getActivity();
        this.emailField = ((EditText)rootView.findViewById(R.id.et_email));
        this.passwordField = ((EditText)rootView.findViewById(R.id.et_password));
        this.signInButton = ((Button)rootView.findViewById(R.id.btn_signIn));
        this.emailAddressText = ((TextView)rootView.findViewById(R.id.tv_emailAddress));
        this.blueBackground = ((RelativeLayout)rootView.findViewById(R.id.rl_blueBackground));
        this.signInTitleLayout = ((RelativeLayout)rootView.findViewById(R.id.rl_signInTitle));
        this.forgotPasswordText = ((TextView)rootView.findViewById(R.id.tv_forgotPassword));
        this.progressBar = ((ProgressBar)rootView.findViewById(R.id.pb_progressSignIn));
        // setCancelable(false) stops back presses and outside touches from closing the dialog
        // while a request runs.
        this.loadingDialog = new Dialog(this.hostActivity, android.R.style.Theme_Panel);
        this.loadingDialog.setCancelable(false);
        return rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The cast needs the host to be RegisterActivity, otherwise a ClassCastException is
        // thrown.
        this.signInButton.setOnClickListener(new SignInButtonClickListener(this));
        ((RegisterActivity)getActivity()).pager.addOnPageChangeListener(new EmailVerificationPageListener(this));
    }

    void resendVerificationEmail(String email)
    {
        this.progressBar.setVisibility(View.VISIBLE);
        this.loadingDialog.show();
        StringBuilder urlBuilder = new StringBuilder().append(email).append("/");
        requestResend(this.hostActivity, "https://api.service.example/1/" + "resendVerification" + "/" + urlBuilder.toString(), resendRequestCode);
    }

    public void requestResend(Context context, String url, int requestCode)
    {
        Log.v("input Url", "-" + url.toString());
        JsonObjectRequest request = new ImmediateJsonGetRequest(this, url, null, new ProgressResponseListener(this), new ProgressErrorListener(this));
        // 15-second timeout. With a retry limit of -1, the first timeout already passes the limit,
        // so the request is never retried.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, -1, 1.0F));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    final void attemptSignIn()
    {
        // Lower-cased, then trimmed. saveSessionAndOpenApp repeats the same steps, so the saved
        // address matches the one sent. The password is kept exactly as typed.
        String email = this.emailField.getText().toString().toLowerCase().trim();
        String password = this.passwordField.getText().toString();
        // Each check shows its own toast. Because && short-circuits, an empty e-mail hides an
        // empty password until the e-mail is filled in.
        if ((isEmailValid(email)) && (isPasswordValid(password)))
        {
            String appVersion = null;
            try
            {
                // Reads the versionName of this app's own package. Any failure leaves appVersion
                // null.
                appVersion = this.hostActivity.
                        getPackageManager().getPackageInfo(
                        this.hostActivity.getPackageName(), 0).versionName;
            }
            catch (Exception e)
            {
                // sign in goes on without an app version
            }
            // Shown only after validation passes, so invalid input never brings up the dialog.
            this.loadingDialog.show();
            this.progressBar.setVisibility(View.VISIBLE);
            JSONObject requestBody = new JSONObject();
            try
            {
                requestBody.put("user_name", email);
                requestBody.put("password", password);
                // location, source and os are fixed strings sent with every sign-in. Only the
                // credentials and the two versions vary.
                requestBody.put("location", "sampletown");
                requestBody.put("source", "phone");
                // If the version lookup failed, appVersion is null, and org.json's put with a null value
                // removes the key, so "app_version" is left out.
                requestBody.put("app_version", appVersion);
                requestBody.put("os_version", Build.VERSION.RELEASE.toString());
                requestBody.put("os", "A");
            }
            catch (JSONException e)
            {
            }
            StringBuilder urlBuilder = new StringBuilder().append("https://api.service.example").append("/1/").append("signin/");
            // The URL is built as the host plus /1/signin/, ending in a slash.
            requestSignIn(this.hostActivity, urlBuilder.toString(), requestBody, signInRequestCode);
        }
        else
        {
            // On this path nothing was shown yet, so these calls only keep the screen idle.
            this.loadingDialog.dismiss();
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void requestSignIn(Context context, String url, JSONObject requestBody, int requestCode)
    {
        Log.v("input url", "" + url.toString());
        JsonObjectRequest request = new ImmediateJsonPostRequest(this, 1, url, requestBody, new LoggingResponseListener(this), new LoggingErrorListener(this, context));
        // Method 1 is a POST in Volley. The request gets a 15-second timeout and one retry, and
        // the 1.0 backoff doubles the retry timeout to 30 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    /**
     * Sorts an error reply by HTTP status. The progress UI is hidden first, so a reply with no
     * response or no body just ends quietly. Only source "on_response" leads to a toast through
     * onFailure. The "on_background_response" branches have empty bodies.
     */
    public void handleSignInError(Context context, VolleyError error, String source)
    {
        this.loadingDialog.cancel();
        this.progressBar.setVisibility(View.INVISIBLE);
        NetworkResponse response = error.networkResponse;
        if (response == null)
            return;
        if (response.data == null)
            return;
        switch (response.statusCode)
        {
            case 400:
            {
                // The body is decoded twice with the platform default charset, once for the
                // message lookup and once for the code lookup.
                String json = new String(response.data);
                String body = new String(response.data);
                String message = ApiClient.extractMessage(json, "message");
                // code 618: the e-mail address still waits for verification
                if (ApiClient.extractCode(body, "code").equals(String.valueOf(618)))
                {
                    // This test runs before the message check, so a 618 reply opens the resend
                    // screen even without a message. The address passed is the trimmed field text,
                    // not lower-cased.
                    Intent intent = new Intent(getActivity(), ResendVerificationLinkActivity.class);
                    intent.putExtra("email_address", this.emailField.getText().toString().trim());
                    startActivity(intent);
                    getActivity().overridePendingTransition(
                            R.anim.pull_in_right, R.anim.push_out_left);
                    break;
                }
                if (message != null)
                {
                    if (source.equals("on_response"))
                    {
                        onFailure(message);
                        break;
                    }
                    if (source.equals("on_background_response")) {}
                }
                break;
            }
            case 401:
            {
                String json = new String(response.data);
                String body = new String(response.data);
                String message = ApiClient.extractMessage(json, "message");
                // For 401, the toast needs both a message and code 618. That case also sets
                // session_expired in its own preferences file before the toast.
                String code = ApiClient.extractCode(body, "code");
                if (message != null)
                {
                    if (source.equals("on_response") && code.equals(String.valueOf(618)))
                    {
                        SharedPreferences prefs = context.getSharedPreferences("session_expired_pref", Context.MODE_PRIVATE);
                        prefs.edit().putBoolean("session_expired", true).apply();
                        onFailure(message);
                        break;
                    }
                    if (source.equals("on_background_response")) {}
                }
                break;
            }
            case 404:
                // 404 and every other status show fixed texts instead of the server's message.
                if (source.equals("on_response"))
                {
                    onFailure("Server Error");
                }
                break;
            default:
                if (source.equals("on_response"))
                {
                    onFailure("please try again later");
                }
                break;
        }
    }

    public void onSuccess(JSONObject response)
    {
        // Stored first, because when saving waits for the permission callback, that later path
        // reads this field.
        this.sessionData = response;
        this.loadingDialog.cancel();
        this.progressBar.setVisibility(View.INVISIBLE);
        // Below API 23 there are no runtime permissions, and devices without telephony skip the
        // request. Both go straight to saving.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                (getActivity().getPackageManager().hasSystemFeature("android.hardware.telephony")))
        {
            // without the permission the session is saved from onRequestPermissionsResult
            if (!hasPhonePermission())
            {
                requestPermissions(requiredPermissions, 133);
            }
            else
            {
                saveDeviceId();
                saveSessionAndOpenApp();
            }
            return;
        }
        saveDeviceId();
        saveSessionAndOpenApp();
    }

    /**
     * Closes the progress UI before the toast and again after it, so the screen ends idle. Closing
     * an already closed dialog changes nothing.
     */
    public void onFailure(String message)
    {
        this.progressBar.setVisibility(View.INVISIBLE);
        this.loadingDialog.dismiss();
        Log.e("error", "" + message);
        NetworkUtils.showShortToast(this.hostActivity, message);
        this.loadingDialog.cancel();
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Whatever the reply holds, the toast is the fixed msg_resent_verification text. The reply
     * itself is only logged.
     */
    public void onError(JSONObject response)
    {
        this.progressBar.setVisibility(View.INVISIBLE);
        this.loadingDialog.dismiss();
        NetworkUtils.showShortToast(this.hostActivity, getResources().getString(R.string.msg_resent_verification));
        Log.e("onGetResponseReceived ", "" + response.toString());
    }

    /**
     * Rejects only empty input, with no format check, so "abc" passes. After attemptSignIn's trim,
     * a whitespace-only address counts as empty.
     */
    private boolean isEmailValid(String email)
    {
        if (email.equals(""))
        {
            NetworkUtils.showShortToast(this.hostActivity, getString(R.string.msg_email_empty));
            return false;
        }
        return true;
    }

    /**
     * The password is not trimmed, so a single space passes this check.
     */
    private boolean isPasswordValid(String password)
    {
        if (password.equals(""))
        {
            NetworkUtils.showShortToast(this.hostActivity, getString(R.string.msg_password_empty));
            return false;
        }
        return true;
    }

    private boolean hasPhonePermission()
    {
        return hasPermission("android.permission.READ_PHONE_STATE");
    }

    /**
     * checkSelfPermission on Context exists from API 23. Both callers reach it only after
     * onSuccess confirmed SDK_INT >= M.
     */
    @TargetApi(23)
    private boolean hasPermission(String permission)
    {
        boolean hasPermission = this.hostActivity.checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;

        if (!hasPermission)
        {
            return false;
        }

        return true;
    }

    /**
     * Re-checks the permission instead of reading grantResults. For code 133 the session is saved
     * either way, and the device id only when the permission was granted. Other request codes do
     * nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 133:
                if (hasPhonePermission())
                {
                    saveDeviceId();
                    saveSessionAndOpenApp();
                    break;
                }
                saveSessionAndOpenApp();
                break;
		}
    }

    /**
     * Does nothing without sessionData. It writes sign-in flags and session values to
     * envoy_shared_pref, inserts a profile row through the content resolver, then starts the
     * splash screen with signed_in set and finishes the host.
     */
    private void saveSessionAndOpenApp()
    {
        if (this.sessionData == null)
            return;
        String email = this.emailField.getText().toString().toLowerCase().trim();
        SharedPreferences.Editor editor = this.hostActivity.getSharedPreferences("envoy_shared_pref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("email_verification_pending", true);
        editor.putString("email_address", email);
        editor.putBoolean("already_signed_in", true);
        try
        {
            // JSONObject.get throws for a missing key. If any of these five keys is missing, the
            // jump to the catch skips the editor's apply, so even the three flags put above are
            // not saved.
            String firstName = this.sessionData.get("first_name").toString();
            String lastName = this.sessionData.get("last_name").toString();
            String sessionId = this.sessionData.get("session_id").toString();
            String userId = this.sessionData.get("user_id").toString();
            String multimediaUrl = this.sessionData.get("multimedia_url").toString();
            // The raw field text, neither trimmed nor lower-cased, unlike the email saved above.
            String userName = this.emailField.getText().toString();
            Settings.Secure.getString(this.hostActivity.getContentResolver(), "android_id");
            editor.putString("/?session_id=", sessionId);
            editor.putString("user_id", userId);
            editor.putString("multimedia_url", multimediaUrl);
            Log.v("multiMedia", "--" + multimediaUrl);
            // Applied before the profile insert. The later login_success put reuses this editor
            // and applies a second time.
            editor.apply();
            ContentValues values = new ContentValues();
            // The profile row's device id comes from AppUtils.getDeviceId, not from the preference
            // that saveDeviceId writes.
            String deviceId = AppUtils.
                    getDeviceId(this.hostActivity);
            values.put("device_id", deviceId);
            values.put("first_name", firstName);
            values.put("last_name", lastName);
            values.put("user_id", userId);
            values.put("session_id", sessionId);
            values.put("user_name", userName);
            this.hostActivity.getContentResolver().
                    insert(DatabaseContract.ProfileUri.uri, values);
            Intent intent = new Intent(this.hostActivity, SplashScreenActivity.class);
            intent.putExtra("signed_in", true);
            this.hostActivity.startActivity(intent);
            editor.putBoolean("login_success", true).apply();
            // Finishing the host takes sign-in off the back stack, so back from the splash screen
            // does not return here.
            getActivity().finish();
            return;
        }
        catch (JSONException e)
        {
            this.loadingDialog.cancel();
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses TelephonyManager.getDeviceId when the fragment is attached and the device has
     * telephony, otherwise ANDROID_ID. The result, which may be null, is stored as device_id in
     * envoy_shared_pref.
     */
    private void saveDeviceId()
    {
        String str;
        if ((isAdded()) && (getActivity().
                getPackageManager().
                hasSystemFeature("android.hardware.telephony")))
            str = ((TelephonyManager)this.hostActivity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        else
            str = Settings.Secure.getString(getContext().getContentResolver(), "android_id");
        this.hostActivity.getSharedPreferences("envoy_shared_pref", Context.MODE_PRIVATE).edit().putString("device_id", str).apply();
    }
}
