/*
 * Tap handler for one contact row. It shows the activity's progress bar, asks the activity to
 * compare with the contact's user id, then stores the contact's first name as compareTargetName.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class CompareClickListener implements View.OnClickListener {
    final CompareAdapter adapter;
    final String userId;
    final TreeMap member;

    CompareClickListener(CompareAdapter instance, String contactUserId, TreeMap item) {
        this.adapter = instance;
        userId = contactUserId;
        member = item;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.progressBar.setVisibility(View.VISIBLE);

        adapter.activity.requestComparison(userId);
        adapter.activity.compareTargetName = (String) member.get("first_name");
    }
}
