/*
 * Shows a contact's profile: name, title, country, Skype and Twitter ids, and lists of emails and
 * phone numbers, filled in from JSON results delivered through ResultCallback. onCreateView looks
 * up the views and creates the lists, so results must arrive after it has run. Id 102 fills the
 * basic fields from a flat object, and id 101 fills the contact details from the object under
 * "result". The emails and phones lists also back the item click listeners, which map a tapped row
 * index to the entry to mail or dial. Error strings go to onResult(String), which shows them as a
 * toast.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactProfileFragment2 extends Fragment implements ResultCallback
{


    private ScrollView scrollContainer;
    private TextView nameView;
    private TextView companyView;
    private TextView addressLine1View;
    private TextView addressLine2View;
    private TextView skypeView;
    private TextView twitterView;
    private TextView titleView;
    private Button editButton;
    private RelativeLayout skypeContainer;
    private RelativeLayout twitterContainer;
    private Context context;
    /**
     * Package-visible so that EmailItemClickListener2 can read the address at a tapped index.
     * Order here is display order.
     */
    ArrayList emails;
    private ListView emailListView;
    private LinearLayout bottomDivider;
    private LinearLayout addressDivider;
    private ArrayList pendingList;
    /**
     * Package-visible for PhoneItemClickListener2. Entries are "code-number" strings, or the
     * preferred phone exactly as received.
     */
    ArrayList phones;
    private ListView phoneListView;

    /**
     * These keep the last preferred values, which are also the first entries of their lists.
     */
    private String preferredEmail = "";
    private String preferredPhone = "";

    private ArrayList emptyList;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.activity_contact_profile, null);

        Log.v("fragment ethy", "=");
        scrollContainer = (ScrollView) rootView.findViewById(R.id.sv_contact_profile_container);
        nameView = (TextView) rootView.findViewById(R.id.tv_custom_name);
        companyView = (TextView) rootView.findViewById(R.id.tv_company_name);
        addressLine1View = (TextView) rootView.findViewById(R.id.tv_address_line1);
        addressLine2View = (TextView) rootView.findViewById(R.id.tv_address_line2);
        skypeView = (TextView) rootView.findViewById(R.id.tv_skype);
        twitterView = (TextView) rootView.findViewById(R.id.tv_twitter);
        editButton = (Button) rootView.findViewById(R.id.btn_edit_envoy);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        emailListView = (ListView) rootView.findViewById(R.id.lv_email_ids);
        skypeContainer = (RelativeLayout) rootView.findViewById(R.id.rl_skype_container);
        twitterContainer = (RelativeLayout) rootView.findViewById(R.id.rl_twitter_container);
        phoneListView = (ListView) rootView.findViewById(R.id.lv_phone_number);
        addressDivider = (LinearLayout) rootView.findViewById(R.id.ll_address_divider);
        bottomDivider = (LinearLayout) rootView.findViewById(R.id.ll_bottom_divider);

        // The lists are created only here, so they last for the life of this view and a second
        // details result appends to them. Emails skip addresses already present; phones do not.
        emails = new ArrayList();
        pendingList = new ArrayList();
        emptyList = new ArrayList();
        phones = new ArrayList();

        // The edit button and the address lines are hidden here, and nothing later in this class
        // shows them again.
        editButton.setVisibility(View.GONE);
        addressLine1View.setVisibility(View.GONE);
        addressLine2View.setVisibility(View.GONE);


        return rootView;
    }

    @Override
    public void onResult(JSONObject result, int id)
    {
        // Results are routed by request id, and ids other than 101 and 102 are ignored. A
        // JSONException is printed, and views bound before the failing field keep their new
        // values.
        switch (id)
        {
            case 101:
                Log.v("response Fragment", "-" + result.toString());
                try
                {
                    bindContactDetails(result);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;

            case 102:
                try
                {
                    bindBasicInfo(result);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Builds the display name, title and country line from top-level fields. A field counts only
     * if it is present, non-empty and not the text "null".
     */
    private void bindBasicInfo(JSONObject result) throws JSONException
    {
        String first = "";
        String last = "";
        String middle = "";

        if ((result.has("first_name")) && (!result.getString("first_name").equals(null)) && (!result.getString("first_name").equals("")) && (!result.getString("first_name").equals("null")))
        {
            first = result.getString("first_name");
        }
        if ((result.has("middle_name")) && (!result.getString("middle_name").equals(null)) && (!result.getString("middle_name").equals("")) && (!result.getString("middle_name").equals("null")))
        {
            middle = result.getString("middle_name");

        }
        if ((result.has("last_name")) && (!result.getString("last_name").equals(null)) && (!result.getString("last_name").equals("")) && (!result.getString("last_name").equals("null")))
        {
            last = result.getString("last_name");
        }

        // last ends up holding the full name. For example, first "Ann" with last "Lee" gives "Ann
        // Lee", and middle "B" with last "Lee" gives "B Lee". Only last set gives "Lee". First
        // "Ann" with no last name gives "Ann " with a trailing space.
        if ((!first.equals("")) && (!middle.equals("")))
        {
            last = first + " " + middle + " " + last;

        }
        else if (!first.equals(""))
        {
            last = first + " " + last;
        }
        else if (!middle.equals(""))
        {
            last = middle + " " + last;
        }
        nameView.setText(last);

        String title = "";
        if (result.has("title"))
        {

            if ((!result.getString("title").equals(null)) && (!result.getString("title").equals("")) && (!result.getString("title").equals("null")))
            {
                title = result.getString("title");
            }
        }

        // An empty title hides the view instead of showing a blank line.
        if (!title.equals(""))
        {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        else
        {
            titleView.setVisibility(View.GONE);
        }

        String company = "";
        // companyView shows the country_name field, and it is hidden when that field is missing or
        // blank.
        if (result.has("country_name"))
        {
            if ((!result.getString("country_name").equals(null)) && (!result.getString("country_name").equals("")) && (!result.getString("country_name").equals("null")))
            {

                company = result.getString("country_name");

            }
        }

        if (!company.equals(""))
        {
            companyView.setText(company);
            companyView.setVisibility(View.VISIBLE);
        }
        else
        {
            companyView.setVisibility(View.GONE);
        }


    }

    private void bindContactDetails(JSONObject jsonResult) throws JSONException
    {

        // Skipped when the fragment is not attached, because getActivity() and resources are
        // needed below. Such a result is dropped.
        if (isAdded())
        {
            // The contact details sit under "result". A missing key throws JSONException, which
            // onResult handles.
            JSONObject result = jsonResult.getJSONObject("result");


            String skype = "";

            if ((result.has("skype_id")) && (!result.getString("skype_id").equals(null)) && (!result.getString("skype_id").equals("")) && (!result.getString("skype_id").equals("null")))
            {
                skype = result.getString("skype_id");
            }

            // The Skype row is shown and made clickable only when an id is present, and its
            // listener launches Skype.
            if (!skype.equals(""))
            {
                skypeView.setText(skype);
                skypeContainer.setVisibility(View.VISIBLE);
                skypeContainer.setOnClickListener(new SkypeClickListener(this));
            }
            else
            {
                skypeContainer.setVisibility(View.GONE);
            }

            String twitter = "";
            if (result.has("twitter_id"))
            {

                if ((!result.getString("twitter_id").equals(null)) && (!result.getString("twitter_id").equals("")) && (!result.getString("twitter_id").equals("null")))
                {

                    twitter = result.getString("twitter_id");
                }
            }

            if (!twitter.equals(""))
            {
                twitterView.setText(twitter);
                twitterContainer.setVisibility(View.VISIBLE);
                twitterContainer.setOnClickListener(new TwitterClickListener(this));
            }
            else
            {
                twitterContainer.setVisibility(View.GONE);
            }
            // The preferred email is added first, so it heads the list, and the contains check in
            // the address loop keeps it from being added twice.
            if (result.has("preferred_email"))
            {
                if (!result.getString("preferred_email").equals(""))
                {
                    if ((!result.getString("preferred_email").equals(null)) && (!result.getString("preferred_email").equals("")) && (!result.getString("preferred_email").equals("null")))
                    {
                        preferredEmail = result.getString("preferred_email");
                        emails.add(preferredEmail);
                    }
                }
            }
            // The preferred phone heads the phone list. Entries from phone_number are added after
            // it without a duplicate check, so the same number can appear twice.
            if (result.has("preferred_phone"))
            {
                if (!result.getString("preferred_phone").equals(""))
                {
                    if ((!result.getString("preferred_phone").equals(null)) && (!result.getString("preferred_phone").equals("")) && (!result.getString("preferred_phone").equals("null")))
                    {
                        preferredPhone = result.getString("preferred_phone");
                        phones.add(preferredPhone);
                    }
                }
            }

            if (result.has("email"))
            {
                Log.v("array", "=" + result.getString("email"));
                JSONObject obj = new JSONObject();
                JSONArray array = new JSONArray();
                array = result.getJSONArray("email");
                // Entries with an empty address are dropped, and an address already in the list is
                // not added again. Each element needs an "address" key, or a JSONException ends
                // the binding here.
                for (int i = 0; i < array.length(); i++)
                {
                    obj = new JSONObject();
                    obj = array.getJSONObject(i);
                    Log.v("addres", "=" + obj.getString("address"));
                    if (!obj.getString("address").equals(""))
                    {
                        if (!emails.contains(obj.getString("address")))
                        {

                            emails.add(obj.getString("address"));
                        }

                    }
                }
            }

            ArrayAdapter emailAdapter = new ArrayAdapter(getActivity(), R.layout.email_view_contact, R.id.tv_email_id, emails);
            emailAdapter.notifyDataSetChanged();
            // The adapter is built even for an empty list. The list view is shown and sized to its
            // rows only when there are entries; otherwise it is hidden.
            if (emails.size() != 0)
            {
                emailListView.setVisibility(View.VISIBLE);
                emailListView.setAdapter(emailAdapter);
                // The height is set to fit every row, so the list shows in full inside the
                // ScrollView without scrolling on its own.
                ListViewHeightHelper.fitListHeight(emailListView, emailAdapter);
            }

            if (emails.size() == 0)
            {
                emailListView.setVisibility(View.GONE);
            }
            emailListView.setOnItemClickListener(new EmailItemClickListener2(this));

            if (result.has("phone_number"))
            {
                Log.v("array phone", "=" + result.getString("phone_number"));
                JSONObject obj = new JSONObject();
                JSONArray array = new JSONArray();
                array = result.getJSONArray("phone_number");
                String countrycode, phone_number;
                if (array.length() != 0)
                {
                    for (int i = 0; i < array.length(); i++)
                    {
                        obj = new JSONObject();
                        obj = array.getJSONObject(i);
                        // "44-20123" gives country "44" and number "20123". "-5551234" gives
                        // country "" and number "5551234". "5551234-" leaves an empty number and
                        // is dropped.
                        if (obj.getString("number").contains("-"))
                        {
                            String[] numberParts = obj.getString("number").split("-", 2);
                            Log.v("countrycode", "=" + numberParts);
                            if (numberParts.length > 1)
                            {
                                countrycode = numberParts[0];
                                phone_number = numberParts[1];
                            }
                            else
                            {
                                countrycode = "";
                                phone_number = "";
                            }
                        }
                        else
                        {
                            // A number without a dash gets the fixed code 91, so "5551234" is
                            // stored as "91-5551234".
                            countrycode = "91";
                            phone_number = obj.getString("number");

                        }

                        // Only non-empty numbers are added, rebuilt as "code-number". "-5551234"
                        // stays "-5551234" because its code is empty.
                        if (!phone_number.equals(""))
                        {
                            phones.add(countrycode + "-" + phone_number);
                        }
                    }

                }

            }

            ArrayAdapter phoneAdapter = new ArrayAdapter(getActivity(), R.layout.phone_view_contact, R.id.tv_phone, phones);
            Log.v("mphon", "=" + phones);

            phoneAdapter.notifyDataSetChanged();
            if (phones.size() != 0)
            {
                phoneListView.setVisibility(View.VISIBLE);
                phoneListView.setAdapter(phoneAdapter);
                ListViewHeightHelper.fitListHeight(phoneListView, phoneAdapter);
            }

            if (phones.size() == 0)
            {
                phoneListView.setVisibility(View.GONE);
            }

            // The bottom divider shows when at least one contact entry is displayed. Skype and
            // Twitter count through the text in their views, which is set only when an id exists.
            if (phones.size() == 0 && skypeView.getText().length() == 0 && twitterView.getText().length() == 0 && emails.size() == 0)
            {
                bottomDivider.setVisibility(View.GONE);
            }
            else
            {
                bottomDivider.setVisibility(View.VISIBLE);
            }

            // Taps on a row dial the entry of phones at that row's index.
            phoneListView.setOnItemClickListener(new PhoneItemClickListener2(this));
        }
    }

    /**
     * Error path: the response text is logged and shown as a short toast.
     */
    @Override
    public void onResult(String response, int id)
    {
        Log.v("error", "=" + response);
        AppUtils.showShortToast(getActivity(), response);

    }
}
