/*
 * Lets the user create a network or edit an existing one, keeping a local copy in the network
 * content provider. When the launching intent carries network_id, the screen is in edit mode: the
 * title changes, the shareable box is locked, and loadNetwork fills the inputs from the local row.
 * Otherwise the box stays editable for a new network. sendNetworkRequest posts the name,
 * description and shareable flag with service id 1, and onUpdate for that id inserts the network
 * locally using the id from the reply. onDelete for service id 2 writes the edited name and
 * description to the row for networkId, and onError resets the progress state.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mireno.world.provider.NetworkUri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewNetworkActivity extends BaseActivity 
		implements ApiCallback {


	private Toolbar toolbar;

	Dialog progressDialog;
	ProgressBar progressBar;
    Context context;
	private boolean loading = false;
    EditText nameInput;
    EditText descriptionInput;
    CheckBox shareableCheckBox;
    String networkId = null;
    boolean requestPending = false;
	private TextView titleView;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

        context = this;

		setContentView( R.layout.activity_add_new_network );
		toolbar = (Toolbar) findViewById(R.id.tb_manageNetworks);
		this.setSupportActionBar(toolbar);
		// set the title
		titleView = (TextView) toolbar.findViewById(R.id.tv_title);

        progressBar = ( ProgressBar ) findViewById( R.id.pb_manageNetworks );
        // This is a non-cancelable full-panel dialog, so back cannot dismiss it; onUpdate,
        // onDelete and onError cancel it.
        progressDialog = new Dialog( context, android.R.style.Theme_Panel );
        progressDialog.setCancelable( false );

        nameInput = ( EditText ) findViewById( R.id.et_manageNetworks );
        descriptionInput = (EditText) findViewById(R.id.et_description);
        shareableCheckBox = (CheckBox) findViewById(R.id.cb_shareable);
        TextView save = ( TextView ) toolbar.findViewById(R.id.tv_save);
        // A null extra selects create mode; any other value selects edit mode and becomes the key
        // for the local row.
        networkId = getIntent().getStringExtra("network_id");
        if (networkId != null) {
            titleView.setText(getResources().getStringArray(R.array.overflow_menu_item_manange_network)[0]);
            // Sharing cannot be changed for an existing network; in edit mode the box only shows
            // the stored value.
            shareableCheckBox.setEnabled(false);
            loadNetwork();
        } else {
            titleView.setText(R.string.title_activity_add_new_network);
            shareableCheckBox.setEnabled(true);
        }
        nameInput.addTextChangedListener(new NameTextWatcher(this));

        descriptionInput.addTextChangedListener(new DescriptionTextWatcher(this));

        // set back button
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener( new AddNetworkBackClickListener( this ) );
		// Saving is handled by AddNetworkSaveClickListener, which is given this activity.
		save.setOnClickListener( new AddNetworkSaveClickListener( this) );
	}

	void sendNetworkRequest( String networkName, String description, String isPostSharable )
			throws JSONException
	{
		String url = "https://api.company.example" + "/1/"
				+ "networks/?";

        JSONObject postObject = new JSONObject();
        JSONArray envoyPreferences = new JSONArray();

        postObject.put("network_name", networkName);
        postObject.put("description", description);
            // The flag is sent as the string the caller passes, not as a JSON boolean.
            postObject.put("is_post_sharable", isPostSharable);

        // Service id 1 is the id that onUpdate's case checks for.
        ApiRequests.postJson( this, url, postObject,
                1 );
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    boolean validateName( String networkName ) {
        boolean isNetworkNameValid = false;
        int maxLength = getResources().getInteger( R.integer.et_first_name_max_length );
        // The empty check compares the untrimmed text, while the length limit counts the trimmed
        // text. For example, with a limit of 30, a 30-letter name followed by two spaces passes,
        // because it trims to 30 characters.
        if( networkName.equals( "" ) )
        {
            AppUtils.showShortToast(context, getString( R.string.msg_network_name_empty ));
        }
        else if( networkName.trim().length() > maxLength )
        {
            AppUtils.showShortToast(context, getString( R.string.msg_network_max_length ));
        }
        else
        {
            isNetworkNameValid = true;
        }
        return isNetworkNameValid;
    }

    final boolean validateDescription( String networkDescription ) {
        boolean isNetworkDescriptionValid = false;
        int maxLength = getResources().getInteger( R.integer.et_description_max_length );
        // An empty description is allowed; only the trimmed length is limited.
        if( networkDescription.trim().length() > maxLength )
        {
            AppUtils.showShortToast(context, getString( R.string.msg_network_description_max_length ));
        }
        else
        {
            isNetworkDescriptionValid = true;
        }
        return isNetworkDescriptionValid;
    }

    @Override
	public void onSuccess( JSONObject response ) {}

	@Override
	public void onSuccessWithCode( JSONObject response, int serviceId ) {}

	@Override
	public void onUpdate( JSONObject response, int serviceId )
			throws JSONException {
		switch( serviceId )
		{
		case 1:

            ContentValues values = new ContentValues();
            // The network id comes from the server reply, while the name and description are read,
            // trimmed, from the inputs at the moment the reply arrives.
            values.put( "network_id", response.getString("network_id" ) );
            values.put( "name", nameInput.getText().toString().trim() );
            values.put( "description", descriptionInput.getText().toString().trim() );
            // The local flag is stored as "1" or "0", the same value loadNetwork checks for.
            if ( shareableCheckBox.isChecked() ) {
                values.put("is_post_shareable", "1");

            } else {
                values.put("is_post_shareable", "0");
            }
            getContentResolver().insert( NetworkUri.uri, values );
            progressDialog.cancel();
			progressBar.setVisibility( View.INVISIBLE );
			// Going back through onBackPressed closes the screen with its slide animation after
			// the row is stored.
			onBackPressed();
			break;
		}
	}

	@Override
	public void onDelete( JSONObject response, int serviceId ) {
		switch( serviceId )
		{

		case 2:
            ContentValues values = new ContentValues();
            values.put("name", nameInput.getText().toString().trim());
            values.put("description", descriptionInput.getText().toString().trim());
            // Only the name and description are updated, in the row whose network_id equals
            // networkId; the stored shareable flag is left as it is.
            getContentResolver().update(NetworkUri.uri, values, "network_id = ?",
                    new String[] {networkId});
			progressDialog.cancel();
			progressBar.setVisibility( View.INVISIBLE );
			onBackPressed();
			break;
		}
	}

	@Override
	public void onCancel( JSONObject response, int serviceId ) {}

	@Override
	public void onRefresh() {}

	@Override
	public void onFailure( JSONObject response, String errorMessage,
			int serviceId ) {}

	@Override
	public void onError( String message ) {
		// Clears both flags and hides both progress indicators before showing the message.
		loading = false;
		progressDialog.cancel();
		progressBar.setVisibility( View.INVISIBLE );
		AppUtils.showShortToast(context, message);
        requestPending = false;
	}

    private void loadNetwork() {
        Uri uri = NetworkUri.uri;
        String[] projection = null;
        // The selection string and the networkId argument are passed to the provider, which
        // decides how they are applied.
        String selection = "SELECT _id, name , network_id , description , is_post_shareable FROM network WHERE network_id = ? ";
        String[] args = new String[]{networkId};
        Cursor cursor = getContentResolver().query(uri,
                projection, selection, args, null);
        // If several rows match, the fields end up with the last row's values; with no match, the
        // inputs keep their current text.
        while ( cursor.moveToNext() ) {
            String name = cursor.getString( cursor.getColumnIndex( "name" ) );
            String description = cursor.getString( cursor.getColumnIndex( "description" ));
            String isPostShareable  = cursor.getString( cursor.getColumnIndex( "is_post_shareable" ));

            nameInput.setText(name);
            // A null, empty or literal "null" description leaves the field unchanged.
            if ((description != null) && (!description.equals("")) && (!description.equals("null"))) {
                descriptionInput.setText(description);
            }
            // Any value other than "1" unchecks the box.
            if ( isPostShareable.equals("1") ) {
                shareableCheckBox.setChecked(true);
            } else {
                shareableCheckBox.setChecked(false);
            }
        }
        cursor.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
		finish();
        // Applied after finish, so the screen slides out to the right.
        overridePendingTransition( R.anim.pull_in_left,
                R.anim.push_out_right );
    }
}
