/*
 * Keeps a post's sympathy state in step with its checkbox. The tap has already flipped the box, so
 * the handler reads the new state, adjusts the sympathy fields in the activity's postData,
 * refreshes the label and then passes the state to activity.sendSympathy.
 */
package com.mireno.world;

import android.view.View;
import android.widget.CheckBox;

import org.json.JSONException;

/**
 * Toggles the sympathise button when tapped, updates the post's sympathy
 * data and sends the new state. Without network the checkbox is reverted.
 */
class SympathyCheckListener implements View.OnClickListener
{
    final PostDetailsWithCommentActivity activity;

    SympathyCheckListener( PostDetailsWithCommentActivity activity )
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
        int sympCount;
        if ( checkbox.isChecked() )
        {
            // post_sympathy_count is kept as a decimal string, so it must parse as an int. For
            // example "7" becomes "8" here, and unchecking takes it back to "7".
            sympCount = Integer.parseInt( ( String ) activity.postData.get( "post_sympathy_count" ) ) + 1;
            activity.postData.put( "post_sympathy_count", String.valueOf( sympCount ) );
            checkbox.setChecked( true );
            activity.postData.put( "is_sympathy", AppConstants.valueTrue );
            activity.postData.put( "last_sympathy", "" );
        }
        else
        {
            sympCount = Integer.parseInt( ( String ) activity.postData.get( "post_sympathy_count" ) ) - 1;
            activity.postData.put( "post_sympathy_count", String.valueOf( sympCount ) );
            checkbox.setChecked( false );
            activity.postData.put( "is_sympathy", AppConstants.valueFalse );
            // Unchecking copies sympathised_name into last_sympathy, while checking clears it to
            // an empty string.
            activity.postData.put( "last_sympathy", ( String ) activity.postData.get( "sympathised_name" ) );
        }
        // The label and postData change before sending, so a JSONException from sendSympathy is
        // only printed and the local change stays.
        activity.updateSympathyText( sympCount );
        try
        {
            activity.sendSympathy( checkbox.isChecked(), activity.postId );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
}
