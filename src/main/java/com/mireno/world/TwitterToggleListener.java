/*
 * Checks the preconditions for sharing to Twitter when its toggle is switched on. The package
 * com.twitter.android must be installed, and the first row of contact_information must carry a
 * non-empty twitter_id. A failed check unchecks the toggle and shows a toast; switching the toggle
 * off does nothing.
 */
package com.mireno.world;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;
import android.widget.CompoundButton;

class TwitterToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ShareConnectionFragment host;
    TwitterToggleListener(ShareConnectionFragment shareConnectionFragment) {
        host = shareConnectionFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // setChecked(false) below calls this listener again with b false, which falls through
        // here, so unchecking does not recurse.
        if(b){
            PackageManager manager=host.activity.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(
                        "com.twitter.android", 0);
                if (info.toString().equals("com.twitter.android")){
                    host.twitterToggle.setChecked(false);
                    Log.e(" app not installed","-");
                    AppUtils.showShortToast(host.activity, "Twitter is not Installed");
                }else {
                    String twitterId="";
                    Cursor cursor = host.activity.getContentResolver().query(DatabaseContract.ContactInformationUri.uri, null, " SELECT " + "_id, " + "contact_detail_id, " + "twitter_id"+" FROM " + "contact_information", null, null);
                    // Only the first row is read; with no rows or a null cursor twitterId stays
                    // empty and the toggle is reset.
                    if(cursor!=null && cursor.getCount()>0)
                    {
                        cursor.moveToFirst();
                        twitterId = cursor.getString(cursor.getColumnIndex("twitter_id"));
                        Log.e("twitter", twitterId + "");
                    }
                    if (cursor != null) cursor.close();
                    if (twitterId == null || twitterId.equals("")){
                        host.twitterToggle.setChecked(false);
                        Log.e(" empty twitterId","-");
                        AppUtils.showShortToast(host.activity, "Oops..Twitter Account is not Attached");
                    }else
                        Log.e("twitterId","-"+twitterId);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // getPackageInfo throws when the package is absent, which is the usual
                // not-installed path.
                Log.e("app not installed","-");
                AppUtils.showShortToast(host.activity, "Twitter is not Installed");
                host.twitterToggle.setChecked(false);
                e.printStackTrace();
            }
        }
    }
}
