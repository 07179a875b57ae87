package com.mireno.world;

/**
 * Marks the add-network form as changed when the network name is edited, so that the save button
 * sends it (AddNetworkSaveClickListener checks requestPending).
 */
class NameTextWatcher extends FormChangeWatcher {
    NameTextWatcher(AddNewNetworkActivity activity) {
        super(() -> activity.requestPending = true);
    }
}
