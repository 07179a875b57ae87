/*
 * Turns the trimmed search text into a company entry with id "0" and writes it into the last slot
 * of the activity's company list. It then refreshes and resizes that list, clears and dismisses
 * the search popup, and shows the scrolling form again.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class AddCompanyClickListener implements View.OnClickListener
{
	final AddContactsActivity activity;

	AddCompanyClickListener(AddContactsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		this.activity.inputMethodManager.toggleSoftInput(1, 0);
		JSONObject company = new JSONObject();
		try {
			company.put("company_name", this.activity.searchInput.getText().toString().trim());
			company.put("company_id", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.e("done", "-" + this.activity.searchInput.getText().toString().trim());
		// This replaces the last element instead of appending, so the list must be non-empty or
		// set(-1, ...) throws.
		this.activity.companyList.set(-1 + this.activity.companyList.size(), company);
		this.activity.companyAdapter.notifyDataSetChanged();
		ListViewUtils.setListViewHeight(this.activity.companyListView, this.activity.companyAdapter);
		this.activity.searchInput.setText("");

		this.activity.searchResults.clear();
		this.activity.mainLayout.removeView(this.activity.searchPopupView);

		// The keyboard is toggled once at the start and again here.
		this.activity.inputMethodManager.toggleSoftInput(1, 0);
		this.activity.scrollContainer.setVisibility(View.VISIBLE);
	}
}
