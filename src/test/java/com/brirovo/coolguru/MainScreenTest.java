/*
 * Signs in as teacher1, who gets six tabs, or teacher2, who gets fewer, and checks the main hub:
 * its tabs and their fragments, the header and drawer, the floating post menu, and which drawer
 * items open which screens. The opens helper is the shared check. It taps, waits for a new
 * activity of the expected class, finishes it, and waits until an unfinished MainActivity is back
 * on top, so each check starts from the hub. Permission tests edit the stored permission values
 * and reopen the hub through the drawer, then check that tabs, buttons and drawer entries were
 * rebuilt to match.
 */
package com.brirovo.coolguru;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovo.coolguru.fab.FABsMenu;
import com.brirovo.coolguru.ui.activity.*;
import com.brirovo.coolguru.ui.fragment.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolstub.AppStart;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    AppStart app = new AppStart();

    /**
     * findViewById returns null when the id is not in the activity's layout, which turns into a
     * NullPointerException here.
     */
    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The tap opens a new screen of type cls; it is closed again and the hub is back on top. */
    private void opens(Runnable tap, Class<?> cls) {
        // Remembered so the wait can tell a newly started screen from the one tapped on; this
        // matters when cls is MainActivity itself.
        Activity from = app.current();
        tap.run();
        assertTrue(cls.getSimpleName(), app.waitFor(4000, () -> app.current() != from && cls.isInstance(app.current())));
        // The second wait rejects a MainActivity that is finishing, so in the MainActivity case
        // the instance just closed cannot satisfy it.
        app.current().finish();
        assertTrue(app.waitFor(2000, () -> app.current() instanceof MainActivity && !app.current().isFinishing()));
    }

    private void nav(String item, Class<?> cls) {
        opens(() -> app.nav(item), cls);
    }

    @Test
    public void tabsOpenTheirFragmentsAndHeaderShowsTeacher() {
        MainActivity m = (MainActivity) app.signIn("teacher1", "pass1");
        TabLayout tabs = m.findViewById(R.id.tabLayout);
        // Titles are listed in tab order; the Class Work title contains a line break.
        String[] titles = {"Diary", "Notice", "Gallery", "Class\nWork", "Enquiry", "Calendar"};
        Class<?>[] frags = {DiaryFrag.class, NoticeFrag.class, GalleryFrag.class, ClassworkFrag.class, EnquiryFrag.class, CalendarFrag.class};
        assertEquals(6, tabs.getTabCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            // The pause lets the selection take effect before the fragment is looked up.
            app.settle(300);
            // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
            // position, so this finds the fragment created for tab i.
            assertTrue(frags[i].isInstance(m.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i)));
        }
        assertEquals("teacher1", text(m, R.id.tname));
        assertEquals("teacher1@example.org", text(m, R.id.temail));
        // The drawer header repeats the name and email shown on the hub itself.
        View header = ((NavigationView) m.findViewById(R.id.navigation_view)).getHeaderView(0);
        assertEquals("teacher1", ((TextView) header.findViewById(R.id.name)).getText().toString());
        assertEquals("teacher1@example.org", ((TextView) header.findViewById(R.id.emailid)).getText().toString());
        // Only checks that some image was set on the banner.
        assertNotNull(((ImageView) m.findViewById(R.id.bannerimg)).getDrawable());
    }

    @Test
    public void postMenuButtonsOpenTheirPostScreens() {
        MainActivity m = (MainActivity) app.signIn("teacher1", "pass1");
        FABsMenu menu = m.findViewById(R.id.fabs_menu);
        View diary = m.findViewById(R.id.diaryfab);
        // The post buttons start hidden; clicking the menu's last child expands them.
        assertFalse(diary.isShown());
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        assertTrue(diary.isShown());
        // Buttons and post screens are paired by index, so the two arrays must stay in the same
        // order.
        int[] fabs = {R.id.diaryfab, R.id.noticefab, R.id.galleryfab, R.id.classworkfab, R.id.enquiryfab, R.id.calendarfab};
        Class<?>[] posts = {PostDiaryActivity.class, PostNoticeActivity.class, PostGalleryActivity.class,
                PostClassworkActivity.class, PostEnquiryActivity.class, PostCalenderEventActivity.class};
        for (int i = 0; i < fabs.length; i++) {
            View fab = m.findViewById(fabs[i]);
            opens(fab::performClick, posts[i]);
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogOut() {
        app.signIn("teacher1", "pass1");
        // navigation_item_1 reopens the hub itself; opens still requires a new MainActivity
        // instance, distinct from the one tapped on.
        nav("navigation_item_1", MainActivity.class);
        nav("student", RootDialogActivity.class);
        nav("attendance", AttendanceReportActivity.class);
        nav("fee", FeeReportActivity.class);
        nav("payment", PaymentReportActivity.class);
        // navigation_item_3 opens a DialogActivity; it is reopened twice to reach its attandance
        // and qrcode choices, with a pause each time so the dialog is up before the click.
        nav("navigation_item_3", DialogActivity.class);
        app.nav("navigation_item_3");
        app.settle(300);
        opens(() -> app.step("click attandance"), AttendanceActivity.class);
        app.nav("navigation_item_3");
        app.settle(300);
        opens(() -> app.step("click qrcode"), ScannedBarcodeActivity.class);
        // navigation_item_5 logs out: TeacherLogin must come up and coolglogin must no longer hold
        // a uid.
        app.nav("navigation_item_5");
        assertTrue(app.waitFor(2000, () -> app.current() instanceof TeacherLogin));
        assertFalse(app.current().getSharedPreferences("coolglogin", 0).contains("uid"));
    }

    @Test
    public void teacherProfileShowsSignedInTeacher() {
        app.signIn("teacher2", "pass2");
        app.step("nav navigation_item_4");
        Activity p = app.current();
        assertTrue(p instanceof TeacherProfileActivity);
        // The profile shows teacher2's own account, with role text "teacher".
        assertEquals("teacher2", text(p, R.id.name));
        assertEquals("teacher2@example.org", text(p, R.id.email));
        assertEquals("teacher", text(p, R.id.role));
    }

    @Test
    public void studentProfileListsStudentsOfPickedGroup() {
        app.signIn("teacher1", "pass1");
        app.step("nav studentdetail");
        Activity p = app.current();
        assertTrue(p instanceof StudentProfileActivity);
        RecyclerView list = p.findViewById(R.id.recycle_view);
        // The list loads asynchronously, so this waits for exactly three rows before reading the
        // first; the picked group's name must also be on screen.
        assertTrue(app.waitFor(3000, () -> list.getChildCount() == 3));
        assertEquals("Asha K", ((TextView) list.getChildAt(0).findViewById(R.id.studentname)).getText().toString());
        assertTrue(app.texts().contains("Class 1-A"));
    }

    @Test
    public void fewerPermissionsGiveFewerTabsButtonsAndBlankReports() {
        MainActivity m = (MainActivity) app.signIn("teacher2", "pass2");
        TabLayout tabs = m.findViewById(R.id.tabLayout);
        // For teacher2 the Gallery tab is missing and the remaining tabs close up in their usual
        // order.
        assertEquals(5, tabs.getTabCount());
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < 5; i++) titles.append(tabs.getTabAt(i).getText()).append(',');
        assertEquals("Diary,Notice,Class\nWork,Enquiry,Calendar,", titles.toString());
        // The notice, gallery and calendar post buttons are gone while diary stays, so the menu
        // itself is visible on the opening Diary tab.
        int[] gone = {R.id.noticefab, R.id.galleryfab, R.id.calendarfab};
        for (int id : gone) assertEquals(View.GONE, m.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, m.findViewById(R.id.diaryfab).getVisibility());
        assertEquals(View.VISIBLE, m.findViewById(R.id.fabs_menu).getVisibility());
        // Tab 1 is now Notice, which teacher2 may not post to, so the whole menu hides there.
        tabs.getTabAt(1).select();
        app.settle(300);
        assertEquals(View.GONE, m.findViewById(R.id.fabs_menu).getVisibility());
        NavigationView drawer = m.findViewById(R.id.navigation_view);
        // Denied report entries keep their place in the drawer with an empty title, and tapping
        // fee or payment opens nothing: the same hub stays on top.
        assertEquals("", drawer.getMenu().findItem(R.id.fee).getTitle().toString());
        app.nav("fee");
        app.nav("payment");
        app.settle(500);
        assertSame(m, app.current());
    }

    private String tabTitles(MainActivity m) {
        TabLayout tabs = m.findViewById(R.id.tabLayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTabAt(i).getText()).append(',');
        return titles.toString();
    }

    @Test
    public void pagesAfterALeftOutTabKeepTheirOwnPostPermission() {
        MainActivity m = (MainActivity) app.signIn("teacher2", "pass2");
        // Positions have shifted because Gallery is missing; the button state must follow each
        // page's own post permission, not the tab that would sit at that position among six.
        TabLayout tabs = m.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select(); // Class Work: create_class_work 1
        app.settle(300);
        assertEquals(View.VISIBLE, m.findViewById(R.id.fabs_menu).getVisibility());
        tabs.getTabAt(3).select(); // Enquiry: edit_entityform_prospect 0
        app.settle(300);
        assertEquals(View.GONE, m.findViewById(R.id.fabs_menu).getVisibility());
        // after a classwork post the hub opens on the classwork tab
        MainActivity back = (MainActivity) app.open(new android.content.Intent(m, MainActivity.class).putExtra("updateclswork", true));
        // Opening the hub with updateclswork set must select the Class Work page. It is found by
        // title because its position depends on which tabs exist.
        android.support.v4.view.ViewPager pager = back.findViewById(R.id.viewPager);
        assertEquals("Class\nWork", String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
    }

    @Test
    public void everyDeniedViewAndAttendancePermissionIsLeftOut() {
        MainActivity m = (MainActivity) app.signIn("teacher2", "pass2");
        // as the server would answer for a teacher without notice view and without student attendance
        m.getSharedPreferences("permission", 0).edit().putInt("notice_view", 0).putInt("student_attendance", 0).commit();
        // Reopening the hub from the drawer rebuilds tabs and drawer from the edited values, and
        // must yield a new MainActivity instance.
        app.step("nav navigation_item_1");
        MainActivity again = (MainActivity) app.current();
        assertNotSame(m, again);
        // notice_view 0 removes the Notice tab; student_attendance 0 blanks the navigation_item_3
        // entry, and tapping it must leave this hub on top.
        assertEquals("Diary,Class\nWork,Enquiry,Calendar,", tabTitles(again));
        NavigationView drawer = again.findViewById(R.id.navigation_view);
        assertEquals("", drawer.getMenu().findItem(R.id.navigation_item_3).getTitle().toString());
        app.nav("navigation_item_3");
        app.settle(500);
        assertSame(again, app.current());
    }

    @Test
    public void withoutDiaryViewTheOpeningNoticePageHasItsColourAndPostPermission() {
        MainActivity m = (MainActivity) app.signIn("teacher2", "pass2");
        // teacher2 may post a diary (create_diary 1) but not a notice (create_notice 0)
        m.getSharedPreferences("permission", 0).edit().putInt("diary_view", 0).commit();
        app.step("nav navigation_item_1");
        MainActivity again = (MainActivity) app.current();
        // With Diary gone, Notice is the opening page: the post menu follows Notice's create
        // permission, which is 0, so it hides, and the toolbar takes colorAccent.
        assertEquals("Notice,Class\nWork,Enquiry,Calendar,", tabTitles(again));
        assertEquals(View.GONE, again.findViewById(R.id.fabs_menu).getVisibility());
        assertEquals(again.getResources().getColor(R.color.colorAccent),
                ((ColorDrawable) again.findViewById(R.id.toolbar).getBackground()).getColor());
    }
}
