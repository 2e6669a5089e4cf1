/*
 * Exercises the app's SQLite helpers against Robolectric's in-process SQLite, one helper family
 * per test: rows go in through each helper's insert methods and come back through its getters,
 * then are changed with its update methods and removed with its delete methods. Every helper is
 * opened on the same application context, and each test builds its own helper objects. The
 * assertions pin down which columns act as unique keys: a duplicate insert returns -1, and the
 * helper keeps the first row. They also pin down that update methods return the number of rows
 * changed and that an upgrade wipes stored data.
 */
package com.brirovo.coolguru.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brirovo.coolguru.Database.DBHelper;
import com.brirovo.coolguru.Database.DataBaseHelperPointModel;
import com.brirovo.coolguru.Database.DataBaseHelperPointModelPickup;
import com.brirovo.coolguru.Database.PickupDaBHelper;
import com.brirovo.coolguru.Route;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Event;
import com.brirovo.coolguru.model.Photo;
import com.brirovo.coolguru.model.PointModel;
import com.brirovo.coolguru.model.Post;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.model.StudentGet;
import com.brirovo.coolguru.model.StudentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The app's SQLite helpers on Robolectric's SQLite: rows go in, come back, change and go. */
@RunWith(RobolectricTestRunner.class)
public class SqliteHelpersTest {

    /**
     * Robolectric's application context; every helper in these tests is opened on it, so helpers
     * built in one test see the same database files.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Fills every Post field, deriving only the body from nid (nid "n1" gives body "b-n1"); a null
     * title is passed through unchanged so a test can hit the NOT NULL column, and the due date is
     * never set.
     */
    private static Post post(String uid, String nid, String title) {
        Post p = new Post();
        p.setUid(uid); p.setNid(nid); p.setTitle(title); p.setBody("b-" + nid); p.setPosted_on("2024-01-02");
        p.setAttachment("a.pdf"); p.setPublishStatus("1"); p.setResponse("r"); p.setResponse_options("yes,no");
        p.setGroup_posted("g1"); p.setStudent_posted("s1"); p.setStudentidDiary("7"); p.setTimestamp("99");
        p.setNoticeType("sms"); p.setStaffName("Ann"); p.setStaffId("5");
        return p;
    }

    @Test
    public void diaryAndNoticeRowsAreKeptPerUserAndDeletedByNid() {
        // User u1 gets rows n1 and n2, and u2 gets n3. With n2 dropped, u1 reads back one row, and
        // deleting n1 empties u1 while u2 keeps its row, so deleteDiary matches the nid alone.
        DatabaseHelper db = new DatabaseHelper(ctx);
        // a null title breaks NOT NULL: that row is not stored
        db.insertDiaryUserData(Arrays.asList(post("u1", "n1", "T1"), post("u1", "n2", null), post("u2", "n3", "T3")));
        List<Post> diary = db.getDiaryUserData("u1");
        assertEquals(1, diary.size());
        Post d = diary.get(0);
        assertEquals("n1", d.getNid());
        assertEquals("T1", d.getTitle());
        // post() never sets a due date, so the stored value is null and reads back as null rather
        // than as an empty string.
        assertNull(d.getDue_date());
        assertEquals("yes,no", d.getResponse_options());
        assertEquals("7", d.getStudentidDiary());
        assertEquals("99", d.getTimestamp());
        db.deleteDiary("n1");
        assertTrue(db.getDiaryUserData("u1").isEmpty());
        assertEquals(1, db.getDiaryUserData("u2").size());

        // Notices go to their own table through insertNoticeData; the checks cover the notice-only
        // fields of type, attachment and staff name and id.
        db.insertNoticeData(Collections.singletonList(post("u1", "n9", "N")));
        Post n = db.getNoticeUserData("u1").get(0);
        assertEquals("sms", n.getNoticeType());
        assertEquals("a.pdf", n.getAttachment());
        assertEquals("Ann", n.getStaffName());
        assertEquals("5", n.getStaffId());
    }

    @Test
    public void galleryAndEventsComeBackFromTheirTables() {
        DatabaseHelper db = new DatabaseHelper(ctx);
        Photo ph = new Photo();
        ph.setUid("u1"); ph.setNid("m1"); ph.setTitle("Trip"); ph.setPublishStatus("1"); ph.setBody("b");
        ph.setPosted_on("d"); ph.setGroupPosted("g"); ph.setStudentPosted("s"); ph.setCover_thumbnail("c.jpg"); ph.setImgGallery("1.jpg,2.jpg");
        db.insertGalleryData(Collections.singletonList(ph));
        // The gallery rows are read back by uid through getMmUserData; the comma-joined image list
        // comes back as one string, not split.
        Photo back = db.getMmUserData("u1").get(0);
        assertEquals("c.jpg", back.getCover_thumbnail());
        assertEquals("1.jpg,2.jpg", back.getImgGallery());
        db.deleteGallery("m1");
        assertTrue(db.getMmUserData("u1").isEmpty());

        // the start/end dates are stored as Date.toString() text and read back into Dates
        Date start = new Date(1700000000000L), end = new Date(1700090000000L);
        Event e = new Event();
        e.setEvent_id("e1"); e.setTitle("Sports day"); e.setPublishStatus("1"); e.setDescription("all");
        e.setEvent_type("holidays"); e.setGroup_posted("g"); e.setStart_date(start); e.setEnd_date(end);
        db.insertEventData(Collections.singletonList(e));
        Event ev = db.getEventUserData().get(0);
        assertEquals("holidays", ev.getEvent_type());
        assertEquals(start, ev.getStart_date());
        assertEquals(end, ev.getEnd_date());
    }

    @Test
    public void myStudentsAreUniqueByNidAndUpdatedByNid() {
        // The same Student inserted twice still yields one row for group g1, so student nid s1 is
        // unique. The update returns 1 for s1 and 0 for the unknown nid "zz".
        DatabaseHelper db = new DatabaseHelper(ctx);
        Student s = new Student();
        s.setStudent_uid("u1"); s.setStudent_nid("s1"); s.setStudent_name("Ravi"); s.setGroup_id("g1");
        db.insertMyStudentData(Collections.singletonList(s));
        db.insertMyStudentData(Collections.singletonList(s));
        assertEquals(1, db.getMyStudentData("g1").size());
        s.setStudent_name("Ravi K");
        assertEquals(1, db.updateMyStudentListData(Collections.singletonList(s), "s1"));
        assertEquals(0, db.updateMyStudentListData(Collections.singletonList(s), "zz"));
        assertEquals("Ravi K", db.getMyStudentData("g1").get(0).getStudent_name());
        // deleteMyStudent takes no key; afterwards group g1 has no rows.
        db.deleteMyStudent();
        assertTrue(db.getMyStudentData("g1").isEmpty());
    }

    @Test
    public void listsOfStudentsClassesAndStaffAreStoredWhole() {
        DatabaseHelper db = new DatabaseHelper(ctx);
        Student a = new Student(), b = new Student();
        a.setStudent_uid("u1"); a.setStudent_nid("s1"); a.setStudent_name("Asha"); a.setGroup_id("g1");
        b.setStudent_uid("u1"); b.setStudent_nid("s2"); b.setStudent_name("Bilal"); b.setGroup_id("g1");
        // Two students of one group with different nids are both kept, unlike the repeated s1
        // insert in the previous test.
        db.insertMyStudentData(Arrays.asList(a, b));
        assertEquals(2, db.getMyStudentData("g1").size());
        // Both classes pass 0 as their first argument and both are stored, so that value does not
        // make them duplicates.
        db.insertMyStudentClassListData(Arrays.asList(new Classs(0, "u1", "1-A", "c1"), new Classs(0, "u1", "1-B", "c2")));
        assertEquals(2, db.getMyStudentClassListData("u1").size());
        ContentValues staff = new ContentValues();
        staff.put(DatabaseHelper.KEY_STAFFNID, "t5");
        staff.put(DatabaseHelper.KEY_STAFFNAME, "Ann");
        // No insert method for staff is used here. The row goes in as raw ContentValues on the
        // helper's writable database, keyed by the helper's public table and column constants, and
        // is read back through getStaffData.
        db.getWritableDatabase().insert(DatabaseHelper.STAFF_TABLE, null, staff);
        assertEquals("Ann", db.getStaffData().get(0).getStaff_name());
    }

    @Test
    public void upgradeRecreatesEveryTable() {
        DatabaseHelper db = new DatabaseHelper(ctx);
        // Stores one attendance report row for user u1; it must be gone after the reopen below.
        db.insertAttendanceReport("3", "2", "1", "1-A", "d", "66", "33", "a", "p", "3", "u1");
        // Forcing the stored schema version to 1 makes SQLiteOpenHelper run the upgrade path the
        // next time a helper opens this file.
        db.getWritableDatabase().setVersion(1);
        // Closing releases the open database so the new helper's first access reopens the file and
        // compares versions.
        db.close();
        db = new DatabaseHelper(ctx);
        assertTrue(db.getAttendanceReportData("u1").isEmpty());
        assertTrue(db.getMyStudentClassListData("u1").isEmpty());
    }

    @Test
    public void attendanceRoutesAndStudentLists() {
        // On DBHelper, updateNote and deleteNote act on route rows, and getNotesCount counts them.
        DBHelper db = new DBHelper(ctx);
        long id = db.insertRoute("u1", "r1", "North", "g1");
        // A second insert with route id r1 returns -1, which is what SQLiteDatabase.insert gives
        // when a constraint fails; the "North" row stays as it was.
        assertEquals(-1, db.insertRoute("u1", "r1", "Again", "g1"));
        Route r = db.getRoutes(id);
        r.setRoute_name("North loop");
        // The update returns the number of rows changed: 1.
        assertEquals(1, db.updateNote(r));
        assertEquals("North loop", db.getAllRoute("u1").get(0).getRoute_name());
        db.deleteNote(r);
        assertEquals(0, db.getNotesCount());

        long sid = db.insertStudentNameList("c1", "Asha", "st1", "A", "g1", "present", "9", "", "", "");
        // The second student shares only "st1" with the first, since class, section and group
        // differ, yet it is refused, so that value alone is unique.
        assertEquals(-1, db.insertStudentNameList("c2", "Asha", "st1", "B", "g2", "", "", "", "", ""));
        StudentModel m = db.getAllStudentList("g1").get(0);
        m.setAttendance("absent");
        m.setRemark("sick");
        assertEquals(1, db.updateStudentDetails(m));
        // getStudentById looks up the row id returned by the first insert and sees the edited
        // attendance and remark.
        StudentModel back = db.getStudentById(sid);
        assertEquals("absent", back.getAttendance());
        assertEquals("sick", back.getRemark());
        db.deleteStudent(back);
        assertEquals(0, db.getStudentCount());
    }

    @Test
    public void routePointsAndTheirStudentsInBothFiles() {
        DataBaseHelperPointModel drop = new DataBaseHelperPointModel(ctx);
        DataBaseHelperPointModelPickup pick = new DataBaseHelperPointModelPickup(ctx);
        // The returned row id is used later by getPoint.
        long id = drop.insertPoint("451", "p1", "Gate", "12.9", "77.6", "08:00", "Asha", "st1", "1");
        // Route 451 already has point p1, so this insert returns -1 and the "Gate" row is kept.
        assertEquals(-1, drop.insertPoint("451", "p1", "Dup", "0", "0", "", "", "", "2"));
        // The pickup helper accepts the same route and point id; its list returns "Pickup gate"
        // while the drop helper still has "Gate", so the two keep separate rows.
        pick.insertPointPickup("451", "p1", "Pickup gate", "1", "2", "15:00", "Asha", "st1", "1");
        PointModel p = drop.getPoint(id);
        assertEquals("Gate", p.getPoint_name());
        assertEquals("Pickup gate", pick.getAllPointPickup("451").get(0).getPoint_name());
        p.setRoute_time("08:10");
        assertEquals(1, drop.updatePoint(p));
        assertEquals("08:10", drop.getAllPoint("451").get(0).getRoute_time());
        drop.deletePoint(p);
        assertEquals(0, drop.getPointCount());

        // Student-get rows are unique on the fourth argument: "n1" again at another point still
        // returns -1.
        long sid = drop.insertStudentGet("p1", "Gate", "Asha", "n1", "drop");
        assertEquals(-1, drop.insertStudentGet("p2", "X", "Asha", "n1", "drop"));
        StudentGet sg = drop.getStudentData(sid);
        sg.setType("pickup");
        assertEquals(1, drop.updateStudentGet(sg));
        // studentGetList filters by point id, here p1, and shows the updated type.
        assertEquals("pickup", drop.studentGetList("p1").get(0).getType());
        drop.deleteStudentGet(sg);
        assertEquals(0, drop.getStudentGetCount());
    }

    @Test
    public void pickupRoutesAndDrafts() {
        PickupDaBHelper db = new PickupDaBHelper(ctx);
        long id = db.insertRoutePickup("u1", "r1", "South", "g1");
        assertEquals(1, db.getNotesCountPickup());
        Route r = db.getRoutesPickup(id);
        r.setRoute_name("South loop");
        assertEquals(1, db.updateRoutePickup(r));
        assertEquals("South loop", db.getAllRoutePickup("u1").get(0).getRoute_name());
        // A null route owner gives an empty list, not an exception.
        assertTrue(db.getAllRoutePickup(null).isEmpty());
        db.deleteRoutePickup(r);
        assertEquals(0, db.getNotesCountPickup());

        SaveasDraftDb drafts = new SaveasDraftDb(ctx);
        drafts.insertDraft(post("u1", "n1", "Draft"), "diary");
        // The returned cursor is read with getString(1) without a move call, so fetchDraft hands
        // it back already on the stored row; column 1 holds the label passed to insertDraft.
        Cursor c = drafts.fetchDraft();
        assertEquals(1, c.getCount());
        assertEquals("diary", c.getString(1));
        // Closing the cursor releases it before the test ends.
        c.close();
    }
}
