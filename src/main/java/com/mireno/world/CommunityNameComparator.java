/*
 * Orders community maps by their "name" entry ignoring case, e.g. "alpha" before "Beta". compare
 * casts both objects to string maps and delegates to compareByName.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.Map;

class CommunityNameComparator implements Comparator
{
	final ManagedCommunitiesActivity activity;

	CommunityNameComparator(final ManagedCommunitiesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs)
	{
		return this.compareByName((Map<String, String>) lhs,
				(Map<String, String>) rhs);
	}

	public int compareByName(Map<String, String> lhs,
			Map<String, String> rhs)
	{

		String firstName = lhs.get("name").toLowerCase();
		String secondName = rhs.get("name").toLowerCase();
		return firstName.compareTo(secondName);

	}
}
