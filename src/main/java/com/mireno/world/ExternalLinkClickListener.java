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
        // A null or empty link makes the click do nothing.
        if ((this.holder.activity.items.get(this.position).getLinkUrl() != null) && (!this.holder.activity.items.get(this.position).getLinkUrl().equals("")))
            AppUtils.openWebView(this.holder.context, this.holder.activity.items.get(this.position).getLinkUrl());
    }
}
