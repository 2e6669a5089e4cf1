/*
 * Stores route points and the student records attached to them in a local SQLite database with two
 * tables, route and student_detail. Both tables are created together on first open and dropped and
 * rebuilt together on any version change. Callers insert rows from plain strings and get back the
 * row id. They read a single row by that id into a PointModel or StudentGet, list rows by routeId
 * or route_point_tid, and update or delete by the model's id. A student_detail row belongs to a
 * point only because it stores the same route_point_tid text, since no foreign key links the
 * tables. Each method opens the database through the helper, and several close it again before
 * returning, so a later call reopens it.
 */
package com.brirovo.coolguru.Database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.brirovo.coolguru.model.PointModel;
import com.brirovo.coolguru.model.StudentGet;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelperPointModel extends SQLiteOpenHelper {
    // Database Version
    public static final int DATABASE_VERSION = 1;
    /**
     * File name of the database. DataBaseHelperPointModelPickup uses a different name, so the two
     * helpers keep separate copies of the same tables.
     */
    public static final String DATABASE_NAME = "AttendanceRoutePointModel";

    public DataBaseHelperPointModel(@Nullable Context context) {
        // Passing null as the factory gives the default cursor type. The helper creates or
        // upgrades the file lazily, on the first getReadableDatabase or getWritableDatabase call,
        // not in this constructor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // route_point_tid is UNIQUE, so inserting a second row with the same text fails and
        // insertPoint returns -1 instead of adding a duplicate; SQLite lets several NULLs coexist
        // in a UNIQUE column. Coordinates and times are kept as TEXT exactly as passed in.
        String CREATE_POINT_TABLE = " CREATE TABLE  route( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "routeId TEXT, "
                + "route_point_tid TEXT UNIQUE, "
                + "point_name TEXT, "
                + "lat_value TEXT, "
                + "long_value TEXT, "
                + "route_time TEXT, "
                + "student_name TEXT, "
                + "student_id TEXT, "
                + "serial_number TEXT )";


        Log.i("createTable", CREATE_POINT_TABLE);
        // nid is UNIQUE across the whole table, so a given nid can sit under only one
        // route_point_tid at a time.
        String student_get = "CREATE TABLE student_detail( id INTEGER PRIMARY KEY AUTOINCREMENT,route_point_tid TEXT, point_name TEXT, student_name TEXT , nid TEXT UNIQUE, type TEXT )";
        db.execSQL(CREATE_POINT_TABLE);
        db.execSQL(student_get);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any change of DATABASE_VERSION rebuilds both tables empty, which discards every stored
        // point and student row.
        db.execSQL("DROP TABLE IF EXISTS route");
        db.execSQL("DROP TABLE IF EXISTS student_detail");
        onCreate(db);
    }

    /**
     * Each argument maps one-to-one onto a route column. The result is the new _id, or -1 when the
     * insert fails, for example on a repeated route_point_tid.
     */
    public long insertPoint(String routeId, String routePointTid, String pointName, String latValue, String longValue, String timeRoute, String studentName, String studentId, String serialNumber) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("routeId", routeId);
        values.put("route_point_tid", routePointTid);
        values.put("point_name", pointName);
        values.put("lat_value", latValue);
        values.put("long_value", longValue);
        values.put("route_time", timeRoute);
        values.put("student_name", studentName);
        values.put("student_id", studentId);
        values.put("serial_number", serialNumber);
        Log.i("latting", latValue + " lonh ==" + longValue);
        long id = db.insert("route", null, values);
        Log.i("valuesPointModelName", values.toString());
        // Closing the database here means the next helper call has to reopen it.
        db.close();
        return id;
    }

    @SuppressLint("Range")
    public PointModel getPoint(long id) {
        SQLiteDatabase db = getReadableDatabase();
        // Expects a row with this _id to exist, because the cursor is read straight after
        // moveToFirst without checking whether a row was found.
        Cursor cursor = db.query("route",
                new String[]{"_id", "routeId", "route_point_tid", "point_name", "lat_value", "long_value", "route_time", "student_name", "student_id", "serial_number"}, "_id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);


        if (cursor != null)
            cursor.moveToFirst();
        // Columns are found by name, so the projection order above need not match the
        // constructor's argument order.
        PointModel pointModel = new PointModel(
                cursor.getInt(cursor.getColumnIndex("_id")),
                cursor.getString(cursor.getColumnIndex("routeId")),
                cursor.getString(cursor.getColumnIndex("route_point_tid")),
                cursor.getString(cursor.getColumnIndex("point_name")),
                cursor.getString(cursor.getColumnIndex("lat_value")),
                cursor.getString(cursor.getColumnIndex("long_value")),
                cursor.getString(cursor.getColumnIndex("route_time")),
                cursor.getString(cursor.getColumnIndex("student_name")),
                cursor.getString(cursor.getColumnIndex("student_id")),
                cursor.getString(cursor.getColumnIndex("serial_number")));
        cursor.close();
        Log.i("shuklajimkp", pointModel.toString());
        return pointModel;
    }

    @SuppressLint("Range")
    public List<PointModel> getAllPoint(String routeId) {
        List<PointModel> pointModelList = new ArrayList<>();
        String query = "SELECT  * FROM route WHERE routeId=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(routeId)});

        // moveToFirst returns false on an empty result and skips the loop; otherwise the do-while
        // reads the first row before it advances.
        if (c.moveToFirst()) {
            do {
                PointModel point = new PointModel();
                point.setId(c.getInt(c.getColumnIndex("_id")));
                point.setRouteId(c.getString(c.getColumnIndex("routeId")));
                point.setRoute_point_tid(c.getString(c.getColumnIndex("route_point_tid")));
                point.setPoint_name(c.getString(c.getColumnIndex("point_name")));
                point.setLat_value(c.getString(c.getColumnIndex("lat_value")));
                point.setLong_value(c.getString(c.getColumnIndex("long_value")));
                point.setRoute_time(c.getString(c.getColumnIndex("route_time")));
                point.setStudent_name(c.getString(c.getColumnIndex("student_name")));
                point.setStudent_id(c.getString(c.getColumnIndex("student_id")));
                point.setSerial_number(c.getString(c.getColumnIndex("serial_number")));

                pointModelList.add(point);
            } while (c.moveToNext());
        }
        db.close();
        Log.i("pointmodelhello", pointModelList.toString());
        return pointModelList;
    }

    @SuppressLint("Range")
    public int getPointCount() {
        // Counts rows across all routes. Only the size of the cursor is used. latIndex is read just to be logged.
        String countQuery = "SELECT  * FROM route";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int latIndex = cursor.getColumnIndex("lat_value");
        int count = cursor.getCount();
        cursor.close();
        Log.i("countingtheindex", String.valueOf(latIndex));
        return count;
    }


    /**
     * Overwrites every column from the model, routeId and route_point_tid included, on the row
     * picked by model.getId(). It returns the number of rows changed, which is 0 when no row has
     * that _id. Setting route_point_tid to a value another row already holds breaks its UNIQUE
     * constraint.
     */
    public int updatePoint(PointModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("routeId", model.getRouteId());
        values.put("route_point_tid", model.getRoute_point_tid());
        values.put("point_name", model.getPoint_name());
        values.put("lat_value", model.getLat_value());
        values.put("long_value", model.getLong_value());
        values.put("route_time", model.getRoute_time());
        values.put("student_name", model.getStudent_name());
        values.put("student_id", model.getStudent_id());
        values.put("serial_number", model.getSerial_number());
        Log.i("update", values.toString());
        return db.update("route", values, "_id = ?", new String[]{String.valueOf(model.getId())});
    }

    /**
     * Only the model's _id is used, and an unknown _id deletes nothing. student_detail rows that
     * share the point's route_point_tid stay in place.
     */
    public void deletePoint(PointModel point) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("route", "_id = ?", new String[]{String.valueOf(point.getId())});
        db.close();
    }

    /**
     * Returns a cursor over the lat_value and long_value of every route row, already placed on the
     * first row. The database stays open because the cursor still reads from it, so the caller
     * must close the cursor when done.
     */
    public Cursor select() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query="SELECT lat_value, long_value FROM route";
        Cursor mCursor = db.rawQuery(query, null);
        if (mCursor != null)
            mCursor.moveToFirst();
        Log.i("latingvalue", mCursor +"");
        return mCursor;
    }

    /**
     * Returns the new student_detail id, or -1 when the insert fails, such as when the nid is
     * already stored.
     */
    public long insertStudentGet(String routePointTid, String pointName, String studentName, String nid, String studentType) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("route_point_tid", routePointTid);
        values.put("point_name", pointName);
        values.put("student_name", studentName);
        values.put("nid", nid);
        values.put("type", studentType);
        long id = db.insert("student_detail", null, values);
        db.close();
        Log.i("coolgedy", values.toString());
        return id;
    }

    @SuppressLint("Range")
    public StudentGet getStudentData(long id) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query("student_detail",
                new String[]{"id", "route_point_tid", "point_name", "student_name", "nid", "type"}, "id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();
        StudentGet studentGetData = new StudentGet(
                cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("route_point_tid")),
                cursor.getString(cursor.getColumnIndex("point_name")),
                cursor.getString(cursor.getColumnIndex("student_name")),
                cursor.getString(cursor.getColumnIndex("nid")),
                cursor.getString(cursor.getColumnIndex("type")));
        cursor.close();
        Log.i("studentdataver", studentGetData.toString());
        return studentGetData;
    }

    @SuppressLint("Range")
    public List<StudentGet> studentGetList(String pointRouteTId) {
        List<StudentGet> mStudentGetList = new ArrayList<>();
        String query = "SELECT * FROM student_detail WHERE route_point_tid = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(pointRouteTId)});
        if (c.moveToFirst()) {
            do {
                StudentGet studentGet = new StudentGet();
                studentGet.setId(c.getInt(c.getColumnIndex("id")));
                studentGet.setRoute_point_tid(c.getString(c.getColumnIndex("route_point_tid")));
                studentGet.setPoint_name(c.getString(c.getColumnIndex("point_name")));
                studentGet.setStudent_name(c.getString(c.getColumnIndex("student_name")));
                studentGet.setNid(c.getString(c.getColumnIndex("nid")));
                studentGet.setType(c.getString(c.getColumnIndex("type")));
                mStudentGetList.add(studentGet);
            } while (c.moveToNext());
        }
        db.close();
        Log.i("onlystring", mStudentGetList.toString());
        Log.i("onlystring ==", "route_point_tid = " + pointRouteTId);
        return mStudentGetList;
    }

    /**
     * Counts by loading every student_detail row into a cursor and taking its size, so rows for
     * all points are included.
     */
    public int getStudentGetCount() {
        String countQuery = "SELECT  * FROM student_detail";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Overwrites all five data columns of the row whose id matches and returns how many rows
     * changed, 0 if none. Giving nid a value already held by another row breaks its UNIQUE
     * constraint.
     */
    public int updateStudentGet(StudentGet studentGetData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("route_point_tid", studentGetData.getRoute_point_tid());
        values.put("point_name", studentGetData.getPoint_name());
        values.put("student_name", studentGetData.getStudent_name());
        values.put("nid", studentGetData.getNid());
        values.put("type", studentGetData.getType());
        return db.update("student_detail", values, "id = ?", new String[]{String.valueOf(studentGetData.getId())});
    }

    /**
     * Deletes by id alone, and a model whose id has no row leaves the table unchanged.
     */
    public void deleteStudentGet(StudentGet studentGetData) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("student_detail", "id = ?", new String[]{String.valueOf(studentGetData.getId())});
        db.close();
    }
}
