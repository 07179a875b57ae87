/*
 * Shows one country entry of collaborationReport as a sectioned list, choosing the entry by the
 * "country_id" intent extra. onCreate sets up the toolbar, finds the views, reads the id and calls
 * bindData. bindData puts the country name in the toolbar title, flattens each company's education
 * and title lists, and passes them with the company list and the entry to
 * CollaborationSectionAdapter. loadImage and formatCount have package access, next to
 * userListAdapter, which the section adapter writes. The system back button closes the screen with
 * a slide-out animation.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CollaborationMultipleDetailView extends BaseActivity {

	private Toolbar toolbar;
	private TextView titleText;
	private ImageView mapIcon;

	private TextView countryMutualCount;
	private TextView uniqueCount;
	private TextView ourConnectionCount;
	private TextView ourContactCount;
	private TextView otherConnectionCount;
	private TextView otherContactCount;
	private ImageView otherUserImage;
	private ImageView ownImage;

	private StickyListHeadersListView reportList;
	private CollaborationSectionAdapter adapter;

	Context context;
	/**
	 * users adapter of the section row bound last (set by CollaborationSectionAdapter)
	 */
	CollaborationUserListAdapter userListAdapter;

	private String countryId;
	private int connectionCount = 0;
	private int companyCount = 0;
	private int titleCount = 0;
	private int educationCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collaboration_detail_view);
		// This must run before bindData, which writes the country name into titleText.
		initToolbar();
		context = this;

		countryMutualCount = (TextView) findViewById(R.id.tv_country_mutual_count);
		uniqueCount = (TextView) findViewById(R.id.tv_unique_count);
		ourConnectionCount = (TextView) findViewById(R.id.tv_our_connection_count);
		ourContactCount = (TextView) findViewById(R.id.tv_our_contact_count);
		otherConnectionCount = (TextView) findViewById(R.id.tv_other_connection_count);
		otherContactCount = (TextView) findViewById(R.id.tv_other_contact_count);
		otherUserImage = (ImageView) findViewById(R.id.iv_other_user_image);
		ownImage = (ImageView) findViewById(R.id.iv_own_image);

		reportList = (StickyListHeadersListView) findViewById(R.id.lv_collaboration_report);

		// When the extra is missing, countryId stays null and the lookups in bindData use a null
		// key.
		if (getIntent().hasExtra("country_id")) {
			countryId = getIntent().getStringExtra("country_id");
		}

		// A JSONException is printed and the screen keeps whatever bindData set before it.
		try {
			bindData();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.v("valuee", "--" + collaborationReport.getCountryMap().get(countryId).getCompanyObject());

	}

	/**
	 * Unlike the single-country detail screen, this bindData writes no counts or avatars; it sets
	 * only the title and the list.
	 */
	private void bindData() throws JSONException {

		collaborationReport.getCountryMap().get(countryId).getCountryName();

		titleText.setText(collaborationReport.getCountryMap().get(countryId).getCountryName());

		// A null JSON object leaves its length field at its starting value of 0.
		if (collaborationReport.getCountryMap().get(countryId).getCompanyObject() != null)
			companyCount = collaborationReport.getCountryMap().get(countryId).getCompanyObject().length();
		if (collaborationReport.getCountryMap().get(countryId).getTitleObject() != null)
			titleCount = collaborationReport.getCountryMap().get(countryId).getTitleObject().length();
		if (collaborationReport.getCountryMap().get(countryId).getEducationObject() != null)
			educationCount = collaborationReport.getCountryMap().get(countryId).getEducationObject().length();

		// Takes the first non-zero length in the order companies, titles, education. If all three are null
		// or empty, the result is 0.
		if (companyCount > 0) {

			connectionCount = companyCount;
		} else {

			if (titleCount > 0)
				connectionCount = titleCount;
			else
				connectionCount = educationCount;
		}

		List links = new ArrayList();
		List comments = new ArrayList();

		/* For the company count */

		if (companyCount != 0) {

			// Runs only for a non-zero company length, but loops over getCompanyList().size().
			// Company j appends its education list to links and its title list to comments, in
			// company order; null or empty lists are skipped.
			for (int j = 0; j < collaborationReport.getCountryMap().get(countryId).getCompanyList()
					.size(); j++) {

				if (collaborationReport.getCountryMap().get(countryId).getCompanyList().get(j)
						.getEducationList() != null
						&& collaborationReport.getCountryMap().get(countryId).getCompanyList().get(j)
								.getEducationList().size() > 0)
					links.addAll(collaborationReport.getCountryMap().get(countryId).getCompanyList()
							.get(j).getEducationList());

				if (collaborationReport.getCountryMap().get(countryId).getCompanyList().get(j)
						.getTitleList() != null
						&& collaborationReport.getCountryMap().get(countryId).getCompanyList().get(j)
								.getTitleList().size() > 0)
					comments.addAll(collaborationReport.getCountryMap().get(countryId).getCompanyList()
							.get(j).getTitleList());
			}
		}

		// Built from the flattened lists, the company list and the entry, with the activity itself
		// passed along with the context.
		adapter = new CollaborationSectionAdapter(this, context, links,
				collaborationReport.getCountryMap().get(countryId).getCompanyList(), comments,
				collaborationReport.getCountryMap().get(countryId));
		reportList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Hides the map icon and sets the default title, which bindData then replaces with the country
	 * name; the back arrow goes to BackButtonClickListener2.
	 */
	public void initToolbar() {

		toolbar = (Toolbar) findViewById(R.id.tb_collaboration);
		setSupportActionBar(toolbar);
		titleText = (TextView) toolbar.findViewById(R.id.tv_title);
		mapIcon = (ImageView) toolbar.findViewById(R.id.iv_collaboration_map);
		mapIcon.setVisibility(View.GONE);
		titleText.setText(getResources()
				.getString(R.string.title_collabration));
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new BackButtonClickListener2(this));
	}

	@Override
	public void onBackPressed() {

		// The transition override comes after super.onBackPressed, so the slide animations apply
		// to this screen closing.
		super.onBackPressed();

		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	final void loadImage(final ImageView ivImageView, String image_url,
			int defaultImage) {
		// Null, empty or "null" URLs load the default drawable as a resource id into
		// DetailAvatarTarget. Any other URL loads with that drawable as a placeholder into
		// DetailRoundedAvatarTarget. Exceptions raised while starting a load are swallowed.
		try {
			if (image_url == null || image_url.equals("")
					|| image_url.equals("null")) {

				Glide.with(context)
						.load(Integer.valueOf(defaultImage)).asBitmap()
						.centerCrop()
						.into(new DetailAvatarTarget(this, ivImageView, ivImageView));
			} else {

				Glide.with(context)
						.load(image_url).asBitmap()
						.centerCrop().placeholder(defaultImage)
						.into(new DetailRoundedAvatarTarget(this, ivImageView, ivImageView));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Plain digits up to 1000, so 850 gives "850"; only values above 1000 go to
	 * EnvoyUtils.formatCount.
	 */
	String formatCount(int value) {
		if (value > 1000) {
			return EnvoyUtils.formatCount(value);
		} else {
			return String.valueOf(value);
		}
	}
}
