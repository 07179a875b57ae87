/*
 * Starts spam reporting for one comment. Without a network it shows an error toast. If the
 * comment's report_spam_flag is not "1", it stores the row position in selectedCommentPosition and
 * opens the spam dialog for the comment id. A comment already flagged "1" ignores the tap.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class ReportSpamClickListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    final TreeMap commentMap;
    final int position;

    ReportSpamClickListener(CommentsAdapter commentsAdapter, TreeMap treeMap, int i) {
        this.adapter = commentsAdapter;
        this.commentMap = treeMap;
        this.position = i;
    }

    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(this.adapter.activity)) {
            AppUtils.showShortToast(this.adapter.activity, this.adapter.activity.getResources().getString(R.string.toast_network_error));
        } else if (!((String) this.commentMap.get("report_spam_flag")).equals("1")) {
            this.adapter.activity.selectedCommentPosition = this.position;
            this.adapter.activity.showSpamDialog((String) this.commentMap.get("comment_id"), false);
        }
    }
}
