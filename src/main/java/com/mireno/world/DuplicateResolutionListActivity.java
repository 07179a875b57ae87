/*
 * Fetches the user's duplicate-contact groups from a web API, shows how many fall into each of
 * three categories, and opens a listing screen for the category the user taps. Each onResume hides
 * the count panel and, when a network is available, sends a JSON request tagged with requestCode.
 * The reply reaches onSuccessWithCode, which hands it to parseResults. parseResults turns every
 * entry under "result" into a DuplicateGroup holding ContactDetail objects, then stores the
 * groups, per-category ID lists, raw JSON lists and counts in DuplicateDataHolder and copies the
 * counts into fields and views. The loading flag and the count fields decide whether
 * OnDuplicateClick may open DuplicateListingActivity, and onDestroy clears the holder.
 */
package com.mireno.world;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireno.world.model.ContactDetail;
import com.mireno.world.model.DuplicateGroup;
import com.mireno.world.model.PhoneEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen and ApiCallback in one; of the callbacks, only onSuccessWithCode, onRefresh and onError
 * change state, and onSuccessWithCode acts only on replies whose code equals requestCode.
 */
public class DuplicateResolutionListActivity extends BaseActivity implements ApiCallback
{

	/**
	 * Holds this activity once onCreate finishes; OnDuplicateClick uses it to build the listing
	 * intent, and loadDuplicates uses it to look up the user ID for the request path.
	 */
	private Context context;
	private RelativeLayout cleanMergeLayout;
	private RelativeLayout probableMergeLayout;

	/**
	 * Panel holding the three count rows; onResume hides it, and it is shown again only after
	 * parseResults completes, so stale counts are not visible while a reload is in flight.
	 */
	private LinearLayout containerLayout;
	private RelativeLayout possibleMergeLayout;
	/**
	 * Shows the count of category "1" groups after each successful parse.
	 */
	private TextView cleanCountView;
	/**
	 * Despite its name, this view shows the probable count (category "2"), set from probableCount
	 * in parseResults and from DuplicateDataHolder.getProbableCount in onSuccessWithCode.
	 */
	private TextView duplicateCountView;

	/**
	 * titleView is taken from inside the toolbar in setupToolbar, and parseResults later rewrites
	 * it to append the total group count.
	 */
	private TextView possibleCountView, titleView;
	/**
	 * Copies of the per-category counts from the last completed parse; they stay 0 until a reply
	 * has been parsed, so before then OnDuplicateClick returns without navigating for any of the
	 * three rows.
	 */
	private int cleanCount = 0, probableCount = 0, possibleCount = 0;

	/**
	 * Tag sent with the duplicates request and matched in onSuccessWithCode; being a final field
	 * with a constant initializer, it is a compile-time constant and can serve as a case label
	 * there.
	 */
	private final int requestCode = 675;

	private Toolbar toolbar;
	private ProgressBar progressBar;
	/**
	 * True from the moment the request is sent until onSuccessWithCode, onRefresh or onError runs;
	 * while true, OnDuplicateClick ignores taps so the listing is not opened over half-loaded
	 * data.
	 */
	private boolean loading = false;

	/**
	 * Inflates the layout and caches view references only; the network load is left to onResume,
	 * which runs after onCreate and on every return to the screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_duplicate_resolution);

		// Must run after setContentView, because setupToolbar looks up the toolbar and its title
		// view in the inflated layout.
		setupToolbar();

		progressBar = (ProgressBar) findViewById(R.id.pb_duplicates);

		cleanCountView = (TextView) findViewById(R.id.tv_clean_count);

		duplicateCountView = (TextView) findViewById(R.id.tv_duplicate_count);

		possibleCountView = (TextView) findViewById(R.id.tv_possible_count);

		cleanMergeLayout = (RelativeLayout) findViewById(R.id.lv_clean_merge);

		probableMergeLayout = (RelativeLayout) findViewById(R.id.lv_probable_merge);

		possibleMergeLayout = (RelativeLayout) findViewById(R.id.lv_possible_merge);

		containerLayout = (LinearLayout) findViewById(R.id.ll_duplicateContainer);

		// Assigned last; nothing in onCreate reads context, and the first reader, loadDuplicates,
		// runs from onResume.
		context = this;
	}

	/**
	 * Maps the tapped row's ID to a category number (1 clean, 2 probable, 3 possible), puts it in
	 * the "duplicate_data" extra and starts the listing with a slide transition; a row whose count
	 * is 0 returns early, so no empty listing opens.
	 */
	public void OnDuplicateClick(View view)
	{
		// A tap during a load is dropped; the count fields may still hold values from the previous
		// parse at that point.
		if (loading)
			return;
		// The intent is created before the switch, so a branch that returns early simply discards
		// it.
		Intent intent = new Intent(context, DuplicateListingActivity.class);
		switch (view.getId())
		{
			case R.id.lv_clean_merge:
				// Example: if the last parse counted 2 clean groups, the listing opens with extra
				// 1; if it counted 0, the method returns here and nothing happens.
				if (cleanCount != 0)
					intent.putExtra("duplicate_data", 1);
				else
					return;
				break;
			case R.id.lv_probable_merge:
				if (probableCount != 0)
					intent.putExtra("duplicate_data", 2);
				else
					return;
				break;

			case R.id.lv_possible_merge:
				if (possibleCount != 0)
					intent.putExtra("duplicate_data", 3);
				else
					return;
				break;

			// Any other view ID reaches startActivity with no "duplicate_data" extra, so the
			// listing gets no category number.
			default:
				break;
		}
		startActivity(intent);
		// Must follow startActivity to apply the right-in/left-out animation to this transition.
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
	}

	/**
	 * Installs the toolbar as the action bar, sets its title text from resources and gives it a
	 * back icon whose clicks go to a ResolutionBackClickListener built with this activity.
	 */
	public void setupToolbar()
	{
		toolbar = (Toolbar) findViewById(R.id.tb_duplicate);
		setSupportActionBar(toolbar);
		// The title view sits inside the toolbar layout, so it is found through toolbar rather
		// than the activity; parseResults relies on this field being set before any reply arrives.
		titleView = (TextView) toolbar.findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.title_resolve_duplicate));
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new ResolutionBackClickListener(this));
	}

	/**
	 * Reloads on every resume, so counts refresh after returning from DuplicateListingActivity;
	 * the panel is hidden first so only freshly parsed counts are shown.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		containerLayout.setVisibility(View.GONE);
		loadDuplicates();
	}

	private void loadDuplicates()
	{
		// Without a network only a toast appears: loading keeps its old value, the progress bar is
		// not shown, and the panel hidden by onResume stays hidden until a later resume succeeds.
		if (!AppUtils.isNetworkAvailable(this))
		{
			AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
		}
		else
		{
			// Set before the request so taps during the round trip are ignored; cleared in
			// onSuccessWithCode, onRefresh or onError.
			loading = true;
			progressBar.setVisibility(View.VISIBLE);
			// The path embeds the current user's ID from SessionUtils; requestCode rides along so
			// the reply can be told apart in onSuccessWithCode.
			ApiRequests.getJson(this, "https://api.service.example/2/contacts/" + SessionUtils.getUserId(context) + "/duplicates/", requestCode);
		}
	}

	/**
	 * Category codes compared as strings with getString on each group's "category" value; a group
	 * with any other value, or with no category, is still stored in the map but stays empty and is
	 * not counted.
	 */
	private String possibleCategory = "3", cleanCategory = "1", probableCategory = "2";

	// Splits the result into clean (1), probable (2) and possible (3) duplicate groups
	private void parseResults(JSONObject results) throws JSONException
	{
		// The three merge lists collect the raw JSON of each group per category for
		// DuplicateDataHolder; the local counts and ID lists are likewise filled here and only
		// published after every key is processed.
		List<JSONObject> cleanMerges = new ArrayList<JSONObject>();
		List<JSONObject> probableMerges = new ArrayList<JSONObject>();
		List<JSONObject> possibleMerges = new ArrayList<JSONObject>();
		JSONObject cleanMergeJSON = new JSONObject();
		JSONObject probableMergeJSON = new JSONObject();
		JSONObject possibleMergeJSON = new JSONObject();
		// The reply must carry a "result" object; if it is missing or not an object, getJSONObject
		// throws JSONException, parseResults ends before touching DuplicateDataHolder, and the
		// views keep their loading state.
		JSONObject duplicateDatas = results.getJSONObject("result");
		JSONObject duplicateData;
		DuplicateGroup group;
		Iterator<String> itr = duplicateDatas.keys();
		// A TreeMap orders groups by key string, not by number: keys "10", "2" and "9" are stored
		// as "10", "2", "9".
		Map<String, DuplicateGroup> groups = new TreeMap<>();
		List<String> cleanIds = new ArrayList<String>();
		List<String> probableIds = new ArrayList<String>();

		List<String> possibleIds = new ArrayList<String>();
		// Local tallies, kept apart from the fields so the fields and views change only once the
		// whole reply has parsed without an exception.
		int mCleanCount = 0, mProbableCount = 0, mPossibleCount = 0;
		String key;
		while (itr.hasNext())
		{
			// A fresh group is made for every key and put in the map at the end of the loop body,
			// even when no branch below fills it.
			group = new DuplicateGroup();
			key = itr.next();
			duplicateData = duplicateDatas.getJSONObject(key);
			if (duplicateData.has("category"))
			{

				// The count rises before any other field is read, so a clean group lacking
				// contactsDetails, mergedContact or duplicateContactIds still counts.
				if (duplicateData.getString("category").equals(cleanCategory))
				{
					mCleanCount++;
					// contactsDetails is an object keyed by contact ID; the keys only drive the
					// loop and are not stored on the ContactDetail.
					if (duplicateData.has("contactsDetails"))
					{
						JSONObject contacts = duplicateData.getJSONObject("contactsDetails");

						List<ContactDetail> details = new ArrayList<ContactDetail>();
						Iterator<String> contactIterator = contacts.keys();
						String mId;
						// One ContactDetail per member contact, in the order the JSON object's
						// keys iterate; that list becomes the group's contacts.
						while (contactIterator.hasNext())
						{
							ContactDetail detail = new ContactDetail();
							mId = contactIterator.next();

							JSONObject contactObj = contacts.getJSONObject(mId);

							// Each name part is set only when its key exists; absent keys leave
							// the ContactDetail field at whatever its default is.
							if (contactObj.has("first_name") && contactObj.getString("first_name") != null)
							{
								detail.setFirstName(contactObj.getString("first_name"));
							}

							if (contactObj.has("last_name") && contactObj.getString("last_name") != null)
							{
								detail.setLastName(contactObj.getString("last_name"));
							}

							if (contactObj.has("middle_name") && contactObj.getString("middle_name") != null)
							{
								detail.setMiddleName(contactObj.getString("middle_name"));
							}

							if (contactObj.has("title"))
							{
								detail.setTitle(contactObj.getString("title"));
							}

							if (contactObj.has("photo_id"))
							{
								detail.setPhotoId(contactObj.getString("photo_id"));
							}

							if (contactObj.has("nick_name"))
							{
								detail.setNickName(contactObj.getString("nick_name"));
							}

							// skype_id may be a JSON array or a single value; both end up as a
							// list, so a single "abc" becomes a one-element list ["abc"].
							if (contactObj.has("skype_id") && contactObj.has("skype_id"))
							{
								ArrayList<String> skypeIds = new ArrayList<String>();
								if (contactObj.get("skype_id") instanceof JSONArray)
								{
									JSONArray skypeJSONArray = contactObj.getJSONArray("skype_id");

									// An empty array yields an empty list, which is still set on
									// the detail because setSkypeIds is called whenever the key
									// exists.
									if (skypeJSONArray != null && skypeJSONArray.length() != 0)
									{
										for (int i = 0; i < skypeJSONArray.length(); i++)
										{
											skypeIds.add(skypeJSONArray.get(i).toString());
										}
									}
								}
								else
								{
									// A non-array value is read with getString and stored as the
									// only element.
									skypeIds.add(contactObj.getString("skype_id"));
								}
								detail.setSkypeIds(skypeIds);
							}

							if (contactObj.has("note"))
							{
								detail.setNote(contactObj.getString("note"));
							}

							if (contactObj.has("source"))
							{
								detail.setSource(contactObj.getString("source"));
							}

							// getBoolean throws JSONException for a value it cannot read as a
							// boolean, which ends parseResults for the whole reply.
							if (contactObj.has("is_connection"))
							{
								detail.setConnection(contactObj.getBoolean("is_connection"));
							}

							// Same shape as skype_id: an array of entries, each stored as its
							// string form, or one value stored as a single element.
							if (contactObj.has("twitter_address"))
							{
								ArrayList<String> twitterIds = new ArrayList<String>();
								if (contactObj.get("twitter_address") instanceof JSONArray)
								{
									JSONArray twitterJSONArray = contactObj.getJSONArray("twitter_address");

									if (twitterJSONArray != null && twitterJSONArray.length() != 0)
									{
										for (int i = 0; i < twitterJSONArray.length(); i++)
										{
											twitterIds.add(twitterJSONArray.get(i).toString());
										}
									}
								}
								else
								{
									twitterIds.add(contactObj.getString("twitter_address"));
								}
								detail.setTwitterIds(twitterIds);
							}

							// Builds two parallel lists: the raw JSON text of every address and a
							// readable one-line form; only the readable list skips empty
							// addresses, so the two can differ in length.
							if (contactObj.has("address"))
							{
								ArrayList<String> mAdresss = new ArrayList<String>();
								ArrayList<String> mAdresssLiteral = new ArrayList<String>();
								StringBuilder builder;
								// Unlike skype_id, address must be a JSON array; any other value
								// makes getJSONArray throw and aborts the parse.
								JSONArray addressJSONArray = contactObj.getJSONArray("address");
								if (addressJSONArray != null && addressJSONArray.length() != 0)
								{
									for (int i = 0; i < addressJSONArray.length(); i++)
									{
										// A new builder per address so parts never leak between
										// entries.
										builder = new StringBuilder();
										JSONObject address = addressJSONArray.getJSONObject(i);

										// Parts are appended in fixed order street_1, street_2,
										// street_3, city, state, country_name, postal_code, each
										// but the last followed by ", ".
										if (address.has("street_1"))
										{
											builder.append(address.getString("street_1"));
											builder.append(", ");
										}

										if (address.has("street_2"))
										{
											builder.append(address.getString("street_2"));
											builder.append(", ");
										}

										if (address.has("street_3"))
										{
											builder.append(address.getString("street_3"));
											builder.append(", ");
										}

										if (address.has("city"))
										{
											builder.append(address.getString("city"));
											builder.append(", ");
										}

										if (address.has("state"))
										{
											builder.append(address.getString("state"));
											builder.append(", ");
										}

										if (address.has("country_name"))
										{
											builder.append(address.getString("country_name"));
											builder.append(", ");
										}

										// The postal code is appended with no separator, so when
										// present it closes the line without a trailing comma.
										if (address.has("postal_code"))
										{
											builder.append(address.getString("postal_code"));
										}
										// Example: only street_1 "4 Elm St" and city "Oakton" give
										// "4 Elm St, Oakton, ", which ends with ", " and is cut by
										// two characters to "4 Elm St, Oakton"; with postal_code
										// "12345" added the text already ends cleanly.
										int len = builder.toString().length();
										// An address with none of the seven keys builds "", so no
										// readable line is added for it.
										if (len > 0)
										{
											if (builder.toString().endsWith(", "))
												mAdresssLiteral.add(builder.toString().substring(0, len - 2));
											else
												mAdresssLiteral.add(builder.toString());
										}
										// The raw JSON is kept for every address, even one that
										// produced no readable line.
										mAdresss.add(address.toString());
									}
								}
								detail.setAddressJsons(mAdresss);
								detail.setAddresses(mAdresssLiteral);
							}

							// company_name must be an array; each element is either an object
							// whose "company_name" value is used, or a plain value used as its
							// string form.
							if (contactObj.has("company_name"))
							{
								ArrayList<String> mCompanySummary = new ArrayList<String>();
								JSONArray companyArray = contactObj.getJSONArray("company_name");
								if (companyArray != null && companyArray.length() != 0)
								{
									for (int i = 0; i < companyArray.length(); i++)
									{
										// Object elements without a "company_name" key are
										// skipped, so the summary list can be shorter than the
										// array.
										if (companyArray.get(i) instanceof JSONObject)
										{
											JSONObject jsonObject = companyArray.getJSONObject(i);

											if (jsonObject.has("company_name"))
												mCompanySummary.add(jsonObject.getString("company_name"));
										}
										else
										{
											mCompanySummary.add(companyArray.get(i).toString());
										}
									}
								}

								detail.setCompanyNames(mCompanySummary);
							}

							// Each email element must be an object with an "address" string; any
							// other element makes getJSONObject or getString throw and aborts the
							// parse.
							if (contactObj.has("email"))
							{
								ArrayList<String> emails = new ArrayList<String>();
								JSONArray emailJSONArray = contactObj.getJSONArray("email");
								if (emailJSONArray != null && emailJSONArray.length() != 0)
								{

									for (int i = 0; i < emailJSONArray.length(); i++)
									{
										emails.add(emailJSONArray.getJSONObject(i).getString("address"));
									}
								}
								detail.setEmails(emails);
							}

							// Builds two parallel phone lists: display strings of the form
							// number(type), and PhoneEntry objects split into country code and
							// local number.
							if (contactObj.has("phone_number"))
							{
								ArrayList<String> mNumbersLiterals = new ArrayList<String>();
								List<PhoneEntry> phoneEntries = new ArrayList<PhoneEntry>();
								PhoneEntry entry;
								String countryCode, number;
								JSONArray phoneJSONArray = contactObj.getJSONArray("phone_number");
								if (phoneJSONArray != null && phoneJSONArray.length() != 0)
								{

									for (int i = 0; i < phoneJSONArray.length(); i++)
									{
										entry = new PhoneEntry();
										JSONObject phoneObj = phoneJSONArray.getJSONObject(i);

										// numbers come as "<country code>-<number>"; without a dash the default code is used
										try
										{
											// Example: "44-2071234567" has its dash at index 2,
											// giving country code "44" and number "2071234567";
											// "-555" gives an empty country code and "555".
											String mNumber = phoneObj.getString("number");

											// With no dash, indexOf returns -1 and substring(0,
											// -1) throws, which sends control to the catch block.
											countryCode = mNumber.substring(0, mNumber.indexOf("-"));
											number = mNumber.substring(mNumber.indexOf("-") + 1, mNumber.length());
										}
										catch (Exception e)
										{
											// Fallback path: the fixed code "91" is used and the
											// whole string becomes the number; if "number" itself
											// is missing, the getString call in here throws
											// JSONException out of parseResults.
											countryCode = "91";
											number = phoneObj.getString("number");
										}
										entry.setNumber(number);
										// type is read with getString, so every phone object must
										// carry a "type" key or the whole parse fails.
										entry.setType(phoneObj.getString("type"));
										entry.setCountryCode(countryCode);
										// The display string uses the raw number with its dash,
										// e.g. "44-2071234567(mobile)".
										mNumbersLiterals.add(phoneObj.getString("number") + "(" + phoneObj.getString("type") + ")");
										phoneEntries.add(entry);
									}
								}
								detail.setPhoneNumbers(mNumbersLiterals);

								detail.setPhoneEntries(phoneEntries);
							}

							details.add(detail);
						}

						// Set only when contactsDetails exists; otherwise the group's contacts
						// stay as the DuplicateGroup leaves them.
						group.setContacts(details);
					}
					// The merged contact is kept twice on the group: as its raw JSON and as a
					// ContactDetail parsed with the same field rules as the member contacts.
					if (duplicateData.has("mergedContact"))
					{
						JSONObject mergedContact = duplicateData.getJSONObject("mergedContact");

						// Raw JSON is attached before field parsing, so it is on the group even if
						// a later field throws, though that exception still aborts the whole
						// parse.
						group.setMergedJson(mergedContact);

						// Unlike the member contacts, the merged contact is not read for source or
						// is_connection.
						ContactDetail detail = new ContactDetail();

						if (mergedContact.has("first_name") && mergedContact.getString("first_name") != null)
						{
							detail.setFirstName(mergedContact.getString("first_name"));
						}

						if (mergedContact.has("last_name") && mergedContact.getString("last_name") != null)
						{
							detail.setLastName(mergedContact.getString("last_name"));
						}

						if (mergedContact.has("middle_name") && mergedContact.getString("middle_name") != null)
						{
							detail.setMiddleName(mergedContact.getString("middle_name"));
						}

						if (mergedContact.has("title"))
						{
							detail.setTitle(mergedContact.getString("title"));
						}

						if (mergedContact.has("photo_id"))
						{
							detail.setPhotoId(mergedContact.getString("photo_id"));
						}

						if (mergedContact.has("note"))
						{
							detail.setNote(mergedContact.getString("note"));
						}

						if (mergedContact.has("nick_name"))
						{
							detail.setNickName(mergedContact.getString("nick_name"));
						}

						// Same either-array-or-single handling as the member contacts' skype_id.
						if (mergedContact.has("skype_id") && mergedContact.has("skype_id"))
						{
							ArrayList<String> skypeIds = new ArrayList<String>();
							if (mergedContact.get("skype_id") instanceof JSONArray)
							{
								JSONArray skypeJSONArray = mergedContact.getJSONArray("skype_id");

								if (skypeJSONArray != null && skypeJSONArray.length() != 0)
								{
									for (int i = 0; i < skypeJSONArray.length(); i++)
									{
										skypeIds.add(skypeJSONArray.get(i).toString());
									}
								}
							}
							else
							{
								skypeIds.add(mergedContact.getString("skype_id"));
							}
							detail.setSkypeIds(skypeIds);
						}

						if (mergedContact.has("twitter_address"))
						{
							ArrayList<String> twitterIds = new ArrayList<String>();
							if (mergedContact.get("twitter_address") instanceof JSONArray)
							{
								JSONArray twitterJSONArray = mergedContact.getJSONArray("twitter_address");

								if (twitterJSONArray != null && twitterJSONArray.length() != 0)
								{
									for (int i = 0; i < twitterJSONArray.length(); i++)
									{
										twitterIds.add(twitterJSONArray.get(i).toString());
									}
								}
							}
							else
							{
								twitterIds.add(mergedContact.getString("twitter_address"));
							}

							detail.setTwitterIds(twitterIds);
						}

						// Same address formatting as above: comma-joined readable lines with the
						// trailing ", " trimmed, plus raw JSON for every entry.
						if (mergedContact.has("address"))
						{

							ArrayList<String> mAdresss = new ArrayList<String>();
							ArrayList<String> mAdresssLiteral = new ArrayList<String>();
							StringBuilder builder;
							JSONArray addressJSONArray = mergedContact.getJSONArray("address");
							if (addressJSONArray != null && addressJSONArray.length() != 0)
							{
								for (int i = 0; i < addressJSONArray.length(); i++)
								{
									builder = new StringBuilder();
									JSONObject address = addressJSONArray.getJSONObject(i);

									if (address.has("street_1"))
									{
										builder.append(address.getString("street_1"));
										builder.append(", ");
									}

									if (address.has("street_2"))
									{
										builder.append(address.getString("street_2"));
										builder.append(", ");
									}

									if (address.has("street_3"))
									{
										builder.append(address.getString("street_3"));
										builder.append(", ");
									}

									if (address.has("city"))
									{
										builder.append(address.getString("city"));
										builder.append(", ");
									}

									if (address.has("state"))
									{
										builder.append(address.getString("state"));
										builder.append(", ");
									}

									if (address.has("country_name"))
									{
										builder.append(address.getString("country_name"));
										builder.append(", ");
									}

									if (address.has("postal_code"))
									{
										builder.append(address.getString("postal_code"));
									}
									int len = builder.toString().length();
									if (len > 0)
									{
										if (builder.toString().endsWith(", "))
											mAdresssLiteral.add(builder.toString().substring(0, len - 2));
										else
											mAdresssLiteral.add(builder.toString());
									}
									mAdresss.add(address.toString());
								}
							}
							detail.setAddressJsons(mAdresss);
							detail.setAddresses(mAdresssLiteral);
						}

						// The merged contact's ID is the only thing that goes into cleanIds; a
						// clean group whose merged contact has no contact_id adds nothing there.
						if (mergedContact.has("contact_id"))
						{
							cleanIds.add(mergedContact.getString("contact_id"));
						}

						if (mergedContact.has("company_name"))
						{
							ArrayList<String> mCompanySummary = new ArrayList<String>();
							JSONArray companyArray = mergedContact.getJSONArray("company_name");
							if (companyArray != null && companyArray.length() != 0)
							{
								for (int i = 0; i < companyArray.length(); i++)
								{

									if (companyArray.get(i) instanceof JSONObject)
									{
										JSONObject company = companyArray.getJSONObject(i);

										if (company.has("company_name"))
											mCompanySummary.add(company.getString("company_name"));
									}
									else
									{
										mCompanySummary.add(companyArray.get(i).toString());
									}
								}
							}

							detail.setCompanyNames(mCompanySummary);
						}
						if (mergedContact.has("email"))
						{
							ArrayList<String> emails = new ArrayList<String>();
							JSONArray emailJSONArray = mergedContact.getJSONArray("email");
							if (emailJSONArray != null && emailJSONArray.length() != 0)
							{

								for (int i = 0; i < emailJSONArray.length(); i++)
								{
									emails.add(emailJSONArray.getJSONObject(i).getString("address"));
								}
							}
							detail.setEmails(emails);
						}
						// Same phone split as above, with "91" as the country code when the number
						// has no dash.
						if (mergedContact.has("phone_number"))
						{
							ArrayList<String> mNumbersLiterals = new ArrayList<String>();
							List<PhoneEntry> phoneEntries = new ArrayList<PhoneEntry>();
							PhoneEntry entry;
							String countryCode, number;
							JSONArray phoneJSONArray = mergedContact.getJSONArray("phone_number");
							if (phoneJSONArray != null && phoneJSONArray.length() != 0)
							{

								for (int i = 0; i < phoneJSONArray.length(); i++)
								{
									entry = new PhoneEntry();
									JSONObject phoneObj = phoneJSONArray.getJSONObject(i);

									try
									{
										String mNumber = phoneObj.getString("number");

										countryCode = mNumber.substring(0, mNumber.indexOf("-"));
										number = mNumber.substring(mNumber.indexOf("-") + 1, mNumber.length());
									}
									catch (Exception e)
									{
										countryCode = "91";
										number = phoneObj.getString("number");
									}
									entry.setNumber(number);
									entry.setType(phoneObj.getString("type"));
									entry.setCountryCode(countryCode);
									mNumbersLiterals.add(phoneObj.getString("number") + "(" + phoneObj.getString("type") + ")");
									phoneEntries.add(entry);
								}
							}
							detail.setPhoneNumbers(mNumbersLiterals);

							detail.setPhoneEntries(phoneEntries);
						}

						group.setMergedContact(detail);
					}
					// IDs of the contacts this group merges; each element must be readable both as
					// a string and as a long.
					if (duplicateData.has("duplicateContactIds"))
					{
						ArrayList<String> idInteger = new ArrayList<String>();
						ArrayList<Long> idlong = new ArrayList<Long>();
						JSONArray contacts = duplicateData.getJSONArray("duplicateContactIds");
						// The group's duplicate count is the array length, e.g. three IDs give 3,
						// regardless of how many contactsDetails entries exist.
						group.setDuplicateCount(contacts.length());
						idInteger.clear();
						for (int i = 0; i < contacts.length(); i++)
						{
							idInteger.add(contacts.getString(i));
							// getLong throws JSONException for an ID that is not numeric, which
							// aborts the parse even though the string form was already read.
							idlong.add(contacts.getLong(i));
						}
						group.setDuplicateIds(idInteger);
						group.setDuplicateLongIds(idlong);
					}

					// Every clean-category group's raw JSON joins cleanMerges, whether or not its
					// optional parts were present.
					cleanMerges.add(duplicateData);
					cleanMergeJSON.put("clean_merge", duplicateData);
				}
				else
				{
					// Reached only when the category is not "1"; the same parsing as the clean
					// branch runs, with probableIds and probableMerges as targets.
					if (duplicateData.getString("category").equals(probableCategory))
					{
						// Counted before any optional field is checked, as in the clean branch.
						mProbableCount++;
						if (duplicateData.has("contactsDetails"))
						{
							JSONObject contacts = duplicateData.getJSONObject("contactsDetails");

							List<ContactDetail> details = new ArrayList<ContactDetail>();
							Iterator<String> contactIterator = contacts.keys();
							String mId;
							while (contactIterator.hasNext())
							{
								ContactDetail detail = new ContactDetail();
								mId = contactIterator.next();

								JSONObject contactObj = contacts.getJSONObject(mId);

								if (contactObj.has("first_name") && contactObj.getString("first_name") != null)
								{
									detail.setFirstName(contactObj.getString("first_name"));
								}

								if (contactObj.has("last_name") && contactObj.getString("last_name") != null)
								{
									detail.setLastName(contactObj.getString("last_name"));
								}

								if (contactObj.has("middle_name") && contactObj.getString("middle_name") != null)
								{
									detail.setMiddleName(contactObj.getString("middle_name"));
								}

								if (contactObj.has("title"))
								{
									detail.setTitle(contactObj.getString("title"));
								}

								// Member contacts in this branch also read source and
								// is_connection, like the clean branch.
								if (contactObj.has("source"))
								{
									detail.setSource(contactObj.getString("source"));
								}

								if (contactObj.has("is_connection"))
								{
									detail.setConnection(contactObj.getBoolean("is_connection"));
								}

								if (contactObj.has("photo_id"))
								{
									detail.setPhotoId(contactObj.getString("photo_id"));
								}

								if (contactObj.has("note"))
								{
									detail.setNote(contactObj.getString("note"));
								}

								if (contactObj.has("nick_name"))
								{
									detail.setNickName(contactObj.getString("nick_name"));
								}

								if (contactObj.has("skype_id") && contactObj.has("skype_id"))
								{
									ArrayList<String> skypeIds = new ArrayList<String>();
									if (contactObj.get("skype_id") instanceof JSONArray)
									{
										JSONArray skypeJSONArray = contactObj.getJSONArray("skype_id");

										if (skypeJSONArray != null && skypeJSONArray.length() != 0)
										{
											for (int i = 0; i < skypeJSONArray.length(); i++)
											{
												skypeIds.add(skypeJSONArray.get(i).toString());
											}
										}
									}
									else
									{
										skypeIds.add(contactObj.getString("skype_id"));
									}
									detail.setSkypeIds(skypeIds);
								}

								if (contactObj.has("twitter_address"))
								{
									ArrayList<String> twitterIds = new ArrayList<String>();
									if (contactObj.get("twitter_address") instanceof JSONArray)
									{
										JSONArray twitterJSONArray = contactObj.getJSONArray("twitter_address");

										if (twitterJSONArray != null && twitterJSONArray.length() != 0)
										{
											for (int i = 0; i < twitterJSONArray.length(); i++)
											{
												twitterIds.add(twitterJSONArray.get(i).toString());
											}
										}
									}
									else
									{
										twitterIds.add(contactObj.getString("twitter_address"));
									}

									detail.setTwitterIds(twitterIds);
								}

								if (contactObj.has("address"))
								{

									ArrayList<String> mAdresss = new ArrayList<String>();
									ArrayList<String> mAdresssLiteral = new ArrayList<String>();
									StringBuilder builder;
									JSONArray addressJSONArray = contactObj.getJSONArray("address");
									if (addressJSONArray != null && addressJSONArray.length() != 0)
									{
										for (int i = 0; i < addressJSONArray.length(); i++)
										{
											builder = new StringBuilder();
											JSONObject address = addressJSONArray.getJSONObject(i);

											if (address.has("street_1"))
											{
												builder.append(address.getString("street_1"));
												builder.append(", ");
											}

											if (address.has("street_2"))
											{
												builder.append(address.getString("street_2"));
												builder.append(", ");
											}

											if (address.has("street_3"))
											{
												builder.append(address.getString("street_3"));
												builder.append(", ");
											}

											if (address.has("city"))
											{
												builder.append(address.getString("city"));
												builder.append(", ");
											}

											if (address.has("state"))
											{
												builder.append(address.getString("state"));
												builder.append(", ");
											}

											if (address.has("country_name"))
											{
												builder.append(address.getString("country_name"));
												builder.append(", ");
											}

											if (address.has("postal_code"))
											{
												builder.append(address.getString("postal_code"));
											}
											int len = builder.toString().length();
											if (len > 0)
											{
												if (builder.toString().endsWith(", "))
													mAdresssLiteral.add(builder.toString().substring(0, len - 2));
												else
													mAdresssLiteral.add(builder.toString());
											}
											mAdresss.add(address.toString());
										}
									}
									detail.setAddressJsons(mAdresss);
									detail.setAddresses(mAdresssLiteral);
								}

								if (contactObj.has("company_name"))
								{
									ArrayList<String> mCompanySummary = new ArrayList<String>();
									JSONArray companyArray = contactObj.getJSONArray("company_name");
									if (companyArray != null && companyArray.length() != 0)
									{
										for (int i = 0; i < companyArray.length(); i++)
										{

											if (companyArray.get(i) instanceof JSONObject)
											{
												JSONObject jsonObject = companyArray.getJSONObject(i);

												if (jsonObject.has("company_name"))
													mCompanySummary.add(jsonObject.getString("company_name"));
											}
											else
											{
												mCompanySummary.add(companyArray.get(i).toString());
											}
										}
									}

									detail.setCompanyNames(mCompanySummary);
								}
								if (contactObj.has("email"))
								{
									ArrayList<String> emails = new ArrayList<String>();
									JSONArray emailJSONArray = contactObj.getJSONArray("email");
									if (emailJSONArray != null && emailJSONArray.length() != 0)
									{

										for (int i = 0; i < emailJSONArray.length(); i++)
										{
											emails.add(emailJSONArray.getJSONObject(i).getString("address"));
										}
									}
									detail.setEmails(emails);
								}

								if (contactObj.has("phone_number"))
								{
									ArrayList<String> mNumbersLiterals = new ArrayList<String>();
									List<PhoneEntry> phoneEntries = new ArrayList<PhoneEntry>();
									PhoneEntry entry;
									String countryCode, number;
									JSONArray phoneJSONArray = contactObj.getJSONArray("phone_number");
									if (phoneJSONArray != null && phoneJSONArray.length() != 0)
									{

										for (int i = 0; i < phoneJSONArray.length(); i++)
										{
											entry = new PhoneEntry();
											JSONObject phoneObj = phoneJSONArray.getJSONObject(i);

											try
											{
												String mNumber = phoneObj.getString("number");

												countryCode = mNumber.substring(0, mNumber.indexOf("-"));
												number = mNumber.substring(mNumber.indexOf("-") + 1, mNumber.length());
											}
											catch (Exception e)
											{
												countryCode = "91";
												number = phoneObj.getString("number");
											}
											entry.setNumber(number);
											entry.setType(phoneObj.getString("type"));
											entry.setCountryCode(countryCode);
											mNumbersLiterals.add(phoneObj.getString("number") + "(" + phoneObj.getString("type") + ")");
											phoneEntries.add(entry);
										}
									}
									detail.setPhoneNumbers(mNumbersLiterals);

									detail.setPhoneEntries(phoneEntries);
								}

								details.add(detail);
							}
							group.setContacts(details);
						}
						// Merged contact for a probable group, parsed the same way as the clean
						// branch's merged contact.
						if (duplicateData.has("mergedContact"))
						{
							JSONObject mergedContact = duplicateData.getJSONObject("mergedContact");
							group.setMergedJson(mergedContact);
							ContactDetail detail = new ContactDetail();

							if (mergedContact.has("first_name") && mergedContact.getString("first_name") != null)
							{
								detail.setFirstName(mergedContact.getString("first_name"));
							}

							if (mergedContact.has("last_name") && mergedContact.getString("last_name") != null)
							{
								detail.setLastName(mergedContact.getString("last_name"));
							}

							if (mergedContact.has("middle_name") && mergedContact.getString("middle_name") != null)
							{
								detail.setMiddleName(mergedContact.getString("middle_name"));
							}

							if (mergedContact.has("title"))
							{
								detail.setTitle(mergedContact.getString("title"));
							}

							if (mergedContact.has("photo_id"))
							{
								detail.setPhotoId(mergedContact.getString("photo_id"));
							}

							if (mergedContact.has("note"))
							{
								detail.setNote(mergedContact.getString("note"));
							}

							if (mergedContact.has("nick_name"))
							{
								detail.setNickName(mergedContact.getString("nick_name"));
							}

							if (mergedContact.has("skype_id") && mergedContact.has("skype_id"))
							{
								ArrayList<String> skypeIds = new ArrayList<String>();
								if (mergedContact.get("skype_id") instanceof JSONArray)
								{
									JSONArray skypeJSONArray = mergedContact.getJSONArray("skype_id");

									if (skypeJSONArray != null && skypeJSONArray.length() != 0)
									{
										for (int i = 0; i < skypeJSONArray.length(); i++)
										{
											skypeIds.add(skypeJSONArray.get(i).toString());
										}
									}
								}
								else
								{
									skypeIds.add(mergedContact.getString("skype_id"));
								}
								detail.setSkypeIds(skypeIds);
							}

							if (mergedContact.has("twitter_address"))
							{
								ArrayList<String> twitterIds = new ArrayList<String>();
								if (mergedContact.get("twitter_address") instanceof JSONArray)
								{
									JSONArray twitterJSONArray = mergedContact.getJSONArray("twitter_address");

									if (twitterJSONArray != null && twitterJSONArray.length() != 0)
									{
										for (int i = 0; i < twitterJSONArray.length(); i++)
										{
											twitterIds.add(twitterJSONArray.get(i).toString());
										}
									}
								}
								else
								{
									twitterIds.add(mergedContact.getString("twitter_address"));
								}
								detail.setTwitterIds(twitterIds);
							}

							if (mergedContact.has("address"))
							{
								ArrayList<String> mAdresss = new ArrayList<String>();
								ArrayList<String> mAdresssLiteral = new ArrayList<String>();
								StringBuilder builder;
								JSONArray addressJSONArray = mergedContact.getJSONArray("address");
								if (addressJSONArray != null && addressJSONArray.length() != 0)
								{
									for (int i = 0; i < addressJSONArray.length(); i++)
									{
										builder = new StringBuilder();
										JSONObject address = addressJSONArray.getJSONObject(i);

										if (address.has("street_1"))
										{
											builder.append(address.getString("street_1"));
											builder.append(", ");
										}

										if (address.has("street_2"))
										{
											builder.append(address.getString("street_2"));
											builder.append(", ");
										}

										if (address.has("street_3"))
										{
											builder.append(address.getString("street_3"));
											builder.append(", ");
										}

										if (address.has("city"))
										{
											builder.append(address.getString("city"));
											builder.append(", ");
										}

										if (address.has("state"))
										{
											builder.append(address.getString("state"));
											builder.append(", ");
										}

										if (address.has("country_name"))
										{
											builder.append(address.getString("country_name"));
											builder.append(", ");
										}

										if (address.has("postal_code"))
										{
											builder.append(address.getString("postal_code"));
										}
										int len = builder.toString().length();
										if (len > 0)
										{
											if (builder.toString().endsWith(", "))
												mAdresssLiteral.add(builder.toString().substring(0, len - 2));
											else
												mAdresssLiteral.add(builder.toString());
										}
										mAdresss.add(address.toString());
									}
								}
								detail.setAddressJsons(mAdresss);
								detail.setAddresses(mAdresssLiteral);
							}

							// Adds the merged contact's ID to probableIds, which
							// DuplicateDataHolder receives as the probable contact IDs.
							if (mergedContact.has("contact_id"))
							{
								probableIds.add(mergedContact.getString("contact_id"));
							}

							if (mergedContact.has("company_name"))
							{
								ArrayList<String> mCompanySummary = new ArrayList<String>();
								JSONArray companyArray = mergedContact.getJSONArray("company_name");
								if (companyArray != null && companyArray.length() != 0)
								{
									for (int i = 0; i < companyArray.length(); i++)
									{
										if (companyArray.get(i) instanceof JSONObject)
										{
											JSONObject company = companyArray.getJSONObject(i);

											if (company.has("company_name"))
												mCompanySummary.add(company.getString("company_name"));
										}
										else
										{
											mCompanySummary.add(companyArray.get(i).toString());
										}

									}
								}
								detail.setCompanyNames(mCompanySummary);
							}
							if (mergedContact.has("email"))
							{
								ArrayList<String> emails = new ArrayList<String>();
								JSONArray emailJSONArray = mergedContact.getJSONArray("email");
								if (emailJSONArray != null && emailJSONArray.length() != 0)
								{

									for (int i = 0; i < emailJSONArray.length(); i++)
									{
										emails.add(emailJSONArray.getJSONObject(i).getString("address"));
									}
								}
								detail.setEmails(emails);
							}
							if (mergedContact.has("phone_number"))
							{
								ArrayList<String> mNumbersLiterals = new ArrayList<String>();
								List<PhoneEntry> phoneEntries = new ArrayList<PhoneEntry>();
								PhoneEntry entry;
								String countryCode, number;
								JSONArray phoneJSONArray = mergedContact.getJSONArray("phone_number");
								if (phoneJSONArray != null && phoneJSONArray.length() != 0)
								{

									for (int i = 0; i < phoneJSONArray.length(); i++)
									{
										entry = new PhoneEntry();
										JSONObject phoneObj = phoneJSONArray.getJSONObject(i);

										try
										{
											String mNumber = phoneObj.getString("number");

											countryCode = mNumber.substring(0, mNumber.indexOf("-"));
											number = mNumber.substring(mNumber.indexOf("-") + 1, mNumber.length());
										}
										catch (Exception e)
										{
											countryCode = "91";
											number = phoneObj.getString("number");
										}

										entry.setNumber(number);
										entry.setType(phoneObj.getString("type"));
										entry.setCountryCode(countryCode);
										mNumbersLiterals.add(phoneObj.getString("number") + "(" + phoneObj.getString("type") + ")");
										phoneEntries.add(entry);
									}
								}
								detail.setPhoneNumbers(mNumbersLiterals);
								detail.setPhoneEntries(phoneEntries);
							}

							group.setMergedContact(detail);
						}
						// Same ID handling as the clean branch: the count equals the array length,
						// and a non-numeric ID aborts the parse.
						if (duplicateData.has("duplicateContactIds"))
						{
							ArrayList<String> idInteger = new ArrayList<String>();
							ArrayList<Long> idlong = new ArrayList<Long>();
							JSONArray contacts = duplicateData.getJSONArray("duplicateContactIds");
							group.setDuplicateCount(contacts.length());
							idInteger.clear();
							for (int i = 0; i < contacts.length(); i++)
							{
								idInteger.add(contacts.getString(i));
								idlong.add(contacts.getLong(i));
							}
							group.setDuplicateIds(idInteger);
							group.setDuplicateLongIds(idlong);
						}
						// Every probable-category group's raw JSON joins probableMerges.
						probableMerges.add(duplicateData);
						probableMergeJSON.put("probable_merge", duplicateData);
					}
					else
					{
						// Reached for any category other than "1" and "2"; only "3" is handled,
						// and anything else leaves the group empty.
						if (duplicateData.getString("category").equals(possibleCategory))
						{
							// Counted even when contactsDetails is absent, but the raw JSON joins
							// possibleMerges only inside the contactsDetails check below, so the
							// count and the list size can differ.
							mPossibleCount++;
							if (duplicateData.has("contactsDetails"))
							{
								JSONObject contacts = duplicateData.getJSONObject("contactsDetails");

								// In this branch the raw JSON is recorded before the member
								// contacts are parsed, so a later exception cannot undo it, though
								// it still stops DuplicateDataHolder from being updated.
								possibleMerges.add(duplicateData);
								possibleMergeJSON.put("possible_merge", duplicateData);

								List<ContactDetail> details = new ArrayList<ContactDetail>();
								Iterator<String> contactIterator = contacts.keys();
								String mId;
								while (contactIterator.hasNext())
								{
									ContactDetail detail = new ContactDetail();
									mId = contactIterator.next();

									JSONObject contactObj = contacts.getJSONObject(mId);

									if (contactObj.has("first_name") && contactObj.getString("first_name") != null)
									{
										detail.setFirstName(contactObj.getString("first_name"));
									}

									if (contactObj.has("last_name") && contactObj.getString("last_name") != null)
									{
										detail.setLastName(contactObj.getString("last_name"));
									}

									// In this branch title is guarded the same way as the name
									// parts.
									if (contactObj.has("title") && contactObj.getString("title") != null)
									{
										detail.setTitle(contactObj.getString("title"));
									}

									if (contactObj.has("middle_name") && contactObj.getString("middle_name") != null)
									{
										detail.setMiddleName(contactObj.getString("middle_name"));
									}

									if (contactObj.has("source"))
									{
										detail.setSource(contactObj.getString("source"));
									}

									if (contactObj.has("is_connection"))
									{
										detail.setConnection(contactObj.getBoolean("is_connection"));
									}

									if (contactObj.has("photo_id"))
									{
										detail.setPhotoId(contactObj.getString("photo_id"));
									}

									if (contactObj.has("note"))
									{
										detail.setNote(contactObj.getString("note"));
									}

									if (contactObj.has("nick_name"))
									{
										detail.setNickName(contactObj.getString("nick_name"));
									}

									if (contactObj.has("skype_id") && contactObj.has("skype_id"))
									{
										ArrayList<String> skypeIds = new ArrayList<String>();
										if (contactObj.get("skype_id") instanceof JSONArray)
										{
											JSONArray skypeJSONArray = contactObj.getJSONArray("skype_id");

											if (skypeJSONArray != null && skypeJSONArray.length() != 0)
											{
												for (int i = 0; i < skypeJSONArray.length(); i++)
												{
													skypeIds.add(skypeJSONArray.get(i).toString());
												}
											}
										}
										else
										{
											skypeIds.add(contactObj.getString("skype_id"));
										}
										detail.setSkypeIds(skypeIds);
									}

									if (contactObj.has("twitter_address"))
									{
										ArrayList<String> twitterIds = new ArrayList<String>();
										if (contactObj.get("twitter_address") instanceof JSONArray)
										{
											JSONArray twitterJSONArray = contactObj.getJSONArray("twitter_address");

											if (twitterJSONArray != null && twitterJSONArray.length() != 0)
											{
												for (int i = 0; i < twitterJSONArray.length(); i++)
												{
													twitterIds.add(twitterJSONArray.get(i).toString());
												}
											}
										}
										else
										{
											twitterIds.add(contactObj.getString("twitter_address"));
										}
										detail.setTwitterIds(twitterIds);
									}

									if (contactObj.has("address"))
									{

										ArrayList<String> mAdresss = new ArrayList<String>();
										ArrayList<String> mAdresssLiteral = new ArrayList<String>();
										StringBuilder builder;
										JSONArray addressJSONArray = contactObj.getJSONArray("address");
										if (addressJSONArray != null && addressJSONArray.length() != 0)
										{
											for (int i = 0; i < addressJSONArray.length(); i++)
											{
												builder = new StringBuilder();
												JSONObject address = addressJSONArray.getJSONObject(i);

												if (address.has("street_1"))
												{
													builder.append(address.getString("street_1"));
													builder.append(", ");
												}

												if (address.has("street_2"))
												{
													builder.append(address.getString("street_2"));
													builder.append(", ");
												}

												if (address.has("street_3"))
												{
													builder.append(address.getString("street_3"));
													builder.append(", ");
												}

												if (address.has("city"))
												{
													builder.append(address.getString("city"));
													builder.append(", ");
												}

												if (address.has("state"))
												{
													builder.append(address.getString("state"));
													builder.append(", ");
												}

												if (address.has("country_name"))
												{
													builder.append(address.getString("country_name"));
													builder.append(", ");
												}

												if (address.has("postal_code"))
												{
													builder.append(address.getString("postal_code"));
												}
												int len = builder.toString().length();
												if (len > 0)
												{
													if (builder.toString().endsWith(", "))
														mAdresssLiteral.add(builder.toString().substring(0, len - 2));
													else
														mAdresssLiteral.add(builder.toString());
												}
												mAdresss.add(address.toString());
											}
										}
										detail.setAddressJsons(mAdresss);
										detail.setAddresses(mAdresssLiteral);
									}

									if (contactObj.has("company_name"))
									{
										ArrayList<String> mCompanySummary = new ArrayList<String>();
										JSONArray companyArray = contactObj.getJSONArray("company_name");
										if (companyArray != null && companyArray.length() != 0)
										{
											for (int i = 0; i < companyArray.length(); i++)
											{
												if (companyArray.get(i) instanceof JSONObject)
												{
													JSONObject jsonObject = companyArray.getJSONObject(i);

													if (jsonObject.has("company_name"))
														mCompanySummary.add(jsonObject.getString("company_name"));
												}
												else
												{
													mCompanySummary.add(companyArray.get(i).toString());
												}
											}
										}

										detail.setCompanyNames(mCompanySummary);
									}
									if (contactObj.has("email"))
									{
										ArrayList<String> emails = new ArrayList<String>();
										JSONArray emailJSONArray = contactObj.getJSONArray("email");
										if (emailJSONArray != null && emailJSONArray.length() != 0)
										{

											for (int i = 0; i < emailJSONArray.length(); i++)
											{
												emails.add(emailJSONArray.getJSONObject(i).getString("address"));
											}
										}
										detail.setEmails(emails);
									}

									if (contactObj.has("phone_number"))
									{
										ArrayList<String> mNumbersLiterals = new ArrayList<String>();
										List<PhoneEntry> phoneEntries = new ArrayList<PhoneEntry>();
										PhoneEntry entry;
										String countryCode, number;
										JSONArray phoneJSONArray = contactObj.getJSONArray("phone_number");
										if (phoneJSONArray != null && phoneJSONArray.length() != 0)
										{

											for (int i = 0; i < phoneJSONArray.length(); i++)
											{
												entry = new PhoneEntry();
												JSONObject phoneObj = phoneJSONArray.getJSONObject(i);

												try
												{
													String mNumber = phoneObj.getString("number");

													countryCode = mNumber.substring(0, mNumber.indexOf("-"));
													number = mNumber.substring(mNumber.indexOf("-") + 1, mNumber.length());
												}
												catch (Exception e)
												{
													countryCode = "91";
													number = phoneObj.getString("number");
												}
												entry.setNumber(number);
												entry.setType(phoneObj.getString("type"));
												entry.setCountryCode(countryCode);
												mNumbersLiterals.add(phoneObj.getString("number") + "(" + phoneObj.getString("type") + ")");
												phoneEntries.add(entry);
											}
										}
										detail.setPhoneNumbers(mNumbersLiterals);

										detail.setPhoneEntries(phoneEntries);
									}

									details.add(detail);
								}

								group.setContacts(details);
							}
							if (duplicateData.has("mergedContact"))
							{
								JSONObject mergedContact = duplicateData.getJSONObject("mergedContact");
								group.setMergedJson(mergedContact);
								ContactDetail detail = new ContactDetail();

								if (mergedContact.has("first_name") && mergedContact.getString("first_name") != null)
								{
									detail.setFirstName(mergedContact.getString("first_name"));
								}

								if (mergedContact.has("last_name") && mergedContact.getString("last_name") != null)
								{
									detail.setLastName(mergedContact.getString("last_name"));
								}

								if (mergedContact.has("middle_name") && mergedContact.getString("middle_name") != null)
								{
									detail.setMiddleName(mergedContact.getString("middle_name"));
								}

								if (mergedContact.has("title"))
								{
									detail.setTitle(mergedContact.getString("title"));
								}

								if (mergedContact.has("photo_id"))
								{
									detail.setPhotoId(mergedContact.getString("photo_id"));
								}

								if (mergedContact.has("note"))
								{
									detail.setNote(mergedContact.getString("note"));
								}

								if (mergedContact.has("nick_name"))
								{
									detail.setNickName(mergedContact.getString("nick_name"));
								}

								// Here skype_id is checked once; array and single values are
								// handled as in the other branches.
								if (mergedContact.has("skype_id"))
								{
									ArrayList<String> skypeIds = new ArrayList<String>();
									if (mergedContact.get("skype_id") instanceof JSONArray)
									{
										JSONArray skypeJSONArray = mergedContact.getJSONArray("skype_id");

										if (skypeJSONArray != null && skypeJSONArray.length() != 0)
										{
											for (int i = 0; i < skypeJSONArray.length(); i++)
											{
												skypeIds.add(skypeJSONArray.get(i).toString());
											}
										}
									}
									else
									{
										skypeIds.add(mergedContact.getString("skype_id"));
									}
									detail.setSkypeIds(skypeIds);
								}

								if (mergedContact.has("twitter_address"))
								{
									ArrayList<String> twitterIds = new ArrayList<String>();
									if (mergedContact.get("twitter_address") instanceof JSONArray)
									{
										JSONArray twitterJSONArray = mergedContact.getJSONArray("twitter_address");

										if (twitterJSONArray != null && twitterJSONArray.length() != 0)
										{
											for (int i = 0; i < twitterJSONArray.length(); i++)
											{
												twitterIds.add(twitterJSONArray.get(i).toString());
											}
										}
									}
									else
									{
										twitterIds.add(mergedContact.getString("twitter_address"));
									}
									detail.setTwitterIds(twitterIds);
								}

								if (mergedContact.has("address"))
								{
									ArrayList<String> mAdresss = new ArrayList<String>();
									ArrayList<String> mAdresssLiteral = new ArrayList<String>();
									StringBuilder builder;
									JSONArray addressJSONArray = mergedContact.getJSONArray("address");
									if (addressJSONArray != null && addressJSONArray.length() != 0)
									{
										for (int i = 0; i < addressJSONArray.length(); i++)
										{
											builder = new StringBuilder();
											JSONObject address = addressJSONArray.getJSONObject(i);

											if (address.has("street_1"))
											{
												builder.append(address.getString("street_1"));
												builder.append(", ");
											}

											if (address.has("street_2"))
											{
												builder.append(address.getString("street_2"));
												builder.append(", ");
											}

											if (address.has("street_3"))
											{
												builder.append(address.getString("street_3"));
												builder.append(", ");
											}

											if (address.has("city"))
											{
												builder.append(address.getString("city"));
												builder.append(", ");
											}

											if (address.has("state"))
											{
												builder.append(address.getString("state"));
												builder.append(", ");
											}

											if (address.has("country_name"))
											{
												builder.append(address.getString("country_name"));
												builder.append(", ");
											}

											if (address.has("postal_code"))
											{
												builder.append(address.getString("postal_code"));
											}
											int len = builder.toString().length();
											if (len > 0)
											{
												if (builder.toString().endsWith(", "))
													mAdresssLiteral.add(builder.toString().substring(0, len - 2));
												else
													mAdresssLiteral.add(builder.toString());
											}
											mAdresss.add(address.toString());
										}
									}
									detail.setAddressJsons(mAdresss);
									detail.setAddresses(mAdresssLiteral);
								}

								// Adds the merged contact's ID to possibleIds.
								if (mergedContact.has("contact_id"))
								{
									possibleIds.add(mergedContact.getString("contact_id"));
								}

								if (mergedContact.has("company_name"))
								{
									ArrayList<String> mCompanySummary = new ArrayList<String>();
									JSONArray companyArray = mergedContact.getJSONArray("company_name");
									if (companyArray != null && companyArray.length() != 0)
									{
										for (int i = 0; i < companyArray.length(); i++)
										{
											if (companyArray.get(i) instanceof JSONObject)
											{
												JSONObject company = companyArray.getJSONObject(i);

												if (company.has("company_name"))
													mCompanySummary.add(company.getString("company_name"));
											}
											else
											{
												mCompanySummary.add(companyArray.get(i).toString());
											}
										}
									}
									detail.setCompanyNames(mCompanySummary);
								}
								if (mergedContact.has("email"))
								{
									ArrayList<String> emails = new ArrayList<String>();
									JSONArray emailJSONArray = mergedContact.getJSONArray("email");
									if (emailJSONArray != null && emailJSONArray.length() != 0)
									{

										for (int i = 0; i < emailJSONArray.length(); i++)
										{
											emails.add(emailJSONArray.getJSONObject(i).getString("address"));
										}
									}
									detail.setEmails(emails);
								}
								if (mergedContact.has("phone_number"))
								{
									ArrayList<String> mNumbersLiterals = new ArrayList<String>();
									List<PhoneEntry> phoneEntries = new ArrayList<PhoneEntry>();
									PhoneEntry entry;
									String countryCode, number;
									JSONArray phoneJSONArray = mergedContact.getJSONArray("phone_number");
									if (phoneJSONArray != null && phoneJSONArray.length() != 0)
									{

										for (int i = 0; i < phoneJSONArray.length(); i++)
										{
											entry = new PhoneEntry();
											JSONObject phoneObj = phoneJSONArray.getJSONObject(i);

											try
											{
												String mNumber = phoneObj.getString("number");

												countryCode = mNumber.substring(0, mNumber.indexOf("-"));
												number = mNumber.substring(mNumber.indexOf("-") + 1, mNumber.length());
											}
											catch (Exception e)
											{
												countryCode = "91";
												number = phoneObj.getString("number");
											}
											entry.setNumber(number);
											entry.setType(phoneObj.getString("type"));
											entry.setCountryCode(countryCode);
											mNumbersLiterals.add(phoneObj.getString("number") + "(" + phoneObj.getString("type") + ")");
											phoneEntries.add(entry);
										}
									}
									detail.setPhoneNumbers(mNumbersLiterals);

									detail.setPhoneEntries(phoneEntries);
								}

								group.setMergedContact(detail);
							}
							// The ID array is read into a local named duplicateIds here; count and
							// parsing rules match the other branches.
							if (duplicateData.has("duplicateContactIds"))
							{
								ArrayList<String> idInteger = new ArrayList<String>();
								ArrayList<Long> idlong = new ArrayList<Long>();
								JSONArray duplicateIds = duplicateData.getJSONArray("duplicateContactIds");
								group.setDuplicateCount(duplicateIds.length());
								idInteger.clear();
								for (int i = 0; i < duplicateIds.length(); i++)
								{
									idInteger.add(duplicateIds.getString(i));
									idlong.add(duplicateIds.getLong(i));
								}
								group.setDuplicateIds(idInteger);
								group.setDuplicateLongIds(idlong);
							}

						}
					}

				}

			}
			// Stored under its reply key whatever its category, so the map has one entry per key
			// in "result", including empty groups for unknown categories.
			groups.put(key, group);
		}

		// Publishing happens only after every key has been parsed, so an exception anywhere above
		// leaves DuplicateDataHolder as it was before this reply.
		DuplicateDataHolder.setGroups(groups);

		DuplicateDataHolder.setCleanContactIds(cleanIds);

		DuplicateDataHolder.setProbableContactIds(probableIds);

		DuplicateDataHolder.setPossibleContactIds(possibleIds);

		DuplicateDataHolder.setCleanMerges(cleanMerges);

		DuplicateDataHolder.setPossibleMerges(possibleMerges);

		DuplicateDataHolder.setProbableMerges(probableMerges);

		// Counts hold groups per category, not contacts; a group with five duplicate IDs still
		// adds 1.
		DuplicateDataHolder.setCleanCount(mCleanCount);

		DuplicateDataHolder.setPossibleCount(mPossibleCount);

		DuplicateDataHolder.setProbableCount(mProbableCount);

		// Mirrors the counts into fields so OnDuplicateClick can refuse empty categories without
		// asking DuplicateDataHolder.
		cleanCount = mCleanCount;
		probableCount = mProbableCount;
		possibleCount = mPossibleCount;

		// Swaps the spinner for the count panel now that all three counts are known.
		progressBar.setVisibility(View.GONE);
		containerLayout.setVisibility(View.VISIBLE);

		cleanCountView.setText(String.valueOf(cleanCount));
		duplicateCountView.setText(String.valueOf(probableCount));

		possibleCountView.setText(String.valueOf(possibleCount));
		// Example: 2 clean, 1 probable and 3 possible give a total of 6, and the title becomes the
		// resource title followed by " (6 )".
		int total = DuplicateDataHolder.getCleanCount() + DuplicateDataHolder.getPossibleCount() + DuplicateDataHolder.getProbableCount();
		titleView.setText(getResources().getString(R.string.title_resolve_duplicate) + " (" + String.valueOf(total) + " )");

	}

	/**
	 * Only onSuccessWithCode, onRefresh and onError act on this screen's request. The other callbacks do
	 * nothing.
	 */
	@Override
	public void onSuccess(JSONObject result)
	{
	}

	/**
	 * Clears loading, then parses requestCode replies; replies with other codes only clear
	 * loading.
	 */
	@Override
	public void onSuccessWithCode(JSONObject result, int code) throws JSONException
	{
		// Cleared before parsing, so if parseResults throws, taps are accepted again while the
		// spinner stays visible and the panel stays hidden.
		loading = false;
		switch (code)
		{
			// Matching on requestCode keeps replies to other requests on this callback from being
			// parsed as duplicate data.
			case requestCode:
				parseResults(result);
				// Re-applies the title, visibility and counts from the values parseResults has
				// just stored in DuplicateDataHolder, so the screen matches the holder.
				int total = DuplicateDataHolder.getCleanCount() + DuplicateDataHolder.getPossibleCount() + DuplicateDataHolder.getProbableCount();
				titleView.setText(getResources().getString(R.string.title_resolve_duplicate) + " (" + String.valueOf(total) + " )");
				progressBar.setVisibility(View.GONE);
				containerLayout.setVisibility(View.VISIBLE);
				cleanCountView.setText(String.valueOf(DuplicateDataHolder.getCleanCount()));
				duplicateCountView.setText(String.valueOf(DuplicateDataHolder.getProbableCount()));
				possibleCountView.setText(String.valueOf(DuplicateDataHolder.getPossibleCount()));
				break;

			default:
				break;
		}
	}

	@Override
	public void onUpdate(JSONObject result, int requestMode)
	{
	}

	@Override
	public void onDelete(JSONObject result, int requestCode)
	{
	}

	@Override
	public void onCancel(JSONObject result, int requestCode)
	{
	}

	/**
	 * Leaves loading and the spinner as they are, so after a failure taps stay ignored until a
	 * later reply, refresh or error clears the flag.
	 */
	@Override
	public void onFailure(JSONObject result, String message, int requestCode)
	{
	}

	/**
	 * Clears loading and hides the spinner; the count panel hidden in onResume stays hidden, and
	 * the count fields keep their last parsed values.
	 */
	@Override
	public void onRefresh()
	{
		loading = false;
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Same handling as onRefresh: taps are accepted again, but the panel stays hidden until a
	 * later load succeeds.
	 */
	@Override
	public void onError(String message)
	{
		loading = false;
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Clears the parsed groups, ID lists and counts from DuplicateDataHolder when this screen is
	 * destroyed, so a later instance starts empty until its own reply is parsed.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		DuplicateDataHolder.clear();
	}
}
