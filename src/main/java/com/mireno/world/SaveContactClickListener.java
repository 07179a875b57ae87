/*
 * Saves the contact information screen. While online, it builds one JSON body holding the
 * preferred e-mail and phone, the e-mail and phone arrays from the activity, and seven social
 * media fields. It sends the body only if the e-mail, phone and social media checks all pass. New
 * contact details are posted to the profile's contactinformation path, and with a contactId they
 * are put to that path plus the id.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class SaveContactClickListener implements View.OnClickListener {
    final ContactInformationActivity activity;

    SaveContactClickListener(ContactInformationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        try {
            // Offline, only a toast is shown and no body is built.
            if (!AppUtils.isNetworkAvailable(this.activity.context))
                AppUtils.showShortToast(this.activity.context, this.activity.getString(R.string.no_internet));
            else {
                JSONObject requestBody = new JSONObject();
                // A null or empty preferred address is sent as an empty string, so the key is
                // always present.
                if ((this.activity.preferredEmail == null) || (this.activity.preferredEmail.equals("")))
                    requestBody.put("preferred_email", "");
                else
                    requestBody.put("preferred_email", this.activity.preferredEmail);
                requestBody.put("email", this.activity.buildEmailJson());
                requestBody.put("phones", this.activity.buildPhoneJson());
                // Social media values are read by index 0 to 6, in this fixed key order.
                requestBody.put("twitter_id", activity.getSocialMediaJson(0));
                requestBody.put("skype_id", activity.getSocialMediaJson(1));
                requestBody.put("googleplus_id", activity.getSocialMediaJson(2));
                requestBody.put("facebook_id", activity.getSocialMediaJson(3));
                requestBody.put("instagram_id", activity.getSocialMediaJson(4));
                requestBody.put("linkedin_id", activity.getSocialMediaJson(5));
                requestBody.put("pinterest_id", activity.getSocialMediaJson(6));
                if ((this.activity.preferredPhone == null) || (this.activity.preferredPhone.equals("")))
                    requestBody.put("preferred_phone", "");
                else
                    requestBody.put("preferred_phone", this.activity.preferredPhone);

                // The checks short-circuit, so validatePhones runs only after validateEmails
                // passes; the body is built even when a check fails.
                if ((this.activity.validateEmails()) && (this.activity.validatePhones()) && (activity.validateSocialMedia())) {
                    // The saving flag and the progress bar are set before the request is queued.
                    this.activity.saving = true;
                    this.activity.progressBar.setVisibility(View.VISIBLE);
                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append("https://api.service.example");
                    urlBuilder.append("/");
                    urlBuilder.append("3");
                    urlBuilder.append("/");
                    urlBuilder.append("profiles").append("/").append(EnvoyUtils.getUserId(this.activity.context)).append("/contactinformation");
                    // New contact details are posted, existing ones are updated by id
                    if (this.activity.contactId == null)
                        ApiRequests.postJson(this.activity.context, urlBuilder.toString(), requestBody, ContactInformationActivity.MODE_NONE);
                    else {
                        urlBuilder.append("/" + this.activity.contactId);
                        // The request code passed is MODE_NONE for the POST and MODE_ACTIVE for
                        // the PUT.
                        ApiRequests.putJson(this.activity.context, urlBuilder.toString(), requestBody, ContactInformationActivity.MODE_ACTIVE);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }
}
