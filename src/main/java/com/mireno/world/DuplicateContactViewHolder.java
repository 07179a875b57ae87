/*
 * Caches the views of one duplicate-contact row, so DuplicateContactsAdapter can fetch them from
 * the row's tag instead of looking them up on every bind.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

public class DuplicateContactViewHolder {
    public DuplicateContactViewHolder(final DuplicateContactsAdapter adapter) {
        this.adapter = adapter;
    }

    final DuplicateContactsAdapter adapter;
    ImageView contactImage;
    TextView nameText;
    TextView titleText;
    TextView emailText;
    TextView companyText;
    TextView addressText;
    TextView noteText;
    TextView phoneText;
    ImageView sourceImage;
}
