package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;

import com.mireno.world.provider.ClubUri;
import com.mireno.world.provider.EducationUri;
import com.mireno.world.provider.ExperienceUri;
import com.mireno.world.provider.InterestUri;
import com.mireno.world.provider.LanguageUri;
import com.mireno.world.provider.SnapshotUri;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding and editing the entries of the profile sections. */
public class ProfileSectionsTest extends AppTestBase {

    /** The about-me screen, opened from the hub's menu as a user does. */
    static AboutMeActivity openAboutMe(MyWorldActivity hub) {
        hub.findViewById(R.id.action_about_me).performClick();
        return startNext(hub, AboutMeActivity.class);
    }

    /** Taps a heading or edit icon of the about-me screen and shows the editor it starts. */
    static <T extends Activity> T openEditor(AboutMeActivity aboutMe, int control, Class<T> type) {
        aboutMe.findViewById(control).performClick();
        return startNext(aboutMe, type);
    }

    /** Taps the editor's toolbar save and waits until the server's reply has closed the editor. */
    static void save(Activity editor) {
        editor.findViewById(R.id.tv_save).performClick();
        waitFor(editor::isFinishing);
    }

    /** Taps save with only the other field typed: the editor refuses the form with the message. */
    static void refused(Activity editor, int other, String text, int message) {
        type(editor.getWindow().getDecorView(), other, text);
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals(editor.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Types the text into the editor's field and saves. */
    static void saveWith(Activity editor, int field, String text) {
        type(editor.getWindow().getDecorView(), field, text);
        save(editor);
    }

    /**
     * Adds two entries through a section's editor that needs one field: saving with only the other field
     * typed is refused with the message, then the first text and, in the editor opened again, the second
     * are typed into the field and saved.
     */
    static void addTwoEntries(AboutMeActivity aboutMe, int heading, Class<? extends Activity> type,
            int other, String text, int message, int field, String first, String second) {
        Activity editor = openEditor(aboutMe, heading, type);
        refused(editor, other, text, message);
        saveWith(editor, field, first);
        saveWith(openEditor(aboutMe, heading, type), field, second);
    }

    /** Opens the about-me screen again from the hub and checks that it shows every text. */
    static AboutMeActivity aboutMeShowing(MyWorldActivity hub, String... texts) {
        AboutMeActivity aboutMe = openAboutMe(hub);
        String shown = screenText(aboutMe.getWindow().getDecorView());
        for (String text : texts) {
            assertTrue(shown, shown.contains(text));
        }
        return aboutMe;
    }

    /** The values of one column of a provider table, in row order, joined by "|". */
    static String column(Uri uri, String table, String column) {
        StringBuilder out = new StringBuilder();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null,
                "SELECT " + column + " FROM " + table, null, null)) {
            while (cursor.moveToNext()) {
                out.append(out.length() == 0 ? "" : "|").append(cursor.getString(0));
            }
        }
        return out.toString();
    }

    /** Taps the row of the latest dialog's list that shows the text. */
    static void pickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))
                    || screenText(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void workExperience() throws Exception {
        MyWorldActivity hub = newUserOnHub("Wes", "Worker", "wes.work@example.com");
        AboutMeActivity aboutMe = openAboutMe(hub);

        // A company name is required: the empty form is refused with a message.
        ExperiencesActivity editor = openEditor(aboutMe, R.id.rl_whiteExperienceHeading, ExperiencesActivity.class);
        refused(editor, R.id.et_position, "Engineer", R.string.msg_company_name_empty);
        assertFalse(editor.isFinishing());

        // One current job and one past one.
        type(editor.getWindow().getDecorView(), R.id.et_companyName, "Acme Corporation");
        type(editor.getWindow().getDecorView(), R.id.et_city, "Springfield");
        editor.currentCompanyCheckBox.setChecked(true);
        save(editor);
        editor = openEditor(aboutMe, R.id.rl_whiteExperienceHeading, ExperiencesActivity.class);
        type(editor.getWindow().getDecorView(), R.id.et_companyName, "Globex");
        saveWith(editor, R.id.et_position, "Intern");
        assertEquals("Acme Corporation|Globex", column(ExperienceUri.uri, "experience", "company_name"));
        assertEquals("1|0", column(ExperienceUri.uri, "experience", "current_company"));

        // Both show on the profile, the current one first; editing one changes it in place.
        aboutMe = openAboutMe(hub);
        String shown = screenText(aboutMe.getWindow().getDecorView());
        assertTrue(shown, shown.indexOf("Acme Corporation") >= 0 && shown.indexOf("Acme Corporation") < shown.indexOf("Globex"));
        ListView rows = (ListView) aboutMe.findViewById(R.id.lv_experience);
        shadowOf(rows).populateItems();
        rows.getChildAt(1).findViewById(R.id.iv_edit).performClick();
        editor = startNext(aboutMe, ExperiencesActivity.class);
        assertEquals("Globex", editor.companyNameInput.getText().toString());
        saveWith(editor, R.id.et_companyName, "Globex Corporation");
        assertEquals("Acme Corporation|Globex Corporation", column(ExperienceUri.uri, "experience", "company_name"));
    }

    @Test
    public void education() throws Exception {
        MyWorldActivity hub = newUserOnHub("Eve", "Student", "eve.edu@example.com");
        AboutMeActivity aboutMe = openAboutMe(hub);

        EducationActivity editor = openEditor(aboutMe, R.id.rl_whiteEducationHeading, EducationActivity.class);
        refused(editor, R.id.et_degree, "BSc", R.string.msg_university_name_empty);

        saveWith(editor, R.id.et_university, "State University");
        editor = openEditor(aboutMe, R.id.rl_whiteEducationHeading, EducationActivity.class);
        type(editor.getWindow().getDecorView(), R.id.et_university, "Tech Institute");
        saveWith(editor, R.id.et_degree, "MSc");
        assertEquals("State University|Tech Institute", column(EducationUri.uri, "education", "school_university_name"));
        aboutMe = aboutMeShowing(hub, "State University", "Tech Institute", "MSc");
        // an entry with only its school's name still shows that name in its row
        ListView rows = (ListView) aboutMe.findViewById(R.id.lv_education);
        shadowOf(rows).populateItems();
        assertTrue(screenText(rows.getChildAt(0)).contains("State University"));
    }

    @Test
    public void clubsAndMemberships() throws Exception {
        MyWorldActivity hub = newUserOnHub("Cal", "Member", "cal.club@example.com");
        addTwoEntries(openAboutMe(hub), R.id.rl_whiteClubHeading, ClubsAndMembershipsActivity.class,
                R.id.et_city, "Springfield", R.string.msg_club_name_empty, R.id.et_clubName, "Chess Club", "Rotary");
        assertEquals("Chess Club|Rotary", column(ClubUri.uri, "club", "club_name"));
        aboutMeShowing(hub, "Chess Club", "Rotary");
    }

    @Test
    public void interestsAndCauses() throws Exception {
        MyWorldActivity hub = newUserOnHub("Ida", "Keen", "ida.interest@example.com");
        addTwoEntries(openAboutMe(hub), R.id.rl_whiteInterestHeading, InterestAndCausesActivity.class,
                R.id.et_description, "Weekends", R.string.msg_interest_empty, R.id.et_interests, "Hiking", "Clean oceans");
        assertEquals("Hiking|Clean oceans", column(InterestUri.uri, "interest", "interest_name"));
        aboutMeShowing(hub, "Hiking", "Clean oceans");
    }

    @Test
    public void languages() throws Exception {
        MyWorldActivity hub = newUserOnHub("Lou", "Polyglot", "lou.lang@example.com");
        AboutMeActivity aboutMe = openAboutMe(hub);

        ProfileLanguageActivity editor = openEditor(aboutMe, R.id.rl_whiteLanguageHeading, ProfileLanguageActivity.class);
        editor.findViewById(R.id.et_language).performClick();
        pickInDialog("English");
        ((RatingBar) editor.findViewById(R.id.ratingbar_read)).setRating(3);
        ((RatingBar) editor.findViewById(R.id.ratingbar_speak)).setRating(3);
        save(editor);
        editor = openEditor(aboutMe, R.id.rl_whiteLanguageHeading, ProfileLanguageActivity.class);
        editor.findViewById(R.id.et_language).performClick();
        pickInDialog("French");
        ((RatingBar) editor.findViewById(R.id.ratingbar_read)).setRating(1);
        save(editor);
        assertEquals("English|French", column(LanguageUri.uri, "language", "language_name"));
        assertEquals("3|1", column(LanguageUri.uri, "language", "read_proficiency_id"));
        aboutMeShowing(hub, "English", "French");
    }

    @Test
    public void profileVideo() throws Exception {
        MyWorldActivity hub = newUserOnHub("Viv", "Video", "viv.video@example.com");
        AboutMeActivity aboutMe = openAboutMe(hub);

        // Only YouTube and Vimeo links are taken.
        SnapshotActivity editor = openEditor(aboutMe, R.id.rl_whiteSnapShotHeading, SnapshotActivity.class);
        refused(editor, R.id.et_video_url, "https://example.com/clip", R.string.msg_video_url_invalid);

        type(editor.getWindow().getDecorView(), R.id.et_video_url, "https://www.youtube.com/watch?v=abcdefgh");
        saveWith(editor, R.id.et_description, "My intro");
        assertEquals("https://www.youtube.com/watch?v=abcdefgh", column(SnapshotUri.uri, "snapshot", "video_url"));

        // Edited through the snapshot's edit icon: the same row is updated.
        aboutMe = aboutMeShowing(hub, "My intro");
        editor = openEditor(aboutMe, R.id.iv_editSnapShot, SnapshotActivity.class);
        assertEquals("My intro", editor.descriptionInput.getText().toString());
        saveWith(editor, R.id.et_description, "My longer intro");
        assertEquals("My longer intro", column(SnapshotUri.uri, "snapshot", "description"));
    }

    /** Taps a date field of an editor and returns the month-and-year picker that it shows. */
    static Dialog openPicker(android.view.View field) {
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Turned while a date picker is open, an editor comes back without it, and its field opens a new one. */
    @Test
    public void editorsTurnedWithADatePickerOpen() throws Exception {
        MyWorldActivity hub = newUserOnHub("Tom", "Turner", "tom.turn@example.com");
        AboutMeActivity aboutMe = openAboutMe(hub);
        Calendar today = Calendar.getInstance();
        String thisMonth = aboutMe.getResources().getStringArray(R.array.months)[today.get(Calendar.MONTH)]
                + " " + today.get(Calendar.YEAR);

        aboutMe.findViewById(R.id.rl_whiteExperienceHeading).performClick();
        ActivityController<ExperiencesActivity> experience = startNextController(aboutMe, ExperiencesActivity.class);
        openPicker(experience.get().startDateText);
        experience.recreate();
        openPicker(experience.get().startDateText).findViewById(R.id.btn_ok).performClick();
        assertEquals(thisMonth, experience.get().startDateText.getText().toString());

        aboutMe.findViewById(R.id.rl_whiteEducationHeading).performClick();
        ActivityController<EducationActivity> education = startNextController(aboutMe, EducationActivity.class);
        openPicker(education.get().startDateView);
        education.recreate();
        Dialog picker = openPicker(education.get().startDateView);
        DatePicker date = (DatePicker) picker.findViewById(R.id.dp_datePicker);
        String picked = aboutMe.getResources().getStringArray(R.array.months)[date.getMonth()] + " " + date.getYear();
        picker.findViewById(R.id.btn_ok).performClick();
        assertEquals(picked, education.get().startDateView.getText().toString());
    }

    /** On a device in German, the English month that a date picker wrote opens the picker again. */
    @Test
    public void datePickersOpenAgainOnADeviceInGerman() throws Exception {
        MyWorldActivity hub = newUserOnHub("Gerd", "Deutsch", "gerd.de@example.com");
        AboutMeActivity aboutMe = openAboutMe(hub);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ExperiencesActivity experience = openEditor(aboutMe, R.id.rl_whiteExperienceHeading, ExperiencesActivity.class);
            openPicker(experience.startDateText).findViewById(R.id.btn_ok).performClick();
            Dialog again = openPicker(experience.startDateText);
            assertEquals(year, ((NumberPicker) again.findViewById(R.id.numberPicker)).getValue());

            EducationActivity education = openEditor(aboutMe, R.id.rl_whiteEducationHeading, EducationActivity.class);
            openPicker(education.startDateView).findViewById(R.id.btn_ok).performClick();
            assertTrue(openPicker(education.startDateView).isShowing());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
