package com.mireno.world;

/**
 * Watches the last name. Unlike the other name fields it needs no edited flag: saveContact always
 * sends the last name, and it is checked when the field loses focus (SearchFocusListener) and on
 * save.
 */
class LastNameWatcher extends FormChangeWatcher {
    LastNameWatcher(AddContactsActivity activity) {
        super(() -> { });
    }
}
