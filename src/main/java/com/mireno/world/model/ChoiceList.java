package com.mireno.world.model;

import java.util.ArrayList;

/**
 * A link preview of ExperiencesActivity: label, text (value) and image options.
 */
public class ChoiceList {

    private String label;
    private String value;
    private ArrayList options;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setOptions(ArrayList options) {
        this.options = options;
    }

    public String getValue() {
        return value;
    }

    public ArrayList getOptions() {
        return options;
    }
}
