/*
 * A clickable span over the sharing user's name in a shared post. A tap compares share_user_id
 * from the given postData with the current user id, then opens that user's public profile or the
 * user's own about-me screen.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.TreeMap;

/**
 * Links the sharing user's name to their profile, shown bold and
 * without underline.
 */
class ShareUserSpanAlt extends ClickableSpan
{
    final PostDetailsWithCommentActivity activity;
    final TreeMap postData;

    ShareUserSpanAlt( PostDetailsWithCommentActivity activity, TreeMap postData )
    {
        super();
        this.activity = activity;
        this.postData = postData;
    }

    @Override
    public void onClick(View widget)
    {
        // A match means the sharer is the current user, so AboutMeActivity opens with no extras.
        // Otherwise PublicProfileActivity receives the id as user_id.
        if ( !postData.get( "share_user_id" ).equals( EnvoyUtils.getUserId( activity.appContext ) ) )
        {
            Intent intent = new Intent( activity.appContext, PublicProfileActivity.class );
            intent.putExtra( "user_id", ( String ) postData.get( "share_user_id" ) );
            activity.startActivity( intent );
            activity.overridePendingTransition( R.anim.pull_in_right, R.anim.push_out_left );
        }
        else
        {
            Intent intent = new Intent( activity.appContext, AboutMeActivity.class );
            activity.startActivity( intent );
            activity.overridePendingTransition( R.anim.pull_in_right, R.anim.push_out_left );
        }
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // super sets the link colour, and then the underline is removed and the text is drawn
        // bold.
        super.updateDrawState( ds );
        ds.setUnderlineText( false );
        ds.setTypeface( Typeface.DEFAULT_BOLD );
    }
}
