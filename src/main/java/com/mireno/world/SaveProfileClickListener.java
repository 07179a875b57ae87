/*
 * Saves the contact's custom information. A network check and a check that something changed each
 * show a toast and stop on failure. Otherwise it builds a JSON body and, if the email, phone and
 * social-media checks all pass, shows progress and sends the body with ApiRequests.putJson to the
 * contact's URL.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class SaveProfileClickListener implements View.OnClickListener {
    private final CustomInformationActivity activity;

    public SaveProfileClickListener(CustomInformationActivity customInformationActivity) {

        this.activity = customInformationActivity;
    }

    @Override
    public void onClick(View v) {

        try {

            if (!AppUtils.isNetworkAvailable(activity.context)) {

                AppUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
            }

            else if(!activity.dirty)
            {
                AppUtils.showShortToast(activity.context, activity.getString(R.string.msg_no_changes));
            }

            else {

                JSONObject j = new JSONObject();

                // preferred_email and preferred_phone are always sent as empty strings; email and
                // phone_number come from the activity's builders.
                j.put("preferred_email", "");
                j.put("email", activity.buildEmailJson());
                j.put("phone_number", activity.buildPhoneJson());

                j.put("preferred_phone", "");
                j.put("nick_name", activity.nickNameField.getText().toString().trim());
                j.put("note", activity.noteField.getText().toString().trim());
                // Account slots 0 to 6 map in order to the twitter, skype, googleplus, facebook,
                // instagram, linkedin and pinterest keys.
                j.put("twitter_address",activity.getAccountsByType(0));
                j.put("skype_id",activity.getAccountsByType(1));
                j.put("googleplus_id",activity.getAccountsByType(2));
                j.put("facebook_id",activity.getAccountsByType(3));
                j.put("instagram_id",activity.getAccountsByType(4));
                j.put("linkedin_id",activity.getAccountsByType(5));
                j.put("pinterest_id",activity.getAccountsByType(6));

                // The body is built before validation, and && stops at the first failing check, so
                // later validators then do not run.
                if(activity.validateEmails() && activity.validatePhones() && activity.validateSocialMedia()) {

                    activity.progressDialog.show();
                    activity.progressBar.setVisibility(View.VISIBLE);

                    String contactId = activity.contactDetailId;

                    ApiRequests.putJson(activity.context, "https://api.app-backend.example/2/contacts/" + contactId, j,
                            CustomInformationActivity.updateContactRequest);
                }
            }

        } catch (JSONException e) {
        }
    }

}
