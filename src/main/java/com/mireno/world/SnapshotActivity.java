package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mireno.world.provider.SnapshotUri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds or edits the profile video ("snapshot"): a YouTube or Vimeo URL and a description. A
 * "contact_detail_id" extra selects the stored snapshot to edit; SnapshotSaveClickListener sends
 * it, and the reply is mirrored into the local snapshot table.
 */
public class SnapshotActivity extends BaseActivity implements ApiCallback {

    static int postRequestCode = 1;
    static int putRequestCode = 2;

    private Toolbar toolbar;
    EditText videoUrlInput, descriptionInput;
    Context context;
    ProgressBar progressBar;
    Dialog progressDialog;
    /**
     * Null means a new snapshot (POST); otherwise the id of the stored one (PUT).
     */
    String snapshotId = null;
    boolean hasChanges = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapshot);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.tb_snapshot);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(R.string.title_activity_snapshot);
        progressBar = (ProgressBar) findViewById(R.id.pb_progressProfile);
        progressDialog = new Dialog(context, android.R.style.Theme_Panel);
        progressDialog.setCancelable(false);
        videoUrlInput = (EditText) findViewById(R.id.et_video_url);
        descriptionInput = (EditText) findViewById(R.id.et_description);
        TextView save = (TextView) toolbar.findViewById(R.id.tv_save);

        snapshotId = getIntent().getStringExtra("contact_detail_id");
        if (snapshotId != null) {
            loadSnapshot();
        }
        // Attached after loadSnapshot, so filling the form does not count as a change.
        videoUrlInput.addTextChangedListener(new SnapshotTextWatcher(this));
        descriptionInput.addTextChangedListener(new SnapshotTextWatcher(this));

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new SnapshotBackClickListener(this));
        save.setOnClickListener(new SnapshotSaveClickListener(this));
    }

    /**
     * The URL is required and must be a YouTube or a Vimeo link, the two kinds the about-me
     * screen can show.
     */
    final boolean validateVideoUrl(String videoUrl) {
        if (videoUrl.equals("")) {
            AppUtils.showShortToast(context, getString(R.string.msg_video_url_empty));
            return false;
        }
        if (!EnvoyUtils.isYoutubeUrl(videoUrl) && !videoUrl.contains("vimeo.com")) {
            AppUtils.showShortToast(context, getString(R.string.msg_video_url_invalid));
            return false;
        }
        return true;
    }

    final boolean validateDescription(String description) {
        if (description.trim().length() > getResources().getInteger(R.integer.et_description_max_length)) {
            AppUtils.showShortToast(context, getString(R.string.msg_description_max_length));
            return false;
        }
        return true;
    }

    private void loadSnapshot() {
        Cursor cursor = getContentResolver().query(SnapshotUri.uri, null,
                " SELECT _id, video_url, description FROM snapshot WHERE contact_detail_id = ?", new String[]{snapshotId}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videoUrlInput.setText(cursor.getString(cursor.getColumnIndex("video_url")));
                descriptionInput.setText(cursor.getString(cursor.getColumnIndex("description")));
            }
            cursor.close();
        }
    }

    /**
     * A non-null id (from a create) inserts a new row under it; null updates the row of
     * snapshotId. Either way the screen then closes.
     */
    private void saveSnapshot(String contactDetailId) {
        ContentValues values = new ContentValues();
        values.put("video_url", videoUrlInput.getText().toString().trim());
        values.put("description", descriptionInput.getText().toString().trim());
        if (contactDetailId == null) {
            getContentResolver().update(SnapshotUri.uri, values, "contact_detail_id = ?", new String[]{snapshotId});
        } else {
            values.put("contact_detail_id", contactDetailId);
            getContentResolver().insert(SnapshotUri.uri, values);
        }
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onSuccess(JSONObject json) {
    }

    @Override
    public void onSuccessWithCode(JSONObject json, int requestCode) {
    }

    @Override
    public void onUpdate(JSONObject json, int requestCode) throws JSONException {
        saveSnapshot(json.get("contact_detail_id").toString());
    }

    @Override
    public void onDelete(JSONObject json, int requestCode) {
        saveSnapshot(null);
    }

    @Override
    public void onCancel(JSONObject json, int requestCode) {
    }

    @Override
    public void onFailure(JSONObject json, String message, int requestCode) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onError(String message) {
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        AppUtils.showShortToast(context, message);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Typing in either field marks the form as changed, so that a save is sent.
     */
    class SnapshotTextWatcher extends FormChangeWatcher {
        SnapshotTextWatcher(SnapshotActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }
}
