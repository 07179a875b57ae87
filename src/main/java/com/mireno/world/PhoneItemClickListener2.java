/*
 * Opens the dialer prefilled with the tapped phone entry, but only on devices that report
 * telephony; on other devices the tap does nothing.
 */
package com.mireno.world;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class PhoneItemClickListener2 implements AdapterView.OnItemClickListener
{
    final ContactProfileFragment2 fragment;

    PhoneItemClickListener2(ContactProfileFragment2 fragment)
    {
        this.fragment = fragment;

    }

    @Override
    public void onItemClick(AdapterView list, View listItem, int index, long id)
    {

        if(fragment.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)){
            // ACTION_DIAL shows the number without placing a call, so no call permission is
            // needed. An entry such as "44-20123" goes into the tel: URI exactly as stored.
            Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL);
            callPhoneIntent.setData(Uri.parse("tel:" + (fragment.phones.get(index)).toString()));
            fragment.startActivity(callPhoneIntent);
        }
    }
}
