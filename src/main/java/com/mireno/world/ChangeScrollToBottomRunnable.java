/*
 * Selects the last row of the comment list (adapter count minus one), which scrolls it down to the
 * newest comment.
 */
package com.mireno.world;

class ChangeScrollToBottomRunnable implements Runnable {

    final MessageDetailViewActivityChange activity;

    ChangeScrollToBottomRunnable(MessageDetailViewActivityChange activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commentList.setSelection(activity.commentAdapter.getCount() - 1);
    }
}
