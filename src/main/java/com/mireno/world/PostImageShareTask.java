/*
 * Shares the first post image with one chosen app. doInBackground loads imageUrls[0] through Glide
 * as a 100 by 100 bitmap off the main thread. onPostExecute writes it as a JPEG under the app's
 * folder in external storage, points the prepared intent at resolveInfo's package, appends it to
 * the shared list and opens a chooser built from that list. If loading or writing fails, nothing
 * is shown.
 */
package com.mireno.world;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;

class PostImageShareTask extends AsyncTask<Void, Void, Void> {
    Bitmap bitmap;
    final Intent intent;
    final ResolveInfo resolveInfo;
    final List list;
    final CreatePostAndCommunityActivity activity;

    PostImageShareTask(CreatePostAndCommunityActivity activity, Intent intent, ResolveInfo resolveInfo, List list) {
        super();
        this.activity = activity;
        this.intent = intent;
        this.resolveInfo = resolveInfo;
        this.list = list;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // get() blocks until Glide finishes, which is why the load runs in doInBackground; on
            // an error, bitmap stays null.
            this.bitmap = Glide.with(this.activity.context).load((String)this.activity.imageUrls.get(0)).asBitmap().into(100, 100).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        if(this.bitmap != null) {
            File shareDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + this.activity.getApplicationContext().getPackageName() + "/Images/Shared");
            if(!shareDir.exists()) {
                shareDir.mkdirs();
            }

            // Naming by the current milliseconds gives each shared image its own file.
            String fileName = "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
            File imageFile = new File(shareDir, fileName);

            try {
                OutputStream outputStream = new FileOutputStream(imageFile);
                try {
                    // If writing fails, no chooser is opened for this file.
                    this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }

            this.intent.setType("image/jpeg");
            this.intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(imageFile));
            // Setting the package sends this intent only to the app described by resolveInfo.
            this.intent.setPackage(this.resolveInfo.activityInfo.packageName);
            this.list.add(this.intent);
            Log.v("targetedShareIntents", "" + this.list.size());
            // The first list entry becomes the chooser's main intent and the rest become extra
            // choices. For example, with two intents already in the list, adding this one makes
            // three. The first is removed as the main target, and the other two, including this
            // one, go into INITIAL_INTENTS.
            Intent chooser = Intent.createChooser((Intent)this.list.remove(0), "Select app to share");
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[])this.list.toArray(new Parcelable[this.list.size()]));
            this.activity.startActivity(chooser);
        }

    }
}
