/*
 * Builds a tree of comments: each node holds one comment's string fields, a parent link and a list
 * of children. setParent and addChild each change only their own node, so linking a child both
 * ways needs setParent on the child and addChild on the parent. isVisible starts false and changes
 * only through setVisible. toString prints a node together with all of its descendants through the
 * child list.
 */
package com.brirovo.coolguru.model;

import java.util.ArrayList;
import java.util.List;

public class Commentt {
    String field_display_name_value;
    String subject, parent_id;
    String comment_nid, comment_id, comment_body, posted_byname, posted_byrole, created, parent_posted;

    public String getParent_posted() {
        return parent_posted;
    }

    public void setParent_posted(String parent_posted) {
        this.parent_posted = parent_posted;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    boolean isVisible=false;

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getField_display_name_value() {
        return field_display_name_value;
    }

    public void setField_display_name_value(String field_display_name_value) {
        this.field_display_name_value = field_display_name_value;
    }

    public String getComment_nid() {
        return comment_nid;
    }

    public void setComment_nid(String comment_nid) {
        this.comment_nid = comment_nid;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_body() {
        return comment_body;
    }

    public void setComment_body(String comment_body) {
        this.comment_body = comment_body;
    }

    public String getPosted_byname() {
        return posted_byname;
    }

    public void setPosted_byname(String posted_byname) {
        this.posted_byname = posted_byname;
    }

    public String getPosted_byrole() {
        return posted_byrole;
    }

    public void setPosted_byrole(String posted_byrole) {
        this.posted_byrole = posted_byrole;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    private Commentt parent;
    /**
     * Starts empty rather than null, so addChild works on a new node without any setup.
     */
    private List<Commentt> commenttList = new ArrayList<> ();

    public Commentt getParent() {
        return parent;
    }

    public void setParent(Commentt parent) {
        this.parent = parent;
    }

    public List<Commentt> getCommenttList() {
        // Returns the live list, so changes made through it affect this node.
        return commenttList;
    }

    public void setCommenttList(List<Commentt> commenttList) {
        // Stores the given list itself rather than a copy; it must not be null for addChild to
        // work.
        this.commenttList = commenttList;
    }

    public void addChild( Commentt node) {
        // Skips null and any node already in the list; contains relies on equals, which this class
        // does not override, so only the same object counts as a duplicate.
        if (!this.commenttList.contains(node) && node != null) {
            this.commenttList.add(node);
        }
    }

    @Override
    public String toString() {
        // The label "id" shows parent_id and "parentId" shows comment_id; the children part prints
        // each child in turn through the list's own toString.
        return "Node [id=" + parent_id + ", parentId=" + comment_id + ", value=" + comment_body + ", children="
                + commenttList+ "]";
    }

}
