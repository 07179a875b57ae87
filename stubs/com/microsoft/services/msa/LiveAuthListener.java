// Stand-in for the Microsoft Live SDK's LiveAuthListener (com.microsoft.services.msa), written from this app's callers.
package com.microsoft.services.msa;

public interface LiveAuthListener {
    void onAuthComplete(LiveStatus status, LiveConnectSession session, Object userState);

    void onAuthError(LiveAuthException exception, Object userState);
}
