// Stand-in for the Microsoft Live SDK's LiveConnectSession (com.microsoft.services.msa), written from this app's callers.
package com.microsoft.services.msa;

/** A signed-in session: its access token. */
public class LiveConnectSession {
    private final String accessToken;

    LiveConnectSession(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
