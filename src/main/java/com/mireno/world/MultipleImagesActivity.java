/*
 * Full-screen pager of images with an "n of m" counter in the toolbar. onCreate reads the URL list
 * and optional extras from the launching intent and attaches ImagePagerAdapter. When "checkbit" is
 * present, it jumps to the page whose label matches the "position" extra. After that, the page
 * listener keeps currentIndex and the counter in step as the user swipes. loadImage shows the
 * shared progress bar and starts a Glide load into a given view. Done is handled by
 * MultiImageBackListener.
 */
package com.mireno.world;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MultipleImagesActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageLoader imageLoader;
    private TextView doneView;
    private Context context;
    TextView numberView;
     ProgressBar progressBar;
    private ExtendedViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Both lists come from intent extras as strings. imageUrlPositions holds labels that are
     * compared against position to find the starting page.
     */
    ArrayList selectedImageUrls, imageUrlPositions;
    private String position;
    /**
     * Index of the visible page, updated by the page listener.
     */
    private int currentIndex = 0;
    private Boolean checked = false;
    Matrix savedMatrix = new Matrix();
    Matrix matrix = new Matrix();
    int mode = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float currentScale = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_images);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ExtendedViewPager) findViewById(R.id.vp_image);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        numberView = (TextView) toolbar.findViewById(R.id.tv_number);
        doneView = (TextView) toolbar.findViewById(R.id.tv_done);
        pagerAdapter = new ImagePagerAdapter(this, context);
        // An empty default keeps the counter's size arithmetic valid when the intent carries no
        // URL list.
        selectedImageUrls = new ArrayList();
        context = this;

        // An "author_image" extra hides the counter.
        if (getIntent().hasExtra("author_image"))
            numberView.setVisibility(View.GONE);
        if (getIntent().hasExtra("checkbit")) {
            checked = true;
        }
        if (getIntent().hasExtra("selected_image_urls")) {
            selectedImageUrls = getIntent().getStringArrayListExtra("selected_image_urls");
        }
        if (getIntent().hasExtra("selected_image_urls_position")) {
            imageUrlPositions = getIntent().getStringArrayListExtra("selected_image_urls_position");
        }
        if (getIntent().hasExtra("position")) {
            position = getIntent().getStringExtra("position");
        }
        viewPager.setAdapter(pagerAdapter);

        if (checked) {
            int i;

            // Pages run in reverse order to imageUrlPositions: entry i maps to page size - i - 1.
            // With 4 images and a match at i = 1, the pager opens page 2 and the counter reads "3
            // of 4".
            for (i = 0; i < imageUrlPositions.size(); i++) {
                currentIndex = i;
                if (((String) imageUrlPositions.get(i)).equals(position)) {
                    viewPager.setCurrentItem(selectedImageUrls.size() - i - 1);
                    Log.v("position", "" + (selectedImageUrls.size() - i - 1));
                    numberView.setText((selectedImageUrls.size() - i) + " of " + String.valueOf(selectedImageUrls.size()));
                }
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Pages are zero-based, so page 0 reads "1 of n", matching the numbering of the
                // initial jump.
                numberView.setText((position + 1) + " of " + String.valueOf(selectedImageUrls.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        doneView.setOnClickListener(new MultiImageBackListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loader is fetched once and kept across later resumes.
        if (imageLoader == null) {
            imageLoader = VolleySingleton.getInstance(context).getImageLoader();
        }
    }

    final void loadImage(ImageView view, String url) {
        progressBar.setVisibility(View.VISIBLE);
        try {
            // A null or empty URL loads the bundled default image instead.
            if (url != null && !url.equals("")) {
                Glide.with(this).load(url).asBitmap().listener(new ImageLoadListener(this)).fitCenter().placeholder(R.drawable.img_default).into(new ImageTarget(this, view, view));

            } else {
                Glide.with(this).load(R.drawable.img_default).asBitmap().listener(new ResourceLoadListener(this)).fitCenter().into(new ProgressHidingTarget(this, view, view));
            }
        } catch (Exception e) {
                // If Glide throws, the progress bar is hidden again rather than left spinning.
                progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    public void onBackPressed() {
        // The zoom animation is set before the default back handling finishes the screen.
        overridePendingTransition(R.anim.zoom_out, R.anim.zoom_in);
        super.onBackPressed();
    }
}
