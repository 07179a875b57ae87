package com.mireno.world;

/**
 * Marks the custom information as changed when the note is edited, so that the save button
 * sends it (SaveProfileClickListener checks dirty).
 */
class NoteTextWatcher extends FormChangeWatcher {
    NoteTextWatcher(CustomInformationActivity activity) {
        super(() -> activity.dirty = true);
    }
}
