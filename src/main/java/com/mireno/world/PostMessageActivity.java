/*
 * Runs the screen for writing a post with a title, a body, photos and recipient connections, and
 * sends it as one JSON request. Photos come from the gallery picker, a review screen, the camera
 * or a shared-image intent; onActivityResult and onRequestPermissionsResult handle these, and the
 * file paths gather in selectedImagePaths. On submit, validateAndSubmit checks the input and
 * either posts at once or first starts an image task for each path. onStatus uploads each prepared
 * file, and onSuccess collects the returned URLs and posts once their count matches. The
 * requestPending flag is cleared by every network callback and stops submitPost from sending a
 * second post while one is in flight.
 */
package com.mireno.world;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.mireno.world.androidcrop.ImageCropTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the StatusListener for image preparation (onStatus, onDone) and the ApiCallback for
 * upload and post responses, so every network outcome comes back through the methods below.
 */
public class PostMessageActivity extends BaseActivity implements StatusListener,ApiCallback{
	
	/**
	 * Requested together under code 1339 after a camera capture. hasStoragePermission tests only
	 * the read permission of this pair.
	 */
	final static String[] storagePermissions={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    final static String[] cameraPermissions={Manifest.permission.CAMERA};

    /**
     * Set just before the post request in submitPost and cleared by every ApiCallback method.
     * While it is true, further submitPost calls build the JSON but send nothing.
     */
    private boolean requestPending = false;
    private Context context;
	private Toolbar toolbar;
	private EditText titleEdit,contentEdit;
	private TextView photoSelectedText;
	private ImageView photoImage;
	/**
	 * Holds the most recently decoded photo, used only for the preview in photoLayout.
	 */
	private Bitmap photoBitmap;
	private LinearLayout sendPostLayout,groupMessageLayout;
    private RelativeLayout photoLayout,textLayout;
	Switch groupSwitch;
	/**
	 * Target size of the thumbnail shown for a request-code-2 result, set to 320 by 320 in
	 * onCreate.
	 */
	private int imageWidth, imageHeight;
	private int maxImageCount;
	private ImageView closePhotoImage;
	/**
	 * Path the camera intent was told to write to. It is read back when request code 3 returns, or
	 * in the 1339 permission branch if storage access had to be asked for first.
	 */
	String imagePath;


	ConnectionsAdapter2 connectionsAdapter;
	RecyclerView connectionsRecycler;
	private ProgressBar progressBar;
	
	/**
	 * connectionNames always starts with the "add connection" label, so real names sit one index
	 * behind connectionUserIds. For example, after one pick the names are [label, "Ana"] and the
	 * user ids are ["42"].
	 */
	ArrayList connectionNames,connectionUserIds;
	private ArrayList connectionIds;
	ArrayList contacts;
	ConnectionAdapter contactAdapter;
	private LinearLayout addPhotoLayout;


    /**
     * selectedImagePaths holds local files and uploadedImageUrls holds the server URLs returned
     * for them. onSuccess posts only when both lists are the same size.
     */
    private ArrayList uploadedImageUrls,selectedImagePaths;
	ArrayList pendingPhotos,pendingFiles;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_message);

        context = this;

		titleEdit = (EditText) findViewById(R.id.et_message_title);
		contentEdit = (EditText) findViewById(R.id.et_message_content);
		addPhotoLayout = (LinearLayout)findViewById(R.id.rl_add_photo);
		photoSelectedText = (TextView) findViewById(R.id.tv_photo_selected);
        photoImage = (ImageView) findViewById(R.id.iv_photo);
        groupSwitch = (Switch) findViewById(R.id.sw_group_message);
        closePhotoImage = (ImageView) findViewById(R.id.iv_close_photo);
        photoLayout = (RelativeLayout) findViewById(R.id.rl_photo);
        textLayout = (RelativeLayout) findViewById(R.id.rl_text);
		sendPostLayout = (LinearLayout) findViewById(R.id.rl_send_post);
        groupMessageLayout = (LinearLayout)findViewById(R.id.ll_group_msg);
        progressBar = (ProgressBar)findViewById(R.id.pb_post_progress);

		connectionsAdapter = new ConnectionsAdapter2(this);
		connectionsRecycler = (RecyclerView)findViewById(R.id.rv_connections);
		LinearLayoutManager connectionsManager = new LinearLayoutManager(context);
		connectionsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		connectionsRecycler.setLayoutManager(connectionsManager);
		connectionsRecycler.setAdapter(connectionsAdapter);
		connectionNames = new ArrayList();
		// The placeholder entry is why later checks treat a size of 1 or less as having no
		// connections.
		connectionNames.add(getResources().getString(R.string.tv_add_connection));
		connectionsAdapter.notifyDataSetChanged();
		connectionIds = new ArrayList();
		connectionUserIds = new ArrayList();
        pendingPhotos = new ArrayList();
        pendingFiles = new ArrayList();
		uploadedImageUrls = new ArrayList();
		selectedImagePaths = new ArrayList();


        imageWidth = 320;
		imageHeight = 320;
		maxImageCount = 3;


		toolbar = (Toolbar) findViewById(R.id.tb_post);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});


		sendPostLayout.setOnClickListener(new PostSubmitClickListener(this));

        groupSwitch.setChecked(false);
        groupMessageLayout.setOnClickListener(new CheckboxToggleClickListener(this));


        // Images shared into the app skip the picker and go straight to the review screen under
        // request code 4, so their result follows the same path as a gallery selection.
        if(getIntent().hasExtra("image_uri")){
            ArrayList<String> imageList = getIntent().getStringArrayListExtra("image_uri");
            Intent intent = new Intent(this, SelectedImagesActivity.class);
            intent.putStringArrayListExtra("images", imageList);
            intent.putExtra("share_image","share_image");
            startActivityForResult(intent,4);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        }
	}

    @Override
    protected void onResume() {
        super.onResume();
        // A connection chosen on another screen arrives as a name and user_id pair. Both must be
        // present, and both lists grow together so the offset between them is kept.
        if(getIntent().hasExtra("name") && getIntent().hasExtra("user_id")){
            connectionNames.add(getIntent().getStringExtra("name"));
            connectionUserIds.add(getIntent().getStringExtra("user_id"));
            // Removing the extras stops a later onResume on the same intent from adding the same
            // connection again.
            getIntent().removeExtra("name");
            getIntent().removeExtra("user_id");
            connectionsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event of a press, so a held key does not open several
        // dialogs. Returning true consumes the key either way.
        if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Log.d("CDA", "onKeyDown Called");
            // Leaves without asking only when the body and title are blank and the list holds just
            // the placeholder. Any typed text or added connection brings up the discard dialog.
            if(contentEdit.getText().toString().trim().equals("")
                    && titleEdit.getText().toString().trim().length() <= 0
                    && connectionNames.size() <=1){
                onBackPressed();
            }else
                showDiscardDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // finish follows the default back handling so the screen closes before the reverse slide
        // animation is applied.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Opens a small chooser whose gallery and camera rows get their listeners after the dialog is
     * shown. Both listeners receive the dialog instance.
     */
    public void showPhotoDialog(View v){
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.envoy_add_image_popup);

		LinearLayout galleryLayout = (LinearLayout) dialog.findViewById(R.id.ll_gallery);
		LinearLayout cameraLayout = (LinearLayout) dialog.findViewById(R.id.ll_camera);
		dialog.show();

		galleryLayout.setOnClickListener(new PhotoPickerClickListener(this,dialog));
		cameraLayout.setOnClickListener(new CameraClickListener2(this,dialog));
	}

    /**
     * Returns a file named envoy.jpg in the temp folder, so every call points at the same file.
     * The result is null when the folder is missing and cannot be created.
     */
    final File createImageFile(){

        File folder = new File("/sdcard/",getResources().getString(R.string.directory_envoy_temp));
        File imageFile = null;
        if(folder.exists() || folder.mkdirs()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            imageFile = new File(folder.getPath() + File.separator +  "envoy.jpg");
        }
        return imageFile;
    }

    /**
     * Rebuilds contacts from the connection table each time it opens, so the list reflects the
     * current stored connections. The add-network and cancel controls are hidden, leaving only
     * search and a full-width Done button.
     */
    final void showConnectionDialog(){
        contacts = new ArrayList();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_add_network_category);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout addNetworkLayout = (RelativeLayout)dialog.findViewById(R.id.rl_add_network_container);
        addNetworkLayout.setVisibility(View.GONE);

        ListView list = (ListView)dialog.findViewById(R.id.lv_contact_category);
        View addNewConnection= dialog.findViewById(R.id.tv_add_new_network);
        addNewConnection.setVisibility(View.GONE);
        Button doneButton = (Button)dialog.findViewById(R.id.btn_positive);
        Button cancelButton = (Button)dialog.findViewById(R.id.btn_cancel);
        EditText contactSearchEdit = (EditText)dialog.findViewById(R.id.et_add_connection);
        cancelButton.setVisibility(View.GONE);
        doneButton.setText(getResources().getString(R.string.dialog_btn_done));
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)doneButton.getLayoutParams();
        params3.setMargins(0, 0 ,0, 0);
        doneButton.setLayoutParams(params3);
        doneButton.setTextColor(getResources().getColor(R.color.colorWhite));
        doneButton.setBackgroundColor(getResources().getColor(R.color.envoyOrange));


        TreeMap<String, String> allContacts;

        // The query text is passed in the selection argument. Rows are read by column name, so the
        // code relies on the returned columns including first_name, last_name, user_id and photo.
        Cursor connectionCursor = getContentResolver().query(DatabaseContract.ConnectionUri.uri,
                null,
                "SELECT _id, first_name, last_name, photo, title, user_id FROM connection " +
                        "ORDER BY first_name COLLATE NOCASE" , null, null);

        if(connectionCursor!=null){
            Log.e("connectionCursor","-"+connectionCursor.getCount());
            while (connectionCursor.moveToNext()) {
                allContacts = new TreeMap<String, String>();
                String firstName = connectionCursor.getString(connectionCursor.getColumnIndex("first_name"));
                String lastName = connectionCursor.getString(connectionCursor.getColumnIndex("last_name"));
                // An empty first name or the literal text "null" falls back to the last name
                // alone. For example, "Ana" and "Ruiz" give "Ana Ruiz", while "" and "Ruiz" give
                // "Ruiz".
                if(firstName.equals("")|| firstName.equals("null"))
                    allContacts.put("name", lastName);
                else
                    allContacts.put("name", firstName+" "+lastName);

                allContacts.put("user_id",connectionCursor.getString(connectionCursor.getColumnIndex("user_id")));
                allContacts.put("photo", connectionCursor.getString(connectionCursor.getColumnIndex("photo")));

                Log.e("mConnectionPhoto","="+connectionCursor.getString(connectionCursor.getColumnIndex("photo")));
                contacts.add(allContacts);

            }
            connectionCursor.close();
        }

        // The adapter gets this activity twice, as context and as a second argument, plus the list
        // of per-contact maps with keys name, user_id and photo.
        contactAdapter = new ConnectionAdapter(this,this,R.layout.list_item_connection,contacts);
        list.setAdapter(contactAdapter);

        // The watcher is given the activity so it can reach contacts and contactAdapter while the
        // user types.
        contactSearchEdit.addTextChangedListener(new ContactSearchWatcher2(this));


        dialog.show();
        doneButton.setOnClickListener(new AddConnectionDoneClickListener(this,dialog));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request code resumes the action that needed the permission, and only if the
        // permission was granted. A denial just falls through to break.
        switch (requestCode){
            case 1337:	//STORAGE PERMISSION CASE
                if(hasStoragePermission()){
                    startActivityForResult(new Intent(this, MultyPhotoSelectActivity.class),1);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
                break;
            // The camera writes to envoy.jpg in the public DCIM folder. Its path is kept in
            // imagePath because the capture intent returns no path of its own for request code 3.
            case 1338:
                if(hasCameraPermission()){
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM);
                    String file_name = "envoy.jpg";
                    File final_file = new File(file, file_name);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(final_file));
                    imagePath = final_file.getPath();
                    startActivityForResult(takePictureIntent, 3);

                }
                break;
            // Reached only from the request-code-3 branch on Android M and later when storage
            // access was missing. It finishes that branch by decoding imagePath and showing the
            // preview.
            case 1339:
                if(hasStoragePermission()){
                    File tempImageFile = new File(imagePath);
                    Log.v("tempVidFile", "-" + tempImageFile.getPath());
                    photoBitmap = BitmapFactory.decodeFile(tempImageFile.getPath());
                    if(photoBitmap!=null){
                        selectedImagePaths.add(tempImageFile.getPath());
                        photoLayout.setVisibility(View.VISIBLE);
                        photoImage.setImageBitmap(photoBitmap);
                    }else
                        photoLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Codes 1 and 4 act only on RESULT_OK, while codes 2 and 3 act on any result other than
		// RESULT_CANCELED.
		if(resultCode == RESULT_OK){
			// The picker (code 1) and the review screen (code 4) pass the selection back and forth
			// until the review screen returns without "add_images".
			if(requestCode == 1 && data != null){
				Intent intent = new Intent(this, SelectedImagesActivity.class);
		        intent.putStringArrayListExtra("images", data.getStringArrayListExtra("selected_images"));
		        startActivityForResult(intent, 4);
		        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			}
			if(requestCode == 4 && data != null){
				// "add_images" reopens the picker with the current selection preloaded, so the
				// user can extend it instead of starting over.
				if(data.hasExtra("add_images")){
					Intent intent = new Intent(this, MultyPhotoSelectActivity.class);
			        intent.putStringArrayListExtra("selected_images", data.getStringArrayListExtra("add_images"));
			        startActivityForResult(intent, 1);
			        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				}else{
					if(data.getStringArrayListExtra("selected_image_urls") != null){
			        	// The final selection replaces selectedImagePaths outright, so the list
			        	// now holds only the reviewed paths. The UI shows a count such as "3
			        	// images selected" instead of a preview.
			        	selectedImagePaths = data.getStringArrayListExtra("selected_image_urls");
			        	photoLayout.setVisibility(View.GONE);
			        	textLayout.setVisibility(View.VISIBLE);
			        	photoSelectedText.setText(selectedImagePaths.size()+" "
                                +getResources().getString(R.string.tv_images_selected));
			        }else{
			        	photoLayout.setVisibility(View.GONE);
			        	textLayout.setVisibility(View.GONE);
			        }
				}
			}
		}
		if(resultCode != RESULT_CANCELED){
			// The "result" extra is a file path. Its decoded image is scaled to the contact image
			// size, and then a 320 by 320 thumbnail is made for the preview.
			if(requestCode == 2 && data != null){
				
				photoBitmap = BitmapFactory.decodeFile(data.getStringExtra("result"));
                textLayout.setVisibility(View.GONE);
				if(photoBitmap!=null){
                    photoBitmap = Bitmap.createScaledBitmap(photoBitmap,
                            getResources().getInteger(R.integer.contact_image_width),
                            getResources().getInteger(R.integer.contact_image_heigth),true);
                    photoLayout.setVisibility(View.VISIBLE);
                    photoImage.setImageBitmap(NetworkUtils.createThumbnail(photoBitmap,imageWidth,imageHeight));
                    selectedImagePaths.add(data.getStringExtra("result"));
				}else{
				    photoLayout.setVisibility(View.GONE);
				}
			}
			// Camera result. On M and later the file can be read only with storage permission, so
			// a missing permission defers the work to the 1339 case of onRequestPermissionsResult.
			if(requestCode == 3){
				textLayout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(!hasStoragePermission())
                        requestPermissions(storagePermissions, 1339);
                    else{
                        Log.v("mImageTempPath", "-" + imagePath);
                        // With no remembered path, the code falls back to the fixed temp location
                        // and decodes whatever file is there.
                        if (imagePath == null || imagePath.equals(""))
                            imagePath = "/sdcard/temp/envoy.jpg";
                        File tempImageFile = new File(imagePath);

                        Log.v("tempVidFile", "-" + tempImageFile.getPath());
                        photoBitmap = BitmapFactory.decodeFile(tempImageFile.getPath());
                        if (photoBitmap != null) {
                            photoLayout.setVisibility(View.VISIBLE);
                            photoImage.setImageBitmap(photoBitmap);
                            selectedImagePaths.add(tempImageFile.getPath());
                        } else
                            photoLayout.setVisibility(View.GONE);
                    }
                }else{
                    Log.v("mImageTempPath", "-" + imagePath);
                    if (imagePath == null || imagePath.equals(""))
                        imagePath = "/sdcard/temp/envoy.jpg";
                    File tempImageFile = new File(imagePath);
                    Log.v("tempVidFile", "-" + tempImageFile.getPath());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The decoder rounds inSampleSize down to a power of two, so 3 acts as 2. A
                    // 4000 by 3000 photo decodes at about 2000 by 1500 and is then squeezed to a
                    // 120 by 120 preview without filtering.
                    options.inSampleSize = 3;
                    photoBitmap = BitmapFactory.decodeFile(imagePath, options);
                    if (photoBitmap != null) {
                        selectedImagePaths.add(tempImageFile.getPath());
                        photoLayout.setVisibility(View.VISIBLE);
                        photoImage.setImageBitmap(
                                Bitmap.createScaledBitmap(photoBitmap, 120, 120, false));
                    } else
                        photoLayout.setVisibility(View.GONE);
                }
			}
		}
	}

    /**
     * The checks run in this order: network, then an empty message, then no recipients. The first
     * failure shows a toast, hides the progress bar and stops.
     */
    final void validateAndSubmit(){
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();

        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard through the currently focused view's window token before any
        // toast appears.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showShortToast(this, getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
        } else {
            // The title is not checked. A blank body is allowed as long as at least one image is
            // selected.
            if ((content.equals("") || content == null) && selectedImagePaths.size() < 1) {
                NetworkUtils.showShortToast(context, "Message cannot be Empty");
                progressBar.setVisibility(View.GONE);
            } else if (connectionNames.size() <= 1) {
                NetworkUtils.showShortToast(context, "Connections cannot be Empty");
                progressBar.setVisibility(View.GONE);
            } else if (selectedImagePaths.size() > 0) {
                // Each image is prepared and uploaded first (ImageCropTask, then onStatus). onSuccess
                // sends the post once every selected image has its uploaded URL.
                uploadedImageUrls.clear();
                for (Object path : selectedImagePaths)
                    new ImageCropTask(this).execute((String) path);
            } else {
                submitPost();
            }
        }
    }
	/**
	 * Relies on checkSelfPermission, which exists only from API 23. Callers reach it from
	 * permission results or from the M-and-later camera branch.
	 */
	final boolean hasStoragePermission(){

		return checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
	}

    final boolean hasCameraPermission(){
        return checkPermission(Manifest.permission.CAMERA);
    }

    @TargetApi(23)
    private boolean checkPermission(String name){
        return checkSelfPermission(name)== PackageManager.PERMISSION_GRANTED;
    }

	@Override
	public void onSuccess(JSONObject response) throws JSONException {
        requestPending = false;
		if(response.has("file")){
            String uri = AppUtils.getMultimediaUrl(context) + "/" + response.get("file");
            Log.e("image-url", "" + response.get("file").toString());
            uploadedImageUrls.add(uri);
            Log.e("mSelectedImageUris", ""+selectedImagePaths.size());
            Log.e("mImageUrls", "" + uploadedImageUrls.size());
            // post once every selected image has been uploaded
            if (selectedImagePaths.size() == uploadedImageUrls.size()) {
                submitPost();
            }
        }
	}

    @Override
    public void onSuccessWithCode(JSONObject response, int reqCode) {
        requestPending = false;
    }

    @Override
	public void onUpdate(JSONObject object,int request_code) {
        requestPending = false;
		switch(request_code){
			case 200:
				Log.v("response", object.toString());
				NetworkUtils.showShortToast(context,getResources().getString(R.string.post_succes));
				progressBar.setVisibility(View.GONE);
				setResult(RESULT_OK,new Intent());
				finish();
				break;

		}
	}

	@Override
	public void onRefresh() {
		
	}

    /**
     * These callbacks, like onSuccessWithCode, only release requestPending so a later submit can
     * send again.
     */
    @Override
    public void onDelete(JSONObject response, int reqCode) {
        requestPending = false;
    }

    @Override
    public void onCancel(JSONObject payload, int reqCode) {
        requestPending = false;
    }

    @Override
    public void onFailure(JSONObject response, String errorMessage, int reqCode) {
        requestPending = false;
    }

	/**
	 * Releases requestPending and shows the error text as it was received.
	 */
	@Override
	public void onError(String error) {
        requestPending = false;
		NetworkUtils.showShortToast(context,error);
	}

	/**
	 * message is taken as the path of a prepared image. Running on the thread-pool executor lets
	 * several uploads proceed in parallel instead of queuing on the default serial executor.
	 */
	@Override
	public void onStatus(String message) {
        // upload the image at the given path in the background
        File imageFile = new File(message);
        new ImageUploadTask(imageFile, getUploadUrl(), context)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

    /**
     * The network check is repeated because image uploads may have taken time since
     * validateAndSubmit checked it.
     */
    private void submitPost(){
        String message = titleEdit.getText().toString();
        String subject = contentEdit.getText().toString();
        progressBar.setVisibility(View.VISIBLE);
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showShortToast(this, getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
        }else{
            // The title field is sent as "message_caption" and left out when empty, while the
            // content field is sent as "message_body" and the uploaded images' URLs as
            // "message_attachments".
            JSONObject postJson = new JSONObject();
            try {
                if(!message.equals(""))
                    postJson.put("message_caption", message);
                postJson.put("message_attachments", new JSONArray(uploadedImageUrls));
                postJson.put("message_body", subject);
                // content_type_id is always "1". message_type is "2" when the group switch is on
                // and "1" otherwise.
                postJson.put("content_type_id", "1");
                if (groupSwitch.isChecked()) {
                    postJson.put("message_type", "2");
                }else{
                    postJson.put("message_type", "1");
                }
                // user_ids is left out when no connection id was collected. Only connectionUserIds
                // is sent, never the display names.
                if (connectionUserIds.size() > 0) {
                    JSONArray connectionsJson = new JSONArray();
                    for (Object userid : connectionUserIds) {
                        connectionsJson.put(userid);
                    }

                    postJson.put("user_ids", connectionsJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The flag check and set happen together here, and the progress bar stays visible
            // until onUpdate or another callback returns.
            if(!requestPending) {
                requestPending = true;
                progressBar.setVisibility(View.VISIBLE);
                ApiRequests.postJson(PostMessageActivity.this, "https://api.postboard.example" + "/1/" +
                        "message", postJson, 200);
            }
        }

    }

    /**
     * Upload endpoint built per user from the id that AppUtils stores, ending in the posts path.
     */
    private String getUploadUrl(){
        String identity = AppUtils.getUserId(this);
        return "https://api.postboard.example/1/uploads/"+identity+"/posts";
    }


    @Override
    public void onDone() {

    }

    /**
     * Confirms leaving when there is unsaved input. The cancel and ok buttons each get a listener
     * that is handed this dialog.
     */
    private void showDiscardDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_delete_popup);

        TextView dialogTitleView =
                (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView dialogDescriptionView =
                (TextView) dialog.findViewById(R.id.tv_description);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button ok = (Button) dialog.findViewById(R.id.btn_positive);

        dialogTitleView.setText(getString(R.string.title_dialog_delete));
        dialogDescriptionView.setText(getString(R.string.tv_conform_leave));
        cancel.setText(getString(R.string.btn_dialog_cancel));
        ok.setText(getString(R.string.btn_dialog_ok));

        dialog.show();

        cancel.setOnClickListener(new DialogDismissClickListener4(this, dialog));
        ok.setOnClickListener(new BackPressClickListener(this,dialog));

    }

}
