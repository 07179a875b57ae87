/*
 * Filters the community list adapter by a case-insensitive substring of each community's name.
 * performFiltering scans the adapter's full copy, allItems, on the filter's worker thread.
 * publishResults then sorts the matches with the activity's comparator, stores them in
 * filteredItems and rebuilds the adapter's own rows from them.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

class CommunityFilter extends Filter
{
	final CommunityListAdapter adapter;

	CommunityFilter(final CommunityListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results)
	{
		this.adapter.filteredItems = (ArrayList) results.values;
		Collections.sort(this.adapter.filteredItems,
				this.adapter.activity.comparator);

		this.adapter.notifyDataSetChanged();
		this.adapter.clear();
		for (int i = 0, l = this.adapter.filteredItems.size(); i < l; i++)
		{
			this.adapter.add(this.adapter.filteredItems.get(i));
		}
		this.adapter.notifyDataSetInvalidated();

	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint)
	{
		// Lowercased once here so each name, also lowercased, matches regardless of case; e.g.
		// "Ru" matches "Green Runners".
		constraint = constraint.toString().toLowerCase();
		FilterResults result = new FilterResults();
		if (constraint != null && constraint.toString().length() > 0)
		{
			ArrayList filt = new ArrayList();

			for (int i = 0, l = this.adapter.allItems.size(); i < l; i++)
			{
				TreeMap<String, String> c = (TreeMap<String, String>) this.adapter.allItems
						.get(i);

				if (c.get("name").toString().toLowerCase()
						.contains(constraint))
				{
					filt.add(c);
				}
			}
			result.count = filt.size();
			result.values = filt;
		} else
		{
			// add all objects
			synchronized (this)
			{
				// An empty query yields the unfiltered list, so clearing the search box restores
				// every community.
				result.values = this.adapter.allItems;
				result.count = this.adapter.allItems.size();
			}
		}
		return result;
	}

}
