/*
 * Searches users as the query is typed and lists them. Each non-empty edit of the toolbar field,
 * and each resume with text present, sends a search tagged requestUsers. onSuccessWithCode hands
 * the reply's "result" array to parseSearchResults, which builds TreeMap rows and swaps them into
 * the shared contacts list only if the reply echoes the current query. The adapter holds that same
 * list, so every change is made in place and followed by notifyDataSetChanged. A request-code 2
 * response marks the matching user's row as invited, while onError and error code "639" from
 * onResult empty the list and show the no-matches text.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchContactActivity extends BaseActivity implements StringPairCallback, ApiCallback, InviteResponseCallback {
    /**
     * Request codes sent with each request and switched on in the callbacks to tell search replies
     * from invite replies; onResponse matches the invite code by its literal value 2.
     */
    private final int requestUsers = 1;
    private final int requestInvite = 2;
    Context context;
    EditText searchField;
    ProgressBar progressBar;
    /**
     * Rows shown by contactAdapter, one TreeMap of string fields per user; the adapter is given
     * this instance in onCreate, so it must be cleared and refilled, never reassigned.
     */
    ArrayList contacts;
    SearchContactAdapter contactAdapter;
    String searchQuery;
    TextView noMatchesView;
    private String connectedUserId = null;
    String contactId;
    private Toolbar toolbar;
    private Dialog loadingDialog;

    private ListView profileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contact);
context=this;
       /*toolbar*/
        toolbar = (Toolbar) findViewById(R.id.tb_searchContacts);
        setSupportActionBar(toolbar);



        searchField = (EditText) toolbar.findViewById(R.id.et_searchContact);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        contacts = new ArrayList();
        profileList = (ListView) findViewById(R.id.lv_profileList);
        noMatchesView = (TextView) findViewById(R.id.tv_no_matches_found);
        noMatchesView.setVisibility(View.INVISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.pb_profileContacts);
        loadingDialog = new Dialog(context, android.R.style.Theme_Panel);
        loadingDialog.setCancelable(false);
        // Built here over contacts but attached to profileList only when the first results arrive,
        // in parseSearchResults.
        contactAdapter = new SearchContactAdapter(this, this, R.id.rl_contactList, contacts);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field sends nothing, so clearing the text leaves the last results on
                // screen; every other edit sends its own request, which is why stale replies are
                // filtered in parseSearchResults.
                if (!editable.toString().equals("")) {
                    performSearch();
                }
            }
        });
        searchField.setOnTouchListener(new ClearTextTouchListener2(this));
        profileList.setOnItemClickListener(new SearchResultClickListener(this));

    }

    public void onButtonClicked(View view) {
        Intent i;
        switch (view.getId()) {

            case R.id.iv_advancedSearch:
                i = new Intent(this, AdvancedSearchActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
        }
    }




    /**
     * Without a network it only shows a toast. Otherwise the trimmed text is URI-encoded into the
     * query with the session id, the request goes out with requestUsers so its reply reaches
     * onSuccessWithCode, and the progress bar stays visible until a matching reply, an error or
     * code "639" hides it.
     */
    final void performSearch() {
        if (!AppUtils.isNetworkAvailable(context))
            AppUtils.showShortToast(context, getResources().getString(R.string.no_internet));
        else {
            noMatchesView.setVisibility(View.INVISIBLE);
            String search = searchField.getText().toString().trim();
            String session_id = SessionManager.getSessionId(context);
            ApiRequests.getJson(context, "https://api.contacts-service.example/1/usersearch/?&search=" + Uri.encode(search) + "&/?session_id==" + session_id, requestUsers);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the results afresh each time the screen returns with a query present.
        if (!searchField.getText().toString().equals("")) {
            performSearch();
        }
    }


    @Override
    public void onResponse(String response, int requestCode, JSONObject object) {
        switch (requestCode) {

            // The response string is taken as a user id; each row whose user_id equals it gets
            // invited_connected set to "1" and the adapter redraws, then the progress bar and
            // dialog are dismissed.
            case 2:
                Log.v("ConnectedUserId", "-");
                this.connectedUserId = response;
                for (int i = 0; i < contacts.size(); i++) {

                    TreeMap map = (TreeMap) contacts.get(i);
                    // connectedUserId is the receiver, so a row with no user_id compares false
                    // rather than throwing.
                    if (connectedUserId.equals(map.get("user_id"))) {
                        ((TreeMap) contacts.get(i)).put("invited_connected", "1");
                        contactAdapter.notifyDataSetChanged();
                    }

                }
                progressBar.setVisibility(View.INVISIBLE);
                loadingDialog.cancel();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException {



        switch (requestCode) {

            // getJSONArray throws JSONException to the caller if "result" is missing.
            case requestUsers:
                JSONArray users = response.getJSONArray("result");

                parseSearchResults(users, response);

                break;
        }

    }

    @Override
    public void onUpdate(JSONObject response, int requestCode) {

    }

    @Override
    public void onDelete(JSONObject response, int requestCode) {

    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {

    }

    @Override
    public void onError(String message) {
        progressBar.setVisibility(View.INVISIBLE);
        // Any failed request, even a stale one, empties the results and shows the no-matches text.
        contacts.clear();
        Log.e("error", "-" + message);
        noMatchesView.setVisibility(View.VISIBLE);
        contactAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.INVISIBLE);
        loadingDialog.cancel();
    }

    @Override
    public void onFailure(JSONObject response, String message, int requestCode) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Copies nine named string fields from each user object into a TreeMap, keeping a key only
     * when present and non-empty, so every key must be treated as optional. An object that throws
     * JSONException is logged and left out; the rest are still added.
     */
    private void parseSearchResults(JSONArray usersArray, JSONObject responseObject) {

        ArrayList<TreeMap> userList = new ArrayList<>();

        userList.clear();

        for (int i = 0; i < usersArray.length(); i++) {
            try {
                JSONObject userObject = usersArray.getJSONObject(i);

                TreeMap user = new TreeMap();


                if (userObject.has("image_url") && userObject.getString("image_url") != null && !userObject.getString("image_url").equals(""))
                    user.put("image_url", userObject.getString("image_url").toString());

                if (userObject.has("first_name") && userObject.getString("first_name") != null && !userObject.getString("first_name").equals(""))
                    user.put("first_name", userObject.getString("first_name").toString());

                if (userObject.has("last_name") && userObject.getString("last_name") != null && !userObject.getString("last_name").equals(""))
                    user.put("last_name", userObject.getString("last_name").toString());

                if (userObject.has("title") && userObject.getString("title") != null && !userObject.getString("title").equals(""))
                    user.put("title", userObject.getString("title").toString());

                if (userObject.has("invited_connected") && userObject.getString("invited_connected") != null && !userObject.getString("invited_connected").equals(""))
                    user.put("invited_connected", userObject.getString("invited_connected").toString());

                if (userObject.has("connection_preference") && userObject.getString("connection_preference") != null && !userObject.getString("connection_preference").equals(""))
                    user.put("connection_preference", userObject.getString("connection_preference").toString());

                if (userObject.has("user_id") && userObject.getString("user_id") != null && !userObject.getString("user_id").equals(""))
                    user.put("user_id", userObject.getString("user_id").toString());

                if (userObject.has("Degree") && userObject.getString("Degree") != null && !userObject.getString("Degree").equals(""))
                    user.put("Degree", userObject.getString("Degree").toString());

                if (userObject.has("connection_request_type") && userObject.getString("connection_request_type") != null && !userObject.getString("connection_request_type").equals(""))
                    user.put("connection_request_type", userObject.getString("connection_request_type").toString());



                userList.add(user);
            } catch (JSONException e) {
                Log.e("JSONException", e.toString() + "");

            }
        }
        if (profileList.getAdapter() == null)

            profileList.setAdapter(contactAdapter);

        try {
            // Each keystroke sends a request, so replies can arrive out of order. Rows are
            // replaced only when the reply's "search" equals the current trimmed text: typing
            // "ann" sends "a", "an" and "ann", and an "an" reply arriving last is dropped. A
            // missing "search" key throws, is ignored, and the list stays as it was.
            if (searchField.getText().toString().trim().equals(responseObject.getString("search"))) {
                progressBar.setVisibility(View.INVISIBLE);
                contacts.clear();
                contacts.addAll(userList);
                noMatchesView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
        }





        // Runs even for a dropped reply; the list is then unchanged and simply redraws.
        contactAdapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly, then plays the mirror of the slide used when opening
        // AdvancedSearchActivity.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * A null or empty URL loads the default avatar into RoundedBitmapTargetCopy; a real URL goes
     * to RoundedBitmapTarget4 with the avatar as placeholder, both center-cropped bitmaps. Any
     * exception is printed and the view is left as it was.
     */
    void loadAvatar(ImageView imageView, String url) {
        try {
            if (url == null || url.equals(""))
                Glide.with(context).load(R.drawable.ic_avatar).asBitmap().centerCrop().into(new RoundedBitmapTargetCopy(this, imageView, imageView));
            else
                Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.ic_avatar).into(new RoundedBitmapTarget4(this, imageView, imageView));
        }catch(Exception ed){
            ed.printStackTrace();
        }

    }

    /**
     * Only error code "639" is acted on: the list is emptied, the progress bar hidden and the
     * no-matches text shown; the response string is ignored and other codes do nothing.
     */
    @Override
    public void onResult(String unusedResponse, String errorCode) {
        if (errorCode.equals("639")) {
            contacts.clear();
            contactAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.INVISIBLE);
            noMatchesView.setVisibility(View.VISIBLE);
        }
    }
}
