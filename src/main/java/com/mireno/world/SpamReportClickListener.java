package com.mireno.world;

import android.view.View;

import org.json.JSONObject;

/**
 * Shows the spam report dialog for the post. If the user is the author
 * (or the sharer of a shared post), the post is deleted instead.
 */
class SpamReportClickListener implements View.OnClickListener
{
    final PostDetailsWithCommentActivity activity;

    SpamReportClickListener( PostDetailsWithCommentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Offline taps show a toast and nothing else happens.
        if ( !AppUtils.isNetworkAvailable( activity ) )
        {
            AppUtils.showShortToast( activity, activity.getResources().getString( R.string.no_internet ) );
        }
        else if ( !activity.isBusy )
        {
            // isBusy is set before any action and blocks further taps while it stays true. It is
            // cleared here only when no action runs.
            activity.isBusy = true;
            new JSONObject();
            // Posts already reported, with flag "1", get no action.
            if ( !( ( String ) activity.postData.get( "report_spam_flag" ) ).equals( "1" ) )
            {
                // When shared_flag is missing or not VALUE_1, the author decides. For shared posts
                // the sharer decides.
                if ( activity.postData.get( "shared_flag" ) == null || !( ( String ) activity.postData.get( "shared_flag" ) ).equals( AppConstants.VALUE_1 ) )
                {
                    // On your own post, a delete request replaces the spam report.
                    if ( ( ( String ) activity.postData.get( "user_id" ) ).equals( EnvoyUtils.getUserId( activity.appContext ) ) )
                    {
                        activity.requestDeletePost( activity.postId );
                    }
                    else if ( !( ( String ) activity.postData.get( "report_spam_flag" ) ).equals( "1" ) )
                    {
                        activity.showSpamDialog( activity.postId, true );
                    }
                }
                else if ( ( ( String ) activity.postData.get( "share_user_id" ) ).equals( EnvoyUtils.getUserId( activity.appContext ) ) )
                {
                    activity.requestDeletePost( activity.postId );
                }
                else if ( !( ( String ) activity.postData.get( "report_spam_flag" ) ).equals( "1" ) )
                {
                    activity.showSpamDialog( activity.postId, true );
                }
            }
            else
            {
                activity.isBusy = false;
            }
        }
    }

}
