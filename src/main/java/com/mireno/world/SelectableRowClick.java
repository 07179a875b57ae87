/*
 * Row tap in the category dialog: toggles the row's check box and keeps selectedIds and the
 * activity's all check box in step. Networks treat the own network id as meaning all, so it is
 * swapped out when a specific network is picked and put back when none remain; other categories
 * check the all box only when every id is selected.
 */
package com.mireno.world;

import android.view.View;

class SelectableRowClick implements View.OnClickListener
{
    final SelectableListAdapter adapter;
    final SelectableRowHolder holder;
    final int position;
    SelectableRowClick(final SelectableListAdapter selectablelistadapter, final SelectableRowHolder selectablerowholder, final int i)
    {
        super();
        adapter = selectablelistadapter;
        holder = selectablerowholder;
        position = i;
    }

    public void onClick(View view)
    {
        // Toggling first means isChecked below already reports the new state.
        holder.checkBox.toggle();
        if (holder.checkBox.isChecked())
        {
            // The contains guard keeps duplicates out.
            if (!adapter.selectedIds.contains(adapter.allIds.get(position)))
            {
                adapter.selectedIds.add(adapter.allIds.get(position));
                if (adapter.filterTitle.equals(adapter.activity.getResources().getString(R.string.title_network)))
                {
                    // Picking a single network replaces the own network entry that stands for "all"
                    if (adapter.selectedIds.contains(adapter.activity.ownNetworkId))
                    {
                        // Example: [own] plus network 7 becomes [own, 7], then [7].
                        adapter.activity.allCheckBox.setChecked(false);
                        adapter.selectedIds.remove(adapter.activity.ownNetworkId);
                    }
                } else
                if (adapter.selectedIds.size() == adapter.allIds.size())
                {
                    adapter.activity.allCheckBox.setChecked(true);
                }
            }
        } else
        if (adapter.selectedIds.size() != 0 && adapter.selectedIds.contains(adapter.allIds.get(position)))
        {
            adapter.selectedIds.remove(adapter.allIds.get(position));
            if (adapter.filterTitle.equals(adapter.activity.getResources().getString(R.string.title_network)))
            {
                // Example: unchecking the last network 7 leaves [], so own is added back and all
                // is checked.
                if (adapter.selectedIds.size() == 0)
                {
                    adapter.activity.allCheckBox.setChecked(true);
                    adapter.selectedIds.add(adapter.activity.ownNetworkId);
                }
            } else
            if (adapter.selectedIds.size() < adapter.allIds.size())
            {
                adapter.activity.allCheckBox.setChecked(false);
                return;
            }
        }
    }
}
