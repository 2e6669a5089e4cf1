/*
 * Keeps local SQLite copies of diary posts, notices, events, gallery items, classwork, enquiries,
 * comments, classes, students, staff and attendance reports, with one table per kind. Callers pass
 * lists of model objects to the insert methods, which copy getter values into column constants.
 * The get methods rebuild model objects from cursor rows, some by column position and some by
 * column name. The delete and remove methods clear rows by node id, by user id, or all at once.
 * Every method works through the shared db field, which each call first points at the helper's
 * writable connection.
 */
package com.brirovo.coolguru.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brirovo.coolguru.model.AttendanceReportDBModel;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Commentt;
import com.brirovo.coolguru.model.Enquiry;
import com.brirovo.coolguru.model.Event;
import com.brirovo.coolguru.model.Photo;
import com.brirovo.coolguru.model.Post;
import com.brirovo.coolguru.model.Staff;
import com.brirovo.coolguru.model.Student;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * This number is stored inside the database file. When an existing file carries a lower
     * number, onUpgrade drops every table and rebuilds it, so raising this value erases all
     * locally stored rows on the next open.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Name of the single database file in the app's private database directory; every method in
     * this class reads and writes this one file.
     */
    public static final String DATABASE_NAME = "SqliteListviewDBB";

    // Table names
    public static final String STUDENT_TABLE = "StudentTbb";
    /**
     * Unlike most table names here, this one and the next three are private, so code outside this
     * class reaches DiaryTbb, NoticeTbb, EventTbb and GalleryTbb only through the methods below.
     */
    private static final String DIARY_TABLE = "DiaryTbb";
    private static final String NOTICE_TABLE = "NoticeTbb";
    private static final String EVENT_TABLE = "EventTbb";
    private static final String GALLARY_TABLE = "GalleryTbb";
    public static final String CLASSWORK_TABLE = "ClassworkTbb";
    public static final String ENQUIRY_TABLE = "enquiryTbb";
    public static final String CMNT_TABLE = "CommentTbb";
    public static final String GROUP_TABLE = "GroupTbb";
    public static final String STAFF_TABLE = "StaffTbb";
    public static final String MY_STUDENTS_TABLE = "MyStudentTbb";
    public static final String MYSTUDENT_CLASS_TABLE = "MyStudentClassList";
    public static final String ATTENDANCE_REPORT_TABLE = "AttendanceReportTbb";

    // Table columns Student
    public static final String KEY_STUDENTNAME = "Student_name";
    /**
     * Holds the same string as KEY_STUDENT_NID, because the StudentTbb and MyStudentTbb schemas
     * both name their node id column Student_nid.
     */
    public static final String KEY_STUDENTID = "Student_nid";

    // Table columns MyStudent
    public static final String KEY_STUDENT_ID = "ID";
    /**
     * Holds the same string as KEY_MYSTUDENT_CLASS_UID. In MyStudentTbb, insertMyStudentData
     * stores the student's uid here, but getMyStudentData filters by Group_id, not by this column.
     */
    public static final String KEY_UID = "Uid";
    public static final String KEY_STUDENT_NID = "Student_nid";
    public static final String KEY_STUDENT_NAME = "Student_name";
    /**
     * Filter column for getMyStudentData: rows are selected by the group id the caller passes.
     */
    public static final String KEY_GROUP_ID = "Group_id";
    public static final String KEY_CLASS_NAME = "Class_name";
    /**
     * Although it sits with the MyStudent columns, field_display_name_value is a column of
     * CommentTbb only. insertCommentData writes the comment's display name into it.
     */
    public static final String KEY_SUBMITTEDBY = "field_display_name_value";
    public static final String KEY_STUDENT_IMAGE = "Student_image";

    // Table columns GROUP
    public static final String KEY_CLASSNAME = "Class_name";
    /**
     * Class_tid is the first column of GroupTbb, which is why getGroupsData reads it at position
     * 0.
     */
    public static final String KEY_CLASSID = "Class_tid";

    // Table columns Staff
    public static final String KEY_STAFFNAME = "Staff_name";
    /**
     * getStaffData looks up both staff columns by name, so their order in CREATE_STAFF_TABLE does
     * not affect reads.
     */
    public static final String KEY_STAFFNID = "Staff_nid";

    // Table columns Diary
    public static final String KEY_DIARY_ID = "diary_id";
     public static final String KEY_DIARY_USERID = "diary_uid";
    /**
     * The diary node id. deleteDiary removes rows by this value, while removeDiaryTable removes
     * them by diary_uid.
     */
    public static final String KEY_DIARY_NID = "diary_nid";
    public static final String KEY_DIARY_TITLE = "diary_title";
    public static final String KEY_DIARY_BODY = "diary_body";
    public static final String KEY_DIARY_POSTEDON = "posted_on";
    /**
     * due_date is the only column of DiaryTbb that may hold null.
     */
    public static final String KEY_DIARY_DUEDATE = "due_date";
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_RESPONSEOP = "response_op";
    public static final String KEY_DIARY_ATTACHMENT = "attachment";
    public static final String KEY_DIARY_PUBLISHSTATUS = "diary_status";
    public static final String KEY_DIARY_GROUP = "d_group_posted";
    public static final String KEY_DIARY_STUDENT = "d_student_posted";
    public static final String KEY_DIARY_STUDENT_ID = "d_student_id_posted";
    /**
     * The doubled p is part of the real column name in CREATE_DIARY_TABLE, so the two spellings
     * must stay identical.
     */
    public static final String KEY_DIARY_TIMESTAMPP = "timestampp";


    //Table columns Notice
    public static final String KEY_NOTICE_ID = "notice_id";
    public static final String KEY_NOTICE_TITLE = "notice_title";
    public static final String KEY_NOTICE_BODY = "notice_body";
    public static final String KEY_NOTICE_PUBLISHSTATUS = "notice_status";
    public static final String KEY_NOTICE_TYPE = "notice_type";
    public static final String KEY_NOTICE_STUDENT = "student_posted";
    public static final String KEY_NOTICE_STUDENT_ID = "student_posted_id";
    public static final String KEY_NOTICE_STAFF = "staff_posted";
    public static final String KEY_NOTICE_STAFF_ID = "staff_posted_id";
    public static final String KEY_NOTICE_POSTEDON = "n_posted_on";
    public static final String KEY_NOTICE_ATTACHMENT = "n_attachment";
     /**
      * Notice node id, the match column for deleteNotice.
      */
     public static final String KEY_NOTICE_NID = "notice_nid";
    /**
     * Per-user column that getNoticeUserData and removeNoticeTable filter on.
     */
    public static final String KEY_NOTICE_USERID = "notice_uid";
    public static final String KEY_NOTICE_GROUP = "group_posted";
    public static final String KEY_NOTICE_TIMESTAMP = "notice_timestamp";
    public static final String KEY_NOTICE_AUTHOR = "notice_author";

    // Table columns Event
    public static final String KEY_EVENT_ID = "event_id";
    public static final String KEY_EVENT_TITLE = "event_title";
    public static final String KEY_EVENT_STATUS = "event_status";
    public static final String KEY_EVENT_DES = "event_des";
    public static final String KEY_EVENT_SDATE = "start_date";
    public static final String KEY_EVENT_EDATE = "end_date";
    public static final String KEY_EVENT_TYPE = "event_type";
    public static final String KEY_EVENT_GROUP = "event_group";

    //Gallery
    public static final String KEY_MM_ID = "mm_id";
    /**
     * Per-user column of GalleryTbb, used by getMmUserData and removeGalleryTable; deleteGallery
     * matches mm_nid instead.
     */
    public static final String KEY_MM_USERID = "gallery_uid";
    public static final String KEY_MM_NID = "mm_nid";
    public static final String KEY_MM_TITLE = "mm_title";
    public static final String KEY_MM_STATUS = "mm_status";
    public static final String KEY_MM_BODY = "mm_body";
    public static final String KEY_MM_DATE = "mm_date";
    public static final String KEY_MM_GROUP = "mm_group";
    public static final String KEY_MM_STUDENT = "mm_student";
    public static final String KEY_MM_COVERIMG = "cover_img";
    public static final String KEY_MM_IMAGES = "mm_images";

    //CLASSWORK
    public static final String KEY_CW_ID = "cw_id";
    public static final String KEY_CW_USERID = "cw_uid";
    /**
     * Node id that deleteClswork matches; the per-user filter is cw_uid.
     */
    public static final String KEY_CW_NID = "cw_nid";
    public static final String KEY_CW_TITLE = "cw_title";
    public static final String KEY_CW_BODY = "cw_body";
    public static final String KEY_CW_STATUS = "cw_status";
    /**
     * cw_event and cw_subject, like cw_student and cw_subdate below, are not columns of
     * CREATE_CLASSWORK_TABLE. Putting any of them into the ContentValues for ClassworkTbb would
     * make that insert fail.
     */
    public static final String KEY_CW_EVENT = "cw_event";
    public static final String KEY_CW_SUBJECT = "cw_subject";
    public static final String KEY_CW_ATTACHMENT = "cw_attachment";
    public static final String KEY_CW_GROUP = "cw_group";
    public static final String KEY_CW_STUDENT = "cw_student";
    public static final String KEY_CW_POSTEDON = "cw_postedon";
    public static final String KEY_CW_SUBDATE = "cw_subdate";
    public static final String KEY_CW_TIMESTAMP = "cw_timestamp";
    public static final String KEY_CW_AUTHOR = "cw_author";


    //ENQUIRY
    public static final String KEY_ENQ_ID = "enq_uid";
    public static final String KEY_ENQ_FORMID = "enq_formid";
    public static final String KEY_ENQ_FORMNUM = "enq_formnum";
    public static final String KEY_ENQ_DATE = "enq_date";
    public static final String KEY_ENQ_CHILDNAME = "enq_childname";
    public static final String KEY_ENQ_CHILDDOB = "enq_childdob";
    public static final String KEY_ENQ_CLASS = "enq_class";
    public static final String KEY_ENQ_GENDER = "enq_gender";
    public static final String KEY_ENQ_HEARABT = "enq_hearabt";
    public static final String KEY_ENQ_PROSTATUS = "enq_prostatus";
    public static final String KEY_ENQ_MODE = "enq_mode";
    public static final String KEY_ENQ_PERSONATT = "enq_personatt";
    public static final String KEY_ENQ_FNAME = "enq_fname";
    public static final String KEY_ENQ_FMOBILE = "enq_fmobile";
    public static final String KEY_ENQ_FEMAIL = "enq_femail";
    public static final String KEY_ENQ_MNAME = "enq_mname";
    public static final String KEY_ENQ_MEMAIL = "enq_memail";
    public static final String KEY_ENQ_MMOBILE = "enq_mmobile";

    /**
     * Every enquiryTbb column is NOT NULL, including these four conversion fields. An enquiry must
     * therefore carry non-null conversion values to be stored at all.
     */
    public static final String KEY_ENQ_CONVERTED = "enq_converted";
    public static final String KEY_ENQ_CON_DATE = "enq_condate";
    public static final String KEY_ENQ_CON_STUID = "enq_constuid";
    public static final String KEY_ENQ_CON_JOINCLASS = "enq_conjoinclass";


    //cmnt
    public static final String KEY_CMT_ID = "cmt_id";
    public static final String KEY_CMT_NID = "cmt_nid";
    /**
     * The comment text is stored in a column named subject.
     */
    public static final String KEY_COMMENT = "subject";
    public static final String KEY_CREATED = "created";


    //Mystudent_Tablecolumn
        //class
    public static final String KEY_MYSTUDENT_CLASS_ID = "Id";
    public static final String KEY_MYSTUDENT_CLASS_UID = "Uid";
    public static final String KEY_MYSTUDENT_CLASS_NAME = "Class_name";
    public static final String KEY_MYSTUDENT_CLASS_TID = "Class_tid";

    //attendanceReport
    public static final String KEY_ATTENDANCE_REPORT_ID = "id";
    public static final String KEY_TOTAL_STUDENT_DATA = "total_data";
    public static final String KEY_TOTAL_PRESENT = "total_pre";
    public static final String KEY_TOTAL_ABSENT = "total_ab";
    public static final String KEY_CLASS_NAMES = "class_name";
    public static final String KEY_DATE = "date";
    public static final String KEY_PRESENT_PERCENT = "preseperc";
    public static final String KEY_ABSENT_PERCENT = "absentperc";
    public static final String KEY_ABSENT = "absent";
    public static final String KEY_PRESENT= "present";
    public static final String KEY_TOTAL = "total";
    public static final String KEY_ATTENDANCE_REPORT_UID= "uid";


    // create classwork table sql query
    private static final String CREATE_CLASSWORK_TABLE = "create table ClassworkTbb(cw_uid TEXT NOT NULL, cw_nid TEXT NOT NULL, cw_title TEXT NOT NULL, cw_body TEXT NOT NULL, cw_status TEXT NOT NULL, cw_attachment TEXT NOT NULL, cw_postedon TEXT NOT NULL, cw_group TEXT NOT NULL, cw_timestamp TEXT NOT NULL, cw_author TEXT)";

    /**
     * Fourteen columns. getDiaryUserData reads indexes 1 to 13 by position and never reads
     * diary_uid at 0, so the posts it returns carry no uid.
     */
    private static final String CREATE_DIARY_TABLE = "create table DiaryTbb(diary_uid TEXT NOT NULL, diary_nid TEXT NOT NULL, diary_title TEXT NOT NULL, diary_body TEXT NOT NULL, posted_on TEXT NOT NULL, due_date TEXT, response TEXT NOT NULL, response_op TEXT NOT NULL, attachment TEXT NOT NULL, diary_status TEXT NOT NULL, d_group_posted TEXT NOT NULL, d_student_posted TEXT NOT NULL, d_student_id_posted TEXT NOT NULL, timestampp TEXT NOT NULL)";

    /**
     * notice_status and notice_author are the only nullable columns here. Every other notice field
     * must be non-null, or the row is not inserted.
     */
    private static final String CREATE_NOTICE_TABLE = "create table NoticeTbb(notice_uid TEXT NOT NULL, notice_nid TEXT NOT NULL, notice_title TEXT NOT NULL, notice_body TEXT NOT NULL, notice_type TEXT NOT NULL, n_posted_on TEXT NOT NULL, n_attachment TEXT NOT NULL, notice_status TEXT, group_posted TEXT NOT NULL, student_posted TEXT NOT NULL, student_posted_id TEXT NOT NULL, staff_posted TEXT NOT NULL, staff_posted_id TEXT NOT NULL, notice_timestamp TEXT NOT NULL, notice_author TEXT)";

    /**
     * Eight NOT NULL columns. event_type sits between start_date and end_date, and
     * getEventUserData relies on that order: index 5 is the type and 6 the end date.
     */
    private static final String CREATE_EVENT_TABLE = "create table EventTbb(event_id TEXT NOT NULL, event_title TEXT NOT NULL, event_status TEXT NOT NULL, event_des TEXT NOT NULL, start_date TEXT NOT NULL, event_type TEXT NOT NULL, end_date TEXT NOT NULL, event_group TEXT NOT NULL)";

    /**
     * Ten NOT NULL columns, read by position in getMmUserData starting with mm_nid at index 1.
     */
    private static final String CREATE_GALLERY_TABLE = "create table GalleryTbb(gallery_uid TEXT NOT NULL, mm_nid TEXT NOT NULL, mm_title TEXT NOT NULL, mm_status TEXT NOT NULL, mm_body TEXT NOT NULL, mm_date TEXT NOT NULL, mm_group TEXT NOT NULL, mm_student TEXT NOT NULL, cover_img TEXT NOT NULL, mm_images TEXT NOT NULL)";

    /**
     * Twenty-two NOT NULL columns. getEnquiryData reads them by name, so their order can change
     * without breaking reads.
     */
    private static final String CREATE_ENQ_TABLE = "create table enquiryTbb(enq_uid TEXT NOT NULL, enq_formid TEXT NOT NULL, enq_formnum TEXT NOT NULL, enq_date TEXT NOT NULL, enq_childname TEXT NOT NULL, enq_childdob TEXT NOT NULL, enq_class TEXT NOT NULL, enq_gender TEXT NOT NULL, enq_hearabt TEXT NOT NULL, enq_prostatus TEXT NOT NULL, enq_mode TEXT NOT NULL, enq_personatt TEXT NOT NULL, enq_fname TEXT NOT NULL, enq_fmobile TEXT NOT NULL, enq_femail TEXT NOT NULL, enq_mname TEXT NOT NULL, enq_memail TEXT NOT NULL, enq_mmobile TEXT NOT NULL, enq_converted TEXT NOT NULL, enq_condate TEXT NOT NULL, enq_constuid TEXT NOT NULL, enq_conjoinclass TEXT NOT NULL)";

    /**
     * Five NOT NULL columns, which getCommentData reads at indexes 0 to 4. The fourth column is
     * the one KEY_SUBMITTEDBY names.
     */
    private static final String CREATE_COMMENT_TABLE = "create table CommentTbb(cmt_id TEXT NOT NULL, cmt_nid TEXT NOT NULL, subject TEXT NOT NULL, field_display_name_value TEXT NOT NULL, created TEXT NOT NULL)";

    /**
     * Class_tid comes first and Class_name second; getGroupsData depends on this order.
     */
    private static final String CREATE_GROUP_TABLE = "create table GroupTbb(Class_tid TEXT NOT NULL, Class_name TEXT NOT NULL)";

    /**
     * Student_nid at index 0 and Student_name at index 1, matching the positional reads in
     * getStudentData.
     */
    private static final String CREATE_STUDENT_TABLE = "create table StudentTbb(Student_nid TEXT NOT NULL, Student_name TEXT NOT NULL)";

    /**
     * Two NOT NULL columns, node id then name.
     */
    private static final String CREATE_STAFF_TABLE = "create table StaffTbb(Staff_nid TEXT NOT NULL, Staff_name TEXT NOT NULL)";

    /**
     * ID autoincrements, and Student_nid is UNIQUE. A second insert with an existing nid is
     * rejected and only that row is skipped, so changing a stored student goes through
     * updateMyStudentListData. Every other column may be null.
     */
    private static final String CREATE_MY_STUDENT_TABLE = "create table MyStudentTbb(ID INTEGER PRIMARY KEY AUTOINCREMENT, Uid TEXT, Student_nid TEXT UNIQUE, Student_name TEXT, Group_id TEXT, Class_name TEXT, Student_image TEXT )";

    /**
     * Class_tid is UNIQUE, so each class is stored once. insertMyStudentClassListData skips a tid
     * that is already present, and updateMyStudentClassListData rewrites it in place.
     */
    private static final String CREATE_MYSTUDENT_CLASS_TABLE = "create table MyStudentClassList(Id INTEGER PRIMARY KEY AUTOINCREMENT, Uid TEXT, Class_name TEXT, Class_tid TEXT UNIQUE)";

    /**
     * Every data column is nullable TEXT, so insertAttendanceReport accepts null arguments. Each
     * call adds a new row under the next id.
     */
    private static final String CREATE_ATTENDANCE_REPORT_TABLE = "create table AttendanceReportTbb(id INTEGER PRIMARY KEY AUTOINCREMENT, total_data TEXT,total_pre TEXT, total_ab TEXT, class_name TEXT, date TEXT, preseperc TEXT, absentperc TEXT, absent TEXT, present TEXT, total TEXT, uid TEXT)";



    /**
     * Most methods point this shared handle at the helper's cached writable database. The diary,
     * notice, event, classwork, gallery, enquiry and comment inserts close it when they finish,
     * and the next getWritableDatabase call reopens it.
     */
    private SQLiteDatabase db = null;

    /**
     * A null CursorFactory selects the default cursors. Nothing is opened here: the file is
     * created or upgraded on the first getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The helper calls this once, inside its own transaction, when the database file does not yet
     * exist. It creates all thirteen tables from the CREATE strings above.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL(CREATE_DIARY_TABLE);
        db.execSQL(CREATE_NOTICE_TABLE);
        db.execSQL(CREATE_EVENT_TABLE);
        db.execSQL(CREATE_GALLERY_TABLE);
        db.execSQL(CREATE_CLASSWORK_TABLE);
        db.execSQL(CREATE_ENQ_TABLE);
        db.execSQL(CREATE_COMMENT_TABLE);
        db.execSQL(CREATE_GROUP_TABLE);
        db.execSQL(CREATE_STUDENT_TABLE);
        db.execSQL(CREATE_STAFF_TABLE);
        db.execSQL(CREATE_MY_STUDENT_TABLE);
        db.execSQL(CREATE_MYSTUDENT_CLASS_TABLE);
        db.execSQL(CREATE_ATTENDANCE_REPORT_TABLE);

    }

    /**
     * oldVersion and newVersion are ignored: any version change drops all thirteen tables and
     * discards their rows, then calls onCreate so the schema matches the CREATE strings. IF EXISTS
     * keeps a table that an older schema lacked from aborting the upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + DIARY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + NOTICE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + EVENT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + GALLARY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CLASSWORK_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ENQUIRY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CMNT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + GROUP_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + STUDENT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + STAFF_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MY_STUDENTS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MYSTUDENT_CLASS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ATTENDANCE_REPORT_TABLE);

        // Create tables again
        onCreate(db);
    }

    // insert into diary table
    public void insertDiaryUserData(List<Post> userData){
        // Gets the writable connection, creating or upgrading the file first if needed.
        db = this.getWritableDatabase();
        // One ContentValues object is reused for every post. Each pass puts all fourteen keys
        // again, so no value from the previous post carries over.
        ContentValues values = new ContentValues();

        // An empty list inserts nothing but still opens and closes the connection.
        for (int i = 0; i < userData.size(); i++) {

            values.put(KEY_DIARY_USERID, userData.get(i).getUid());
            values.put(KEY_DIARY_NID, userData.get(i).getNid());
            values.put(KEY_DIARY_TITLE, userData.get(i).getTitle());
            values.put(KEY_DIARY_BODY, userData.get(i).getBody());
            values.put(KEY_DIARY_POSTEDON, userData.get(i).getPosted_on());
            // due_date is the one value here that may be null. A null in any other column makes
            // insert return -1, and that post is skipped without an error reaching the caller.
            values.put(KEY_DIARY_DUEDATE, userData.get(i).getDue_date());
            values.put(KEY_DIARY_ATTACHMENT, userData.get(i).getAttachment());
            values.put(KEY_DIARY_PUBLISHSTATUS, userData.get(i).getPublishStatus());
            values.put(KEY_RESPONSE, userData.get(i).getResponse());
            values.put(KEY_RESPONSEOP, userData.get(i).getResponse_options());
            values.put(KEY_DIARY_GROUP , userData.get(i).getGroup_posted());
            values.put(KEY_DIARY_STUDENT , userData.get(i).getStudent_posted());
            values.put(KEY_DIARY_STUDENT_ID, userData.get(i).getStudentidDiary());
            values.put(KEY_DIARY_TIMESTAMPP, userData.get(i).getTimestamp());


            // Inserting Row
            db.insert(DIARY_TABLE, null, values);
        }
        // Each insert committed on its own, so a post that fails midway leaves the earlier posts
        // stored.
        db.close(); // Closing database connection
    }

    // insert into notice table
    public void insertNoticeData(List<Post> noticeData){

        db = this.getWritableDatabase();
        // Reused across posts. All fifteen notice keys are put on each pass, so every row is built
        // fresh.
        ContentValues values = new ContentValues();

        for (int i = 0; i < noticeData.size(); i++) {
            values.put(KEY_NOTICE_USERID, noticeData.get(i).getUid());
            values.put(KEY_NOTICE_NID, noticeData.get(i).getNid());
            values.put(KEY_NOTICE_TITLE, noticeData.get(i).getTitle());
            values.put(KEY_NOTICE_BODY, noticeData.get(i).getBody());
            values.put(KEY_NOTICE_TYPE, noticeData.get(i).getNoticeType());
            values.put(KEY_NOTICE_POSTEDON, noticeData.get(i).getPosted_on());
            values.put(KEY_NOTICE_ATTACHMENT, noticeData.get(i).getAttachment());
            values.put(KEY_NOTICE_PUBLISHSTATUS, noticeData.get(i).getPublishStatus());
            values.put(KEY_NOTICE_GROUP, noticeData.get(i).getGroup_posted());
            values.put(KEY_NOTICE_STUDENT, noticeData.get(i).getStudent_posted());
            // The student id comes from getStudentidDiary, the same Post field the diary insert
            // stores in d_student_id_posted.
            values.put(KEY_NOTICE_STUDENT_ID, noticeData.get(i).getStudentidDiary());
            values.put(KEY_NOTICE_STAFF, noticeData.get(i).getStaffName());
            values.put(KEY_NOTICE_STAFF_ID, noticeData.get(i).getStaffId());
            values.put(KEY_NOTICE_TIMESTAMP, noticeData.get(i).getTimestamp());
            values.put(KEY_NOTICE_AUTHOR, noticeData.get(i).getAuthor());

            // Inserting Row
            db.insert(NOTICE_TABLE, null, values);
        }
        // Closes the shared connection; later calls reopen it through getWritableDatabase.
        db.close(); // Closing database connection
    }

    // insert into event table
    public void insertEventData(List<Event> eventData){

        db = this.getWritableDatabase();
        // Eight keys per event, all re-put each pass, matching the eight NOT NULL columns of
        // EventTbb.
        ContentValues values = new ContentValues();

        for (int i = 0; i < eventData.size(); i++) {

            values.put(KEY_EVENT_ID, eventData.get(i).getEvent_id());
            values.put(KEY_EVENT_TITLE, eventData.get(i).getTitle());
            values.put(KEY_EVENT_STATUS, eventData.get(i).getPublishStatus());
            values.put(KEY_EVENT_DES, eventData.get(i).getDescription());
            // Both dates pass through String.valueOf because start_date and end_date are TEXT.
            // getEventUserData later hands the stored strings to setStartDate and setEndDate.
            values.put(KEY_EVENT_SDATE, String.valueOf(eventData.get(i).getStart_date()));
            // The put order differs from the column order, which does not matter because
            // ContentValues binds by column name.
            values.put(KEY_EVENT_TYPE, eventData.get(i).getEvent_type());
            values.put(KEY_EVENT_EDATE, String.valueOf(eventData.get(i).getEnd_date()));
            values.put(KEY_EVENT_GROUP, eventData.get(i).getGroup_posted());

            // Inserting Row
            db.insert(EVENT_TABLE, null, values);
        }
        db.close(); // Closing database connection
    }

    // insert into classwork table
    public void insertCwData(List<Post> cwData){
        db = this.getWritableDatabase();
        // Reused for every item; the same ten keys are overwritten each pass.
        ContentValues values = new ContentValues();

        for (int i = 0; i < cwData.size(); i++) {

            // Only the ten ClassworkTbb columns are filled. Other Post fields, such as the due
            // date or response, are not stored for classwork.
            values.put(KEY_CW_USERID, cwData.get(i).getUid());
            values.put(KEY_CW_NID, cwData.get(i).getNid());
            values.put(KEY_CW_TITLE, cwData.get(i).getTitle());
            values.put(KEY_CW_BODY, cwData.get(i).getBody());
            values.put(KEY_CW_STATUS, cwData.get(i).getPublishStatus());
            values.put(KEY_CW_ATTACHMENT, cwData.get(i).getAttachment());
            values.put(KEY_CW_POSTEDON, cwData.get(i).getPosted_on());
            values.put(KEY_CW_GROUP, cwData.get(i).getGroup_posted());
            values.put(KEY_CW_TIMESTAMP, cwData.get(i).getTimestamp());
            // cw_author is the only nullable classwork column, so a post without an author is
            // still inserted.
            values.put(KEY_CW_AUTHOR, cwData.get(i).getAuthor());

            // Inserting Row
            db.insert(CLASSWORK_TABLE, null, values);
        }
        db.close(); // Closing database connection
    }

    // insert into gallery table
    public void insertGalleryData(List<Photo> mmData){
        db = this.getWritableDatabase();
        // Reused for every gallery item; all ten keys are put again each pass.
        ContentValues values = new ContentValues();

        for (int i = 0; i < mmData.size(); i++) {

            values.put(KEY_MM_USERID, mmData.get(i).getUid());
            values.put(KEY_MM_NID, mmData.get(i).getNid());
            values.put(KEY_MM_TITLE, mmData.get(i).getTitle());
            values.put(KEY_MM_STATUS, mmData.get(i).getPublishStatus());
            values.put(KEY_MM_BODY, mmData.get(i).getBody());
            // mm_date takes the item's posted-on value.
            values.put(KEY_MM_DATE, mmData.get(i).getPosted_on());
            values.put(KEY_MM_GROUP, mmData.get(i).getGroupPosted());
            values.put(KEY_MM_STUDENT, mmData.get(i).getStudentPosted());
            values.put(KEY_MM_COVERIMG, mmData.get(i).getCover_thumbnail());
            // mm_images holds the single string getImgGallery returns, and getMmUserData passes
            // that string back unchanged to setImgGallery.
            values.put(KEY_MM_IMAGES, mmData.get(i).getImgGallery());



            // Inserting Row
            db.insert(GALLARY_TABLE, null, values);
        }
        db.close(); // Closing database connection
    }

    // insert into enquiry table
    public void insertEnquiryData(List<Enquiry> enquiryData){
        db = this.getWritableDatabase();
        // Reused across enquiries; all twenty-two keys are put each pass, matching the table's
        // columns.
        ContentValues values = new ContentValues();

        for (int i = 0; i < enquiryData.size(); i++) {

            // This value becomes enq_uid, the column getEnquiryData matches against.
            values.put(KEY_ENQ_ID, enquiryData.get(i).getEnqUid());
            values.put(KEY_ENQ_FORMID, enquiryData.get(i).getEntityform_id());
            values.put(KEY_ENQ_FORMNUM, enquiryData.get(i).getField_prospect_enquiry_number_value());
            values.put(KEY_ENQ_DATE, enquiryData.get(i).getField_prospect_date_of_enquiry_value());
            values.put(KEY_ENQ_CHILDNAME, enquiryData.get(i).getField_prospect_childname_value());
            values.put(KEY_ENQ_CHILDDOB, enquiryData.get(i).getField_prospect_childdob_value());
            values.put(KEY_ENQ_CLASS, enquiryData.get(i).getClassapplyfor());
            values.put(KEY_ENQ_GENDER, enquiryData.get(i).getGender());
            values.put(KEY_ENQ_HEARABT, enquiryData.get(i).getProspect_how_did());
            values.put(KEY_ENQ_PROSTATUS, enquiryData.get(i).getProspect_status());
            values.put(KEY_ENQ_MODE, enquiryData.get(i).getEnquiry_mode());
            values.put(KEY_ENQ_PERSONATT, enquiryData.get(i).getPerson_attended());
            values.put(KEY_ENQ_FNAME, enquiryData.get(i).getField_prospect_fathername_value());
            values.put(KEY_ENQ_FMOBILE, enquiryData.get(i).getField_prospect_fatherphone_value());
            values.put(KEY_ENQ_FEMAIL, enquiryData.get(i).getField_prosp_father_official_mail_email());
            values.put(KEY_ENQ_MNAME, enquiryData.get(i).getField_prospect_mothername_value());
            values.put(KEY_ENQ_MMOBILE, enquiryData.get(i).getField_prospect_motherphone_value());
            values.put(KEY_ENQ_MEMAIL, enquiryData.get(i).getField_prosp_mother_official_mail_email());
            values.put(KEY_ENQ_CONVERTED, enquiryData.get(i).getProspect_converted_value());
            values.put(KEY_ENQ_CON_DATE, enquiryData.get(i).getField_prospect_converted_date_value());
            values.put(KEY_ENQ_CON_STUID, enquiryData.get(i).getProsp_converted_student_id_value());
            values.put(KEY_ENQ_CON_JOINCLASS, enquiryData.get(i).getClass_joined_name());


            // Inserting Row
            db.insert(ENQUIRY_TABLE, null, values);
        }
        // Closes the shared connection after the last enquiry.
        db.close(); // Closing database connection
    }

    // insert into Comment table
    public void insertCommentData(List<Commentt> cmtData){
        db = this.getWritableDatabase();
        // Reused across comments; the five keys are put each pass.
        ContentValues values = new ContentValues();

        for (int i = 0; i < cmtData.size(); i++) {

            values.put(KEY_CMT_ID, cmtData.get(i).getComment_id());
            values.put(KEY_CMT_NID, cmtData.get(i).getComment_nid());
            values.put(KEY_COMMENT, cmtData.get(i).getComment_body());
            // Stores the display name in field_display_name_value, the fourth column of
            // CommentTbb.
            values.put(KEY_SUBMITTEDBY, cmtData.get(i).getField_display_name_value());
            values.put(KEY_CREATED, cmtData.get(i).getCreated());


            // Inserting Row
            db.insert(CMNT_TABLE, null, values);
        }
        // Closes the connection; the group, student, MyStudent, class list and attendance inserts
        // below leave it open.
        db.close(); // Closing database connection
    }

    // insert into group table
    public void insertGroupData(List<Classs> groupData) {
        // The connection stays open after this method returns, since nothing here closes it.
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        for (int i = 0; i < groupData.size(); i++) {

            // GroupTbb has no uniqueness constraint, so inserting the same classes twice stores
            // duplicates, and getGroupsData returns all of them.
            values.put(KEY_CLASSID, groupData.get(i).getClass_tid());
            values.put(KEY_CLASSNAME, groupData.get(i).getClass_name());

            // Inserting Row
            db.insert(GROUP_TABLE, null, values);
        }
    }

    //inster into student table
    public void insertStudentData(List<Student> studentData) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        for (int i = 0; i < studentData.size(); i++) {

            // Both StudentTbb columns are NOT NULL; a student missing either value is skipped with
            // insert returning -1.
            values.put(KEY_STUDENTID, studentData.get(i).getStudent_nid());
            values.put(KEY_STUDENTNAME, studentData.get(i).getStudent_name());

            // Inserting Row
            db.insert(STUDENT_TABLE, null, values);
        }
    }

    // insert into MyStudent table
    public void insertMyStudentData(List<Student> mystudentData) {
        // Writes into MyStudentTbb, whose Student_nid is UNIQUE.
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        for (int i = 0; i < mystudentData.size(); i++) {

            values.put(KEY_UID, mystudentData.get(i).getStudent_uid());
            values.put(KEY_STUDENT_NID, mystudentData.get(i).getStudent_nid());
            values.put(KEY_STUDENT_NAME, mystudentData.get(i).getStudent_name());
            values.put(KEY_GROUP_ID, mystudentData.get(i).getGroup_id());
            values.put(KEY_CLASS_NAME, mystudentData.get(i).getClass_name());
            values.put(KEY_STUDENT_IMAGE, mystudentData.get(i).getStudent_image());
            // A student whose nid is already stored makes this insert fail and return -1. The
            // existing row keeps its old values, so fresh data needs updateMyStudentListData or an
            // emptying call first.
            db.insert(MY_STUDENTS_TABLE, null, values);
        }
        // Logs the CREATE string of MyStudentTbb, not the outcome of the inserts.
        Log.d("createTable","Table Create = " +CREATE_MY_STUDENT_TABLE) ;
        // After the loop, values holds only the last student's fields.
        Log.d("mystudentListinsert","studentMylist = " +values) ;
    }

    public void insertMyStudentClassListData(List<Classs> classData) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        for (int i = 0; i < classData.size(); i++) {

            values.put(KEY_MYSTUDENT_CLASS_UID, classData.get(i).getUid());
            values.put(KEY_MYSTUDENT_CLASS_NAME, classData.get(i).getClass_name());
            // Class_tid is UNIQUE, so a class already in the list is skipped and its stored row is
            // left unchanged.
            values.put(KEY_MYSTUDENT_CLASS_TID, classData.get(i).getClass_tid());
            db.insert(MYSTUDENT_CLASS_TABLE, null, values);
        }
        // Logs the MyStudentTbb definition string, then the last class's values.
        Log.d("mystudentList1","Table Create = " +CREATE_MY_STUDENT_TABLE) ;
        Log.d("mystudentList1","Table Create==== " +values) ;
    }


    /**
     * Each argument maps to one column in the order given. None is checked or converted, and the
     * id column fills itself.
     */
    public void insertAttendanceReport(String totalstudent, String totalpre, String totalabsent, String classname, String datee, String preseperc, String absentperc, String absent, String present, String total, String uid) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_TOTAL_STUDENT_DATA, totalstudent);
        values.put(KEY_TOTAL_PRESENT, totalpre);
        values.put(KEY_TOTAL_ABSENT, totalabsent);
        values.put(KEY_CLASS_NAMES, classname);
        values.put(KEY_DATE, datee);
        values.put(KEY_PRESENT_PERCENT, preseperc);
        values.put(KEY_ABSENT_PERCENT, absentperc);
        values.put(KEY_ABSENT, absent);
        values.put(KEY_PRESENT, present);
        values.put(KEY_TOTAL, total);
        values.put(KEY_ATTENDANCE_REPORT_UID, uid);

        // Every column accepts null, so this insert stores a row even when some arguments are
        // null.
        db.insert(ATTENDANCE_REPORT_TABLE, null, values);
        Log.d("CREATEATTENDANCE","CREATE = " +CREATE_ATTENDANCE_REPORT_TABLE) ;
    }

    // get diary user data
    public List<Post> getDiaryUserData(String userid){
        List<Post> postList = new ArrayList<Post>();
        try {

            // Reads also use the writable connection, which creates or upgrades the file on first
            // use just as the inserts do.
            db = this.getWritableDatabase();
            // The user id is passed as a bound ? argument, not joined into the SQL text.
            String selectQuery = "SELECT * FROM " + DIARY_TABLE + " WHERE " + KEY_DIARY_USERID + " = ?";

            // String.valueOf turns a null userid into the text "null", which matches only rows
            // stored with that literal uid.
            Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(userid) });

            // moveToFirst is false for an empty result, so the method returns an empty list, never
            // null.
            if (cursor.moveToFirst()) {

                do {

                    Post postData = new Post();

                    // Index 0 (diary_uid) is skipped. Each later index follows CREATE_DIARY_TABLE;
                    // for example, 5 is due_date and 13 is timestampp.
                    postData.setNid(cursor.getString(1));
                    postData.setTitle(cursor.getString(2));
                    postData.setBody(cursor.getString(3));
                    postData.setPosted_on(cursor.getString(4));
                    postData.setDue_date(cursor.getString(5));
                    postData.setResponse(cursor.getString(6));
                    postData.setResponse_options(cursor.getString(7));
                    postData.setAttachment(cursor.getString(8));
                    postData.setPublishStatus(cursor.getString(9));
                    postData.setGroup_posted(cursor.getString(10));
                    postData.setStudent_posted(cursor.getString(11));
                    postData.setStudentidDiary(cursor.getString(12));
                    postData.setTimestamp(cursor.getString(13));


                    postList.add(postData);
                    // Logs the whole list so far on every row, so n rows produce n log lines of
                    // growing length.
                    Log.d("diaryListoffline", postList.toString());
                } while (cursor.moveToNext());
            }

        }
        catch (SQLiteException se ){

            // A failure while opening or querying is printed and swallowed. The caller gets the
            // posts read before the error, possibly none.
            se.printStackTrace();
        }
        return postList;
    }

    // get notice user data
    public List<Post> getNoticeUserData(String userid){
        List<Post> postList = new ArrayList<Post>();
        try {

            db = this.getWritableDatabase();
            // Matches notice_uid only; notices stored under other users are not returned.
            String selectQuery = "SELECT * FROM " + NOTICE_TABLE + " WHERE " + KEY_NOTICE_USERID + " = ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(userid) });

            if (cursor.moveToFirst()) {

                do {

                    Post postData = new Post();

                    // Positions follow CREATE_NOTICE_TABLE: 4 is notice_type, 7 notice_status, 11
                    // and 12 the staff fields, and 14 notice_author. notice_uid at index 0 is not
                    // read.
                    postData.setNid(cursor.getString(1));
                    postData.setTitle(cursor.getString(2));
                    postData.setBody(cursor.getString(3));
                    postData.setNoticeType(cursor.getString(4));
                    postData.setPosted_on(cursor.getString(5));
                    postData.setAttachment(cursor.getString(6));
                    postData.setPublishStatus(cursor.getString(7));
                    postData.setGroup_posted(cursor.getString(8));
                    postData.setStudent_posted(cursor.getString(9));
                    postData.setStudentidDiary(cursor.getString(10));
                    postData.setStaffName(cursor.getString(11));
                    postData.setStaffId(cursor.getString(12));
                    postData.setTimestamp(cursor.getString(13));
                    postData.setAuthor(cursor.getString(14));


                    postList.add(postData);
                    Log.d("noticeListoffline", postList.toString());
                } while (cursor.moveToNext());
            }

        }
        catch (SQLiteException se ){

            se.printStackTrace();
        }

        return postList;
    }

    // get event data
    public List<Event> getEventUserData (){
        List<Event> eventList = new ArrayList<Event>();
        try {

            db = this.getWritableDatabase();
            // No WHERE clause: EventTbb has no user column, so every stored event is returned.
            String selectQuery = "SELECT * FROM " + EVENT_TABLE ;

            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {

                do {

                    Event eventData = new Event();

                    // Unlike the other readers, this one starts at index 0, because event_id is
                    // the first column.
                    eventData.setEvent_id(cursor.getString(0));
                    eventData.setTitle(cursor.getString(1));
                    eventData.setPublishStatus(cursor.getString(2));
                    eventData.setDescription(cursor.getString(3));
                    eventData.setStartDate(cursor.getString(4));
                    eventData.setEvent_type(cursor.getString(5));
                    eventData.setEndDate(cursor.getString(6));
                    eventData.setGroup_posted(cursor.getString(7));


                    eventList.add(eventData);
                } while (cursor.moveToNext());
            }

        }
        catch (SQLiteException se ) {

            se.printStackTrace();
        }

        return eventList;
    }

    // get gallery user data
    public List<Photo> getMmUserData(String userId){
        List<Photo> photoList = new ArrayList<Photo>();

        try {

            db = this.getWritableDatabase();
            // Filters by gallery_uid, the first column, which the loop below does not read back.
            String selectQuery = "SELECT * FROM " + GALLARY_TABLE + " WHERE " + KEY_MM_USERID + " = ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(userId) });

            if (cursor.moveToFirst()) {

                do {

                    Photo photoData = new Photo();

                    // Starts at index 1, skipping gallery_uid; index 8 is cover_img and 9 is
                    // mm_images.
                    photoData.setNid(cursor.getString(1));
                    photoData.setTitle(cursor.getString(2));
                    photoData.setPublishStatus(cursor.getString(3));
                    photoData.setBody(cursor.getString(4));
                    photoData.setPosted_on(cursor.getString(5));
                    photoData.setGroupPosted(cursor.getString(6));
                    photoData.setStudentPosted(cursor.getString(7));
                    photoData.setCover_thumbnail(cursor.getString(8));
                    photoData.setImgGallery(cursor.getString(9));


                    photoList.add(photoData);
                } while (cursor.moveToNext());
            }

        }
        catch (SQLiteException se) {

            se.printStackTrace();
        }
        return photoList;
    }

    // get clswork user data
    public List<Post> getClsworkData(String uid){
        List<Post> postList = new ArrayList<Post>();


        try {

            db = this.getWritableDatabase();
            // Filters by cw_uid, the column at index 0.
            String selectQuery = "SELECT * FROM " + CLASSWORK_TABLE + " WHERE " + KEY_CW_USERID + " = ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(uid) });

            if (cursor.moveToFirst()) {

                do {

                    Post postData = new Post();

                    // Positions follow CREATE_CLASSWORK_TABLE. It has ten columns, so index 9 is
                    // the last one, cw_author.
                    postData.setNid(cursor.getString(1));
                    postData.setTitle(cursor.getString(2));
                    postData.setBody(cursor.getString(3));
                    postData.setPublishStatus(cursor.getString(4));
                    postData.setAttachment(cursor.getString(5));
                    postData.setPosted_on(cursor.getString(6));
                    postData.setGroup_posted(cursor.getString(7));
                    postData.setTimestamp(cursor.getString(8));
                    postData.setAuthor(cursor.getString(9));



                    postList.add(postData);
                    Log.d("clsworkListoffline", postList.toString());
                } while (cursor.moveToNext());
            }

        }
        catch (SQLiteException se ){

            se.printStackTrace();
        }
        return postList;
    }

    // get enquiry user data
    public List<Enquiry> getEnquiryData(String uid){
        List<Enquiry> enquiryList = new ArrayList<Enquiry>();

        try {

            db = this.getWritableDatabase();
            // Filters by enq_uid, the value the enquiry insert takes from getEnqUid.
            String selectQuery = "SELECT * FROM " + ENQUIRY_TABLE + " WHERE " + KEY_ENQ_ID + " = ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(uid) });


            if (cursor.moveToFirst()) {

                do {

                    Enquiry enquiryData = new Enquiry();

                    // Each column is looked up by name, so this reader keeps working if the column
                    // order in CREATE_ENQ_TABLE changes. A name absent from the table would make
                    // getColumnIndex return -1.
                    enquiryData.setEnqUid(cursor.getString(cursor.getColumnIndex(KEY_ENQ_ID)));
                    enquiryData.setEntityform_id(cursor.getString(cursor.getColumnIndex(KEY_ENQ_FORMID)));
                    enquiryData.setField_prospect_enquiry_number_value(cursor.getString(cursor.getColumnIndex(KEY_ENQ_FORMNUM)));
                    enquiryData.setField_prospect_date_of_enquiry_value(cursor.getString(cursor.getColumnIndex(KEY_ENQ_DATE)));
                    enquiryData.setField_prospect_childname_value(cursor.getString(cursor.getColumnIndex(KEY_ENQ_CHILDNAME)));
                    enquiryData.setField_prospect_childdob_value(cursor.getString(cursor.getColumnIndex(KEY_ENQ_CHILDDOB)));
                    enquiryData.setClassapplyfor(cursor.getString(cursor.getColumnIndex(KEY_ENQ_CLASS)));
                    enquiryData.setEnquiry_mode(cursor.getString(cursor.getColumnIndex(KEY_ENQ_MODE)));
                    enquiryData.setPerson_attended(cursor.getString(cursor.getColumnIndex(KEY_ENQ_PERSONATT)));
                    enquiryData.setGender(cursor.getString(cursor.getColumnIndex(KEY_ENQ_GENDER)));
                    enquiryData.setProspect_how_did(cursor.getString(cursor.getColumnIndex(KEY_ENQ_HEARABT)));
                    enquiryData.setProspect_status(cursor.getString(cursor.getColumnIndex(KEY_ENQ_PROSTATUS)));
                    enquiryData.setField_prospect_fathername_value(cursor.getString(cursor.getColumnIndex(KEY_ENQ_FNAME)));
                    enquiryData.setField_prospect_fatherphone_value(cursor.getString(cursor.getColumnIndex(KEY_ENQ_FMOBILE)));
                    enquiryData.setField_prosp_father_official_mail_email(cursor.getString(cursor.getColumnIndex(KEY_ENQ_FEMAIL)));
                    enquiryData.setField_prospect_mothername_value(cursor.getString(cursor.getColumnIndex(KEY_ENQ_MNAME)));
                    enquiryData.setField_prospect_motherphone_value(cursor.getString(cursor.getColumnIndex(KEY_ENQ_MMOBILE)));
                    enquiryData.setField_prosp_mother_official_mail_email(cursor.getString(cursor.getColumnIndex(KEY_ENQ_MEMAIL)));
                    enquiryData.setProspect_converted_value(cursor.getString(cursor.getColumnIndex(KEY_ENQ_CONVERTED)));
                    enquiryData.setField_prospect_converted_date_value(cursor.getString(cursor.getColumnIndex(KEY_ENQ_CON_DATE)));
                    enquiryData.setProsp_converted_student_id_value(cursor.getString(cursor.getColumnIndex(KEY_ENQ_CON_STUID)));
                    enquiryData.setClass_joined_name(cursor.getString(cursor.getColumnIndex(KEY_ENQ_CON_JOINCLASS)));



                    enquiryList.add(enquiryData);
                    Log.d("enqListttdb", enquiryList.toString());
                    Log.d("dbbss", "db");
                } while (cursor.moveToNext());
            }
            else {
                // Reached when no enquiry matches the uid; the list returned is empty.
                Log.d("kjvds", "jb");
            }

        }
        catch (SQLiteException se ){

            se.printStackTrace();
            // The exception is also logged, and the enquiries read before it are still returned.
            Log.d( "notdb" ,"" +se);
        }
        return enquiryList;
    }

    // get comment data
    public List<Commentt> getCommentData(){
        // Returns every comment row with no filter. Unlike the readers above, a SQLiteException
        // here is not caught and reaches the caller.
        List<Commentt> commentList = new ArrayList<Commentt>();

        db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + CMNT_TABLE,null);

        if (cursor.moveToFirst()) {

            do {

                Commentt item = new Commentt();

                // Indexes 0 to 4 follow CREATE_COMMENT_TABLE: id, nid, subject text, display name,
                // created.
                item.setComment_id(cursor.getString(0));
                item.setComment_nid(cursor.getString(1));
                item.setComment_body(cursor.getString(2));
                item.setField_display_name_value(cursor.getString(3));
                item.setCreated(cursor.getString(4));
                commentList.add(item);
                Log.d("commentdblist", commentList.toString());
            }

            while (cursor.moveToNext());

        }
        return commentList;

    }

    // get group data
    public List<Classs> getGroupsData(){
        // No filter and no exception handling; every GroupTbb row, duplicates included, is
        // returned.
        List<Classs> classList = new ArrayList<Classs>();

        db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + GROUP_TABLE,null);

        if (cursor.moveToFirst()) {

            do {

                Classs classItem = new Classs();

                // Index 0 is Class_tid and 1 is Class_name, the order in CREATE_GROUP_TABLE.
                classItem.setClass_tid(cursor.getString(0));
                classItem.setClass_name(cursor.getString(1));

                classList.add(classItem);
                Log.d("classdblist", classList.toString());
            }

            while (cursor.moveToNext());

        }
        return classList;
    }

    // get student data
    public List<Student> getStudentData(){
        List <Student> studentList = new ArrayList<Student>();
        db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM "+ STUDENT_TABLE, null);

        if(cursor.moveToFirst())
        {
            do
            {
                Student studentData = new Student();

                // Index 0 is Student_nid and 1 is Student_name, the order in CREATE_STUDENT_TABLE.
                studentData.setStudent_nid(cursor.getString(0));
                studentData.setStudent_name(cursor.getString(1));

                studentList.add(studentData);

            } while (cursor.moveToNext());
        }
        return studentList;

    }

    // get staff data
    public List<Staff> getStaffData(){
        List<Staff> staffList = new ArrayList<Staff>();
        db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + STAFF_TABLE,null);

        if(cursor.moveToFirst()){
            do{

                Staff staffData = new Staff();

                // Columns are found by name, so this stays correct if CREATE_STAFF_TABLE's column
                // order changes.
                staffData.setStaff_nid(cursor.getString(cursor.getColumnIndex(KEY_STAFFNID)));
                staffData.setStaff_name(cursor.getString(cursor.getColumnIndex(KEY_STAFFNAME)));

                staffList.add(staffData);
            }
            while (cursor.moveToNext());
        }
        return staffList;

    }

    // get MyStudent data
    public List<Student> getMyStudentData(String id){

        List<Student> studentList = new ArrayList<Student>();

        db = this.getWritableDatabase();

        // Selects by Group_id, not by Uid, so the argument must be a group id.
        String selectQuery = "SELECT * FROM " + MY_STUDENTS_TABLE + " WHERE " + KEY_GROUP_ID +" = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

        if (cursor.moveToFirst()) {

            do {
                Student studentData = new Student();

                // Reads every column except the autoincrement ID by name.
                studentData.setStudent_uid(cursor.getString(cursor.getColumnIndex(KEY_UID)));
                studentData.setStudent_nid(cursor.getString(cursor.getColumnIndex(KEY_STUDENT_NID)));
                studentData.setStudent_name(cursor.getString(cursor.getColumnIndex(KEY_STUDENT_NAME)));
                studentData.setGroup_id(cursor.getString(cursor.getColumnIndex(KEY_GROUP_ID)));
                studentData.setClass_name(cursor.getString(cursor.getColumnIndex(KEY_CLASS_NAME)));
                studentData.setStudent_image(cursor.getString(cursor.getColumnIndex(KEY_STUDENT_IMAGE)));



                studentList.add(studentData);


            } while (cursor.moveToNext());
        }
          Log.d("listofstudent","student list = "+studentList) ;
        return studentList;
    }

    public List<Classs> getMyStudentClassListData(String id){
        Log.d("uidmatch","uid = "+id) ;
        List<Classs> classList = new ArrayList<Classs>();

        db = this.getWritableDatabase();

        // Unlike getMyStudentData, this reader filters by Uid.
        String selectQuery = "SELECT * FROM " + MYSTUDENT_CLASS_TABLE + " WHERE " + KEY_MYSTUDENT_CLASS_UID +" = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

        if (cursor.moveToFirst()) {

            do {
                Classs classData = new Classs();

                // Columns are found by name; the autoincrement Id is not read.
                classData.setUid(cursor.getString(cursor.getColumnIndex(KEY_MYSTUDENT_CLASS_UID)));
                classData.setClass_name(cursor.getString(cursor.getColumnIndex(KEY_MYSTUDENT_CLASS_NAME)));
                classData.setClass_tid(cursor.getString(cursor.getColumnIndex(KEY_MYSTUDENT_CLASS_TID)));

                classList.add(classData);

                Log.d("classMystudentList","classs list = "+classList) ;
            } while (cursor.moveToNext());
        }
        return classList;
    }

     public List<AttendanceReportDBModel> getAttendanceReportData(String uid){

         db = this.getWritableDatabase();
         List<AttendanceReportDBModel> reportDBModelList = new ArrayList<>();

         // Returns only the reports stored under this uid, in rowid order unless SQLite chooses
         // otherwise.
         String selectQuery = "SELECT * FROM " + ATTENDANCE_REPORT_TABLE + " WHERE " + KEY_ATTENDANCE_REPORT_UID +" = ?";

         Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(uid) });

         if (cursor.moveToFirst()) {

             do {

                 AttendanceReportDBModel attendanceReportDBModel = new AttendanceReportDBModel();

                 // Each value comes back as the string insertAttendanceReport stored; no
                 // arithmetic is done on counts or percentages.
                 attendanceReportDBModel.setTotalStudent(cursor.getString(cursor.getColumnIndex(KEY_TOTAL_STUDENT_DATA)));
                 attendanceReportDBModel.setTotalPre(cursor.getString(cursor.getColumnIndex(KEY_TOTAL_PRESENT)));
                 attendanceReportDBModel.setTotalAbsent(cursor.getString(cursor.getColumnIndex(KEY_TOTAL_ABSENT)));
                 attendanceReportDBModel.setClass_name(cursor.getString(cursor.getColumnIndex(KEY_CLASS_NAMES)));
                 attendanceReportDBModel.setDatee(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
                 attendanceReportDBModel.setPreseperc(cursor.getString(cursor.getColumnIndex(KEY_PRESENT_PERCENT)));
                 attendanceReportDBModel.setAbsentperc(cursor.getString(cursor.getColumnIndex(KEY_ABSENT_PERCENT)));
                 attendanceReportDBModel.setAbsent(cursor.getString(cursor.getColumnIndex(KEY_ABSENT)));
                 attendanceReportDBModel.setPresent(cursor.getString(cursor.getColumnIndex(KEY_PRESENT)));
                 attendanceReportDBModel.setTotal(cursor.getString(cursor.getColumnIndex(KEY_TOTAL)));
                 attendanceReportDBModel.setUid(cursor.getString(cursor.getColumnIndex(KEY_ATTENDANCE_REPORT_UID)));



                 reportDBModelList.add(attendanceReportDBModel);

             } while (cursor.moveToNext());

             // Logs only when at least one report was found.
             Log.d("datastudent","data = "+reportDBModelList) ;
         }

         return reportDBModelList;

     }

    public void deleteDiary(String nid) {
        // Removes every diary row whose diary_nid equals nid, whichever user it belongs to. When
        // no row matches, nothing happens and no error is raised.
        this.getWritableDatabase().delete(DIARY_TABLE, KEY_DIARY_NID + " = ?", new String[] { String.valueOf(nid) });
    }

    public void deleteNotice(String nid) {
        // Deletes every notice with this notice_nid, across all users.
        this.getWritableDatabase().delete(NOTICE_TABLE, KEY_NOTICE_NID + " = ?", new String[] { String.valueOf(nid) });
    }

    public void deleteGallery(String nid) {
        // Deletes gallery rows by mm_nid, across all users.
        this.getWritableDatabase().delete(GALLARY_TABLE, KEY_MM_NID + " = ?", new String[] { String.valueOf(nid) });
    }

    public void deleteClswork(String nid) {
        // Deletes classwork rows by cw_nid, across all users.
        this.getWritableDatabase().delete(CLASSWORK_TABLE, KEY_CW_NID + " = ?", new String[] { String.valueOf(nid) });
    }

    public void deleteEnquiry(String formid) {
        // Matches enq_formid, not the enq_uid that getEnquiryData filters on.
        this.getWritableDatabase().delete(ENQUIRY_TABLE, KEY_ENQ_FORMID + " = ?", new String[] { String.valueOf(formid) });
    }

    public void deleteMyStudent() {
        db = this.getWritableDatabase();
        // Same effect as removeMyStudentListData: it empties MyStudentTbb. DELETE does not reset
        // the AUTOINCREMENT counter, so new IDs keep rising.
        db.execSQL("DELETE FROM "+MY_STUDENTS_TABLE);
    }
    /**
     * Empties DiaryTbb of one user's rows. Per-item deletion is done by deleteDiary.
     */
    public void removeDiaryTable(String uid){
        db = this.getWritableDatabase();
        // uid is bound directly, without String.valueOf, and Android rejects a null bind argument
        // with IllegalArgumentException.
        db.delete(DIARY_TABLE, KEY_DIARY_USERID + " = ?", new String[] { uid });

    }

    public void removeNoticeTable(String uid){
        db = this.getWritableDatabase();
        // Clears only this user's notices; rows stored under other notice_uid values stay.
        db.delete(NOTICE_TABLE, KEY_NOTICE_USERID + " = ?", new String[] { uid });

    }

    public void removeGalleryTable(String uid){
        db = this.getWritableDatabase();
        // Clears only this user's gallery rows.
        db.delete(GALLARY_TABLE, KEY_MM_USERID + " = ?", new String[] { uid });

    }

    public void removeClassworkTable(String uid){
        db = this.getWritableDatabase();
        // Clears only this user's classwork rows.
        db.delete(CLASSWORK_TABLE, KEY_CW_USERID + " = ?", new String[] { uid });

    }

    public void removeEnquiryTable(){
        db = this.getWritableDatabase();
        // Empties enquiryTbb for every user, unlike the per-user remove methods above.
        db.execSQL("delete from enquiryTbb");

    }

    public void removeMyStudentListData(){
        db = this.getWritableDatabase();
        // Empties MyStudentTbb, after which insertMyStudentData can store every nid again.
        db.execSQL("delete from MyStudentTbb");

    }

    public void removeMyStudentClassListData(){
        db = this.getWritableDatabase();
        // Empties MyStudentClassList, after which every Class_tid can be inserted again.
        db.execSQL("delete from MyStudentClassList");

    }


    /**
     * Builds one ContentValues from the list and runs a single UPDATE on the row whose Student_nid
     * equals nid. It returns the number of rows changed, which is at most 1 because Student_nid is
     * UNIQUE.
     */
    public int updateMyStudentListData(List<Student> studentData,String nid) {
 db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Each pass overwrites the same six keys, so only the last student's fields remain. With
        // three students, the row for nid takes the third student's data. An empty list leaves
        // values empty, which SQLiteDatabase.update rejects with IllegalArgumentException.
        for (int i = 0; i < studentData.size(); i++) {

            values.put(KEY_UID, studentData.get(i).getStudent_uid());
            // Student_nid is rewritten too. If the new value belongs to another row, the UNIQUE
            // constraint makes the update throw instead of returning.
            values.put(KEY_STUDENT_NID, studentData.get(i).getStudent_nid());
            values.put(KEY_STUDENT_NAME, studentData.get(i).getStudent_name());
            values.put(KEY_GROUP_ID, studentData.get(i).getGroup_id());
            values.put(KEY_CLASS_NAME, studentData.get(i).getClass_name());
            values.put(KEY_STUDENT_IMAGE, studentData.get(i).getStudent_image());
        }

        Log.d("nidvalue","nid = "+nid) ;


        // Returns 0 when no row has this nid. Nothing is inserted in that case, so the caller must
        // fall back to an insert itself.
        return db.update(MY_STUDENTS_TABLE, values, KEY_STUDENT_NID + " = ?",
                new String[] { String.valueOf(nid) });
    }

    /**
     * Works like updateMyStudentListData but on MyStudentClassList, matching on Class_tid. At most
     * one row changes because that column is UNIQUE.
     */
    public int updateMyStudentClassListData(List<Classs> classData,String tid) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // After the loop, only the last class's values remain. An empty list leaves values empty,
        // and update rejects that with IllegalArgumentException.
        for (int i = 0; i < classData.size(); i++) {

            values.put(KEY_MYSTUDENT_CLASS_UID, classData.get(i).getUid());
            values.put(KEY_MYSTUDENT_CLASS_NAME, classData.get(i).getClass_name());
            values.put(KEY_MYSTUDENT_CLASS_TID, classData.get(i).getClass_tid());
        }

        Log.d("classListtt","class tid2 ="+tid) ;


        // Returns the number of rows changed, 0 when no class has this tid.
        return db.update(MYSTUDENT_CLASS_TABLE, values, KEY_MYSTUDENT_CLASS_TID + " = ?",
                new String[] { String.valueOf(tid) });
    }
  public void removeAttendanceReport(){
        db = this.getWritableDatabase();
        // Empties the attendance table for all users; the AUTOINCREMENT id sequence is not reset.
        db.execSQL("delete from AttendanceReportTbb");

    }
}
