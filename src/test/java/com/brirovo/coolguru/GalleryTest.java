/*
 * Drives the gallery (photo album) screens through Robolectric against the stub server. Albums are
 * seeded with two photo files, then listed on the third tab, opened, posted, edited and deleted.
 * Each change is checked on screen and in the server's copy, found by title. Photos reach the
 * screens either as PNG files written to device storage and chosen in the image picker, or as a
 * bitmap returned for a camera intent. Group and student pickers are grid dialogs driven by item
 * clicks, and the list helpers need MainActivity with the gallery fragment's view in place.
 */
package com.brirovo.coolguru;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.Multipart.MultipartUtility;
import com.brirovo.coolguru.model.Photo;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.activity.GalleryDiscriptionActivity;
import com.brirovo.coolguru.ui.activity.GalleryEditActivity;
import com.brirovo.coolguru.ui.activity.PostGalleryActivity;
import com.brirovo.coolguru.ui.fragment.GalleryFrag;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gun0912.tedpicker.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.Map;

import schoolstub.AppStart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The raw bytes of a tiny PNG image, written out by png wherever a photo file is needed.
     */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAE0lEQVR4XmOwr9+PFTFgCg1mCQAX819BNyNuogAAAABJRU5ErkJggg==");
    AppStart app = new AppStart();

    /** A small PNG in the device's storage, where the image picker finds it. */
    static File png(String name) throws Exception {
        // Files go under DCIM in external storage, and an existing file with the same name is
        // overwritten.
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        // Creates the DCIM folder on first use; the write below would fail without it.
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(PNG); }
        return f;
    }

    /** An album another session posts with two photos; the newest, so it heads the list. */
    static String seed(String title) throws Exception {
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/post/mm_photos", "UTF-8");
        String[] kv = {"uid", "11", "title", title, "body", "<p>" + title + " photos</p>", "status", "1", "field_mm_dates", "2024-05-20",
                "field_mm_group_posted", "Class 1-B", "field_mm_for_student", "511"};
        for (int i = 0; i < kv.length; i += 2) m.addFormField(kv[i], kv[i + 1]);
        // Two parts under the same image[] field name, which is why a seeded album shows "2" in
        // the list.
        m.addFilePart("image[]", png("s1.png"));
        m.addFilePart("image[]", png("s2.png"));
        m.finish();
        return title;
    }

    /** The server's copy of an album, by title (null when gone). */
    static JsonObject server(String title) throws Exception {
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/view/mm_photos/11?username=teacher1&timestamp=", "UTF-8");
        // Returns the first album whose title matches; each test uses its own titles, so that is
        // the album it posted.
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(String.join("", m.finish())).getAsJsonObject().entrySet())
            if (e.getValue().getAsJsonObject().get("title").getAsString().equals(title)) return e.getValue().getAsJsonObject();
        return null;
    }

    /** How many albums the server holds for teacher1. */
    static int albums() throws Exception {
        MultipartUtility m = new MultipartUtility(AppStart.serve() + "/coolgmapp/teacher/view/mm_photos/11?username=teacher1&timestamp=", "UTF-8");
        // Counts the top-level entries of the reply, one per album.
        return JsonParser.parseString(String.join("", m.finish())).getAsJsonObject().size();
    }

    GalleryFrag frag() {
        // The cast assumes MainActivity is in front; cell checks that before calling.
        for (Fragment f : ((MainActivity) app.current()).getSupportFragmentManager().getFragments())
            if (f instanceof GalleryFrag && f.getView() != null) return (GalleryFrag) f;
        return null;
    }

    RecyclerView list() {
        // Null while no gallery fragment has a view yet.
        return frag() == null ? null : frag().getView().findViewById(R.id.galleryresView);
    }

    String cell(int i, int id) {
        // Yields "" instead of failing when another screen is in front or row i is not laid out,
        // so waitFor can poll it.
        View v = app.current() instanceof MainActivity && list() != null ? list().getChildAt(i) : null;
        return v == null ? "" : ((TextView) v.findViewById(id)).getText().toString();
    }

    void tab(String title) {
        // Always teacher1; the gallery is the tab at index 2.
        app.signIn("teacher1", "pass1");
        ((TabLayout) app.view("tabLayout")).getTabAt(2).select();
        // Waiting for the given title at the top shows the list was loaded after the seed.
        assertTrue(app.waitFor(6000, () -> cell(0, R.id.name).equals(title)));
    }

    GalleryDiscriptionActivity openFirst() {
        RecyclerView rv = list();
        View r = rv.getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up 40 ms apart inside the first row reach the RecyclerView as a real tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.getLeft() + 5, r.getTop() + 5, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, r.getLeft() + 5, r.getTop() + 5, 0));
        assertTrue(app.waitFor(3000, () -> app.current() instanceof GalleryDiscriptionActivity));
        return (GalleryDiscriptionActivity) app.current();
    }

    /** In the image picker: taps the rows whose path ends with the given names, then OK. */
    void pickImages(String... names) {
        app.step("click image");
        // The image button must bring the picker to the front, since the search below looks only
        // inside its window.
        assertTrue(app.current() instanceof ImagePickerActivity);
        ListView l = AppStart.find(app.current().getWindow().getDecorView(), ListView.class);
        for (String n : names)
            for (int i = 0; i < l.getCount(); i++)
                if (l.getItemAtPosition(i).toString().endsWith(n)) l.performItemClick(l.getChildAt(i), i, i);
        app.step("click OK");
    }

    void pickGroup(int pos) {
        app.step("click selectgroupBtn");
        GridView g = (GridView) app.view("grpGrid");
        // Groups come from the server, so the grid must hold more than pos items before clicking.
        assertTrue(app.waitFor(4000, () -> g.getCount() > pos));
        app.settle(300);
        // Uses the laid-out cell when there is one, and otherwise asks the adapter for a fresh
        // view of that position.
        g.performItemClick(g.getChildAt(pos) != null ? g.getChildAt(pos) : g.getAdapter().getView(pos, null, g), pos, pos);
        app.step("click grpdone");
    }

    /** In the student picker: the first student of the listed class picked, dropped and picked again; its name. */
    String repickFirstStudent() {
        app.step("click selectstuBtn");
        GridView g = (GridView) app.view("studentGrid");
        assertTrue(app.waitFor(4000, () -> g.getChildCount() > 0));
        // Three clicks on the first student turn it on, off and on again, leaving it picked; an
        // even count would leave it dropped.
        for (int i = 0; i < 3; i++) g.performItemClick(g.getChildAt(0), 0, 0);
        app.step("click done");
        // The name is read from the adapter item, and tests compare it with the server's
        // student_posted.
        return ((Student) g.getItemAtPosition(0)).getStudent_name();
    }

    /** The camera button, and the device's camera handing back its thumbnail. */
    void shoot() {
        app.step("click camera");
        // Robolectric delivers this result to the activity's pending ACTION_IMAGE_CAPTURE request,
        // with an 8x8 bitmap as the "data" extra where camera intents return their thumbnail.
        shadowOf(app.current()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    String text(String id) {
        // Trimmed, so leading or trailing spaces in the shown text do not affect comparisons.
        return ((TextView) app.view(id)).getText().toString().trim();
    }

    @Test
    public void listShowsAlbumsWithThumbnailsAndTapOpensIt() throws Exception {
        tab(seed("Sports day"));
        // The album cell shows the photo count, 2 for the two seeded files.
        assertEquals("2", cell(0, R.id.album));
        ImageView thumb = list().getChildAt(0).findViewById(R.id.image);
        // The thumbnail is not set at once, so the test waits up to 5000 ms for a drawable.
        assertTrue(app.waitFor(5000, () -> thumb.getDrawable() != null));
        openFirst();
        assertEquals("Sports day", text("titletxt"));
    }

    @Test
    public void postsPickedPhotosToAGroupAndAnEditKeepsThem() throws Exception {
        png("p1.png");
        png("p2.png");
        app.signIn("teacher1", "pass1");
        app.step("click galleryfab");
        PostGalleryActivity p = (PostGalleryActivity) app.current();
        pickImages("p1.png", "p2.png");
        // Returning from the picker must land on the same post screen, not a new one.
        assertSame(p, app.current());
        assertEquals(2, ((ViewGroup) app.view("selected_photos_container")).getChildCount());
        app.step("type mmpostet Field trip");
        app.step("type editor_view <p>At the zoo</p>");
        // Group position 1 is shown and stored as "Class 1-B".
        pickGroup(1);
        assertEquals("Class 1-B", text("showgroup"));
        app.step("click savePostBtn");
        assertTrue(app.waitFor(6000, () -> cell(0, R.id.name).equals("Field trip")));
        assertEquals("Gallery posted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("2", cell(0, R.id.album));
        JsonObject a = server("Field trip");
        assertEquals("Class 1-B", a.get("group_posted").getAsString());
        assertEquals("<p>At the zoo</p>", a.get("body").getAsString());
        String img = a.getAsJsonArray("images").get(0).getAsString();
        // The first stored image comes from p1.png, so the picked order is kept.
        assertTrue(img, img.endsWith("p1.png"));
        openFirst();
        app.step("click edit");
        app.step("type mmpostet Field trip 2019");
        app.step("click savePostBtn");
        assertTrue(app.waitFor(6000, () -> cell(0, R.id.name).equals("Field trip 2019")));
        // An edit that changes only the title must keep both photos.
        assertEquals(2, server("Field trip 2019").getAsJsonArray("images").size());
    }

    @Test
    public void draftNeedsTitlePhotosAndRecipients() throws Exception {
        png("d1.png");
        app.signIn("teacher1", "pass1");
        app.step("click galleryfab");
        PostGalleryActivity p = (PostGalleryActivity) app.current();
        // With nothing filled, the title check fires first, then the photo check, then the
        // recipient check; each save stops at the first gap.
        app.step("click saveasdrftBtn");
        assertEquals(p.getString(R.string.mmposterror), ShadowToast.getTextOfLatestToast());
        app.step("type mmpostet Draft album");
        app.step("click saveasdrftBtn");
        assertEquals(p.getString(R.string.fileuploaderr), ShadowToast.getTextOfLatestToast());
        pickImages("d1.png");
        app.step("click saveasdrftBtn");
        assertEquals(p.getString(R.string.classstuerr), ShadowToast.getTextOfLatestToast());
        assertSame(p, app.current());
        // No draft reached the server.
        assertNull(server("Draft album"));
    }

    @Test
    public void viewShowsPhotosCaptionRecipientsAndDeletes() throws Exception {
        tab(seed("Music week"));
        openFirst();
        ViewPager pager = (ViewPager) app.view("viewPager");
        // One pager page per seeded photo.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Music week photos", text("discription"));
        // The seed's body "<p>Music week photos</p>" shows as plain text, and its group as "Class
        // 1-B".
        assertEquals("Class 1-B", text("group"));
        assertTrue(app.view("edit").isShown());
        app.step("click delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(app.waitFor(6000, () -> app.current() instanceof MainActivity && cell(0, R.id.name).length() > 0
                && !cell(0, R.id.name).equals("Music week")));
        assertNull(server("Music week"));
    }

    @Test
    public void viewHidesDeleteWithoutThePermission() throws Exception {
        app.signIn("teacher2", "pass2");
        // Builds the album by hand and opens the detail screen with it directly, so no server list
        // is involved.
        Photo ph = new Photo();
        ph.setTitle("Art fair");
        ph.setBody("<p>Art</p>");
        ph.setPosted_on("2024-05-10");
        ph.setGroupPosted("Class 1-B");
        ph.setStudentPosted(" ");
        // The image list is a JSON array string of URLs on the stub server.
        ph.setImgGallery("[\"" + AppStart.server.url() + "/files/x.png\"]");
        app.open(new Intent(RuntimeEnvironment.getApplication(), GalleryDiscriptionActivity.class).putExtra("photo", ph));
        assertTrue(app.view("edit").isShown());
        // teacher2 may still edit but not delete.
        assertFalse(app.view("delete").isShown());
        // A blank student field leaves the student row hidden.
        assertEquals(View.GONE, app.view("studentLayout").getVisibility());
    }

    @Test
    public void editChangesPhotosCaptionAndGroups() throws Exception {
        png("e1.png");
        tab(seed("Science fair"));
        openFirst();
        app.step("click edit");
        GalleryEditActivity ed = (GalleryEditActivity) app.current();
        assertEquals("Science fair", text("mmpostet"));
        assertEquals(2, ((ViewGroup) app.view("selected_photos_container")).getChildCount());
        // "-s1.png" drops the album's first photo and "e1.png" adds the new file, so the album
        // ends with s2 followed by e1.
        pickImages("-s1.png", "e1.png");
        assertSame(ed, app.current());
        app.step("type mmpostet Science fair 2");
        // Picking group 0 adds Class 1-A after the album's Class 1-B, sent as "Class 1-B, Class
        // 1-A".
        pickGroup(0);
        app.step("click savePostBtn");
        assertTrue(app.waitFor(6000, () -> cell(0, R.id.name).equals("Science fair 2")));
        JsonObject a = server("Science fair 2");
        JsonArray imgs = a.getAsJsonArray("images");
        assertEquals(imgs.toString(), 2, imgs.size());
        assertTrue(imgs.get(0).getAsString().endsWith("s2.png") && imgs.get(1).getAsString().endsWith("e1.png"));
        assertEquals("Class 1-B, Class 1-A", a.get("group_posted").getAsString());
    }

    @Test
    public void postsACameraShotOnThePickedDateToARepickedStudent() throws Exception {
        app.signIn("teacher1", "pass1");
        app.step("click galleryfab");
        // The shot becomes the only selected photo.
        shoot();
        assertEquals(1, ((ViewGroup) app.view("selected_photos_container")).getChildCount());
        app.step("type mmpostet Camera day");
        app.step("click postDate");
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is May in DatePicker's zero-based months, so the server holds "2024-05-17".
        d.updateDate(2024, 4, 17);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(300);
        String name = repickFirstStudent();
        app.step("click savePostBtn");
        assertTrue(app.waitFor(6000, () -> cell(0, R.id.name).equals("Camera day")));
        JsonObject a = server("Camera day");
        assertEquals(1, a.getAsJsonArray("images").size());
        assertEquals("2024-05-17", a.get("mm_posted_date").getAsString());
        assertEquals(name, a.get("student_posted").getAsString());
    }

    @Test
    public void editAddsACameraShotDropsTheAlbumsGroupAndSendsARepickedStudent() throws Exception {
        tab(seed("Art week"));
        openFirst();
        app.step("click edit");
        shoot();
        // Two seeded photos plus the shot make three.
        assertEquals(3, ((ViewGroup) app.view("selected_photos_container")).getChildCount());
        app.step("click selectgroupBtn");
        GridView g = (GridView) app.view("grpGrid");
        // Waits for the groups to load; after a cancel and reopen the count must be the same, so
        // groups are not added twice.
        app.settle(1500);
        int n = g.getCount();
        app.step("click grpcancel");
        app.step("click selectgroupBtn");
        app.settle(1500);
        assertEquals(n, g.getCount());
        g.performItemClick(g.getChildAt(1), 1, 1); // Class 1-B, the album's group, shows picked: this drops it
        g.performItemClick(g.getChildAt(0), 0, 0);
        app.step("click grpdone");
        // Only Class 1-A remains picked.
        assertEquals("Class 1-A", text("showgroup"));
        String name = repickFirstStudent();
        app.step("click savePostBtn");
        assertTrue(app.waitFor(6000, () -> app.current() instanceof MainActivity));
        JsonObject a = server("Art week");
        assertEquals(3, a.getAsJsonArray("images").size());
        assertEquals("Class 1-A", a.get("group_posted").getAsString());
        assertEquals(name, a.get("student_posted").getAsString());
    }

    @Test
    public void refreshesKeepOneCopyOfEachAlbumAndAFailedAnswerKeepsTheStore() throws Exception {
        tab(seed("Prize day"));
        // The server's count, taken before the refreshes, for comparison.
        int n = albums();
        app.pull(list());
        // The second refresh starts before the first one finishes.
        app.pull(list());
        app.settle(3000);
        // The list must show each album once after both refreshes.
        assertEquals(n, list().getAdapter().getItemCount());
        // Hands the fragment a failure reply directly, as if a refresh had answered with an error.
        frag().responceQue("{\"status\":\"failure\",\"message\":\"try later\"}", "", "");
        // The local store for uid 11 keeps all n albums; the failure reply must not clear it.
        assertEquals(n, new DatabaseHelper(app.current()).getMmUserData("11").size());
    }

    @Test
    public void aFirstLoadThatCannotReachTheServerIsTriedAgainAtTheNextStart() throws Exception {
        app.signIn("teacher1", "pass1");
        // The server stops before the gallery tab first loads, so that load cannot reach it.
        AppStart.server.stop();
        try {
            ((TabLayout) app.view("tabLayout")).getTabAt(2).select();
            app.settle(3000);
        } finally {
            // In finally, so the field is cleared even if the tab switch throws.
            AppStart.server = null;
        }
        app.nav("navigation_item_5"); // log out, then sign in again on the restarted server
        app.settle(1500);
        // After signing in again, the gallery must load and show the newly seeded album, so the
        // failed first load did not block later ones.
        tab(seed("Kite day"));
    }
}
