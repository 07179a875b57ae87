/*
 * Background task that loads the insight screen's data and then fills its three counters.
 * onPreExecute only shows a toast when there is no network; the task still runs. doInBackground
 * runs the activity's four loaders in sequence on a worker thread. onPostExecute then writes the
 * totals on the UI thread, using connectionTotal and contactTotal as those loaders left them.
 */
package com.mireno.world;

import android.os.AsyncTask;
import android.widget.TextView;

class LoadDataTask extends AsyncTask {
    final InsightActivity activity;

    LoadDataTask(InsightActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadData();
    }

    @Override
    public void onPostExecute(Object obj) {
        updateCounters((String) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!AppUtils.isNetworkAvailable(this.activity.context)) {
            AppUtils.showShortToast(this.activity.context, this.activity.getResources().getString(R.string.no_internet));
        }
    }

    protected String loadData(String... strArr) {
        this.activity.loadNetworkCounts();
        this.activity.loadInsightTypes();
        this.activity.loadUpcomingBirthdays();
        this.activity.loadNewConnections();
        // The returned string only reaches updateCounters, which does not read it.
        return "All Done!";
    }

    public void updateCounters(String str) {
        TextView textView = this.activity.totalConnectionsText;
        textView.setText(String.valueOf(this.activity.connectionTotal));
        textView = this.activity.totalContactsText;
        // Contacts-only is contactTotal minus connectionTotal, floored at 0. For example, 50
        // contacts and 20 connections show 30, while 10 and 20 show 0.
        textView.setText(String.valueOf((this.activity.contactTotal - this.activity.connectionTotal) < 0 ? 0 : this.activity.contactTotal - this.activity.connectionTotal));
        textView = this.activity.networkCountText;
        int contactsOnly;
        if (this.activity.contactTotal - this.activity.connectionTotal < 0) {
            contactsOnly = 0;
        } else {
            contactsOnly = this.activity.contactTotal - this.activity.connectionTotal;
        }
        // The network count is contacts-only plus connections, which equals the larger of the two
        // totals. For example, 50 and 20 give 50, and 10 and 20 give 20.
        textView.setText(String.valueOf(contactsOnly + this.activity.connectionTotal));
    }
}
