/*
 * When an item is selected, queries the phone content provider for rows with that contact's
 * contact_id and rebuilds the activity's chosenContactPhones from them. Deselection does nothing.
 */
package com.mireno.world;

import android.database.Cursor;

import com.mireno.world.provider.PhoneUri;

import java.util.TreeMap;

/**
 * On selection, collects distinct "+code-number" strings for the chosen contact into chosenContactPhones.
 */
class ContactPhoneLoader implements ItemSelectionListener {
    final RelationShipActivity activity;

    ContactPhoneLoader(RelationShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDeselected(int itemPos) {

    }

    @Override
    public void onItemSelected(int itemPos) {

        // An empty list or a negative position leaves chosenContactPhones as it was.
        if (activity.visibleContacts.size() > 0 && itemPos >= 0) {
            // The position indexes visibleContacts, so it must match the list currently on screen.
            String contactId = (String) ((TreeMap) activity.visibleContacts.get(itemPos)).get("contact_id");
            String selectQuery = " SELECT  *  FROM phone WHERE contact_id = ?";
            // The string is passed as the provider's selection, with contactId bound to the ?
            // placeholder.
            Cursor cursor = activity.getContentResolver().query(PhoneUri.uri, null, selectQuery, new String[]{contactId}, null);
            // The list is cleared on every selection, so the new contact's numbers replace the old
            // ones instead of adding to them.
            activity.chosenContactPhones.clear();
            while (cursor != null && cursor.moveToNext()) {
                String phone = cursor.getString(cursor.getColumnIndex("phone_number"));
                String countryCode = cursor.getString(cursor.getColumnIndex("country_code"));
                if (phone != null && !phone.equals("") && !phone.equals("null")) {
                    // For example, country code "44" and number "123" give "+44-123". Numbers that
                    // are null, empty or "null" are skipped.
                    String mobile = "+" + countryCode + "-" + phone;
                    if (!activity.chosenContactPhones.contains(mobile)) //ensures no duplicate phone
                        activity.chosenContactPhones.add(mobile);
                }
            }
            // The cursor is closed only after it has been fully read.
            if (cursor != null)
                cursor.close();
        }
    }
}
