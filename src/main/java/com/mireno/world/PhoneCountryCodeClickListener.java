/*
 * Points activity.countryCodeText at this row's code view before opening the country picker under
 * the country-code key, so the pick made there is written into the tapped row.
 */
package com.mireno.world;

import android.view.View;

class PhoneCountryCodeClickListener implements View.OnClickListener {

    final RowHolder holder;
    final PhoneListAdapter adapter;

    public PhoneCountryCodeClickListener(PhoneListAdapter phoneListAdapter,RowHolder holder) {

        this.adapter = phoneListAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        adapter.activity.countryCodeText = holder.tv;

        adapter.activity.showCountryPicker(adapter.activity.countryCodeKey, adapter.activity.countryNameArray, adapter.activity.countryIdArray);
    }
}
