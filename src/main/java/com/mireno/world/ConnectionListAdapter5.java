package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.TreeMap;

/**
 * Shows each selected network as a row, followed by one extra input row for searching more.
 */
public class ConnectionListAdapter5 extends RecyclerView.Adapter
{
	final CreatePostAndCommunityActivity activity;
	private final ConnectionTextWatcher textWatcher;

	public ConnectionListAdapter5(CreatePostAndCommunityActivity activity) {
		this.activity = activity;
		textWatcher = new ConnectionTextWatcher(this);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
		RecyclerView.ViewHolder localViewHolder = null;
		View localView = null;

		// Type 2 is the input row and type 1 a selected entry. getItemViewType returns no other
		// value.
		if (paramInt == 2) {
			localView = LayoutInflater.from(paramViewGroup.getContext())
					.inflate(R.layout.list_item_connection_name_text,
							paramViewGroup, false);
			localViewHolder = new ConnectionEditHolder(this, localView);
		}
		else if (paramInt == 1) {
			localView = LayoutInflater.from(paramViewGroup.getContext())
					.inflate(R.layout.list_item_connection_name,
							paramViewGroup, false);
			localViewHolder = new ConnectionHolder(this, localView);
		}

		return localViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {

		if (paramViewHolder instanceof ConnectionEditHolder) {

			((ConnectionEditHolder) paramViewHolder).editText.setText("");
			((ConnectionEditHolder) paramViewHolder).editText
					.setHint("Add Network/Communities/Events");
			((ConnectionEditHolder) paramViewHolder).editText.setFocusable(true);

			// Rearms ConnectionTextWatcher, so the next non-blank text starts a search.
			activity.searchPage = 1;

			((ConnectionEditHolder) paramViewHolder).editText.removeTextChangedListener(textWatcher);
			((ConnectionEditHolder) paramViewHolder).editText
					.addTextChangedListener(textWatcher);
		}

		else if (paramViewHolder instanceof ConnectionHolder) {

			((ConnectionHolder) paramViewHolder).nameView
					.setText(((TreeMap<String, String>) activity.selectedNetworks
							.get(paramInt)).get("name"));
			((ConnectionHolder) paramViewHolder).flagLayout.setVisibility(View.VISIBLE);
			((ConnectionHolder) paramViewHolder).flagView
					.setText(((TreeMap<String, String>) activity.selectedNetworks
							.get(paramInt)).get("flag"));

			((ConnectionHolder) paramViewHolder).mainLayout.setOnClickListener(new ConnectionRemoveClickListener2(this));

		}

	}

	@Override
	public int getItemViewType(int position) {

		int viewtype = 1;

		// The last row is the input for adding another network
		if (isAddItem(position))
			viewtype = 2;

		return viewtype;
	}

	private boolean isAddItem(int position) {
		return position == activity.selectedNetworks.size();
	}

	@Override
	public int getItemCount() {
		// One more than the selection. With 2 networks selected, rows 0 and 1 are entries and row
		// 2 is the input.
		return activity.selectedNetworks.size() + 1;
	}

}
