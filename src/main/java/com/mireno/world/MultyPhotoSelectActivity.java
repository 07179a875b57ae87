/*
 * Grid picker over every image on external storage, newest first, that returns between one and
 * five chosen file paths. onCreate takes any paths already chosen from the "selected_images" extra
 * and queries MediaStore for the file path of every image. It records in checkedStates which grid
 * positions match those earlier choices. PhotoSelectAdapter receives the earlier choices and this
 * activity. confirmSelection reads the adapter's selected photos, checks their count and sends
 * them back with RESULT_OK.
 */
package com.mireno.world;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

public class MultyPhotoSelectActivity extends BaseActivity {

    private GridView galleryGrid;
    private PhotoSelectAdapter adapter;
    private TextView saveView;
    private ArrayList selectedImages;
    private Toolbar toolbar;
    private Context context;
    /**
     * allImagePaths holds file paths in cursor order. checkedStates maps each index of that list
     * to whether its path was chosen earlier.
     */
    ArrayList allImagePaths;
    SparseBooleanArray checkedStates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_image_grid);
        context = this;
        allImagePaths = new ArrayList();
        selectedImages = new ArrayList();
        checkedStates = new SparseBooleanArray();
        toolbar = (Toolbar) findViewById(R.id.tb_choose_images);
        TextView titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.tv_selected_image));
        saveView = (TextView) toolbar.findViewById(R.id.tv_save);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        toolbar.setNavigationOnClickListener(new PhotoSelectBackListener(this));

        // This replaces the empty default so that earlier picks can be shown as checked.
        if (getIntent().hasExtra("selected_images")) {
            selectedImages = getIntent().getStringArrayListExtra("selected_images");
        }

        galleryGrid = (GridView) findViewById(R.id.gv_gallery);
        adapter = new PhotoSelectAdapter(this, this, selectedImages);
        galleryGrid.setAdapter(adapter);

        final String[] columns = {
                MediaStore.Images.Media.DATA,      //Get Image path from cursor
                MediaStore.Images.Media._ID        // Get Image id form cursor
        };
        // managedQuery leaves the cursor's lifecycle to the activity. Sorting by datetaken DESC
        // puts the newest photos first.
        Cursor imageCursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, "datetaken DESC"); // get all images from device storage and shorted by datetaken
        // Both structures use the cursor position as the index. For example, if the third-newest
        // image's path is in selectedImages, checkedStates holds true at index 2.
        for (int i = 0; i < imageCursor.getCount(); i++) {
            imageCursor.moveToPosition(i);
            int dataColumnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            allImagePaths.add(imageCursor.getString(dataColumnIndex));
            if (selectedImages.contains(imageCursor.getString(dataColumnIndex))) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }

        }
        // The grid is refreshed once, after all paths and checked states are filled in.
        adapter.notifyDataSetChanged();
        saveView.setOnClickListener(new PhotoSelectDoneListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void confirmSelection() {
        ArrayList selectedItems = adapter.getSelectedPhotos();
        // Zero picks or more than five each show a toast and keep the screen open; only 1 to 5
        // picks are returned.
        if (selectedItems.size() < 1) {
            AppUtils.showShortToast(context, getResources().getString(R.string.message_select_images));
        } else if (selectedItems.size() > 5) {
            AppUtils.showShortToast(context, getResources().getString(R.string.message_select_max_images));
        } else {
            Intent data = new Intent();
            // The result uses the same extra key as the input, so the caller can pass it back in
            // on the next launch.
            data.putStringArrayListExtra("selected_images", selectedItems);
            setResult(RESULT_OK, data);
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

        }
    }

    final void loadThumbnail(ImageView view, String url) {
        try {
            Log.e("image","-"+url);
            // A null or empty url leaves the view untouched.
            if (url != null && !url.equals("")) {
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar)
                        .into(new BitmapImageViewTarget(view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
