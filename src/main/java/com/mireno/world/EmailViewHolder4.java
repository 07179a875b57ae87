/*
 * Holds one email row's text field, preferred checkbox and delete layout, filled once when the row
 * is inflated and reused on rebinding.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EmailViewHolder4 {

    private  final EmailListAdapter3 adapter;
    public EditText emailField;
    public CheckBox preferredBox;
    public LinearLayout deleteLayout;


    public EmailViewHolder4(EmailListAdapter3 emailListAdapter3) {

        this.adapter = emailListAdapter3;
    }
}
