package com.mireno.world;

import android.util.Log;
import android.view.View;

class HistoryItemClickListener2 implements View.OnClickListener
{
    final HistoryAdapter adapter;
    final int position;

    HistoryItemClickListener2(HistoryAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        // The item type is read from getActivity. A null type throws NullPointerException on the
        // equals calls below.
        Log.v("typeee", "--" + this.adapter.activity.items.get(this.position).getActivity());
        // commented_post offers to delete getCommentId with the flag true. Any type not listed below
        // offers to delete getPostId with false.
        if (this.adapter.activity.items.get(this.position).getActivity().equals("commented_post"))
        {
            ShowHistoryActivity.selectedPosition = this.position;
            this.adapter.activity.showDeleteDialog(this.adapter.activity.items.get(this.position).getCommentId(), true, this.position);
        }
        else if (!this.adapter.activity.items.get(this.position).getActivity().equals("liked_post"))
        {
            // liked_post skips everything. Liked and sympathy comments only log their id, and
            // sympathy_post does nothing.
            if (this.adapter.activity.items.get(this.position).getActivity().equals("liked_comment"))
            {
                Log.v("commentId", "-" + this.adapter.activity.items.get(this.position).getCommentId());
            }
            else if (this.adapter.activity.items.get(this.position).getActivity().equals("sympathy_comment"))
            {
                Log.v("commentId", "-" + this.adapter.activity.items.get(this.position).getCommentId());
            }
            else if (!this.adapter.activity.items.get(this.position).getActivity().equals("sympathy_post"))
            {
                this.adapter.activity.showDeleteDialog(this.adapter.activity.items.get(this.position).getPostId(), false, this.position);
                // Here selectedPosition is set after the dialog call; in the commented_post branch
                // it is set before.
                ShowHistoryActivity.selectedPosition = this.position;
            }
        }
    }
}
