/*
 * Opens the merge preview for a tapped duplicate row. It records the tapped position on the
 * activity, then starts MergePreviewActivity with the list type and that row's duplicateId.
 */
package com.mireno.world;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class DuplicateItemClickListener implements AdapterView.OnItemClickListener {
     final DuplicateListingActivity activity;

     DuplicateItemClickListener(DuplicateListingActivity listingActivity) {
          activity = listingActivity;
     }

     public void onItemClick(AdapterView adapterview, View view, int i, long l) {
          Log.v("id","-"+(String)((TreeMap)activity.duplicates.get(i)).get("duplicateId"));
          activity.position = i;
          Intent intent = new Intent(activity.context, MergePreviewActivity.class);
          intent.putExtra("merge_duplicate", activity.listType);
          intent.putExtra("duplicateId", (String)((TreeMap)activity.duplicates.get(i)).get("duplicateId"));
          // The result returns to the activity under request code 8888.
          activity.startActivityForResult(intent, 8888);
          activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
     }
}
