/*
 * Drives the profile screens under Robolectric and checks what they show after background work
 * finishes. One test checks that a new user's About Me page shows the profile and the synced
 * email. Another has a second user open the first user's public profile, then checks that the
 * visit appears in the first user's visitor count and visitor list. The last saves two interests,
 * deletes one through its row's confirm dialog and checks both the stored table and the screen.
 * Each screen is reached by starting it from the previous activity, and background replies are
 * awaited with waitFor before anything is read.
 */
package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.mireno.world.provider.EmailUri;
import com.mireno.world.provider.InterestUri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My profile, who viewed it, deleting an item of a section. */
public class ProfileViewTest extends AppTestBase {

    @Test
    public void viewMyProfile() throws Exception {
        MyWorldActivity hub = newUserOnHub("Ann", "Viewer", "ann.view@example.com");
        // The start-up sync stores the contact information in the background.
        waitFor(() -> ProfileSectionsTest.column(EmailUri.uri, "email", "email_id").contains("ann.view@example.com"));
        AboutMeActivity aboutMe = ProfileSectionsTest.openAboutMe(hub);
        // The profile and the contact information that the server holds.
        String shown = screenText(aboutMe.getWindow().getDecorView());
        // The expected text has two spaces between the first and last name, so it must match the
        // screen's name line exactly.
        assertTrue(shown, shown.contains("Ann  Viewer"));
        assertTrue(shown, shown.contains("ann.view@example.com"));
    }

    @Test
    public void whoViewedMyProfile() throws Exception {
        Activity registerAnn = signUp("Ann", "Seen", "ann.seen@example.com", "secret12");
        // A second launcher screen is opened up front so the first user can sign in again later,
        // after the visitor has signed in on another register screen.
        Activity registerAnnAgain = startLauncher();
        Activity registerBob = signUp("Bob", "Visitor", "bob.visit@example.com", "secret12");
        SplashScreenActivity splash = signIn(registerAnn, "ann.seen@example.com", "secret12");
        // Sign-in is complete once the splash has started its next activity; only then is the user
        // id read.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The signed-in user's id becomes the user_id extra that opens the public profile below.
        String annId = EnvoyUtils.getUserId(splash);

        // Bob opens Ann's public profile, as a search result row does.
        SplashScreenActivity bobSplash = signIn(registerBob, "bob.visit@example.com", "secret12");
        waitFor(() -> shadowOf(bobSplash).peekNextStartedActivity() != null);
        MyWorldActivity bobHub = startNext(bobSplash, MyWorldActivity.class);
        PublicProfileActivity annPublic = Robolectric.buildActivity(PublicProfileActivity.class,
                new Intent(bobHub, PublicProfileActivity.class).putExtra("user_id", annId)).setup().get();
        // The public profile counts as opened once the user's name has loaded onto the screen.
        waitFor(() -> screenText(annPublic.getWindow().getDecorView()).contains("Ann"));

        // Ann, signed in again, sees the visit on her profile and in the visitors list.
        SplashScreenActivity annSplash = signIn(registerAnnAgain, "ann.seen@example.com", "secret12");
        waitFor(() -> shadowOf(annSplash).peekNextStartedActivity() != null);
        AboutMeActivity aboutMe = ProfileSectionsTest.openAboutMe(startNext(annSplash, MyWorldActivity.class));
        // Exactly one visitor item is expected: the single visit made above.
        waitFor(() -> aboutMe.visitorItems.size() == 1);
        ProfileVisitorsActivity visitors = ProfileSectionsTest.openEditor(aboutMe, R.id.rl_profileVisitors, ProfileVisitorsActivity.class);
        // Either one or two spaces between the visitor's names are accepted.
        waitFor(() -> screenText(visitors.getWindow().getDecorView()).contains("Bob Visitor")
                || screenText(visitors.getWindow().getDecorView()).contains("Bob  Visitor"));
    }

    @Test
    public void deleteAnItemOfASection() throws Exception {
        MyWorldActivity hub = newUserOnHub("Dee", "Leet", "dee.delete@example.com");
        AboutMeActivity aboutMe = ProfileSectionsTest.openAboutMe(hub);
        // Each interest goes through a freshly opened editor and is saved before the next one is
        // typed, so two separate rows are stored.
        for (String interest : new String[]{"Chess", "Sailing"}) {
            InterestAndCausesActivity editor = ProfileSectionsTest.openEditor(aboutMe, R.id.rl_whiteInterestHeading, InterestAndCausesActivity.class);
            type(editor.getWindow().getDecorView(), R.id.et_interests, interest);
            ProfileSectionsTest.save(editor);
        }
        // About Me is opened again so its list is built from both saved interests.
        AboutMeActivity shown = ProfileSectionsTest.openAboutMe(hub);
        ListView rows = (ListView) shown.findViewById(R.id.lv_interest);
        // Without populateItems the shadow ListView has no child rows, and getChildAt would return
        // null.
        shadowOf(rows).populateItems();
        // The list shows the newest first: the first row is Sailing.
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Deleting asks for confirmation, and only the dialog's positive button removes the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Waiting on the table guards against a race: the screen is read only after the stored
        // interests come back as exactly the remaining one.
        waitFor(() -> ProfileSectionsTest.column(InterestUri.uri, "interest", "interest_name").equals("Chess"));
        String text = screenText(shown.getWindow().getDecorView());
        assertTrue(text, text.contains("Chess") && !text.contains("Sailing"));
    }
}
