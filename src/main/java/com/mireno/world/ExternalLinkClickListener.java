/*
 * On click, reads one row's link URL from the host activity's item list and hands it to
 * AppUtils.openWebView with the adapter's context. The URL is fetched again from the list for each
 * check and for the call.
 */
package com.mireno.world;

import android.view.View;

class ExternalLinkClickListener implements View.OnClickListener
{
    final HistoryAdapter adapter;
    final int position;

    ExternalLinkClickListener(HistoryAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        // A null or empty link makes the click do nothing.
        if ((this.adapter.activity.items.get(this.position).getLinkUrl() != null) && (!this.adapter.activity.items.get(this.position).getLinkUrl().equals("")))
            AppUtils.openWebView(this.adapter.context, this.adapter.activity.items.get(this.position).getLinkUrl());
    }
}
