/*
 * Opens the dialer prefilled with the tapped phone number; ACTION_DIAL shows the number without
 * placing the call.
 */
package com.mireno.world;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class PhoneItemClickListener implements AdapterView.OnItemClickListener {

    final ContactProfileFragment fragment;

    PhoneItemClickListener(ContactProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // On devices without telephony the tap does nothing, since there is no else branch.
        if (fragment.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // position indexes phoneNumbers, the list the phone adapter wraps.
            String p = "tel:" + fragment.phoneNumbers.get(position).toString();
            intent.setData(Uri.parse(p));

            fragment.startActivity(intent);
        }
    }
}
