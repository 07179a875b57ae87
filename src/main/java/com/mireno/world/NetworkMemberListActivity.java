/*
 * Shows the members of one network, chosen by the network_id intent extra, and lets the user
 * search them, add connections, remove members or delete the network. refreshMemberList reads the
 * local contact_network rows joined with connection and network, and builds one TreeMap per
 * member. It fills memberList, which the list adapter displays. It runs on every resume, on each
 * change to the search text, and after each server callback that changes membership. Dialogs and
 * popup listeners start server actions tagged with the three action constants, and onDelete and
 * onCancel apply the matching local deletes and inserts when those actions return. Errors hide the
 * progress indicators and show a toast.
 */
package com.mireno.world;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireno.world.provider.ConnectionUri;
import com.mireno.world.provider.ContactNetworkUri;
import com.mireno.world.provider.NetworkUri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Implements ApiCallback so that server responses arrive in the callback methods below; only
 * onDelete, onCancel and onError act on them.
 */
public class NetworkMemberListActivity extends BaseActivity implements ApiCallback {
    private Toolbar toolbar;
    private ListView  networksListView;
    private TextView  titleView;
    ProgressBar progressBar;
    Dialog progressDialog;
    private String networkName;
    private boolean isRefreshing = false;
    private boolean searchWatcherAdded = false;
    ArrayList<String> pendingMemberIds;
    EditText searchField;
    ArrayList searchHits;
    /**
     * Set from the network_id extra in onCreate; every member query, local delete and insert, and
     * the manage URL are scoped by it.
     */
    String networkId = null;
    /**
     * Stored by showConfirmDialog so that the actionRemoveMember branch of onDelete knows which
     * member row to delete locally.
     */
    private String selectedUserId;
    ContactListAdapter memberAdapter;
    /**
     * This is the list object handed to memberAdapter; it is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing it and notifyDataSetChanged is enough to redraw.
     */
    List<TreeMap<String, String>> memberList;
    /**
     * filteredMembers holds the search hits, nonSelfMembers every member row loaded by the last
     * refresh (none for the default network), and otherList is a one-element holder for
     * nonSelfMembers used by the search watcher.
     */
    List filteredMembers,otherList,nonSelfMembers;
    /**
     * Codes matched against actionType in the callbacks: 1 deletes the network in onCancel, 2
     * removes one member and 3 saves the member set, both in onDelete.
     */
    private final int actionDeleteNetwork = 1;
    private final int actionRemoveMember = 2;
    private final int actionSaveMembers = 3;

    Context activityContext;
    String pendingName = null;
    /**
     * Parallel lists filled by showAddNetworkDialog from the connection table, so index i of each
     * belongs to the same connection; connectionUserIds also drives the deletes in onDelete's save
     * branch.
     */
    ArrayList connectionNames,connectionUserIds,connectionPhotos;
    private ArrayList tempList;
    /**
     * memberUserIds is rebuilt on every refresh and supplies the rows inserted when members are
     * saved; allMemberUserIds is only ever added to and gates which rows the search may return.
     */
    ArrayList auxList,memberUserIds,allMemberUserIds;

    /**
     * Passed to Collections.sort in refreshMemberList to order the displayed members.
     */
    public Comparator<TreeMap<String, String>> memberComparator = new FirstNameComparator(this);
    /**
     * Builds views and empty lists only; no data is loaded here, because onResume calls
     * refreshMemberList right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_member_list);
        activityContext=this;
        toolbar = (Toolbar) findViewById(R.id.tb_manageNetworks);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        networkName = getIntent().getStringExtra("name");
        progressBar = (ProgressBar) findViewById(R.id.pb_manageNetworks);
        // A panel-styled dialog the user cannot cancel; the callbacks cancel it when a server
        // action finishes or fails.
        progressDialog = new Dialog(activityContext, android.R.style.Theme_Panel);
        progressDialog.setCancelable(false);
        memberList = new ArrayList();
        filteredMembers = new ArrayList();
        otherList = new ArrayList();
        nonSelfMembers=new ArrayList();
        connectionNames =new ArrayList();
        connectionUserIds = new ArrayList();
        connectionPhotos = new ArrayList();
        tempList = new ArrayList();
        auxList = new ArrayList();
        memberUserIds = new ArrayList();
        allMemberUserIds=new ArrayList();
        searchHits = new ArrayList();
        pendingMemberIds = new ArrayList<>();
        networkId = getIntent().getStringExtra("network_id");
        // The toolbar's save text is hidden and its overflow icon shown, because this screen
        // offers its actions through the overflow popup.
        TextView searchText = (TextView) toolbar.findViewById(R.id.tv_save);
        searchText.setVisibility(View.GONE);
        ImageView overflowMenu=(ImageView) toolbar.findViewById(R.id.iv_overflow);
        overflowMenu.setVisibility(View.VISIBLE);
        searchField = (EditText) findViewById(R.id.et_search);
        // The adapter is bound to memberList itself, so later changes to that list appear after
        // notifyDataSetChanged.
        memberAdapter = new ContactListAdapter(this, this, R.id.rl_mainLayout, memberList);
        networksListView = (ListView) findViewById(R.id.lv_networksList);
        networksListView.setAdapter(memberAdapter);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The back arrow goes through onBackPressed, which finishes the activity with the same
        // slide transition.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        });
    }

    /**
     * Reloads members on every resume so changes made elsewhere appear. The flag stops the text
     * watcher from being added again on later resumes, which would run the filter several times
     * per keystroke.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshMemberList();
        if (!searchWatcherAdded) {
        searchWatcherAdded = true;
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filteredMembers = new ArrayList();
                filteredMembers.clear();
                // An emptied search field shows every loaded member again, because
                // refreshMemberList then copies nonSelfMembers into memberList.
                if (searchField.getText().toString().length() == 0)
                {
                    filteredMembers.clear();
                    nonSelfMembers.clear();
                    refreshMemberList();
                }
                else {
                    auxList.clear();
                    otherList.clear();
                    auxList = new ArrayList();
                    otherList = new ArrayList();
                    otherList.add(nonSelfMembers);
                    // auxList is a copy of nonSelfMembers, every member as last loaded, and
                    // tempList below is nonSelfMembers itself. Index i therefore names the same
                    // row in both.
                    auxList = new ArrayList(nonSelfMembers);
                    List tempList = (List) otherList.get(0);
                    if (tempList != null) {
                        for (int i = 0; i < tempList.size(); i++) {
                            TreeMap<String, String> singleContactMap = (TreeMap<String, String>) tempList.get(i);
                            String user_id = singleContactMap.get("user_id");
                            // Missing names were stored as empty strings, so a member with no
                            // first name gives " Smith" here, which still matches the typed text
                            // "smi".
                            String name = singleContactMap.get("first_name") + " " + singleContactMap.get("last_name");
                            // A row is kept when its user_id is in allMemberUserIds and its name
                            // contains the typed text. refreshMemberList shows filteredMembers
                            // while the field is non-empty.
                            if (allMemberUserIds.contains(user_id) && name.toLowerCase().contains(s.toString().toLowerCase().trim())) {
                                filteredMembers.add(auxList.get(i));
                            }
                        }
                        // Each keystroke reloads from the database; the hits collected above
                        // survive because refreshMemberList never touches filteredMembers.
                        refreshMemberList();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        }
        // Set on every resume; the new listener replaces the previous one.
        searchField.setOnTouchListener(new ClearTextTouchListener(this));

    }

    /**
     * Dispatches clicks by view id: the overflow icon opens the popup and the add button opens the
     * connection picker; other ids are ignored.
     */
    @SuppressWarnings("unused")
    public void onButtonClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_overflow:
                //then apply popup menu
                showOverflowMenu(v);
                break;
            case R.id.btn_addNetwork:
                showAddNetworkDialog();
        }
    }

    /**
     * Show the overflow menu item when the user clicks the overflow button.
     */
    private void showOverflowMenu (View view){
        PopupMenu popupMenu = new PopupMenu(activityContext,view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
        // Items are added by title only (popup_menu.xml is the empty base every popup here
        // inflates), so OverflowMenuClickListener matches them by title: edit, then delete.
        String[] mPopupItems = this.getResources().getStringArray(R.array.overflow_menu_item_manange_network);
        for (int i = 0; i < mPopupItems.length; i++) {
            popupMenu.getMenu().add(mPopupItems[i]);
        }
        popupMenu.setOnMenuItemClickListener(new OverflowMenuClickListener(this));
        popupMenu.show();
    }
    /**
     * Opens a dialog listing every local connection ordered by first name, with its own search
     * field, and hands the dialog to InviteMembersClickListener on Done. New connection lists are
     * created on each call, so connectionUserIds lines up with the rows shown.
     */
    private void showAddNetworkDialog() {
        //First get the names of all the connections
        connectionNames =new ArrayList();
        connectionUserIds = new ArrayList();
        connectionPhotos = new ArrayList();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_add_network_category);
        dialog.setCanceledOnTouchOutside(true);
        //set Dialog title bg and text color
        TextView dialogTitle = (TextView)dialog.findViewById(R.id.tv_alert_title);
        dialogTitle.setText(getResources().getString(R.string.title_dialog_connections));
        dialogTitle.setTextColor(getResources().getColor(R.color.statusBarColor));
        dialogTitle.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        RelativeLayout addNetworkCategoryContainer = (RelativeLayout)dialog.findViewById(R.id.rl_add_network_container);
        // The new-network container and the add-network row are hidden, so this dialog only lets
        // the user pick connections.
        addNetworkCategoryContainer.setVisibility(View.GONE);
        LinearLayout filterContainer = (LinearLayout)dialog.findViewById(R.id.ll_search_layout);
        final EditText searchText = createSearchField(filterContainer);
        final ListView mCategoryListView = (ListView)dialog.findViewById(R.id.lv_contact_category);
        View newNetwork = dialog.findViewById(R.id.tv_add_new_network);
        newNetwork.setVisibility(View.GONE);
        Button mPostive = (Button) dialog.findViewById(R.id.btn_positive);
        Button mNegative = (Button) dialog.findViewById(R.id.btn_cancel);
        mNegative.setVisibility(View.GONE);
        mPostive.setText(getResources().getString(R.string.dialog_btn_done));
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)mPostive.getLayoutParams();
        param.setMargins(0,0,0,0);
        mPostive.setLayoutParams(param);
        mPostive.setTextColor(getResources().getColor(R.color.colorWhite));
        mPostive.setBackgroundColor(getResources().getColor(R.color.envoyOrange));
        String query="SELECT _id, first_name, last_name, photo, title, user_id FROM connection " + "ORDER BY first_name COLLATE NOCASE";
        Cursor connectionCursor = getContentResolver().query(ConnectionUri.CONTENT_URI, null, query, null, null);
        connectionNames.clear();
        connectionUserIds.clear();
        connectionPhotos.clear();
        tempList.clear();
        if (connectionCursor != null ) {
            Log.e("connectionCursor", "-" + connectionCursor.getCount());
            while (connectionCursor.moveToNext()) {
                String first_name = connectionCursor.getString(connectionCursor.getColumnIndex("first_name"));
                String last_name = connectionCursor.getString(connectionCursor.getColumnIndex("last_name"));
                // A first name stored as null, empty or the text "null" leaves the last name
                // alone; first "null" and last "Lee" give "Lee", while "Jo" and "Lee" give "Jo
                // Lee".
                if (first_name != null && !first_name.equals("") && !first_name.equals("null")) {
                    connectionNames.add(first_name + " " + last_name);
                } else {
                    connectionNames.add(last_name);
                }
                // The user id and photo are added for every row, so all three lists stay the same
                // length and aligned by index.
                connectionUserIds.add(connectionCursor.getString(connectionCursor.getColumnIndex("user_id")));
                connectionPhotos.add(connectionCursor.getString(connectionCursor.getColumnIndex("photo")));
                Log.e("mConnectionPhoto", "=" + connectionCursor.getString(connectionCursor.getColumnIndex("photo")));
            }
            connectionCursor.close();
        }
        ConnectionListAdapter3 adapter = new ConnectionListAdapter3(this, this, R.layout.list_item_connection, connectionNames, connectionPhotos);
        mCategoryListView.setAdapter(adapter);
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The matching names and their photos go to the dialog's list in a new adapter.
                new FilterTextWatcher(NetworkMemberListActivity.this, searchText, mCategoryListView).afterTextChanged(searchText.getText());
            }
        });
        dialog.show();
        mPostive.setOnClickListener(new InviteMembersClickListener(this,dialog));
    }


    /**
     * Builds a styled EditText inside a horizontal row, appends that row to the given container
     * and returns the EditText so the caller can attach its watcher.
     */
    private EditText createSearchField(LinearLayout container) {
        LinearLayout etContainer = new LinearLayout(activityContext);
        etContainer.setOrientation(LinearLayout.HORIZONTAL);
        etContainer.setBackgroundColor(getResources().getColor(R.color.et_contact_search));
        etContainer.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText searchField = new EditText(activityContext);
        searchField.setTextColor(getResources().getColor(R.color.colorAccent));
        searchField.setHintTextColor(getResources().getColor(R.color.tv_primary_hint_color));
        searchField.setTextSize(getResources().getInteger(R.integer.et_serach_text_size));
        searchField.setBackgroundColor(Color.TRANSPARENT);
        searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
        searchField.setHint(getResources().getString(R.string.et_hint_search));
        searchField.setTextSize(getResources().getInteger(R.integer.et_serach_hint_text_size));
        searchField.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The padding is 10dp in pixels, rounded to nearest: at density 2.0, 10*2.0+0.5 = 20.5,
        // cast to 20 px; at 1.5 it is 15.5, giving 15.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) ( 10*density + 0.5f);
        searchField.setPadding(padding, padding, padding, padding);
        etContainer.addView(searchField);
        container.addView(etContainer);
        return  searchField;
    }
    /**
     * Case-insensitive substring match on the trimmed query. Names shorter than the trimmed
     * typed length are skipped before the contains check. For example, typing "ann " still
     * matches "Ann".
     */
    ArrayList filterList(EditText searchText, ArrayList connectionNames){
        final int [] textLength = {0};
        ArrayList matches = new ArrayList();
        textLength[0] = searchText.getText().toString().trim().length();
        for (int i = 0; i < connectionNames.size(); i++) {
            if (connectionNames.get(i) != null && textLength[0] <= ((String)connectionNames.get(i)).length()) {
                if (((String)connectionNames.get(i)).toLowerCase().contains(searchText.getText().toString().toLowerCase().trim())) {
                    matches.add(connectionNames.get(i));
                }
            }
        }
        // Returns the matching names only, in input order; no index or photo goes with them.
        return  matches;
    }
    /**
     * The following callbacks are required by ApiCallback and do nothing here.
     */
    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onFailure(JSONObject response, String url, int actionType) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onSuccessWithCode(JSONObject response, int actionType) {
    }

    @Override
    public void onUpdate(JSONObject response, int actionType) {

    }

    /**
     * Applies a finished server change to the local database and then reloads the list. The remove
     * branch deletes the row for selectedUserId, so showConfirmDialog must have stored that id
     * first.
     */
    @Override
    public void onDelete(JSONObject response, int actionType) {
        switch (actionType) {
            case actionRemoveMember:
                progressDialog.cancel();
                progressBar.setVisibility(View.INVISIBLE);
                getContentResolver().delete(ContactNetworkUri.CONTENT_URI, "network_id = ?  AND user_id = ? ", new String[]{networkId,selectedUserId});
                refreshMemberList();
                break;
            case actionSaveMembers:
                progressDialog.cancel();
                progressBar.setVisibility(View.INVISIBLE);
                // Saving replaces membership. Every connection offered in the picker is first
                // removed from this network, then each id in memberUserIds is inserted. With
                // connections A, B, C and memberUserIds [A, D], rows for A, B and C are deleted
                // and rows for A and D are inserted.
                for (int i = 0; i < connectionUserIds.size(); i++) {
                    getContentResolver().delete(ContactNetworkUri.CONTENT_URI, "network_id = ?  AND user_id = ? ", new String[]{networkId, (String) connectionUserIds.get(i)});
                }
                // One ContentValues is reused; each put overwrites the previous network_id and
                // user_id, so each insert carries exactly one pair.
                ContentValues values = new ContentValues();
                for (int i = 0; i < memberUserIds.size(); i++) {
                    values.put("network_id", networkId);
                    values.put("user_id", (String) memberUserIds.get(i));
                    getContentResolver().insert(ContactNetworkUri.CONTENT_URI, values);
                }
                refreshMemberList();
                break;

        }
    }



    /**
     * Deleting the network is applied locally by removing its network row and all its
     * contact_network rows. The screen then closes, since the network it shows no longer exists.
     */
    @Override
    public void onCancel(JSONObject responseObject, int actionType) {
        switch (actionType) {
            case actionDeleteNetwork:
                progressDialog.cancel();
                progressBar.setVisibility(View.INVISIBLE);
                getContentResolver().delete(NetworkUri.CONTENT_URI, "network_id = ?", new String[]{networkId});
                getContentResolver().delete(ContactNetworkUri.CONTENT_URI, "network_id = ? ", new String[]{networkId});
                onBackPressed();
                break;
        }
    }

    /**
     * Any failed call hides both progress indicators before the error text is shown.
     */
    @Override
    public void onError(String error) {
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        AppUtils.showShortToast(activityContext, error);
    }

    /**
     * Reloads the members of networkId from the local provider, rebuilding memberList and
     * memberUserIds, then updates the title and the adapter. searchField must already be bound,
     * because its text decides whether nonSelfMembers or filteredMembers is shown.
     */
    private void refreshMemberList() {
        memberList.clear();
        nonSelfMembers.clear();
        memberUserIds.clear();
        Cursor names = getContentResolver().query(ContactNetworkUri.CONTENT_URI, null,
                "SELECT contact_network.network_id AS _network_id, contact_network.user_id AS contact_id, network.name, " +
                        "connection.first_name, connection.last_name, connection.title, connection.photo " +
                        "FROM contact_network " +
                        "LEFT JOIN connection ON contact_id = connection.user_id " +
                        "LEFT JOIN network ON _network_id = network.network_id " +
                        "WHERE _network_id =?", new String[]{networkId}, null);
        while (names.moveToNext()) {
            // A name that is null, empty or the literal text "null" becomes an empty string, so
            // "null" is never displayed.
            String firstName = "", lastName = "";
            if ((names.getString(names.getColumnIndex("first_name")) != null) && (!names.getString(names.getColumnIndex("first_name")).equals("")) &&
                    (!names.getString(names.getColumnIndex("first_name")).equals("null"))) {
                firstName = (names.getString(names.getColumnIndex("first_name")));
            }
            if ((names.getString(names.getColumnIndex("last_name")) != null) && (!names.getString(names.getColumnIndex("last_name")).equals("")) &&
                    (!names.getString(names.getColumnIndex("last_name")).equals("null"))) {
                lastName = (names.getString(names.getColumnIndex("last_name")));
            }
            String title = names.getString(names.getColumnIndex("title"));
            String userId = names.getString(names.getColumnIndex("contact_id"));
            String network_id = names.getString(names.getColumnIndex("_network_id"));
            String imageUrl = names.getString(names.getColumnIndex("photo"));
            // The network name comes from the joined network row; every row carries the same
            // value, and the last one read becomes the title.
            networkName = names.getString(names.getColumnIndex("name"));


            if (firstName == null && lastName == null) {
            } else {
                TreeMap<String, String> singleContact = new TreeMap<>();
                singleContact.put("first_name", firstName);
                singleContact.put("last_name", lastName);
                    Log.e("firstName",""+firstName);
                    Log.e("lastName",""+lastName);
                singleContact.put("title", title);
                singleContact.put("user_id", userId);
                singleContact.put("photo", imageUrl);
                singleContact.put("network_id", network_id);
                memberUserIds.add(userId);
                allMemberUserIds.add(userId);
                // Rows are listed only when this is not the network returned by
                // EnvoyUtils.getDefaultNetwork; for that network the list stays empty, although
                // the ids are still collected.
                if (!networkId.equals(EnvoyUtils.getDefaultNetwork(this))) {
                    nonSelfMembers.add(singleContact);
                }
            }
        }
        if (searchField.getText().length()==0) {
            memberList.addAll(nonSelfMembers);
        }
        else
        {
            memberList.addAll(filteredMembers);

        }
        // Sorting is skipped for zero or one row, where the order cannot change.
        if(names.getCount()>1) {
            Collections.sort(memberList, memberComparator);
        }
        // The count is the number of joined rows returned, not the number displayed; three rows
        // give "Friends (3)" even while a search shows only one.
        if (names.getCount() == 0) {
            titleView.setText(networkName);
        } else {
            titleView.setText(networkName + " (" + (names.getCount())  + ")");
        }
        names.close();
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts networkId into the service's manage path, so the URL always targets the network this
     * screen shows.
     */
    public String buildManageUrl() {
        return "https://api.service.example/1/networks/" + networkId + "/managenetwork";
    }


    /**
     * Shows a confirmation dialog; the chosen user id is remembered for the removal callback.
     */
    public void showConfirmDialog(String title, String description, String textPositive, String textNegative, String type, final String userid, final int actionType) {
        final Dialog dialog = new Dialog(activityContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_delete_popup);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView dialogDescription = (TextView) dialog.findViewById(R.id.tv_description);
        Button mNegative = (Button) dialog.findViewById(R.id.btn_cancel);
        Button mPositive = (Button) dialog.findViewById(R.id.btn_positive);
        dialogTitle.setText(title);
        dialogDescription.setText(description);
        mNegative.setText(textNegative);
        mPositive.setText(textPositive);
        dialog.show();
        // The id is stored as soon as the dialog shows, before the user confirms; cancelling
        // leaves it set until the next call.
        selectedUserId=userid;
        mNegative.setOnClickListener(new DismissClickListener2(this,dialog));
        mPositive.setOnClickListener(new RemoveMemberConfirmListener(this,userid, type, actionType,dialog));
    }
    /**
     * Shows a confirmation dialog if a network connection is available, otherwise a toast.
     */
    public void showConfirmDialogIfOnline(String title, String description, String textPositive, String textNegative, final String userid, final int actionType) {
        if (!AppUtils.isNetworkAvailable(activityContext)) {
            AppUtils.showShortToast(activityContext, getString(R.string.no_internet));
        } else {
            final Dialog dialog = new Dialog(activityContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.envoy_delete_popup);
            TextView dialogTitle = (TextView)dialog.findViewById(R.id.tv_alert_title);
            TextView dialogDescription = (TextView)dialog.findViewById(R.id.tv_description);
            Button mNegative = (Button) dialog.findViewById(R.id.btn_cancel);
            Button mPositive = (Button) dialog.findViewById(R.id.btn_positive);
            dialogTitle.setText(title);
            dialogDescription.setText(description);
            mNegative.setText(textNegative);
            mPositive.setText(textPositive);
            dialog.show();
            mNegative.setOnClickListener(new CancelDialogClickListener3(this,dialog));
            // Unlike showConfirmDialog, this variant does not store selectedUserId; the id goes
            // only to RemoveMemberClickListener2.
            mPositive.setOnClickListener(new RemoveMemberClickListener2(this,userid,actionType,dialog));        }
    }
    /**
     * Finishes the activity explicitly and applies the same slide-out transition as the toolbar
     * back arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
