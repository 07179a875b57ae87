/*
 * Shows the editable phone list, one row per number in phones, with a number field, country code
 * view, type spinner, preferred checkbox and delete control. The same position indexes phones,
 * countryCodes and activity.phoneTypes, so all three must hold an entry for every row. Rows are
 * recycled through a RowHolder kept in the view tag. Number and code edits flow back into their
 * lists through RowTextWatchers whose callback sets activity.dirty.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PhoneListAdapter extends ArrayAdapter {

    ArrayList<String> phones = new ArrayList();
    Context context;
    String preferred;
    ArrayList countryCodes = new ArrayList();
    ArrayList phoneTypes = new ArrayList();
    ArrayList secondaryList = new ArrayList();
    final CustomInformationActivity activity;
    private LayoutInflater inflater = null;

    public PhoneListAdapter(CustomInformationActivity customInformationActivity, Context context, int item_experience, ArrayList phoneList, ArrayList array1, ArrayList array2, String preferredPhone, ArrayList array3) {

        // No list goes to the superclass; the count comes from phones. countryCodes is the
        // activity's phoneCountryCodes list itself, so writes through it change the activity's
        // data.
        super(context, item_experience);
        this.activity = customInformationActivity;
        this.context = context;
        this.preferred = preferredPhone;
        this.phones = phoneList;
        this.countryCodes = activity.phoneCountryCodes;
        this.phoneTypes = array2;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return phones.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RowHolder holder;
        View view = convertView;

        if (view == null) {
                view = inflater.inflate(R.layout.add_dynamic_phone_view, null);
                holder = new RowHolder(this);
                holder.et = (EditText) view.findViewById(R.id.et_phone);
                holder.tv = (TextView) view.findViewById(R.id.tv_country_code);
                holder.sp = (Spinner) view.findViewById(R.id.sv_phone_type);
                holder.cb = (CheckBox) view.findViewById(R.id.cb_prefered);
                holder.ll = (LinearLayout) view.findViewById(R.id.ll_delete_phone);
                view.setTag(holder);
        } else {

            holder = (RowHolder) view.getTag();
        }

        // The row's old watcher, tied to its previous position, comes off before setText; a new
        // one for this position goes on after.
        RowTextWatcher.detach(holder.et);
        holder.et.setText(phones.get(position));
        new RowTextWatcher(phones, position, () -> activity.dirty = true).attach(holder.et);

        // The code view gets its own watcher on countryCodes, which is how a code the country
        // picker writes into this view reaches the list.
        RowTextWatcher.detach(holder.tv);

        StringBuilder code = new StringBuilder((String) countryCodes.get(position));

        // The shown code has one leading "+" either way: "+91" and "91" both display as "+91".
        if(((String) countryCodes.get(position)).startsWith("+")){

            holder.tv.setText("+"+code.deleteCharAt(0));
        }else {

            holder.tv.setText("+"+code);
        }

        new RowTextWatcher(countryCodes, position, () -> activity.dirty = true).attach(holder.tv);
        holder.tv.setOnClickListener(new PhoneCountryCodeClickListener(this,holder));

        // Delete, type and checkbox listeners are rebuilt on every bind so they carry this row's
        // current position.
        holder.ll.setOnClickListener(new DeleteRowListener(this, position));
        holder.sp.setOnItemSelectedListener(new SpinnerSelectionListener(this, position, holder));

        Log.e("list num" + phones.get(position), "preffone" + activity.preferredPhone);

        // Matching uses contains on the trimmed texts, so with preferred "0100" a row holding
        // "5550100" is checked too.
        if (activity.preferredPhone != null && phones.get(position).trim().toString().contains(activity.preferredPhone.trim().toString())) {

            holder.cb.setChecked(true);

        } else {

            holder.cb.setChecked(false);
        }

        holder.cb.setOnClickListener(new SelectionToggleListener(this, holder, position));

        // The stored type text is looked up in phone_type_categories and its index selected; a
        // null type leaves the spinner as the recycled row had it.
        if (activity.phoneTypes.get(position) != null) {

            List newList = Arrays.asList(activity.getResources().getStringArray(R.array.phone_type_categories));

            holder.sp.setSelection(newList.indexOf(activity.phoneTypes.get(position)));
        }

        return view;
    }
}
