/*
 * Covers class work posts: seeding and reading them on the stub server's class_work endpoints,
 * opening the Class Work tab by its label, posting, drafts, editing, deleting, rights per teacher,
 * the DatabaseHelper cache, and attaching a document or a camera photo. Rows are found by their
 * diaryTitle text and opened with a synthetic touch down and up inside the row. A pull-to-refresh
 * is imitated by calling SwipeRefreshLayout's private listener through reflection. Documents are
 * small files written under external storage and chosen through the attach dialog and the picker's
 * ListView, matched by path.
 */
package com.brirovo.coolguru;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.Multipart.MultipartUtility;
import com.brirovo.coolguru.ui.activity.ClsworkDescription;
import com.brirovo.coolguru.ui.activity.ClsworkEditActivity;
import com.brirovo.coolguru.ui.activity.PostClassworkActivity;
import com.brirovo.coolguru.ui.fragment.ClassworkFrag;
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
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import schoolstub.AppStart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassworkTest {
    AppStart app = new AppStart();

    /** Classwork another session posts, for Class 1-B, by teacher1 (uid 11) unless another uid is given. */
    static String seed(String title, String... uid) throws Exception {
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/post_classwork", "UTF-8");
        // Form fields are listed as key and value pairs. Only the first vararg is used as uid, and
        // "11" is the default.
        String[] kv = {"uid", uid.length > 0 ? uid[0] : "11", "title", title, "body", "<p>" + title + "</p>", "field_cw_classes_assigned", "Class 1-B", "status", "1"};
        for (int i = 0; i < kv.length; i += 2) m.addFormField(kv[i], kv[i + 1]);
        m.finish();
        return title;
    }

    /** The server's copy by title, null when gone. */
    static JsonObject server(String title) throws Exception {
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/view/class_work/11?username=teacher1&timestamp=", "UTF-8");
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(String.join("", m.finish())).getAsJsonObject().entrySet())
            if (e.getValue().getAsJsonObject().get("title").getAsString().equals(title)) return e.getValue().getAsJsonObject();
        return null;
    }

    static File doc(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        // Each file holds "%PDF " plus its own name, so different documents have different bytes
        // and an upload can be compared byte for byte.
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(("%PDF " + name).getBytes()); }
        return f;
    }

    RecyclerView list() { return (RecyclerView) app.view("clsworkListview"); }

    View row(String title) {
        // Only laid-out rows are scanned. null means the row is not shown yet, which shows() polls
        // for.
        for (int i = 0; i < list().getChildCount(); i++)
            if (((TextView) list().getChildAt(i).findViewById(R.id.diaryTitle)).getText().toString().equals(title)) return list().getChildAt(i);
        return null;
    }

    /** Signs in and opens the Class Work tab. */
    void tab(String user, String pass) {
        app.signIn(user, pass);
        TabLayout tabs = (TabLayout) app.view("tabLayout");
        // Every tab whose label starts with "Class" is selected in turn, so if several match, the
        // last one wins.
        for (int i = 0; i < tabs.getTabCount(); i++) if (tabs.getTabAt(i).getText().toString().startsWith("Class")) tabs.getTabAt(i).select();
        app.settle(1500);
    }

    /** What a finished pull on the list calls. */
    void refresh() throws Exception {
        // The list's parent must be the SwipeRefreshLayout, or the cast below throws. Calling
        // onRefresh directly skips the gesture and the spinner animation.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(list().getParent())).onRefresh();
    }

    void shows(String title) {
        assertTrue(app.waitFor(6000, () -> row(title) != null));
    }

    void open(String title) {
        View r = row(title);
        long t = SystemClock.uptimeMillis();
        // Down and up land 5 px inside the row's top-left corner 40 ms apart, so the
        // RecyclerView's touch handling treats them as a tap on that row.
        list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.getLeft() + 5, r.getTop() + 5, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, r.getLeft() + 5, r.getTop() + 5, 0));
        assertTrue(app.waitFor(3000, () -> app.current() instanceof ClsworkDescription));
    }

    /** The attach icon's "Select Document", then the picker's rows for files, in that order. */
    void pickDoc(File... files) {
        app.step("click image");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        app.settle(1000);
        // The picker's list is the first ListView under the current window. Each file is matched
        // against the items' path strings and clicked in argument order.
        ListView l = AppStart.find(app.current().getWindow().getDecorView(), ListView.class);
        for (File file : files)
            for (int i = 0; i < l.getCount(); i++) if (file.getPath().equals(l.getItemAtPosition(i))) l.performItemClick(null, i, i);
        app.step("click OK");
    }

    /** Save tapped with a document that is gone by then: the error shows and the screen stays. */
    void failsAndStays(String button, Class<?> screen) {
        app.step("click " + button);
        // The expected text comes from the current activity's resources, so it matches the app's
        // locale.
        String wrong = app.current().getString(R.string.something_wrong);
        assertTrue(app.waitFor(5000, () -> wrong.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(screen.isInstance(app.current()));
    }

    void sent(String button, String title) {
        app.step("click " + button);
        // Success means returning to MainActivity with the new title in the list, up to 8000 ms.
        assertTrue(app.waitFor(8000, () -> app.current() instanceof MainActivity && row(title) != null));
    }

    @Test
    public void listLoadsOnFirstOpenAndRowOpensDetail() throws Exception {
        String title = seed("Spelling list " + System.nanoTime());
        tab("teacher1", "pass1");
        // Without this wait, the list could be read before this tab's own load has arrived.
        shows(title); // the diary tab's first load does not stand for this tab's
        open(title);
        assertEquals(title, ((TextView) app.view("titletxt")).getText().toString());
        assertEquals("Class 1-B", ((TextView) app.view("group")).getText().toString());
        assertEquals(View.GONE, app.view("attech").getVisibility());
    }

    @Test
    public void postChecksTitleThenSendsDocumentToFirstClass() throws Exception {
        File pdf = doc("worksheet.pdf");
        tab("teacher1", "pass1");
        app.step("click classworkfab");
        app.step("click savePostBtn");
        assertTrue(app.current() instanceof PostClassworkActivity);
        assertEquals("Please enter a title", ((TextView) app.view("titileet")).getError().toString());
        String title = "Fractions " + System.nanoTime();
        app.step("type titileet " + title);
        app.step("type editor_view <p>Page 9</p>");
        pickDoc(pdf, doc("answers.pdf")); // one document goes with a post: the second tap is refused
        // Only the first picked document's name is shown.
        assertEquals("worksheet.pdf", ((TextView) app.view("filename")).getText().toString());
        sent("savePostBtn", title);
        JsonObject s = server(title);
        assertEquals("Class 1-A", s.get("class_posted").getAsString());
        assertEquals("1", s.get("class_work_status").getAsString());
        File got = File.createTempFile("got", ".pdf");
        // Downloads the attachment from the URL the server reports and compares its bytes with the
        // local file.
        Files.copy(new URL(s.get("attachment").getAsString()).openStream(), got.toPath(), StandardCopyOption.REPLACE_EXISTING);
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(got.toPath()));
    }

    @Test
    public void draftWithoutDocumentShowsDraftLabel() throws Exception {
        tab("teacher1", "pass1");
        app.step("click classworkfab");
        String title = "Draft sums " + System.nanoTime();
        app.step("type titileet " + title);
        sent("saveasdrftBtn", title);
        assertEquals(View.VISIBLE, row(title).findViewById(R.id.draft).getVisibility());
        assertEquals("0", server(title).get("class_work_status").getAsString());
    }

    @Test
    public void editIsPrefilledAndUpdatesWithAndWithoutNewDocument() throws Exception {
        String title = seed("Map work " + System.nanoTime());
        File pdf = doc("map.pdf");
        tab("teacher1", "pass1");
        shows(title);
        open(title);
        app.step("click edit");
        assertEquals(title, ((TextView) app.view("titileet")).getText().toString());
        assertEquals("<p>" + title + "</p>", ((TextView) app.view("editor_view")).getText().toString());
        app.step("type titileet " + title + " v2");
        sent("savePostBtn", title + " v2"); // without a document: the update goes through the Volley multipart
        JsonObject s = server(title + " v2");
        assertEquals("Class 1-B", s.get("class_posted").getAsString());
        // A post without a document reports its attachment as a single space.
        assertEquals(" ", s.get("attachment").getAsString());
        open(title + " v2");
        app.step("click edit");
        pickDoc(pdf, doc("notes.pdf"));
        sent("savePostBtn", title + " v2"); // with one: the update goes through MultipartUtility
        assertTrue(server(title + " v2").get("attachment").getAsString().endsWith("/map.pdf"));
    }

    @Test
    public void deleteRemovesItFromServerAndList() throws Exception {
        String title = seed("Old chart " + System.nanoTime(), "14"); // teacher2's: teacher1 deletes any
        tab("teacher1", "pass1");
        shows(title);
        open(title);
        app.step("click delete");
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ok).performClick();
        assertTrue(app.waitFor(8000, () -> app.current() instanceof MainActivity));
        assertNull(server(title));
        // settle gives the list time to reload after the return, so the row's absence is not a
        // leftover of the old list.
        app.settle(2500);
        assertNull(row(title));
    }

    @Test
    public void ownRightsReachOnlyOwnPosts() throws Exception {
        String mine = seed("Read aloud " + System.nanoTime(), "14");
        String theirs = seed("Copy work " + System.nanoTime());
        tab("teacher2", "pass2"); // edit_own only
        shows(theirs);
        open(theirs);
        assertEquals(View.GONE, app.view("delete").getVisibility());
        assertEquals(View.GONE, app.view("edit").getVisibility());
        app.step("click back");
        open(mine);
        assertEquals(View.GONE, app.view("delete").getVisibility());
        assertEquals(View.VISIBLE, app.view("edit").getVisibility());
        app.step("click back");
        app.nav("navigation_item_5"); // log out; the next sign-in reads the stored copy
        app.settle(1500);
        tab("teacher2", "pass2");
        shows(theirs);
        open(theirs);
        // After logging out and signing back in, the stored rights still hide edit on the other
        // teacher's post.
        assertEquals(View.GONE, app.view("edit").getVisibility());
    }

    @Test
    public void nextTeacherOnTheDeviceGetsTheListFromTheServer() throws Exception {
        String title = seed("Poem " + System.nanoTime());
        tab("teacher1", "pass1");
        shows(title);
        app.nav("navigation_item_5"); // log out
        app.settle(1500);
        tab("teacher2", "pass2");
        shows(title);
        app.nav("navigation_item_5");
        app.settle(1500);
        tab("teacher1", "pass1"); // back to the first teacher's stored list
        shows(title);
    }

    @Test
    public void failedRefreshKeepsTheCachedList() throws Exception {
        String title = seed("Tables " + System.nanoTime());
        tab("teacher1", "pass1");
        shows(title);
        ClassworkFrag frag = null;
        for (Object f : ((MainActivity) app.current()).getSupportFragmentManager().getFragments())
            if (f instanceof ClassworkFrag) frag = (ClassworkFrag) f;
        Field url = ClassworkFrag.class.getDeclaredField("schoolUrl");
        url.setAccessible(true);
        url.set(frag, AppStart.serve() + "/down"); // the server answers an error page
        refresh();
        app.settle(3000);
        boolean kept = false;
        // Scans every cached class work row for uid "11". The title must still be there after the
        // failed refresh.
        for (com.brirovo.coolguru.model.Post p : new DatabaseHelper(app.current()).getClsworkData("11")) kept |= p.getTitle().equals(title);
        assertTrue(kept);
    }

    @Test
    public void leavingWithinTheRefreshDelayIsQuiet() throws Exception {
        tab("teacher1", "pass1");
        refresh();
        app.step("back"); // leaves the app before the list reloads
        // The test has no assertion. It passes if nothing throws while the delayed reload runs
        // after the app is left.
        app.settle(1500);
    }

    @Test
    public void cameraPhotoIsAttachedAndPosted() throws Exception {
        tab("teacher1", "pass1");
        app.step("click classworkfab");
        app.step("click camera"); // asks for the camera, which the user allows
        app.step("click camera");
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Robolectric delivers the capture result directly, with the bitmap in the "data" extra,
        // and the screen names it Image-<digits>.jpg.
        shadowOf(app.current()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(((TextView) app.view("filename")).getText().toString().matches("Image-\\d+\\.jpg"));
        String title = "Leaf shapes " + System.nanoTime();
        app.step("type titileet " + title);
        sent("savePostBtn", title);
        assertTrue(server(title).get("attachment").getAsString().endsWith(".jpg"));
    }

    @Test
    public void lostDocumentShowsErrorOnPostAndEdit() throws Exception {
        String title = seed("Graphs " + System.nanoTime());
        tab("teacher1", "pass1");
        shows(title);
        app.step("click classworkfab");
        String fresh = "Bar graphs " + System.nanoTime();
        app.step("type titileet " + fresh);
        File pdf = doc("graphs.pdf");
        pickDoc(pdf);
        // The file is deleted after picking, so the save finds it gone.
        assertTrue(pdf.delete());
        failsAndStays("savePostBtn", PostClassworkActivity.class);
        // Nothing reaches the server for the new post.
        assertNull(server(fresh));
        app.step("click back");
        open(title);
        app.step("click edit");
        pdf = doc("graphs.pdf");
        pickDoc(pdf);
        assertTrue(pdf.delete());
        failsAndStays("savePostBtn", ClsworkEditActivity.class);
        // On the edit path the old post keeps its empty " " attachment.
        assertEquals(" ", server(title).get("attachment").getAsString());
    }
}
