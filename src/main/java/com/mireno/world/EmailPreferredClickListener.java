/*
 * Toggles which email is preferred when a row's checkbox is clicked. It stores the choice in
 * activity.preferredEmail and rebinds the list so every checkbox reflects it.
 */
package com.mireno.world;

import android.view.View;

class EmailPreferredClickListener implements View.OnClickListener {

    private final EmailListAdapter3 adapter;
    private final EmailViewHolder4 holder;
    private final int position;

    public EmailPreferredClickListener(EmailListAdapter3 emailListAdapter3, EmailViewHolder4 holder, int position) {

        this.adapter = emailListAdapter3;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.activity.dirty = true;

        // Empty rows can't be preferred; clicking one only sets dirty.
        if (!holder.emailField.getText().toString().trim().equals("")) {

            if (adapter.activity.preferredEmail == null) {
                adapter.activity.preferredEmail = (String) adapter.emails.get(position);
            } else if (!adapter.activity.preferredEmail.trim().equals(((String) adapter.emails.get(position)).trim())) {
                adapter.activity.preferredEmail = (String) adapter.emails.get(position);
            } else
                adapter.activity.preferredEmail = null;

            adapter.activity.emailAdapter.notifyDataSetChanged();
        }
    }
}
