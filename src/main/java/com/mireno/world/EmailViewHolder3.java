/*
 * Caches the views of one e-mail row (the address field, the preferred checkbox, and the delete
 * and preferred containers) plus the adapter that built it.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EmailViewHolder3 {
    public EditText emailField;
    public CheckBox preferredBox;
    public LinearLayout deleteLayout;
    public LinearLayout preferredLayout;
    final EmailListAdapter2 owner;

    public EmailViewHolder3(EmailListAdapter2 emailListAdapter2) {
        this.owner = emailListAdapter2;
    }
}
