/*
 * Lists the members of a community who belong to the user's default network and lets the user
 * invite one of them as a manager. onCreate reads the community id, name and optional type from
 * the intent and, when online, requests the member list tagged 201. showMembers keeps only the
 * network whose id matches EnvoyUtils.getDefaultNetwork and copies its members into maps.
 * showInviteDialog hands the note field to RecommendClickListener2. The 202 response marks the
 * member at selectedPosition as invited, so that index must be set before the invite is sent.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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

public class CommunityInviteManagerActivity extends BaseActivity implements ApiCallback {
    Context context;
    String communityId;
    private ListView membersList;
    private CommunityInviteManagerAdapter membersAdapter;
    private ProgressBar progressBar;
    /**
     * One map per listed member. onUpdate changes entries here in place by index.
     */
    ArrayList<TreeMap<String, String>> members;
    String inviteNote;
    /**
     * Index into members of the member being invited, read by the 202 handler.
     */
    int selectedPosition;
    private String communityName;
    /**
     * Defaults to "1" when the intent has no type. The value "2" selects the event wording in the
     * invite hint.
     */
    private String communityTypeId = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the activity_like layout, so its list, progress and toolbar ids are the ones used
        // here.
        setContentView(R.layout.activity_like);
        setupToolbar();
        membersList = (ListView) findViewById(R.id.lv_people_liked);
        context = this;
        progressBar = (ProgressBar) findViewById(R.id.pb_progress_likes);
        progressBar.setVisibility(View.VISIBLE);
        members = new ArrayList();
        Intent intent = getIntent();
        communityId = intent.getStringExtra("community_id");
        communityName = intent.getStringExtra("name");
        if (intent.hasExtra("community_type_id")) {
            communityTypeId = intent.getStringExtra("community_type_id");
        }
        membersAdapter = new CommunityInviteManagerAdapter(this, this, R.id.lv_people_liked);
        membersList.setAdapter(membersAdapter);

        // With no network the progress bar is hidden and the members are never requested.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            loadMembers();
        }

    }

    private void loadMembers() {
        StringBuilder url = new StringBuilder();
        url.append("https://api.socialhub.example");
        url.append("/1");
        url.append("/");
        url.append("communities/");
        url.append(communityId);
        url.append("/");
        url.append("managemembers");

        ApiRequests.getJson(this, url.toString(), 201);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onSuccessWithCode(JSONObject response, int code) throws JSONException {
        // Only code 201 is handled; any other code is ignored.
        switch (code) {
            case 201:
                showMembers(response.getJSONArray("result"));
                break;
        }
    }

    @Override
    public void onUpdate(JSONObject response, int code) {
        switch (code) {
            // Both flags are set to "1" on the member at selectedPosition, then the list is
            // redrawn.
            case 202:
                AppUtils.showShortToast(context, getResources().getString(R.string.msg_invitaion_sent));
                ((TreeMap) members.get(selectedPosition)).put("invited_as_admin", "1");
                ((TreeMap) members.get(selectedPosition)).put("invited", "1");
                membersAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCancel(JSONObject response, int code) {
    }

    @Override
    public void onDelete(JSONObject response, int code) {
    }

    @Override
    public void onError(String message) {
        // Only shows the message. The progress bar is left as it is.
        AppUtils.showShortToast(context, message);
    }

    @Override
    public void onFailure(JSONObject response, String message, int code) {
    }

    /**
     * Each network whose network_id equals the default network adds its member_details, so two
     * matching networks would have their members joined.
     */
    private void showMembers(JSONArray networks) {
        members.clear();
        ArrayList mResultList = new ArrayList();
        mResultList.clear();
        try {
            for (int i = 0; i < networks.length(); i++) {
                JSONObject network = networks.getJSONObject(i);

                if (network.get("network_id").equals(EnvoyUtils.getDefaultNetwork(context))) {
                    JSONArray thoughtsMembers = (JSONArray) network.get("member_details");

                    for (int j = 0; j < thoughtsMembers.length(); j++) {
                        JSONObject thoughtsMember = (JSONObject) thoughtsMembers.get(j);
                        TreeMap memberData = new TreeMap();
                        // These fields are read with getString and must be present. Any missing
                        // one throws to the catch below, which ends the whole parse.
                        memberData.put("member_since", thoughtsMember.getString("member_since"));
                        memberData.put("invited_as_admin", thoughtsMember.getString("invited_as_admin"));
                        memberData.put("is_member", thoughtsMember.getString("is_member"));
                        memberData.put("is_owner", thoughtsMember.getString("is_owner"));
                        memberData.put("is_admin", thoughtsMember.getString("is_admin"));

                        if (thoughtsMember.has("image_url")) {
                            memberData.put("image_url", thoughtsMember.getString("image_url"));
                        } else {
                            // A missing image_url or first_name is stored as null rather than
                            // throwing.
                            memberData.put("image_url", null);
                        }
                        memberData.put("invited", thoughtsMember.getString("invited"));
                        memberData.put("invited", thoughtsMember.getString("invited"));
                        if (thoughtsMember.has("first_name")) {
                            memberData.put("first_name", thoughtsMember.getString("first_name"));
                        } else {
                            memberData.put("first_name", null);
                        }
                        memberData.put("last_name", thoughtsMember.getString("last_name"));
                        memberData.put("title", thoughtsMember.getString("title"));
                        memberData.put("user_id", thoughtsMember.getString("user_id"));
                        memberData.put("name", thoughtsMember.getString("name"));
                        mResultList.add(memberData);
                    }
                }

            }
            // Added only after the loop ends, so any exception during parsing leaves members
            // empty.
            members.addAll(mResultList);
            Log.v("mResultList", "=" + members.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing succeeded, so the spinner always stops and the list redraws.
        progressBar.setVisibility(View.GONE);
        membersAdapter.notifyDataSetChanged();

    }

    /**
     * Builds an invite dialog that cannot be closed by touching outside it. Its hint ends with the
     * community name; type "2" uses the event note text and any other type the general note.
     */
    final void showInviteDialog() {
        final Dialog inviteDialog = new Dialog(context);
        inviteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inviteDialog.setContentView(R.layout.envoy_inivitation_dialog);
        inviteDialog.setCanceledOnTouchOutside(false);

        TextView alertTitle = (TextView) inviteDialog.findViewById(R.id.tv_alert_title);
        alertTitle.setText(getResources().getString(R.string.tv_invitaion_dialog_title));

        // This local name hides the inviteNote field. The EditText itself is passed to the click
        // listener.
        final EditText inviteNote = (EditText) inviteDialog.findViewById(R.id.et_invitation);
        if (communityTypeId.equals("2")) {
            inviteNote.setHint(getResources().getString(R.string.et_note_event) + " " + communityName);
        } else {
            inviteNote.setHint(getResources().getString(R.string.et_note) + " " + communityName);
        }
        Button sendInvitation = (Button) inviteDialog.findViewById(R.id.btn_send_invitation);
        sendInvitation.setText(getResources().getString(R.string.tv_invite));
        inviteDialog.show();

        sendInvitation.setOnClickListener(new RecommendClickListener2(this, inviteNote, inviteDialog));


    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_people_liked);

        setSupportActionBar(toolbar);


        TextView titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.invite_manager));

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The back arrow is handled by InviteManagerBackListener.
        toolbar.setNavigationOnClickListener(new InviteManagerBackListener(this));
    }

    @Override
    public void onBackPressed() {
        // Closes the screen and plays the same slide-out animation as the comments screen.
        super.onBackPressed();
        this.finish();
        this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * A non-empty URL loads the remote image with the avatar drawable as placeholder. A null or
     * empty URL loads the avatar drawable. Any exception is only printed.
     */
    void loadAvatar(ImageView imageView, String url) {

        try {
            if ((url != null) && !url.equals("")) {
                Glide.with(this)
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar)
                        .into(new InviteManagerImageTarget(this, imageView, imageView));
            } else {
                Glide.with(this)
                        .load(Integer.valueOf(R.drawable.ic_avatar))
                        .asBitmap()
                        .centerCrop()
                        .into(new InviteManagerBannerTarget(this, imageView, imageView));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
