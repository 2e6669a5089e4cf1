/*
 * Drives the teacher's diary screens end to end through AppStart against a local SchoolServer. The
 * static helpers talk HTTP straight to that server, the way another device would. They seed
 * diaries and comments and read back the server's copy for assertions. The instance helpers work
 * the UI through app.step scripts, and they find views by id name or by shown text. Each test
 * signs in, acts on the list, post, edit, comment or delete screens and checks both what the
 * screen shows and what the server stored. The failure tests cover a missing file, a diary deleted
 * elsewhere and an unreachable server.
 */
package com.brirovo.coolguru;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovo.coolguru.ui.activity.DiaryEditActivity;
import com.brirovo.coolguru.ui.activity.PostDiaryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Scanner;

import schoolstub.AppStart;
import schoolstub.SchoolServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {
    /**
     * JUnit builds a new test instance per test method, so each test drives its own AppStart.
     */
    AppStart app = new AppStart();

    /**
     * A non-null form turns the request into a POST carrying the UTF-8 form body; null sends a
     * GET. The "\\A" delimiter only matches at the start of input, so next() returns the whole
     * response, and an empty body makes it throw NoSuchElementException.
     */
    static String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppStart.serve() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** A diary for Class 1-A put on the server by another device; returns its nid. */
    static String seed(String title) throws Exception {
        return seed(title, "Class 1-A");
    }

    /**
     * Posts as uid 11 with status 1, whereas a draft reads back with status "0" on the server.
     * Groups and title are URL-encoded, so "Class 1-A" travels as "Class+1-A". The nid comes from
     * the JSON reply.
     */
    static String seed(String title, String groups) throws Exception {
        String form = "uid=11&status=1&body=Text&field_diary_group_posted=" + URLEncoder.encode(groups, "UTF-8") + "&title=" + URLEncoder.encode(title, "UTF-8");
        return JsonParser.parseString(http("/coolgmapp/teacher/post_diary", form)).getAsJsonObject().get("nid").getAsString();
    }

    /** The server's copy of a diary, null if none has that title. */
    static JsonObject diary(String title) throws Exception {
        // The view endpoint answers with a JSON object whose values are diaries; the loop returns
        // the first whose diary_title matches.
        for (java.util.Map.Entry<String, JsonElement> e : JsonParser.parseString(http("/coolgmapp/teacher/view/diary/11?username=teacher1&timestamp=", null)).getAsJsonObject().entrySet())
            if (e.getValue().getAsJsonObject().get("diary_title").getAsString().equals(title)) return e.getValue().getAsJsonObject();
        return null;
    }

    /**
     * Each element carries a cid, and a pid that is "0" for a top-level comment or the parent's
     * cid for a reply.
     */
    static JsonArray comments(String nid) throws Exception {
        return JsonParser.parseString(http("/coolgmapp/teacher/get/comments/" + nid + "?username=teacher1", null)).getAsJsonArray();
    }

    boolean shows(String text) {
        // Polls up to 8000 ms for the text to appear among the app's visible texts.
        return app.waitFor(8000, () -> app.texts().contains(text));
    }

    String text(String id) {
        // The id is a view id name; a view that is not a TextView fails the cast.
        return ((TextView) app.view(id)).getText().toString();
    }

    /** The list row showing title. */
    View row(String title) {
        // The view found by its text sits directly in the row layout, so its parent is where row
        // children such as R.id.draft are looked up.
        return (View) app.view(title).getParent();
    }

    void open(String user, String password, String title) {
        app.signIn(user, password);
        // The list must show the title before the tap step can find it.
        assertTrue(shows(title));
        app.step("tap " + title);
        assertEquals(title, text("titletxt"));
    }

    void pickGroup() {
        app.step("click selectgroupBtn");
        GridView g = (GridView) app.view("grpGrid");
        // Ticks the first grid cell, which the later tests show as "Class 1-A".
        g.performItemClick(g.getChildAt(0), 0, 0);
        app.step("click grpdone");
    }

    static File document(String name) throws Exception {
        File doc = new File(Environment.getExternalStorageDirectory(), name);
        // Writes the 8 bytes "document", replacing any earlier file of that name.
        Files.write(doc.toPath(), "document".getBytes());
        return doc;
    }

    /** In the document picker: checks the file and confirms. */
    @SuppressWarnings("unchecked")
    void pick(File doc) {
        // Takes the first ListView in the current window as the picker's file list.
        ListView files = AppStart.find(app.current().getWindow().getDecorView(), ListView.class);
        // The position comes from the adapter's entry for the full path; ArrayAdapter.getPosition
        // gives -1 for a path it doesn't list.
        files.performItemClick(null, ((ArrayAdapter<String>) files.getAdapter()).getPosition(doc.getPath()), 0);
        app.step("click OK");
    }

    /** In the edit screen's "Add Files!" dialog: "Select Document". */
    void selectDocument() {
        app.step("click image");
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && ((AlertDialog) d).getListView() != null) ((AlertDialog) d).getListView().performItemClick(null, 1, 0);
        // Gives the picker time to open before pick() searches the window.
        app.settle(1500);
    }

    ListView commentList(int count) {
        ListView l = (ListView) app.view("commentListview");
        // Waits up to 5000 ms for the adapter count to equal count exactly, so a list that grows
        // past it also fails.
        assertTrue(app.waitFor(5000, () -> l.getAdapter() != null && l.getAdapter().getCount() == count));
        return l;
    }

    View comment(ListView l, int i) {
        // Builds the row fresh with no recycled view, so its children can be found even if the
        // list hasn't laid that row out.
        return l.getAdapter().getView(i, null, l);
    }

    @Test
    public void listLoadsRefreshesAndOpensDetail() throws Exception {
        seed("List first");
        app.signIn("teacher1", "pass1");
        assertTrue(shows("List first"));
        app.step("tap List first");
        assertEquals("List first", text("titletxt"));
        assertEquals("Class 1-A", text("group"));
        app.step("back");
        // Seeded after the list loaded, so only the pull-to-refresh below can bring it in.
        seed("List refreshed");
        app.step("pull noticeListview");
        assertTrue(shows("List refreshed"));
    }

    @Test
    public void eachTeacherOnTheDeviceKeepsTheirList() throws Exception {
        seed("Shared diary");
        for (String[] u : new String[][]{{"teacher1", "pass1"}, {"teacher2", "pass2"}, {"teacher1", "pass1"}}) {
            // All three sign-ins must show the diary seeded once on the server.
            app.signIn(u[0], u[1]); // the second sign-in of teacher1 reads the stored copy
            assertTrue(shows("Shared diary"));
            app.nav("navigation_item_5");
            app.settle(1500);
        }
    }

    @Test
    public void postWithDocumentShowsInList() throws Exception {
        File doc = document("plan.pdf");
        app.signIn("teacher1", "pass1");
        app.step("click diaryfab");
        app.step("type titleet Posted with plan");
        // The body is typed with HTML tags and must reach the server exactly as typed.
        app.step("type editor_view <b>Read</b> page 7");
        app.step("click reqresCheckbox");
        app.step("type reqresOptionet Yes / No");
        pickGroup();
        app.step("click file");
        pick(doc);
        // After the pick, the post screen names the chosen file.
        assertEquals("plan.pdf", text("filename"));
        app.step("click savePostBtn");
        assertTrue(shows("Posted with plan"));
        // The new row in the list also shows the attachment's file name.
        assertEquals("plan.pdf", ((TextView) row("Posted with plan").findViewById(R.id.fileName)).getText().toString());
        JsonObject d = diary("Posted with plan");
        assertEquals("<b>Read</b> page 7", d.get("diary_body").getAsString());
        assertEquals("Yes / No", d.get("response_options").getAsString());
        assertEquals("Class 1-A", d.get("group_posted").getAsString());
    }

    @Test
    public void postNeedsTitleBodyAndRecipientsThenSavesDraft() throws Exception {
        app.signIn("teacher1", "pass1");
        app.step("click diaryfab");
        // The checks come in a fixed order: an empty title sets an error on the field, then a
        // missing body and then missing recipients each show a toast.
        app.step("click savePostBtn");
        assertEquals("Please enter a title", ((EditText) app.view("titleet")).getError().toString());
        app.step("type titleet Checked diary");
        app.step("click savePostBtn");
        assertEquals("Please write the diary text", ShadowToast.getTextOfLatestToast());
        app.step("type editor_view Bring crayons");
        app.step("click savePostBtn");
        assertEquals("Please select a class or student", ShadowToast.getTextOfLatestToast());
        // None of the refused saves reached the server.
        assertNull(diary("Checked diary"));
        pickGroup();
        app.step("click saveasdrftBtn");
        assertTrue(shows("Checked diary"));
        // After saving as draft, the row shows its draft marker.
        assertTrue(row("Checked diary").findViewById(R.id.draft).isShown());
    }

    @Test
    public void editUpdatesTheList() throws Exception {
        seed("Edit me");
        open("teacher1", "pass1", "Edit me");
        app.step("click edit");
        assertEquals("Edit me", text("titleet"));
        assertEquals("Class 1-A", text("showgroup"));
        app.step("type titleet Edited diary");
        app.step("click savePostBtn");
        assertTrue(shows("Edited diary"));
        // Saving an edit with savePostBtn leaves the row without the draft marker.
        assertFalse(row("Edited diary").findViewById(R.id.draft).isShown());
    }

    @Test
    public void saveAsDraftFromEdit() throws Exception {
        seed("Keep as draft");
        open("teacher1", "pass1", "Keep as draft");
        app.step("click edit");
        app.step("click saveasdrftBtn");
        assertTrue(app.waitFor(8000, () -> app.texts().contains("Keep as draft") && row("Keep as draft").findViewById(R.id.draft).isShown()));
        // The server's copy is flipped to status "0" by the draft save.
        assertEquals("0", diary("Keep as draft").get("diary_status").getAsString());
    }

    @Test
    public void draftUploadWithDocumentFromEdit() throws Exception {
        File doc = document("notes.doc");
        seed("Draft with notes");
        open("teacher1", "pass1", "Draft with notes");
        app.step("click edit");
        selectDocument();
        pick(doc);
        assertEquals("notes.doc", text("filename"));
        app.step("click saveasdrftBtn");
        // The list row names the attached file once the draft upload finishes.
        assertTrue(app.waitFor(8000, () -> app.texts().contains("notes.doc")));
        assertTrue(row("Draft with notes").findViewById(R.id.draft).isShown());
    }

    @Test
    public void commentReplyAndDeleteComment() throws Exception {
        String nid = seed("Talk diary");
        open("teacher1", "pass1", "Talk diary");
        app.step("type cmtpostet First note");
        app.step("click postBtnn");
        ListView l = commentList(1);
        app.step("click postBtnn"); // the box was emptied
        assertEquals("Please enter a comment", String.valueOf(((EditText) app.view("cmtpostet")).getError()));
        // The reply button is found on the row built by comment(), not on a laid-out list child.
        comment(l, 0).findViewById(R.id.reply).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.replyEt)).setText("My reply");
        d.findViewById(R.id.replyBtn).performClick();
        commentList(2);
        JsonArray c = comments(nid);
        // The first comment is top level (pid "0"), and the reply's pid equals its cid.
        assertEquals("0", c.get(0).getAsJsonObject().get("pid").getAsString());
        assertEquals(c.get(0).getAsJsonObject().get("cid"), c.get(1).getAsJsonObject().get("pid"));
        assertEquals("My reply", ((TextView) comment(l, 1).findViewById(R.id.body)).getText().toString());
        comment(l, 1).findViewById(R.id.delete).performClick();
        // The delete needs the confirm dialog's R.id.ok before the list drops to one row.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        commentList(1);
        assertEquals(1, comments(nid).size());
    }

    @Test
    public void emptyCommentAndReplyAreRefused() throws Exception {
        String nid = seed("Quiet diary");
        // One top-level comment is put on the server directly so the reply button has a row to sit
        // on.
        http("/coolgmapp/teacher/post/comments", "uid=11&pids=0&comment_body=Seen&dnid=" + nid);
        open("teacher1", "pass1", "Quiet diary");
        app.step("click postBtnn");
        assertEquals("Please enter a comment", ((EditText) app.view("cmtpostet")).getError().toString());
        comment(commentList(1), 0).findViewById(R.id.reply).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.replyBtn).performClick();
        assertEquals("Please enter a comment", ((EditText) d.findViewById(R.id.replyEt)).getError().toString());
        app.settle(1000);
        // After the two refused attempts the server still holds only the seeded comment.
        assertEquals(1, comments(nid).size());
    }

    @Test
    public void deleteDiaryLeavesTheList() throws Exception {
        seed("Delete me");
        open("teacher1", "pass1", "Delete me");
        app.step("click delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Waits for the return to MainActivity with the list loaded again and the deleted title
        // gone.
        assertTrue(app.waitFor(8000, () -> app.current() instanceof MainActivity && app.texts().contains("diaryTitle") && !app.texts().contains("Delete me")));
        assertNull(diary("Delete me"));
    }

    @Test
    public void withoutDeleteRightOnlyEditShows() throws Exception {
        seed("Rights diary");
        open("teacher2", "pass2", "Rights diary");
        // teacher2's session hides delete but keeps edit on the same diary.
        assertFalse(app.view("delete").isShown());
        assertTrue(app.view("edit").isShown());
    }

    @Test
    public void editSendsPickedGroupsStudentsAndDueDate() throws Exception {
        seed("Picks diary");
        open("teacher1", "pass1", "Picks diary");
        app.step("click edit");
        app.step("click selectgroupBtn");
        // Cancelling and reopening the group panel must not change the selection.
        app.step("click grpcancel");
        app.step("click selectgroupBtn");
        GridView g = (GridView) app.view("grpGrid");
        assertEquals(3, g.getAdapter().getCount()); // Class 1-A, Class 1-B, Staff
        // Ticks the second cell, adding Class 1-B to the Class 1-A already on the diary; the shown
        // groups are joined with ", ".
        g.performItemClick(g.getChildAt(1), 1, 1);
        app.step("click grpdone");
        assertEquals("Class 1-A, Class 1-B", text("showgroup"));
        app.step("click selectstuBtn");
        GridView s = (GridView) app.view("studentGrid");
        assertTrue(app.waitFor(5000, () -> s.getAdapter() != null && s.getChildCount() > 0));
        for (int i = 0; i < 3; i++) s.performItemClick(s.getChildAt(0), 0, 0); // picked, dropped, picked again
        app.step("click done");
        app.step("click postDate");
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 0 is January and the field shows "15 Jan 2030".
        d.updateDate(2030, 0, 15);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(500);
        assertEquals("15 Jan 2030", text("postDate"));
        app.step("click savePostBtn");
        assertTrue(shows("Picks diary"));
        JsonObject diary = diary("Picks diary");
        assertEquals("Class 1-A, Class 1-B", diary.get("group_posted").getAsString());
        // Three clicks on the first student leave it picked, and its nid 501 goes to the server.
        assertEquals("501", diary.get("student_posted_nid").getAsString());
        assertEquals("15 Jan 2030", diary.get("due_date").getAsString());
    }

    @Test
    public void editGroupPanelOpensWithTheDiarysGroupsTicked() throws Exception {
        seed("Two group diary", "Class 1-A, Class 1-B");
        open("teacher1", "pass1", "Two group diary");
        app.step("click edit");
        assertEquals("Class 1-A, Class 1-B", text("showgroup"));
        app.step("click selectgroupBtn");
        GridView g = (GridView) app.view("grpGrid");
        // The panel opened with both of the diary's groups ticked, so clicking the second cell
        // removes Class 1-B.
        g.performItemClick(g.getChildAt(1), 1, 1); // unticks Class 1-B
        app.step("click grpdone");
        assertEquals("Class 1-A", text("showgroup"));
        // Seeded before saving, so it only appears because the list reloads after the update.
        seed("No group diary", "");
        app.step("click savePostBtn");
        assertTrue(shows("No group diary")); // the list reloads after an update
        assertEquals("Class 1-A", diary("Two group diary").get("group_posted").getAsString());
        app.step("tap No group diary");
        app.step("click edit");
        pickGroup();
        // The diary seeded with no groups opens an empty panel, and ticking the first cell gives
        // Class 1-A alone.
        assertEquals("Class 1-A", text("showgroup"));
    }

    @Test
    public void editTakesPdfFromFileIconAndOneDocument() throws Exception {
        File pdf = document("report.pdf"), first = document("first.doc"), second = document("second.doc");
        seed("Pdf diary");
        open("teacher1", "pass1", "Pdf diary");
        app.step("click edit");
        app.step("click file"); // the device's chooser returns the PDF
        // The chooser's result is delivered as if the device returned the PDF's file URI.
        shadowOf(app.current()).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertEquals("report.pdf", text("filename"));
        seed("One document diary");
        app.step("click savePostBtn");
        assertTrue(shows("One document diary")); // the list reloads after an update
        // The server stores the attachment as a path ending in the file's name.
        assertTrue(diary("Pdf diary").get("attachment").getAsString().endsWith("/report.pdf"));
        app.step("tap One document diary");
        app.step("click edit");
        selectDocument();
        @SuppressWarnings("unchecked")
        ListView files = AppStart.find(app.current().getWindow().getDecorView(), ListView.class);
        for (File f : new File[]{first, second})
            files.performItemClick(null, ((ArrayAdapter<String>) files.getAdapter()).getPosition(f.getPath()), 0);
        app.step("click OK");
        assertEquals("first.doc", text("filename"));
        app.step("click savePostBtn");
        assertTrue(shows("One document diary"));
        assertTrue(diary("One document diary").get("attachment").getAsString().endsWith("/first.doc"));
    }

    @Test
    public void failedDocumentUploadShowsErrorAndStays() throws Exception {
        File doc = document("gone.pdf");
        String nid = seed("Removed elsewhere");
        app.signIn("teacher1", "pass1");
        app.step("click diaryfab");
        app.step("type titleet Lost file");
        app.step("type editor_view Text");
        pickGroup();
        app.step("click file");
        pick(doc);
        // The save must fail because the picked file no longer exists on disk.
        assertTrue(doc.delete()); // the file is gone before the upload
        app.step("click savePostBtn");
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof PostDiaryActivity);
        // The failed upload leaves the post screen open and nothing on the server.
        assertNull(diary("Lost file"));
        app.step("back");
        assertTrue(shows("Removed elsewhere"));
        app.step("tap Removed elsewhere");
        app.step("click edit");
        selectDocument();
        pick(document("kept.pdf"));
        // The diary vanishes from the server while its edit screen is open, so the update must
        // fail.
        http("/coolgmapp/teacher/delete/content", "dnid=" + nid); // another device deletes the diary
        app.step("click savePostBtn");
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof DiaryEditActivity);
    }

    @Test
    public void failedRefreshKeepsStoredDiariesAndLeavingIsSafe() throws Exception {
        seed("Kept diary");
        app.signIn("teacher1", "pass1");
        assertTrue(shows("Kept diary"));
        // The greedy ".*:" strips everything up to the last colon, so a URL ending in ":8080"
        // leaves 8080.
        int port = Integer.parseInt(AppStart.server.url().replaceAll(".*:", ""));
        AppStart.server.stop(); // the school's server can't be reached
        try {
            app.step("pull noticeListview");
            app.settle(2000);
        } finally {
            // Restarted on the same port in finally, so the server is back even if the pull step
            // throws.
            AppStart.server = SchoolServer.start(port);
        }
        app.launch(); // opened again, offline copy first
        // The diary still shows from the stored copy after the failed refresh.
        assertTrue(shows("Kept diary"));
        app.pull(app.view("noticeListview"));
        app.current().onBackPressed(); // left within the refresh's second
        // Lets the pending refresh finish after the activity is gone; with no assertion after it,
        // the test passes as long as nothing throws.
        app.settle(1500);
    }
}
