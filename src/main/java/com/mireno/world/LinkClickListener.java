/*
 * Opens the post's link in a web view on tap, but only when postData marks is_link as "1" and
 * link_url is present and not empty. In every other case the tap does nothing.
 */
package com.mireno.world;

import android.view.View;

/**
 * Opens the link attached to the post, if the post has one.
 */
class LinkClickListener implements View.OnClickListener
{
    final PostDetailsWithCommentActivity activity;

    LinkClickListener( PostDetailsWithCommentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if ( activity.postData.containsKey( "is_link" ) && ( ( String ) activity.postData.get( "is_link" ) ).equals( "1" ) )
        {
            if ( activity.postData.containsKey( "link_url" ) && !( ( String ) activity.postData.get( "link_url" ) ).equals( "" ) )
            {
                EnvoyUtils.openWebView( activity.appContext, ( String ) activity.postData.get( "link_url" ) );
            }
        }
    }
}
