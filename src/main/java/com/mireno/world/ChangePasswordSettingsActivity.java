/*
 * Lets the user change the password by entering the old one and the new one twice. Typing in any
 * field sets the changed flag through the three watchers, and the toolbar save view gets a
 * ChangePasswordSubmitClickListener. validatePasswords, also reachable through the static
 * callValidatePasswords, checks the three values and shows a toast for the first rule that fails.
 * onUpdate handles the success reply by showing a toast, resetting the flag and closing the
 * screen. onError shows the message and sets changed back to true.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;

public class ChangePasswordSettingsActivity extends BaseActivity implements ApiCallback {

    EditText oldPasswordField;
    EditText newPasswordField;
    EditText confirmPasswordField;
    /**
     * False until the user types in a field; while it is false validatePasswords rejects the form
     * with the no-changes message.
     */
    boolean changed = false;
    ProgressBar progressBar;
    Context context;
    Dialog loadingDialog;

    private Toolbar toolbar;
    static int activeCount = 0;

    /**
     * Static entry point that forwards to validatePasswords on the given activity.
     */
    static boolean callValidatePasswords(ChangePasswordSettingsActivity activity, String oldPassword, String newPassword, String confirmPassword) {
        return activity.validatePasswords(oldPassword, newPassword, confirmPassword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_settings);

        context = this;

        oldPasswordField = (EditText) findViewById(R.id.et_oldPassword);
        newPasswordField = (EditText) findViewById(R.id.et_enterNewPassword);
        confirmPasswordField = (EditText) findViewById(R.id.et_reEnterNewPassword);
        toolbar = (Toolbar) findViewById(R.id.tb_changePassword);
        setSupportActionBar(toolbar);
        progressBar = (ProgressBar) findViewById(R.id.pb_changePasswordProgress);
        loadingDialog = new Dialog(context, android.R.style.Theme_Panel);
        loadingDialog.setCancelable(false);

        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(R.string.title_activity_change_password_settings);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new ChangePasswordBackClickListener(this));

        ((TextView) toolbar.findViewById(R.id.tv_save)).setOnClickListener(new ChangePasswordSubmitClickListener(this));

        oldPasswordField.addTextChangedListener(new OldPasswordTextWatcher(this));
        newPasswordField.addTextChangedListener(new NewPasswordTextWatcher(this));
        confirmPasswordField.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
    }

    /**
     * Checks the rules in a fixed order and reports only the first failure: any field empty, no
     * edits, new and confirm differ, then any field shorter than the minimum from the
     * et_last_password_min_length resource. The old password must also reach that length. For
     * example new "abc" with confirm "abd" reports a mismatch even if both are too short.
     */
    boolean validatePasswords(String oldPassword, String newPassword, String confirmPassword) {
        boolean output = false;
        int passwordLength = getResources().getInteger(R.integer.et_last_password_min_length);
        if (oldPassword.toString().equals("") || newPassword.toString().equals("") || confirmPassword.toString().equals("")) {

            AppUtils.showShortToast(context, getString(R.string.msg_password_empty));
        } else if (!changed) {
            AppUtils.showShortToast(context, getString(R.string.msg_no_changes));
        } else if (!newPassword.equals(confirmPassword)) {
            AppUtils.showShortToast(context, getString(R.string.msg_password_mismatch));
        } else if (oldPassword.toString().length() < passwordLength || newPassword.toString().length() < passwordLength || confirmPassword.toString().length() < passwordLength) {
            AppUtils.showShortToast(context, getString(R.string.msg_password_length));
        } else {
            output = true;
        }
        return output;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onSuccessWithCode(JSONObject jsonObject, int requestCode) {

    }

    @Override
    public void onUpdate(JSONObject jsonObject, int requestCode) {
        AppUtils.showShortToast(context, getResources().getString(R.string.msg_password_reset));
        loadingDialog.cancel();
        progressBar.setVisibility(ProgressBar.INVISIBLE);
        // Reset before closing, since a success ends the edit.
        changed = false;
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onDelete(JSONObject jsonObject, int requestCode) {

    }

    @Override
    public void onCancel(JSONObject jsonObject, int requestCode) {

    }

    @Override
    public void onFailure(JSONObject jsonObject, String message, int requestCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String message) {
        AppUtils.showShortToast(context, message);
        loadingDialog.cancel();
        progressBar.setVisibility(ProgressBar.INVISIBLE);
        // Set back to true so the same values can be submitted again without retyping; otherwise
        // validatePasswords would reject them as unchanged.
        changed = true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Typing in any of the three fields marks the form as changed.
     */
    static class PasswordTextWatcher extends FormChangeWatcher {
        PasswordTextWatcher(ChangePasswordSettingsActivity activity) {
            super(() -> activity.changed = true);
        }
    }

    /**
     * Behaves exactly like PasswordTextWatcher; each of the three fields gets its own subclass,
     * and the other two are alike.
     */
    static class OldPasswordTextWatcher extends PasswordTextWatcher {
        OldPasswordTextWatcher(ChangePasswordSettingsActivity activity) {
            super(activity);
        }
    }

    static class NewPasswordTextWatcher extends PasswordTextWatcher {
        NewPasswordTextWatcher(ChangePasswordSettingsActivity activity) {
            super(activity);
        }
    }

    static class ConfirmPasswordTextWatcher extends PasswordTextWatcher {
        ConfirmPasswordTextWatcher(ChangePasswordSettingsActivity activity) {
            super(activity);
        }
    }
}
