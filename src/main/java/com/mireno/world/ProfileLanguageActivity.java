/*
 * Shows a form for one language entry of a contact. The form holds a language name, picked from a
 * searchable dialog, and three-star ratings for reading, writing and speaking, all stored through
 * content providers. onCreate wires the views and listeners and, when the intent carries a
 * contact_detail_id, fills the form from that stored row. onResume reloads the language list and
 * proficiency names on every resume. API callbacks end a save: onUpdate inserts under the id the
 * server returns, onDelete updates the row this activity was opened for, and onError resets the
 * progress state.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mireno.world.provider.AllLanguagesUri;
import com.mireno.world.provider.LanguageProficiencyUri;
import com.mireno.world.provider.LanguageUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileLanguageActivity extends BaseActivity implements ApiCallback {
	static int PRIMARY_STATE = 1;
	static int SECONDARY_STATE = 2;

	AlertDialog pickerDialog = null;
	String[] languageNames = {};
	/**
	 * Maps display name to language_id. loadLanguages fills it, and a repeated name keeps the id
	 * of its last row; saveLanguage reads it to find the id for the shown name.
	 */
	HashMap languageToId = new HashMap();
	/**
	 * Reverse of languageToId, cleared and rebuilt together with it.
	 */
	private HashMap idToLanguage = new HashMap();
	private HashMap proficiencyNames = new HashMap();
	ArrayList filteredLanguages;
	Context context;
	ProgressBar progressBar;
	private Toolbar toolbar;
	TextView selectedLanguage;
	RatingBar readRating;
	RatingBar writeRating;
	RatingBar speakRating;
	boolean isSaving = false;
	/**
	 * Set from the intent extra. When present, the form starts from that stored row, and
	 * saveLanguage(null) updates it.
	 */
	String contactDetailId = null;
	Dialog progressDialog;
	boolean isLoading = false;
	private EditText searchInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_language);

		toolbar = (Toolbar) findViewById(R.id.tb_profileLanguage);
		setSupportActionBar(toolbar);
		context = this;

		searchInput = (EditText) findViewById(R.id.et_language);
		selectedLanguage = (TextView) findViewById(R.id.tv_languageSelected);
		progressBar = (ProgressBar) findViewById(R.id.pb_progressProfile);
		progressDialog = new Dialog(context, android.R.style.Theme_Panel);

		readRating = (RatingBar) findViewById(R.id.ratingbar_read);
		writeRating = (RatingBar) findViewById(R.id.ratingbar_write);
		speakRating = (RatingBar) findViewById(R.id.ratingbar_speak);
		// Each rating is limited to three stars, and saveLanguage stores the rounded star count as
		// the proficiency id.
		readRating.setNumStars(3);
		writeRating.setNumStars(3);
		speakRating.setNumStars(3);
		readRating.setOnRatingBarChangeListener(new LanguageRatingBarListener2(this));
		writeRating
				.setOnRatingBarChangeListener(new LanguageRatingBarListener(
						this));
		speakRating.setOnRatingBarChangeListener(new ProficiencyRatingListener(
				this));

		progressDialog.setCancelable(false);

		// Without this extra the form starts empty, and only the insert branch reached through
		// onUpdate can store it.
		contactDetailId = getIntent().getStringExtra("contact_detail_id");
		if (contactDetailId != null) {
			loadExistingLanguage();
		}
		// Added only after loadExistingLanguage, so the stored name it puts into selectedLanguage
		// does not set isLoading.
		selectedLanguage.addTextChangedListener(new LanguageTextWatcher(this));

		// change activity title
		((TextView) toolbar.findViewById(R.id.tv_title))
				.setText(R.string.tv_title_toolbar_languages);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new LanguageBackClickListener(
				this));

		// setup save button
		TextView saveButton = (TextView) toolbar.findViewById(R.id.tv_save);
		saveButton.setOnClickListener(new LanguageSaveClickListener(this));
		
		searchInput.setClickable(true);
		searchInput.setOnClickListener(new LanguageDropdownClickListener(this));
		searchInput.setOnFocusChangeListener(new GenderFocusListener(this));
	}

	@Override
	public void onUpdate(JSONObject result, int requestedCode)
			throws JSONException {
		// The server reply supplies the new contact_detail_id, so a non-null argument makes
		// saveLanguage insert a row.
		saveLanguage(result.get("contact_detail_id").toString());
	}

	@Override
	public void onSuccess(JSONObject jsonResponse) {
	}

	@Override
	public void onSuccessWithCode(JSONObject jsonResponse, int requestCode) {
	}

	@Override
	public void onFailure(JSONObject jsonData, String message, int requestCode) {
	}

	@Override
	public void onError(String errorResponse) {
		// Undoes what a save in progress shows: the flag, the blocking dialog and the bar.
		// isLoading is then set true.
		this.isSaving = false;
		progressDialog.cancel();
		progressBar.setVisibility(View.INVISIBLE);
		AppUtils.showShortToast(context, errorResponse);
		this.isLoading = true;
	}

	@Override
	public void onDelete(JSONObject result, int requestedCode) {
		// Null selects the update branch, keyed by the contactDetailId field taken from the
		// intent.
		saveLanguage((String) null);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onCancel(JSONObject msg, int requestedCode) {

	}

	protected void onResume() {
		super.onResume();
		// Both run on every resume, so rows added while the activity was paused are picked up.
		loadLanguages();
		loadProficiencies();
	}

	/**
	 * Fills proficiencyNames from language_proficiency, keyed by language_proficiency_id. A null
	 * cursor leaves the map as it was, and a repeated id keeps its last name.
	 */
	private void loadProficiencies() {

		Cursor c = getContentResolver().query(LanguageProficiencyUri.uri, null,
				" SELECT _id, language_proficiency_id, proficiency FROM language_proficiency",
				null, null);

		if (c != null) {
			while (c.moveToNext()) {
				String proficiencyId = c.getString(c
						.getColumnIndex("language_proficiency_id"));
				String proficiencyName = c.getString(c
						.getColumnIndex("proficiency"));
				proficiencyNames.put(proficiencyId, proficiencyName);
			}
			c.close();
		}
	}

	private void saveLanguage(String contactDetailId) {
		String language_name = selectedLanguage.getText().toString();
		// Null when the shown text is not a name loaded by loadLanguages; that null is then stored
		// as language_id.
		String language_id = (String) languageToId.get(language_name);
		ContentValues values = new ContentValues();
		values.put("language_name", language_name);
		values.put("language_id", language_id);

		// Math.round turns a half-star rating into a whole number, for example 2.5 becomes 3. The
		// number is stored as text in the proficiency id columns.
		String readProficiency = "" + Math.round(readRating.getRating());
		String writeProficiency = "" + Math.round(writeRating.getRating());
		String speakProficiency = "" + Math.round(speakRating.getRating());

		values.put("read_proficiency_id", readProficiency);
		values.put("write_proficiency_id", writeProficiency);
		values.put("speak_proficiency_id", speakProficiency);

		// The parameter shadows the field. Null means update the row this activity was opened for;
		// non-null is a new id from the server to insert under.
		if (contactDetailId == null) {
			// update
			getContentResolver().update(LanguageUri.uri, values,
					"contact_detail_id = ?",
					new String[] { this.contactDetailId });
		} else {
			// insert
			values.put("contact_detail_id", contactDetailId);
			getContentResolver().insert(LanguageUri.uri, values);
		}

		// Clears the saving state and leaves the screen with the same slide animation as the back
		// button.
		isSaving = false;
		progressDialog.cancel();
		progressBar.setVisibility(View.INVISIBLE);
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	/**
	 * Rebuilds languageNames and both maps from all_languages. The maps are cleared only when a
	 * cursor comes back; a null cursor still leaves languageNames empty, while the maps keep their
	 * old entries.
	 */
	private void loadLanguages() {
		ArrayList languageList = new ArrayList();

		Cursor c = getContentResolver().query(AllLanguagesUri.uri, null,
				" SELECT _id, language, language_id FROM all_languages", null,
				null);
		if (c != null) {
			languageList.clear();
			languageToId.clear();
			idToLanguage.clear();
			while (c.moveToNext()) {
				String currentLanguage = c.getString(c
						.getColumnIndex("language"));
				String currentLanguageId = c.getString(c
						.getColumnIndex("language_id"));
				languageList.add(currentLanguage);
				languageToId.put(currentLanguage, currentLanguageId);
				idToLanguage.put(currentLanguageId, currentLanguage);
			}
			c.close();
		}
		languageNames = (String[]) languageList
				.toArray(new String[languageList.size()]);
	}

	public void showLanguagePicker(final String[] languageList,
			String currentValue) {

		// One-element array, so the search watcher can read and change the last text length
		// through a shared reference.
		final int[] previousLength = { 0 };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText inputSearch = new EditText(this);
		final ListView listView = new ListView(this);

		inputSearch.setHint(getResources().getString(R.string.et_hint_search));
		inputSearch.setTextSize(getResources().getInteger(
				R.integer.et_serach_hint_text_size));
		inputSearch.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		float scale = getResources().getDisplayMetrics().density;
		// Converts dp to pixels, rounding to nearest: 20dp at density 2.625 is 52.5, plus 0.5
		// gives 53.
		inputSearch.setPadding((int) ((10 * scale) + 0.5f),
				(int) ((20 * scale) + 0.5f), 0, (int) ((20 * scale) + 0.5f));

		// A copy of the given names, so the shown list can be narrowed without changing
		// languageList. indexOf below gives -1 when currentValue is not in it.
		this.filteredLanguages = new ArrayList(Arrays.asList(languageList));

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		listView.setDividerHeight(0);
		layout.addView(inputSearch);
		layout.addView(listView);
		builder.setView(layout);
		listView.setAdapter(new AlertListAdapter(this, filteredLanguages,
				filteredLanguages.indexOf(currentValue)));
		listView.setOnItemClickListener(new LanguageItemClickListener(this));

		inputSearch
				.addTextChangedListener(new LanguageSearchWatcher(this,
						previousLength, inputSearch, languageList, listView,
						currentValue));
		// Kept in a field so the dialog can still be reached after this method returns.
		this.pickerDialog = builder.show();
		pickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
	}

	/**
	 * Fills the form from the stored row, joined with all_languages to get the display name. A
	 * rating column that is null, empty or the text null leaves that bar unchanged, and if several
	 * rows match, the last one wins.
	 */
	private void loadExistingLanguage() {
		Cursor c = getContentResolver()
				.query(LanguageUri.uri,
						null,
						" SELECT * FROM language JOIN all_languages ON language.language_id = all_languages.language_id WHERE contact_detail_id = ?",
						new String[] { contactDetailId }, null);

		while (c.moveToNext()) {
			String language = c.getString(c
					.getColumnIndex("language"));
			String read_proficiency = c.getString(c
					.getColumnIndex("read_proficiency_id"));
			String write_proficiency = c.getString(c
					.getColumnIndex("write_proficiency_id"));
			String speak_proficiency = c.getString(c
					.getColumnIndex("speak_proficiency_id"));

			selectedLanguage.setText(language);
			if (read_proficiency != null && !read_proficiency.equals("")
					&& !read_proficiency.equals("null")) {
				readRating.setRating(Integer.parseInt(read_proficiency));
			}
			if (write_proficiency != null && !write_proficiency.equals("")
					&& !write_proficiency.equals("null")) {
				writeRating.setRating(Integer.parseInt(write_proficiency));
			}
			if (speak_proficiency != null && !speak_proficiency.equals("")
					&& !speak_proficiency.equals("null")) {
				speakRating.setRating(Integer.parseInt(speak_proficiency));
			}
		}
		c.close();
	}
	
	@Override
	public void onBackPressed()
	{
		// After the default back handling, finish and the reverse slide animation match the exit
		// that saveLanguage makes.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	/**
	 * Picking a language marks the form as changed (isLoading), which LanguageSaveClickListener
	 * needs before it sends anything.
	 */
	class LanguageTextWatcher extends FormChangeWatcher {
		LanguageTextWatcher(ProfileLanguageActivity activity) {
			super(() -> activity.isLoading = true);
		}
	}
}
