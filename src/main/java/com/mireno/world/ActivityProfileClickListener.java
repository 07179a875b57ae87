/*
 * Opens the profile of the user in one row of the request list, with a slide transition. The
 * signed-in user's own row opens the About Me screen; any other row opens the public profile for
 * that row's user_id.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;


class ActivityProfileClickListener implements View.OnClickListener {
    final int position;
    final RequestListAdapter adapter;
    ActivityProfileClickListener(RequestListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

        @Override
        public void onClick(View v) {
            Intent intent;
            // The row is read from the fragment's resultList at the position fixed when the
            // listener was created. Only the other-user branch passes user_id as an extra.
            if(((String)((TreeMap)adapter.fragment.resultList.get(position)).get("user_id")).equals(EnvoyUtils.getUserId(adapter.context))){
                intent = new Intent(adapter.context, AboutMeActivity.class);
            }else{
                intent = new Intent(adapter.context, PublicProfileActivity.class);
                intent.putExtra("user_id",(String)((TreeMap)adapter.fragment.resultList.get(position)).get("user_id"));
            }
            adapter.fragment.startActivity(intent);
            // The transition is set right after startActivity so that it applies to this launch.
            adapter.fragment.getActivity().overridePendingTransition(
                    R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
