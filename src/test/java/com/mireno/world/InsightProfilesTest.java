package com.mireno.world;

import static com.mireno.world.InsightTest.acceptOnOtherDevice;
import static com.mireno.world.InsightTest.api;
import static com.mireno.world.InsightTest.openInsight;
import static com.mireno.world.InsightTest.otherDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The insight dashboard's updated profiles and upcoming birthdays, and the screens they open. */
public class InsightProfilesTest extends AppTestBase {

    /**
     * Eve's connection Finn (another device) adds a company, changes his job title there, gives a
     * birthday five days from now and a phone number. Her dashboard counts the changed title and
     * company and his profile updates; the changed title and company open lists of what Finn
     * changed, the updated profiles and contact updates lists of Finn's changes, and the upcoming
     * birthdays a list with Finn's day.
     */
    @Test
    public void updatedProfilesAndUpcomingBirthdays() throws Exception {
        Activity register = signUp("Eve", "Insight", "eve.profiles@example.com", "secret12");
        String[] finn = otherDevice("Finn", "finn.profiles@example.com", "Engineer", "3");
        acceptOnOtherDevice("eve.profiles@example.com", finn);
        api("POST", "/1/profiles/" + finn[0] + "/workexperiences", new JSONObject().put("company_name", "Globex"), finn[1]);
        api("PUT", "/1/profiles/" + finn[0], new JSONObject().put("title", "Architect"), finn[1]);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.DAY_OF_YEAR, 5);
        birthday.set(Calendar.YEAR, 1990);
        String dob = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday.getTime());
        api("POST", "/1/profiles/" + finn[0] + "/personal", new JSONObject().put("date_of_birth", dob), finn[1]);
        api("POST", "/3/profiles/" + finn[0] + "/contactinformation", new JSONObject().put("phones",
                new JSONArray().put(new JSONObject().put("number", "49-15551234").put("type", "mobile"))), finn[1]);

        InsightActivity insight = openInsight(register, "eve.profiles@example.com");
        waitForIdle();

        // One title change, one company change; three profile updates (the title, the work
        // experience and the personal section), all Finn's.
        assertEquals("1", ((TextView) insight.findViewById(R.id.tv_job_title_changed)).getText().toString());
        assertEquals("1", ((TextView) insight.findViewById(R.id.tv_changed_company_count)).getText().toString());
        assertEquals("3", ((TextView) insight.findViewById(R.id.tv_updated_profile_count)).getText().toString());

        String titleList = listOf(insight, R.id.ll_job_title_changed_container, ChangedJobTitleActivity.class, R.id.lv_changed_job_title);
        assertTrue(titleList, titleList.contains("New Title: Architect"));
        assertTrue(titleList, titleList.contains("Previous Title: Engineer"));
        assertTrue(titleList, titleList.contains("Globex"));
        String companyList = listOf(insight, R.id.ll_changed_company_container, ChangedCompaniesActivity.class, R.id.lv_changed_companies);
        assertTrue(companyList, companyList.contains("New Company Name: Globex"));
        assertEquals("1", ((TextView) insight.findViewById(R.id.tv_upcoming_birthday_count)).getText().toString());
        String list = listOf(insight, R.id.ll_updated_profile_container, UpdatedProfileActivity.class, R.id.lv_updated_profile);
        assertTrue(list, list.contains("Finn Other"));
        assertTrue(list, list.contains("New Title: Architect"));
        String contactList = listOf(insight, R.id.ll_updated_contact_info_container, UpdatedContactInfoActivity.class, R.id.lv_updated_contact_info);
        assertTrue(contactList, contactList.contains("New Phone number: +49-15551234"));
        String days = listOf(insight, R.id.ll_upcoming_birthday_container, UpcomingBirthdaysActivity.class, R.id.lv_upcoming_birthdays);
        String day = new SimpleDateFormat("dd MMMM", Locale.getDefault()).format(birthday.getTime());
        assertTrue(days, days.contains("Finn Other"));
        assertTrue(days, days.contains(day));
    }

    /** Opens the list behind one of the dashboard's counts and gives its text. */
    static String listOf(InsightActivity insight, int container, Class<? extends Activity> screen, int list) {
        insight.findViewById(container).performClick();
        return screenText(startNext(insight, screen).findViewById(list));
    }
}
