package com.mireno.world.model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The post being written and its link preview, kept while CreatePostAndCommunityActivity hands
 * over to CreateUrlPreviewActivity and back (BaseActivity.postDraft).
 */
public class PostDraft {
    private static PostDraft instance;

    private JSONObject previewData;
    private JSONArray images;
    private String imageUrl;
    private String title;
    private String description;
    private String postText;
    private String linkUrl;

    private PostDraft() {
    }

    public static synchronized PostDraft getInstance(Context context) {
        if (instance == null) {
            instance = new PostDraft();
        }
        return instance;
    }

    /** The preview the server gave for the link: {title, description, images[]}. */
    public JSONObject getPreviewData() {
        return previewData;
    }

    public void setPreviewData(JSONObject previewData) {
        this.previewData = previewData;
    }

    public JSONArray getImages() {
        return images;
    }

    public void setImages(JSONArray images) {
        this.images = images;
    }

    /** The preview image the user picked. */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /** The link whose preview is held. */
    public String getLinkUrl() {
        return linkUrl;
    }

    /** Forgets the post and its preview once the post is sent. */
    public void clear() {
        previewData = null;
        images = null;
        imageUrl = null;
        title = null;
        description = null;
        postText = null;
        linkUrl = null;
    }
}
