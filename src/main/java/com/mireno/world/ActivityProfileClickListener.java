package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;


/**
 * Opens the profile of the person at this position in the fragment's people list.
 */
class ActivityProfileClickListener implements View.OnClickListener {
    final int position;
    final RequestListAdapter holder;
    ActivityProfileClickListener(RequestListAdapter holder, int position){
        this.holder = holder;
        this.position = position;
    }

        @Override
        public void onClick(View v) {
            Intent intent;
            // The signed-in user's own entry opens AboutMeActivity with no extra. Anyone else
            // opens PublicProfileActivity with their user_id.
            if(((String)((TreeMap)holder.fragment.resultList.get(position)).get("user_id")).equals(EnvoyUtils.getUserId(holder.context))){
                intent = new Intent(holder.context, AboutMeActivity.class);
            }else{
                intent = new Intent(holder.context, PublicProfileActivity.class);
                intent.putExtra("user_id",(String)((TreeMap)holder.fragment.resultList.get(position)).get("user_id"));
            }
            holder.fragment.startActivity(intent);
            holder.fragment.getActivity().overridePendingTransition(
                    R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
