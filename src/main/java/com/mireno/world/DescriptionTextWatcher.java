package com.mireno.world;

/**
 * Marks the add-network form as changed when the network description is edited, so that the save button
 * sends it (AddNetworkSaveClickListener checks requestPending).
 */
class DescriptionTextWatcher extends FormChangeWatcher {
    DescriptionTextWatcher(AddNewNetworkActivity activity) {
        super(() -> activity.requestPending = true);
    }
}
