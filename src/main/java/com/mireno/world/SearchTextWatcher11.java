/*
 * Runs the live community search from the search box. Every edit clears the current results,
 * resets paging to offset 0, and then either starts searchCommunities or restores the home
 * sections when the text is blank. The right-hand icon switches between search and close as text
 * comes and goes, and the clear button in SearchClearTouchListener3 relies on this. The loaded
 * flag is set here once text appears, and SearchClearTouchListener3 reads it to decide which
 * layout to restore.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher11 implements TextWatcher {
    final CommunitiesActivity activity;

    SearchTextWatcher11(CommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after each edit and sets the final icon: search when the field is empty, close
        // otherwise. Any non-empty text also sets loaded to true.
        if (editable.length() == 0)
            activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
        else {
            activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
            activity.loaded = true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The icon is reset to search before every change, and afterTextChanged picks the final
        // one.
        activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Every edit drops both the backing list and the adapter's items and resets offset to 0,
        // which CommunityScrollListener treats as the start of a new search.
        activity.communities.clear();
        activity.communityAdapter.clear();
        activity.offset = 0;
        activity.communitiesFoundText.setVisibility(View.GONE);
        // i2 is the number of characters just inserted, so typing any character always takes the
        // search branch.
        if (charSequence != null && (!charSequence.equals("") && !charSequence.equals(null)) || i2 != 0) {
            activity.activeRecentLayout.setVisibility(View.GONE);
            activity.managedSubscribedLayout.setVisibility(View.GONE);
            activity.joinEventsLayout.setVisibility(View.GONE);
            // The progress bar is shown before deciding between searching and restoring the home
            // layout.
            activity.progressBar.setVisibility(View.VISIBLE);
            // A deletion (i2 0) shows the search icon and an insertion shows the close icon.
            if (i2 == 0)
                activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
            else
                activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
            // Whitespace-only text such as "   " does not search. It hides the list and the
            // progress bar and shows the home sections instead.
            if (charSequence.toString().equals("") || (charSequence.toString().trim().length() <= 0) || charSequence.toString().equals(null)) {
                activity.communitiesList.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                // Both counts "0" shows the join-events prompt. Otherwise the managed/subscribed
                // section shows, with past events hidden only for community type "1".
                if (activity.managedCountText.getText().equals("0") && activity.subscribedCommunitiesText.getText().equals("0")) {
                    activity.joinEventsLayout.setVisibility(View.VISIBLE);
                    activity.managedSubscribedLayout.setVisibility(View.GONE);
                    activity.activeRecentLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.joinEventsLayout.setVisibility(View.GONE);
                    activity.managedSubscribedLayout.setVisibility(View.VISIBLE);
                    activity.activeRecentLayout.setVisibility(View.VISIBLE);
                    if (AppUtils.getCommunityTypeId(activity.context).equals("1"))
                        activity.pastEventsLayout.setVisibility(View.GONE);
                    else
                        activity.pastEventsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Otherwise the untrimmed text is searched from offset 0, and later pages come
                // from the scroll listener.
                activity.searchCommunities(charSequence.toString(), activity.offset);
            }


        } else {
            // When the search branch is skipped, the result list is hidden and the home sections
            // are restored using the same count-based choice as above.
            activity.communitiesList.setVisibility(View.GONE);
            if (activity.managedCountText.getText().equals("0") && activity.subscribedCommunitiesText.getText().equals("0")) {
                activity.joinEventsLayout.setVisibility(View.VISIBLE);
                activity.managedSubscribedLayout.setVisibility(View.GONE);
                activity.activeRecentLayout.setVisibility(View.VISIBLE);
            } else {
                activity.joinEventsLayout.setVisibility(View.GONE);
                activity.managedSubscribedLayout.setVisibility(View.VISIBLE);
                activity.activeRecentLayout.setVisibility(View.VISIBLE);
                if (AppUtils.getCommunityTypeId(activity.context).equals("1"))
                    activity.pastEventsLayout.setVisibility(View.GONE);
                else
                    activity.pastEventsLayout.setVisibility(View.VISIBLE);

            }
        }
    }
}
