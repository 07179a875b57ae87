/*
 * Tapping a history row opens a screen picked from that row's entry in the adapter's activity item
 * list. The possible screens are post detail focused on comments, the event or own-community
 * screen, or plain post detail, and type "3" rows open nothing. The data comes in only through
 * that item list. The results go out through the static ShowHistoryActivity.selectedPosition and,
 * when an intent was built, a started screen with a right-to-left slide.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Opens whatever a history row points to, chosen first by type, then by activity (getActivity).
 * Every branch records selectedPosition.
 */
class HistoryRowClickListener implements View.OnClickListener
{
    final HistoryAdapter adapter;
    /**
     * Row index read again on every click, so it must still be valid in adapter.activity.items
     * when the row is tapped.
     */
    final int position;

    HistoryRowClickListener(HistoryAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        // Only the type "3" branch leaves this null, and the null check at the end relies on that.
        // A null type or activity string throws NullPointerException on equals.
        Intent intent = null;
        // Type "3" is checked before any activity, so such items never open a screen, whatever
        // their activity.
        if (this.adapter.activity.items.get(this.position).getType().equals("3"))
        {
            // The position is stored even though nothing opens, so the history screen still knows
            // which row was touched.
            ShowHistoryActivity.selectedPosition = this.position;
        }
        else if (this.adapter.activity.items.get(this.position).getActivity().equals("sympathy_comment"))
        {
            ShowHistoryActivity.selectedPosition = this.position;
            intent = new Intent(this.adapter.activity, PostDetailsWithCommentActivity.class);
            intent.putExtra("post_id", this.adapter.activity.items.get(this.position).getPostId());
            // The comments_scroll extra is the only difference between the three comment-related
            // branches and the final fallback.
            intent.putExtra("comments_scroll", ApiKeys.valueOne);
            // The share id and the "comments" marker are sent only for shared items with a
            // non-empty share id. Unshared items never reach the share id check.
            if ((this.adapter.activity.items.get(this.position).getSharedFlag()) && (!this.adapter.activity.items.get(this.position).getPostShareId().equals("")))
            {
                intent.putExtra("post_share_id", this.adapter.activity.items.get(this.position).getPostShareId());
                intent.putExtra("comments", "comments");
            }
        }
        else if (this.adapter.activity.items.get(this.position).getActivity().equals("liked_comment"))
        {
            ShowHistoryActivity.selectedPosition = this.position;
            intent = new Intent(this.adapter.activity, PostDetailsWithCommentActivity.class);
            intent.putExtra("post_id", this.adapter.activity.items.get(this.position).getPostId());
            // Uses the same share-id rule as sympathy_comment: both extras are added or neither
            // is.
            intent.putExtra("comments_scroll", ApiKeys.valueOne);
            if ((this.adapter.activity.items.get(this.position).getSharedFlag()) && (!this.adapter.activity.items.get(this.position).getPostShareId().equals("")))
            {
                intent.putExtra("post_share_id", this.adapter.activity.items.get(this.position).getPostShareId());
                intent.putExtra("comments", "comments");
            }
        }
        else if (this.adapter.activity.items.get(this.position).getActivity().equals("commented_post"))
        {
            // Commented posts also open post detail with comments_scroll, the same intent as the
            // two branches above.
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
            // Community type "2" means an event. Every other value opens the own-community screen.
            if (this.adapter.activity.items.get(this.position).getCommunityTypeId().equals("2"))
                intent = new Intent(this.adapter.activity, EventDetailActivity.class);
            else
                intent = new Intent(this.adapter.activity, OwnCommunityActivity.class);
            // Placed after the choice because the event and own-community screens both read
            // COMMUNITY_ID.
            intent.putExtra("COMMUNITY_ID", this.adapter.activity.items.get(this.position).getCommunityId());
        }
        else
        {
            // Any activity not matched above lands here, including liked_post and sympathy_post.
            // It opens post detail with no comments_scroll, and shared posts still carry their
            // share id.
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
            this.adapter.activity.startActivity(intent);
            // Called right after startActivity so this transition replaces the default one.
            this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
