/*
 * Decides what a tapped history row opens and starts it. The row's type is tested first, and then
 * its activity string chooses between post detail scrolled to comments, the community or event
 * screen, and plain post detail as the fallback. Every branch writes the row position to the
 * static ShowHistoryActivity.selectedPosition before anything starts. Only a built intent is
 * launched, with a right-to-left slide.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class HistoryNavigationClickListener implements View.OnClickListener
{
    final HistoryAdapter adapter;
    final int position;

    HistoryNavigationClickListener(HistoryAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        // This stays null only in the type "3" branch. Every other branch assigns it, which the
        // final null check depends on. A null type or activity string throws on equals before any
        // branch runs.
        Intent intent = null;
        // Type "3" takes priority over the activity and leaves the intent null, so nothing is
        // started.
        if (this.adapter.activity.items.get(this.position).getType().equals("3"))
        {
            // The position is recorded even though no screen opens for this row.
            ShowHistoryActivity.selectedPosition = this.position;
        }
        else if (this.adapter.activity.items.get(this.position).getActivity().equals("sympathy_comment"))
        {
            ShowHistoryActivity.selectedPosition = this.position;
            intent = new Intent(this.adapter.activity, PostDetailsWithCommentActivity.class);
            intent.putExtra("post_id", this.adapter.activity.items.get(this.position).getPostId());
            // comments_scroll is added in the three comment-related branches only. The fallback
            // branch leaves it out.
            intent.putExtra("comments_scroll", ApiKeys.valueOne);
            // The share id is sent as post_share_id, with the "comments" marker, only when the item
            // is shared and the share id is non-empty.
            if ((this.adapter.activity.items.get(this.position).getSharedFlag()) && (!this.adapter.activity.items.get(this.position).getPostShareId().equals("")))
            {
                // For example, a shared item with share id "12" gets post_share_id "12" and
                // comments "comments". An unshared item gets neither, and its share id is never
                // read.
                intent.putExtra("post_share_id", this.adapter.activity.items.get(this.position).getPostShareId());
                intent.putExtra("comments", "comments");
            }
        }
        else if (this.adapter.activity.items.get(this.position).getActivity().equals("liked_comment"))
        {
            // Builds the same intent as the sympathy_comment branch: post id, comments_scroll, and
            // the share extras under the same rule.
            ShowHistoryActivity.selectedPosition = this.position;
            intent = new Intent(this.adapter.activity, PostDetailsWithCommentActivity.class);
            intent.putExtra("post_id", this.adapter.activity.items.get(this.position).getPostId());
            intent.putExtra("comments_scroll", ApiKeys.valueOne);
            if ((this.adapter.activity.items.get(this.position).getSharedFlag()) && (!this.adapter.activity.items.get(this.position).getPostShareId().equals("")))
            {
                intent.putExtra("post_share_id", this.adapter.activity.items.get(this.position).getPostShareId());
                intent.putExtra("comments", "comments");
            }
        }
        else if (this.adapter.activity.items.get(this.position).getActivity().equals("commented_post"))
        {
            // commented_post also opens post detail scrolled to comments, exactly like the two
            // branches above.
            ShowHistoryActivity.selectedPosition = this.position;
            intent = new Intent(this.adapter.activity, PostDetailsWithCommentActivity.class);
            intent.putExtra("post_id", this.adapter.activity.items.get(this.position).getPostId());
            intent.putExtra("comments_scroll", ApiKeys.valueOne);
            if ((this.adapter.activity.items.get(this.position).getSharedFlag()) && (!this.adapter.activity.items.get(this.position).getPostShareId().equals("")))
            {
                intent.putExtra("post_share_id", this.adapter.activity.items.get(this.position).getPostShareId());
                intent.putExtra("comments", "comments");
            }
        }
        else if (this.adapter.activity.items.get(this.position).getActivity().equals("created_community"))
        {
            ShowHistoryActivity.selectedPosition = this.position;
            // "2" opens the event screen. Any other community type opens the own community.
            if (this.adapter.activity.items.get(this.position).getCommunityTypeId().equals("2"))
                intent = new Intent(this.adapter.activity, EventDetailActivity.class);
            else
                intent = new Intent(this.adapter.activity, OwnCommunityActivity.class);
            // Both community screens take the id under COMMUNITY_ID, so a single putExtra after
            // the choice covers either one.
            intent.putExtra("COMMUNITY_ID", this.adapter.activity.items.get(this.position).getCommunityId());
        }
        else
        {
            // The fallback covers every other activity value, liked_post and sympathy_post
            // included. It opens plain post detail without comments_scroll but applies the same
            // share-id rule.
            ShowHistoryActivity.selectedPosition = this.position;
            intent = new Intent(this.adapter.activity, PostDetailsWithCommentActivity.class);
            intent.putExtra("post_id", this.adapter.activity.items.get(this.position).getPostId());
            if ((this.adapter.activity.items.get(this.position).getSharedFlag()) && (!this.adapter.activity.items.get(this.position).getPostShareId().equals("")))
            {
                intent.putExtra("post_share_id", this.adapter.activity.items.get(this.position).getPostShareId());
                intent.putExtra("comments", "comments");
            }
        }
        // items with type "3" only remember the position and open nothing
        if (intent != null)
        {
            // The slide runs only when a screen actually starts.
            this.adapter.activity.startActivity(intent);
            this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
