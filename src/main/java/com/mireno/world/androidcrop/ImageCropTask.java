package com.mireno.world.androidcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.mireno.world.EnvoyUtils;
import com.mireno.world.StatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the picture at the given path ready for upload: decodes it at no more than
 * MAX_SIZE pixels a side and writes it as a JPEG into the app's cache folder (EnvoyUtils.deleteTempFiles
 * clears it). The context, a StatusListener, gets the new file's path in onStatus (it then starts
 * the upload), or onDone when the picture can't be read or written.
 */
public class ImageCropTask extends AsyncTask<String, Void, String> {

    private static final int MAX_SIZE = 1024;
    private static final int JPEG_QUALITY = 90;

    private final Context context;

    public ImageCropTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... paths) {
        if (paths.length == 0 || paths[0] == null) {
            return null;
        }
        Bitmap bitmap = EnvoyUtils.decodeSampledBitmap(paths[0], MAX_SIZE, MAX_SIZE);
        if (bitmap == null) {
            Log.e("ImageCropTask", "cannot decode " + paths[0]);
            return null;
        }
        float factor = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (factor < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor),
                    Math.round(bitmap.getHeight() * factor), true);
        }
        File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)) {
                return null;
            }
        } catch (IOException e) {
            Log.e("ImageCropTask", "cannot write " + out, e);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String path) {
        StatusListener listener = (StatusListener) context;
        if (path != null) {
            listener.onStatus(path);
        } else {
            listener.onDone();
        }
    }
}
