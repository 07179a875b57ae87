/*
 * When a row's note icon is clicked, shows the event cancellation note stored in that row in a
 * dialog with the notes title and an OK button.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;


class CancelNoteClickListener implements View.OnClickListener {

    final TreeMap row;
    final RecentActivitiesAdapter adapter;
    CancelNoteClickListener(RecentActivitiesAdapter adapter, TreeMap row){
        this.adapter=adapter;
        this.row = row;
    }
        @Override
        public void onClick(View v) {
            // The row map is captured when the row is bound, and getView replaces this listener on
            // every bind, so the note always belongs to the row currently shown.
            EnvoyUtils.showRequestNote(adapter.fragment.getActivity(),adapter.fragment.getResources().getString(R.string.et_notes),adapter.fragment.getResources().getString(R.string.tv_ok),(String) row.get("event_cancel_note"));

        }
    }
