/*
 * Holds one phone row's check box, text field, label, spinner and layout, plus its adapter. The
 * phone listeners read the field and spinner through it.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class RowHolder {
    final PhoneListAdapter section;
    public CheckBox cb;
    public EditText et;
    public TextView tv;
    public Spinner sp;
    public LinearLayout ll;

    public RowHolder(final PhoneListAdapter adapter) {
        this.section = adapter;
    }
}
