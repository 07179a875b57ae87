/*
 * Keeps the member search field's right icon and the member list filter in step with its text. The
 * field shows a search icon when empty and a close icon when it has text, and
 * ClearTextTouchListener treats that close icon as a clear button.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher5 implements TextWatcher{
    final NetworkMemberListActivity activity;

    SearchTextWatcher5(NetworkMemberListActivity activity) {
        this.activity=activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence != null) {
            // count is the number of characters just inserted, so a deletion also shows the search
            // icon here even if text remains. afterTextChanged then sets the icon from the real
            // length.
            if (count == 0) {
                activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
            } else {
                activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
            }
            // The adapter's filter runs on every change with the full current text.
            activity.memberAdapter.getFilter().filter(charSequence);
            activity.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() == 0) {
            activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
        } else {
            activity.searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
        }
    }

}
