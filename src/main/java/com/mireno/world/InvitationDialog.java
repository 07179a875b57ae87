/*
 * Shows a dialog for inviting one member to connect and sends that invitation to the server's
 * inviteconnect endpoint. The constructor only stores its arguments; onCreate inflates the layout,
 * picks which fields appear from the title and the parsed connection preference, and attaches
 * InvitationTextWatcher and SubmitClickListener2. sendInvitation builds the JSON body and adds a
 * POST request to the shared Volley queue, with replies going to ResponseSuccessListener or
 * ErrorResponseListener. The hosting Context must implement both InviteResponseCallback and
 * ApiCallback, because each is obtained by casting it.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitationDialog extends Dialog {
    String message;
    Context context;
    TextView messageCountView;
    EditText invitationEditText;
    EditText emailEditText;
    private TextView titleView;
    private RelativeLayout invitationBorder;
    private RelativeLayout emailBorder;
    private Button sendButton;
    private Button cancelButton;
    int preference;

    String sanitizedUserId;
    private String connectionPreferences;
    private String title;
    private String buttonText;
    String hint;
    int degree;
    int mode;
    InviteResponseCallback responseListener;

    public InvitationDialog(Context context, String connectionPreferences, String message, String memberUserId, String title, String buttonText, String hint, int degree, int mode) {
        super(context);
        this.context = context;

        this.connectionPreferences = connectionPreferences;
        this.message = message;
        // Spaces are removed from the member id, so "12 34" is kept as "1234".
        this.sanitizedUserId = memberUserId.replace(" ", "");
        this.title = title;
        this.hint = hint;
        this.buttonText = buttonText;
        this.degree = degree;
        this.mode = mode;
        Log.e("mConnectionPreferences", "=" + this.connectionPreferences);
        Log.e("mDegree", "=" + this.degree);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.envoy_inivitation_dialog);

        // The literal text "null" and the empty string both fall back to level 1; any other text
        // is parsed as an integer, so it must be numeric.
        if (!this.connectionPreferences.equals("null") && !this.connectionPreferences.equals(""))
            this.preference = Integer.valueOf(this.connectionPreferences);
        else
            this.preference = 1;
        this.responseListener = (InviteResponseCallback) this.context;
        this.messageCountView = (TextView) this.findViewById(R.id.tv_msgCount);
        this.invitationEditText = (EditText) this.findViewById(R.id.et_invitation);
        this.emailEditText = (EditText) this.findViewById(R.id.et_email);
        this.emailBorder = (RelativeLayout) this.findViewById(R.id.rl_orangeBorderEmail);
        this.invitationBorder = (RelativeLayout) this.findViewById(R.id.rl_orangeBorder);
        this.titleView = (TextView) this.findViewById(R.id.tv_alert_title);
        this.sendButton = (Button) this.findViewById(R.id.btn_send_invitation);
        this.cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        this.sendButton.setText(buttonText);
        this.titleView.setText(this.title);
        // The layout depends on the title text: when it equals the dialog-title string resource,
        // the message box is disabled and hidden and a cancel button appears; any other title
        // gives an editable message box and no cancel button.
        if (this.title.equals(this.context.getResources().getString(R.string.tv_invitaion_dialog_title))) {
            this.invitationEditText.setEnabled(false);
            this.invitationBorder.setVisibility(View.GONE);

            this.cancelButton.setVisibility(View.VISIBLE);
            this.cancelButton.setText(this.context.getResources().getString(R.string.btn_cancel));
            this.cancelButton.setOnClickListener(new InvitationCancelClickListener(this));
        } else {
            this.invitationEditText.setEnabled(true);
            this.invitationBorder.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.GONE);

        }
        this.invitationEditText.setHint(hint);

        // Email input is made visible only for level 3, or for level 2 when the degree is 3; level
        // 2 with degree 2, for example, leaves it as the layout defines it.
        if (preference == 3 || (preference == 2 && degree == 3)) {
            emailBorder.setVisibility(View.VISIBLE);
            emailEditText.setVisibility(View.VISIBLE);
        }

        this.invitationEditText.addTextChangedListener(new InvitationTextWatcher(this));
        this.sendButton.setOnClickListener(new SubmitClickListener2(this));

    }


    public void sendInvitation(String memberUserId, String typedMessage, String defaultMessage, String email) throws JSONException {
        if (!AppUtils.isNetworkAvailable(this.context))
            AppUtils.showShortToast(this.context, this.context.getResources().getString(R.string.no_internet));
        else {

            String inviteMessage = defaultMessage;

            // The typed text wins whenever it is not exactly empty, and trimming happens after the
            // choice: a typed " hi " is sent as "hi", while a typed "   " still beats the default
            // and is sent as an empty message.
            if (!typedMessage.equals(""))
                inviteMessage = typedMessage;

            inviteMessage = inviteMessage.trim();

            JSONArray userIds = new JSONArray();
            JSONObject user = new JSONObject();
            user.put("user_id", memberUserId);
            // A null email is sent as an empty string.
            if (email != null)
                user.put("email", email);
            else
                user.put("email", "");

            userIds.put(user);


            JSONObject params = new JSONObject();
            params.put("message", inviteMessage);
            params.put("contact_id", new JSONArray());
            params.put("connect_to_user_id", userIds);

            StringBuilder url = new StringBuilder();
            url.append("https://api.app.example");
            url.append("/");
            url.append("1");
            url.append("/");
            url.append("inviteconnect");

            Log.v("input params", "" + params.toString());
            Log.v("input url", "" + url.toString());

            ApiCallback callback = (ApiCallback) this.context;

            JsonObjectRequest request = new PriorityJsonRequest(
                    this,
                    Request.Method.POST,
                    url.toString(),
                    params,
                    new ResponseSuccessListener(this, user),
                    new ErrorResponseListener(this, callback));
            // A 30-second timeout with one retry; Volley grows the timeout by the 1.0 multiplier
            // on retry, so the second attempt waits 30000 + 30000 × 1.0 = 60 seconds.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
            VolleySingleton.getInstance(this.context)
                    .getRequestQueue()
                    .add(request);
        }
    }


    /**
     * Reads an error text from a JSON body: first the "message" of the first element of an
     * "errors" array; if that array is absent or empty, or its first element lacks "message", the
     * top-level field named by requiredValue. Returns null when the body does not parse or the
     * fallback field is missing. Example: {"errors":[{"message":"Bad"}]} gives "Bad".
     */
    public static String extractErrorMessage(String jsonObject, String requiredValue) {
        JSONObject response;
        JSONArray errors;
        String message;

        try {
            response = new JSONObject(jsonObject);

            try {
                errors = response.getJSONArray("errors");

                message = ((JSONObject) errors.get(0)).getString("message");

            } catch (JSONException e1) {
                message = response.getString(requiredValue);
            }
        } catch (JSONException e) {
            message = null;
            e.printStackTrace();
        }

        return message;

    }

    /**
     * Uses the same lookup order as extractErrorMessage, but reads "code" from the first error and
     * falls back to the top-level field named by code.
     */
    public static String extractErrorCode(String jsonObject, String code) {
        JSONObject response;
        JSONArray errors;
        String message;

        try {
            response = new JSONObject(jsonObject);

            try {
                errors = response.getJSONArray("errors");

                message = ((JSONObject) errors.get(0)).getString("code");

            } catch (JSONException e1) {
                message = response.getString(code);
            }
        } catch (JSONException e) {
            message = null;
            e.printStackTrace();
        }

        return message;

    }


}
