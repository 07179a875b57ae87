/*
 * View cache for one connection suggestion row; PersonSearchAdapter fills the four fields once
 * when a row is inflated and stores the holder in the row's tag.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PersonRowHolder
{
    final PersonSearchAdapter adapter;
    CheckBox checkBox;
    TextView nameView;
    ImageView avatarView;
    RelativeLayout rowView;

    PersonRowHolder(final PersonSearchAdapter personsearchadapter)
    {
        super();
        adapter = personsearchadapter;
    }
}
