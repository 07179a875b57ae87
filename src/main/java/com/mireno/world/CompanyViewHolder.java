/*
 * Holds the name text view of one company search row for its adapter.
 */
package com.mireno.world;

import android.widget.TextView;

public class CompanyViewHolder 
{
	public TextView nameView;

	final CompanySearchAdapter owner;
	public CompanyViewHolder(CompanySearchAdapter owner)
	{
		this.owner = owner;
	}
}
