/*
 * Shows a list of strings as editable rows of add_dynamic_email_view, recycled through an
 * EmailViewHolder5 tag, with the delete area hidden. The layoutResource value is kept so
 * EmailTextWatcher3 can tell which of the activity's lists (emails, companies, skypes or twitters)
 * this adapter serves.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;

class EmailListAdapter4 extends ArrayAdapter {
	final EditMergePreviewActivity activity;
	Context context;
	private LayoutInflater inflater;
	ArrayList emails = new ArrayList();
	int layoutResource;

	// constructor
	public EmailListAdapter4(final EditMergePreviewActivity activity,
			Context context, int layoutResource, ArrayList emails) {
		// The base ArrayAdapter list stays empty, and getCount and getView use emails instead.
		super(context, layoutResource);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.emails = emails;
		this.layoutResource = layoutResource;
	}

	@Override
	public int getCount() {
		return this.emails.size();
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
		EmailViewHolder5 holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.add_dynamic_email_view,
					null);
			holder = new EmailViewHolder5(this);

			holder.emailText = (EditText) convertView
					.findViewById(R.id.et_email);
			holder.preferredBox = (CheckBox) convertView
					.findViewById(R.id.cb_prefered);
			holder.deleteContainer = (RelativeLayout) convertView
					.findViewById(R.id.rl_delete_container);

			convertView.setTag(holder);
		} else {
			holder = (EmailViewHolder5) convertView.getTag();
		}

		// Entries are cast to CharSequence, so the list has to hold strings.
		holder.emailText.setText((CharSequence) emails.get(position));

		// The watcher is added after setText, so it does not fire for the text set on this line.
		holder.emailText.addTextChangedListener(new EmailTextWatcher3(this,
				position));

		holder.deleteContainer.setVisibility(View.GONE);

		return convertView;

	}

}
