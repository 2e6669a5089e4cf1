/*
 * Carries one enquiry record as a serializable set of string fields, each read and written only
 * through its own getter and setter. There is no constructor beyond the default, so every field
 * starts null until set. Identity is narrow: equals looks only at enquiry_academic_year and its
 * tid, and toString returns the year, so lists of enquiries compare and print as years rather than
 * as individual records.
 */
package com.brirovo.coolguru.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * No serialVersionUID is declared, so the default one is derived from the class structure and
 * changes whenever fields or methods change, and data serialized under the old structure then no
 * longer reads back.
 */
public class Enquiry implements Serializable {

    /**
     * All package-private Strings with no defaults; nothing here checks their format, so fields
     * named for dates, phones and emails hold whatever text a setter received.
     */
    String enquiryTid, entityform_id, enqUid, enquirydata,prospect_how_did, field_prospect_childname_value, field_prospect_childdob_value, gender, classapplyfor, enquiry_academic_year, academic_year,
            field_prospect_childgender_value, field_prospect_fathername_value, field_prospect_fatherphone_value, field_prosp_father_official_mail_email, field_prosp_mother_official_mail_email,
            field_prospect_enquiry_number_value, field_prospect_date_of_enquiry_value,
            field_prospect_mothername_value, enquiry_academic_year_tid, field_prospect_motherphone_value, person_attended, enquiry_mode,class_joined_name,prosp_converted_student_id_value,
            street, city, province, postal_code, country, program_name, marketing_person, status_type, prospect_status, field_prospect_repeat_value,prospect_converted_value,field_prospect_converted_date_value;

    /**
     * The conversion value, conversion date and converted student id are three separate fields;
     * setting one never updates the others.
     */
    public String getProspect_converted_value() {
        return prospect_converted_value;
    }

    public void setProspect_converted_value(String prospect_converted_value) {
        this.prospect_converted_value = prospect_converted_value;
    }

    public String getField_prospect_converted_date_value() {
        return field_prospect_converted_date_value;
    }

    public void setField_prospect_converted_date_value(String field_prospect_converted_date_value) {
        this.field_prospect_converted_date_value = field_prospect_converted_date_value;
    }

    public String getProsp_converted_student_id_value() {
        return prosp_converted_student_id_value;
    }

    public void setProsp_converted_student_id_value(String prosp_converted_student_id_value) {
        this.prosp_converted_student_id_value = prosp_converted_student_id_value;
    }

    public String getClass_joined_name() {
        return class_joined_name;
    }

    public void setClass_joined_name(String class_joined_name) {
        this.class_joined_name = class_joined_name;
    }

    public String getAcademic_year() {
        return academic_year;
    }

    public void setAcademic_year(String academic_year) {
        this.academic_year = academic_year;
    }

    public String getProspect_status() {
        return prospect_status;
    }

    public void setProspect_status(String prospect_status) {
        this.prospect_status = prospect_status;
    }

    public String getProspect_how_did() {
        return prospect_how_did;
    }

    public void setProspect_how_did(String prospect_how_did) {
        this.prospect_how_did = prospect_how_did;
    }

    /**
     * academic_year and enquiry_academic_year are separate fields; only this one takes part in
     * equals and toString.
     */
    public String getEnquiry_academic_year() {
        return enquiry_academic_year;
    }

    public void setEnquiry_academic_year(String enquiry_academic_year) {
        this.enquiry_academic_year = enquiry_academic_year;
    }

    /**
     * Paired with enquiry_academic_year in equals and compared there through Objects.equals, so
     * two null tids count as matching.
     */
    public String getEnquiry_academic_year_tid() {
        return enquiry_academic_year_tid;
    }

    public void setEnquiry_academic_year_tid(String enquiry_academic_year_tid) {
        this.enquiry_academic_year_tid = enquiry_academic_year_tid;
    }

    /**
     * Neither enqUid nor entityform_id takes part in equals.
     */
    public String getEnqUid() {
        return enqUid;
    }

    public void setEnqUid(String enqUid) {
        this.enqUid = enqUid;
    }

    public String getEntityform_id() {
        return entityform_id;
    }

    public void setEntityform_id(String entityform_id) {
        this.entityform_id = entityform_id;
    }

    public String getField_prospect_childname_value() {
        return field_prospect_childname_value;
    }

    public void setField_prospect_childname_value(String field_prospect_childname_value) {
        this.field_prospect_childname_value = field_prospect_childname_value;
    }

    public String getField_prospect_childdob_value() {
        return field_prospect_childdob_value;
    }

    public void setField_prospect_childdob_value(String field_prospect_childdob_value) {
        this.field_prospect_childdob_value = field_prospect_childdob_value;
    }

    /**
     * gender and field_prospect_childgender_value are independent fields; setting one leaves the
     * other unchanged.
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getClassapplyfor() {
        return classapplyfor;
    }

    public void setClassapplyfor(String classapplyfor) {
        this.classapplyfor = classapplyfor;
    }

    public String getField_prospect_childgender_value() {
        return field_prospect_childgender_value;
    }

    public void setField_prospect_childgender_value(String field_prospect_childgender_value) {
        this.field_prospect_childgender_value = field_prospect_childgender_value;
    }

    public String getField_prospect_fathername_value() {
        return field_prospect_fathername_value;
    }

    public void setField_prospect_fathername_value(String field_prospect_fathername_value) {
        this.field_prospect_fathername_value = field_prospect_fathername_value;
    }

    public String getField_prospect_fatherphone_value() {
        return field_prospect_fatherphone_value;
    }

    public void setField_prospect_fatherphone_value(String field_prospect_fatherphone_value) {
        this.field_prospect_fatherphone_value = field_prospect_fatherphone_value;
    }

    public String getField_prospect_mothername_value() {
        return field_prospect_mothername_value;
    }

    public void setField_prospect_mothername_value(String field_prospect_mothername_value) {
        this.field_prospect_mothername_value = field_prospect_mothername_value;
    }

    public String getField_prospect_motherphone_value() {
        return field_prospect_motherphone_value;
    }

    public void setField_prospect_motherphone_value(String field_prospect_motherphone_value) {
        this.field_prospect_motherphone_value = field_prospect_motherphone_value;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProgram_name() {
        return program_name;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public String getField_prospect_repeat_value() {
        return field_prospect_repeat_value;
    }

    public void setField_prospect_repeat_value(String field_prospect_repeat_value) {
        this.field_prospect_repeat_value = field_prospect_repeat_value;
    }

    public String getMarketing_person() {
        return marketing_person;
    }

    public void setMarketing_person(String marketing_person) {
        this.marketing_person = marketing_person;
    }

    public String getStatus_type() {
        return status_type;
    }

    public void setStatus_type(String status_type) {
        this.status_type = status_type;
    }

    public String getField_prospect_enquiry_number_value() {
        return field_prospect_enquiry_number_value;
    }

    public void setField_prospect_enquiry_number_value(String field_prospect_enquiry_number_value) {
        this.field_prospect_enquiry_number_value = field_prospect_enquiry_number_value;
    }

    public String getField_prospect_date_of_enquiry_value() {
        return field_prospect_date_of_enquiry_value;
    }

    public void setField_prospect_date_of_enquiry_value(String field_prospect_date_of_enquiry_value) {
        this.field_prospect_date_of_enquiry_value = field_prospect_date_of_enquiry_value;
    }

    public String getPerson_attended() {
        return person_attended;
    }

    public void setPerson_attended(String person_attended) {
        this.person_attended = person_attended;
    }

    public String getEnquiry_mode() {
        return enquiry_mode;
    }

    public void setEnquiry_mode(String enquiry_mode) {
        this.enquiry_mode = enquiry_mode;
    }

    public String getField_prosp_father_official_mail_email() {
        return field_prosp_father_official_mail_email;
    }

    public void setField_prosp_father_official_mail_email(String field_prosp_father_official_mail_email) {
        this.field_prosp_father_official_mail_email = field_prosp_father_official_mail_email;
    }

    public String getField_prosp_mother_official_mail_email() {
        return field_prosp_mother_official_mail_email;
    }

    public void setField_prosp_mother_official_mail_email(String field_prosp_mother_official_mail_email) {
        this.field_prosp_mother_official_mail_email = field_prosp_mother_official_mail_email;
    }

    public String getEnquirydata() {
        return enquirydata;
    }

    public void setEnquirydata(String enquirydata) {
        this.enquirydata = enquirydata;
    }

    /**
     * enquiryTid is not used by equals, so two records with different enquiryTid values but the
     * same year and year tid are equal.
     */
    public String getEnquiryTid() {
        return enquiryTid;
    }

    public void setEnquiryTid(String enquiryTid) {
        this.enquiryTid = enquiryTid;
    }

    /**
     * Returns true when both year strings are equal and both year tids match; all other fields are
     * ignored. Example: two enquiries for different children, each with year "A" and tid "7",
     * compare equal, while the same child with tid "7" and tid "8" does not.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof Enquiry){
            Enquiry c  = (Enquiry) obj;
                // The other object's year is the receiver of equals, so a null year on this object
                // simply fails the match.
                if(c.getEnquiry_academic_year().equals(enquiry_academic_year) && Objects.equals(c.getEnquiry_academic_year_tid(), enquiry_academic_year_tid)) return true;
        }
        return false ;
    }

    @Override
    public String toString() {
        return enquiry_academic_year;
    }
}
