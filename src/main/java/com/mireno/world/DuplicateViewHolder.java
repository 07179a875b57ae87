package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one duplicate row's avatar, name and title views so a recycled row needs no new lookups.
 */
public class DuplicateViewHolder
{

    ImageView avatarView;
    TextView designationView;
    final DuplicateListAdapter adapter;
    TextView nameView;

    public DuplicateViewHolder(DuplicateListAdapter duplicatelistadapter)
    {
        adapter = duplicatelistadapter;
        
    }
}
