/*
 * Renders each entry of AddContactsActivity.companyList as a row with a non-focusable EditText
 * showing its "company_name", plus a delete area. getCount uses the list given to the constructor
 * while getView reads activity.companyList, so both must have the same length. Tapping the field
 * opens the company search popup through CompanyClickListener. Typing in the popup's search input
 * calls searchCompanies through CompanySearchWatcher. Tapping the delete area removes the entry
 * through DeleteEmailClickListener.
 */
package com.mireno.world;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class EmailListAdapter extends ArrayAdapter {
    ArrayList emails = new ArrayList<>();
    Context context;
    final AddContactsActivity activity;

    private LayoutInflater inflater = null;

    public EmailListAdapter(final AddContactsActivity activity, final Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId);
        this.activity = activity;
        this.context = context;
        this.emails = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return emails.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position, not the company entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmailViewHolder emailViewHolder;
        JSONObject jsonObject;
        // The field and delete container are inflated and cached only when no recycled row is
        // offered.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.add_dynamic_email_view, null);
            emailViewHolder = new EmailViewHolder(this);
            emailViewHolder.emailField = (EditText) convertView.findViewById(R.id.et_email);
            emailViewHolder.deleteContainer = (LinearLayout) convertView.findViewById(R.id.ll_delete_email);
            convertView.setTag(emailViewHolder);
        } else {
            emailViewHolder = (EmailViewHolder) convertView.getTag();
        }
        emailViewHolder.emailField.setHint(activity.getResources().getString(R.string.tv_company));
        // With focus turned off, the field cannot be edited in place, and a tap goes to the click
        // listener instead.
        emailViewHolder.emailField.setFocusable(false);
        emailViewHolder.emailField.setOnClickListener(new CompanyClickListener(this, position));
        try {
            // Entries must be JSONObjects. A missing "company_name" throws JSONException, which is
            // printed, and the text is then left unset.
            jsonObject = (JSONObject) activity.companyList.get(position);
            emailViewHolder.emailField.setText(jsonObject.getString("company_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.searchInput.addTextChangedListener(new CompanySearchWatcher(this));
        // The listeners are rebuilt on every bind, so a recycled row always acts on its current
        // position.
        emailViewHolder.deleteContainer.setOnClickListener(new DeleteEmailClickListener(this, position));
        return convertView;
    }

    /**
     * Looks the typed company up as the user types in the company search (AddContactsActivity's
     * search popup); the matches come back as request 1 and fill the search results.
     */
    class CompanySearchWatcher implements TextWatcher {
        final EmailListAdapter adapter;

        CompanySearchWatcher(EmailListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only trimmed text is used: whitespace-only input sends no search, while " abc "
            // searches for "abc".
            if (s.toString().trim().length() > 0) {
                adapter.activity.searchCompanies(s.toString().trim());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
