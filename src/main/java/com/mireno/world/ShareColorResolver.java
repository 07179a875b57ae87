/*
 * Supplies a color for any index; getCyclicValue ignores its argument and returns envoyOrange.
 */
package com.mireno.world;

class ShareColorResolver implements CyclicIntProvider
{
	final ShareActivity activity;

	ShareColorResolver(ShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int getCyclicValue(int index)
	{
		  return this.activity.getResources().getColor(R.color.envoyOrange);
	}
}
