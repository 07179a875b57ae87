/*
 * Drives the first screen of creating, editing or copying an event, collecting name, dates, times,
 * time zone, links, description, location, flags and an image, then handing them to
 * CreateNextEventActivity as a JSON string. onCreate binds views, reads the launch extras and
 * loads the time-zone list from a content provider. In edit or copy mode it requests the existing
 * record (request code 852), and populateEvent fills the form from it. The toolbar's next action
 * and an image upload lead to submitEvent, which validates the fields in order and builds the
 * parameters. Text watchers and image results share the imageChanged flag, which is passed on as
 * the "edit" extra.
 */
package com.mireno.world;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.androidcrop.CropImage;
import com.mireno.world.provider.TimeZoneUri;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateEventActivity extends BaseActivity implements StatusListener, ApiCallback {

    private TextView titleView;
    CircularNetworkImageview eventImage;
    TextView startDate, endDate, startTime, endTime, timeZoneValue;
    private TextView eventTypeValue;
    private TextView joiningCriteriaValue;
    private RelativeLayout eventTypeContainer;
    TextView visibilityView;
    private LinearLayout datePickersLayout;
    private LinearLayout timePickersLayout;
    private EditText eventName, webUrl, ticketUrl, videoUrl, eventDescription, locationText;
    TextView registrationDeadline;
    Context context;
    private String communityId;
    private int imageWidth, imageHeight;
    /**
     * Set by image picks and crops and by the form watchers; submitEvent forwards it as the "edit"
     * extra.
     */
    boolean imageChanged = false;
    File imageFile;
    static final String[] PERMISSIONS = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };
    String action;
    /**
     * Cleared when an upload response arrives in onSuccess; nothing shown here sets it.
     */
    boolean uploadPending = false;
    /**
     * Controls whether the photo dialog offers the delete option; populateEvent sets it from
     * whether the record has a non-empty image URL.
     */
    boolean hasImage = false;
    private boolean watchersAdded = false;
    /**
     * Flags held as the strings "0" or "1" and sent unchanged in the event parameters;
     * populateEvent sets them from the server record and they are shown preselected in
     * showJoiningDialog.
     */
    String autoApprove = "0", isPrivate = "0", isPostSharable = "0";
    /**
     * Holds one TreeMap per provider row, with keys utc_offset, time_zone_id, time_zone and
     * time_zone_description.
     */
    ArrayList timeZones;
    /**
     * Display name of the zone used to turn the picked date and time into UTC in submitEvent and
     * to format server times in populateEvent; defaults to the device zone.
     */
    String timeZone;
    String timeZoneId;
    String imageUrl = "";
    RelativeLayout sharePostLayout;
    /**
     * Raw JSON text of the fetched record, forwarded as "event_details" only when editing.
     */
    private String eventDetails = "";
    TextView sharePostValue;
    private String copyOrNot = "0";
    Dialog timeZoneDialog;
    ListView timeZoneList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        // Must run before the title is set below, because setupToolbar is what assigns titleView.
        setupToolbar();
        Intent actionIntent = getIntent();
        communityId = actionIntent.getStringExtra("COMMUNITY_ID");
        // The code below calls equals on this value, so the launching intent must carry an
        // "action" extra; "edit" and "copy_event" switch on the prefill path, and any other value
        // is treated as a new event.
        action = actionIntent.getStringExtra("action");
        if (actionIntent.hasExtra("copy_or_not")) {
            copyOrNot = actionIntent.getStringExtra("copy_or_not");
        }
        eventImage = (CircularNetworkImageview) findViewById(R.id.iv_event_image);
        startDate = (TextView) findViewById(R.id.tv_startDate);
        endDate = (TextView) findViewById(R.id.tv_endDate);
        startTime = (TextView) findViewById(R.id.tv_start_time);
        endTime = (TextView) findViewById(R.id.tv_end_time);
        visibilityView = (TextView) findViewById(R.id.tv_visibiltySearch);
        eventName = (EditText) findViewById(R.id.et_event_name);
        webUrl = (EditText) findViewById(R.id.et_web_url);
        ticketUrl = (EditText) findViewById(R.id.et_ticket_url);
        videoUrl = (EditText) findViewById(R.id.et_video_url);
        eventDescription = (EditText) findViewById(R.id.et_description);
        registrationDeadline = (TextView) findViewById(R.id.tv_registrationDeadline);
        eventTypeContainer = (RelativeLayout) findViewById(R.id.rl_event_type_container);
        sharePostLayout = (RelativeLayout) findViewById(R.id.rl_event_share_post);
        datePickersLayout = (LinearLayout) findViewById(R.id.rl_datePickers);
        timePickersLayout = (LinearLayout) findViewById(R.id.rl_timePickers);
        eventTypeValue = (TextView) findViewById(R.id.tv_event_type_value);
        sharePostValue = (TextView) findViewById(R.id.tv_share_post_value);
        joiningCriteriaValue = (TextView) findViewById(R.id.tv_joining_criteria_value);
        timeZoneValue = (TextView) findViewById(R.id.tv_select_timezone);
        locationText = (EditText) findViewById(R.id.et_location);
        context = this;
        imageWidth = getResources().getInteger(R.integer.contact_image_width);
        imageHeight = getResources().getInteger(R.integer.contact_image_heigth);
        timeZone = TimeZone.getDefault().getDisplayName();
        timeZones = new ArrayList();
        // Edit and copy both prefill from the server, and the event type row is greyed out and
        // disabled so it cannot be changed in either mode.
        if (action.equals("edit") || action.equals("copy_event")) {
            if (action.equals("edit"))
                titleView.setText(getResources().getString(R.string.title_activity_edit_event));
            else
                titleView.setText(getResources().getString(R.string.copy_event));
            fetchCommunity(communityId);
            eventTypeContainer.setEnabled(false);
            eventTypeContainer.setAlpha(.4f);
        } else {
            titleView.setText(getResources().getString(R.string.title_activity_create_new_event));
        }
        eventImage.setOnClickListener(new PhotoPickClickListener(CreateEventActivity.this));
        startDate.setOnClickListener(new StartDateClickListener2(CreateEventActivity.this));
        registrationDeadline.setOnClickListener(new RegistrationDeadlineClickListener(CreateEventActivity.this));
        endDate.setOnClickListener(new EndDateClickListener2(CreateEventActivity.this));
        startTime.setOnClickListener(new StartTimeClickListener(CreateEventActivity.this));
        endTime.setOnClickListener(new EndTimeClickListener(CreateEventActivity.this));
        timeZones.clear();
        // The SQL text is passed as the selection argument, so the provider decides how it is
        // used; if the query returns null the list simply stays empty.
        Cursor timeZonesCursor = getContentResolver().query(TimeZoneUri.uri, null, "SELECT *  FROM time_zone", null, null);
        if (timeZonesCursor != null) {
            while (timeZonesCursor.moveToNext()) {
                TreeMap timeZoneMap = new TreeMap();
                timeZoneMap.put("utc_offset", timeZonesCursor.getString(timeZonesCursor.getColumnIndex("utc_offset")));
                timeZoneMap.put("time_zone_id", timeZonesCursor.getString(timeZonesCursor.getColumnIndex("time_zone_id")));
                // The column time_zone_name is stored under the key "time_zone", which is the key
                // the adapter and search see.
                timeZoneMap.put("time_zone", timeZonesCursor.getString(timeZonesCursor.getColumnIndex("time_zone_name")));
                timeZoneMap.put("time_zone_description", timeZonesCursor.getString(timeZonesCursor.getColumnIndex("time_zone_description")));
                timeZones.add(timeZoneMap);
            }
            timeZonesCursor.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watchers are added on the first resume only.
        if (!watchersAdded) {
            // The flag is set first so a later resume never registers a second set of watchers;
            // text set on these views before the first resume does not mark the form changed, text
            // set after it does.
            watchersAdded = true;
            startDate.addTextChangedListener(new StartDateWatcher(this));
            endDate.addTextChangedListener(new EndDateWatcher(this));
            startTime.addTextChangedListener(new StartTimeWatcher(this));
            endTime.addTextChangedListener(new EndTimeWatcher(this));
            locationText.addTextChangedListener(new LocationWatcher(this));
            webUrl.addTextChangedListener(new WebUrlWatcher(this));
            ticketUrl.addTextChangedListener(new TicketUrlWatcher(this));
            videoUrl.addTextChangedListener(new VideoUrlWatcher(this));
            eventDescription.addTextChangedListener(new DescriptionWatcher(this));
            eventTypeValue.addTextChangedListener(new EventFieldWatcher(this));
            sharePostValue.addTextChangedListener(new SharePostWatcher(this));
            joiningCriteriaValue.addTextChangedListener(new JoiningCriteriaWatcher(this));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 101 and 100 are handled only on RESULT_OK; 102 on anything but RESULT_CANCELED;
        // 103 below runs for any result code as long as data is present.
        if (resultCode == RESULT_OK) {
            // A gallery pick is sent on to CropImage with a square 1:1 crop at 200 by 200; its
            // answer comes back as request code 103.
            if (requestCode == 101) {
                if (data != null) {
                    Intent intent = new Intent(this, CropImage.class);
                    intent.putExtra("image-path", AppUtils.getRealPathFromUri(CreateEventActivity.this, data.getData()));
                    intent.putExtra("outputX", 200);
                    intent.putExtra("outputY", 200);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("scale", true);
                    // Marked changed as soon as an image is picked, before the crop result is
                    // known.
                    imageChanged = true;
                    startActivityForResult(intent, 103);
                }
            }
            // Request code 100 is the next-step screen started in submitEvent; when it finishes
            // with RESULT_OK this screen closes too.
            if (requestCode == 100) {
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        }
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 102) {
                if (data != null) {
                    // The "result" extra is a file path; a path that cannot be decoded leaves
                    // imageFile unchanged and shows the grey camera icon instead.
                    Bitmap bitmap2 = BitmapFactory.decodeFile(data.getStringExtra("result"));
                    if (bitmap2 != null) {
                        Bitmap b = Bitmap.createScaledBitmap(bitmap2, getResources().getInteger(R.integer.contact_image_width), getResources().getInteger(R.integer.contact_image_heigth), true);
                        eventImage.setImageBitmap(b);
                        imageFile = new File(data.getStringExtra("result"));
                        imageChanged = true;
                    } else {
                        eventImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_grey));
                    }
                }
            }
        }
        if (requestCode == 103) {
            if (data != null) {
                // The crop screen returns the cropped file path under "image-path"; that file
                // becomes imageFile for a later upload, and temporary files are removed only when
                // a thumbnail could be built.
                String path = data.getStringExtra("image-path");
                Bitmap bitmap3 = BitmapFactory.decodeFile(path);
                Bitmap resizedBitmap = NetworkUtils.createThumbnail(bitmap3, imageWidth, imageHeight);

                if (resizedBitmap != null) {
                    AppUtils.deleteTempFiles(context);
                    eventImage.setImageBitmap(NetworkUtils.createThumbnail(resizedBitmap, imageWidth, imageHeight));
                    imageFile = new File(path);
                    imageChanged = true;
                } else {
                    eventImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_grey));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the shared event details held by EventDetailsManager
        // are cleared so a later create starts empty.
        EventDetailsManager.getInstance(CreateEventActivity.this).clearEventDetails();
        finish();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }

    @Override
    public void onSuccess(JSONObject result) throws JSONException {
        uploadPending = false;
        if (result.has("file")) {
            String imageUrl = AppUtils.getMultimediaUrl(CreateEventActivity.this) + "/" + result.get("file");
            submitEvent(imageUrl);
        }

    }

    @Override
    public void onUpdate(JSONObject result, int nRequestCode) {

    }

    @Override
    public void onDelete(JSONObject result, int nRequestCode) {

    }

    @Override
    public void onCancel(JSONObject result, int nRequestCode) {

    }

    @Override
    public void onSuccessWithCode(JSONObject result, int nRequestCode) throws JSONException {
        // 852 is the request code used by fetchCommunity, so only the event fetch response is
        // handled; other codes are ignored.
        switch (nRequestCode) {
            case 852:
                // The whole response is kept as text before parsing so it can be passed on when
                // editing.
                eventDetails = String.valueOf(result);
                populateEvent(result.getJSONArray("result"));
                break;
        }
    }

    @Override
    public void onFailure(JSONObject result, String message, int rCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String errorMessage) {

    }

    /**
     * Handles taps on the rows whose ids are listed; the three option rows reuse one two-choice
     * dialog, each passing its two labels, its title, its current "0"/"1" flag and the TextView
     * that shows the choice.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time_zone:
                showTimeZonePicker();
                break;
            case R.id.rl_event_type_container:
                showJoiningDialog(getResources().getString(R.string.tv_community_public), getResources().getString(R.string.tv_community_private), getResources().getString(R.string.tv_event_type), isPrivate, eventTypeValue);
                break;

            case R.id.rl_event_share_post:
                showJoiningDialog(getResources().getString(R.string.btn_no), getResources().getString(R.string.btn_yes), getResources().getString(R.string.tv_share_post), isPostSharable, sharePostValue);
                break;

            case R.id.rl_joining_criteria_container:
                showJoiningDialog(getResources().getString(R.string.tv_request_admission), getResources().getString(R.string.tv_accept_automatically), getResources().getString(R.string.tv_joining_criteria), autoApprove, joiningCriteriaValue);
                break;
        }
    }

    /**
     * Without a network a toast is shown and nothing is fetched; otherwise the response arrives in
     * onSuccessWithCode under code 852.
     */
    private void fetchCommunity(String cId) {
        if (!NetworkUtils.isNetworkAvailable(CreateEventActivity.this)) {
            NetworkUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            String url = "https://api.eventplanner.example/1/communities/" + cId + "/";
            ApiClient.getJson(CreateEventActivity.this, url, 852);
        }
    }

    /**
     * Only the first element of the result array is read. Any missing key makes getString throw,
     * which stops the method, leaving the fields set so far in place and logging the error.
     */
    private void populateEvent(JSONArray result) {
        try {
            JSONObject resultObj = result.getJSONObject(0);
            eventName.setText(resultObj.getString("name"));
            eventName.setSelection(eventName.getText().length());
            SimpleDateFormat sourceFormat = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
            // The strings "null" and a single space count as no zone; then the device's default
            // display name is used and timeZoneId stays as it was.
            if (resultObj.getString("time_zone") != null && !resultObj.getString("time_zone").equals("null") && !resultObj.getString("time_zone").equals(" ")) {
                timeZone = resultObj.getString("time_zone");
                timeZoneId = resultObj.getString("time_zone_id");
                timeZoneValue.setText(timeZone);
            } else {
                timeZone = TimeZone.getDefault().getDisplayName();
            }

            // AppUtils.formatDateTime output is parsed with "dd MMM yyyy hh:mm aa", so it must
            // return text in that form for the chosen zone; a mismatch throws ParseException and
            // leaves the remaining fields empty.
            Date startDateValue = dateTimeFormat.parse(AppUtils.formatDateTime(resultObj.getString("start_date"), timeZone));
            Date endDateValue = dateTimeFormat.parse(AppUtils.formatDateTime(resultObj.getString("end_date"), timeZone));
            startDate.setText(sourceFormat.format(startDateValue));
            endDate.setText(sourceFormat.format(endDateValue));
            // The time is reformatted to 24-hour "HH:mm" and split, so 2:30 PM becomes "14" and
            // "30" for AppUtils.setTimeText.
            String startTimeString = timeFormat.format(startDateValue);
            String[] startTimeArray = startTimeString.split(":");
            AppUtils.setTimeText(startTimeArray[0], startTimeArray[1], startTime);
            String endTimeString = timeFormat.format(endDateValue);
            String[] endTimeArray = endTimeString.split(":");
            AppUtils.setTimeText(endTimeArray[0], endTimeArray[1], endTime);
            if (resultObj.getString("registration_date") != null && !resultObj.getString("registration_date").equals("") && !resultObj.getString("registration_date").equals("null"))
                registrationDeadline.setText(AppUtils.formatDate(resultObj.getString("registration_date")));
            if (resultObj.getString("location") != null && !resultObj.getString("location").equals("null") && !resultObj.getString("location").equals(" ")) {
                locationText.setText(resultObj.getString("location"));
            }
            String siteLink = resultObj.getString("website_link");
            if (siteLink != null && !siteLink.trim().equals("") && !siteLink.equals("null")) {
                webUrl.setText(siteLink);
            }
            String ticketUrlValue = resultObj.getString("ticket_url");
            if (ticketUrlValue != null && !ticketUrlValue.trim().equals("") && !ticketUrlValue.equals("null")) {
                ticketUrl.setText(ticketUrlValue);
            }
            String videoLink = resultObj.getString("video_url");
            if (videoLink != null && !videoLink.trim().equals("") && !videoLink.equals("null")) {
                videoUrl.setText(videoLink);
            }
            String descritption = resultObj.getString("description");
            if (descritption != null && !descritption.toString().trim().equals("") && !descritption.equals("null")) {
                eventDescription.setText(descritption);
            }
            if (resultObj.getString("auto_approve").equals("1")) {
                autoApprove = "1";
                joiningCriteriaValue.setText(getResources().getString(R.string.tv_accept_automatically));
            } else {
                autoApprove = "0";
                joiningCriteriaValue.setText(getResources().getString(R.string.tv_request_admission));
            }
            // Any is_private value other than "0" is treated as private, and the search visibility
            // note is hidden for private events.
            if (resultObj.getString("is_private").equals("0")) {
                isPrivate = "0";
                eventTypeValue.setText(getResources().getString(R.string.tv_community_public));
                visibilityView.setVisibility(View.VISIBLE);
            } else {
                isPrivate = "1";
                eventTypeValue.setText(getResources().getString(R.string.tv_community_private));
                visibilityView.setVisibility(View.GONE);
            }

            if (resultObj.getString("is_post_sharable").equals("1")) {
                isPostSharable = "1";
                sharePostValue.setText(getResources().getString(R.string.btn_yes));
            } else {
                isPostSharable = "0";
                sharePostValue.setText(getResources().getString(R.string.btn_no));
            }
            // Post sharing cannot be changed once an existing record is loaded.
            sharePostLayout.setEnabled(false);
            sharePostLayout.setAlpha(.4f);
            String profileImage = resultObj.getString("image_url");
            // The field keeps the server URL so submitEvent can send it unchanged when no new
            // image is uploaded.
            imageUrl = profileImage;
            try {
                if (!profileImage.equals("")) {
                    hasImage = true;
                    Glide.with(CreateEventActivity.this).load(profileImage).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.img_community).into(new CreateEventImageTarget(CreateEventActivity.this, eventImage));
                } else {
                    hasImage = false;
                    Glide.with(CreateEventActivity.this).load(R.drawable.img_community).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop().into(new CreateEventRoundImageTarget(CreateEventActivity.this, eventImage));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * value picks which radio starts checked: "0" checks the first option, anything else the
     * second. The title string is compared with the event type label to decide whether the
     * visibility note is shown. The choice itself is handled by DialogOptionClickListener, which
     * receives the title, target TextView, both labels and the dialog.
     */
    private void showJoiningDialog(String content1, String content2, String title, String value, TextView textView) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_joining_criteria);
        TextView text = (TextView) dialog.findViewById(R.id.tv_title);
        RadioButton mRequestAdmission = (RadioButton) dialog.findViewById(R.id.rb_request_admission);
        RadioButton mAcceptAutomatically = (RadioButton) dialog.findViewById(R.id.rb_accept_automatically);
        text.setText(title);
        mRequestAdmission.setText(" " + content1);
        mAcceptAutomatically.setText(" " + content2);
        if (value.equals("0")) {
            mAcceptAutomatically.setChecked(false);
            mRequestAdmission.setChecked(true);
            if (title.equals(getResources().getString(R.string.tv_event_type))) {
                visibilityView.setVisibility(View.VISIBLE);
            }
        } else {
            mAcceptAutomatically.setChecked(true);
            mRequestAdmission.setChecked(false);
            if (title.equals(getResources().getString(R.string.tv_event_type))) {
                visibilityView.setVisibility(View.GONE);
            }
        }
        DialogOptionClickListener optionClickListener = new DialogOptionClickListener(CreateEventActivity.this, title, textView, content1, content2, dialog);
        mRequestAdmission.setOnClickListener(optionClickListener);
        mAcceptAutomatically.setOnClickListener(optionClickListener);
        dialog.show();
    }

    /**
     * An empty name and a name whose trimmed length falls outside the configured range each show
     * their own toast; a name of only spaces passes the empty test and is then judged by its
     * trimmed length.
     */
    private boolean validateEventName(String name) {
        int firstNameMaxLenght = getResources().getInteger(R.integer.et_first_name_max_length);
        int firstNameMinLenght = getResources().getInteger(R.integer.et_first_name_min_length);
        boolean isValidName = false;
        if (name.equals("")) {
            NetworkUtils.showShortToast(this, getString(R.string.msg_event_name_empty));
        } else if (name.trim().length() < firstNameMinLenght || name.trim().length() > firstNameMaxLenght) {
            NetworkUtils.showShortToast(this, getString(R.string.msg_event_name_length));
        } else {
            isValidName = true;
        }
        return isValidName;
    }

    /**
     * Returns false after showing a toast for the first failing rule. A field still showing its
     * placeholder string counts as not chosen. A parse failure in the order check fails
     * validation; later parse failures are only logged and fall through as passed.
     */
    private boolean validateDates(String startDate, String endDate) {
        boolean isDateValid = false;
        SimpleDateFormat newFormat = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
        // A field that still shows its placeholder label counts as not chosen.
        if (startDate == null || startDate.equals(getResources().getString(R.string.tv_event_start_date))) {
            NetworkUtils.showShortToast(context, getString(R.string.msg_university_start_date_empty));
        } else if (endDate == null || endDate.equals(getResources().getString(R.string.tv_event_end_date))) {
            NetworkUtils.showShortToast(context, getString(R.string.msg_end_date_empty));
        } else if (startTime.getText().toString().equals(getResources().getString(R.string.tv_event_start_time)) || endTime.getText().toString().equals(getResources().getString(R.string.tv_event_end_time))) {
            NetworkUtils.showShortToast(context, getString(R.string.msg_time));
        } else {
            try {
                // Dates are compared at day precision with "dd MMM yyyy"; an end day before the
                // start day is rejected outright.
                if (newFormat.parse(startDate).compareTo(newFormat.parse(endDate)) > 0) {
                    NetworkUtils.showShortToast(context, getString(R.string.msg_end_past));
                    return isDateValid;
                } else if (newFormat.parse(startDate).compareTo(newFormat.parse(endDate)) == 0) {
                    // On the same day the times are parsed with "hh:mm aa", so both fall on the
                    // same base day and subtraction compares time of day: start 02:00 PM and end
                    // 01:30 PM gives -1,800,000 ms and fails, while equal times give 0 and pass.
                    Date startTimeDate = dateFormat.parse(startTime.getText().toString());
                    Date endTimeDate = dateFormat.parse(endTime.getText().toString());
                    long milliseconds = endTimeDate.getTime() - startTimeDate.getTime();
                    if (milliseconds < 0) {
                        NetworkUtils.showShortToast(context, getString(R.string.msg_time));
                        return isDateValid;
                    }
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
                return isDateValid;
            }
            try {
                // The current hour and minute are parsed with "HH:mm" onto the same base day as
                // the converted event times, so only times of day are compared; this uses the
                // device zone, not the selected event zone.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                Date currentTime = df.parse(String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(c.get(Calendar.MINUTE)));
                // The start-in-the-past check is skipped when editing, but the end-time check
                // below applies in every mode.
                if (!action.equals("edit")) {
                    if (newFormat.format(newFormat.parse(startDate)).equals(newFormat.format(new Date()))) {
                        // The 12-hour start text is converted to "HH:mm" and parsed again, so with
                        // the current time at 15:10 a start of 03:00 PM becomes 15:00, the
                        // difference is 600,000 ms, and validation fails.
                        Date StimeParse = dateFormat.parse(startTime.getText().toString());
                        String STimeConver = df.format(StimeParse);
                        Date StimeFormated = df.parse(STimeConver);
                        long diff = currentTime.getTime() - StimeFormated.getTime();
                        if (diff > 0) {
                            NetworkUtils.showShortToast(context, getString(R.string.msg_start_time_past));
                            return isDateValid;
                        }
                    }
                }
                if (newFormat.format(newFormat.parse(endDate)).equals(newFormat.format(new Date()))) {
                    Date etimeParse = dateFormat.parse(endTime.getText().toString());
                    String etimeConversion = df.format(etimeParse);
                    Date edateFormated = df.parse(etimeConversion);
                    long Endtimediff = currentTime.getTime() - edateFormated.getTime();
                    if (Endtimediff > 0) {
                        NetworkUtils.showShortToast(context, getString(R.string.msg_time_past));
                        return isDateValid;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached when no check returned early, including when a parse in the past-time checks
            // failed and was only logged.
            isDateValid = true;
        }
        return isDateValid;
    }


    //upload images
    @Override
    public void onDone() {
    }

    /**
     * Receives a local image path, stores it as imageFile and uploads it on the thread-pool
     * executor to the user's community logo upload URL.
     */
    @Override
    public void onStatus(String imageUri) {

        imageFile = new File(imageUri);
        new ImageUploadTask(imageFile, buildLogoUploadUrl(), context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Log.v("image uriii", "-" + imageUri);
    }

    private String buildLogoUploadUrl() {
        // The user id from AppUtils forms part of the path, so the upload goes to that user's logo
        // endpoint.
        return "https://api.eventplanner.example/1/uploads/" + AppUtils.getUserId(CreateEventActivity.this) + "/communitylogo";
    }

    public void showPhotoDialog(View v) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_add_image_popup);
        LinearLayout gallaryLayout = (LinearLayout) dialog.findViewById(R.id.ll_gallery);
        LinearLayout cameraLayout = (LinearLayout) dialog.findViewById(R.id.ll_camera);
        LinearLayout deleteLayout = (LinearLayout) dialog.findViewById(R.id.ll_delete);
        // The delete option is offered only when an image is known to exist.
        if (hasImage) {
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }
        dialog.show();
        gallaryLayout.setOnClickListener(new PickGalleryClickListener(CreateEventActivity.this, dialog));
        cameraLayout.setOnClickListener(new OpenCameraClickListener(CreateEventActivity.this, dialog));
        deleteLayout.setOnClickListener(new ClearImageClickListener(CreateEventActivity.this, dialog));
    }

    /**
     * Checks only the camera permission, not the storage permissions.
     */
    final boolean hasCameraPermission() {
        return checkPermission(android.Manifest.permission.CAMERA);
    }

    /**
     * checkSelfPermission is an API 23 method; the annotation only marks this method as targeting
     * that level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermission(final String permission) {
        return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, focusing the failing field except
     * for dates, whose toast comes from validateDates. hideSoftInputFromWindow uses
     * getCurrentFocus(), so some view must have focus when this runs. The imageUrl parameter, not
     * the field, is what is sent.
     */
    final void submitEvent(String imageUrl) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        if (!validateEventName(eventName.getText().toString())) {
            eventName.requestFocus();
        } else if (!validateDates(startDate.getText().toString(), endDate.getText().toString())) {

        } else if (!AppUtils.validateUrl(context, webUrl.getText().toString())) {
            webUrl.requestFocus();
        } else if (!ticketUrl.getText().toString().trim().equals(getResources().getString(R.string.et_ticket_url)) && !AppUtils.validateUrl(context, ticketUrl.getText().toString())) {
            ticketUrl.requestFocus();
        } else if (!AppUtils.validateUrl(context, videoUrl.getText().toString())) {
            videoUrl.requestFocus();
        } else {
            JSONObject eventParams = new JSONObject();
            try {
                Log.e("mShare put", "" + isPostSharable);
                eventParams.put("name", eventName.getText().toString());
                eventParams.put("video_url", videoUrl.getText().toString());
                eventParams.put("background_image", "");
                eventParams.put("image_url", imageUrl);
                eventParams.put("website_link", webUrl.getText().toString());
                eventParams.put("description", eventDescription.getText().toString());
                // An unset deadline is sent as the placeholder text, and an unparsable one becomes
                // null, which removes the key from the JSON object.
                eventParams.put("registration_date", formatRegistrationDate(registrationDeadline.getText().toString().trim()));
                eventParams.put("auto_approve", autoApprove);
                eventParams.put("is_private", isPrivate);
                eventParams.put("is_post_sharable", isPostSharable);
                // Date and time texts are joined with a space, as in "dd MMM yyyy" plus the time
                // text, and converted to UTC using the selected zone's display name.
                eventParams.put("start_date", AppUtils.parseToUtc(startDate.getText().toString() + " " + startTime.getText().toString(), timeZone));
                eventParams.put("end_date", AppUtils.parseToUtc(endDate.getText().toString() + " " + endTime.getText().toString(), timeZone));
                eventParams.put("community_type_id", "2");
                eventParams.put("from_community_id", "");
                eventParams.put("location", locationText.getText().toString());
                eventParams.put("time_zone_id", timeZoneId);
                eventParams.put("ticket_url", ticketUrl.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("eventParams", "" + eventParams.toString());
            Intent intent = new Intent(context, CreateNextEventActivity.class);
            // The parameters travel as a JSON string; the next screen's RESULT_OK answer on
            // request code 100 closes this screen in onActivityResult.
            intent.putExtra("event_params", String.valueOf(eventParams));
            intent.putExtra("COMMUNITY_ID", communityId);
            intent.putExtra("action", action);
            intent.putExtra("copy_or_not", copyOrNot);
            intent.putExtra("edit", imageChanged);
            if (action.equals("edit"))
                intent.putExtra("event_details", eventDetails);
            startActivityForResult(intent, 100);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    public void setupToolbar() {
        // The toolbar's send view is reused as the "next" button, and its click goes to
        // ImageCropClickListener.
        Toolbar envoyToolbar = (Toolbar) findViewById(R.id.tb_create_event);
        setSupportActionBar(envoyToolbar);
        titleView = (TextView) envoyToolbar.findViewById(R.id.tv_title);
        TextView sendView = (TextView) envoyToolbar.findViewById(R.id.tv_send);
        sendView.setVisibility(View.VISIBLE);
        sendView.setText(getResources().getString(R.string.tv_next));
        sendView.setOnClickListener(new ImageCropClickListener(CreateEventActivity.this));
        envoyToolbar.setNavigationIcon(R.drawable.ic_action_back);
        envoyToolbar.setNavigationOnClickListener(new BackPressClickListener3(CreateEventActivity.this));
    }


    private void showTimeZonePicker() {
        timeZoneDialog = new Dialog(CreateEventActivity.this);
        timeZoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeZoneDialog.setContentView(R.layout.envoy_relationship_contact_types_popup);
        timeZoneList = (ListView) timeZoneDialog.findViewById(R.id.lv_relationships);
        TextView message = (TextView) timeZoneDialog.findViewById(R.id.tv_alert_title);
        ImageView dismiss = (ImageView) timeZoneDialog.findViewById(R.id.iv_close);
        LinearLayout searchLayout = (LinearLayout) timeZoneDialog.findViewById(R.id.ll_search_layout);
        LinearLayout searchFieldLayout = (LinearLayout) timeZoneDialog.findViewById(R.id.ll_search);
        EditText search = (EditText) timeZoneDialog.findViewById(R.id.et_search);
        searchLayout.setVisibility(View.VISIBLE);
        searchFieldLayout.setVisibility(View.VISIBLE);
        dismiss.setVisibility(View.VISIBLE);
        // prevSize is a one-element array so the search watcher can change the count it shares
        // with this method; prevArray is a separate copy of the full list taken before any
        // filtering.
        final int[] prevSize = {0};
        final ArrayList prevArray = new ArrayList(timeZones);
        dismiss.setOnClickListener(new DismissDialogClickListener4(CreateEventActivity.this));
        TimezoneAdapter adapter = new TimezoneAdapter(CreateEventActivity.this, timeZones);
        timeZoneList.setAdapter(adapter);
        // Scrolls to the first entry that has timeZoneId among any of its four values, not only
        // under the time_zone_id key.
        for (Object timezone : timeZones) {
            if (((TreeMap) timezone).containsValue(timeZoneId)) {
                int review = timeZones.indexOf(timezone);
                timeZoneList.setSelection(review);
                break;
            }
        }
        message.setText(getResources().getString(R.string.tv_time_zone));
        timeZoneDialog.show();
        search.addTextChangedListener(new TimeZoneSearchWatcher(this, prevSize, search, prevArray));
    }

    /**
     * The date-of-birth placeholder string is returned as it is; any other text is converted from
     * "dd MMM yyyy" to "yyyy-MM-dd", and text that fails to parse yields null.
     */
    private String formatRegistrationDate(String registrationDate) {

        if (!registrationDate.equals(getString(R.string.tv_dob))) {
            SimpleDateFormat sourceFormat = new SimpleDateFormat("dd MMM yyyy");
            try {

                Date date = sourceFormat.parse(registrationDate);
                SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
                registrationDate = targetFormat.format(date);
            } catch (Exception e) {
                registrationDate = null;
            }
        }
        return registrationDate;
    }

    /**
     * Any edit of a form field marks the event as changed (imageChanged), which goes to the next step as "edit".
     */
    static class ChangeWatcher extends FormChangeWatcher {
        ChangeWatcher(CreateEventActivity activity) {
            super(() -> activity.imageChanged = true);
        }
    }

    /**
     * This and the watchers below differ from ChangeWatcher only in type; each marks the form as
     * changed the same way.
     */
    static class StartDateWatcher extends ChangeWatcher {
        StartDateWatcher(CreateEventActivity activity) {
            super(activity);
        }
    }

    static class EndDateWatcher extends ChangeWatcher {
        EndDateWatcher(CreateEventActivity activity) {
            super(activity);
        }
    }

    static class StartTimeWatcher extends ChangeWatcher {
        StartTimeWatcher(CreateEventActivity activity) {
            super(activity);
        }
    }

    static class EndTimeWatcher extends ChangeWatcher {
        EndTimeWatcher(CreateEventActivity activity) {
            super(activity);
        }
    }

    static class LocationWatcher extends ChangeWatcher {
        LocationWatcher(CreateEventActivity activity) {
            super(activity);
        }
    }

    static class WebUrlWatcher extends ChangeWatcher {
        WebUrlWatcher(CreateEventActivity activity) {
            super(activity);
        }
    }

    static class TicketUrlWatcher extends ChangeWatcher {
        TicketUrlWatcher(CreateEventActivity activity) {
            super(activity);
        }
    }

    static class VideoUrlWatcher extends ChangeWatcher {
        VideoUrlWatcher(CreateEventActivity activity) {
            super(activity);
        }
    }

    static class DescriptionWatcher extends ChangeWatcher {
        DescriptionWatcher(CreateEventActivity activity) {
            super(activity);
        }
    }

    static class SharePostWatcher extends ChangeWatcher {
        SharePostWatcher(CreateEventActivity activity) {
            super(activity);
        }
    }

    static class JoiningCriteriaWatcher extends ChangeWatcher {
        JoiningCriteriaWatcher(CreateEventActivity activity) {
            super(activity);
        }
    }
}
