/*
 * Edits or creates one club membership entry in the local club table. When the screen is started
 * with a "contact_detail_id" extra, loadClub fills the form from the club row joined with its
 * country. Country names come from the country table through loadCountries, and showCountryPicker
 * offers them in a searchable dialog. Each field's watcher marks the form as changed. Of the API
 * callbacks, onUpdate inserts a row under the id the server returns and onDelete updates the
 * existing row, after which the screen closes. The progress dialog and bar are cleared after every
 * save or error.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.mireno.world.provider.DatabaseContract;

public class ClubsAndMembershipsActivity extends BaseActivity implements ApiCallback {


    EditText clubNameInput;
    EditText clubUrlInput;
    TextView memberSinceText;
    private RelativeLayout memberSinceLayout;
    EditText cityInput;
    EditText countryInput;
    EditText descriptionInput;
    Context context;
    private Toolbar toolbar;
	Dialog progressDialog;
	ProgressBar progressBar;
    static int MODE_ADD = 1;
    static int MODE_EDIT = 2;
	boolean isSaving = false;
	boolean hasChanges = false;
	String defaultCountryCode = "CN";
	/**
	 * Country names in cursor order, rebuilt by loadCountries. It starts as an empty array, so it
	 * is never null before loading.
	 */
	String[] countryNameArray = {};
    /**
     * Reverse of countryNameToId, keyed by country id and filled alongside it in loadCountries.
     */
    private Map countryIdToName;
	/**
	 * Maps a country name to its id; saveClub uses it to turn the chosen name back into the
	 * country_id column. Names must be unique, because a duplicate name keeps only the id of the
	 * later row.
	 */
	Map<String, String> countryNameToId;
    /**
     * Held in a field so the item-click listener in showCountryPicker can cancel a dialog that is
     * only shown after the listener has been created.
     */
    android.support.v7.app.AlertDialog searchDialog = null;
	/**
	 * Backs the picker list. The click listener reads this field at click time to turn a position
	 * into a country name.
	 */
	ArrayList searchItems;
    private String clubName;
    private String clubUrl;
    private String membershipSince;
    private String city;
    private String description;
    /**
     * Null means a new entry. Otherwise it keys both the row read by loadClub and the row that
     * saveClub updates.
     */
    String contactDetailId = null;
	boolean isNew = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clubs_and_memberships);

		context = this;
        clubNameInput = (EditText) findViewById(R.id.et_clubName);
        clubUrlInput = (EditText) findViewById(R.id.et_clubUrl);
        memberSinceText = (TextView) findViewById(R.id.tv_memberSince);
        memberSinceLayout = (RelativeLayout) findViewById(R.id.rl_memberSince);
        cityInput = (EditText) findViewById(R.id.et_city);
        countryInput = (EditText) findViewById(R.id.et_country);
        descriptionInput = (EditText) findViewById(R.id.et_description);
		progressBar = (ProgressBar) findViewById(R.id.pb_progressProfile);

		progressDialog = new Dialog(context, android.R.style.Theme_Panel);
		progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.tb_clubsAndMembership);
		setSupportActionBar(toolbar);
		TextView titleText = (TextView) toolbar.findViewById(R.id.tv_title);
		titleText.setText(R.string.title_activity_clubs_and_memberships);
		TextView saveBtn = (TextView) toolbar.findViewById(R.id.tv_save);

		// The maps must exist before loadCountries fills them.
		countryNameToId = new HashMap();
		countryIdToName = new HashMap();
		loadCountries();
		Intent intent = getIntent();
		contactDetailId = intent.getStringExtra("contact_detail_id");
		// Only an existing entry is loaded; for a new one the form keeps its layout hints.
		if (contactDetailId != null) {
			loadClub();
		}
        // Watchers are attached after loadClub fills the fields, so loading existing values does
        // not set hasChanges.
        clubNameInput.addTextChangedListener(new ClubNameWatcher(this));

        clubUrlInput.addTextChangedListener(new ClubUrlWatcher (this));

		memberSinceText.addTextChangedListener(new MemberSinceWatcher(this));

        cityInput.addTextChangedListener(new CityWatcher(this));

		countryInput.addTextChangedListener(new CountryWatcher(this));

        descriptionInput.addTextChangedListener(new DescriptionWatcher(this));



        toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new BackClickListener21(this));

		saveBtn.setOnClickListener(new SaveClubClickListener(this));

		memberSinceLayout.setOnClickListener(new MembershipDatePickerListener(this));

		// The country field is made clickable so that a tap reaches SearchClickListener.
		countryInput.setClickable(true);
		countryInput.setOnClickListener( new SearchClickListener(this));

	}

    /**
     * Typing in the field removes any compound drawable set on it and its padding, and marks the
     * form as changed so that SaveClubClickListener sends it. The other field watchers below do the
     * same for their own fields.
     */
    class ClubNameWatcher implements TextWatcher {

        private ClubsAndMembershipsActivity activity;

        public ClubNameWatcher(ClubsAndMembershipsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
            activity.clubNameInput.setCompoundDrawables(null, null, null, null);
            activity.clubNameInput.setCompoundDrawablePadding(0);
            activity.hasChanges = true;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int j,
                                      int k) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    }

    class ClubUrlWatcher implements TextWatcher {

        private ClubsAndMembershipsActivity activity;

        public ClubUrlWatcher(ClubsAndMembershipsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
            activity.clubUrlInput.setCompoundDrawables(null, null, null, null);
            activity.clubUrlInput.setCompoundDrawablePadding(0);
            activity.hasChanges = true;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int j,
                                      int k) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    }

	class MemberSinceWatcher implements TextWatcher {

		private ClubsAndMembershipsActivity activity;

		public MemberSinceWatcher(ClubsAndMembershipsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
			activity.memberSinceText.setCompoundDrawables(null, null, null, null);
			activity.memberSinceText.setCompoundDrawablePadding(0);
			activity.hasChanges = true;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int j,
									  int k) {

		}

		@Override
		public void afterTextChanged(Editable editable) {

		}

	}

    class CityWatcher implements TextWatcher {

        private ClubsAndMembershipsActivity activity;

        public CityWatcher(ClubsAndMembershipsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
            activity.cityInput.setCompoundDrawables(null, null, null, null);
            activity.cityInput.setCompoundDrawablePadding(0);
            activity.hasChanges = true;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int j,
                                      int k) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    }

    class CountryWatcher implements TextWatcher {

        private ClubsAndMembershipsActivity activity;

        public CountryWatcher(ClubsAndMembershipsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
            activity.countryInput.setCompoundDrawables(null, null, null, null);
            activity.countryInput.setCompoundDrawablePadding(0);
            activity.hasChanges = true;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int j,
                                      int k) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    }

    class DescriptionWatcher implements TextWatcher {

        private ClubsAndMembershipsActivity activity;

        public DescriptionWatcher(ClubsAndMembershipsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
            activity.descriptionInput.setCompoundDrawables(null, null, null, null);
            activity.descriptionInput.setCompoundDrawablePadding(0);
            activity.hasChanges = true;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int j,
                                      int k) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    }

    /**
     * Shows a toast and returns false when the name is the empty string; any other string passes.
     */
    boolean validateClubName(String clubName) {
        if (clubName.equals("") || clubName == null) {
			AppUtils.showShortToast(context, getString(R.string.msg_club_name_empty));
            return false;
        }
        return true;
    }

	/**
	 * Builds an alert dialog with a search field above a list of the searchArray entries, with
	 * selectedVal highlighted and scrolled into view. A tap does something only for the "country"
	 * key: the chosen name goes into the country field and the dialog closes.
	 * CountryFilterWatcher2 receives the full array and the list view, so typed text can narrow
	 * what is shown.
	 */
	public void showCountryPicker(final String searchKey, String[] searchArray,
			String selectedVal) {

		final String key = searchKey;

		// A one-element array, so the filter watcher can update the value in place.
		final int[] matchLength = { 0 };

		android.support.v7.app.AlertDialog.Builder searchBuilder = new android.support.v7.app.AlertDialog.Builder(this);
		final EditText searchInput = new EditText(this);// for search text
		final ListView itemList = new ListView(this);

		searchInput.setHint(getResources().getString(R.string.et_hint_search)); // set
																				// hint
																				// for
																				// editText
		searchInput.setTextSize(getResources().getInteger(R.integer.et_serach_hint_text_size));
		// set layout parameters for EditText
		searchInput.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// add padding left for editText
		float scale = getResources().getDisplayMetrics().density;
		// Converts dp to pixels with rounding. At density 2.0, 20dp gives (int)(40 + 0.5) = 40 px
		// for top and bottom, and 10dp gives 20 px on the left.
		int pixels = (int) (20 * scale + 0.5f);
		searchInput.setPadding((int) (10 * scale + 0.5f), pixels, 0,
				pixels);

		// Copied into an ArrayList because Arrays.asList returns a fixed-size view.
		searchItems = new ArrayList(Arrays.asList(searchArray));
		// to set View for the dialog
		LinearLayout li = new LinearLayout(this);
		li.setOrientation(LinearLayout.VERTICAL);
		itemList.setDividerHeight(0);
		li.addView(searchInput);
		li.addView(itemList);
		searchBuilder.setView(li);

		AdapterView.OnItemClickListener itemsListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (key.equals("country")) {
					countryInput.setText(searchItems.get(position).toString());
					searchDialog.cancel();
				}
			}
		};

		// indexOf returns -1 when selectedVal is not in the list, and that -1 is passed on to both
		// the adapter and setSelection.
		AlertListAdapter adapter = new AlertListAdapter(this, searchItems,
				searchItems.indexOf(selectedVal));
		itemList.setAdapter(adapter);

		// to select current item
		itemList.setSelection(searchItems.indexOf(selectedVal));

		itemList.setOnItemClickListener(itemsListener);
		searchInput.addTextChangedListener(new CountryFilterWatcher2(this,
				matchLength, searchInput, searchArray, itemList, selectedVal));

		// Assigned only after show, but the click listener reads the field when an item is tapped,
		// and by then it is set.
		searchDialog = searchBuilder.show();

		Button button = searchDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		// Hides the dialog's negative button, so the list itself is the only way to choose.
		button.setVisibility(View.GONE);

		return;
	}

	// Load all available countries from db and populate the array
    private void loadCountries() {
        // Fills countryNameToId, countryIdToName and countryNameArray from the country table in a
        // single pass over the cursor.
        ArrayList tempCountryNameArray = new ArrayList();
        
        // A full SELECT is passed as the selection argument. With a null cursor the loop is
        // skipped and countryNameArray becomes an empty array.
        Cursor countryCursor = getContentResolver().query(
                DatabaseContract.CountryUri.uri, null,
                "SELECT * FROM country", null,
                null);
        String countryName;
        String countryId;
        // Cleared so that a reload does not keep names from an earlier load.
        countryNameToId.clear();
        if (countryCursor != null) {
            tempCountryNameArray.clear();
        	while(countryCursor.moveToNext()) {
                Log.v("ENVOY",countryCursor .getString (countryCursor .getColumnIndex("country_name")));
        		countryName = countryCursor.getString(countryCursor.getColumnIndex("country_name"));
        		countryId = countryCursor.getString(countryCursor.getColumnIndex("country_id"));
        		countryNameToId.put(countryName, countryId);
                countryIdToName.put(countryId, countryName);
        		tempCountryNameArray.add(countryName);        	
            }
            countryCursor.close();
        }
        // The list is copied into a String array in the same order as the cursor rows.
        countryNameArray = (String[]) tempCountryNameArray.toArray(new String[tempCountryNameArray.size()]);
    }

	@Override
	protected void onResume() {
		super.onResume();
	};

    /**
     * Reads the entry for contactDetailId. The country name comes from a LEFT JOIN, so a club with
     * no matching country still loads, with a null country_name. Each row overwrites the fields,
     * so if several rows match, the last one is shown.
     */
    private void loadClub() {
        Cursor cursor = getContentResolver().query(
            DatabaseContract.ClubUri.uri,
            null,
            " SELECT club_name, club_url, membership_since, description, club.country_id AS country_temp_id, country.country_name, contact_detail_id, city FROM club LEFT JOIN country ON country_temp_id = country.country_id WHERE contact_detail_id = ?",
            new String[] { contactDetailId },
            null
        );
        while (cursor.moveToNext()) {
            clubName = cursor.getString(cursor.getColumnIndex("club_name"));
            clubUrl = cursor.getString(cursor.getColumnIndex("club_url"));
            String countryName = cursor.getString(cursor.getColumnIndex("country_name"));
            membershipSince = cursor.getString(cursor.getColumnIndex("membership_since"));
            city = cursor.getString(cursor.getColumnIndex("city"));
            description = cursor.getString(cursor.getColumnIndex("description"));
			contactDetailId = cursor.getString(cursor.getColumnIndex("contact_detail_id"));
            clubNameInput.setText(clubName);
            clubUrlInput.setText(clubUrl);
            // A null date or country leaves the view's existing text or hint in place instead of
            // setting it to null.
            if (membershipSince != null)
                memberSinceText.setText(membershipSince);
            cityInput.setText(city);
            descriptionInput.setText(description);
            if (countryName != null)
                countryInput.setText(countryName);
        }
        cursor.close();
    }

	@Override
	public void onSuccess(JSONObject response) {
		;
	}
	@Override
	public void onSuccessWithCode(JSONObject object, int requestCode) {
	}

    @Override
    public void onUpdate(JSONObject object, int requestCode) throws JSONException {
        // Passes the contact_detail_id from the server reply as the new row's key, which makes
        // saveClub insert.
        saveClub(object.get("contact_detail_id").toString());
    }

    @Override
    public void onDelete(JSONObject object, int requestCode) {
        // A null id makes saveClub update the row keyed by contactDetailId.
        saveClub(null);
    }

	@Override
	public void onRefresh() {
		;
	}

	@Override
	public void onError(String error) {
		isSaving = false;
		progressDialog.cancel();
		progressBar.setVisibility(View.INVISIBLE);
		AppUtils.showShortToast(context, error);
	}

    @Override
    public void onCancel(JSONObject object, int requestCode) {
        ;
    }

    @Override
    public void onFailure(JSONObject errorObject, String message, int requestCode) {
        ;
    }

	/**
	 * Reads the trimmed form values, writes them to the club table, then clears the progress UI
	 * and closes the screen.
	 */
	private void saveClub(String clubId) {

		String clubName = clubNameInput.getText().toString().trim();
		String clubUrl = clubUrlInput.getText().toString().trim();
		String country = countryInput.getText().toString().trim();
		String city = cityInput.getText().toString().trim();
		String membershipSince = this.memberSinceText.getText().toString().trim();
		// The date is stored as null when the field is empty or still shows its hint text.
		if (membershipSince.equals(getString(R.string.tv_hint_club_member)) || membershipSince.toString().trim().equals("")) {
			membershipSince = null;
		}
		// A country name not found in countryNameToId, such as an empty field, yields a null
		// country_id.
		String countryId = null;
		if (country != null)
			countryId = countryNameToId.get(country);
		String description = descriptionInput.getText().toString().trim();

		ContentValues cv = new ContentValues();

		cv.put("club_name", clubName);
		cv.put("club_url", clubUrl);
		cv.put("country_id", countryId);
		cv.put("city", city);
		cv.put("membership_since", membershipSince);
		cv.put("description", description);

		// A non-null id inserts a new row keyed by that id. A null id updates the existing row for
		// contactDetailId.
		if (clubId != null) {
			cv.put("contact_detail_id", clubId);
			getContentResolver().insert(DatabaseContract.ClubUri.uri, cv);
		} else {
			getContentResolver().update(
                DatabaseContract.ClubUri.uri,
                cv,
                "contact_detail_id = ?",
                new String[]{contactDetailId}
            );
		}

		// Runs after either the insert or the update, so saving always ends by closing the screen.
		isSaving = false;
		progressDialog.cancel();
		progressBar.setVisibility(View.INVISIBLE);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

	}

}
