/*
 * Saves the club form: after checking connectivity and validating the name and URL, it reads the
 * activity's inputs, converts the member-since text to a month/year value and sends them as JSON
 * under the user's clubs path. It sends only when the activity's hasChanges flag is set, and it
 * sets isSaving and shows progress before the request goes out.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class SaveClubClickListener implements View.OnClickListener{
	
	final ClubsAndMembershipsActivity activity;
	
	SaveClubClickListener(ClubsAndMembershipsActivity clubsActivity){
		activity = clubsActivity;
	}

	@Override
	public void onClick(View v) {
		
		// Without connectivity, only a toast is shown and nothing is validated or sent.
		if (!AppUtils.isNetworkAvailable(activity.context)) {//Checking Internet connectivity
			AppUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
		}else{
		
			String clubName = activity.clubNameInput.getText().toString().trim();
			String clubUrl = activity.clubUrlInput.getText().toString().trim();
			
			// Both checks must pass, and because && short-circuits, validateUrl is not reached
			// when the name fails.
			if(activity. validateClubName(clubName) && EnvoyUtils.validateUrl(activity.context, clubUrl)){
				
				if(!activity.hasChanges){
					AppUtils.showShortToast(activity.context, activity.getResources().getString(R.string.msg_no_changes));
				}else{
					activity.isSaving = true;
					activity.progressDialog.show();
					activity.progressBar.setVisibility(View.VISIBLE);
					
					String membershipSince = activity.memberSinceText.getText().toString().trim();
					String city = activity.cityInput.getText().toString().trim();
					String country = activity.countryInput.getText().toString().trim();
					String description = activity.descriptionInput.getText().toString().trim();
					// A country name missing from countryNameToId is sent as an empty country_id.
					String countryId = "";
					if(activity.countryNameToId.containsKey(country)){
						countryId = activity.countryNameToId.get(country);
					}
					// The hint text means no date was picked, so an empty value is sent.
					if(membershipSince.equals(activity.getString(R.string.tv_hint_club_member))){
						membershipSince = "";
					}else{
						// Splits the displayed text at its first space and maps the month name to
						// its 1-based position in R.array.months, so the third name followed by a
						// year gives "3/" plus that year. The text must contain a space or
						// substring throws, and an unknown month leaves the text unchanged.
						String month = membershipSince.substring(0, membershipSince.indexOf(" "));
						String year = membershipSince.substring(membershipSince.indexOf(" ") + 1).trim().toString();
						String[] months = activity.getResources().getStringArray(R.array.months);
						for(int j = 0;j < months.length;j++){
							
							if(months[j].equals(month)){
								membershipSince = String.valueOf(j+1) + "/" + year;
							}
						}
					}
					
					JSONObject params = new JSONObject();
					try {
						params.put("club_name", clubName);
						params.put("club_url", clubUrl);
						// This checks the raw field rather than membershipSince, and both paths
						// send an empty string when the hint is showing.
						if(activity.memberSinceText.getText().toString().trim().equals(activity.getString(R.string.tv_hint_club_member))){
							params.put("membership_since", "");
						}else{
							params.put("membership_since", membershipSince);
						}
						params.put("description", description);
						params.put("city", city);
						params.put("country_id", countryId);
						
					} catch (JSONException e) {
					}
					
					StringBuilder url = new StringBuilder();

					url.append("https://api.travelnet.example");

					url.append("/1/");

					url.append("profiles/");
					// The user id from EnvoyUtils places the request under that profile's clubs
					// collection.
					url.append(EnvoyUtils.getUserId(activity.context));
					url.append("/clubs");
					
					
					// A new club is POSTed to /clubs, and an existing one is PUT to
					// /clubs/{contactDetailId}. The request codes tell the two responses apart.
					if(activity.contactDetailId == null){
						ApiRequests.postJson(activity.context, url.toString(), params, ClubsAndMembershipsActivity.MODE_ADD);
					}else{
						Log.e("params", params.toString() + "");
						url.append("/" + activity.contactDetailId);
						Log.e("url", url.toString() + "");
						ApiRequests.putJson(activity.context, url.toString(), params, ClubsAndMembershipsActivity.MODE_EDIT);
					}
				}
			}
		}
	}
}
