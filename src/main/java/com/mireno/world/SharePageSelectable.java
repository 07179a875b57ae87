/*
 * Contract that lets a share tab fragment react when its page index is selected.
 */
package com.mireno.world;

public abstract interface SharePageSelectable
{
	public abstract void selectPage(int position);
}
