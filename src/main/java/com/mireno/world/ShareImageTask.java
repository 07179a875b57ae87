/*
 * Prepares an image share for ShareConnectionFragment. A background step loads host.imageUrl
 * through Glide as a 100 by 100 bitmap. The UI-thread step writes it as a JPEG file, attaches it
 * to the given intent for the app in resolveInfo, opens a chooser over the collected target
 * intents and calls submitShare. If the load fails, bitmap stays null and neither the chooser nor
 * submitShare runs.
 */
package com.mireno.world;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.Log;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

class ShareImageTask extends AsyncTask<Void, Void, Void> {
    final ShareConnectionFragment host;
    final Intent shareIntent;
    Bitmap bitmap;
    final ResolveInfo resolveInfo;
    final List targets;

    ShareImageTask(ShareConnectionFragment fragment, Intent intent, ResolveInfo info, List list){
        host = fragment;
        shareIntent = intent;
        resolveInfo = info;
        targets = list;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // get() blocks until the load ends, which is allowed only because this runs off the
            // main thread.
            bitmap = Glide.with(host.activity).load(host.imageUrl).asBitmap().into(100, 100).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        if (bitmap != null) {
            // The same file name is used every time, so each share overwrites the previous image.
            File sharingFile = new File(host.activity.getExternalFilesDir(null), "TraceFile.jpg");
            if (!sharingFile.exists()) {
                try {
                    sharingFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                FileOutputStream out = new FileOutputStream(sharingFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // No chooser for an unwritten file, but the share itself is still posted.
                host.submitShare();
                return;
            }

            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sharingFile));
            shareIntent.setPackage(resolveInfo.activityInfo.packageName);
            targets.add(shareIntent);
            Log.v("targetedShareIntents", "" + targets.size());
            // The first target becomes the chooser's main intent and is removed from targets, so
            // the rest go in as extra initial intents; targets is not empty here since shareIntent
            // was just added.
            Intent chooserIntent = Intent.createChooser((Intent) targets.remove(0), "Select app to share");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) targets.toArray(new Parcelable[targets.size()]));
            host.startActivity(chooserIntent);
            host.submitShare();
        }
    }
}
