/*
 * Removes one keyword chip. It hides the chip's view and deletes the entry at the same index from
 * the labels, the chip ids and InsightActivity.searchKeywords, so those three lists must stay
 * index-aligned. Below the five-keyword limit it re-enables input, and when no keywords remain it
 * resets the hint and reloads the search.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class KeywordChipRemover implements View.OnClickListener {
    final InsightActivity insightActivity;
    final ArrayList chipIds;
    final ArrayList labels;
    final TextView chipView;

    KeywordChipRemover(InsightActivity activity, ArrayList labels, ArrayList ids, TextView textView) {
        this.insightActivity = activity;
        this.labels = labels;
        this.chipIds = ids;
        this.chipView = textView;
    }

    @Override
    public void onClick(View view) {
        int count = 0;

        // Finds the index whose chip id equals this chip's view id. If several match, the last one
        // wins; with no match, index 0 is removed. searchKeywords must be at least as long as
        // labels for the log call.
        for (int i = 0; i < labels.size(); i++) {
            Log.e("before" + labels.get(i), "=" + insightActivity.searchKeywords.get(i));

            if ((Integer) chipIds.get(i) == chipView.getId()) {
                count = i;
            }
        }

        Log.e("name.getId()", "=" + chipView.getId());
        chipView.setVisibility(View.GONE);

        labels.remove(count);
        chipIds.remove(count);
        insightActivity.searchKeywords.remove(count);

        if (insightActivity.searchKeywords.size() < 5) {
            // With no keywords left, the default hint returns and the unfiltered search is
            // reloaded; otherwise the hint is blanked and the field is re-enabled.
            if (insightActivity.searchKeywords.size() == 0) {
                insightActivity.searchEditText.setHint(insightActivity.getResources().getString(R.string.tv_Keyword_search));
                insightActivity.loadInsightSearch();
            } else {
                insightActivity.searchEditText.setHint(" ");

                if (!insightActivity.searchEditText.isEnabled()) {
                    insightActivity.searchEditText.setEnabled(true);
                }
            }
        }
    }
}
