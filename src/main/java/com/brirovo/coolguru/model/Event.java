/*
 * Holds an event's server fields as strings and three Dates. The text setters for start and end
 * parse their input with the pattern of Date.toString in Locale.US and, on success, also set
 * start_date or end_date; the Date setters in turn leave the text untouched, so the two forms can
 * drift apart.
 */
package com.brirovo.coolguru.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One calendar event (one copy per day of its date range). The start and end are kept both as
 * Dates and as the text they came from.
 */
public class Event {

    String eventPos, event_id, title, description, event_type, publishStatus, group_posted, file, filename;
    /**
     * The raw text exactly as given, kept even when it could not be parsed.
     */
    String startDate, endDate;
    Date start_date, end_date, dateRange;

    public void setEventPos(String eventPos) {
        this.eventPos = eventPos;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getGroup_posted() {
        return group_posted;
    }

    public void setGroup_posted(String group_posted) {
        this.group_posted = group_posted;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Date getStart_date() {
        return start_date;
    }

    public void setStart_date(Date start_date) {
        this.start_date = start_date;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Date end_date) {
        this.end_date = end_date;
    }

    public Date getDateRange() {
        return dateRange;
    }

    public void setDateRange(Date dateRange) {
        this.dateRange = dateRange;
    }

    /**
     * Text in Date.toString() form (as the database stores it) also sets start_date; other text
     * leaves start_date as it is.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
        Date date = parse(startDate);
        // Text in another form, such as a bare year-month-day string, fails to parse and
        // start_date keeps its earlier value, null if never set.
        if (date != null) start_date = date;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
        Date date = parse(endDate);
        if (date != null) end_date = date;
    }

    private static Date parse(String text) {
        try {
            // A fresh formatter on every call, as SimpleDateFormat keeps mutable state between
            // parses; Locale.US fixes English day and month names whatever the device language,
            // and zzz reads zone names like GMT.
            return text == null ? null : new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(text);
        } catch (ParseException e) {
            // Null, instead of an exception, tells the setters the text did not parse.
            return null;
        }
    }
}
