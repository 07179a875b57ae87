/*
 * Handles a click on a history row, which the adapter attaches to the row's feed image. Depending
 * on the entry at the captured position, it opens the multi-image viewer, only records the
 * position, or opens the post details screen with extras chosen by the activity string and share
 * data. Every path first stores the position in ShowHistoryActivity.selectedPosition. All entry
 * data is read through the adapter's activity at click time.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class HistoryItemClickListener  implements View.OnClickListener {
    final HistoryAdapter adapter;
    /**
     * The row index captured at bind time; onClick looks the entry up at this index when tapped,
     * so it reflects the list as it is at that moment.
     */
    final int position;
    HistoryItemClickListener(HistoryAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {


        // An item with entries in getImages() opens the multi-image viewer with those URLs; only
        // otherwise is the details screen considered.
        if (adapter.activity.items.get(position).getImages().size() > 0) {
            ShowHistoryActivity.selectedPosition = position;
            Intent mIntent = new Intent(adapter.activity, MultipleImagesActivity.class);
            // getImages() must be non-null for the size check above; its list is sent under
            // selected_image_urls.
            mIntent.putStringArrayListExtra("selected_image_urls",adapter.activity.items.get(position).getImages());
            adapter.activity.startActivity(mIntent);
            // The zoom animations replace the default transition, and Android requires this call
            // right after startActivity.
            adapter.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        } else {
            // Rows with getType() "3" only record selectedPosition and open nothing.
            if (adapter.activity.items.get(position).getType().equals("3")) {

                ShowHistoryActivity.selectedPosition = position;

            } else {
                ShowHistoryActivity.selectedPosition = position;
                Intent detailsIntent;
                // All types open PostDetailsWithCommentActivity with getPostId() as post_id. Only
                // sympathy_comment, liked_comment and commented_post add comments_scroll.
                if (adapter.activity.items.get(position).getActivity().equals("sympathy_comment")) {

                    detailsIntent = new Intent(adapter.activity, PostDetailsWithCommentActivity.class);
                    detailsIntent.putExtra("post_id", adapter.activity.items.get(position).getPostId());
                    // comments_scroll is sent only by the three comment-related branches, and its
                    // value comes from AppConstants.valueOne.
                    detailsIntent.putExtra("comments_scroll", AppConstants.valueOne);


                } else if (adapter.activity.items.get(position).getActivity().equals("liked_comment")) {

                    detailsIntent = new Intent(adapter.activity, PostDetailsWithCommentActivity.class);
                    detailsIntent.putExtra("post_id", adapter.activity.items.get(position).getPostId());
                    detailsIntent.putExtra("comments_scroll", AppConstants.valueOne);



                } else if (adapter.activity.items.get(position).getActivity().equals("commented_post")) {
                    detailsIntent = new Intent(adapter.activity, PostDetailsWithCommentActivity.class);
                    detailsIntent.putExtra("post_id", adapter.activity.items.get(position).getPostId());
                    detailsIntent.putExtra("comments_scroll", AppConstants.valueOne);



                } else {
                    // Any other activity, created_post and shared_post included, opens the same
                    // screen without comments_scroll.
                    detailsIntent = new Intent(adapter.activity, PostDetailsWithCommentActivity.class);
                    detailsIntent.putExtra("post_id", adapter.activity.items.get(position).getPostId());
                }


                // getPostShareId() is read only when getSharedFlag() is true, and then it must be
                // non-null. An empty value sends no share extras.
                if (adapter.activity.items.get(position).getSharedFlag()&&!adapter.activity.items.get(position).getPostShareId().equals("")) {
                    // The share id is always sent together with a fixed "comments" extra.
                    detailsIntent.putExtra("post_share_id", adapter.activity.items.get(position).getPostShareId());
                    detailsIntent.putExtra("comments", "comments");
                }
                adapter.activity.startActivity(detailsIntent);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }


    }
}
