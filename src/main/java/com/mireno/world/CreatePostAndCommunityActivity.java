/*
 * Lets the user compose a post from images, URL or text, and an optional link preview, then send
 * it to one or more selected networks or communities. onCreate seeds selectedNetworks and
 * networkIds with either the community passed in the intent or the default network, and attaches
 * listener objects to the views. Images arrive from the gallery picker, the camera or a share
 * intent, pass through SelectedImagesActivity under request code 4, and land in selectedImages as
 * file paths. validateAndSubmit starts one ImageCropTask per image, onStatus uploads a file path
 * it receives, and onSuccess gathers the returned URLs until their count matches selectedImages,
 * then submitPost posts the JSON body under request code 403. Community search goes out through
 * searchCommunities and comes back to parseSearchResults under request code 900.
 */
package com.mireno.world;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireno.world.androidcrop.ImageCropTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class CreatePostAndCommunityActivity extends BaseActivity implements
		StatusListener, ApiCallback {

	/**
	 * Ids of the networks already chosen as targets. parseSearchResults drops search rows whose
	 * network_id is in here. searchCommunities adds the type filter when the default network is
	 * among them.
	 */
	ArrayList networkIds;
	private LinearLayout dropDownLayout;

	TextView myConnectionText;
	private TextView sendPostText;
	LinearLayout topicLayout;
	private RelativeLayout addPhotoLayout;
	private RelativeLayout textLayout;
	private ProgressBar progressBar;

	private Toolbar toolbar;
	private TextView postUrlText;
	RecyclerView networkList;
	Switch twitterSwitch;
	private LinearLayout twitterButtonLayout;
	TextView selectTopicText;
	/**
	 * Rows loaded by ShowPostTypeDialog, each holding post_type and post_type_id. submitPost reads
	 * the row at selectedPostTypeIndex whenever topicLayout is visible, so the dialog must have
	 * filled this list by then.
	 */
	ArrayList<TreeMap<String, String>> postTypes;
	/**
	 * Rows shown in the drop-down list. They are cleared and refilled on each search response
	 * whose query still matches searchQuery.
	 */
	ArrayList<TreeMap> searchResults;
	/**
	 * Targets of the post. Each map holds a name, plus network_id, community_id and flag where
	 * known. validateAndSubmit refuses to submit when this list is empty.
	 */
	ArrayList<TreeMap> selectedNetworks;
	ConnectionListAdapter5 recyclerAdapter;
	CommunityCategoryAdapter postTypeAdapter;
	private CommunityMultiSelectAdapter networkAdapter;
	ListView dropDownList;
	boolean openedFromShare = false;
	Context context;
	private EditText postTitleInput;
	/**
	 * Position of the chosen row in postTypes. ShowPostTypeDialog also uses it to preset the list
	 * selection.
	 */
	int selectedPostTypeIndex = 0;
	int searchPage = 1;
	private ArrayList imageFiles;
	private Bitmap previewBitmap;
	/**
	 * Set to 1 after a gallery pick and to 2 after a camera capture.
	 */
	int imageSource = 0;
	LinearLayout twitterLayout;
	private ImageView previewImage;
	private TextView previewDescription;
	private ImageView previewCloseButton;
	private TextView previewTitle;
	private RelativeLayout previewLayout;
	/**
	 * Set when a batch of image crops starts, so repeated submit taps don't start a second batch.
	 * Every ApiCallback result path except onSuccess and onRefresh sets it back to false.
	 */
	private boolean uploadInProgress = false;
	boolean showsMyConnections = true;
	/**
	 * Local image file paths chosen for the post. A request-code-4 result replaces this list, and
	 * onSuccess compares its size with imageUrls to decide when every upload has finished.
	 */
	ArrayList selectedImages;
	View urlPreview;
	/**
	 * Output path handed to the camera. It is read back when the request-code-3 result arrives.
	 */
	String tempImagePath;
	/**
	 * Server URLs of uploaded images, built in onSuccess and embedded as img tags by submitPost.
	 */
	ArrayList imageUrls;
	private TextView selectedPhotoText;
	/**
	 * Query of the latest community search. It must be set before a code-900 response arrives,
	 * because onSuccessWithCode compares it with the response's search field.
	 */
	String searchQuery;

	/**
	 * Requested with code 1339 when a camera result arrives on API 23 or later without storage
	 * permission.
	 */
	static final String[] storagePermissions = new String[]{
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};
	static final String[] PERMISSIONS_CAMERA = new String[]{Manifest.permission.CAMERA};

	/**
	 * Binds the views, fills the initial target from the intent, and wires the listeners. The
	 * listener objects receive this activity, and they call back into its methods.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_post);
		context = this;
		topicLayout = (LinearLayout) findViewById(R.id.ll_topic_main);
		twitterButtonLayout = (LinearLayout) findViewById(R.id.ll_twitter_button);
		selectedPhotoText = (TextView) findViewById(R.id.tv_photo_selected);
		twitterLayout =  (LinearLayout) findViewById(R.id.ll_twitter);
		twitterSwitch = (Switch) findViewById(R.id.sw_twitter);
		addPhotoLayout = (RelativeLayout) findViewById(R.id.rl_add_photo);
		textLayout = (RelativeLayout) findViewById(R.id.rl_text);
		sendPostText = (TextView) findViewById(R.id.rl_send_post);
		progressBar = (ProgressBar) findViewById(R.id.pb_post_progress);

		dropDownLayout = (LinearLayout) findViewById(R.id.ll_drop_down);
		myConnectionText = (TextView) findViewById(R.id.tv_my_connection);

		urlPreview = findViewById(R.id.url_preview);
		previewImage = (ImageView) urlPreview
				.findViewById(R.id.iv_url_image_preview);
		previewDescription = (TextView) urlPreview
				.findViewById(R.id.tv_description);
		previewCloseButton = (ImageView) urlPreview.findViewById(R.id.iv_close);
		previewTitle = (TextView) urlPreview.findViewById(R.id.tv_previewTitle);
		previewLayout = (RelativeLayout) urlPreview
				.findViewById(R.id.rl_preview_layout);

		networkIds = new ArrayList<>();
		imageFiles = new ArrayList<>();
		selectedNetworks = new ArrayList<>();
		// This one map becomes the first entry of selectedNetworks in both branches below, and it
		// is also handed to AddConnectionClickListener, so the listener works on that same map.
		TreeMap tempData = new TreeMap<>();

		recyclerAdapter = new ConnectionListAdapter5(CreatePostAndCommunityActivity.this);
		networkList = (RecyclerView) findViewById(R.id.rv_network);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		// The connection list scrolls horizontally.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		networkList.setLayoutManager(layoutManager);
		networkList.setAdapter(recyclerAdapter);

		selectTopicText = (TextView) findViewById(R.id.et_select_topic);
		postTitleInput = (EditText) findViewById(R.id.et_post_title);
		postUrlText = (TextView) findViewById(R.id.tv_post_url);

		toolbar = (Toolbar) findViewById(R.id.tb_create_post);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new PostBackKeyClickListener(this));

		dropDownList = (ListView) findViewById(R.id.lv_drop_down);
		searchResults = new ArrayList();
		selectedImages = new ArrayList();
		imageUrls = new ArrayList();

		// A launch from a share intent sends the shared image URIs straight to
		// SelectedImagesActivity under request code 4. Its result is handled in onActivityResult
		// in the same way as a gallery selection.
		if (getIntent().hasExtra("image_uri")) {
			openedFromShare = true;
			ArrayList uris = getIntent().getStringArrayListExtra("image_uri");
			Intent editIntent = new Intent(CreatePostAndCommunityActivity.this,
					SelectedImagesActivity.class);
			editIntent.putStringArrayListExtra("images", uris);
			editIntent.putExtra("share_image", "share_image");
			startActivityForResult(editIntent, 4);
			overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

		} else {
			openedFromShare = false;
		}

		// Targets the given community or network instead of the default one. For example,
		// network_id "12" with an empty community_id gives flag "N" and networkIds ["12"]. A
		// non-empty community_id overrides the flag: "E" when the extra named "1" equals "2",
		// otherwise "C". It also hides the topic picker, so submitPost then sends post_type_id
		// "0".
		if (getIntent().hasExtra("community_post")) {

			tempData.put("name", getIntent().getStringExtra("community_name"));
			if (getIntent().hasExtra("network_id")) {
				if (!getIntent().getStringExtra("network_id").equals("")) {
					tempData.put("network_id",
							getIntent().getStringExtra("network_id"));
					tempData.put("flag", "N");
					networkIds.add(getIntent().getStringExtra("network_id"));
				}

			}
			if (getIntent().hasExtra("community_id")) {
				if (!getIntent().getStringExtra("community_id").equals("")) {
					tempData.put("community_id",
							getIntent().getStringExtra("community_id"));
					if (getIntent().hasExtra("1")
							&& getIntent()
							.getStringExtra("1")
							.equals("2")) {
						tempData.put("flag", "E");
					} else {
						tempData.put("flag", "C");
					}
					topicLayout.setVisibility(View.GONE);
				}
			}
			// In community mode, the connections search and the share switch row are turned off.
			showsMyConnections = false;
			twitterLayout.setVisibility(View.GONE);
			selectedNetworks.add(tempData);
		} else {
			// Without community extras, the default network is the single target, labelled with
			// the my_connections string and flagged "N".
			tempData.put("name",
					getResources().getString(R.string.my_connections));
			tempData.put("network_id", EnvoyUtils.getDefaultNetwork(context));
			tempData.put("flag", "N");
			networkIds.add(EnvoyUtils.getDefaultNetwork(context));
			selectedNetworks.add(tempData);
		}

		selectTopicText.setOnClickListener(new PostTypeButtonClickListener(this));
		selectTopicText.setOnFocusChangeListener(new BorderFocusListener(this));

		postUrlText.setOnClickListener(new UrlPreviewClickListener(this));
		final View root = findViewById(R.id.ll_root);
		// KeyboardVisibilityListener receives every global layout pass of the root view.
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardVisibilityListener(this, root));

		twitterButtonLayout.setOnClickListener(new TwitterShareClickListener(this));
		addPhotoLayout.setOnClickListener(new PhotoDialogClickListener(this));
		textLayout.setOnClickListener(new ImageSelectClickListener(this));
		sendPostText.setOnClickListener(new NetworkCheckClickListener2(this));
		myConnectionText.setOnClickListener(new AddConnectionClickListener(this,tempData));
	}

	/**
	 * Runs the checks in order and stops at the first failure, which shows a toast and hides the
	 * progress bar. The post needs at least one target, a chosen topic while the topic picker is
	 * visible, a trimmed title of at most 250 characters (251 fails, 250 passes), and either URL
	 * text or at least one image. When images are present, the actual post is sent later, from
	 * onSuccess.
	 */
	final void validateAndSubmit() {
		String selectedType = selectTopicText.getText().toString();
		String title = postTitleInput.getText().toString();
		String url = postUrlText.getText().toString().trim();
		if (selectedNetworks.size() < 1) {
			Toast.makeText(
					context,
					getResources().getString(
							R.string.select_any_network_or_com),
					Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		} else if (topicLayout.getVisibility() == View.VISIBLE
				&& selectedType.equals(getResources().getString(
				R.string.et_select_topic))) {
			Toast.makeText(context,
					getResources().getString(R.string.msg_select_topic),
					Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		} else if (title.toString().trim().length() > 0
				&& title.toString().trim().length() > 250) {
			Toast.makeText(context, getResources().getString(R.string.msg_title_validation), Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		} else if ((url == null || url.equals("")) && selectedImages.size() == 0) {
			Toast.makeText(context,
					getResources().getString(R.string.msg_empty_post),
					Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		} else if (url.toString().trim().length() <= 0 && selectedImages.size() == 0) {
			Toast.makeText(context,
					getResources().getString(R.string.msg_empty_post),
					Toast.LENGTH_LONG).show();
			progressBar.setVisibility(View.GONE);
		} else {
			// The progress bar stays visible until onUpdate hides it after the code-403 response.
			progressBar.setVisibility(View.VISIBLE);

			if (selectedImages.size() > 0) {
				if (!uploadInProgress) {
					uploadInProgress = true;
					// Clearing the URLs here makes the count in onSuccess start from zero for this
					// batch.
					imageUrls.clear();
					for (int i = 0; i < selectedImages.size(); i++) {
						Log.e("ImageCompression", "" + selectedImages.get(i));
						new ImageCropTask(this)
								.execute((String) selectedImages.get(i));
					}
				}
			} else {
				// With no images, the post goes out at once with an empty URL list, so the body
				// holds only the URL text.
				ArrayList mImageUrls = new ArrayList();
				submitPost(mImageUrls);
			}

		}
	}

	/**
	 * Slides out with the reverse of the entry animation after finishing.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

	}

	/**
	 * A first back press leaves at once only when the topic is untouched, title and URL are blank,
	 * and selectedImages is empty. Otherwise it asks for confirmation. The key is consumed in both
	 * cases.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Build.VERSION.SDK is the SDK level as a string. Only the first back key event (repeat
		// count 0) on levels above ECLAIR is intercepted; other keys go to the superclass.
		int sdk = Integer.parseInt(Build.VERSION.SDK);
		boolean isBackHandle = false;
		if (sdk > Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			if (selectTopicText.getText().toString()
					.equals(getResources().getString(R.string.et_select_topic))
					&& postTitleInput.getText().toString().trim().length() <= 0
					&& postUrlText.getText().toString().trim().length() <= 0
					&& selectedImages.size() <= 0) {
				onBackPressed();

			} else {

				showDiscardDialog();
			}
			isBackHandle = true;
		} else {
			isBackHandle = super.onKeyDown(keyCode, event);
		}
		return isBackHandle;
	}

	/**
	 * Only the read permission is checked, although storagePermissions requests both read and
	 * write.
	 */
	final boolean hasStoragePermission() {
		return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	final boolean hasCameraPermission() {
		return hasPermission(Manifest.permission.CAMERA);
	}

	/**
	 * checkSelfPermission exists from API 23, as the TargetApi annotation marks.
	 */
	@TargetApi(23)
	private boolean hasPermission(String permission) {
		return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The close button of the preview gets a fresh ClearSelectionClickListener on each resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		previewCloseButton.setOnClickListener(new ClearSelectionClickListener(this));
	}

	/**
	 * Each upload response carrying "file" adds the multimedia base URL plus "/" plus that name.
	 * For example, file "a.jpg" becomes base + "/a.jpg". URLs are appended in the order the
	 * responses arrive, and responses without "file" are ignored.
	 */
	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		if (result.has("file")) {
			String imageUrl = EnvoyUtils.getMultimediaUrl(context) + "/" + result.get("file");
			imageUrls.add(imageUrl);
			Log.e("mImageFiles", imageFiles.size() + "");
			Log.e("mImageUrls", imageUrls.size() + "");
			// Submit once every selected image has been uploaded
			if (selectedImages.size() == imageUrls.size()) {
				submitPost(imageUrls);
			}
		}
	}

	/**
	 * Clears uploadInProgress for every request code; only the search response (900) is processed
	 * further.
	 */
	@Override
	public void onSuccessWithCode(JSONObject result, int reqCode) throws JSONException {
		uploadInProgress = false;
		switch (reqCode) {
			case 900:
				// Ignore results of an outdated search query
				if (searchQuery.equals(result.getString("search"))) {
					searchResults.clear();
					parseSearchResults(result);
				} else {
					// A stale response only resets the page counter and leaves the current results
					// shown.
					searchPage = 1;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Codes 403 and 666 both toast success, return RESULT_OK with an empty intent and close the
	 * screen. Only 403 also hides the progress bar.
	 */
	@Override
	public void onUpdate(JSONObject response, int requestCode) {
		uploadInProgress = false;
		Intent intent = new Intent();
		switch (requestCode) {
			case 403:
				Log.v("response", response.toString());
				AppUtils.showShortToast(context,getResources().getString(R.string.post_succes));
				progressBar.setVisibility(View.GONE);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case 666:
				Log.v("response", response.toString());
				AppUtils.showShortToast(context,getResources().getString(R.string.post_succes));
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * The delete, cancel and failure callbacks only release the upload guard, so a later submit
	 * can start a new image batch.
	 */
	@Override
	public void onDelete(JSONObject response, int requestCode) {
		uploadInProgress = false;
	}

	@Override
	public void onCancel(JSONObject response, int requestCode) {
		uploadInProgress = false;
	}

	@Override
	public void onFailure(JSONObject response, String error_message, int error_code) {
		uploadInProgress = false;
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Any request error resets the upload guard, shows the message, hides the search drop-down and
	 * the my-connections entry, and resets the search page.
	 */
	@Override
	public void onError(String message) {
		uploadInProgress = false;
		AppUtils.showShortToast(context, message);
		Log.v("error data", "" + message);
		dropDownList.setVisibility(View.GONE);
		myConnectionText.setVisibility(View.GONE);
		searchPage = 1;
	}

	/**
	 * Treats the status string as a local file path and uploads that file to the "posts" endpoint.
	 * THREAD_POOL_EXECUTOR lets several uploads run in parallel instead of one after another on
	 * AsyncTask's default serial executor.
	 */
	@Override
	public void onStatus(String status) {
		File mediaFile = new File(status);
		ImageUploadTask uploadImageTask = new ImageUploadTask(mediaFile,
				PrefsManager.getEndpointUrl(this, "posts"), context);
		uploadImageTask.executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR);

	}

	@Override
	public void onDone() {
	}

	/**
	 * Sends the post. When the share switch is on, it first offers the URL text to matching share
	 * apps, and any exception there is logged without stopping the post. The JSON body is then
	 * built and sent with request code 403, which ends in onUpdate.
	 */
	private void submitPost(ArrayList mImageUrls) {
		JSONObject previewData = new JSONObject();
		String postURLText = postUrlText.getText().toString();
		if (twitterSwitch.isChecked()) {

			try {
				List targetedShareIntents = new ArrayList<>();
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				// Lists every activity that accepts an image/jpeg ACTION_SEND. Only those whose
				// package or activity name contains the matched substring get a targeted intent.
				List resInfo = getPackageManager().queryIntentActivities(share,
						0);
				if (!resInfo.isEmpty()) {
					Log.e("resInfo.isEmpty", "not");
					for (Object aResInfo : resInfo) {
						ResolveInfo info = (ResolveInfo) aResInfo;
						Intent targetedShare = new Intent(
								android.content.Intent.ACTION_SEND);
						targetedShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (info.activityInfo.packageName.toLowerCase()
								.contains("twitter")
								|| info.activityInfo.name.toLowerCase()
								.contains("twitter")) {
							String textContent = "";

							// Keep the shared text within the tweet length limit
							if (postURLText.length() > 116) {
								// For example, URL text of 200 characters is cut to its first 116.
								textContent = postURLText.substring(0, 116);
							} else {
								textContent = postURLText;
							}

							targetedShare.putExtra(
									android.content.Intent.EXTRA_TEXT,
									textContent);
							Log.v("mImageUrls", imageUrls.toString());
							Log.v("textContent", textContent);


							// When images were uploaded, sharing goes through PostImageShareTask;
							// otherwise a plain-text chooser is started.
							if (imageUrls != null && imageUrls.size() > 0) {
								PostImageShareTask shareTask = new PostImageShareTask(
										this, targetedShare, info,
										targetedShareIntents);
								shareTask.execute();

							} else {
								targetedShare.setType("text/plain");
								targetedShare
										.setPackage(info.activityInfo.packageName);
								targetedShareIntents.add(targetedShare);
								Log.v("targetedShareIntents",
										targetedShareIntents.size() + "");
								// remove(0) takes back the intent just added, so the list is empty
								// again afterwards. Each matching app therefore opens its own
								// chooser with no extra initial intents.
								Intent chooserIntent = Intent.createChooser(
										(Intent) targetedShareIntents
												.remove(0),
										"Select app to share");
								chooserIntent
										.putExtra(
												Intent.EXTRA_INITIAL_INTENTS,
												targetedShareIntents
														.toArray(new Parcelable[targetedShareIntents
																.size()]));
								startActivity(chooserIntent);

							}

						}
					}
				}
			} catch (Exception e) {
				Log.e("Twitter-Exception", "" + e.toString());
			}

		}
		JSONObject innerpost = new JSONObject();
		try {
			innerpost.put("post_caption", "" + postTitleInput.getText());
			innerpost.put("post_place", "Infopark");
			// Reads the chosen row's id from postTypes while the topic picker is shown; otherwise
			// "0" is sent.
			if (topicLayout.getVisibility() == View.VISIBLE) {
				innerpost.put("post_type_id", ""
						+ postTypes.get(selectedPostTypeIndex).get(
						"post_type_id"));
			} else {
				innerpost.put("post_type_id", "0");
			}
			// This plain body is overwritten below by the HTML body built from the image URLs and
			// the URL text.
			innerpost.put("post_body", "" + postUrlText.getText());

			JSONArray networkArray = new JSONArray();
			String content = "<p>";
			// For example, URLs u1 and u2 with text "hi" give <p><img src="u1"><img
			// src="u2">hi</p>.
			if (mImageUrls.size() != 0) {
				for (int i = 0; i < mImageUrls.size(); i++) {
					content += "<img src=\"" + mImageUrls.get(i) + "\">";
				}
				content += postURLText + "</p>";
			} else {
				content = "<p>" + postURLText + "</p>";
			}

			// A missing network id or "0" is left out of the network_id array.
			for (int i = 0; i < selectedNetworks.size(); i++) {
				if (selectedNetworks.get(i).get("network_id") != null
						&& !selectedNetworks.get(i).get("network_id").equals("0")) {
					networkArray.put(selectedNetworks.get(i).get("network_id"));
				}

			}
			innerpost.put("post_body", content);

			innerpost.put("network_id", networkArray);
			// Preview fields come from postDraft and are copied only when its preview data is
			// non-empty. Each field is copied only when it is non-null.
			if (postDraft != null) {
				if (postDraft.getPreviewData() != null
						&& postDraft.getPreviewData().length() > 0) {
					if (postDraft.getLinkUrl() != null)
						previewData.put("link_url", postDraft.getLinkUrl());
					if (postDraft.getImageUrl() != null)
						previewData.put("image_url", postDraft.getImageUrl());
					if (postDraft.getTitle() != null)
						previewData.put("title", postDraft.getTitle());
					if (postDraft.getDescription() != null)
						previewData.put("description",
								postDraft.getDescription());
				}
			}
			// The preview is sent only while the preview view is visible; otherwise link_preview
			// is an empty object.
			if (urlPreview.getVisibility() == View.VISIBLE)
				innerpost.put("link_preview", previewData);
			else
				innerpost.put("link_preview", new JSONObject());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ApiRequests.postJson(this, PrefsManager.getBaseUrl().toString(), innerpost, 403);

	}

	/**
	 * Offers gallery or camera in a dialog without a title. Both option listeners receive the
	 * dialog along with the activity.
	 */
	public void showPhotoDialog(View view) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.envoy_add_image_popup);
		LinearLayout galleryButton = (LinearLayout) dialog
				.findViewById(R.id.ll_gallery);
		LinearLayout cameraButton = (LinearLayout) dialog
				.findViewById(R.id.ll_camera);
		dialog.show();
		galleryButton.setOnClickListener(new PostPhotoPickClickListener(this, dialog));
		cameraButton.setOnClickListener(new CameraClickListener3(this, dialog));
	}

	/**
	 * Each branch acts only when the permission is now held; if it was denied, nothing happens.
	 * 1337 opens the multi-photo picker (request 1), 1338 opens the camera (request 3), and 1339
	 * only logs the pending camera file.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1337:

				if (hasStoragePermission()) {
					Intent imagePicker = new Intent(this, MultyPhotoSelectActivity.class);

					startActivityForResult(imagePicker, 1);
					overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				}
				break;
			case 1338:
				if (hasCameraPermission()) {
					Intent takePictureIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File path = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					// Every capture uses the same file name in the DCIM directory. The path is
					// stored so the request-code-3 result can find the photo.
					String filename = "envoy" + ".png";
					File tempFile = new File(path, filename);

					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(tempFile));
					tempImagePath = tempFile.getPath();

					startActivityForResult(takePictureIntent, 3);
				}
				break;

			case 1339:
				if (hasStoragePermission()) {
					File file = new File(tempImagePath);
					Log.v("tempVidFile", "-" + file.getPath());
				}
				break;

			default:
				break;
		}
	}

	/**
	 * On RESULT_OK, selectedImages is cleared first, so whichever result arrives replaces the
	 * current selection. Request 1 forwards the gallery picks to SelectedImagesActivity, request 4
	 * adopts the edited list, and request 7 loads URL text and preview from postDraft. A second
	 * block handles crop (2) and camera (3) results for any result that isn't cancelled. Finally,
	 * the photo count label is shown or hidden.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			selectedImages.clear();
			if (requestCode == 1 && data != null) {
				Intent imageList = new Intent(CreatePostAndCommunityActivity.this,
						SelectedImagesActivity.class);
				imageList.putStringArrayListExtra("images",
						data.getStringArrayListExtra("selected_images"));
				imageList.putExtra("checkbit", "gallery");
				imageList.putExtra("activities", "create_post");
				imageSource = 1;
				startActivityForResult(imageList, 4);
				overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			}
			if (requestCode == 4 && data != null) {
				// "add_images" means the user asked for more pictures, so the picker reopens with
				// the current ones preselected under request 1.
				if (data.hasExtra("add_images")) {
					Intent imagePicker = new Intent(CreatePostAndCommunityActivity.this, MultyPhotoSelectActivity.class);
					imagePicker.putStringArrayListExtra("selected_images", data.getStringArrayListExtra("add_images"));
					startActivityForResult(imagePicker, 1);
					overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				} else {

					// The returned paths become the selection, and the returned message becomes
					// the post title.
					if (data.getStringArrayListExtra("selected_image_urls") != null) {
						selectedImages = data
								.getStringArrayListExtra("selected_image_urls");
						postTitleInput.setText(data.getStringExtra(
								"message").toString());
						Log.v("image_uri", "" + selectedImages);
						selectedPhotoText.setText(selectedImages.size() + " " + getResources().getString(R.string.tv_images_selected));
					}


				}
			}
			// The URL text and link preview come from postDraft, not from the returned intent.
			if (requestCode == 7 && data != null) {

				postUrlText.setText(postDraft.getPostText());
				if (postDraft.getPreviewData() != null) {
					try {
						showLinkPreview(postDraft.getPreviewData());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					previewLayout.setVisibility(View.GONE);
				}

			}

		}
		// This block runs for any non-cancelled result, not only RESULT_OK.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 2 && data != null) {
				// The cropped file is decoded and scaled to the contact image width and height.
				// Its path is added only when decoding succeeds.
				previewBitmap = BitmapFactory.decodeFile(data
						.getStringExtra("result"));
				if (previewBitmap != null) {
					previewBitmap = Bitmap
							.createScaledBitmap(
									previewBitmap,
									getResources()
											.getInteger(
													R.integer.contact_image_width),
									getResources()
											.getInteger(
													R.integer.contact_image_heigth),
									true);
					selectedImages.add(data.getStringExtra("result"));
				}
			}
			if (requestCode == 3) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					// Without storage permission, the permission is requested with 1339 and the
					// photo isn't added. The 1339 branch only logs the path.
					if (!hasStoragePermission()) {
						requestPermissions(storagePermissions,
								1339);
					} else {
						Log.v("mImageTempPath", "-" + tempImagePath);
						// A missing path falls back to a fixed file path under /sdcard.
						if (tempImagePath == null || tempImagePath.equals(""))
							tempImagePath = "/sdcard/temp/envoy.png";
						File file = new File(tempImagePath);
						Log.v("tempVidFile", "-" + file.getPath());
						if (file.getPath() != null) {
							// Because a RESULT_OK result cleared selectedImages above, the camera
							// photo becomes the only entry before review in
							// SelectedImagesActivity.
							selectedImages.add(file.getPath());
							Intent imageList = new Intent(
									CreatePostAndCommunityActivity.this,
									SelectedImagesActivity.class);
							imageList.putStringArrayListExtra("images",
									selectedImages);
							imageList.putExtra("checkbit", "camera");
							imageList.putExtra("activities", "create_post");
							imageSource = 2;
							startActivityForResult(imageList, 4);
						}
					}
				} else {
					Log.v("mImageTempPath", "-" + tempImagePath);
					if (tempImagePath == null || tempImagePath.equals(""))
						tempImagePath = "/sdcard/temp/envoy.png";
					File file = new File(tempImagePath);
					Log.v("tempVidFile", "-" + file.getPath());

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 3;
					if (tempImagePath != null) {
						selectedImages.add(file.getPath());
						Intent imageList = new Intent(
								CreatePostAndCommunityActivity.this,
								SelectedImagesActivity.class);
						imageList.putStringArrayListExtra("images",
								selectedImages);
						imageList.putExtra("checkbit", "camera");
						imageList.putExtra("activities", "create_post");
						imageSource = 2;
						startActivityForResult(imageList, 4);
					}

				}
			}

		}
		// The label text is set only on request-code-4 results, but its visibility follows the
		// current selection after every result.
		if (selectedImages.size() == 0)
			selectedPhotoText.setVisibility(View.GONE);
		else {
			selectedPhotoText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Returns null when the temp directory is missing and cannot be created. Otherwise it returns
	 * a File for a fixed name inside it; constructing the File object does not create the file on
	 * disk.
	 */
	final File createTempImageFile() {
		File appDir = new File("/sdcard/",
				getResources()
						.getString(R.string.directory_envoy_temp));
		if (!appDir.exists()) {
			if (!appDir.mkdirs())
				return null;
		}
		String timestamp = new SimpleDateFormat("yyyyMMddF_HHmmss")
				.format(new Date());
		return new File(appDir.getPath() + File.separator + "envoy" + ".jpg");
	}

	/**
	 * Reloads postTypes from the content provider each time it opens. It passes a SQL string
	 * ordering by type case-insensitively as the selection argument. It then builds a search box
	 * in code above the list and shows the dialog with the current topic preselected.
	 */
	public void ShowPostTypeDialog(View view) {
		final Dialog dialog = new Dialog(CreatePostAndCommunityActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.envoy_relationship_contact_types_popup);
		postTypes = new ArrayList<>();
		String resourceStr = getResources().getString(
				R.string.et_select_topic);

		String populateUser = "SELECT *  FROM post_type ORDER BY type COLLATE NOCASE";

		Cursor cursor = getContentResolver().query(
				DatabaseContract.PostTypeUri.uri, null, populateUser, null,
				null);

		// Every row becomes a map holding post_type and post_type_id. Row order sets the indexes
		// that selectedPostTypeIndex refers to.
		while (cursor.moveToNext()) {
			TreeMap<String, String> treeMap = new TreeMap<>();
			treeMap.put("post_type", cursor.getString(cursor
					.getColumnIndex("type")));
			treeMap.put("post_type_id", cursor.getString(cursor
					.getColumnIndex("post_type_id")));

			postTypes.add(treeMap);
		}
		cursor.close();

		postTypeAdapter = new CommunityCategoryAdapter(CreatePostAndCommunityActivity.this, this,
				resourceStr, R.id.tv_list_category, postTypes);
		TextView mText = (TextView) dialog.findViewById(R.id.tv_alert_title);
		LinearLayout l1 = (LinearLayout) dialog
				.findViewById(R.id.ll_search_layout);

		l1.setVisibility(View.VISIBLE);
		EditText edittext = new EditText(CreatePostAndCommunityActivity.this);
		LinearLayout Llayout = new LinearLayout(
				CreatePostAndCommunityActivity.this);
		Llayout.setOrientation(LinearLayout.HORIZONTAL);
		Llayout.setBackgroundColor(getResources().getColor(
				R.color.et_contact_search)); // the background color of the
		// linearlayout
		Llayout.setLayoutParams(new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT)); // width = match parent
		ListView mListView = (ListView) dialog
				.findViewById(R.id.lv_relationships);
		edittext.setTextColor(getResources().getColor(R.color.colorAccent));
		edittext.setHintTextColor(getResources().getColor(
				R.color.tv_primary_hint_color));
		edittext.setTextSize(getResources().getInteger(
				R.integer.et_serach_text_size));
		edittext.setBackgroundColor(Color.TRANSPARENT); // the edittext
		// background
		// color
		edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.ic_search, 0);

		edittext.setHint(getResources().getString(R.string.et_hint_search));
		edittext.setTextSize(getResources().getInteger(
				R.integer.et_serach_hint_text_size));

		edittext.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT)); // the edittext
		// width

		edittext.setPadding(
				(int) (10 * getResources().getDisplayMetrics().density + 0.5f),
				(int) (10 * getResources().getDisplayMetrics().density + 0.5f),
				(int) (10 * getResources().getDisplayMetrics().density + 0.5f),
				(int) (10 * getResources().getDisplayMetrics().density + 0.5f));
		Llayout.addView(edittext); // add the edittext to the linearlayout
		l1.addView(Llayout);

		mListView.setAdapter(postTypeAdapter);
		mText.setText(getResources().getString(R.string.et_select_topic));
		mListView.setSelection(selectedPostTypeIndex);
		mListView.setOnItemClickListener(new PostTypeSelectListener(this, dialog));


		// Typing in the search box is handled by SearchTextWatcher12.
		edittext.addTextChangedListener(new SearchTextWatcher12(this));

		dialog.show();
	}

	/**
	 * Turns each result into a map in which a missing or empty field, or the literal "null",
	 * becomes "". For example, {"name":"null"} yields name "". Every row starts with checkbit "0".
	 * Rows are appended, so the caller clears searchResults first. The drop-down is shown with a
	 * new adapter, and the my-connections entry is shown only while the default network is not
	 * selected.
	 */
	private void parseSearchResults(JSONObject result) throws JSONException {
		Log.e("object-recentActivity", result + "");
		searchPage = 1;
		Boolean bool = (false);
		JSONArray resultArray = result.getJSONArray("result");

		for (int i = 0; i < resultArray.length(); i++) {

			TreeMap treeMap = new TreeMap();
			JSONObject response = new JSONObject();
			response = resultArray.getJSONObject(i);
			if (response.has("name")
					&& response.getString("name") != null
					&& !response.getString("name").equals("")
					&& !response.getString("name").equals("null")) {
				treeMap.put("name", response.getString("name"));
			} else {
				treeMap.put("name", "");
			}
			if (response.has("community_id")
					&& response.getString("community_id") != null
					&& !response.getString("community_id").equals("")
					&& !response.getString("community_id").equals("null")) {
				treeMap.put("community_id",
						response.getString("community_id"));
			} else {
				treeMap.put("community_id", "");
			}
			if (response.has("image_url")
					&& response.getString("image_url") != null
					&& !response.getString("image_url").equals("")
					&& !response.getString("image_url").equals("null")) {
				treeMap.put("image_url", response.getString("image_url"));
			} else {
				treeMap.put("image_url", "");
			}
			if (response.has("network_id")
					&& response.getString("network_id") != null
					&& !response.getString("network_id").equals("")
					&& !response.getString("network_id").equals("null")) {
				treeMap.put("network_id", response.getString("network_id"));
			} else {
				treeMap.put("network_id", "");
			}

			if (response.has("community_type_id")
					&& response.getString("community_type_id") != null
					&& !response.getString("community_type_id").equals("")
					&& !response.getString("community_type_id").equals("null")) {
				treeMap.put("community_type_id",
						response.getString("community_type_id"));
			} else {
				treeMap.put("community_type_id", "");
			}
			if (response.has("flag")
					&& response.getString("flag") != null
					&& !response.getString("flag").equals("")
					&& !response.getString("flag").equals("null")) {
				treeMap.put("flag", response.getString("flag"));
			} else {
				treeMap.put("flag", "");
			}
			treeMap.put("checkbit", "0");
			// Skip networks that are already selected
			if (!networkIds.contains(response.optString("network_id"))) {
				searchResults.add(treeMap);
			}
		}
		if (networkIds.contains(EnvoyUtils.getDefaultNetwork(context)))
			myConnectionText.setVisibility(View.GONE);
		else {
			myConnectionText.setVisibility(View.VISIBLE);
		}
		dropDownList.setVisibility(View.VISIBLE);

		networkAdapter = new CommunityMultiSelectAdapter(this, this,
				R.id.tv_list_category, searchResults);

		dropDownList.setAdapter(networkAdapter);

	}

	/**
	 * Builds a GET URL with the query percent-encoded; for example, "a b" becomes "a%20b". It adds
	 * type=EC when the default network is already a target. The response returns through
	 * onSuccessWithCode with code 900.
	 */
	final void searchCommunities(String query) {
		StringBuilder builder = new StringBuilder();
		builder.append("https://api.postapp.example");
		builder.append("/1/");
		builder.append("search");
		builder.append("/?");
		builder.append("search");
		builder.append("=");
		builder.append(Uri.encode(query));
		if (networkIds.contains(EnvoyUtils.getDefaultNetwork(context))) {
			builder.append("&");
			builder.append("type");
			builder.append("=");
			builder.append("EC");
		}

		ApiRequests.getJson(context, builder.toString(), 900);
	}

	/**
	 * A blank URL loads the placeholder resource itself through CoverImageTarget. Otherwise the
	 * URL loads with that placeholder through CommunityAvatarTarget. Any exception is only
	 * printed.
	 */
	void loadImage(ImageView imageView, String imageUrl, int placeHolder) {
		try {
			if (imageUrl == null || imageUrl.trim().equals("")) {
				Glide.with(context).load(Integer.valueOf(placeHolder)).asBitmap().centerCrop()
						.into(new CoverImageTarget(this, imageView, imageView));
			} else {
				Glide.with(context).load(imageUrl).asBitmap().centerCrop().placeholder(placeHolder).into(new CommunityAvatarTarget(this, imageView, imageView));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the user to confirm leaving with unsaved content. Both buttons' listeners receive the
	 * dialog along with the activity.
	 */
	private void showDiscardDialog() {
		final Dialog dialog = new Dialog(CreatePostAndCommunityActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.envoy_delete_popup);
		TextView mText = (TextView) dialog.findViewById(R.id.tv_alert_title);
		TextView mTextContent = (TextView) dialog
				.findViewById(R.id.tv_description);
		Button mButtonCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		Button mButtonOk = (Button) dialog.findViewById(R.id.btn_positive);

		mText.setText(getString(R.string.title_dialog_delete));
		mTextContent.setText(getString(R.string.tv_conform_leave));
		mButtonCancel.setText(getString(R.string.btn_dialog_cancel));
		mButtonOk.setText(getString(R.string.btn_dialog_ok));

		dialog.show();
		mButtonCancel.setOnClickListener(new PostDialogDismissListener(this, dialog));
		mButtonOk.setOnClickListener(new DialogBackClickListener(this, dialog));
	}

	/**
	 * An empty preview object hides the layout. The image shown comes from postDraft's image
	 * URL; the "images" array is only checked for presence. Image loading errors are swallowed.
	 */
	private void showLinkPreview(JSONObject preview) throws JSONException {
		if (preview.length() == 0) {
			previewLayout.setVisibility(View.GONE);
		} else {
			previewLayout.setVisibility(View.VISIBLE);
			previewCloseButton.setVisibility(View.VISIBLE);
			if (preview.has("images")) {
				JSONArray ImageArray = preview.getJSONArray("images");
				String url = "";
				if (postDraft.getImageUrl() != null) {
					if (!postDraft.getImageUrl().equals("")) {
						url = postDraft.getImageUrl();
						try {
							// The URL is already non-empty here, so this branch is taken only for
							// the literal "null", which shows the preview icon instead.
							if (url == null || url.equals("")
									|| url.equals("null")) {
								Glide.with(context)
										.load(Integer.valueOf(R.drawable.icon_preview)).asBitmap()
										.centerCrop().placeholder(R.drawable.icon_preview)
										.into(previewImage);
							} else {
								Glide.with(context).load(url)
										.asBitmap().centerCrop()
										.placeholder(R.drawable.icon_preview)
										.into(previewImage);
							}
						} catch (Exception e) {

						}

					}
				}

			}
			// A missing title or description leaves the text already in that view unchanged.
			if (preview.has("description")) {
				previewDescription.setText(preview.getString("description"));
			}

			if (preview.has("title")) {
				previewTitle.setText(preview.getString("title"));
			}
		}
	}

	/**
	 * postDraft is cleared here, and submitPost and the request code 7 branch read it, so
	 * neither should run after this.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		postDraft.clear();
	}
}
