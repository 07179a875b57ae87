/*
 * Keeps a post's like state in step with its checkbox. The tap has already flipped the box, so the
 * handler reads the new state, adjusts the like fields in the activity's postData, refreshes the
 * label and then passes the state to activity.sendLike.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;

import org.json.JSONException;

/**
 * Toggles the like button when tapped, updates the post's like data and
 * sends the new state. Without network the checkbox is reverted.
 */
class LikeCheckListener implements View.OnClickListener
{
    final PostDetailsWithCommentActivity activity;

    LikeCheckListener( PostDetailsWithCommentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Offline, the flip is undone so the box shows its earlier state, and no data is touched.
        if ( !AppUtils.isNetworkAvailable( activity.appContext ) )
        {
            CheckBox likeCheck = ( CheckBox ) v;
            if ( likeCheck.isChecked() )
            {
                likeCheck.setChecked( false );
                return;
            }
            else
            {
                likeCheck.setChecked( true );
                return;
            }
        }
        CheckBox checkbox = ( CheckBox ) v;
        int likeCount;
        if ( checkbox.isChecked() )
        {
            // like_count is kept as a decimal string, so it must parse as an int. For example "4"
            // becomes "5" here, and unchecking takes it back to "4".
            likeCount = Integer.parseInt( ( String ) activity.postData.get( "like_count" ) ) + 1;
            activity.postData.put( "like_count", String.valueOf( likeCount ) );
            checkbox.setChecked( true );
            activity.postData.put( "is_like", AppConstants.valueTrue );
            activity.postData.put( "last_like", "" );
        }
        else
        {
            likeCount = Integer.parseInt( ( String ) activity.postData.get( "like_count" ) ) - 1;
            activity.postData.put( "like_count", String.valueOf( likeCount ) );
            checkbox.setChecked( false );
            activity.postData.put( "is_like", AppConstants.valueFalse );
            activity.postData.put( "last_like", ( String ) activity.postData.get( "name" ) );
        }
        // The label and postData change before sending, so a JSONException from sendLike is only
        // printed and the local change stays.
        activity.updateLikeText( likeCount );
        try
        {
            activity.sendLike( checkbox.isChecked(), activity.postId );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
}
