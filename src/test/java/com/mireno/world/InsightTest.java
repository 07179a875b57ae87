package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The insight dashboard (countries on the overview and the map, the job-title chart). */
public class InsightTest extends AppTestBase {

    /** A call to the backend stand-in as another device of a user would make it. */
    static JSONObject api(String method, String path, JSONObject body, String session) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://api.backend.example" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (session != null) {
            connection.setRequestProperty("session_id", session);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return new JSONObject(bytes.toString(StandardCharsets.UTF_8));
    }

    /** Signs a user up and in on another device; returns {user_id, session_id}. */
    static String[] otherDevice(String first, String email, String title, String countryId) throws Exception {
        api("POST", "/1/signup", new JSONObject().put("first_name", first).put("last_name", "Other").put("user_name", email)
                .put("password", "secret12").put("title", title).put("country_id", countryId), null);
        JSONObject signIn = api("POST", "/1/signin", new JSONObject().put("user_name", email).put("password", "secret12"), null);
        return new String[]{signIn.getString("user_id"), signIn.getString("session_id")};
    }

    /** The other device's user asks the user signed up here to connect, and she accepts there; returns her session_id. */
    static String acceptOnOtherDevice(String email, String[] other) throws Exception {
        JSONObject signIn = api("POST", "/1/signin", new JSONObject().put("user_name", email).put("password", "secret12"), null);
        api("POST", "/1/inviteconnect", new JSONObject().put("connect_to_user_id", new JSONArray().put(signIn.getString("user_id"))), other[1]);
        api("PUT", "/1/connections/" + other[0], new JSONObject().put("action", "accept"), signIn.getString("session_id"));
        return signIn.getString("session_id");
    }

    /** Signs the user in here and opens the insight dashboard from the hub's toolbar (the map may locate). */
    static InsightActivity openInsight(Activity register, String email) {
        SplashScreenActivity splash = signIn(register, email, "secret12");
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MyWorldActivity hub = startNext(splash, MyWorldActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        hub.findViewById(R.id.action_insight).performClick();
        return startNext(hub, InsightActivity.class);
    }

    /** The newest window the app added (a popup, a dialog), as the window manager holds it. */
    @SuppressWarnings("unchecked")
    static View topWindow() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> list = (List<View>) views.get(instance);
        return list.get(list.size() - 1);
    }

    /**
     * Ann signs up here; on another device she accepts Bob's request (Bob, an engineer in Germany)
     * and adds contacts in the United States (a beekeeper at Acme) and the United Kingdom; Bob
     * works at Globex. Signed in here, her insight dashboard shows the three countries with their
     * counts, a marker each on the map with the counts in its info window, and Bob's and the
     * contact's job titles as halves of the chart, whose tabs show only the contacts' or only the
     * connections' titles; the industry chart counts the contact's company beside Bob's.
     */
    @Test
    public void dashboardShowsCountriesMapAndChart() throws Exception {
        Activity register = signUp("Ann", "Insight", "ann.insight@example.com", "secret12");
        String[] bob = otherDevice("Bob", "bob.insight@example.com", "Engineer", "3");
        String annSession = acceptOnOtherDevice("ann.insight@example.com", bob);
        api("POST", "/2/contacts", new JSONObject().put("first_name", "Cora").put("last_name", "Us").put("country_id", "1").put("title", "Beekeeper")
                .put("company_name", new JSONArray().put(new JSONObject().put("company_name", "Acme").put("company_id", ""))), annSession);
        api("POST", "/1/profiles/" + bob[0] + "/workexperiences", new JSONObject().put("company_name", "Globex").put("current_company", "1"), bob[1]);
        api("POST", "/2/contacts", new JSONObject().put("first_name", "Dan").put("last_name", "Uk").put("country_id", "2"), annSession);

        InsightActivity insight = openInsight(register, "ann.insight@example.com");
        waitFor(() -> insight.countryList != null && insight.pieLabels.size() > 0);

        String screen = screenText(insight.findViewById(R.id.ll_overview_container_one))
                + screenText(insight.findViewById(R.id.ll_overview_container_two));
        assertTrue(screen, screen.contains("United States - 1"));
        assertTrue(screen, screen.contains("United Kingdom - 1"));
        assertTrue(screen, screen.contains("Germany - 1"));
        // Totals over the map: one connection, two contacts, three in all.
        assertEquals("1", insight.connectionCountMapText.getText().toString());
        assertEquals("2", insight.contactCountMapText.getText().toString());
        assertEquals("3", insight.totalCountMapText.getText().toString());
        // The chart: Cora's title and Bob's, half each; its tabs split them.
        assertEquals(java.util.Arrays.asList("Beekeeper", "Engineer"), insight.pieLabels);
        assertEquals(java.util.Arrays.asList("50.0%", "50.0%"), insight.piePercentages);
        insight.contactTabText.performClick();
        waitFor(() -> insight.pieLabels.equals(java.util.Arrays.asList("Beekeeper")));
        insight.connectionTabText.performClick();
        waitFor(() -> insight.pieLabels.equals(java.util.Arrays.asList("Engineer")));
        // The industry chart: Cora's company beside Bob's, and hers alone on the Contacts tab.
        insight.findViewById(R.id.iv_right).performClick();
        waitFor(() -> insight.pieLabels.equals(java.util.Arrays.asList("Acme", "Globex")));
        insight.contactTabText.performClick();
        waitFor(() -> insight.pieLabels.equals(java.util.Arrays.asList("Acme")));

        // The map has a marker per country; tapping Germany's shows its counts.
        ViewGroup map = (ViewGroup) insight.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals(3, map.getChildCount());
        map.getChildAt(insight.countryList.indexOf(insight.countryList.stream()
                .filter(c -> ((com.mireno.world.model.CountryInsight) c).getCountryName().equals("Germany"))
                .findFirst().get())).performClick();
        String window = screenText(map);
        assertTrue(window, window.contains("Germany"));
        screenshot(insight, "insight_dashboard");
    }
}
