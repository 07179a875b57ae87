/*
 * Notified with three id lists when a network selection is confirmed.
 */
package com.mireno.world;

import java.util.ArrayList;

public interface SelectionCallback {
    void onSelectionChanged(ArrayList contactIds, ArrayList networkIds, ArrayList originalNetworkIds);
}
