/*
 * A dialog with two modes, picked by the constructor's mode: 0 builds a network picker for a
 * contact, and any other value builds a spam report form. In picker mode it reads all networks and
 * the contact's current network ids from content providers, skipping empty, "null" and
 * default-network ids. It keeps a copy of the contact's ids and hands the lists to
 * NetworkCheckAdapter and to listener classes that receive this dialog. In report mode it fetches
 * the report types, fills the list, preselects the first type and posts the chosen report.
 */
package com.mireno.world;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.mireno.world.provider.ContactNetworkUri;
import com.mireno.world.provider.NetworkUri;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectNetworkDialog extends Dialog
{
	TextView alertTitle,addNetworkView;
	LinearLayout searchLayout;
	Context context;
	Button positiveButton;
	EditText notesField;
	RelativeLayout containerLayout;
	private Button cancelButton;

	private NetworkCheckAdapter categoryAdapter;
	List<TreeMap<String, String>> spamReports;
	/**
	 * networkNames and networkIds are parallel lists, one entry per network kept by
	 * showAddCategoryView. contactNetworkIds holds the contact's current ids, and originalIds
	 * holds a snapshot of them taken at load.
	 */
	ArrayList networkNames,networkIds,originalIds,contactNetworkIds;
	ListView categoryList;
	EditText categoryField;
	CheckBox shareableBox;
	SelectionCallback listener;
	private ArrayList selectedNames,reportTypes;
	/**
	 * selectedReportId starts as an empty string and is set to the first report's id once the
	 * report types arrive.
	 */
	String userId,selectedReportId = "";
	private String networkName = null;
	int mode;
	/**
	 * One flag per row of the network query, sized before the ids are filtered, so it can be
	 * longer than networkNames.
	 */
	boolean[] checkedStates;
	private ListView reportTypeList;
	private SpamReportAdapter2 reportAdapter;
	ProgressBar reportProgressBar,categoryProgressBar;
	ArrayList pendingIds;

	/**
	 * Request codes passed to PostJsonTask with the multi-connect post and the spam post.
	 */
	private int multiconnectRequestCode  = 14,spamRequestCode = 18;

	public SelectNetworkDialog(Context context,String userId,int mode) 
	{
		super(context);
		this.context = context;
		this.userId = userId;
		this.mode = mode;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which both show methods call,
		// so this line has to stay ahead of the mode switch.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		if(mode ==0)
		{
			showAddCategoryView();
		}
		else
		{
			showReportSpamView();
		}	
	}

	/**
	 * Builds the report form: a single-choice list of report types, shown with the progress bar
	 * visible while the types are fetched.
	 */
	private void showReportSpamView() 
	{
		setContentView(R.layout.envoy_report_spam_dialog);
		reportTypeList = (ListView) findViewById(R.id.lv_report_types);
		reportProgressBar = (ProgressBar) findViewById(R.id.pb_progress); 
		notesField = (EditText) findViewById(R.id.et_spam_notes);
		Button reportButton = (Button) findViewById(R.id.btn_report);
		Button cancelButton = (Button) findViewById(R.id.btn_cancel);
		reportTypes = new ArrayList();
		// Both lists are created here, before the request is sent, because parseSpamReports clears
		// and fills them when the response arrives.
		spamReports= new ArrayList();

		reportAdapter = new SpamReportAdapter2(this,context,R.layout.list_item_contact_network,spamReports);
		reportTypeList.setAdapter(reportAdapter);
		reportTypeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		reportProgressBar.setVisibility(View.VISIBLE);

		fetchSpamReportTypes();

		reportTypeList.setOnItemClickListener(new SpamItemClickListener(this));
		reportButton.setOnClickListener(new SpamReportSubmitListener(this));
		cancelButton.setOnClickListener(new DismissClickListener6(this));
	}

	private void showAddCategoryView() 
	{
		setContentView(R.layout.envoy_add_network_category);
		selectedNames = new ArrayList();
		// The hosting context must implement SelectionCallback, or this cast throws
		// ClassCastException.
		listener = (SelectionCallback) context;
		originalIds = new ArrayList();
		contactNetworkIds = new ArrayList();
		pendingIds = new ArrayList();

		networkNames = new ArrayList();
		networkIds = new ArrayList();
		categoryField = (EditText) findViewById(R.id.et_add_category);
		alertTitle= (TextView) findViewById(R.id.tv_alert_title);
		categoryProgressBar = (ProgressBar) findViewById(R.id.pb_progress); 
		addNetworkView = (TextView) findViewById(R.id.tv_add_new_network);
		containerLayout= (RelativeLayout) findViewById(R.id.rl_add_network_container);
		categoryList= (ListView) findViewById(R.id.lv_contact_category); 
		searchLayout = (LinearLayout) findViewById(R.id.ll_search_layout); 
		searchLayout.setVisibility(View.VISIBLE);
		final EditText searchField = addSearchField(searchLayout);
		positiveButton= (Button) findViewById(R.id.btn_positive); 
		cancelButton= (Button) findViewById(R.id.btn_cancel);
		shareableBox = (CheckBox) findViewById(R.id.cb_shareable);

		alertTitle.setText(context.getResources().getString(R.string.tv_network_select_network));
		Cursor contactNetworkCur = context.getContentResolver().query(NetworkUri.uri,null,
				"SELECT _id, name , network_id , description " +
				"FROM network ORDER BY name COLLATE NOCASE",null,null);

		networkNames.clear();
		networkIds.clear();
		selectedNames.clear();
		checkedStates = new boolean[contactNetworkCur.getCount()];

		while(contactNetworkCur!=null && contactNetworkCur.moveToNext() )
		{
			String networkId = contactNetworkCur.getString(contactNetworkCur.getColumnIndex("network_id"));
			// A network is listed only when its id is present, not empty, not the text "null" and
			// not the id AppUtils.getDefaultNetwork returns. Rows arrive ordered by name, ignoring
			// case.
			if(networkId!=null && !networkId.equals("") && !networkId.equals("null") && !networkId.equals(AppUtils.getDefaultNetwork(context)))
			{
				networkNames.add(contactNetworkCur.getString(contactNetworkCur.getColumnIndex("name")));
				networkIds.add(contactNetworkCur.getString(contactNetworkCur.getColumnIndex("network_id")));
			}
		}
		contactNetworkCur.close();

		contactNetworkIds.clear();
		originalIds.clear();
		Cursor netCur = context.getContentResolver().query(ContactNetworkUri.uri,null,
				"SELECT _id, network_id FROM contact_network WHERE user_id =?",
				new String[]{userId},null);

		while(netCur.moveToNext()) 
		{
			String id = netCur.getString(netCur.getColumnIndex("network_id"));
			// The contact's ids pass through the same filter, so the default network never appears
			// among its current networks.
			if(id!=null && !id.equals("") && !id.equals("null") && !id.equals(AppUtils.getDefaultNetwork(context)))
			{
				contactNetworkIds.add(id);
			}
		}
		netCur.close();
		// addAll copies the ids into originalIds, so later changes to contactNetworkIds leave this
		// snapshot unchanged.
		originalIds.addAll(contactNetworkIds);
		categoryAdapter = new NetworkCheckAdapter(this,context,R.id.cb_contact_category,networkNames); 
		categoryList.setAdapter(categoryAdapter);

		addNetworkView.setOnClickListener(new AddNetworkResetClickListener(this));
		searchField.addTextChangedListener(new CategorySearchWatcher2(this,searchField));
		positiveButton.setOnClickListener(new NetworkConfirmClickListener(this));
		cancelButton.setOnClickListener(new NetworkToggleClickListener(this));
	}

	/**
	 * Posts a new network with the given name. is_post_sharable is sent as the string "1" when
	 * isChecked is true and "0" otherwise, and AddNetworkResponseListener or
	 * AddNetworkErrorListener receives the outcome.
	 */
	void createNetwork(String name,boolean isChecked) throws JSONException
	{
		StringBuilder builder = new StringBuilder().append("https://api.contacts-service.example").append("/1/")
				.append("networks/?");
		JSONObject json = new JSONObject();	
		JSONArray circleList = new JSONArray();
		json.put("network_name", name);
		if(isChecked)
		{
			json.put("is_post_sharable", "1");
		}
		else
		{
			json.put("is_post_sharable", "0");
		}
		Response.Listener<JSONObject> responseListener = new AddNetworkResponseListener(this);
		Response.ErrorListener errorListener = new AddNetworkErrorListener(this);
		SessionJsonRequest2 request = new SessionJsonRequest2(this,
				Request.Method.POST,
				builder.toString(), 
				json, 
				responseListener,
				errorListener); 
		// Each attempt waits up to 15000 ms, with Volley's default retry count and backoff
		// multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleySingleton.getInstance(context).getRequestQueue().add(request);
	}

	// Sends the multi-connect request for the given contact.
	void submitMultiConnect(ArrayList selectedIds,ArrayList originalIds,String userId) throws JSONException
	{
		// members and former_members both hold only userId. network_id holds the ids in
		// selectedIds, and former_network_id holds those in originalIds. Example: selectedIds [a,
		// b] and originalIds [a] give network_id [a, b] and former_network_id [a].
		JSONObject json = new JSONObject();
		JSONArray memberList = new JSONArray();
		memberList.put(userId);
		JSONArray networkIdList = new JSONArray();
		JSONArray originalIdList = new JSONArray();
		int size = selectedIds.size();
		int totalSize = originalIds.size();
		for(int i=0;i<size;i++)
		{
			networkIdList.put(selectedIds.get(i)); //latest selected network ids
		}
		for(int i=0;i<totalSize;i++)
		{
			originalIdList.put(originalIds.get(i)); //original network ids
		}
		json.put("members", memberList);
		json.put("network_id", networkIdList);
		json.put("former_network_id",originalIdList);
		json.put("former_members", memberList);
		postMultiConnect(json);
	}

	private void postMultiConnect(JSONObject json)
	{
		// The URL path uses the logged-in user's id from AppUtils; the contact's id travels only
		// inside the JSON.
		String loggedInId = AppUtils.getUserId(context);
		PostJsonTask.sendUpdate(context,"https://api.contacts-service.example/1/networks/"+loggedInId+"/multiconnect",json,multiconnectRequestCode);
	}

	/**
	 * Requests the report types with a GET and no body, using the same timeout policy as
	 * createNetwork. SpamListResponseListener or SpamListErrorListener receives the outcome.
	 */
	private void fetchSpamReportTypes() 
	{
		StringBuilder builder = new StringBuilder().append("https://api.contacts-service.example").append("/1/")
				.append("spamreportlookup");

		Response.Listener<JSONObject> responseListener = new SpamListResponseListener(this);
		Response.ErrorListener errorListener = new SpamListErrorListener(this);

		SessionJsonRequestAlt request = new SessionJsonRequestAlt(this,
				Request.Method.GET,
				builder.toString(), 
				null, 
				responseListener,
				errorListener); 
		request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleySingleton.getInstance(context).getRequestQueue().add(request);
	}

	/**
	 * Posts the chosen report id and the note for the given profile id, tagged with
	 * spamRequestCode.
	 */
	void submitSpamReport(String userId,String reportId,String notesText) throws JSONException
	{
		JSONObject json = new JSONObject();	
		json.put("spam_report_id", reportId);
		json.put("note", notesText);

		PostJsonTask.send(context,"https://api.contacts-service.example/1/profiles/"+userId+"/spams",json,spamRequestCode);
	}

	/**
	 * Rebuilds spamReports and reportTypes from the server array. Each element becomes a TreeMap,
	 * and only elements with a non-empty spam_report_id get keys; the others are still added as
	 * empty maps. Example: one element with spam_report_id "3" and report "Ads" yields
	 * {report_type=Ads, spam_report_id=3}, reportTypes [Ads] and selectedReportId "3".
	 */
	void parseSpamReports(JSONArray reportArray)throws JSONException
	{
		spamReports.clear();
		reportTypes.clear();
		List newSpamList = new ArrayList();
		for(int i=0;i<reportArray.length();i++)
		{
			JSONObject spamObj = reportArray.getJSONObject(i);
			TreeMap<String, String> spams = new TreeMap<String, String>();

			if(spamObj.has("report") && spamObj.getString("report")!=null && !spamObj.getString("report").equals(""))
			{
				spamObj.put("report_type", spamObj.getString("report"));
			}

			if(spamObj.has("spam_report_id") && spamObj.getString("spam_report_id")!=null && !spamObj.getString("spam_report_id").equals(""))
			{
				spams.put("spam_report_id",spamObj.getString("spam_report_id"));
				// getString throws JSONException when report is absent, and that exception leaves
				// the method, as its signature declares.
				reportTypes.add(spamObj.getString("report"));
				spams.put("report_type", spamObj.getString("report"));
			}
			newSpamList.add(spams);
			Log.v("wwwww","--"+newSpamList.toString());
		}
		spamReports.removeAll(newSpamList);
		spamReports.addAll(newSpamList);
		reportAdapter.notifyDataSetChanged();
		// The first row is checked and its id stored, so selectedReportId matches the checked row
		// before any tap.
		if(spamReports.size()>0)
		{
			reportTypeList.setItemChecked(0,true);
			selectedReportId = (String) ((TreeMap) spamReports.get(0)).get("spam_report_id");
		}
	}

	private EditText addSearchField(LinearLayout layout)
	{
		LinearLayout fieldLayout = new LinearLayout(context);
		fieldLayout.setOrientation(LinearLayout.HORIZONTAL);
		fieldLayout.setBackgroundColor(context.getResources().getColor(R.color.et_contact_search));
		fieldLayout.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT));
		EditText searchField = new EditText(context);
		searchField.setTextColor(context.getResources().getColor(R.color.colorAccent));
		searchField.setHintTextColor(context.getResources().getColor(R.color.tv_primary_hint_color));
		searchField.setTextSize(context.getResources().getInteger(R.integer.et_serach_text_size));
		searchField.setBackgroundColor(Color.TRANSPARENT);
		searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
		searchField.setHint(context.getResources().getString(R.string.et_hint_search));
		// This second setTextSize call replaces the first, so typed text uses the hint size value.
		searchField.setTextSize(context.getResources().getInteger(R.integer.et_serach_hint_text_size));
		searchField.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		// Converts 10 dp to pixels, rounding to the nearest pixel: a density of 2.0 gives 20.5,
		// which the cast makes 20.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
		searchField.setPadding(padding, padding, padding, padding);
		fieldLayout.addView(searchField);
		layout.addView(fieldLayout);
		return searchField;
	}


	/**
	 * Returns the names that contain the trimmed search text, ignoring case; names shorter than
	 * that text are skipped before the contains test. Example: " Fam " becomes "fam", of length 3,
	 * so "Family" is kept, "Work" fails contains and "Fa" is skipped by length. Empty text keeps
	 * every name.
	 */
	private ArrayList filterNetworks(EditText searchField,ArrayList networks)
	{
		int typedLength[] = {0};
		ArrayList filteredNetworks = new ArrayList();
		typedLength[0] = searchField.getText().toString().trim().length();

		for(int i=0;i<networks.size();i++)
		{
			if ((typedLength[0] <= ((String)networks.get(i)).length()))
			{
				if(((String)networks.get(i)).toLowerCase().contains(searchField.getText().toString().toLowerCase().trim()))
					filteredNetworks.add(networks.get(i));
			}
		}
		return filteredNetworks;
	}
}
