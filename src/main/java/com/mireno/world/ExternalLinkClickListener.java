package com.mireno.world;

import android.view.View;

class ExternalLinkClickListener implements View.OnClickListener
{
    final HistoryAdapter holder;
    final int position;

    ExternalLinkClickListener(HistoryAdapter paramHistoryAdapter, int paramInt)
    {
        this.holder = paramHistoryAdapter;
        this.position = paramInt;
    }

    public void onClick(View paramView)
    {
        // The headline field holds the link here. A null or empty headline makes the click do
        // nothing.
        if ((((WorkExperience)this.holder.activity.items.get(this.position)).getHeadline() != null) && (!((WorkExperience)this.holder.activity.items.get(this.position)).getHeadline().equals("")))
            AppUtils.openWebView(this.holder.context, ((WorkExperience)this.holder.activity.items.get(this.position)).getHeadline());
    }
}
