/*
 * Starts the app from the manifest's launcher entry and checks that the first screen is the
 * registration pager on page zero, showing the sign-up form's fields and button.
 */
package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** The start: the manifest's launcher opens the registration pager on its sign-up page. */
public class LauncherTest extends AppTestBase {

    @Test
    public void launcherShowsTheSignUpPage() throws Exception {
        Activity activity = startLauncher();

        assertEquals(RegisterActivity.class, activity.getClass());
        assertEquals(0, ((RegisterActivity) activity).pager.getCurrentItem());
        String text = screenText(activity.getWindow().getDecorView());
        // Both labels must appear in the decor view's combined text, so the check fails if either
        // one is missing.
        assertTrue(text, text.contains("First name") && text.contains("Join"));
    }
}
