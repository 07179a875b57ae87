/*
 * Delete-button handler for a member row: when a network is available, it asks
 * NetworkMemberListActivity to show a confirm dialog for the member at the bound position.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class ContactDeleteListener implements View.OnClickListener
{
    final ContactListAdapter adapter;
    final int position;

    ContactDeleteListener(ContactListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        // Without a network, the click does nothing. The member's user_id is read from memberList
        // at click time, so the position indexes the list as it stands after any filtering.
        if (AppUtils.isNetworkAvailable(this.adapter.context)) {
            this.adapter.activity.showConfirmDialog(this.adapter.activity.getString(R.string.title_dialog_delete), this.adapter.activity.getString(R.string.tv_dialog_text), this.adapter.activity.getString(R.string.btn_dialog_ok), this.adapter.activity.getString(R.string.btn_dialog_cancel), this.adapter.activity.buildManageUrl(), (String)((TreeMap)this.adapter.activity.memberList.get(this.position)).get("user_id"), 2);
        }
    }
}
