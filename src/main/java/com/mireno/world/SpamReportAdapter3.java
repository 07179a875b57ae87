/*
 * Lists the spam report types for the report dialog, with one checkable text row for each entry in
 * the activity's reportTypes list. Both the count and each row's text come from that list, so it
 * must be filled before the list is shown or refreshed.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;
import java.util.TreeMap;

class SpamReportAdapter3 extends ArrayAdapter
{
  Context context;
  final CommentsActivity activity;
 
  public SpamReportAdapter3(CommentsActivity commentsActivity, Context ctx, int resource, List objects)
  {
	super(ctx, resource);
	activity=commentsActivity;
	context=ctx;
  }

  public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent)
  {
    SpamReportViewHolder3 holder = null;
    if (convertView == null) {
      holder = new SpamReportViewHolder3(this);
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // Inflating with the parent but without attaching lets the row take the parent's layout
      // params while the list adds the row itself.
      convertView = inflater.inflate(R.layout.list_item_spam, parent, false);
      holder.nameView = ((CheckedTextView)convertView.findViewById(R.id.tv_report_spam_name));
      convertView.setTag(R.integer.tag_101, holder);
    } else {
      holder = (SpamReportViewHolder3)convertView.getTag(R.integer.tag_101);
    }
    TreeMap tm = (TreeMap)this.activity.reportTypes.get(position);

    // A null entry leaves whatever text the recycled row already had.
    if (tm != null) {
      holder.nameView.setText((CharSequence)tm.get("report_type"));
    }
    return convertView;
  }

  public int getCount()
  {
	    return this.activity.reportTypes.size();
	  }
}
