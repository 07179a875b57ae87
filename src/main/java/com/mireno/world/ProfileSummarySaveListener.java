/*
 * Saves the profile summary after a chain of checks: network, first name, last name, title length
 * and city. Any failing check stops the save. Past the checks, the image-change flag alone decides
 * whether a save starts, and the branch taken depends on whether a new image file was set.
 */
package com.mireno.world;

import android.view.View;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.mireno.world.androidcrop.ImageCropTask;

class ProfileSummarySaveListener implements View.OnClickListener {
    final ProfileSummaryActivity activity;

    ProfileSummarySaveListener(ProfileSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity.context)) {
            String firstName = activity.firstNameEdit.getText().toString().trim();
            String lastName = activity.lastNameEdit.getText().toString().trim();
            if (EnvoyUtils.validateFirstName(firstName, activity.context)) {
                if (EnvoyUtils.validateLastName(lastName, activity.context)) {
                    if (activity.validateNameLength(activity.titleEdit.getText().toString())) {
                        if (activity.validateCity()) {
                            // Edited text alone does not start a save; with no photo change, the
                            // user gets the no-changes toast.
                            if (!activity.imageChanged) {
                                AppUtils.showShortToast(activity.context, activity.getString(R.string.msg_no_changes));
                            } else {
                                // The loading dialog and progress bar are shown before either
                                // branch, and this listener does not hide them.
                                activity.loadingDialog.show();
                                activity.progressBar.setVisibility(View.VISIBLE);
                                // A newly set image file is cropped first. Otherwise the profile
                                // is saved with the current imageUrl, which is "" after a
                                // delete.
                                if (activity.imageSet) {
                                    ArrayList<BasicNameValuePair> params = new ArrayList<>();


                                    params.add(new BasicNameValuePair(activity.defaultImageName, activity.imageUrl));

                                    // The crop task gets the absolute path of imageFile, so
                                    // imageFile must be set whenever imageSet is true.
                                    new ImageCropTask(activity.context).execute(activity.imageFile.getAbsolutePath());
                                } else {
                                    activity.saveProfile(activity.imageUrl);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            AppUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
        }
    }
}
