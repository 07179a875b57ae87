/*
 * Filters the network list by name prefix, ignoring case under the default locale.
 * performFiltering rebuilds the activity's shared searchResults list from allNetworks and returns
 * a copy of it. publishResults replaces the activity's networks and filteredNetworks with the
 * matches, or empties networks when nothing matched.
 */
package com.mireno.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

class CommunityPrefixFilter extends Filter
{
	final NetworkListAdapter owner;

	CommunityPrefixFilter(NetworkListAdapter owner)
	{
		this.owner = owner;

	}

	@Override
	protected void publishResults(CharSequence prefix,
			Filter.FilterResults results)
	{

		// the filtered results are assigned to the data variable and
		// notifyDataSetChanged() is called to update the view.

		if (results != null && results.count > 0)
		{

			this.owner.activity.networks
					.removeAll(this.owner.activity.networks);
			this.owner.activity.networks
					.addAll((Collection) results.values);
			this.owner.activity.filteredNetworks
					.removeAll(this.owner.activity.filteredNetworks);
			this.owner.activity.filteredNetworks
					.addAll((Collection) results.values);
			this.owner.notifyDataSetChanged();
		} else
		{
			this.owner.activity.networks
					.removeAll(this.owner.activity.networks);
			this.owner.notifyDataSetInvalidated();

		}

	}

	@Override
	protected FilterResults performFiltering(CharSequence filter)
	{
		// NOTE: this function is *always* called from a background thread, and
		// not the UI thread.

		FilterResults results = new FilterResults();

		// Cleared first so matches from an earlier query do not carry over into this one.
		this.owner.activity.searchResults
				.removeAll(this.owner.activity.searchResults);

		// With a null prefix nothing is added and the result is empty; an empty prefix matches
		// every name, since every string starts with it.
		if (filter != null)
		{

			for (TreeMap d : (List<TreeMap>) this.owner.activity.allNetworks)
			{

				if (((String) d.get("name"))
						.toLowerCase(Locale.getDefault())
						.startsWith(
								filter.toString().toLowerCase(
										Locale.getDefault())))
				{
					this.owner.activity.searchResults.add(d);
				}

			}
		}

		// A copy is published so later clears of searchResults do not change the values handed to
		// publishResults.
		results.values = new ArrayList(this.owner.activity.searchResults);
		results.count = this.owner.activity.searchResults.size();
		return results;

	}

}
