package com.mireno.world;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the Twitter app for the contact's Twitter row, as SkypeClickListener does for Skype, or
 * twitter.com when the app can't be launched. If the app isn't installed, a toast is shown
 * instead.
 */
class TwitterClickListener implements View.OnClickListener
{
    final ContactProfileFragment2 fragment;

    TwitterClickListener(ContactProfileFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View argView)
    {
        // getResources() and getActivity() need an attached fragment, so a tap after detach does
        // nothing.
        if (fragment.isAdded())
        {
            if (EnvoyUtils.isPackageInstalled(fragment.getActivity(), "com.twitter.android"))
            {
                Intent intent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage("com.twitter.android");
                if (intent == null)
                {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com"));
                }
                fragment.startActivity(intent);
            }
            else
            {
                AppUtils.showShortToast(fragment.getActivity(), fragment.getResources().getString(R.string.msg_app_not_installed));
            }
        }
    }
}
