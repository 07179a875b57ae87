package com.mireno.world;

class OrangeColorProvider implements CyclicIntProvider
{
	final OwnCommunityDetailedActivity activity;
	
	OrangeColorProvider(OwnCommunityDetailedActivity activity)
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
