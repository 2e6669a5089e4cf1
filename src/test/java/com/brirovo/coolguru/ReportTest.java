/*
 * Drives the app's report screens through an AppStart session signed in as a teacher and checks
 * the pie charts they draw for attendance, fee balance, daily collection and the student report.
 * Each test signs in, reaches a screen by a drawer step or an intent, and waits up to five seconds
 * for chart data. It then compares each chart as a compact string built by vals. Per-row charts
 * are read from the children the screen adds under ll_scroll, so row indexes follow the order the
 * screen adds them. Date changes go through the screen's DatePickerDialog. Failure tests redirect
 * the server or drop the network, then check that the loader hides and a toast gives the reason.
 */
package com.brirovo.coolguru;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.ui.activity.StudentReportActivity;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolstub.AppStart;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own AppStart
     * session.
     */
    AppStart app = new AppStart();
    /**
     * The application context supplies shared preferences, intents and system services such as
     * ConnectivityManager.
     */
    Context ctx = RuntimeEnvironment.getApplication();

    /** The chart's labels and values as the screen gave them, e.g. "[Cash, Cheque]=[4500, 2000]". */
    static String vals(Chart<?> c) {
        // A chart with no data reports "none", so a chart that never loaded can be told apart from
        // one loaded with empty lists, which prints "[]=[]".
        if (c.getData() == null) return "none";
        List<String> v = new ArrayList<>();
        // Only the first data set is read. Each value is rounded to two decimals and a trailing
        // ".0" is dropped: 76.6666 gives Math.round(7666.66)=7667, then 76.67, and 4500.0 becomes
        // 4500.
        for (Entry e : c.getData().getDataSetByIndex(0).getYVals()) v.add(String.valueOf(Math.round(e.getVal() * 100) / 100.0).replaceAll("\\.0$", ""));
        // Labels print through the list's toString, so two empty labels show as "[, ]".
        return c.getData().getXVals() + "=" + v;
    }

    Chart<?> chart(String id) {
        return (Chart<?>) app.view(id);
    }

    /** The chart of the n-th row the screen added under ll_scroll. */
    Chart<?> row(int n) {
        // Every row layout must contain a view with R.id.piechart. An index past the last child
        // makes getChildAt return null, and the lookup then throws.
        return (Chart<?>) ((ViewGroup) app.view("ll_scroll")).getChildAt(n).findViewById(R.id.piechart);
    }

    void report(String nav, String chart) {
        app.step("nav " + nav);
        // This waits only for any data, not for particular values. After a date change, old data
        // already passes this check, so those tests wait again through expect.
        app.waitFor(5000, () -> chart(chart).getData() != null);
    }

    void pickDate(int y, int m, int d) {
        app.step("click date_pick");
        // Relies on the date_pick click having opened a DatePickerDialog as the latest dialog.
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so pickDate(2024, 5, 10) passes month index 4,
        // and the screen shows it as "10-5-2024".
        dlg.updateDate(y, m - 1, d);
        // Pressing the positive button fires the screen's date listener, which starts the reload.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    void expect(String want, String chart) {
        // The wait's result is ignored. The assert that follows turns a timeout into a failure
        // that shows the last chart string.
        app.waitFor(5000, () -> vals(chart(chart)).equals(want));
        assertEquals(want, vals(chart(chart)));
    }

    @Test
    public void attendanceReportCountsAttendanceTakenInTheApp() {
        app.signIn("teacher1", "pass1");
        app.step("nav navigation_item_3");
        app.step("click attandance");
        RecyclerView rows = (RecyclerView) app.view("recycle_view");
        app.waitFor(5000, () -> rows.getChildCount() > 1);
        ((Spinner) app.view("spinner")).setSelection(1);
        app.waitFor(5000, () -> rows.getChildCount() == 2
                && ((TextView) rows.getChildAt(0).findViewById(R.id.student_name)).getText().toString().equals("Deepak S"));
        // One student is marked present and the other absent.
        rows.getChildAt(0).findViewById(R.id.present).performClick();
        rows.getChildAt(1).findViewById(R.id.absent).performClick();
        app.step("click save");
        // Saving returns to MainActivity. The report opens only after that, so it includes these
        // marks.
        app.waitFor(5000, () -> app.current() instanceof MainActivity);
        report("attendance", "piechart");
        PieChart total = (PieChart) chart("piechart");
        assertEquals("Total:5", total.getCenterText());
        assertEquals("Total School Attendance", total.getDescription());
        assertFalse(total.getLegend().isEnabled());
        assertEquals(2, ((ViewGroup) app.view("ll_scroll")).getChildCount());
        assertEquals("Class 1-B", row(1).getDescription());
        // The class row shows one present and one absent from the marks above, with empty labels,
        // and its centre totals 2.
        assertEquals("[, ]=[1, 1]", vals(row(1)));
        assertEquals("Total:2", ((PieChart) row(1)).getCenterText());
    }

    @Test
    public void aDateWithNoDataShowsEmptyCharts() {
        app.signIn("teacher1", "pass1");
        report("attendance", "piechart");
        pickDate(2024, 5, 10);
        // expect is needed here because the chart already held the earlier date's data, which the
        // zero counts must replace.
        expect("[, ]=[0, 0]", "piechart");
        assertEquals("Report Date: 10-5-2024", ((TextView) app.view("date_pick")).getText().toString());
        assertEquals("[, ]=[0, 0]", vals(row(0)));
        app.step("back");
        report("payment", "piechart");
        pickDate(2024, 1, 2);
        // For a date with no collection, the mode chart gets empty lists while piechart gets no
        // data at all and prints "none".
        expect("[]=[]", "piechartmode");
        assertEquals("none", vals(chart("piechart")));
    }

    @Test
    public void feeReportShowsBalanceByComponent() {
        app.signIn("teacher1", "pass1");
        report("fee", "piechart");
        // The overall fee chart uses the amounts as its labels, and its centre total is 36500 +
        // 143500 = 180000.
        assertEquals("[36500, 143500]=[36500, 143500]", vals(chart("piechart")));
        assertEquals("Total:180000", ((PieChart) chart("piechart")).getCenterText());
        assertEquals("Tuition Fee", row(0).getDescription());
        // Component rows hold percentages: 115000 and 35000 of 150000 give 76.67 and 23.33, and
        // 28500 of 30000 gives 95.
        assertEquals("[115000, 35000]=[76.67, 23.33]", vals(row(0)));
        assertEquals("Transport Fee", row(1).getDescription());
        assertEquals("[28500, 1500]=[95, 5]", vals(row(1)));
    }

    @Test
    public void dailyCollectionShowsModesForADate() {
        app.signIn("teacher1", "pass1");
        report("payment", "piechart");
        assertEquals("[Cash, Cheque]=[4500, 2000]", vals(chart("piechart")));
        assertEquals("[Tuition , Transport ]=[5000, 1500]", vals(chart("piechartmode")));
        pickDate(2024, 5, 10);
        // The mode chart is waited on first, and piechart is read once that update has arrived.
        expect("[Tuition ]=[30000]", "piechartmode");
        assertEquals("[Online]=[30000]", vals(chart("piechart")));
    }

    @Test
    public void studentReportShowsTheDaysCollectionByProgram() {
        app.signIn("teacher1", "pass1");
        app.open(new Intent(ctx, StudentReportActivity.class));
        app.waitFor(5000, () -> ((ViewGroup) app.view("ll_scroll")).getChildCount() == 2);
        assertEquals("Primary", row(0).getDescription());
        assertEquals("[Tuition Fee]=[5000]", vals(row(0)));
        assertEquals("[Transport Fee]=[1500]", vals(row(1)));
        // The centre of the second row shows the day's total, 5000 + 1500 = 6500, not that row's
        // own amount.
        assertEquals("Total Amount:\n6500", ((PieChart) row(1)).getCenterText());
    }

    @Test
    public void studentReportForAnotherDateShowsThatDate() {
        app.signIn("teacher1", "pass1");
        app.open(new Intent(ctx, StudentReportActivity.class));
        app.waitFor(5000, () -> ((ViewGroup) app.view("ll_scroll")).getChildCount() == 2);
        pickDate(2024, 5, 10);
        app.waitFor(5000, () -> vals(row(0)).equals("[Tuition Fee]=[30000]"));
        // The new date leaves a single row, so earlier rows are replaced, not appended.
        assertEquals(1, ((ViewGroup) app.view("ll_scroll")).getChildCount());
        assertEquals("[Tuition Fee]=[30000]", vals(row(0)));
        TextView date = ((ViewGroup) app.view("ll_scroll")).getChildAt(0).findViewById(R.id.date);
        assertEquals("Report Date: 10-5-2024", date.getText().toString());
    }

    @Test
    public void aReportThatCannotLoadStopsItsLoader() {
        app.signIn("teacher1", "pass1");
        // Storing a school URL that cannot be reached makes every report request fail.
        ctx.getSharedPreferences("school", 0).edit().putString("schoolUrl", "http://127.0.0.1:1").commit();
        for (String nav : new String[]{"attendance", "fee", "payment"}) {
            app.step("nav " + nav);
            failed("Something went wrong");
            // Attendance and payment keep their date picker visible after a failure, so another
            // date can still be chosen. The fee screen is not checked for one.
            if (!nav.equals("fee")) assertTrue(nav, app.view("date_pick").isShown());
            app.step("back");
        }
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.step("nav attendance");
        failed("No internet connection"); // offline: the stored report, no request
        assertTrue(app.view("date_pick").isShown());
        app.step("back");
        app.open(new Intent(ctx, StudentReportActivity.class));
        // The student report is made to fail by setting AppConfig.LocalBaseUrl after the screen
        // opens, so only the date reload is affected.
        AppConfig.LocalBaseUrl = "http://127.0.0.1:1";
        pickDate(2024, 5, 10);
        failed("Something went wrong");
    }

    /** The screen's loader is gone and the latest toast says why. */
    void failed(String toast) {
        app.waitFor(5000, () -> !app.view("aviloader").isShown());
        // The current activity's class name is the assert message, so a failure names the screen
        // whose loader stayed up.
        assertFalse(app.current().getClass().getSimpleName(), app.view("aviloader").isShown());
        // String.valueOf turns a missing toast into "null", so the comparison fails cleanly
        // instead of throwing.
        assertEquals(toast, String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportItemWithoutPermissionIsBlankAndOpensNothing() {
        app.signIn("teacher2", "pass2");
        NavigationView drawer = (NavigationView) app.view("navigation_view");
        // For teacher2 the fee item's title is blank, while attendance keeps its string resource
        // title.
        assertEquals("", drawer.getMenu().findItem(R.id.fee).getTitle().toString());
        assertEquals(ctx.getString(R.string.atdncerpt), drawer.getMenu().findItem(R.id.attendance).getTitle().toString());
        app.step("nav fee");
        app.step("nav payment");
        // Tapping the blank fee and payment items leaves MainActivity in front.
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
    }
}
