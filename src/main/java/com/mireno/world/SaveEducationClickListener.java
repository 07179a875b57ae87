/*
 * Saves the education form. Without a network it only shows a toast. Otherwise it turns the start
 * and end date labels into month/year values for validation, then checks the university, the dates
 * and the URL. On failure it resets the progress UI. If the checks pass and the form was
 * initialized, it builds a JSON body and sends it through ApiRequests: a POST to the user's
 * education collection when there is no contactDetailId, and a PUT to that entry otherwise. The
 * activity's saving flag and progress views follow the request.
 */
package com.mireno.world;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class SaveEducationClickListener implements View.OnClickListener {
    final EducationActivity activity;

    SaveEducationClickListener(EducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Read once, for the months array used by both date conversions.
        Resources resource = activity.getResources();
        if (!AppUtils.isNetworkAvailable(activity
                .context)) {
            AppUtils.showShortToast(activity.context,
                    activity.getString(R.string.no_internet));
        } else {
            String startDate = activity.startDateView
                    .getText().toString().trim();
            String endDate = activity.endDateView.getText()
                    .toString().trim();

            String uniURL = activity.universityUrlField
                    .getText().toString().trim();
            // An unmatched month keeps the entered text; the placeholder means no date.
            String resultStartDate = startDate;
            String resultEndDate = null;
            if (startDate
                    .equals(activity.getString(R.string.tv_start_date))) {
                resultStartDate = null;
            } else {
                // Labels have the form "Month Year". If March is third in the months array, "March
                // 2015" gives monthName "March", year "2015" and a result of "3/2015". Spaces
                // inside the year are removed.
                String monthName = startDate.substring(0,
                        startDate.indexOf(" "));
                String year = startDate.substring(
                        startDate.indexOf(" ") + 1).replace(" ", "");

                String[] months = resource
                        .getStringArray(R.array.months);
                for (int i = 0; i < months.length; i++) {
                    if (months[i].equals(monthName)) {
                        resultStartDate = (i + 1) + "/" + year;
                    }
                }
            }

            // The end date goes through the same steps, but its year is only trimmed. A
            // placeholder end date leaves resultEndDate null.
            if (!endDate
                    .equals(activity.getString(R.string.tv_end_date))) {
                String monthName = endDate.substring(0,
                        endDate.indexOf(" "));
                String year = endDate
                        .substring(endDate.indexOf(" ") + 1).trim()
                        .toString();

                String[] months = resource
                        .getStringArray(R.array.months);
                // Set before the loop, so an unmatched month keeps the raw text, as with the start
                // date.
                resultEndDate = endDate;
                for (int i = 0; i < months.length; i++) {
                    if (months[i].equals(monthName)) {
                        resultEndDate = (i + 1) + "/" + year;
                    }
                }
            }

            // The checks short-circuit in order, so a failed university check skips the date and
            // URL checks.
            if (!activity.validateUniversity()
                    || !activity.validateDates(resultStartDate, resultEndDate)
                    || !EnvoyUtils.validateUrl(activity.context, uniURL)) {
                // On failure, the saving flag is cleared and both progress indicators are hidden.
                activity.saving = false;
                activity.progressDialog.cancel();
                activity.progressBar.setVisibility(View.INVISIBLE);

            } else {
                // With initialized false, the form counts as unchanged and nothing is sent.
                if (!activity.initialized) {
                    AppUtils.showShortToast(
                            activity.context,
                            activity.getResources().getString(
                                    R.string.msg_no_changes));
                } else {
                    // saving is set and progress is shown before the request is queued.
                    activity.saving = true;
                    activity.progressDialog.show();
                    activity.progressBar.setVisibility(View.VISIBLE);

                    String universityName = activity.universityField
                            .getText().toString().trim();
                    String degree = activity.degreeField.getText()
                            .toString().trim();
                    String countryName = activity.countryField
                            .getText().toString().trim();
                    String description = activity.descriptionField
                            .getText().toString().trim();
                    String city = activity.cityField.getText()
                            .toString().trim();
                    String state = activity.stateField.getText()
                            .toString().trim();
                    String countryId = "";

                    // A country name not found in countryIdByName sends an empty country_id.
                    if (activity.countryIdByName
                            .containsKey(countryName)) {
                        countryId = (String) activity.countryIdByName
                                .get(countryName);
                    }

                    // Every field is put as a trimmed string, so empty form fields are sent as
                    // empty strings.
                    JSONObject educationObj = new JSONObject();

                    try {

                        educationObj.put("school_university_name",
                                universityName);
                        educationObj.put("school_university_url",
                                uniURL);
                        educationObj.put("degree",
                                degree);

                        // The body uses AppUtils.formatMonthYear on the raw label, not the m/yyyy
                        // value built for validation. A placeholder label sends an empty string.
                        if (activity.startDateView.getText().toString().trim()
                                .equals(activity.getString(R.string.tv_start_date))) {
                            educationObj.put("start_date", "");
                        } else {

                            educationObj.put("start_date",
                                    AppUtils.formatMonthYear(activity.startDateView
                                            .getText().toString().trim(),
                                            activity.context));
                        }
                        // The end date follows the same rule.
                        if (activity.endDateView.getText().toString().trim()
                                .equals(activity.getString(R.string.tv_end_date))) {
                            educationObj.put("end_date", "");
                        } else {

                            educationObj.put("end_date",
                                    AppUtils.formatMonthYear(activity.endDateView
                                            .getText().toString().trim(),
                                            activity.context));
                        }

                        educationObj.put("country_id",
                                countryId);
                        educationObj.put("city",
                                city);
                        educationObj.put("state",
                                state);

                        educationObj.put("description",
                                description);
                    } catch (JSONException e) {

                    }

                    String url = null;
                    // Builds the base path /1/profiles/<userId>/education on the API host.
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://api.contacts.example");
                    sb.append("/1/");
                    sb.append("profiles/");
                    sb.append(EnvoyUtils
                            .getUserId(activity.context));
                    sb.append("/education");

                    // No contactDetailId means a new entry, so the body is posted to the
                    // collection with saveRequestType.
                    if (activity.contactDetailId == null) {

                        url = sb.toString();

                        ApiRequests.postJson(activity.context, url,
                                educationObj, activity.saveRequestType);

                    } else {
                        Log.e("params", ""
                                + educationObj.toString());
                        // An existing entry is updated by a PUT to the collection path plus
                        // /<contactDetailId>, under lookupRequestType. For id 9, the path ends in
                        // education/9.
                        sb.append(("/" + activity.contactDetailId));
                        String educationUrl = sb.toString();
                        Log.e("url edu", "" + sb.toString());
                        ApiRequests.putJson(activity.context,
                                educationUrl, educationObj,
                                activity.lookupRequestType);
                    }

                }
            }

        }

    }
}
