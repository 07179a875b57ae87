package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Creating, viewing and listing events, from the hub's Events menu item. */
public class CommunitiesEventsTest extends AppTestBase {

    static CommunitiesActivity openEvents(MyWorldActivity hub) {
        hub.findViewById(R.id.action_event).performClick();
        CommunitiesActivity events = startNext(hub, CommunitiesActivity.class);
        waitFor(() -> events.progressBar.getVisibility() == View.GONE
                && (events.joinEventsLayout.getVisibility() == View.VISIBLE
                        || events.managedSubscribedLayout.getVisibility() == View.VISIBLE));
        return events;
    }

    /** Picks a day in the date picker that the field opens. */
    static void pickDate(CreateEventActivity create, int field, Calendar day) {
        create.findViewById(field).performClick();
        create.getFragmentManager().executePendingTransactions();
        DatePickerDialogFragment picker = (DatePickerDialogFragment) create.getFragmentManager()
                .findFragmentByTag(create.getString(R.string.tag_date_picker));
        picker.datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getView().findViewById(R.id.btn_ok).performClick();
        create.getFragmentManager().executePendingTransactions();
    }

    /** Picks a time in the time picker that the field opens. */
    static void pickTime(CreateEventActivity create, int field, int hour, int minute) {
        create.findViewById(field).performClick();
        create.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) create.getFragmentManager()
                .findFragmentByTag(create.getString(R.string.tag_time_picker));
        TimePickerDialog dialog = (TimePickerDialog) picker.getDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        picker.dismiss();
        create.getFragmentManager().executePendingTransactions();
    }

    /** Through the Events FAB: an event next week in the given time zone row; returns its page. */
    static EventDetailActivity createEvent(CommunitiesActivity events, String name, int timeZoneRow) {
        return createEvent(events, name, timeZoneRow, create -> { });
    }

    /** As above; more sets further fields of the first step before it is sent. */
    static EventDetailActivity createEvent(CommunitiesActivity events, String name, int timeZoneRow,
            java.util.function.Consumer<CreateEventActivity> more) {
        events.findViewById(R.id.rl_add_communities).performClick();
        CreateEventActivity create = startNext(events, CreateEventActivity.class);
        CommunitiesTest.typeIn(create, R.id.et_event_name, name);
        CommunitiesTest.typeIn(create, R.id.et_location, "Town hall");
        Calendar nextWeek = Calendar.getInstance();
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);
        pickDate(create, R.id.tv_startDate, nextWeek);
        pickDate(create, R.id.tv_endDate, nextWeek);
        pickTime(create, R.id.tv_start_time, 10, 0);
        pickTime(create, R.id.tv_end_time, 12, 30);
        create.findViewById(R.id.rl_time_zone).performClick();
        View zone = create.timeZoneList.getAdapter().getView(timeZoneRow, null, create.timeZoneList);
        zone.findViewById(R.id.ll_item_zones).performClick();
        more.accept(create);
        create.findViewById(R.id.tv_send).performClick();

        CreateNextEventActivity next = startNext(create, CreateNextEventActivity.class);
        CommunitiesTest.typeIn(next, R.id.et_city, "Berlin");
        CommunitiesTest.typeIn(next, R.id.et_add_tag, "music");
        next.findViewById(R.id.tv_add_tag).performClick();
        next.findViewById(R.id.tv_send).performClick();
        waitFor(next::isFinishing);
        EventDetailActivity detail = startNext(next, EventDetailActivity.class);
        waitFor(() -> CommunitiesTest.text(detail).contains(name));
        return detail;
    }

    @Test
    public void createAnEventNextWeekInAnotherTimeZoneThenMoveIt() throws Exception {
        MyWorldActivity hub = newUserOnHub("Eva", "Planner", "eva.create@example.com");
        EventDetailActivity detail = createEvent(openEvents(hub), "Spring Concert", 3);
        String page = CommunitiesTest.text(detail);
        // 10:00-12:30 in the picked zone (Africa/Algiers, UTC+1) is sent as 09:00-11:30 UTC and shown back in
        // the event's own zone, with the address of the second step.
        assertTrue(page, page.contains("10:00 AM") && page.contains("12:30 PM") && page.contains("Town hall")
                && page.contains("Berlin"));
        assertTrue(page, page.contains("About Spring Concert"));

        // Edit: both steps open filled from the event; she moves it to another hall and city
        detail.findViewById(R.id.iv_edit_event).performClick();
        CreateEventActivity edit = startNext(detail, CreateEventActivity.class);
        EditText location = edit.findViewById(R.id.et_location);
        waitFor(() -> location.getText().toString().equals("Town hall"));
        CommunitiesTest.typeIn(edit, R.id.et_location, "Concert hall");
        edit.findViewById(R.id.tv_send).performClick();
        CreateNextEventActivity next = startNext(edit, CreateNextEventActivity.class);
        assertEquals("Berlin", ((EditText) next.findViewById(R.id.et_city)).getText().toString());
        CommunitiesTest.typeIn(next, R.id.et_city, "Hamburg");
        next.findViewById(R.id.tv_send).performClick();
        waitFor(next::isFinishing);
        // it stays an event until it ends ("continue as community" is on): the events search finds it there
        EventDetailActivity moved = CommunitiesMembersTest.findEvent(hub, "Spring", "Spring Concert");
        page = CommunitiesTest.text(moved);
        assertTrue(page, page.contains("Hamburg") && page.contains("Concert hall"));
    }

    @Test
    public void anEventWithoutItsTimesIsNotSent() throws Exception {
        CommunitiesActivity events = openEvents(newUserOnHub("Eva", "Notime", "eva.notime@example.com"));
        events.findViewById(R.id.rl_add_communities).performClick();
        CreateEventActivity create = startNext(events, CreateEventActivity.class);
        CommunitiesTest.typeIn(create, R.id.et_event_name, "Open Day");
        Calendar nextWeek = Calendar.getInstance();
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);
        pickDate(create, R.id.tv_startDate, nextWeek);
        pickDate(create, R.id.tv_endDate, nextWeek);
        create.findViewById(R.id.tv_send).performClick();
        waitForIdle();
        // the times still read "Start time" / "End time": she is asked for them, nothing goes on
        assertEquals(create.getString(R.string.msg_time), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(org.robolectric.Shadows.shadowOf(create).getNextStartedActivity() == null);
    }

    @Test
    public void theOrganizerCancelsAnEvent() throws Exception {
        CommunitiesActivity events = openEvents(newUserOnHub("Eva", "Cancel", "eva.cancel@example.com"));
        EventDetailActivity detail = createEvent(events, "Rained Out", 2);
        org.robolectric.Shadows.shadowOf(detail).clickMenuItem(R.id.menu_cancel_event);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        type(dialog.findViewById(android.R.id.content), R.id.et_invitation, "Storm warning");
        dialog.findViewById(R.id.btn_send_invitation).performClick();
        waitFor(detail::isFinishing);

        // reopened, the page is that of an event that is over: nothing left to edit or cancel
        EventDetailActivity again = org.robolectric.Robolectric.buildActivity(EventDetailActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> CommunitiesTest.text(again).contains("About Rained Out"));
        assertEquals(View.GONE, again.findViewById(R.id.iv_edit_event).getVisibility());
        android.view.Menu menu = ((android.support.v7.widget.Toolbar) again.findViewById(R.id.tb_own_event)).getMenu();
        assertTrue(!menu.findItem(R.id.menu_cancel_event).isVisible());
    }

    /** Turned while a date or a time picker is open, the new-event form comes back without it, and the field opens a new one. */
    @Test
    public void theEventFormTurnedWithAPickerOpen() throws Exception {
        CommunitiesActivity events = openEvents(newUserOnHub("Eva", "Turner", "eva.turn@example.com"));
        events.findViewById(R.id.rl_add_communities).performClick();
        ActivityController<CreateEventActivity> create = startNextController(events, CreateEventActivity.class);
        Calendar nextWeek = Calendar.getInstance();
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);
        create.get().findViewById(R.id.tv_startDate).performClick();
        create.get().getFragmentManager().executePendingTransactions();
        create.recreate();
        pickDate(create.get(), R.id.tv_startDate, nextWeek);
        assertEquals(nextWeek.get(Calendar.DAY_OF_MONTH) + " " + create.get().getResources().getStringArray(R.array.months)
                [nextWeek.get(Calendar.MONTH)] + " " + nextWeek.get(Calendar.YEAR), create.get().startDate.getText().toString());
        create.get().findViewById(R.id.tv_start_time).performClick();
        create.get().getFragmentManager().executePendingTransactions();
        create.recreate();
        pickTime(create.get(), R.id.tv_start_time, 10, 0);
        assertEquals("10:00 AM", create.get().startTime.getText().toString());
    }
}
