/*
 * Fills a detail screen for one country entry of collaborationReport. onCreate builds the toolbar,
 * looks up the count and image views, reads the country id and then calls bindData. bindData
 * parses the entry's count strings and writes the name, the six counts and two avatars. It then
 * builds the sticky-header list by walking the entry's company list: each company's education list
 * goes into one flat list and its title list into another. Both lists go to
 * CollaborationListAdapter with the company list and the entry. countryId and every view field
 * must be set before bindData runs, since each of its steps reads them.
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

/**
 * Shows the collaboration details for one country entry. The entry is picked by the "country_id"
 * intent extra, and every value is read from collaborationReport's country map under that id.
 */
public class CollaborationDetailView extends BaseActivity {

	private Toolbar toolbar;
	private TextView titleText;
	private ImageView mapIcon;

	private TextView countryName;
	private TextView countryMutualCount;
	private TextView uniqueCount;
	private TextView ourConnectionCount;
	private TextView ourContactCount;
	private TextView otherConnectionCount;
	private TextView otherContactCount;
	private ImageView otherUserImage;
	private ImageView ownImage;

	private StickyListHeadersListView reportList;
	private CollaborationListAdapter adapter;

	private ArrayList connectionItems;
	private ArrayList contactItems;
	Context context;
	private String countryId;
	/**
	 * connectionCount and the three length fields start at 0 and are only assigned in bindData; a
	 * length field stays 0 when its JSON object is null.
	 */
	private int connectionCount = 0;
	private int companyCount = 0;
	private int titleCount = 0;
	private int educationCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collaboration_detail_view);
		// This must run before bindData, because bindData writes the country name into titleText,
		// which initToolbar looks up. The name then replaces the default toolbar title.
		initToolbar();
		context = this;

		countryName = (TextView) findViewById(R.id.tv_country_name);
		countryMutualCount = (TextView) findViewById(R.id.tv_country_mutual_count);
		uniqueCount = (TextView) findViewById(R.id.tv_unique_count);
		ourConnectionCount = (TextView) findViewById(R.id.tv_our_connection_count);
		ourContactCount = (TextView) findViewById(R.id.tv_our_contact_count);
		otherConnectionCount = (TextView) findViewById(R.id.tv_other_connection_count);
		otherContactCount = (TextView) findViewById(R.id.tv_other_contact_count);
		otherUserImage = (ImageView) findViewById(R.id.iv_other_user_image);
		ownImage = (ImageView) findViewById(R.id.iv_own_image);

		reportList = (StickyListHeadersListView) findViewById(R.id.lv_collaboration_report);

		connectionItems = new ArrayList();
		contactItems = new ArrayList();

		// Without the extra, countryId stays null and every map lookup that follows uses a null
		// key.
		if (getIntent().hasExtra("country_id")) {
			countryId = getIntent().getStringExtra("country_id");
		}

		try {

			// A JSONException from bindData is only printed; whatever bindData already wrote to
			// the views before the failing step stays on screen.
			bindData();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.v("valuee", "--" + collaborationReport.getCountryMap().get(countryId).getCompanyObject());

	}

	/**
	 * Values up to and including 1000 print as plain digits, so 1000 gives "1000"; only 1001 and
	 * above go through EnvoyUtils.formatCount.
	 */
	private String formatCount(int value) {
		if (value > 1000) {
			return EnvoyUtils.formatCount(value);
		} else {
			return String.valueOf(value);
		}
	}

	private void bindData() throws JSONException {

		int mutual = 0;
		int unique = 0;
		int otherConnections = 0;
		int myContacts = 0;
		int otherContacts = 0;
		int myConnections = 0;
		// All parses share one try, so a non-numeric value anywhere zeroes every count. This
		// includes getUniqueCount and getMyContactCount, whose parsed values are not kept.
		try {
			// Each count arrives as a string: "42" parses to 42, while "" or "1,200" throws
			// NumberFormatException and sends control to the catch below.
			unique = Integer.parseInt(collaborationReport.getCountryMap().get(countryId)
					.getUniqueCount());
			mutual = Integer.parseInt(collaborationReport.getCountryMap().get(countryId)
					.getMutualCount());
			otherConnections = Integer.parseInt(collaborationReport.getCountryMap().get(countryId).getOtherConnectionCount());
			otherContacts = Integer
					.parseInt(collaborationReport.getCountryMap().get(countryId).getOtherContactCount());
			Integer.parseInt(collaborationReport.getUniqueCount());
			myConnections = Integer
					.parseInt(collaborationReport.getCountryMap().get(countryId).getMyConnectionCount());
			myContacts = Integer.parseInt(collaborationReport.getCountryMap().get(countryId)
					.getMyContactCount());
			Integer.parseInt(collaborationReport.getMyContactCount());

		} catch (Exception e) {
			// any unparsable value resets all counts
			myContacts = 0;
			myConnections = 0;
			otherContacts = 0;
			otherConnections = 0;
			mutual = 0;
			unique = 0;
		}

		collaborationReport.getCountryMap().get(countryId).getCountryName();

		// The same name goes into the toolbar title that initToolbar found and into the header's
		// name view.
		titleText.setText(collaborationReport.getCountryMap().get(countryId).getCountryName());
		countryName.setText(collaborationReport.getCountryMap().get(countryId).getCountryName());
		// Each view is fed from a fixed count of the selected country: mutual, unique, my
		// connections, my contacts, the other user's connections and the other user's
		// contacts.
		countryMutualCount.setText(formatCount(mutual));
		uniqueCount.setText(formatCount(unique));
		ourConnectionCount.setText(formatCount(myConnections));
		ourContactCount.setText(formatCount(myContacts));
		otherConnectionCount.setText(formatCount(otherConnections));
		otherContactCount.setText(formatCount(otherContacts));

		// Both avatars come from report-level URLs rather than from the country entry, and both
		// fall back to ic_avatar.
		String otherImage = collaborationReport.getOtherUserImageUrl();
		this.loadImage(otherUserImage, otherImage, R.drawable.ic_avatar);
		String ownerImage = collaborationReport.getMyImageUrl();
		this.loadImage(ownImage, ownerImage, R.drawable.ic_avatar);

		// These lengths come from the entry's JSON objects; companyCount also decides below
		// whether the company list is walked at all.
		if (collaborationReport.getCountryMap().get(countryId).getCompanyObject() != null)
			companyCount = collaborationReport.getCountryMap().get(countryId).getCompanyObject().length();
		if (collaborationReport.getCountryMap().get(countryId).getTitleObject() != null)
			titleCount = collaborationReport.getCountryMap().get(countryId).getTitleObject().length();
		if (collaborationReport.getCountryMap().get(countryId).getEducationObject() != null)
			educationCount = collaborationReport.getCountryMap().get(countryId).getEducationObject().length();

		// Takes the first non-zero length in the order companies, titles, education. For example, companies 0
		// and titles 3 gives 3. If all three are null or empty, the result is 0.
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
			// The loop bound is the company list's size, which is read separately from
			// companyCount. Company j appends its education list to links and its title list to
			// comments, in company order, and null or empty lists add nothing. For example,
			// companies holding 2 and 0 education entries give a links list of size 2.
			for (int j = 0; j < collaborationReport.getCountryMap().get(countryId).getCompanyList()
					.size(); j++) {
				if (collaborationReport.getCountryMap().get(countryId).getCompanyList().get(j)
						.getEducationList() != null
						&& collaborationReport.getCountryMap().get(countryId).getCompanyList().get(j)
								.getEducationList().size() > 0) {
					links.addAll(collaborationReport.getCountryMap().get(countryId).getCompanyList()
							.get(j).getEducationList());
				}

				if (collaborationReport.getCountryMap().get(countryId).getCompanyList().get(j)
						.getTitleList() != null
						&& collaborationReport.getCountryMap().get(countryId).getCompanyList().get(j)
								.getTitleList().size() > 0) {
					comments.addAll(collaborationReport.getCountryMap().get(countryId).getCompanyList()
							.get(j).getTitleList());
				}
			}
		}

		// The adapter gets the flattened education list, the company list, the flattened title
		// list and the country entry; notifyDataSetChanged then has the list redraw from it.
		adapter = new CollaborationListAdapter(this, context, links,
				collaborationReport.getCountryMap().get(countryId).getCompanyList(), comments,
				collaborationReport.getCountryMap().get(countryId));
		reportList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Finds the toolbar views, hides the map icon, sets the default collaboration title and wires
	 * the back arrow to DetailBackClickListener; bindData later overwrites that title with the
	 * country name.
	 */
	public void initToolbar() {

		toolbar = (Toolbar) findViewById(R.id.tb_collaboration);
		setSupportActionBar(toolbar);
		titleText = (TextView) toolbar.findViewById(R.id.tv_title);
		mapIcon = (ImageView) toolbar
				.findViewById(R.id.iv_collaboration_map);
		mapIcon.setVisibility(View.GONE);
		titleText.setText(getResources().getString(
				R.string.title_collabration));
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new DetailBackClickListener(this));
	}

	private void loadImage(final ImageView ivImageView, String image_url,
			int defaultImage) {
		// Any exception thrown while starting a load is caught and dropped, so a failed image does
		// not stop bindData.
		try {
			// A null, empty or literal "null" URL loads the default drawable itself, passed as an
			// Integer so Glide treats it as a resource id, into DetailRoundedImageTargetAlt.
			if (image_url == null || image_url.equals("")
					|| image_url.equals("null")) {

				Glide.with(context)
						.load(Integer.valueOf(defaultImage)).asBitmap()
						.centerCrop()
						.into(new DetailRoundedImageTargetAlt(this, ivImageView, ivImageView));
			} else {

				// A real URL shows the default drawable as a placeholder until the bitmap arrives,
				// then goes into DetailRoundedImageTarget.
				Glide.with(context)
						.load(image_url).asBitmap()
						.centerCrop().placeholder(defaultImage)
						.into(new DetailRoundedImageTarget(this, ivImageView, ivImageView));
			}
		} catch (Exception e) {
		}
	}
}
