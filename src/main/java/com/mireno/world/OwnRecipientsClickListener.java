/*
 * Click listener that opens CollaboratorListingActivity for one row's recipients.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class OwnRecipientsClickListener implements View.OnClickListener
{
    final RequestListAdapter2 adapter;
    final int position;

    OwnRecipientsClickListener(RequestListAdapter2 adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Intent listingIntent = new Intent(adapter.fragment.getActivity(), CollaboratorListingActivity.class);
        // The row's "recipients" entry is the text of the recipients JSON array stored by
        // populateRequests. It is passed under collaborationUserDataKey for the position captured
        // when the row was bound.
        listingIntent.putExtra(AppConstants.collaborationUserDataKey, ((String) ((TreeMap) adapter.fragment.items.get(position)).get("recipients")).toString());
        adapter.fragment.startActivity(listingIntent);
    }
}
