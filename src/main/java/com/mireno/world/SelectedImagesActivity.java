/*
 * Prepares a set of images for preview and return. Unless the intent has "flag", it empties the
 * app's Cropped folder, then copies each incoming file into it under a fresh name and rewrites
 * imagePaths to the copies. The ViewPager and the horizontal RecyclerView both show imagePaths,
 * and the delete button removes the entry at currentIndex from that shared list and refreshes both
 * adapters. Removing the last image closes the screen, and camera input (checkbit "camera") hides
 * the delete button.
 */
package com.mireno.world;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Previews the images passed in "images", lets the user delete them one by one, and returns the
 * remaining paths under "selected_image_urls" with RESULT_OK.
 */
public class SelectedImagesActivity extends BaseActivity {
    private Context context;
    ViewPager imagePager;
    RecyclerView selectedImagesList;
    LinearLayoutManager layoutManager;
    PagerAdapter pagerAdapter;
    ArrayList imagePaths;
    EditText messageField;
    /**
     * True only when checkbit is "camera"; stays false when that extra is absent.
     */
    boolean fromCamera;
    ImageListAdapter imageAdapter;
    int currentIndex = 0;
    private ImageView deleteButton;
    private ImageView cropView;
    private Toolbar toolbar;
    private String source;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_images);
        context = this;

        // The folder is emptied before the copy loop below, which writes into the same folder; in
        // the other order the fresh copies would be deleted.
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Images/Cropped");

        if (!getIntent().hasExtra("flag"))
            deleteRecursively(file);


        deleteButton = (ImageView) findViewById(R.id.iv_delete_image);
        cropView = (ImageView) findViewById(R.id.iv_crop_view);
        cropView.setVisibility(View.GONE);
        selectedImagesList = (RecyclerView) findViewById(R.id.lv_selected_images);
        messageField = (EditText) findViewById(R.id.et_message);
        selectedImagesList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectedImagesList.setLayoutManager(layoutManager);
        imagePager = (ViewPager) findViewById(R.id.vp_image);
        imagePaths = getIntent().getStringArrayListExtra("images");
        if (getIntent().hasExtra("checkbit")) {
            source = getIntent().getStringExtra("checkbit");
            if (source.equals("camera")) {

                fromCamera = true;
            } else {
                fromCamera = false;
            }
        }
        // The caller passes "activities" to hide the message field.
        if (getIntent().hasExtra("activities")) {


            messageField.setVisibility(View.GONE);

        }

        /*toolbar*/
        toolbar = (Toolbar) findViewById(R.id.tb_selected_images);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView sendButton = (TextView) toolbar.findViewById(R.id.tv_send);
        sendButton.setText(getResources().getString(R.string.dialog_btn_done));
        sendButton.setVisibility(View.VISIBLE);
        // Returns the current list (the copy paths when the images were copied) under
        // selected_image_urls, with the message, as the callers read it.
        sendButton.setOnClickListener(new ConfirmImagesClickListener(this));

        // With "flag" the paths are used as given. Otherwise each file is copied to a new Cropped
        // path and its list entry replaced, so the paths returned later point at the copies. An
        // IOException is printed and that entry keeps its original path.
        for (int i = 0; i < imagePaths.size(); i++) {
            try {
                if (!getIntent().hasExtra("flag")) {
                    String path = new File(newImageFilePath()).toString();
                    File file2 = new File((String) imagePaths.get(i));
                    copyFile(file2, new File(path));

                    imagePaths.set(i, path);
                }

            } catch (IOException ed) {
                ed.printStackTrace();
            }
        }
        // Both adapters are created after the loop so they see the rewritten paths;
        // ImageListAdapter holds imagePaths itself, so removals below show after
        // notifyDataSetChanged.
        pagerAdapter = new ImagePagerAdapter2(this, this);
        imageAdapter = new ImageListAdapter(this, imagePaths);
        selectedImagesList.setAdapter(imageAdapter);

        imagePager.setAdapter(pagerAdapter);

        cropView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imagePager.addOnPageChangeListener(new ImagePageChangeListener(this));

        if (fromCamera)
            deleteButton.setVisibility(View.GONE);
        else
            deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageAdapter != null) {


                    // The size check keeps remove from running on an empty list. When images
                    // remain, the crop view is shown for non-camera input and both adapters
                    // refresh; when none remain, both buttons hide and the activity goes back.
                    if (imagePaths.size() > 0) {
                        imagePaths.remove(currentIndex);
                        imageAdapter.notifyDataSetChanged();
                        if (imagePaths.size() > 0) {
                            if (!fromCamera && currentIndex >= 0) {
                                cropView.setVisibility(View.VISIBLE);
                            }
                            deleteButton.setVisibility(View.VISIBLE);
                            pagerAdapter.notifyDataSetChanged();

                        } else {
                            cropView.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                            if (pagerAdapter != null)
                                pagerAdapter.notifyDataSetChanged();
                            ((BaseActivity) context).onBackPressed();
                        }
                    }
                }
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws both views from imagePaths on every resume.
        imageAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    void loadImage(ImageView imageView, String url) {
        if (url == null || url.equals("")) {
            Glide.with(this).load(R.drawable.img_default_post).asBitmap().centerCrop().into(new CircularBitmapTargetTwo(this, imageView, imageView));
        } else {
            Glide.with(this).load(url).asBitmap().centerCrop().placeholder(R.drawable.img_default_post).into(new CircularBitmapTarget(this, imageView, imageView));
        }
    }


    /**
     * Reads only the image header (inJustDecodeBounds), so no pixels are loaded, and reports
     * landscape when width exceeds height: 4000x3000 gives true, a square gives false. If the file
     * cannot be decoded both sizes are -1, so the result is false.
     */
    boolean isLandscape(Uri uri) {
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(uri.getPath(), options1);

        return options1.outHeight < options1.outWidth;


    }

    /**
     * Copies the whole file with one transferFrom call over FileChannels, and the finally block
     * closes both channels even when the transfer throws. A missing source is skipped silently: no
     * destination is created and no exception reaches the caller.
     */
    private void copyFile(File sourceFile, File destFile) throws IOException {
        if (sourceFile.exists()) {

            FileChannel src = null;
            FileChannel dst = null;
            try {
                src = new FileInputStream(sourceFile).getChannel();
                dst = new FileOutputStream(destFile).getChannel();
                if (dst != null && src != null)
                    dst.transferFrom(src, 0, src.size());
            } finally {
                if (src != null)
                    src.close();
                if (dst != null)
                    dst.close();
            }
        }

    }

    public String newImageFilePath() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Images/Cropped");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Named IMG_<millis>.jpeg in the Cropped folder, which is created first if absent. If that
        // name is taken, a counter suffix is added.
        String base = "IMG_" + String.valueOf(System.currentTimeMillis());
        String imageFileName = base + ".jpeg";
        // Two images copied within the same millisecond: the first gets IMG_<millis>.jpeg and is
        // written before the next call, which finds it and gets IMG_<millis>_1.jpeg.
        for (int n = 1; new File(folder, imageFileName).exists(); n++) {
            imageFileName = base + "_" + n + ".jpeg";
        }
        return folder.getAbsolutePath() + "/" + imageFileName;
    }

    /**
     * Deletes children depth first, then the target, returning that last delete's result, which is
     * false if a child could not be removed or the target does not exist. When listFiles returns
     * null, as for an existing plain file, it returns true without deleting anything.
     */
    public static boolean deleteRecursively(File target) {
        if(target.exists()){
        File[] children = target.listFiles();
        if(children==null){
        return true;}
        for (int q = 0; q < children.length; q++) {
            File file = children[q];
            if (file.isDirectory()) {
                deleteRecursively(file);
            } else {
                file.delete();
            }
        }}
        return target.delete();
    }
}
