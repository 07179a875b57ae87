/*
 * Edits the interest and description stored for one contact detail through the InterestUri content
 * provider. When the intent carries contact_detail_id, onCreate fills both fields from the stored
 * row, and InterestSaveClickListener handles the save click. The API reply reaches onUpdate, which
 * inserts a row under the returned contact_detail_id, or onDelete, which updates the existing row;
 * both paths close the screen. isSaving, isLoading, progressDialog and progressBar are the state
 * shared with those listeners.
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
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mireno.world.provider.InterestUri;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestAndCausesActivity extends BaseActivity implements ApiCallback{

    private Toolbar toolbar;
    EditText interestsInput,descriptionInput;
    Context context;
    boolean isSaving = false;
    ProgressBar progressBar;
    Dialog progressDialog;
    /**
     * Null when the screen opens for a new entry; otherwise it is the key of the row that
     * loadInterest reads and an update rewrites.
     */
    String contactDetailId = null;
    boolean isLoading = false;
    static int modeNew = 1;
    static int modeEdit = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_and_causes);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.tb_profileLanguage);
        setSupportActionBar(toolbar);
        ((TextView)toolbar.findViewById(R.id.tv_title)).setText(R.string.title_activity_interests_and_causes);

        progressBar = (ProgressBar)findViewById(R.id.pb_progressProfile);


        // Theme_Panel gives a bare, non-cancelable dialog; onError and saveInterest cancel it
        // again.
        progressDialog = new Dialog(context, android.R.style.Theme_Panel);
        progressDialog.setCancelable(false);
        interestsInput = (EditText) findViewById(R.id.et_interests);
        descriptionInput = (EditText) findViewById(R.id.et_description);
        TextView save = (TextView)toolbar.findViewById(R.id.tv_save);
        contactDetailId = getIntent().getStringExtra("contact_detail_id");
        Log.e("idcont",""+ contactDetailId);
        // Only an existing entry is loaded; a new one starts with empty fields.
        if (contactDetailId != null) {
            loadInterest();
        }

        interestsInput.addTextChangedListener(new InterestTextWatcher(this));

        descriptionInput.addTextChangedListener(new DescriptionTextWatcher(this));

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new InterestBackListener(this));

        save.setOnClickListener(new InterestSaveClickListener(this));
    }
    final boolean isInterestValid(String interest) {
        boolean isValid = true;

        // Compares with the empty string without trimming, so a value of only spaces passes;
        // callers that want to reject blanks must trim first.
        if (interest.equals("")) {
            isValid = false;
            NetworkUtils.showShortToast(context, getString(R.string.msg_interest_empty));
        }

        return isValid;
    }
    final boolean isDescriptionValid(String description) {
        boolean isValid = true;
        // The limit comes from an integer resource, and the trimmed length is compared, so
        // surrounding spaces do not count toward it.
        final int maxLength = getResources().getInteger(R.integer.et_description_max_length);

        if (description.trim().length() > maxLength) {
            isValid = false;
            NetworkUtils.showShortToast(context, getString(R.string.msg_description_max_length));
        }

        return isValid;
    }

    @Override
    public void onSuccess(JSONObject json) {

    }

    @Override
    public void onSuccessWithCode(JSONObject json, int requestCode) {

    }

    @Override
    public void onUpdate(JSONObject json, int requestCode) throws JSONException {
        // The reply's contact_detail_id, turned to text with toString whatever its JSON type,
        // becomes the key of a new row. A missing key throws JSONException.
        String contact_detail_id= json.get("contact_detail_id").toString();
        Log.e("contdetid",""+ contact_detail_id);
        saveInterest(contact_detail_id);
    }

    @Override
    public void onDelete(JSONObject json, int requestCode) {
        // A null id makes saveInterest update the row keyed by contactDetailId instead of
        // inserting one.
        saveInterest(null);
    }

    @Override
    public void onCancel(JSONObject json, int requestCode) {

    }

    @Override
    public void onFailure(JSONObject json, String string, int requestCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String message) {
        // Resets the saving state and hides progress, so the user can try again.
        isSaving = false;
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        NetworkUtils.showShortToast(context, message);
        // Keeps the form flagged as changed, which the save listener checks before it sends
        // anything.
        isLoading = true;
    }

    private void saveInterest(String contact_detail_id)
    {
        // Both fields are trimmed before storing, so stored values have no surrounding spaces.
        String description = descriptionInput.getText().toString().trim();
        String interest = interestsInput.getText().toString().trim();
        ContentValues values = new ContentValues();
        values.put("interest_name", interest);
        values.put("description", description);

        // Null means the row already exists and is updated where contact_detail_id equals this
        // screen's id; a value means a new row is inserted under it.
        if (contact_detail_id == null) {
            getContentResolver().update(InterestUri.uri,values,"contact_detail_id = ?", new String[]{contactDetailId});
        } else {
            values.put("contact_detail_id",contact_detail_id);
            getContentResolver().insert(InterestUri.uri,values);
        }
        isSaving = false;
        progressDialog.cancel();

        progressBar.setVisibility(View.INVISIBLE);
        // The screen closes after every save, whether the row was inserted or updated.
        finish();

        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    private void loadInterest()
    {

        // The SELECT text with its ? placeholder is passed as the selection, with contactDetailId
        // as its argument. If several rows match, the last one fills the fields.
        Cursor cursor = getContentResolver().query(InterestUri.uri, null, " SELECT _id, interest_name, description FROM interest WHERE contact_detail_id = ?", new String[] {contactDetailId}, null);
        while(cursor.moveToNext()){
            String interest = cursor.getString(cursor.getColumnIndex("interest_name"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            interestsInput.setText(interest);
            descriptionInput.setText(description);
            Log.e("gertcont", "" + interest);
        }
        cursor.close();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Typing in a field marks the form as changed (isLoading), which InterestSaveClickListener
     * needs before it sends anything. The watchers are attached after loadInterest, so filling
     * the form does not trigger them.
     */
    class InterestTextWatcher extends FormChangeWatcher {
        InterestTextWatcher(InterestAndCausesActivity activity) {
            super(() -> activity.isLoading = true);
        }
    }

    /**
     * Raises the same change flag as InterestTextWatcher, for edits to the description field.
     */
    class DescriptionTextWatcher extends FormChangeWatcher {
        DescriptionTextWatcher(InterestAndCausesActivity activity) {
            super(() -> activity.isLoading = true);
        }
    }
}
