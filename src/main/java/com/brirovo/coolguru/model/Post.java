package com.brirovo.coolguru.model;

import java.io.Serializable;

/**
 * One diary entry, notice or classwork post, held as the server's strings. Serializable, so it can
 * travel in a Bundle to the description screens.
 */
public class Post implements Serializable {

    String uid, nid, title, body, details, posted_on, due_date, attachment, publishStatus, response, response_options, group_posted, student_posted, studentidDiary, staffName, staffId, noticeType, event_posted, timestamp, count;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponse_options() {
        return response_options;
    }

    public void setResponse_options(String response_options) {
        this.response_options = response_options;
    }

    public String getGroup_posted() {
        return group_posted;
    }

    public void setGroup_posted(String group_posted) {
        this.group_posted = group_posted;
    }

    public String getStudent_posted() {
        return student_posted;
    }

    public void setStudent_posted(String student_posted) {
        this.student_posted = student_posted;
    }

    public String getStudentidDiary() {
        return studentidDiary;
    }

    public void setStudentidDiary(String studentidDiary) {
        this.studentidDiary = studentidDiary;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setEvent_posted(String event_posted) {
        this.event_posted = event_posted;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCount() {
        return count;
    }

    // uid of the staff member who wrote the post, as the server lists it
    String author;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
