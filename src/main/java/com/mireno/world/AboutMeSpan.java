package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text span that opens the about-me screen.
 */
class AboutMeSpan extends ClickableSpan
{
    final HistoryAdapter holder;

    AboutMeSpan(HistoryAdapter paramHistoryAdapter)
    {
        this.holder = paramHistoryAdapter;
    }

    public void onClick(View paramView)
    {
        // The intent is built from the adapter's context but started from its activity.
        Intent localIntent = new Intent(this.holder.context, AboutMeActivity.class);
        this.holder.activity.startActivity(localIntent);
        this.holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /**
     * Drawn bold and without the default link underline.
     */
    public void updateDrawState(TextPaint paramTextPaint)
    {
        super.updateDrawState(paramTextPaint);
        paramTextPaint.setUnderlineText(false);
        paramTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
