/*
 * A clickable text span that opens the about-me screen with a right-to-left slide, and draws its
 * linked text bold instead of underlined.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class AboutMeSpan extends ClickableSpan
{
    final HistoryAdapter adapter;

    AboutMeSpan(HistoryAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(this.adapter.context, AboutMeActivity.class);
        this.adapter.activity.startActivity(intent);
        this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public void updateDrawState(TextPaint textPaint)
    {
        // The super call applies the default link style first, underline included, so the two
        // lines after it must come later to remove the underline and set the bold face.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
