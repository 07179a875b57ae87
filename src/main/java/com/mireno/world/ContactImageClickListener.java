/*
 * Click listener that opens AboutMeActivity from the adapter's fragment with no extras, so the
 * opened screen is not told which row was tapped.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ContactImageClickListener implements View.OnClickListener
{
    final RequestListAdapter2 adapter;

    ContactImageClickListener(RequestListAdapter2 adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        Intent profileIntent = new Intent(adapter.fragment.getActivity(), AboutMeActivity.class);
        adapter.fragment.startActivity(profileIntent);
    }
}
