package com.mireno.world;

/**
 * Marks the notes as edited, so that saveContact sends it.
 */
class NotesWatcher extends FormChangeWatcher {
    NotesWatcher(AddContactsActivity activity) {
        super(() -> activity.notesEnabled = true);
    }
}
