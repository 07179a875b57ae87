/*
 * Click handler bound to one post id and list index. On click it asks the post screen to delete
 * that post, then dismisses the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class ReportClickListener implements android.view.View.OnClickListener
{

    final CommunityPostActivity activity;
    final String postId;
    final int index;
    final Dialog dialog;
    
    ReportClickListener( CommunityPostActivity communityPostActivity, String s, int i, Dialog d )
    {
        activity = communityPostActivity;
        postId = s;
        index = i;
        dialog = d;
    }

    public void onClick(View v)
    {

        activity.deletePost(postId, index);
        
        dialog.dismiss();
        
    }

}
