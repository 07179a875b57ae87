package com.mireno.world;

import android.view.View;

class ExternalLinkClickListener implements View.OnClickListener
{
    final HistoryAdapter holder;
    final int position;

    ExternalLinkClickListener(HistoryAdapter adapter, int position)
    {
        this.holder = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        // A null or empty link makes the click do nothing.
        if ((this.holder.activity.items.get(this.position).getLinkUrl() != null) && (!this.holder.activity.items.get(this.position).getLinkUrl().equals("")))
            AppUtils.openWebView(this.holder.context, this.holder.activity.items.get(this.position).getLinkUrl());
    }
}
