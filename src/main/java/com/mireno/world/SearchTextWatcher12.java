package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search box of the post-type dialog: the typed text filters the post types
 * (CommunityCategoryAdapter's filter).
 */
class SearchTextWatcher12 implements TextWatcher {
    final CreatePostAndCommunityActivity activity;

    SearchTextWatcher12(CreatePostAndCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.postTypeAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
