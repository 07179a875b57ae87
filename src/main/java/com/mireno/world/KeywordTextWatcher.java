/*
 * Feeds InsightActivity.searchKeywords: each completed keyword is appended, the field is cleared
 * and renderSearchKeys redraws the chips. KeywordChipRemover takes entries out again and
 * re-enables the field.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

/**
 * Turns typed text into keywords, ending each one at a space, comma or line break.
 */
class KeywordTextWatcher implements TextWatcher {
    final InsightActivity insightActivity;

    KeywordTextWatcher(InsightActivity activity) {
        this.insightActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Checked before every edit, so the field is disabled once five keywords exist, which caps
        // the list at five.
        if (insightActivity.searchKeywords.size() == 5) {
            insightActivity.searchEditText.setEnabled(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Clears a field whose whole text is a lone space or comma, so a keyword cannot start with
        // a separator.
        if (charSequence.toString().equals(" ") || charSequence.toString().equals(",")) {
            insightActivity.searchEditText.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Text of one character never ends a keyword. "java," gives the key "java", and inner
        // spaces and commas are stripped too, so "ja va," gives "java". Clearing the text
        // re-enters the watcher with empty text, which does nothing here.
        if (editable.length() > 1) {
            String nextChar = editable.toString().substring(editable.length() - 1);

            if (nextChar.equals(" ") || nextChar.equals(",") || nextChar.equals("\n")) {
                String key = editable.toString().substring(0, editable.length() - 1);
                key = key.replace(" ", "");
                key = key.replace(",", "");
                insightActivity.searchKeywords.add(key);
                insightActivity.searchEditText.setText("");
                insightActivity.searchEditText.setHint(" ");
                Log.e("(mSearchKeywords ", "" + insightActivity.searchKeywords.toString());
                insightActivity.renderSearchKeys();
            }
        }
    }
}
