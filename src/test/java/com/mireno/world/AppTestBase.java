package com.mireno.world;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Starts the app as Android would (the manifest's Application, then its activities) against the
 * backend stand-in, and lets tests wait for the server's replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestBase {

    /** Each test, and each rerun of one, meets the backend stand-in fresh, as a new account would. */
    @Before
    public void startBackend() throws Exception {
        Class<?> backend = Class.forName("stubs.backend.BackendServer");
        backend.getMethod("stop").invoke(null);
        backend.getMethod("start").invoke(null);
    }

    /** The device's home screen, which the launcher badge (ShortcutBadger) looks up. */
    @Before
    public void deviceHasALauncher() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.android.launcher";
        home.activityInfo.name = "com.android.launcher.Launcher";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
    }

    /** One process runs one Application in Android; here each test makes a new one. */
    @After
    public void forgetApplication() throws Exception {
        // Replies still on their way belong to this test's screens, not to the next test's.
        RequestQueue queue = VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        queue.cancelAll(request -> true);
        // The queue goes with the process too: Robolectric drops the replies not yet handed over, and
        // Volley would hold every later request to the same URL behind such an unfinished one.
        queue.stop();
        for (Class<?> singleton : new Class<?>[] {AnalyticsTrackers.class, VolleySingleton.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // So do the receivers that this test's screens registered and never took back.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /** The activity that the manifest's launcher intent opens. */
    protected static Activity startLauncher() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into the EditText with the id under the view. */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A page of the registration pager: 0 sign-up, 1 sign-in. */
    protected static View registerPage(Activity register, Class<? extends Fragment> page) {
        for (Fragment fragment : ((RegisterActivity) register).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Signs a new user up on the launcher's sign-up page; returns the register screen, now on sign-in. */
    protected static Activity signUp(String firstName, String lastName, String email, String password)
            throws Exception {
        Activity register = startLauncher();
        View page = registerPage(register, SignUpFragment.class);
        type(page, R.id.et_firstName, firstName);
        type(page, R.id.et_lastName, lastName);
        type(page, R.id.et_email, email);
        type(page, R.id.et_password, password);
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        page.findViewById(R.id.btn_join).performClick();
        waitFor(() -> ((RegisterActivity) register).pager.getCurrentItem() == 1);
        return register;
    }

    /** Signs in on the register screen's sign-in page; returns the splash screen that it opens. */
    protected static SplashScreenActivity signIn(Activity register, String email, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        View page = registerPage(register, SignInFragment.class);
        type(page, R.id.et_email, email);
        type(page, R.id.et_password, password);
        page.findViewById(R.id.btn_signIn).performClick();
        waitFor(register::isFinishing);
        return startNext(register, SplashScreenActivity.class);
    }

    /** A new user, signed up and in, on the hub that the splash screen opens after its sync. */
    protected static MyWorldActivity newUserOnHub(String firstName, String lastName, String email)
            throws Exception {
        Activity register = signUp(firstName, lastName, email, "secret12");
        SplashScreenActivity splash = signIn(register, email, "secret12");
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MyWorldActivity hub = startNext(splash, MyWorldActivity.class);
        waitForIdle();
        return hub;
    }

    /**
     * Runs the main looper until no request is in flight and no background task runs, so that the
     * replies of the start-up sync and of the screens have all been handled and stored.
     */
    protected static void waitForIdle() {
        Set<?> requests;
        try {
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            requests = (Set<?>) current.get(
                    VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        long end = System.currentTimeMillis() + 30000;
        while (quiet < 3) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still busy: " + requests.size() + " requests " + requests.stream().map(r -> ((Request<?>) r).getUrl()).collect(java.util.stream.Collectors.toList()));
            }
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle;
            synchronized (requests) {
                // a request that an earlier test's end cancelled may never be finished
                idle = requests.stream().allMatch(request -> ((Request<?>) request).isCanceled());
            }
            idle = idle && tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty();
            quiet = idle ? quiet + 1 : 0;
            SystemClock.sleep(20);
        }
    }

    /** The activity that the given one started last, created and shown. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        return startNextController(from, type).get();
    }

    /** As startNext, keeping the screen's controller, e.g. to recreate it as a rotation does. */
    protected static <T extends Activity> ActivityController<T> startNextController(Activity from, Class<T> type) {
        // As a user does, let the current screen settle before the next one opens.
        waitForIdle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            SystemClock.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Picks the item of the popup menu shown last that has the title, as a tap on it does. */
    protected static void pickInPopup(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Opens the screen's overflow menu (iv_overflow) and picks the item that has the title. */
    protected static void overflow(Activity screen, String title) {
        screen.findViewById(R.id.iv_overflow).performClick();
        pickInPopup(title);
    }

    /** The text of every shown TextView (and Button, EditText) under the view, one per line. */
    protected static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    protected static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
