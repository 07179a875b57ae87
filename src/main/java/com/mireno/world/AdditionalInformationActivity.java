/*
 * Edits a contact's gender, marital status and date of birth, kept in a content provider. onCreate
 * first loads the gender and marital-status lookups, each into a list of names and a name-to-id
 * map. When a contact_detail_id extra is present, it then fills the three text views from the
 * stored row. The change watchers and click listeners are attached only after that prefill, so
 * text set by the prefill never reaches them. Saving reads the three views back, turns the shown
 * names into ids through the maps, then updates the existing row (onDelete) or inserts a new one
 * keyed by the id in the onUpdate response, and closes the screen either way.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireno.world.provider.AdditionalInformationUri;
import com.mireno.world.provider.GenderUri;
import com.mireno.world.provider.MaritalStatusUri;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalInformationActivity extends BaseActivity implements ApiCallback {

    Context context;
    int requestCode;
    String maritalStatus,gender;
    TextView genderView, maritalStatusView, dobView;
    private Toolbar toolbar;
    ArrayList<String> genders,maritalStatuses;
    HashMap<String, String> genderIds,maritalStatusIds;
    private String dob;
    /**
     * Static, so one value is shared by every instance of this activity; each run of
     * loadAdditionalInformation overwrites it with the number of stored rows for the current
     * contact.
     */
    private static int rowCount = 0;
    private RelativeLayout dobSelector,genderSelector,maritalStatusSelector;
    /**
     * Dialog type codes passed to showOptionDialog and on to OptionItemClickListener;
     * showOptionDialog titles any value other than genderDialogType as the marital-status dialog.
     */
    static int genderDialogType = 1;
    static int maritalDialogType = 2;
    /**
     * Cleared, together with the progress dialog and bar, when a save finishes or onError runs.
     */
    private boolean saving = false;

    /**
     * Comes from the "contact_detail_id" intent extra. Null skips loading a stored row, and
     * saveInformation(null) uses it as the key of the row to update.
     */
    String contactDetailId = null;
    ProgressBar progressBar;
    Dialog progressDialog;
    /**
     * Set to true by the three text watchers once the user changes a value after the prefill.
     */
    boolean hasChanges = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_information);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.tb_profileLanguage);
        setSupportActionBar(toolbar);
        TextView titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        titleView.setText(R.string.title_activity_aditional_information);
        TextView doneView = (TextView) toolbar.findViewById(R.id.tv_save);
        genderView = (TextView) findViewById(R.id.tv_gender);
        maritalStatusView = (TextView) findViewById(R.id.tv_maritalStatus);
        dobSelector = (RelativeLayout) findViewById(R.id.rl_popUpSelectorDob);
        genderSelector = (RelativeLayout) findViewById(R.id.rl_popUpSelectorGender);
        maritalStatusSelector = (RelativeLayout) findViewById(R.id.rl_popUpSelectorMaritalStatus);
        genders = new ArrayList<String>();
        maritalStatuses = new ArrayList<String>();
        maritalStatusIds = new HashMap<String, String>();
        genderIds = new HashMap<String, String>();
        dobView = (TextView) findViewById(R.id.tv_dobHint);
        progressBar = (ProgressBar) findViewById(R.id.pb_progressProfile);
        // A full-panel, non-cancelable dialog used as a blocking progress overlay; onError and
        // saveInformation both cancel it.
        progressDialog = new Dialog(context,android.R.style.Theme_Panel);
        progressDialog.setCancelable(false);
        // Must run before loadAdditionalInformation: that method shows a stored gender or marital
        // status only when the name is already in these lists.
        loadGenders();
        loadMaritalStatuses();
        ArrayAdapter<String> GenderAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, genders);
        GenderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> MaritalStatusesAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, maritalStatuses);
        MaritalStatusesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        contactDetailId = getIntent().getStringExtra("contact_detail_id");
        if (contactDetailId != null) {
            loadAdditionalInformation();
        }

        // Added after the prefill above, so loading the stored row does not set hasChanges.
        genderView.addTextChangedListener(new GenderTextWatcher(this));
        dobView.addTextChangedListener(new DobTextWatcher(this));
        maritalStatusView.addTextChangedListener(new MaritalStatusTextWatcher(this));
        dobSelector.setOnClickListener(new DateClickListener(this));
        genderSelector.setOnClickListener(new GenderClickListener(this));
        maritalStatusSelector.setOnClickListener(new MaritalStatusClickListener(this));
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new AdditionalInfoBackClickListener(this));
        doneView.setOnClickListener(new PersonalInfoSaveClickListener(this));
    }

    /**
     * A new Dialog is built on every call. types fills the list, selected is the index scrolled
     * into view, and dialogType picks the title. The dialog and type are also handed to
     * OptionItemClickListener, which handles the pick.
     */
    public void showOptionDialog(ArrayList types, int selected, int dialogType) {

        // Creating Dialog Box
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);

        // Setting up data fro adapter
        OptionListAdapter languageDialogAdapter = new OptionListAdapter(this, this,
                R.layout.list_item_dialog, R.id.tv_list_category, types);

        TextView alertTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        if (dialogType == genderDialogType){
            alertTitle.setText(getString(R.string.title_dialog_gender));
        }else {
            alertTitle.setText(getString(R.string.title_dialog_marital_status));
        }
        ListView lv_option = (ListView) dialog.findViewById(R.id.lv_relationships);

        // Set the ArrayAdapter
        if (lv_option.getAdapter() == null) {
            lv_option.setAdapter(languageDialogAdapter);
        }

        // Setting default selection in list
        lv_option.setSelection(selected);

        // Implementing OnItemClickListener on list view
        lv_option.setOnItemClickListener(new OptionItemClickListener(this,dialog,dialogType));
        dialog.show();
    }

    private void loadGenders() {
        // The SQL text goes in the selection argument, with no projection; what the query returns
        // is up to the provider behind GenderUri.
        Cursor genderCursor = getContentResolver().query(GenderUri.uri,null,"SELECT _id , gender_type , gender_id FROM gender",null,null);
        Log.e("gender count",""+genderCursor.getCount());
        if (genderCursor != null) {
            genderIds.clear();
            genders.clear();
            // Keeps the list and the map in step. If a name repeats, the list holds it twice and
            // the map keeps the id of the last row read.
            while (genderCursor.moveToNext()) {
                String genderName = genderCursor.getString(genderCursor.getColumnIndex("gender_type"));
                String genderId = genderCursor.getString(genderCursor.getColumnIndex("gender_id"));
                genders.add(genderName);
                genderIds.put(genderName, genderId);
            }
            genderCursor.close();
        }

    }

    private void loadMaritalStatuses() {
        // Same pattern as loadGenders: the status name is shown in the list and maps to marital_id
        // for saving.
        Cursor maritalCursor = getContentResolver().query(MaritalStatusUri.uri,null,"SELECT _id , _id, status, marital_id FROM marital_status",null,null);

        if (maritalCursor != null) {
            maritalStatusIds.clear();
            maritalStatuses.clear();
            while (maritalCursor.moveToNext()) {
                String maritalName = maritalCursor.getString(maritalCursor.getColumnIndex("status"));
                String maritalId = maritalCursor.getString(maritalCursor.getColumnIndex("marital_id"));
                maritalStatuses.add(maritalName);
                maritalStatusIds.put(maritalName,maritalId);
            }
            maritalCursor.close();
        }

    }
    
    /**
     * Reads the stored rows for contactDetailId. With more than one row, each pass overwrites the
     * views, so the last row wins. A gender or status not in the loaded lists leaves its view
     * unchanged. An empty or null dob shows the tv_dob placeholder text instead.
     */
    private void loadAdditionalInformation(){
        Cursor c = getContentResolver().query(AdditionalInformationUri.uri, null,
                " SELECT _id, dob, gender, contact_detail_id, marital_status FROM additional_information WHERE contact_detail_id = ?", new String[]{contactDetailId}, null);
        // Saved in the static rowCount; zero rows leaves every view at its layout text.
        rowCount = c.getCount();
        if (rowCount != 0) {
            while (c.moveToNext()) {
                dob = c.getString(c.getColumnIndex("dob"));
                maritalStatus = c.getString(c.getColumnIndex("marital_status"));
                gender = c.getString(c.getColumnIndex("gender"));
                if (genders.contains(gender))
                    genderView.setText(gender);

                if (maritalStatuses.contains(maritalStatus))
                    maritalStatusView.setText(maritalStatus);

                if (dob != null && !dob.equals("")) {
                    dobView.setText(dob);
                } else {
                    dobView.setText(getResources().getString(R.string.tv_dob));
                }

            }
        }
        c.close();
    }

    /**
     * Turns text shaped like "dd MMM yyyy" into "yyyy-MM-dd" (day, month name and year become
     * year, two-digit month and two-digit day). The tv_dob placeholder comes back unchanged, and
     * text that cannot be parsed gives null. The month name is parsed with the default locale.
     */
    final String formatDate(String dateString) {
        if (!dateString.equals(getString(R.string.tv_dob))) {
            try {
                Date date = (new SimpleDateFormat("dd MMM yyyy")).parse(dateString);
                dateString = (new SimpleDateFormat("yyyy-MM-dd")).format(date);
            } catch (Exception e) {
                dateString = null;
            }
        }
        return dateString;
    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onFailure(JSONObject response, String message, int responseLength) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Saves with a null contact id, which makes saveInformation update the existing row for
     * contactDetailId.
     */
    @Override
    public void onDelete(JSONObject response, int appEvent) {
        saveInformation(null);
    }

    @Override
    public void onCancel(JSONObject response, int appEvent) {

    }

    @Override
    public void onSuccessWithCode(JSONObject jsonObject, int event) {

    }

    /**
     * Inserts a new row linked to the contact_detail_id from the response. If that key is absent,
     * get throws a JSONException to the caller and nothing is saved.
     */
    @Override
    public void onUpdate(JSONObject response, int appEvent) throws JSONException {
        saveInformation((response.get("contact_detail_id").toString()));
    }

    /**
     * Undoes the busy state of a save and shows the error text; the activity stays open so the
     * user can try again.
     */
    @Override
    public void onError(String message) {
        saving = false;
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        AppUtils.showShortToast(context, message);
    }

    /**
     * Builds the row from what the views show, not from the fields loaded earlier. A null
     * contactId updates the row matched by contactDetailId; any other value inserts a new row
     * carrying that id. The busy state is then cleared and the activity finishes.
     */
    private void saveInformation(String contactId){
        String gender = genderView.getText().toString();
        // A name that is not a key in genderIds, such as the layout's default text, gives a null
        // id, which is stored as null.
        String gender_id = genderIds.get(gender);
        String maritalStatus = maritalStatusView.getText().toString();
        String maritalStatus_id = maritalStatusIds.get(maritalStatus);
        ContentValues cv = new ContentValues();
        String dob = dobView.getText().toString();
        cv.put("gender", gender);
        cv.put("gender_id", gender_id);
        cv.put("marital_status", maritalStatus);
        cv.put("marital_status_id", maritalStatus_id);
        // The placeholder is stored as an empty string, which loadAdditionalInformation turns back
        // into the placeholder on the next load.
        if (!dob.equals(getString(R.string.tv_dob))) {
            cv.put("dob", dob);
        }else{
            cv.put("dob","");
        }
        if (contactId == null) {
            getContentResolver().update(AdditionalInformationUri.uri, cv, "contact_detail_id = ?", new String[]{contactDetailId});

        } else {
            cv.put("contact_detail_id", contactId);
            getContentResolver().insert(AdditionalInformationUri.uri, cv);
        }

        saving = false;
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }

    /**
     * Picking a gender, a marital status or a date of birth marks the form as changed, which
     * PersonalInfoSaveClickListener needs before it sends anything.
     */
    class GenderTextWatcher extends FormChangeWatcher {
        GenderTextWatcher(AdditionalInformationActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    class DobTextWatcher extends FormChangeWatcher {
        DobTextWatcher(AdditionalInformationActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    class MaritalStatusTextWatcher extends FormChangeWatcher {
        MaritalStatusTextWatcher(AdditionalInformationActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }
}
