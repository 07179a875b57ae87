package com.mireno.world;

/**
 * Marks the title as edited, so that saveContact sends it.
 */
class TitleWatcher extends FormChangeWatcher {
    TitleWatcher(AddContactsActivity activity) {
        super(() -> activity.titleEnabled = true);
    }
}
