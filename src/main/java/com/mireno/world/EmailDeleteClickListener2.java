/*
 * Deletes one email row. It marks the form changed, removes the entry and refreshes the list, and
 * lowers the count. Once the count is below the maximum it shows the add-email controls again,
 * then resizes the list to its new rows.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

class EmailDeleteClickListener2 implements View.OnClickListener {

   private final EmailListAdapter3 adapter;
   private final int position;

    public EmailDeleteClickListener2(EmailListAdapter3 emailListAdapter3, int position) {

        this.adapter = emailListAdapter3;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.activity.dirty = true;
        // position was captured at bind time; notifyDataSetChanged rebinds every row, giving the
        // remaining rows listeners with their new positions.
        adapter.activity.emails.remove(position);
        adapter.activity.emailAdapter.notifyDataSetChanged();

        adapter.activity.emailCount--;
        if (adapter.activity.emailCount < adapter.activity.maxEmails) {

        adapter.activity.emailButtonContainer.setVisibility(View.VISIBLE);
        }
        ListViewHelper.setListViewHeight(adapter.activity.emailList, adapter.activity.emailAdapter);

        Log.v("position"+adapter.ids,"==");
    }
}
