// Stand-in for the Microsoft Live SDK's LiveAuthException (com.microsoft.services.msa), written from this app's callers.
package com.microsoft.services.msa;

public class LiveAuthException extends RuntimeException {
    public LiveAuthException(String message) {
        super(message);
    }
}
