/*
 * Removes a selected connection chip when tapped. The connection goes back into originalList, and
 * each selected network whose id is among that connection's network ids moves from
 * recipientNetworkIds back into originalList too. originalList is then re-sorted by name and both
 * adapters are refreshed.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

class ConnectionDeleteClickListener
    implements android.view.View.OnClickListener
{

    final ConnectionListAdapter4 adapter;
    final int position;

    ConnectionDeleteClickListener(ConnectionListAdapter4 connectionlistadapter4, int i)
    {
        super();
        adapter = connectionlistadapter4;
        position = i;
    }

    public void onClick(View view)
    {
        // put the removed connection and its networks back into the selectable list
        ArrayList networkIds = adapter.activity.getNetworkIdsForConnection((String)((TreeMap)adapter.activity.selectedRecipients.get(position)).get("id"));
        adapter.activity.originalList.add(adapter.activity.selectedRecipients.get(position));
        int i = 0;
        // The loop runs until the index passes the end of recipientNetworkIds, then finishes the
        // removal and returns; that is its only exit.
        do
        {
            if(i >= adapter.activity.recipientNetworkIds.size())
            {
                // remove(Object) drops the first map equal to the one at position, which is that
                // entry when the selected entries are distinct.
                adapter.activity.selectedRecipients.remove(adapter.activity.selectedRecipients.get(position));
                Log.v("on delete---", "-");
                Log.v("originalList", "-" + String.valueOf(adapter.activity.originalList));
                Log.v("mListConnection", "-" + String.valueOf(adapter.activity.selectedRecipients));
                Log.v("mListNetwork", "-" + String.valueOf(adapter.activity.recipientNetworkIds));
                Collections.sort(adapter.activity.originalList, adapter.activity.comparator);
                adapter.activity.recipientAdapter.notifyDataSetChanged();
                adapter.activity.connectionsAdapter.notifyDataSetChanged();
                return;
            }
            if(networkIds.contains(((TreeMap)adapter.activity.recipientNetworkIds.get(i)).get("id")))
            {
                adapter.activity.originalList.add(adapter.activity.recipientNetworkIds.get(i));
                adapter.activity.recipientNetworkIds.remove(i);
                // After remove(i), the next element shifts into slot i, so i is decremented to
                // check that slot again. For example, removing index 1 of [A,B,C] leaves C at 1,
                // which the following i++ visits.
                i--;
            }
            i++;
        } while(true);
    }
}
