package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Community and event posts, members and managers, invitations, copies, RSVPs and the profile lists. */
public class CommunitiesMembersTest extends AppTestBase {

    /** The page's "new post" menu item: a post with a title and a text, written in the community. */
    static void postInCommunity(OwnCommunityActivity own, String title, String text) {
        shadowOf(own).clickMenuItem(R.id.menu_create_post);
        CreatePostAndCommunityActivity create = startNext(own, CreatePostAndCommunityActivity.class);
        type(create.getWindow().getDecorView(), R.id.et_post_title, title);
        create.findViewById(R.id.tv_post_url).performClick();
        Intent textIntent = shadowOf(create).peekNextStartedActivityForResult().intent;
        CreateUrlPreviewActivity textScreen = startNext(create, CreateUrlPreviewActivity.class);
        textScreen.postEditText.setText(text);
        textScreen.findViewById(R.id.tv_send).performClick();
        shadowOf(create).receiveResult(textIntent, Activity.RESULT_OK, shadowOf(textScreen).getResultIntent());
        create.findViewById(R.id.rl_send_post).performClick();
        waitFor(create::isFinishing);
    }

    /** The community page again, as the user comes back to it (it reloads on resume). */
    static OwnCommunityActivity reopen(OwnCommunityActivity own, String expected) {
        OwnCommunityActivity again = Robolectric.buildActivity(OwnCommunityActivity.class, own.getIntent()).setup().get();
        waitFor(() -> CommunitiesTest.text(again).contains(expected));
        return again;
    }

    /**
     * A (signed up, then in) invites B by e-mail to connect; B signs in and accepts, as in
     * HubPostsTest.postSeenByConnection. Returns B's hub.
     */
    static MyWorldActivity connected(String a, String b) throws Exception {
        Activity registerB = signUp("Bea", "Friend", b, "secret12");
        MyWorldActivity hubA = newUserOnHub("Abe", "Host", a);
        String aId = EnvoyUtils.getUserId(hubA);
        JSONObject invite = new JSONObject().put("message", "Hi").put("contact_id", new JSONArray())
                .put("connect_to_user_id", new JSONArray().put(new JSONObject().put("user_id", "").put("email", b)));
        ApiRequests.postJson(hubA, "https://api.app.example/1/inviteconnect", invite, 0);
        waitForIdle();
        SplashScreenActivity splash = signIn(registerB, b, "secret12");
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MyWorldActivity hubB = startNext(splash, MyWorldActivity.class);
        waitForIdle();
        JSONObject accept = new JSONObject().put("action", "accept").put("connect_to_user_id", aId);
        ApiRequests.putJson(hubB, "https://api.app.example/1/connections/" + EnvoyUtils.getUserId(hubB), accept, 0);
        waitForIdle();
        return hubB;
    }

    /**
     * Signs the other (signed-up) user in, as CommunitiesTest.switchUser does, and lets his hub's
     * start-up requests finish (their replies go to the screen that asked last).
     */
    static MyWorldActivity switchTo(MyWorldActivity hub, String email) throws Exception {
        MyWorldActivity next = CommunitiesTest.switchUser(hub, email);
        waitForIdle();
        return next;
    }

    /** Presses the screen's send button and sends the invitation dialog it opens with a note. */
    static void sendWithNote(Activity screen, int send, String text) {
        assertTrue("the send control shows", screen.findViewById(send).isShown());
        screen.findViewById(send).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        type(note.findViewById(android.R.id.content), R.id.et_invitation, text);
        note.findViewById(R.id.btn_send_invitation).performClick();
    }

    /** The latest dialog's text. */
    static String dialogText() {
        return screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void theOwnerInvitesAConnectionAsMemberAndManagerThenRemovesHim() throws Exception {
        MyWorldActivity hub = switchTo(connected("abe.members@example.com", "bea.members@example.com"),
                "abe.members@example.com");
        OwnCommunityActivity own = CommunitiesTest.createCommunity(CommunitiesTest.openCommunities(hub),
                "Choir Nine", "Songs");

        // Cal (another device) becomes a connection of Abe's too, in the same network as Bea
        InsightTest.acceptOnOtherDevice("abe.members@example.com",
                InsightTest.otherDevice("Cal", "cal.members@example.com", "Tenor", "3"));

        // Inviting: the invite screen lists the connections; tick him and send with a note
        shadowOf(own).clickMenuItem(R.id.menu_invite_member);
        CommunityInviteMember invite = startNext(own, CommunityInviteMember.class);
        waitFor(() -> invite.adapter.getCount() == 2);
        View row = invite.adapter.getView(0, null, invite.memberList);
        assertTrue(screenText(row), screenText(row).contains("Bea Friend"));
        // Both connections stand under one header: their network's name and how many it lists.
        for (int i = 0; i < 2; i++) {
            assertEquals("My Connections (2)\n", screenText(invite.adapter.getHeaderView(i, null, invite.memberList)));
        }
        screenshot(invite, "community_invite_members");
        row.findViewById(R.id.cb_invite).performClick();
        sendWithNote(invite, R.id.tv_send, "Sing with us");
        waitFor(() -> dialogText().contains(invite.getString(R.string.msg_invitaion_sent)));

        // Bea accepts in her notifications
        hub = switchTo(hub, "bea.members@example.com");
        ConnectRequestFragment invitations = CommunitiesTest.communityNotifications(CommunitiesTest.openCommunities(hub));
        View invitation = invitations.adapter.getView(0, null, invitations.requestList);
        assertTrue(screenText(invitation), screenText(invitation).contains("Choir Nine"));
        invitation.findViewById(R.id.rl_accept_container).performClick();
        waitFor(() -> invitations.adapter.getCount() == 0);
        hub = switchTo(hub, "abe.members@example.com");

        // Inviting a manager: Abe invites his new member as a manager too
        OwnCommunityActivity page = reopen(own, "Choir Nine");
        waitForMembers(page, "2");
        shadowOf(page).clickMenuItem(R.id.menu_invite_manager);
        CommunityInviteManagerActivity managers = startNext(page, CommunityInviteManagerActivity.class);
        ListView candidates = managers.findViewById(R.id.lv_people_liked);
        waitFor(() -> candidates.getAdapter().getCount() == 2);
        candidates.getAdapter().getView(0, null, candidates).findViewById(R.id.btn_invite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_invitation).performClick();
        waitFor(() -> "1".equals(managers.members.get(0).get("invited_as_admin")));
        View invited = candidates.getAdapter().getView(0, null, candidates);
        assertEquals(View.VISIBLE, invited.findViewById(R.id.tv_invited).getVisibility());

        // Managing members: the members tab lists both; Abe removes Bea
        page.findViewById(R.id.ll_community_members).performClick();
        OwnCommunityDetailedActivity detailed = startNext(page, OwnCommunityDetailedActivity.class);
        OwnMembersFragment[] tab = new OwnMembersFragment[1];
        waitFor(() -> {
            for (Fragment f : detailed.getSupportFragmentManager().getFragments()) {
                if (f instanceof OwnMembersFragment) {
                    tab[0] = (OwnMembersFragment) f;
                }
            }
            return tab[0] != null && tab[0].members.size() == 2;
        });
        ListView members = tab[0].getView().findViewById(R.id.lv_community_members);
        int bea = -1;
        for (int i = 0; i < tab[0].members.size(); i++) {
            if ("Bea".equals(((java.util.TreeMap) tab[0].members.get(i)).get("first_name"))) {
                bea = i;
            }
        }
        members.getAdapter().getView(bea, null, members).findViewById(R.id.iv_delete_member).performClick();
        pickInPopup(detailed.getString(R.string.remove_user));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> tab[0].members.size() == 1);
        OwnCommunityActivity after = reopen(own, "Choir Nine");
        waitForMembers(after, "1");
        waitForIdle();
    }

    /** Two networks starting with the same letter each keep their own header and member count. */
    @Test
    public void twoNetworksWithOneInitialEachHaveTheirOwnHeader() throws Exception {
        MyWorldActivity hub = connected("abe.initial@example.com", "bea.initial@example.com");
        // Cal (another device) asks Bea; she accepts and files him in a new network, "Music"
        String[] cal = InsightTest.otherDevice("Cal", "cal.initial@example.com", "Tenor", "3");
        InsightTest.api("POST", "/1/inviteconnect", new JSONObject().put("connect_to_user_id",
                new JSONArray().put(EnvoyUtils.getUserId(hub))), cal[1]);
        ContactsConnectTest.requestsTab(hub).getView().findViewById(R.id.iv_accept).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectNetworkDialog);
        SelectNetworkDialog networks = (SelectNetworkDialog) ShadowDialog.getLatestDialog();
        networks.findViewById(R.id.tv_add_new_network).performClick();
        type(networks.getWindow().getDecorView(), R.id.et_add_category, "Music");
        networks.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> networks.categoryList.getVisibility() == View.VISIBLE && networks.networkNames.contains("Music"));
        int music = networks.networkNames.indexOf("Music");
        ((android.widget.CheckBox) networks.categoryList.getAdapter().getView(music, null, networks.categoryList)
                .findViewById(R.id.cb_contact_category)).setChecked(true);
        networks.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> ContactsConnectTest.inNetwork(hub, cal[0], "Music"));

        // Her invite screen lists Abe and Cal under "My Connections", then Cal under "Music"
        OwnCommunityActivity own = CommunitiesTest.createCommunity(CommunitiesTest.openCommunities(hub),
                "Band Ten", "Tunes");
        shadowOf(own).clickMenuItem(R.id.menu_invite_member);
        CommunityInviteMember invite = startNext(own, CommunityInviteMember.class);
        waitFor(() -> invite.adapter.getCount() == 3);
        assertEquals("My Connections (2)\n", screenText(invite.adapter.getHeaderView(0, null, invite.memberList)));
        assertEquals("Music (1)\n", screenText(invite.adapter.getHeaderView(2, null, invite.memberList)));
    }

    /** The event found by a search on the events screen, opened from its row. */
    static EventDetailActivity findEvent(MyWorldActivity hub, String search, String name) {
        CommunitiesActivity events = CommunitiesEventsTest.openEvents(hub);
        CommunitiesTest.typeIn(events, R.id.et_search, search);
        ListView results = events.findViewById(R.id.lv_community_search);
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() == 1);
        View row = results.getAdapter().getView(0, null, results);
        assertTrue(screenText(row), screenText(row).contains(name));
        row.findViewById(R.id.rl_community_container).performClick();
        EventDetailActivity detail = startNext(events, EventDetailActivity.class);
        waitFor(() -> CommunitiesTest.text(detail).contains(name));
        return detail;
    }

    /** The members count that the page shows, once it reads as expected. */
    static void waitForMembers(Activity page, String count) {
        waitFor(() -> count.equals(((android.widget.TextView) page.findViewById(R.id.tv_member_count)).getText().toString()));
    }

    /** Otto (signed up) on his hub, after Eva (new here) made an open event. */
    static MyWorldActivity guestOfOpenEvent(String otto, String eva, String event) throws Exception {
        signUp("Otto", "Guest", otto, "secret12");
        MyWorldActivity hub = newUserOnHub("Eva", "Host", eva);
        createOpenEvent(hub, event);
        return switchTo(hub, otto);
    }

    /**
     * Joins the event found by the search and gives the answer (attend, maybe); the page reloads
     * after the join, so the answer waits until it counts the new member.
     */
    static EventDetailActivity joinAndAnswer(MyWorldActivity hub, String search, String name, int answer) {
        EventDetailActivity detail = findEvent(hub, search, name);
        detail.findViewById(R.id.tv_event_join).performClick();
        View button = detail.findViewById(answer);
        waitFor(() -> button.getVisibility() == View.VISIBLE && "2".equals(
                ((android.widget.TextView) detail.findViewById(R.id.tv_member_count)).getText().toString()));
        button.performClick();
        waitFor(() -> !button.isEnabled());
        return detail;
    }

    @Test
    public void anotherAccountJoinsAndRsvpsThenTheOrganizerDeletesTheEvent() throws Exception {
        MyWorldActivity hub = guestOfOpenEvent("otto.rsvp@example.com", "eva.rsvp@example.com", "Open Air Gig");

        // RSVP: Otto joins the auto-approved event and answers that he attends
        EventDetailActivity detail = joinAndAnswer(hub, "Open Air", "Open Air Gig", R.id.tv_event_attend);
        // "not attending" leaves the page
        detail.findViewById(R.id.tv_event_not_attend).performClick();
        waitFor(detail::isFinishing);

        // the organizer counts one member: Otto is among those who declined
        hub = switchTo(hub, "eva.rsvp@example.com");
        EventDetailActivity own = findEvent(hub, "Open Air", "Open Air Gig");
        waitForMembers(own, "1");
        org.robolectric.android.controller.ActivityController<EventManagerMemberActivity> opened = openMembers(own);
        MembersFragment declined = eventTab(opened.get(), MembersFragment.class, f -> f.members, 1);
        ListView list = declined.getView().findViewById(R.id.lv_community_members);
        assertTrue(CommunitiesTest.rowText(list, 0), CommunitiesTest.rowText(list, 0).contains("Otto Guest"));
        opened.get().onBackPressed();
        opened.pause().stop().destroy();

        // she deletes the event; nobody finds it any more
        own.findViewById(R.id.iv_delete_event).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(own::isFinishing);
        CommunitiesActivity events = CommunitiesEventsTest.openEvents(hub);
        CommunitiesTest.typeIn(events, R.id.et_search, "Open Air");
        waitFor(() -> events.communitiesFoundText.getVisibility() == View.VISIBLE);
        assertEquals(0, events.communities.size());
    }

    /** The event page's members screen, from its member count; built as startNext does, so that the user can leave it. */
    static org.robolectric.android.controller.ActivityController<EventManagerMemberActivity> openMembers(EventDetailActivity own) {
        own.findViewById(R.id.ll_members_container).performClick();
        waitForIdle();
        return Robolectric.buildActivity(EventManagerMemberActivity.class, shadowOf(own).getNextStartedActivity()).setup();
    }

    /** The tab of the pager screen that is of the given type, once it has loaded count rows. */
    static <T extends Fragment> T eventTab(EventManagerMemberActivity screen, Class<T> type,
            java.util.function.Function<T, java.util.List> rows, int count) {
        Object[] tab = new Object[1];
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    tab[0] = f;
                }
            }
            return tab[0] != null && rows.apply(type.cast(tab[0])).size() == count;
        });
        return type.cast(tab[0]);
    }

    @Test
    public void theOrganizerSeesHerGuestsAndManagersAndRemovesAGuest() throws Exception {
        MyWorldActivity hub = guestOfOpenEvent("otto.guests@example.com", "eva.guests@example.com", "Lantern Walk");
        joinAndAnswer(hub, "Lantern", "Lantern Walk", R.id.tv_event_maybe);
        hub = switchTo(hub, "eva.guests@example.com");

        // Managing members: the members count opens the members tab: Otto may come, Eva attends
        EventDetailActivity own = findEvent(hub, "Lantern", "Lantern Walk");
        waitForMembers(own, "2");
        org.robolectric.android.controller.ActivityController<EventManagerMemberActivity> opened = openMembers(own);
        EventManagerMemberActivity screen = opened.get();
        assertEquals(1, screen.viewPager.getCurrentItem());
        CommunityMembersFragment guests = eventTab(screen, CommunityMembersFragment.class, f -> f.members, 2);
        ListView list = guests.getView().findViewById(R.id.lv_community_members);
        int otto = -1;
        for (int i = 0; i < 2; i++) {
            String row = screenText(list.getAdapter().getView(i, null, list));
            if (row.contains("Otto Guest")) {
                otto = i;
                assertTrue(row, row.contains(screen.getString(R.string.tv_event_maybe)));
            } else {
                assertTrue(row, row.contains("Eva Host") && row.contains(screen.getString(R.string.tv_event_attend)));
            }
        }
        // the managers tab lists the organizer alone
        CommunityManagersFragment managers = eventTab(screen, CommunityManagersFragment.class, f -> f.members, 1);
        ListView managerList = managers.getView().findViewById(R.id.lv_community_managers);
        String manager = screenText(managerList.getAdapter().getView(0, null, managerList));
        assertTrue(manager, manager.contains("Eva Host"));

        // Eva removes Otto from his row's menu; the tab and the event page count one member
        list.getAdapter().getView(otto, null, list).findViewById(R.id.iv_delete_member).performClick();
        pickInPopup(screen.getString(R.string.remove_user));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> guests.members.size() == 1);
        assertEquals(screen.getString(R.string.tv_member) + " (1) ", screen.viewPager.getAdapter().getPageTitle(1));
        // back on the event page, which counts one member now (the tabs stop listening once she leaves)
        screen.onBackPressed();
        opened.pause().stop().destroy();
        EventDetailActivity again = Robolectric.buildActivity(EventDetailActivity.class, own.getIntent()).setup().get();
        waitForMembers(again, "1");
        waitForIdle();
    }

    /** Through the Events FAB: an event that accepts who joins automatically; returns its page. */
    static EventDetailActivity createOpenEvent(MyWorldActivity hub, String name) {
        return CommunitiesEventsTest.createEvent(CommunitiesEventsTest.openEvents(hub), name, 2, create -> {
            create.findViewById(R.id.rl_joining_criteria_container).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.rb_accept_automatically).performClick();
        });
    }

    @Test
    public void aCopiedEventInvitesTheMembersOfTheFirst() throws Exception {
        MyWorldActivity hub = guestOfOpenEvent("otto.copy@example.com", "eva.copy@example.com", "Tango Night");
        EventDetailActivity joined = findEvent(hub, "Tango", "Tango Night");
        joined.findViewById(R.id.tv_event_join).performClick();
        waitForMembers(joined, "2");
        hub = switchTo(hub, "eva.copy@example.com");

        // Copying an event: its first step comes filled from the first one
        EventDetailActivity first = findEvent(hub, "Tango", "Tango Night");
        shadowOf(first).clickMenuItem(R.id.menu_copy_event);
        CreateEventActivity copy = startNext(first, CreateEventActivity.class);
        android.widget.EditText name = copy.findViewById(R.id.et_event_name);
        waitFor(() -> name.getText().toString().equals("Tango Night"));
        CommunitiesTest.typeIn(copy, R.id.et_event_name, "Tango Night II");
        copy.findViewById(R.id.tv_send).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + CommunitiesTest.text(copy), shadowOf(copy).peekNextStartedActivity() != null);
        CreateNextEventActivity next = startNext(copy, CreateNextEventActivity.class);
        CommunitiesTest.typeIn(next, R.id.et_city, "Hamburg");
        next.findViewById(R.id.sw_invite).performClick();
        next.findViewById(R.id.tv_send).performClick();
        waitFor(() -> shadowOf(next).peekNextStartedActivity() != null);
        InviteCopyEventActivity invite = startNext(next, InviteCopyEventActivity.class);

        // the members tab lists Otto; select all and invite him to the copy
        invite.viewPager.setCurrentItem(1);
        waitFor(() -> invite.shareHelper.managers.size() == 1);
        assertEquals("Otto", ((java.util.TreeMap) invite.shareHelper.managers.get(0)).get("first_name"));
        invite.shareHelper.getView().findViewById(R.id.ll_select_all).performClick();
        // Send shows on the first page only
        invite.viewPager.setCurrentItem(0);
        sendWithNote(invite, R.id.tv_send, "Again!");
        waitFor(() -> dialogText().contains(invite.getString(R.string.msg_invitaion_sent)));

        // Otto finds the invitation to the copy among his notifications
        hub = switchTo(hub, "otto.copy@example.com");
        ConnectRequestFragment invitations = CommunitiesTest.communityNotifications(CommunitiesEventsTest.openEvents(hub));
        String text = screenText(invitations.adapter.getView(0, null, invitations.requestList));
        assertTrue(text, text.contains("Tango Night II"));
    }

    /**
     * The first tab (organizing / managed) of the list that the about-me row opens. The list asks
     * for its rows as it resumes, but its tabs listen for the reply only once the pager has laid
     * them out: a reply that comes first is lost and the tab keeps spinning. The user then leaves
     * the list and comes back to it, which asks again.
     */
    static OwnCommunitiesFragment myList(AboutMeActivity aboutMe, int row, int count) {
        aboutMe.findViewById(row).performClick();
        // (built here as startNext does, so that the user can leave it and come back)
        waitForIdle();
        ActivityController<EventListActivity> list =
                Robolectric.buildActivity(EventListActivity.class, shadowOf(aboutMe).getNextStartedActivity()).setup();
        OwnCommunitiesFragment[] tab = new OwnCommunitiesFragment[1];
        BooleanSupplier listed = () -> {
            for (Fragment f : list.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof OwnCommunitiesFragment) {
                    tab[0] = (OwnCommunitiesFragment) f;
                }
            }
            return tab[0] != null && tab[0].communities.size() == count;
        };
        waitForIdle();
        if (!listed.getAsBoolean()) {
            list.pause().resume();
        }
        waitFor(listed);
        return tab[0];
    }

    @Test
    public void aboutMeListsMyUpcomingEventsAndCommunities() throws Exception {
        MyWorldActivity hub = newUserOnHub("Lena", "Lists", "lena.lists@example.com");
        CommunitiesTest.createCommunity(CommunitiesTest.openCommunities(hub), "Knitting Ring", "Wool");
        CommunitiesEventsTest.createEvent(CommunitiesEventsTest.openEvents(hub), "Harvest Fair", 2);
        waitForIdle();

        // Upcoming events and communities: about me shows rows for both; each opens its list
        AboutMeActivity aboutMe = ProfileSectionsTest.openAboutMe(hub);
        // both counts first: a reply goes to the screen that asked last
        android.widget.TextView eventCount = aboutMe.findViewById(R.id.tv_eventCount);
        android.widget.TextView communityCount = aboutMe.findViewById(R.id.tv_communityCount);
        waitFor(() -> eventCount.getText().toString().startsWith("1 ") && communityCount.getText().toString().startsWith("1 "));
        OwnCommunitiesFragment events = myList(aboutMe, R.id.rl_event, 1);
        assertEquals("Harvest Fair", ((java.util.TreeMap) events.communities.get(0)).get("name"));
        OwnCommunitiesFragment communities = myList(aboutMe, R.id.rl_community, 1);
        ListView shown = communities.getView().findViewById(R.id.lv_community_members);
        String row = screenText(shown.getAdapter().getView(0, null, shown));
        assertTrue(row, row.contains("Knitting Ring"));
    }

    @Test
    public void aMemberRecommendsTheCommunityToAConnection() throws Exception {
        signUp("Olga", "Owner", "olga.recommend@example.com", "secret12");
        MyWorldActivity hub = switchTo(connected("abe.recommend@example.com", "bea.recommend@example.com"),
                "olga.recommend@example.com");
        CommunitiesActivity owner = CommunitiesTest.openCommunities(hub);
        owner.findViewById(R.id.rl_add_communities).performClick();
        CreateNewCommunityActivity create = startNext(owner, CreateNewCommunityActivity.class);
        CommunitiesTest.typeIn(create, R.id.et_community_name, "Bird Watchers");
        create.findViewById(R.id.rl_joining_criteria_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_accept_automatically).performClick();
        create.findViewById(R.id.tv_create_community).performClick();
        waitFor(create::isFinishing);
        hub = switchTo(hub, "abe.recommend@example.com");

        // Abe joins from the search (no note: it accepts everyone) and opens the page as a member
        CommunitiesActivity search = CommunitiesTest.openCommunities(hub);
        CommunitiesTest.typeIn(search, R.id.et_search, "Bird");
        ListView results = search.findViewById(R.id.lv_community_search);
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() == 1);
        results.getAdapter().getView(0, null, results).findViewById(R.id.tv_community_join).performClick();
        waitFor(() -> "1".equals(((java.util.TreeMap) search.communities.get(0)).get("is_member")));
        results.getAdapter().getView(0, null, results).findViewById(R.id.rl_community_container).performClick();
        OwnCommunityActivity page = startNext(search, OwnCommunityActivity.class);
        waitFor(() -> CommunitiesTest.text(page).contains(page.getString(R.string.tv_community_leave)));

        // Recommending the community to Bea
        shadowOf(page).clickMenuItem(R.id.menu_recommend);
        CommunityRecommendActivity recommend = startNext(page, CommunityRecommendActivity.class);
        ListView people = recommend.findViewById(R.id.lv_connections);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        View bea = people.getAdapter().getView(0, null, people);
        assertTrue(screenText(bea), screenText(bea).contains("Bea Friend"));
        bea.findViewById(R.id.relativeLayout4).performClick();
        sendWithNote(recommend, R.id.tv_save, "You will like it");
        waitFor(recommend::isFinishing);

        hub = switchTo(hub, "bea.recommend@example.com");
        ConnectRequestFragment notes = CommunitiesTest.communityNotifications(CommunitiesTest.openCommunities(hub));
        String text = screenText(notes.adapter.getView(0, null, notes.requestList));
        assertTrue(text, text.contains("Bird Watchers"));
    }

    @Test
    public void theCommunityPostsOpenFromThePostCount() throws Exception {
        MyWorldActivity hub = newUserOnHub("Pia", "Poster", "pia.posts@example.com");
        OwnCommunityActivity own = CommunitiesTest.createCommunity(CommunitiesTest.openCommunities(hub),
                "Pottery Corner", "Clay");
        // no posts yet: the count doesn't open the list
        own.findViewById(R.id.ll_post_count).performClick();
        assertTrue(shadowOf(own).getNextStartedActivity() == null);

        postInCommunity(own, "Kiln day", "Firing on Friday");
        OwnCommunityActivity again = reopen(own, "Pottery Corner");
        waitFor(() -> "1".equals(((android.widget.TextView) again.findViewById(R.id.tv_post_count)).getText().toString()));
        again.findViewById(R.id.ll_post_count).performClick();
        CommunityPostActivity posts = startNext(again, CommunityPostActivity.class);
        waitFor(() -> !posts.loading && posts.posts.size() == 1);
        String shown = screenText(posts.feedList.getAdapter().getView(0, null, posts.feedList));
        assertTrue(shown, shown.contains("Kiln day") && shown.contains("Firing on Friday") && shown.contains("Pia Poster"));
        waitForIdle();
    }
}
