package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Opens the criteria screen with this row's entry from fragment.results, serialised as a JSON
 * string.
 */
class CriteriaClickListener2 implements View.OnClickListener
{
    final ConnectionRequestAdapter adapter;
    final int position;

    CriteriaClickListener2(ConnectionRequestAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Any failure, such as a position past the end of results, is only logged, and the screen
        // does not open.
        try
        {
            Intent viewCriteriaIntent = new Intent(adapter.fragment.getActivity(), CollaborationCriteria.class);
            viewCriteriaIntent.putExtra(AppConstants.collaborationCriteriaKey, adapter.fragment.results.getJSONObject(position).toString());
            adapter.fragment.startActivity(viewCriteriaIntent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }
}
