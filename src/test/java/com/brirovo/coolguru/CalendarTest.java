/*
 * Exercises the calendar tab. Events are seeded, read and deleted directly on the stub server
 * through MultipartUtility, while the app views them in a month grid on MainActivity's last tab.
 * cell() maps a day of the current month to a grid position, and at() renders that position
 * through the adapter, so checks don't depend on which cells are laid out. Posting, draft, edit
 * and delete tests drive PostCalenderEventActivity's dialogs, then confirm both on the grid
 * (shows) and on the server's copy. Titles carry System.nanoTime() so events left by other tests
 * never match.
 */
package com.brirovo.coolguru;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brirovo.coolguru.Multipart.MultipartUtility;
import com.brirovo.coolguru.ui.activity.CalenderDiscripActivity;
import com.brirovo.coolguru.ui.activity.PostCalenderEventActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import schoolstub.AppStart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    AppStart app = new AppStart();

    /** Day d of the month the tab opens on (this month), as yyyy-MM-dd. */
    static String day(int d) {
        // Starts from today in the default time zone and replaces only the day, so the month and
        // year stay current. Tests pass days 3 to 26, which exist in every month, so lenient
        // rollover never moves the date into the next month.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, d);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** An event another session posts. */
    static String seed(String title, String from, String to) throws Exception {
        // Only spaces in the title are encoded, as '+'. Every seeded event is a published Holidays
        // event for Class 1-A, and the title is returned so a test can seed and keep the name in
        // one expression.
        new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/post_calendar/11?username=teacher1&field_institute_event_title="
                + title.replace(' ', '+') + "&field_institute_event_type=Holidays&field_institute_event_des=%3Cp%3EAll%3C%2Fp%3E"
                + "&field_institute_event_dates=" + from + "&field_institute_event_dates2=" + to
                + "&field_institute_event_group=Class+1-A&status=1", "UTF-8").finish();
        return title;
    }

    /** The server's copy by title, null when gone. */
    static JsonObject server(String title) throws Exception {
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/view/calendar/11?username=teacher1", "UTF-8");
        // Joins the response lines into one JSON object whose values are events, and returns the
        // first whose "title" matches.
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(String.join("", m.finish())).getAsJsonObject().entrySet())
            if (e.getValue().getAsJsonObject().get("title").getAsString().equals(title)) return e.getValue().getAsJsonObject();
        return null;
    }

    GridView grid() { return (GridView) app.view("calendar_grid"); }

    /** Grid position of day d of this month. */
    int cell(int d) {
        // The leading cells hold the previous month's last days, none of which is a 1, so the
        // first Date with getDate() == 1 marks this month's start. For example, if day 1 sits at
        // position 3, day 10 is at 3 + 10 - 1 = 12. It returns -1 if no first day is found in the
        // first two weeks.
        for (int i = 0; i < 14; i++)
            if (((Date) grid().getItemAtPosition(i)).getDate() == 1) return i + d - 1;
        return -1;
    }

    /** The grid's cell at pos, as its adapter draws it. */
    View at(int pos) { return grid().getAdapter().getView(pos, null, grid()); }

    String titles(int pos) { return ((TextView) at(pos).findViewById(R.id.event_id)).getText().toString(); }

    void tab() { tab("teacher1", "pass1"); }

    void tab(String user, String pass) {
        app.signIn(user, pass);
        TabLayout tabs = (TabLayout) app.view("tabLayout");
        // The calendar is the last tab. settle(1500) gives its first load time to start.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        app.settle(1500);
    }

    /** The grid after the events answer, showing title on day d. */
    void shows(String title, int d) {
        // The condition also requires MainActivity to be current, because after a save or delete
        // the app must first return there before the grid can be read.
        assertTrue(app.waitFor(8000, () -> app.current() instanceof MainActivity && titles(cell(d)).contains(title)));
    }

    void pickDay(int pos) {
        // The item listener only receives the position, so no child view is passed.
        grid().performItemClick(null, pos, pos);
        app.settle(1500);
    }

    void date(String label, int d) {
        app.step("click " + label);
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = day(d).split("-");
        // DatePickerDialog months are zero-based, hence the minus one on the month parsed from
        // day(d).
        p.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(300); // the dialog hands the date on through a message
    }

    @Test
    public void tabMarksEveryDayOfAnEventAndTitleOnItsFirstDayThenOpensIt() throws Exception {
        String title = seed("Exam week " + System.nanoTime(), day(10), day(12));
        tab();
        shows(title, 10);
        int c = cell(10);
        for (int i = c; i <= c + 2; i++)
            assertEquals(0xffff5722, ((android.graphics.drawable.ColorDrawable) at(i).findViewById(R.id.event_wrapper).getBackground()).getColor());
        assertFalse(titles(c + 1).contains(title));
        // a cell the grid hands back for another day shows that day alone
        View reused = grid().getAdapter().getView(cell(25), at(c), grid());
        assertEquals("25", ((TextView) reused.findViewById(R.id.calendar_date_id)).getText().toString());
        assertFalse(((TextView) reused.findViewById(R.id.event_id)).getText().toString().contains(title));
        assertEquals(0, ((android.graphics.drawable.ColorDrawable) reused.findViewById(R.id.event_wrapper).getBackground()).getColor());
        pickDay(c);
        assertTrue(app.current() instanceof CalenderDiscripActivity);
        assertEquals(title, ((TextView) app.view("titletxt")).getText().toString());
        // The end date must read as dd MMM yyyy in the US locale. The parse of day(12) involves
        // digits only, so the default locale does not affect it.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd").parse(day(12))),
                ((TextView) app.view("enddate")).getText().toString());
        assertEquals("Class 1-A", ((TextView) app.view("group")).getText().toString());
    }

    @Test
    public void laterDayOfAnEventOpensItAfterTheListChangesWhateverTheLocale() throws Exception {
        String title = seed("Camp " + System.nanoTime(), day(10), day(12)), gone = seed("Fair " + System.nanoTime(), day(3), day(3));
        tab();
        shows(title, 10);
        // Deleting a different event behind the app's back, then going to the next month and back,
        // forces the event list to be fetched again. The test then checks that the multi-day event
        // survives the changed list.
        new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/delete/event/" + server(gone).get("id").getAsString(), "UTF-8").finish();
        app.step("click next_month");
        app.settle(1500);
        app.step("click previous_month");
        shows(title, 10);
        Locale was = Locale.getDefault();
        // Day 12 is picked under a French default locale, and the finally block restores the old
        // default so later tests are not affected.
        Locale.setDefault(Locale.FRANCE);
        try {
            pickDay(cell(12));
        } finally {
            Locale.setDefault(was);
        }
        assertTrue(app.current() instanceof CalenderDiscripActivity);
        assertEquals(title, ((TextView) app.view("titletxt")).getText().toString());
    }

    @Test
    public void eventEndingBeforeItStartsIsNotShownAndAnEmptyDayOpensNothing() throws Exception {
        String title = seed("Backwards " + System.nanoTime(), day(20), day(18)), mark = seed("Choir " + System.nanoTime(), day(20), day(20));
        tab();
        shows(mark, 20);
        // The backward event stays on the server but marks none of days 18 to 20. The other event
        // on day 20 gives shows() something to wait for, which proves the grid had loaded.
        for (int d = 18; d <= 20; d++) assertFalse(titles(cell(d)).contains(title));
        assertNotNull(server(title));
        pickDay(cell(21));
        // Day 21 holds no event, so picking it leaves MainActivity current.
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void postChecksTitleTypeDateAndGroupsThenShowsOnItsDay() throws Exception {
        tab();
        app.step("click calendarfab");
        String title = "Sports meet " + System.nanoTime();
        // Validation runs in a fixed order: title error on the field, then event type, dates, and
        // finally groups. Each step is checked before the next one is filled in.
        app.step("click savePostBtn");
        assertEquals("Please Enter Title.", ((TextView) app.view("titleet")).getError().toString());
        app.step("type titleet " + title);
        app.step("click savePostBtn");
        assertEquals("Please select an event type", ShadowToast.getTextOfLatestToast());
        app.step("click eventtypeSp");
        // A dismissed type dialog leaves the type unset, so the same toast repeats; the same holds
        // for the dismissed date dialog below.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        app.step("click savePostBtn");
        assertEquals("Please select an event type", ShadowToast.getTextOfLatestToast());
        app.step("click eventtypeSp");
        // Item 4 of the type list is saved on the server as "school activities".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        app.step("click savePostBtn");
        assertEquals("Please select start and end date", ShadowToast.getTextOfLatestToast());
        app.step("click frmdatetxt");
        ShadowDialog.getLatestDialog().dismiss();
        app.step("click savePostBtn");
        assertEquals("Please select start and end date", ShadowToast.getTextOfLatestToast());
        date("frmdatetxt", 5);
        date("todatetxt", 6);
        app.step("click savePostBtn");
        assertEquals("Please select a class or student", ShadowToast.getTextOfLatestToast());
        app.step("click selectgrpBtn");
        GridView g = (GridView) app.view("grpGrid");
        g.performItemClick(g.getChildAt(1), 1, 1);
        app.step("click grpdone");
        app.step("click savePostBtn");
        shows(title, 5);
        JsonObject s = server(title);
        assertEquals("school activities", s.get("event_type").getAsString());
        assertEquals(day(6) + " 00:00:00", s.get("end").getAsString());
        // Group grid item 1 is stored as "Class 1-B," with a trailing comma, and the end date as
        // the day plus " 00:00:00".
        assertEquals("Class 1-B,", s.get("group_posted").getAsString());
    }

    @Test
    public void draftNeedsGroupsAndBothDates() throws Exception {
        tab();
        app.step("click calendarfab");
        String title = "Draft trip " + System.nanoTime();
        app.step("type titleet " + title);
        app.step("click selectgrpBtn");
        GridView g = (GridView) app.view("grpGrid");
        g.performItemClick(g.getChildAt(0), 0, 0);
        app.step("click grpdone");
        date("frmdatetxt", 8);
        app.step("click saveasdrftBtn");
        // A draft with only a start date is refused. The screen stays and the date toast shows, so
        // drafts need both dates just as posts do.
        assertTrue(app.current() instanceof PostCalenderEventActivity);
        assertEquals("Please select start and end date", ShadowToast.getTextOfLatestToast());
        date("todatetxt", 8);
        app.step("click saveasdrftBtn");
        shows(title, 8);
        // A draft is stored with calendar_status "0", while seeded events use status 1.
        assertEquals("0", server(title).get("calendar_status").getAsString());
    }

    @Test
    public void editIsPrefilledAndUpdatesThroughTheDoubleSlashPath() throws Exception {
        String title = seed("Art day " + System.nanoTime(), day(14), day(14));
        tab();
        shows(title, 14);
        pickDay(cell(14));
        app.step("click edit");
        assertEquals(title, ((TextView) app.view("titleet")).getText().toString());
        // The event type seeded as "Holidays" is prefilled in lower case.
        assertEquals("holidays", ((TextView) app.view("eventtypeSp")).getText().toString());
        app.step("type titleet " + title + " moved");
        date("frmdatetxt", 15);
        date("todatetxt", 16);
        app.step("click savePostBtn");
        shows(title + " moved", 15);
        JsonObject s = server(title + " moved");
        assertEquals(day(16) + " 00:00:00", s.get("end").getAsString());
        assertEquals("Class 1-A,", s.get("group_posted").getAsString());
    }

    @Test
    public void editSavesADraftOfWhatIsTypedAndACancelledGroupPickKeepsTheGroups() throws Exception {
        String title = seed("Play day " + System.nanoTime(), day(17), day(17));
        tab();
        shows(title, 17);
        pickDay(cell(17));
        app.step("click edit");
        app.step("type titleet " + title + " draft");
        app.step("click selectgrpBtn");
        GridView g = (GridView) app.view("grpGrid");
        g.performItemClick(g.getChildAt(1), 1, 1);
        // Cancelling the group picker after tapping another group keeps the event's original
        // group, which the server later reports as "Class 1-A,".
        app.step("click grpcancel");
        app.step("click saveasdrftBtn");
        shows(title + " draft", 17);
        JsonObject s = server(title + " draft");
        assertEquals("0", s.get("calendar_status").getAsString());
        assertEquals("Class 1-A,", s.get("group_posted").getAsString());
    }

    @Test
    public void deleteRemovesTheEventFromServerAndGrid() throws Exception {
        String title = seed("Fete " + System.nanoTime(), day(22), day(22)), mark = seed("Quiz " + System.nanoTime(), day(24), day(24));
        tab();
        shows(title, 22);
        pickDay(cell(22));
        app.step("click delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(app.waitFor(8000, () -> app.current() instanceof MainActivity));
        assertNull(server(title));
        // The second event, on day 24, lets shows() confirm the grid reloaded before day 22 is
        // checked for the deleted title.
        shows(mark, 24);
        assertFalse(titles(cell(22)).contains(title));
    }

    @Test
    public void withoutDeletePermissionOnlyEditShows() throws Exception {
        String title = seed("Book fair " + System.nanoTime(), day(26), day(26));
        tab("teacher2", "pass2");
        shows(title, 26);
        pickDay(cell(26));
        // The second teacher's detail screen hides delete but shows edit.
        assertEquals(View.GONE, app.view("delete").getVisibility());
        assertEquals(View.VISIBLE, app.view("edit").getVisibility());
    }
}
