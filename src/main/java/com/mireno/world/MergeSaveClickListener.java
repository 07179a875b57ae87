/*
 * Saves the edits on the merge preview into the merged contact of the current duplicate group. It
 * then builds a JSON form of the same contact, stores it as that group's merged JSON and finishes
 * the activity. With no network it only shows a toast and changes nothing. Names come from the
 * text fields; addresses, emails, companies, phones, websites, Twitter and Skype ids come from
 * lists held on the activity. The group is looked up by activity.duplicateId at every use. The
 * phone pass rewrites activity.websites in place, and it must end before that list is handed to
 * setPhoneNumbers.
 */
package com.mireno.world;

import android.view.View;

import com.mireno.world.model.DuplicateGroup;
import com.mireno.world.model.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MergeSaveClickListener implements View.OnClickListener  {
      /**
       * Supplies every text field and shared list read by onClick, and is the screen finished at
       * the end.
       */
      final EditMergePreviewActivity activity;
    public void onClick(View view) {
        JSONObject duplicate;
        // Offline, no field or list is touched and the screen stays open.
        if(!AppUtils.isNetworkAvailable(activity)){
            AppUtils.showShortToast(activity,activity.getResources().getString(R.string.toast_network_error));
        }
        else {
            // Filled only once the phone pass below has visited every phone.
            duplicate = new JSONObject();
            ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setFirstName(activity.firstNameField.getText().toString());
            ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setMiddleName(activity.middleNameField.getText().toString());
            ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setLastName(activity.lastNameField.getText().toString());
            ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setTitle(activity.titleField.getText().toString());
            ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setNote(activity.notesField.getText().toString());
            ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setNickName(activity.nickNameField.getText().toString());
            // Build one display line per address, stopping at the first one that fails to parse
            List addresses = new ArrayList();
            int i4 = 0;
            try {
                while (i4 < activity.addresses.size()) {
                    StringBuilder addr = new StringBuilder();
                    JSONObject jsonObject = new JSONObject(((String) activity.addresses.get(i4)).toString());
                    // Keys are appended in a fixed order from street_1 to postal_code, and any
                    // absent key is skipped.
                    if (jsonObject.has("street_1")) {
                        addr.append(jsonObject.getString("street_1"));
                        addr.append(", ");
                    }
                    if (jsonObject.has("street_2")) {
                        addr.append(jsonObject.getString("street_2"));
                        addr.append(", ");
                    }
                    if (jsonObject.has("street_3")) {
                        addr.append(jsonObject.getString("street_3"));
                        addr.append(", ");
                    }
                    if (jsonObject.has("city")) {
                        addr.append(jsonObject.getString("city"));
                        addr.append(", ");
                    }
                    if (jsonObject.has("state")) {
                        addr.append(jsonObject.getString("state"));
                        addr.append(", ");
                    }
                    if (jsonObject.has("country_name")) {
                        addr.append(jsonObject.getString("country_name"));
                        addr.append(", ");
                    }
                    if (jsonObject.has("postal_code")) {
                        addr.append(jsonObject.getString("postal_code"));
                    }
                    // Drops the trailing ", " left when postal_code is missing: city "Oslo" and
                    // state "Viken" give "Oslo, Viken, ", stored as "Oslo, Viken". An address with
                    // none of the keys adds no line, so the list can be shorter than
                    // activity.addresses.
                    int length = addr.toString().length();
                    if (length > 0) {
                        if (addr.toString().endsWith(", ")) {
                            addresses.add(addr.toString().substring(0, length - 2));
                        } else {
                            addresses.add(addr.toString());
                        }
                    }
                    i4 = i4 + 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setAddresses(addresses);
            ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setAddressJsons(activity.addresses);
            ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setEmails(activity.emails);
            ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setCompanyNames(activity.companies);
            ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setPhoneEntries(activity.phones);
            // i3 walks activity.phones and removed counts entries already dropped from
            // activity.websites, so i3 - removed is the current phone's index in websites.
            // websites must hold at least as many entries as phones, in the same order, or set and
            // remove throw IndexOutOfBoundsException.
            int i3 = 0;
            int removed = 0;
            do {
                // All phones visited: hand over the rewritten websites list and the Twitter and
                // Skype ids, then build the JSON.
                if (i3 >= activity.phones.size()) {
                    ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setPhoneNumbers(activity.websites);
                    ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setTwitterIds(activity.twitters);
                    ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedContact().setSkypeIds(activity.skypes);
                    try {
                        // The text fields are read again here, giving the same values already set
                        // on the merged contact.
                        duplicate.put("first_name", activity.firstNameField.getText().toString());
                        duplicate.put("middle_name", activity.middleNameField.getText().toString());
                        duplicate.put("last_name", activity.lastNameField.getText().toString());
                        duplicate.put("title", activity.titleField.getText().toString());
                        duplicate.put("note", activity.notesField.getText().toString());
                        duplicate.put("nick_name", activity.nickNameField.getText().toString());
                        org.json.JSONArray skypes = new org.json.JSONArray();
                        // A null or empty list gives an empty JSON array under its key, not a
                        // missing key.
                        if (activity.skypes != null && activity.skypes.size() > 0) {
                            int i = 0;
                            while (i < activity.skypes.size()) {
                                skypes.put(activity.skypes.get(i));
                                i = i + 1;
                            }
                        }
                        org.json.JSONArray twitters = new org.json.JSONArray();
                        if (activity.twitters != null && activity.twitters.size() > 0) {
                            int j = 0;
                            while (j < activity.twitters.size()) {
                                twitters.put(activity.twitters.get(j));
                                j = j + 1;
                            }
                        }
                        org.json.JSONArray phones = new org.json.JSONArray();
                        if (activity.phones != null && activity.phones.size() > 0) {
                            int k = 0;
                            while (k < activity.phones.size()) {
                                JSONObject jsonObject = new JSONObject();
                                // Phones with a null or empty number are left out of the JSON
                                // array.
                                if (((PhoneNumber) activity.phones.get(k)).getNumber() != null &&
                                        !((PhoneNumber) activity.phones.get(k)).getNumber().equals("")) {
                                    jsonObject.put("type", ((PhoneNumber) activity.phones.get(k)).getType());
                                    // Country code and number are joined with a hyphen: code "+91"
                                    // and number "12345" give "+91-12345".
                                    jsonObject.put("number", ((PhoneNumber) activity.phones.get(k)).getCountryCode() + "-" + ((PhoneNumber) activity.phones.get(k)).getNumber());
                                    phones.put(jsonObject);
                                }
                                k = k + 1;
                            }
                        }
                        org.json.JSONArray emails = new org.json.JSONArray();
                        if (activity.emails != null && activity.emails.size() > 0) {
                            int l = 0;
                            while (l < activity.emails.size()) {
                                JSONObject jsonObject = new JSONObject();
                                // Each email string is wrapped as an object with a single
                                // "address" key.
                                jsonObject.put("address", activity.emails.get(l));
                                emails.put(jsonObject);
                                l = l + 1;
                            }
                        }
                        org.json.JSONArray address = new org.json.JSONArray();
                        if (activity.addresses != null && activity.addresses.size() > 0) {
                            int i1 = 0;
                            while (i1 < activity.addresses.size()) {
                                // Addresses go out as parsed JSON objects, not display lines. A
                                // malformed one throws here, which skips every later put.
                                address.put(new JSONObject((String) activity.addresses.get(i1)));
                                i1 = i1 + 1;
                            }
                        }
                        duplicate.put("address", address);
                        duplicate.put("email", emails);
                        duplicate.put("phone_number", phones);
                        duplicate.put("twitter_address", twitters);
                        duplicate.put("skype_id", skypes);
                        // contact_id and photo_id are copied from the group's previous merged
                        // JSON. A missing key throws JSONException. A contact_id that is not an
                        // integer string throws NumberFormatException, which this catch does not
                        // cover.
                        duplicate.put("contact_id", Integer.parseInt(((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedJson().getString("contact_id")));
                        duplicate.put("photo_id", ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).getMergedJson().getString("photo_id"));
                    } catch (JSONException jsonexception) {
                        // After a JSONException the keys put so far remain; the partial object is
                        // still stored and the activity still finishes.
                        jsonexception.printStackTrace();
                    }
                    ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateId)).setMergedJson(duplicate);
                    // The only way out of the do-while loop.
                    activity.finish();
                    return;
                }
                // Non-empty number: overwrite the matching websites entry with "number(type)",
                // e.g. number 12345 and type home give "12345(home)".
                if (((PhoneNumber) activity.phones.get(i3)).getNumber() != null && !((PhoneNumber) activity.phones.get(i3)).getNumber().equals("")) {
                    activity.websites.set(i3 - removed, ((PhoneNumber) activity.phones.get(i3)).getNumber() + "(" + ((PhoneNumber) activity.phones.get(i3)).getType() + ")");
                } else {
                    // Empty or null number: drop the matching entry and count it. With phones A,
                    // empty, C, websites ends as [A', C'], and C is written at index 3 - 1 - 1 =
                    // 1.
                    activity.websites.remove(i3 - removed);
                    removed = removed + 1;
                }
                i3 = i3 + 1;
            } while (true);
        }

     }

     MergeSaveClickListener(EditMergePreviewActivity previewActivity) {
          activity = previewActivity;

     }
}
