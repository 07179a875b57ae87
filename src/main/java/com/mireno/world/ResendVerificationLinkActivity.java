/*
 * Tells the user that a verification link was sent to the e-mail address from the intent, and
 * appends a coloured link text below that message. Tapping the text view goes through
 * ResendLinkClickListener. resendLink sends a GET with the address in the path and shows the
 * progress bar. A success shows a confirmation toast, and an error shows the error text; both hide
 * the progress bar.
 */
package com.mireno.world;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;

public class ResendVerificationLinkActivity extends android.support.v7.app.AppCompatActivity implements ApiCallback {

    private TextView infoText;
    private ProgressBar progressBar;
    /**
     * Static and equal to 0. It is the only request this activity sends, and onSuccessWithCode
     * does not check it.
     */
    private static int resendRequestCode = 0;


    String emailAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resend_verification_link);


        infoText = (TextView) findViewById(R.id.tv_verificationText);
        // Taken from the "email_address" extra and substituted into the message.
        emailAddress = getIntent().getStringExtra("email_address");
        progressBar = (ProgressBar) findViewById(R.id.pb_progressVerification);

        showVerificationText();

        infoText.setOnClickListener(new ResendLinkClickListener(this));

    }

    /**
     * Handles only the back-to-sign-in view. It goes through onBackPressed, so the same exit
     * animation is used.
     */
    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_backToSingnIn:
                onBackPressed();
                break;
        }
    }


    /**
     * Appends the verification message followed by a highlighted resend link.
     */
    private void showVerificationText() {
        // Replaces each ":EMAIL:" placeholder in the resource text with the address.
        String tVerifyLink = getString(R.string.tv_verification_link).replace(":EMAIL:", emailAddress);
        infoText.append(tVerifyLink + " ");
        Spannable alterTitleSpan = new SpannableString(getResources().getString(R.string.tv_link));
        // The colour covers the whole link text. Exclusive span bounds keep text appended later
        // uncoloured.
        alterTitleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.envoyBlue)), 0, alterTitleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoText.append(alterTitleSpan);

    }


    void resendLink(String email) {
        // The e-mail address goes into the path as given, followed by a slash. For example,
        // a@b.c gives …/resendVerification/a@b.c/.
        String emailSegment = email + "/";
        ApiClient.getJson(this, "https://api.community-app.example/1/resendVerification/" + emailSegment, resendRequestCode);
        // Hidden again by onSuccessWithCode or onError.
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) {

        // Any successful response shows the resent message; the response body is not read.
        NetworkUtils.showShortToast(ResendVerificationLinkActivity.this, getResources().getString(R.string.msg_resent_verification));
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onUpdate(JSONObject response, int requestCode) {

    }

    @Override
    public void onDelete(JSONObject response, int requestCode) {

    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {

    }

    @Override
    public void onError(String error) {

        NetworkUtils.showShortToast(this, error);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(JSONObject response, String error, int statusCode) {

    }

    @Override
    public void onRefresh() {


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation for the activity that is closing.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

}
