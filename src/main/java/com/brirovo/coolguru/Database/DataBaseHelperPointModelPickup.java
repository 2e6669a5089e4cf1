/*
 * Keeps a second, independent copy of the route and student_detail schema in its own database
 * file, AttendanceRoutePointModelPickup. Rows written here never appear through
 * DataBaseHelperPointModel, and rows written there never appear here. Points are inserted from
 * strings, read back by _id or listed by routeId, and then updated or deleted through a PointModel
 * whose id selects the row. Student rows hang off a point by sharing its route_point_tid text and
 * follow the same insert, read, list, update and delete path with StudentGet. The helper opens the
 * database lazily on each call, and some methods close it before returning.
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

public class DataBaseHelperPointModelPickup extends SQLiteOpenHelper {
    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "AttendanceRoutePointModelPickup";

    public DataBaseHelperPointModelPickup(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // A repeated route_point_tid is rejected by the UNIQUE constraint, so insertPointPickup
        // then returns -1 and stores nothing.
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

        // nid is unique over the whole table, not per point, so the same nid cannot be stored
        // under two route_point_tid values.
        String student_get = "CREATE TABLE student_detail( id INTEGER PRIMARY KEY AUTOINCREMENT,route_point_tid TEXT, point_name TEXT, student_name TEXT , nid TEXT UNIQUE, type TEXT )";
        db.execSQL(CREATE_POINT_TABLE);
        db.execSQL(student_get);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before onCreate runs again, so a version bump leaves them empty.
        db.execSQL("DROP TABLE IF EXISTS route");
        db.execSQL("DROP TABLE IF EXISTS student_detail");
        onCreate(db);
    }

    /**
     * Writes one route row from the nine strings and returns its new _id, or -1 when SQLite
     * rejects the insert.
     */
    public long insertPointPickup(String routeId, String routePointTid, String pointName, String latValue, String longValue, String timeRoute, String studentName, String studentId, String serialNumber) {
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
        // Closing the database here forces the helper to reopen it on the next call.
        db.close();
        return id;
    }

    @SuppressLint("Range")
    public PointModel getPointPickup(long id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("route",
                new String[]{"_id", "routeId", "route_point_tid", "point_name", "lat_value", "long_value", "route_time", "student_name", "student_id", "serial_number"}, "_id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);


        // Assumes the _id exists, since the cursor is read immediately after moveToFirst with no
        // check on whether it landed on a row.
        if (cursor != null)
            cursor.moveToFirst();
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
        return pointModel;
    }

    @SuppressLint("Range")
    public List<PointModel> getAllPointPickup(String routeIdPickup) {
        List<PointModel> pointModelListPickup = new ArrayList<>();
        Log.i("routeIdis ==",routeIdPickup);
        // SQLite matches column names without regard to case, so routeid here selects the routeId
        // column.
        String query = "SELECT * FROM route WHERE routeid = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(routeIdPickup)});
        // An empty result makes moveToFirst return false and skips the loop; otherwise every row
        // is copied, starting with the first.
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

                pointModelListPickup.add(point);
            } while (c.moveToNext());
        }
        db.close();
        Log.i("pointmodelhello", pointModelListPickup.toString());
        return pointModelListPickup;
    }

    @SuppressLint("Range")
    public int getPointCountPickup() {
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
     * Replaces every column of the row whose _id equals model.getId(), route_point_tid included,
     * which must stay unique across the table.
     */
    public int updatePointPickup(PointModel model) {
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
        // The update inside this log call runs the same statement as the return line, and the
        // logged figure is the row count from that first run.
        Log.d("updateValue","update = "+db.update("route", values, "_id = ?", new String[]{String.valueOf(model.getId())}));
        // Returns the row count from this second run. With a matching _id it is 1, because SQLite
        // counts a row as updated even when its values are unchanged; with no match it is 0.
        return db.update("route", values, "_id = ?", new String[]{String.valueOf(model.getId())});
    }

    /**
     * Removes the row by the model's _id only. Student rows linked through route_point_tid are not
     * deleted with it.
     */
    public void deletePointPickup(PointModel point) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("route", "_id = ?", new String[]{String.valueOf(point.getId())});
        db.close();
    }

    /**
     * The returned cursor is already on its first row and still depends on the open database, so
     * the database is not closed and the caller must close the cursor.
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
     * Returns the new student_detail id, or -1 if the insert fails, for example when this nid
     * already exists.
     */
    public long insertStudentGetPickup(String routePointTid, String pointName, String studentName, String nid, String studentType) {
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
    public StudentGet getStudentDataPickup(long id) {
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
    public List<StudentGet> studentGetListPickup(String pointRouteTId) {
        List<StudentGet> mStudentGetListPickUp = new ArrayList<>();
        String query = "SELECT * FROM student_detail WHERE route_point_tid = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(pointRouteTId)});
        // The do-while loop copies the first row before moving on, and it runs only if moveToFirst
        // found a row.
        if (c.moveToFirst()) {
            do {
                StudentGet studentGet = new StudentGet();
                studentGet.setId(c.getInt(c.getColumnIndex("id")));
                studentGet.setRoute_point_tid(c.getString(c.getColumnIndex("route_point_tid")));
                studentGet.setPoint_name(c.getString(c.getColumnIndex("point_name")));
                studentGet.setStudent_name(c.getString(c.getColumnIndex("student_name")));
                studentGet.setNid(c.getString(c.getColumnIndex("nid")));
                studentGet.setType(c.getString(c.getColumnIndex("type")));

                mStudentGetListPickUp.add(studentGet);
            } while (c.moveToNext());
        }
        db.close();
        Log.i("onlystring", "list = " + mStudentGetListPickUp.toString());
        Log.i("onlystring ==", "route = " + pointRouteTId);
        return mStudentGetListPickUp;
    }

    /**
     * Counts every student_detail row across all points by loading them into a cursor and reading
     * its size.
     */
    public int getStudentGetCountPickup() {
        String countQuery = "SELECT  * FROM student_detail";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Rewrites route_point_tid, point_name, student_name, nid and type on the row with the given
     * id and returns the number of rows changed, 0 when the id is unknown. A nid already used by
     * another row breaks the UNIQUE constraint.
     */
    public int updateStudentGetPickup(StudentGet studentGetData) {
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
     * Deletes by the model's id alone, and an id with no matching row leaves the table as it was.
     */
    public void deleteStudentGetPickup(StudentGet studentGetData) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("student_detail", "id = ?", new String[]{String.valueOf(studentGetData.getId())});
        db.close();
    }
}
