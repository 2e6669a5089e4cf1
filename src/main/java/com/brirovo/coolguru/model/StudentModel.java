/*
 * Plain data holder for one attendance row. It carries a student's name and id, the group and
 * class term ids, the attendance mark, the in, out and total times and a remark, all as strings
 * except the int id. The fields are package-private, so code in the same package can read them
 * directly as well as through the getters.
 */
package com.brirovo.coolguru.model;

/**
 * One row of the attendance_student_list table: a student of a group and the attendance marked.
 */
public class StudentModel {

    /**
     * id is the only numeric field. Times and the attendance mark are kept as the strings they
     * were given, with no parsing or checks.
     */
    int id;
    String class_tid, student_name, student_id, group_name, group_tid, attendance, in_time, out_time, total_time, remark;

    /**
     * Leaves id at 0 and every string null, ready to be filled through the setters.
     */
    public StudentModel() {
    }

    public StudentModel(int id, String class_tid, String student_name, String student_id, String group_name, String group_tid, String attendance, String in_time, String out_time, String total_time, String remark) {
        this.id = id;
        this.class_tid = class_tid;
        this.student_name = student_name;
        this.student_id = student_id;
        this.group_name = group_name;
        this.group_tid = group_tid;
        this.attendance = attendance;
        this.in_time = in_time;
        this.out_time = out_time;
        this.total_time = total_time;
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClass_tid() {
        return class_tid;
    }

    public void setClass_tid(String class_tid) {
        this.class_tid = class_tid;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_tid() {
        return group_tid;
    }

    public void setGroup_tid(String group_tid) {
        this.group_tid = group_tid;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    /**
     * The time accessors drop the underscore (getIntime, setOuttime, getTotaltime), unlike the
     * other fields, so callers must use these exact names.
     */
    public String getIntime() {
        return in_time;
    }

    public void setIntime(String in_time) {
        this.in_time = in_time;
    }

    public String getOuttime() {
        return out_time;
    }

    public void setOuttime(String out_time) {
        this.out_time = out_time;
    }

    public String getTotaltime() {
        return total_time;
    }

    public void setTotaltime(String total_time) {
        this.total_time = total_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // For example, id 3, student_name "A", student_id "S12" and attendance "P" give "3 A (S12)
        // P". A null field prints as "null".
        return id + " " + student_name + " (" + student_id + ") " + attendance;
    }
}
