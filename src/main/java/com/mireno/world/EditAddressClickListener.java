/*
 * Opens AddressActivity in edit mode when an address's edit icon is tapped. It passes the 1-based
 * address number and the address JSON as a string, and waits for a result under request code 100.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

class EditAddressClickListener implements View.OnClickListener {
    final AddressListAdapter2 adapter;
    final int position;

    EditAddressClickListener(AddressListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent addressIntent = new Intent(adapter.activity, AddressActivity.class);
        addressIntent.putExtra("action",true);
        addressIntent.putExtra("address_number", (position+1));
        // addressList entries must be JSONObjects, and position indexes addressList directly, e.g.
        // row 0 sends address_number 1 with addressList.get(0).
        addressIntent.putExtra("address",((JSONObject) adapter.activity.addressList.get(position)).toString());
        adapter.activity.startActivityForResult(addressIntent,100);
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
