/*
 * Lists community members requested with is_admin=0 so the user can pick some for an invitation.
 * onCreateView builds the list, its MemberListAdapter3 over the managers list and the select-all
 * row, and reads the community ids from the community_id_pref preferences. onResume clears the
 * list, requests it again and registers an InviteResponseReceiver for two broadcast actions, which
 * onPause unregisters. addManagers appends rows from a JSON array, and refresh opens the invite
 * dialog.
 */
package com.mireno.world;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ManagersFragment extends Fragment {
    private ListView managerList;
    private LinearLayout selectAllLayout;
    /**
     * Holds one TreeMap<String, String> row per listed person. The adapter holds the same list
     * object, so the list must be changed in place; it is only recreated in onCreateView.
     */
    ArrayList managers;
    MemberListAdapter3 adapter = null;
    private String communityName, copyCommunityId;
    private SharedPreferences prefs;
    /**
     * Read from preferences in onCreateView and used as the community path segment of the request
     * URL; it is the empty string when the key is absent.
     */
    String communityId;
    JSONObject managerData;
    int offset = 0;
    /**
     * A new receiver is created on each resume and unregistered on the following pause, so
     * registrations pair up per resume cycle.
     */
    private BroadcastReceiver receiver;

    /**
     * Opens the invite dialog; it does not reload the list.
     */
    public void refresh() {
        showInviteDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_own_managers, null);

        managers = new ArrayList();
        managerList = (ListView) rootView.findViewById(R.id.lv_community_managers);
        selectAllLayout = (LinearLayout) rootView.findViewById(R.id.ll_select_all);
        // The select-all row is shown here, and its clicks go to SelectAllClickListener with this
        // fragment.
        selectAllLayout.setVisibility(View.VISIBLE);
        // The adapter gets this fragment and the same managers list that addManagers fills, so
        // notifyDataSetChanged on it shows new rows.
        adapter = new MemberListAdapter3(this, getActivity(), R.layout.list_item_community_members, managers);
        managerList.setAdapter(adapter);

        // All three values default to the empty string when the key is missing.
        prefs = getActivity().getSharedPreferences("community_id_pref", Context.MODE_PRIVATE);
        communityId = prefs.getString("community_id", "");
        communityName = prefs.getString("community_name", "");
        copyCommunityId = prefs.getString("COPY_COMMUNITY_ID", "");

        managerList.setOnItemClickListener(new MemberItemClickListener2(this));
        selectAllLayout.setOnClickListener(new SelectAllClickListener(this));
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        receiver = new InviteResponseReceiver(this);
        // addManagers only appends, so clearing first keeps a second resume from listing each
        // person twice.
        managers.clear();
        loadManagers();

        // Both actions share one receiver object; the single unregisterReceiver call in onPause
        // removes both registrations.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("intent_manager_response"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("intent_manager_connect_response"));
    }

    /**
     * Reuses the invitation dialog layout as a plain message box. It hides the note field and the
     * rl_orangeBorder block, shows the content text, and hands the button's clicks to
     * DismissClickListener together with the dialog.
     */
    final void showInfoDialog(String title, String description, String buttonText) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_inivitation_dialog);

        EditText et_invitation = (EditText) dialog.findViewById(R.id.et_invitation);
        RelativeLayout rlBottom = (RelativeLayout) dialog.findViewById(R.id.rl_orangeBorder);
        et_invitation.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView tvInfo = (TextView) dialog.findViewById(R.id.tv_content);
        tvInfo.setVisibility(View.VISIBLE);
        Button button = (Button) dialog.findViewById(R.id.btn_send_invitation);

        tvTitle.setText(title);
        tvInfo.setText(description);
        button.setText(buttonText);
        dialog.show();

        button.setOnClickListener(new DismissClickListener(this, dialog));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * Builds the invitation dialog with a title, a note field and an Invite button. Touches
     * outside the dialog do not close it, so it ends through its button or the back key.
     */
    private void showInviteDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_inivitation_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_alert_title);
        tv_title.setText(getResources().getString(R.string.tv_invitaion_dialog_title));
        EditText et_invitation = (EditText) dialog.findViewById(R.id.et_invitation);
        // Example: for community name Chess Club the hint is the et_note_event text, a space, then
        // Chess Club.
        et_invitation.setHint(getResources().getString(R.string.et_note_event) + " " + communityName);
        Button send_btn = (Button) dialog.findViewById(R.id.btn_send_invitation);
        send_btn.setText(getResources().getString(R.string.tv_invite));
        dialog.show();

        // The send click goes to SendInviteClickListener with the note field and the dialog.
        send_btn.setOnClickListener(new SendInviteClickListener(this, et_invitation, dialog));
    }

    private void loadManagers() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ApiRequests.getJson(getActivity(), "https://api.service.example/1/communities/" + communityId
                    + "/eventmembers?from_community=" + copyCommunityId + "&is_admin=0", 2);
        } else {
            AppUtils.showShortToast(getActivity(), getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Adds one row per JSON object and skips the signed-in user. A literal "null" last_name,
     * title or image_url becomes an empty string. If an element lacks a key read below, getString
     * throws and only that element is dropped.
     */
    final void addManagers(JSONArray result) {
        for (int i = 0; i < result.length(); i++) {
            try {
                JSONObject single = result.getJSONObject(i);

                // A present first_name that reads as the text null becomes empty. Otherwise
                // getString runs, so a missing first_name throws and drops the element like the
                // other keys.
                String firstname = (single.has("first_name") && (single.getString("first_name") == null
                        || single.getString("first_name").equals("null"))) ? "" : single.getString("first_name");

                String lastname = (single.getString("last_name") != null && !single.getString("last_name").equals("null")) ?
                        single.getString("last_name") : "";
                String title = (single.getString("title") != null && !single.getString("title").equals("null")) ?
                        single.getString("title") : "";
                String image_url = (single.getString("image_url") != null && !single.getString("image_url").equals("null")) ?
                        single.getString("image_url") : "";
                String user_id = single.getString("user_id");
                // This reads the lower-case key degree but stores the value under Degree in the
                // row.
                String degree = single.getString("Degree".toLowerCase());
                String invited_connected = single.getString("invited_connected");
                String invited = single.getString("invited");

                if (!EnvoyUtils.getUserId(getActivity()).equals(user_id)) {
                    TreeMap<String, String> row = new TreeMap<String, String>();
                    row.put("first_name", firstname);
                    row.put("last_name", lastname);
                    row.put("title", title);
                    row.put("image_url", image_url);
                    row.put("user_id", user_id);
                    row.put("Degree", degree);
                    row.put("invited_connected", invited_connected);
                    row.put("invited", invited);
                    // checkbit is 0 only for rows whose invited value is exactly 0; any other
                    // value, for example 2, gives checkbit 1.
                    if (single.getString("invited").equals("0"))
                        row.put("checkbit", "0");
                    else
                        row.put("checkbit", "1");
                    // connection_preference is read last. If it is missing, getString throws after
                    // all other fields were read and the row is not added.
                    row.put("connection_preference", single.getString("connection_preference").toString());
                    managers.add(row);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is notified once after the loop, so the list refreshes even for an empty
        // array.
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads avatarView through Glide as a center-cropped bitmap. A non-empty URL is fetched with
     * ic_avatar as placeholder, while a null or empty URL loads ic_avatar itself. Both targets
     * receive avatarView as both view arguments.
     */
    final void loadAvatar(ImageView avatarView, String urlString) {
        try {
            if (urlString != null && !urlString.equals("")) {
                Glide.with(getActivity()).load(urlString).asBitmap().centerCrop().placeholder(R.drawable.ic_avatar).into(new RoundedAvatarTarget3(this, avatarView, avatarView));
            } else {
                Glide.with(getActivity()).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().centerCrop().into(new RoundedAvatarTargetAlt(this, avatarView, avatarView));
            }
        } catch (Exception e) {
            // avatar loading failures are ignored
        }
    }
}
