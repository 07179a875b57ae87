/*
 * Shows the editable email list, one row per string in emails, with a text field, a preferred
 * checkbox and a delete control. Rows are recycled through an EmailViewHolder4 kept in the view
 * tag and rebound on each getView call. Text edits flow back into emails through a RowTextWatcher
 * whose callback sets activity.dirty, and the checkbox reflects activity.preferredEmail.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Adapter for the editable email list
 */

class EmailListAdapter3 extends ArrayAdapter {

    Context context;
    String preferred;
    final CustomInformationActivity activity;
    private LayoutInflater inflater=null;

    ArrayList emails = new ArrayList();
    ArrayList ids;

    public EmailListAdapter3(CustomInformationActivity activity, Context context, int item_experience, ArrayList emailItems, String preferredEmail, ArrayList emailIds) {

        // No list goes to the superclass, so its own storage stays empty; getCount, getItem and
        // getView are overridden to work from emails instead.
        super(context, item_experience);
        this.activity = activity;
        this.context = context;
        this.preferred = preferredEmail;
        this.emails = emailItems;
        this.ids = emailIds;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return emails.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the boxed position, not the email text.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        EmailViewHolder4 holder;
        View view = convertView;

        if (view == null) {
            view = inflater.inflate(R.layout.add_dynamic_email_view, null);
            holder = new EmailViewHolder4(this);

            holder.emailField = (EditText) view.findViewById(R.id.et_email);
            holder.preferredBox = (CheckBox) view.findViewById(R.id.cb_prefered);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.ll_delete_email);
            view.setTag(holder);

        } else {

            holder = (EmailViewHolder4) view.getTag();
        }


        holder.emailField.setVisibility(View.VISIBLE);

        // The old watcher, tied to the row's previous position, comes off before setText, and a
        // new one for this position goes on after.
        RowTextWatcher.detach(holder.emailField);
        holder.emailField.setText((String) emails.get(position));
        new RowTextWatcher(emails, position, () -> activity.dirty = true).attach(holder.emailField);
        holder.deleteLayout.setOnClickListener(new EmailDeleteClickListener2(this, position));


        // Both sides are trimmed before an exact, case-sensitive match; entries in emails must not
        // be null.
        if (activity.preferredEmail != null && activity.preferredEmail.trim().toString().equals((((String) emails.get(position)).trim().toString()))) {
            holder.preferredBox.setChecked(true);

        } else {
            holder.preferredBox.setChecked(false);

        }

        holder.preferredBox.setOnClickListener(new EmailPreferredClickListener(this, holder, position));

        return view;
    }
}
