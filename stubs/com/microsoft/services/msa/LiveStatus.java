// Stand-in for the Microsoft Live SDK's LiveStatus (com.microsoft.services.msa), written from this app's callers.
package com.microsoft.services.msa;

/** The sign-in state a LiveAuthListener is told. */
public enum LiveStatus {
    UNKNOWN,
    CONNECTED,
    NOT_CONNECTED
}
