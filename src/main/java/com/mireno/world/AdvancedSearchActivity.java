/*
 * Gathers advanced-search criteria and turns the filled fields into a URL-encoded query string.
 * That string goes to AdvancedSearchListActivity as the "search" extra. Search is started from the
 * layout through onButtonClicked. The toolbar action, labelled with the clear-all text, goes to
 * AdvancedSearchSubmitClickListener, and clearFields can empty the direct text fields of the form.
 */
package com.mireno.world;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

public class AdvancedSearchActivity extends BaseActivity {

    private EditText nameField, roleField, companyField, emailField, phoneField, cityField, countryField;
    private Toolbar toolbar;
    /**
     * Upper limit on the trimmed phone text; 15 characters passes, 16 does not.
     */
    private int maxPhoneLength = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_search);

        toolbar = (Toolbar) findViewById(R.id.tb_advancedSearch);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new AdvancedSearchBackClickListener(this));

        TextView titleText = (TextView) toolbar.findViewById(R.id.tv_title);
        titleText.setText(R.string.title_activity_advanced_search);

        TextView tvSubmit = (TextView)toolbar.findViewById(R.id.tv_save);
        tvSubmit.setText(getResources().getString(R.string.tv_clear_all));
        tvSubmit.setOnClickListener(new AdvancedSearchSubmitClickListener(this));

        nameField = (EditText) findViewById(R.id.et_name);
        roleField = (EditText) findViewById(R.id.et_role);
        companyField = (EditText) findViewById(R.id.et_companyName);
        emailField = (EditText) findViewById(R.id.et_emailAddress);
        phoneField = (EditText) findViewById(R.id.et_phoneNumber);
        cityField = (EditText) findViewById(R.id.et_city);
        countryField = (EditText) findViewById(R.id.et_country);
        
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Clears only EditText views that are direct children of rl_whitelayout; fields nested deeper
     * in other groups keep their text.
     */
    final void clearFields() {
        final ViewGroup layout = (ViewGroup) findViewById(R.id.rl_whitelayout);
        final int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = layout.getChildAt(i);
            if (v instanceof EditText) {
                ((EditText) v).setText("");
            }
        }
    }

    /**
     * Only the rl_search view starts a search; clicks from any other view id are ignored.
     */
    public void onButtonClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                search();
                break;
        }
    }

    /**
     * A blank text field is skipped. A non-blank one shorter than 3 characters after trimming
     * aborts the whole search with a toast naming that field. Values are appended URL-encoded,
     * without trimming, and the trailing "&" is kept. E.g. name "Ann Lee" and city "Rome" give
     * "name=Ann%20Lee&city=Rome&".
     */
    private void search() {
        // With no network nothing is built or checked; only the no-internet toast appears.
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder search = new StringBuilder();
            if (!nameField.getText().toString().trim().equals("")) {
                if (nameField.getText().toString().trim().length() < 3) {
                    AppUtils.showShortToast(this, getResources().getString(R.string.msg_search_criteria_min_length)
                            .replace(":CRITERIA:", getResources().getString(R.string.et_hint_name)));
                    return;
                } else {
                    search.append("name");
                    search.append("=");
                    search.append(Uri.encode(nameField.getText().toString()));
                    search.append("&");
                }
            }

            if (!roleField.getText().toString().trim().equals("")) {
                if (roleField.getText().toString().trim().length() < 3) {
                    AppUtils.showShortToast(this, getResources().getString(R.string.msg_search_criteria_min_length)
                            .replace(":CRITERIA:", getResources().getString(R.string.et_title)));
                    return;
                } else {
                    search.append("title");
                    search.append("=");
                    search.append(Uri.encode(roleField.getText().toString()));
                    search.append("&");
                }
            }

            if (!companyField.getText().toString().trim().equals("")) {
                if (companyField.getText().toString().trim().length() < 3) {
                    AppUtils.showShortToast(this, getResources().getString(R.string.msg_search_criteria_min_length)
                            .replace(":CRITERIA:", getResources().getString(R.string.et_company_name)));
                    return;
                } else {
                    search.append("company");
                    search.append("=");
                    search.append(Uri.encode(companyField.getText().toString()));
                    search.append("&");
                }
            }

            // An invalid email shows a toast from isValidEmail but does not abort: the field is
            // left out and the other criteria still run. The untrimmed text is what gets matched.
            if (!emailField.getText().toString().trim().equals("") && isValidEmail(emailField.getText().toString())) {
                search.append("email");
                search.append("=");
                search.append(Uri.encode(emailField.getText().toString()));
                search.append("&");
            }
            if (!phoneField.getText().toString().trim().equals("")) {
                // Like the email, a phone number that is too long is left out after a toast while
                // the search goes on.
                if (isPhoneValid()) {
                    search.append("phone");
                    search.append("=");
                    search.append(Uri.encode(phoneField.getText().toString()));
                    search.append("&");
                }
            }

            if (!cityField.getText().toString().trim().equals("")) {
                if (cityField.getText().toString().trim().length() < 3) {
                    AppUtils.showShortToast(this, getResources().getString(R.string.msg_search_criteria_min_length)
                            .replace(":CRITERIA:", getResources().getString(R.string.et_city)));
                    return;
                } else {
                    search.append("city");
                    search.append("=");
                    search.append(Uri.encode(cityField.getText().toString()));
                    search.append("&");
                }
            }

            if (!countryField.getText().toString().trim().equals("")) {
                if (countryField.getText().toString().trim().length() < 3) {
                    AppUtils.showShortToast(this, getResources().getString(R.string.msg_search_criteria_min_length)
                            .replace(":CRITERIA:", getResources().getString(R.string.et_country)));
                    return;
                } else {
                    search.append("Country");
                    search.append("=");
                    search.append(Uri.encode(countryField.getText().toString()));
                    search.append("&");
                }
            }

            // If every field was blank, or only an invalid email or phone was given, the string is
            // empty and a criteria toast is shown, after any toast from those checks.
            if (search.toString().trim().length() == 0) {
                AppUtils.showShortToast(this, getResources().getString(R.string.msg_search_criteria));
            } else {
                Intent intent = new Intent(this, AdvancedSearchListActivity.class);
                intent.putExtra("search", search.toString());
                startActivity(intent);
            }
        } else {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        }
    }

    private boolean isValidEmail(String email) {
        boolean isValidEmail;
        String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        if (Pattern.compile(emailPattern).matcher(email).matches()) {
            isValidEmail = true;
        } else {
            isValidEmail = false;
            AppUtils.showShortToast(this, getResources().getString(R.string.msg_email_invalid));
        }
        return isValidEmail;
    }

    /**
     * Checks length only, on the trimmed text, and never rejects characters; a failed check shows
     * the limit toast.
     */
    private boolean isPhoneValid() {
        boolean isPhoneValid = false;
        if (phoneField.getText().toString().trim().length() > maxPhoneLength) {
            AppUtils.showShortToast(this, getString(R.string.msg_phone_exceeds_limit));
        } else {
            isPhoneValid = true;
        }
        return isPhoneValid;
    }


}
