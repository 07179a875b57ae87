package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Routing matches HistoryRowClickListener branch for branch, so a change to one needs the same
 * change in the other.
 */
class HistoryNavigationClickListener implements View.OnClickListener
{
    final HistoryAdapter holder;
    final int position;

    HistoryNavigationClickListener(HistoryAdapter paramHistoryAdapter, int paramInt)
    {
        this.holder = paramHistoryAdapter;
        this.position = paramInt;
    }

    public void onClick(View paramView)
    {
        Intent localIntent = null;
        // Type "3" takes priority over the activity and leaves the intent null, so nothing is
        // started.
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
            // The share id is sent as post_share_id, with the "comments" marker, only when the item
            // is shared and the share id is non-empty.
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
            // "2" opens the event screen. Any other community type opens the own community.
            if (this.holder.activity.items.get(this.position).getCommunityTypeId().equals("2"))
                localIntent = new Intent(this.holder.activity, EventDetailActivity.class);
            else
                localIntent = new Intent(this.holder.activity, OwnCommunityActivity.class);
            // The url field is passed as the community id.
            localIntent.putExtra("COMMUNITY_ID", this.holder.activity.items.get(this.position).getCommunityId());
        }
        else
        {
            // Unlisted types, liked_post among them, open the plain post by title.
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
            // Slide-in-from-right transition for every target.
            this.holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
