/*
 * Shows each of AddContactsActivity's addresses as a list row with a numbered title, the address
 * text, and edit and delete icons. The row count comes from the list passed to the constructor,
 * but the shown text comes from activity.addressFullList, so the two must have the same length.
 * RemoveAddressClickListener removes from both lists. Rows are recycled through an
 * AddressViewHolder2 kept as the view tag, and each bind attaches new edit and delete listeners
 * that carry the row position.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class AddressListAdapter2 extends ArrayAdapter {
    ArrayList addresses = new ArrayList<>();
    Context context;
    final AddContactsActivity activity;

    private LayoutInflater inflater = null;

    public AddressListAdapter2(final AddContactsActivity activity,final Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId);
        this.activity = activity;
        this.context = context;
        this.addresses = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position as an Integer, not an address; code that needs the data
        // reads the activity's lists directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder2 addressViewHolder;
        // A null convertView means no recycled row is offered, so the layout is inflated once and
        // its four child views are cached in the holder; later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_textview_address, null);
            addressViewHolder = new AddressViewHolder2(this);
            addressViewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_address_title);
            addressViewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address_1);
            addressViewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete_address);
            addressViewHolder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit_address);
            convertView.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder2) convertView.getTag();
        }
        // The title is the tv_address string with the 1-based index appended, e.g. position 0
        // shows that string followed by "1".
        addressViewHolder.titleText.setText(activity.getResources().getString(R.string.tv_address) + (position + 1));
        addressViewHolder.addressText.setText((CharSequence)activity.addressFullList.get(position));
        Log.e("adrsdpter","="+(String)activity.addressFullList.get(position));
        // The listeners are replaced on every bind, because a recycled row may have shown a
        // different position before.
        addressViewHolder.deleteIcon.setOnClickListener(new RemoveAddressClickListener(this, position));
        addressViewHolder.editIcon.setOnClickListener(new EditAddressClickListener(this, position));
        return convertView;
    }
}
