/*
 * Checked-state listener with an empty handler, so a checkbox that carries it does no work when
 * its checked state changes.
 */
package com.mireno.world;

import android.widget.CompoundButton;

class EmptyCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SectionedMemberAdapter adapter;

    EmptyCheckedChangeListener( SectionedMemberAdapter sectionedMemberAdapter )
    {
        adapter = sectionedMemberAdapter;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
    }
}
