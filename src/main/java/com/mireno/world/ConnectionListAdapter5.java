/*
 * Drives the RecyclerView of selected networks: one chip row for each entry of the activity's
 * selectedNetworks, followed by one text row for adding more. View type 1 marks a chip and type 2
 * the input row, chosen by position, and onCreateViewHolder inflates the matching layout. All
 * binds share one ConnectionTextWatcher, and each chip gets a ConnectionRemoveClickListener2.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.TreeMap;

public class ConnectionListAdapter5 extends RecyclerView.Adapter
{
	final CreatePostAndCommunityActivity activity;
	/**
	 * A single watcher instance, so removing it and adding it again on each bind never stacks
	 * duplicate listeners on a recycled field.
	 */
	private final ConnectionTextWatcher textWatcher;

	public ConnectionListAdapter5(CreatePostAndCommunityActivity activity) {
		this.activity = activity;
		textWatcher = new ConnectionTextWatcher(this);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		View view = null;

		if (viewType == 2) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_connection_name_text,
							parent, false);
			holder = new ConnectionEditHolder(this, view);
		}
		else if (viewType == 1) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_connection_name,
							parent, false);
			holder = new ConnectionHolder(this, view);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof ConnectionEditHolder) {

			((ConnectionEditHolder) holder).editText.setText("");
			((ConnectionEditHolder) holder).editText
					.setHint("Add Network/Communities/Events");
			((ConnectionEditHolder) holder).editText.setFocusable(true);

			// Setting searchPage back to 1 re-arms ConnectionTextWatcher, which starts a search
			// only when it reads 1.
			activity.searchPage = 1;

			((ConnectionEditHolder) holder).editText.removeTextChangedListener(textWatcher);
			((ConnectionEditHolder) holder).editText
					.addTextChangedListener(textWatcher);
		}

		else if (holder instanceof ConnectionHolder) {

			((ConnectionHolder) holder).nameView
					.setText(((TreeMap<String, String>) activity.selectedNetworks
							.get(position)).get("name"));
			((ConnectionHolder) holder).flagLayout.setVisibility(View.VISIBLE);
			((ConnectionHolder) holder).flagView
					.setText(((TreeMap<String, String>) activity.selectedNetworks
							.get(position)).get("flag"));

			((ConnectionHolder) holder).mainLayout.setOnClickListener(new ConnectionRemoveClickListener2(this));

		}

	}

	@Override
	public int getItemViewType(int position) {

		// Example: with two selected networks, positions 0 and 1 are chips (type 1), and position
		// 2, equal to the list size, is the input row (type 2).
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
		// One more than the selection, so the input row exists even when nothing is selected.
		return activity.selectedNetworks.size() + 1;
	}

}
