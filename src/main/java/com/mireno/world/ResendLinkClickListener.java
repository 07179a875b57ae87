/*
 * On each click, asks the ResendVerificationLinkActivity to resend the link to the emailAddress it
 * holds at click time.
 */
package com.mireno.world;

import android.view.View;

class ResendLinkClickListener implements View.OnClickListener {

    final ResendVerificationLinkActivity activity ;

    ResendLinkClickListener(ResendVerificationLinkActivity activity) {

        this.activity = activity ;
    }

    @Override
    public void onClick(View v) {

        activity.resendLink(activity.emailAddress);


    }
}
