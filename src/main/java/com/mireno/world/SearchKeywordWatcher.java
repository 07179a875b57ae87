/*
 * Watches the keyword box: text ending in a space, comma or newline becomes a keyword chip, typing
 * '@' searches connections, and input is disabled once five keywords exist.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class SearchKeywordWatcher
    implements TextWatcher
{
    final FilterActivity activity;
    SearchKeywordWatcher(final FilterActivity filteractivity)
    {
        super();
        activity = filteractivity;
    }

    public void afterTextChanged(Editable editable)
    {
        // Texts of one character are ignored, so a lone separator never adds a keyword.
        if (editable.length() > 1)
        {
            // A trailing separator turns the typed text into a keyword
            String s = editable.toString().substring(editable.length() - 1);
            if (s.equals(" ") || s.equals(",") || s.equals("\n"))
            {
                // The four-keyword toast appears only while no connection suggestions are pending.
                if (activity.searchKeywords.size() == 4 && activity.pendingKeywords.size() == 0)
                {
                    AppUtils.showShortToast(activity.context, "Only 4 keywords allowed");
                    activity.searchEditText.setText("");
                    return;
                }
                // Example: abc, yields abc; a b followed by a space yields ab once spaces and
                // commas are stripped.
                String s1 = editable.toString().substring(0, editable.length() - 1);
                if (s1.trim().length() > 0)
                {
                    s1 = s1.replace(" ", "").replace(",", "");
                    activity.searchKeywords.add(s1);
                    // setText fires this watcher again with empty text, which does nothing here.
                    activity.searchEditText.setText("");
                    activity.searchEditText.setHint(" ");
                    Log.e("(mSearchKeywords ", (new StringBuilder()).append("").append(activity.searchKeywords.toString()).toString());
                    activity.refreshKeywordChips();
                    return;
                }
            }
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Runs before each edit, so a fifth keyword locks the box; KeywordRemoveClick enables it
        // again.
        if (activity.searchKeywords.size() == 5)
        {
            activity.searchEditText.setEnabled(false);
        }
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if (charsequence.toString().contains("@"))
        {
            // Example: @jo filters with jo, while @ alone is too short; lookups also need
            // isFirstLoad, which picking a suggestion clears.
            if (activity.isFirstLoad && charsequence.toString().length() > 1)
            {
                activity.searchResultsList.setVisibility(View.VISIBLE);
                activity.connectionAdapter.getFilter().filter(charsequence.toString().replace("@", ""));
            }
        } else
        {
            activity.searchResultsList.setVisibility(View.GONE);
        }
    }
}
