/*
 * Holds one report record as eleven string fields, each with a getter and setter. Any numeric
 * value is kept as text, and no field is computed from, parsed or checked against another; callers
 * fill the fields either through the eleven-argument constructor or through the setters and read
 * back exactly what they stored.
 */
package com.brirovo.coolguru.model;

public class AttendanceReportDBModel {
    /**
     * Package-private, so classes in the same package can read and write these fields without
     * going through the accessors.
     */
    String totalStudent,totalPre,totalAbsent,class_name,datee,preseperc,absentperc,absent,present,total,uid;

    public String getTotalStudent() {
        return totalStudent;
    }

    /**
     * Leaves every field null until a setter fills it.
     */
    public AttendanceReportDBModel() {
    }

    /**
     * Arguments are assigned by position, so swapping two of them still compiles but stores values
     * in the wrong fields.
     */
    public AttendanceReportDBModel(String totalStudent, String totalPre, String totalAbsent, String class_name, String datee, String preseperc, String absentperc, String absent, String present, String total, String uid) {
        this.totalStudent = totalStudent;
        this.totalPre = totalPre;
        this.totalAbsent = totalAbsent;
        this.class_name = class_name;
        this.datee = datee;
        this.preseperc = preseperc;
        this.absentperc = absentperc;
        this.absent = absent;
        this.present = present;
        this.total = total;
        this.uid = uid;
    }

    public void setTotalStudent(String totalStudent) {
        this.totalStudent = totalStudent;
    }

    public String getTotalPre() {
        return totalPre;
    }

    public void setTotalPre(String totalPre) {
        this.totalPre = totalPre;
    }

    public String getTotalAbsent() {
        return totalAbsent;
    }

    public void setTotalAbsent(String totalAbsent) {
        this.totalAbsent = totalAbsent;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getDatee() {
        return datee;
    }

    public void setDatee(String datee) {
        this.datee = datee;
    }

    public String getPreseperc() {
        return preseperc;
    }

    public void setPreseperc(String preseperc) {
        this.preseperc = preseperc;
    }

    public String getAbsentperc() {
        return absentperc;
    }

    public void setAbsentperc(String absentperc) {
        this.absentperc = absentperc;
    }

    public String getAbsent() {
        return absent;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
