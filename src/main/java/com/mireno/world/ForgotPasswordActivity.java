/*
 * Reads the email, checks that it is not empty and that a network is up, and posts it as
 * "user_name" to the reset-password URL with this screen as the callback. The progress bar shows
 * while the request runs. onUpdate hides the bar and fills the info text with the sent-link
 * message, with ":EMAIL:" replaced by the address; onError hides the bar and toasts the message.
 * The other callbacks do nothing.
 */
package com.mireno.world;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send a reset-password link to the entered email address.
 */
public class ForgotPasswordActivity extends android.support.v7.app.AppCompatActivity implements ApiCallback {

    private EditText emailField;
    private TextView infoText;
    private ProgressBar progressBar;
    /**
     * Sent as the request code; onUpdate does not check the code it is handed back.
     */
    private static int resetRequestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        emailField = (EditText) findViewById(R.id.et_email);
        infoText = (TextView) findViewById(R.id.tv_resetInfo);
        progressBar = (ProgressBar) findViewById(R.id.pb_progressReset);
    }

    /**
     * Any view id other than the reset button and the back-to-sign-in text does nothing.
     */
    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_resetPassword:
                sendResetLink();
                break;
            case R.id.tv_backToSingnIn:
                onBackPressed();
                break;
        }
    }

    private void sendResetLink() {
        String email = emailField.getText().toString().toLowerCase().trim();
        if (email.equals("")) {
            AppUtils.showShortToast(this, getString(R.string.msg_email_empty));
        } else if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getString(R.string.no_internet));
        } else {
            try {
                JSONObject body = new JSONObject();
                body.put("user_name", email);
                // Shown only after the body is built, so a failed put never leaves the spinner on.
                progressBar.setVisibility(View.VISIBLE);
                ApiRequests.postJson(this, new ApiUrls(this).resetPasswordUrl(), body, resetRequestCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpdate(JSONObject response, int requestCode) {
        // The address is read from the field again rather than kept from the request, so an edit
        // made while waiting is the address shown.
        progressBar.setVisibility(View.GONE);
        infoText.setText(getString(R.string.msg_reset_link_sent).replace(":EMAIL:",
                emailField.getText().toString().toLowerCase().trim()));
    }

    @Override
    public void onError(String message) {
        progressBar.setVisibility(View.GONE);
        AppUtils.showShortToast(this, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) {
    }

    @Override
    public void onFailure(JSONObject error, String message, int requestCode) {
    }

    @Override
    public void onDelete(JSONObject response, int requestCode) {
    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {
    }

    @Override
    public void onRefresh() {
    }
}
