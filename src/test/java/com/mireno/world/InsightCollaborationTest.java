package com.mireno.world;

import static com.mireno.world.InsightTest.api;
import static com.mireno.world.InsightTest.openInsight;
import static com.mireno.world.InsightTest.otherDevice;
import static com.mireno.world.InsightTest.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Send a collaboration request, answer one, view the report. */
public class InsightCollaborationTest extends AppTestBase {

    String ann, annSession;
    String[] bob;

    /** Ann (here) and Bob (another device, an engineer in Germany) are connected; Ann is on her insight screen. */
    InsightActivity annOnInsight(String tag) throws Exception {
        String annEmail = "ann." + tag + "@example.com";
        Activity register = signUp("Ann", "Collab", annEmail, "secret12");
        JSONObject annSignIn = api("POST", "/1/signin", new JSONObject().put("user_name", annEmail).put("password", "secret12"), null);
        ann = annSignIn.getString("user_id");
        annSession = annSignIn.getString("session_id");
        bob = otherDevice("Bob", "bob." + tag + "@example.com", "Engineer", "3");
        api("POST", "/1/inviteconnect", new JSONObject().put("connect_to_user_id", new JSONArray().put(ann)), bob[1]);
        api("PUT", "/1/connections/" + bob[0], new JSONObject().put("action", "accept"), annSession);
        return openInsight(register, annEmail);
    }

    /** Picks an entry of the insight overflow popup. */
    static void overflow(InsightActivity insight, int option) throws Exception {
        insight.findViewById(R.id.iv_overflow).performClick();
        topWindow().findViewById(option).performClick();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Ann picks Germany in the country field, presses Next, ticks Bob in the member dialog and
     * sends; the server holds a request to Bob with Germany as its criterion.
     */
    @Test
    public void sendCollaborationRequest() throws Exception {
        InsightActivity insight = annOnInsight("send");
        overflow(insight, R.id.tv_option_compare_with);
        InsightCollaboration form = startNext(insight, InsightCollaboration.class);

        form.findViewById(R.id.ll_country).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText key = find(form.popupView.findViewById(R.id.rv_search), EditText.class);
        key.setText("Germ");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView results = form.searchResultList;
        waitFor(() -> results.getChildCount() > 0);
        results.getChildAt(0).findViewById(R.id.rl_main).performClick();
        assertEquals("Germany", ((java.util.TreeMap) form.selectedCountries.get(0)).get("name"));
        form.popupView.findViewById(R.id.tv_search).performClick();

        form.findViewById(R.id.tv_next).performClick();
        View members = form.memberDialog.findViewById(R.id.lv_community_member_list);
        waitFor(() -> form.memberDialog.isShowing() && find(members, CheckBox.class) != null);
        // Bob stands under his network's name, with how many it lists.
        assertEquals("My Connections (1)\n", screenText(form.memberAdapter.getHeaderView(0, null, (ViewGroup) members)));
        find(members, CheckBox.class).performClick();
        form.memberDialog.findViewById(R.id.btn_collaborate).performClick();
        waitFor(() -> form.dialogProgress.getVisibility() == View.GONE);

        JSONArray received = api("GET", "/2/fusionrequest/" + bob[0] + "/notifications", null, bob[1]).getJSONArray("result");
        assertEquals(1, received.length());
        assertEquals("received", received.getJSONObject(0).getString("type"));
        assertTrue(received.getJSONObject(0).getJSONObject("search_parameter").toString(),
                received.getJSONObject(0).getJSONObject("search_parameter").toString().contains("Germany"));
    }

    /** Bob (another device) asks Ann for a collaboration over Germany; the request with id, or null. */
    String bobAsksAnn() throws Exception {
        JSONObject request = new JSONObject().put("request_to_id", new JSONArray().put(ann)).put("is_facilitator", "0")
                .put("search_parameter", new JSONObject().put("country_id", new JSONArray().put("3"))
                        .put("company_id", new JSONArray()).put("title", new JSONArray())
                        .put("school_university_id", new JSONArray()).put("type", "both").put("search_company", ""));
        return api("POST", "/1/fusionrequest", request, bob[1]).getString("fusion_request_id");
    }

    /** Bob's request shows among Ann's received requests; she accepts it, and Bob's side shows it approved. */
    @Test
    public void answerReceivedCollaborationRequest() throws Exception {
        InsightActivity insight = annOnInsight("answer");
        bobAsksAnn();
        overflow(insight, R.id.tv_option_view_network_comparison_request);
        CollaborationRequestActivity requests = startNext(insight, CollaborationRequestActivity.class);
        ConnectionRequestFragment2 received = null;
        for (android.support.v4.app.Fragment f : requests.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConnectionRequestFragment2) {
                received = (ConnectionRequestFragment2) f;
            }
        }
        ConnectionRequestFragment2 page = received;
        ListView list = (ListView) page.getView().findViewById(R.id.lv_requests);
        waitFor(() -> list.getChildCount() > 0);
        // The row names who asks: Bob.
        assertTrue(screenText(list), screenText(list).contains("Bob"));
        screenshot(requests, "collaboration_requests");
        assertEquals("Bob", ((java.util.TreeMap) page.requests.get(0)).get("first_name"));

        list.getChildAt(0).findViewById(R.id.iv_accept).performClick();
        waitFor(() -> !page.loading);

        JSONObject sent = api("GET", "/2/fusionrequest/" + bob[0] + "/notifications", null, bob[1]).getJSONArray("result").getJSONObject(0);
        assertEquals("1", sent.getString("is_approved"));
    }

    /**
     * Bob has accepted Ann's request (sent from her other device); her reports list shows it, and
     * its details open the report screen, which shows the collaborators and the country asked for.
     */
    @Test
    public void viewCollaborationReport() throws Exception {
        InsightActivity insight = annOnInsight("report");
        JSONObject request = new JSONObject().put("request_to_id", new JSONArray().put(bob[0])).put("is_facilitator", "0")
                .put("search_parameter", new JSONObject().put("country_id", new JSONArray().put("3"))
                        .put("company_id", new JSONArray()).put("title", new JSONArray())
                        .put("school_university_id", new JSONArray()).put("type", "both").put("search_company", ""));
        String annsId = api("POST", "/1/fusionrequest", request, annSession).getString("fusion_request_id");
        api("PUT", "/1/fusionrequest/" + bob[0], new JSONObject().put("action", "accept").put("fusion_request_id", annsId), bob[1]);

        overflow(insight, R.id.tv_option_view_network_comparison_report);
        InsightReportsActivity reports = startNext(insight, InsightReportsActivity.class);
        ListView list = (ListView) reports.findViewById(R.id.lv_reports);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_view_details).performClick();
        CollaborationMultipleReportActivity report = startNext(reports, CollaborationMultipleReportActivity.class);
        // The chart tab leads with the one who asked, Ann ("me"), over the country asked for.
        waitFor(() -> screenText(report.getWindow().getDecorView()).contains("Germany"));
        String screen = screenText(report.getWindow().getDecorView());
        assertTrue(screen, screen.contains("me"));
        // The country's row counts its people: Bob, in Germany, is among Ann's people only.
        assertTrue(screen, screen.contains("Unique people : 1"));
        java.util.List<String> collaborators = new java.util.ArrayList<>();
        for (com.mireno.world.model.CollaborationUser user : com.mireno.world.model.CollaborationReport.getInstance(report).getCollaborators()) {
            collaborators.add(user.getName());
        }
        assertEquals(java.util.Arrays.asList("me", "Bob Other"), collaborators);
    }
}
