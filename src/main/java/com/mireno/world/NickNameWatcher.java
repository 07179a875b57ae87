package com.mireno.world;

/**
 * Marks the nick name as edited, so that saveContact sends it.
 */
class NickNameWatcher extends FormChangeWatcher {
    NickNameWatcher(AddContactsActivity activity) {
        super(() -> activity.nickNameEnabled = true);
    }
}
