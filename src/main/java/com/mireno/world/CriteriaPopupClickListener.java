/*
 * Click listener that opens CollaborationCriteria with one row's filter object from
 * fragment.details, serialised as a JSON string.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class CriteriaPopupClickListener implements View.OnClickListener
{
    final RequestListAdapter2 adapter;
    final int position;

    CriteriaPopupClickListener(RequestListAdapter2 adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            Intent viewCriteriaIntent = new Intent(adapter.fragment.getActivity(), CollaborationCriteria.class);
            // details holds one filter object per row of items in the same order, so the row
            // position picks that row's criteria. Any exception, such as a position past the end
            // of details, is only logged, and the screen does not open.
            viewCriteriaIntent.putExtra(AppConstants.collaborationCriteriaKey, adapter.fragment.details.getJSONObject(position).toString());
            adapter.fragment.startActivity(viewCriteriaIntent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
