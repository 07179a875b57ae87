/*
 * A Live auth listener whose two callbacks have empty bodies, so passing it to a Live client call
 * discards the outcome. It keeps a reference to the ContactsJsonParseTask that created it, but the
 * callbacks never read it.
 */
package com.mireno.world;

import com.microsoft.services.msa.LiveAuthException;
import com.microsoft.services.msa.LiveAuthListener;
import com.microsoft.services.msa.LiveConnectSession;
import com.microsoft.services.msa.LiveStatus;

class LiveAuthNoOpListener implements LiveAuthListener
{
    final ContactsJsonParseTask task;

    @Override
    public void onAuthError(LiveAuthException liveauthexception, Object obj)
    {
    }

    @Override
    public void onAuthComplete(LiveStatus status, LiveConnectSession session, Object obj)
    {
    }

    LiveAuthNoOpListener(ContactsJsonParseTask contactsjsonparsetask)
    {
        super();
        task = contactsjsonparsetask;
    }
}
