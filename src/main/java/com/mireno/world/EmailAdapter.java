/*
 * Shows one editable row for each entry in the emails list, reusing recycled row views through the
 * EmailViewHolder2 stored as the view tag. Each bind fills the field from emails at that position,
 * re-attaches a RowTextWatcher tied to the position, and sets a delete listener that removes the
 * same index from the activity's emailList. getCount follows emails.size(), while getItem and
 * getItemId both return the position itself.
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

class EmailAdapter extends ArrayAdapter 
{
	final AddContactsActivity activity;
	Context context;
	private LayoutInflater inflater = null;
	ArrayList emails = new ArrayList();
	ArrayList emailTypes;
	String label;
	public EmailAdapter(AddContactsActivity activity,Context context,int resource,ArrayList emails,String label,
			ArrayList emailTypes) 
	{
		super(context,resource);
		this.activity = activity;
		this.context = context;
		this.label = label;
		this.emails = emails;
		this.emailTypes = emailTypes;
		inflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() 
	{
		return emails.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		EmailViewHolder2 viewHolder;
		// Only a freshly inflated row looks up its child views; a recycled view already carries
		// its holder in the tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.add_dynamic_email_view, null);
			viewHolder = new EmailViewHolder2(this);
			viewHolder.emailField = (EditText) convertView.findViewById(R.id.et_email);
			viewHolder.preferredBox = (CheckBox) convertView.findViewById(R.id.cb_prefered);
			viewHolder.deleteLayout = (LinearLayout)convertView.findViewById(R.id.ll_delete_email);
			
			convertView.setTag(viewHolder);
			
		}
		else
		{
			viewHolder = (EmailViewHolder2) convertView.getTag();
		}
		
		// The old watcher is detached before setText and the new one is attached after it, so
		// filling in the row text is not taken as typing for any position.
		RowTextWatcher.detach(viewHolder.emailField);
		viewHolder.emailField.setText((CharSequence)emails.get(position));
		// The text watcher and delete listener are bound to this position every time the row is
		// shown, including on recycled views.
		// Typing keeps the address in emails and marks the e-mails as edited, so that saveContact
		// validates and sends them.
		new RowTextWatcher(emails, position, () -> activity.emailEnabled = true).attach(viewHolder.emailField);
		viewHolder.deleteLayout.setOnClickListener(new EmailDeleteClickListener(this,position));
		return convertView;
	}

}
