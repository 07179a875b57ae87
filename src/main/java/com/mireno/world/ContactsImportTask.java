/*
 * Converts a list of Google Data contact entries into a JSON array of contact objects on a
 * background thread and hands that array to the activity for upload. doInBackground runs
 * convertContacts, which builds one object per named contact into the activity's pendingContacts
 * field and then calls uploadContacts. onPostExecute then closes the activity's progress dialog. A
 * null or empty list shows a toast instead, and nothing is uploaded. The task writes
 * pendingContacts and dismisses importProgressDialog on ImportContactsActivity, so those fields
 * are shared with it.
 */
package com.mireno.world;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gdata.data.contacts.ContactEntry;
import com.google.gdata.data.extensions.Email;
import com.google.gdata.data.extensions.Name;
import com.google.gdata.data.extensions.PhoneNumber;
import com.google.gdata.data.extensions.StructuredPostalAddress;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactsImportTask extends AsyncTask<Void, Void, Void> {
    final ImportContactsActivity activity;
    private Context context;
    /**
     * Raw list: each element is cast to ContactEntry in the loop, so any other element type fails
     * with a ClassCastException.
     */
    private List contacts;

    @Override
    protected Void doInBackground(Void... params) {
        // Always returns null; the result of the work goes to activity.pendingContacts and the
        // upload call, not to onPostExecute.
        return convertContacts(params);
    }

    @Override
    protected void onPostExecute(Void convertedJson) {
        // Runs on the UI thread after doInBackground returns.
        dismissProgressDialog(convertedJson);
    }

    public ContactsImportTask(ImportContactsActivity activity, Context context, List contact) {
        this.activity = activity;
        this.context = context;
        this.contacts = contact;
    }

    protected Void convertContacts(Void... params) {
        // A null or empty list takes the toast branch below, so uploadContacts is never called
        // with no contacts.
        if (contacts != null && contacts.size() > 0) {
            Log.e("googleContacts", "-" + contacts.size());
            JSONObject contactObject = null;
            // A new array on each run replaces any contacts left from an earlier import.
            activity.pendingContacts = new JSONArray();

            try {
                // Contacts without a name are skipped, so pendingContacts can hold fewer objects
                // than the input list.
                for (ContactEntry contact : (List<ContactEntry>) contacts) {
                    if (contact.hasName()) {

                        contactObject = new JSONObject();
                        Name name = contact.getName();

                        // Missing name parts are sent as empty strings, so every object has
                        // first_name, last_name and middle_name keys.
                        if (name.hasGivenName()) {
                            contactObject.put("first_name", name.getGivenName().getValue());
                        } else {
                            contactObject.put("first_name", "");
                        }

                        if (name.hasFamilyName()) {
                            contactObject.put("last_name", name.getFamilyName().getValue());
                        } else {
                            contactObject.put("last_name", "");
                        }

                        if (name.hasAdditionalName()) {
                            contactObject.put("middle_name", name.getAdditionalName().getValue());
                        } else {
                            contactObject.put("middle_name", "");
                        }

                        // The note taken from the contact content here may be replaced by the
                        // first jot further down.
                        if (contact.getContent() != null) {
                            contactObject.put("note", contact.getContent());
                        }
                        if (contact.hasPhoneNumbers()) {
                            JSONArray phoneNumbers = new JSONArray();
                            List<PhoneNumber> phones = contact.getPhoneNumbers();

                            if (phones != null && phones.size() > 0) {
                                for (int k = 0; k < phones.size(); k++) {
                                    JSONObject phoneObj = new JSONObject();
                                    PhoneNumber number = phones.get(k);
                                    String phone;

                                    // A URI such as "tel:+15550100" gives "+15550100". With no
                                    // colon, indexOf returns -1 and the whole URI is kept. The
                                    // literal text "null" is treated as no URI.
                                    if (number.getUri() != null && !number.getUri().equals("") && !number.getUri().equals("null")) {
                                        phone = number.getUri().substring(number.getUri().indexOf(":") + 1);
                                    } else {
                                        // Without a usable URI, the display number is used with
                                        // spaces turned into hyphens, so "555 0100" becomes
                                        // "555-0100".
                                        phone = number.getPhoneNumber().replace(" ", "-");
                                    }

                                    phoneObj.put("number", phone);

                                    if (number.getRel() != null) {
                                        // The rel value is matched by suffix against the resource
                                        // array, and the first entry that ends the rel wins.
                                        String[] phoneCategoryArray = activity.getResources().getStringArray(R.array.phone_type_categories);
                                        int index;

                                        for (index = 0; index < phoneCategoryArray.length; index++) {
                                            if (number.getRel().endsWith(phoneCategoryArray[index])) {
                                                phoneObj.put("type", phoneCategoryArray[index]);
                                                break;
                                            }
                                        }

                                        // The loop ran past the end without a match, so position 4
                                        // is used as the fallback; the array needs at least five
                                        // entries.
                                        if (index == phoneCategoryArray.length) {
                                            phoneObj.put("type", phoneCategoryArray[4]);
                                        }
                                    }

                                    phoneObj.put("extension", "");

                                    // Only reached without a type when getRel() is null.
                                    if (!phoneObj.has("type")) {
                                        phoneObj.put("type", "other");
                                    }

                                    phoneNumbers.put(phoneObj);
                                }
                            }

                            // When hasPhoneNumbers is true but the list is null or empty, an empty
                            // array is sent.
                            contactObject.put("phone_number", phoneNumbers);

                        } else {
                            contactObject.put("phone_number", new JSONArray());
                            // preferred_phone is written only on this branch, so contacts that
                            // have phone numbers carry no such key.
                            contactObject.put("preferred_phone", "");
                        }

                        if (contact.hasEmailAddresses())
                        {
                            JSONArray emails = new JSONArray();
                            List<Email> mails = contact.getEmailAddresses();

                            if (mails != null && mails.size() > 0) {
                                for (int k = 0; k < mails.size(); k++) {
                                    JSONObject mailObj = new JSONObject();
                                    mailObj.put("address", mails.get(k).getAddress());
                                    emails.put(mailObj);
                                }
                            }

                            // Each email object holds only the address, with no type.
                            contactObject.put("email", emails);
                        } else {
                            // As with preferred_phone, preferred_email is written only when the
                            // contact has no email addresses.
                            contactObject.put("preferred_email", "");
                            contactObject.put("email", new JSONArray());
                        }

                        // The photo link's href is sent as photo_id, or an empty string when the
                        // href is null.
                        if (contact.getContactPhotoLink().getHref() != null) {
                            contactObject.put("photo_id", contact.getContactPhotoLink().getHref());
                        } else {
                            contactObject.put("photo_id", "");
                        }

                        // One object per structured address is collected here; the array is
                        // attached to the contact only if it is not empty.
                        JSONArray addressArray = new JSONArray();

                        if (contact.hasStructuredPostalAddresses()) {
                            for (int i = 0; i < contact.getStructuredPostalAddresses().size(); i++) {
                                JSONObject addressObject = new JSONObject();
                                String streat_1 = "";
                                String streat_2 = "";
                                String streat_3 = "";
                                String city = "";
                                String state = "";
                                String zip = "";
                                String country = "";
                                String address;

                                if (contact.getStructuredPostalAddresses().get(i).hasStreet()) {
                                    address = contact.getStructuredPostalAddresses().get(i).getStreet().getValue();
                                } else {
                                    address = "";
                                }

                                if (contact.getStructuredPostalAddresses().get(i).hasCity()) {
                                    city = contact.getStructuredPostalAddresses().get(i).getCity().getValue();
                                }

                                if (contact.getStructuredPostalAddresses().get(i).hasRegion()) {
                                    state = contact.getStructuredPostalAddresses().get(i).getRegion().getValue();
                                }

                                if (contact.getStructuredPostalAddresses().get(i).hasCountry()) {
                                    String countryName = contact.getStructuredPostalAddresses().get(i).getCountry().getValue();
                                    // The country name is mapped through the activity's
                                    // getCountryId, and an empty result leaves out country_id.
                                    country = activity.getCountryId(countryName);

                                }

                                if (contact.getStructuredPostalAddresses().get(i).hasPostcode()) {
                                    zip = contact.getStructuredPostalAddresses().get(i).getPostcode().getValue();
                                }

                                if (address != null && !address.equals("")) {

                                    // The street text is split on line breaks into at most three
                                    // street fields, and lines after the third are dropped; "12 A
                                    // St\nFlat 3" gives street_1 "12 A St" and street_2 "Flat 3".
                                    String[] addresses = address.split("\n");

                                    for (int k = 0; k < addresses.length; k++) {
                                        if (k == 0) {
                                            streat_1 = addresses[k];
                                        } else if (k == 1) {
                                            streat_2 = addresses[k];
                                        } else if (k == 2) {
                                            streat_3 = addresses[k];
                                        }
                                    }

                                    // Empty address fields are left out rather than sent as empty
                                    // strings, unlike the name fields.
                                    if (streat_1 != null && !streat_1.equals("")) {
                                        addressObject.put("street_1", streat_1);
                                    }

                                    if (streat_2 != null && !streat_2.equals("")) {
                                        addressObject.put("street_2", streat_2);
                                    }

                                    if (streat_3 != null && !streat_3.equals("")) {
                                        addressObject.put("street_3", streat_3);
                                    }
                                }

                                if (city != null && !city.equals("")) {
                                    addressObject.put("city", city);
                                }

                                if (state != null && !state.equals("")) {
                                    addressObject.put("state", state);
                                }

                                if (zip != null && !zip.equals("")) {
                                    addressObject.put("postal_code", zip);
                                }

                                if (country != null && !country.equals("")) {
                                    addressObject.put("country_id", country);

                                }

                                // Added even when every field was empty, which puts an empty
                                // object in the array.
                                addressArray.put(addressObject);
                            }
                        }

                        // The address key is absent for contacts with no structured addresses.
                        if (addressArray.length() != 0) {
                            contactObject.put("address", addressArray);
                        }

                        String title;
                        JSONArray company_names = new JSONArray();

                        // The first organization's department, name and job description are only
                        // logged. company_name collects every organization that has a name, while
                        // title comes from the first organization alone.
                        if (contact.hasOrganizations()) {
                            if (contact.getOrganizations() != null) {
                                if (contact.getOrganizations().get(0).getOrgDepartment() != null) {
                                    Log.e("getOrgDepartment", "=" + contact.getOrganizations().get(0).getOrgDepartment().getValue());
                                }

                                if (contact.getOrganizations().get(0).getOrgName() != null) {
                                    Log.e("getOrgName", "=" + contact.getOrganizations().get(0).getOrgName().getValue());
                                }

                                if (contact.getOrganizations().get(0).getOrgJobDescription() != null) {
                                    Log.e("getOrgJobDescription", "=" + contact.getOrganizations().get(0).getOrgJobDescription().getValue());
                                }

                                for (int i = 0; i < contact.getOrganizations().size(); i++) {
                                    if (contact.getOrganizations().get(i).getOrgName() != null) {
                                        company_names.put(contact.getOrganizations().get(i).getOrgName().getValue());
                                    }
                                }

                                if (contact.getOrganizations().get(0).getOrgTitle() != null) {
                                    title = contact.getOrganizations().get(0).getOrgTitle().getValue();
                                } else {
                                    title = "";
                                }
                            } else {
                                title = "";
                            }
                        } else {
                            title = "";
                        }

                        // company_name is always present, as an empty array when there are no
                        // organizations.
                        contactObject.put("company_name", company_names);
                        contactObject.put("title", title);

                        String Notes = "";

                        // Only the first jot is used. With no jots, a note taken from the contact
                        // content is kept; otherwise the note is sent as an empty string.
                        if (contact.getJots().size() > 0) {
                            Log.e("NOTE", "=" + contact.getJots().get(0).getValue());
                            Notes = contact.getJots().get(0).getValue();
                        }

                        if (contact.getJots().size() > 0 || !contactObject.has("note")) {
                            contactObject.put("note", Notes);
                        }

                        // The nickname is sent as an empty string when the contact has none, so
                        // nick_name is always present.
                        if (contact.hasNickname()) {
                            contactObject.put("nick_name", contact.getNickname().getValue());
                        } else {
                            contactObject.put("nick_name", "");
                        }

                        activity.pendingContacts.put(contactObject);
                    }
                }

                // The upload is started from this background thread once all contacts are
                // converted, and "4" is passed as the second argument.
                activity.uploadContacts(activity.pendingContacts, "4");
            } catch (JSONException e) {
                // A JSONException ends the loop and skips the upload, and pendingContacts keeps
                // the objects built so far.
                e.printStackTrace();
            }
        } else {
            // Toasts must be shown from the UI thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "No Contact Found.", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The return value is unused by onPostExecute, which only closes the dialog.
        return null;
    }

    protected void dismissProgressDialog(Void convertedJson) {
        // The superclass hook runs first, and then the dialog is closed.
        super.onPostExecute(convertedJson);

        // The dialog is dismissed only when the static ImportContactsActivity.isActive flag is
        // true and a dialog exists.
        if (ImportContactsActivity.isActive && activity.importProgressDialog != null) {
            activity.importProgressDialog.dismiss();
        }
    }
}
