package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This adapter is used to instantiate and populate {@link ListView} for social
 * media accounts.
 * 
 */
class SocialMediaAdapter5 extends ArrayAdapter {

	/**
	 * Each links entry is a JSONObject with "social_media_image_grey" as a drawable id, plus
	 * "social_media_account" and "social_media_name".
	 */
	final ContactInformationActivity activity;
	private LayoutInflater inflater = null;
	private Context context;
	private ArrayList links = new ArrayList();

	/**
	 * Instantiates a new social media adapter.
	 * 
	 * @param context
	 *            the context
	 * @param list_item_layout
	 *            the list_item_layout
	 * @param links
	 *            the links
	 */
	public SocialMediaAdapter5(ContactInformationActivity activity, Context context, int list_item_layout,
			ArrayList links) {
		super(context, list_item_layout);
		this.activity = activity;
		this.context = context;
		this.links = links;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return links.size();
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
	public View getView(final int position, View view, ViewGroup viewgroup) {
		SocialMediaViewHolder4 holder = null;
		// Unlike PhoneAdapter2 there is a single view type, so a recycled view can come from any
		// position and must be fully reset.
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_social_media_links, null);
			holder = new SocialMediaViewHolder4(this);
			/*
			 * get the reference of et_social_media. holding reference of this
			 * view will be helpful when we need to perform any operation with
			 * views of each list item
			 */
			holder.socialMediaInput = (EditText) view.findViewById(R.id.et_social_media);
			// get reference of iv_social_media_image
			holder.socialMediaIcon = (ImageView) view.findViewById(R.id.iv_social_media_image);
			view.setTag(holder);
		} else
			holder = (SocialMediaViewHolder4) view.getTag();
		RowTextWatcher.detach(holder.socialMediaInput);
		// A missing key throws JSONException, which is only printed. The row keeps whatever the
		// recycled view already showed for the fields not reached.
		try {
			holder.socialMediaIcon.setImageResource(((JSONObject) links.get(position)).getInt("social_media_image_grey"));
			/*
			 * if the social media account is not empty set that value to the
			 * input field
			 */
			if (!((JSONObject) links.get(position)).getString("social_media_account").equals("")) {
				Log.e("social media account", "" + ((JSONObject) links.get(position)).getString("social_media_account"));
				holder.socialMediaInput.setText(((JSONObject) links.get(position)).getString("social_media_account"));

			} else {
				/*
				 * if the social media account is empty then set the social
				 * media name as the hint of the field
				 */
				Log.e("social media name", "" + ((JSONObject) links.get(position)).getString("social_media_name"));
				// Text is cleared explicitly so a recycled view does not keep another account's
				// text, which would hide the name hint.
				holder.socialMediaInput.setText("");
				holder.socialMediaInput.setHint(((JSONObject) links.get(position)).getString("social_media_name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Listeners get the row index captured at bind time.
		new SocialMediaTextWatcher(links, position, () -> { }).attach(holder.socialMediaInput);
		holder.socialMediaInput.setOnTouchListener(new SocialMediaTouchListener2(this,holder,position));
		return view;
	}

	
}
