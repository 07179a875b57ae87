/*
 * Marks every entry in fragment.managers as chosen by setting its "checkbit" to "1". It then
 * refreshes the adapter so each row redraws its checkbox from that value.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class SelectAllClickListener implements android.view.View.OnClickListener {
    final ManagersFragment fragment;

    SelectAllClickListener(ManagersFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        for (int i = 0; i < fragment.managers.size(); i++) {
            ((TreeMap)fragment.managers.get(i)).put("checkbit", "1");
        }

        fragment.adapter.notifyDataSetChanged();
    }
}
