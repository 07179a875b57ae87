/*
 * Holds one network's header data for a grouped member list, together with the members under it
 * and a selection flag. The setters store values as given and the getters hand them back, with
 * nothing checked or derived.
 */
package com.mireno.world.model;

import java.util.ArrayList;

/**
 * A network header of the member lists: its name, id and default network, and its members.
 */
public class GroupEntry {

    private String networkName;
    private String networkId;
    private String defaultNetwork;
    /**
     * Kept by reference: setMembers stores the caller's list itself, so later edits to that list
     * show through getMembers.
     */
    private ArrayList members;
    private boolean selected;

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setDefaultNetwork(String defaultNetwork) {
        this.defaultNetwork = defaultNetwork;
    }

    public void setMembers(ArrayList members) {
        this.members = members;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNetworkName() {
        return networkName;
    }

    public ArrayList getMembers() {
        return members;
    }

    public boolean isSelected() {
        return selected;
    }
}
