/*
 * Removes one keyword chip: it finds the chip's position by its view id, hides the view, and
 * deletes that position from the chip view list, the chip id list and the activity's
 * searchKeywords, which therefore must stay in step. It then restores the search box hint and
 * re-enables input once fewer than five keywords remain.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

class KeywordRemoveClick implements View.OnClickListener
{
    final FilterActivity activity;
    final ArrayList chipViews;
    final ArrayList chipIds;
    final TextView chipView;
    KeywordRemoveClick(final FilterActivity filteractivity, final ArrayList viewList, final ArrayList idList, final TextView textview)
    {
        super();
        activity = filteractivity;
        chipViews = viewList;
        chipIds = idList;
        chipView = textview;
    }

    public void onClick(View view)
    {
        int index = 0;
        int i = 0;
        // If several stored ids match, the last one wins.
        while (i < chipViews.size())
        {
            Log.e((new StringBuilder()).append("before").append(chipViews.get(i)).toString(), (new StringBuilder()).append("=").append((String)activity.searchKeywords.get(i)).toString());
            if (((Integer)chipIds.get(i)).intValue() == chipView.getId())
            {
                index = i;
            }
            i ++;
        }
        // Removing the chip of the person picked from suggestions sets isFirstLoad back to true,
        // which lets typing '@' search connections again.
        if (activity.currentUsers.size() != 0 && ((TreeMap)activity.currentUsers.get(0)).get("name").equals(activity.searchKeywords.get(index)))
        {
            activity.isFirstLoad = true;
        }
        Log.e("name.getId()", (new StringBuilder()).append("=").append(chipView.getId()).toString());
        chipView.setVisibility(View.GONE);
        chipViews.remove(index);
        chipIds.remove(index);
        activity.searchKeywords.remove(index);
        if (activity.searchKeywords.size() < 5)
        {
            // An empty list brings back the keyword hint; otherwise a blank hint is kept and the
            // box is re-enabled after beforeTextChanged disabled it at five.
            if (activity.searchKeywords.size() == 0)
            {
                activity.searchEditText.setHint(activity.getResources().getString(R.string.tv_Keyword_search));
            } else
            {
                activity.searchEditText.setHint(" ");
                if (!activity.searchEditText.isEnabled())
                {
                    activity.searchEditText.setEnabled(true);
                }
            }
        }
    }
}
