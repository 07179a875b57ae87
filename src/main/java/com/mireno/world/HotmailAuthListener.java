/*
 * Continues the Live login: once the session is connected and has an access token, it builds the
 * contacts request URL and asks the activity to fetch the contacts.
 */
package com.mireno.world;

import com.microsoft.services.msa.LiveAuthException;
import com.microsoft.services.msa.LiveAuthListener;
import com.microsoft.services.msa.LiveConnectSession;
import com.microsoft.services.msa.LiveStatus;

class HotmailAuthListener implements LiveAuthListener {
    final ImportContactsActivity activity;
    @Override
    public void onAuthError(LiveAuthException e, Object obj) {
    }

    @Override
    public void onAuthComplete(LiveStatus status
            , LiveConnectSession session, Object obj) {
        String authToken = null;
        // Any status other than CONNECTED, or a session without a token, ends the flow silently.
        if (status.equals(LiveStatus.CONNECTED)) {
            if (session.getAccessToken() != null) {

                authToken = session.getAccessToken();

                StringBuilder stringBuilder = new StringBuilder();
                // The token travels as the access_token query parameter of the contacts URL rather
                // than in a header.
                stringBuilder.append("https://apis.live.net/v5.0/me/contacts?access_token=").append(authToken);
                activity.fetchHotmailContacts(stringBuilder.toString());

            }
        }
    }

    HotmailAuthListener(ImportContactsActivity importcontactsactivity) {
        super();
        activity = importcontactsactivity;
    }
}
