/*
 * Settings screen that lets the user toggle notifications and in-app sound, open the sub-settings
 * screens, pick a notification tone and sign out. The switch, toolbar and menu listeners are
 * separate objects that are each given this activity. Floating-menu taps are routed through
 * menuRedirection and settings-row taps through onBtnClicked, and both switch on the tapped view's
 * id. A sign-out response arrives in onSuccessWithCode with the logout code and calls
 * clearAllData, which wipes local data and restarts at the register screen. onError only hides the
 * progress indicators and shows the message. The floating navigation button is shown only when the
 * starting intent carries from_main_page set to true.
 */
package com.mireno.world;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.mireno.world.provider.AdditionalInformationUri;
import com.mireno.world.provider.AllLanguagesUri;
import com.mireno.world.provider.ClubUri;
import com.mireno.world.provider.CommunityUri;
import com.mireno.world.provider.ConnectionRequestUri;
import com.mireno.world.provider.ConnectionUri;
import com.mireno.world.provider.ContactInformationUri;
import com.mireno.world.provider.ContactNetworkUri;
import com.mireno.world.provider.ContactUri;
import com.mireno.world.provider.CountryUri;
import com.mireno.world.provider.EducationUri;
import com.mireno.world.provider.EmailUri;
import com.mireno.world.provider.ExperienceUri;
import com.mireno.world.provider.FilterUri;
import com.mireno.world.provider.FusionRequestUri;
import com.mireno.world.provider.GenderUri;
import com.mireno.world.provider.InterestUri;
import com.mireno.world.provider.LanguageUri;
import com.mireno.world.provider.MaritalStatusUri;
import com.mireno.world.provider.MyWorldPostUri;
import com.mireno.world.provider.NetworkUri;
import com.mireno.world.provider.PersonalUri;
import com.mireno.world.provider.PhoneUri;
import com.mireno.world.provider.PostTypeUri;
import com.mireno.world.provider.ProfileUri;
import com.mireno.world.provider.ProfileVisibilityUri;
import com.mireno.world.provider.SnapshotUri;
import com.mireno.world.provider.TimeZoneUri;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

/**
 * Receives server responses through ApiCallback. Only onSuccessWithCode and onError act on them;
 * onSuccess, onUpdate, onDelete, onCancel, onFailure and onRefresh are empty.
 */
public class SettingsActivity extends BaseActivity implements ApiCallback
{
    private Toolbar        toolbar;
    /**
     * A response that arrives in onSuccessWithCode with code 2 starts the local sign-out cleanup.
     */
    private final int      logoutRequestCode    = 2;
    /**
     * Passed to startActivityForResult for the tone picker and checked in onActivityResult, so
     * results for other codes are ignored.
     */
    private final int      ringtoneRequestCode  = 3;
    /**
     * Non-cancelable panel dialog. Within this class, clearAllData and onError are the only places
     * that close it, each together with signOutProgress.
     */
    Dialog                 progressDialog;
    ProgressBar            signOutProgress;
    Context                context;
    private Switch         notificationSwitch, inAppSoundSwitch;
    /**
     * settingsPreferences opens the envoy_settings file, where onActivityResult stores the picked
     * tone; positionPreferences opens the POSITION file.
     */
    private SharedPreferences settingsPreferences, positionPreferences;
    SharedPreferences.Editor  settingsEditor;
    private int               menuOpenCount = 0;
    private int               menuCloseCount = 0;
    Animation fabOpenAnimation;
    Animation closeAnimation;
    FloatingActionButton aboutMeButton, relationButton;
    FloatingActionButton insightButton, settingsButton, myWorldButton, communityButton;
    FloatingActionButton eventButton, navigationButton;
    FloatingActionsMenu fabMenu;
    /**
     * Attached to the navigation button as its touch listener, alongside the click listener that
     * toggles the menu.
     */
    private DraggableTouchListener fabTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        
        context                   = this;
        settingsPreferences       = context.getSharedPreferences("envoy_settings", Context.MODE_PRIVATE);
        // The editor is created once here and reused by onActivityResult to write the tone.
        settingsEditor            = settingsPreferences.edit();
        toolbar                   = (Toolbar)findViewById(R.id.tb_settings);
        signOutProgress           = (ProgressBar)findViewById(R.id.pb_signOut);
        // Theme_Panel gives a bare dialog. setCancelable(false) stops the back key from dismissing
        // it, so it stays up until code cancels it.
        progressDialog            = new Dialog(context, android.R.style.Theme_Panel);
        progressDialog.setCancelable(false);
        notificationSwitch        = (Switch)findViewById(R.id.tb_enable_notification);
        inAppSoundSwitch          = (Switch)findViewById(R.id.tb_in_app_sound);
        // The switches take their stored states before their listeners are set further down.
        // Because no listener is attached yet, this initial setChecked triggers no change
        // callback.
        notificationSwitch.setChecked(EnvoyUtils.getNotificationStatus(context));
        inAppSoundSwitch.setChecked(EnvoyUtils.getSoundStatus(context));
        
        setSupportActionBar(toolbar);
        aboutMeButton    = (FloatingActionButton)findViewById(R.id.action_about_me);
        relationButton   = (FloatingActionButton)findViewById(R.id.action_relation);
        insightButton    = (FloatingActionButton)findViewById(R.id.action_insight);
        settingsButton   = (FloatingActionButton)findViewById(R.id.action_settings);
        myWorldButton    = (FloatingActionButton)findViewById(R.id.action_my_world);
        communityButton  = (FloatingActionButton)findViewById(R.id.action_community);
        eventButton      = (FloatingActionButton)findViewById(R.id.action_event);
        navigationButton = (FloatingActionButton)findViewById(R.id.action_navigation);
        fabMenu          = (FloatingActionsMenu)findViewById(R.id.fab_multiple_action);
        fabOpenAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        closeAnimation   = AnimationUtils.loadAnimation(this, R.anim.fab_close);
        positionPreferences = getSharedPreferences(
                "POSITION", Context.MODE_PRIVATE);

        // The same button is given both a touch listener for dragging and, further down, a click
        // listener that toggles the menu.
        fabTouchListener = new DraggableTouchListener(this);
        navigationButton.setOnTouchListener(fabTouchListener);
        
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new SettingsBackClickListener(this));
        
        // This view is the toolbar's title slot and is set to the settings title.
        TextView logoutButton = (TextView)toolbar.findViewById(R.id.tv_title);
        logoutButton.setText(R.string.title_activity_settings);
        
        // The toolbar's save slot is relabelled as the logout action, and its click listener is
        // given this activity.
        TextView syncLogoutButton = (TextView)toolbar.findViewById(R.id.tv_save);
        syncLogoutButton.setText(R.string.tv_logout);
        syncLogoutButton.setOnClickListener(new SettingsSyncClickListener(this));
        
        notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this));

        inAppSoundSwitch.setOnCheckedChangeListener(new SoundToggleListener(this));

        navigationButton.setOnClickListener(new MenuToggleClickListener(this));

        fabMenu.setOnClickListener(new MenuCollapseClickListener(this));

        fabMenu.setOnFloatingActionsMenuUpdateListener(new FabMenuListener(this));
        // A missing extra counts as false, so the navigation button stays hidden and unclickable
        // unless the caller passes from_main_page as true.
        if(getIntent().getBooleanExtra("from_main_page",false))
        {
            navigationButton.setVisibility(View.VISIBLE);
            navigationButton.setClickable(true);
        }
        else
        {
            navigationButton.setVisibility(View.GONE);
            navigationButton.setClickable(false);
        }
    }

    /**
     * Handles taps on floating-menu entries by view id. The settings entry points at this screen,
     * so it only collapses and hides the menu and plays the close animation on the seven entry
     * buttons, and only when the menu is expanded. Every other entry starts its screen with
     * from_main_page set to true, so that screen shows its own navigation button. It then slides
     * left, collapses and hides the menu, and shows this screen's navigation button again. Unknown
     * ids do nothing.
     */
    public void menuRedirection(View view)
    {
        switch (view.getId())
        {
            case R.id.action_settings:
                if (fabMenu.isExpanded()) {
                    fabMenu.collapse();
                    fabMenu.setVisibility(View.GONE);
                    aboutMeButton.startAnimation(closeAnimation);
                    communityButton.startAnimation(closeAnimation);
                    eventButton.startAnimation(closeAnimation);
                    insightButton.startAnimation(closeAnimation);
                    myWorldButton.startAnimation(closeAnimation);
                    settingsButton.startAnimation(closeAnimation);
                    relationButton.startAnimation(closeAnimation);
                }
                break;
            case R.id.action_about_me:
                Intent aboutMeIntent = new Intent(
                        SettingsActivity.this, AboutMeActivity.class);
                // CLEAR_TOP brings an existing instance of the target in the back stack forward
                // and removes the activities above it, instead of stacking a new copy.
                aboutMeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                aboutMeIntent.putExtra("from_main_page",true);
                startActivity(aboutMeIntent);
                overridePendingTransition(R.anim.pull_in_right,
                        R.anim.push_out_left);
                fabMenu.collapse();
                fabMenu.setVisibility(View.GONE);
                navigationButton.setVisibility(View.VISIBLE);
                break;
            case R.id.action_relation:
                Intent vaultIntent = new Intent(SettingsActivity.this, VaultActivity.class);
                vaultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                vaultIntent.putExtra("from_main_page",true);
                startActivity(vaultIntent);
                overridePendingTransition(R.anim.pull_in_right,
                        R.anim.push_out_left);
                fabMenu.collapse();
                fabMenu.setVisibility(View.GONE);
                navigationButton.setVisibility(View.VISIBLE);
                break;
            // Communities and events open the same activity and differ only in community_type_id:
            // "1" here and "2" in the event case.
            case R.id.action_community:
                Intent communityIntent = new Intent(
                        SettingsActivity.this, CommunitiesActivity.class);
                communityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                communityIntent.putExtra("from_main_page",true);
                communityIntent.putExtra("community_type_id", "1");
                startActivity(communityIntent);
                overridePendingTransition(R.anim.pull_in_right,
                        R.anim.push_out_left);
                fabMenu.collapse();
                fabMenu.setVisibility(View.GONE);
                navigationButton.setVisibility(View.VISIBLE);
                break;
            case R.id.action_event:
                Intent eventIntent = new Intent(
                        SettingsActivity.this, CommunitiesActivity.class);
                eventIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                eventIntent.putExtra("from_main_page",true);
                eventIntent.putExtra("community_type_id", "2");
                startActivity(eventIntent);
                overridePendingTransition(R.anim.pull_in_right,
                        R.anim.push_out_left);
                fabMenu.collapse();
                fabMenu.setVisibility(View.GONE);
                navigationButton.setVisibility(View.VISIBLE);
                break;
            case R.id.action_insight :
                Intent insightIntent = new Intent(
                        SettingsActivity.this, InsightActivity.class);
                insightIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                insightIntent.putExtra("from_main_page",true);
                startActivity(insightIntent);
                overridePendingTransition(R.anim.pull_in_right,
                        R.anim.push_out_left);
                fabMenu.collapse();
                fabMenu.setVisibility(View.GONE);
                navigationButton.setVisibility(View.VISIBLE);
                break;
            case R.id.action_my_world:
                Intent myWorldIntent = new Intent(
                        SettingsActivity.this, MyWorldActivity.class);
                myWorldIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myWorldIntent.putExtra("from_main_page",true);
                startActivity(myWorldIntent);
                overridePendingTransition(R.anim.pull_in_right,
                        R.anim.push_out_left);
                fabMenu.collapse();
                fabMenu.setVisibility(View.GONE);
                navigationButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the screen that matches the tapped settings row. Any exception thrown inside the
     * switch is caught and shown as the no-browser toast. Rows without a case do nothing.
     */
    public void onBtnClicked(View target)
    {
        try
        {
            switch(target.getId())
            {
                case R.id.rl_aboutEnvoy:
                    Intent aboutEnvoyActivity = new Intent(SettingsActivity.this, AboutEnvoyActivity.class);
                    startActivity(aboutEnvoyActivity);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    break;

                case R.id.rl_passwordChange:
                    Intent changePasswordIntent = new Intent(SettingsActivity.this, ChangePasswordSettingsActivity.class);
                    startActivity(changePasswordIntent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    break;

                case R.id.rl_userNameChange:
                    Intent changeUsernameIntent = new Intent(SettingsActivity.this, ChangeUsernameSettingsActivity.class);
                    startActivity(changeUsernameIntent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    break;

                case R.id.rl_helpZone:
                    // An implicit view intent for a web address. If no installed app can handle
                    // it, startActivity throws ActivityNotFoundException, which the catch below
                    // turns into the toast.
                    Intent intent   = new Intent(Intent.ACTION_VIEW);
                    String url      = "https://corp.example/";
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    break;

                case R.id.rl_profileVisibility:
                    Intent profileVisibilityIntent = new Intent(SettingsActivity.this, ProfileVisibilitySettingsActivity.class);
                    startActivity(profileVisibilityIntent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    break;

                case R.id.rl_communityPreference:
                    Intent communityPreferenceIntent = new Intent(SettingsActivity.this, CommunityPreferenceSettingsActivity.class);
                    startActivity(communityPreferenceIntent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    break;

                case R.id.rl_connectionPreferences:
                    Intent connectetionPreferenceIntent = new Intent(SettingsActivity.this, ConnectionPreferenceSettingsActivity.class);
                    startActivity(connectetionPreferenceIntent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    break;

                case R.id.rl_pushNotification:
                    // Opens the system picker for notification sounds, preselected with the tone
                    // EnvoyUtils currently reports. The chosen tone comes back in onActivityResult
                    // under ringtoneRequestCode.
                    Intent ringtonePickerIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_NOTIFICATION);
                    ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,Uri.parse(EnvoyUtils.getNotificationTone(context)));
                    ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,"Select Tone");

                    startActivityForResult(ringtonePickerIntent,ringtoneRequestCode);
                    break;
            }
        }
        catch (Exception e)
        {
            AppUtils.showShortToast(SettingsActivity.this, getResources().getString(R.string.msg_no_browser));
        }
    }

    /**
     * Saves the picked tone URI, as a string, under notification_tone in envoy_settings. A
     * cancelled picker, any other request code, or a null picked URI leaves the stored tone
     * unchanged. data is read only after RESULT_OK has matched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Uri notificationTone;
        if((resultCode == RESULT_OK)&&(requestCode == ringtoneRequestCode))
        {
            if(data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) != null)
            {
                notificationTone  = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                RingtoneManager.getRingtone(this,notificationTone);

                if(notificationTone != null)
                {
                    Log.v("notification_tone", "" + notificationTone);
                    // apply writes asynchronously through the editor that onCreate created for
                    // envoy_settings.
                    settingsEditor.putString("notification_tone", notificationTone.toString()).apply();
                }
            }
        }
    }

    @Override
    public void onSuccess(JSONObject jsonData)
    {
    }

    /**
     * Local sign-out cleanup. It hides the progress indicators and deletes every row of each
     * listed provider table, since a null selection matches all rows, then empties the post table.
     * Next it resets the launcher badge, cancels this app's notifications and clears each listed
     * preference file. Finally it marks the device as not registered on the server and starts
     * RegisterActivity in a fresh task before finishing.
     */
    private void clearAllData()
    {
        signOutProgress.setVisibility(View.GONE);
        progressDialog.cancel();

        getContentResolver().delete(AdditionalInformationUri.uri, null, null);
        getContentResolver().delete(AllLanguagesUri.uri, null, null);
        getContentResolver().delete(ClubUri.uri, null, null);
        getContentResolver().delete(ConnectionUri.uri, null, null);
        getContentResolver().delete(ContactInformationUri.uri, null, null);
        getContentResolver().delete(ConnectionRequestUri.uri, null, null);
        getContentResolver().delete(ContactUri.uri, null, null);
        getContentResolver().delete(ContactNetworkUri.uri, null, null);
        getContentResolver().delete(CountryUri.uri, null, null);
        getContentResolver().delete(EducationUri.uri, null, null);
        getContentResolver().delete(EmailUri.uri, null, null);
        getContentResolver().delete(ExperienceUri.uri, null, null);
        getContentResolver().delete(FusionRequestUri.uri, null, null);
        getContentResolver().delete(GenderUri.uri, null, null);
        getContentResolver().delete(InterestUri.uri, null, null);
        getContentResolver().delete(LanguageUri.uri, null, null);
        getContentResolver().delete(MaritalStatusUri.uri, null, null);
        getContentResolver().delete(NetworkUri.uri, null, null);
        getContentResolver().delete(PersonalUri.uri, null, null);
        getContentResolver().delete(PhoneUri.uri, null, null);
        getContentResolver().delete(PostTypeUri.uri, null, null);
        getContentResolver().delete(ProfileUri.uri, null, null);
        getContentResolver().delete(SnapshotUri.uri, null, null);
        getContentResolver().delete(CommunityUri.uri, null, null);
        getContentResolver().delete(FilterUri.uri, null, null);
        getContentResolver().delete(ProfileVisibilityUri.uri, null, null);
        getContentResolver().delete(TimeZoneUri.uri, null, null);
        // The post table is emptied by a raw statement passed as the selection
        Cursor postCursor = getContentResolver().query(MyWorldPostUri.uri, null, "DELETE  FROM myworldpost", null, null,null);
        // The query may return null; a cursor that does come back is closed so it is not leaked.
        if (postCursor != null)
        {
            postCursor.close();
        }

        Context mContext = getApplicationContext();
        // A count of 0 removes the number badge from the launcher icon.
        me.leolin.shortcutbadger.ShortcutBadger.with(mContext).count(0);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted.
        notificationManager.cancelAll();

        // Clearing envoy_settings also discards the notification tone saved by onActivityResult.
        context.getSharedPreferences("envoy_shared_pref", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("envoy_filter_pref", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("envoy_country_pref", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("envoy_settings", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("request", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("timezonelookup", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("envoy_contact_pref", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("last_updated_date=", Context.MODE_PRIVATE).edit().clear().apply();
        // Records in GCMRegistrar's local state that this device is not registered on the server.
        GCMRegistrar.setRegisteredOnServer(this,false);
        Intent registerIntent = new Intent(SettingsActivity.this, RegisterActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the whole back stack, so pressing back from
        // the register screen cannot return to signed-in screens.
        registerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(registerIntent);
        finish();
    }

    /**
     * Routes success responses by request code. Only logoutRequestCode (2) acts; every other code
     * is ignored.
     */
    @Override
    public void onSuccessWithCode(JSONObject jsonData, int requestCode)
    {
        switch (requestCode)
        {
            case logoutRequestCode:
                clearAllData();
                break;

            default:
                break;
        }
    }

    @Override
    public void onUpdate(JSONObject jsonData, int requestCode)
    {

    }

    @Override
    public void onDelete(JSONObject jsonData, int requestCode)
    {

    }

    @Override
    public void onCancel(JSONObject jsonData, int requestCode)
    {

    }

    @Override
    public void onFailure(JSONObject jsonData, String errorMessage, int requestCode)
    {

    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onError(String errorMessage)
    {
        // A failed request hides both sign-out indicators and shows the message as a short toast.
        // No data is cleared, so the user stays signed in.
        signOutProgress.setVisibility(View.GONE);
        progressDialog.cancel();

        AppUtils.showShortToast(context, errorMessage);
    }

    /**
     * Leaving the screen always collapses and hides the menu, and shows the navigation button when
     * the screen was opened from the main page.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        fabMenu.collapse();
        fabMenu.setVisibility(View.GONE);
        if(getIntent().getBooleanExtra("from_main_page",false))
        {
            navigationButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * super.onBackPressed finishes this activity first. When the intent carried from_main_page as
     * true, MyWorldActivity is then started with CLEAR_TOP; otherwise finish is called. Both paths
     * use the slide-right transition.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        if ((getIntent().hasExtra("from_main_page"))&&(getIntent().getBooleanExtra("from_main_page", false)))
        {
            Intent mainIntent = new Intent(SettingsActivity.this, MyWorldActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
        }
        else
        {
            finish();
        }
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
