/*
 * Serializable record of a student's uid, image, nid, name, group id and class name, plus a
 * checked flag kept alongside. toString shows the name, and equals compares name and nid only.
 * Because it is Serializable, the whole record, including the flag, can be passed as one value.
 */
package com.brirovo.coolguru.model;

import java.io.Serializable;

public class Student implements Serializable {

    /**
     * Of these, only Student_name and Student_nid feed equals. The uid, image, group and class may
     * differ between equal students.
     */
    String Student_uid, student_image, Student_nid, Student_name, Group_id, Class_name;

    /**
     * A plain selection flag with no link to the other fields. It is false unless set by the
     * two-argument constructor or setIschecked.
     */
    boolean ischecked;

    /**
     * Sets only the image and the flag, so name, nid and the other strings stay null. Two students
     * built this way are equal whatever their images.
     */
    public Student(String student_image, boolean ischecked) {
        this.student_image = student_image;
        this.ischecked = ischecked;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    /**
     * Leaves every string null and ischecked false, for filling through the setters.
     */
    public Student() {
    }

    public String getStudent_uid() {
        return Student_uid;
    }

    public void setStudent_uid(String student_uid) {
        Student_uid = student_uid;
    }

    public String getStudent_image() {
        return student_image;
    }

    public void setStudent_image(String student_image) {
        this.student_image = student_image;
    }

    public String getStudent_nid() {
        return Student_nid;
    }

    public void setStudent_nid(String student_nid) {
        Student_nid = student_nid;
    }

    public String getStudent_name() {
        return Student_name;
    }

    public void setStudent_name(String student_name) {
        Student_name = student_name;
    }

    public String getGroup_id() {
        return Group_id;
    }

    public void setGroup_id(String group_id) {
        Group_id = group_id;
    }

    public String getClass_name() {
        return Class_name;
    }

    public void setClass_name(String class_name) {
        Class_name = class_name;
    }


    /**
     * Shows only the name, so this returns null when no name has been set.
     */
    @Override
    public String toString() {
        return Student_name;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the names match and the nids match. A null name or nid equals only another null one.
        // The ischecked flag does not affect equality.
        if (o instanceof Student) {
            Student other = (Student) o;

            if ((this.Student_name == null ? other.getStudent_name() == null : this.Student_name.equals(other.getStudent_name()))
                    && (this.Student_nid == null ? other.getStudent_nid() == null : this.Student_nid.equals(other.getStudent_nid()))) {
                return true;
            }
        }
        return false;
    }
}
