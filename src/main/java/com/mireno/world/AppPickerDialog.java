/*
 * Shows a titleless dialog that lists the given names beside icons and hands back the tapped
 * position. The row adapter reads items and iconIds directly from this dialog, and the click
 * listener calls listener.selectPage and then dismisses it. onCreate casts the context to
 * SharePageSelectable, so a context that does not implement it fails with a ClassCastException
 * when the dialog is first shown.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

public class AppPickerDialog extends Dialog {
	Context context;
	private TextView titleView;

	private ListView relationshipList;
	String[] items;
	SharePageSelectable listener;
	/**
	 * The icon for row n is read with getResourceId(n, -1), so this array must line up with items
	 * index by index.
	 */
	TypedArray iconIds;

	private AppListAdapter adapter = null;

	public AppPickerDialog(Context context, String[] items, TypedArray ids) {
		super(context);
		this.context = context;
		this.items = items;
		this.iconIds = ids;

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog);

		// setting values to necessary data
		listener = (SharePageSelectable) context;

		// extracting views from the layout
		titleView = (TextView) findViewById(R.id.tv_alert_title);
		relationshipList = (ListView) findViewById(R.id.lv_relationships);

		// setting list attributes
		titleView.setText(context.getResources().getString(R.string.tv_dialog_title));
		relationshipList.setDivider(new ColorDrawable(context.getResources().getColor(R.color.bg_grey)));
		relationshipList.setDividerHeight(1);
		// The adapter takes its row count from items.length, so nothing is ever added to
		// ArrayAdapter's own list here.
		adapter = new AppListAdapter(this, context, R.id.lv_relationships);
		relationshipList.setAdapter(adapter);
		relationshipList.setOnItemClickListener(new PickerItemClickListener(this));
	}

}
