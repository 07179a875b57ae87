package com.mireno.world;

/**
 * Marks the custom information as changed when the nick name is edited, so that the save button
 * sends it (SaveProfileClickListener checks dirty).
 */
class NickNameTextWatcher extends FormChangeWatcher {
    NickNameTextWatcher(CustomInformationActivity activity) {
        super(() -> activity.dirty = true);
    }
}
