/*
 * Handles the share button of a post. When the current user wrote the post and its share_flag is
 * "0", the button deletes the post through the activity. Otherwise it opens ShareActivity with the
 * post's fields copied from postData as extras. An offline tap is ignored.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Either deletes the post, when it is the user's own unshared post, or
 * opens the share screen for it. Does nothing without internet
 * connectivity.
 */
class ShareClickListener implements View.OnClickListener
{
    final PostDetailsWithCommentActivity activity;

    ShareClickListener( PostDetailsWithCommentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if ( AppUtils.isNetworkAvailable( activity.appContext ) )
        {
            // Both user_id and share_flag must be present, because each is cast and compared
            // directly. A share_flag other than "0" sends even the author to the share screen.
            if ( ( ( String ) activity.postData.get( "user_id" ) ).equals( EnvoyUtils.getUserId( activity.appContext ) ) && ( ( String ) activity.postData.get( "share_flag" ) ).equals( "0" ) )
            {
                activity.requestDeletePost( activity.postId );
            }
            else
            {
                Intent intent = new Intent( activity.appContext, ShareActivity.class );
                intent.putExtra( "author_user_id", ( String ) activity.postData.get( "user_id" ) );
                intent.putExtra( "post_caption", ( String ) activity.postData.get( "post_caption" ) );
                intent.putExtra( "post_body", ( String ) activity.postData.get( "post_body" ) );
                intent.putExtra( "post_type_id", ( String ) activity.postData.get( "post_type_id" ) );
                intent.putExtra( "post_id", activity.postId );
                intent.putExtra( "type", ( String ) activity.postData.get( "type" ) );
                // Only posts of type "2" pass a community_id to the share screen.
                if ( ( ( String ) activity.postData.get( "type" ) ).equals( "2" ) )
                {
                    intent.putExtra( "community_id", ( String ) activity.postData.get( "community_id" ) );
                }
                activity.startActivity( intent );
                activity.overridePendingTransition( R.anim.pull_in_right, R.anim.push_out_left );
            }
        }
    }

}
