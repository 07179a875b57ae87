/*
 * Shows one event's details and lets the current user act on it according to their role. Each
 * onResume sends a details request, and bindEventDetails fills the views from the first result
 * object, derives flags such as isPastEvent, isTransferredEvent and userType, and then calls
 * updateRoleButtons, which sets buttons and, through updateMenuItems, the options menu. Taps in
 * onClick and onOptionsItemSelected either open other screens with the event id and counts as
 * extras, or send API requests tagged with numeric codes whose replies return through the callback
 * methods, each switching on those codes. Fields set while binding, such as userType,
 * communityInviteId, approvalState and joinRequestState, are shared state that later taps and
 * replies read, so most actions expect the details to have loaded at least once.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests sent through ApiRequests pass this activity as their receiver, so their replies land in
 * the callback methods below and are told apart only by the integer code given when the request
 * was made.
 */
public class EventDetailActivity extends BaseActivity implements StringPairCallback, ApiCallback {

    /* Views for the community detail layout */

    private String communityTypeId = "2", vimeoUrl;
    /**
     * Read from the "COMMUNITY_ID" extra in onCreate; every request URL and most extras carry it,
     * and a missing extra would be concatenated into URLs as the text null.
     */
    String communityId;
    /**
     * Full-screen panel dialog that cannot be dismissed by back; the video error paths and
     * onResult cancel or dismiss it.
     */
    Dialog loadingDialog;
    ImageView youtubeImage;
    /**
     * Created lazily by loadThumbnail from the shared Volley instance and reused for later
     * thumbnails.
     */
    private ImageLoader imageLoader;
    private RelativeLayout videoSection, whiteWebViewSection;
    /**
     * Kept as the strings the server sent, start at "0" in onCreate and are forwarded unchanged as
     * extras to the member and manager lists.
     */
    private String managerCount, memberCount;
    private LinearLayout membersContainer, managersContainer, postContainer;
    private LinearLayout addressContainer, descriptionContainer, webUrlContainer,ticketUrlContainer, contactInfoContainer, locationContainer, registrationDeadlineContainer;
    private TextView descriptionText, lastActivityText, attendButton, maybeButton, notAttendButton, noteText, registrationDeadlineText, aboutText;
    private TextView addressText, webUrlText,ticketUrlText, contactInfoText, countryText;
    private TextView nameText, locationText, endDateText, startDateText;
    /**
     * userType is null until the first bind, then exactly one of "admin", "member" or "visitor";
     * the null checks in onCreateOptionsMenu and the list handlers cover the time before the first
     * reply. endDateValue keeps the formatted end date of the latest load.
     */
    private String userType, endDateValue;
    private TextView managerCountText, memberCountText, managersLabel, membersLabel, joinButton,postCountText,postsLabel;
    /**
     * isPrivate comes from is_private, autoApprove decides whether joining needs a note dialog,
     * isOwner hides the RSVP buttons for an owning admin, and isPastEvent with isTransferredEvent
     * decide which buttons and menu items remain.
     */
    private boolean isPrivate, autoApprove, isOwner, isPastEvent, isTransferredEvent;
    ProgressBar videoProgressBar;
    /**
     * Null until onCreateOptionsMenu runs; updateMenuItems returns early while it is null.
     */
    private Menu optionsMenu;
    /**
     * Parsed from the flags.json asset on first use by setEmojiText and kept for every later
     * reload, so the asset is read at most once per activity while parsing succeeds.
     */
    private JSONObject flagsCache = null;

    /* Variables required for the community detail layout */
    private String postCount, communityInviteId, approvalState;
    /**
     * joinRequestState is "1" when a join request is pending, "0" when the server reports none,
     * and null when no reply has said either. declinedCount is the size of the code 706 reply and
     * stays null until one arrives.
     */
    private String joinRequestState, declinedCount;
    private ImageView privateIcon, publicIcon, editIcon, deleteIcon;
    ImageView profileImage;
    ImageView playIcon;
    TextView errorText;
    ProgressBar progressBar;
    /**
     * Taken from network_id; the create-post screen and the post list receive it as their
     * community id.
     */
    private String networkId;
    /**
     * isTentative picks which RSVP button is shown as selected; isRejected is set from is_rejected
     * on each load.
     */
    private boolean isTentative, isRejected;
    /**
     * Empty means the event has no own picture; a tap on the header image opens the preview only
     * when this is non-empty.
     */
    private String imageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only views and the id are set up here; details are requested in onResume, so they are
        // fetched again every time the screen returns to the foreground, for example after the
        // edit screen closes.
        setContentView(R.layout.activity_event_detail);
        setupToolbar();
        profileImage = (ImageView) findViewById(R.id.iv_event_profile);
        privateIcon = (ImageView) findViewById(R.id.iv_event_private);
        publicIcon = (ImageView) findViewById(R.id.iv_event_public);
        editIcon = (ImageView) findViewById(R.id.iv_edit_event);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete_event);
        nameText = (TextView) findViewById(R.id.tv_event_name);
        startDateText = (TextView) findViewById(R.id.tv_event_start_period);
        endDateText = (TextView) findViewById(R.id.tv_event_end_period);
        locationText = (TextView) findViewById(R.id.tv_event_location);
        joinButton = (TextView) findViewById(R.id.tv_event_join);
        memberCountText = (TextView) findViewById(R.id.tv_member_count);
        managerCountText = (TextView) findViewById(R.id.tv_manager_count);
        countryText = (TextView) findViewById(R.id.tv_country);
        postCountText = (TextView) findViewById(R.id.tv_post_count);
        aboutText = (TextView) findViewById(R.id.tv_about_event);
        registrationDeadlineText = (TextView) findViewById(R.id.tv_registrationDeadline);
        membersContainer = (LinearLayout) findViewById(R.id.ll_members_container);
        managersContainer = (LinearLayout) findViewById(R.id.ll_managers_container);
        postContainer = (LinearLayout) findViewById(R.id.ll_post_container);
        addressContainer = (LinearLayout) findViewById(R.id.ll_address_container);
        contactInfoContainer = (LinearLayout) findViewById(R.id.ll_contact_info_container);
        descriptionContainer = (LinearLayout) findViewById(R.id.ll_description_container);
        webUrlContainer = (LinearLayout) findViewById(R.id.ll_weburl_container);
        ticketUrlContainer = (LinearLayout) findViewById(R.id.ll_ticketurl_container);
        registrationDeadlineContainer = (LinearLayout) findViewById(R.id.ll_registrationDeadline);
        membersLabel = (TextView) findViewById(R.id.tv_members);
        managersLabel = (TextView) findViewById(R.id.tv_managers);
        postsLabel = (TextView) findViewById(R.id.tv_posts);
        descriptionText = (TextView) findViewById(R.id.tv_event_description);
        contactInfoText = (TextView) findViewById(R.id.tv_event_contact_info);
        lastActivityText = (TextView) findViewById(R.id.tv_last_activity);
        webUrlText = (TextView) findViewById(R.id.tv_event_weburl);
        ticketUrlText = (TextView) findViewById(R.id.tv_event_ticketurl);
        addressText = (TextView) findViewById(R.id.tv_event_address);
        videoSection = (RelativeLayout) findViewById(R.id.rl_video_section);
        youtubeImage = (ImageView) findViewById(R.id.iv_youtube);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        errorText = (TextView) findViewById(R.id.tv_error);
        whiteWebViewSection = (RelativeLayout) findViewById(R.id.rl_white_web_view);
        locationContainer = (LinearLayout) findViewById(R.id.ll_location_layout);
        videoProgressBar = (ProgressBar) findViewById(R.id.pb_video);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        attendButton  = (TextView) findViewById(R.id.tv_event_attend);
        maybeButton = (TextView) findViewById(R.id.tv_event_maybe);
        notAttendButton = (TextView) findViewById(R.id.tv_event_not_attend);
        noteText = (TextView) findViewById(R.id.tv_note);

        // The counts need a value before the first reply because the list extras and the
        // post-count check read them.
        managerCount = memberCount = postCount = "0";
        loadingDialog = new Dialog(this, android.R.style.Theme_Panel);
        loadingDialog.setCancelable(false);
        // Later code assumes this extra is present; nothing here checks it.
        communityId = getIntent().getStringExtra("COMMUNITY_ID");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so changes made on screens opened from here, such as edits or
        // invitations, appear when the user comes back.
        loadCommunityDetails();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_event_manage, menu);
        // Kept so that updateMenuItems can toggle items after the details arrive; when they came
        // before the menu was built, the items are toggled now.
        optionsMenu = menu;
        if (userType != null) {
            updateMenuItems();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // The invite-member screen gets the id under "COMMUNITY_ID" and the action under
            // "ACTION" (the upper-cased literal), while the other screens here read lower-case
            // keys; each key has to stay as its target screen reads it.
            case R.id.menu_invite_member:
                Intent intent = new Intent(this, CommunityInviteMember.class);
                intent.putExtra("COMMUNITY_ID", communityId);
                intent.putExtra("action".toUpperCase(), "invite_member");
                // The type id "2" is a literal here, not the communityTypeId field.
                intent.putExtra("community_type_id", "2");
                intent.putExtra("name", nameText.getText());
                startActivity(intent);

                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;

            case R.id.menu_invite_manager:
                Intent intent2 = new Intent(this, CommunityInviteManagerActivity.class);
                intent2.putExtra("community_id", communityId);
                intent2.putExtra("name", nameText.getText());
                intent2.putExtra("community_type_id", "2");
                startActivity(intent2);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;

            // networkId is null until the first bind, so the post screen then receives null as
            // network_id.
            case R.id.menu_create_post:
                Intent intent4 = new Intent(this, CreatePostAndCommunityActivity.class);
                intent4.putExtra("community_post", "community_post");
                intent4.putExtra("community_name", nameText.getText().toString());
                intent4.putExtra("community_id", communityId);
                intent4.putExtra("1", "2");
                intent4.putExtra("network_id", networkId);
                startActivity(intent4);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;

            case R.id.menu_recommend:

                Intent intent5 = new Intent(this, CommunityRecommendActivity.class);
                intent5.putExtra("community_id", communityId);
                intent5.putExtra("name", nameText.getText());
                intent5.putExtra("community_type_id", "2");
                startActivity(intent5);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;

            // Shows the cancel dialog only when the network is available; the dialog's listeners
            // send the cancellation.
            case R.id.menu_cancel_event:
                showCancelEventDialog();
                break;

            // Copying reuses the creation screen for the same id, with copy_or_not "1" and action
            // "copy_event" telling it to prefill from this event.
            case R.id.menu_copy_event:
                Intent copyIntent = new Intent(this, CreateEventActivity.class);
                copyIntent.putExtra("COMMUNITY_ID", communityId);
                copyIntent.putExtra("copy_or_not", "1");
                copyIntent.putExtra("action", "copy_event");
                startActivity(copyIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;

            // SELECTED is "2" here, against "1" for the members list and "0" for the managers list
            // in onClick; before the first reply sets userType the item is reported as not
            // handled.
            case R.id.menu_declined_users:

                if (userType != null && !userType.equals("") && !userType.equals("null")) {
                    Intent managerIntent = new Intent(this, EventManagerMemberActivity.class);
                    managerIntent.putExtra("manager_count", managerCount);
                    managerIntent.putExtra("member_count", memberCount);
                    managerIntent.putExtra("SELECTED", "2");
                    managerIntent.putExtra("community_name", nameText.getText().toString());
                    managerIntent.putExtra("community_id", communityId);
                    managerIntent.putExtra("USER_TYPE", userType);
                    managerIntent.putExtra("past_event", isPastEvent);
                    startActivity(managerIntent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else {
                    return false;
                }
                break;
        }

        // Each handled item still falls through to the superclass, apart from the unhandled
        // declined-users case above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The reverse slide animation is applied after finishing so the screen leaves in the
        // opposite direction to the way it entered.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Replies without a code are ignored; this screen handles its replies in onSuccessWithCode and
     * the other coded callbacks.
     */
    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onSuccessWithCode(JSONObject response, int code) throws JSONException {

        switch (code) {

            // Code 706 counts the entries in result; a reply with 3 entries gives declinedCount
            // "3", which the list screens then receive as declined_count.
            case 706:
                JSONArray resultArray = response.getJSONArray("result");
                declinedCount = String.valueOf(resultArray.length());
                Log.v("mDeclinedCount", "=" + declinedCount);
                progressBar.setVisibility(View.GONE);
                break;


            // Code 707 is the Vimeo metadata lookup started in bindEventDetails; its large
            // thumbnail and page URL go to loadThumbnail, the same path a YouTube link takes.
            case 707:
                String largeThumb = response.getString("thumbnail_large");
                String videoPageUrl = response.getString("url");
                loadThumbnail(largeThumb, videoPageUrl);
                break;
        }
    }

    @Override
    public void onUpdate(JSONObject response, int code) {

        switch (code) {

            // Code 702 is the join request sent by requestJoin.
            case 702:
                // If the community to join is auto approve then show rsvp buttons
                if(autoApprove){
                    showRsvpButtons();
                }else{
                    attendButton.setVisibility(View.GONE);
                    maybeButton.setVisibility(View.GONE);
                    notAttendButton.setVisibility(View.GONE);

                    joinButton.setVisibility(View.VISIBLE);
                    joinButton.setText(getResources().getString(R.string.tv_community_request_sent));
                    joinButton.setClickable(false);
                }

                // Marking the request as pending makes a second tap on the join button do nothing,
                // and the reload below keeps that state unless the server reports join_requested
                // false.
                joinRequestState = "1";
                progressBar.setVisibility(View.GONE);
                // Reload the event upon joining
                loadCommunityDetails();
                break;
        }
    }

    @Override
    public void onDelete(JSONObject response, int code) {

        switch (code) {

            // Code 704 answers respondEventInvite; approvalState, set just before sending, chooses
            // the outcome: "1" shows attend as selected, "2" shows maybe as selected, and "0"
            // closes the screen.
            case 704:
                progressBar.setVisibility(View.GONE);
                if (approvalState.equals("1")) {
                    attendButton.setEnabled(false);
                    maybeButton.setEnabled(true);
                    notAttendButton.setEnabled(true);

                    /** Set button styles when changes **/
                    setButtonStyles(attendButton, maybeButton, notAttendButton);
                } else if (approvalState.equals("2")) {
                    attendButton.setEnabled(true);
                    maybeButton.setEnabled(false);
                    notAttendButton.setEnabled(true);

                    /** Set button styles when changes **/
                    setButtonStyles(maybeButton, attendButton, notAttendButton);
                } else {
                    /* not attend button clicked */
                    finish();
                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                }
                break;

            // Code 705 answers respondInvite, the pending-invitation path, and is handled exactly
            // like 704.
            case 705:
                progressBar.setVisibility(View.GONE);
                if (approvalState.equals("1")) {
                    attendButton.setEnabled(false);
                    maybeButton.setEnabled(true);
                    notAttendButton.setEnabled(true);

                    /** Set button styles when changes **/
                    setButtonStyles(attendButton, maybeButton, notAttendButton);
                } else if (approvalState.equals("2")) {
                    attendButton.setEnabled(true);
                    maybeButton.setEnabled(false);
                    notAttendButton.setEnabled(true);

                    /** Set button styles when changes **/
                    setButtonStyles(maybeButton, attendButton, notAttendButton);
                } else {
                    /* not attend button clicked */
                    finish();
                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                }
                break;

            // A reply with code 737 closes the screen with the backward animation and no message.
            case 737:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;

        }

    }

    @Override
    public void onCancel(JSONObject response, int code) {

        switch (code) {

            // Code 703 hides the spinner and closes the screen.
            case 703:
                progressBar.setVisibility(View.GONE);
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

                break;

        }

    }

    @Override
    public void onError(String error) {

        // The message text is compared with the msg_vimeo_error resource to tell a failed video
        // lookup from other failures; only then does the screen stay as is with the player area
        // replaced by an error line.
        if (error.equals(getResources().getString(R.string.msg_vimeo_error))) {
            playIcon.setVisibility(View.GONE);
            videoProgressBar.setVisibility(View.INVISIBLE);
            loadingDialog.cancel();
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.msg_video_error));
        } else {
            // Any other error hides the main spinner and shows the message as a toast.
            progressBar.setVisibility(View.GONE);
            loadingDialog.cancel();
            AppUtils.showShortToast(this, error);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onFailure(JSONObject error, String errorCode, int code) {

        // ApiClient.deleteJson delivers a successful reply here.
        switch (code) {

            // Codes 738 and 739 are the leave requests sent from the join button by a member
            // (is_remove "0") and an admin (is_remove "1"); both close the screen and show the
            // leave message.
            case 738:
                videoProgressBar.setVisibility(View.GONE);
                finish();
                AppUtils.showShortToast(EventDetailActivity.this, getResources().getString(R.string.msg_leave_community));
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;

            case 739:
                videoProgressBar.setVisibility(View.GONE);
                finish();
                AppUtils.showShortToast(EventDetailActivity.this, getResources().getString(R.string.msg_leave_community));
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;

        }
    }

    @Override
    public void onResult(String result, String errorCode) {
        // Only error code "622" is handled: the loading dialog is dismissed when it exists, the
        // video spinner is hidden and the message is shown; every other code is ignored.
        if (errorCode.equals("622")) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            videoProgressBar.setVisibility(View.GONE);
            AppUtils.showShortToast(EventDetailActivity.this, result);
        }
    }

    /**
     * Routes taps by view id; it is declared to throw JSONException because the join and RSVP
     * helpers build JSON bodies.
     */
    public void onClick(View view) throws JSONException {
        switch (view.getId()) {

            case R.id.iv_event_profile:
                // The preview screen gets a one-item list holding the header image URL.
                if (!imageUrl.equals("")) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(imageUrl);
                    Intent mediaPreviewIntent = new Intent(EventDetailActivity.this, MultipleImagesActivity.class);
                    mediaPreviewIntent.putStringArrayListExtra("selected_image_urls", images);
                    mediaPreviewIntent.putExtra("author_image", "author_image");
                    startActivity(mediaPreviewIntent);
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }
                break;

            case R.id.tv_event_join:

                // For admins and members the join button sends a removal request containing the
                // user's own id; the two roles differ only in is_remove and in the reply code, 739
                // or 738, which onFailure handles.
                if (userType.equals("admin")) {
                    videoProgressBar.setVisibility(View.VISIBLE);
                    JSONObject json = new JSONObject();
                    JSONArray memberArray = new JSONArray();
                    memberArray.put(EnvoyUtils.getUserId(this));

                    try {
                        json.put("is_remove", "1");
                        json.put("members", memberArray);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    ApiRequests.deleteJson(this, "https://api.events-app.example/1/communities/" + communityId + "/members", json, 739);

                } else if (userType.equals("member")) {
                    videoProgressBar.setVisibility(View.VISIBLE);
                    JSONObject json = new JSONObject();
                    JSONArray memberArray = new JSONArray();
                    memberArray.put(EnvoyUtils.getUserId(this));

                    try {
                        json.put("is_remove", "0");
                        json.put("members", memberArray);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    ApiRequests.deleteJson(this, "https://api.events-app.example/1/communities/" + communityId + "/members", json, 738);

                } else {
                    // A visitor's tap does nothing while a request is pending; otherwise an event
                    // that needs approval opens the note dialog, and an auto-approve event joins
                    // at once with an empty note.
                    if (!"1".equals(joinRequestState)) {

                        if (!autoApprove) {
                            showJoinDialog(EventDetailActivity.this, nameText.getText().toString());
                        } else {
                            requestJoin("");
                        }

                    }
                }
                break;

            case R.id.iv_edit_event:
                Intent intent3;

                // Type "1", which includes an event turned into a community, opens the community
                // editor; any other value opens the event editor.
                if(communityTypeId.equals("1")){
                    intent3 = new Intent(this, CreateNewCommunityActivity.class);
                }else{
                    intent3 = new Intent(this, CreateEventActivity.class);
                }

                intent3.putExtra("COMMUNITY_ID", communityId);
                intent3.putExtra("action", "edit");
                startActivity(intent3);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;

            case R.id.tv_event_attend:
                // With a pending invitation the answer goes to respondInvite with its id,
                // otherwise to respondEventInvite; this button sends "1", maybe sends "2" and
                // not-attending sends "0".
                if (!communityInviteId.equals("") && !communityInviteId.equals("null") && communityInviteId != null) {
                    respondInvite("1", communityInviteId);
                } else {
                    respondEventInvite("1");
                }
                break;

            case R.id.tv_event_maybe:
                if (!communityInviteId.equals("") && !communityInviteId.equals("null") && communityInviteId != null) {
                    respondInvite("2", communityInviteId);
                } else {
                    respondEventInvite("2");
                }
                break;

            case R.id.tv_event_not_attend:
                if (!communityInviteId.equals("") && !communityInviteId.equals("null") && communityInviteId != null) {
                    respondInvite("0", communityInviteId);
                } else {
                    respondEventInvite("0");
                }
                break;

            case R.id.iv_delete_event:
                // The spinner is shown before the confirmation dialog; the dialog's OK listener
                // receives the event's URL for the deletion.
                if (AppUtils.isNetworkAvailable(this)) {
                    progressBar.setVisibility(View.VISIBLE);
                    showDeleteDialog("https://api.events-app.example/1/communities/" + communityId);
                } else {
                    AppUtils.showShortToast(this, getString(R.string.no_internet));
                }
                break;

            case R.id.ll_members_container:
                // The list opens only once the role is known; declined_count is null until a code
                // 706 reply has arrived.
                if (userType != null && !userType.equals("") && !userType.equals("null")) {
                    Intent memberIntent = new Intent(this, EventManagerMemberActivity.class);
                    memberIntent.putExtra("manager_count", managerCount);
                    memberIntent.putExtra("member_count", memberCount);
                    memberIntent.putExtra("declined_count", declinedCount);
                    memberIntent.putExtra("SELECTED", "1");
                    memberIntent.putExtra("community_name", nameText.getText().toString());
                    memberIntent.putExtra("community_id", communityId);
                    memberIntent.putExtra("USER_TYPE", userType);
                    memberIntent.putExtra("past_event", isPastEvent);
                    startActivity(memberIntent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
                break;

            case R.id.ll_post_container:

                // The post list needs at least one post and a member or admin role; it receives
                // networkId, not communityId, as community_id.
                if (!postCount.equals("0")) {

                    if (userType.equals("admin") || userType.equals("member")) {
                        Intent intentPost = new Intent(this, CommunityPostActivity.class);
                        intentPost.putExtra("community_id", networkId);
                        intentPost.putExtra("community_type_id", communityTypeId);
                        startActivity(intentPost);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }

                }

                break;

            case R.id.ll_managers_container:

                // Same as the members list but opens on the managers entry, SELECTED "0".
                if (userType != null && !userType.equals("") && !userType.equals("null")) {
                    Intent managerIntent = new Intent(this, EventManagerMemberActivity.class);
                    managerIntent.putExtra("manager_count", managerCount);
                    managerIntent.putExtra("member_count", memberCount);
                    managerIntent.putExtra("declined_count", declinedCount);
                    managerIntent.putExtra("SELECTED", "0");
                    managerIntent.putExtra("community_name", nameText.getText().toString());
                    managerIntent.putExtra("community_id", communityId);
                    managerIntent.putExtra("USER_TYPE", userType);
                    managerIntent.putExtra("past_event", isPastEvent);
                    startActivity(managerIntent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
                break;
        }
    }

    public void setupToolbar() {
        // The toolbar becomes the action bar, which is where menu_event_manage is inflated, and
        // its back arrow is handled by ActivityBackClickListener.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_own_event);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new ActivityBackClickListener(this));
    }

    /**
     * Sets buttons and tappable sections from userType, isPastEvent, isOwner, isTransferredEvent,
     * communityInviteId and joinRequestState, so it has to run after bindEventDetails has set all
     * of them; it ends by syncing the options menu.
     */
    private void updateRoleButtons() {

        if (isPastEvent) { // User cannot perform any action on a past event

            joinButton.setVisibility(View.GONE);
            attendButton.setVisibility(View.GONE);
            maybeButton.setVisibility(View.GONE);
            notAttendButton.setVisibility(View.GONE);

            // On a past event only admins keep the delete icon; admins and members can still open
            // the member, manager and post lists, visitors cannot.
            if (userType.equals("admin")) {
                deleteIcon.setVisibility(View.VISIBLE);
                membersContainer.setClickable(true);
                managersContainer.setClickable(true);
                postContainer.setClickable(true);
                // Editing is hidden for every role once the event is past.
                editIcon.setVisibility(View.GONE);

            } else if (userType.equals("member")) {
                deleteIcon.setVisibility(View.GONE);
                membersContainer.setClickable(true);
                managersContainer.setClickable(true);
                postContainer.setClickable(true);
                editIcon.setVisibility(View.GONE);

            } else {
                deleteIcon.setVisibility(View.GONE);
                membersContainer.setClickable(false);
                managersContainer.setClickable(false);
                postContainer.setClickable(false);
                editIcon.setVisibility(View.GONE);
            }

        } else {

            // Admins manage the event rather than join it; an admin who owns it gets no RSVP
            // buttons, other admins answer like members.
            if (userType.equals("admin")) {
                editIcon.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.VISIBLE);

                noteText.setVisibility(View.VISIBLE);
                joinButton.setVisibility(View.GONE);

                membersContainer.setClickable(true);
                managersContainer.setClickable(true);
                postContainer.setClickable(true);

                if(isOwner){
                    attendButton.setVisibility(View.GONE);
                    maybeButton.setVisibility(View.GONE);
                    notAttendButton.setVisibility(View.GONE);
                }else {
                    showRsvpButtons();
                }

            } else if (userType.equals("member")) {
                // INVISIBLE keeps the icons' space in the layout, unlike GONE.
                editIcon.setVisibility(View.INVISIBLE);
                deleteIcon.setVisibility(View.INVISIBLE);

                noteText.setVisibility(View.VISIBLE);
                membersContainer.setClickable(true);
                managersContainer.setClickable(true);
                postContainer.setClickable(true);

                // Members of an event turned into a community can leave it
                if(isTransferredEvent){
                    joinButton.setVisibility(View.VISIBLE);
                    joinButton.setText(getResources().getString(R.string.tv_community_leave));
                    joinButton.setClickable(true);
                }else{
                    joinButton.setVisibility(View.GONE);
                }

                // showRsvpButtons leaves every view untouched for a transferred event, so the
                // leave button set above stays; for other events it hides the join button and
                // shows the RSVP row.
                showRsvpButtons();

            } else {

                // A visitor without a pending invitation sees only the join button; with one, the
                // RSVP row replaces it, keeping whatever enabled state the buttons last had.
                if (communityInviteId.equals("") || communityInviteId.equals("null") || communityInviteId == null) {
                    attendButton.setVisibility(View.GONE);
                    maybeButton.setVisibility(View.GONE);
                    notAttendButton.setVisibility(View.GONE);

                    joinButton.setVisibility(View.VISIBLE);
                    noteText.setVisibility(View.INVISIBLE);
                } else {
                    attendButton.setVisibility(View.VISIBLE);
                    maybeButton.setVisibility(View.VISIBLE);
                    notAttendButton.setVisibility(View.VISIBLE);

                    joinButton.setVisibility(View.GONE);
                }

                editIcon.setVisibility(View.INVISIBLE);
                deleteIcon.setVisibility(View.INVISIBLE);

                membersContainer.setClickable(false);
                managersContainer.setClickable(false);
                postContainer.setClickable(false);

                // A pending request overrides the choice above: auto-approve hides the join
                // button, otherwise it reads as request sent and ignores taps. For example a
                // visitor with no invite, join_requested true and auto_approve "0" sees a
                // request-sent button. A null state leaves the button text as it was.
                if ("1".equals(joinRequestState)) {

                    if(autoApprove){
                        joinButton.setVisibility(View.GONE);
                    }else{
                        joinButton.setVisibility(View.VISIBLE);
                        joinButton.setText(getResources().getString(R.string.tv_community_request_sent));
                        joinButton.setClickable(false);
                    }

                } else if ("0".equals(joinRequestState)) {
                    joinButton.setText(getResources().getString(R.string.tv_community_join));
                    joinButton.setClickable(true);
                }
            }
        }

        // Keeps the menu in step with the role; it does nothing until the menu exists.
        updateMenuItems();
    }

    private void loadCommunityDetails() {
        // Offline, only a toast is shown and the views keep what the previous load put there.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // The details URL comes from PrefsManager for this id; the response and error
            // listeners are separate classes given this activity.
            JsonObjectRequest request = new EventDetailRequest(this, PrefsManager.getCommunityDetailUrl(communityId).toString(), null,
                    new EventDetailResponseListener(this),
                    new EventDetailErrorListener(this));
            // A timeout of 15 s and a retry count of -1 mean a failed attempt is never retried.
            // The details request is sent exactly once.
            request.setRetryPolicy(new DefaultRetryPolicy(15000, -1, 1.0F));
            VolleySingleton.getInstance(this).getRequestQueue().add(request);
        }
    }

    /**
     * Fills the screen from the first object of a details reply. Each getString or getBoolean on a
     * missing key throws, and the single catch at the end then skips everything after that point,
     * including updateRoleButtons, so a reply without, say, member_count leaves the role buttons
     * as they were.
     */
    void bindEventDetails(JSONArray resultArray) {
        try {
            // Only the first entry is read; an empty array throws and nothing is bound.
            JSONObject resultObject = resultArray.getJSONObject(0);
            Log.v("details", "-"+resultObject.toString());

            String formattedStartDate = "", formattedEndDate = "", formattedActivityDate = "", formattedRegistrationDeadline = "";
            String location = resultObject.getString("location");

            // get returns the raw JSON value, so only the string "1" matches, not the number 1. A
            // community (type "1") that started as an event (origin "2") counts as transferred and
            // never as past; everything else reads past_event.
            if (resultObject.has("community_type_id") && resultObject.get("community_type_id") != null && resultObject.get("community_type_id").equals("1")) {

                if(resultObject.has("origin_community_type_id") && resultObject.get("origin_community_type_id") != null && resultObject.get("origin_community_type_id").equals("2")){
                    isPastEvent = false;
                    isTransferredEvent = true;
                }else{
                    isTransferredEvent = false;
                    isPastEvent = resultObject.has("past_event") && resultObject.getString("past_event") != null && resultObject.getString("past_event").equals("1");
                }
            }else{
                isTransferredEvent = false;
                isPastEvent = resultObject.has("past_event") && resultObject.getString("past_event") != null && resultObject.getString("past_event").equals("1");
            }

            String timeZone;
            // Server nulls come back from getString as the text "null", which is why that text is
            // checked along with Java null throughout this method.
            if(resultObject.has("time_zone") && resultObject.getString("time_zone") != null && !resultObject.getString("time_zone").equals("null")){
                timeZone = resultObject.getString("time_zone");
            }else{
                // Without a zone from the server, the device zone's long display name is used.
                timeZone = TimeZone.getDefault().getDisplayName();
            }

            if (resultObject.getString("start_date") != null && !resultObject.getString("start_date").equals("null")) {
                formattedStartDate = EnvoyUtils.formatDateTime(resultObject.getString("start_date"), timeZone);
            }
            if (resultObject.getString("end_date") != null && !resultObject.getString("end_date").equals("null")) {
                formattedEndDate = EnvoyUtils.formatDateTime(resultObject.getString("end_date"), timeZone);
            }
            // last_activity_time is optional; without it the activity line is cleared.
            if (resultObject.has("last_activity_time") && resultObject.getString("last_activity_time") != null && !resultObject.getString("last_activity_time").equals("null")) {
                formattedActivityDate = formatActivityDate(resultObject.getString("last_activity_time"));
            }

            // An empty or "null" registration_date leaves the deadline string empty, which hides
            // its row further down.
            if (resultObject.has("registration_date") && resultObject.getString("registration_date") != null &&
                    !resultObject.getString("registration_date").equals("null") && !resultObject.getString("registration_date").equals("")) {
                formattedRegistrationDeadline = EnvoyUtils.formatDate(resultObject.getString("registration_date"));
            }

            // The counts are kept as strings because they are shown and forwarded as extras
            // without any arithmetic.
            memberCount = resultObject.getString("member_count");
            managerCount = resultObject.getString("manager_count");
            postCount = resultObject.getString("post_count");

            String videoUrl = resultObject.getString("video_url");
            String webUrl = resultObject.getString("website_link");
            String ticketUrl = resultObject.getString("ticket_url");
            communityInviteId = resultObject.getString("community_invite_id");
            networkId = resultObject.getString("network_id");

            nameText.setText(resultObject.getString("name"));

            // Short time zone names are shown next to the dates
            if(!timeZone.equals("") && timeZone.length() < 5){

                // The event_time and event_time_zone templates have :NAME: replaced and are parsed
                // as HTML; a zone of "UTC" (3 characters) adds " (UTC)" after each date, while a
                // long display name of 5 or more characters leaves the dates bare.
                startDateText.setText(Html.fromHtml(getResources().getString(R.string.event_time).replace(":NAME:", formattedStartDate) +
                        getResources().getString(R.string.event_time_zone).replace(":NAME:", " (" + timeZone + ")")));
                endDateText.setText(Html.fromHtml(getResources().getString(R.string.event_time).replace(":NAME:", formattedEndDate) +
                        getResources().getString(R.string.event_time_zone).replace(":NAME:", " (" + timeZone + ")")));
            }else{
                startDateText.setText(formattedStartDate);
                endDateText.setText(formattedEndDate);
            }

            endDateValue = formattedEndDate;

            // Visibility follows the location text; empty and "null" both hide the row.
            if (!location.equals("") && location != null && !location.equals("null")) {
                locationContainer.setVisibility(View.VISIBLE);
                locationText.setText(location);
            } else {
                locationContainer.setVisibility(View.GONE);
            }

            lastActivityText.setText(formattedActivityDate);
            memberCountText.setText(memberCount);
            managerCountText.setText(managerCount);
            postCountText.setText(postCount);

            // Only the exact text "1" takes the singular label, so "0" and "12" both read as
            // plural.
            if (memberCount.equals("1")) {
                membersLabel.setText(getResources().getString(R.string.tv_member));
            } else {
                membersLabel.setText(getResources().getString(R.string.tv_members));
            }

            if (managerCount.equals("1")) {
                managersLabel.setText(getResources().getString(R.string.tv_manager));
            } else {
                managersLabel.setText(getResources().getString(R.string.tv_managers));
            }

            if (postCount.equals("1")) {
                postsLabel.setText(getResources().getString(R.string.tv_post));
            } else {
                postsLabel.setText(getResources().getString(R.string.tv_posts));
            }


            if(!formattedRegistrationDeadline.equals("")){
                registrationDeadlineContainer.setVisibility(View.VISIBLE);
                registrationDeadlineText.setText(formattedRegistrationDeadline);
            }else{
                registrationDeadlineContainer.setVisibility(View.GONE);
            }

            aboutText.setText(getResources().getString(R.string.tv_about_community) + " " + resultObject.getString("name"));
            // auto_approve is compared like the type ids, so only the string "1" enables it;
            // is_owner must be present and boolean-like or the rest of the bind is skipped.
            autoApprove = resultObject.get("auto_approve").equals("1");
            isOwner = resultObject.getBoolean("is_owner");

            if (resultObject.get("is_private").equals("1")) {
                isPrivate = true;
                privateIcon.setVisibility(View.VISIBLE);
                publicIcon.setVisibility(View.GONE);
            } else {
                isPrivate = false;
                privateIcon.setVisibility(View.GONE);
                publicIcon.setVisibility(View.VISIBLE);
            }

            Log.v("videourl","--"+videoUrl);

            // Without a usable link the whole video area is hidden, including its spinner and
            // error line.
            if (videoUrl == null || videoUrl.trim().equals("") || videoUrl.equals("null")) {
                videoSection.setVisibility(View.GONE);
                videoProgressBar.setVisibility(View.INVISIBLE);
                errorText.setVisibility(View.GONE);
                whiteWebViewSection.setVisibility(View.GONE);
            } else {
                // The thumbnail stays unclickable until a loader finishes; loadThumbnail also sets
                // this.
                videoSection.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                whiteWebViewSection.setVisibility(View.VISIBLE);
                videoProgressBar.setVisibility(View.VISIBLE);
                youtubeImage.setClickable(false);
                if (EnvoyUtils.isYoutubeUrl(videoUrl)) {
                    // YouTube thumbnails are built directly from the video id, so no lookup
                    // request is needed.
                    String thumbUrl = "http://img.youtube.com/vi/" + EnvoyUtils.getYoutubeVideoId(videoUrl) + "/0.jpg";
                    loadThumbnail(thumbUrl, videoUrl);
                } else if (videoUrl.contains("vimeo")) {
                    vimeoUrl = EnvoyUtils.getFileNameFromUrl(videoUrl);
                    String smallThumbPath = EnvoyUtils.getVimeoApiUrl(vimeoUrl);
                    ApiRequests.getJsonArray(this, smallThumbPath, 707);
                } else {
                    // Links from other hosts cannot be previewed, so the error message replaces
                    // the player.
                    playIcon.setVisibility(View.GONE);
                    videoProgressBar.setVisibility(View.INVISIBLE);
                    loadingDialog.cancel();
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.msg_video_error));
                }
            }

            // The website and ticket rows are hidden when their link is empty or the text "null".
            if (webUrl.equals("") || webUrl.equals("null") || webUrl == null) {
                webUrlContainer.setVisibility(View.GONE);
            } else {
                webUrlContainer.setVisibility(View.VISIBLE);
                webUrlText.setText(webUrl);
            }

            if (ticketUrl.equals("") || ticketUrl.equals("null") || ticketUrl == null) {
                ticketUrlContainer.setVisibility(View.GONE);
            } else {
                ticketUrlContainer.setVisibility(View.VISIBLE);
                ticketUrlText.setText(ticketUrl);
            }

            String descriptionValue = "";
            // A "null" description is treated as empty, which hides the description block.
            if (!resultObject.getString("description").equals("null") && resultObject.getString("description") != null) {
                descriptionValue = resultObject.getString("description");
            }
            if (descriptionValue.equals("")) {
                descriptionContainer.setVisibility(View.GONE);
            } else {
                descriptionContainer.setVisibility(View.VISIBLE);
                descriptionText.setText(descriptionValue);
            }

            // Each address part that is the text "null" becomes empty before joining.
            String street1 = "", street2 = "", street3 = "", city = "", state = "", postal_code = "", country_name = "";

            if (!resultObject.getString("street_1").equals("null") && resultObject.getString("street_1") != null)
                street1 = resultObject.getString("street_1");
            if (!resultObject.getString("street_2").equals("null") && resultObject.getString("street_2") != null)
                street2 = resultObject.getString("street_2");
            if (!resultObject.getString("street_3").equals("null") && resultObject.getString("street_3") != null)
                street3 = resultObject.getString("street_3");
            if (!resultObject.getString("city").equals("null") && resultObject.getString("city") != null)
                city = resultObject.getString("city");
            if (!resultObject.getString("state").equals("null") && resultObject.getString("state") != null)
                state = resultObject.getString("state");
            if (!resultObject.getString("postal_code").equals("null") && resultObject.getString("postal_code") != null)
                postal_code = resultObject.getString("postal_code");
            if (!resultObject.getString("country_name").equals("null") && resultObject.getString("country_name") != null)
                country_name = resultObject.getString("country_name");

            // Parts are joined with single spaces even when empty: street_1 "A" with the other
            // streets empty gives "A  " plus ",\n", and city "B" with state empty and postal code
            // "C" gives "B  C"; the trim checks only decide whether a line appears.
            String streetValue = street1 + " " + street2 + " " + street3;
            String cityValue = city + " " + state + " " + postal_code;
            String address = "";
            if (!streetValue.trim().equals(""))
                address += streetValue + ",\n";
            if (!cityValue.trim().equals(""))
                address += cityValue;

            // Flag emoji are looked up only on API level 23 (M) and newer; older devices get the
            // plain country name.
            if (!country_name.equals("")) {
                countryText.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setEmojiText(country_name, countryText);
                } else {
                    countryText.setText(country_name);
                }
            } else {
                countryText.setVisibility(View.GONE);
            }

            // The address block shows when either the joined address or the country is present;
            // the country has its own text view inside it.
            if (address.equals("") && country_name.equals("")) {
                addressContainer.setVisibility(View.GONE);
            } else {
                addressContainer.setVisibility(View.VISIBLE);
                addressText.setText(address);
            }

            // The contact row is hidden when the value is empty or the text "null".
            String contactInfo = "";
            if (resultObject.getString("event_contact_information") != null && !resultObject.getString("event_contact_information").equals("null")) {
                contactInfo = resultObject.getString("event_contact_information");
            }
            if (contactInfo.equals("")) {
                contactInfoContainer.setVisibility(View.GONE);
            } else {
                contactInfoContainer.setVisibility(View.VISIBLE);
                contactInfoText.setText(contactInfo);
            }

            // Image loading has its own catch so a failure here does not skip the role and state
            // fields below.
            try {
                String imagethumb = resultObject.getString("image_url");
                // A non-empty URL is remembered for the full-screen preview and loaded with the
                // default image as placeholder and error fallback; an empty one clears imageUrl
                // and loads the default image into a different target.
                if (!imagethumb.equals("")) {
                    imageUrl = imagethumb;
                    Glide.with(this)
                            .load(imagethumb)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .placeholder(R.drawable.img_community)
                            .error(R.drawable.img_community)
                            .into(new EventHeaderImageTarget(EventDetailActivity.this, profileImage));
                } else {
                    imageUrl = "";
                    Glide.with(this)
                            .load(Integer.valueOf(R.drawable.img_community))
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .error(R.drawable.img_community)
                            .into(new EventImageTarget(EventDetailActivity.this, profileImage));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // is_admin wins; member needs is_member true and is_admin present and false. For
            // example is_member true with no is_admin key gives "visitor", and a missing is_member
            // also gives "visitor".
            if (resultObject.has("is_admin") && resultObject.getBoolean("is_admin")) {
                userType = "admin";
            } else if (resultObject.has("is_member") && resultObject.getBoolean("is_member") && resultObject.has("is_admin") && !resultObject.getBoolean("is_admin")) {
                userType = "member";
            } else {
                userType = "visitor";
            }

            // Without the key the previous state is kept, such as the "1" set after a successful
            // join request.
            if (resultObject.has("join_requested")) {
                if (resultObject.getBoolean("join_requested")) {
                    joinRequestState = "1";
                } else {
                    joinRequestState = "0";
                }
            }

            if(resultObject.has("community_type_id")){
                // Only the exact string "2" keeps the event type; any other present value,
                // including empty or "null", switches to "1"; a missing key keeps the previous
                // value.
                if(resultObject.get("community_type_id") != null && !resultObject.get("community_type_id").equals("") && !resultObject.get("community_type_id").equals("null")
                        && resultObject.get("community_type_id").equals("2")){
                    communityTypeId = "2";
                }else{
                    communityTypeId = "1";
                }
            }

            // isTentative follows the latest load; a missing is_tentative key counts as false.
            isTentative = resultObject.has("is_tentative") && resultObject.getBoolean("is_tentative");

            // Only the text "1" marks a rejection; a missing key or "null" clears it.
            if(resultObject.has("is_rejected") && resultObject.getString("is_rejected") != null && !resultObject.getString("is_rejected").equals("null")){
                isRejected = resultObject.getString("is_rejected").equals("1");
            }else{
                isRejected = false;
            }

            Log.v("mCommunityType","-"+communityTypeId);
            // Runs last because it reads every flag and field set above.
            updateRoleButtons();

        } catch (JSONException jsex) {
            jsex.printStackTrace();
        }
    }

    private String formatActivityDate(String dateStr) {
        // The input is parsed with a literal T between date and time and English month handling;
        // the output is day, short month name and four-digit year in the device's default locale.
        SimpleDateFormat targetDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        Date actDate = null;

        try {
            actDate = targetDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable timestamp yields an empty string, which clears the activity line.
            return "";
        }
        return format.format(actDate);
    }

    /**
     * Prefixes the country name with its flag emoji from the cached flag list, matched on the
     * second tag of each entry ignoring case. The loop does not stop at a match, so the last
     * matching entry sets the text, and an entry with an empty emoji gives the plain name. A
     * JSONException, such as an entry with fewer than two tags, ends the search and the view keeps
     * its earlier text.
     */
    private void setEmojiText(String country_name, TextView countryText) {
        boolean flag = false;
        try {

            if (flagsCache == null) {
                flagsCache = new JSONObject(readFlagsJson());
            }

            JSONArray flagsArray = flagsCache.getJSONArray("result");
            for (int i = 0; i < flagsArray.length(); i++) {
                JSONObject obj = flagsArray.getJSONObject(i);
                JSONArray objArray = obj.getJSONArray("tags");
                String countryName = objArray.get(1).toString().toLowerCase();
                if (countryName.equals(country_name.toLowerCase())) {
                    if (!obj.getString("emoji").equals("")) {
                        countryText.setText(obj.getString("emoji") + " " + country_name);
                        flag = true;
                    } else {
                        countryText.setText(country_name);
                        flag = true;
                    }
                }
            }
            // No matching entry still shows the plain name.
            if (!flag) {
                countryText.setText(country_name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole flags.json asset as UTF-8, taking available() as its size and filling the
     * buffer with a single read; returns null on an I/O error.
     */
    public String readFlagsJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("flags.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Fetches the thumbnail through the shared Volley image loader; VideoThumbnailListener gets
     * the video's page URL with it, for when the image arrives.
     */
    private void loadThumbnail(String thumbUrl, String fileUrl) {
        youtubeImage.setClickable(false);
        if (imageLoader == null) {
            imageLoader = VolleySingleton.getInstance(this).getImageLoader();
        }
        imageLoader.get(thumbUrl, new VideoThumbnailListener(this, fileUrl));
    }

    /**
     * Callers reach this only with userType set: onCreateOptionsMenu checks for null first, and
     * updateRoleButtons runs after binding.
     */
    private void updateMenuItems() {

        Log.v("member", "--" + userType);

        if (optionsMenu == null) {
            return;
        }
        // For admins: recommend is hidden; declined users is hidden only for a current transferred
        // event; the invites and create post are hidden only for a past event that is not
        // transferred; cancel is hidden for past or transferred events; copy always shows. Because
        // binding clears isPastEvent for transferred events, those show invites and posts but not
        // cancel or declined users.
        if (userType.equals("admin")) {
            optionsMenu.findItem(R.id.menu_recommend).setVisible(false);

            if (!isPastEvent && isTransferredEvent) {
                optionsMenu.findItem(R.id.menu_declined_users).setVisible(false);
            } else {
                optionsMenu.findItem(R.id.menu_declined_users).setVisible(true);
            }

            if (!isPastEvent || isTransferredEvent) {
                optionsMenu.findItem(R.id.menu_invite_manager).setVisible(true);
            } else {
                optionsMenu.findItem(R.id.menu_invite_manager).setVisible(false);
            }

            if (!isPastEvent || isTransferredEvent) {
                optionsMenu.findItem(R.id.menu_invite_member).setVisible(true);
            } else {
                optionsMenu.findItem(R.id.menu_invite_member).setVisible(false);
            }

            if (!isPastEvent || isTransferredEvent) {
                optionsMenu.findItem(R.id.menu_create_post).setVisible(true);
            } else {
                optionsMenu.findItem(R.id.menu_create_post).setVisible(false);
            }

            if(isPastEvent || isTransferredEvent){
                optionsMenu.findItem(R.id.menu_cancel_event).setVisible(false);
            }else {
                optionsMenu.findItem(R.id.menu_cancel_event).setVisible(true);
            }

            optionsMenu.findItem(R.id.menu_copy_event).setVisible(true);

        } else if (userType.equals("member")) {
            // A member may recommend only a public event that is not past, and may post on any
            // event that is not past; every admin-only item is hidden.
            optionsMenu.findItem(R.id.menu_recommend).setVisible(!isPrivate && !isPastEvent);
            optionsMenu.findItem(R.id.menu_declined_users).setVisible(false);
            optionsMenu.findItem(R.id.menu_invite_manager).setVisible(false);
            optionsMenu.findItem(R.id.menu_invite_member).setVisible(false);

            optionsMenu.findItem(R.id.menu_create_post).setVisible(!isPastEvent);

            optionsMenu.findItem(R.id.menu_cancel_event).setVisible(false);
            optionsMenu.findItem(R.id.menu_copy_event).setVisible(false);
        } else {
            // Visitors get no menu actions at all.
            optionsMenu.findItem(R.id.menu_recommend).setVisible(false);
            optionsMenu.findItem(R.id.menu_declined_users).setVisible(false);
            optionsMenu.findItem(R.id.menu_invite_manager).setVisible(false);
            optionsMenu.findItem(R.id.menu_invite_member).setVisible(false);
            optionsMenu.findItem(R.id.menu_create_post).setVisible(false);
            optionsMenu.findItem(R.id.menu_cancel_event).setVisible(false);
            optionsMenu.findItem(R.id.menu_copy_event).setVisible(false);
        }
    }

    /**
     * Confirmation for deleting the event: cancel only dismisses, while OK hands deleteUrl and the
     * dialog to CommunityRequestClickListener, which carries out the deletion.
     */
    public void showDeleteDialog(final String deleteUrl) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_delete_popup);

        TextView title = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView text = (TextView) dialog.findViewById(R.id.tv_description);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_positive);
        title.setText(getString(R.string.title_dialog_delete));
        text.setText(getString(R.string.tv_dialog_text));
        btnCancel.setText(getString(R.string.btn_dialog_cancel));
        btnOk.setText(getString(R.string.btn_dialog_ok));
        dialog.show();

        btnCancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
        btnOk.setOnClickListener(new CommunityRequestClickListener(this, deleteUrl, dialog));
    }

    /**
     * Asks for an optional note with the join request; the send button's ReasonSubmitClickListener
     * gets the note field and the dialog.
     */
    private void showJoinDialog(Context context, String eventName) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_inivitation_dialog);

        EditText noteText = (EditText) dialog.findViewById(R.id.et_invitation);
        RelativeLayout orangeBorder = (RelativeLayout) dialog.findViewById(R.id.rl_orangeBorderEmail);
        TextView title = (TextView) dialog.findViewById(R.id.tv_alert_title);
        Button btnSend = (Button) dialog.findViewById(R.id.btn_send_invitation);
        btnSend.setText(getResources().getString(R.string.tv_community_join));
        title.setText(getResources().getString(R.string.title_envoy_event));
        noteText.setHint(getResources().getString(R.string.btn_join) + " " + eventName);
        dialog.show();
        btnSend.setOnClickListener(new ReasonSubmitClickListener(this, noteText, dialog));
    }

    /**
     * Not private, so the note listener and auto-approve path in this package can both call it;
     * the body is built before the network check, and the reply arrives in onUpdate as code 702.
     */
    final void requestJoin(String note) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("note", note);

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            ApiRequests.postJson(this, "https://api.events-app.example/1/communities/" + communityId + "/joinrequest/", json, 702);
        }
    }

    /**
     * Answers the event itself when there is no invitation id; approvalState is set before sending
     * so the code 704 reply in onDelete knows which button was chosen.
     */
    private void respondEventInvite(String approved) throws JSONException {

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            approvalState = approved;
            JSONObject json = new JSONObject();
            json.put("is_approved", approved);
            progressBar.setVisibility(View.VISIBLE);
            ApiRequests.putJson(this, "https://api.events-app.example/1/communities/" + communityId + "/eventinvite", json, 704);
        }
    }

    /**
     * Answers a specific invitation, sending its id with the answer; the reply arrives in onDelete
     * as code 705 and is read through approvalState like 704.
     */
    private void respondInvite(String approved, String inviteId) throws JSONException {

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            approvalState = approved;
            JSONObject json = new JSONObject();
            json.put("is_approved", approved);
            json.put("community_invite_id", inviteId);
            progressBar.setVisibility(View.VISIBLE);
            ApiRequests.putJson(this, "https://api.events-app.example/1/communities/" + communityId + "/invite", json, 705);
        }
    }

    /**
     * Reuses the invitation dialog layout for a cancellation message: the cancel button is made
     * visible, the text field stretched to full width, and the event name put into the hint
     * through :NAME:. Both listeners receive the text field and the dialog.
     */
    private void showCancelEventDialog() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.envoy_inivitation_dialog);

            TextView title = (TextView) dialog.findViewById(R.id.tv_alert_title);
            EditText inviteEditText = (EditText) dialog.findViewById(R.id.et_invitation);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
            btnCancel.setVisibility(View.VISIBLE);
            Button btnOk = (Button) dialog.findViewById(R.id.btn_send_invitation);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            inviteEditText.setLayoutParams(lp);

            title.setText(getString(R.string.title_cancel_event));
            inviteEditText.setHint(getResources().getString(R.string.tv_hint_cancel_evnt).replace(":NAME:",nameText.getText().toString()));
            btnCancel.setText(getString(R.string.btn_dialog_cancel));
            btnOk.setText(getString(R.string.tv_send));
            dialog.show();

            btnCancel.setOnClickListener(new CancelDialogClickListener(this, inviteEditText, dialog));
            btnOk.setOnClickListener(new CancelEventClickListener(this, inviteEditText, dialog));

        }
    }

    /**
     * The first button gets the white selected look, the other two the orange outline; with the
     * selected button also disabled by callers, the user can only switch to one of the other
     * answers.
     */
    private void setButtonStyles(TextView selectedButton, TextView left, TextView right) {
        selectedButton.setBackground(getResources().getDrawable(R.drawable.envoy_border_white));
        selectedButton.setTextColor(getResources().getColor(R.color.colorWhite));
        left.setBackground(getResources().getDrawable(R.drawable.envoy_border_orange));
        left.setTextColor(getResources().getColor(R.color.envoyOrange));
        right.setBackground(getResources().getDrawable(R.drawable.envoy_border_orange));
        right.setTextColor(getResources().getColor(R.color.envoyOrange));
    }

    /**
     * Does nothing for a transferred event, which keeps its leave button instead of RSVP choices.
     */
    private void showRsvpButtons(){

        if(!isTransferredEvent) {
            attendButton.setVisibility(View.VISIBLE);
            maybeButton.setVisibility(View.VISIBLE);
            notAttendButton.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.GONE);

        /*
        Check the tentative status, then enable or disable the RSVP Button
         */
            if(isTentative){
                attendButton.setEnabled(true);
                maybeButton.setEnabled(false);
                notAttendButton.setEnabled(true);

                /** Set button styles when changes **/
                setButtonStyles(maybeButton, attendButton, notAttendButton);

            }else {
                // Any answer other than tentative is shown as attending, with attend selected and
                // disabled.
                attendButton.setEnabled(false);
                maybeButton.setEnabled(true);
                notAttendButton.setEnabled(true);

                /** Set button styles when changes **/
                setButtonStyles(attendButton, maybeButton, notAttendButton);
            }
        }
    }
}
