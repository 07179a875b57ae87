/*
 * Builds a link preview card for the post being written and mirrors everything it shows into
 * postDraft so a later visit can rebuild it. onCreate restores an earlier preview and the post
 * text from postDraft, and onResume attaches the text, key and click listeners afterwards.
 * requestPreview sends a candidate URL to the preview service and records it in lastSearch.
 * onSuccessWithCode renders only the reply whose "search" field still equals lastSearch, through
 * showPreview and the Glide-based loadImage.
 */
package com.mireno.world;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a link preview for the first URL typed into the post text and keeps the preview, its
 * images and the text in postDraft so a later visit can restore them.
 */
public class CreateUrlPreviewActivity extends BaseActivity implements ApiCallback {
    /**
     * Last URL sent for a preview. It starts empty, so the first real search is never skipped as a
     * repeat. It is also compared with each reply's "search" field and stored as the draft's link
     * URL.
     */
    String lastSearch = "";
    private boolean searching = false;
    private Context context;
    private View urlPreviewView;
    private TextView titleView;
    private TextView sendView;
    EditText postEditText;
    RelativeLayout previewLayout;
    ImageView previewImage;
    ImageView closeButton;
    private RelativeLayout leftArrowLayout;
    private RelativeLayout rightArrowLayout;
    private TextView descriptionView;
    /**
     * Index into the preview's images array used to pick the draft's image when a fresh preview
     * arrives; starting at 0 means the first image.
     */
    int imageIndex = 0;
    private TextView previewTitleView;
    ProgressBar progressBar;
    private Toolbar toolbar;
    private UrlTextWatcher urlTextWatcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_url_preview);
        setupToolbar();
        context = this;

        urlPreviewView = findViewById(R.id.url_preview);
        postEditText = (EditText) findViewById(R.id.et_create_post);

        previewImage = (ImageView) urlPreviewView.findViewById(R.id.iv_url_image_preview);
        descriptionView = (TextView) urlPreviewView.findViewById(R.id.tv_description);
        closeButton = (ImageView) urlPreviewView.findViewById(R.id.iv_close);

        previewTitleView = (TextView) urlPreviewView.findViewById(R.id.tv_previewTitle);
        leftArrowLayout = (RelativeLayout) findViewById(R.id.rl_left_arrow);
        rightArrowLayout = (RelativeLayout) findViewById(R.id.rl_right_arrow);
        previewLayout = (RelativeLayout) urlPreviewView.findViewById(R.id.rl_preview_layout);
        progressBar = (ProgressBar) urlPreviewView.findViewById(R.id.pb_progress);

        // Restores only a non-empty saved preview. lastSearch is set first so showPreview stores
        // the same link URL, and so retyping that URL does not fetch it again. isEdit true keeps
        // the image the draft already chose.
        if (postDraft != null && postDraft.getPreviewData()!=null && postDraft.getPreviewData().length()>0) {
            try {
                lastSearch = postDraft.getLinkUrl();
                showPreview(postDraft.getPreviewData(), true);
                // Overrides the arrow state showPreview derived from previewData, using the stored
                // images list instead; two or more images show both arrows, and none or one hides
                // them.
                if (postDraft.getImages() != null && postDraft.getImages().length() > 1) {
                    rightArrowLayout.setVisibility(View.VISIBLE);
                    leftArrowLayout.setVisibility(View.VISIBLE);
                } else {
                    rightArrowLayout.setVisibility(View.GONE);
                    leftArrowLayout.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The text is restored here, before onResume attaches the text watcher, so putting it back
        // does not start a preview search.
        if(postDraft!=null && postDraft.getPostText()!=null) {
            postEditText.setText(postDraft.getPostText());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the watcher is added only once;
        // addTextChangedListener stacks listeners. The set* calls below replace the previous
        // listener, so recreating them each time does not duplicate them.
        if (urlTextWatcher == null) {
            urlTextWatcher = new UrlTextWatcher(this);
            postEditText.addTextChangedListener(urlTextWatcher);
        }
        postEditText.setOnKeyListener(new UrlKeyListener(this));
        closeButton.setOnClickListener(new UrlClearClickListener(this));
        leftArrowLayout.setOnClickListener(new UrlPreviousClickListener(this));
        rightArrowLayout.setOnClickListener(new NextPreviewClickListener(this));
    }

    /**
     * Skips the request when offline or when search equals lastSearch. lastSearch is updated
     * before the URL check, so a URL that fails URLUtil.isValidUrl is also remembered and skipped
     * if repeated. The URL is encoded as the "url" query value, and code 658 routes the reply to
     * onSuccessWithCode.
     */
    void requestPreview(String search) {
        boolean validurl;
        if (!AppUtils.isNetworkAvailable(context)) return;
        if (lastSearch.equals(search)) return;
        lastSearch = search;
        StringBuilder url = new StringBuilder();
        url.append("https://api.linkshare.example");
        url.append("/2/");
        url.append("linkpreview");
        url.append("?");
        url.append("url");
        url.append("=");
        validurl = URLUtil.isValidUrl(search);

        if(validurl) {
            ApiRequests.getJson(this, url.append(Uri.encode(search)).toString(), 658);
        }

    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_create_url_preview);
        setSupportActionBar(toolbar);

        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        sendView = (TextView) toolbar.findViewById(R.id.tv_send);

        sendView.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        toolbar.setNavigationOnClickListener(new BackClickListener27(this));

        titleView.setText(getResources().getString(R.string.title_actitvity_create_url_preview));
        sendView.setText(getResources().getString(R.string.dialog_btn_done));

        sendView.setOnClickListener(new DoneClickListener(this));
    }

    final ArrayList extractUrls(String input) {
        ArrayList result = new ArrayList();
        String REGEX = "\\(?\\b(http://|https://|www[.])[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]";
        Pattern p = Pattern.compile(REGEX);
        Matcher m = p.matcher(input);
        while (m.find()) {
            String urlStr = m.group();
            // drop the parentheses that enclose a matched link
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            result.add(urlStr);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onSuccessWithCode(JSONObject jsonObject, int requestCode) throws JSONException {
        switch (requestCode) {
            // A reply is rendered only if its "search" equals lastSearch, so a reply for a URL the
            // user has since replaced is dropped. isEdit false lets the image be chosen from the
            // response.
            case 658:
                Log.d("object", "--" + jsonObject);

                if (jsonObject.has("search")) {
                    if (jsonObject.getString("search").equals(lastSearch)) {
                        showPreview(jsonObject.getJSONObject("result"), false);
                    }
                }
                break;
        }
    }

    /**
     * postDraft is written first, even with an empty object. For an empty preview, only the
     * views are hidden; title, description, images and lastSearch keep their earlier values.
     */
    private void showPreview(JSONObject previewData, boolean isEdit) throws JSONException {
        postDraft.setPreviewData(previewData);
        // An empty object counts as "no preview": only the card and close button are hidden.
        if (previewData.length() == 0) {
            previewLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else {
            previewLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);

            if (previewData.has("images")) {
                JSONArray images = previewData.getJSONArray("images");
                if (images.length() > 0) {
                    // When restoring, the draft's saved image URL is kept; otherwise the image at
                    // imageIndex becomes the draft's choice before it is loaded.
                    if (!isEdit) postDraft.setImageUrl(images.get(imageIndex).toString());
                    loadImage(previewImage, postDraft.getImageUrl(), R.drawable.icon_preview);
                    postDraft.setImages(images);
                }
                // With an "images" key holding an empty array, the draft's image URL and images
                // are left unchanged and only the arrows are hidden.
                if (images.length() > 1) {
                    rightArrowLayout.setVisibility(View.VISIBLE);
                    leftArrowLayout.setVisibility(View.VISIBLE);
                } else {
                    rightArrowLayout.setVisibility(View.GONE);
                    leftArrowLayout.setVisibility(View.GONE);
                }

            } else {
                // No "images" key clears the draft's image, and the empty URL makes loadImage show
                // the placeholder resource.
                postDraft.setImageUrl("");
                loadImage(previewImage, "", R.drawable.icon_preview);
            }


            if (previewData.has("description")) {
                descriptionView.setText(previewData.getString("description"));
                postDraft.setDescription(previewData.getString("description"));
            } else {
                postDraft.setDescription("");
                descriptionView.setText("");
            }
            if (previewData.has("title")) {
                previewTitleView.setText(previewData.getString("title"));
                postDraft.setTitle(previewData.getString("title"));

            } else {
                postDraft.setTitle("");
                previewTitleView.setText("");
            }
            // Records the URL that produced this preview: the restored link in onCreate, or the
            // search that matched the reply.
            postDraft.setLinkUrl(lastSearch);
        }

    }

    /**
     * Turns the progress bar on; this method never turns it off. Null, empty or the literal text
     * "null" loads the placeholder drawable itself; any other value loads that URL with the
     * placeholder shown meanwhile. Exceptions while setting up Glide are swallowed, leaving the
     * image view as it was.
     */
    void loadImage(ImageView image, String url, int placeholdeImage) {
        progressBar.setVisibility(View.VISIBLE);
        try {
            if (url == null || url.equals("") || url.equals("null")) {
                Glide
                     .with(context)
                     .load(Integer.valueOf(placeholdeImage))
                     .asBitmap()
                     .listener(new ResourceImageLoadListener(this))
                     .placeholder(R.drawable.icon_preview)
                     .into(image);
            } else {
                Glide
                     .with(context)
                     .load(url)
                     .asBitmap()
                     .listener(new PreviewImageLoadListener(this))
                     .placeholder(placeholdeImage)
                     .into(image);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onUpdate(JSONObject jsonObject, int requestCode) {

    }

    @Override
    public void onDelete(JSONObject jsonObject, int requestCode) {

    }

    @Override
    public void onCancel(JSONObject jsonObject, int requestCode) {

    }

    @Override
    public void onFailure(JSONObject jsonObject, String errorMessage, int errorcode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String message) {

    }
}
