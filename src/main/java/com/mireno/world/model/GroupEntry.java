package com.mireno.world.model;

import java.util.ArrayList;

/**
 * A network header of the member lists: name, id (label), default network (description).
 */
public class GroupEntry {

    private String name;
    private String label;
    private String description;
    private ArrayList members;
    private boolean selected;

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMembers(ArrayList members) {
        this.members = members;
    }

    public void setChildren(ArrayList members) {
        this.members = members;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean selected) {
        this.selected = selected;
    }

    public String getGroupName() {
        return name;
    }

    public ArrayList getMembers() {
        return members;
    }

    public boolean isChecked() {
        return selected;
    }
}
