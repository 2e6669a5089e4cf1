/*
 * Maps one stop on a route to a row of the local "route" table. The constants give the table's
 * column names and its CREATE statement, and the fields hold one row's values as strings plus the
 * stop's id. The ten-argument constructor fills a point from a full row, and the no-argument one
 * allows setter-by-setter filling. Identity is the pair of serial number and route point tid,
 * which equals uses and toString partly shows.
 */
package com.brirovo.coolguru.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

public class PointModel {

    public static final String TABLE_NAME = "route";

    public static final String COLUMN_ID = "_id";
    /**
     * CREATE_TABLE marks this column UNIQUE, so a second row with the same route point tid breaks
     * the constraint on insert.
     */
    public static final String COLUMN_ROUTE_POINT_TID = "route_point_tid";
    public static final String COLUMN_POINT_NAME = "point_name";
    public static final String COLUMN_LAT_VALUE = "lat_value";
    public static final String COLUMN_LONG_VALUE = "long_value";
    public static final String COLUMN_ROUTE_TIME = "route_time";
    public static final String COLUMN_STUDENT_NAME = "student_name";

    public static final String COLUMN_USER_NAME = "user";

    public static final String COLUMN_ROUTE_ID = "routeId";

    public static final String COLUMN_STUDENT_ID = "student_id";
    /**
     * Every column except _id is TEXT in CREATE_TABLE, so coordinates, times and ids are all
     * stored and read back as strings.
     */
    public static final String COLUMN_SERIAL_NUMBER = "serial_number";


    // Create table SQL query
    public static final String CREATE_TABLE =
            " CREATE TABLE  " + TABLE_NAME + "( "
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                    + COLUMN_ROUTE_ID + " TEXT, "
                    + COLUMN_ROUTE_POINT_TID + " TEXT UNIQUE, "
                    + COLUMN_POINT_NAME + " TEXT, "
                    + COLUMN_LAT_VALUE + " TEXT, "
                    + COLUMN_LONG_VALUE + " TEXT, "
                    + COLUMN_ROUTE_TIME + " TEXT, "
                    + COLUMN_STUDENT_NAME + " TEXT, "
                    + COLUMN_STUDENT_ID + " TEXT, "
                    + COLUMN_SERIAL_NUMBER + " TEXT"
                    + " )";

    public String routeId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Meant to hold the AUTOINCREMENT _id value. A point built with the no-argument constructor
     * keeps 0 until setId is called.
     */
    public int id;

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String serial_number;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String student_id;


    /**
     * Not one of the table's columns. Neither constructor sets it, so it stays null until
     * setLatLng is called.
     */
    LatLng LatLng;

    public LatLng getLatLng() {
        return LatLng;
    }

    public void setLatLng(LatLng latLng) {
        LatLng = latLng;
    }

    public String route_point_tid;

    public String getRoute_point_tid() {
        return route_point_tid;
    }

    public void setRoute_point_tid(String route_point_tid) {
        this.route_point_tid = route_point_tid;
    }

    public String point_name ;

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    /**
     * Latitude is kept as text, matching the TEXT column, so a caller must parse it before use as
     * a number.
     */
    public String lat_value;

    public String getLat_value() {
        return lat_value;
    }

    public void setLat_value(String lat_value) {
        this.lat_value = lat_value;
    }

    public String long_value ;

    public String getLong_value() {
        return long_value;
    }

    public void setLong_value(String long_value) {
        this.long_value = long_value;
    }

    public String route_time ;

    public String getRoute_time() {
        return route_time;
    }

    public void setRoute_time(String route_time) {
        this.route_time = route_time;
    }

    public String student_name ;

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    /**
     * Takes one value per table column, in the same order as CREATE_TABLE (_id first,
     * serial_number last), so a row can be read column by column into it.
     */
    public PointModel(int id, String routeId,String route_point_tid, String point_name, String lat_value, String long_value, String route_time, String student_name, String student_id, String serial_number) {
        this.id = id;
        this.routeId = routeId;
        this.route_point_tid = route_point_tid;
        this.point_name = point_name;
        this.lat_value = lat_value;
        this.long_value = long_value;
        this.route_time = route_time;
        this.student_name = student_name;
        this.student_id = student_id;
        this.serial_number = serial_number;
    }

    /**
     * Leaves every field at its default: id 0 and all strings and LatLng null.
     */
    public PointModel() {

    }


    public String getRouteId() {
        return routeId;
    }


    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }


    /**
     * Shows only the serial number, so this returns null for a point whose serial number was never
     * set.
     */
    @Override
    public String toString() {
        return serial_number;
    }

    /**
     * Compares only serial number and route point tid, and Objects.equals lets two nulls match.
     * For example, points with serial "3" and tid "a" but ids 1 and 2 and different names are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PointModel) {
            PointModel other = (PointModel) o;

            if (Objects.equals(other.getSerial_number(), this.serial_number) && Objects.equals(other.getRoute_point_tid(), this.route_point_tid)) {
                return true;
            }
        }
        return false;
    }

}
