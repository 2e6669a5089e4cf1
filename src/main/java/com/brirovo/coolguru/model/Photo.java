/*
 * Keeps an album's server fields as raw strings, with no parsing of the timestamp, like count or
 * image list. Serializing it keeps every string, but the bitmap is left behind and is null on the
 * receiving side.
 */
package com.brirovo.coolguru.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One gallery album: title, body, cover thumbnail, the image list string and who it was posted to.
 * Serializable for a Bundle; the bitmap is transient, so it does not travel with it.
 */
public class Photo implements Serializable {

    /**
     * All plain strings; imgGallery holds the whole image list as one string, not split here.
     */
    String uid, nid, title, body, publishStatus, posted_on, groupPosted, studentPosted, studentPostedNid, timestamp, likescount, cover_thumbnail, imgGallery;
    /**
     * A non-null Bitmap would make default serialization fail, so the field is skipped and comes
     * back null.
     */
    transient Bitmap imgBitmap;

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

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }

    public String getGroupPosted() {
        return groupPosted;
    }

    public void setGroupPosted(String groupPosted) {
        this.groupPosted = groupPosted;
    }

    public String getStudentPosted() {
        return studentPosted;
    }

    public void setStudentPosted(String studentPosted) {
        this.studentPosted = studentPosted;
    }

    public void setStudentPostedNid(String studentPostedNid) {
        this.studentPostedNid = studentPostedNid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setLikescount(String likescount) {
        this.likescount = likescount;
    }

    public String getCover_thumbnail() {
        return cover_thumbnail;
    }

    public void setCover_thumbnail(String cover_thumbnail) {
        this.cover_thumbnail = cover_thumbnail;
    }

    public String getImgGallery() {
        return imgGallery;
    }

    public void setImgGallery(String imgGallery) {
        this.imgGallery = imgGallery;
    }

    /**
     * Only a setter exists, so the bitmap is read through the field by code in the same package.
     */
    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }
}
