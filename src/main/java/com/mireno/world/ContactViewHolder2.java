/*
 * Row view cache for ContactListAdapter, so a recycled row skips repeated findViewById calls.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder2
{
    final NetworkMemberListActivity activity;

    Button deleteButton;
    ImageView imageView;
    TextView designationView;
    TextView nameView;

    ContactViewHolder2(NetworkMemberListActivity activity)
    {
        this.activity = activity;
    }
}
