/*
 * Plain holder that caches one list row's child views so MemberAdapter looks them up only when the
 * row is first inflated.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder2 {
    final MemberAdapter adapter;
    TextView nameView, designationView, requestSentView, tentativeView;
    Button connectButton;
    ImageView contactImage, deleteIcon, connectionIndicator;

    MemberViewHolder2(MemberAdapter adapter) {
        this.adapter = adapter;
    }
}
