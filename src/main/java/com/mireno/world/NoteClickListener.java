/*
 * Opens the fragment's note dialog for one notification row with an OK button label. It passes the
 * row's note as the message and the row's community type, which picks the dialog title.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

/**
 * Shows the note of the clicked item in a dialog.
 */
class NoteClickListener implements View.OnClickListener {
        final NotificationAdapter adapter;
    final TreeMap itemData;

    NoteClickListener(NotificationAdapter adapter, TreeMap community) {
            this.adapter = adapter;
            this.itemData = community;
        }

        @Override
        public void onClick(View v) {

            adapter.owner.showNoteDialog(adapter.owner.getActivity(), adapter.owner.getResources().getString(R.string.tv_ok), (String) itemData.get("note"), (String) itemData.get("community_type_id"));
        }

    }
