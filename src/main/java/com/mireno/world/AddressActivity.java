/*
 * Edits one postal address in a form. Intent extras choose edit mode and the address number shown
 * in the title. In edit mode an "address" JSON extra fills the fields. Countries from the country
 * provider fill a name-to-id map, an id-to-name map and a name array. Tapping the country field
 * opens a search dialog over those names, and that dialog is built by showSearchDialog. Toolbar
 * Done and back are handled by AddressDoneClickListener and AddressBackClickListener.
 */
package com.mireno.world;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mireno.world.provider.CountryUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity {

    EditText address1Field, address2Field, address3Field, cityField, postalCodeField, stateField, countryField;
    /**
     * Set by the field watchers once the user edits any field.
     */
    Boolean hasChanged = false;
    private boolean watchersAdded = false;
    private TextView titleView, doneView;
    Boolean editMode;
    /**
     * countryName defaults to "", so the country field is set empty when the JSON has no
     * country_name. countryId stays null unless the JSON supplies it.
     */
    String countryName = "", countryId;
    /**
     * Stays "0" unless the address JSON carries contact_detail_id.
     */
    String contactDetailId = "0";
    int addressIndex;
    /**
     * Country name to country_id, filled by loadCountries; the raw countryNames map holds the
     * reverse, id to name.
     */
    Map<String, String> countryIds;
    private Map countryNames;
    private Context context;
    /**
     * Empty until loadCountries runs; it then holds every country name in cursor order.
     */
    String[] countryNameArray = {};

    /**
     * Replaced on each showSearchDialog call; the dialog's list adapter is built on this list.
     */
    ArrayList<String> filteredItems;
    /**
     * The search dialog most recently shown.
     */
    AlertDialog searchDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        Intent intent = getIntent();
        editMode = intent.getBooleanExtra("action", false);
        // addressIndex starts at 0, so after this line it equals the "address_number" extra, or -1
        // when the extra is absent. The title shows addressIndex + 1, so the extra value 2 gives
        // "Address" text followed by 3.
        addressIndex += intent.getIntExtra("address_number", -1);
        // Must come after addressIndex is set, because the toolbar title is built from it.
        initToolbar();
        address1Field = (EditText) findViewById(R.id.et_address_1);
        address2Field = (EditText) findViewById(R.id.et_address_2);
        address3Field = (EditText) findViewById(R.id.et_address_3);

        cityField = (EditText) findViewById(R.id.et_city);
        stateField = (EditText) findViewById(R.id.et_state);
        countryField = (EditText) findViewById(R.id.et_country);
        postalCodeField = (EditText) findViewById(R.id.et_postal_code);
        context = this;

        countryIds = new HashMap();
        countryNames = new HashMap();
        // Loaded before the country click listener is attached.
        loadCountries();

        countryField.setClickable(true);
        countryField.setOnClickListener(new AddressSearchClickListener(this));

        // In edit mode, malformed address JSON is printed and the fields are left empty.
        if (editMode) {
            try {
                fillFields(new JSONObject(intent.getStringExtra("address")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached in onResume, after fillFields ran in onCreate, so prefilled text does not reach
        // these watchers. They are added on the first resume only.
        if (!watchersAdded) {
            watchersAdded = true;
            address1Field.addTextChangedListener(new Address1TextWatcher(this));
            address2Field.addTextChangedListener(new Address2TextWatcher(this));
            address3Field.addTextChangedListener(new Address3TextWatcher(this));
            cityField.addTextChangedListener(new CityTextWatcher(this));
            stateField.addTextChangedListener(new StateTextWatcher(this));
            postalCodeField.addTextChangedListener(new PostalCodeTextWatcher(this));
            countryField.addTextChangedListener(new CountryTextWatcher(this));
        }
    }

    public void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.tb_create_event);
        setSupportActionBar(mToolbar);
        titleView = (TextView) mToolbar.findViewById(R.id.tv_title);
        doneView = (TextView) mToolbar.findViewById(R.id.tv_send);
        doneView.setText(getResources().getString(R.string.dialog_btn_done));
        titleView.setText(getResources().getString(R.string.tv_address) + (addressIndex + 1));
        doneView.setVisibility(View.VISIBLE);
        doneView.setOnClickListener(new AddressDoneClickListener(this));
        mToolbar.setNavigationIcon(R.drawable.ic_action_back);
        mToolbar.setNavigationOnClickListener(new AddressBackClickListener(this));
    }

    /**
     * Only keys present in the JSON are applied. The country field is always set, to "" when no
     * country_name is given. A JSONException partway through leaves the fields set before it in
     * place.
     */
    private void fillFields(JSONObject address) {
        try {
            if (address.has("street_1"))
                address1Field.setText(address.getString("street_1"));
            if (address.has("street_2"))
                address2Field.setText(address.getString("street_2"));
            if (address.has("street_3"))
                address3Field.setText(address.getString("street_3"));
            if (address.has("city"))
                cityField.setText(address.getString("city"));
            if (address.has("state"))
                stateField.setText(address.getString("state"));
            if (address.has("country_name"))
                countryName = address.getString("country_name");
            if (address.has("country_id"))
                countryId = address.getString("country_id");
            countryField.setText(countryName);
            if (address.has("postal_code"))
                postalCodeField.setText(address.getString("postal_code"));
            if (address.has("contact_detail_id"))
                contactDetailId = address.getString("contact_detail_id");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads every country row. A repeated name appears twice in the array, but countryIds keeps
     * the id of the last such row. A null cursor leaves the array empty, and countryIds is cleared
     * first either way.
     */
    private void loadCountries() {
        ArrayList countryNamesList = new ArrayList();
        Cursor countries = getContentResolver().query(CountryUri.uri,
                null, "SELECT * FROM country", null, null);

        countryIds.clear();
        if (countries != null) {
            countryNamesList.clear();
            while (countries.moveToNext()) {
                String country_name = countries.getString(countries
                        .getColumnIndex("country_name"));
                String country_id = countries.getString(countries
                        .getColumnIndex("country_id"));
                countryIds.put(country_name, country_id);
                countryNames.put(country_id, country_name);
                countryNamesList.add(country_name);
            }
            countries.close();
        }

        countryNameArray = (String[]) countryNamesList.toArray(new String[countryNamesList.size()]);
    }

    /**
     * itemsArray is the full list of names to search, and temp is the current value; its index, or
     * -1 when it is not in the list, goes to AlertListAdapter.
     */
    public void showSearchDialog(String[] itemsArray, String temp) {
        // One-element array so the filter watcher can store the typed length from inside its own
        // code.
        final int[] matchLength = {0};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText edittext = new EditText(context);
        final ListView listView=new ListView(context);

        edittext.setHint(getResources().getString(R.string.et_hint_search));
        edittext.setTextSize(getResources().getInteger(R.integer.et_serach_hint_text_size));
        edittext.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final float scale = getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounded: 20 dp at density 2.0 gives (int)(40 + 0.5) = 40 px, and
        // 10 dp gives 20 px.
        int dpAsPixelsVertical = (int) (20 * scale + 0.5f);
        int dpAsPixelsHorizontal = (int) (10 * scale + 0.5f);
        edittext.setPadding(dpAsPixelsHorizontal, dpAsPixelsVertical, 0, dpAsPixelsVertical);

        // An ArrayList copy, because Arrays.asList gives a fixed-size list; filtering can then
        // change filteredItems without touching itemsArray.
        filteredItems = new ArrayList(Arrays.asList(itemsArray));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        listView.setDividerHeight(0);
        layout.addView(edittext);
        layout.addView(listView);

        builder.setView(layout);
        listView.setAdapter(new AlertListAdapter(this,filteredItems,filteredItems.indexOf(temp)));
        listView.setOnItemClickListener(new AddressItemClickListener2(this));
        edittext.addTextChangedListener(new AddressFilterTextWatcher(this, matchLength, edittext, itemsArray, listView, temp));
        // Shown here: the negative button exists only once the dialog is showing.
        searchDialog = builder.show();
        // Hides the negative button; showing it is the only step that makes it available, as noted
        // above.
        Button no = searchDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        no.setVisibility(View.GONE);
    }

    /**
     * The field watchers below mark the address as changed, so that Done in edit mode sends it
     * back (AddressDoneClickListener checks hasChanged).
     */
    class Address1TextWatcher extends FormChangeWatcher {
        Address1TextWatcher(AddressActivity activity) {
            super(() -> activity.hasChanged = true);
        }
    }

    class Address2TextWatcher extends FormChangeWatcher {
        Address2TextWatcher(AddressActivity activity) {
            super(() -> activity.hasChanged = true);
        }
    }

    class Address3TextWatcher extends FormChangeWatcher {
        Address3TextWatcher(AddressActivity activity) {
            super(() -> activity.hasChanged = true);
        }
    }

    class CityTextWatcher extends FormChangeWatcher {
        CityTextWatcher(AddressActivity activity) {
            super(() -> activity.hasChanged = true);
        }
    }

    class StateTextWatcher extends FormChangeWatcher {
        StateTextWatcher(AddressActivity activity) {
            super(() -> activity.hasChanged = true);
        }
    }

    class PostalCodeTextWatcher extends FormChangeWatcher {
        PostalCodeTextWatcher(AddressActivity activity) {
            super(() -> activity.hasChanged = true);
        }
    }

    class CountryTextWatcher extends FormChangeWatcher {
        CountryTextWatcher(AddressActivity activity) {
            super(() -> activity.hasChanged = true);
        }
    }

}
