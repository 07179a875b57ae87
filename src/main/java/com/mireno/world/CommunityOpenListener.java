/*
 * Opens the community page a post came from when tapped. It reads the post's fields from the
 * activity's shared postData map and launches one of two screens. The animation slides the new
 * screen in from the left. An offline tap is ignored with no message.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Opens either the event or the own community of the post, depending on
 * the post's origin community type. Does nothing without internet
 * connectivity.
 */
class CommunityOpenListener implements View.OnClickListener
{
    final PostDetailsWithCommentActivity activity;

    CommunityOpenListener( PostDetailsWithCommentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if ( AppUtils.isNetworkAvailable( activity.appContext ) )
        {
            // A type id of "2" selects the event detail screen, and any other value, "1" included,
            // goes to the own-community screen. The key must be present, because its value is cast
            // and compared directly.
            if ( ( ( String ) activity.postData.get( "origin_community_type_id" ) ).equals( "2" ) )
            {
                Intent intent = new Intent( activity.appContext, EventDetailActivity.class );
                intent.putExtra( "COMMUNITY_ID", ( String ) activity.postData.get( "community_id" ) );
                activity.startActivity( intent );
                activity.overridePendingTransition( R.anim.pull_in_left, R.anim.push_out_right );
            }
            else
            {
                Intent intent = new Intent( activity.appContext, OwnCommunityActivity.class );
                intent.putExtra( "COMMUNITY_ID", ( String ) activity.postData.get( "community_id" ) );
                activity.startActivity( intent );
                activity.overridePendingTransition( R.anim.pull_in_left, R.anim.push_out_right );
            }
        }
    }

}
