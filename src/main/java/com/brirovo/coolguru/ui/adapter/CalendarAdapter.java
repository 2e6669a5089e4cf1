/*
 * Fills a month grid of day cells: each entry of monthlyDates becomes one cell showing its day
 * number, with a red day number on Sundays and other days shaded by whether they fall in the month
 * and year of currentDate. For each cell, getView scans every event in allEvents. Any event whose
 * date-range day matches the cell colours the cell's event area by its type. Events that also
 * start on that day append their title. The startDateList passed in is held by reference and is
 * rewritten in place, without duplicates, whenever a cell matches an event.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Built without a backing list, so count, item and position all come from monthlyDates through the
 * overrides below.
 */
public class CalendarAdapter extends ArrayAdapter {
    private static final String TAG = "CalendarAdapter";
    TextView cellNumber, eventIndicator, rowTextView, dateeTv;
    LinearLayout eventLayout;
    Context context;
    /**
     * One Date per grid cell, in display order; its size is the number of cells.
     */
    private List<Date> monthlyDates;
    /**
     * Only its month and year are read, to tell days of the shown month from padding days of
     * neighbouring months.
     */
    private Calendar currentDate;
    private List<Event> allEvents;
    Event event;
    List<String> startDateList, eventtypeList;
    int countDate;
    int poss;
    private LayoutInflater mInflater;
    String eventType;
    int eventIndex;
    /**
     * Lives across all getView calls and is never cleared, so it keeps every start date it has
     * ever been given and puts them all back into startDateList on each match.
     */
    HashSet<String> hashSet;

    String[] repeatDateArr;
    boolean isDateMatch = false;
    String calendarDate;

    public CalendarAdapter(Context context, List<Date> monthlyDates, Calendar currentDate, List<Event> allEvents, List<String> startDateList) {
        super(context, R.layout.single_cell_layout);
        this.context = context;
        this.monthlyDates = monthlyDates;
        this.currentDate = currentDate;
        this.allEvents = allEvents;
        this.startDateList = startDateList;
        eventtypeList = new ArrayList<>();
        hashSet = new HashSet<>();
        mInflater = LayoutInflater.from(context);
        Log.d("startDateListtt", startDateList.toString());

    }

    @Override
    public int getCount() {
        return monthlyDates.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return monthlyDates.get(position);
    }

    @Override
    public int getPosition(Object item) {
        return monthlyDates.indexOf(item);
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {

        // Months are shifted to 1-based on both sides, so cell, current and event months can be
        // compared directly.
        Date mDate = monthlyDates.get(position);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(mDate);
        int dayValue = dateCal.get(Calendar.DAY_OF_MONTH);
        int day = dateCal.get(Calendar.DAY_OF_WEEK);
        int displyMonth = dateCal.get(Calendar.MONTH) + 1;
        int displayYear = dateCal.get(Calendar.YEAR);
        int currentMonth = currentDate.get(Calendar.MONTH) + 1;
        int currentYear = currentDate.get(Calendar.YEAR);


        // Reuses the recycled cell when the grid offers one; otherwise it inflates a new cell
        // without attaching it, since the grid attaches it itself.
        if (view == null) {
            view = mInflater.inflate(R.layout.single_cell_layout, parent, false);
        }
        eventIndicator = (TextView) view.findViewById(R.id.event_id);
        eventLayout = (LinearLayout) view.findViewById(R.id.event_wrapper);
        cellNumber = (TextView) view.findViewById(R.id.calendar_date_id);
        // a recycled cell starts without the titles and colour of the day it showed before
        eventIndicator.setText("");
        eventLayout.setBackgroundColor(Color.TRANSPARENT);


        // Sunday cells only change text colour. Other cells get a white background inside the
        // displayed month and grey outside it, as for a trailing day of the next month.
        if (day == Calendar.SUNDAY) {
            cellNumber.setTextColor(Color.parseColor("#E11C22"));
        } else {
            if (displyMonth == currentMonth && displayYear == currentYear) {
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                view.setBackgroundColor(Color.parseColor("#cccccc"));
            }
        }
        Log.d("alleventSize", allEvents.size() + "");
        cellNumber.setText(String.valueOf(dayValue));

        // Two Calendars are reused for every event instead of being created per event: selectedCal
        // holds the event's date-range day and defaultCal its start day.
        Calendar selectedCal = Calendar.getInstance();
        Calendar defaultCal = Calendar.getInstance();
        // eventIndex is a field, so the loop counter is adapter state. Each event is checked on
        // its own: a later matching event overwrites the colour set by an earlier one, while
        // titles accumulate.
        for (eventIndex = 0; eventIndex < allEvents.size(); eventIndex++) {

            selectedCal.setTime(allEvents.get(eventIndex).getDateRange());

            defaultCal.setTime(allEvents.get(eventIndex).getStart_date());

            Log.d("selectDate", " " + selectedCal.get(Calendar.DAY_OF_MONTH) + "-" + (selectedCal.get(Calendar.MONTH) + 1) + "-" + selectedCal.get(Calendar.YEAR));
            event = allEvents.get(eventIndex);
            Log.d("eventText", event.getTitle());
            Log.d("Event_type", allEvents.get(eventIndex).getEvent_type());
            Log.d("startdateeee", "" + allEvents.get(eventIndex).getStart_date());


            // Day, month and year are compared separately, so the time of day never affects the
            // match.
            if (dayValue == selectedCal.get(Calendar.DAY_OF_MONTH) && (displyMonth == selectedCal.get(Calendar.MONTH) + 1) && (displayYear == selectedCal.get(Calendar.YEAR))) {


                Log.d("samedate", dayValue + "-" + displyMonth + "-" + displayYear);
                Log.d("countDatee", countDate + "");

                // The type string picks the colour; matching is exact and case-sensitive, so any
                // other spelling falls through to the last colour.
                if (allEvents.get(eventIndex).getEvent_type().equals("holidays")) {

                    eventLayout.setBackgroundColor(Color.parseColor("#ff5722"));
                } else if (allEvents.get(eventIndex).getEvent_type().equals("celebrations")) {
                    eventLayout.setBackgroundColor(Color.parseColor("#db3236"));

                } else if (allEvents.get(eventIndex).getEvent_type().equals("class activities")) {
                    eventLayout.setBackgroundColor(Color.parseColor("#4CAF50"));

                } else if (allEvents.get(eventIndex).getEvent_type().equals("school activities")) {
                    eventLayout.setBackgroundColor(Color.parseColor("#A253D6"));

                } else if (allEvents.get(eventIndex).getEvent_type().equals("home assignments")) {
                    eventLayout.setBackgroundColor(Color.parseColor("#1080dd"));

                } else if (allEvents.get(eventIndex).getEvent_type().equals("working")) {
                    eventLayout.setBackgroundColor(Color.parseColor("#80bdbdbd"));
                } else {

                    eventLayout.setBackgroundColor(Color.parseColor("#009de0"));
                }

                // Only the event's start day shows its title
                if (dayValue == defaultCal.get(Calendar.DAY_OF_MONTH) && (displyMonth == defaultCal.get(Calendar.MONTH) + 1) && (displayYear == defaultCal.get(Calendar.YEAR))) {

                    // An entry whose date-range day differs from its start day colours that cell
                    // but adds no title there. Each title ends with a newline, so several stack in
                    // one cell.
                    eventIndicator.append(event.getTitle() + "\n");
                }
                // Remove duplicate start dates
                hashSet.addAll(startDateList);
                // The set's iteration order replaces the list's order, so after the first match
                // startDateList is no longer in its original order.
                startDateList.clear();
                startDateList.addAll(hashSet);

            }
        }

        return view;
    }
}
