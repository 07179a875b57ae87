/*
 * Toggles the group-message switch on click and lets it turn on only when more than one recipient
 * is selected. Turning it on also shows a dialog explaining that members see each other's
 * comments.
 */
package com.mireno.world;

import android.view.View;

class GroupMessageClickListener
    implements android.view.View.OnClickListener
{

    final CreateMessageActivity activity;

    GroupMessageClickListener(CreateMessageActivity createmessageactivity)
    {
        super();
        activity = createmessageactivity;
    }

    public void onClick(View view)
    {
        // group messages need more than one recipient
        if(activity.selectedRecipients.size() > 1)
        {
            if(activity.groupSwitch.isChecked())
            {
                activity.groupSwitch.setChecked(false);
                return;
            } else
            {
                activity.groupSwitch.setChecked(true);
                activity.showInvitationDialog("Group Message", "Selecting Group Message allows everyone in the message to see each other\u2019s comments", "OK");
                return;
            }
        } else
        {
            // With zero or one recipient the switch is forced off whatever its state, so it can't
            // stay on for a single recipient.
            activity.groupSwitch.setChecked(false);
            return;
        }
    }
}
