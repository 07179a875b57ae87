package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.mireno.world.provider.AllLanguagesUri;
import com.mireno.world.provider.ConnectionUri;
import com.mireno.world.provider.ContactNetworkUri;
import com.mireno.world.provider.ContactUri;
import com.mireno.world.provider.CountryUri;
import com.mireno.world.provider.GenderUri;
import com.mireno.world.provider.MaritalStatusUri;
import com.mireno.world.provider.NetworkUri;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows another member's profile, keyed by the "user_id" intent extra. Each section is filled from
 * its own server request. An integer request code tells the replies apart, and every callback
 * below switches on it, so each code must stay unique. The codes used here are 1 to 11 for the
 * sections, 13 for sync, 14 for the network selection, 15 for add network, 16 for the connection
 * request, 17 for events, 18 for the spam report, 19 for the Vimeo thumbnail and 20 for
 * disconnect.
 */
public class PublicProfileActivity extends BaseActivity implements ApiCallback, SelectionCallback, InviteResponseCallback, ObservableScrollViewCallbacks {

    //Layouts
    private RelativeLayout snapshotLayout;
    private RelativeLayout noteLayout;
    private RelativeLayout contactInfoLayout;
    private RelativeLayout customInfoLayout;
    private RelativeLayout experienceLayout;
    private RelativeLayout educationLayout;
    private RelativeLayout clubLayout;
    private RelativeLayout languageLayout;
    private RelativeLayout additionalInfoLayout;
    private RelativeLayout interestLayout;
    private RelativeLayout sharedConnectionLayout;
    private RelativeLayout communityLayout;
    private RelativeLayout eventLayout;
    private RelativeLayout editNetworkLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout customEmailLayout;
    private RelativeLayout customPhoneLayout;
    private RelativeLayout connectedSinceLayout;
    private RelativeLayout whiteWebViewLayout;
    private LinearLayout socialMediaLayout;
    private LinearLayout customSocialMediaLayout;

    //String variables
    private String fullName = null;
    private String firstName = "";
    private String middleName = "";
    private String lastName = "";
    /**
     * Holds "1" once the member is reported. showProfile and onUpdate write it; the reported icon
     * and the overflow icon depend on it.
     */
    String reportSpamFlag = null;
    String contactId = null;
    /**
     * Read from the local contact table in loadContactDetails, which onResume runs before any
     * profile request, so showProfile and loadNetworks see it. "1" means a connection; null or "0"
     * means not.
     */
    String isConnection = null;
    String userId;
    /**
     * When set, this must be a decimal integer, because showProfile and onUpdate parse it with
     * Integer.valueOf. Null and 0 both mean neither invited nor connected.
     */
    private String invitedOrConnected = null;
    private String connectionPreference = null;
    /**
     * The server value is parsed with Integer.parseInt when a connection request is built; null
     * falls back to 1 there.
     */
    private String degree = null;
    /**
     * An empty string means the profile has no photo, and tapping the avatar then opens nothing.
     */
    private String avatarUrl = "";
    private String note = null;
    private String vimeoVideoUrl;
    private String[] socialMediaNames;

    //TextViews
    private TextView emailHeaderText;
    private TextView notesText;
    private TextView networkText;
    private TextView requestSentText;
    private TextView phoneText;
    private TextView emailText;
    private TextView genderText;
    private TextView birthDateText;
    private TextView customEmailText;
    private TextView customPhoneText;
    private TextView toolbarTitleText;
    Context context;
    private TextView countryText;
    private TextView placeText;
    TextView errorText;

    //Overflow icon
    private ImageView overflowIcon;

    //EditText
    private EditText networkNameInput;

    //Button
    private Button connectButton;

    //Image loader for the video thumbnail
    private ImageLoader imageLoader;

    //HashMap
    private HashMap maritalStatusNames;
    /**
     * networkIds collects the ids returned by the add-network reply. onSelectionChanged replaces
     * the other three lists wholesale, and onDelete reads them when a network selection is saved.
     */
    private ArrayList networkIds;
    private ArrayList existingNetworkIds;
    private ArrayList selectedNetworkIds;
    private ArrayList deselectedNetworkIds;

    //Integer variables
    private int bannerHeightPx;
    int bannerHeight = 0;

    //Boolean variables
    private boolean isLoading = false;
    /**
     * Starts true to match the fully transparent toolbar set in onCreate. onScrollChanged keeps it
     * current, so setupToolbar, which runs on every resume, picks icons that match the present
     * tint.
     */
    private boolean isToolbarLight = true;

    //List Adapters
    ExperienceAdapter2 experienceAdapter;
    EducationAdapter educationAdapter;
    ClubListAdapter clubAdapter;
    InterestAdapter2 interestAdapter;
    LanguageAdapter2 languageAdapter;
    private CommunityListAdapter3 communityAdapter;
    private ContactListAdapter2 connectionAdapter;
    private EventAdapter eventAdapter;
    private SocialMediaAdapter3 socialMediaAdapter;
    private SocialMediaAdapter2 customSocialMediaAdapter;

    //JSONObject
    private JSONObject flagsJson = null;

    //JSONArray
    private JSONArray eventsJson;
    private JSONArray communitiesJson;

    //HashMap
    private HashMap countryNames;
    private HashMap genderNames;
    private HashMap languageNames;
    private ArrayList networkNames;

    //Recycler View
    private RecyclerView eventsRecyclerView;

    //ArrayList
    List educationList;
    List<TreeMap<String, String>> clubList;
    List<TreeMap<String, String>> communityList;
    List interestList;
    List<TreeMap<String, String>> languageList;
    List experienceList;
    List<TreeMap<String, String>> connectionList;
    List eventList;
    ArrayList socialMediaItems;
    ArrayList<JSONObject> customSocialMediaItems;

    //Observable Scroll View
    private ObservableScrollView scrollView;

    //List Views
    ListView clubListView;
    ListView experienceListView;
    ListView interestListView;
    ListView languageListView;
    ListView educationListView;
    private HorizontalListView communitiesListView;
    private HorizontalListView connectionsListView;

    //Footer Image Arrays
    private TypedArray socialMediaImages;

    //ImagesViews
    ImageView profileImage;
    ImageView youtubeImage;
    ImageView playIcon;
    private ImageView reportedIcon;

    //Recycler View
    private RecyclerView socialMediaRecyclerView;
    private RecyclerView customSocialMediaRecyclerView;

    //RelativeLayout
    RelativeLayout snapshotsLayout;

    //Dialog
    Dialog loadingDialog;

    //ProgressBar
    ProgressBar snapshotProgress;
    ProgressBar progressBar;

    //Toolbar
    private Toolbar toolbar;

    //TextViews
    private TextView designationText;
    TextView nameText;
    private TextView sharedConnectionCountText;
    private TextView communityCountText;
    private TextView eventCountText;
    private TextView connectedSinceText;
    private TextView descriptionText;

    //Callback of the profile requests
    static ApiCallback callbackHolder;

    /**
     * Only wires up views, lists and adapters; nothing is loaded here. Loading runs in onResume,
     * so the profile refreshes each time the screen returns to the front. Each section list
     * created below is handed to its adapter once and afterwards only cleared and refilled in
     * place. Assigning a new list to one of these fields would leave its adapter showing the old
     * one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_profile);
        //initialize context
        context = this;

        //initialize drawable height in pixel
        bannerHeightPx = getDrawableHeight(getResources().getDrawable(R.drawable.bg_aboutme_banner));

        //initialize toolbar and set transparent
        toolbar = (Toolbar) findViewById(R.id.tb_publicProfile);
        // Color 0 with alpha 0, so the toolbar starts fully transparent over the banner, matching
        // scroll offset 0 in onScrollChanged.
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, 0));

        //ProgressBar
        progressBar = (ProgressBar) findViewById(R.id.pb_progressProfile);
        // The back key cannot dismiss this panel; the response and error callbacks below cancel
        // it.
        loadingDialog = new Dialog(context, android.R.style.Theme_Panel);
        loadingDialog.setCancelable(false);
        progressBar.setVisibility(View.VISIBLE);


        //Layouts
        sharedConnectionCountText = (TextView) findViewById(R.id.tv_sharedConnectionCount);
        nameText = (TextView) findViewById(R.id.tv_name);
        profileImage = (ImageView) findViewById(R.id.iv_profileImageCircular);
        reportedIcon = (ImageView) findViewById(R.id.iv_reportedUser);
        designationText = (TextView) findViewById(R.id.tv_designation);
        connectedSinceText = (TextView) findViewById(R.id.tv_connectedSince);
        countryText = (TextView) findViewById(R.id.tv_country);
        placeText = (TextView) findViewById(R.id.tv_place);
        communityCountText = (TextView) findViewById(R.id.tv_communityCount);
        eventCountText = (TextView) findViewById(R.id.tv_eventCount);
        descriptionText = (TextView) findViewById(R.id.tv_snapShotDescription);
        networkText = (TextView) findViewById(R.id.tv_networkAdded);
        requestSentText = (TextView) findViewById(R.id.tv_request_send);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        errorText = (TextView) findViewById(R.id.tv_error);
        snapshotProgress = (ProgressBar) findViewById(R.id.pb_snapShot);
        whiteWebViewLayout = (RelativeLayout) findViewById(R.id.rl_whiteWebView);
        snapshotsLayout = (RelativeLayout) findViewById(R.id.rl_snapShots);
        youtubeImage = (ImageView) findViewById(R.id.iv_youtube);
        snapshotLayout = (RelativeLayout) findViewById(R.id.rl_snapshot);
        contactInfoLayout = (RelativeLayout) findViewById(R.id.rl_contactInformation);
        customInfoLayout = (RelativeLayout) findViewById(R.id.rl_customInformation);
        experienceLayout = (RelativeLayout) findViewById(R.id.rl_experience);
        educationLayout = (RelativeLayout) findViewById(R.id.rl_education);
        clubLayout = (RelativeLayout) findViewById(R.id.rl_club);
        connectedSinceLayout = (RelativeLayout) findViewById(R.id.rl_connectedSince);
        additionalInfoLayout = (RelativeLayout) findViewById(R.id.rl_additionInformation);
        languageLayout = (RelativeLayout) findViewById(R.id.rl_language);
        interestLayout = (RelativeLayout) findViewById(R.id.rl_interest);
        noteLayout = (RelativeLayout) findViewById(R.id.rl_note);
        sharedConnectionLayout = (RelativeLayout) findViewById(R.id.rl_sharedConnection);
        communityLayout = (RelativeLayout) findViewById(R.id.rl_community);
        eventLayout = (RelativeLayout) findViewById(R.id.rl_event);
        editNetworkLayout = (RelativeLayout) findViewById(R.id.rl_editNetwork);
        socialMediaLayout = (LinearLayout) findViewById(R.id.ll_socialMediaContainer);
        customSocialMediaLayout = (LinearLayout) findViewById(R.id.ll_customSocialMediaContainer);

        notesText = (TextView) findViewById(R.id.tv_notes);
        connectButton = (Button) findViewById(R.id.btn_connect);
        emailLayout = (RelativeLayout) findViewById(R.id.rl_emailContainer);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phoneNumberContainer);
        customEmailLayout = (RelativeLayout) findViewById(R.id.rl_customEmailContainer);
        customPhoneLayout = (RelativeLayout) findViewById(R.id.rl_customPhoneNumberContainer);
        customEmailText = (TextView) findViewById(R.id.tv_customEmail);
        customPhoneText = (TextView) findViewById(R.id.tv_customPhoneNumber);
        emailText = (TextView) findViewById(R.id.tv_email);
        phoneText = (TextView) findViewById(R.id.tv_phoneNumber);
        birthDateText = (TextView) findViewById(R.id.tv_birthDate);
        genderText = (TextView) findViewById(R.id.tv_gender);

        //Get values from other activity
        userId = getIntent().getStringExtra("user_id");
        // loadContactDetails may replace this with the contact_detail_id column; loadNote queries
        // by whichever value is current.
        contactId = getIntent().getStringExtra("contact_id");


        //Initialize observable scroll view
        scrollView = (ObservableScrollView) findViewById(R.id.sv_publicProfile);

        //Initialize array lists and hashmaps
        countryNames = new HashMap();
        genderNames = new HashMap();
        maritalStatusNames = new HashMap();
        languageNames = new HashMap();
        networkNames = new ArrayList();
        educationList = new ArrayList();
        clubList = new ArrayList();
        interestList = new ArrayList();
        languageList = new ArrayList();
        experienceList = new ArrayList();
        communityList = new ArrayList();
        connectionList = new ArrayList();
        networkIds = new ArrayList();
        existingNetworkIds = new ArrayList();
        selectedNetworkIds = new ArrayList();
        deselectedNetworkIds = new ArrayList();
        eventList = new ArrayList();
        // Indexed by the social media constants 0 to 6 used in showContactInfo and
        // loadContactDetails, as is socialMediaNames below. Both arrays must keep the same order
        // and hold at least seven entries.
        socialMediaImages = getResources().obtainTypedArray(R.array.array_social_media_images_small);
        socialMediaItems = new ArrayList<>();
        customSocialMediaItems = new ArrayList<>();
        socialMediaNames = getResources().getStringArray(R.array.array_social_media_names);

        /**
         *   Initialize the list adapters
         */

        //Initialize the experience adapter
        experienceAdapter = new ExperienceAdapter2(this, this, R.id.rl_experience, experienceList);
        experienceListView = (ListView) findViewById(R.id.lv_experience);
        experienceListView.setAdapter(experienceAdapter);

        //Initialize the education adapter
        educationListView = (ListView) findViewById(R.id.lv_education);
        educationAdapter = new EducationAdapter(this, this, R.id.rl_education, educationList);
        educationListView.setAdapter(educationAdapter);

        //Initialize the club adapter
        clubAdapter = new ClubListAdapter(this, this, R.id.rl_club, clubList);
        clubListView = (ListView) findViewById(R.id.lv_club);
        clubListView.setAdapter(clubAdapter);

        //Initialize the language adapter
        languageListView = (ListView) findViewById(R.id.lv_language);
        languageAdapter = new LanguageAdapter2(this, this, R.id.rl_language, languageList);
        languageListView.setAdapter(languageAdapter);

        //Initialize the interest adapter
        interestListView = (ListView) findViewById(R.id.lv_interest);
        interestAdapter = new InterestAdapter2(this, this, R.id.rl_interest, interestList);
        interestListView.setAdapter(interestAdapter);

        //Recycler View
        LinearLayoutManager socialMediaLayoutManager = new LinearLayoutManager(context);
        socialMediaLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        socialMediaRecyclerView = (RecyclerView) findViewById(R.id.rv_socialMedia);
        socialMediaRecyclerView.setLayoutManager(socialMediaLayoutManager);
        socialMediaAdapter = new SocialMediaAdapter3(this);
        socialMediaRecyclerView.setAdapter(socialMediaAdapter);

        customSocialMediaRecyclerView = (RecyclerView) findViewById(R.id.rv_customSocialMedia);
        LinearLayoutManager customSocialMediaLayoutManager = new LinearLayoutManager(context);
        customSocialMediaLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        customSocialMediaRecyclerView.setLayoutManager(customSocialMediaLayoutManager);
        customSocialMediaAdapter = new SocialMediaAdapter2(this);
        customSocialMediaRecyclerView.setAdapter(customSocialMediaAdapter);

        //Horizontal List View
        communityAdapter = new CommunityListAdapter3(this, this, R.id.ll_mainLayout, communityList);
        communitiesListView = (HorizontalListView) findViewById(R.id.lv_communities);
        communitiesListView.setAdapter(communityAdapter);
        communitiesListView.setOnItemClickListener(new PublicProfileCommunityClickListener(this));

        //Horizontal List View
        connectionAdapter = new ContactListAdapter2(this, this, R.id.ll_mainLayout, connectionList);
        connectionsListView = (HorizontalListView) findViewById(R.id.lv_connection);
        connectionsListView.setAdapter(connectionAdapter);
        connectionsListView.setOnItemClickListener(new ProfileItemClickListener(this));

        //Recycler View
        eventsRecyclerView = (RecyclerView) findViewById(R.id.rv_events);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        eventsRecyclerView.setLayoutManager(layoutManager);
        eventAdapter = new EventAdapter(this);
        eventsRecyclerView.setAdapter(eventAdapter);

    }

    /**
     * Click handler for this layout, dispatched on view id; any id not listed is ignored.
     */
    public void onButtonClicked(View view) {
        switch (view.getId()) {

            //If connect is clicked
            case R.id.btn_connect:
                sendConnectionRequest();
                break;

            //If the custom information edit icon is clicked
            case R.id.iv_customInfoEdit:
                Intent customInfoIntent = new Intent(PublicProfileActivity.this, CustomInformationActivity.class);
                customInfoIntent.putExtra("user_id", userId);
                startActivity(customInfoIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.rl_editNetwork:
                SelectNetworkDialog networkDialog = new SelectNetworkDialog(PublicProfileActivity.this, userId, 0);
                networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                networkDialog.show();
                break;
            case R.id.rl_community:

                // Only showCommunities assigns communitiesJson, on the same path that makes the
                // community row visible. Until a non-empty community reply arrives it is null.
                Intent eventsIntent = new Intent(PublicProfileActivity.this, EventListActivity.class);
                eventsIntent.putExtra("community", communitiesJson.toString());
                eventsIntent.putExtra("user_id", userId);
                startActivity(eventsIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.rl_event:
                // Same rule as the community row: only showEvents assigns eventsJson, on the path
                // that shows the event row.
                Intent eventAttendIntent = new Intent(PublicProfileActivity.this, EventListActivity.class);
                eventAttendIntent.putExtra("events", eventsJson.toString());
                eventAttendIntent.putExtra("user_id", userId);
                startActivity(eventAttendIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.iv_profileImageCircular:
                // avatarUrl is empty when the profile has no photo_id, so tapping the placeholder
                // avatar does nothing.
                if (!avatarUrl.equals("")) {
                    ArrayList<String> selectedImageUrls = new ArrayList<String>();
                    selectedImageUrls.add(avatarUrl);
                    Intent intent = new Intent(this, MultipleImagesActivity.class);
                    intent.putStringArrayListExtra("selected_image_urls", selectedImageUrls);
                    intent.putExtra("author_image", "author_image");
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reapplies the toolbar tint for the scroll offset the framework restored. onScrollChanged
     * writes to overflowIcon and toolbarTitleText, which setupToolbar assigns.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setupToolbar();

        // Call Observable scroll change method
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    /**
     * Fades the toolbar in as the banner scrolls away. alpha is scrollY divided by the banner
     * height, capped at 1. With a 400 px banner, scrollY 100 gives 0.25, and anything from 400 up
     * gives 1.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean b, boolean b1) {
        int baseColor = getResources().getColor(R.color.tv_primary_color);
        // The float cast keeps the division from truncating. With integer division, alpha would
        // stay 0 until the full banner height and then jump to 1.
        float alpha = Math.min(1, (float) scrollY / bannerHeightPx);

        //If the toolbar color value is negative, show the dark icons and the name in the toolbar title
        if (ScrollUtils.getColorWithAlpha(alpha, baseColor) < 0) {
            // The alpha byte sits in the top 8 bits of the ARGB int, so the color turns negative
            // once alpha reaches 128 of 255. With a 400 px banner, scrollY 200 gives 0.5, which
            // becomes 127 and stays positive. scrollY 202 gives 0.505, which becomes 128 and
            // switches to the dark icons and the toolbar title.
            toolbar.setNavigationIcon(R.drawable.ic_action_back);
            overflowIcon.setBackgroundResource(R.drawable.icon_overflow);
            nameText.setVisibility(View.GONE);
            toolbarTitleText.setText(fullName);
            // Remembered so that setupToolbar on the next resume chooses the dark icons for this
            // scroll position.
            isToolbarLight = false;
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(fullName);
            toolbarTitleText.setText("");
            toolbar.setNavigationIcon(R.drawable.ic_action_back_white);
            overflowIcon.setBackgroundResource(R.drawable.ic_overflow_white);
            isToolbarLight = true;
        }
        // Applied on every scroll event, after the icons, so the background always matches the
        // computed alpha.
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Everything reloads on each resume, so changes made in child screens such as custom
     * information show on return.
     */
    @Override
    protected void onResume() {
        // Only addSocialMedia appends to socialMediaItems, so the list is emptied before each
        // reload; without this the icons would repeat on every resume. loadContactDetails clears
        // the custom list itself.
        super.onResume();
        //Clear the social media array list
        socialMediaItems.clear();

        //Set the call back to the scroll view
        scrollView.setScrollViewCallbacks(this);

        //Load the contact details from database
        loadContactDetails();

        //Setup the toolbar
        setupToolbar();

        // When offline, only the locally stored contact details above are refreshed, and the
        // server sections keep what they showed before.
        if (!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showShortToast(context, getResources().getString(R.string.no_internet));
        }
        else
        {
            //Async task to load the profile
            ProfileLoadTask profileLoadTask = new ProfileLoadTask(PublicProfileActivity.this);
            // Runs on the thread pool rather than the default serial executor, so this task does
            // not queue behind the section tasks started from onSuccessWithCode.
            profileLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            //Smooth scroll to top
            scrollView.smoothScrollBy(0, 0);
        }

    }

    /**
     * Setup the toolbar
     */
    private void setupToolbar() {

        //Hide the search icon
        ImageView searchIcon = (ImageView) toolbar.findViewById(R.id.iv_search);
        // Called on every resume, so the icons below are re-picked from isToolbarLight instead of
        // assuming the initial transparent state.
        searchIcon.setVisibility(View.GONE);

        //Set navigation on toolbar listener
        toolbar.setNavigationOnClickListener(new BackClickListener11(this));

        //toolbar title
        toolbarTitleText = (TextView) toolbar.findViewById(R.id.tv_title);

        //Overflow icon + background change
        overflowIcon = (ImageView) toolbar.findViewById(R.id.iv_overflow);
        if (isToolbarLight) {
            overflowIcon.setBackgroundResource(R.drawable.ic_overflow_white);
            toolbar.setNavigationIcon(R.drawable.ic_action_back_white);
        } else {
            overflowIcon.setBackgroundResource(R.drawable.icon_overflow);
            toolbar.setNavigationIcon(R.drawable.ic_action_back);
        }

        //Hide the notification badge
        RelativeLayout notificationBadge = (RelativeLayout) toolbar.findViewById(R.id.rl_notification_badge);
        notificationBadge.setVisibility(View.GONE);

        //Set Overflow icon click listener
        overflowIcon.setOnClickListener(new OverflowMenuClickListener2(this));

    }

    /**
     * Set the emoji flag to country
     *
     * @param countryName - country name
     */
    void setEmojiText(String countryName, TextView textView) {

        //Initialize the boolean value
        boolean isEmojiAppended = false;

        // Writes "<flag emoji> <name>" when an entry's second tag matches countryName ignoring
        // case, and just the name otherwise. The loop does not stop at a match, so the last
        // matching entry wins. A JSONException, including one from an entry with fewer than two
        // tags, ends the search and leaves the text unchanged.
        try {
            //Load the flags json in flags JsonObject is null
            if (flagsJson == null) {
                // Parsed once and cached in flagsJson for the life of the activity; later calls
                // reuse it.
                flagsJson = new JSONObject(loadFlagsJson());
            }

            //Get the result json array
            JSONArray resultJsonArray = flagsJson.getJSONArray("result");

            //Loop through each flag
            for (int k = 0; k < resultJsonArray.length(); k++) {

                //Get each flag object
                JSONObject flagJsonObject = resultJsonArray.getJSONObject(k);

                //Get each tag
                JSONArray flagTagsArray = flagJsonObject.getJSONArray("tags");

                //Get the country name
                String tagCountryName = flagTagsArray.get(1).toString();

                // Both sides are lowercased with the default locale before the comparison.
                if (tagCountryName.toLowerCase().equals(countryName.toLowerCase())) {
                    //Get emoji
                    String emoji = flagJsonObject.getString("emoji");

                    //If emoji is not blank
                    if (!emoji.equals("")) {
                        textView.setText(flagJsonObject.getString("emoji") + " " + countryName);

                        //set the boolean to true
                        isEmojiAppended = true;
                    } else {
                        textView.setText(countryName);

                        //set the boolean to true
                        isEmojiAppended = true;
                    }

                }
            }

            //If emoji is not appended, then simply add the country name
            if (!isEmojiAppended) {
                textView.setText(countryName);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the json string from asset folder
     */
    public String loadFlagsJson() {
        // Reads the whole flags.json asset into memory and decodes it as UTF-8. Returns null on an
        // I/O error.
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
     * Show the disconnect dialog
     */
    final void showDisconnectDialog() {
        // Builds the disconnect confirmation from the shared delete popup layout by replacing its
        // title, message and button texts.
        final Dialog disconnectDialog = new Dialog(this);
        disconnectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        disconnectDialog.setContentView(R.layout.envoy_delete_popup);

        //Layouts + textViews + buttons
        TextView alertTitle = (TextView) disconnectDialog.findViewById(R.id.tv_alert_title);
        TextView description = (TextView) disconnectDialog.findViewById(R.id.tv_description);
        Button cancelButton = (Button) disconnectDialog.findViewById(R.id.btn_cancel);
        Button okButton = (Button) disconnectDialog.findViewById(R.id.btn_positive);

        //Set the texts
        alertTitle.setText(getString(R.string.title_dialog_delete));
        description.setText(getString(R.string.tv_conform_disconnect));
        cancelButton.setText(getString(R.string.btn_dialog_cancel));
        okButton.setText(getString(R.string.btn_dialog_ok));

        //Show the dialog
        disconnectDialog.show();

        //Cancel button listener
        cancelButton.setOnClickListener(new DialogDismissListener4(this, disconnectDialog));

        //Ok button listener
        okButton.setOnClickListener(new DialogConfirmListener(this, disconnectDialog));
    }

    /**
     * Disconnect the user from user
     */
    final void disconnect() {
        // Does nothing when offline, with no toast and no request. The user id travels as the
        // request tag. The reply arrives in onFailure with code 20, where it is compared with this
        // screen's user before any local data changes.
        if (AppUtils.isNetworkAvailable(context)) {
            //Show the progress bar
            progressBar.setVisibility(View.VISIBLE);
            ApiRequests.deleteJsonTagged(context, apiUrls.connectionUrl(userId).toString(), userId, 20);
        }
    }

    /**
     * Greets the member by first name, or by last name when the first name is empty, by putting it
     * in place of the R.string.msg_contact placeholder in the default message. Request code 16
     * brings the reply to onResponse.
     */
    private void sendConnectionRequest() {
        String dialogTitle = getResources().getString(R.string.tv_connection_dialog_title);
        String buttonTitle = getResources().getString(R.string.btn_send_connection);
        String connectionFirstName;
        if (!firstName.equals(""))
            connectionFirstName = firstName;
        else
            connectionFirstName = lastName;
        String defaultMessage = getResources().getString(R.string.msg_conenct_request);
        defaultMessage = defaultMessage.replace(getResources().getString(R.string.msg_contact), connectionFirstName);
        if (!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showShortToast(context, getString(R.string.no_internet));
        } else {
            // When set, degree must be a decimal integer or parseInt throws; an absent degree is
            // sent as 1.
            int degree_int = degree == null ? 1 : Integer.parseInt(degree);
            InvitationDialog dialog = new InvitationDialog(context, connectionPreference, userId, connectionFirstName, dialogTitle, buttonTitle, defaultMessage, degree_int, 16);
            dialog.show();
        }
    }

    /**
     * The lists currently held are cleared before the references are replaced. A caller that
     * passes back the very lists held here would therefore get them emptied, so callers must pass
     * fresh lists.
     */
    @Override
    public void onSelectionChanged(ArrayList existingNetworkIds, ArrayList selectedNetworkIds, ArrayList deselectedNetworkIds) {

        //clear all the list if already exits
        this.existingNetworkIds.clear();
        this.selectedNetworkIds.clear();
        this.deselectedNetworkIds.clear();

        //Update the list
        this.existingNetworkIds = existingNetworkIds;
        this.selectedNetworkIds = selectedNetworkIds;
        this.deselectedNetworkIds = deselectedNetworkIds;
    }


    /**
     * Load the public profile sections
     */
    final void loadProfileSections() {

        //Load profile
        fetchProfile(context, apiUrls.profileUrl(userId).toString(), 11);

        //Load connections
        fetchProfile(context, apiUrls.sharedConnectionUrl(userId).toString(), 1);

        //Load communities
        fetchProfile(context, apiUrls.profileCommunitiesUrl(userId).toString(), 2);

        //Load event
        fetchProfile(context, apiUrls.futureEventsUrl(userId).toString(), 17);

        //Load contact detail
        fetchProfile(context, apiUrls.contactInformationUrl(userId).toString(), 3);

        //Load experience
        fetchProfile(context, apiUrls.workExperiencesUrl(userId).toString(), 4);

        //Load education
        fetchProfile(context, apiUrls.educationUrl(userId).toString(), 5);

        //Load clubs
        fetchProfile(context, apiUrls.clubsUrl(userId).toString(), 6);

        //Load personal
        fetchProfile(context, apiUrls.personalUrl(userId).toString(), 7);

        //Load languages
        fetchProfile(context, apiUrls.languagesUrl(userId).toString(), 8);

        //Load interest
        fetchProfile(context, apiUrls.interestsUrl(userId).toString(), 9);

        //Load custom information
        fetchProfile(context, apiUrls.profileSnapshotsUrl(userId).toString(), 10);
    }

    /**
     * PUBLIC PROFILE API METHODS
     */
    @Override
    public void onSuccess(JSONObject response) {

    }

    /**
     * Dispatches section replies by request code. Every case reads a "result" member and throws
     * JSONException to the caller when that member is missing or has the other JSON type. Most
     * sections are parsed in AsyncTasks on the thread pool, so sections can finish in any order,
     * whatever order loadProfileSections sent them in.
     */
    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException {
        // Cases 1, 2 and 17 render directly on the calling thread; the other sections hand their
        // result to a background task.
        switch (requestCode) {
            //Show connections
            case 1:
                JSONArray resultArray = response.getJSONArray("result");
                showConnections(resultArray);
                break;
            //Show communities
            case 2:
                resultArray = response.getJSONArray("result");
                showCommunities(resultArray);
                break;
            case 3:
                JSONObject resultObject = response.getJSONObject("result");
                // For contact detail, "result" is an object, as it is for personal, the snapshot
                // (additional info) and the profile. For experience, education, clubs, languages
                // and interests it is an array.
                ProfileDataTask2 profileDataTask2 = new ProfileDataTask2(this, resultObject);
                profileDataTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 4:
                resultArray = response.getJSONArray("result");
                ExperienceLoadTask experienceLoadTask = new ExperienceLoadTask(PublicProfileActivity.this, resultArray);
                experienceLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 5:
                resultArray = response.getJSONArray("result");
                EducationLoadTask educationLoadTask = new EducationLoadTask(PublicProfileActivity.this, resultArray);
                educationLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 6:
                resultArray = response.getJSONArray("result");
                ProfileArrayTask profileArrayTask = new ProfileArrayTask(PublicProfileActivity.this, resultArray);
                profileArrayTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 7:
                resultObject = response.getJSONObject("result");
                ContactsObjectTask personalTask = new ContactsObjectTask(PublicProfileActivity.this, resultObject);
                personalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 8:
                resultArray = response.getJSONArray("result");
                ContactsArrayTask languageLoadTask = new ContactsArrayTask(PublicProfileActivity.this, resultArray);
                languageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 9:
                InterestLoadTask interestLoadTask = new InterestLoadTask(PublicProfileActivity.this, response.getJSONArray("result"));
                interestLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 10:
                resultObject = response.getJSONObject("result");
                ProfileDataTask snapshotTask = new ProfileDataTask(PublicProfileActivity.this, resultObject);
                snapshotTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            //Show profile
            case 11:
                resultObject = response.getJSONObject("result");
                ProfileJsonTask profileJsonTask = new ProfileJsonTask(PublicProfileActivity.this, resultObject);
                profileJsonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            //Sync task
            case 13:

                //Reset the loading value to false
                isLoading = false;

                //Get the array of result
                resultArray = response.getJSONArray("result");

                //Call the sync task to sync the profile section
                ContactsSyncTask contactsSyncTask = new ContactsSyncTask(PublicProfileActivity.this, resultArray);
                contactsSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                break;
            //Show events
            case 17:
                resultArray = response.getJSONArray("result");
                showEvents(resultArray);
                break;
            //Load snapshot
            case 19:
                // The Vimeo reply carries the thumbnail and the video URL as top-level strings,
                // not under "result".
                String thumbNailLarge = response.getString("thumbnail_large");
                String originalUrl = response.getString("url");

                //Show the video thumbnail
                loadVideoThumbnail(thumbNailLarge, originalUrl);

                break;
            default:
                break;
        }
    }

    /**
     * The exit animation mirrors the pull_in_right and push_out_left pair used when child screens
     * open.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * The static callbackHolder lets go of this screen once it is gone; replies that arrive after
     * that are dropped by the listeners.
     */
    @Override
    protected void onDestroy() {
        if (callbackHolder == this)
            callbackHolder = null;
        super.onDestroy();
    }

    /**
     * Both loading indicators are dismissed before the switch, for every request code, including
     * codes not handled here.
     */
    @Override
    public void onUpdate(JSONObject response, int requestCode) throws JSONException {
        loadingDialog.cancel();
        progressBar.setVisibility(View.GONE);
        switch (requestCode) {
            //Add network
            case 15:
                ContentValues values = new ContentValues();
                values.put("network_id", response.getString("network_id"));
                values.put("name", networkNameInput.getText().toString().trim());
                // The network is stored locally with the id the server assigned, and the same
                // trimmed name is kept in networkNames so the two agree.
                getContentResolver().insert(NetworkUri.uri, values);

                networkNames.add(networkNameInput.getText().toString().trim());

                emailHeaderText.setVisibility(View.VISIBLE);
                // loadNetworks then re-reads contact_network for this user, which refreshes the
                // network summary text.
                networkIds.add(response.getString("network_id"));
                loadNetworks();
                break;
            //Update report spam flag is added
            case 18:
                //If invitedOrConnected is null or 0
                if (invitedOrConnected == null || Integer.valueOf(invitedOrConnected) == 0) {
                    // Uses the same null-or-0 test as showProfile, so a member who is neither
                    // invited nor connected also loses the overflow icon once reported.
                    // invitedOrConnected must parse as an integer here.
                    overflowIcon.setVisibility(View.INVISIBLE);
                }

                //Show the flag icon
                reportedIcon.setVisibility(View.VISIBLE);
                // Kept in step with the server, so the reported state holds without a reload.
                reportSpamFlag = "1";
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Saves a network selection into the local tables once the server confirms it.
     */
    @Override
    public void onDelete(JSONObject response, int requestCode) {
        loadingDialog.cancel();
        progressBar.setVisibility(View.GONE);
        switch (requestCode) {

            //If network is selected
            case 14:

                // A single ContentValues is reused. Both keys are overwritten on every pass, so
                // nothing carries over from the previous row.
                ContentValues contentValues = new ContentValues();
                for (int k = 0; k < selectedNetworkIds.size(); k++) {
                    // Ids that were already linked are skipped, so saving the same selection twice
                    // inserts no duplicate rows.
                    if (!existingNetworkIds.contains(selectedNetworkIds.get(k))) {
                        contentValues.put("network_id", (String) selectedNetworkIds.get(k));
                        contentValues.put("user_id", userId);
                        getContentResolver().insert(ContactNetworkUri.uri, contentValues);
                    }
                }

                for (int k = 0; k < deselectedNetworkIds.size(); k++) {
                    // As with the other queries here, the whole SQL statement goes in the
                    // selection argument, with its ? placeholders bound from the selection
                    // arguments. The DELETE reaches the provider through query().
                    Cursor cursor = getContentResolver().query(ContactNetworkUri.uri, null, "DELETE  FROM contact_network WHERE network_id = ?  AND user_id = ? ", new String[]{(String) deselectedNetworkIds.get(k), userId}, null);
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                loadNetworks();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {

    }

    /**
     * The disconnect request (code 20) completes here, not in a success callback. The userId
     * parameter is the tag passed by disconnect and shadows the field.
     */
    @Override
    public void onFailure(JSONObject response, String userId, int requestCode) {

        switch (requestCode) {

            //If disconnect is clicked
            case 20:
                // Local tables change only when the tag matches the user this screen shows. The
                // screen closes either way.
                progressBar.setVisibility(View.INVISIBLE);
                //Below is perform only if disconnected
                if (userId.equals(this.userId)) {
                    //DELETE THE USER FROM CONNECTION TABLE
                    getContentResolver().delete(ConnectionUri.uri, "user_id = ? ", new String[]{userId});

                    //UPDATE THE USER IN CONTACT TABLE
                    ContentValues contactValues = new ContentValues();
                    // The row in the connection table is removed above. The contact row is kept,
                    // marked type "C", with its connection flags and request date reset.
                    contactValues.put("contact_connection_type", "C");
                    contactValues.put("is_connection", false);
                    contactValues.put("reqested_or_invited_count", false);
                    contactValues.put("request_sent_date", "");
                    getContentResolver().update(ContactUri.uri, contactValues, "user_id = ? ", new String[]{userId});
                }
                //After disconnection go back to contact list
                onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {

    }

    /**
     * A fixed string resource separates the Vimeo error from all other errors. That error only
     * marks the video area as failed; the rest of the screen and isLoading are left as they are.
     */
    @Override
    public void onError(String error) {
        if (error.equals(getResources().getString(R.string.msg_vimeo_error))) {
            snapshotsLayout.setClickable(false);
            playIcon.setVisibility(View.GONE);
            snapshotProgress.setVisibility(View.INVISIBLE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.msg_video_error));
        } else {
            // Any other error ends loading: both indicators are dismissed and the message is shown
            // as a toast.
            isLoading = false;
            loadingDialog.cancel();
            progressBar.setVisibility(View.GONE);
            AppUtils.showShortToast(context, error);
        }
    }

    /**
     * Show the contact connections in horizontal list view
     *
     * @param connectionsJsonArray - Array of connections json
     */
    private void showConnections(JSONArray connectionsJsonArray) {

        //If connection size is 0
        if (connectionsJsonArray.length() == 0) {
            // An empty array only hides the section; connectionList and its adapter keep their
            // previous contents.
            sharedConnectionLayout.setVisibility(View.GONE);
        } else {

            //Show the layout
            sharedConnectionLayout.setVisibility(View.VISIBLE);
            // The string resource carries a "::" placeholder for the count, so with 3 entries "::"
            // becomes "3".
            sharedConnectionCountText.setText(getString(R.string.tv_shared_connection).replace("::", String.valueOf(connectionsJsonArray.length())));

            // Entries are built in a separate list and added in one step after connectionList is
            // cleared, so the adapter is notified once with the complete set. An entry that throws
            // JSONException is left out without stopping the others.
            TreeMap map;
            List modifiedConnectionList = new ArrayList();
            connectionList.clear();
            for (int i = 0; i < connectionsJsonArray.length(); i++) {
                // org.json returns the text "null" for a JSON null, so both "" and "null" leave
                // imageUrl empty.
                String imageUrl = "";
                // This local shadows the userId field and holds the shared connection's id, not
                // the profile's.
                String userId;
                try {
                    //Get image url
                    if (connectionsJsonArray.getJSONObject(i).getString("image_url") != null && !connectionsJsonArray.getJSONObject(i).getString("image_url").equals("") && !connectionsJsonArray.getJSONObject(i).getString("image_url").equals("null"))
                        imageUrl = connectionsJsonArray.getJSONObject(i).getString("image_url");

                    //Get the user Id
                    userId = connectionsJsonArray.getJSONObject(i).getString("user_id");

                    //Add the key and value to the object or put the object to the map
                    map = new TreeMap();
                    map.put("photo", imageUrl);
                    map.put("user_id", userId);

                    //Add the object to the array list
                    modifiedConnectionList.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //Add the modified connection list to connection list
            connectionList.addAll(modifiedConnectionList);

            //Notify the connection adapter
            connectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Request code 16 is the reply to the connection request. The connect button is replaced by
     * the sent-on text with today's date.
     */
    @Override
    public void onResponse(String string, int requestCode, JSONObject response) {
        switch (requestCode) {
            case 16:
                Log.v("ConnectedUserId", "-");
                connectButton.setVisibility(View.GONE);
                requestSentText.setVisibility(View.VISIBLE);

                Calendar c = Calendar.getInstance();
                // The dd-MMM-yyyy pattern takes the month abbreviation from the device's default
                // locale.
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                String formattedDate = df.format(c.getTime());
                requestSentText.setText(getString(R.string.tv_invite_send_on) + ": " + formattedDate);
                progressBar.setVisibility(View.GONE);
                loadingDialog.cancel();
                break;
            default:
                break;
        }
    }

    /**
     * Show community
     *
     * @param communityJsonArray - community json array
     */
    private void showCommunities(JSONArray communityJsonArray) {

        //If community size is 0
        if (communityJsonArray.length() == 0) {
            communityLayout.setVisibility(View.GONE);
        } else {

            //Show the layout
            communityLayout.setVisibility(View.VISIBLE);
            // Kept for the community row click, which passes it to EventListActivity.
            communitiesJson = communityJsonArray;
            communityCountText.setText(getString(R.string.tv_communities).replace("::", String.valueOf(communityJsonArray.length())));

            TreeMap map;
            List modifiedCommunityList = new ArrayList();
            communityList.clear();
            for (int i = 0; i < communityJsonArray.length(); i++) {

                String imageUrl = "";
                String userType;
                CircularImageView connectionImage = new CircularImageView(PublicProfileActivity.this);
                try {
                    //Get image url
                    if (communityJsonArray.getJSONObject(i).getString("image_url") != null && !communityJsonArray.getJSONObject(i).getString("image_url").equals("") && !communityJsonArray.getJSONObject(i).getString("image_url").equals("null")) {
                        imageUrl = communityJsonArray.getJSONObject(i).getString("image_url");
                    }

                    //Get is owner flag
                    String isOwner = communityJsonArray.getJSONObject(i).getString("is_owner");

                    //Get is member flag
                    String isMember;
                    // getBoolean throws for a value that is not a boolean, which drops this entry.
                    if (communityJsonArray.getJSONObject(i).getBoolean("is_member"))
                        isMember = "1";
                    else
                        isMember = "0";

                    //Get the community id
                    String communityId = communityJsonArray.getJSONObject(i).getString("community_id");


                    //Get the community type id
                    String communityTypeId = communityJsonArray.getJSONObject(i).getString("community_type_id");

                    //Check for the user type
                    userType = "visitor";
                    // A non-member is "visitor", a member who is not the owner is "member", and an
                    // owning member is "owner". is_owner is only consulted for members, so
                    // is_member false with is_owner true still gives "visitor".
                    if (isMember.equals("0")) {
                        userType = "visitor";
                    } else if (isMember.equals("1") && !communityJsonArray.getJSONObject(i).getBoolean("is_owner")) {
                        userType = "member";
                    } else if (communityJsonArray.getJSONObject(i).getBoolean("is_owner")) {
                        userType = "owner";
                    }


                    //Add the key and value to the object or put the object to the map
                    map = new TreeMap();
                    map.put("photo", imageUrl);
                    map.put("USER_TYPE", userType);
                    map.put("community_id", communityId);
                    map.put("community_type_id", communityTypeId);

                    //Add the object to the array list
                    modifiedCommunityList.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //Add the modified community list to community list
            communityList.addAll(modifiedCommunityList);

            //Notify the community adapter
            communityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Show the events
     *
     * @param eventsJsonArray - events jsonArray
     */
    private void showEvents(JSONArray eventsJsonArray) {

        //If events Json array array size is 0
        if (eventsJsonArray.length() == 0) {
            eventLayout.setVisibility(View.GONE);
        } else {

            //Show the layout
            eventLayout.setVisibility(View.VISIBLE);

            //Set the events json array
            eventsJson = eventsJsonArray;

            //Set the event count text
            eventCountText.setText(getString(R.string.tv_events).replace("::", String.valueOf(eventsJsonArray.length())));

            // Events share the community payload. The id is read from "community_id" and stored as
            // "event_id", and the raw is_owner string is kept alongside the derived role.
            TreeMap map;
            List modifiedEventList = new ArrayList();
            eventList.clear();
            for (int i = 0; i < eventsJsonArray.length(); i++) {

                String imageUrl = "";
                String userType;
                try {
                    //Get image url
                    if (eventsJsonArray.getJSONObject(i).getString("image_url") != null && !eventsJsonArray.getJSONObject(i).getString("image_url").equals("") && !eventsJsonArray.getJSONObject(i).getString("image_url").equals("null")) {
                        imageUrl = eventsJsonArray.getJSONObject(i).getString("image_url");
                    }

                    //Get is owner flag
                    String isOwner = eventsJsonArray.getJSONObject(i).getString("is_owner");

                    //Get is member flag
                    String isMember;
                    if (eventsJsonArray.getJSONObject(i).getBoolean("is_member"))
                        isMember = "1";
                    else
                        isMember = "0";

                    //Get the community id
                    String eventId = eventsJsonArray.getJSONObject(i).getString("community_id");


                    //Get the community type id
                    String communityTypeId = eventsJsonArray.getJSONObject(i).getString("community_type_id");

                    //Check for the user type
                    userType = "visitor";
                    // Same role rules as for communities: the owner flag only counts for members.
                    if (isMember.equals("0")) {
                        userType = "visitor";
                    } else if (isMember.equals("1") && !eventsJsonArray.getJSONObject(i).getBoolean("is_owner")) {
                        userType = "member";
                    } else if (eventsJsonArray.getJSONObject(i).getBoolean("is_owner")) {
                        userType = "owner";
                    }


                    //Add the key and value to the object or put the object to the map
                    map = new TreeMap();
                    map.put("photo", imageUrl);
                    map.put("is_owner", isOwner);
                    map.put("USER_TYPE", userType);
                    map.put("event_id", eventId);
                    map.put("community_type_id", communityTypeId);

                    //Add the object to the array list
                    modifiedEventList.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //Add the modified event list to event list
            eventList.addAll(modifiedEventList);

            //Notify the event adapter
            eventAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Show the contact snapshot
     *
     * @param contactDetailObject - Contact details object array
     */
    void showSnapshot(JSONObject contactDetailObject) {

        // Does nothing unless contact_detail_id is present and non-blank; otherwise the snapshot
        // section keeps its previous state.
        try {

            if (contactDetailObject.has("contact_detail_id") && contactDetailObject.getString("contact_detail_id") != null && !contactDetailObject.getString("contact_detail_id").trim().equals("")) {

                //Show the snapshot layout
                snapshotLayout.setVisibility(View.VISIBLE);

                String videoUrl = "";
                String description = "";

                //Get the video url
                if (contactDetailObject.has("videourl") && contactDetailObject.getString("videourl") != null && !contactDetailObject.getString("videourl").equals(""))
                    videoUrl = contactDetailObject.getString("videourl");

                //Get the description
                if (contactDetailObject.has("description") && contactDetailObject.getString("description") != null && !contactDetailObject.getString("description").equals(""))
                    description = contactDetailObject.getString("description");

                //If description is not blank or null
                if (description != null && !description.equals("")) {
                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionText.setText(description);
                } else {
                    descriptionText.setVisibility(View.GONE);
                }

                //Disable the click listener of the snapshot heading
                RelativeLayout snapshotHeading = (RelativeLayout) findViewById(R.id.rl_whiteSnapShotHeading);
                snapshotHeading.setClickable(false);

                // The video URL decides where the thumbnail comes from. A YouTube URL builds the
                // thumbnail address directly. A URL containing "vimeo" needs an API call, whose
                // reply comes back on code 19 and whose failure goes to onError. Any other host
                // shows the video error at once.
                if (videoUrl != null && !videoUrl.toString().trim().equals("")) {

                    //Reset the error text visibility
                    errorText.setVisibility(View.GONE);

                    //Set that snapshot layout
                    whiteWebViewLayout.setVisibility(View.VISIBLE);
                    snapshotsLayout.setVisibility(View.VISIBLE);

                    //Set the progress bar visibility to visible
                    snapshotProgress.setVisibility(View.VISIBLE);

                    //Disable the image view click
                    youtubeImage.setClickable(false);

                    //If the video url is youtube url
                    if (CommonUtils.isYoutubeUrl(videoUrl)) {

                        //Get the video thumbnails for youtube
                        String thumbnailUrl = "http://img.youtube.com/vi/" + CommonUtils.getYoutubeVideoId(videoUrl) + "/0.jpg";

                        //Load the video thumbnail
                        loadVideoThumbnail(thumbnailUrl, videoUrl);

                        //Else if the video url is vimeo url
                    } else if (videoUrl.contains("vimeo")) {

                        //Set the vimeo url to the global variable
                        vimeoVideoUrl = CommonUtils.getFileNameFromUrl(videoUrl);

                        //Get the video api url for vimeo videos
                        String vimeoApiUrl = CommonUtils.getVimeoApiUrl(vimeoVideoUrl);

                        // The reply arrives in onSuccessWithCode case 19 as an object holding
                        // thumbnail_large and url.
                        ApiRequests.getJsonArray(this, vimeoApiUrl, 19);
                    } else {
                        snapshotsLayout.setClickable(false);
                        playIcon.setVisibility(View.GONE);
                        snapshotProgress.setVisibility(View.INVISIBLE);
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(getResources().getString(R.string.msg_video_error));
                    }

                } else {
                    // With no video, the thumbnail area is hidden, but the description may still
                    // show.
                    snapshotProgress.setVisibility(View.INVISIBLE);
                    errorText.setVisibility(View.GONE);
                    snapshotsLayout.setVisibility(View.GONE);
                }

                // The whole section is hidden only when both the description and the video are
                // empty.
                if (description.equals("") && videoUrl.equals(""))
                    snapshotLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param imageUrl Url of the thumbnail image
     * @param videoUrl Original url of video
     */
    private void loadVideoThumbnail(String imageUrl, final String videoUrl) {

        // The click stays disabled here; nothing in this method turns it back on.
        youtubeImage.setClickable(false);

        // The Volley image loader is fetched once and then reused.
        if (imageLoader == null)
            imageLoader = VolleySingleton.getInstance(this).getImageLoader();
        // The listener receives the original video URL, not the thumbnail URL.
        imageLoader.get(imageUrl, new VideoImageListener(this, videoUrl));
    }

    /**
     * Show the contact information in view
     *
     * @param contactDetailJson - Contact information json
     */
    void showContactInfo(JSONObject contactDetailJson) {

        // Renders the contact details from the server. Emails and phones are written straight into
        // their TextViews, which are emptied first. Social accounts are appended to
        // socialMediaItems, which onResume empties.
        try {
            //Initialize the skype, linkedin, twitter,  and facebook json array
            JSONArray skypeJsonArray = new JSONArray();
            JSONArray googlePlusJsonArray = new JSONArray();
            JSONArray twitterJsonArray = new JSONArray();
            JSONArray linkedinJsonArray = new JSONArray();
            JSONArray pinterestJsonArray = new JSONArray();
            JSONArray instagramJsonArray = new JSONArray();
            JSONArray facebookJsonArray = new JSONArray();
            JSONArray emailJsonArray;
            JSONArray phoneJsonArray;

            //If contact detail id is not blank
            if (contactDetailJson.has("contact_detail_id") && contactDetailJson.getString("contact_detail_id") != null && !contactDetailJson.getString("contact_detail_id").trim().equals("")) {

                //Show the contact info layout
                contactInfoLayout.setVisibility(View.VISIBLE);

                /**
                 * Email
                 */
                emailText.setText("");

                String email;

                //Email object to check for the contact contains the email object
                ArrayList emailArray = new ArrayList();

                //String builder to append the email lines
                StringBuilder emailLineBuilder = new StringBuilder();

                //Get the Array of email from contact object
                if (contactDetailJson.has("email")) {
                    emailJsonArray = contactDetailJson.getJSONArray("email");

                    //Loop through the array of email and extract the email
                    for (int m = 0; m < emailJsonArray.length(); m++) {

                        //Get the email json object
                        JSONObject emailObject = emailJsonArray.getJSONObject(m);

                        //Get the email
                        if (emailObject.has("address") && emailObject.getString("address") != null && !emailObject.getString("address").equals("")) {

                            //Get the email
                            email = emailObject.getString("address");

                            //If the email object does not contain the email then append the email to email line
                            if (email != null && !emailArray.contains(email)) {
                                //Add the email information to the email object
                                emailArray.add(email);

                                // Only the address equal to preferred_email gets the orange
                                // "preferred" label. The comparison is exact, so any difference in
                                // case means no match.
                                if (contactDetailJson.has("preferred_email") && contactDetailJson.getString("preferred_email") != null && contactDetailJson.getString("preferred_email").equals(email)) {
                                    SpannableString commonEmail = new SpannableString(contactDetailJson.getString("preferred_email"));
                                    emailText.append(commonEmail + " ");

                                    Spannable emailPreference = new SpannableString(getResources().getString(R.string.tv_phone_preferred));
                                    emailPreference.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.envoyOrange)), 0, emailPreference.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    emailText.append(emailPreference);
                                    emailText.append("\n");
                                } else {
                                    emailText.append(email + "\n");
                                }
                            }
                        }
                    }
                }

                /**
                 * Phone Number
                 */
                phoneText.setText("");

                //String builder for phone
                StringBuilder phoneBuilder = new StringBuilder();

                //Phone object to check whether contact contains phone or not
                ArrayList phoneArray = new ArrayList();

                String phoneNumber;
                String phoneType;

                //Get the phone jsonArray from contact detail object
                if (contactDetailJson.has("phone_number")) {
                    JSONObject phoneObject = new JSONObject();
                    phoneJsonArray = contactDetailJson.getJSONArray("phone_number");

                    //Loop through the json array of phones and get the number and number type
                    for (int k = 0; k < phoneJsonArray.length(); k++) {
                        phoneObject = phoneJsonArray.getJSONObject(k);

                        //Get the phone number and type
                        if (phoneObject.has("number") && phoneObject.getString("number") != null && !phoneObject.getString("number").equals(""))
                            phoneNumber = phoneObject.getString("number");
                        else continue;

                        // Duplicates are checked on the number as sent, before a "+" is added, so
                        // "15550100" and "+15550100" both appear.
                        if (phoneNumber == null || phoneArray.contains(phoneNumber))
                            continue;

                        phoneArray.add(phoneNumber);

                        // A "+" is added only when none appears anywhere in the number.
                        if (!phoneNumber.contains("+"))
                            phoneNumber = "+" + phoneNumber;

                        // Once a number is present, "type" is required: getString throws when it
                        // is missing, which ends the rest of this contact rendering.
                        phoneType = phoneObject.getString("type");

                        // preferred_phone is compared after the "+" is added, so it must include
                        // the "+" to match. A raw "15550100" matches a preferred_phone of
                        // "+15550100" but not one of "15550100".
                        if (contactDetailJson.has("preferred_phone") && contactDetailJson.getString("preferred_phone") != null && contactDetailJson.getString("preferred_phone").equals(phoneNumber)) {
                            SpannableString commonPhone = new SpannableString(phoneNumber);
                            phoneText.append(commonPhone + " ");

                            if (phoneType != null && !phoneType.equals("")) {
                                // The resource string holds a ":TYPE:" placeholder that is
                                // replaced with the phone type.
                                phoneText.append(getResources().getString(R.string.tv_phone_type).replace(":TYPE:", phoneType) + " ");
                            }

                            //Append the preference string
                            Spannable phonePreference = new SpannableString(getResources().getString(R.string.tv_phone_preferred));
                            phonePreference.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.envoyOrange)), 0, phonePreference.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            phoneText.append(phonePreference);
                            phoneText.append("\n");
                        } else {
                            if (phoneType != null && !phoneType.equals("")) {
                                phoneText.append(phoneNumber + " " + getResources().getString(R.string.tv_phone_type).replace(":TYPE:", phoneType) + "\n");
                            } else {
                                phoneText.append(phoneNumber + "\n");
                            }
                        }
                    }
                }

                // Each social field, when present, must be a JSON array; any other type throws and
                // ends this section. The numbers passed to addSocialMedia index both resource
                // arrays: 0 twitter, 1 skype, 2 google plus, 3 facebook, 4 instagram, 5 linkedin,
                // 6 pinterest. Accounts enter socialMediaItems in the order skype, google plus,
                // twitter, linkedin, pinterest, instagram, facebook.
                if (contactDetailJson.has("skype_id"))
                    skypeJsonArray = contactDetailJson.getJSONArray("skype_id");

                if (contactDetailJson.has("googleplus_id"))
                    googlePlusJsonArray = contactDetailJson.getJSONArray("googleplus_id");

                if (contactDetailJson.has("twitter_id"))
                    twitterJsonArray = contactDetailJson.getJSONArray("twitter_id");

                if (contactDetailJson.has("linkedin_id"))
                    linkedinJsonArray = contactDetailJson.getJSONArray("linkedin_id");

                if (contactDetailJson.has("pinterest_id"))
                    pinterestJsonArray = contactDetailJson.getJSONArray("pinterest_id");

                if (contactDetailJson.has("instagram_id"))
                    instagramJsonArray = contactDetailJson.getJSONArray("instagram_id");

                if (contactDetailJson.has("facebook_id"))
                    facebookJsonArray = contactDetailJson.getJSONArray("facebook_id");

                //Add skype
                if (skypeJsonArray.length() > 0)
                    addSocialMedia(1, skypeJsonArray);

                //Add google plus
                if (googlePlusJsonArray.length() > 0)
                    addSocialMedia(2, googlePlusJsonArray);

                //Add twitter
                if (twitterJsonArray.length() > 0)
                    addSocialMedia(0, twitterJsonArray);

                //Add linkedIn
                if (linkedinJsonArray.length() > 0)
                    addSocialMedia(5, linkedinJsonArray);

                //Add pinterest
                if (pinterestJsonArray.length() > 0)
                    addSocialMedia(6, pinterestJsonArray);

                //Add instagram
                if (instagramJsonArray.length() > 0)
                    addSocialMedia(4, instagramJsonArray);

                //Add facebook
                if (facebookJsonArray.length() > 0)
                    addSocialMedia(3, facebookJsonArray);

                //Notify the social media adapter
                socialMediaAdapter.notifyDataSetChanged();

                // The social row is shown only when at least one network has an account.
                if (skypeJsonArray.length() == 0 && twitterJsonArray.length() == 0 && linkedinJsonArray.length() == 0 && facebookJsonArray.length() == 0 && instagramJsonArray.length() == 0 && pinterestJsonArray.length() == 0 && googlePlusJsonArray.length() == 0)
                    socialMediaLayout.setVisibility(View.GONE);
                else
                    socialMediaLayout.setVisibility(View.VISIBLE);
            }


            // This check runs even when contact_detail_id is blank. The whole section hides only
            // when there is no social account and no email or phone text.
            if (skypeJsonArray.length() == 0 && twitterJsonArray.length() == 0 && linkedinJsonArray.length() == 0 && facebookJsonArray.length() == 0 && instagramJsonArray.length() == 0 && pinterestJsonArray.length() == 0 && googlePlusJsonArray.length() == 0 && emailText.getText().toString().trim().length() == 0 && phoneText.getText().toString().trim().length() == 0) {
                contactInfoLayout.setVisibility(View.GONE);
            }

            // Emptiness is tested on trimmed text, so a row that holds only a newline is hidden.
            if (emailText.getText().toString().trim().length() == 0) {
                emailLayout.setVisibility(View.GONE);
            } else {
                emailLayout.setVisibility(View.VISIBLE);
            }

            if (phoneText.getText().toString().trim().length() == 0) {
                phoneLayout.setVisibility(View.GONE);
            } else {
                phoneLayout.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add social media to the array list
     */
    public void addSocialMedia(int constant, JSONArray jsonArray) {
        //Add the object to the array list
        JSONObject socialMedia = new JSONObject();

        // constant must be a valid index into both socialMediaImages and socialMediaNames;
        // getResourceId falls back to -1 when the slot holds no resource. The account array is
        // stored as JSON text. A JSONException leaves the object partly filled, and it is still
        // added.
        try {
            socialMedia.put("social_media_image_grey", socialMediaImages.getResourceId(constant, -1));
            socialMedia.put("social_media_name", socialMediaNames[constant]);
            socialMedia.put("social_media_account", jsonArray.toString());
            socialMedia.put("social_media_constant", constant);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Add the object to the social media items
        socialMediaItems.add(socialMedia);
    }

    /**
     * Add custom social media to the array list
     */
    public void addCustomSocialMedia(int constant, JSONArray jsonArray) {
        //Add the object to the array list
        JSONObject socialMedia = new JSONObject();

        // Builds the same fields as addSocialMedia, but the result goes to the custom list, which
        // is filled from local data.
        try {
            socialMedia.put("social_media_image_grey", socialMediaImages.getResourceId(constant, -1));
            socialMedia.put("social_media_name", socialMediaNames[constant]);
            socialMedia.put("social_media_account", jsonArray.toString());
            socialMedia.put("social_media_constant", constant);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Add the object to the custom social media items
        customSocialMediaItems.add(socialMedia);
    }


    /**
     * Show the experience details in view
     *
     * @param experienceJsonArray - Json array of experience
     */
    void showExperience(JSONArray experienceJsonArray) {

        //If experience array is not empty
        if (experienceJsonArray.length() != 0) {

            //Create a list for the experience
            List tempExperienceList = new ArrayList();

            //Create a list for the order using ascending comparator
            List orderLevelList = new ArrayList();

            //Create a list for the current company using the descending comparator
            List currentCompanyList = new ArrayList();

            //Create 2 Integer to store the current company and start date
            int currentCompanyCount = 0;
            // Groups decide the final order: entries with order "1" first, then entries with
            // current_company "1", then any entry that has a start_date key, then the rest. The
            // two counters only feed the log lines below.
            int startDateCount = 0;

            //Create a list to store the experiences with start dates
            List startDateYearList = new ArrayList();

            String startDate[];

            // Cleared before parsing. Entries are added back only after sorting, so the adapter
            // never sees a half-built list.
            experienceList.clear();
            //Loop through the experienceJsonArray to extract the experience information
            for (int k = 0; k < experienceJsonArray.length(); k++) {
                JSONObject experienceObject;
                // To be listed, an entry needs a non-blank contact_detail_id and a company_name.
                // The layout is made visible before the name check and is hidden again below if no
                // entry survives.
                try {
                    //Get the experience object at each index
                    experienceObject = experienceJsonArray.getJSONObject(k);

                    //If experience has a contact detail id as not null or blank
                    if (experienceObject.has("contact_detail_id") && experienceObject.getString("contact_detail_id") != null && !experienceObject.getString("contact_detail_id").trim().equals("")) {

                        //Show the experience layout
                        experienceLayout.setVisibility(View.VISIBLE);

                        //Create a temp map that serve to finally add to the experience list
                        TreeMap experienceMap = new TreeMap();

                        //Get the contact detail id from the experience object
                        experienceMap.put("contact_detail_id", experienceObject.getString("contact_detail_id"));

                        //Get the company name from the experience object
                        if (experienceObject.has("company_name") && experienceObject.getString("company_name") != null && !experienceObject.getString("company_name").equals("")) {
                            experienceMap.put("company_name", experienceObject.getString("company_name"));
                        } else {
                            continue;
                        }

                        //Get the company url from the experience object
                        if (experienceObject.has("company_url") && experienceObject.getString("company_url") != null && !experienceObject.getString("company_url").equals("")) {
                            experienceMap.put("company_url", experienceObject.getString("company_url"));
                        }

                        //Get the start date from the experience object
                        if (experienceObject.has("start_date") && experienceObject.getString("start_date") != null && !experienceObject.getString("start_date").equals("")) {
                            //Parse the start date to get the month , date and year
                            startDate = experienceObject.getString("start_date").split("/");
                            // The date is split on "/" and the parts go to
                            // CommonUtils.getMonthInWords. The end date below reuses the same
                            // variable and the same path.
                            if (startDate != null && !startDate.equals("null") && !startDate.equals("") && startDate.length != 0) {
                                String startDate2 = CommonUtils.getMonthInWords(startDate, context).toString();
                                experienceMap.put("start_date", startDate2);
                            } else {
                                experienceMap.put("start_date", "");
                            }
                        }


                        //Get the end date from the experience object
                        if (experienceObject.has("end_date") && experienceObject.getString("end_date") != null && !experienceObject.getString("end_date").equals("")) {
                            //Parse the end date to get the month , date and year
                            startDate = experienceObject.getString("end_date").split("/");
                            if (startDate != null && !startDate.equals("null") && !startDate.equals("") && startDate.length != 0) {
                                String startDate2 = CommonUtils.getMonthInWords(startDate, context).toString();
                                experienceMap.put("end_date", startDate2);
                            } else {
                                experienceMap.put("end_date", "");
                            }

                        }

                        //Get the position from the experience object
                        if (experienceObject.has("position") && experienceObject.getString("position") != null && !experienceObject.getString("position").equals(""))
                            experienceMap.put("position", experienceObject.getString("position"));

                        //Get the current company from the experience object
                        if (experienceObject.has("current_company") && experienceObject.getString("current_company") != null && !experienceObject.getString("current_company").equals(""))
                            experienceMap.put("current_company", experienceObject.getString("current_company"));

                        //Get street 1 from experience object
                        String street1 = "";
                        if (experienceObject.has("street_1") && experienceObject.getString("street_1") != null && !experienceObject.getString("street_1").equals("")) {
                            street1 = experienceObject.getString("street_1");
                            experienceMap.put("street_1", street1);
                        }

                        //Get street 2 from experience object
                        String street2 = "";
                        if (experienceObject.has("street_2") && experienceObject.getString("street_2") != null && !experienceObject.getString("street_2").equals("")) {
                            street2 = experienceObject.getString("street_2");
                            experienceMap.put("street_2", street2);
                        }

                        //Get street 3 from experience object
                        String street3 = "";
                        if (experienceObject.has("street_3") && experienceObject.getString("street_3") != null && !experienceObject.getString("street_3").equals("")) {
                            street3 = experienceObject.getString("street_3");
                            experienceMap.put("street_3", street3);
                        }

                        //Get the city from experience object
                        String city = "";
                        if (experienceObject.has("city") && experienceObject.getString("city") != null && !experienceObject.getString("city").equals("")) {
                            city = experienceObject.getString("city");
                            experienceMap.put("city", city);
                        }

                        //Get the state from experience object
                        String state = "";
                        if (experienceObject.has("state") && experienceObject.getString("state") != null && !experienceObject.getString("state").equals("")) {
                            state = experienceObject.getString("state");
                            experienceMap.put("state", state);
                        }

                        //Get the country from experience object
                        if (experienceObject.has("country_id") && experienceObject.getString("country_id") != null && !experienceObject.getString("country_id").equals("")) {
                            // Only ids already in countryNames get a country name, so
                            // loadCountries must have run first. An unknown id leaves the key out.
                            if (countryNames.containsKey(experienceObject.getString("country_id")))
                                experienceMap.put("country_name", countryNames.get(experienceObject.getString("country_id")));
                        }

                        //Get description from experience object
                        if (experienceObject.has("description") && experienceObject.getString("description") != null && !experienceObject.getString("description").equals(""))
                            experienceMap.put("description", experienceObject.getString("description"));

                        //Get postal code from experience object
                        String postalCode = "";
                        if (experienceObject.has("postal_code") && experienceObject.getString("postal_code") != null && !experienceObject.getString("postal_code").equals("")) {
                            postalCode = experienceObject.getString("postal_code");
                            experienceMap.put("postal_code", postalCode);
                        }

                        //Get company logo from experience object
                        if (experienceObject.has("company_logo") && experienceObject.getString("company_logo") != null && !experienceObject.getString("company_logo").equals(""))
                            experienceMap.put("photo", experienceObject.getString("company_logo"));

                        //Get experience order from experience object
                        if (experienceObject.has("order") && experienceObject.getString("order") != null && !experienceObject.getString("order").equals(""))
                            experienceMap.put("experience_order", experienceObject.getString("order"));

                        //If experience order is 1 then it is primary
                        if (experienceObject.has("order") && experienceObject.getString("order").equals("1"))
                            orderLevelList.add(experienceMap);
                            //Next check for the current company
                        else if (experienceObject.has("current_company") && experienceObject.getString("current_company").toString().equals("1")) {
                            // The branches are exclusive, so an entry with order "1" goes to the
                            // first group even when it is also a current company.
                            currentCompanyCount++;
                            currentCompanyList.add(experienceMap);
                        }
                        //Then check for the start date
                        else if (experienceObject.has("start_date") && experienceObject.getString("start_date") != null) {
                            // Only the presence of the key is checked. A start_date of "" still
                            // places the entry in this group, because getString returns "" rather
                            // than null.
                            startDateCount++;
                            startDateYearList.add(experienceMap);
                        }
                        //Else other
                        else
                            tempExperienceList.add(experienceMap);
                    } else {
                        continue;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The sorts run only when at least one group besides orderLevelList has entries, so a
            // profile whose entries all have order "1" keeps the server order. A
            // NullPointerException from a comparator ends the sorting, and the groups are still
            // joined below.
            try {
                //Sort the list based on the order/start date / current company / other
                if (currentCompanyList.size() > 0 || startDateYearList.size() > 0 || tempExperienceList.size() > 0) {

                    //Sort the Order level list
                    Collections.sort(orderLevelList, AppUtils.contactDetailComparator);
                    //Sort the list vertically
                    Collections.sort(currentCompanyList, AppUtils.contactDetailComparator);
                    // Collections.sort is stable, so the start-date sort below becomes the main
                    // key and this contact-detail sort only breaks ties.
                    Collections.sort(startDateYearList, AppUtils.contactDetailComparator);
                    Collections.sort(tempExperienceList, AppUtils.contactDetailComparator);

                    //Sort the list horizontally
                    Collections.sort(currentCompanyList, AppUtils.startDateComparator);
                    Collections.sort(startDateYearList, AppUtils.startDateComparator);
                    Collections.sort(tempExperienceList, AppUtils.startDateComparator);

                    //Print the values in list
                    Log.e("current_company_count", "  " + currentCompanyCount);
                    Log.e("start_date_count", "  " + startDateCount);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            //Add the current company, start year, and temp list to the experience list
            orderLevelList.addAll(currentCompanyList);
            // The groups are joined in order into orderLevelList, which then holds the whole
            // result.
            orderLevelList.addAll(startDateYearList);
            orderLevelList.addAll(tempExperienceList);

            experienceList.addAll(orderLevelList);

            //If experience list is 0, then hide the layout
            if (experienceList.size() == 0)
                experienceLayout.setVisibility(View.GONE);

            //Notify the data set changed
            experienceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Load the countries from database
     */
    final void loadCountries() {

        //Initialize array list of countries
        ArrayList countriesList = new ArrayList();

        //Initialize cursor to query the countries
        Cursor countryCursor = getContentResolver().query(CountryUri.uri, null, "SELECT * FROM country", null, null);

        // Cleared before the null check, so a null cursor leaves countryNames empty. The gender,
        // marital status and language loaders below keep their old entries in that case.
        countryNames.clear();
        if (countryCursor != null) {

            //Clear all the countries if already found
            countriesList.clear();

            //Loop to add all the countries
            while (countryCursor.moveToNext()) {

                //GET THE COUNTRY NAME
                String countryName = countryCursor.getString(countryCursor.getColumnIndex("country_name"));

                //Get country id
                String countryId = countryCursor.getString(countryCursor.getColumnIndex("country_id"));

                //Add the country name to the list
                countryNames.put(countryId, countryName);
                countriesList.add(countryName);
            }
            //Close the cursor
            countryCursor.close();
        }
    }

    /**
     * Load the genders from the database
     */
    final void loadGenders() {

        //Initialize cursor to query the genders

        Cursor genderCursor = getContentResolver().query(GenderUri.uri, null, "SELECT _id , gender_type , gender_id FROM gender", null, null);

        if (genderCursor != null) {

            //Clear all the genders if already found
            genderNames.clear();

            //Loop to add all the genders
            while (genderCursor.moveToNext()) {

                String genderType = genderCursor.getString(genderCursor.getColumnIndex("gender_type"));

                //Get gender id
                String genderId = genderCursor.getString(genderCursor.getColumnIndex("gender_id"));

                //Add the gender to the map
                genderNames.put(genderId, genderType);

            }
            //Close the cursor
            genderCursor.close();

        }
    }

    /**
     * Load the marital status from the database
     */
    final void loadMaritalStatuses() {

        //Initialize cursor to query the marital statuses
        Cursor maritalCursor = getContentResolver().query(MaritalStatusUri.uri, null, "SELECT _id , _id, status, marital_id FROM marital_status", null, null);

        // Maps marital_id to status; a repeated id keeps the last status read.
        if (maritalCursor != null) {

            //Clear all the marital status if already found
            maritalStatusNames.clear();

            //Loop to add all the marital status
            while (maritalCursor.moveToNext()) {

                //Get status
                String status = maritalCursor.getString(maritalCursor.getColumnIndex("status"));

                //Get marital id
                String maritalId = maritalCursor.getString(maritalCursor.getColumnIndex("marital_id"));

                //Add the values to the list
                maritalStatusNames.put(maritalId, status);

            }
            //Close the cursor
            maritalCursor.close();
        }
    }

    /**
     * Load the languages from the database
     */
    final void loadLanguages() {

        //Initialize array list of languages
        ArrayList languageArray = new ArrayList();

        //Initialize cursor to query the languages
        Cursor languageCursor = getContentResolver().query(AllLanguagesUri.uri, null, " SELECT _id, language, language_id FROM all_languages", null, null);

        // Maps language_id to language name; a repeated id keeps the last name read.
        if (languageCursor != null) {

            //Clear all the languages if already found
            languageArray.clear();
            languageNames.clear();

            //Loop to add all the languages
            while (languageCursor.moveToNext()) {

                //Get language
                String language = languageCursor.getString(languageCursor.getColumnIndex("language"));

                //Get language id
                String languageId = languageCursor.getString(languageCursor.getColumnIndex("language_id"));

                //Add the values to the list
                languageArray.add(language);
                languageNames.put(languageId, language);
            }
            //Close the cursor
            languageCursor.close();
        }
    }

    /**
     * Show the contact education in view
     *
     * @param educationJsonArray - Json array of education
     */
    void showEducation(JSONArray educationJsonArray) {

        //If education array is not empty
        if (educationJsonArray.length() != 0) {

            //Create a temporary list which is to add to education list
            List eduationCloneList = new ArrayList();

            //Clear the education list
            educationList.clear();

            //Loop through the educationJsonArray to extract the education information
            for (int i = 0; i < educationJsonArray.length(); i++) {
                // As with experience, an entry needs a non-blank contact_detail_id and a
                // school_university_name. The layout is shown on the first valid id and hidden
                // below if no entry survives. An unknown country_id stores a null country_name.
                JSONObject educationObject;
                TreeMap educationMap = new TreeMap();
                try {

                    //Get the education object at each index
                    educationObject = educationJsonArray.getJSONObject(i);

                    //If education has a contact detail id as not null or blank
                    if (educationObject.has("contact_detail_id") && educationObject.getString("contact_detail_id") != null && !educationObject.getString("contact_detail_id").trim().equals("")) {

                        //Show the education layout
                        educationLayout.setVisibility(View.VISIBLE);

                        //Get the contact detail id from the education object
                        educationMap.put("contact_detail_id", educationObject.getString("contact_detail_id"));

                        //Get the school university name from the education object
                        if (educationObject.has("school_university_name") && educationObject.getString("school_university_name") != null && !educationObject.getString("school_university_name").equals("")) {
                            educationMap.put("school_university_name", educationObject.getString("school_university_name"));
                        } else {
                            continue;
                        }

                        //Get the school university url from the education object
                        if (educationObject.has("school_university_url") && educationObject.getString("school_university_url") != null && !educationObject.getString("school_university_url").equals("")) {
                            educationMap.put("school_university_url", educationObject.getString("school_university_url"));
                        }

                        //Get the degree from the education object
                        if (educationObject.has("degree") && educationObject.getString("degree") != null && !educationObject.getString("degree").equals("")) {
                            educationMap.put("degree", educationObject.getString("degree"));
                        }

                        //Get the start date from the education object
                        if (educationObject.has("start_date") && !educationObject.getString("start_date").equals("") && educationObject.getString("start_date") != null) {
                            //Parse the start date to get the month , date and year
                            String[] startDate = educationObject.getString("start_date").split("/");
                            // split drops trailing empty parts, so the length is 0 only when the
                            // value consists of "/" characters alone.
                            if (startDate.length != 0) {
                                educationMap.put("start_date", CommonUtils.getMonthInWords(startDate, context).toString());
                            }
                        }


                        //Get the end date from the education object
                        if (educationObject.has("end_date") && !educationObject.getString("end_date").equals("") && educationObject.getString("end_date") != null) {
                            //Parse the end date to get the month , date and year
                            String[] endDate = educationObject.getString("end_date").split("/");
                            if (endDate.length != 0) {
                                educationMap.put("end_date", CommonUtils.getMonthInWords(endDate, context).toString());
                            }
                        }

                        //Get the city from the education object
                        if (educationObject.has("city") && educationObject.getString("city") != null && !educationObject.getString("city").trim().equals(""))
                            educationMap.put("city", educationObject.getString("city"));

                        //Get the state from the education object
                        if (educationObject.has("state") && educationObject.getString("state") != null && !educationObject.getString("state").trim().equals(""))
                            educationMap.put("state", educationObject.getString("state"));

                        //Get description from education object
                        if (educationObject.has("description") && educationObject.getString("description") != null && !educationObject.getString("description").trim().equals(""))
                            educationMap.put("description", educationObject.getString("description"));

                        //Get country id from education object
                        if (educationObject.has("country_id") && educationObject.getString("country_id") != null && !educationObject.getString("country_id").trim().equals(""))
                            educationMap.put("country_name", countryNames.get(educationObject.getString("country_id")));

                        //Add the map to the educationList
                        eduationCloneList.add(educationMap);
                    } else {
                        continue;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //Add the clone list to main list
            educationList.addAll(eduationCloneList);

            //If education list is 0, then hide the layout
            if (educationList.size() == 0)
                educationLayout.setVisibility(View.GONE);

            // Sorting happens after the visibility is set. Because the sort is stable, end date is
            // the main key and contact detail breaks ties. Any exception from a comparator is
            // logged, and the list is shown as it stands.
            try {
                //Sort the list based on end date and start date
                Collections.sort(educationList, AppUtils.contactDetailComparator);
                Collections.sort(educationList, AppUtils.endDateComparator);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //Notify the data set changed
            educationAdapter.notifyDataSetChanged();


        }
    }

    /**
     * Show clubs in view
     *
     * @param clubJsonArray - Json Array of clubs
     */
    final void showClubs(JSONArray clubJsonArray) {

        //If club array is not empty
        if (clubJsonArray.length() != 0) {

            //Clear the club list
            clubList.clear();

            // Entries without a club_name are skipped, and a JSONException drops its entry
            // silently, with no stack trace.
            List tempClubList = new ArrayList();

            //Loop through the clubJsonArray to extract the club information
            for (int k = 0; k < clubJsonArray.length(); k++) {
                JSONObject clubObject;
                try {
                    //Get the club object at each index
                    clubObject = clubJsonArray.getJSONObject(k);

                    //If club has a contact detail id as not null or blank
                    if (clubObject.has("contact_detail_id") && clubObject.getString("contact_detail_id") != null && !clubObject.getString("contact_detail_id").trim().equals("")) {

                        //Show the club layout
                        clubLayout.setVisibility(View.VISIBLE);

                        if (!clubObject.has("club_name") || clubObject.getString("club_name").equals("") || clubObject.getString("club_name") == null)
                            continue;

                        //Create a temp map that serve to finally add to the club list
                        TreeMap clubMap = new TreeMap();

                        //Get the club name from the club object
                        clubMap.put("club_name", clubObject.getString("club_name"));

                        //Get the club url from the club object
                        if (clubObject.has("club_url") && !clubObject.getString("club_url").equals("") && clubObject.getString("club_url") != null)
                            clubMap.put("club_url", clubObject.getString("club_url"));

                        //Get country Id   from club object
                        if (clubObject.has("country_id") && !clubObject.getString("country_id").equals("") && clubObject.getString("country_id") != null)
                            clubMap.put("country_name", countryNames.get(clubObject.getString("country_id")));


                        //Get  city   from club object
                        if (clubObject.has("city") && !clubObject.getString("city").equals("") && clubObject.getString("city") != null)
                            clubMap.put("city", clubObject.getString("city"));


                        //Get  membership since   from club object
                        if (clubObject.has("membership_since") && !clubObject.getString("membership_since").equals("") && clubObject.getString("membership_since") != null) {
                            // The membership date goes through the same "/" split and
                            // getMonthInWords path as the experience dates.
                            String[] membershipDate = clubObject.getString("membership_since").split("/");
                            if (membershipDate.length != 0) {
                                clubMap.put("membership_since", CommonUtils.getMonthInWords(membershipDate, context).toString());
                            }
                        }

                        //Get  description   from club object
                        if (clubObject.has("description") && !clubObject.getString("description").equals("") && clubObject.getString("description") != null)
                            clubMap.put("description", clubObject.getString("description"));


                        //Add the map to the club list
                        tempClubList.add(clubMap);
                    }

                } catch (JSONException e) {
                }
            }

            clubList.addAll(tempClubList);

            // Clubs are shown in reverse server order.
            Collections.reverse(clubList);

            //Notify the data set changed
            clubAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Show personal data
     *
     * @param contactDetailJson - Json object of the personal data
     */
    void showPersonalInfo(JSONObject contactDetailJson) {
        // This method only ever hides genderText and birthDateText; nothing here makes them
        // visible again.
        try {
            String dateOfBirth;
            // This is the object's key count, not an array length; an empty object skips
            // everything.
            int jsonArrayLength = contactDetailJson.length();
            //Check whether the object is empty
            if (jsonArrayLength != 0) {


                String gender = "";
                String isMaritalStatus = "";

                //If the object has a contact detail id as not null or blank
                if (contactDetailJson.has("contact_detail_id") && contactDetailJson.getString("contact_detail_id") != null && !contactDetailJson.getString("contact_detail_id").trim().equals("")) {

                    //Show the additional information layout
                    additionalInfoLayout.setVisibility(View.VISIBLE);

                    /**
                     * Set the gender
                     */
                    if (contactDetailJson.has("gender") && contactDetailJson.getString("gender") != null && !contactDetailJson.getString("gender").trim().equals(""))
                        gender = contactDetailJson.getString("gender");

                    /**
                     * Set the marital status
                     */

                    if (contactDetailJson.has("marital_status") && contactDetailJson.getString("marital_status") != null && !contactDetailJson.getString("marital_status").trim().equals(""))
                        isMaritalStatus = contactDetailJson.getString("marital_status");

                    // Gender and marital status are shown as the raw server strings joined by ",
                    // ": gender "G" with status "S" gives "G, S". Either value alone is shown by
                    // itself, and the row hides only when both are empty.
                    if (gender != null && isMaritalStatus != null && !gender.equals("") && !isMaritalStatus.equals("")) {

                        genderText.setText(gender + ", " + isMaritalStatus);
                    } else if (gender != null && isMaritalStatus != null && gender.equals("") && !isMaritalStatus.equals("")) {

                        genderText.setText(isMaritalStatus);
                    } else if (gender != null && isMaritalStatus != null && !gender.equals("") && isMaritalStatus.equals("")) {

                        genderText.setText(gender);
                    } else {
                        genderText.setVisibility(View.GONE);
                    }

                    /**
                     * Show the date of birth
                     */
                    if (contactDetailJson.has("dob") && !contactDetailJson.getString("dob").equals("") && contactDetailJson.getString("dob") != null) {
                        //Get the date of birth
                        dateOfBirth = CommonUtils.formatDob(contactDetailJson.getString("dob"), context).toString();
                        birthDateText.setText(dateOfBirth);
                    } else {
                        birthDateText.setVisibility(View.GONE);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Show the contact languages in view
     *
     * @param languageJsonArray - Array of languages json
     */
    final void showLanguages(JSONArray languageJsonArray) {

        //If language array is not empty
        if (languageJsonArray.length() != 0) {

            //Clear the languages array list
            languageList.clear();

            List tempLanguageList = new ArrayList();
            //Loop through the languageJsonArray to extract the languages
            for (int i = 0; i < languageJsonArray.length(); i++) {
                // An entry needs a non-blank contact_detail_id and language_id. The language name
                // and the proficiency ids are optional.
                JSONObject languageObject;
                try {
                    //Get the language object at each index
                    languageObject = languageJsonArray.getJSONObject(i);

                    //If language has a contact detail id and language id as not null or blank
                    if (languageObject.has("contact_detail_id") && languageObject.getString("contact_detail_id") != null && !languageObject.getString("contact_detail_id").trim().equals("") && languageObject.has("language_id") && languageObject.getString("language_id") != null && !languageObject.getString("language_id").trim().equals("")) {

                        //Show the language layout
                        languageLayout.setVisibility(View.VISIBLE);

                        //Create a temp map that serve to finally add to the language list
                        TreeMap languages = new TreeMap();

                        //Get the language from the languages object
                        if (languageObject.has("language") && languageObject.getString("language") != null && !languageObject.getString("language").trim().equals(""))
                            languages.put("language_name", languageObject.getString("language"));

                        //Get the read proficiency id from the language object
                        if (languageObject.has("read_proficiency_id") && languageObject.getString("read_proficiency_id") != null && !languageObject.getString("read_proficiency_id").trim().equals(""))
                            languages.put("read_proficiency_id", languageObject.getString("read_proficiency_id"));

                        //Get the write proficiency id from the language object
                        if (languageObject.has("write_proficiency_id") && languageObject.getString("write_proficiency_id") != null && !languageObject.getString("write_proficiency_id").trim().equals(""))
                            languages.put("write_proficiency_id", languageObject.getString("write_proficiency_id"));

                        //Get the speak proficiency id from the language object
                        if (languageObject.has("speak_proficiency_id") && languageObject.getString("speak_proficiency_id") != null && !languageObject.getString("speak_proficiency_id").trim().equals(""))
                            languages.put("speak_proficiency_id", languageObject.getString("speak_proficiency_id"));

                        //Get the language id from the language object
                        languages.put("language_id", languageObject.getString("language_id"));

                        //Add the map to the languageList
                        tempLanguageList.add(languages);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //Add the temp list to original list
            languageList.addAll(tempLanguageList);

            //Set the list view height
            ListHeightHelper.setListViewHeight(languageListView, languageAdapter);

            //Notify the data set changed
            languageAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Show the contact interests in view
     *
     * @param interestJsonArray - Array of interest json
     */
    final void showInterests(JSONArray interestJsonArray) {

        //If interest array is not empty
        if (interestJsonArray.length() != 0) {

            //Clear the interest array list
            List tempInterestList = new ArrayList();
            // Entries without an interest name are skipped, and JSON errors drop their entry
            // silently. The final list is shown in reverse server order.
            interestList.clear();
            //Loop through the interestJsonArray to extract the interests
            for (int i = 0; i < interestJsonArray.length(); i++) {
                JSONObject interestObject;
                try {
                    //Get the interest object at each index
                    interestObject = interestJsonArray.getJSONObject(i);


                    //If interest has a contact detail id as not null or blank
                    if (interestObject.has("contact_detail_id") && interestObject.getString("contact_detail_id") != null && !interestObject.getString("contact_detail_id").trim().equals("")) {

                        //Show the interest layout
                        interestLayout.setVisibility(View.VISIBLE);

                        //Create a temp map that serve to finally add to the interest list
                        TreeMap interest;
                        if (!interestObject.has("interest") || interestObject.getString("interest") == null || interestObject.getString("interest").trim().equals(""))
                            continue;

                        interest = new TreeMap();

                        //Get the interest from the interest object
                        interest.put("interest_name", interestObject.getString("interest"));

                        //Get the description from the interest object
                        if (interestObject.has("description") && interestObject.getString("description") != null && !interestObject.getString("description").trim().equals(""))
                            interest.put("description", interestObject.getString("description"));

                        //Add the map to the interest list
                        tempInterestList.add(interest);
                    }

                } catch (JSONException e) {
                }
            }

            //Add each of them to the interest list
            interestList.addAll(tempInterestList);

            //Reverse the interest list
            Collections.reverse(interestList);

            //Set the list view height
            ListHeightHelper.setListViewHeight(interestListView, interestAdapter);

            //Notify the data set changed
            interestAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Load the contact additional information from the database
     */
    final void loadContactDetails() {

        //Cursor for contact additional info
        Cursor cursorAdditionalInfo = getContentResolver()
                .query(ContactUri.uri,
                        null,
                        "SELECT is_connection , contact_connection_type , first_name , last_name , nick_name , twitter_address , skype_id_user , linkedin_id , googleplus_id , instagram_id , pinterest_id , facebook_id , contact.contact_id AS contact_detail_id, user_id , email, phone, note FROM contact WHERE user_id = ?", new String[]{userId}, null);

        //String builders for email and phoneNumber
        StringBuilder emailLineBuilder = new StringBuilder();
        // Fills the custom information section from the locally stored contact rows for this user.
        // The email, phone and social columns hold JSON array text; null, empty and the literal
        // "null" are skipped. The arrays live outside the row loop, so with several rows, a column
        // left empty in a later row keeps the earlier row's value.
        StringBuilder phoneLineBuilder = new StringBuilder();
        // The custom TextViews are emptied first and refilled only when their builders hold text.
        customPhoneText.setText("");
        customEmailText.setText("");

        //If cursor count is not equals to 0
        if (cursorAdditionalInfo.getCount() != 0) {

            //Show the custom information layout
            customInfoLayout.setVisibility(View.VISIBLE);

            //Email object to check for the contact contains the email object
            ArrayList emailArray = new ArrayList();

            //Phone object to check whether contact contains phone or not
            ArrayList phoneArray = new ArrayList();

            //Initialize the skype, linkedin, twitter,  and facebook json array
            JSONArray skypeJsonArray = new JSONArray();
            JSONArray googlePlusJsonArray = new JSONArray();
            JSONArray twitterJsonArray = new JSONArray();
            JSONArray linkedinJsonArray = new JSONArray();
            JSONArray pinterestJsonArray = new JSONArray();
            JSONArray instagramJsonArray = new JSONArray();
            JSONArray facebookJsonArray = new JSONArray();
            JSONArray phoneJsonArray = new JSONArray();
            JSONArray emailJsonArray = new JSONArray();

            //Loop to get values from cursors and add them textView
            while (cursorAdditionalInfo.moveToNext()) {

                //Get the first name
                String firstName = cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("first_name"));

                //Get the last name
                String lastName = cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("last_name"));

                // A malformed JSON column throws and skips the rest of this row, including the
                // social arrays below; the visibility checks after the try still run.
                try {
                    if (cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("email")) != null && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("email")).equals("") && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("email")).equals("null"))
                        emailJsonArray = new JSONArray(cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("email")));

                    if (cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("phone")) != null && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("phone")).equals("") && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("phone")).equals("null")) {
                        phoneJsonArray = new JSONArray(cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("phone")));
                    }

                    //Get is connection flag
                    isConnection = cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("is_connection"));

                    //Get the note
                    note = cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("note"));

                    //Get the contact id
                    contactId = cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("contact_detail_id"));

                    //If is not a connection then hide the custom information
                    if (isConnection == null || isConnection.equals("0")) {
                        // Only connections see custom information. The layout is hidden for null
                        // or "0" even when data exists.
                        customInfoLayout.setVisibility(View.GONE);
                    }

                    //If the first name is not blank
                    if (firstName != null && !firstName.equals("")) {
                        // This is a provisional name from local data; showProfile later overwrites
                        // fullName from the server. These locals shadow the firstName and lastName
                        // fields, which stay untouched.
                        fullName = firstName + " " + lastName;
                    } else {
                        fullName = lastName;
                    }

                    //Get the email
                    if (emailJsonArray.length() > 0) {
                        // Emails are deduplicated by exact address text. Every email object must
                        // carry "address", or the JSONException skips the rest of this row.
                        Log.e("email", "" + emailJsonArray.toString());
                        for (int k = 0; k < emailJsonArray.length(); k++) {

                            //If the email object does not contain the email then append the email to email line
                            if (!emailArray.contains(emailJsonArray.getJSONObject(k).getString("address").toString())) {

                                //Add the information to the new array list
                                emailArray.add(emailJsonArray.getJSONObject(k).getString("address"));

                                //Build the email by adding new line
                                emailLineBuilder.append(emailJsonArray.getJSONObject(k).getString("address") + "\n");
                            }

                        }
                    }

                    if (phoneJsonArray.length() > 0) {
                        Log.e("phone", "" + phoneJsonArray.toString());
                        for (int k = 0; k < phoneJsonArray.length(); k++) {

                            // Here the "+" is added before the duplicate check, so "15550100" and
                            // "+15550100" collapse into one line, unlike in showContactInfo.
                            String phoneNumber = phoneJsonArray.getJSONObject(k).getString("number");

                            //Prefix the plus sign to the phone number
                            if (!phoneNumber.contains("+"))
                                phoneNumber = "+" + phoneNumber;

                            String phoneType = phoneJsonArray.getJSONObject(k).getString("type");

                            if (!phoneArray.contains(phoneNumber)) {
                                phoneArray.add(phoneNumber);

                                if (phoneType != null && !phoneType.equals("")) {


                                    //Append the phone number
                                    phoneLineBuilder.append(phoneNumber + " " + getResources().getString(R.string.tv_phone_type).replace(":TYPE:", phoneType) + "\n");
                                } else {
                                    phoneLineBuilder.append(phoneNumber + "\n");
                                }
                            }

                        }
                    }

                    //Get the skype
                    if (cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("skype_id_user")) != null && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("skype_id_user")).equals("") && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("skype_id_user")).equals("null")) {
                        skypeJsonArray = new JSONArray(cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("skype_id_user")));
                    }

                    //Get the google plus
                    if (cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("googleplus_id")) != null && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("googleplus_id")).equals("") && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("googleplus_id")).equals("null")) {
                        googlePlusJsonArray = new JSONArray(cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("googleplus_id")));
                    }

                    //Get the twitter
                    if (cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("twitter_address")) != null && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("twitter_address")).equals("") && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("twitter_address")).equals("null")) {
                        twitterJsonArray = new JSONArray(cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("twitter_address")));
                    }

                    //Get the linkedin
                    if (cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("linkedin_id")) != null && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("linkedin_id")).equals("") && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("linkedin_id")).equals("null")) {
                        linkedinJsonArray = new JSONArray(cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("linkedin_id")));
                    }

                    //Get the pinterest
                    if (cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("pinterest_id")) != null && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("pinterest_id")).equals("") && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("pinterest_id")).equals("null")) {
                        pinterestJsonArray = new JSONArray(cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("pinterest_id")));
                    }


                    //Get the instagram
                    if (cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("instagram_id")) != null && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("instagram_id")).equals("") && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("instagram_id")).equals("null")) {
                        instagramJsonArray = new JSONArray(cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("instagram_id")));
                    }

                    //Get the facebook
                    if (cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("facebook_id")) != null && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("facebook_id")).equals("") && !cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("facebook_id")).equals("null")) {
                        facebookJsonArray = new JSONArray(cursorAdditionalInfo.getString(cursorAdditionalInfo.getColumnIndex("facebook_id")));
                    }

                    //Clear the custom social media items
                    customSocialMediaItems.clear();

                    //Add skype
                    if (skypeJsonArray.length() > 0)
                        addCustomSocialMedia(1, skypeJsonArray);

                    //Add google plus
                    if (googlePlusJsonArray.length() > 0)
                        addCustomSocialMedia(2, googlePlusJsonArray);

                    //Add twitter
                    if (twitterJsonArray.length() > 0)
                        addCustomSocialMedia(0, twitterJsonArray);

                    //Add linkedIn
                    if (linkedinJsonArray.length() > 0)
                        addCustomSocialMedia(5, linkedinJsonArray);

                    //Add pinterest
                    if (pinterestJsonArray.length() > 0)
                        addCustomSocialMedia(6, pinterestJsonArray);

                    //Add instagram
                    if (instagramJsonArray.length() > 0)
                        addCustomSocialMedia(4, instagramJsonArray);

                    //Add facebook
                    if (facebookJsonArray.length() > 0)
                        addCustomSocialMedia(3, facebookJsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Decided per row, after the try. customSocialMediaItems is cleared inside the try
                // before the adds, so a row that fails earlier keeps the previous icons.
                if (skypeJsonArray.length() == 0 && twitterJsonArray.length() == 0 && linkedinJsonArray.length() == 0 && facebookJsonArray.length() == 0 && instagramJsonArray.length() == 0 && pinterestJsonArray.length() == 0 && googlePlusJsonArray.length() == 0)
                    customSocialMediaLayout.setVisibility(View.GONE);
                else
                    customSocialMediaLayout.setVisibility(View.VISIBLE);

                //Notify to the social media changed adapter
                customSocialMediaAdapter.notifyDataSetChanged();

            }

            // Each line's visibility uses trimmed text, while the whole-section check below uses
            // raw lengths.
            if (emailLineBuilder.toString().trim().length() == 0) {
                customEmailLayout.setVisibility(View.GONE);
            } else {
                customEmailLayout.setVisibility(View.VISIBLE);
                customEmailText.setText(emailLineBuilder.toString());
            }

            if (phoneLineBuilder.toString().trim().length() == 0) {
                customPhoneLayout.setVisibility(View.GONE);

            } else {
                customPhoneLayout.setVisibility(View.VISIBLE);
                customPhoneText.setText(phoneLineBuilder.toString());
            }

            //If both email and phone is zero the hide the layout
            if (emailLineBuilder.length() == 0 && phoneLineBuilder.length() == 0 && skypeJsonArray.length() == 0 && twitterJsonArray.length() == 0 && linkedinJsonArray.length() == 0 && facebookJsonArray.length() == 0 && instagramJsonArray.length() == 0 && pinterestJsonArray.length() == 0 && googlePlusJsonArray.length() == 0) {
                customInfoLayout.setVisibility(View.GONE);
            }

        } else {
            // No stored row exists for this user, so there is nothing custom to show.
            customInfoLayout.setVisibility(View.GONE);
        }

        // getCount and close are called without a null check, so the provider must return a cursor
        // for ContactUri.
        cursorAdditionalInfo.close();
    }


    /**
     * Show the contact profile in view
     *
     * @param contactJsonObject - Contact profile json
     */

    void showProfile(JSONObject contactJsonObject) {
        // Each field is copied into its member only when present and non-blank, so a value from an
        // earlier load survives a reply that omits it. fullName is rebuilt as first, middle and
        // last name joined by single spaces, so an empty middle name leaves two spaces: "A", ""
        // and "B" give "A  B".
        try {
            String memberSince = "";
            String invitedDate = "";

            //If first name is not blank
            if (contactJsonObject.has("first_name") && contactJsonObject.getString("first_name") != null && !contactJsonObject.getString("first_name").trim().equals(""))
                firstName = contactJsonObject.getString("first_name");

            //If middle name is not blank
            if (contactJsonObject.has("middle_name") && contactJsonObject.getString("middle_name") != null && !contactJsonObject.getString("middle_name").trim().equals(""))
                middleName = contactJsonObject.getString("middle_name");

            //If last name is not blank
            if (contactJsonObject.has("last_name") && contactJsonObject.getString("last_name") != null && !contactJsonObject.getString("last_name").trim().equals(""))
                lastName = contactJsonObject.getString("last_name");

            String avatarId = "";
            //Get the avatar id if not blank
            if (contactJsonObject.has("photo_id") && contactJsonObject.getString("photo_id") != null && !contactJsonObject.getString("photo_id").trim().equals(""))
                avatarId = contactJsonObject.getString("photo_id");

            String title = "";
            //Get the title if not blank
            if (contactJsonObject.has("title") && contactJsonObject.getString("title") != null && !contactJsonObject.getString("title").trim().equals(""))
                title = contactJsonObject.getString("title");

            //Get the city if not blank
            String city = "";
            if (contactJsonObject.has("city") && contactJsonObject.get("city") != null && !contactJsonObject.getString("city").trim().equals(""))
                city = contactJsonObject.getString("city");

            // countryNames must already be loaded. An unknown id makes country null, which hides
            // the country text below.
            String country = "";
            //Get the country if not blank
            if (contactJsonObject.has("country_id") && contactJsonObject.getString("country_id") != null && !contactJsonObject.getString("country_id").trim().equals(""))
                country = (String) countryNames.get(contactJsonObject.getString("country_id"));

            String memberId = "";
            //Get the user id if not blank
            if (contactJsonObject.has("user_id") && contactJsonObject.getString("user_id") != null && !contactJsonObject.getString("user_id").trim().equals(""))
                memberId = contactJsonObject.getString("user_id");

            String requestCompany = "";
            //Get the connection request type if not blank
            if (contactJsonObject.has("connection_request_type") && contactJsonObject.getString("connection_request_type") != null && !contactJsonObject.getString("connection_request_type").trim().equals(""))
                requestCompany = contactJsonObject.getString("connection_request_type");

            /**
             * Connection information
             */
            String connectionDate = "";
            String connectionTime[];
            // Only the part before "T" is kept from the timestamp and formatted with
            // CommonUtils.formatDob; member_since below is handled the same way.
            if (contactJsonObject.has("connection_requested_time") && contactJsonObject.getString("connection_requested_time") != null && !contactJsonObject.getString("connection_requested_time").trim().equals("")) {
                connectionTime = contactJsonObject.getString("connection_requested_time").split("T");
                connectionDate = connectionTime[0];
                invitedDate = CommonUtils.formatDob(connectionDate, context);
            }

            String[] connectionSinceDate;
            if (contactJsonObject.has("member_since") && contactJsonObject.getString("member_since") != null && !contactJsonObject.getString("member_since").trim().equals("")) {
                connectionSinceDate = contactJsonObject.getString("member_since").split("T");
                memberSince = connectionSinceDate[0];
                memberSince = CommonUtils.formatDob(memberSince, context);
            }

            //If report spam flag is not blank
            if (contactJsonObject.has("report_spam_flag") && contactJsonObject.getString("report_spam_flag") != null && !contactJsonObject.getString("report_spam_flag").trim().equals(""))
                reportSpamFlag = contactJsonObject.getString("report_spam_flag");

            //If connection preference is not blank
            if (contactJsonObject.has("connection_preference") && contactJsonObject.getString("connection_preference") != null && !contactJsonObject.getString("connection_preference").trim().equals(""))
                connectionPreference = contactJsonObject.getString("connection_preference");

            //If degree is not blank
            if (contactJsonObject.has("Degree".toLowerCase()) && contactJsonObject.getString("Degree".toLowerCase()) != null && !contactJsonObject.getString("Degree".toLowerCase()).trim().equals(""))
                degree = contactJsonObject.getString("Degree".toLowerCase());

            //If invited connected flag is not blank
            if (contactJsonObject.has("invited_connected") && contactJsonObject.getString("invited_connected") != null && !contactJsonObject.getString("invited_connected").trim().equals(""))
                invitedOrConnected = contactJsonObject.getString("invited_connected");

            /**
             * Populate the information
             */
            //Populate the name
            fullName = firstName + " " + middleName + " " + lastName;

            //show the network layout if is connected
            if (!(isConnection == null || isConnection.trim().equals("")) && isConnection.equals("1")) {

                //Load the networks if added or not
                loadNetworks();
            } else {
                // For a non-connection, the network, connected-since and custom information rows
                // are hidden.
                editNetworkLayout.setVisibility(View.GONE);
                connectedSinceLayout.setVisibility(View.GONE);
                customInfoLayout.setVisibility(View.GONE);

                Log.e("mInvitedOrConnected", "" + invitedOrConnected);

                //If already invited or connected, show the "Invitation sent on...." text
                if (invitedOrConnected != null && Integer.valueOf(invitedOrConnected) != 0) {
                    // Any non-zero invited_connected shows the invite text with the request type
                    // and date. invitedOrConnected must parse as an integer here.
                    requestSentText.setVisibility(View.VISIBLE);
                    requestSentText.setText(getString(R.string.tv_invite) + " " + requestCompany.toString() + " " + getString(R.string.tv_on) + ": " + invitedDate);
                } else if (CommonUtils.getUserId(context).equals(memberId)) {
                    //Hide the connect button on the own profile
                    connectButton.setVisibility(View.GONE);
                } else {
                    // The connect button appears only for a member who is not the signed-in user
                    // and has no pending invite.
                    connectButton.setVisibility(View.VISIBLE);
                }

                //If the connection preference is never
                if (connectionPreference != null && connectionPreference.equals("4")) {
                    // Connection preference "4" overrides the branches above and hides the button
                    // in every case.
                    connectButton.setVisibility(View.GONE);
                }
            }


            //If report spam flag is not null and not blank
            if (!(reportSpamFlag == null || reportSpamFlag.equals("")) && reportSpamFlag.equals("1")) {
                // Only the exact value "1" marks the member as reported.
                reportedIcon.setVisibility(View.VISIBLE);
            } else {
                reportedIcon.setVisibility(View.GONE);
            }

            //Sent information to the views
            nameText.setText(fullName);
            if (title != null && !title.equals(""))
                designationText.setText(title);
            else
                designationText.setVisibility(View.GONE);

            if (city != null && !city.equals("")) {
                placeText.setVisibility(View.VISIBLE);
                placeText.setText(city);
            } else
                placeText.setVisibility(View.GONE);

            if (country != null && !country.equals("")) {
                countryText.setVisibility(View.VISIBLE);
                // The flag emoji is added only on API 23 and up; older versions show the plain
                // country name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    setEmojiText(country, countryText);
                else
                    countryText.setText(country);
            } else
                countryText.setVisibility(View.GONE);

            // Hides the overflow for a non-connection whose spam flag is null or "1"; with a flag
            // of "0" it stays visible.
            if ((isConnection == null || isConnection.equals("0")) && (reportSpamFlag == null || reportSpamFlag.equals("1"))) {
                overflowIcon.setVisibility(View.INVISIBLE);
            }

            // The connected-since text is only ever set, never cleared, so an empty member_since
            // leaves the previous text.
            if (!memberSince.equals("")) {
                connectedSinceText.setText(getString(R.string.tv_connection_since) + ": " + memberSince);
            }

            /**
             * Load the profile image
             */
            try {
                if (avatarId != null && !avatarId.equals("")) {
                    // avatarUrl keeps the photo_id value for the full-screen viewer opened from
                    // onButtonClicked.
                    avatarUrl = avatarId;
                    Glide.with(context).load(avatarId).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.ic_avatar).into(new ProfileCoverTarget(this, profileImage));
                } else {

                    // Reset so that tapping the placeholder avatar opens nothing.
                    avatarUrl = "";
                    Glide.with(context).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop().into(new ProfileCoverAltTarget(this, profileImage));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Load the contact notes from the database
     */
    final void loadNote() {
        //Get the cursor for the note
        Cursor emailCursor = getContentResolver().query(ContactUri.uri, null, "SELECT _id , note FROM contact WHERE contact_id = ?", new String[]{contactId}, null);

        // Reads the note by contactId; with several rows, the last one wins. The cursor is used
        // without a null check.
        StringBuilder notesLine = new StringBuilder();

        StringBuilder emailLineBuilder = new StringBuilder();

        //IF CURSOR COUNT IS NOT EQUALS TO 0
        if (emailCursor.getCount() != 0) {

            //Loop to add all the notes
            while (emailCursor.moveToNext()) {
                //Add each of them
                note = emailCursor.getString(emailCursor.getColumnIndex("note"));
            }
        }
        //Close the cursors
        emailCursor.close();


        //Set the note text; the note layout stays hidden
        if (note != null && !note.trim().equals("")) {
            noteLayout.setVisibility(View.GONE);
            notesText.setText(note);
        } else {
            noteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Load the networks added or not
     */
    private void loadNetworks() {

        //If is connection equals to 1, then show the network text
        if (!(isConnection == null || isConnection.equals("")) && isConnection.equals("1")) {
            // Runs only for connections. With rows present, the text shows the first network's
            // name plus a count of the rest, so three rows give "<first> & 2 others". With no
            // rows, it shows the add-network prompt.
            String network = null;
            // The LEFT JOIN keeps links whose network row is missing, and their name is null.
            Cursor networkCursor = getContentResolver().query(ContactNetworkUri.uri, null, "SELECT contact_network.network_id AS contact_network_id, user_id , network.name FROM contact_network LEFT JOIN network ON contact_network_id = network.network_id WHERE user_id = ?", new String[]{userId}, null);

            if (networkCursor.getCount() != 0) {
                while (networkCursor.moveToNext()) {
                    //Get the network name
                    network = networkCursor.getString(networkCursor.getColumnIndex("name"));
                    // Jumping to the last row makes the next moveToNext return false, so the loop
                    // reads only the first row's name.
                    networkCursor.moveToLast();
                }

                if (networkCursor.getCount() == 1)
                    networkText.setText(network);
                else {
                    networkText.setText(network + " & " + String.valueOf(networkCursor.getCount() - 1) + " " + "others");
                }
            } else {
                networkText.setText(getResources().getString(R.string.tv_add_network));
            }
            networkCursor.close();
        }
    }


    /**
     * Drawable.getIntrinsicHeight returns -1 for a drawable with no intrinsic size. The banner
     * needs one for the alpha ratio in onScrollChanged to stay between 0 and 1.
     */
    int getDrawableHeight(Drawable drawable) {
        return drawable.getIntrinsicHeight();
    }


    /**
     * Contact Integration with server
     */

    //Get the contact details from the server
    private void fetchProfile(final Context context, String url, final int requestCode) {
        // context must be an ApiCallback, or this cast throws. callbackHolder is static, and each
        // call overwrites it with the latest caller.
        callbackHolder = (ApiCallback) context;
        // The request code travels with the response listener, so replies can be matched to their
        // section.
        final JsonObjectRequest request = new PublicProfileRequest(this, url, null, new PublicProfileResponseListener(this, requestCode), new PublicProfileErrorListener(this));
        // With Volley's DefaultRetryPolicy, a maximum of -1 retries sends the first failure
        // straight to the error listener, at the latest after the 15 s timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, -1, 1.0f));
        // Requests join the shared Volley queue, so the section requests run concurrently and
        // complete in any order.
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }
}
