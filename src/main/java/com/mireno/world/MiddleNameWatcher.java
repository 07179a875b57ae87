package com.mireno.world;

/**
 * Marks the middle name as edited, so that saveContact sends it.
 */
class MiddleNameWatcher extends FormChangeWatcher {
    MiddleNameWatcher(AddContactsActivity activity) {
        super(() -> activity.middleNameEnabled = true);
    }
}
