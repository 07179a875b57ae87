/*
 * Closes the address editing screen and returns the address as the activity result. The non-empty
 * trimmed fields are joined into newline-separated text, and a JSON copy of every field is
 * returned with it. In edit mode nothing is returned unless the activity reports a change. The
 * screen always finishes with a slide transition, and then the soft keyboard is hidden if a view
 * holds focus.
 */
package com.mireno.world;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;
import org.json.JSONObject;

class AddressDoneClickListener implements View.OnClickListener {
    final AddressActivity activity;

    AddressDoneClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // This runs for new addresses, and for edits only when hasChanged is set; an unchanged
        // edit closes the screen without setting a result here.
        if (!activity.editMode || (activity.editMode && activity.hasChanged)) {
            String streetLine1 = "";
            String streetLine2 = "";
            String streetLine3 = "";
            String city = "";
            String state = "";
            String postalCode = "";
            String fullAdress = "";
            streetLine1 = activity.address1Field.getText().toString().trim();
            streetLine2 = activity.address2Field.getText().toString().trim();
            streetLine3 = activity.address3Field.getText().toString().trim();
            city = activity.cityField.getText().toString().trim();
            state = activity.stateField.getText().toString().trim();
            postalCode = activity.postalCodeField.getText().toString().trim();
            if (streetLine1 != null && !streetLine1.equals("")) {
                fullAdress += streetLine1;
            }
            if (streetLine2 != null && !streetLine2.equals("")) {
                // A part gets a newline before it only when text already precedes it, so skipped
                // fields leave no blank lines: street 1 empty, street 2 "Elm St" and city "Oslo"
                // give "Elm St\nOslo".
                fullAdress += (!fullAdress.equals("") ? "\n" + streetLine2 : streetLine2);
            }
            if (streetLine3 != null && !streetLine3.equals("")) {
                fullAdress += (!fullAdress.equals("") ? "\n" + streetLine3 : streetLine3);
            }
            if (city != null && !city.equals("")) {
                fullAdress += (!fullAdress.equals("") ? "\n" + city : city);
            }

            if (state != null && !state.equals("")) {
                fullAdress += (!fullAdress.equals("") ? "\n" + state : state);
            }
            if (postalCode != null && !postalCode.equals("")) {
                fullAdress += (!fullAdress.equals("") ? "\n" + postalCode : postalCode);
            }

            // The country comes from the activity, not from a field, is appended last and is not
            // trimmed.
            if (activity.countryName != null && !activity.countryName.equals("")) {
                fullAdress += (!fullAdress.equals("") ? "\n" + activity.countryName : activity.countryName);
            }

            Log.e("FULL_ADDRESS", "=" + fullAdress);
            // When every part is empty, no result is set, yet the screen still finishes below. The
            // JSON keeps empty strings for blank fields, unlike the joined text.
            if (!fullAdress.equals("")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("street_1", streetLine1);
                    jsonObject.put("street_2", streetLine2);
                    jsonObject.put("street_3", streetLine3);
                    jsonObject.put("city", city);
                    jsonObject.put("state", state);
                    jsonObject.put("postal_code", postalCode);
                    jsonObject.put("contact_detail_id", activity.contactDetailId);
                    jsonObject.put("country_id", activity.countryId);
                    jsonObject.put("country_name", activity.countryName);
                    Intent intent = new Intent();
                    intent.putExtra("address", jsonObject.toString());
                    intent.putExtra("full_address", fullAdress);
                    // Only edits carry address_number, the activity's addressIndex.
                    if (activity.editMode) {
                        intent.putExtra("address_number", activity.addressIndex);
                    }
                    activity.setResult(Activity.RESULT_OK, intent);
                } catch (JSONException e) {
                    // On a JSONException the result stays unset and the screen still closes.
                    e.printStackTrace();
                }
            }
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so the keyboard is hidden only when some
        // view has focus.
        if(activity.getCurrentFocus()!=null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
