/*
 * Keeps a local SQLite table of pickup routes, one row per route, tied to a user uid and a route
 * key in the idd column. Callers insert routes, read one by row id or all for a uid, count, update
 * or delete them, and the Route model carries each row back and forth. Every method opens the
 * database itself through the helper, and some close it before returning.
 */
package com.brirovo.coolguru.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brirovo.coolguru.Route;

import java.util.ArrayList;

public class PickupDaBHelper extends SQLiteOpenHelper {
    // Database Name
    public static final String DATABASE_NAME = "AttendanceRoutePickup";
    // Database Version
    public static final int DATABASE_VERSION = 1;

    public PickupDaBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The idd column is UNIQUE, so two rows can never share the same non-null route key; id is
        // filled in by SQLite and is what the get, update and delete methods match on.
        String CREATE_ATTENDANCE_ROUTE = "CREATE TABLE IF NOT EXISTS route( id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
                "uid TEXT, idd TEXT UNIQUE, route_name TEXT, group_idroute TEXT )";
        db.execSQL(CREATE_ATTENDANCE_ROUTE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored route and rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS route");
        onCreate(db);
    }

    /**
     * Returns the row id that db.insert gives for the first insert, or -1 if that insert fails.
     */
    public long insertRoutePickup(String uid, String idd, String route_name,
                           String group_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("idd", idd);
        values.put("route_name", route_name);
        values.put("group_idroute", group_id);
        Log.i("values",values.toString());
        long routeforInsertedId = db.insert("route", null, values);
        // The same values are inserted again; with a non-null idd this meets the UNIQUE
        // constraint, so insert returns -1 and only its log line shows it.
        long repeatInsertId = db.insert("route", null, values);
        Log.i("Route ", "insert = " + repeatInsertId);
        db.close();
        Log.i("routefor",String.valueOf(routeforInsertedId));

        return routeforInsertedId;
    }

    /*
     * get single route, or null when no row has this id
     */
    public Route getRoutesPickup(long id) {
        // Matches on the autoincrement id column, not on idd.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("route", new String[] { "id", "uid", "idd",
                        "route_name", "group_idroute" }, "id" + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        // Constructor arguments go in column order id, uid, idd, route_name, group_idroute.
        Route route = new Route(cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("uid")),
                cursor.getString(cursor.getColumnIndex("idd")),
                cursor.getString(cursor.getColumnIndex("route_name")),
                cursor.getString(cursor.getColumnIndex("group_idroute")));
        // close the cursor
        cursor.close();
        Log.i("shuklaji",route.toString());
        return route;
    }

    /**
     * Returns an empty list, never null, when uid is null or no row has that uid.
     */
    public ArrayList<Route> getAllRoutePickup(String uid) {
        ArrayList<Route> routes = new ArrayList<>();
        // Select all routes of the user
        String selectQuery = "SELECT * FROM route" + " WHERE uid = ?";
        Log.i("selectQueryRoute","Query = "+selectQuery);
        // a null uid never matches a row
        if (uid == null) {
            return routes;
        }
        // The uid goes in as a bound ? argument rather than being joined into the SQL string.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[] { uid });
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Route route = new Route();
                route.setId(cursor.getInt((cursor.getColumnIndex("id"))));
                route.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                // The idd column feeds the Route's route_id field.
                route.setRoute_id((cursor.getString(cursor
                        .getColumnIndex("idd"))));
                route.setRoute_name(cursor.getString(cursor
                        .getColumnIndex("route_name")));
                route.setGroup_idRoute(cursor.getString(cursor.getColumnIndex("group_idroute")));

                routes.add(route);
            } while (cursor.moveToNext());
        }
        db.close();

        return routes;
    }


    /*
     * getting route count
     */
    public int getNotesCountPickup() {
        // The count comes from loading every row and asking the cursor for its size, so the work
        // grows with the table.
        String countQuery = "SELECT  * FROM route";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        Log.i("countingthe",String.valueOf(count));

        return count;
    }

    /*
     * Updating a item
     */
    public int updateRoutePickup(Route route) {
        // Matches on route.getId() and rewrites all four data columns; returns how many rows
        // changed, 0 when no row has that id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("uid", route.getUid());
        values.put("idd", route.getRoute_id());
        values.put("route_name", route.getRoute_name());
        values.put("group_idroute", route.getGroup_idRoute());
        Log.i("update",values.toString());
        return db.update("route", values, "id" + " = ?",
                new String[] { String.valueOf(route.getId()) });
    }

    /*
     * Deleting a item
     */
    public void deleteRoutePickup(Route route) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the id of the given Route is used; its other fields play no part.
        db.delete("route", "id = ?", new String[]{String.valueOf(route.getId())});
        db.close();
    }
    public void removeRoutePickup() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the table but keeps it, and AUTOINCREMENT still keeps counting from the highest
        // id ever used.
        db.execSQL("delete from "+"route");
    }

}
