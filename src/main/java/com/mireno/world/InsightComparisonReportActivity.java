/*
 * Shows a side-by-side report of how the current user's contacts and connections spread over
 * countries, compared with one other person, for the fusion request id passed in the intent.
 * onCreate loads the own avatar from the local profile table and then asks the API for the report.
 * onSuccessWithCode fills four per-country count objects and merges every country seen into one
 * list. It then totals each side, adds a per-country sum to each row and hands the sorted list to
 * ComparisonRowAdapter. loadImage serves both avatars and falls back to a bundled drawable when no
 * usable URL exists.
 */
package com.mireno.world;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.provider.ProfileUri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsightComparisonReportActivity extends BaseActivity implements ApiCallback{

    private ImageView connectionProfileImage, ownProfileImage;
    private Toolbar toolbar;
    private TextView titleText,connectionNameText,youConnectionText,otherConnectionText,youContactText,otherContactText;
    private ListView countryList;

    /**
     * Each count object maps "id_" plus a country id to the count string from the response. The
     * two own objects take entries whose user_id matches AppUtils.getUserId; the two other objects
     * take every other entry.
     */
    JSONObject otherContactCounts;
    JSONObject ownContactCounts;
    JSONObject otherConnectionCounts;
    JSONObject ownConnectionCounts;
    /**
     * Holds one raw-typed TreeMap per distinct country, keyed country_id and name, and later also
     * count, so entries are cast back to TreeMap when read.
     */
    ArrayList countries;
    private String fusionRequestId;
    /**
     * Stays empty unless the profile table holds a usable photo; empty makes loadImage show the
     * default avatar drawable.
     */
    private String ownPhotoUrl = "";

    String userId;
    private ComparisonRowAdapter countryAdapter = null;
    /**
     * Used by Collections.sort at the end of onSuccessWithCode to order the country rows before
     * they reach the adapter.
     */
    public Comparator countryComparator = new ComparisonCountComparator(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insight_comparison_report);
        setupToolbar();
        connectionProfileImage = (ImageView) findViewById(R.id.iv_connection_profile);
        ownProfileImage = (ImageView) findViewById(R.id.iv_own_profile);
        countryList = (ListView) findViewById(R.id.lv_connection_by_country);
        connectionNameText = (TextView) findViewById(R.id.tv_connection_name);
        youConnectionText = (TextView) findViewById(R.id.txt_you_connection);
        youContactText = (TextView) findViewById(R.id.txt_you_contact);
        otherConnectionText = (TextView) findViewById(R.id.txt_other_connection);
        otherContactText = (TextView) findViewById(R.id.txt_other_contact);
        // The list and count objects are created before fetchReport, so the response handler can
        // always put into them.
        countries = new ArrayList();
        ownConnectionCounts = new JSONObject();
        otherConnectionCounts = new JSONObject();
        ownContactCounts = new JSONObject();
        otherContactCounts = new JSONObject();

        Intent intent = getIntent();
        // fusionRequestId becomes the last path segment of the report URL in fetchReport.
        fusionRequestId = intent.getStringExtra("fusion_request_id");
        userId = intent.getStringExtra("user_id");

        // The SELECT text is passed as the selection argument to the profile provider; only the
        // photo column of the result is read.
        Cursor ph = getContentResolver().query(ProfileUri.uri, null, " SELECT _id , first_name, last_name, photo FROM profile", null, null);
        if( ph!=null) {
            while (ph.moveToNext()) {

                // A row replaces ownPhotoUrl only when its photo is non-null, non-empty and not
                // the text null. The last usable photo across all rows wins; otherwise the earlier
                // value, initially empty, is kept.
                ownPhotoUrl = (ph.getString(ph.getColumnIndex("photo")) != null && !ph.getString(ph.getColumnIndex("photo")).equals("") && !ph.getString(ph.getColumnIndex("photo")).equals("null")) ? ph.getString(ph.getColumnIndex("photo")) : ownPhotoUrl;
            }
            ph.close();
        }
        // Runs before the network check, so the own avatar shows even when offline.
        loadOwnImage(ownPhotoUrl);
        fetchReport();

        connectionProfileImage.setOnClickListener(new ComparisonOpenProfileListener(this));
        ownProfileImage.setOnClickListener(new ComparisonOpenAboutMeListener(this));

    }

    public void setupToolbar(){
        toolbar = (Toolbar)findViewById(R.id.tb_insight_comparison_report);
        setSupportActionBar(toolbar);
        titleText = (TextView)toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new ComparisonBackListener(this));
        titleText.setText(getResources().getString(R.string.title_activity_insight_comparison_report));
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after super.onBackPressed so the closing screen slides out to the right.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    private void loadOwnImage(String imageUrl)
    {
        Log.e("own image  ", "" + imageUrl);
        loadImage(this, ownProfileImage, imageUrl, R.drawable.ic_avatar);
    }

    private void fetchReport() {
        // Offline, only a toast is shown and no request is made, so the count texts and the
        // country list are never filled.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            String url = "https://api.social-network.example/1/fusionrequest/" + fusionRequestId;
            // Sends request code 1, but onSuccessWithCode does not check the code and treats every
            // successful reply as this report.
            ApiClient.getJson(this,url,1);
        }
    }


    @Override
    public void onSuccess(JSONObject json) {

    }

    @Override
    public void onSuccessWithCode(JSONObject json, int requestCode) throws JSONException {
        // Expects a result array with one entry per compared user. A missing result, user_id or
        // country field throws JSONException to the caller.
        JSONArray entries = json.getJSONArray("result");
        for (int j = 0; j < entries.length(); j++) {
            JSONObject entry = entries.getJSONObject(j);
            // Each item is assigned to the own or other side by comparing this id with
            // AppUtils.getUserId.
            String user_id=entry.getString("user_id");
            // optJSONArray returns null when contact is missing or not an array, so such an entry
            // adds no contact counts.
            if(entry.optJSONArray("contact") != null) {
                JSONArray contactArray = entry.getJSONArray("contact");
                for (int k = 0; k < contactArray.length(); k++) {
                    String countryId = contactArray.getJSONObject(k).getString("country_id");
                    // Each item gets a new map holding only country_id and name. TreeMap equality
                    // compares entries, so contains finds a country already added from either
                    // array, provided its name matches too.
                    TreeMap m = new TreeMap();
                    m.put("country_id", countryId);
                    m.put("name", contactArray.getJSONObject(k).getString("country_name"));
                    if (!countries.contains(m))
                        countries.add(m);
                    if (user_id.equals(AppUtils.getUserId(this))) {
                        // A country repeated for the same side overwrites the earlier count
                        // instead of adding to it.
                        ownContactCounts.put("id_" + countryId, contactArray.getJSONObject(k).getString("count"));
                    } else {
                        otherContactCounts.put("id_" + countryId, contactArray.getJSONObject(k).getString("count"));
                    }
                }
            }

            // Connections go through the same steps as contacts, filling the two connection count
            // objects.
            if(entry.optJSONArray("connection") != null) {
               JSONArray connectionArray
                        = entry.getJSONArray("connection");
                for (int m = 0; m < connectionArray.length(); m++) {
                    String countryId = connectionArray.getJSONObject(m).getString("country_id");
                    TreeMap m1  = new TreeMap();
                    m1.put("country_id", countryId);
                    m1.put("name", connectionArray.getJSONObject(m).getString("country_name"));


                    if (!countries.contains(m1))
                        countries.add(m1);
                    if (user_id.equals(AppUtils.getUserId(this))) {
                        ownConnectionCounts.put("id_" + countryId, connectionArray.getJSONObject(m).getString("count"));
                    } else {
                        otherConnectionCounts.put("id_" + countryId, connectionArray.getJSONObject(m).getString("count"));
                    }

                }
            }

            // Every entry that is not the current user sets the name and the image, so with
            // several such entries the last one in the array is shown.
            if(!user_id.equals(AppUtils.getUserId(this))){
                connectionNameText.setText(entry.getString("first_name") + " " + entry.getString("last_name"));
                String image_url="";

                // An empty image_url or the text null becomes empty, which makes loadImage fall
                // back to the default avatar.
                image_url=(entry.getString("image_url")!=null && !entry.getString("image_url").equals("")&&!entry.getString("image_url").equals("null"))?entry.getString("image_url"):"";
                loadImage(this, connectionProfileImage, image_url, R.drawable.ic_avatar);
            }
        }


        // Totals run over the merged country list, so each side's total covers only countries
        // present in the response.
        int ownConnectionSum = 0;
        int ownContactSum = 0;
        int otherConnectionSum = 0;
        int otherContactSum = 0;
        for (int j = 0; j < countries.size(); j++) {
            TreeMap country = (TreeMap) countries.get(j);
            // Each count defaults to 0 when a side has no entry for the country, so parseInt
            // always gets a value. A non-numeric count string from the server throws
            // NumberFormatException.
            String ownCon = "0";
            String ownCont = "0";
            String otherCon = "0";
            String otherCont = "0";

            if(ownConnectionCounts.has("id_" + (String)country.get("country_id")))
                ownCon =ownConnectionCounts.getString("id_" + (String)country.get("country_id"));
            if(ownContactCounts.has("id_" + (String)country.get("country_id")))
                ownCont =ownContactCounts.getString("id_" + (String)country.get("country_id"));
            if(otherConnectionCounts.has("id_" + (String)country.get("country_id")))
                otherCon =otherConnectionCounts.getString("id_" + (String)country.get("country_id"));
            if(otherContactCounts.has("id_" + (String)country.get("country_id")))
                otherCont = otherContactCounts.getString("id_" + (String)country.get("country_id"));

            ownConnectionSum +=Integer.parseInt(ownCon) ;
            ownContactSum +=Integer.parseInt(ownCont) ;
            otherConnectionSum +=Integer.parseInt(otherCon) ;
            otherContactSum +=Integer.parseInt(otherCont) ;

            // The row count adds all four values. For example, own connections 3, own contacts 2,
            // other connections absent (0) and other contacts 5 give the string 10, stored in the
            // same map under count.
            String countries_count = ""+(Integer.parseInt(ownCon) + Integer.parseInt(ownCont) + Integer.parseInt(otherCon) + Integer.parseInt(otherCont));
            ((TreeMap)countries.get(j)).put("count",countries_count);
        }
        // With only that example country, the own side reads Connections: 3 and Contacts: 2, and
        // the other side reads Connections: 0 and Contacts: 5.
        youConnectionText.setText("Connections: "+ownConnectionSum);
        otherConnectionText.setText("Connections: "+otherConnectionSum);
        youContactText.setText("Contacts: "+ownContactSum);
        otherContactText.setText("Contacts: "+otherContactSum);
            // Sorting is skipped for zero or one country, where the order cannot change.
            if (countries.size() > 1) {
                Collections.sort(countries, countryComparator);
            }
        // A new adapter is built for each reply; it gets the country maps with their count key
        // already set.
        countryAdapter = new ComparisonRowAdapter(this, this, R.layout.list_item_insight_comparison_report, countries);
        countryList.setAdapter(countryAdapter);

    }

    @Override
    public void onUpdate(JSONObject json, int requestCode) {

    }

    @Override
    public void onDelete(JSONObject json, int requestCode) {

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
        NetworkUtils.showShortToast(this, message);
    }


    private void loadImage(Context context, ImageView imageView, String url, int resource)
    {
        // Any exception while building or starting a Glide request is caught and dropped, leaving
        // the image view as it was.
        try
        {
            // A null URL, an empty one or the text null loads the bundled drawable through a
            // separate target class.
            if (url != null && !url.equals("") && !url.equals("null"))
            {
                // The placeholder shows the default avatar while the remote image loads, and the
                // bitmap is delivered to ComparisonRoundAvatarTarget together with the image view.
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(resource)
                        .into(new ComparisonRoundAvatarTarget(this, imageView, context, imageView));
            }
            else
            {
                Glide.with(context)
                        .load(Integer.valueOf(resource))
                        .asBitmap()
                        .centerCrop()
                        .into(new ComparisonRoundAvatarTargetAlt(this, imageView, context, imageView));

            }

        }
        catch (Exception e)
        {
        }
    }
}
