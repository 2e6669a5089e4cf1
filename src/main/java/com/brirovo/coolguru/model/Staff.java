/*
 * Holds a staff member's nid, name, group id and class name. toString shows the name, and equals
 * needs both name and nid to match.
 */
package com.brirovo.coolguru.model;

public class Staff {

    String staff_nid;
    String staff_name;

    public String getStaff_nid() {
        return staff_nid;
    }

    public void setStaff_nid(String staff_nid) {
        this.staff_nid = staff_nid;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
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
     * These fields play no part in toString or equals, so two staff with the same name and nid are
     * equal even in different groups.
     */
    String Group_id;
    String Class_name;

    @Override
    public String toString() {
        return staff_name;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Staff) {
            Staff staff = (Staff) o;

            // The argument's name must not be null, because equals is called on it. The nids are
            // compared null-safely, so two null nids match.
            if (staff.getStaff_name().equals(this.staff_name)
                    && (this.staff_nid == null ? staff.getStaff_nid() == null : this.staff_nid.equals(staff.getStaff_nid()))) {
                return true;
            }
        }
        return false;
    }
}
