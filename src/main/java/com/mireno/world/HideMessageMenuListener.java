/*
 * Handles a popup menu choice by hiding or unhiding one message through
 * MyWorldActivity.hideOrUnhideMessage, with the message id and direction fixed when the listener
 * was built.
 */
package com.mireno.world;

import android.view.MenuItem;
import android.widget.PopupMenu;

import org.json.JSONException;

class HideMessageMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    /**
     * Message id hidden/unhidden from message list
     */
    String messageId;

    /**
     * Flag for hiding or unhiding message
     */
    boolean hide;

    HideMessageMenuListener(MyWorldActivity activity, String messageId, boolean hide) {
        this.activity = activity;
        this.messageId = messageId;
        this.hide = hide;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The item is matched by its title against either string resource; which of the two was
        // picked does not matter, because the stored hide flag decides the direction.
        if(item.getTitle().equals(activity.getResources().getString(R.string.msg_hide_message))
                || item.getTitle().equals(activity.getResources().getString(R.string.msg_unhide_message))){
            try {
                MyWorldActivity.hideOrUnhideMessage(activity, messageId, hide);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
