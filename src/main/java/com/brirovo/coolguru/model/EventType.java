/*
 * Holds an event type's label and id. toString shows only the label, and equals needs both the
 * label and the id to match.
 */
package com.brirovo.coolguru.model;

public class EventType {

    String eventtype;

    public EventType(String eventtype, String eventtypeId) {
        this.eventtype = eventtype;
        this.eventtypeId = eventtypeId;
    }

    String eventtypeId;

    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    public String getEventtypeId() {
        return eventtypeId;
    }

    public void setEventtypeId(String eventtypeId) {
        this.eventtypeId = eventtypeId;
    }


    @Override
    public String toString() {
        return eventtype;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof EventType) {
            EventType eventType = (EventType) o;

            // The argument's label must not be null, because equals is called on it. The ids are
            // compared null-safely, so two null ids count as a match.
            if (eventType.getEventtype().equals(this.eventtype)
                    && (this.eventtypeId == null ? eventType.getEventtypeId() == null : this.eventtypeId.equals(eventType.getEventtypeId()))) {
                return true;
            }
        }
        return false;
    }
}
