package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Opens whatever a history row points to, chosen first by type, then by activity (getActivity).
 * Every branch records selectedPosition.
 */
class HistoryRowClickListener implements View.OnClickListener
{
    final HistoryAdapter holder;
    final int position;

    HistoryRowClickListener(HistoryAdapter paramHistoryAdapter, int paramInt)
    {
        this.holder = paramHistoryAdapter;
        this.position = paramInt;
    }

    public void onClick(View paramView)
    {
        Intent localIntent = null;
        // Type "3" is checked before any activity, so such items never open a screen, whatever
        // their activity.
        if (this.holder.activity.items.get(this.position).getType().equals("3"))
        {
            ShowHistoryActivity.selectedPosition = this.position;
        }
        else if (this.holder.activity.items.get(this.position).getActivity().equals("sympathy_comment"))
        {
            ShowHistoryActivity.selectedPosition = this.position;
            localIntent = new Intent(this.holder.activity, PostDetailsWithCommentActivity.class);
            localIntent.putExtra("post_id", this.holder.activity.items.get(this.position).getPostId());
            localIntent.putExtra("comments_scroll", ApiKeys.valueOne);
            // The share id and the "comments" marker are sent only for shared items with a
            // non-empty share id. Unshared items never reach the share id check.
            if ((this.holder.activity.items.get(this.position).getSharedFlag()) && (!this.holder.activity.items.get(this.position).getPostShareId().equals("")))
            {
                localIntent.putExtra("post_share_id", this.holder.activity.items.get(this.position).getPostShareId());
                localIntent.putExtra("comments", "comments");
            }
        }
        else if (this.holder.activity.items.get(this.position).getActivity().equals("liked_comment"))
        {
            ShowHistoryActivity.selectedPosition = this.position;
            localIntent = new Intent(this.holder.activity, PostDetailsWithCommentActivity.class);
            localIntent.putExtra("post_id", this.holder.activity.items.get(this.position).getPostId());
            localIntent.putExtra("comments_scroll", ApiKeys.valueOne);
            if ((this.holder.activity.items.get(this.position).getSharedFlag()) && (!this.holder.activity.items.get(this.position).getPostShareId().equals("")))
            {
                localIntent.putExtra("post_share_id", this.holder.activity.items.get(this.position).getPostShareId());
                localIntent.putExtra("comments", "comments");
            }
        }
        else if (this.holder.activity.items.get(this.position).getActivity().equals("commented_post"))
        {
            ShowHistoryActivity.selectedPosition = this.position;
            localIntent = new Intent(this.holder.activity, PostDetailsWithCommentActivity.class);
            localIntent.putExtra("post_id", this.holder.activity.items.get(this.position).getPostId());
            localIntent.putExtra("comments_scroll", ApiKeys.valueOne);
            if ((this.holder.activity.items.get(this.position).getSharedFlag()) && (!this.holder.activity.items.get(this.position).getPostShareId().equals("")))
            {
                localIntent.putExtra("post_share_id", this.holder.activity.items.get(this.position).getPostShareId());
                localIntent.putExtra("comments", "comments");
            }
        }
        else if (this.holder.activity.items.get(this.position).getActivity().equals("created_community"))
        {
            ShowHistoryActivity.selectedPosition = this.position;
            // Community type "2" means an event. Every other value opens the own-community screen.
            if (this.holder.activity.items.get(this.position).getCommunityTypeId().equals("2"))
                localIntent = new Intent(this.holder.activity, EventDetailActivity.class);
            else
                localIntent = new Intent(this.holder.activity, OwnCommunityActivity.class);
            // For communities the url field carries the id.
            localIntent.putExtra("COMMUNITY_ID", this.holder.activity.items.get(this.position).getCommunityId());
        }
        else
        {
            // Any other type, liked_post included, opens the post by title without
            // comments_scroll.
            ShowHistoryActivity.selectedPosition = this.position;
            localIntent = new Intent(this.holder.activity, PostDetailsWithCommentActivity.class);
            localIntent.putExtra("post_id", this.holder.activity.items.get(this.position).getPostId());
            if ((this.holder.activity.items.get(this.position).getSharedFlag()) && (!this.holder.activity.items.get(this.position).getPostShareId().equals("")))
            {
                localIntent.putExtra("post_share_id", this.holder.activity.items.get(this.position).getPostShareId());
                localIntent.putExtra("comments", "comments");
            }
        }
        // items with type "3" only remember the position and open nothing
        if (localIntent != null)
        {
            this.holder.activity.startActivity(localIntent);
            // Same slide-in-from-right transition for every opened screen.
            this.holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
