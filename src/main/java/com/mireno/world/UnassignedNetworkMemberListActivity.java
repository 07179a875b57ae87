/*
 * onResume reloads the list from the local database each time the screen comes back, copies every
 * result into displayedMembers (the list the adapter shows) and reapplies any search text.
 * SelectNetworkDialog reports the chosen networks through onSelectionChanged. The server's answer
 * to the multi-connect arrives through onDelete, and only then are contact_network rows written
 * and the list reloaded. That order matters: onDelete reads the id lists and selectedUserId stored
 * earlier, so they must belong to the person the request was sent for.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mireno.world.provider.ConnectionUri;
import com.mireno.world.provider.ContactNetworkUri;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Lists the connections that belong to no network (the "unassigned" entry of ManageNetworkActivity,
 * which passes its "name" and "count"). Each row's add button opens SelectNetworkDialog for that
 * person; once the server accepts the multi-connect, the chosen networks are stored in
 * contact_network and the person leaves this list. The search field filters by first or last name
 * (ContactNameFilter).
 */
public class UnassignedNetworkMemberListActivity extends BaseActivity implements ApiCallback, SelectionCallback {

    /**
     * Request code of SelectNetworkDialog's multi-connect update, answered through onDelete.
     */
    private static final int multiconnectRequestCode = 14;

    private Toolbar toolbar;
    private TextView titleView;
    private ListView membersListView;
    EditText searchField;
    ProgressBar progressBar;
    /**
     * The adapter is built over displayedMembers, so the shown rows change by clearing and
     * refilling that list and calling notifyDataSetChanged.
     */
    UnassignedNetworkMemberAdapter adapter;
    /**
     * Every unassigned connection; displayedMembers is what the list shows (all of them, or the
     * search matches), and matchedMembers and filteredMembers hold the last filter's matches.
     */
    List allMembers, displayedMembers, matchedMembers, filteredMembers;
    /**
     * The person whose networks are being changed; onDelete uses it for every row it inserts or
     * deletes.
     */
    String selectedUserId;
    int selectedPosition;
    private String networkName;
    /**
     * These start empty, so an onDelete that arrives before any selection inserts and deletes
     * nothing.
     */
    private ArrayList existingNetworkIds = new ArrayList();
    private ArrayList addedNetworkIds = new ArrayList();
    private ArrayList removedNetworkIds = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_member_list);
        toolbar = (Toolbar) findViewById(R.id.tb_manageNetworks);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.findViewById(R.id.tv_save).setVisibility(View.GONE);
        toolbar.findViewById(R.id.iv_overflow).setVisibility(View.GONE);
        findViewById(R.id.btn_addNetwork).setVisibility(View.GONE);
        networkName = getIntent().getStringExtra("name");
        titleView.setText(networkName);
        progressBar = (ProgressBar) findViewById(R.id.pb_manageNetworks);
        progressBar.setVisibility(View.INVISIBLE);
        searchField = (EditText) findViewById(R.id.et_search);
        membersListView = (ListView) findViewById(R.id.lv_networksList);

        allMembers = new ArrayList();
        displayedMembers = new ArrayList();
        matchedMembers = new ArrayList();
        filteredMembers = new ArrayList();
        adapter = new UnassignedNetworkMemberAdapter(this, this, R.id.lv_networksList, displayedMembers);
        membersListView.setAdapter(adapter);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows every unassigned connection again.
                if (s.toString().trim().length() == 0) {
                    displayedMembers.clear();
                    displayedMembers.addAll(allMembers);
                    adapter.notifyDataSetChanged();
                } else {
                    // Non-empty text goes through the adapter's filter; because the text is
                    // trimmed, leading or trailing spaces do not change the matches.
                    adapter.getFilter().filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, and not only in onCreate, picks up contact_network changes
        // made while this screen was in the background.
        loadMembers();
    }

    /**
     * Reads the connections that have no contact_network row, sorted by first name ignoring case,
     * and shows them (filtered by the search text, if any).
     */
    private void loadMembers() {
        // Cleared first because loadMembers runs on every resume and after each save; without this
        // the same people would be added again.
        allMembers.clear();
        // The LEFT JOIN keeps every connection and fills the contact_network columns with NULL
        // where no row matches, so the IS NULL test leaves only the people in no network. Someone
        // in two networks gets two joined rows but is excluded either way.
        Cursor cursor = getContentResolver().query(ConnectionUri.CONTENT_URI, null,
                "SELECT connection.user_id AS user_id, first_name, last_name, title, photo FROM connection"
                        + " LEFT JOIN contact_network ON connection.user_id = contact_network.user_id"
                        + " WHERE contact_network.user_id IS NULL ORDER BY first_name COLLATE NOCASE", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TreeMap<String, String> member = new TreeMap<String, String>();
                member.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
                member.put("first_name", cursor.getString(cursor.getColumnIndex("first_name")));
                member.put("last_name", cursor.getString(cursor.getColumnIndex("last_name")));
                member.put("title", cursor.getString(cursor.getColumnIndex("title")));
                member.put("photo", cursor.getString(cursor.getColumnIndex("photo")));
                allMembers.add(member);
            }
            cursor.close();
        }
        // The count is the full unassigned total, whatever the search text; with seven rows the
        // title reads the network name followed by " (7)".
        titleView.setText(networkName + " (" + allMembers.size() + ")");
        displayedMembers.clear();
        displayedMembers.addAll(allMembers);
        adapter.notifyDataSetChanged();
        // The full list is shown first and then narrowed again, so a reload after a save keeps the
        // user's search in place.
        if (searchField.getText().toString().trim().length() > 0) {
            adapter.getFilter().filter(searchField.getText().toString().trim());
        }
    }

    /**
     * SelectNetworkDialog reports the person's networks before and after the choice; they are
     * stored once the server accepts them (onDelete).
     */
    @Override
    public void onSelectionChanged(ArrayList existingIds, ArrayList addedIds, ArrayList removedIds) {
        // The list references are kept as given, not copied, so onDelete sees whatever these lists
        // hold when it runs.
        existingNetworkIds = existingIds;
        addedNetworkIds = addedIds;
        removedNetworkIds = removedIds;
    }

    @Override
    public void onDelete(JSONObject response, int requestCode) {
        switch (requestCode) {
            // Other request codes are ignored.
            case multiconnectRequestCode:
                // One ContentValues is reused for every insert; each put replaces network_id and
                // user_id, so every insert carries only the current pair.
                ContentValues values = new ContentValues();
                for (int i = 0; i < addedNetworkIds.size(); i++) {
                    // Networks the person already had are skipped, which avoids duplicate rows.
                    // For example, existing [a], added [a, b] and removed [c] inserts only (b,
                    // user) and deletes only (c, user).
                    if (!existingNetworkIds.contains(addedNetworkIds.get(i))) {
                        values.put("network_id", (String) addedNetworkIds.get(i));
                        values.put("user_id", selectedUserId);
                        getContentResolver().insert(ContactNetworkUri.uri, values);
                    }
                }
                for (int j = 0; j < removedNetworkIds.size(); j++) {
                    getContentResolver().delete(ContactNetworkUri.uri, "network_id = ? AND user_id = ?",
                            new String[]{(String) removedNetworkIds.get(j), selectedUserId});
                }
                // After the reload the person drops out of the list if at least one
                // contact_network row now exists for them; if every network was removed and none
                // was added, they stay.
                loadMembers();
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) {
    }

    @Override
    public void onUpdate(JSONObject response, int requestCode) {
    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {
    }

    @Override
    public void onFailure(JSONObject response, String message, int requestCode) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onError(String message) {
        // The progress bar is hidden so that a failed request does not leave it spinning; the
        // member lists are left as they were.
        progressBar.setVisibility(View.INVISIBLE);
        AppUtils.showShortToast(this, message);
    }

    @Override
    public void onBackPressed() {
        // Called right after super.onBackPressed, so the slide animation applies to this screen
        // closing.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
