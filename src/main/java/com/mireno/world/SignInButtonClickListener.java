/*
 * Handles the sign-in button. With a network connection it runs the fragment's attemptSignIn.
 * Without one it shows the no-internet toast and sends no request.
 */
package com.mireno.world;

import android.view.View;

class SignInButtonClickListener implements View.OnClickListener
{
    final SignInFragment fragment;

    SignInButtonClickListener(SignInFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        if (NetworkUtils.isNetworkAvailable(this.fragment.hostActivity))
        {
            this.fragment.attemptSignIn();
            return;
        }
        NetworkUtils.showShortToast(this.fragment.hostActivity, this.fragment.getString(R.string.no_internet));
    }
}
