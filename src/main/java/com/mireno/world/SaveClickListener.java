/*
 * Saves the experience form when clicked. With no network it only shows a toast. Otherwise it
 * checks company name, URL, date range and title in that order, and && stops at the first failure.
 * If hasChanges is false, it shows a no-changes message. If there are changes, it shows progress
 * and then either uploads the chosen photo or calls saveExperience directly.
 */
package com.mireno.world;

import android.view.View;

import com.mireno.world.androidcrop.PhotoUploadTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Click listener implementation for saving experience data.
 */
class SaveClickListener implements View.OnClickListener {
    final ExperiencesActivity activity;

    SaveClickListener(ExperiencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity.context)) {
            AppUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
        } else {
            String companyName = activity.companyNameInput.getText().toString().trim();
            String companyUrl = activity.companyUrlInput.getText().toString().trim();
            String startDate = activity.startDateText.getText().toString().trim();
            String endDate = activity.endDateText.getText().toString().trim();

            // Both date labels go through AppUtils.formatMonthYear before validateDates sees them.
            if (activity.validateCompanyName(companyName) && activity.isValidUrl(companyUrl, true) && activity.validateDates(AppUtils.formatMonthYear(startDate, activity.context), AppUtils.formatMonthYear(endDate, activity.context)) && activity.validateTitle(activity.positionInput.getText().toString())) {
                if (!activity.hasChanges) {
                    // No changes to save
                    AppUtils.showShortToast(activity.context, activity.getString(R.string.msg_no_changes));
                } else {
                    // isSaving and both progress widgets are set before the branch, so the photo
                    // upload and the direct save both begin with progress showing.
                    activity.isSaving = true;
                    activity.progressDialog.show();
                    activity.progressBar.setVisibility(View.VISIBLE);

                    // With a photo, the upload task runs on imageFile's path. Otherwise the
                    // experience is saved directly.
                    if (activity.hasImage) {
                        ArrayList<NameValuePair> postValues = new ArrayList<>();
                        postValues.add(new BasicNameValuePair(activity.imageName, activity.imagePath));
                        // The upload task gets the context and the absolute path of imageFile.
                        PhotoUploadTask uploadTask = new PhotoUploadTask(activity.context);
                        uploadTask.execute(activity.imageFile.getAbsolutePath());
                    } else {
                        activity.saveExperience();
                    }

                }
            }
        }
    }
}
