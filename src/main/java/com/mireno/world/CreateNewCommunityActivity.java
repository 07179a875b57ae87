/*
 * Lets a user create a new community or edit an existing one, chosen by the "action" intent extra,
 * and sends the form to the server as JSON. Submitting starts in onClick: when a new picture is
 * pending (imageFile set), ImageCropTask reports back through onStatus and ImageUploadTask uploads
 * the file, and when onSuccess gets a reply holding "file" that URL goes to submitCommunity;
 * otherwise submitCommunity reuses communityImageUrl. submitCommunity validates the fields and
 * either POSTs a new community or PUTs an update, and the request code handed to ApiRequests
 * decides which callback branch handles the reply. A create reply leads to a fetch of the new
 * community, which is stored through the content resolver before OwnCommunityActivity opens. The
 * requestInProgress flag spans these steps to block a second submit, and onSuccess, onUpdate,
 * onDelete, onError, onFailure and onCancel clear it.
 */
package com.mireno.world;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.androidcrop.CropImage;
import com.mireno.world.androidcrop.ImageCropTask;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewCommunityActivity extends BaseActivity implements StatusListener, ApiCallback {

    /**
     * Request codes handed to ApiRequests so the callbacks can tell replies apart.
     * GET_JSON_COMMUNITY_LOGO_UPLOAD is the code the create POST uses, and onUpdate answers it by
     * fetching the new community under GET_JSON_CREATED_COMMUNITY.
     */
    private final static int GET_JSON_TAGS_BY_CATEGORY = 4;
    private final static int GET_JSON_COMMUNITY_BY_ID = 3;
    private final static int GET_JSON_COMMUNITY_LOGO_UPLOAD = 1;
    private final static int GET_JSON_COMMUNITY_UPDATE = 2;
    private final static int GET_JSON_CREATED_COMMUNITY = 5;
    /**
     * Either "edit" or "create", read from the intent. Besides picking the visible button, it
     * decides with communityId whether submitCommunity creates or updates, and whether the
     * no-changes check runs.
     */
    String action;
    private EditText nameEditText, descriptionEditText, videoUrlEditText, webUrlEditText;
    private TextView editButton, titleView, createButton;
    TextView joiningCriteriaValue, communityTypeValue, visibilityValue, sharePostValue;
    private RelativeLayout joiningCriteriaContainer;
    RelativeLayout sharePostContainer;
    ImageView communityImageView;
    /**
     * Picked or cropped image waiting for upload. When non-null, the submit button runs the
     * crop-and-upload path first instead of submitting straight away.
     */
    File imageFile;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private boolean unusedFlag = false;
    /**
     * Set by every form ChangeWatcher as well as by a new picture, so in edit mode it stands for
     * "something in the form changed".
     */
    boolean imageChanged = false;
    /**
     * Blocks double submission. It is set before a crop/upload or a create/update request and
     * cleared by the reply callbacks.
     */
    private boolean requestInProgress = false;
    /**
     * Keeps onResume from attaching the form watchers more than once.
     */
    private boolean textWatchersAdded = false;
    private int imageWidth;
    private int imageHeight;
    private String communityId;
    /**
     * True when the loaded community had a non-empty image_url. It decides whether the photo
     * dialog offers its delete option.
     */
    boolean hasCommunityImage = false;

    ArrayAdapter tagSuggestionAdapter;
    private LinearLayout selectedTagsLayout;
    ExpandableHeightGridView selectedTagsGrid;
    private ArrayList unusedListOne;
    private ArrayList unusedListTwo;
    /**
     * Tags shown in the grid. selectedTagsForPost receives the same JSON objects and is what
     * submitCommunity sends as "tag".
     */
    ArrayList selectedTags;
    ArrayList selectedTagsForPost;
    /**
     * Latest suggestion results, each a TreeMap with "tag_name" and "tag_id", rebuilt on every tag
     * search reply.
     */
    ArrayList allTags;
    SelectedTagsAdapter tagsAdapter;
    private AutoCompleteTextView tagEditText;
    private TreeMap unusedTagMap;
    private int unusedCounter = 0;
    /**
     * Settings kept as "0"/"1" strings and sent unchanged in the submit JSON. The dialogs compare
     * them with "1" to choose the checked radio button, and populateFields sets them from the
     * loaded community.
     */
    String autoApprove = "0";
    String isPrivate = "0";
    String isPostSharable = "0";
    /**
     * tag_id given to the next tag built by addSelectedTag. It is reset to "0" after each add.
     */
    String pendingTagId = "0";
    /**
     * Number of tags the community had when loaded in edit mode. submitCommunity compares the
     * current selectedTags size with it.
     */
    private int initialTagCount;

    static final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private final static int PERM_CAMERA_RQ = 1339;
    /**
     * Image URL of the loaded community. It is resent unchanged when no new image was picked, and
     * stays empty when creating.
     */
    String communityImageUrl = "";
    private Bitmap bitmap;
    /**
     * View passed to showPhotoDialog again once the camera permission is granted in
     * onRequestPermissionsResult.
     */
    View anchorView;

    /**
     * Binds the views, sets up the tag grid and suggestion field, and reads the intent. For "edit"
     * only a fetch starts here; populateFields fills the form later, when the reply arrives. Any
     * action other than "create" shows the edit button in place of the create button.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_community);

        initToolbar();
        nameEditText = (EditText) findViewById(R.id.et_community_name);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        webUrlEditText = (EditText) findViewById(R.id.et_web_url);
        videoUrlEditText = (EditText) findViewById(R.id.et_video_url);
        descriptionEditText = (EditText) findViewById(R.id.et_description);
        communityImageView = (ImageView) findViewById(R.id.iv_community_image);

        joiningCriteriaValue = (TextView) findViewById(R.id.tv_joining_criteria_value);
        communityTypeValue = (TextView) findViewById(R.id.tv_communty_type_value);
        visibilityValue = (TextView) findViewById(R.id.tv_visibiltySearch);
        createButton = (TextView) findViewById(R.id.tv_create_community);
        editButton = (TextView) findViewById(R.id.tv_edit_community);
        tagEditText = (AutoCompleteTextView) findViewById(R.id.et_add_tag);
        sharePostValue = (TextView) findViewById(R.id.tv_share_post_value);

        sharePostContainer = (RelativeLayout)findViewById(R.id.rl_community_share_post);
        joiningCriteriaContainer = (RelativeLayout) findViewById(R.id.rl_community_type_container);

        selectedTagsLayout = (LinearLayout) findViewById(R.id.ll_selected_tags);
        selectedTagsGrid = (ExpandableHeightGridView) findViewById(R.id.gv_selected_tags);

        selectedTagsGrid.setExpanded(true);

        unusedListOne = new ArrayList();
        unusedListTwo = new ArrayList();

        selectedTags = new ArrayList();
        selectedTagsForPost = new ArrayList();
        unusedTagMap = new TreeMap();

        allTags = new ArrayList();

        tagsAdapter = new SelectedTagsAdapter(this, CreateNewCommunityActivity.this, R.id.gv_selected_tags);

        selectedTagsGrid.setAdapter(tagsAdapter);

        final Intent intent = getIntent();

        communityId = intent.getStringExtra("COMMUNITY_ID");
        action = intent.getStringExtra("action");

        // The form stays empty until onSuccessWithCode receives GET_JSON_COMMUNITY_BY_ID.
        if(action.equals("edit")){
            loadCommunity(communityId,GET_JSON_COMMUNITY_BY_ID);
        }

        if(action.equals("create")){
            createButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
        }else {
            createButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
        }

        // Target size of the thumbnail made from a crop result (request code 103) in
        // onActivityResult.
        imageWidth = getResources().getInteger(R.integer.contact_image_width);
        imageHeight = getResources().getInteger(R.integer.contact_image_heigth);

        communityImageView.setOnClickListener(new PhotoPickClickListener2(this));

        // Suggestions are filled by searchTags replies through the watcher. Picking one is handled
        // by CommunityTagSelectListener.
        tagSuggestionAdapter = new ArrayAdapter(this, R.layout.list_item_auto_complete_text_view_country_name);
        tagEditText.setAdapter(tagSuggestionAdapter);
        tagEditText.setThreshold(0);
        tagEditText.addTextChangedListener(new TagInputWatcher(this));
        tagEditText.setOnItemClickListener(new CommunityTagSelectListener(this));
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {

        // Only PERM_CAMERA_RQ is handled. When the camera permission is now held the photo dialog
        // opens again at anchorView; otherwise nothing happens. Only CAMERA is tested, not the
        // storage permissions listed in cameraPermissions.
        switch (requestCode) {
            case PERM_CAMERA_RQ:
                if (hasCameraPermission()) {
                    showPhotoDialog(anchorView);
                }
        }
    }
    final boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA) ;
    }

    /**
     * checkSelfPermission is an API 23 call, hence the annotation. The result is true only for
     * PERMISSION_GRANTED.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPermission(final String permission){
        return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * toolbar creating
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_create_new_community);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new NewCommunityBackListener(this));
        titleView.setText(getResources().getString(R.string.title_activity_create_new_community));
    }

    @Override
    protected void onResume() {
        // The watchers are attached here, once. onResume runs every time the activity returns to
        // the front, and adding them again would stack duplicate listeners on each field.
        super.onResume();
        if (!textWatchersAdded) {
            textWatchersAdded = true;
            nameEditText.addTextChangedListener(new NameTextWatcher2(this));
            webUrlEditText.addTextChangedListener(new WebUrlTextWatcher(this));
            videoUrlEditText.addTextChangedListener(new VideoUrlTextWatcher(this));
            descriptionEditText.addTextChangedListener(new DescriptionTextWatcher2(this));
            joiningCriteriaValue.addTextChangedListener(new JoiningCriteriaTextWatcher(this));
            communityTypeValue.addTextChangedListener(new CommunityNameWatcher(this));
            sharePostValue.addTextChangedListener(new SharePostTextWatcher(this));
        }
    }

    /**
     * The caller's request code decides which branch of onSuccessWithCode handles the reply:
     * GET_JSON_COMMUNITY_BY_ID fills the form, while GET_JSON_CREATED_COMMUNITY stores the new
     * community and opens it. Without network only a toast is shown.
     */
    private void loadCommunity(final String id, final int getJsonCommunityById) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            ApiRequests.getJson(this, "https://api.app-server.example/1/communities/" + id + "/", getJsonCommunityById);
        }
    }

    /**
     * Queries with the trimmed, lower-cased tag text, URL-encoded, for the first 10 matches from
     * index 0. The request goes out only for two or more characters: "a" sends nothing, while "Ab
     * " becomes "ab" and is sent. The network check runs first, so the toast can appear even when
     * the text is too short to search.
     */
    final void searchTags() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            String searchString = tagEditText.getText().toString().trim().toLowerCase();

            final StringBuilder strBuffer = new StringBuilder();
            strBuffer
                    .append("https://api.app-server.example")
                    .append("/1/")
                    .append("taglookup/")
                    .append("?")
                    .append("search=")
                    .append(Uri.encode(searchString))
                    .append("&")
                    .append("index=0")
                    .append("&")
                    .append("limit=10");
            if (searchString.length() > 1)
                ApiRequests.getJson(this, strBuffer.toString(), GET_JSON_TAGS_BY_CATEGORY);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with the slide-out animation pair.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Offers gallery, camera and delete choices. Each click listener receives the dialog so it can
     * act on it.
     */
    public void showPhotoDialog(View v) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_add_image_popup);

        LinearLayout gallerryLayout = (LinearLayout) dialog.findViewById(R.id.ll_gallery);
        LinearLayout cameraLayout = (LinearLayout) dialog.findViewById(R.id.ll_camera);
        LinearLayout deleteLayout = (LinearLayout) dialog.findViewById(R.id.ll_delete);

        // Delete is offered only when the loaded community had an image.
        if (hasCommunityImage) {
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }

        dialog.show();

        gallerryLayout.setOnClickListener(new AddPhotoGalleryClickListener(this, dialog));
        cameraLayout.setOnClickListener(new OpenCameraClickListener2(this, dialog));
        deleteLayout.setOnClickListener(new ResetImageClickListener(this, dialog));
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode,
                                    final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 101 with data is handed to CropImage as a file path, asking
        // for a scaled 200 by 200 output with a 1:1 aspect. Its reply comes back here under
        // request code 103.
        if(resultCode == Activity.RESULT_OK && requestCode == 101 && data!=null) {
            final Intent intent = new Intent(CreateNewCommunityActivity.this,
                    CropImage.class);
            intent.putExtra("image-path",
                    AppUtils.getRealPathFromUri(CreateNewCommunityActivity.this, data.getData()));
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            imageChanged =true;
            startActivityForResult(intent, 103);
        }
        // For request code 102, any result code other than 0 (RESULT_CANCELED) with data is
        // accepted. The file path arrives in the "result" extra and is scaled to the contact image
        // size before it is shown.
        if (resultCode != 0 && requestCode == 102 && data!=null) {
            bitmap = BitmapFactory.decodeFile(data.getStringExtra("result"));
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        getResources().getInteger(R.integer.contact_image_width),
                        getResources().getInteger(R.integer.contact_image_heigth), true);
                communityImageView.setImageBitmap(bitmap);
                imageFile = new File(data.getStringExtra("result"));
                imageChanged =true;
            } else {
                // When the file can't be decoded, the grey camera icon is shown and imageFile
                // keeps its earlier value.
                communityImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_grey));
            }
        }
        // The crop reply is taken whenever data is present, with no result-code check. Temp files
        // are removed only once the image has decoded.
        if(requestCode == 103 && data!= null)
        {
            String pathOfImage = data.getStringExtra("image-path");
            bitmap = BitmapFactory.decodeFile(pathOfImage);
            bitmap = NetworkUtils.createThumbnail(bitmap, imageWidth, imageHeight);
            if (bitmap != null) {
                AppUtils.deleteTempFiles(this);
                communityImageView.setImageBitmap(NetworkUtils.createThumbnail(bitmap, imageWidth, imageHeight));
                imageFile = new File(pathOfImage);
                imageChanged =true;
            } else {
                communityImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_grey));
            }
        }
    }

    /**
     * Routes clicks by view id: three rows open their setting dialogs, one button adds a tag, and
     * both submit buttons share one path.
     */
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.rl_joining_criteria_container:
                showJoiningCriteriaDialog();
                break;
            case R.id.tv_create_community:
            case R.id.tv_edit_community:
                // With a pending image the file is cropped and uploaded first (ImageCropTask, then
                // onStatus), and the submit follows the upload reply. While that runs,
                // requestInProgress makes further taps do nothing.
                if (imageFile != null) {
                    Log.v("FSasfas","-"+requestInProgress);
                    if(!requestInProgress) {
                        requestInProgress = true;
                        new ImageCropTask(this).execute(new String[]{imageFile.getPath()});
                    }
                }else {
                    // No new image, so the stored communityImageUrl is sent. It is empty for a new
                    // community.
                    submitCommunity(communityImageUrl);
                }
                break;

            case R.id.rl_community_type_container:
                showCommunityTypeDialog();
                break;

            case R.id.rl_community_share_post:
                showSharePostDialog();
                break;
            case R.id.tv_add_tag:
                addSelectedTag();
                break;
        }
    }

    /**
     * Adds the typed text as a new tag object to both tag lists, then clears the field and
     * pendingTagId. Empty text only shows a toast.
     */
    private void addSelectedTag() {
        final String tagName = tagEditText.getText().toString();
        if (tagName.equals("")) {
            NetworkUtils.showShortToast(this, getString(R.string.msg_no_tag_selected));
        }
        else {
            final JSONObject object = new JSONObject();
            try {
                // A fresh tag carries community_tag_id "0" and is_deleted 0 next to its name and
                // the pending tag_id.
                object.put("tag_name", tagName);
                object.put("tag_id", pendingTagId);
                object.put("community_tag_id", "0");
                object.put("is_deleted", 0);

                // The same object goes into both lists, so the grid and the submit payload both
                // see it.
                selectedTags.add(object);
                selectedTagsForPost.add(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Refreshes the grid after the lists change.
            tagsAdapter.notifyDataSetChanged();
            tagEditText.setText("");
            pendingTagId = "0";
        }
    }

    @Override
    public void onStatus(final String imageUri) {

        imageFile = new File(imageUri);
        new ImageUploadTask(imageFile,
                getLogoUploadUrl(),
                this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Log.v("image uriii", "-" + imageUri);
    }

    @Override
    public void onDone() {
    }

    /**
     * Builds the upload path from the user id. For example, user id 42 gives an address ending in
     * uploads/42/communitylogo.
     */
    private String getLogoUploadUrl() {
        return new StringBuilder()
                .append("https://api.app-server.example/1/uploads/")
                .append(AppUtils.getUserId(this))
                .append("/")
                .append("communitylogo")
                .toString();
    }

    /**
     * The second radio is checked when autoApprove is "1", the first otherwise. One
     * AdmissionRadioClickListener, which also holds the dialog, serves both buttons.
     */
    private void showJoiningCriteriaDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_joining_criteria);

        final RadioButton radiobuttonRequestAdmission = (RadioButton) dialog.findViewById(R.id.rb_request_admission);
        final RadioButton radiobuttonAcceptAutomatically = (RadioButton) dialog.findViewById(R.id.rb_accept_automatically);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.tv_joining_criteria));

        if (autoApprove.equals("1")) {
            radiobuttonAcceptAutomatically.setChecked(true);
            radiobuttonRequestAdmission.setChecked(false);
        } else {
            radiobuttonAcceptAutomatically.setChecked(false);
            radiobuttonRequestAdmission.setChecked(true);
        }
        AdmissionRadioClickListener listener = new AdmissionRadioClickListener(this, dialog);
        radiobuttonRequestAdmission.setOnClickListener(listener);
        radiobuttonAcceptAutomatically.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Reuses the joining-criteria layout with relabelled buttons: the first radio means public,
     * the second private, checked from isPrivate.
     */
    private void showCommunityTypeDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_joining_criteria);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.tv_community_type));

        final RadioButton radiobuttonPublic = (RadioButton) dialog.findViewById(R.id.rb_request_admission);
        final RadioButton radiobuttonPrivate = (RadioButton) dialog.findViewById(R.id.rb_accept_automatically);
        radiobuttonPublic.setText(getResources().getString(R.string.tv_community_public));
        radiobuttonPrivate.setText(getResources().getString(R.string.tv_community_private));

        if (isPrivate.equals("1")) {
            radiobuttonPrivate.setChecked(true);
            radiobuttonPublic.setChecked(false);
        } else {
            radiobuttonPrivate.setChecked(false);
            radiobuttonPublic.setChecked(true);
        }
        VisibilityRadioClickListener listener = new VisibilityRadioClickListener(this, dialog);
        radiobuttonPublic.setOnClickListener(listener);
        radiobuttonPrivate.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Same layout again, with the first radio meaning no and the second yes, checked from
     * isPostSharable.
     */
    private void showSharePostDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_joining_criteria);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.tv_share_post));

        final RadioButton radiobuttonNo = (RadioButton) dialog.findViewById(R.id.rb_request_admission);
        final RadioButton radiobuttonYes = (RadioButton) dialog.findViewById(R.id.rb_accept_automatically);

        radiobuttonNo.setText(getResources().getString(R.string.btn_no));
        radiobuttonYes.setText(getResources().getString(R.string.btn_yes));

        if (isPostSharable.equals("1")) {
            radiobuttonYes.setChecked(true);
            radiobuttonNo.setChecked(false);
        } else {
            radiobuttonYes.setChecked(false);
            radiobuttonNo.setChecked(true);
        }
        ApprovalRadioClickListener listener = new ApprovalRadioClickListener(this, dialog);
        radiobuttonNo.setOnClickListener(listener);
        radiobuttonYes.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * The checks run in order, and the first failure stops the submit and moves focus to that
     * field. In edit mode nothing is sent when imageChanged is false and the tag count equals
     * initialTagCount. For example, a community loaded with 3 tags and given one more has 4, so it
     * proceeds.
     */
    private void submitCommunity(final String imageUrl) {

        final InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard from the focused view first, so any toast from the checks below
        // stays visible.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        if (action.equals("edit") &&  !imageChanged && selectedTags.size()==initialTagCount){
            Log.v("mTextChanged",""+ imageChanged);
            Log.v("mTagsSelected",""+ selectedTags.size());
            Log.v("mTagSize",""+ initialTagCount);
            NetworkUtils.showShortToast(this, getString(R.string.msg_no_changes));
        }else if (!validateName(nameEditText.getText().toString())) {
            nameEditText.requestFocus();
        }
        else if (!validateUrl(webUrlEditText.getText().toString())) {
            webUrlEditText.requestFocus();
        }
        else if (!validateUrl(videoUrlEditText.getText().toString())) {
            videoUrlEditText.requestFocus();
        }
        else if (!validateDescription(descriptionEditText.getText().toString())) {
            descriptionEditText.requestFocus();
        }
        else {
            final JSONObject object = new JSONObject();
            try {
                object.put("name", nameEditText.getText().toString());
                object.put("description", descriptionEditText.getText().toString());
                object.put("video_url", videoUrlEditText.getText().toString());
                // background_image is always sent empty. image_url is either the freshly uploaded
                // URL or the stored one.
                object.put("background_image", "");
                object.put("image_url", imageUrl);
                object.put("website_link", webUrlEditText.getText().toString());

                object.put("auto_approve", autoApprove);
                object.put("is_private", isPrivate);
                object.put("is_post_sharable", isPostSharable);
                Log.e("put", isPrivate + "");

                final JSONArray tags = new JSONArray();
                // The raw list is read as JSONObjects; in this class only JSON tag objects are
                // added to selectedTagsForPost.
                for (JSONObject tag : (ArrayList<JSONObject>)selectedTagsForPost) {
                    tags.put(tag);
                }
                object.put("tag", tags);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A create happens only for an empty communityId with action "create". Every other
            // combination updates the community with that id.
            if (communityId.equals("") && action.equals("create")) {
                createCommunity(object);
            } else {
                updateCommunity(object);
            }
        }

    }

    /**
     * POSTs the form and shows progress. The reply is tagged GET_JSON_COMMUNITY_LOGO_UPLOAD, which
     * onUpdate turns into a fetch of the new community. While a request is pending the call is
     * dropped without notice.
     */
    private void createCommunity(final JSONObject communityParams) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else if(!requestInProgress) {
            requestInProgress = true;
            progressBar.setVisibility(View.VISIBLE);
            final StringBuilder strBuffer = new StringBuilder();
            strBuffer
                    .append("https://api.app-server.example")
                    .append("/1/")
                    .append("communities/");

            Log.v("communityParams", "" + communityParams.toString());
            ApiRequests.postJson(this, strBuffer.toString(), communityParams, GET_JSON_COMMUNITY_LOGO_UPLOAD);
        }
    }

    /**
     * PUTs the form to the community's own address, tagged GET_JSON_COMMUNITY_UPDATE, which
     * onDelete answers with a toast and finish. Unlike createCommunity, it does not show the
     * progress bar.
     */
    private void updateCommunity(final JSONObject communityParams) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else if(!requestInProgress) {
            requestInProgress = true;
            final String id = communityId;

            Log.v("communityParams", "" + communityParams.toString());
            ApiRequests.putJson(this, "https://api.app-server.example/1/communities/" + id + "/", communityParams, GET_JSON_COMMUNITY_UPDATE);
        }
    }

    /**
     * Empty text gives the "empty" message. Otherwise the trimmed length must lie between the min
     * and max integers from resources. Text of only spaces is not equal to "", so it reaches the
     * length check with a trimmed length of 0.
     */
    private boolean validateName(final String name) {
        boolean valid = false;
        final Integer MAX_LENGTH = getResources().getInteger(R.integer.et_first_name_max_length);
        final Integer MIN_LENGTH = getResources().getInteger(R.integer.et_first_name_min_length);

        if (name.equals("")) {
            NetworkUtils.showShortToast(this, getString(R.string.msg_communityname_empty));
        } else if (name.trim().length() < MIN_LENGTH || name.trim().length() > MAX_LENGTH) {
            NetworkUtils.showShortToast(this, getString(R.string.msg_communityname_length));
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Empty input passes, so the web and video URL fields are optional. Anything else must match
     * Patterns.WEB_URL as a whole; text containing spaces, such as "my site", fails.
     */
    private boolean validateUrl(final String url) {
        boolean valid = true;

        Matcher m = Patterns.WEB_URL.matcher(url);

        if (url != null && !url.equals("")) {
            if (!m.matches()) {
                NetworkUtils.showShortToast(this, getString(R.string.msg_valid_url));
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Only an upper bound applies, on the trimmed length, so an empty description passes.
     */
    private boolean validateDescription(final String description) {
        boolean valid = true;
        final Integer MAX_LENGTH = getResources().getInteger(R.integer.et_community_description_max_length);

        if (description.trim().length() > MAX_LENGTH) {
            NetworkUtils.showShortToast(this, getString(R.string.msg_community_description_max_length));
            valid = false;
        }

        return valid;
    }

    /**
     * Clears the busy state before calling submitCommunity. This order matters because
     * createCommunity and updateCommunity refuse to send while requestInProgress is true. Replies
     * without "file" are ignored.
     */
    @Override
    public void onSuccess(final JSONObject object) throws JSONException {
        progressBar.setVisibility(View.GONE);
        requestInProgress = false;

        if (object.has("file")) {
            // The URL is the multimedia base, a slash, and the returned file name.
            submitCommunity(AppUtils.getMultimediaUrl(this) + "/" + object.get("file"));
        }
    }

    @Override
    public void onSuccessWithCode(JSONObject object, final int code) throws JSONException {
        progressBar.setVisibility(View.GONE);
        JSONArray results;
        switch (code) {
            case GET_JSON_COMMUNITY_BY_ID:
                results = object.getJSONArray("result");
                populateFields(results);
                break;

            case GET_JSON_TAGS_BY_CATEGORY:
                try{
                   // Rebuilds both the suggestion adapter and allTags from the result. A
                   // JSONException ends the loop and keeps the entries added so far.
                   final JSONArray tags = object.getJSONArray("result");
                    tagSuggestionAdapter.clear();
                    allTags.clear();
                    for(int i=0;i<tags.length();i++){
                        String tag;
                        final JSONObject tagObj = tags.getJSONObject(i);
                        tag = tagObj.getString("tag_name");
                        tagSuggestionAdapter.add(tag);
                        final TreeMap tMap = new TreeMap();
                        tMap.put("tag_name",tagObj.getString("tag_name"));
                        tMap.put("tag_id",tagObj.getString("tag_id"));
                        allTags.add(tMap);
                    }
                    Log.v("GET_TAGS","mAllTags"+allTags.toString());

                    tagSuggestionAdapter.notifyDataSetChanged();
                }catch (JSONException je){

                }
                break;
            case GET_JSON_CREATED_COMMUNITY:
                // Only the first element of the result array is used. Absent image_url or
                // network_id are stored as "".
                object = object.getJSONArray("result").getJSONObject(0);
                final ContentValues values = new ContentValues();
                values.put("community_id", object.getString("community_id"));
                values.put("name", object.getString("name"));
                if (object.has("image_url"))
                    values.put("image_url", object.getString("image_url"));
                else
                    values.put("image_url", "");
                if (object.has("network_id"))
                    values.put("network_id", object.getString("network_id"));
                else
                    values.put("network_id", "");

                // The new community is saved locally before the screen switches to
                // OwnCommunityActivity as its owner, and this activity finishes.
                getContentResolver().insert(DatabaseContract.CommunityUri.uri, values);
                progressBar.setVisibility(View.GONE);
                NetworkUtils.showShortToast(this, getResources().getString(R.string.msg_community_created));
                final Intent mIntentCommunityOwn = new Intent(this, OwnCommunityActivity.class);
                mIntentCommunityOwn.putExtra("COMMUNITY_ID", object.getString("community_id"));
                mIntentCommunityOwn.putExtra("USER_TYPE", "owner");
                mIntentCommunityOwn.putExtra("JOIN_REQUESTED","");
                startActivity(mIntentCommunityOwn);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                finish();
                break;
        }
    }

    /**
     * Fills the form from the first element of the result array and locks two setting rows, dimmed
     * to 40% opacity and disabled, so those settings can't be changed while editing. A
     * JSONException stops filling at the field where it occurs.
     */
    private void populateFields(final JSONArray communities) {

        joiningCriteriaContainer.setEnabled(false);
        joiningCriteriaContainer.setAlpha(0.4f);

        try{
            final JSONObject community = communities.getJSONObject(0);

            titleView.setText(community.getString("name"));
            nameEditText.setText(community.getString("name"));
            nameEditText.setSelection(nameEditText.getText().length());

            String link = community.getString("website_link");
            // Blank values and the text "null" leave the field empty.
            if(link!= null && !link.toString().trim().equals("") && !link.equals("null")){
                webUrlEditText.setText(link);
            }

            String videoLink = community.getString("video_url");
            if(videoLink!= null && !videoLink.toString().trim().equals("") && !videoLink.equals("null")){
                videoUrlEditText.setText(videoLink);
            }

            String description = community.getString("description");
            if(description!= null && !description.toString().trim().equals("") && !description.equals("null")){
                descriptionEditText.setText(description);
            }

            if(community.getString("auto_approve").equals("1")){
                autoApprove = "1";
                joiningCriteriaValue.setText(getResources().getString(R.string.tv_accept_automatically));
            }else {
                autoApprove = "0";
                joiningCriteriaValue.setText(getResources().getString(R.string.tv_request_admission));
            }

            String isPrivateValue = community.getString("is_private");
            Log.e("communityType get",isPrivateValue+"");
            if(isPrivateValue.equals("1")){
                isPrivate = "1";
                communityTypeValue.setText(getResources().getString(R.string.tv_community_private));
                // visibilityValue is shown only for public communities.
                visibilityValue.setVisibility(View.GONE);
            }else {
                isPrivate = "0";
                communityTypeValue.setText(getResources().getString(R.string.tv_community_public));
                visibilityValue.setVisibility(View.VISIBLE);
            }

            if(community.getString("is_post_sharable").equals("1")){
                isPostSharable = "1";
                sharePostValue.setText(getResources().getString(R.string.btn_yes));
            }else {
                isPostSharable = "0";
                sharePostValue.setText(getResources().getString(R.string.btn_no));
            }
            sharePostContainer.setEnabled(false);
            sharePostContainer.setAlpha(0.4f);

            //getting tags
            final JSONArray tags = (JSONArray) community.get("tag");
            // initialTagCount is recorded before the lists are filled, for the no-changes check in
            // submitCommunity. The loaded tag objects go into both lists, so unchanged tags are
            // resent as they arrived.
            initialTagCount = tags.length();
            selectedTags.clear();
            for(int j = 0; j < tags.length(); j++) {
                final JSONObject object = (JSONObject) tags.get(j);
                selectedTags.add(object);
                selectedTagsForPost.add(object);
            }
            tagsAdapter.notifyDataSetChanged();

            String imageUrl = community.getString("image_url");
            // Kept so that a submit without a new image resends the current URL.
            communityImageUrl = imageUrl;

            try{
                // A non-empty image_url is loaded with a placeholder; otherwise the default
                // drawable is loaded. Both go through custom targets onto communityImageView.
                if(!imageUrl.equals("")){
                    hasCommunityImage = true;
                    Glide.with(this).load(imageUrl).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop()
                            .placeholder(R.drawable.img_community).into(new CommunityIconTarget(CreateNewCommunityActivity.this, communityImageView));
                }else{
                    hasCommunityImage = false;
                    Glide
                            .with(CreateNewCommunityActivity.this)
                            .load(Integer.valueOf(R.drawable.img_community))
                            .asBitmap()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(new CommunityPhotoTarget(CreateNewCommunityActivity.this, communityImageView));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (JSONException e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(final JSONObject object, final int code) throws JSONException {
        progressBar.setVisibility(View.GONE);
        requestInProgress = false;
        switch (code) {
            case GET_JSON_COMMUNITY_LOGO_UPLOAD:
                loadCommunity(object.getString("community_id"), GET_JSON_CREATED_COMMUNITY);
                break;
        }
    }

    @Override
    public void onDelete(final JSONObject object, final int code) {
        progressBar.setVisibility(View.GONE);
        requestInProgress = false;

        switch (code) {
            case GET_JSON_COMMUNITY_UPDATE:
                NetworkUtils.showShortToast(this, getResources().getString(R.string.msg_community_updated));
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onError(final String message) {
        progressBar.setVisibility(View.GONE);
        requestInProgress = false;
        NetworkUtils.showShortToast(this, message);
    }

    @Override
    public void onFailure(final JSONObject object,
                          final String message,
                          final int code) {

        progressBar.setVisibility(View.GONE);
        requestInProgress = false;

    }

    @Override
    public void onCancel(final JSONObject object,
                         final int code) {
        progressBar.setVisibility(View.GONE);
        requestInProgress = false;

    }

    /**
     * Any edit of a form field marks the community as changed (imageChanged), for the edit check in the submit.
     */
    static class ChangeWatcher extends FormChangeWatcher {
        ChangeWatcher(CreateNewCommunityActivity activity) {
            // The lambda only raises imageChanged. It never resets it, so one edit keeps the flag
            // set for the rest of the screen's life.
            super(() -> activity.imageChanged = true);
        }
    }

    /**
     * This and the subclasses below behave exactly like ChangeWatcher and differ only in name.
     */
    static class NameTextWatcher2 extends ChangeWatcher {
        NameTextWatcher2(CreateNewCommunityActivity activity) {
            super(activity);
        }
    }

    static class WebUrlTextWatcher extends ChangeWatcher {
        WebUrlTextWatcher(CreateNewCommunityActivity activity) {
            super(activity);
        }
    }

    static class VideoUrlTextWatcher extends ChangeWatcher {
        VideoUrlTextWatcher(CreateNewCommunityActivity activity) {
            super(activity);
        }
    }

    static class DescriptionTextWatcher2 extends ChangeWatcher {
        DescriptionTextWatcher2(CreateNewCommunityActivity activity) {
            super(activity);
        }
    }

    static class JoiningCriteriaTextWatcher extends ChangeWatcher {
        JoiningCriteriaTextWatcher(CreateNewCommunityActivity activity) {
            super(activity);
        }
    }

    static class SharePostTextWatcher extends ChangeWatcher {
        SharePostTextWatcher(CreateNewCommunityActivity activity) {
            super(activity);
        }
    }

    /**
     * Looks the typed tag up (searchTags sends it from two characters on).
     */
    static class TagInputWatcher extends FormChangeWatcher {
        TagInputWatcher(CreateNewCommunityActivity activity) {
            // Every change in the tag field calls searchTags. Its reply fills the suggestions in
            // onSuccessWithCode.
            super(activity::searchTags);
        }
    }
}
