/*
 * Edits one education record tied to a contact detail. onCreate wires the form and loads the
 * country table into two lookup maps. When a contact_detail_id extra is present, it also fills the
 * fields from the stored row. Each field gets a watcher that sets initialized, and the university
 * watcher also queries a lookup API whose results reach onSuccessWithCode and fill the suggestion
 * adapter. saveEducation writes through the ContentResolver: it inserts when onUpdate passes the
 * id from the server response, and updates the loaded id's row when onDelete passes null.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mireno.world.provider.CountryUri;
import com.mireno.world.provider.EducationUri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationActivity extends BaseActivity implements ApiCallback {
    EditText universityUrlField;
    EditText degreeField;
    TextView startDateView, endDateView;
    EditText stateField, cityField, descriptionField, countryField;
    Dialog progressDialog;
    ProgressBar progressBar;
    private String degree,description, startDate, endDate, countryId, state, city, schoolName, schoolUrl;
    private Toolbar toolbar;
    Context context;
    /**
     * Maps country name to id. It is filled by loadCountries and read in saveEducation, where a
     * name not in the table saves as a null country_id.
     */
    Map countryIdByName;
    /**
     * Maps id back to name, so loadEducation can show the stored country as text.
     */
    private Map countryNameById;
    String[] countryNames = new String[]{};
    ArrayAdapter universityAdapter;
    AutoCompleteTextView universityField;
    AlertDialog pickerDialog = null;
    ArrayList pickerItems;
    String contactDetailId = null;
    /**
     * onSuccessWithCode switches on the literal 1, which is also the type searchUniversities
     * sends.
     */
    int lookupRequestType = 1;
    int saveRequestType = 2;
    String defaultCountryCode = "CN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education);

        context = this;
        universityField = (AutoCompleteTextView) findViewById(R.id.et_university);
        universityUrlField = (EditText) findViewById(R.id.et_universityUrl);
        degreeField = (EditText) findViewById(R.id.et_degree);
        startDateView = (TextView) findViewById(R.id.tv_startDate);
        endDateView = (TextView) findViewById(R.id.tv_endDate);
        cityField = (EditText) findViewById(R.id.et_city);
        stateField = (EditText) findViewById(R.id.et_state);
        countryField = (EditText) findViewById(R.id.et_country);
        descriptionField = (EditText) findViewById(R.id.et_description);
        progressBar = (ProgressBar) findViewById(R.id.pb_progressProfile);
        progressDialog = new Dialog(context, android.R.style.Theme_Panel);
        progressDialog.setCancelable(false);
        countryIdByName = new HashMap();
        countryNameById = new HashMap();

        // The adapter starts empty and is refilled from each lookup response. AutoCompleteTextView
        // raises a threshold of 0 to 1, so one typed character is enough to show suggestions.
        universityAdapter = new ArrayAdapter<String>(this, R.layout.list_item_auto_complete_text_view_country_name);
        universityField.setAdapter(universityAdapter);
        universityField.setThreshold(0);

        startDateView.setOnClickListener(new StartDateClickListener3(this));
        endDateView.setOnClickListener(new EndDateClickListener3(this));

        // Must precede loadEducation, which needs countryNameById to turn the stored country id
        // into a name.
        loadCountries();

        // Without the extra, the form starts blank and contactDetailId stays null.
        contactDetailId = getIntent().getStringExtra("contact_detail_id");
        if (contactDetailId != null) {
            loadEducation();
        }

        // Watchers are attached after loadEducation fills the fields, so loading a stored record
        // neither sets initialized nor starts a university lookup.
        universityField.addTextChangedListener(new UniversityTextWatcher(this));
        universityUrlField.addTextChangedListener(new UniversityUrlTextWatcher(this));
        degreeField.addTextChangedListener(new DegreeTextWatcher(this));
        startDateView.addTextChangedListener(new StartDateTextWatcher(this));
        endDateView.addTextChangedListener(new EndDateTextWatcher(this));
        cityField.addTextChangedListener(new CityTextWatcher(this));
        stateField.addTextChangedListener(new StateTextWatcher(this));
        countryField.addTextChangedListener(new CountryTextWatcher(this));
        descriptionField.addTextChangedListener(new DescriptionTextWatcher3(this));

        countryField.setClickable(true);
        countryField.setOnClickListener(new EducationSearchClickListener(this));

        toolbar = (Toolbar) findViewById(R.id.tb_education);
        setSupportActionBar(toolbar);
        TextView titleBar = (TextView) toolbar.findViewById(R.id.tv_title);
        titleBar.setText(R.string.title_activity_education);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackClickListener28(this));
        TextView textViewSave = (TextView) toolbar.findViewById(R.id.tv_save);
        textViewSave.setOnClickListener(new SaveEducationClickListener(this));
    }

    /**
     * Builds a lookup URL for the first 10 matches of the trimmed, lower-cased, Uri-encoded query.
     * It sends the request as type 1 only when the query is longer than two characters: "MIT "
     * becomes "mit" (3 characters) and is sent, while "ab" is not. The reply arrives in
     * onSuccessWithCode.
     */
    final void searchUniversities() {

        String query = universityField.getText().toString().trim().toLowerCase();
        String url = "https://api.contacts.example" +
                "/1/" +
                "universitylookup" + "/?" +
                "index" + "=" + 0 + "&" +
                "limit" + "=" + 10 + "&" +
                "search" + "=" + Uri.encode(query);

        if (query.length() > 2) {
            ApiRequests.getJson(this, url, 1);
        }
    }

    /**
     * Accepts any non-blank trimmed name. A blank name hides the progress bar, shows a toast and
     * returns false.
     */
    final boolean validateUniversity() {
        boolean validUniversity = false;
        String university = universityField.getText().toString().trim();

        if (!university.equals("") && university != null) {
            validUniversity = true;

        } else {
            progressBar.setVisibility(View.INVISIBLE);
            AppUtils.showShortToast(context, getString(R.string.msg_university_name_empty));
        }

        return validUniversity;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Calls saveEducation with null, which takes the update branch for this activity's
     * contactDetailId instead of inserting.
     */
    @Override
    public void onDelete(JSONObject jsonObject, int deleteRequestType) {
        saveEducation(null);
    }

    @Override
    public void onCancel(JSONObject jsonObject, int cancelRequestType) {
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
    }

    @Override
    public void onFailure(JSONObject jsonObject, String errorMessage, int failureRequestType) {
    }

    @Override
    public void onRefresh() {
        // no-op
    }

    /**
     * Case 1 clears the suggestions, then adds the "name" of each object in the response's
     * "result" array. A JSON error stops the loop, keeping the names added so far, and hides the
     * progress bar. Any other request type is ignored.
     */
    @Override
    public void onSuccessWithCode(JSONObject jsonObject, int successRequestType) {
        switch (successRequestType) {
            case 1:
                universityAdapter.clear();

                try {

                    JSONArray resultUniversity = jsonObject.getJSONArray("result");
                    for (int i = 0; i < resultUniversity.length(); i++) {
                        JSONObject universityObject = new JSONObject();
                        universityObject = resultUniversity.getJSONObject(i);
                        Log.e("university name" + universityObject.toString(), "" + universityObject.getString("name"));
                        universityAdapter.add(universityObject.getString("name"));
                        Log.v("CONTACTS", "=" + universityObject.getString("name"));

                    }

                    universityAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    progressBar.setVisibility(View.INVISIBLE);
                }

                break;
        }
    }

    /**
     * Takes contact_detail_id from the response and saves with it, so this path inserts a new
     * education row. A missing key makes JSONObject.get throw JSONException to the caller.
     */
    @Override
    public void onUpdate(JSONObject jsonObject, int updateRequestType) throws JSONException {
        Log.e("recieved", "response" + jsonObject.get("code"));
        String contactDetailId = jsonObject.get("contact_detail_id").toString();
        saveEducation(contactDetailId);

    }

    /**
     * Reacts only while saving is true: it clears the flag, closes the dialog and bar, and shows
     * the message. Errors from university lookups, which arrive while saving is false, show
     * nothing.
     */
    @Override
    public void onError(String errorMessage) {
        if (saving) {
            saving = false;
            progressDialog.cancel();
            progressBar.setVisibility(View.INVISIBLE);
            AppUtils.showShortToast(context, errorMessage);
        }
    }

    /**
     * Guards onError; saveEducation and onError reset it to false.
     */
    boolean saving = false;

    /**
     * Fills both country maps and countryNames from every country row. When a name appears twice,
     * countryIdByName keeps the last id seen. A null cursor leaves countryNames empty.
     */
    private void loadCountries() {
        ArrayList<String> names = new ArrayList<String>();

        Cursor cursor = getContentResolver().query(CountryUri.uri, null, "SELECT * FROM country", null, null);

        countryIdByName.clear();
        if (cursor != null) {
            names.clear();
            while (cursor.moveToNext()) {
                Log.v("CONTACTS", cursor.getString(cursor.getColumnIndex("country_name")));
                String name = cursor.getString(cursor.getColumnIndex("country_name"));
                String id = cursor.getString(cursor.getColumnIndex("country_id"));
                countryIdByName.put(name, id);
                countryNameById.put(id, name);

                names.add(name);

            }


            cursor.close();
        }

        countryNames = names.toArray(new String[names.size()]);

    }

    // save education details
    private void saveEducation(String contact_detail_id) {
        // Reads every field as currently shown; the country text becomes an id through
        // countryIdByName below.
        String university = universityField.getText().toString();
        String degree = degreeField.getText().toString();
        String startDate = startDateView.getText().toString();
        String endDate = endDateView.getText().toString();
        String description = descriptionField.getText().toString();
        String city = cityField.getText().toString();
        String state = stateField.getText().toString();
        String countryName = countryField.getText().toString();
        String universityUrl = universityUrlField.getText().toString();

        String countryId = null;
        if (countryIdByName.containsKey(countryName)) {
            countryId = (String) countryIdByName.get(countryName);
        }

        // A date view still showing its placeholder string counts as no date and is stored as
        // null; for example, a start view showing the tv_start_date text gives a null start_date.
        if (startDate.equals(getResources().getString(R.string.tv_start_date))) {
            startDate = null;
        }

        if (endDate.equals(getResources().getString(R.string.tv_end_date))) {
            endDate = null;
        }

        ContentValues values = new ContentValues();
        values.put("school_university_name", university);
        values.put("school_university_url", universityUrl);
        values.put("degree", degree);
        values.put("start_date", startDate);
        values.put("end_date", endDate);
        values.put("city", city);
        values.put("state", state);
        values.put("country_id", countryId);
        values.put("description", description);
        Log.e("cont", "" + contactDetailId);

        // A non-null argument (from onUpdate) inserts a new row linked to that id. A null argument
        // (from onDelete) updates the rows whose contact_detail_id equals the contactDetailId
        // field read from the intent.
        if (contact_detail_id != null) {
            values.put("contact_detail_id", contact_detail_id);
            getContentResolver().insert(EducationUri.uri, values);
        } else {
            Log.e("contactDetailId", "" + contact_detail_id);
            getContentResolver().update(EducationUri.uri, values, "contact_detail_id = ?", new String[]{contactDetailId});
        }
        // Both branches end the screen, using the same slide animation as back navigation.
        saving = false;
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Precondition: contactDetailId is non-null and loadCountries has run. Each matching row
     * overwrites the fields, so with several rows the last one wins. Null or empty values leave a
     * field as it was.
     */
    private void loadEducation() {
        Log.e("detail id", "" + contactDetailId);
        String selectQuery = " SELECT _id, school_university_name, school_university_url, degree, start_date, end_date, description, country_id, contact_detail_id, state, city FROM education WHERE contact_detail_id = ?";

        Cursor cursor = getContentResolver().query(EducationUri.uri, null, selectQuery, new String[]{contactDetailId}, null);

        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                schoolName = cursor.getString(cursor.getColumnIndex("school_university_name"));
                schoolUrl = cursor.getString(cursor.getColumnIndex("school_university_url"));
                description = cursor.getString(cursor.getColumnIndex("description"));
                degree = cursor.getString(cursor.getColumnIndex("degree"));
                startDate = cursor.getString(cursor.getColumnIndex("start_date"));
                endDate = cursor.getString(cursor.getColumnIndex("end_date"));
                countryId = cursor.getString(cursor.getColumnIndex("country_id"));
                city = cursor.getString(cursor.getColumnIndex("city"));
                state = cursor.getString(cursor.getColumnIndex("state"));
                description = cursor.getString(cursor.getColumnIndex("description"));
                Log.e("", "");

                String countryName;
                if (countryNameById.containsKey(countryId)) {
                    countryName = (String) countryNameById.get(countryId);
                }

                if (description != null && !description.equals("")) {
                    descriptionField.setText(description);
                }

                if (schoolName != null && !schoolName.equals("")) {
                    universityField.setText(schoolName);
                }

                if (schoolUrl != null && !schoolUrl.equals("")) {
                    universityUrlField.setText(schoolUrl);
                }

                if (degree != null && !degree.equals("")) {
                    degreeField.setText(degree);
                }

                if (startDate != null && !startDate.equals("")) {
                    startDateView.setText(startDate);
                }

                // A stored country id is shown only when countryNameById knows it; an unknown id
                // leaves the country field unchanged.
                if (countryId != null && !countryId.equals("")) {
                    if (countryNameById.containsKey(countryId)) {
                        countryField.setText((String) countryNameById.get(countryId));
                    }
                }

                if (endDate != null && !endDate.equals("")) {
                    endDateView.setText(endDate);
                }

                if (city != null && !city.equals("")) {
                    cityField.setText(city);
                }

                if (state != null && !state.equals("")) {
                    stateField.setText(state);
                }
            }
        }
        cursor.close();
    }

    /**
     * Set by every form watcher and never reset in this class.
     */
    boolean initialized = false;

    /**
     * After the default back handling, applies the same slide-out animation used after a save.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Parses both dates as MM/yyyy. Having no dates is valid, an end date without a start date
     * fails, and a start after the end fails; for example, "05/2020" against "03/2020" compares >
     * 0, so a toast shows and false is returned. SimpleDateFormat is lenient by default, so
     * "13/2020" parses as January 2021. A parse error is only printed and leaves the result true.
     */
    boolean validateDates(String startDate, String endDate) {
        boolean validDates = true;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/yyyy");

        try {
            if (startDate != null || endDate != null) {
                if (startDate == null) {
                    AppUtils.showShortToast(context, this.getString(R.string.msg_university_start_date_empty));
                    validDates = false;

                } else {
                    if (endDate != null) {
                        if (sdf.parse(startDate).compareTo(sdf.parse(endDate)) > 0) {
                            AppUtils.showShortToast(context, this.getString(R.string.msg_university_date));
                            validDates = false;
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return validDates;
    }

    /**
     * Show a dialog with a searchable list to choose from
     */
    public void showPicker(final String whichCountry, final String[] countryDisplayNames, String selectedName) {
        final int[] selected = {0};
        final AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(this);
        final EditText selectCountry = new EditText(this);
        final ListView countries = new ListView(this);
        selectCountry.setHint(getResources().getString(R.string.et_hint_search));
        selectCountry.setTextSize(getResources().getInteger(R.integer.et_serach_hint_text_size));
        selectCountry.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float scale = getResources().getDisplayMetrics().density;
        // Converts 20 dp and 10 dp to pixels with rounding; the right padding here is 0.
        int dpAsPixels = (int) (20 * scale + 0.5f);
        int dpAsPixels1 = (int) (10 * scale + 0.5f);
        selectCountry.setPadding(dpAsPixels1, dpAsPixels, 0, dpAsPixels);
        pickerItems = new ArrayList<>(
                Arrays.asList(countryDisplayNames));

        LinearLayout dialogLayout = new LinearLayout(this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        countries.setDividerHeight(0);

        dialogLayout.addView(selectCountry);
        dialogLayout.addView(countries);

        pickerBuilder.setView(dialogLayout);

        final AlertListAdapter countryAdapter = new AlertListAdapter(this, pickerItems, pickerItems.indexOf(selectedName));
        countries.setAdapter(countryAdapter);
        countries.setSelection(pickerItems.indexOf(selectedName));

        // item selection event handler
        countries.setOnItemClickListener(new CountryItemClickListener7(this, whichCountry));
        // CountrySearchWatcher2 gets the full name array and selectedName so it can refilter the
        // list view as the search text changes.
        selectCountry.addTextChangedListener(new CountrySearchWatcher2(this, selected, selectCountry, countryDisplayNames, countries, selectedName));

        // Shown here: the negative button exists only once the dialog is showing.
        pickerDialog = pickerBuilder.show();
        pickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(android.view.View.GONE);
    }

    /**
     * Typing in a field marks the form as changed (initialized), which SaveEducationClickListener
     * needs before it sends anything. The university field also looks the name up for the
     * suggestion list.
     */
    class UniversityTextWatcher extends FormChangeWatcher {
        UniversityTextWatcher(EducationActivity activity) {
            super(() -> {
                activity.initialized = true;
                activity.searchUniversities();
            });
        }
    }

    /**
     * This watcher and the ones after it only mark the form as changed; none of them starts a
     * lookup.
     */
    class UniversityUrlTextWatcher extends FormChangeWatcher {
        UniversityUrlTextWatcher(EducationActivity activity) {
            super(() -> activity.initialized = true);
        }
    }

    class DegreeTextWatcher extends FormChangeWatcher {
        DegreeTextWatcher(EducationActivity activity) {
            super(() -> activity.initialized = true);
        }
    }

    class StartDateTextWatcher extends FormChangeWatcher {
        StartDateTextWatcher(EducationActivity activity) {
            super(() -> activity.initialized = true);
        }
    }

    class EndDateTextWatcher extends FormChangeWatcher {
        EndDateTextWatcher(EducationActivity activity) {
            super(() -> activity.initialized = true);
        }
    }

    class CityTextWatcher extends FormChangeWatcher {
        CityTextWatcher(EducationActivity activity) {
            super(() -> activity.initialized = true);
        }
    }

    class StateTextWatcher extends FormChangeWatcher {
        StateTextWatcher(EducationActivity activity) {
            super(() -> activity.initialized = true);
        }
    }

    class CountryTextWatcher extends FormChangeWatcher {
        CountryTextWatcher(EducationActivity activity) {
            super(() -> activity.initialized = true);
        }
    }

    class DescriptionTextWatcher3 extends FormChangeWatcher {
        DescriptionTextWatcher3(EducationActivity activity) {
            super(() -> activity.initialized = true);
        }
    }
}
