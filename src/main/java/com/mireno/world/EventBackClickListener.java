/*
 * Runs the activity's back handling, then collects the trimmed address, contact, state and country
 * fields, the hasChanges flag and selectedTags into one JSONObject. It hands that object to the
 * EventDetailsManager singleton. EventSaveClickListener clears these same details before saving.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class EventBackClickListener implements View.OnClickListener {
    final CreateNextEventActivity activity;

    EventBackClickListener(CreateNextEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
        // Keep the entered details so they can be restored later
        JSONObject details = new JSONObject();

        // If a put throws, the later keys are skipped, but the partial object is still stored
        // below.
        try {
            details.put("street_1", this.activity.address1Input.getText().toString().trim());
            details.put("street_2", this.activity.address2Input.getText().toString().trim());
            details.put("street_3", this.activity.address3Input.getText().toString().trim());
            details.put("city", this.activity.cityInput.getText().toString().trim());
            details.put("postal_code", this.activity.postalCodeInput.getText().toString().trim());
            details.put("event_contact_information", this.activity.contactInfoInput.getText().toString().trim());
            details.put("state", this.activity.stateInput.getText().toString().trim());
            // Keys are stored exactly as spelled here, including the capital C of "Country", so
            // any reader of these details must use the same spellings.
            details.put("Country", this.activity.countryInput.getText().toString().trim());
            details.put("changed_value", this.activity.hasChanges);
            details.put("tag_name", this.activity.selectedTags);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventDetailsManager.getInstance(this.activity).setEventDetails(details);
    }
}
