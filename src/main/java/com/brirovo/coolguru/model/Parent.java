/*
 * ORMLite maps each annotated field to a column of the parent table and creates row objects
 * through the class's implicit no-argument constructor when reading. Only some fields have
 * getters; the rest are written through setters and read back by ORMLite itself.
 */
package com.brirovo.coolguru.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logged-in user or, for a parent login, one child. Kept as JSON in the preferences and as a
 * row of the ORMLite table (looked up by email).
 */
@DatabaseTable(tableName = "parent")
public class Parent {

    /**
     * The database assigns id when the row is created, so a new object is left at 0 before
     * insertion.
     */
    @DatabaseField(generatedId = true)
    long id;
    /**
     * Every other column is a plain nullable string with ORMLite's default column settings.
     */
    @DatabaseField
    String session_id;
    @DatabaseField
    String schoolname;
    @DatabaseField
    String uid;
    @DatabaseField
    String username;
    @DatabaseField
    String email;
    @DatabaseField
    String password;
    @DatabaseField
    String role;
    @DatabaseField
    String nid;
    @DatabaseField
    String name;
    @DatabaseField
    String gender;
    @DatabaseField
    String photo;
    @DatabaseField
    String classStr;

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getClassStr() {
        return classStr;
    }

    public void setClassStr(String classStr) {
        this.classStr = classStr;
    }
}
