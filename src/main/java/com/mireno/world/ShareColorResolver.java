package com.mireno.world;

class ShareColorResolver implements CyclicIntProvider
{
	final ShareActivity activity;

	ShareColorResolver(ShareActivity paramShareActivity)
	{
		this.activity = paramShareActivity;
	}

	/**
	 * The index is ignored, so every position gets the same orange colour.
	 */
	@Override
	public int getCyclicValue(int paramInt)
	{
		  return this.activity.getResources().getColor(R.color.envoyOrange);
	}
}
