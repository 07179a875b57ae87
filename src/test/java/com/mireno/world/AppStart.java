package com.mireno.world;

import android.app.Activity;

import org.junit.Test;

/**
 * The app's start (README): `mvn -q test -Dtest=AppStart` starts the Application and the launcher
 * activity from the manifest against the backend stand-in, prints which activity shows and the
 * text on its screen, and writes a screenshot to target/screens/start.png.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = startLauncher();
        System.out.println("Showing: " + activity.getClass().getName());
        System.out.println(screenText(activity.getWindow().getDecorView()));
        System.out.println("Screenshot: " + screenshot(activity, "start").getAbsolutePath());
    }
}
