package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A post with a photo, photos and YouTube and Vimeo videos opened in their viewers, and spam reports
 * (a comment and a profile reported as spam).
 */
public class HubMediaTest extends AppTestBase {

    /** The device's picture gallery, as MediaStore shows it to the app's picker. */
    public static class Gallery extends ContactsImportTest.ReadOnlyProvider {
        static final List<String> pictures = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < pictures.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = projection[c].equals(MediaStore.Images.Media.DATA) ? pictures.get(i) : (Object) (i + 1);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** The screen's photo dialog, its gallery row, and the first {@code count} photos picked and saved. */
    static void pickPhotos(Activity screen, int count) {
        screen.findViewById(R.id.rl_add_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
        Intent pickIntent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        MultyPhotoSelectActivity picker = startNext(screen, MultyPhotoSelectActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.gv_gallery);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        for (int i = 0; i < count; i++) {
            grid.getChildAt(i).findViewById(R.id.iv_photo).performClick();
        }
        picker.findViewById(R.id.tv_save).performClick();
        shadowOf(screen).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** A JPEG picture of one colour in the gallery. */
    static File galleryPicture(String name) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.pictures.clear();
        Gallery.pictures.add(picture.getPath());
        Robolectric.buildContentProvider(Gallery.class).create("media");
        return picture;
    }

    /**
     * Writes a post with one gallery photo from the hub's create button (topic, photo through the
     * picker and its preview, title) and returns once the feed shows it.
     */
    static void createPhotoPost(MyWorldActivity hub, String title) throws Exception {
        galleryPicture("photo_" + title.hashCode());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hub.createPostIcon.performClick();
        Intent createIntent = shadowOf(hub).peekNextStartedActivityForResult().intent;
        CreatePostAndCommunityActivity create = startNext(hub, CreatePostAndCommunityActivity.class);
        create.selectTopicText.performClick();
        ListView topicList = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_relationships);
        topicList.performItemClick(topicList.getChildAt(0), 0, 0);

        // the photo dialog's gallery row opens the picker
        create.findViewById(R.id.rl_add_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
        Intent pickIntent = shadowOf(create).peekNextStartedActivityForResult().intent;
        MultyPhotoSelectActivity picker = startNext(create, MultyPhotoSelectActivity.class);
        picker.findViewById(R.id.tv_save).performClick();
        assertEquals(picker.getString(R.string.message_select_images), ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) picker.findViewById(R.id.gv_gallery);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        picker.findViewById(R.id.tv_save).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(create).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // the chosen photo is previewed, then taken
        Intent previewIntent = shadowOf(create).peekNextStartedActivityForResult().intent;
        assertEquals(SelectedImagesActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        ActivityController<SelectedImagesActivity> previewScreen =
                Robolectric.buildActivity(SelectedImagesActivity.class, previewIntent).setup();
        SelectedImagesActivity preview = previewScreen.get();
        preview.findViewById(R.id.tv_send).performClick();
        assertTrue(preview.isFinishing());
        // as Android does with a finished screen, its window goes (its pager no longer has the pages)
        previewScreen.pause().stop().destroy();
        shadowOf(create).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals("1 " + create.getString(R.string.tv_images_selected),
                ((TextView) create.findViewById(R.id.tv_photo_selected)).getText().toString());

        type(create.getWindow().getDecorView(), R.id.et_post_title, title);
        create.findViewById(R.id.rl_send_post).performClick();
        waitFor(create::isFinishing);
        shadowOf(hub).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        waitFor(() -> !hub.newsFeedItems.isEmpty() && hub.newsFeedItems.get(0).getPostCaption().equals(title));
    }

    @Test
    public void aPostWithAPhotoIsUploadedAndShownInTheFeed() throws Exception {
        MyWorldActivity hub = newUserOnHub("Phil", "Photo", "phil.photo.media@example.com");
        waitFor(() -> !hub.loading);
        createPhotoPost(hub, "Green field");

        // the post's photo is the uploaded file, served from the user's media address
        NewsFeedItem item = hub.newsFeedItems.get(0);
        assertEquals(1, item.getPostImages().size());
        String url = (String) item.getPostImages().get(0);
        assertTrue(url, url.startsWith(EnvoyUtils.getMultimediaUrl(hub)));
        try (InputStream in = new URL(url).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertEquals(400, served.getWidth());
            assertEquals(300, served.getHeight());
        }
        View row = HubPostsTest.firstRow(hub);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_feed_image).getVisibility());
        screenshot(hub, "hub-photo-post");
        // every request answered before the next test starts
        waitForIdle();
    }

    /** Five photos picked at once get five copies in the preview, none written over another. */
    @Test
    public void fivePickedPhotosKeepTheirOwnCopies() throws Exception {
        MyWorldActivity hub = newUserOnHub("Tess", "Five", "tess.five.media@example.com");
        File first = galleryPicture("picture_1_of_5");
        for (int i = 2; i <= 5; i++) {
            File more = new File(first.getParent(), "picture_" + i + "_of_5.jpg");
            Files.copy(first.toPath(), more.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Gallery.pictures.add(more.getPath());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hub.createPostIcon.performClick();
        CreatePostAndCommunityActivity create = startNext(hub, CreatePostAndCommunityActivity.class);
        pickPhotos(create, 5);

        // the preview copies each photo into a file of its own (the list ends with an "add" tile)
        SelectedImagesActivity preview = Robolectric.buildActivity(SelectedImagesActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        assertEquals(5, new HashSet<Object>(preview.imagePaths.subList(0, 5)).size());
    }

    @Test
    public void aPhotoAndAProfileVideoOpenInTheirViewers() throws Exception {
        MyWorldActivity hub = newUserOnHub("Vera", "Viewer", "vera.viewer.media@example.com");
        waitFor(() -> !hub.loading);
        createPhotoPost(hub, "Look closer");

        // the post's text area opens its photos in the zoomable viewer
        HubPostsTest.firstRow(hub).findViewById(R.id.ll_status_container).performClick();
        MultipleImagesActivity viewer = startNext(hub, MultipleImagesActivity.class);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_image);
        waitFor(() -> pager.getChildCount() == 1 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && viewer.progressBar.getVisibility() == View.GONE);
        assertTrue(pager.getChildAt(0) instanceof ImageViewTouch);
        // it loads the uploaded file's address (one slash after the media address) and shows the
        // 400x300 photo, not a placeholder
        String url = (String) viewer.selectedImageUrls.get(0);
        assertTrue(url, url.matches("https://media-cdn\\.backend\\.example/uploads/posts_\\w+\\.jpg"));
        Drawable photo = ((ImageView) pager.getChildAt(0)).getDrawable();
        assertEquals(400 * photo.getIntrinsicHeight(), 300 * photo.getIntrinsicWidth());
        screenshot(viewer, "photo-viewer");
        viewer.findViewById(R.id.tv_done).performClick();
        assertTrue(viewer.isFinishing());

        // a YouTube video on the profile opens in the player. Its thumbnail host can't be reached
        // here, so its picture is in the app's image cache as if fetched before.
        AboutMeActivity aboutMe = ProfileSectionsTest.openAboutMe(hub);
        SnapshotActivity editor = ProfileSectionsTest.openEditor(aboutMe, R.id.rl_whiteSnapShotHeading, SnapshotActivity.class);
        type(editor.getWindow().getDecorView(), R.id.et_video_url, "https://www.youtube.com/watch?v=abcdefgh");
        ProfileSectionsTest.save(editor);
        Bitmap thumbnail = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        VolleySingleton.getInstance(hub).getImageCache().putBitmap("#W0#H0#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal()
                + "http://img.youtube.com/vi/abcdefgh/0.jpg", thumbnail);
        AboutMeActivity withVideo = ProfileSectionsTest.openAboutMe(hub);
        withVideo.findViewById(R.id.iv_youtube).performClick();
        Intent play = shadowOf(withVideo).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("abcdefgh", play.getStringExtra("video_id"));
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, play).setup().get();
        assertEquals("https://www.youtube.com/embed/abcdefgh", shadowOf(player.playerView).getLastLoadedUrl());

        // a Vimeo link instead: Vimeo's API names the thumbnail, and the video opens in Vimeo's player
        SnapshotActivity vimeoEditor = ProfileSectionsTest.openEditor(withVideo, R.id.iv_editSnapShot, SnapshotActivity.class);
        type(vimeoEditor.getWindow().getDecorView(), R.id.et_video_url, "https://vimeo.com/76979871");
        ProfileSectionsTest.save(vimeoEditor);
        AboutMeActivity withVimeo = ProfileSectionsTest.openAboutMe(hub);
        ImageView vimeoThumbnail = (ImageView) withVimeo.findViewById(R.id.iv_youtube);
        waitFor(vimeoThumbnail::isClickable);
        assertEquals(160, vimeoThumbnail.getDrawable().getIntrinsicWidth());
        vimeoThumbnail.performClick();
        Intent playVimeo = shadowOf(withVimeo).getNextStartedActivity();
        assertEquals(VimeoPlayerActivity.class.getName(), playVimeo.getComponent().getClassName());
        assertEquals("76979871", playVimeo.getStringExtra("video_id"));
        VimeoPlayerActivity vimeoPlayer = Robolectric.buildActivity(VimeoPlayerActivity.class, playVimeo).setup().get();
        assertEquals("https://player.vimeo.com/video/76979871", shadowOf(vimeoPlayer.playerView).getLastLoadedUrl());
        // every request answered before the next test starts
        waitForIdle();
    }

    /**
     * A (signed up, then in) writes a post, comments on it and invites B; B signs in and accepts;
     * B's hub then shows A's post. Returns B's hub.
     */
    static MyWorldActivity commentedPostSeenByConnection(String a, String b) throws Exception {
        Activity registerB = signUp("Bea", "Reader", b, "secret12");
        MyWorldActivity hubA = newUserOnHub("Abe", "Writer", a);
        waitFor(() -> !hubA.loading);
        HubFeedTest.createPost(hubA, "Spam below", "Read the comments");
        HubPostsTest.firstRow(hubA).findViewById(R.id.rl_post_container).performClick();
        PostDetailsWithCommentActivity post = startNext(hubA, PostDetailsWithCommentActivity.class);
        View postView = post.getWindow().getDecorView();
        waitFor(() -> screenText(postView).contains("Spam below"));
        HubPostDetailsTest.comment(postView, "Buy cheap watches");
        String aId = EnvoyUtils.getUserId(hubA);
        org.json.JSONObject invite = new org.json.JSONObject().put("message", "Hi").put("contact_id", new org.json.JSONArray())
                .put("connect_to_user_id", new org.json.JSONArray().put(new org.json.JSONObject().put("user_id", "").put("email", b)));
        ApiRequests.postJson(hubA, "https://api.app.example/1/inviteconnect", invite, 0);
        HubPostsTest.settle();

        SplashScreenActivity splash = signIn(registerB, b, "secret12");
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MyWorldActivity hubB = startNext(splash, MyWorldActivity.class);
        waitFor(() -> !hubB.loading);
        org.json.JSONObject accept = new org.json.JSONObject().put("action", "accept").put("connect_to_user_id", aId);
        ApiRequests.putJson(hubB, "https://api.app.example/1/connections/" + EnvoyUtils.getUserId(hubB), accept, 0);
        HubPostsTest.settle();
        new RefreshListener(hubB).onRefresh();
        waitFor(() -> !hubB.loading && !hubB.newsFeedItems.isEmpty()
                && hubB.newsFeedItems.get(0).getPostCaption().equals("Spam below"));
        return hubB;
    }

    /** Taps the report button of a report dialog once its reasons have arrived (the first is chosen). */
    static void report(Dialog dialog, String note) {
        ListView reasons = (ListView) dialog.findViewById(R.id.lv_report_types);
        waitFor(() -> reasons.getAdapter().getCount() > 0);
        ((TextView) dialog.findViewById(R.id.et_spam_notes)).setText(note);
        dialog.findViewById(R.id.btn_report).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCommentAndAProfileAreReportedAsSpam() throws Exception {
        MyWorldActivity hub = commentedPostSeenByConnection("abe.spam.media@example.com", "bea.spam.media@example.com");

        // the comment: reported from the post's comment list, it leaves the list
        HubPostsTest.firstRow(hub).findViewById(R.id.rl_post_container).performClick();
        PostDetailsWithCommentActivity post = startNext(hub, PostDetailsWithCommentActivity.class);
        View postView = post.getWindow().getDecorView();
        waitFor(() -> screenText(postView).contains("Buy cheap watches"));
        View flag = postView.findViewById(R.id.rl_report_container);
        flag.performClick();
        report(ShadowDialog.getLatestDialog(), "Advertising");
        waitFor(() -> !screenText(postView).contains("Buy cheap watches"));
        assertEquals(post.getString(R.string.msg_spam), ShadowToast.getTextOfLatestToast());
        // opened again, the server shows it as reported
        HubPostsTest.firstRow(hub).findViewById(R.id.rl_post_container).performClick();
        PostDetailsWithCommentActivity again = startNext(hub, PostDetailsWithCommentActivity.class);
        View againView = again.getWindow().getDecorView();
        waitFor(() -> screenText(againView).contains("Buy cheap watches"));
        assertEquals(again.getString(R.string.tv_reported),
                ((TextView) againView.findViewById(R.id.tv_flag)).getText().toString());

        // the profile: its overflow menu's "Report Spam"
        HubPostsTest.firstRow(hub).findViewById(R.id.ll_name_header).performClick();
        PublicProfileActivity profile = startNext(hub, PublicProfileActivity.class);
        waitFor(() -> profile.reportSpamFlag != null);
        waitForIdle();
        String reportTitle = profile.getResources().getStringArray(R.array.overflow_items_public_profile)[2];
        overflow(profile, reportTitle);
        report(ShadowDialog.getLatestDialog(), "Fake account");
        waitFor(() -> "1".equals(profile.reportSpamFlag));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_reportedUser).getVisibility());

        // opened again, the profile shows as reported and offers no second report
        HubPostsTest.firstRow(hub).findViewById(R.id.ll_name_header).performClick();
        PublicProfileActivity reopened = startNext(hub, PublicProfileActivity.class);
        waitFor(() -> "1".equals(reopened.reportSpamFlag));
        waitForIdle();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.iv_reportedUser).getVisibility());
        // every request answered before the next test starts
        waitForIdle();
    }
}
