/*
 * Maps one entry of the local "student_detail" table, which links a student to a route point. The
 * constants give the column names and the CREATE statement, and the instance fields hold one row's
 * values. The six-argument constructor fills a full row, and the other constructors leave most
 * fields unset for later setters.
 */
package com.brirovo.coolguru.model;

public class StudentGet {

    public static final String TABLE_NAME = "student_detail";

    public static final String COLUMN_ID = "id";
    /**
     * Names the column that holds the route point tid. Several rows may share it, since the table
     * does not mark it UNIQUE.
     */
    public static final String ROUTE_POINT_TID = "route_point_tid";

    public String getRoute_point_tid() {
        return route_point_tid;
    }

    public void setRoute_point_tid(String route_point_tid) {
        this.route_point_tid = route_point_tid;
    }

    String route_point_tid;
    public static final String COLUMN_POINT_NAME = "point_name";

    public static final String COLUMN_STUDENT_NAME = "student_name";
    /**
     * CREATE_TABLE marks this column UNIQUE, so each nid can appear in at most one row of
     * student_detail.
     */
    public static final String COLUMN_NID = "nid";
    public static final String COLUMN_TYPE = "type";

    /**
     * Takes the values in the same order as the columns in CREATE_TABLE, from id through type, so
     * a row can be read column by column into it.
     */
    public StudentGet(int id, String route_point_tid, String point_name, String student_name, String nid, String type) {
        this.id = id;
        this.route_point_tid = route_point_tid;
        this.point_name = point_name;
        this.student_name = student_name;
        this.nid = nid;
        this.type = type;
    }

    public StudentGet() {
    }

    /**
     * Sets only the student name. id stays 0 and the other strings stay null.
     */
    public StudentGet(String student_name) {
        this.student_name = student_name;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    /**
     * Meant to hold the AUTOINCREMENT id column. It stays 0 until a constructor or setId sets it.
     */
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String point_name;

    public String student_name;

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String nid;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }



    /**
     * The id column is generated by the database. Because only nid is UNIQUE, one route point tid
     * can be linked to many students but one nid to only one point.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "( "
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + ROUTE_POINT_TID + " TEXT, "
                    + COLUMN_POINT_NAME + " TEXT, "
                    + COLUMN_STUDENT_NAME + " TEXT , "
                    + COLUMN_NID + " TEXT UNIQUE, "
                    + COLUMN_TYPE + " TEXT )";


}
