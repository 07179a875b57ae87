/*
 * Returns the envoyOrange color from the activity's resources whatever value is asked for, so
 * every position gets the same color.
 */
package com.mireno.world;

class EnvoyOrangeColorProvider implements CyclicIntProvider
{
	final OwnCommunityDetailedActivity activity;
	
	EnvoyOrangeColorProvider(OwnCommunityDetailedActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public int getCyclicValue(int value)
	{
		return activity.getResources().getColor(R.color.envoyOrange);
	}

}
