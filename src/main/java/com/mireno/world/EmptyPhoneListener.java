/*
 * Implements EmptySelectionListener with both callbacks left empty, so selecting or deselecting an
 * item has no effect.
 */
package com.mireno.world;

class EmptyPhoneListener implements EmptySelectionListener {
    final RelationShipActivity activity;

    EmptyPhoneListener(RelationShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDeselected(int itemPos) {

    }

    @Override
    public void onItemSelected(int itemPos) {

    }
}
