/*
 * A clickable span that opens SharedPostsDetailsActivity for the post. It takes the post id from
 * the activity and the network id from share_network_id in the map given at construction.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.TreeMap;

/**
 * Links to the details of the shared post, shown bold and without
 * underline.
 */
class SharedPostDetailsSpan extends ClickableSpan
{
    final PostDetailsWithCommentActivity activity;
    final TreeMap postData;

    SharedPostDetailsSpan( PostDetailsWithCommentActivity activity, TreeMap postData )
    {
        super();
        this.activity = activity;
        this.postData = postData;
    }

    @Override
    public void onClick( View textView )
    {
        Intent intent = new Intent( activity.appContext, SharedPostsDetailsActivity.class );
        // activity.postId is read at click time, so the screen gets the activity's value at that
        // moment, not its value when the span was built.
        intent.putExtra( "post_id", activity.postId );
        intent.putExtra( "network_id", ( String ) postData.get( "share_network_id" ) );
        activity.startActivity( intent );
        activity.overridePendingTransition( R.anim.pull_in_left, R.anim.push_out_right );
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // super supplies the link colour before the underline is removed and bold is applied.
        super.updateDrawState( ds );
        ds.setUnderlineText( false );
        ds.setTypeface( Typeface.DEFAULT_BOLD );
    }
}
