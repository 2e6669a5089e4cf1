/*
 * Describes a class record in the SQLite table classes_info: the constants give the table and
 * column names and the CREATE_TABLE statement, and each instance carries an id, uid, name and tid
 * plus a selection flag. The flag has no column, so it lives only in memory. toString returns the
 * name, and equals compares only the name and the tid.
 */
package com.brirovo.coolguru.model;

import java.util.Objects;

public class Classs {
    public static final String TABLE_NAME = "classes_info";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CLASS_NAME = "class_name";
    public static final String COLUMN_CLASS_TID = "class_tid";
    public static final String COLUMN_UID="uid";


    /**
     * Defaults to false and is not part of CREATE_TABLE.
     */
    boolean isSelected;
    int id;

    public Classs(int id, String uid, String class_name, String class_tid) {
        this.id = id;
        this.uid = uid;
        Class_name = class_name;
        Class_tid = class_tid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    String uid,Class_name,Class_tid;

    /**
     * SQLite assigns id on insert; the UNIQUE tid column makes a second row with the same non-null
     * tid fail the constraint.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "( "
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_UID + " TEXT, "
                    + COLUMN_CLASS_NAME + " TEXT, "
                    + COLUMN_CLASS_TID + " TEXT" + " UNIQUE" + " )";

    public Classs() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getClass_tid() {
        return Class_tid;
    }

    public void setClass_tid(String class_tid) {
        Class_tid = class_tid;
    }

    public String getClass_name() {
        return Class_name;
    }

    public void setClass_name(String class_name) {
        Class_name = class_name;
    }



        @Override
        public String toString() {
            return Class_name;
        }

        @Override
        public boolean equals(Object obj) {
            // The id, uid and selection flag are ignored, so two objects that differ only in those
            // fields are equal.
            if(obj instanceof  Classs){
                Classs c = (Classs)obj;
                if(c.getClass_name().equals(Class_name) && Objects.equals(c.getClass_tid(), Class_tid) ) return true;
            }

            return false;
        }
}
