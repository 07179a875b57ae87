/*
 * Handles a tap on one row of the company search results. It copies that result's company name and
 * id into a new object and stores it in the activity's companyList at selectedCompanyIndex. It
 * then marks the companies as edited, refreshes and resizes the company list, and removes the
 * search popup. All state lives on the activity, reached through the adapter, and position is the
 * result row captured when the listener was made.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;
import org.json.JSONObject;

class CompanyItemClickListener implements View.OnClickListener
{
	final CompanySearchAdapter owner;
	final int position;
	CompanyItemClickListener( CompanySearchAdapter owner,int positon)
	{
		this.owner = owner;
		this.position = positon;
	}

	@Override
	public void onClick(View v) 
	{
		JSONObject obj = new JSONObject();

		try 
		{
			// If either key is missing, the catch returns and none of the steps below
			// run.
			String company_name = ((JSONObject) owner.activity.searchResults.get(position)).getString("company");
			String company_id = ((JSONObject) owner.activity.searchResults.get(position)).getString("company_id");
			obj.put("company_name", company_name);
			obj.put("company_id", company_id);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			return;
		}
		// The list container is shown again only after both values have been read.
		owner.activity.scrollContainer.setVisibility(View.VISIBLE);
		// Overwrites the slot at selectedCompanyIndex instead of appending, so that index must already
		// exist in companyList.
		owner.activity.companyList.set(owner.activity.selectedCompanyIndex,obj);
		owner.activity.companyEnabled=true;
		Log.e("companiesaftetre", ""+owner.activity.companyList.toString());
		owner.activity. companyAdapter.notifyDataSetChanged();
		ListViewUtils.setListViewHeight(owner.activity.companyListView, owner.activity. companyAdapter);
		owner.activity.searchInput.setText("");
		owner.activity.searchResults.clear();
		owner.activity.mainLayout.removeView(owner.activity.searchPopupView); 
		owner.activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

}
