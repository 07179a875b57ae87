/*
 * Collects an event's address, contact details, tags and options, then sends them to the
 * communities API to create, update or copy an event. onCreate reads the launch extras, fills the
 * form from saved session details or from the event passed in, and wires listeners; onResume then
 * adds watchers so later edits set hasChanges. saveEvent merges the form into eventParams, marks
 * dropped tags deleted and sends a create (code 801) or update (802). The ApiCallback methods
 * handle replies by code and close the screen on success. Typing a tag runs a lookup (804) that
 * refills the suggestions.
 */
package com.mireno.world;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNextEventActivity extends BaseActivity implements ApiCallback {

    /**
     * Country names read by loadCountries, in cursor order; stays empty if the country query
     * returns no cursor.
     */
    String[] countryNames = new String[]{};
    /**
     * country is the chosen country's display name, which saveEvent turns into an id;
     * selectedTagId is the id given to the next tag addSelectedTag builds, and "0" means no id is
     * known yet.
     */
    String country = "",selectedTagId="0";
    private ProgressBar progressBar;
    private Switch inviteSwitch, continueCommunitySwitch;
    private TextView titleView, sendView, addTagView;
    EditText address1Input, address2Input, address3Input, cityInput, stateInput, countryInput, postalCodeInput, contactInfoInput;
    private JSONArray eventDetails, existingTags;
    private JSONObject eventParams;
    private String communityId, action;
    /**
     * requestInFlight lets only one create or update run at a time. Every callback but a tag
     * lookup's reply clears it, and a save tapped meanwhile is dropped without notice.
     */
    private boolean editMode = false, requestInFlight = false, copyMode = false, watchersAdded = false;
    /**
     * Two lookups built together by loadCountries, name to id and id to name. If two rows share a
     * name, the later row's id wins in countryIdByName.
     */
    private Map countryIdByName, countryNameById;
    android.support.v7.app.AlertDialog searchDialog = null;
    TextView contactInfoCountView;
    /**
     * Upper bound used by the contact info counter, which shows the characters left: 40 typed
     * characters display as 210.
     */
    int contactInfoMaxLength = 250;
    /**
     * allTags holds the latest lookup results as tag_name/tag_id maps; selectedTags holds the
     * JSONObject tags shown in the grid and sent on save; searchResults is the list shown in the
     * search dialog.
     */
    ArrayList allTags,selectedTags,searchResults;
    ArrayAdapter tagAdapter;
    TagAdapter selectedTagsAdapter;
    private AutoCompleteTextView tagInput;
    ExpandableHeightGridView selectedTagsGrid;
    /**
     * Number of tags the event had when fillFromEvent loaded it.
     */
    private int tagCount;
    /**
     * Stays "0" unless the launching intent carries copy_or_not. saveEvent treats "1" as a copy
     * and any other value as an ordinary create or update.
     */
    private String copyOrNot="0";
    /**
     * Set only by the watchers added in onResume. saveEvent reads it to refuse an edit that
     * changed nothing.
     */
    boolean hasChanges=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_next_event);

        // Each branch below calls action.equals, so the launching intent must carry an "action"
        // extra. COMMUNITY_ID is also expected, since saveEvent calls equals on it.
        Intent intent = getIntent();
        communityId = intent.getStringExtra("COMMUNITY_ID");
        action = intent.getStringExtra("action");
        if(intent.hasExtra("copy_or_not")){
            copyOrNot = intent.getStringExtra("copy_or_not");
        }

        editMode = intent.getBooleanExtra("edit", false);

        // Must run before the title and button text are set further down, because it is what
        // assigns titleView and sendView.
        setupToolbar();
        address1Input = (EditText) findViewById(R.id.et_address_1);
        address2Input = (EditText) findViewById(R.id.et_address_2);
        address3Input = (EditText) findViewById(R.id.et_address_3);
        cityInput = (EditText) findViewById(R.id.et_city);
        stateInput = (EditText) findViewById(R.id.et_state);
        countryInput = (EditText) findViewById(R.id.et_country);
        postalCodeInput = (EditText) findViewById(R.id.et_postal_code);
        contactInfoInput = (EditText) findViewById(R.id.et_contact_info);
        contactInfoCountView = (TextView) findViewById(R.id.tv_contact_info_count);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        inviteSwitch = (Switch) findViewById(R.id.sw_invite);
        continueCommunitySwitch = (Switch) findViewById(R.id.sw_continue_community);
        addTagView = (TextView) findViewById(R.id.tv_add_tag);
        tagInput = (AutoCompleteTextView) findViewById(R.id.et_add_tag);

        // The grid is put into its expanded mode before its adapter is attached.
        selectedTagsGrid = (ExpandableHeightGridView) findViewById(R.id.gv_selected_tags);
        selectedTagsGrid.setExpanded(true);

        countryIdByName = new HashMap();
        countryNameById = new HashMap();
        allTags = new ArrayList();
        // Both tag lists and both country maps are created before the fill methods run, because
        // fillFromEvent clears and refills selectedTags and loadCountries writes into the maps.
        selectedTags = new ArrayList();

        tagAdapter = new ArrayAdapter<String>(this, R.layout.list_item_auto_complete_text_view_country_name);
        tagInput.setAdapter(tagAdapter);
        // A threshold of 0 lets the suggestion list open without first requiring typed characters.
        tagInput.setThreshold(0);
        // The grid adapter is attached before the form is filled, so the notifyDataSetChanged
        // calls in the fill methods refresh a live grid.
        selectedTagsAdapter=new TagAdapter(this,CreateNextEventActivity.this,R.id.gv_selected_tags);
        selectedTagsGrid.setAdapter(selectedTagsAdapter);

        try {
            // A JSONException at any point in this block is only printed, which leaves
            // eventDetails or existingTags null. fillFromEvent would then fail on eventDetails.
            eventParams = new JSONObject(intent.getStringExtra("event_params"));

            if (action.equals("edit")) {
                // The event being edited is the first element of the "result" array. Its "tag"
                // array is kept as existingTags so saveEvent can tell which original tags were
                // removed.
                eventDetails = new JSONObject(intent.getStringExtra("event_details")).getJSONArray("result");
                JSONObject communityObj = eventDetails.getJSONObject(0);

                if (communityObj.has("tag")) {
                    existingTags = (JSONArray) communityObj.get("tag");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Details saved in the session take priority over the event passed in. Only when there are
        // none, and only when editing, is the form filled from eventDetails.
        if(EventDetailsManager.getInstance(this).hasEventDetails()) {
            fillFromSession();
        }else{
            if(action.equals("edit")) {
                fillFromEvent(eventDetails);
            }
        }

        // Edit and copy_event share the "done" button text and differ only in the title. Every
        // other action is shown as a create.
        if (action.equals("edit") || action.equals("copy_event")) {
            if(action.equals("edit")) {
                titleView.setText(getResources().getString(R.string.title_activity_edit_event));
            }else{
                titleView.setText(getResources().getString(R.string.copy_event));
            }
            sendView.setText(getResources().getString(R.string.dialog_btn_done));
        } else {
            sendView.setText(getResources().getString(R.string.tv_create));
            titleView.setText(getResources().getString(R.string.title_activity_create_new_event));
        }
        // Country data is loaded after the fill. fillFromSession and fillFromEvent set only the
        // country name; saveEvent maps that name to an id through countryIdByName.
        loadCountries();

        countryInput.setClickable(true);
        // The country box opens a searchable picker on click instead of taking typed input in the
        // usual way.
        countryInput.setOnClickListener(new CountryFieldClickListener(this));
        continueCommunitySwitch.setOnCheckedChangeListener(new ConvertCheckedListener(this));
        // TagTextWatcher runs a lookup on every change to the tag box.
        tagInput.addTextChangedListener(new TagTextWatcher(this));

        // Picking a suggestion and tapping add are handled by separate listeners. Only the add
        // tap, through addSelectedTag, puts a tag into selectedTags.
        tagInput.setOnItemClickListener(new TagSelectListener(this));
        addTagView.setOnClickListener(new ManageTagClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate has filled the fields, so the fills above do not reach these
        // watchers. They are added on the first resume only.
        if (!watchersAdded) {
            watchersAdded = true;
            address1Input.addTextChangedListener(new Address1Watcher(this));
            address2Input.addTextChangedListener(new Address2Watcher(this));
            address3Input.addTextChangedListener(new Address3Watcher(this));
            cityInput.addTextChangedListener(new CityWatcher(this));
            stateInput.addTextChangedListener(new StateWatcher(this));
            postalCodeInput.addTextChangedListener(new PostalCodeWatcher(this));
            contactInfoInput.addTextChangedListener(new ContactInfoWatcher(this));
            countryInput.addTextChangedListener(new CountryWatcher(this));
            tagInput.addTextChangedListener(new TagInputWatcher(this));
        }

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Log.e("onBackPressed","-"+hasChanges);

        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onSuccess(JSONObject result) {
        requestInFlight = false;
    }

    @Override
    public void onSuccessWithCode(JSONObject result, int messageCode) {
        // A tag lookup (804) leaves requestInFlight alone, so a lookup reply cannot unblock a save
        // that is still waiting for its own reply.
        if (messageCode != 804) {
            requestInFlight = false;
        }

        switch (messageCode) {
            // Each tag lookup replaces the earlier results in both the adapter and allTags.
            // allTags holds one tag_name/tag_id map per adapter entry, in the
            // same order.
            case 804:
                JSONArray mjtagarray1 = null;
                try {
                    mjtagarray1 = result.getJSONArray("result");
                    // Clearing first means a lookup that returns an empty array leaves no
                    // suggestions. A JSONException partway through leaves only the entries added
                    // before it.
                    tagAdapter.clear();
                    allTags.clear();
                    for (int m1 = 0; m1 < mjtagarray1.length(); m1++) {
                        JSONObject mjtagdata1 = mjtagarray1.getJSONObject(m1);
                        tagAdapter.add(mjtagdata1.getString("tag_name"));

                        TreeMap<String, String> map = new TreeMap<String, String>();
                        map.put("tag_name", mjtagdata1.getString("tag_name"));
                        map.put("tag_id", mjtagdata1.getString("tag_id"));
                        allTags.add(map);
                    }
                    Log.v("GET_TAGS","mAllTags"+allTags.toString());
                    tagAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


        }

    }

    @Override
    public void onUpdate(JSONObject result, int messageCode) throws JSONException {
        requestInFlight = false;
        switch (messageCode) {
            // After a create, the normal path shows the new event and closes this screen. In copy
            // mode it opens the invite screen with both ids and closes this one.
            case 801:
                // copyMode is set only by a save through the copy branch, and it reflects the
                // invite switch at that moment.
                if(!copyMode) {
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showShortToast(CreateNextEventActivity.this, getResources().getString(R.string.msg_community_created));
                    Intent eventDetailIntent = new Intent(this, EventDetailActivity.class);
                    eventDetailIntent.putExtra("COMMUNITY_ID", result.getString("community_id"));
                    startActivity(eventDetailIntent);

                    setResult(RESULT_OK, new Intent());
                    finish();
                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                }else{
                    Intent eventDetailIntent = new Intent(this, InviteCopyEventActivity.class);
                    eventDetailIntent.putExtra("COMMUNITY_ID", result.getString("community_id"));
                    eventDetailIntent.putExtra("COPY_COMMUNITY_ID",communityId);
                    // The copied event's name comes from eventParams as it was passed in, since
                    // saveEvent does not change "name".
                    eventDetailIntent.putExtra("community_name",""+eventParams.get("name"));
                    progressBar.setVisibility(View.GONE);
                    startActivity(eventDetailIntent);
                    setResult(RESULT_OK, new Intent());
                    finish();
                }

                break;
        }
    }

    @Override
    public void onDelete(JSONObject result, int messageCode) {
        requestInFlight = false;
        switch (messageCode) {
            // The update request sent by updateCommunity uses code 802, so its successful reply
            // arrives here. The screen reports the update and closes with RESULT_OK.
            case 802:
                progressBar.setVisibility(View.GONE);
                AppUtils.showShortToast(CreateNextEventActivity.this, getResources().getString(R.string.msg_community_updated));
                setResult(RESULT_OK, new Intent());
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;

        }

    }

    @Override
    public void onRefresh() {
        // Not required
    }

    @Override
    public void onCancel(JSONObject result, int messageCode) {
        requestInFlight = false;
    }

    @Override
    public void onFailure(JSONObject result, String message, int messageCode) {
        requestInFlight = false;
        // Only create and update failures are shown to the user. A failed tag lookup (804) just
        // clears the flag.
        if (messageCode == 801 || messageCode == 802) {
            progressBar.setVisibility(View.GONE);
            AppUtils.showShortToast(CreateNextEventActivity.this, message);
        }
    }

    /**
     * onError, and onFailure for a create or update, hide the progress bar and show the message.
     * The other failure callbacks just clear the in-flight flag.
     */
    @Override
    public void onError(String message) {
        requestInFlight = false;
        progressBar.setVisibility(View.GONE);
        AppUtils.showShortToast(CreateNextEventActivity.this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("onDestroy","-");
    }

    public void setupToolbar() {
        // Wires both toolbar actions. The send text saves the event through
        // EventSaveClickListener, and the navigation icon is handled by EventBackClickListener.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_create_event);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        sendView = (TextView) toolbar.findViewById(R.id.tv_send);
        sendView.setVisibility(View.VISIBLE);
        sendView.setOnClickListener(new EventSaveClickListener(this));
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new EventBackClickListener(this));
    }


    private void fillFromSession(){
        // Every field is read with getString, so one missing key throws and stops the fill at that
        // point. Fields already set stay filled and the rest stay empty.
        JSONObject eventDetailJson = EventDetailsManager.getInstance(CreateNextEventActivity.this).getEventDetails();

        try {
            address1Input.setText(eventDetailJson.getString("street_1"));
            address2Input.setText(eventDetailJson.getString("street_2"));
            address3Input.setText(eventDetailJson.getString("street_3"));
            cityInput.setText(eventDetailJson.getString("city"));
            stateInput.setText(eventDetailJson.getString("state"));
            country = eventDetailJson.getString("Country");
            countryInput.setText(country);
            postalCodeInput.setText(eventDetailJson.getString("postal_code"));
            contactInfoInput.setText(eventDetailJson.getString("event_contact_information"));
            // Sets the counter directly, since no watcher is attached yet while onCreate is
            // running.
            contactInfoCountView.setText(String.valueOf(contactInfoMaxLength - contactInfoInput.getText().length()));

            String selectedTag = "tag_name";

            selectedTags = (ArrayList) eventDetailJson.get(selectedTag.toString());
            selectedTagsAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the first event object and fills only the fields whose value is usable. org.json's
     * getString returns the text "null" for a JSON null, so that text and a single space are both
     * treated as no value. Any missing key throws JSONException, which stops the fill there.
     */
    private void fillFromEvent(JSONArray eventDetails) {
        try {
            JSONObject eventJson = eventDetails.getJSONObject(0);

            if (eventJson.getString("street_1") != null && !eventJson.getString("street_1").equals("null") && !eventJson.getString("street_1").equals(" ")) {
                address1Input.setText(eventJson.getString("street_1"));
            }

            if (eventJson.getString("street_2") != null && !eventJson.getString("street_2").equals("null") && !eventJson.getString("street_2").equals(" ")) {
                address2Input.setText(eventJson.getString("street_2"));
            }

            if (eventJson.getString("street_3") != null && !eventJson.getString("street_3").equals("null") && !eventJson.getString("street_3").equals(" ")) {
                address3Input.setText(eventJson.getString("street_3"));
            }

            if (eventJson.getString("city") != null && !eventJson.getString("city").equals("null") && !eventJson.getString("city").equals(" ")) {
                cityInput.setText(eventJson.getString("city"));
            }

            if (eventJson.getString("state") != null && !eventJson.getString("state").equals("null") && !eventJson.getString("state").equals(" ")) {
                stateInput.setText(eventJson.getString("state"));
            }

            // The country box shows country_name, and that name is kept in the country field.
            // saveEvent later turns it back into an id.
            if (eventJson.getString("country_id") != null) {
                country = eventJson.getString("country_name");
                if (country != null && !country.equals("null")) {
                    countryInput.setText(country);
                }
            }

            if (eventJson.getString("postal_code") != null && !eventJson.getString("postal_code").equals("null") && !eventJson.getString("postal_code").equals(" ")) {
                postalCodeInput.setText(eventJson.getString("postal_code"));
            }

            if (eventJson.getString("event_contact_information") != null && !eventJson.getString("event_contact_information").equals("null") && !eventJson.getString("event_contact_information").equals(" ")) {
                contactInfoInput.setText(eventJson.getString("event_contact_information"));
            }

            // Counter for the contact box: with no contact info loaded it shows 250.
            contactInfoCountView.setText(String.valueOf(contactInfoMaxLength - contactInfoInput.getText().length()));

            if (eventJson.has("convert_to_community")) {
                continueCommunitySwitch.setChecked(eventJson.getBoolean("convert_to_community"));
            }

            String selectedTag = "tag";
            // The tag objects are added to selectedTags as the same instances held in
            // existingTags, since both come from the same parsed array. saveEvent depends on this
            // when it checks which original tags are still selected.
            JSONArray tagArray = (JSONArray) eventJson.get(selectedTag.toString());
            tagCount = tagArray.length();
            selectedTags.clear();
            for (int tg = 0; tg < tagArray.length(); tg++) {
                JSONObject tagObject = (JSONObject) tagArray.get(tg);
                selectedTags.add(tagObject);
            }
            selectedTagsAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void loadCountries() {
        ArrayList countries = new ArrayList();
        // The row filter is passed as the selection argument, so how it is applied depends on the
        // content provider behind CountryUri.
        Cursor cursor = getContentResolver().query(DatabaseContract.CountryUri.uri, null, "SELECT * FROM country", null, null);
        countryIdByName.clear();
        if (cursor != null) {
            countries.clear();
            while (cursor.moveToNext()) {
                String countryName = cursor.getString(cursor.getColumnIndex("country_name"));
                String countryId = cursor.getString(cursor.getColumnIndex("country_id"));
                countryIdByName.put(countryName, countryId);
                countryNameById.put(countryId, countryName);
                countries.add(countryName);
            }
            cursor.close();
        }


        // When no cursor is returned, countryNames becomes an empty array and the country maps
        // stay empty.
        countryNames = (String[]) countries.toArray(new String[countries.size()]);
    }

    public void showTagSearchDialog(String[] list, String selected) {
        // Held in a one-element array so the search text watcher can change the count after this
        // method returns.
        final int[] headerCount = {0};
        android.support.v7.app.AlertDialog.Builder tagDetailDialog = new android.support.v7.app.AlertDialog.Builder(this);

        EditText searchInput = new EditText(this);
        ListView list_category = new ListView(this);
        searchInput.setHint(getResources().getString(R.string.et_hint_search));
        searchInput.setTextSize(getResources().getInteger(R.integer.et_serach_hint_text_size));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchInput.setLayoutParams(params);

        float dip = 10f;
        Resources r = getResources();
        float paddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
        float paddingPxLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.0, 10dp becomes
        // 20.5 and then 20 px on the left, and 20dp becomes 40.5 and then 40 px on the top and
        // bottom.
        searchInput.setPadding((int) (paddingPxLeft + 0.5f), (int) (paddingPx + 0.5f), 0, (int) (paddingPx + 0.5f));
        // The dialog works on a copy of the given array. The search watcher receives the original
        // list, while searchResults holds what is on screen.
        searchResults = new ArrayList<String>(Arrays.asList(list));
        LinearLayout createLayout = new LinearLayout(this);
        createLayout.setOrientation(LinearLayout.VERTICAL);
        list_category.setDividerHeight(0);

        createLayout.addView(searchInput);
        createLayout.addView(list_category);


        tagDetailDialog.setView(createLayout);

        // indexOf gives -1 when the selected value is not in the list.
        AlertListAdapter adapter = new AlertListAdapter(CreateNextEventActivity.this, searchResults, searchResults.indexOf(selected));
        list_category.setAdapter(adapter);
        list_category.setOnItemClickListener(new SearchItemClickListener(this));

        searchInput.addTextChangedListener(new CountrySearchTextWatcher(this, headerCount, searchInput, list, list_category, selected));
        // show() builds and displays the dialog. The result is kept in searchDialog so other code
        // in the activity can reach it, and the negative button is hidden only after show() has
        // created it.
        searchDialog = tagDetailDialog.show();
        searchDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
    }


    final void saveEvent() {
        // The no-changes check applies only when action is edit and the "edit" extra was false. In
        // that case a save with no field edits shows a message and sends nothing.
        if(action.equals("edit") && !editMode && !hasChanges){
            progressBar.setVisibility(View.GONE);
            AppUtils.showShortToast(CreateNextEventActivity.this, getString(R.string.msg_no_changes));
        }else{
            String countryId = "";
            // The id is looked up from the country name field, not from the country box's text. An
            // unknown name yields null, and org.json's put with a null value removes country_id
            // from eventParams.
            if (country != null && !country.equals("")) {
                countryId = (String) countryIdByName.get(country);
            }

            try {
                eventParams.put("street_1", address1Input.getText().toString());
                eventParams.put("street_2", address2Input.getText().toString());
                eventParams.put("street_3", address3Input.getText().toString());
                eventParams.put("city", cityInput.getText().toString());
                eventParams.put("state", stateInput.getText().toString());
                eventParams.put("postal_code", postalCodeInput.getText().toString());
                eventParams.put("event_contact_information", contactInfoInput.getText().toString());
                eventParams.put("country_id", countryId);
                eventParams.put("convert_to_community", continueCommunitySwitch.isChecked());

            /*
            * NEW and EDIT
            * save current tag list
            * */

                JSONArray arrTag = new JSONArray();
                // Each selected tag is sent as it is: tags added in this session carry is_deleted
                // 0, and tags loaded from the event keep their original fields.
                for(JSONObject tagObj:(ArrayList<JSONObject>) selectedTags){
                    arrTag.put(tagObj);
                }

            /*
            * EDIT
            * remove existing tag(mark is_deleted =1) which is not in current list*/

                if (existingTags != null) {
                    for (int e = 0; e < existingTags.length(); e++) {

                        // JSONObject does not override equals, so contains compares by identity
                        // here. An original tag that is still in selectedTags is found because
                        // fillFromEvent copied the same instance. Any original tag not found is
                        // sent again with is_deleted set to 1.
                        if (!selectedTags.contains(existingTags.getJSONObject(e))) {
                            JSONObject tagObject = existingTags.getJSONObject(e);
                            tagObject.put("is_deleted", 1);
                            arrTag.put(tagObject);
                        }

                    }
                }
                Log.e("arrTag","-"+arrTag.toString());
                eventParams.put("tag", arrTag);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // With the default copyOrNot of "0", this first test and the "1" test both fail, so
            // the last pair of branches decides. It creates when communityId is empty and action
            // is create, and updates otherwise.
            if(copyOrNot==null || copyOrNot.toString().equals("") || copyOrNot.toString().equals("null")){
                if (communityId.equals("") && action.equals("create")) {
                    createCommunity(eventParams);
                } else {
                    updateCommunity(eventParams);
                }
            }else if (copyOrNot.toString().equals("1")){
                // With "invite members" on, the copy goes on to invite the first event's people.
                copyMode = inviteSwitch.isChecked();
                try {
                    // from_community_id carries the source event's id, so a copy is always sent as
                    // a create.
                    eventParams.put("from_community_id",""+communityId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                createCommunity(eventParams);
            }else if (communityId.equals("") && action.equals("create")) {
                createCommunity(eventParams);
            } else {
                updateCommunity(eventParams);
            }

        }
    }

    private void createCommunity(JSONObject eventParams) {

        // When offline, only a toast is shown and requestInFlight stays unchanged, so the user can
        // tap save again later.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this,getResources().getString(R.string.no_internet));
        }else{
            // While another create or update is pending, this save is skipped without any message.
            if (!requestInFlight) {
                requestInFlight = true;
                progressBar.setVisibility(View.VISIBLE);
                String url = "https://api.community-app.example" + "/1/" + "communities/";
                Log.v("eventParams",""+eventParams.toString());
                ApiRequests.postJson(this, url, eventParams, 801);
            }
        }


    }

    private void updateCommunity(JSONObject eventParams) {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this,getResources().getString(R.string.no_internet));
        }else{
            if (!requestInFlight) {
                requestInFlight = true;
                // The event's id becomes a path segment of the update URL, which ends with a
                // slash.
                String communityId = this.communityId;
                Log.v("eventParams",""+eventParams.toString());
                String url = "https://api.community-app.example/1/communities/" + communityId + "/";
                ApiRequests.putJson(this, url, eventParams, 802);
            }
        }

    }

    final void searchTags() {

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this,getResources().getString(R.string.no_internet));
        }else{
            // The key is trimmed and lower-cased before it is URL-encoded. For example, "  Music "
            // becomes "music".
            String strkey = (tagInput.getText().toString()).trim().toLowerCase();

            // Each lookup asks for the first page of at most ten matches.
            String url = "https://api.community-app.example" + "/1/" + "taglookup/" +
                    "?" + "search=" + Uri.encode(strkey) +
                    "&" + "index=0" +
                    "&" + "limit=10";
            // The network check runs before this length check, so while offline even an empty or
            // one-character key shows the no-internet toast.
            if (strkey.length() > 1)
                ApiRequests.getJson(CreateNextEventActivity.this, url, 804);

        }


    }

    final void addSelectedTag() {
        String stringTag = tagInput.getText().toString();
        // Only an exactly empty box is rejected. A box holding only spaces is added as a tag.
        if (stringTag.equals(""))
            AppUtils.showShortToast(CreateNextEventActivity.this, getString(R.string.msg_no_tag_selected));
        else {
            JSONObject tagObject = new JSONObject();
            try {
                tagObject.put("tag_name", stringTag);
                // A tag that was typed but not picked from the suggestions is sent with tag_id
                // "0". community_tag_id "0" and is_deleted 0 mark it as a new link for this event.
                tagObject.put("tag_id", selectedTagId);
                tagObject.put("community_tag_id", "0");
                tagObject.put("is_deleted", 0);
                Log.e("tagObject", "" + selectedTags.toString());
                selectedTags.add(tagObject);
                Log.e("mTagsSelected", "-tagObject" + selectedTags.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("mTagsSelected", "" + selectedTags.toString());
            selectedTagsAdapter.notifyDataSetChanged();
            // Clearing the box fires TagTextWatcher, which sends no lookup for an empty key, and
            // TagInputWatcher, which marks the form as changed.
            tagInput.setText("");
            // Resets the id so the next typed tag does not reuse the one just added.
            selectedTagId="0";
        }

    }

    /**
     * Any edit of an address, contact or tag field marks the event as changed (hasChanges), which saveEvent checks when editing.
     */
    static class ChangeWatcher extends FormChangeWatcher {
        ChangeWatcher(CreateNextEventActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    static class Address1Watcher extends ChangeWatcher {
        Address1Watcher(CreateNextEventActivity activity) {
            super(activity);
        }
    }

    static class Address2Watcher extends ChangeWatcher {
        Address2Watcher(CreateNextEventActivity activity) {
            super(activity);
        }
    }

    static class Address3Watcher extends ChangeWatcher {
        Address3Watcher(CreateNextEventActivity activity) {
            super(activity);
        }
    }

    static class CityWatcher extends ChangeWatcher {
        CityWatcher(CreateNextEventActivity activity) {
            super(activity);
        }
    }

    static class StateWatcher extends ChangeWatcher {
        StateWatcher(CreateNextEventActivity activity) {
            super(activity);
        }
    }

    static class PostalCodeWatcher extends ChangeWatcher {
        PostalCodeWatcher(CreateNextEventActivity activity) {
            super(activity);
        }
    }

    static class ContactInfoWatcher extends FormChangeWatcher {
        ContactInfoWatcher(CreateNextEventActivity activity) {
            // The counter is updated on every change, including clearing the box, and it can go
            // negative if the input allows more than 250 characters.
            super(() -> {
                activity.hasChanges = true;
                activity.contactInfoCountView.setText(String.valueOf(activity.contactInfoMaxLength - activity.contactInfoInput.getText().length()));
            });
        }
    }

    static class CountryWatcher extends ChangeWatcher {
        CountryWatcher(CreateNextEventActivity activity) {
            super(activity);
        }
    }

    static class TagInputWatcher extends ChangeWatcher {
        TagInputWatcher(CreateNextEventActivity activity) {
            super(activity);
        }
    }

    /**
     * Looks the typed tag up (searchTags sends it from two characters on).
     */
    static class TagTextWatcher extends FormChangeWatcher {
        TagTextWatcher(CreateNextEventActivity activity) {
            super(activity::searchTags);
        }
    }
}
