/*
 * Opens the Skype app from a contact profile, using a package name and an activity name kept in
 * string resources. If that package is not installed, it shows a short "not installed" toast
 * instead.
 */
package com.mireno.world;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

class SkypeClickListener implements View.OnClickListener
{
    final ContactProfileFragment2 fragment;

    SkypeClickListener(ContactProfileFragment2 fragment)
    {
        this.fragment = fragment;

    }


    @Override
    public void onClick(View argView)
    {
        // Does nothing once the fragment is detached, because the code below needs its activity
        // and resources.
        if (fragment.isAdded())
        {
            if (EnvoyUtils.isPackageInstalled(fragment.getActivity(), fragment.getResources().getString(R.string.skype_package_name)))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The explicit component starts that activity directly, and no Skype id is passed
                // with the intent.
                intent.setComponent(new ComponentName(fragment.getResources().getString(R.string.skype_package_name), fragment.getResources().getString(R.string.skype_activity)));
                fragment.startActivity(intent);

            }
            else
            {
                AppUtils.showShortToast(fragment.getActivity(), fragment.getResources().getString(R.string.msg_app_not_installed));
            }
        }
    }
}
