package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

/**
 * Opens the collaborator listing for one row. The row's "recipients" value is passed as a string
 * extra.
 */
class RecipientsListClickListener implements View.OnClickListener
{
    final ConnectionRequestAdapter adapter;
    final int position;

    RecipientsListClickListener(ConnectionRequestAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Intent listingIntent = new Intent(adapter.fragment.getActivity(), CollaboratorListingActivity.class);
        // Reads fragment.requests by the position captured at bind time, so that position must still
        // index the list when the click arrives.
        listingIntent.putExtra(AppConstants.collaborationUserDataKey, ((String) ((TreeMap) adapter.fragment.requests.get(position)).get("recipients")).toString());
        adapter.fragment.startActivity(listingIntent);
    }
}
