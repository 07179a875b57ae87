/*
 * Caches the company EditText and the delete container of one EmailListAdapter row; it is stored
 * as that row's view tag.
 */
package com.mireno.world;

import android.widget.EditText;
import android.widget.LinearLayout;

public class EmailViewHolder {
    final EmailListAdapter adapter;
    public EditText emailField;
    public LinearLayout deleteContainer;
    public EmailViewHolder(EmailListAdapter adapter) {
        this.adapter = adapter;
    }
}
