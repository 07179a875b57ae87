/*
 * Edits one work-experience entry: a form of company, position, dates, address and description
 * fields, plus a company logo and a link preview of the company URL. onCreate finds the views,
 * fills the country maps from the local country provider and, when a contact_detail_id extra is
 * given, fills the form from the local experience row before attaching listeners. Saving builds a
 * JSON body and sends it to the remote API, POST (code 2) for a new entry and PUT for an existing
 * one. The ApiCallback methods route responses by request code: 2 inserts the local row, 3 refills
 * the company suggestions and 451 shows the link preview. The shared fields imagePath, imageFile,
 * hasImage, imageChanged, hasChanges, pendingItems and imageUrls carry state between the
 * listeners, the callbacks and the save.
 */
package com.mireno.world;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mireno.world.androidcrop.CropImage;
import com.mireno.world.model.LinkPreview;
import com.mireno.world.provider.CountryUri;
import com.mireno.world.provider.ExperienceUri;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExperiencesActivity extends BaseActivity implements
        StatusListener, ApiCallback {

    /**
     * Runtime permission groups; STORAGE_PERMISSIONS is requested with code 1339 when a captured
     * photo must be read without storage access.
     */
    static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};
    static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    private Toolbar toolbar;
    ImageView profileImage;
    AutoCompleteTextView companyNameInput;
    EditText companyUrlInput, positionInput;
    TextView startDateText, endDateText;
    private EditText streetOneInput;
    private EditText streetTwoInput;
    private EditText streetThreeInput;
    private EditText stateInput;
    private EditText cityInput;
    EditText countryInput;
    private EditText postalCodeInput;
    private EditText descriptionInput;
    private CheckBox showOnTopCheckBox;
    CheckBox currentCompanyCheckBox;
    /**
     * Null means a new entry. It picks POST or PUT in saveExperience, and it is the key of the
     * update in saveToDatabase and of the query in loadExperienceFromDb.
     */
    private String contactDetailId = null;
    /**
     * onError reports an error only while this is true; saveToDatabase and onError reset it to
     * false.
     */
    boolean isSaving = false;
    /**
     * Set to true by every field watcher as soon as its text changes.
     */
    boolean hasChanges = false;
    ProgressBar progressBar;
    Dialog progressDialog;
    String defaultCountryCode = "CN";
    Context context;

    String[] countryNames = new String[]{};
    /**
     * Built together by loadCountries. Name to id is used when saving the typed country, and id to
     * name is used when a stored row is shown in the form.
     */
    private Map countryNameToId;
    private Map countryIdToName;
    /**
     * Suggestion list of the company field; its contents are replaced on each code 3 response.
     */
    ArrayAdapter companyAdapter;
    /**
     * Request codes for the gallery pick and the camera capture; the crop screen uses the literal
     * 4.
     */
    private final int requestPickImage = 1;
    private final int requestCaptureImage = 2;
    /**
     * Rebuilt as a full copy of the country names each time showSearchDialog opens.
     */
    ArrayList<String> filteredItems;
    AlertDialog alertDialog = null;
    /**
     * Set on any successful pick, capture or crop; hasImage, once true, makes onActivityResult set
     * imageState to 1.
     */
    boolean imageChanged = false;
    boolean hasImage = false;
    String imageName = "image";

    Dialog addImageDialog;
    LinearLayout layoutTop, layoutBottom;
    Bitmap bitmap;
    File imageFile;
    /**
     * 0 until an image has been picked, captured or cropped, then 1. Nothing in this class sets it
     * back.
     */
    private int imageState = 0;
    /**
     * imageWidth and imageHeight bound both the sampled decode and the thumbnail; imageIndex picks
     * which preview image URL refreshPreview loads, and it stays 0 here.
     */
    int imageWidth, imageHeight, imageIndex = 0;
    /**
     * imagePath holds the cropped file path, the stored photo value, or the uploaded logo URL
     * after onSuccess, and it is sent as company_logo and stored as photo. capturePath is the file
     * the camera was told to write.
     */
    String imagePath = "", capturePath = "";

    /**
     * Cleared and refilled by applyLinkPreview on each preview response; refreshPreview loads the
     * image at imageIndex from it.
     */
    ArrayList imageUrls;
    private ImageView leftImage, rightImage, experienceImage;
    private TextView applyImageText, descriptionText;
    private LinearLayout mainLayout;
    /**
     * Holds at most one LinkPreview, the latest link preview.
     */
    List pendingItems = new ArrayList<LinkPreview>();

    /**
     * The order of the steps matters: the country maps must exist before loadCountries fills them,
     * and countryIdToName must be filled before loadExperienceFromDb maps the stored country id
     * back to a name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiences);

        context = ExperiencesActivity.this;
        toolbar = (Toolbar) findViewById(R.id.tb_experiences);
        profileImage = (ImageView) findViewById(R.id.iv_profileImageCircular);
        profileImage.setImageDrawable(getResources().getDrawable(
                R.drawable.ic_avatar));

        companyNameInput = (AutoCompleteTextView) findViewById(R.id.et_companyName);
        companyUrlInput = (EditText) findViewById(R.id.et_companyUrl);
        positionInput = (EditText) findViewById(R.id.et_position);
        currentCompanyCheckBox = (CheckBox) findViewById(R.id.cb_currentCompany);
        showOnTopCheckBox = (CheckBox) findViewById(R.id.cb_show_on_top);
        startDateText = (TextView) findViewById(R.id.tv_startDate);
        endDateText = (TextView) findViewById(R.id.tv_endDate);
        streetOneInput = (EditText) findViewById(R.id.et_streetOne);
        streetTwoInput = (EditText) findViewById(R.id.et_streetTwo);
        streetThreeInput = (EditText) findViewById(R.id.et_streetThree);
        stateInput = (EditText) findViewById(R.id.et_state);
        cityInput = (EditText) findViewById(R.id.et_city);
        countryInput = (EditText) findViewById(R.id.et_country);
        postalCodeInput = (EditText) findViewById(R.id.et_postal_code);
        descriptionInput = (EditText) findViewById(R.id.et_description);
        progressBar = (ProgressBar) findViewById(R.id.pb_progressProfile);

        // Full-screen panel dialog shown during a save; it cannot be dismissed with back, and only
        // onError or saveToDatabase cancel it.
        progressDialog = new Dialog(context, android.R.style.Theme_Panel);
        progressDialog.setCancelable(false);

        // Source chooser for the logo; it is dismissed once the needed permission is confirmed in
        // onRequestPermissionsResult.
        addImageDialog = new Dialog(this);
        addImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addImageDialog.setContentView(R.layout.envoy_add_image_popup);

        // Created before loadCountries runs, which puts entries into both maps.
        countryNameToId = new HashMap<String, String>();
        countryIdToName = new HashMap<String, String>();
        imageUrls = new ArrayList<String>();

        leftImage = (ImageView) findViewById(R.id.iv_left);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        experienceImage = (ImageView) findViewById(R.id.iv_experience);
        applyImageText = (TextView) findViewById(R.id.tv_apply_image);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);

        applyImageText.setOnClickListener(new CompanyImageClickListener(this));
        leftImage.setOnClickListener(new PreviousExperienceClickListener(this));
        rightImage.setOnClickListener(new NextExperienceClickListener(this));

        final TextView saveButton = (TextView) toolbar.findViewById(R.id.tv_save);
        TextView titleText = (TextView) toolbar.findViewById(R.id.tv_title);
        titleText.setText(R.string.title_activity_experiences);

        companyAdapter = new ArrayAdapter<String>(this,
                R.layout.list_item_auto_complete_text_view_country_name);
        companyNameInput.setAdapter(companyAdapter);
        // AutoCompleteTextView applies a threshold of 1 for any value of 0 or less, so suggestions
        // appear after one character.
        companyNameInput.setThreshold(0);
        // 320 by 320 is the target size for each sampled decode and thumbnail of the logo.
        imageHeight = 320;
        imageWidth = 320;
        // Runs before the stored record is loaded, so that the country id of the row can be turned
        // into its name.
        loadCountries();

        countryInput.setClickable(true);

        countryInput.setOnClickListener(new ExperienceSearchClickListener(
                this));
        startDateText.setOnClickListener(new StartDateClickListener(this));
        endDateText.setOnClickListener(new EndDateClickListener(this));

        // When this extra is absent the form starts empty and the save creates a new entry.
        contactDetailId = getIntent().getStringExtra("contact_detail_id");

        if (contactDetailId != null) {
            loadExperienceFromDb();
        }

        // The checkbox and text listeners are attached only after the record has loaded. As a
        // result, setChecked during loading does not run EndDateCheckedListener and does not mark
        // the form changed.
        currentCompanyCheckBox
                .setOnCheckedChangeListener(new EndDateCheckedListener(this));
        showOnTopCheckBox.setOnCheckedChangeListener(new FormChangeCheckedListener(this));
        companyUrlInput.addTextChangedListener(new CompanyUrlWatcher(this));
        positionInput.addTextChangedListener(new PositionWatcher(this));
        startDateText.addTextChangedListener(new StartDateWatcher(this));
        endDateText.addTextChangedListener(new EndDateWatcher(this));
        streetOneInput.addTextChangedListener(new StreetOneWatcher(this));
        streetTwoInput.addTextChangedListener(new StreetTwoWatcher(this));
        cityInput.addTextChangedListener(new CityWatcher(this));
        stateInput.addTextChangedListener(new StateWatcher(this));
        postalCodeInput.addTextChangedListener(new PostalCodeWatcher(this));
        streetThreeInput.addTextChangedListener(new StreetThreeWatcher(
                this));
        companyNameInput.addTextChangedListener(new CompanyNameWatcher(
                this));
        countryInput.addTextChangedListener(new CountryWatcher(this));
        descriptionInput.addTextChangedListener(new DescriptionWatcher(
                this));

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        profileImage.setOnClickListener(new AddPhotoClickListener(this));

        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * The three request codes map to the three image paths: 1337 opens the gallery, 1338 opens the
     * camera, and 1339 decodes a photo that was captured before storage access was granted. Each
     * case checks the permission again rather than reading grantResults, so a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            case 1337:
                if (hasStoragePermission()) {
                    addImageDialog.dismiss();
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestPickImage);
                }
                break;
            case 1338:
                if (hasCameraPermission()) {
                    addImageDialog.dismiss();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture always targets the same file in the public DCIM folder, so each
                    // new photo overwrites the previous one.
                    File imagesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    File image = new File(imagesFolder, ("experience.jpeg"));
                    Uri uriSavedImage = Uri.fromFile(image);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
                    // Remembered so that onActivityResult, or the 1339 case, can read the photo
                    // after the camera returns.
                    capturePath = image.getAbsolutePath();
                    Log.v("imagepath", "-" + capturePath);
                    startActivityForResult(intent,
                            requestCaptureImage);
                }
                break;
            case 1339:
                // Storage permission granted after a photo was captured
                if (hasStoragePermission()) {
                    File capturedFile = new File(capturePath);
                    Log.v("tempVidFile", "-" + capturedFile.getPath());
                    // The full decode only tests that the file is a readable image; the sampled
                    // decode after it is the bitmap that is kept.
                    bitmap = BitmapFactory.decodeFile(capturedFile.getPath());
                    if (bitmap != null) {
                        bitmap = EnvoyUtils.decodeSampledBitmap(
                                capturedFile.getPath(), imageWidth, imageHeight);
                        profileImage.setImageBitmap(AppUtils.createThumbnail(
                                bitmap, imageWidth, imageHeight));
                        hasImage = true;
                        imageFile = new File(capturePath);
                        imageChanged = true;
                    }
                }
                break;
        }
    }

    final boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    final boolean hasStoragePermission() {
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * checkSelfPermission exists only from API 23. onActivityResult checks SDK_INT before calling,
     * and onRequestPermissionsResult is called only on API 23 and later.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPermission(final String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Handles three results. A gallery pick is forwarded to CropImage with request 4. A camera
     * result is decoded straight into the logo. A crop result (4) is decoded and its file becomes
     * imageFile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // imageChanged is set for every successful result, whichever request it answers.
        if (Activity.RESULT_OK == resultCode && Activity.RESULT_CANCELED != resultCode) {
            imageChanged = true;
            // The content URI is resolved to a file path because CropImage takes an image-path
            // extra rather than a URI.
            if (requestCode == requestPickImage && data != null) {
                Intent intent = new Intent(this, CropImage.class);
                intent.putExtra("image-path",
                        EnvoyUtils.getRealPathFromUri(this, data.getData()));
                intent.putExtra("aspectX", 0);
                intent.putExtra("aspectY", 0);
                startActivityForResult(intent, 4);
            }
        }

        // The capture branch runs for every result except a cancel, so its decode still runs and
        // falls back to the avatar when no photo was written.
        if (Activity.RESULT_CANCELED != resultCode
                && requestCode == requestCaptureImage) {

            // On API 23 and later, reading the captured file needs storage access. Without it, the
            // permission is requested with 1339 and decoding continues in
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //CAll Permission
                if (!hasStoragePermission()) {
                    requestPermissions(STORAGE_PERMISSIONS, 1339);

                } else {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

                    File capturedFile = new File(capturePath);
                    Log.v("tempVidFile", "-" + capturedFile.getPath());
                    bitmap = BitmapFactory.decodeFile(capturedFile.getPath());
                    if (bitmap != null) {
                        bitmap = EnvoyUtils.decodeSampledBitmap(capturedFile.getPath(), imageWidth, imageHeight);
                        profileImage.setImageBitmap(AppUtils.createThumbnail(bitmap, imageWidth, imageHeight));
                        hasImage = true;
                        imageFile = new File(capturePath);
                        imageChanged = true;
                    } else {
                        profileImage.setImageDrawable(getResources()
                                .getDrawable(R.drawable.ic_avatar));
                    }
                }
            } else {
                Log.v("imagepath", "-" + capturePath);
                File file = new File(capturePath);

                Log.v("tempVidFile", "-" + file.getAbsolutePath());
                bitmap = BitmapFactory.decodeFile(file.getPath());

                if (bitmap != null) {

                    bitmap = EnvoyUtils.decodeSampledBitmap(file.getPath(),
                            imageWidth, imageHeight);
                    profileImage.setImageBitmap(AppUtils.createThumbnail(bitmap,
                            imageWidth, imageHeight));
                    hasImage = true;
                    imageFile = new File(capturePath);
                    imageChanged = true;
                } else {
                    profileImage.setImageDrawable(getResources().getDrawable(
                            R.drawable.ic_avatar));
                }
            }
        }

        // Only data being present is checked here, not resultCode. The cropped file path comes
        // back in the image-path extra.
        if (requestCode == 4 && data != null) {
            imagePath = data.getStringExtra("image-path");

            bitmap = BitmapFactory.decodeFile(imagePath);

            if (bitmap != null) {
                // The temporary files are deleted only after the cropped bitmap decoded. On a
                // failed decode they stay, and the avatar is shown.
                EnvoyUtils.deleteTempFiles(this);
                profileImage.setImageBitmap(AppUtils.createThumbnail(bitmap,
                        imageWidth, imageHeight));
                hasImage = true;
                imageFile = new File(imagePath);
            } else {
                profileImage.setImageDrawable(getResources().getDrawable(
                        R.drawable.ic_avatar));
            }

        }
        // hasImage is never cleared in this method, so after one image imageState stays 1 through
        // later cancelled results.
        if (hasImage) {
            imageState = 1;
        }
    }

    /**
     * Per-user company logo upload endpoint, built from the stored user id; onStatus posts the
     * file here.
     */
    private String getLogoUploadUrl() {
        StringBuilder url = new StringBuilder();
        url.append("https://api.backend.example");
        url.append("/1/");
        url.append("uploads/");
        url.append(EnvoyUtils.getUserId(ExperiencesActivity.this));
        url.append("/companylogo");
        return url.toString();
    }

    /**
     * The lookup text is trimmed and lowercased before encoding. It asks for the first page of ten
     * matches, and the response returns as code 3 to onSuccessWithCode or onUpdate.
     */
    final void searchCompanies() {
        String company = companyNameInput.getText().toString().trim()
                .toLowerCase();

        StringBuilder url = new StringBuilder();
        url.append("https://api.backend.example");
        url.append("/1/");
        url.append("companylookup");
        url.append("/?index=0");
        url.append("&");
        url.append("limit=10");
        url.append("&");
        url.append("search=" + Uri.encode(company));

        // The URL is always built, but the request is sent only past this check, so "a" is dropped
        // while "ab" is sent.
        if (company.length() > 1) {
            ApiRequests.getJson(this, url.toString(), 3);
        }
    }

    /**
     * Requests a preview of the company site with code 451. A URL without "http" gets the
     * et_ticket_url string prepended before encoding, and onSuccessWithCode rebuilds the same form
     * to match the response.
     */
    final void fetchLinkPreview(String url) {
        String company = companyNameInput.getText().toString().trim()
                .toLowerCase();

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.backend.example");
        urlBuilder.append("/1/");
        urlBuilder.append("linkpreview");
        urlBuilder.append("?");
        urlBuilder.append("url");
        urlBuilder.append("=");
        if (!url.contains("http")) {
            urlBuilder.append(Uri.encode(getResources().getString(R.string.et_ticket_url) + url));
        } else {
            urlBuilder.append(Uri.encode(url));
        }

        // The length test uses the raw argument, before any prefix: "ab.c" (4 characters) is sent,
        // "a.c" (3) is not.
        if (url.length() > 3) {
            ApiRequests.getJson(this, urlBuilder.toString(), 451);
        }
    }

    /**
     * A null date means it was not set. Only a start date, or neither date, is valid. An end date
     * with no start date is rejected. With both dates, a start after the end is rejected:
     * "05/2021" and "03/2020" gives false. A ParseException leaves the result true.
     */
    boolean validateDates(String startDate, String endDate) {
        boolean valid = true;

        try {
            // The start date is required as soon as either date is present; an end date alone
            // fails here.
            if (startDate != null || endDate != null) {
                if (startDate == null) {
                    AppUtils.showShortToast(context,
                            getString(R.string.msg_university_start_date_empty));
                    valid = false;
                } else if (endDate != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/yyyy");
                    Log.e("startDate  :" + startDate, "endDate  :" + endDate);
                    String[] splitStartDate = startDate.split("/");
                    String[] splitEndDate = endDate.split("/");
                    // When the text starts with "/", the month part is empty and a leading "0" is
                    // added before parsing.
                    if ((splitStartDate[0].equals(null) || (splitStartDate[0]
                            .equals("")))) {
                        startDate = "0" + startDate;
                    }
                    if ((splitEndDate[0].equals(null) || (splitEndDate[0]
                            .equals("")))) {
                        endDate = "0" + endDate;
                    }
                    // SimpleDateFormat with MM/yyyy parses both dates to the first day of their
                    // month, so two dates in the same month compare equal and pass.
                    if (sdf.parse(startDate).compareTo(sdf.parse(endDate)) > 0) {
                        AppUtils.showShortToast(context,
                                getString(R.string.msg_university_date));
                        valid = false;
                    }
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Builds a searchable list dialog: a search field above a list, in a builder-created
     * AlertDialog. The field argument is passed to CountryItemClickListener so the chosen item can
     * be written back; countryname selects the starting row.
     */
    public void showSearchDialog(String field, String[] countriesName, String countryname) {

        final String f = field;
        final EditText editText;
        final ListView listView;
        // A one-element array, so that SearchTextWatcher can change this state even though it is
        // captured as final.
        final int[] checkSearched = {0};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        editText = new EditText(this);
        listView = new ListView(this);

        editText.setHint(getResources().getString(R.string.et_hint_search));
        editText.setTextSize(getResources().getInteger(R.integer.et_serach_hint_text_size));
        editText.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int dps = 20;
        // Converts 20 dp to pixels, with +0.5 for rounding: at density 2.0, 20 × 2 + 0.5 = 40.5,
        // which becomes 40 px.
        int padding = (int) (dps * dm.density + 0.5f);
        editText.setPadding((int) (10 * dm.density + 0.5f), padding, 0,
                padding);

        // The list starts with every name; SearchTextWatcher gets the full countriesName array to
        // filter against.
        filteredItems = new ArrayList<String>();
        filteredItems.addAll(Arrays.asList(countriesName));

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        listView.setDividerHeight(0);
        linearLayout.addView(editText);
        linearLayout.addView(listView);

        // Set the panel in the builder
        builder.setView(linearLayout);

        // indexOf returns -1 when the current name is not in the list, and the adapter receives
        // that as its selected index.
        final AlertListAdapter adapter = new AlertListAdapter(this,
                filteredItems, filteredItems.indexOf(countryname));
        listView.setAdapter(adapter);
        int pos = filteredItems.indexOf(countryname);
        listView.setSelection(pos);

        // Item clicks go through CountryItemClickListener, which gets the field key to know which
        // input the choice is for.
        listView.setOnItemClickListener(new CountryItemClickListener(this, f));

        editText.addTextChangedListener(new SearchTextWatcher(this, checkSearched, editText, countriesName, listView, countryname));

        // Kept in a field so that the listeners of this dialog can dismiss it after a choice.
        alertDialog = builder
                .show();
        alertDialog
                .getButton(DialogInterface.BUTTON_NEGATIVE)
                .setVisibility(View.GONE);
    }

    /**
     * An empty string counts as valid. Any other text must match Patterns.WEB_URL in full, and the
     * toast flag decides whether a failure is shown to the user.
     */
    boolean isValidUrl(String url, boolean toast) {
        Matcher matcher = Patterns.WEB_URL.matcher(url);
        boolean valid = true;
        if (!url.equals("") && url != null) {
            if (!matcher.matches()) {
                if (toast)
                    AppUtils.showShortToast(context,
                            getString(R.string.msg_valid_url));
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Uses the first-name maximum length. Only the exact empty string hits the empty message; a
     * name of spaces only trims to length 0 and so passes as valid.
     */
    final boolean validateCompanyName(String companyName) {
        boolean valid = false;
        int maxLength = getResources().getInteger(
                R.integer.et_first_name_max_length);
        if (companyName.equals("")) {
            AppUtils.showShortToast(context,
                    getString(R.string.msg_company_name_empty));
        } else if (companyName.trim().length() > maxLength) {
            AppUtils.showShortToast(context,
                    getString(R.string.msg_company_name_max_length));

        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Fills countryNames in cursor order, together with both maps. A null cursor leaves
     * countryNames as an empty array.
     */
    private void loadCountries() {
        ArrayList<String> names = new ArrayList<String>();
        Cursor c = this.getContentResolver().query(CountryUri.uri, null,
                "SELECT * FROM country", null, null);
        countryNameToId.clear();
        if (c != null) {
            names.clear();
            while (c.moveToNext()) {
                Log.v("AppLog", c.getString(c.getColumnIndex("country_name")));
                String name = c.getString(c.getColumnIndex("country_name"));
                String id = c.getString(c.getColumnIndex("country_id"));

                // On a duplicate name, the later id replaces the earlier one in name-to-id, while
                // the name list keeps both entries.
                countryNameToId.put(name, id);
                countryIdToName.put(id, name);
                names.add(name);
            }

            c.close();
        }
        countryNames = names.toArray(new String[names.size()]);
    }

    /**
     * A response that has a file key is taken as the logo upload result. Its URL, built on the
     * multimedia base, becomes imagePath before saveExperience sends it as company_logo.
     */
    @Override
    public void onSuccess(JSONObject json) throws JSONException {
        if (json.has("file")) {
            String img_url = EnvoyUtils.getMultimediaUrl(context) + "/" + json.get("file");
            Log.e("image-url", "" + img_url);
            imagePath = img_url;
            saveExperience();
        }
    }

    /**
     * Reads the whole form into the API body. A country name that is not in countryNameToId is
     * sent as an empty id.
     */
    public void saveExperience() {
        String country_name = countryInput.getText().toString().trim();
        String current_company = "0";
        String country_id = "";
        if (currentCompanyCheckBox.isChecked())
            current_company = "1";
        if (countryNameToId.containsKey(country_name))
            country_id = (String) countryNameToId.get(country_name);

        JSONObject json = new JSONObject();
        try {
            json.put("company_name", companyNameInput.getText().toString()
                    .trim());
            json.put("company_url", companyUrlInput.getText().toString().trim());
            json.put("position", positionInput.getText().toString().trim());
            // The placeholder text of the date view means that no date was chosen, so an empty
            // string is sent; otherwise the text is reformatted by AppUtils.formatMonthYear.
            if (startDateText.getText().toString().trim()
                    .equals(getString(R.string.tv_start_date)))
                json.put("start_date", "");
            else
                json.put(
                        "start_date",
                        AppUtils.formatMonthYear(startDateText.getText()
                                .toString().trim(), context));
            if (endDateText.getText().toString().trim()
                    .equals(getString(R.string.tv_end_date)))
                json.put("end_date", "");
            else
                json.put(
                        "end_date",
                        AppUtils.formatMonthYear(endDateText.getText()
                                .toString().trim(), context));
            json.put("street_1", streetOneInput.getText().toString().trim());
            json.put("current_company", current_company);
            json.put("street_2", streetTwoInput.getText().toString().trim());
            json.put("street_3", streetThreeInput.getText().toString().trim());
            json.put("city", cityInput.getText().toString().trim());
            json.put("state", stateInput.getText().toString().trim());
            json.put("company_logo", imagePath);
            json.put("postal_code", postalCodeInput.getText().toString()
                    .trim());
            json.put("description", descriptionInput.getText().toString()
                    .trim());
            json.put("country_id", country_id);
            // The show-on-top choice is sent as 1 or 0; saveToDatabase stores the same choice
            // locally as experience_order.
            json.put("order", showOnTopCheckBox.isChecked() ? 1 : 0);
        } catch (JSONException e) {
        }

        StringBuilder url = new StringBuilder();
        url.append("https://api.backend.example");
        url.append("/1/");
        url.append("profiles/");
        url.append(EnvoyUtils.getUserId(context));
        url.append("/workexperiences");
        // A new entry is POSTed to the collection with code 2. An existing one is PUT with code 1
        // to the collection plus its id, for example ".../workexperiences/42".
        if (contactDetailId == null)
            ApiRequests.postJson(context, url.toString(), json, 2);
        else {
            url.append("/" + contactDetailId);
            ApiRequests.putJson(context, url.toString(), json, 1);
        }
    }

    /**
     * Code 451 answers fetchLinkPreview and code 3 answers searchCompanies; other codes are
     * ignored here.
     */
    @Override
    public void onSuccessWithCode(JSONObject json, int code) throws JSONException {
        switch (code) {
            case 451:
                Log.v("JSON_OBJECT", "" + json);
                // Rebuilds the prefixed URL from the current field text. A response whose search
                // value differs was sent for older text and is dropped, so a late reply cannot
                // replace the preview of the current URL.
                String url = companyUrlInput.getText().toString().contains("http") ? companyUrlInput.getText().toString() : getResources().getString(R.string.et_ticket_url) + companyUrlInput.getText();
                if (json.getString("search").equals(url)) {
                    applyLinkPreview(json);
                }
                break;

            case 3:
                // Clearing first means the suggestions are replaced rather than appended. On a
                // JSON error, the names added before it stay.
                companyAdapter.clear();
                try {
                    JSONArray array = json.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject objc = new JSONObject();
                        objc = array.getJSONObject(i);
                        Log.e("company name" + objc.toString(),
                                "" + objc.getString("company"));
                        companyAdapter.add(objc.getString("company"));
                        Log.v("AppLog", "=" + objc.getString("company"));

                    }
                    companyAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // The only handling of a malformed lookup is hiding the progress bar.
                    progressBar.setVisibility(View.INVISIBLE);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Code 2 is the create POST: the id returned by the server becomes the key of the new local
     * row. Code 3 reads the suggestions from company_name, while onSuccessWithCode reads them from
     * company.
     */
    @Override
    public void onUpdate(JSONObject json, int code) throws JSONException {
        switch (code) {
            case 2:
                // A non-empty id makes saveToDatabase insert a row rather than update one.
                saveToDatabase(json.get("contact_detail_id").toString());
                break;
            case 3:
                companyAdapter.clear();
                try {
                    JSONArray array = json.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject objc = new JSONObject();
                        objc = array.getJSONObject(i);
                        Log.e("company name" + objc.toString(),
                                "" + objc.getString("company_name"));
                        companyAdapter.add(objc.getString("company_name"));
                        Log.v("AppLog", "=" + objc.getString("company_name"));
                    }
                    companyAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Passing null makes saveToDatabase update the row stored under contactDetailId.
     */
    @Override
    public void onDelete(JSONObject json, int code) {
        saveToDatabase(null);
    }

    @Override
    public void onCancel(JSONObject json, int code) {

    }

    @Override
    public void onFailure(JSONObject json, String message, int code) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Errors outside a save are ignored; during a save, the progress UI is closed and the message
     * is shown.
     */
    @Override
    public void onError(String message) {
        if (isSaving) {
            progressDialog.cancel();
            progressBar.setVisibility(View.INVISIBLE);
            AppUtils.showShortToast(context, message);
            isSaving = false;
        }
    }

    /**
     * The preview keeps the title, the description and the image URLs. A missing key throws, is
     * caught, and leaves the current preview unchanged.
     */
    public void applyLinkPreview(JSONObject json) {
        try {
            LinkPreview linkPreview = new LinkPreview();
            JSONObject result = json.getJSONObject("result");
            linkPreview.setTitle(result.getString("title"));
            linkPreview.setDescription(result.getString("description"));

            // Read before imageUrls is cleared, so a response with no images array throws here and
            // leaves the previous URLs in place.
            JSONArray images = result.getJSONArray("images");
            imageUrls.clear();
            for (int i = 0; i < images.length(); i++) {
                imageUrls.add(images.get(i).toString());

            }
            linkPreview.setImageUrls(imageUrls);
            // Clearing before adding keeps at most one preview in the list.
            pendingItems.clear();
            pendingItems.add(linkPreview);
            refreshPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects pendingItems to hold a preview, which applyLinkPreview adds just before calling it.
     * The panel shows when the description is non-empty or there is at least one image: an empty
     * description with two images still shows it, while no description and no images hide it.
     */
    public void refreshPreview() {
        if (!((LinkPreview) pendingItems.get(0)).getDescription().equals("") && !((LinkPreview) pendingItems.get(0)).getDescription().equals(null)
                || ((LinkPreview) pendingItems.get(0)).getImageUrls().size() != 0) {
            mainLayout.setVisibility(View.VISIBLE);
            descriptionText.setText(((LinkPreview) pendingItems.get(0)).getDescription());
            if (((LinkPreview) pendingItems.get(0)).getImageUrls().size() != 0) {
                // Loads from imageUrls at imageIndex; with no images, the preview placeholder is
                // loaded into the same view.
                loadPreviewImage(((String) imageUrls.get(imageIndex)), experienceImage);
            } else {
                loadPreviewImage("", experienceImage);
            }
        } else {
            mainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the form into the local experience table after the server accepted it, then closes
     * the screen. A server id inserts a new row keyed by it; a null or empty id updates the row of
     * contactDetailId.
     */
    private void saveToDatabase(String experienceId) {

        String companyName = companyNameInput.getText().toString().trim();
        String companyUrl = companyUrlInput.getText().toString().trim();
        String startDate = startDateText.getText().toString().trim();
        String endDate = endDateText.getText().toString().trim();
        String designation = positionInput.getText().toString().trim();
        String streetOne = streetOneInput.getText().toString().trim();
        String streetTwo = streetTwoInput.getText().toString().trim();
        String streetThree = streetThreeInput.getText().toString().trim();
        String city = cityInput.getText().toString().trim();
        String state = stateInput.getText().toString().trim();
        String country = countryInput.getText().toString().trim();
        String description = descriptionInput.getText().toString().trim();
        String postalCode = postalCodeInput.getText().toString().trim();
        String countryId = null;
        if (country != null) {
            // A name that is not in the map gives null here, which is stored as a null country_id.
            countryId = (String) countryNameToId.get(country);
        }

        ContentValues values = new ContentValues();

        String current = "0";
        Log.e("mCurrentCompany", "" + currentCompanyCheckBox.isChecked());
        if (currentCompanyCheckBox.isChecked())
            current = "1";
        // The placeholder text of a date view means no date, which is stored as null.
        String end = endDate.equals(getResources().getString(R.string.tv_end_date)) ? null : endDate;
        String start = startDate.equals(getResources().getString(R.string.tv_start_date)) ? null : startDate;

        values.put("company_name", companyName);
        values.put("company_url", companyUrl);
        values.put("start_date", start);
        values.put("end_date", end);
        values.put("position", designation);
        values.put("street_1", streetOne);
        values.put("street_2", streetTwo);
        values.put("street_3", streetThree);
        values.put("current_company", current);
        values.put("experience_order", showOnTopCheckBox.isChecked() ? "1" : "0");
        values.put("state", state);
        values.put("city", city);
        values.put("country_id", countryId);
        values.put("country_name", country);
        values.put("postal_code", postalCode);
        values.put("description", description);
        values.put("photo", imagePath);
        // When this entry goes on top, every row flagged 1 is reset to 0 first, and then this row
        // is written with 1.
        if (showOnTopCheckBox.isChecked()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("experience_order", "0");

            this.getContentResolver().update(
                    ExperienceUri.uri, contentValues,
                    "experience_order = ?", new String[]{"1"});
            values.put("experience_order", "1");
        } else {
            values.put("experience_order", "0");
        }
        if (experienceId == null || experienceId.equals("")) {
            this.getContentResolver().update(ExperienceUri.uri, values,
                    "contact_detail_id = ?", new String[]{contactDetailId});
        } else {
            values.put("contact_detail_id", experienceId);
            this.getContentResolver().insert(ExperienceUri.uri, values);
        }

        // The save is complete here: the progress UI closes, and the screen finishes with the same
        // slide animation as back.
        isSaving = false;
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        finish();
        overridePendingTransition(R.anim.pull_in_left,
                R.anim.push_out_right);
    }

    /**
     * Reads the row of contactDetailId into the form. Every field is assigned inside the loop, so
     * if several rows match, the last one wins. With a null cursor the form stays empty.
     */
    private void loadExperienceFromDb() {
        Cursor c = this
                .getContentResolver()
                .query(ExperienceUri.uri,
                        null,
                        " SELECT _id, photo, company_name, company_url, position, current_company, experience_order, start_date, end_date, city, description, country_id, country_name, state, postal_code, street_1, street_2, street_3, city FROM experience WHERE contact_detail_id = ?",
                        new String[]{contactDetailId}, null);

        if (c != null) {
            String imageUrl = "";
            String companyName = "";
            String companyUrl = "";
            String startDate = "";
            String endDate = "";
            String designation = "";
            String streetOne = "";
            String streetTwo = "";
            String streetThree = "";
            String city = "";
            String state = "";
            String countryId = "";
            String zipCode = "";
            String description = "";
            String currentCompany = "";
            String experienceOrder = "0";

            // A null column value is kept as null and skipped when filling the form, so the view
            // keeps its layout default.
            while (c.moveToNext()) {
                companyName = c.getString(c.getColumnIndex("company_name"));
                companyUrl = c.getString(c.getColumnIndex("company_url"));
                startDate = c.getString(c.getColumnIndex("start_date"));
                endDate = c.getString(c.getColumnIndex("end_date"));
                designation = c.getString(c.getColumnIndex("position"));
                streetOne = c.getString(c.getColumnIndex("street_1"));
                streetTwo = c.getString(c.getColumnIndex("street_2"));
                streetThree = c.getString(c.getColumnIndex("street_3"));
                city = c.getString(c.getColumnIndex("city"));
                state = c.getString(c.getColumnIndex("state"));
                countryId = c.getString(c.getColumnIndex("country_id"));
                description = c.getString(c.getColumnIndex("description"));
                zipCode = c.getString(c.getColumnIndex("postal_code"));
                currentCompany = c.getString(c
                        .getColumnIndex("current_company"));

                // Null, empty or the literal text "null" leave the order at its default of "0";
                // the photo check below applies the same rule.
                if (c.getString(c.getColumnIndex("experience_order")) != null
                        && !c.getString(c.getColumnIndex("experience_order"))
                        .equals("")
                        && !c.getString(c.getColumnIndex("experience_order"))
                        .equals("null")) {
                    experienceOrder = c.getString(c
                            .getColumnIndex("experience_order"));
                }
                if (c.getString(c.getColumnIndex("photo")) != null
                        && !c.getString(c.getColumnIndex("photo")).equals("")
                        && !c.getString(c.getColumnIndex("photo")).equals(
                        "null")) {
                    imageUrl = c.getString(c.getColumnIndex("photo"));
                }
                // imagePath keeps the stored photo, so a save without a new image sends the same
                // logo back.
                imagePath = imageUrl;

                if (companyName != null) {
                    companyNameInput.setText(companyName);
                }

                if (companyUrl != null) {
                    Log.e("companyName", "" + companyUrl);
                    companyUrlInput.setText(companyUrl);
                    // A stored company URL starts a preview fetch right away, because the URL
                    // watcher is not attached yet.
                    if (companyUrlInput.length() != 0) {
                        pendingItems.clear();
                        fetchLinkPreview(companyUrl.toString());
                    }
                }


                if (startDate != null) {
                    startDateText.setText(startDate);
                }
                if (endDate != null) {
                    endDateText.setText(endDate);
                }
                if (designation != null) {
                    positionInput.setText(designation);
                }
                if (streetOne != null) {
                    streetOneInput.setText(streetOne);
                }
                if (streetTwo != null) {
                    streetTwoInput.setText(streetTwo);
                }
                if (streetThree != null) {
                    streetThreeInput.setText(streetThree);
                }
                if (city != null) {
                    cityInput.setText(city);
                }
                if (state != null) {
                    stateInput.setText(state);
                }
                if (countryId != null && countryIdToName.containsKey(countryId)) {
                    countryInput.setText((CharSequence) countryIdToName
                            .get(countryId));
                }
                if (description != null) {
                    descriptionInput.setText(description);
                }
                if (zipCode != null) {
                    postalCodeInput.setText(zipCode);
                }

                // An entry marked as current shows the end date placeholder, whatever end date is
                // stored.
                if (currentCompany != null) {
                    if (currentCompany.equals("1")) {
                        currentCompanyCheckBox.setChecked(true);
                        endDateText.setText(getString(R.string.tv_end_date));
                    } else {
                        currentCompanyCheckBox.setChecked(false);
                    }
                }
                // Only "1" checks the box; "0", and any other stored value, leave it unchecked.
                showOnTopCheckBox.setChecked(experienceOrder.equals("1"));
            }
            // An empty imageUrl, for no stored photo, makes loadImage show the avatar drawable.
            loadImage(imageUrl, profileImage);
            c.close();
        }
    }

    /**
     * Uses the same slide transition as the end of a save.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left,
                R.anim.push_out_right);
    }

    /**
     * Uses the first-name length limits. An empty or blank title is valid; any other title must
     * have a trimmed length between min and max, inclusive.
     */
    final boolean validateTitle(String title) {
        boolean valid = true;
        Integer maxLength = this.getResources().getInteger(
                R.integer.et_first_name_max_length);
        Integer minLength = this.getResources().getInteger(
                R.integer.et_first_name_min_length);
        if (title.trim().length() != 0) {
            if ((title.trim().length() < minLength)
                    || (title.trim().length() > maxLength)) {
                AppUtils.showShortToast(
                        context,
                        this.getString(R.string.msg_title_length));
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Called with the path of a file to upload as the company logo.
     */
    @Override
    public void onStatus(String path) {
        File file = new File(path);
        // THREAD_POOL_EXECUTOR lets the upload run alongside other AsyncTasks instead of waiting
        // in the default serial queue.
        new ImageUploadTask(file, getLogoUploadUrl(), context)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDone() {
    }

    /**
     * Loads a logo into view through Glide with full disk caching. A path goes to
     * RoundedLogoTarget with the avatar as placeholder; an empty path loads the avatar drawable
     * itself into RoundedPhotoTarget.
     */
    public void loadImage(String path, ImageView view) {
        Log.v("photo", "-" + path);
        if (!path.equals("")) {
            Glide.with(context)
                    .load(path).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().placeholder(R.drawable.ic_avatar)
                    .into(new RoundedLogoTarget(this, view, view));
        } else {

            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().into(new RoundedPhotoTarget(this, view, view));
        }
    }

    /**
     * Same pattern for the preview image, but a URL is fit-centred into CompanyImageCacheTarget,
     * while the empty case centre-crops the preview icon into RoundedAvatarTarget.
     */
    public void loadPreviewImage(String path, ImageView view) {
        Log.v("photo", "-" + path);
        if (!path.equals("")) {
            Glide.with(context)
                    .load(path).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter().placeholder(R.drawable.icon_preview)
                    .into(new CompanyImageCacheTarget(this, view, view));
        } else {

            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.icon_preview)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().into(new RoundedAvatarTarget(this, view, view));
        }
    }

    /**
     * Both ids share one case: either view makes the cached CompanyImage.png the logo.
     */
    public void ApplyUrl(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_image:
            case R.id.iv_experience:
                // Reads the file from the cache directory at the 320 by 320 target and marks the
                // logo as changed, exactly as a captured photo would.
                imageFile = new File(context.getCacheDir(), "CompanyImage.png");
                hasImage = true;

                bitmap = EnvoyUtils.decodeSampledBitmap(
                        imageFile.getPath(), imageWidth, imageHeight);
                profileImage.setImageBitmap(AppUtils.createThumbnail(
                        bitmap, imageWidth, imageHeight));
                imageChanged = true;

                break;


        }
    }

    /**
     * Typing in a field marks the form as changed, so that SaveClickListener goes on to save it.
     * The watchers are attached after loadExperienceFromDb, so filling the form does not trigger
     * them. The company URL also fetches a link preview; fetchLinkPreview sends only URLs longer
     * than three characters.
     */
    class CompanyUrlWatcher extends FormChangeWatcher {

        /**
         * Kept because onTextChanged needs the activity, which the super constructor only captures
         * in its lambda.
         */
        private ExperiencesActivity activity;

        CompanyUrlWatcher(ExperiencesActivity activity) {
            super(() -> activity.hasChanges = true);
            this.activity = activity;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
            // The super call keeps the change mark of the base class before the preview fetch.
            super.onTextChanged(charSequence, i, j, k);
            // Blank text starts no fetch and leaves the last preview in pendingItems.
            if (charSequence.toString().trim().length() != 0) {
                activity.pendingItems.clear();
                activity.fetchLinkPreview(charSequence.toString().trim());
            }
        }
    }

    /**
     * These plain watchers only pass the base class a callback that sets hasChanges; they differ
     * in which field they are attached to.
     */
    class PositionWatcher extends FormChangeWatcher {
        PositionWatcher(ExperiencesActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    /**
     * TextWatchers also fire on setText, so a date set from code after onCreate counts as a change
     * too.
     */
    class StartDateWatcher extends FormChangeWatcher {
        StartDateWatcher(ExperiencesActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    class EndDateWatcher extends FormChangeWatcher {
        EndDateWatcher(ExperiencesActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    class StreetOneWatcher extends FormChangeWatcher {
        StreetOneWatcher(ExperiencesActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    class StreetTwoWatcher extends FormChangeWatcher {
        StreetTwoWatcher(ExperiencesActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    class StreetThreeWatcher extends FormChangeWatcher {
        StreetThreeWatcher(ExperiencesActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    class CityWatcher extends FormChangeWatcher {
        CityWatcher(ExperiencesActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    class StateWatcher extends FormChangeWatcher {
        StateWatcher(ExperiencesActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    class PostalCodeWatcher extends FormChangeWatcher {
        PostalCodeWatcher(ExperiencesActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    /**
     * Looks the typed company up for the suggestion list; searchCompanies sends only names of two
     * or more characters.
     */
    class CompanyNameWatcher extends FormChangeWatcher {
        /**
         * Every change, including text set from code, marks the form changed and starts a new
         * company search.
         */
        CompanyNameWatcher(ExperiencesActivity activity) {
            super(() -> {
                activity.hasChanges = true;
                activity.searchCompanies();
            });
        }
    }

    /**
     * Filling this field from code after onCreate also marks the form changed, since setText
     * triggers TextWatchers.
     */
    class CountryWatcher extends FormChangeWatcher {
        CountryWatcher(ExperiencesActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }

    /**
     * Only marks the form changed; the description is read again from the field at save time.
     */
    class DescriptionWatcher extends FormChangeWatcher {
        DescriptionWatcher(ExperiencesActivity activity) {
            super(() -> activity.hasChanges = true);
        }
    }
}
