/*
 * Drives the attendance screens through the AppStart harness under Robolectric: a test signs in,
 * opens the attendance screen from the drawer, marks rows by clicking views inside the
 * RecyclerView, saves, then reopens the screen and checks which icons show. All helpers share one
 * app instance. openAttendance and pick block in waitFor until rows arrive, and cell, shown and
 * name read a row's child views by id, so they only work after those waits. saveAndReopen needs
 * the return to MainActivity and the success toast before it reopens. Other tests cover the
 * transport grid, an unreachable server, leaving mid-load, the QR button and a parent's student
 * list.
 */
package com.brirovo.coolguru;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirovo.coolguru.ui.activity.ParentLogin;
import com.brirovo.coolguru.ui.activity.StudentlistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolstub.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh AppStart. ctx
     * is Robolectric's application, used for preferences, resources and intents.
     */
    AppStart app = new AppStart();
    Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Returns the simple class name so assertions can compare against plain strings such as
     * "MainActivity".
     */
    String screen() {
        return app.current().getClass().getSimpleName();
    }

    /** Drawer "take attendance" -> dialog -> attendance screen, the class tab's first group loaded. */
    void openAttendance() {
        app.step("nav navigation_item_3");
        app.step("click attandance");
        // Waits up to 5000 ms for at least two laid-out rows. Tests index rows 0 and 1, and with
        // fewer children getChildAt returns null and cell() throws.
        app.waitFor(5000, () -> rows().getChildCount() > 1);
    }

    RecyclerView rows() {
        return (RecyclerView) app.view("recycle_view");
    }

    /**
     * getChildAt counts only laid-out children, so row is a position among the attached views, not
     * an adapter position. app.id turns the id name into a resource id.
     */
    View cell(int row, String id) {
        return rows().getChildAt(row).findViewById(app.id(id));
    }

    boolean shown(int row, String id) {
        return cell(row, id).getVisibility() == View.VISIBLE;
    }

    /**
     * Yields "" instead of throwing while the list is empty, so pick's wait can poll during a
     * reload.
     */
    String name(int row) {
        View r = rows().getChildAt(row);
        return r == null ? "" : ((TextView) r.findViewById(R.id.student_name)).getText().toString();
    }

    void pick(int group, String first) {
        ((Spinner) app.view("spinner")).setSelection(group);
        // The wait needs the first row to carry the expected name. Stale rows of the previously
        // selected group therefore can't satisfy it just by being more than one.
        app.waitFor(5000, () -> name(0).equals(first) && rows().getChildCount() > 1);
    }

    void saveAndReopen() {
        app.step("click save");
        app.waitFor(5000, () -> screen().equals("MainActivity"));
        assertEquals("Attendance Successfully Saved", String.valueOf(ShadowToast.getTextOfLatestToast()));
        openAttendance();
    }

    @Test
    public void classAttendanceIsSavedAndShownAgain() {
        app.signIn("teacher1", "pass1");
        openAttendance();
        assertEquals("Asha K", name(0));
        // Before marking, a row offers the present and absent buttons and hides the marked
        // present1 icon.
        assertTrue(shown(0, "present") && shown(0, "absent") && !shown(0, "present1"));
        cell(0, "present").performClick();
        cell(1, "absent").performClick();
        saveAndReopen();
        // A saved present mark comes back as present1 only, and a saved absent mark as absent1
        // only, with the unmarked buttons hidden.
        assertTrue(shown(0, "present1") && !shown(0, "present") && !shown(0, "absent1"));
        assertTrue(shown(1, "absent1") && !shown(1, "absent") && !shown(1, "present1"));
    }

    @Test
    public void aStudentMarkedAgainKeepsTheLastMark() {
        app.signIn("teacher1", "pass1");
        openAttendance();
        pick(1, "Deepak S");
        cell(0, "present").performClick();
        cell(0, "present1").performClick(); // the check icon turns the mark to absent
        cell(1, "present").performClick();
        // Row 0 ends as absent (present, then the check icon) and row 1 as present; the asserts
        // after reopening show only these last marks.
        saveAndReopen();
        pick(1, "Deepak S");
        assertTrue(shown(0, "absent1") && !shown(0, "present1"));
        assertTrue(shown(1, "present1") && !shown(1, "absent1"));
    }

    @Test
    public void leavingBeforeTheListsArriveKeepsTheAppRunning() {
        app.signIn("teacher1", "pass1");
        app.step("nav navigation_item_3");
        // The click, the screen check and the back step all run while the test holds
        // AppStart.server's monitor. The later settle(3000) outside the block lets the held-back
        // answers land, and the test passes only if MainActivity is still current.
        synchronized (AppStart.server) { // the server answers only after the screen is gone
            app.view("attandance").performClick();
            app.settle(300);
            assertEquals("AttendanceActivity", screen());
            app.step("back");
        }
        app.settle(3000);
        assertEquals("MainActivity", screen());
    }

    @Test
    public void aListThatCannotLoadStopsItsLoader() {
        app.signIn("teacher1", "pass1");
        // commit writes synchronously, so the attendance screen opened next already reads this
        // unreachable schoolUrl and its list requests fail.
        ctx.getSharedPreferences("school", 0).edit().putString("schoolUrl", "http://127.0.0.1:1").commit();
        app.step("nav navigation_item_3");
        app.step("click attandance");
        // waitFor's result is ignored here, so the next line asserts the hidden loader separately.
        app.waitFor(5000, () -> !app.view("aviloader").isShown());
        assertFalse(app.view("aviloader").isShown());
        assertEquals("Something went wrong", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void staffGroupCountsPresentAndAbsent() {
        app.signIn("teacher1", "pass1");
        openAttendance();
        pick(2, "Meena R");
        assertEquals("Meena R", name(0));
        cell(0, "absent").performClick();
        cell(1, "absent").performClick();
        saveAndReopen();
        pick(2, "Meena R");
        int present = 0, absent = 0;
        // Counts marked icons over every laid-out row. With both staff rows marked absent the
        // tally must be 0 present and 2 absent.
        for (int i = 0; i < rows().getChildCount(); i++) {
            present += shown(i, "present1") ? 1 : 0;
            absent += shown(i, "absent1") ? 1 : 0;
        }
        assertEquals(0, present);
        assertEquals(2, absent);
    }

    @Test
    public void saveWithNobodyMarkedSavesNothing() {
        app.signIn("teacher1", "pass1");
        openAttendance();
        // With no row marked, saving stays on AttendanceActivity, and the latest toast carries
        // "ServerError" instead of the success text.
        app.step("click save");
        assertEquals("AttendanceActivity", screen());
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ServerError"));
    }

    @Test
    public void takeAttendanceIsOfferedWithoutStaffPermission() {
        app.signIn("teacher2", "pass2");
        NavigationView drawer = (NavigationView) app.view("navigation_view");
        assertEquals(ctx.getString(R.string.take_attendance), drawer.getMenu().findItem(R.id.navigation_item_3).getTitle().toString());
        openAttendance();
        // The second teacher's spinner opens on a different class than the first teacher's.
        assertEquals("Class 1-B", ((Spinner) app.view("spinner")).getSelectedItem().toString());
        assertEquals("Deepak S", name(0));
    }

    @Test
    public void transportAttendanceIsSavedAndShownAgain() {
        app.signIn("teacher1", "pass1");
        openAttendance();
        // The transport tab is taken as the parent of studentGrid. Its spinner and save button are
        // then looked up inside it so they don't resolve to the class tab's views with the same
        // ids.
        View tab = (View) app.view("studentGrid").getParent();
        Spinner routes = tab.findViewById(R.id.spinner);
        assertEquals("Route 1", routes.getItemAtPosition(0).toString());
        assertEquals("Route 1 Return", routes.getItemAtPosition(1).toString());
        GridView grid = tab.findViewById(R.id.studentGrid);
        // Checks both the adapter count and the laid-out children, so getChildAt(0) and
        // getChildAt(1) are non-null before clicking.
        app.waitFor(5000, () -> grid.getCount() == 4 && grid.getChildCount() == 4);
        assertEquals("Asha K, Bilal M, Deepak S, Chitra P", names(grid));
        // Cell 0 is clicked once and cell 1 twice. After reopening they are drawn in primary_dark
        // and red respectively, so a second click yields a different saved mark from one click.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        tab.findViewById(R.id.save).performClick();
        app.waitFor(5000, () -> screen().equals("MainActivity"));
        openAttendance();
        GridView again = (GridView) app.view("studentGrid");
        app.waitFor(5000, () -> again.getChildCount() == 4);
        assertEquals(ctx.getColor(R.color.primary_dark), colour(again, 0));
        assertEquals(ctx.getColor(R.color.red), colour(again, 1));
    }

    String names(GridView g) {
        StringBuilder b = new StringBuilder();
        // Appends each adapter item's toString with ", " between items; four items give "a, b, c,
        // d".
        for (int i = 0; i < g.getCount(); i++) b.append(i > 0 ? ", " : "").append(g.getItemAtPosition(i));
        return b.toString();
    }

    int colour(GridView g, int i) {
        return ((TextView) g.getChildAt(i).findViewById(R.id.studentname)).getCurrentTextColor();
    }

    @Test
    public void qrCodeButtonOpensTheBarcodeScreen() {
        app.signIn("teacher1", "pass1");
        app.step("nav navigation_item_3");
        app.step("click qrcode");
        assertEquals("ScannedBarcodeActivity", screen());
        // texts() doubles as the failure message, so a failing run prints what the screen showed.
        assertTrue(app.texts(), app.texts().contains("QR code attendance"));
    }

    @Test
    public void studentListSelectsAChildOfTheParent() {
        app.open(new Intent(ctx, ParentLogin.class));
        app.step("type emailid parent1@example.org");
        app.step("type password ppass1");
        app.step("click signin");
        app.waitFor(5000, () -> screen().equals("MainActivity"));
        // app.open returns the started activity, cast here so its chosen child can be read after
        // the click.
        StudentlistActivity list = (StudentlistActivity) app.open(new Intent(ctx, StudentlistActivity.class));
        ListView rows = (ListView) app.view("stulst");
        assertEquals(2, rows.getCount());
        assertTrue(app.texts(), app.texts().contains("Asha K") && app.texts().contains("Bilal M"));
        // Clicking the second row must select that child, whose nid is "502".
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals("502", list.getChildNid());
    }
}
