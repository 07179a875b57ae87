/*
 * A clickable text span that opens the own-community screen. The community id is
 * share_community_id, read from the map passed to the constructor rather than from the activity's
 * postData.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.TreeMap;

/**
 * Links to the own community of a shared post, shown bold and without
 * underline.
 */
class OwnCommunitySpan extends ClickableSpan
{
    final PostDetailsWithCommentActivity activity;
    final TreeMap postData;

    OwnCommunitySpan( PostDetailsWithCommentActivity activity, TreeMap postData )
    {
        super();
        this.activity = activity;
        this.postData = postData;
    }

    @Override
    public void onClick( View widget )
    {
        Intent intent = new Intent( activity.appContext, OwnCommunityActivity.class );
        intent.putExtra( "COMMUNITY_ID", ( String ) postData.get( "share_community_id" ) );
        activity.startActivity( intent );
        activity.overridePendingTransition( R.anim.pull_in_left, R.anim.push_out_right );
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // super applies the default link colour and underline first. The two settings after it
        // override just those, so the text stays link-coloured, is not underlined and is drawn
        // bold.
        super.updateDrawState( ds );
        ds.setUnderlineText( false );
        ds.setTypeface( Typeface.DEFAULT_BOLD );
    }
}
