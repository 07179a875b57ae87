/*
 * Implemented by the Context hosting InvitationDialog, which casts its context to this type.
 */
package com.mireno.world;

import org.json.JSONObject;

public interface InviteResponseCallback {
    void onResponse(String type, int status, JSONObject response);
}
