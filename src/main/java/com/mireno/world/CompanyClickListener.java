/*
 * Opens the company search popup when the company field of an EmailListAdapter row is tapped. It
 * adds searchPopupView to the main layout, hides the scroll container, focuses the search input
 * and asks the input method to show the keyboard. It then records the row and attaches a
 * CompanySearchAdapter to searchResultList.
 */
package com.mireno.world;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CompanyClickListener implements View.OnClickListener {
    final int position;
    final EmailListAdapter adapter;

    CompanyClickListener(EmailListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // addView runs on every tap, so the popup view must have no parent at this point, or
        // Android throws IllegalStateException.
        adapter.activity.mainLayout.addView(adapter.activity.searchPopupView);
        adapter.activity.scrollContainer.setVisibility(View.GONE);
        adapter.activity.searchInput.requestFocus();
        adapter.activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        // The tapped row's index is kept in selectedCompanyIndex.
        adapter.activity.selectedCompanyIndex = position;
        // Each tap builds a new search adapter over searchResults.
        adapter.activity.searchAdapter = new CompanySearchAdapter(adapter.activity, adapter.context, R.id.lv_search_result, adapter.activity.searchResults);
        adapter.activity.searchResultList.setAdapter(adapter.activity.searchAdapter);
    }
}
