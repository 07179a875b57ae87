/*
 * Composes a message to connections and networks and posts it to the server. onCreate merges local
 * connection rows (flag "U") and network rows (flag "N") into one name-sorted recipient list for
 * the drop-down, and preselects a user passed in the intent. Tapping send runs validateAndSend,
 * which checks the network, the recipients and the body before sendMessage builds the JSON and
 * posts it. The isSending flag, cleared by the server callbacks, keeps a second post from starting
 * while one is pending. Image upload responses arrive in onSuccess and call sendMessage once every
 * selected image has a URL.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.mireno.world.provider.ConnectionUri;
import com.mireno.world.provider.ContactNetworkUri;
import com.mireno.world.provider.NetworkUri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to ApiRequests, so post and upload responses come back through the ApiCallback
 * methods below.
 */
public class CreateMessageActivity extends BaseActivity implements StatusListener, ApiCallback {


    private EditText titleInput, contentInput;
    private LinearLayout sendLayout, groupLayout ;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private Context context;
    ListView dropDownList;
    CommunityArrayAdapter recipientAdapter;
    ConnectionListAdapter4 connectionsAdapter;
    /**
     * recipientOptions holds every recipient map (name, id, photo, flag); selectedRecipients holds
     * the chosen ones, whose ids go into user_ids.
     */
    ArrayList recipientOptions ,filteredRecipients, selectedRecipients;
    ArrayList recipientUserIds, recipientNetworkIds;
    /** Every recipient option not chosen yet; the drop-down filters it (CommunityFilter4). */
    ArrayList originalList;
    RecyclerView connectionsRecycler;
    private  ArrayList attachments ;
    Switch groupSwitch;
    /**
     * uploadedImageUrls grows with each upload response and is compared in size with
     * selectedImageUris to tell when all uploads are done.
     */
    private ArrayList uploadedImageUrls , selectedImageUris ,attachmentList;

    /**
     * Stored under "flag" to tell a user recipient from a network recipient.
     */
    private final String userFlag= "U", networkFlag = "N";
    /**
     * Set just before a post; onSuccess, onSuccessWithCode, onUpdate, onDelete, onCancel,
     * onFailure and onError clear it again.
     */
    private boolean isSending = false;
    private boolean isLoading = false;
    private ArrayList draftItems;
    private ArrayList draftImages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_message_change);
        context = this;
        titleInput = (EditText) findViewById(R.id.et_message_title);
        contentInput = (EditText) findViewById(R.id.et_message_content);
        groupSwitch = (Switch) findViewById(R.id.sw_group_message);
        sendLayout = (LinearLayout) findViewById(R.id.rl_send_post);
        groupLayout = (LinearLayout) findViewById(R.id.ll_group_msg);
        progressBar = (ProgressBar) findViewById(R.id.pb_post_progress);
        dropDownList=(ListView)findViewById(R.id.lv_drop_down);
        // Built from the activity alone, not from one of the lists here.
        connectionsAdapter = new ConnectionListAdapter4(this);


        recipientOptions = new ArrayList();
        selectedRecipients = new ArrayList();
        recipientNetworkIds = new ArrayList();

        filteredRecipients = new ArrayList();

        connectionsRecycler = (RecyclerView) findViewById(R.id.rv_connections);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        connectionsRecycler.setLayoutManager(layoutManager);
        connectionsRecycler.setAdapter(connectionsAdapter);

        attachmentList = new ArrayList();
        draftItems = new ArrayList();
        draftImages = new ArrayList();
        uploadedImageUrls = new ArrayList();
        selectedImageUris = new ArrayList();
        attachments = new ArrayList();

        ContentResolver resolver = getContentResolver();
        Uri uri = ConnectionUri.uri;
        // The full SELECT goes in the selection argument. Rows come back ordered by first name,
        // but the merged list is sorted again below.
        String query = "SELECT _id, first_name, last_name, photo, title, user_id FROM connection ORDER BY first_name COLLATE NOCASE";
        Cursor cursor = resolver.query(uri, null, query, null, null);
        if (cursor != null) {
            Log.v("connectionCursor", "-" + cursor.getCount() );
            while (cursor.moveToNext()) {
                TreeMap map = new TreeMap();
                String firstName = cursor.getString(cursor.getColumnIndex("first_name"));
                String lastName = cursor.getString(cursor.getColumnIndex("last_name"));
                // A first name stored as empty or as the text "null" is dropped. For example, ("",
                // "Rossi") gives "Rossi" and ("Ada", "Rossi") gives "Ada Rossi".
                if(firstName.equals("") || firstName.equals("null"))
                    map.put("name", lastName);
                else
                    map.put("name", firstName + " " + lastName);
                map.put("id", cursor.getString(cursor.getColumnIndex("user_id")));
                map.put("photo", cursor.getString(cursor.getColumnIndex("photo")));
                map.put("flag", userFlag);
                recipientOptions.add(map);
            }
            cursor.close();
        }
        Uri networkUri = NetworkUri.uri;
        String networkQuery = "SELECT _id, name , network_id , description FROM network ORDER BY name COLLATE NOCASE";
        Cursor networkCursor = resolver.query(networkUri, null, networkQuery, null, null);
        if (networkCursor != null) {
            Log.v("networkCursor","-" +networkCursor.getCount() );
            while (networkCursor.moveToNext()) {
                TreeMap map = new TreeMap();
                String name = networkCursor.getString(networkCursor.getColumnIndex("name"));
                String networkId = networkCursor.getString(networkCursor.getColumnIndex("network_id"));
                // Networks without a usable network_id are skipped, since the id is what gets sent
                // in user_ids.
                if(networkId.equals("") || networkId.equals("null"))
                    continue;
                map.put("name", name);
                map.put("id", networkId);
                map.put("photo", "");
                map.put("flag", networkFlag);
                recipientOptions.add(map);
            }
            networkCursor.close();
        }
        // Sorting after both loops interleaves users and networks by name, ignoring case.
        Collections.sort(recipientOptions, comparator);
        recipientAdapter = new CommunityArrayAdapter(this, this, R.layout.list_item_connection, recipientOptions);
        dropDownList.setAdapter(recipientAdapter);
        // Both extras are needed. The caller's user is added as an already chosen recipient with
        // an empty photo and the user flag.
        if(getIntent().hasExtra("name") && getIntent().hasExtra("user_id")) {
            TreeMap map = new TreeMap();
            map.put("name", getIntent().getStringExtra("name"));
            map.put("id", getIntent().getStringExtra("user_id"));
            map.put("photo", "");
            map.put("flag", userFlag);
            selectedRecipients.add(map);
            connectionsAdapter.notifyDataSetChanged();

        }
        toolbar = (Toolbar) findViewById(R.id.tb_post);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.title_messages));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndSend();

            }
        });


        groupSwitch.setChecked(false);
        // Tapping anywhere on the row flips the switch, and the switch decides message_type in
        // sendMessage.
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupSwitch.isChecked())
                    groupSwitch.setChecked(false);
                else
                    groupSwitch.setChecked(true);
            }
        });

    }

    /**
     * Reuses the invitation layout as a plain message box. The email field and its border are
     * hidden, the description is shown, and the button only dismisses the dialog.
     */
    void showInvitationDialog(String title, String message, String buttonText) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_inivitation_dialog);

        EditText mail = (EditText) dialog.findViewById(R.id.et_invitation);
        RelativeLayout border = (RelativeLayout) dialog.findViewById(R.id.rl_orangeBorder);
        mail.setVisibility(View.GONE);
        border.setVisibility(View.GONE);
        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView tvDescription = (TextView) dialog.findViewById(R.id.tv_content);
        tvDescription.setVisibility(View.VISIBLE);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_send_invitation);

        tvDialogTitle.setText(title);
        tvDescription.setText(message);
        btnOk.setText(buttonText);

        dialog.show();
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Orders recipient maps by their "name" values, ignoring case; used to sort recipientOptions
     * in onCreate.
     */
    public Comparator comparator=new Comparator<TreeMap>() {
        @Override
        public int compare(TreeMap lhs, TreeMap rhs) {
            String name1 = (String) lhs.get("name");
            String name2 = (String) rhs.get("name");
            return name1.compareToIgnoreCase(name2);
        }
    };

    /** The user ids of a network's members (contact_network), for choosing a whole network. */
    ArrayList getConnectionIdsForNetwork(String networkId) {
        ArrayList userIds = new ArrayList();
        // The SELECT is passed as the selection with the id as its only argument, and column 0 is
        // read from each row; the same pattern is used in getNetworkIdsForConnection.
        Cursor cursor = getContentResolver().query(ContactNetworkUri.uri, null,
                "SELECT user_id FROM contact_network WHERE network_id = ?", new String[]{networkId}, null);
        if (cursor != null) {
            while (cursor.moveToNext())
                userIds.add(cursor.getString(0));
            cursor.close();
        }
        return userIds;
    }

    /** The networks a connection belongs to (contact_network). */
    ArrayList getNetworkIdsForConnection(String userId) {
        ArrayList networkIds = new ArrayList();
        Cursor cursor = getContentResolver().query(ContactNetworkUri.uri, null,
                "SELECT network_id FROM contact_network WHERE user_id = ?", new String[]{userId}, null);
        if (cursor != null) {
            while (cursor.moveToNext())
                networkIds.add(cursor.getString(0));
            cursor.close();
        }
        return networkIds;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent e) {
        boolean consumed = false;
        if ((Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR)
                && (key == KeyEvent.KEYCODE_BACK)
                && (e.getRepeatCount() == 0)) {
            Log.d("CDA", "onKeyDown Called");
            // Ask before leaving when there is unsent input
            if (contentInput.getText().toString().trim().equals("") && titleInput.getText().toString().trim().length() <= 0 && attachments.size() <= 0 ) {
                onBackPressed();
            } else {
                showDiscardDialog();
            }

            consumed = true;

        } else
            consumed = super.onKeyDown(key, e);

        return consumed;
    }

    @Override
    public void onBackPressed() {
        // Finishes with the left slide transition. The OK button in showDiscardDialog calls finish
        // directly, without this transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }

    /**
     * The keyboard is hidden first, whatever the checks decide. The checks run in order, and the
     * first one that fails shows a toast: network, at least one recipient, then a non-blank body
     * unless an image is selected. A title is never required.
     */
    final void validateAndSend() {
        String title = titleInput.getText().toString();
        String content = contentInput.getText().toString();


        InputMethodManager methodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        methodManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
        } else if (selectedRecipients.size() == 0) {
            AppUtils.showShortToast(context, "Please select atleast one recipient");
            progressBar.setVisibility(View.GONE);
        } else if ((content.toString().trim().equals("") || content == null) && selectedImageUris.size() < 1) {
            AppUtils.showShortToast(context, getResources().getString(R.string.msg_cannot_empty));
            progressBar.setVisibility(View.GONE);
        } else {
            sendMessage();
        }
    }
    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        isSending = false;
        if (response.has("file")) {
            String url = EnvoyUtils.getMultimediaUrl(context) + "/" + response.get("file");
            Log.e("image-url", "" + response.get("file").toString());
            uploadedImageUrls.add(url);
            Log.e("mSelectedImageUris", "" + selectedImageUris.size());
            Log.e("mImageUrls", "" + uploadedImageUrls.size());
            // Send once every selected image has been uploaded
            if (selectedImageUris.size() == uploadedImageUrls.size()) {
                sendMessage();
            }
        }

    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) {
        isSending = false;
    }

    @Override
    public void onUpdate(JSONObject response, int code) {
        isSending = false;
        switch (code) {
            case 200:
                Log.v("response", response.toString());
                AppUtils.showShortToast(context, getResources().getString(R.string.post_succes));
                progressBar.setVisibility(View.GONE);
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }

    }

    @Override
    public void onDelete(JSONObject response, int requestCode) {
        isSending = false;
    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {
        isSending = false;
    }

    @Override
    public void onFailure(JSONObject response, String responseString, int requestCode) {
        isSending = false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String message) {
        isSending = false;
        progressBar.setVisibility(View.GONE);
        AppUtils.showShortToast(context, message);

    }

    @Override
    public void onStatus(String status) {

    }


    @Override
    public void onDone() {

    }


    /**
     * Checks the network again, since onSuccess can call this without going through
     * validateAndSend. The caption is added only for a non-empty title, attachments go out as an
     * empty array, and message_type is "2" with the group switch on, else "1".
     */
    void sendMessage() {
        String title = titleInput.getText().toString();
        String message = contentInput.getText().toString();
        progressBar.setVisibility(View.VISIBLE);

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);

        } else {
            JSONObject requestObject = new JSONObject();
            try {
                if (!title.equals(""))
                    requestObject.put("message_caption", title);
                requestObject.put("message_attachments", new JSONArray());
                requestObject.put("message_body", message);
                requestObject.put("content_type_id", "1");
                if (groupSwitch.isChecked())
                    requestObject.put("message_type", "2");
                else
                    requestObject.put("message_type", "1");
                // User and network entries both contribute their "id", so a selected network's id
                // is sent among the user_ids.
                if (selectedRecipients.size() > 0) {
                    JSONArray userIds = new JSONArray();
                    for (int j = 0; j < selectedRecipients.size(); j++) {
                        TreeMap map = (TreeMap) selectedRecipients.get(j);
                        userIds.put(map.get("id"));
                    }
                    requestObject.put("user_ids", userIds);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Guard against sending the same message twice
            if(!isSending) {
                isSending = true;
                progressBar.setVisibility(View.VISIBLE);
                ApiRequests.postJson(this, PrefsManager.getMessageUrl(), requestObject, 200);
            }
        }
    }


    /**
     * Asks before discarding unsent input. Cancel only dismisses the dialog; OK dismisses it and
     * finishes the activity.
     */
    private void showDiscardDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_delete_popup);

        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView tvDescription = (TextView) dialog.findViewById(R.id.tv_description);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnDelete = (Button) dialog.findViewById(R.id.btn_positive);

        tvDialogTitle.setText(getString(R.string.title_dialog_delete));
        tvDescription.setText(getString(R.string.tv_conform_leave_msg));
        btnCancel.setText(getString(R.string.btn_dialog_cancel));
        btnDelete.setText(getString(R.string.btn_dialog_ok));
        dialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }


    /**
     * For the default network, every local connection counts as a member, so all connection user
     * ids are returned. For any other network, members come from contact_network rows with that
     * network_id, joined to connection and network, though only contact_id is read.
     */
    final ArrayList getUserIdsForNetwork(String id) {
        ArrayList users = new ArrayList();
        if(id.equals(EnvoyUtils.getDefaultNetwork(context))) {
            ContentResolver resolver = getContentResolver();
            Uri uri = ConnectionUri.uri;
            String query = "SELECT _id, first_name, last_name, photo, title, user_id FROM connection ORDER BY first_name COLLATE NOCASE";
            Cursor cursor = resolver.query(uri, null, query, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                    users.add(userId);
                }
                cursor.close();
            }
        } else {
            ContentResolver resolver = getContentResolver();
            Uri uri = ContactNetworkUri.uri;
            String query = "SELECT contact_network.network_id AS _network_id, contact_network.user_id AS contact_id, network.name, connection.first_name, connection.last_name, connection.title, connection.photo FROM contact_network LEFT JOIN connection ON contact_id = connection.user_id LEFT JOIN network ON _network_id = network.network_id WHERE _network_id =?";
            Cursor cursor = resolver.query(uri, null, query, new String[]{id}, null);
            if(cursor != null) {
                while (cursor.moveToNext()) {
                    String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                    users.add(contactId);
                }
                cursor.close();
            }
        }
        return users;
    }

    /**
     * Collects the user's networks, skipping empty, "null" and default ids so that the default
     * appears exactly once. Example: rows {7, null, default} give [7, default]. The result is
     * never empty.
     */
    final ArrayList getNetworkIdsForUser (String id) {
        ArrayList networks = new ArrayList();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ContactNetworkUri.uri;
        String query = "SELECT _id, network_id FROM contact_network WHERE user_id =?";
        Cursor cursor = resolver.query(uri, null, query, new String[]{id}, null);
        if(cursor != null) {
            while (cursor.moveToNext()) {
                String networkId = cursor.getString(cursor.getColumnIndex("network_id"));
                if (networkId != null && !networkId.equals("") && !networkId.equals("null")
                        && !networkId.equals(EnvoyUtils.getDefaultNetwork(context)))
                    networks.add(networkId);
            }
            cursor.close();
        }
        // The default network is always appended last
        networks.add(EnvoyUtils.getDefaultNetwork(context));
        return networks;
    }
}
