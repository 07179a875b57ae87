/*
 * Shows a paged list of community members requested with is_admin=1 and lets the user invite one
 * of them. onCreateView creates the members list and adapter and reads the community ids from
 * community_id_pref. onResume requests a page, attaches MembersScrollListener for further pages
 * and registers MembersResponseReceiver for two broadcasts until onPause. The receiver appends
 * each page through addMembers and shows showInfoDialog after an invite response. A row's Invite
 * button sets selectedUserId and selectedPosition before showInviteDialog, whose send button posts
 * through SendInviteListener.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembersFragment2 extends Fragment {
    /**
     * MembersScrollListener reads this list's count and last visible position to decide when to
     * load more.
     */
    ListView memberList;
    MemberListAdapter2 adapter = null;
    /**
     * Holds TreeMap rows shared by reference with the adapter, MemberClickListener3 and
     * InviteConfirmListener, which all index it by list position.
     */
    ArrayList members;
    private SharedPreferences prefs;
    private BroadcastReceiver receiver;
    /**
     * offset is the index= value of the next page request, and MembersResponseReceiver adds 20 to
     * it per members response. selectedPosition is the row chosen by MemberInviteClickListener,
     * and InviteConfirmListener marks that row as invited.
     */
    int offset = 0, selectedPosition;
    /**
     * selectedUserId is the user SendInviteListener puts in the invite body. communityId forms
     * both the member list URL and the invite URL.
     */
    String selectedUserId, communityId;
    private String communityName, copyCommunityId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_own_members, null);

        members = new ArrayList();
        memberList = (ListView) rootView.findViewById(R.id.lv_community_members);

        adapter = new MemberListAdapter2(this, getActivity(), R.layout.list_item_community_members, members);
        memberList.setAdapter(adapter);

        // All three values default to the empty string when the key is missing.
        prefs = getActivity().getSharedPreferences("community_id_pref", Context.MODE_PRIVATE);
        communityId = prefs.getString("community_id", "");
        communityName = prefs.getString("community_name", "");
        copyCommunityId = prefs.getString("COPY_COMMUNITY_ID", "");

        memberList.setOnItemClickListener(new MemberClickListener3(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is created on each resume and unregistered in onPause, so each register
        // has a matching unregister.
        receiver = new MembersResponseReceiver(this);
        // The request uses the current offset, and members is not cleared here, so the returned
        // page is appended after rows already in the list.
        loadMembers();
        memberList.setOnScrollListener(new MembersScrollListener(this));

        // Both actions share one receiver; the single unregisterReceiver call in onPause removes
        // both registrations.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("intent_members_response"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("intent_member_connect_response"));
    }

    /**
     * Reuses the invitation dialog layout as a message box with the note field and rl_orangeBorder
     * block hidden. Its button goes to InviteConfirmListener, so closing the dialog also marks the
     * selected row as invited.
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

        button.setOnClickListener(new InviteConfirmListener(this, dialog));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onPause();
    }

    final void loadMembers() {
        if (AppUtils.isNetworkAvailable(getActivity())) {

            StringBuilder memberUrl = new StringBuilder();
            memberUrl.append("https://api.service.example" + "/1/");
            memberUrl.append("communities" + "/");
            memberUrl.append(communityId);
            memberUrl.append("/" + "eventmembers");
            memberUrl.append("?" + "from_community" + "=");
            memberUrl.append(copyCommunityId);
            memberUrl.append("&" + "is_admin" + "=");
            memberUrl.append("1");
            memberUrl.append("&" + "index=");
            memberUrl.append(offset);
            memberUrl.append("&" + "limit=10");
            Log.v("link", "" + memberUrl);
            ApiRequests.getJson(getActivity(), memberUrl.toString(), 1);
        } else {
            AppUtils.showShortToast(getActivity(), getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Adds one row per JSON object and skips the signed-in user. A literal "null" last_name,
     * title or image_url becomes an empty string. If an element lacks one of the keys read below,
     * getString throws and only that element is dropped.
     */
    final void addMembers(JSONArray result) {
        for (int i = 0; i < result.length(); i++) {
            try {
                JSONObject single = result.getJSONObject(i);

                // A present first_name that reads as the text null becomes empty. Otherwise
                // getString runs, so a missing first_name also throws and drops the element.
                String firstname = (single.has("first_name") && (single.getString("first_name") == null
                        || single.getString("first_name").equals("null"))) ? "" : single.getString("first_name");

                String lastname = (single.getString("last_name") != null && !single.getString("last_name").equals("null")) ?
                        single.getString("last_name") : "";
                String title = (single.getString("title") != null && !single.getString("title").equals("null")) ?
                        single.getString("title") : "";
                String image_url = (single.getString("image_url") != null &&
                        !single.getString("image_url").equals("null")) ? single.getString("image_url") : "";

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
                    // connection_preference is read last, so if it is missing the element is
                    // dropped after all other reads.
                    row.put("connection_preference", single.getString("connection_preference").toString());
                    members.add(row);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // One notify after the loop refreshes the list, also when the array was empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the invitation dialog with the note hint set to the et_note_event text, a space and
     * the community name. Touches outside do not close it. selectedUserId should already be set,
     * because SendInviteListener reads it when Send is pressed.
     */
    final void showInviteDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_inivitation_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_alert_title);
        tv_title.setText(getResources().getString(R.string.tv_invitaion_dialog_title));
        EditText et_invitation = (EditText) dialog.findViewById(R.id.et_invitation);
        et_invitation.setHint(getResources().getString(R.string.et_note_event) + " " + communityName);
        Button send_btn = (Button) dialog.findViewById(R.id.btn_send_invitation);
        send_btn.setText(getResources().getString(R.string.tv_invite));
        dialog.show();
        send_btn.setOnClickListener(new SendInviteListener(this, et_invitation, dialog));
    }

    /**
     * Loads avatarView through Glide as a center-cropped bitmap. A non-empty URL goes to
     * AvatarUrlTarget with ic_avatar as placeholder, while a null or empty URL loads ic_avatar
     * itself through AvatarResourceTarget. Both targets show the result as a circle.
     */
    final void loadAvatar(ImageView avatarView, String urlString) {
        try {
            if (urlString != null && !urlString.equals("")) {
                Glide.with(getActivity()).load(urlString).asBitmap().centerCrop().placeholder(R.drawable.ic_avatar).into(new AvatarUrlTarget(this, avatarView, avatarView));
            } else {
                Glide.with(getActivity()).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().centerCrop().into(new AvatarResourceTarget(this, avatarView, avatarView));
            }
        } catch (Exception e) {
            // avatar loading failures are ignored
        }
    }
}
