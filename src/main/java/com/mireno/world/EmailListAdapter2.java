/*
 * Shows the editable list of the contact's e-mail addresses. Each getView binds one entry of items
 * to an EditText, a delete container and a preferred checkbox. It wires RowTextWatcher,
 * RemoveEmailClickListener and PreferredEmailClickListener to the row's position, and those
 * listeners write back to the activity (emailDirty, preferredEmail, the e-mail list) and refresh
 * through activity.emailAdapter. The preferred tick is recomputed on each bind from
 * activity.preferredEmail, not from the constructor's preferredEmail.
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

class EmailListAdapter2 extends ArrayAdapter {
    final ContactInformationActivity activity;
    private LayoutInflater inflater = null;
    ArrayList items = new ArrayList();
    Context context;
    String preferredEmail;
    ArrayList preferredFlags;

    public EmailListAdapter2(ContactInformationActivity activity, Context context, int resource, ArrayList items, String preferredEmail, ArrayList preferredFlags) {
        // The superclass gets no objects, so its own list stays empty; getCount, getItem and
        // getItemId are overridden to work from items instead.
        super(context, resource);
        this.activity = activity;
        this.context = context;
        this.preferredEmail = preferredEmail;
        this.items = items;
        this.preferredFlags = preferredFlags;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the address, so callers must read items to get the
        // text.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    // Rows are never recycled, so rows are not recycled into each other
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        EmailViewHolder3 holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the list does not supply layout params to
            // the row's root.
            convertView = this.inflater.inflate(R.layout.add_dynamic_email_view, null);
            holder = new EmailViewHolder3(this);
            holder.emailField = ((EditText) convertView.findViewById(R.id.et_email));
            holder.preferredBox = ((CheckBox) convertView.findViewById(R.id.cb_prefered));
            holder.deleteLayout = ((LinearLayout) convertView.findViewById(R.id.ll_delete_email));
            holder.preferredLayout = ((LinearLayout) convertView.findViewById(R.id.ll_prefered_email));

            convertView.setTag(holder);

        }
        else
            holder = (EmailViewHolder3) convertView.getTag();


        holder.preferredLayout.setVisibility(View.VISIBLE);
        holder.emailField.setVisibility(View.VISIBLE);
        holder.emailField.setText((CharSequence) this.items.get(position));
        holder.emailField.addTextChangedListener(new RowTextWatcher(items, position, () -> activity.emailDirty = true));
        holder.deleteLayout.setOnClickListener(new RemoveEmailClickListener(this, position));

        // Both sides are trimmed before comparing, so an entry with surrounding spaces still
        // matches the preferred value.
        if ((this.activity.preferredEmail != null) && (this.activity.preferredEmail.trim().toString().equals(((String) this.items.get(position)).trim().toString()))) {
            holder.preferredBox.setChecked(true);
        } else {
            holder.preferredBox.setChecked(false);
        }
        holder.preferredBox.setOnClickListener(new PreferredEmailClickListener(this, position, holder));
        return convertView;
    }
}
