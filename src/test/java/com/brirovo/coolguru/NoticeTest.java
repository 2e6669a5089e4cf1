package com.brirovo.coolguru;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovo.coolguru.Multipart.MultipartUtility;
import com.brirovo.coolguru.ui.activity.NoticeDiscriptionActivity;
import com.brirovo.coolguru.ui.activity.NoticeEditActivity;
import com.brirovo.coolguru.ui.activity.PostNoticeActivity;
import com.brirovo.coolguru.ui.fragment.NoticeFrag;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import schoolstub.AppStart;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    AppStart app = new AppStart();

    /** A notice another session posts to the server (E12's data), newest of all; returns its title. */
    static String seed(String title, File file) throws Exception {
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/post_notice", "UTF-8");
        String[] kv = {"uid", "11", "title", title, "body", "<p>" + title + " text</p>", "status", "1", "field_notice_type", "Normal",
                "field_notice_group_posted", "Class 1-B", "field_notice_student_posted", "511", "field_notice_staff_posted", "602"};
        for (int i = 0; i < kv.length; i += 2) m.addFormField(kv[i], kv[i + 1]);
        if (file != null) m.addFilePart("file", file);
        m.finish();
        return title;
    }

    /** The server's copy of a notice, by title (null when gone). */
    static JsonObject server(String title) throws Exception {
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/view/notice/11?username=teacher1&timestamp=", "UTF-8");
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(String.join("", m.finish())).getAsJsonObject().entrySet())
            if (e.getValue().getAsJsonObject().get("title").getAsString().equals(title)) return e.getValue().getAsJsonObject();
        return null;
    }

    static File file(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) { o.write("%PDF-1.4 notice".getBytes()); }
        return f;
    }

    String row(int i) {
        View v = NoticeFrag.noticeListview.getChildAt(i);
        return v == null ? "" : ((TextView) v.findViewById(R.id.diaryTitle)).getText().toString();
    }

    /** Signs in and opens the Notice tab; waits until its list's first row is title. */
    void noticeTab(String user, String title) {
        app.signIn(user, user.equals("teacher1") ? "pass1" : "pass2");
        app.step("tap Notice");
        assertTrue(app.waitFor(6000, () -> row(0).equals(title)));
    }

    void tapFirst() {
        app.tap(NoticeFrag.noticeListview.getChildAt(0));
        app.waitFor(3000, () -> app.current() instanceof NoticeDiscriptionActivity);
    }

    void pick(String grid, int pos) {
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
        assertTrue(app.waitFor(6000, () -> row(0).length() > 0));
        assertNotNull(server(row(0)));
        String fresh = seed("Bus timings changed", null);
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
        ListView files = AppStart.find(app.current().getWindow().getDecorView(), ListView.class);
        files.performItemClick(null, files.getCount() - 1, 0);
        app.step("click OK");
        assertEquals("plan.pdf", ((TextView) app.view("filename")).getText().toString());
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
        pick("studentGrid", 0);
        pick("studentGrid", 2);
        pick("studentGrid", 0);
        app.step("click done");
        assertEquals("Chitra P", ((TextView) app.view("showstudent")).getText().toString());
        send("savePostBtn", "Only Chitra");
        JsonObject n = server("Only Chitra");
        assertEquals("503 | |  ", n.get("student_posted_nid").getAsString() + " |" + n.get("group_posted").getAsString() + "| "
                + n.get("staff_posted").getAsString());
    }

    @Test
    public void emptyTitleOrNoRecipientShowsErrorAndSendsNothing() throws Exception {
        app.signIn("teacher1", "pass1");
        openPost();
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
        String t = seed("Exam hall plan", null);
        noticeTab("teacher1", t);
        tapFirst();
        app.step("click edit");
        assertTrue(app.current() instanceof NoticeEditActivity);
        assertEquals("Exam hall plan|<p>Exam hall plan text</p>|Class 1-B|Deepak S|Naveen T", String.join("|",
                ((TextView) app.view("summarynotice")).getText(), ((TextView) app.view("editor_view")).getText(),
                ((TextView) app.view("showgrp")).getText(), ((TextView) app.view("showstudent")).getText(),
                ((TextView) app.view("showstaff")).getText()));
        type("summarynotice", "Exam hall plan v2");
        send("savePostBtn", "Exam hall plan v2");
        JsonObject n = server("Exam hall plan v2");
        assertEquals("Class 1-B Deepak S Naveen T", n.get("group_posted").getAsString() + " " + n.get("student_posted").getAsString()
                + " " + n.get("staff_posted").getAsString());
        tapFirst();
        app.step("click edit");
        type("summarynotice", "Exam hall plan v3");
        send("saveasdrftBtn", "Exam hall plan v3");
        assertNull(server("Exam hall plan v2"));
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
        assertEquals("Downloading circular.pdf", ShadowToast.getTextOfLatestToast());
        app.step("click delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(app.waitFor(8000, () -> app.current() instanceof MainActivity && !row(0).isEmpty() && !row(0).equals(t)));
        assertNull(server(t));
    }

    @Test
    public void withoutDeletePermissionDetailHidesDeleteButKeepsEdit() throws Exception {
        String t = seed("Library week", null);
        noticeTab("teacher2", t);
        tapFirst();
        assertEquals(View.GONE, app.view("delete").getVisibility());
        assertEquals(View.VISIBLE, app.view("edit").getVisibility());
    }
}
