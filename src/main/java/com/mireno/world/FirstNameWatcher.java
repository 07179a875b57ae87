package com.mireno.world;

/**
 * Marks the first name as edited, so that saveContact sends it.
 */
class FirstNameWatcher extends FormChangeWatcher {
    FirstNameWatcher(AddContactsActivity activity) {
        super(() -> activity.firstNameEnabled = true);
    }
}
