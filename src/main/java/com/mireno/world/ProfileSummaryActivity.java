/*
 * Shows the user's profile in an editable form and saves changes both to the server and to the
 * local profile provider. loadCountries fills the country name array and lookup maps, and
 * loadProfile fills the form and the photo from the joined profile and country rows. A gallery
 * pick is sent to a crop screen, while a camera shot is decoded from a temporary file; either way
 * the chosen image ends up in imageFile. On save, the fields are validated first. With a new
 * image, an upload runs, and an onSuccess response carrying a file name leads to saveProfile;
 * without one, saveProfile runs at once. A server reply to onUpdate or onDelete writes the profile
 * locally and closes the screen.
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
import android.content.SharedPreferences;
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
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.androidcrop.CropImage;
import com.mireno.world.provider.CountryUri;
import com.mireno.world.provider.ProfileUri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileSummaryActivity extends BaseActivity implements
		StatusListener, ApiCallback {

	/**
	 * Request codes handed to ApiRequests so that a create reply can be told apart from an update
	 * reply.
	 */
	private static int REQUEST_CREATE = 1;
	private static int REQUEST_UPDATE = 2;
    /**
     * Asked for with code 1339 when a camera result arrives before storage access is granted.
     */
    static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    static final String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA};
	LinearLayout headerLayout, formLayout, contentLayout;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	Dialog imagePopupDialog;
	private Bitmap scaledBitmap;
	File imageFile;
	private int imageWidth;
	private int imageHeight;
	CircularNetworkImageview profileImage;
	private Toolbar toolbar;
	Context context;
	EditText firstNameEdit, lastNameEdit;
	private EditText middleNameEdit;
	EditText countryEdit, titleEdit;
	private EditText cityEdit;
	ArrayList filteredCountries;
	ProgressBar progressBar;
	Dialog loadingDialog;
	/**
	 * File the camera writes to, set in the 1338 permission branch and read back when result code
	 * 2 arrives or in the 1339 branch.
	 */
	String tempImagePath;
	private Bitmap decodedBitmap;
	/**
	 * Maps a country name to its id; saving turns the country field's text into an id through this
	 * map, and text that matches no name gives null.
	 */
	private Map countryIdByName;
	private Map countryNameById;
	android.support.v7.app.AlertDialog searchDialog = null;
	String[] countryNames = new String[] {};
	String defaultCountryCode = "CN";
	private String contactDetailId = null;
	boolean imageChanged = false;
	boolean hasPhoto = true;
	boolean imageSet = false;
	String defaultImageName = "image";

	/**
	 * Current photo location: the stored URL from loadProfile, the local crop output after
	 * cropping, or the uploaded URL after onSuccess. saveProfileLocally writes it to the provider
	 * and to preferences.
	 */
	String imageUrl = "";
	/**
	 * Index of the country shown as preselected in the picker; once set to a non-zero value it is
	 * kept on later clicks.
	 */
	private int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_profile_summary);

		toolbar = (Toolbar) findViewById(R.id.tb_profileSummary);

		setSupportActionBar(toolbar);
		TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
		title.setText(R.string.title_activity_profile_summary);

		context = this;
		profileImage = (CircularNetworkImageview) findViewById(R.id.iv_profileImageCircular);
		imagePopupDialog = new Dialog(this);
		imagePopupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		imagePopupDialog.setContentView(R.layout.envoy_add_image_popup);
		firstNameEdit = (EditText) findViewById(R.id.et_firstName);
		lastNameEdit = (EditText) findViewById(R.id.et_lastName);
		middleNameEdit = (EditText) findViewById(R.id.et_middleName);
		countryEdit = (EditText) findViewById(R.id.et_country);
		titleEdit = (EditText) findViewById(R.id.et_title);
		cityEdit = (EditText) findViewById(R.id.et_city);
		progressBar = (ProgressBar) findViewById(R.id.pb_progressProfile);
		loadingDialog = new Dialog(context, android.R.style.Theme_Panel);
		loadingDialog.setCancelable(false);
		// Shared preferences file that saveProfileLocally writes the image URL into.
		prefs = context.getSharedPreferences("envoy_shared_pref",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Bounds in pixels for the thumbnails made from picked or captured photos.
		imageHeight = 320;
		imageWidth = 320;

		// Setting hashmaps for countries
		countryIdByName = new HashMap<>();

		countryNameById = new HashMap<>();

		TextView save = (TextView) toolbar.findViewById(R.id.tv_save);
		Intent contactIntent = getIntent();
		// Null or blank means the profile does not exist on the server yet, so saveProfile creates
		// it; otherwise it updates the record with this id.
		contactDetailId = contactIntent.getStringExtra("contact_detail_id");

		countryEdit.setClickable(true);
		countryEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Without a previous choice, the picker preselects the middle of the list; with
				// 200 countries that is countryNames[100]. An empty list gives index 0, which the
				// check below keeps from being read.
				selectedIndex = selectedIndex != 0 ? selectedIndex
						: countryNames.length / 2;

				if (countryNames != null && countryNames.length > 0)
					showCountryPicker(countryEdit.getText().toString().trim(),
							countryNames, countryNames[selectedIndex]);
			}
		});
		// Countries are loaded before the form is used so that the picker has names and saving can
		// map the country text to an id.
		loadCountries();
		loadProfile();

		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each check shows its own toast and stops the chain at the first failure. Only
				// when every field passes does the loading dialog appear and a save start.
				if (validateNameLength(firstNameEdit.getText().toString()
						.trim())) {
					if (validateNameLength(lastNameEdit.getText().toString()
							.trim())) {
						if (validateNameLength(middleNameEdit.getText()
								.toString().trim())) {
							if (validateNameLength(titleEdit.getText()
									.toString().trim())) {
								if (validateCity()) {
									loadingDialog.show();
									progressBar.setVisibility(View.VISIBLE);

									// A pending image file is uploaded first, and saveProfile then
									// runs from onSuccess with the uploaded URL; without a new
									// image the profile is saved with no photo id.
									if (imageFile != null)
										onStatus(imageFile.getPath());
									else
										saveProfile(null);
								}
							}
						}
					}
				}
			}
		});

		profileImage.setOnClickListener(new PhotoPickerClickListener2(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the gallery pick; its result is sent on to the crop screen as a 200 by
		// 200 square, and the crop result returns as request code 4.
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == 1 && data != null) {
				imageChanged = true;
				Intent i = new Intent(this, CropImage.class);
				i.putExtra("image-path",
						EnvoyUtils.getRealPathFromUri(this, data.getData()));

				i.putExtra("outputX", 200);
				i.putExtra("outputY", 200);

				i.putExtra("aspectX", 1);
				i.putExtra("aspectY", 1);
				i.putExtra("scale", true);
				startActivityForResult(i, 4);
			}

			Log.e("result", "=" + requestCode);
		}

		// Result code 0 is a cancel, so code 2 (the camera) only goes on when a picture was taken.
		if (resultCode != 0) {
			if (requestCode == 2) {
				// From Android M onward, reading the captured file needs runtime storage
				// permission; when it is missing, decoding waits for the 1339 branch of
				// onRequestPermissionsResult.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				      if(!hasStoragePermission()){
				    	    requestPermissions(PERMISSIONS_STORAGE,1339);
				      } else {
						File tempVidFile = new File(tempImagePath);
						Log.v("tempVidFile", "-" + tempVidFile.getPath());
						// This first decode only checks that the file is a readable image; a null
						// result shows the default avatar and leaves imageFile unchanged.
						decodedBitmap = BitmapFactory.decodeFile(tempVidFile.getPath());
						if (decodedBitmap != null) {
							decodedBitmap = AppUtils.createThumbnail(BitmapFactory.decodeFile(tempVidFile.getPath()), imageWidth, imageHeight);
							profileImage.setImageBitmap(AppUtils.createThumbnail(decodedBitmap, imageWidth, imageHeight));
							imageSet = true;
							imageFile = new File(tempImagePath);
							imageChanged = true;
						} else {
							profileImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_avatar));
						}
				      }
				    } else {
						Log.v("imagepath", "-" + tempImagePath);
						File tempVidFile = new File(tempImagePath);
						Log.v("tempVidFile", "-" + tempVidFile.getAbsolutePath());
						decodedBitmap = BitmapFactory.decodeFile(tempVidFile.getPath());
						if (decodedBitmap != null) {
							decodedBitmap = EnvoyUtils.decodeSampledBitmap(tempVidFile.getPath(), imageWidth, imageHeight);
							profileImage.setImageBitmap(AppUtils.createThumbnail(decodedBitmap, imageWidth, imageHeight));
							imageSet = true;
							imageFile = new File(tempImagePath);
							imageChanged = true;
						} else {
							profileImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_avatar));
						}
				    }
			}
		}

		// The crop result is handled whatever the result code, as long as data came back. Its
		// "image-path" extra is the cropped file.
		if (requestCode == 4) {
        	if (data != null) {
        		
				imageUrl = data.getStringExtra("image-path");
        		// The decode only checks that the cropped file is a usable image; the view itself
        		// is filled by Glide from the path.
        		scaledBitmap = AppUtils.createThumbnail(BitmapFactory.decodeFile(imageUrl), imageWidth, imageHeight);
        		if(scaledBitmap != null) {
        			// Temporary files are removed only after the cropped image proves decodable.
        			EnvoyUtils.deleteTempFiles(this);
        			Glide.with(
        					context).load(imageUrl).asBitmap()
        					.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
        					.centerCrop()
        					.placeholder(R.drawable.ic_avatar)
        					.into(new SummaryPhotoTarget(this, profileImage));
        			imageSet = true;
					imageFile = new File(imageUrl);
					imageChanged = true;
        		} else {
        			profileImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_avatar));
        		}
        	}
        }
		
	}

	 @Override
     public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       switch (requestCode) {
           // Storage access for the gallery was granted: close the image popup and open the
           // picker, whose result arrives as request code 1.
           case 1337: {
        	   if(hasStoragePermission()){
		        	imagePopupDialog.dismiss();
					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(photoPickerIntent, 1);
        	   }
               break;
           }
           case 1338: {
      		     // The camera is told to write to a fixed file in the public DCIM folder, and the
      		     // path is kept so that request code 2 can read it back.
      		     if(hasCameraPermission()){

      				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

      				File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
      				// This local imageFile is separate from the field; the field is set only once
      				// the captured file has decoded.
      				File imageFile = new File(folder, "sample.png");
      				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
      				tempImagePath = imageFile.getPath();
      				startActivityForResult(intent, 2);
      		    }
               break;
           }
           // Finishes the camera flow that waited for storage permission in onActivityResult,
           // decoding tempImagePath as the code 2 branch would.
           case 1339: {
             if(hasStoragePermission()){
    		      	File tempVidFile = new File(tempImagePath);
      				Log.v("tempVidFile", "-" + tempVidFile.getPath());
      				decodedBitmap = BitmapFactory.decodeFile(tempVidFile.getPath());
      				if (decodedBitmap != null) {
      					decodedBitmap = EnvoyUtils.decodeSampledBitmap(tempVidFile.getPath(), imageWidth, imageHeight);
						profileImage.setImageBitmap(decodedBitmap);
      					scaledBitmap = EnvoyUtils.decodeSampledBitmap(tempVidFile.getPath(), imageWidth, imageHeight);
      					profileImage.setImageBitmap(AppUtils.createThumbnail(scaledBitmap, imageWidth, imageHeight));
      					imageSet = true;
						imageFile = new File(tempImagePath);
						imageChanged = true;
      				}
            }
      	           
               break;
             }
           
       }
     }


    final boolean hasCameraPermission(){
      return hasPermission(Manifest.permission.CAMERA);
    }
    
    final boolean hasStoragePermission(){
      return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Uses checkSelfPermission, which exists only from Android M onward.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPermission(String permission){
      if( checkSelfPermission( permission ) == PackageManager.PERMISSION_GRANTED ){
        return true;
      } else {
        return false;
      }
    }

	/**
	 * Upload endpoint for this user's profile photos, built from a fixed base, the user id and a
	 * profiles suffix.
	 */
	private String getUploadUrl() {
		String url = "https://api.sample.example/1/uploads/"
				+ EnvoyUtils.getUserId(this) + "/profiles";
		return url;
	}

	/**
	 * Reads the profile from the provider into the form fields and loads the photo into the
	 * circular view through Glide, falling back to the avatar drawable.
	 */
	private void loadProfile() {
		Log.v("dattaaa", "---");
		// The full SELECT is passed in the selection argument. The LEFT JOIN keeps a profile whose
		// country id has no match, with a null country_name.
		final String sqlQuery = " SELECT session_id, first_name, last_name, middle_name, "
				+ "profile.country_id AS country_detail_id, user_id, photo, user_name, "
				+ "contact_detail_id, city, country.country_name, title FROM profile" +

				" LEFT JOIN " + "country ON "
				+ "country_detail_id" + " = "
				+ "country.country_id";

		Cursor personalCursor = getContentResolver().query(
				ProfileUri.uri, null, sqlQuery, null, null);
		String imageUrl = "";
		if (personalCursor != null) {
			// Each row overwrites the form fields, so with several rows the last one is shown.
			while (personalCursor.moveToNext()) {
				final String firstName = personalCursor
						.getString(personalCursor
								.getColumnIndex("first_name"));
				final String middleName = personalCursor
						.getString(personalCursor
								.getColumnIndex("middle_name"));
				final String lastName = personalCursor
						.getString(personalCursor
								.getColumnIndex("last_name"));
				final String city = personalCursor
						.getString(personalCursor
								.getColumnIndex("city"));
				final String country = personalCursor
						.getString(personalCursor
								.getColumnIndex("country_name"));
				final String title = personalCursor
						.getString(personalCursor
								.getColumnIndex("title"));
				// A photo value counts only if it is not null, not empty and not the literal text
				// "null"; otherwise the value kept from an earlier row stays.
				if (personalCursor.getString(personalCursor
						.getColumnIndex("photo")) != null
						&& !personalCursor
								.getString(
										personalCursor
												.getColumnIndex("photo"))
								.equals("")
						&& !personalCursor
								.getString(
										personalCursor
												.getColumnIndex("photo"))
								.equals("null")) {
					imageUrl = personalCursor.getString(personalCursor
							.getColumnIndex("photo"));
					 
				} 
				Log.e("image_url", ""+imageUrl);
				 

				if (country != null) {
					countryEdit.setText(country);
				}

				firstNameEdit.setText(firstName);
				middleNameEdit.setText(middleName);
				lastNameEdit.setText(lastName);
				titleEdit.setText(title);
				cityEdit.setText(city);
				
				this.imageUrl = imageUrl;
			}
			Log.v("photo", "-" + imageUrl);
			// A non-empty URL is loaded with the avatar as placeholder; no photo loads the avatar
			// drawable itself through a different target.
			if (!imageUrl.equals("")) {
				hasPhoto = true;
				Glide.with(context).load(imageUrl).asBitmap()
						.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
						.centerCrop().placeholder(R.drawable.ic_avatar)
						.into(new SummaryAvatarTarget(this, profileImage));
			} else {
				hasPhoto = false;
				Glide.with(context).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap()
						.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
						.centerCrop().into(new SummaryCoverTarget(this, profileImage));
			}
			personalCursor.close();
		}
	}

	/**
	 * Reads every country row into the two lookup maps and the countryNames array that the picker
	 * shows. When the cursor is null, countryNames becomes an empty array.
	 */
	private void loadCountries() {
		ArrayList<String> countryNameArray = new ArrayList<String>();
		Cursor countryCursor = getContentResolver().query(
				CountryUri.uri, null,
				"SELECT * FROM country", null, null);
		countryIdByName.clear();
		if (countryCursor != null) {
			countryNameArray.clear();
			while (countryCursor.moveToNext()) {
				Log.v("SAMPLE",
						countryCursor.getString(countryCursor
								.getColumnIndex("country_name")));
				String countryName = countryCursor
						.getString(countryCursor
								.getColumnIndex("country_name"));
				String countryId = countryCursor.getString(countryCursor
						.getColumnIndex("country_id"));
				// A repeated country name keeps only the last id read for it.
				countryIdByName.put(countryName, countryId);
				countryNameById.put(countryId, countryName);

				countryNameArray.add(countryName);
			}
			countryCursor.close();
		}
		countryNames = countryNameArray.toArray(new String[countryNameArray
				.size()]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		firstNameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		middleNameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		lastNameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		titleEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		countryEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		cityEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * An upload reply carrying a "file" field becomes the photo URL (multimedia base, then "/",
	 * then the file name). It is stored in the field so saveProfileLocally keeps the same URL,
	 * then passed to saveProfile.
	 */
	@Override
	public void onSuccess(JSONObject response) throws JSONException {
		String imageUrl = "";
		if (response.has("file")) {
			imageUrl = EnvoyUtils.getMultimediaUrl(context)
					+ "/"
					+ response.get("file");

			Log.e("image-url", "" + imageUrl);

			this.imageUrl = imageUrl;
			saveProfile(imageUrl);
		}
	}

	/**
	 * Builds the JSON body from the trimmed fields and either POSTs it to the user's profiles URL
	 * or PUTs it to that URL plus contactDetailId. The reply comes back through the ApiCallback
	 * methods.
	 */
	public void saveProfile(String photohashedFileName) {
		JSONObject body = new JSONObject();
		String firstName = "";
		String middleName = "";
		String lastName = "";
		String title = "";
		String countryId = null;
		String city = "";

		try {

			firstName = firstNameEdit.getText().toString().trim();
			lastName = lastNameEdit.getText().toString().trim();
			middleName = middleNameEdit.getText().toString().trim();
			title = titleEdit.getText().toString().trim();
			city = cityEdit.getText().toString().trim();
			// Text that matches no loaded country name gives null here.
			countryId = (String)countryIdByName.get(countryEdit.getText().toString().trim());

			body.put("first_name", firstName);
			body.put("last_name", lastName);
			body.put("middle_name", middleName);
			body.put("title", title);
			body.put("city", city);
			// org.json's put with a null value removes the key, so photo_id is left out when there
			// is no new image, and country_id is left out when the country is unknown.
			body.put("photo_id", photohashedFileName);
			body.put("country_id", countryId);

		} catch (JSONException e) {

		}

		String url = "https://api.sample.example" + "/1/" + "profiles/"
				+ EnvoyUtils.getUserId(context);
		if (contactDetailId == null || contactDetailId.trim().equals("")) {
			ApiRequests.postJson(context, url, body, REQUEST_CREATE);
		} else {
			String urlPut = url + "/" + contactDetailId;
			ApiRequests.putJson(context, urlPut, body, REQUEST_UPDATE);
		}

	}

	@Override
	public void onFailure(JSONObject response, String error, int requestCode) {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onSuccessWithCode(JSONObject response, int requestCode) {

	}

	/**
	 * Takes the contact_detail_id from the reply (get throws JSONException if it is absent), keeps
	 * it in preferences and passes it on. Because the id is not null, saveProfileLocally inserts a
	 * row.
	 */
	@Override
	public void onUpdate(JSONObject response, int requestCode)
			throws JSONException {
		String contactDetailId = response.get("contact_detail_id").toString();

		SharedPreferences prefs2;
		SharedPreferences.Editor prefsEditor2;
		prefs2 = context.getSharedPreferences("envoy_shared_pref",
				Context.MODE_PRIVATE);
		prefsEditor2 = prefs2.edit();
		prefsEditor2.putString("contact_detail_id", contactDetailId).commit();

		saveProfileLocally(contactDetailId);

	}

	@Override
	public void onDelete(JSONObject response, int requestCode) {
		// A null id makes saveProfileLocally update the row matching the contactDetailId field
		// instead of inserting.
		saveProfileLocally(null);
	}

	@Override
	public void onCancel(JSONObject response, int requestCode) {

	}

	/**
	 * Ends the wait started by the save click so that the form can be used again.
	 */
	@Override
	public void onError(String error) {
		loadingDialog.cancel();
		progressBar.setVisibility(View.INVISIBLE);
		Log.e("error", "" + error);
		AppUtils.showShortToast(context, error);
	}

	/**
	 * Writes the form, country id and photo URL to the profile provider and then closes the
	 * screen. With a non-null contactId it inserts a new row carrying that id; with null it
	 * updates the row whose contact_detail_id equals the contactDetailId field.
	 */
	private void saveProfileLocally(String contactId) {
		String firstName = "";
		String middleName = "";
		String lastName = "";
		String title = "";
		String city = "";
		String country = "";
		String countryId = "";

		firstName = firstNameEdit.getText().toString().trim();
		lastName = lastNameEdit.getText().toString().trim();
		middleName = middleNameEdit.getText().toString().trim();
		title = titleEdit.getText().toString().trim();
		city = cityEdit.getText().toString().trim();
		country = countryEdit.getText().toString().trim();
		countryId = (String)countryIdByName.get(country);
		Log.e("id", ""+countryId);
		final ContentValues values = new ContentValues();
		values.put("first_name", firstName);
		values.put("last_name", lastName);
		values.put("middle_name", middleName);
		values.put("title", title);
		values.put("city", city);
		values.put("photo", imageUrl);
		values.put("country_name", country);
		values.put("country_id", countryId);
		
		// Keeps the latest photo URL in preferences alongside the provider row.
		prefsEditor.putString("image_url", imageUrl).commit();

		if (contactId != null) {
			values.put("contact_detail_id", contactId);
			getContentResolver()
					.insert(ProfileUri.uri, values);
		} else {
			getContentResolver().update(ProfileUri.uri,
					values, "contact_detail_id = ?",
					new String[] { contactDetailId });
		}

		// Hides the loading UI shown by the save click, then leaves with the slide transition.
		loadingDialog.cancel();
		progressBar.setVisibility(View.INVISIBLE);
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

	}

	/**
	 * Opens a dialog with a search box above a list of arrayItems. Tapping a row writes that name
	 * into the country field and closes the dialog.
	 */
	public void showCountryPicker(String action, final String[] arrayItems,
			final String selectedItem) {
		// Held in a one-element array so that the anonymous watcher below can update it.
		final int[] textLength = { 0 };
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
				this);

		final EditText searchEdit = new EditText(this);
		final ListView list = new ListView(this);

		searchEdit.setHint(getResources().getString(R.string.et_hint_search));
		searchEdit.setTextSize(getResources().getInteger(
				R.integer.et_serach_hint_text_size));
		searchEdit.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		float scale = getResources().getDisplayMetrics().density;
		// Converts dp to pixels with rounding: at density 2.0, top and bottom get (20 × 2) + 0.5 =
		// 40 and the left gets 20.
		int padding = (int) ((30 - 10) * scale + 0.5f);
		searchEdit.setPadding((int) (10 * scale + 0.5f), padding, 0, padding);

		// A mutable copy that the search filter empties and refills. The full list stays in
		// arrayItems.
		filteredCountries = new ArrayList<String>(Arrays.asList(arrayItems));

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		list.setDividerHeight(0);
		layout.addView(searchEdit);
		layout.addView(list);

		builder.setView(layout);
		list.setAdapter(new AlertListAdapter(this,
				filteredCountries, filteredCountries.indexOf(selectedItem)));
		list.setSelection(filteredCountries.indexOf(selectedItem));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// pos indexes filteredCountries, which is the same list the current adapter was
				// built from. searchDialog is set by builder.show() before any tap can happen.
				countryEdit.setText((String) filteredCountries.get(pos));
				searchDialog.cancel();
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Rebuilds the matches on every keystroke: an item stays if it contains the
				// trimmed query, ignoring case. For the query "ind", "India" stays and "Chad" is
				// dropped.
				filteredCountries.clear();
				list.invalidate();
				textLength[0] = searchEdit.getText().toString().trim().length();

				for (int i = 0; i < arrayItems.length; i++) {
					// Names shorter than the query cannot contain it and are skipped early.
					if (textLength[0] <= arrayItems[i].length()) {
						if ((arrayItems[i].toLowerCase().contains(searchEdit
								.getText().toString().toLowerCase().trim()))) {
							filteredCountries.add(arrayItems[i]);
						}
					}
				}

				// A new adapter is made on each change. indexOf gives -1 when the preselected
				// country is filtered out.
				list.setAdapter(new AlertListAdapter(
						ProfileSummaryActivity.this, filteredCountries,
						filteredCountries.indexOf(selectedItem)));
				list.setSelection(filteredCountries.indexOf(selectedItem));

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		searchDialog = builder.show();

		 
		Button addButton = searchDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		addButton.setVisibility(View.GONE);

	}

	@Override
	public void onBackPressed() {
		// Closes the screen with the same slide transition used after a save.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	/**
	 * An empty value passes. Otherwise the trimmed length must fall within the first-name minimum
	 * and maximum from resources, and this check is used for all four name and title fields; a
	 * failure shows a toast and returns false.
	 */
	final boolean validateNameLength(String text) {
		boolean isFormatCorrect = true;
		Integer NAMELENGTH = (Integer) getResources().getInteger(
				R.integer.et_first_name_max_length);
		Integer MIN_NAMELENGTH = (Integer) getResources().getInteger(
				R.integer.et_first_name_min_length);
		if (text.trim().length() != 0) {
			if ((text.trim().length() < MIN_NAMELENGTH || text.trim().length() > NAMELENGTH)) {
				isFormatCorrect = false;
				AppUtils.showShortToast(context,
						getString(R.string.msg_title_length));
			}
		}
		return isFormatCorrect;
	}

	@Override
	public void onStatus(String result) {
		// Starts the photo upload on the thread-pool executor, so it can run alongside other
		// AsyncTasks.
		new ImageUploadTask(new File(result), getUploadUrl(), context)
		.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onDone() {

	}

	/**
	 * A blank city passes; otherwise up to 40 characters are allowed, so a 41-character name shows
	 * a toast and returns false.
	 */
	final boolean validateCity() {
		boolean isFormatCorrect = true;
		String cityName = cityEdit.getText().toString().trim();
		if (!cityName.trim().equals("")) {
			if (cityName != null && cityName.length() > 40) {
				isFormatCorrect = false;
				AppUtils.showShortToast(context, getResources().getString(R.string.msg_city_limit));
			}

		}
		return isFormatCorrect;
	}

}
