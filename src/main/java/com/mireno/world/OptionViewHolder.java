/*
 * Holds a recycled option row's label so getView skips findViewById.
 */
package com.mireno.world;

import android.widget.TextView;

class OptionViewHolder{
    OptionViewHolder(OptionListAdapter optionListAdapter) {
        adapter = optionListAdapter;
    }

    final OptionListAdapter adapter;
    TextView label;

}
