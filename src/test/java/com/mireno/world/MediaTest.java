/*
 * Three separate tests, each run by the shared base class: one drives the floating-icon overlay
 * service that the hub starts, one checks that the analytics tracker is created once at app start,
 * and one follows the profile photo from the gallery picker through cropping to upload and
 * storage. The @After hook waits until queued requests finish before the next test starts. The
 * touch helper feeds synthetic touch events straight to a view, which is how the drag and the tap
 * on the overlay icon are simulated.
 */
package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.analytics.Tracker;

import com.mireno.world.androidcrop.CropImage;
import com.mireno.world.provider.ProfileUri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The floating menu icon, the analytics tracker, the photo upload. */
public class MediaTest extends AppTestBase {

    /** Replies to this test's calls must not reach the next test (the request queue is app-wide). */
    @After
    public void letCallsFinish() throws Exception {
        waitForIdle();
    }

    /**
     * Builds a one-pointer MotionEvent whose down time and event time are both the current uptime,
     * and dispatches it to the view directly, without going through a window.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events from MotionEvent.obtain come from a shared pool, so each one is recycled once it
        // has been dispatched.
        event.recycle();
    }

    @Test
    public void floatingIconFromTheHubDragsAndOpensTheMenu() throws Exception {
        MyWorldActivity hub = newUserOnHub("Flo", "Icon", "flo.media@example.com");
        Intent start = null;
        // Scans every service start the application recorded; if more than one start matches
        // FloatingIconService, the last one is kept.
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (started.getComponent() != null
                    && started.getComponent().getClassName().equals(FloatingIconService.class.getName())) {
                start = started;
            }
        }
        assertTrue("the hub started no floating icon", start != null);
        // Robolectric does not run the recorded start by itself, so the service is built from the
        // captured intent and onCreate runs here; the static iconView is read only after that.
        FloatingIconService service = Robolectric.buildService(FloatingIconService.class, start).create().get();
        View icon = FloatingIconService.iconView;
        assertTrue(icon.isAttachedToWindow());

        // A drag moves the overlay and opens nothing.
        touch(icon, MotionEvent.ACTION_DOWN, 100, 300);
        touch(icon, MotionEvent.ACTION_MOVE, 140, 270);
        touch(icon, MotionEvent.ACTION_UP, 140, 270);
        // Worked drag: down at (100, 300), move to (140, 270) gives offsets of +40 and -30, and
        // the layout params are expected to hold exactly these values.
        assertEquals(40, service.layoutParams.x);
        assertEquals(-30, service.layoutParams.y);
        // A gesture that moved is treated as a drag, so no activity start is recorded.
        assertEquals(null, shadowOf(service).getNextStartedActivity());

        // A tap opens the menu and hides the icon; leaving the menu shows it again.
        touch(icon, MotionEvent.ACTION_DOWN, 140, 270);
        // Down and up at the same point with no move between them counts as a tap.
        touch(icon, MotionEvent.ACTION_UP, 140, 270);
        assertEquals(View.GONE, icon.getVisibility());
        Intent open = shadowOf(service).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), open.getComponent().getClassName());
        // A service has no task of its own, so Android requires FLAG_ACTIVITY_NEW_TASK when it
        // starts an activity.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The menu activity is built by hand from the started intent; setup runs its create, start
        // and resume.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, open).setup().get();
        menu.findViewById(R.id.rl_blur).performClick();
        assertTrue(menu.isFinishing());
        // Finishing the menu by tapping the blurred backdrop is expected to make the icon visible
        // again.
        assertEquals(View.VISIBLE, icon.getVisibility());

        // From the menu a user reaches Settings.
        MenuActivity again = Robolectric.buildActivity(MenuActivity.class, open).setup().get();
        again.findViewById(R.id.rl_action_settings).performClick();
        startNext(again, SettingsActivity.class);
        service.onDestroy();
        // The icon is not checked for detachment right after onDestroy; the test polls until it is
        // detached.
        waitFor(() -> !icon.isAttachedToWindow());
    }

    @Test
    public void appStartMakesOneTrackerAndRefusesASecondInitialisation() throws Exception {
        Activity register = startLauncher();
        Tracker tracker = AnalyticsTrackers.getInstance().get(AnalyticsTarget.APP);
        // Two lookups for the APP target must return the same Tracker instance.
        assertSame(tracker, AnalyticsTrackers.getInstance().get(AnalyticsTarget.APP));
        try {
            AnalyticsTrackers.initialize(register);
            // An AssertionError is not an IllegalStateException, so it escapes the catch and fails
            // the test if the second initialise call returns normally.
            throw new AssertionError("a second initialisation was accepted");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void profilePhotoIsPickedCroppedUploadedAndStored() throws Exception {
        MyWorldActivity hub = newUserOnHub("Pia", "Photo", "pia.media@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hub.menuFab.performClick();
        hub.aboutMeItem.performClick();
        AboutMeActivity aboutMe = startNext(hub, AboutMeActivity.class);
        aboutMe.findViewById(R.id.iv_editProfile).performClick();
        ProfileSummaryActivity summary = startNext(aboutMe, ProfileSummaryActivity.class);

        // The gallery row of the photo dialog opens the picker; the picked picture goes to cropping.
        summary.findViewById(R.id.iv_profileImageCircular).performClick();
        // The photo dialog opened by tapping the round profile image is held in imagePopupDialog;
        // its gallery row starts an ACTION_PICK intent.
        summary.imagePopupDialog.findViewById(R.id.ll_gallery).performClick();
        Intent pick = shadowOf(summary).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A solid blue 400x300 JPEG at quality 90 is written to the cache directory, and its
            // file Uri is returned as the picker's result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult delivers the pick result to the summary, which is expected to start
        // cropping with the picked file's path in the "image-path" extra.
        shadowOf(summary).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(summary).getNextStartedActivity();
        assertEquals(picture.getPath(), crop.getStringExtra("image-path"));
        CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        cropImage.findViewById(R.id.crop_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropImage).getResultCode());
        Intent cropped = shadowOf(cropImage).getResultIntent();
        Bitmap square = android.graphics.BitmapFactory.decodeFile(cropped.getStringExtra("image-path"));
        assertEquals(200, square.getWidth());
        // The crop turns the 400x300 picture into a 200x200 square.
        assertEquals(200, square.getHeight());
        // The crop result goes back to the summary as the reply to the crop request, so the
        // summary now holds the cropped file's path.
        shadowOf(summary).receiveResult(crop, Activity.RESULT_OK, cropped);

        // Save uploads the picture (multipart) and then saves the profile with the returned file.
        summary.findViewById(R.id.tv_save).performClick();
        SharedPreferences shared = RuntimeEnvironment.getApplication().getSharedPreferences("envoy_shared_pref", 0);
        // The upload and the profile save run in the background, so the test polls the shared
        // preferences until image_url holds a name containing "profiles_".
        waitFor(() -> shared.getString("image_url", "").contains("profiles_"));
        String imageUrl = shared.getString("image_url", "");
        // The stored URL is expected to begin with the multimedia base URL kept in the same
        // preferences.
        assertTrue(imageUrl, imageUrl.startsWith(shared.getString("multimedia_url", null)));
        // The provider is queried with a full SELECT statement passed as the selection argument.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ProfileUri.uri, null,
                "SELECT photo FROM profile", null, null)) {
            // The last profile row is checked, and its photo column must equal the URL stored in
            // the preferences.
            assertTrue(cursor.moveToLast());
            assertEquals(imageUrl, cursor.getString(0));
        }
    }
}
