/*
 * Exercises the notice list, detail, post and edit screens against the server from AppStart,
 * mixing UI steps with direct server calls. seed posts a notice straight to the server through
 * MultipartUtility, as another session would. server fetches the notice list and returns the entry
 * with a given title, so tests can check what the app actually sent. Screen helpers read rows of
 * NoticeFrag's static noticeListview, pick cells in the recipient grids, and wait for a post to
 * return to MainActivity with the new notice on top. Later tests cover failed uploads and
 * refreshes, per-user edit rights, and notices stored across sign-ins.
 */
package com.brirovo.coolguru;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.Multipart.MultipartUtility;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.activity.NoticeDiscriptionActivity;
import com.brirovo.coolguru.ui.activity.NoticeEditActivity;
import com.brirovo.coolguru.ui.activity.PostNoticeActivity;
import com.brirovo.coolguru.ui.adapter.CustomAdapter;
import com.brirovo.coolguru.ui.adapter.RecyclePostNotice;
import com.brirovo.coolguru.ui.fragment.NoticeFrag;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import schoolstub.AppStart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    AppStart app = new AppStart();

    /** A notice another session posts to the server, newest of all; returns its title. */
    static String seed(String title, File file) throws Exception {
        // Defaults to staff uid 11 and type Normal.
        return seed(title, file, "11", "Normal");
    }

    /** The same, written by the staff member uid, of the given type. */
    static String seed(String title, File file, String uid, String type) throws Exception {
        // Fields are listed as name/value pairs and added in that order; a file part is added only
        // when a file is given.
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/post_notice", "UTF-8");
        String[] kv = {"uid", uid, "title", title, "body", "<p>" + title + " text</p>", "status", "1", "field_notice_type", type,
                "field_notice_group_posted", "Class 1-B", "field_notice_student_posted", "511", "field_notice_staff_posted", "602"};
        for (int i = 0; i < kv.length; i += 2) m.addFormField(kv[i], kv[i + 1]);
        if (file != null) m.addFilePart("file", file);
        // The server's answer is not checked; only an exception from finish would stop the test.
        m.finish();
        return title;
    }

    /** The server's copy of a notice, by title (null when gone). */
    static JsonObject server(String title) throws Exception {
        // The answer lines are joined back into one JSON object whose entries are notices; the
        // first entry with a matching title is returned, and null means the server no longer has
        // it.
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/view/notice/11?username=teacher1&timestamp=", "UTF-8");
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(String.join("", m.finish())).getAsJsonObject().entrySet())
            if (e.getValue().getAsJsonObject().get("title").getAsString().equals(title)) return e.getValue().getAsJsonObject();
        return null;
    }

    static File file(String name) throws Exception {
        // Files are written under Download on external storage, where the tests later pick them
        // from the app's file list.
        File f = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) { o.write("%PDF-1.4 notice".getBytes()); }
        return f;
    }

    String row(int i) {
        // Returns an empty string while row i is not laid out, so waits can poll this without null
        // checks.
        View v = NoticeFrag.noticeListview.getChildAt(i);
        return v == null ? "" : ((TextView) v.findViewById(R.id.diaryTitle)).getText().toString();
    }

    /** Signs in and opens the Notice tab; waits until its list's first row is title. */
    void noticeTab(String user, String title) {
        // Any user other than teacher1 signs in with pass2.
        app.signIn(user, user.equals("teacher1") ? "pass1" : "pass2");
        app.step("tap Notice");
        assertTrue(app.waitFor(6000, () -> row(0).equals(title)));
    }

    void tapFirst() {
        app.tap(NoticeFrag.noticeListview.getChildAt(0));
        app.waitFor(3000, () -> app.current() instanceof NoticeDiscriptionActivity);
    }

    void pick(String grid, int pos) {
        // Waits until the grid holds more than pos items. When the cell at pos is not laid out, a
        // view built by the adapter is passed to the click instead.
        assertTrue(app.waitFor(4000, () -> ((GridView) app.view(grid)).getCount() > pos));
        app.settle(300);
        GridView g = (GridView) app.view(grid);
        View cell = g.getChildAt(pos);
        g.performItemClick(cell != null ? cell : g.getAdapter().getView(pos, null, g), pos, pos);
    }

    void type(String id, String text) {
        ((TextView) app.view(id)).setText(text);
    }

    void openPost() {
        app.step("click noticefab");
        assertTrue(app.current() instanceof PostNoticeActivity);
        // Waits for the group grid to load, but the result is not asserted here.
        app.waitFor(3000, () -> ((GridView) app.view("grpGrid")).getCount() > 0);
    }

    /** Posts (or saves as draft) and waits for the list to show the notice on top. */
    void send(String button, String title) {
        app.step("click " + button);
        assertTrue(app.waitFor(8000, () -> app.current() instanceof MainActivity && row(0).equals(title)));
    }

    @Test
    public void listLoadsThenPullRefreshesAndTapOpensDetail() throws Exception {
        app.signIn("teacher1", "pass1");
        app.step("tap Notice");
        // Any first row will do, as long as the same notice also exists on the server.
        assertTrue(app.waitFor(6000, () -> row(0).length() > 0));
        assertNotNull(server(row(0)));
        String fresh = seed("Bus timings changed", null);
        // A pull refresh must bring the freshly seeded notice to the top, and tapping it must open
        // its detail.
        app.pull(NoticeFrag.noticeListview);
        assertTrue(app.waitFor(6000, () -> row(0).equals(fresh)));
        tapFirst();
        assertEquals(fresh, ((TextView) app.view("titletxt")).getText().toString());
    }

    @Test
    public void postWithEveryRecipientKindAndAttachmentShowsInList() throws Exception {
        File pdf = file("plan.pdf");
        app.signIn("teacher1", "pass1");
        openPost();
        type("summarynotice", "Science fair");
        type("editor_view", "<p>Stalls open at 9</p>");
        // One recipient of each kind is picked and confirmed with its own done button; the three
        // summary lines must show the chosen names.
        app.step("click selectgrpBtn");
        pick("grpGrid", 0);
        app.step("click grpdone");
        app.step("click selectstuBtn");
        pick("studentGrid", 1);
        app.step("click done");
        app.step("click selectstaffBtn");
        pick("staffGrid", 0);
        app.step("click staffdone");
        assertEquals("Class 1-A / Bilal M / Meena R", ((TextView) app.view("showgrp")).getText() + " / "
                + ((TextView) app.view("showstudent")).getText() + " / " + ((TextView) app.view("showstaff")).getText());
        app.step("click file");
        // The file chooser is a ListView in the current window; its last entry is picked, expected
        // to be plan.pdf.
        ListView files = AppStart.find(app.current().getWindow().getDecorView(), ListView.class);
        files.performItemClick(null, files.getCount() - 1, 0);
        app.step("click OK");
        assertEquals("plan.pdf", ((TextView) app.view("filename")).getText().toString());
        // savePostBtn posts with status 1. The server copy must carry the type, the body, each
        // recipient with its id, and an attachment path ending in the file name.
        send("savePostBtn", "Science fair");
        JsonObject n = server("Science fair");
        assertEquals("1 normal <p>Stalls open at 9</p> Class 1-A Bilal M 502 Meena R 601", n.get("notice_status").getAsString() + " "
                + n.get("notice_type").getAsString() + " " + n.get("body").getAsString() + " " + n.get("group_posted").getAsString() + " "
                + n.get("student_posted").getAsString() + " " + n.get("student_posted_nid").getAsString() + " "
                + n.get("staff_posted").getAsString() + " " + n.get("staff_posted_nid").getAsString());
        assertTrue(n.get("attachment").getAsString().endsWith("/plan.pdf"));
        assertEquals("plan.pdf", ((TextView) NoticeFrag.noticeListview.getChildAt(0).findViewById(R.id.fileName)).getText().toString());
    }

    @Test
    public void typeTemplateSendsTemplateAndFieldsAndSmsDraftSendsText() throws Exception {
        app.signIn("teacher1", "pass1");
        openPost();
        type("summarynotice", "Holiday template");
        // tempRd switches to the template type; the text typed in aoneEt ends up appended to the
        // body after a <br>.
        app.step("click tempRd");
        type("aoneEt", "Monday");
        app.step("click selectgrpBtn");
        pick("grpGrid", 1);
        send("savePostBtn", "Holiday template");
        JsonObject n = server("Holiday template");
        assertEquals("template", n.get("notice_type").getAsString());
        assertTrue(n.get("body").getAsString().endsWith("<br>Monday"));
        assertEquals("Class 1-B", n.get("group_posted").getAsString());
        openPost();
        type("summarynotice", "Fee reminder sms");
        // smsRd shows the plain summary field and hides the rich editor layout. Saved as a draft,
        // the notice gets status 0 and its list row shows the draft marker.
        app.step("click smsRd");
        assertEquals(View.VISIBLE, app.view("summary").getVisibility());
        assertEquals(View.GONE, app.view("normalLayout").getVisibility());
        type("summary", "Pay fees by Friday");
        app.step("click selectgrpBtn");
        pick("grpGrid", 0);
        send("saveasdrftBtn", "Fee reminder sms");
        n = server("Fee reminder sms");
        assertEquals("sms Pay fees by Friday 0", n.get("notice_type").getAsString() + " " + n.get("body").getAsString() + " "
                + n.get("notice_status").getAsString());
        assertEquals(View.VISIBLE, NoticeFrag.noticeListview.getChildAt(0).findViewById(R.id.draft).getVisibility());
    }

    @Test
    public void recipientPickedTwiceIsDroppedAndStudentsAloneSuffice() throws Exception {
        app.signIn("teacher1", "pass1");
        openPost();
        type("summarynotice", "Only Chitra");
        app.step("click selectstuBtn");
        // Picking student 0, then 2, then 0 again toggles student 0 off, leaving only student 2.
        pick("studentGrid", 0);
        pick("studentGrid", 2);
        pick("studentGrid", 0);
        app.step("click done");
        assertEquals("Chitra P", ((TextView) app.view("showstudent")).getText().toString());
        send("savePostBtn", "Only Chitra");
        JsonObject n = server("Only Chitra");
        // Only the student id is sent: group_posted comes back empty and staff_posted as a single
        // space.
        assertEquals("503 | |  ", n.get("student_posted_nid").getAsString() + " |" + n.get("group_posted").getAsString() + "| "
                + n.get("staff_posted").getAsString());
    }

    @Test
    public void emptyTitleOrNoRecipientShowsErrorAndSendsNothing() throws Exception {
        app.signIn("teacher1", "pass1");
        openPost();
        // With no title the summary field shows an error. With a title but no recipient, the draft
        // button toasts classstuerr. Either way the screen stays and nothing reaches the server.
        app.step("click savePostBtn");
        assertNotNull(((EditText) app.view("summarynotice")).getError());
        type("summarynotice", "Nobody gets this");
        app.step("click saveasdrftBtn");
        assertEquals(app.current().getString(R.string.classstuerr), ShadowToast.getTextOfLatestToast());
        app.settle(1000);
        assertTrue(app.current() instanceof PostNoticeActivity);
        assertNull(server("Nobody gets this"));
    }

    @Test
    public void editFromDetailIsPrefilledUpdatesAndSavesDraft() throws Exception {
        // Seeded as SMS type with group, student and staff recipients; the edit form must come up
        // prefilled with all of them.
        String t = seed("Exam hall plan", null, "11", "SMS");
        noticeTab("teacher1", t);
        tapFirst();
        app.step("click edit");
        assertTrue(app.current() instanceof NoticeEditActivity);
        assertEquals("Exam hall plan|<p>Exam hall plan text</p>|Class 1-B|Deepak S|Naveen T", String.join("|",
                ((TextView) app.view("summarynotice")).getText(), ((TextView) app.view("editor_view")).getText(),
                ((TextView) app.view("showgrp")).getText(), ((TextView) app.view("showstudent")).getText(),
                ((TextView) app.view("showstaff")).getText()));
        type("summarynotice", "Exam hall plan v2");
        // Updating keeps the type and every recipient.
        send("savePostBtn", "Exam hall plan v2");
        JsonObject n = server("Exam hall plan v2");
        assertEquals("sms Class 1-B Deepak S Naveen T", n.get("notice_type").getAsString() + " " + n.get("group_posted").getAsString()
                + " " + n.get("student_posted").getAsString() + " " + n.get("staff_posted").getAsString());
        tapFirst();
        app.step("click edit");
        type("summarynotice", "Exam hall plan v3");
        // Saving again as a draft replaces the v2 entry instead of adding one, and sets status 0.
        send("saveasdrftBtn", "Exam hall plan v3");
        assertNull(server("Exam hall plan v2"));
        assertEquals("0", server("Exam hall plan v3").get("notice_status").getAsString());
    }

    @Test
    public void editAttachesPickedFileKeepsGroupsAndStaysWhenUploadFails() throws Exception {
        File pdf = file("menu.pdf");
        String t = seed("Canteen menu", null);
        noticeTab("teacher1", t);
        tapFirst();
        app.step("click edit");
        // The attach dialog's second item opens the file list; the entry whose path equals the
        // created file is clicked.
        app.step("click image");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        app.settle(1000);
        ListView l = AppStart.find(app.current().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < l.getCount(); i++) if (pdf.getPath().equals(l.getItemAtPosition(i))) l.performItemClick(null, i, i);
        app.step("click OK");
        assertEquals("menu.pdf", ((TextView) app.view("filename")).getText().toString());
        // Deleting the picked file makes the upload fail: something_wrong is toasted and the edit
        // screen stays. Recreating the file lets the same save succeed without picking it again.
        assertTrue(pdf.delete());
        app.step("click savePostBtn");
        String wrong = app.current().getString(R.string.something_wrong);
        assertTrue(app.waitFor(5000, () -> wrong.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(app.current() instanceof NoticeEditActivity);
        file("menu.pdf");
        send("savePostBtn", t);
        JsonObject n = server(t);
        assertTrue(n.get("attachment").getAsString().endsWith("/menu.pdf"));
        // The notice's stored group must survive the edit.
        assertEquals("Class 1-B", n.get("group_posted").getAsString());
    }

    @Test
    public void refreshThatFailsKeepsStoredNotices() throws Exception {
        app.signIn("teacher1", "pass1");
        app.step("tap Notice");
        assertTrue(app.waitFor(6000, () -> row(0).length() > 0));
        DatabaseHelper db = new DatabaseHelper(app.current());
        // Counts the notices stored on the device for uid 11 before the refresh, to compare after
        // the failed one.
        int stored = db.getNoticeUserData("11").size();
        assertTrue(stored > 0);
        AppStart.server.stop(); // the server can't be reached during the refresh
        try {
            app.pull(NoticeFrag.noticeListview);
            app.settle(4000);
            assertEquals(stored, db.getNoticeUserData("11").size());
        } finally {
            // Reset and brought back through serve() so that later tests find a server again.
            AppStart.server = null;
            AppStart.serve();
        }
    }

    @Test
    public void detailShowsTextRecipientsAttachmentAndDeleteRemovesIt() throws Exception {
        String t = seed("Sports kit circular", file("circular.pdf"));
        noticeTab("teacher1", t);
        tapFirst();
        assertEquals("Sports kit circular text|Class 1-B|Deepak S|Naveen T|circular.pdf", String.join("|",
                ((TextView) app.view("discription")).getText().toString().trim(), ((TextView) app.view("group")).getText(),
                ((TextView) app.view("student")).getText(), ((TextView) app.view("staff")).getText(),
                ((TextView) app.view("fileName")).getText()));
        app.step("click fileLayout");
        // Tapping the attachment toasts that the named file is downloading.
        assertEquals("Downloading circular.pdf", ShadowToast.getTextOfLatestToast());
        app.step("click delete");
        // Delete asks for confirmation in a dialog whose ok button is clicked. The hub must then
        // show another notice on top, and the server must no longer have this one.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(app.waitFor(8000, () -> app.current() instanceof MainActivity && !row(0).isEmpty() && !row(0).equals(t)));
        assertNull(server(t));
    }

    @Test
    public void ownPermissionsShowEditOnlyOnOwnNotice() throws Exception {
        // Lab rota is written by uid 14, the uid LoginTest expects for teacher2; Library week, by
        // uid 11, is seeded later and becomes row 0.
        seed("Lab rota", null, "14", "Normal");
        String t = seed("Library week", null);
        noticeTab("teacher2", t);
        tapFirst();
        assertEquals(View.GONE, app.view("delete").getVisibility());
        assertEquals(View.GONE, app.view("edit").getVisibility());
        app.step("back");
        View r = NoticeFrag.noticeListview.getChildAt(1);
        long at = SystemClock.uptimeMillis();
        // Row 1 is opened with a synthetic down and up touch near its top-left corner rather than
        // through app.tap.
        NoticeFrag.noticeListview.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, r.getLeft() + 5, r.getTop() + 5, 0));
        NoticeFrag.noticeListview.dispatchTouchEvent(MotionEvent.obtain(at, at + 40, MotionEvent.ACTION_UP, r.getLeft() + 5, r.getTop() + 5, 0));
        assertTrue(app.waitFor(3000, () -> app.current() instanceof NoticeDiscriptionActivity));
        assertEquals("Lab rota", ((TextView) app.view("titletxt")).getText().toString());
        assertEquals(View.GONE, app.view("delete").getVisibility());
        // On a notice they wrote, teacher2 gets edit but not delete.
        assertEquals(View.VISIBLE, app.view("edit").getVisibility());
        app.step("back");
        app.nav("navigation_item_5"); // log out; the next sign-in reads the stored notices
        app.settle(1500);
        noticeTab("teacher2", t);
        tapFirst();
        // After logging out and signing in again from stored notices, another teacher's notice
        // must still hide edit.
        assertEquals(View.GONE, app.view("edit").getVisibility());
    }

    @Test
    public void eachTeacherOnTheDeviceKeepsTheirNotices() throws Exception {
        // Each sign-in in the sequence must show the same newest notice on top, and the loop logs
        // out after each one.
        String t = seed("Bus timings", null);
        for (String user : new String[]{"teacher1", "teacher2", "teacher1"}) {
            noticeTab(user, t); // the second sign-in of teacher1 reads the stored copy
            app.nav("navigation_item_5");
            app.settle(1500);
        }
    }

    @Test
    public void groupAdapterDrawsRowsAndStudentAdapterShowsSelectedRow() {
        Activity a = app.launch();
        Classs c = new Classs();
        c.setClass_name("Class 1-A");
        // CustomAdapter is driven directly; its row must show the class name.
        View g = new CustomAdapter(a, Arrays.asList(c)).getView(0, null, new ListView(a));
        assertEquals("Class 1-A", ((TextView) g.findViewById(R.id.grpname)).getText().toString());
        Student s1 = new Student(), s2 = new Student();
        s1.setStudent_name("Bilal M");
        s2.setStudent_name("Chitra P");
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        // The student adapter is an inner class of RecyclePostNotice, so it is created on an
        // instance built from an inflated class_stu_layout.
        rv.setAdapter(new RecyclePostNotice(View.inflate(a, R.layout.class_stu_layout, null)).new CustomAdapterss(Arrays.asList(s1, s2), a));
        a.setContentView(rv);
        app.settle(300);
        // Clicking row 1 must give it the colour rgb(0, 255, 0), while row 0, left untouched, has
        // colour 0.
        rv.getChildAt(1).performClick();
        app.settle(300);
        assertEquals(Color.rgb(0, 255, 0), ((ColorDrawable) rv.getChildAt(1).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) rv.getChildAt(0).getBackground()).getColor());
    }
}
