/*
 * Shows one contact's profile. onCreateView binds the views, loads the social-media icon and name
 * arrays and reads the contact id from the arguments. Each onResume reloads the contact from the
 * content provider and parses each row's JSON-array columns into lists of phones, emails,
 * companies, formatted addresses and social-media entries. These lists back ArrayAdapters whose
 * ListViews ListViewUtils3 stretches to full height. The email, phone and social-media click
 * listeners read the same lists by position, and onDestroyView recycles the icon TypedArray.
 */
package com.mireno.world;

import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mireno.world.provider.ContactUri;

public class ContactProfileFragment extends Fragment {

    /**
     * These three are package-private because EmailItemClickListener, PhoneItemClickListener and
     * SocialMediaClickListener4 index into them with the tapped position; the adapters wrap these
     * very lists, so a row's position selects its value.
     */
    ArrayList emails;
    ArrayList phoneNumbers;
    ArrayList socialMediaEntries;
    /**
     * Set from the contact_id argument and passed in onResume as the provider query's only
     * selection argument.
     */
    private String contactId;
    private String contactType;
    private ArrayList unusedList;
    private ArrayList unusedList2;
    /**
     * One display string per address: a numbered title followed by the address's non-empty parts,
     * one per line.
     */
    private ArrayList formattedAddresses;
    private String unusedText = "";
    private String unusedText2 = "";
    private ArrayList companies;
    private LinearLayout companyContainer;
    private ScrollView scrollView;
    private LinearLayout socialMediaList;
    private LinearLayout socialMediaContainer;
    /**
     * Parallel resource arrays: onResume uses index 0 for the twitter column and index 1 for the
     * skype column, and addSocialMedia reads the same index from both.
     */
    private String[] socialMediaNames;
    private TypedArray socialMediaImages;
    private HorizontalScrollView socialMediaScroll;
    private LinearLayout emailContainer;
    private LinearLayout addressLayout;
    private LinearLayout bottomDivider;
    private LinearLayout notesContainer;
    private ListView emailListView;
    private ListView phoneListView;
    private ListView addressListView;
    private ListView companyListView;
    private TextView notesView;

    /**
     * Inflates without a parent, so the container's layout params are not applied to the root. The
     * lists are allocated here, while onResume only clears them, so onResume depends on this
     * having run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_contact_profile, null);
        scrollView = (ScrollView) view.findViewById(R.id.sv_contact_profile_container);
        notesView = (TextView) view.findViewById(R.id.tv_notes);
        emailListView = (ListView) view.findViewById(R.id.lv_email_ids);
        addressListView = (ListView) view.findViewById(R.id.lv_address);
        companyListView = (ListView) view.findViewById(R.id.lv_companies);
        phoneListView = (ListView) view.findViewById(R.id.lv_phone_number);
        addressLayout = (LinearLayout) view.findViewById(R.id.ll_address_layout);
        bottomDivider = (LinearLayout) view.findViewById(R.id.ll_bottom_divider);
        socialMediaContainer = (LinearLayout) view.findViewById(R.id.ll_socialmedia_container);
        emailContainer = (LinearLayout) view.findViewById(R.id.ll_email_container);
        notesContainer = (LinearLayout) view.findViewById(R.id.ll_notes_container);
        socialMediaList = (LinearLayout) view.findViewById(R.id.ll_social_media_list);
        companyContainer = (LinearLayout) view.findViewById(R.id.ll_company_container);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        socialMediaScroll = (HorizontalScrollView) view.findViewById(R.id.sv_social_media);
        // Obtained here and recycled in onDestroyView; addSocialMedia reads it, so it is usable
        // only between those two calls.
        socialMediaImages = getResources().obtainTypedArray(R.array.array_social_media_images);
        socialMediaNames = getResources().getStringArray(R.array.array_social_media_names);
        emails = new ArrayList();
        unusedList = new ArrayList();
        unusedList2 = new ArrayList();
        phoneNumbers = new ArrayList();
        formattedAddresses = new ArrayList();
        companies = new ArrayList();
        socialMediaEntries = new ArrayList();
        // getArguments() must return a bundle, or the containsKey calls throw
        // NullPointerException; a missing key leaves its field null.
        Bundle extras = getArguments();

        if (extras.containsKey("contact_id"))
            contactId = extras.getString("contact_id");

        if (extras.containsKey("type"))
            contactType = extras.getString("type");

        Log.v("getIntent)", "=" + contactType);

        return view;

    }

    /**
     * Recycles the TypedArray and nulls it, so a second call does not recycle it twice;
     * onCreateView obtains a fresh one when the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (socialMediaImages != null) {
            socialMediaImages.recycle();
            socialMediaImages = null;
        }
    }

    /**
     * Rebuilds the whole profile on every resume. It scrolls to the top and queries the provider,
     * then clears every list so values do not repeat across resumes. It parses each row, then
     * attaches the adapters and shows or hides each section by whether its list is empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        scrollView.smoothScrollTo(0, 0);
        // contactId is the only selection argument; the cursor is read row by row below and closed
        // after the loop.
        Cursor cr = getActivity().getContentResolver().query(ContactUri.uri, null, " SELECT * FROM contact WHERE contact_id =?", new String[]{contactId}, null);
        emails.clear();
        formattedAddresses.clear();
        unusedList2.clear();
        unusedList.clear();
        phoneNumbers.clear();
        socialMediaEntries.clear();
        companies.clear();

        // Each row starts from empty arrays, so a column that is absent or fails to parse counts
        // as having no entries. The lists are cleared once before the loop, so values from several
        // rows accumulate, while the notes section is decided by the last row.
        while (cr.moveToNext()) {
            JSONArray unusedArray = new JSONArray();
            JSONArray unusedArray2 = new JSONArray();
            JSONArray address = new JSONArray();
            JSONArray company = new JSONArray();
            JSONArray phone = new JSONArray();
            JSONArray email = new JSONArray();
            JSONArray skype = new JSONArray();
            JSONArray googlePlus = new JSONArray();
            JSONArray twitter = new JSONArray();
            JSONArray linkedIn = new JSONArray();
            JSONArray pinterest = new JSONArray();
            JSONArray instagram = new JSONArray();
            JSONArray facebook = new JSONArray();
            String note = "";


            // A null value, an empty string and the literal text "null" all count as no note; the
            // same three checks guard each JSON column below before it is parsed.
            if (cr.getString(cr.getColumnIndex("note")) != null
                    && !cr.getString(cr.getColumnIndex("note")).equals("")
                    && !cr.getString(cr.getColumnIndex("note")).equals("null"))
                note = cr.getString(cr.getColumnIndex("note"));
            else
                note = "";


            // One try covers all columns. If a value is not valid JSON array text, the
            // JSONException skips every later column and both addSocialMedia calls for this row,
            // leaving those arrays empty.
            try {
                if (cr.getString(cr.getColumnIndex("company_name")) != null
                        && !cr.getString(cr.getColumnIndex("company_name")).equals("")
                        && !cr.getString(cr.getColumnIndex("company_name")).equals("null"))
                    company = new JSONArray(cr.getString(cr.getColumnIndex("company_name")));

                if (cr.getString(cr.getColumnIndex("phone")) != null
                        && !cr.getString(cr.getColumnIndex("phone")).equals("")
                        && !cr.getString(cr.getColumnIndex("phone")).equals("null"))
                    phone = new JSONArray(cr.getString(cr.getColumnIndex("phone")));

                if (cr.getString(cr.getColumnIndex("email")) != null
                        && !cr.getString(cr.getColumnIndex("email")).equals("")
                        && !cr.getString(cr.getColumnIndex("email")).equals("null"))
                    email = new JSONArray(cr.getString(cr.getColumnIndex("email")));

                if (cr.getString(cr.getColumnIndex("address")) != null
                        && !cr.getString(cr.getColumnIndex("address")).equals("")
                        && !cr.getString(cr.getColumnIndex("address")).equals("null"))
                    address = new JSONArray(cr.getString(cr.getColumnIndex("address")));

                if (cr.getString(cr.getColumnIndex("skype_id_user")) != null
                        && !cr.getString(cr.getColumnIndex("skype_id_user")).equals("")
                        && !cr.getString(cr.getColumnIndex("skype_id_user")).equals("null"))
                    skype = new JSONArray(cr.getString(cr.getColumnIndex("skype_id_user")));

                if (cr.getString(cr.getColumnIndex("googleplus_id")) != null
                        && !cr.getString(cr.getColumnIndex("googleplus_id")).equals("")
                        && !cr.getString(cr.getColumnIndex("googleplus_id")).equals("null"))
                    googlePlus = new JSONArray(cr.getString(cr.getColumnIndex("googleplus_id")));

                if (cr.getString(cr.getColumnIndex("twitter_address")) != null
                        && !cr.getString(cr.getColumnIndex("twitter_address")).equals("")
                        && !cr.getString(cr.getColumnIndex("twitter_address")).equals("null"))
                    twitter = new JSONArray(cr.getString(cr.getColumnIndex("twitter_address")));

                if (cr.getString(cr.getColumnIndex("linkedin_id")) != null
                        && !cr.getString(cr.getColumnIndex("linkedin_id")).equals("")
                        && !cr.getString(cr.getColumnIndex("linkedin_id")).equals("null"))
                    linkedIn = new JSONArray(cr.getString(cr.getColumnIndex("linkedin_id")));

                if (cr.getString(cr.getColumnIndex("pinterest_id")) != null
                        && !cr.getString(cr.getColumnIndex("pinterest_id")).equals("")
                        && !cr.getString(cr.getColumnIndex("pinterest_id")).equals("null"))
                    pinterest = new JSONArray(cr.getString(cr.getColumnIndex("pinterest_id")));

                if (cr.getString(cr.getColumnIndex("instagram_id")) != null
                        && !cr.getString(cr.getColumnIndex("instagram_id")).equals("")
                        && !cr.getString(cr.getColumnIndex("instagram_id")).equals("null"))
                    instagram = new JSONArray(cr.getString(cr.getColumnIndex("instagram_id")));

                if (cr.getString(cr.getColumnIndex("facebook_id")) != null
                        && !cr.getString(cr.getColumnIndex("facebook_id")).equals("")
                        && !cr.getString(cr.getColumnIndex("facebook_id")).equals("null"))
                    facebook = new JSONArray(cr.getString(cr.getColumnIndex("facebook_id")));

                // Entries are appended skype first, then twitter, and that order becomes both the
                // icon order and the positions SocialMediaClickListener4 reads. The first argument
                // indexes socialMediaImages and socialMediaNames.
                if (skype.length() > 0)
                    addSocialMedia(1, skype);
                if (twitter.length() > 0)
                    addSocialMedia(0, twitter);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // socialMediaEntries holds the entries of every row read so far, so the icon strip is
            // rebuilt from scratch for each row; removeAllViews keeps earlier icons from being
            // added twice.
            if (socialMediaEntries.size() > 0) {
                socialMediaContainer.setVisibility(View.VISIBLE);
                socialMediaList.removeAllViews();
                for (int i = 0; i < socialMediaEntries.size(); i++) {

                    final ImageView socialMediaView = new ImageView(getActivity());

                    try {
                        socialMediaView.setImageResource(((JSONObject) socialMediaEntries.get(i)).getInt("social_media_image_grey"));
                        socialMediaView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // Each icon is a fixed 150 by 150 pixel square with the horizontal_margin
                        // dimension on all four sides.
                        LinearLayout.LayoutParams socialMediaViewParamamters = new LinearLayout.LayoutParams(150, 150);
                        int margin5 = (int) getResources().getDimension(R.dimen.horizontal_margin);
                        socialMediaViewParamamters.setMargins(margin5, margin5, margin5, margin5);
                        socialMediaView.setLayoutParams(socialMediaViewParamamters);
                        socialMediaView.setId(i + 1);
                        // The listener captures i, the entry's index in socialMediaEntries; the
                        // list and these views are always rebuilt together, so the index stays
                        // valid.
                        socialMediaView.setOnClickListener(new SocialMediaClickListener4(this,i));
                        socialMediaList.addView(socialMediaView);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else
                socialMediaContainer.setVisibility(View.GONE);


            // Each element must be an object with the named key. A missing key throws, and the
            // shared catch skips the remaining phones, emails and companies of this row. Example:
            // if the second phone object lacks "number", only the first number is added and no
            // emails or companies.
            try {
                for (int i = 0; i < phone.length(); i++)
                    phoneNumbers.add(phone.getJSONObject(i).getString("number"));

                for (int i = 0; i < email.length(); i++)
                    emails.add(email.getJSONObject(i).getString("address"));

                for (int i = 0; i < company.length(); i++)
                    companies.add(company.getJSONObject(i).getString("company_name"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each row overwrites the notes view, so with several rows the last row decides
            // whether notes show.
            if (!note.equals("")) {
                notesView.setText(note);
                notesContainer.setVisibility(View.VISIBLE);
            } else
                notesContainer.setVisibility(View.GONE);


            if (address.length() > 0) {

                // Builds one display string per address element; parts missing from the object
                // stay empty and are left out.
                for (int i = 0; i < address.length(); i++) {
                    // each address starts from empty parts
                    String street1 = "";
                    String street2 = "";
                    String street3 = "";
                    String state = "";
                    String city = "";
                    String postalCode = "";
                    String country = "";
                    // If element i is not an object, getJSONObject throws and all parts stay
                    // empty, so an entry holding only the title is still added.
                    try {

                        JSONObject addressObject = address.getJSONObject(i);

                        if (addressObject.has("street_1"))
                            street1 = addressObject.getString("street_1");
                        if (addressObject.has("street_2"))
                            street2 = addressObject.getString("street_2");
                        if (addressObject.has("street_3"))
                            street3 = addressObject.getString("street_3");
                        if (addressObject.has("state"))
                            state = addressObject.getString("state");
                        if (addressObject.has("city"))
                            city = addressObject.getString("city");
                        if (addressObject.has("postal_code"))
                            postalCode = addressObject.getString("postal_code");
                        if (addressObject.has("country_name"))
                            country = addressObject.getString("country_name");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Empty parts are dropped so no blank lines appear; the order is street 1 to
                    // 3, city, state, postal code, country.
                    List<String> addressSet = new ArrayList<>();
                    if (!street1.equals(""))
                        addressSet.add(street1);
                    if (!street2.equals(""))
                        addressSet.add(street2);
                    if (!street3.equals(""))
                        addressSet.add(street3);
                    if (!city.equals(""))
                        addressSet.add(city);
                    if (!state.equals(""))
                        addressSet.add(state);
                    if (!postalCode.equals(""))
                        addressSet.add(postalCode);
                    if (!country.equals(""))
                        addressSet.add(country);

                    // :COUNT: becomes this address's 1-based number followed by a newline.
                    // formattedAddresses is cleared once per resume, so addresses from all rows
                    // share one count. Example: with one address already stored it becomes "2\n".
                    String addressTitle = getActivity().getResources().getString(R.string.title_address).replace(":COUNT:", ((formattedAddresses.size() + 1) + "\n"));
                    // Html.fromHtml parses the title, and the string concatenation keeps only its
                    // text. Example: parts "1 Main St" and "Springfield" yield the title followed
                    // by "1 Main St \n Springfield".
                    formattedAddresses.add(Html.fromHtml(addressTitle) + TextUtils.join(" \n ", addressSet));

                }
            }


            Log.v("company", "-" + company);

        }// while end
        // Closed once every row is read; the adapters below use only the collected lists.
        cr.close();

        //company adapter
        if (companies.size() > 0) {
            // Uses the same row layout and text view as the address list below.
            ArrayAdapter CompanyDataAdapter = new ArrayAdapter(getActivity(), R.layout.list_item_dialog, R.id.tv_list_category, companies);
            CompanyDataAdapter.notifyDataSetChanged();
            companyContainer.setVisibility(View.VISIBLE);
            companyListView.setAdapter(CompanyDataAdapter);
            // Called after setAdapter to set the ListView's height to the sum of its rows, so
            // every company shows without the list scrolling on its own.
            ListViewUtils3.setListHeightToContent(companyListView, CompanyDataAdapter);

        } else
            companyContainer.setVisibility(View.GONE);

        //email adapter
        ArrayAdapter EmailDataAdapter = new ArrayAdapter(getActivity(), R.layout.email_view_contact, R.id.tv_email_id, emails);
        EmailDataAdapter.notifyDataSetChanged();
        // With no emails the whole section is hidden and the ListView's adapter is left untouched.
        if(emails.size()==0){
            emailContainer.setVisibility(View.GONE);}
        else {
            emailContainer.setVisibility(View.VISIBLE);
            emailListView.setAdapter(EmailDataAdapter);
            ListViewUtils3.setListHeightToContent(emailListView, EmailDataAdapter);
        }

        // Set whether or not there are emails; the listener looks up the tapped address in emails
        // by position.
        emailListView.setOnItemClickListener(new EmailItemClickListener(this));

        //Phone number adapter

        ArrayAdapter PhoneNoDataAdapter = new ArrayAdapter(getActivity(), R.layout.phone_view_contact, R.id.tv_phone, phoneNumbers);
        Log.v("mphon", "=" + phoneNumbers);
        PhoneNoDataAdapter.notifyDataSetChanged();
        // Unlike the other sections, here only the ListView is hidden, not a surrounding
        // container.
        if(phoneNumbers.size() == 0){
            phoneListView.setVisibility(View.GONE);}
        else {
            phoneListView.setVisibility(View.VISIBLE);
            phoneListView.setAdapter(PhoneNoDataAdapter);
            ListViewUtils3.setListHeightToContent(phoneListView, PhoneNoDataAdapter);
        }

        // Opens the dialer for the tapped number, but only on devices with telephony.
        phoneListView.setOnItemClickListener(new PhoneItemClickListener(this));

        //address adapter
        ArrayAdapter adressDataAdapter = new ArrayAdapter(getActivity(), R.layout.list_item_dialog, R.id.tv_list_category, formattedAddresses);
        adressDataAdapter.notifyDataSetChanged();
        // Hidden when no row yielded an address; each element is one formatted string from the
        // loop above.
        if(formattedAddresses.size()==0){
            addressLayout.setVisibility(View.GONE);
        }else {
            addressLayout.setVisibility(View.VISIBLE);
            addressListView.setAdapter(adressDataAdapter);
            ListViewUtils3.setListHeightToContent(addressListView, adressDataAdapter);
        }
    }

    /**
     * Appends one social-network entry. id indexes both socialMediaImages and socialMediaNames, so
     * it must be below both lengths. values is stored as JSON text, which
     * SocialMediaClickListener4 parses back. It needs socialMediaImages, so it can run only
     * between onCreateView and onDestroyView.
     */
    public void addSocialMedia(int id, JSONArray values) {

        JSONObject socialMediaData = new JSONObject();
        JSONArray socialMediaArray = new JSONArray();
        try {
            // getResourceId yields -1 when index id holds no resource reference.
            socialMediaData.put("social_media_image_grey", socialMediaImages.getResourceId(id, -1));
            socialMediaData.put("social_media_name", socialMediaNames[id]);
            socialMediaData.put("social_media_account", values.toString());
            socialMediaData.put("social_media_constant", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Added outside the try, so a failed put still leaves a partial entry in the list.
        socialMediaEntries.add(socialMediaData);
    }


}
