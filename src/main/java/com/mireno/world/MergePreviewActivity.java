/*
 * Shows the proposed merged contact for one duplicate group taken from the shared duplicateData
 * cache, lets the user confirm the merge, and then rebuilds that cache from the server. onResume
 * looks the group up by the "duplicateId" intent extra, fills the text views from its merged
 * contact and fills the list through DuplicateContactsAdapter. A confirmed merge goes through
 * mergeContacts, which posts the merged JSON together with the duplicate ids. The merge-all reply
 * then starts a duplicates fetch and a contacts fetch. parseDuplicates turns the duplicates reply
 * into DuplicateGroup and ContactDetail objects keyed by group id, and ContactSyncTask2 processes
 * the contacts reply. The callbacks tell the replies apart only by the integer request codes held
 * in the final fields.
 */
package com.mireno.world;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.model.ContactDetail;
import com.mireno.world.model.DuplicateGroup;
import com.mireno.world.model.PhoneEntry;
import com.mireno.world.model.DuplicateContacts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the ApiCallback methods, onSuccessWithCode, onUpdate, onRefresh and onError do the work here.
 * The shared progress dialog pd is shown once per merge, in postMergeAll, and is dismissed in
 * onSuccessWithCode, onRefresh and onError. Whichever of these runs first hides it, and a later
 * dismiss on a dialog that is no longer showing has no visible effect.
 */
public class MergePreviewActivity extends BaseActivity implements ApiCallback {

    protected Context context;
    private TextView tvTitle, tvMerge;
    private Toolbar tbDuplicate;
    /**
     * Source contacts of the selected group, taken from the group's getContacts in onResume. It
     * stays null until onResume has run with a "duplicateId" extra present.
     */
    List<ContactDetail> duplicateContacts;
    /**
     * The selected group itself. mergeContacts reads its merged JSON and its duplicate ids from
     * this field, so onResume must have set it before a merge is started.
     */
    private DuplicateGroup duplicateGroup;
    private TextView tvMergeName, tvMergeTitle, tvMergePhone, tvMergeEmail, tvTitleSimilar, tvCompany, tvAddress, tvNotes;
    private ImageView ivEditMergePreview;
    private ProgressDialog pd;
    /**
     * Merge mode read from the "merge_duplicate" extra, default 1. Only mode 2 shows the edit icon
     * in populateViews, and mode 3 hides the toolbar merge action in onCreate. mergeContacts
     * builds the same request for modes 1, 2 and 3, and for any other value it sends nothing.
     */
    private int MERGE_MODE = 1;
    LinearLayout mainLayout;
    ListView lvContactDuplicates;
    private ContactDetail primaryContact;
    /**
     * Key of the selected group in duplicateData.getGroups(). populateViews looks the group up
     * again by this key to read its duplicate count, so the key must still be present in the cache
     * whenever populateViews runs.
     */
    String duplicateContactId = "";
    DuplicateContactsAdapter adapter;

    /**
     * Each ApiRequests call passes one of these three request codes, and onUpdate and
     * onSuccessWithCode match on them again. Because they are final with constant initializers,
     * they are constant expressions and can serve as case labels. Their values must stay distinct,
     * because duplicate case labels in one switch do not compile.
     */
    private final int mergeAllRequestCode = 754;
    private final int contactsRequestCode = 742;
    private final int duplicatesRequestCode = 5896;

    private ScrollView sv;
    /**
     * Opened in onCreate under the name given there. fetchContactsWithDuplicates reads
     * "contact_updated_date" from it to choose between a full and an incremental contacts request.
     * Nothing in this activity writes to it.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_preview);
        // setupToolbar has to run before the MERGE_MODE check below because it assigns tvMerge and
        // tvTitle. Hiding tvMerge before that assignment would throw a NullPointerException, and
        // populateViews later writes into tvTitle as well.
        setupToolbar();
        context = this;
        // One progress dialog serves the whole screen. Creating it once here means every show in
        // postMergeAll and every dismiss in the callbacks acts on the same instance.
        pd = new ProgressDialog(context);
        pd.setMessage(getString(R.string.merging));
        tvMergeName = (TextView) findViewById(R.id.tv_mergeName);
        tvTitleSimilar = (TextView) findViewById(R.id.tv_title_similar);
        tvCompany = (TextView) findViewById(R.id.tv_companyName);
        tvMergeEmail = (TextView) findViewById(R.id.tv_mergeEmailId);
        tvMergeTitle = (TextView) findViewById(R.id.tv_mergeTitle);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvNotes = (TextView) findViewById(R.id.tv_notes);
        tvMergePhone = (TextView) findViewById(R.id.tv_mergePhone);
        sv = (ScrollView) findViewById(R.id.sv_duplicates);
        ivEditMergePreview = (ImageView) findViewById(R.id.iv_edit_mergePreview);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        prefs = context.getSharedPreferences(
                "last_updated_date=", Context.MODE_PRIVATE);
        if (getIntent().hasExtra("merge_duplicate")) {

            // The extra is read only when it is present, so a launch without it keeps the default
            // mode 1. A present extra replaces the default with whatever int it carries, even a
            // value outside 1 to 3.
            MERGE_MODE = getIntent().getIntExtra("merge_duplicate", 1);
        }
        // In mode 3 the merge action that setupToolbar made visible is hidden again, so its click
        // listener can no longer be reached from the toolbar. The back navigation stays available.
        if (MERGE_MODE == 3) {

            tvMerge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // A new MergePreviewLayoutListener is registered on the root layout on every resume. This
        // happens before the group lookup, so it also runs when no "duplicateId" extra was given.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MergePreviewLayoutListener(this));

        // The edit icon's listener is also set on every resume and replaces the previous one,
        // since a view holds a single click listener. populateViews decides whether the icon is
        // visible at all.
        ivEditMergePreview.setOnClickListener(new EditMergePreviewClickListener(this));
        // The views are rebuilt on every resume from the current duplicateData cache, so a
        // refreshed cache shows up when the user returns to this screen. Precondition: duplicateId
        // must be a key in getGroups(). An unknown id gives a null group, and
        // getMergedContact would then throw.
        if (getIntent().hasExtra("duplicateId")) {

            // The three lookups below all read the same key, so primaryContact, duplicateContacts
            // and duplicateGroup come from one group entry of the current cache.
            duplicateContactId = getIntent().getStringExtra("duplicateId");
            primaryContact = ((DuplicateGroup) duplicateData.getGroups().get(duplicateContactId)).getMergedContact();
            duplicateContacts = ((DuplicateGroup) duplicateData.getGroups().get(duplicateContactId)).getContacts();
            duplicateGroup = ((DuplicateGroup) duplicateData.getGroups().get(duplicateContactId));
            // populateViews reads primaryContact and duplicateContactId, so it must come after the
            // assignments above. Calling it earlier would show the previously selected group, or
            // throw on the first resume while primaryContact is still null.
            populateViews();
            lvContactDuplicates = (ListView) findViewById(R.id.lv_contactDuplicates);
            // A fresh adapter is built on every resume, so the list shows the current group rather
            // than one captured on an earlier resume. The notifyDataSetChanged right after
            // setAdapter asks the list to draw its rows from the new adapter.
            adapter = new DuplicateContactsAdapter(this, context, R.id.lv_contactDuplicates);
            lvContactDuplicates.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Scrolling back to the top after the list is rebuilt brings the merged contact's
            // summary into view instead of keeping the scroll position from before the rebuild.
            sv.smoothScrollTo(0, 0);
        }
    }

    /**
     * Copies primaryContact into the toolbar title and the body views. It depends on onResume
     * having set primaryContact and duplicateContactId, and on setupToolbar having bound tvTitle.
     * Each optional field either fills its view or hides it, so a visible view never shows text
     * left over from an earlier group.
     */
    private void populateViews() {

        // Only mode 2 makes the edit icon visible, and modes 1 and 3 hide it. Any other mode
        // leaves the icon in whatever state the layout or an earlier call gave it.
        switch (MERGE_MODE) {

            case 1:

                ivEditMergePreview.setVisibility(View.GONE);
                break;

            case 2:

                ivEditMergePreview.setVisibility(View.VISIBLE);
                break;

            case 3:

                ivEditMergePreview.setVisibility(View.GONE);
                break;
        }

        // The toolbar title uses "first last" when both names are usable, otherwise the first name
        // alone, otherwise the last name, left blank when it is the literal "null" or null. A name
        // counts as usable when it is not null, not empty and not the literal string "null". The
        // literal is checked because org.json's getString turns a JSON null into "null".
        if (primaryContact.getFirstName() != null && !primaryContact.getFirstName().equals("null") && !primaryContact.getFirstName().equals("") && primaryContact.getLastName() != null && !primaryContact.getLastName().equals("null") && !primaryContact.getLastName().equals("")) {

            tvTitle.setText(primaryContact.getFirstName() + " " + primaryContact.getLastName());
        } else if (primaryContact.getFirstName() != null && !primaryContact.getFirstName().equals("null") && !primaryContact.getFirstName().equals("")) {

            tvTitle.setText(primaryContact.getFirstName());
        } else {

            tvTitle.setText("null".equals(primaryContact.getLastName()) ? "" : primaryContact.getLastName());
        }

        tvTitleSimilar.setTypeface(Typeface.DEFAULT_BOLD);
        // The similar-match line is filled only when the group lists at least one duplicate id.
        // With a count of 0 the view keeps its existing text, although it was still set to bold
        // just above.
        if (((DuplicateGroup) duplicateData.getGroups().get(duplicateContactId)).getDuplicateCount() > 0) {

            // The resource text holds a ":COUNT:" placeholder, which is replaced before
            // Html.fromHtml parses the text, so markup in the resource is rendered. String.replace
            // changes every occurrence: with a count of 3, each ":COUNT:" becomes "3".
            String match = getResources().getString(R.string.title_similar_match);
            tvTitleSimilar.setText(Html.fromHtml(match.replace(":COUNT:", String.valueOf(((DuplicateGroup) duplicateData.getGroups().get(duplicateContactId)).getDuplicateCount()))));
        }

        // The body name joins the first name, nick name and last name in that order. Each part is
        // skipped when it is null, empty or the literal "null", and the first two are followed by
        // a space. For example, first "Ana", nick "Pip" and last "Ray" give "Ana Pip Ray", and a
        // contact with only the last name "Ray" gives "Ray".
        StringBuilder name = new StringBuilder();
        if (primaryContact.getFirstName() != null && !primaryContact.getFirstName().equals("") && !primaryContact.getFirstName().equals("null")) {

            name.append(primaryContact.getFirstName());
            name.append(" ");
        }
        if (primaryContact.getNickName() != null && !primaryContact.getNickName().equals("") && !primaryContact.getNickName().equals("null")) {

            name.append(primaryContact.getNickName());
            name.append(" ");
        }
        if (primaryContact.getLastName() != null && !primaryContact.getLastName().equals("") && !primaryContact.getLastName().equals("null")) {

            name.append(primaryContact.getLastName());
        }
        tvMergeName.setText(name.toString());


        // Title and note are shown only when they are non-null and non-empty. Otherwise the view
        // is set to GONE, so it takes no space in the layout.
        if (primaryContact.getTitle() != null && !primaryContact.getTitle().equals("")) {

            tvMergeTitle.setVisibility(View.VISIBLE);
            tvMergeTitle.setText(primaryContact.getTitle());
        } else {

            tvMergeTitle.setVisibility(View.GONE);
        }

        if (primaryContact.getNote() != null && !primaryContact.getNote().equals("")) {

            tvNotes.setVisibility(View.VISIBLE);
            tvNotes.setText(primaryContact.getNote());
        } else {

            tvNotes.setVisibility(View.GONE);
        }

        // List fields (addresses, emails, companies and phones) count as present only when they
        // are non-null and hold at least one item. setMultiLineText puts their items one per line,
        // so a contact with two addresses shows two lines in one view.
        if (primaryContact.getAddresses() != null && primaryContact.getAddresses().size() > 0) {

            tvAddress.setVisibility(View.VISIBLE);
            setMultiLineText(tvAddress, primaryContact.getAddresses());
        } else {

            tvAddress.setVisibility(View.GONE);
        }

        if (primaryContact.getTitle() != null && !primaryContact.getTitle().equals("")) {

            tvMergeTitle.setVisibility(View.VISIBLE);
            tvMergeTitle.setText(primaryContact.getTitle());
        } else {

            tvMergeTitle.setVisibility(View.GONE);
        }

        if (primaryContact.getEmails() != null && primaryContact.getEmails().size() > 0) {

            tvMergeEmail.setVisibility(View.VISIBLE);
            setMultiLineText(tvMergeEmail, primaryContact.getEmails());
        } else {

            tvMergeEmail.setVisibility(View.GONE);
        }

        if (primaryContact.getCompanyNames() != null && primaryContact.getCompanyNames().size() > 0) {

            tvCompany.setVisibility(View.VISIBLE);
            setMultiLineText(tvCompany, primaryContact.getCompanyNames());
        } else {

            tvCompany.setVisibility(View.GONE);
        }

        // For contacts built by parseDuplicates, these lines are the display strings made during
        // parsing. They keep the raw server number with its type in parentheses, not the split
        // PhoneEntry values.
        if (primaryContact.getPhoneNumbers() != null && primaryContact.getPhoneNumbers().size() > 0) {

            tvMergePhone.setVisibility(View.VISIBLE);
            setMultiLineText(tvMergePhone, primaryContact.getPhoneNumbers());
        } else {

            tvMergePhone.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the items' toString values with a newline between neighbours and none after the last
     * item. For example, ["a", "b", "c"] becomes "a\nb\nc", ["a"] becomes "a", and an empty list
     * sets empty text. A null item throws a NullPointerException at its toString call.
     */
    void setMultiLineText(final TextView tv, List lineItems) {

        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lineItems.size(); i++) {

            sb.append(lineItems.get(i).toString());
            // For a single item the bound i < size - 1 is already false, so the test on i alone
            // keeps a newline from following the last item.
            if (lineItems.size() > 1 && i < lineItems.size() - 1) {
                sb.append("\n");
            }
        }
        tv.setText(sb.toString());
    }

    /**
     * Loads a contact photo into icon with Glide, centre-cropped as a bitmap. When photoId is
     * null, empty or the literal "null", the placeholder drawable is loaded instead. Any exception
     * thrown while the load is being set up is caught and dropped, so such a failure leaves the
     * icon as it was.
     */
    void loadPhoto(final ImageView icon, String photoId, int placeholder) {

        try {

            // A usable photoId is passed to Glide as the model to load, with the placeholder shown
            // until the image arrives. The bitmap goes to MergePreviewAvatarTarget, which receives
            // the icon view as both of its view arguments.
            if (photoId != null && !photoId.equals("") && !photoId.equals("null")) {
                Glide.with(context).load(photoId).asBitmap().centerCrop().placeholder(placeholder).into(new MergePreviewAvatarTarget(this, icon, icon));
            } else {
                // Without a photo id, the placeholder resource itself becomes the image. It is
                // loaded through the same bitmap path so it gets the same centre crop, and it goes
                // to MergePreviewThumbnailTarget instead.
                Glide.with(context).load(Integer.valueOf(placeholder)).asBitmap().centerCrop().into(new MergePreviewThumbnailTarget(this, icon, icon));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the toolbar views before onCreate continues. The title starts empty and is filled
     * later by populateViews, and the merge action starts visible and is hidden again only in mode
     * 3. Back navigation goes to MergePreviewBackClickListener, and taps on the merge action go to
     * MergePreviewNetworkClickListener.
     */
    public void setupToolbar() {

        tbDuplicate = (Toolbar) findViewById(R.id.tb_duplicate);
        // setSupportActionBar makes the toolbar this activity's action bar, which requires
        // BaseActivity to descend from AppCompatActivity. The title and merge views are then
        // looked up inside the toolbar rather than in the whole layout.
        setSupportActionBar(tbDuplicate);
        tvTitle = (TextView) tbDuplicate.findViewById(R.id.tv_title);
        tvMerge = (TextView) tbDuplicate.findViewById(R.id.tv_merge);
        tvMerge.setVisibility(View.VISIBLE);
        tvTitle.setText("");
        tbDuplicate.setNavigationIcon(R.drawable.ic_action_back);
        tbDuplicate.setNavigationOnClickListener(new MergePreviewBackClickListener(this));
        tvMerge.setOnClickListener(new MergePreviewNetworkClickListener(this));
    }

    /**
     * Builds the merge request for the selected group and posts it. For duplicate ids ["11","12"]
     * the body is {"delete_contact_id": ["11","12"], "contacts": [merged]}, where merged is the
     * group's merged JSON with "duplicateContactIds": ["11","12"] added. Modes 1, 2 and 3 all
     * produce this same body. Any other MERGE_MODE sends nothing and never shows the progress
     * dialog.
     */
    final void mergeContacts() throws JSONException {

        switch (MERGE_MODE) {

            case 1:
            case 2:
            case 3:
                JSONArray mergecontacts = new JSONArray();
                // The merged object is put into the array before "duplicateContactIds" is added to
                // it. That order works because the JSONArray holds a reference to the object, so
                // the later put is part of what gets sent.
                JSONObject jsonObject = duplicateGroup.getMergedJson();
                mergecontacts.put(jsonObject);
                // The same id list feeds two separate JSONArray instances. One is nested inside
                // the merged contact, and the other sits at the top level under
                // "delete_contact_id".
                ArrayList arrayList = duplicateGroup.getDuplicateIds();
                jsonObject.put("duplicateContactIds", new JSONArray(arrayList));

                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("delete_contact_id", new JSONArray(arrayList));
                jsonObject1.put("contacts", mergecontacts);
                // postMergeAll shows the progress dialog and sends the request. onUpdate reacts
                // when a reply carries mergeAllRequestCode.
                postMergeAll(jsonObject1);
                break;
        }
    }

    /**
     * Asks the user to confirm the merge in a custom dialog without a title bar. The cancel button
     * goes to MergePreviewDismissClickListener and the positive button goes to
     * MergePreviewConfirmClickListener. Both listeners receive this activity and the dialog.
     */
    final void showConfirmDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_delete_popup);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_description);
        Button btnNegative = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnPositive = (Button) dialog.findViewById(R.id.btn_positive);
        tvTitle.setText(getString(R.string.title_conifirm_merge_));
        tvMessage.setText(getString(R.string.tv_confirm_merge_contacts_new));
        btnNegative.setText(getString(R.string.btn_cancel));
        btnPositive.setText(getString(R.string.btn_yes));
        // Touching outside the dialog does not close it. The back key can still cancel it, because
        // setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        btnNegative.setOnClickListener(new MergePreviewDismissClickListener(this, dialog));
        btnPositive.setOnClickListener(new MergePreviewConfirmClickListener(this, dialog));
    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    /**
     * Handles the two GET replies that follow a merge. The progress dialog is dismissed first for
     * any code, and codes other than the two below are ignored after that dismissal.
     */
    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException {

        pd.dismiss();
        switch (requestCode) {

            case contactsRequestCode:
                // ContactSyncTask2 processes the contacts reply on AsyncTask's shared thread pool,
                // so it can run alongside other tasks instead of waiting on the default serial
                // executor.
                new ContactSyncTask2(response, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;

            case duplicatesRequestCode:
                // The old cache is cleared, and duplicateData is reassigned from
                // DuplicateContacts.getInstance before parsing. parseDuplicates therefore writes
                // the new groups into the instance that getInstance returns now. If parsing
                // throws, the JSONException leaves this method, and the result and info dialog
                // below are skipped.
                duplicateData.clearInstance();
                duplicateData = DuplicateContacts.getInstance(this);
                parseDuplicates(response);
                // RESULT_OK is set before the dialog is shown, so the caller receives it however
                // this activity later finishes.
                setResult(RESULT_OK);
                showInfoDialog(getString(R.string.merging), getString(R.string.merge_contact), getString(R.string.btn_Ok));
                break;
        }
    }

    /**
     * Shows a one-button message dialog. The title view is set to GONE before its text is
     * assigned, so the title argument is never displayed, and the message view is stretched to the
     * full width. The Ok button goes to MergePreviewDismissFinishClickListener together with the
     * dialog.
     */
    private void showInfoDialog(String title, String message, String btnTxt) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_request_note_dialog);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        tvTitle.setVisibility(View.GONE);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        tvMessage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setText(btnTxt);
        tvTitle.setText(title);
        tvMessage.setText(message);
        dialog.show();
        btnOk.setOnClickListener(new MergePreviewDismissFinishClickListener(this, dialog));
    }

    /**
     * When a reply arrives with mergeAllRequestCode, both the duplicate groups and the contact
     * list are requested again, and any other code is ignored. The progress dialog is not
     * dismissed here. It stays up until the next onSuccessWithCode, onRefresh or onError.
     */
    @Override
    public void onUpdate(JSONObject response, int resultCode) {

        switch (resultCode) {

            case mergeAllRequestCode:
                // fetchDuplicates checks the network first and may only show a toast, while
                // fetchContactsWithDuplicates sends its request without that check. Both replies
                // reach onSuccessWithCode, each identified by its own request code.
                fetchDuplicates();
                fetchContactsWithDuplicates();
                break;
        }
    }

    @Override
    public void onDelete(JSONObject response, int resultCode) {

    }

    @Override
    public void onCancel(JSONObject response, int resultCode) {

    }

    @Override
    public void onFailure(JSONObject response, String message, int resultCode) {


    }

    /**
     * A refresh only closes the progress dialog and leaves the views and the cache unchanged.
     */
    @Override
    public void onRefresh() {

        pd.dismiss();
    }

    /**
     * An error closes the progress dialog and shows the message as a short toast. The cache and
     * the shown group stay as they were.
     */
    @Override
    public void onError(String message) {

        pd.dismiss();
        AppUtils.showShortToast(context, message);
    }

    // Rebuilds the cached duplicate groups from the server's duplicates response.
    private void parseDuplicates(JSONObject response) throws JSONException {

        // The three raw lists collect the duplicate JSON objects per category and are later stored
        // as clean (category "1"), probable ("2") and possible ("3") merges. Any JSONException
        // thrown by a malformed entry aborts the whole parse before duplicateData is updated at
        // the end.
        ArrayList duplicateMergesClean = new ArrayList<>();
        ArrayList duplicateMergesProbable = new ArrayList<>();
        ArrayList duplicateMergesPossible = new ArrayList<>();
        JSONObject jsonObjectClean = new JSONObject();
        JSONObject jsonObjectProbable = new JSONObject();
        JSONObject jsonObjectPossible = new JSONObject();
        // The reply must hold a "result" object whose keys are group ids and whose values are
        // group objects. getJSONObject throws if "result" is absent or not an object, and the
        // per-key lookup below throws the same way for any value that is not an object.
        JSONObject duplicateCollection = response.getJSONObject("result");
        Iterator<String> keys = duplicateCollection.keys();
        // A TreeMap keeps the groups sorted by their id strings in natural string order, so "10"
        // sorts before "9". The key iteration order of the JSON does not carry over.
        TreeMap<String, DuplicateGroup> groups = new TreeMap<String, DuplicateGroup>();

        // Merged-contact ids per category. A group adds an id only when its mergedContact object
        // has a "contact_id" key.
        ArrayList<String> cleanContactIds = new ArrayList<String>();
        ArrayList<String> probableContactIds = new ArrayList<String>();
        ArrayList<String> possibleContactIds = new ArrayList<String>();
        // The counters count groups per category: cleanCount for "1", probableCount for "2" and
        // possibleCount for "3". They are stored in duplicateData under those names.
        int cleanCount = 0, probableCount = 0, possibleCount = 0;
        // Each key yields one DuplicateGroup, stored under that key even when its category is
        // absent or is not "1", "2" or "3". Such a group stays as new DuplicateGroup() left it and
        // adds to no counter or list.
        while (keys.hasNext()) {

            DuplicateGroup duplicateContact = new DuplicateGroup();
            String duplicateId = keys.next();
            JSONObject duplicate = duplicateCollection.getJSONObject(duplicateId);
            if (duplicate.has("category")) {

                // Categories are compared as the strings getString returns, so a JSON number 1
                // still matches "1", because getString turns numbers into their text.
                if (duplicate.getString("category").equals(cleanCategory)) {

                    duplicateMergesClean.add(duplicate);
                    jsonObjectClean.put("clean_merge", duplicate);

                    cleanCount++;
                    // Each entry under "contactsDetails" becomes one ContactDetail, in the order
                    // keys() returns them. The keys themselves are read but not stored on the
                    // ContactDetail.
                    if (duplicate.has("contactsDetails")) {

                        JSONObject contactDetails = duplicate.getJSONObject("contactsDetails");
                        List<ContactDetail> contactlist = new ArrayList<ContactDetail>();
                        Iterator<String> itContactDetails = contactDetails.keys();
                        while (itContactDetails.hasNext()) {
                            ContactDetail contactDetail = new ContactDetail();
                            String contactDetailId = itContactDetails.next();
                            JSONObject contact = contactDetails.getJSONObject(contactDetailId);
                            if (contact.has("first_name")) {
                                if (contact.getString("first_name") != null)
                                    contactDetail.setFirstName(contact.getString("first_name"));
                            }
                            if (contact.has("last_name"))
                                contactDetail.setLastName(contact.getString("last_name"));
                            if (contact.has("middle_name"))
                                contactDetail.setMiddleName(contact.getString("middle_name"));
                            if (contact.has("title"))
                                contactDetail.setTitle(contact.getString("title"));
                            if (contact.has("photo_id")) {
                                contactDetail.setPhotoId(contact.getString("photo_id"));
                            }

                            if (contact.has("nick_name")) {
                                contactDetail.setNickName(contact.getString("nick_name"));
                            }

                            // skype_id may be a JSON array or a single value. An array gives one
                            // string per element and an empty array gives an empty list. Any other
                            // value becomes a one-item list holding its string form, so ["a","b"]
                            // gives [a, b] and "a" gives [a].
                            if (contact.has("skype_id") && contact.has("skype_id")) {

                                ArrayList skypeIds = new ArrayList();
                                if (contact.get("skype_id") instanceof JSONArray) {

                                    JSONArray address = contact.getJSONArray("skype_id");
                                    if (address != null && address.length() != 0) {

                                        for (int i = 0; i < address.length(); i++) {

                                            skypeIds.add(address.get(i).toString());
                                        }
                                    }
                                } else {

                                    skypeIds.add(contact.getString("skype_id"));
                                }
                                contactDetail.setSkypeIds(skypeIds);
                            }

                            if (contact.has("note")) {
                                contactDetail.setNote(contact.getString("note"));
                            }

                            if (contact.has("source")) {
                                contactDetail.setSource(contact.getString("source"));
                            }

                            // getBoolean accepts a JSON boolean or the strings "true" and "false"
                            // in any case, and throws for anything else. Such a throw ends the
                            // whole parse.
                            if (contact.has("is_connection")) {
                                contactDetail.setConnection(contact.getBoolean("is_connection"));
                            }

                            // twitter_address follows the same array-or-single-value rule as
                            // skype_id, and the result is stored through setTwitterIds.
                            if (contact.has("twitter_address")) {

                                ArrayList twitters = new ArrayList();
                                if (contact.get("twitter_address") instanceof JSONArray) {

                                    JSONArray address = contact.getJSONArray("twitter_address");
                                    if (address != null && address.length() != 0) {

                                        for (int i = 0; i < address.length(); i++) {

                                            twitters.add(address.get(i).toString());
                                        }
                                    }
                                } else {

                                    twitters.add(contact.getString("twitter_address"));
                                }
                                contactDetail.setTwitterIds(twitters);
                            }


                            // address must be a JSON array of objects, and a single object or a
                            // non-object element throws. address keeps the display lines and
                            // addressJsons keeps the raw object text, index for index, so both
                            // lists have the same length and order.
                            if (contact.has("address")) {

                                ArrayList address = new ArrayList();
                                ArrayList addressJsons = new ArrayList();
                                JSONArray addresses = contact.getJSONArray("address");
                                if (addresses != null && addresses.length() != 0) {

                                    for (int i = 0; i < addresses.length(); i++) {

                                        StringBuilder addressLine = new StringBuilder();
                                        JSONObject addressJson = addresses.getJSONObject(i);
                                        // In this branch a ", " follows a part only when the next
                                        // key in the fixed order street_1, street_2, street_3,
                                        // city, state, country_name, postal_code is present. With
                                        // all seven keys present the line reads "s1, s2, s3, city,
                                        // state, country, code".
                                        if (addressJson.has("street_1")) {

                                            addressLine.append(addressJson.getString("street_1"));
                                            if (addressJson.has("street_2")) {

                                                addressLine.append(", ");
                                            }
                                        }

                                        if (addressJson.has("street_2")) {

                                            addressLine.append(addressJson.getString("street_2"));
                                            if (addressJson.has("street_3")) {

                                                addressLine.append(", ");
                                            }
                                        }

                                        if (addressJson.has("street_3")) {

                                            addressLine.append(addressJson.getString("street_3"));
                                            if (addressJson.has("city")) {

                                                addressLine.append(", ");
                                            }
                                        }

                                        if (addressJson.has("city")) {

                                            addressLine.append(addressJson.getString("city"));
                                            if (addressJson.has("state")) {

                                                addressLine.append(", ");
                                            }
                                        }


                                        if (addressJson.has("state")) {

                                            addressLine.append(addressJson.getString("state"));
                                            if (addressJson.has("country_name")) {

                                                addressLine.append(", ");
                                            }
                                        }
                                        if (addressJson.has("country_name")) {

                                            addressLine.append(addressJson.getString("country_name"));
                                            if (addressJson.has("postal_code")) {

                                                addressLine.append(", ");
                                            }
                                        }
                                        if (addressJson.has("postal_code")) {

                                            addressLine.append(addressJson.getString("postal_code"));
                                        }
                                        address.add(addressLine.toString());
                                        addressJsons.add(addressJson.toString());
                                    }
                                }

                                contactDetail.setAddressJsons(addressJsons);
                                contactDetail.setAddresses(address);
                            }

                            // company_name elements may be objects or plain values. An object is
                            // read through its own "company_name" key and skipped when that key is
                            // absent, and a plain value is kept as its string form. For example,
                            // [{"company_name":"X"}, "Y", {}] gives [X, Y].
                            if (contact.has("company_name")) {

                                ArrayList companies = new ArrayList();
                                JSONArray companiesArray = contact.getJSONArray("company_name");
                                if (companiesArray != null && companiesArray.length() != 0) {

                                    for (int i = 0; i < companiesArray.length(); i++) {

                                        if (companiesArray.get(i) instanceof JSONObject) {

                                            JSONObject companyJson = companiesArray.getJSONObject(i);
                                            if (companyJson.has("company_name")) {

                                                companies.add(companyJson.getString("company_name"));
                                            }
                                        } else {

                                            companies.add(companiesArray.get(i).toString());
                                        }
                                    }
                                }
                                contactDetail.setCompanyNames(companies);
                            }

                            // Each email element must be an object with an "address" field. The
                            // list keeps only the addresses, so any other fields of an email entry
                            // are dropped. A plain string element or an absent "address" throws
                            // and ends the parse.
                            if (contact.has("email")) {

                                ArrayList emails = new ArrayList();
                                JSONArray emailsArray = contact.getJSONArray("email");
                                if (emailsArray != null && emailsArray.length() != 0) {

                                    for (int i = 0; i < emailsArray.length(); i++) {

                                        emails.add(emailsArray.getJSONObject(i).getString("address"));
                                    }
                                }
                                contactDetail.setEmails(emails);
                            }

                            // phones holds display strings and phoneEntries holds the split
                            // values, one of each per element. The two lists therefore keep the
                            // same order and length.
                            if (contact.has("phone_number")) {

                                ArrayList phones = new ArrayList();
                                List<PhoneEntry> phoneEntries = new ArrayList<PhoneEntry>();
                                JSONArray phonesArray = contact.getJSONArray("phone_number");
                                if (phonesArray != null && phonesArray.length() != 0) {

                                    for (int i = 0; i < phonesArray.length(); i++) {

                                        PhoneEntry phone = new PhoneEntry();
                                        JSONObject phoneJson = phonesArray.getJSONObject(i);
                                        String countryCode, number;
                                        try {

                                            // The number is split at its first "-", so "44-12345"
                                            // gives country code "44" and number "12345". Without
                                            // a "-", indexOf returns -1 and substring(0, -1)
                                            // throws, and the catch then sets country code "91"
                                            // and keeps the whole number.
                                            number = phoneJson.getString("number");
                                            countryCode = number.substring(0, number.indexOf("-"));
                                            number = number.substring(number.indexOf("-") + 1, number.length());
                                        } catch (Exception e) {

                                            // When "number" itself is absent, the first getString
                                            // throws into this catch, and the same call here
                                            // throws again. That JSONException leaves the parse.
                                            countryCode = "91";
                                            number = phoneJson.getString("number");
                                        }
                                        phone.setNumber(number);
                                        phone.setType(phoneJson.getString("type"));
                                        phone.setCountryCode(countryCode);
                                        // The display string uses the raw number, dash included,
                                        // followed by the type in parentheses: "44-12345" with
                                        // type "mobile" gives "44-12345(mobile)". Each phone
                                        // object needs "type", and one without it throws.
                                        phones.add(phoneJson.getString("number") + "(" + phoneJson.getString("type") + ")");
                                        phoneEntries.add(phone);
                                    }
                                }
                                contactDetail.setPhoneNumbers(phones);
                                contactDetail.setPhoneEntries(phoneEntries);
                            }

                            contactlist.add(contactDetail);
                        }
                        // The contact list is attached only after every contact of the group has
                        // been parsed. A group without "contactsDetails" keeps whatever contact
                        // list a new DuplicateGroup starts with.
                        duplicateContact.setContacts(contactlist);
                    }

                    // The merged contact is parsed with the same field rules as the source
                    // contacts, with two differences: source and is_connection are not read, and
                    // contact_id is. The raw merged object is stored as the group's merged JSON,
                    // which mergeContacts later sends.
                    if (duplicate.has("mergedContact")) {

                        JSONObject duplicateMergedContact = duplicate.getJSONObject("mergedContact");
                        duplicateContact.setMergedJson(duplicateMergedContact);
                        ContactDetail mergedContact = new ContactDetail();
                        if (duplicateMergedContact.has("first_name")) {
                            if (duplicateMergedContact.getString("first_name") != null)
                                mergedContact.setFirstName(duplicateMergedContact.getString("first_name"));
                        }
                        if (duplicateMergedContact.has("last_name")) {
                            mergedContact.setLastName(duplicateMergedContact.getString("last_name"));
                        }
                        if (duplicateMergedContact.has("middle_name")) {
                            mergedContact.setMiddleName(duplicateMergedContact.getString("middle_name"));
                        }
                        if (duplicateMergedContact.has("title")) {
                            mergedContact.setTitle(duplicateMergedContact.getString("title"));
                        }
                        if (duplicateMergedContact.has("photo_id")) {
                            mergedContact.setPhotoId(duplicateMergedContact.getString("photo_id"));
                        }
                        if (duplicateMergedContact.has("note")) {
                            mergedContact.setNote(duplicateMergedContact.getString("note"));
                        }

                        if (duplicateMergedContact.has("nick_name")) {

                            mergedContact.setNickName(duplicateMergedContact.getString("nick_name"));
                        }

                        if (duplicateMergedContact.has("skype_id") && duplicateMergedContact.has("skype_id")) {

                            ArrayList skypeIds = new ArrayList();
                            if (duplicateMergedContact.get("skype_id") instanceof JSONArray) {

                                JSONArray address = duplicateMergedContact.getJSONArray("skype_id");
                                if (address != null && address.length() != 0) {

                                    for (int i = 0; i < address.length(); i++) {

                                        skypeIds.add(address.get(i).toString());
                                    }
                                }
                            } else {

                                skypeIds.add(duplicateMergedContact.getString("skype_id"));
                            }
                            mergedContact.setSkypeIds(skypeIds);
                        }

                        if (duplicateMergedContact.has("twitter_address")) {

                            ArrayList twitters = new ArrayList();
                            if (duplicateMergedContact.get("twitter_address") instanceof JSONArray) {

                                JSONArray address = duplicateMergedContact.getJSONArray("twitter_address");
                                if (address != null && address.length() != 0) {

                                    for (int i = 0; i < address.length(); i++) {

                                        twitters.add(address.get(i).toString());
                                    }
                                }
                            } else {

                                twitters.add(duplicateMergedContact.getString("twitter_address"));
                            }
                            mergedContact.setTwitterIds(twitters);
                        }

                        if (duplicateMergedContact.has("address")) {

                            ArrayList address = new ArrayList();
                            ArrayList addressJsons = new ArrayList();
                            JSONArray addresses = duplicateMergedContact.getJSONArray("address");
                            if (addresses != null && addresses.length() != 0) {

                                for (int i = 0; i < addresses.length(); i++) {

                                    StringBuilder addressLine = new StringBuilder();
                                    JSONObject addressJson = addresses.getJSONObject(i);
                                    // For merged-contact addresses each present part except
                                    // postal_code appends its own ", ". With all seven keys
                                    // present the line reads the same as for the source contacts.
                                    if (addressJson.has("street_1")) {

                                        addressLine.append(addressJson.getString("street_1"));
                                        addressLine.append(", ");
                                    }

                                    if (addressJson.has("street_2")) {

                                        addressLine.append(addressJson.getString("street_2"));
                                        addressLine.append(", ");
                                    }

                                    if (addressJson.has("street_3")) {

                                        addressLine.append(addressJson.getString("street_3"));
                                        addressLine.append(", ");
                                    }
                                    if (addressJson.has("city")) {

                                        addressLine.append(addressJson.getString("city"));
                                        addressLine.append(", ");
                                    }
                                    if (addressJson.has("state")) {

                                        addressLine.append(addressJson.getString("state"));
                                        addressLine.append(", ");
                                    }
                                    if (addressJson.has("country_name")) {

                                        addressLine.append(addressJson.getString("country_name"));
                                        addressLine.append(", ");
                                    }
                                    if (addressJson.has("postal_code")) {

                                        addressLine.append(addressJson.getString("postal_code"));
                                    }
                                    address.add(addressLine.toString());
                                    addressJsons.add(addressJson.toString());
                                }
                            }

                            mergedContact.setAddressJsons(addressJsons);
                            mergedContact.setAddresses(address);
                        }

                        // Category "1" merged-contact ids are collected here and stored through
                        // setCleanContactIds at the end.
                        if (duplicateMergedContact.has("contact_id")) {
                            cleanContactIds.add(duplicateMergedContact.getString("contact_id"));
                        }

                        if (duplicateMergedContact.has("company_name")) {

                            ArrayList companies = new ArrayList();
                            JSONArray companiesArray = duplicateMergedContact.getJSONArray("company_name");
                            if (companiesArray != null && companiesArray.length() != 0) {

                                for (int i = 0; i < companiesArray.length(); i++) {

                                    if (companiesArray.get(i) instanceof JSONObject) {

                                        JSONObject companyJson = companiesArray.getJSONObject(i);
                                        if (companyJson.has("company_name")) {

                                            companies.add(companyJson.getString("company_name"));
                                        }
                                    } else {

                                        companies.add(companiesArray.get(i).toString());
                                    }
                                }
                            }
                            mergedContact.setCompanyNames(companies);
                        }

                        if (duplicateMergedContact.has("email")) {

                            ArrayList emails = new ArrayList();
                            JSONArray emailsArray = duplicateMergedContact.getJSONArray("email");
                            if (emailsArray != null && emailsArray.length() != 0) {

                                for (int i = 0; i < emailsArray.length(); i++) {

                                    emails.add(emailsArray.getJSONObject(i).getString("address"));
                                }
                            }
                            mergedContact.setEmails(emails);
                        }

                        if (duplicateMergedContact.has("phone_number")) {

                            ArrayList phones = new ArrayList();
                            List<PhoneEntry> phoneEntries = new ArrayList<PhoneEntry>();
                            JSONArray phonesArray = duplicateMergedContact.getJSONArray("phone_number");
                            if (phonesArray != null && phonesArray.length() != 0) {

                                for (int i = 0; i < phonesArray.length(); i++) {

                                    PhoneEntry phone = new PhoneEntry();
                                    JSONObject phoneJson = phonesArray.getJSONObject(i);
                                    String countryCode, number;
                                    try {

                                        number = phoneJson.getString("number");
                                        countryCode = number.substring(0, number.indexOf("-"));
                                        number = number.substring(number.indexOf("-") + 1, number.length());
                                    } catch (Exception e) {

                                        countryCode = "91";
                                        number = phoneJson.getString("number");
                                    }
                                    phone.setNumber(number);
                                    phone.setType(phoneJson.getString("type"));
                                    phone.setCountryCode(countryCode);
                                    phones.add(phoneJson.getString("number") + "(" + phoneJson.getString("type") + ")");
                                    phoneEntries.add(phone);
                                }
                            }
                            mergedContact.setPhoneNumbers(phones);
                            mergedContact.setPhoneEntries(phoneEntries);
                        }
                        // The merged contact is attached only after all its fields are parsed. If
                        // anything above throws, the whole parse stops, and none of the groups
                        // reach the cache.
                        duplicateContact.setMergedContact(mergedContact);
                    }
                    // duplicateContactIds sets three values on the group: the count that
                    // populateViews shows, the ids as strings that mergeContacts sends, and the
                    // same ids as longs. For example, [11, 12] gives count 2, ["11","12"] and [11,
                    // 12].
                    if (duplicate.has("duplicateContactIds")) {
                        ArrayList<String> contactkeys = new ArrayList<String>();
                        ArrayList contactKeysLong = new ArrayList();
                        JSONArray jSONArray = duplicate.getJSONArray("duplicateContactIds");
                        duplicateContact.setDuplicateCount(jSONArray.length());
                        contactkeys.clear();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            contactkeys.add(jSONArray.getString(i));
                            // getLong accepts JSON numbers and numeric strings, and throws for any
                            // other value, which ends the parse.
                            contactKeysLong.add(jSONArray.getLong(i));
                        }
                        duplicateContact.setDuplicateIds(contactkeys);
                        duplicateContact.setDuplicateLongIds(contactKeysLong);
                    }
                } else if (duplicate.getString("category").equals(probableCategory)) {

                    duplicateMergesProbable.add(duplicate);
                    probableCount++;
                    jsonObjectProbable.put("probable_merge", duplicate);
                    if (duplicate.has("contactsDetails")) {

                        JSONObject contactDetails = duplicate.getJSONObject("contactsDetails");
                        List<ContactDetail> contactlist = new ArrayList<ContactDetail>();
                        Iterator<String> itContactDetails = contactDetails.keys();
                        while (itContactDetails.hasNext()) {
                            ContactDetail contactDetail = new ContactDetail();
                            String contactDetailId = itContactDetails.next();
                            JSONObject contact = contactDetails.getJSONObject(contactDetailId);
                            if (contact.has("first_name")) {
                                if (contact.getString("first_name") != null)
                                    contactDetail.setFirstName(contact.getString("first_name"));
                            }
                            if (contact.has("last_name"))
                                contactDetail.setLastName(contact.getString("last_name"));
                            if (contact.has("middle_name"))
                                contactDetail.setMiddleName(contact.getString("middle_name"));
                            if (contact.has("title"))
                                contactDetail.setTitle(contact.getString("title"));

                            if (contact.has("source"))
                                contactDetail.setSource(contact.getString("source"));

                            if (contact.has("is_connection"))
                                contactDetail.setConnection(contact.getBoolean("is_connection"));


                            if (contact.has("photo_id")) {
                                contactDetail.setPhotoId(contact.getString("photo_id"));
                            }
                            if (contact.has("note")) {
                                contactDetail.setNote(contact.getString("note"));
                            }

                            if (contact.has("nick_name")) {
                                contactDetail.setNickName(contact.getString("nick_name"));
                            }

                            if (contact.has("skype_id") && contact.has("skype_id")) {

                                ArrayList skypeIds = new ArrayList();
                                if (contact.get("skype_id") instanceof JSONArray) {

                                    JSONArray address = contact.getJSONArray("skype_id");
                                    if (address != null && address.length() != 0) {

                                        for (int i = 0; i < address.length(); i++) {

                                            skypeIds.add(address.get(i).toString());
                                        }
                                    }
                                } else {

                                    skypeIds.add(contact.getString("skype_id"));
                                }
                                contactDetail.setSkypeIds(skypeIds);
                            }

                            if (contact.has("twitter_address")) {

                                ArrayList twitters = new ArrayList();
                                if (contact.get("twitter_address") instanceof JSONArray) {

                                    JSONArray address = contact.getJSONArray("twitter_address");
                                    if (address != null && address.length() != 0) {

                                        for (int i = 0; i < address.length(); i++) {

                                            twitters.add(address.get(i).toString());
                                        }
                                    }
                                } else {

                                    twitters.add(contact.getString("twitter_address"));
                                }
                                contactDetail.setTwitterIds(twitters);
                            }

                            if (contact.has("address")) {

                                ArrayList address = new ArrayList();
                                ArrayList addressJsons = new ArrayList();
                                JSONArray addresses = contact.getJSONArray("address");
                                if (addresses != null && addresses.length() != 0) {

                                    for (int i = 0; i < addresses.length(); i++) {

                                        StringBuilder addressLine = new StringBuilder();
                                        JSONObject addressJson = addresses.getJSONObject(i);
                                        if (addressJson.has("street_1")) {

                                            addressLine.append(addressJson.getString("street_1"));
                                            addressLine.append(", ");
                                        }

                                        if (addressJson.has("street_2")) {

                                            addressLine.append(addressJson.getString("street_2"));
                                            addressLine.append(", ");
                                        }

                                        if (addressJson.has("street_3")) {

                                            addressLine.append(addressJson.getString("street_3"));
                                            addressLine.append(", ");
                                        }
                                        if (addressJson.has("city")) {

                                            addressLine.append(addressJson.getString("city"));
                                            addressLine.append(", ");
                                        }
                                        if (addressJson.has("state")) {

                                            addressLine.append(addressJson.getString("state"));
                                            addressLine.append(", ");
                                        }
                                        if (addressJson.has("country_name")) {

                                            addressLine.append(addressJson.getString("country_name"));
                                            addressLine.append(", ");
                                        }
                                        if (addressJson.has("postal_code")) {

                                            addressLine.append(addressJson.getString("postal_code"));
                                        }
                                        address.add(addressLine.toString());
                                        addressJsons.add(addressJson.toString());
                                    }
                                }

                                contactDetail.setAddressJsons(addressJsons);
                                contactDetail.setAddresses(address);
                            }

                            if (contact.has("company_name")) {

                                ArrayList companies = new ArrayList();
                                JSONArray companiesArray = contact.getJSONArray("company_name");
                                if (companiesArray != null && companiesArray.length() != 0) {

                                    for (int i = 0; i < companiesArray.length(); i++) {

                                        if (companiesArray.get(i) instanceof JSONObject) {

                                            JSONObject companyJson = companiesArray.getJSONObject(i);
                                            if (companyJson.has("company_name")) {

                                                companies.add(companyJson.getString("company_name"));
                                            }
                                        } else {

                                            companies.add(companiesArray.get(i).toString());
                                        }
                                    }
                                }
                                contactDetail.setCompanyNames(companies);
                            }

                            if (contact.has("email")) {

                                ArrayList emails = new ArrayList();
                                JSONArray emailsArray = contact.getJSONArray("email");
                                if (emailsArray != null && emailsArray.length() != 0) {

                                    for (int i = 0; i < emailsArray.length(); i++) {

                                        emails.add(emailsArray.getJSONObject(i).getString("address"));
                                    }
                                }
                                contactDetail.setEmails(emails);
                            }

                            if (contact.has("phone_number")) {

                                ArrayList phones = new ArrayList();
                                List<PhoneEntry> phoneEntries = new ArrayList<PhoneEntry>();
                                JSONArray phonesArray = contact.getJSONArray("phone_number");
                                if (phonesArray != null && phonesArray.length() != 0) {

                                    for (int i = 0; i < phonesArray.length(); i++) {

                                        PhoneEntry phone = new PhoneEntry();
                                        JSONObject phoneJson = phonesArray.getJSONObject(i);
                                        String countryCode, number;
                                        try {

                                            number = phoneJson.getString("number");
                                            countryCode = number.substring(0, number.indexOf("-"));
                                            number = number.substring(number.indexOf("-") + 1, number.length());
                                        } catch (Exception e) {

                                            countryCode = "91";
                                            number = phoneJson.getString("number");
                                        }
                                        phone.setNumber(number);
                                        phone.setType(phoneJson.getString("type"));
                                        phone.setCountryCode(countryCode);
                                        phones.add(phoneJson.getString("number") + "(" + phoneJson.getString("type") + ")");
                                        phoneEntries.add(phone);
                                    }
                                }
                                contactDetail.setPhoneNumbers(phones);
                                contactDetail.setPhoneEntries(phoneEntries);
                            }

                            contactlist.add(contactDetail);
                        }
                        duplicateContact.setContacts(contactlist);
                    }

                    // The merged JSON is stored on the group before any of its fields are parsed,
                    // just as in the clean branch. The group only reaches the cache if the whole
                    // parse finishes.
                    if (duplicate.has("mergedContact")) {

                        JSONObject duplicateMergedContact = duplicate.getJSONObject("mergedContact");
                        duplicateContact.setMergedJson(duplicateMergedContact);
                        ContactDetail mergedContact = new ContactDetail();
                        if (duplicateMergedContact.has("first_name")) {

                            if (duplicateMergedContact.getString("first_name") != null) {

                                mergedContact.setFirstName(duplicateMergedContact.getString("first_name"));
                            }
                        }

                        if (duplicateMergedContact.has("last_name")) {
                            mergedContact.setLastName(duplicateMergedContact.getString("last_name"));
                        }
                        if (duplicateMergedContact.has("middle_name")) {
                            mergedContact.setMiddleName(duplicateMergedContact.getString("middle_name"));
                        }
                        if (duplicateMergedContact.has("title")) {
                            mergedContact.setTitle(duplicateMergedContact.getString("title"));
                        }
                        if (duplicateMergedContact.has("photo_id")) {
                            mergedContact.setPhotoId(duplicateMergedContact.getString("photo_id"));
                        }
                        if (duplicateMergedContact.has("note")) {
                            mergedContact.setNote(duplicateMergedContact.getString("note"));
                        }
                        if (duplicateMergedContact.has("nick_name")) {
                            mergedContact.setNickName(duplicateMergedContact.getString("nick_name"));
                        }

                        if (duplicateMergedContact.has("skype_id") && duplicateMergedContact.has("skype_id")) {

                            ArrayList skypeIds = new ArrayList();
                            if (duplicateMergedContact.get("skype_id") instanceof JSONArray) {

                                JSONArray address = duplicateMergedContact.getJSONArray("skype_id");
                                if (address != null && address.length() != 0) {

                                    for (int i = 0; i < address.length(); i++) {

                                        skypeIds.add(address.get(i).toString());
                                    }
                                }
                            } else {

                                skypeIds.add(duplicateMergedContact.getString("skype_id"));
                            }
                            mergedContact.setSkypeIds(skypeIds);
                        }

                        if (duplicateMergedContact.has("twitter_address")) {

                            ArrayList twitters = new ArrayList();
                            if (duplicateMergedContact.get("twitter_address") instanceof JSONArray) {

                                JSONArray address = duplicateMergedContact.getJSONArray("twitter_address");
                                if (address != null && address.length() != 0) {

                                    for (int i = 0; i < address.length(); i++) {

                                        twitters.add(address.get(i).toString());
                                    }
                                }
                            } else {

                                twitters.add(duplicateMergedContact.getString("twitter_address"));
                            }
                            mergedContact.setTwitterIds(twitters);
                        }

                        if (duplicateMergedContact.has("address")) {

                            ArrayList address = new ArrayList();
                            ArrayList addressJsons = new ArrayList();
                            JSONArray addresses = duplicateMergedContact.getJSONArray("address");
                            if (addresses != null && addresses.length() != 0) {

                                for (int i = 0; i < addresses.length(); i++) {

                                    StringBuilder addressLine = new StringBuilder();
                                    JSONObject addressJson = addresses.getJSONObject(i);
                                    if (addressJson.has("street_1")) {

                                        addressLine.append(addressJson.getString("street_1"));
                                        addressLine.append(", ");
                                    }

                                    if (addressJson.has("street_2")) {

                                        addressLine.append(addressJson.getString("street_2"));
                                        addressLine.append(", ");
                                    }

                                    if (addressJson.has("street_3")) {

                                        addressLine.append(addressJson.getString("street_3"));
                                        addressLine.append(", ");
                                    }
                                    if (addressJson.has("city")) {

                                        addressLine.append(addressJson.getString("city"));
                                        addressLine.append(", ");
                                    }
                                    if (addressJson.has("state")) {

                                        addressLine.append(addressJson.getString("state"));
                                        addressLine.append(", ");
                                    }
                                    if (addressJson.has("country_name")) {

                                        addressLine.append(addressJson.getString("country_name"));
                                        addressLine.append(", ");
                                    }
                                    if (addressJson.has("postal_code")) {

                                        addressLine.append(addressJson.getString("postal_code"));
                                    }
                                    address.add(addressLine.toString());
                                    addressJsons.add(addressJson.toString());
                                }
                            }

                            mergedContact.setAddressJsons(addressJsons);
                            mergedContact.setAddresses(address);
                        }

                        // Category "2" merged-contact ids go into the list stored through
                        // setProbableContactIds.
                        if (duplicateMergedContact.has("contact_id")) {
                            probableContactIds.add(duplicateMergedContact.getString("contact_id"));
                        }

                        if (duplicateMergedContact.has("company_name")) {

                            ArrayList companies = new ArrayList();
                            JSONArray companiesArray = duplicateMergedContact.getJSONArray("company_name");
                            if (companiesArray != null && companiesArray.length() != 0) {

                                for (int i = 0; i < companiesArray.length(); i++) {

                                    if (companiesArray.get(i) instanceof JSONObject) {

                                        JSONObject companyJson = companiesArray.getJSONObject(i);
                                        if (companyJson.has("company_name")) {

                                            companies.add(companyJson.getString("company_name"));
                                        }
                                    } else {

                                        companies.add(companiesArray.get(i).toString());
                                    }
                                }
                            }
                            mergedContact.setCompanyNames(companies);
                        }

                        if (duplicateMergedContact.has("email")) {

                            ArrayList emails = new ArrayList();
                            JSONArray emailsArray = duplicateMergedContact.getJSONArray("email");
                            if (emailsArray != null && emailsArray.length() != 0) {

                                for (int i = 0; i < emailsArray.length(); i++) {

                                    emails.add(emailsArray.getJSONObject(i).getString("address"));
                                }
                            }
                            mergedContact.setEmails(emails);
                        }

                        if (duplicateMergedContact.has("phone_number")) {

                            ArrayList phones = new ArrayList();
                            List<PhoneEntry> phoneEntries = new ArrayList<PhoneEntry>();
                            JSONArray phonesArray = duplicateMergedContact.getJSONArray("phone_number");
                            if (phonesArray != null && phonesArray.length() != 0) {

                                for (int i = 0; i < phonesArray.length(); i++) {

                                    PhoneEntry phone = new PhoneEntry();
                                    JSONObject phoneJson = phonesArray.getJSONObject(i);
                                    String countryCode, number;
                                    try {

                                        number = phoneJson.getString("number");
                                        countryCode = number.substring(0, number.indexOf("-"));
                                        number = number.substring(number.indexOf("-") + 1, number.length());
                                    } catch (Exception e) {

                                        countryCode = "91";
                                        number = phoneJson.getString("number");
                                    }
                                    phone.setNumber(number);
                                    phone.setType(phoneJson.getString("type"));
                                    phone.setCountryCode(countryCode);
                                    phones.add(phoneJson.getString("number") + "(" + phoneJson.getString("type") + ")");
                                    phoneEntries.add(phone);
                                }
                            }
                            mergedContact.setPhoneNumbers(phones);
                            mergedContact.setPhoneEntries(phoneEntries);
                        }
                        duplicateContact.setMergedContact(mergedContact);
                    }
                    // The id handling matches the clean branch. The count stored here is what the
                    // similar-match line in populateViews shows for probable groups.
                    if (duplicate.has("duplicateContactIds")) {
                        ArrayList<String> contactkeys = new ArrayList<String>();
                        ArrayList contactKeysLong = new ArrayList();
                        JSONArray jSONArray = duplicate.getJSONArray("duplicateContactIds");
                        duplicateContact.setDuplicateCount(jSONArray.length());
                        contactkeys.clear();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            contactkeys.add(jSONArray.getString(i));
                            contactKeysLong.add(jSONArray.getLong(i));
                        }
                        duplicateContact.setDuplicateIds(contactkeys);
                        duplicateContact.setDuplicateLongIds(contactKeysLong);
                    }
                } else if (duplicate.getString("category").equals(possibleCategory)) {

                    // "contactsDetails" is only read when present. A category "3" entry without it
                    // leaves contactDetails null, and the has() check below skips the details.
                    JSONObject contactDetails = duplicate.has("contactsDetails") ? duplicate.getJSONObject("contactsDetails") : null;
                    possibleCount++;

                    // Only category "3" entries with contact details are added to the possible
                    // list and the possible JSON. possibleCount is still incremented before this
                    // check.
                    if (duplicate.has("contactsDetails")) {

                        duplicateMergesPossible.add(duplicate);
                        jsonObjectPossible.put("possible_merge", duplicate);
                        List<ContactDetail> contactlist = new ArrayList<ContactDetail>();
                        Iterator<String> itContactDetails = contactDetails.keys();
                        while (itContactDetails.hasNext()) {
                            ContactDetail contactDetail = new ContactDetail();
                            String contactDetailId = itContactDetails.next();
                            JSONObject contact = contactDetails.getJSONObject(contactDetailId);
                            if (contact.has("first_name")) {

                                if (contact.getString("first_name") != null)
                                    contactDetail.setFirstName(contact.getString("first_name"));
                            }
                            if (contact.has("last_name")) {
                                contactDetail.setLastName(contact.getString("last_name"));
                            }
                            if (contact.has("title")) {
                                contactDetail.setTitle(contact.getString("title"));
                            }
                            if (contact.has("middle_name")) {
                                contactDetail.setMiddleName(contact.getString("middle_name"));
                            }

                            if (contact.has("source")) {
                                contactDetail.setSource(contact.getString("source"));
                            }

                            if (contact.has("is_connection")) {
                                contactDetail.setConnection(contact.getBoolean("is_connection"));
                            }

                            if (contact.has("photo_id")) {
                                contactDetail.setPhotoId(contact.getString("photo_id"));
                            }

                            if (contact.has("note")) {
                                contactDetail.setNote(contact.getString("note"));
                            }

                            if (contact.has("nick_name")) {
                                contactDetail.setNickName(contact.getString("nick_name"));
                            }

                            if (contact.has("skype_id") && contact.has("skype_id")) {

                                ArrayList skypeIds = new ArrayList();
                                if (contact.get("skype_id") instanceof JSONArray) {

                                    JSONArray address = contact.getJSONArray("skype_id");
                                    if (address != null && address.length() != 0) {

                                        for (int i = 0; i < address.length(); i++) {

                                            skypeIds.add(address.get(i).toString());
                                        }
                                    }
                                } else {

                                    skypeIds.add(contact.getString("skype_id"));
                                }
                                contactDetail.setSkypeIds(skypeIds);
                            }

                            if (contact.has("twitter_address")) {

                                ArrayList twitters = new ArrayList();
                                if (contact.get("twitter_address") instanceof JSONArray) {

                                    JSONArray address = contact.getJSONArray("twitter_address");
                                    if (address != null && address.length() != 0) {

                                        for (int i = 0; i < address.length(); i++) {

                                            twitters.add(address.get(i).toString());
                                        }
                                    }
                                } else {

                                    twitters.add(contact.getString("twitter_address"));
                                }
                                contactDetail.setTwitterIds(twitters);
                            }

                            if (contact.has("address")) {

                                ArrayList address = new ArrayList();
                                ArrayList addressJsons = new ArrayList();
                                JSONArray addresses = contact.getJSONArray("address");
                                if (addresses != null && addresses.length() != 0) {

                                    for (int i = 0; i < addresses.length(); i++) {

                                        StringBuilder addressLine = new StringBuilder();
                                        JSONObject addressJson = addresses.getJSONObject(i);
                                        if (addressJson.has("street_1")) {

                                            addressLine.append(addressJson.getString("street_1"));
                                            addressLine.append(", ");
                                        }

                                        if (addressJson.has("street_2")) {

                                            addressLine.append(addressJson.getString("street_2"));
                                            addressLine.append(", ");
                                        }

                                        if (addressJson.has("street_3")) {

                                            addressLine.append(addressJson.getString("street_3"));
                                            addressLine.append(", ");
                                        }
                                        if (addressJson.has("city")) {

                                            addressLine.append(addressJson.getString("city"));
                                            addressLine.append(", ");
                                        }
                                        if (addressJson.has("state")) {

                                            addressLine.append(addressJson.getString("state"));
                                            addressLine.append(", ");
                                        }
                                        if (addressJson.has("country_name")) {

                                            addressLine.append(addressJson.getString("country_name"));
                                            addressLine.append(", ");
                                        }
                                        if (addressJson.has("postal_code")) {

                                            addressLine.append(addressJson.getString("postal_code"));
                                        }
                                        address.add(addressLine.toString());
                                        addressJsons.add(addressJson.toString());
                                    }
                                }

                                contactDetail.setAddressJsons(addressJsons);
                                contactDetail.setAddresses(address);
                            }

                            if (contact.has("company_name")) {

                                ArrayList companies = new ArrayList();
                                JSONArray companiesArray = contact.getJSONArray("company_name");
                                if (companiesArray != null && companiesArray.length() != 0) {

                                    for (int i = 0; i < companiesArray.length(); i++) {

                                        if (companiesArray.get(i) instanceof JSONObject) {

                                            JSONObject companyJson = companiesArray.getJSONObject(i);
                                            if (companyJson.has("company_name")) {

                                                companies.add(companyJson.getString("company_name"));
                                            }
                                        } else {

                                            companies.add(companiesArray.get(i).toString());
                                        }
                                    }
                                }
                                contactDetail.setCompanyNames(companies);
                            }

                            if (contact.has("email")) {

                                ArrayList emails = new ArrayList();
                                JSONArray emailsArray = contact.getJSONArray("email");
                                if (emailsArray != null && emailsArray.length() != 0) {

                                    for (int i = 0; i < emailsArray.length(); i++) {

                                        emails.add(emailsArray.getJSONObject(i).getString("address"));
                                    }
                                }
                                contactDetail.setEmails(emails);
                            }

                            if (contact.has("phone_number")) {

                                ArrayList phones = new ArrayList();
                                List<PhoneEntry> phoneEntries = new ArrayList<PhoneEntry>();
                                JSONArray phonesArray = contact.getJSONArray("phone_number");
                                if (phonesArray != null && phonesArray.length() != 0) {

                                    for (int i = 0; i < phonesArray.length(); i++) {

                                        PhoneEntry phone = new PhoneEntry();
                                        JSONObject phoneJson = phonesArray.getJSONObject(i);
                                        String countryCode, number;
                                        try {

                                            number = phoneJson.getString("number");
                                            countryCode = number.substring(0, number.indexOf("-"));
                                            number = number.substring(number.indexOf("-") + 1, number.length());
                                        } catch (Exception e) {

                                            countryCode = "91";
                                            number = phoneJson.getString("number");
                                        }
                                        phone.setNumber(number);
                                        phone.setType(phoneJson.getString("type"));
                                        phone.setCountryCode(countryCode);
                                        phones.add(phoneJson.getString("number") + "(" + phoneJson.getString("type") + ")");
                                        phoneEntries.add(phone);
                                    }
                                }
                                contactDetail.setPhoneNumbers(phones);
                                contactDetail.setPhoneEntries(phoneEntries);
                            }

                            contactlist.add(contactDetail);
                        }
                        duplicateContact.setContacts(contactlist);
                    }

                    // A possible group's merged contact is parsed even when the group had no
                    // contact details. Such a group can still carry a merged contact and add its
                    // contact_id to possibleContactIds.
                    if (duplicate.has("mergedContact")) {

                        JSONObject duplicateMergedContact = duplicate.getJSONObject("mergedContact");
                        duplicateContact.setMergedJson(duplicateMergedContact);
                        ContactDetail mergedContact = new ContactDetail();
                        if (duplicateMergedContact.has("first_name")) {

                            if (duplicateMergedContact.getString("first_name") != null) {

                                mergedContact.setFirstName(duplicateMergedContact.getString("first_name"));
                            }
                        }

                        if (duplicateMergedContact.has("last_name")) {
                            mergedContact.setLastName(duplicateMergedContact.getString("last_name"));
                        }
                        if (duplicateMergedContact.has("middle_name")) {
                            mergedContact.setMiddleName(duplicateMergedContact.getString("middle_name"));
                        }
                        if (duplicateMergedContact.has("title")) {
                            mergedContact.setTitle(duplicateMergedContact.getString("title"));
                        }
                        if (duplicateMergedContact.has("photo_id")) {
                            mergedContact.setPhotoId(duplicateMergedContact.getString("photo_id"));
                        }
                        if (duplicateMergedContact.has("note")) {
                            mergedContact.setNote(duplicateMergedContact.getString("note"));
                        }
                        if (duplicateMergedContact.has("nick_name")) {
                            mergedContact.setNickName(duplicateMergedContact.getString("nick_name"));
                        }

                        if (duplicateMergedContact.has("skype_id") && duplicateMergedContact.has("skype_id")) {

                            ArrayList skypeIds = new ArrayList();
                            if (duplicateMergedContact.get("skype_id") instanceof JSONArray) {

                                JSONArray address = duplicateMergedContact.getJSONArray("skype_id");
                                if (address != null && address.length() != 0) {

                                    for (int i = 0; i < address.length(); i++) {

                                        skypeIds.add(address.get(i).toString());
                                    }
                                }
                            } else {

                                skypeIds.add(duplicateMergedContact.getString("skype_id"));
                            }
                            mergedContact.setSkypeIds(skypeIds);
                        }

                        if (duplicateMergedContact.has("twitter_address")) {

                            ArrayList twitters = new ArrayList();
                            if (duplicateMergedContact.get("twitter_address") instanceof JSONArray) {

                                JSONArray address = duplicateMergedContact.getJSONArray("twitter_address");
                                if (address != null && address.length() != 0) {

                                    for (int i = 0; i < address.length(); i++) {

                                        twitters.add(address.get(i).toString());
                                    }
                                }
                            } else {

                                twitters.add(duplicateMergedContact.getString("twitter_address"));
                            }
                            mergedContact.setTwitterIds(twitters);
                        }

                        if (duplicateMergedContact.has("address")) {

                            ArrayList address = new ArrayList();
                            ArrayList addressJsons = new ArrayList();
                            JSONArray addresses = duplicateMergedContact.getJSONArray("address");
                            if (addresses != null && addresses.length() != 0) {

                                for (int i = 0; i < addresses.length(); i++) {

                                    StringBuilder addressLine = new StringBuilder();
                                    JSONObject addressJson = addresses.getJSONObject(i);
                                    if (addressJson.has("street_1")) {

                                        addressLine.append(addressJson.getString("street_1"));
                                        addressLine.append(", ");
                                    }

                                    if (addressJson.has("street_2")) {

                                        addressLine.append(addressJson.getString("street_2"));
                                        addressLine.append(", ");
                                    }

                                    if (addressJson.has("street_3")) {

                                        addressLine.append(addressJson.getString("street_3"));
                                        addressLine.append(", ");
                                    }
                                    if (addressJson.has("city")) {

                                        addressLine.append(addressJson.getString("city"));
                                        addressLine.append(", ");
                                    }
                                    if (addressJson.has("state")) {

                                        addressLine.append(addressJson.getString("state"));
                                        addressLine.append(", ");
                                    }
                                    if (addressJson.has("country_name")) {

                                        addressLine.append(addressJson.getString("country_name"));
                                        addressLine.append(", ");
                                    }
                                    if (addressJson.has("postal_code")) {

                                        addressLine.append(addressJson.getString("postal_code"));
                                    }
                                    address.add(addressLine.toString());
                                    addressJsons.add(addressJson.toString());
                                }
                            }

                            mergedContact.setAddressJsons(addressJsons);
                            mergedContact.setAddresses(address);
                        }

                        // Category "3" merged-contact ids go into the list stored through
                        // setPossibleContactIds.
                        if (duplicateMergedContact.has("contact_id")) {
                            possibleContactIds.add(duplicateMergedContact.getString("contact_id"));
                        }

                        if (duplicateMergedContact.has("company_name")) {

                            ArrayList companies = new ArrayList();
                            JSONArray companiesArray = duplicateMergedContact.getJSONArray("company_name");
                            if (companiesArray != null && companiesArray.length() != 0) {

                                for (int i = 0; i < companiesArray.length(); i++) {

                                    if (companiesArray.get(i) instanceof JSONObject) {

                                        JSONObject companyJson = companiesArray.getJSONObject(i);
                                        if (companyJson.has("company_name")) {

                                            companies.add(companyJson.getString("company_name"));
                                        }
                                    } else {

                                        companies.add(companiesArray.get(i).toString());
                                    }
                                }
                            }
                            mergedContact.setCompanyNames(companies);
                        }

                        if (duplicateMergedContact.has("email")) {

                            ArrayList emails = new ArrayList();
                            JSONArray emailsArray = duplicateMergedContact.getJSONArray("email");
                            if (emailsArray != null && emailsArray.length() != 0) {

                                for (int i = 0; i < emailsArray.length(); i++) {

                                    emails.add(emailsArray.getJSONObject(i).getString("address"));
                                }
                            }
                            mergedContact.setEmails(emails);
                        }

                        if (duplicateMergedContact.has("phone_number")) {

                            ArrayList phones = new ArrayList();
                            List<PhoneEntry> phoneEntries = new ArrayList<PhoneEntry>();
                            JSONArray phonesArray = duplicateMergedContact.getJSONArray("phone_number");
                            if (phonesArray != null && phonesArray.length() != 0) {

                                for (int i = 0; i < phonesArray.length(); i++) {

                                    PhoneEntry phone = new PhoneEntry();
                                    JSONObject phoneJson = phonesArray.getJSONObject(i);
                                    String countryCode, number;
                                    try {

                                        number = phoneJson.getString("number");
                                        countryCode = number.substring(0, number.indexOf("-"));
                                        number = number.substring(number.indexOf("-") + 1, number.length());
                                    } catch (Exception e) {

                                        countryCode = "91";
                                        number = phoneJson.getString("number");
                                    }
                                    phone.setNumber(number);
                                    phone.setType(phoneJson.getString("type"));
                                    phone.setCountryCode(countryCode);
                                    phones.add(phoneJson.getString("number") + "(" + phoneJson.getString("type") + ")");
                                    phoneEntries.add(phone);
                                }
                            }
                            mergedContact.setPhoneNumbers(phones);
                            mergedContact.setPhoneEntries(phoneEntries);
                        }
                        duplicateContact.setMergedContact(mergedContact);
                    }
                    // Possible groups get their count and both id lists from the same
                    // "duplicateContactIds" array, so mergeContacts can send them like any other
                    // group.
                    if (duplicate.has("duplicateContactIds")) {
                        ArrayList<String> contactkeys = new ArrayList<String>();
                        ArrayList contactKeysLong = new ArrayList();
                        JSONArray jSONArray = duplicate.getJSONArray("duplicateContactIds");
                        duplicateContact.setDuplicateCount(jSONArray.length());
                        contactkeys.clear();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            contactkeys.add(jSONArray.getString(i));
                            contactKeysLong.add(jSONArray.getLong(i));
                        }
                        duplicateContact.setDuplicateIds(contactkeys);
                        duplicateContact.setDuplicateLongIds(contactKeysLong);
                    }
                }
            }
            // The group is stored whatever its category. keys() yields each key once, so no
            // earlier group is replaced within one parse.
            groups.put(duplicateId, duplicateContact);
        }

        // The parsed data is written to the cache in one pass at the end, so a parse that throws
        // midway leaves these fields unchanged. The mapping is: clean = category 1 ids and JSON,
        // probable = category 2 ids and JSON, possible = category 3 ids and JSON, the JSON being
        // the raw duplicateMerges lists.
        duplicateData.setGroups(groups);
        duplicateData.setCleanContactIds(cleanContactIds);
        duplicateData.setProbableContactIds(probableContactIds);
        duplicateData.setPossibleContactIds(possibleContactIds);
        duplicateData.setCleanMerges(duplicateMergesClean);
        duplicateData.setPossibleMerges(duplicateMergesPossible);
        duplicateData.setProbableMerges(duplicateMergesProbable);
        duplicateData.setCleanCount(cleanCount);
        duplicateData.setPossibleCount(possibleCount);
        duplicateData.setProbableCount(probableCount);
        int total = duplicateData.getCleanCount() + duplicateData.getPossibleCount() + duplicateData.getProbableCount();
    }

    /**
     * The category strings are instance fields declared after parseDuplicates. That works because
     * field initializers run when the activity is constructed, before any callback can call the
     * parse. Matching uses exact string equality, so "01" or " 1" matches no category.
     */
    private String cleanCategory = "1";
    private String probableCategory = "2";
    private String possibleCategory = "3";

    /**
     * Requests the duplicate groups for the current user, with the id from EnvoyUtils.getUserId as
     * a path segment. Without a network it only shows a toast, so no duplicates reply arrives, and
     * the cache refresh and info dialog in onSuccessWithCode do not happen.
     */
    private void fetchDuplicates() {

        if (!AppUtils.isNetworkAvailable(this)) {

            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {

            String url = "https://api.contacts-backend.example" + "/2/" + "contacts/" + EnvoyUtils.getUserId(context) + "/duplicates/";
            ApiRequests.getJson(this, url, duplicatesRequestCode);
        }
    }

    /**
     * Shows the progress dialog before posting, so it is visible while the request runs. The
     * parameter holds the full body built by mergeContacts, whatever its name suggests.
     */
    private void postMergeAll(JSONObject jsonObjectClean) {

        pd.show();
        String url = "https://api.contacts-backend.example" + "/" + "1/" + "mergeall";
        ApiRequests.postJson(this, url, jsonObjectClean, mergeAllRequestCode);
    }

    /**
     * Chooses between a full and an incremental contacts request. With no stored
     * "contact_updated_date" it uses the version 1 path without parameters, and otherwise the
     * version 2 path with a last_updated_date query parameter.
     */
    private void fetchContactsWithDuplicates() {

        StringBuilder url = new StringBuilder();
        url.append("https://api.contacts-backend.example");
        String updateDate = prefs.getString("contact_updated_date", null);
        if (updateDate == null) {

            url.append("/1/");
            url.append("contactswithduplicates");
        } else {

            url.append("/2/");
            url.append("contactswithduplicates");
            url.append("/?");
            url.append("last_updated_date=");
            // Only spaces are encoded, each as "%20", so a stored value "x y z" becomes
            // "x%20y%20z". Every other character is appended unchanged.
            String dateReplaced = updateDate.replace(" ", "%20");
            url.append(dateReplaced);
        }
        // This request goes out without a network check. contactsRequestCode routes its reply in
        // onSuccessWithCode to ContactSyncTask2.
        ApiRequests.getJson(context, url.toString(), contactsRequestCode);
    }
}
