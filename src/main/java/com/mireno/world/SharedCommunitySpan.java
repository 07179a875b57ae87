/*
 * A clickable span that opens the community a shared post came from. The screen is chosen by
 * share_origin_community_type_id, and share_community_id goes to it as COMMUNITY_ID.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.TreeMap;

/**
 * Links to the event or own community of a shared post, shown bold and
 * without underline.
 */
class SharedCommunitySpan extends ClickableSpan
{
    final PostDetailsWithCommentActivity activity;
    final TreeMap postData;

    SharedCommunitySpan( PostDetailsWithCommentActivity activity, TreeMap postData )
    {
        super();
        this.activity = activity;
        this.postData = postData;
    }

    @Override
    public void onClick( View widget )
    {
        Intent intent;
        // Type "1" maps to the own-community screen and every other value to the event screen.
        // CommunityOpenListener instead tests for "2", so the fallback screen is the reverse one.
        if ( postData.get( "share_origin_community_type_id" ).equals( "1" ) )
        {
            intent = new Intent( activity.appContext, OwnCommunityActivity.class );
        }
        else
        {
            intent = new Intent( activity.appContext, EventDetailActivity.class );
        }
        intent.putExtra( "COMMUNITY_ID", ( String ) postData.get( "share_community_id" ) );
        activity.startActivity( intent );
        activity.overridePendingTransition( R.anim.pull_in_left, R.anim.push_out_right );
    }

    @Override
    public void updateDrawState( TextPaint ds )
    {
        // The default link colour from super is kept; only the underline is dropped and the text
        // is drawn bold.
        super.updateDrawState( ds );
        ds.setUnderlineText( false );
        ds.setTypeface( Typeface.DEFAULT_BOLD );
    }
}
