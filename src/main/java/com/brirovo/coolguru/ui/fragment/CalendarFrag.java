/*
 * Shows a six-week grid of calendar days for the logged-in teacher and marks the events fetched
 * from the school server. The school URL and the user come from shared preferences.
 * setUpCalendarAdapter builds the 42 day cells for the month held in cal, then calls
 * getEventfromServer, which queues a Volley GET and returns eventList before that list is filled.
 * The response callback turns each server event into one Event per day of its range, adds a
 * matching d-M-yyyy key to eventListStrForpos, rebuilds the adapter and passes eventList to
 * DatabaseHelper.insertEventData. The month buttons move cal and clear the two lists before
 * rebuilding, and a grid click looks up the cell's day key and opens a detail activity with that
 * event's fields.
 */
package com.brirovo.coolguru.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Event;
import com.brirovo.coolguru.ui.activity.CalenderDiscripActivity;
import com.brirovo.coolguru.ui.adapter.CalendarAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the shown month in cal, plus the event lists that the Volley callback fills and the click
 * handler reads. Volley delivers responses on the main thread, so both touch these lists from the
 * same thread.
 */
public class CalendarFrag extends Fragment {

    //** App Shared Preference for Login***//
    public static final String teacherloginPrefrence = "loginSp";
    public static final String schoolPrefrence = "school";
    public static ProgressDialog pDialog;
    public List<Event> eventList;
    public String matchDate;
    /**
     * Runs parallel to eventList: entry i is the d-M-yyyy day of eventList entry i, so indexOf on
     * a day key gives the position of an event on that day.
     */
    public List<String> eventListStrForpos;
    private ImageView nextButton;
    private ImageView previousButton;
    TextView currentDateTv, todayDateTv;
    private GridView calendarGridView;
    /**
     * This is a cell count, not a column count: 6 rows of 7 days. A month that starts on a
     * Saturday and has 31 days needs 6 + 31 = 37 cells, so 42 cells always fit.
     */
    private static final int MAX_CALENDAR_COLUMN = 42;
    /**
     * Formats the header text, e.g. May 2024.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
    /**
     * Only its month and year matter for the grid. The buttons move it, and setUpCalendarAdapter
     * and the response callback read it.
     */
    private Calendar cal = Calendar.getInstance(Locale.ENGLISH);
    private CalendarAdapter adapter;
    /**
     * A new list is made on each setUpCalendarAdapter call. The click handler maps grid positions
     * to dates through it.
     */
    List<Date> dayValueInCells;
    /**
     * Goes up once per server event and is never reset, so event position strings keep rising
     * across requests.
     */
    int count = 0;
    int IOConnect = 0;
    /**
     * This is the same list object as eventList, because getEventfromServer returns that field.
     */
    List<Event> mEvents;
    List<String> commentTitleList; //** For Add Comment on Event
    Date dateRange, startDate, endDate;
    /**
     * startDateList gets one start date per range day. eventStartDateList gets one per server
     * event.
     */
    List<String> startDateList, eventStartDateList;
    SwipeRefreshLayout swipeRefreshLayout;
    DatabaseHelper databaseHelper;
    List<String> multidateList;
    Dialog dialog;
    //**  Shared Preference For teacher Login ***//
    SharedPreferences teacherloginSp;
    String uidStr, usernameStr, passwordStr, sessionidStr, sessionnameStr, roleStr;
    //** Shared Preooreference for School Url ***//
    SharedPreferences schoolSp;
    String schoolUrl;
    View rootView;

    public static CalendarFrag newInstance(int index) {
        return new CalendarFrag();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @SuppressLint("LongLogTag")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_calendar, container, false);
        // ** ShredPredecnce Call for SchoolUrl***//
        schoolSp = getActivity().getSharedPreferences(schoolPrefrence, Context.MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");

        //*** ArrayList Initializing ***//
        eventList = new ArrayList<>();
        eventListStrForpos = new ArrayList<>();
        startDateList = new ArrayList<>();
        eventStartDateList = new ArrayList<>();

        //*** Initializing Database Helper Class ****//
        databaseHelper = new DatabaseHelper(getActivity());

        //** Shared Preference Call For Teacher Login****//
        teacherloginSp = getActivity().getSharedPreferences(teacherloginPrefrence, Context.MODE_PRIVATE);
        // uid and username go into the calendar request URL.
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");
        previousButton = (ImageView) rootView.findViewById(R.id.previous_month);
        nextButton = (ImageView) rootView.findViewById(R.id.next_month);
        calendarGridView = (GridView) rootView.findViewById(R.id.calendar_grid);
        currentDateTv = (TextView) rootView.findViewById(R.id.display_current_date);
        todayDateTv = (TextView) rootView.findViewById(R.id.currentdate);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipereferesh);
        //*** Current Date for Refresh TextView****//
        Date date = Calendar.getInstance().getTime();
        // Uses the default locale, e.g. 09-May-2024, while the month header uses English.
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDateStr = dateFormat.format(date);
        todayDateTv.setText(currentDateStr);

        // setUpCalendarAdapter runs before the listeners are set, so dayValueInCells exists before
        // any cell click can read it.
        setUpCalendarAdapter();
        setPreviousButtonClickEvent();
        setNextButtonClickEvent();
        setGridCellClickEvents();

        return rootView;
    }

    private void setPreviousButtonClickEvent() {
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar.add rolls back into the previous year from January; eventList is
                // emptied, with its click keys, before the next request refills it.
                cal.add(Calendar.MONTH, -1);
                eventList.clear();
                eventListStrForpos.clear();
                setUpCalendarAdapter();
            }
        });
    }

    private void setNextButtonClickEvent() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving past December carries into the next year. The lists are cleared for the
                // same reason as in the previous-month handler.
                cal.add(Calendar.MONTH, 1);
                eventList.clear();
                eventListStrForpos.clear();
                setUpCalendarAdapter();
            }
        });
    }

    public void setUpCalendarAdapter() {
        dayValueInCells = new ArrayList<Date>();
        // Returns at once with eventList, which is still empty after onCreateView or a month
        // change. The Volley callback fills that same list later.
        mEvents = getEventfromServer();
        Log.d("mEvents",mEvents.toString());

        // Works on a clone so cal keeps its day. The clone is set to the 1st and then stepped back
        // to the start of that week. DAY_OF_WEEK is 1 for Sunday, so a month whose 1st is a
        // Wednesday (4) goes back 3 days to the Sunday before.
        Calendar mCal = (Calendar) cal.clone();
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        mCal.add(Calendar.DAY_OF_MONTH, -(mCal.get(Calendar.DAY_OF_WEEK) - 1));

        // Adds one date per step until 42 are stored. Calendar.add carries into the next month.
        while (dayValueInCells.size() < MAX_CALENDAR_COLUMN) {
            dayValueInCells.add(mCal.getTime());

            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        String sDate = formatter.format(cal.getTime());
        currentDateTv.setText(sDate);
        // The adapter gets the live mEvents and eventStartDateList, which the response fills after
        // this call.
        adapter = new CalendarAdapter(getActivity(), dayValueInCells, cal, mEvents, eventStartDateList);
        calendarGridView.setAdapter(adapter);
    }

    //** Get Event Details from Server***//
    public List<Event> getEventfromServer() {
        String eventUrl = schoolUrl + "/coolgmapp/teacher/view/calendar/" + uidStr + "?username=" + usernameStr;
        Log.d("tech_cal_url", eventUrl);

        // Volley calls this listener on the main thread once the request finishes. It therefore
        // runs after setUpCalendarAdapter has returned and can update views directly.
        StringRequest request = new StringRequest(Request.Method.GET, eventUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("techcalenderRes", response);

                try {

                    // The response is a JSON object whose values are event objects, and the keys
                    // are only used to reach them. getString throws JSONException on any missing
                    // field. That ends the loop and skips the grid rebuild, but events already
                    // added stay in eventList.
                    JSONObject eventsObj = new JSONObject(response);
                    Iterator<String> keys = eventsObj.keys();

                    while (keys.hasNext()) {
                        count++;
                        String nextkey = keys.next();
                        JSONObject jsonObject = eventsObj.getJSONObject(nextkey);
                        String eventId = jsonObject.getString("id");
                        String title = jsonObject.getString("title");

                        String calendar_status = jsonObject.getString("calendar_status");
                        String start = jsonObject.getString("start");
                        String description = jsonObject.getString("description");
                        String event_type = jsonObject.getString("event_type");
                        String end = jsonObject.getString("end");
                        String file = jsonObject.getString("file");
                        String filename = jsonObject.getString("filename");
                        String group_posted = jsonObject.getString("group_posted");

                        // Drops everything from the first space on, so 2024-05-09 10:00:00 becomes
                        // 2024-05-09. A value without a space is kept whole.
                        String startDay = start.replaceAll(" .+$", "");
                        String endDay = end.replaceAll(" .+$", "");

                        // Turns 2024-05-09 into 9-5-2024, the same form the grid keys use.
                        String dateStr = dateFormat(startDay);
                        String dateEndStr = dateFormat(endDay);

                        Log.d("titileeee", dateStr + " : " + title);
                        // eventStartDateList gets one start date per server event, not per range day, and
                        // is handed to CalendarAdapter.
                        eventStartDateList.add(dateStr);
                        Log.d("dateListtt", eventStartDateList.toString());

                        // The range starts one day early because getadateRange leaves out its
                        // first day. For 9-5-2024 to 11-5-2024 it passes 8-5-2024 and gets back
                        // 09-05-2024, 10-05-2024 and 11-05-2024. A one-day event yields one date.
                        String prevDateStr = getpreviousDate(dateStr);
                        multidateList = getadateRange(prevDateStr, dateEndStr); // multidateList is all date between start date and end date
                        Log.d("multidateList",multidateList.toString());

                        // Makes one Event per range day. All copies share the id, the text fields
                        // and the position string, and differ only in dateRange.
                        for (int i = 0; i < multidateList.size(); i++) {
                            String dateRangeStr = multidateList.get(i);
                            // The zero-padded range strings and the unpadded start and end strings
                            // both parse with d-MM-yyyy, because SimpleDateFormat ignores field
                            // width when parsing numbers separated by dashes.
                            dateRange = convertStringToDate(dateRangeStr);
                            startDate = convertStringToDate(dateStr);
                            endDate = convertStringToDate(dateEndStr);
                            Log.d("dateRange", "" + dateRange);
                            Log.d("startDateRange", "" + startDate);

                            String groupGallery = "";
                            if (group_posted.endsWith(",")) {
                                groupGallery = group_posted.substring(0, group_posted.length() - 1);
                            }
                            Log.d("groupGallery", groupGallery);

                            // All copies of one event carry the same count value.
                            String posCount = String.valueOf(count);

                            Event event = new Event();
                            event.setEventPos(posCount);
                            event.setEvent_id(eventId);
                            event.setTitle(title);
                            event.setStart_date(startDate);
                            event.setDescription(description);
                            event.setEvent_type(event_type);
                            event.setPublishStatus(calendar_status);
                            event.setGroup_posted(groupGallery);
                            event.setEnd_date(endDate);
                            event.setFile(file);
                            event.setFilename(filename);
                            event.setStartDate(dateStr);
                            event.setEndDate(dateEndStr);
                            event.setDateRange(dateRange);
                            eventList.add(event);

                            // Every copy records its own range day, in the grid cells' d-M-yyyy
                            // form, so a click on any day of the event finds it.
                            eventListStrForpos.add(getDateConvert(dateRange));
                            // Gets the event's start date once per range day, so a three-day event
                            // adds it three times.
                            startDateList.add(dateStr);
                            Log.d("mEvents", mEvents.toString());
                            Log.d("eventListtt", eventList.toString());
                            Log.d("startDateListtt", startDateList.toString());
                        }
                    }


                    // A new adapter is built over the now-filled mEvents and eventStartDateList so
                    // the grid redraws with the events marked.
                    Calendar mCal = (Calendar) cal.clone();
                    mCal.set(Calendar.DAY_OF_MONTH, 1);
                    mCal.add(Calendar.DAY_OF_MONTH, -(mCal.get(Calendar.DAY_OF_WEEK) - 1));

                    while (dayValueInCells.size() < MAX_CALENDAR_COLUMN) {
                        dayValueInCells.add(mCal.getTime());

                        mCal.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    String sDate = formatter.format(cal.getTime());
                    currentDateTv.setText(sDate);
                    adapter = new CalendarAdapter(getActivity(), dayValueInCells, cal, mEvents, eventStartDateList);
                    calendarGridView.setAdapter(adapter);

                    Log.d("eventListtt", eventList.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits after the try block, so it also runs when parsing stops early, and it
                // stores whatever eventList holds by then.
                databaseHelper.insertEventData(eventList);
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorCal", error.toString());
            }
        });
        // A new RequestQueue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(request);
        // Returned before the response arrives. Callers get the live list that the callback fills
        // later.
        return eventList;
    }

    //** Convert String Date into Date***//

    private Date convertStringToDate(String dateString) {
        // Returns null when the string does not parse.
        DateFormat format = new SimpleDateFormat("d-MM-yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //** Convert a yyyy-MM-dd date into d-M-yyyy format***//
    public String dateFormat(String dateString) {
        // Parses yyyy-MM-dd and writes day and month without zero padding: 2024-05-09 becomes
        // 9-5-2024.
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat targetFormat = new SimpleDateFormat("d-M-yyyy");
        Date date = null;
        try {
            date = originalFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return targetFormat.format(date);

    }

    //** Get all the date between statDate and endDate***///
    public List<String> getadateRange(String startDate, String endDate) {

        Log.d("date1", startDate + " " + endDate);
        // Unpadded d-M-yyyy input also parses here, since width is ignored when parsing. Output is
        // zero-padded, e.g. 09-05-2024. On a ParseException the list comes back empty.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        List<String> datesStringInRange = new ArrayList<>();
        try {
            Date start = sdf.parse(startDate);
            Date end = sdf.parse(endDate);

            List<Date> datesInRange = new ArrayList<>();

            // before is strict. From 8-5 to 11-5 the loop adds 9-5, 10-5 and 11-5, then stops when
            // start equals end. If start is not before end, the list stays empty, as with an end
            // date earlier than the start, and that event then adds nothing to eventList.
            while (start.before(end)) {
                start = addDays(start, 1);
                datesInRange.add(start);
                String formattedDate = df.format(start);
                datesStringInRange.add(formattedDate);
            }

            Log.d("allDatesString", datesStringInRange.toString());


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datesStringInRange;

    }

    //**For Previous Date****//
    public static String getpreviousDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("d-M-yyyy");
        Date dt = null;

        try {
            dt = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        // Set the calendar to the given date
        c.setTime(dt);
        // Subtract 1 day from that
        c.add(Calendar.DAY_OF_YEAR, -1);

        // Calendar.add carries across month and year ends, so 1-1-2024 comes back as 31-12-2023,
        // still in d-M-yyyy form.
        return sdf.format(c.getTime());
    }

    /**
     * Moves forward one calendar day with GregorianCalendar, carrying across month and year ends.
     */
    private static Date addDays(Date date, int days) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(GregorianCalendar.DATE, 1);

        return cal.getTime();
    }

    // ** Set GridCellClickEvents for Display Event at On Click ***//
    private void setGridCellClickEvents() {
        calendarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Grid positions index dayValueInCells directly, from 0 to 41. Position 0 is
                    // the first day shown, which may fall in the previous month.
                    Date date = dayValueInCells.get(position);
                    String dateString = getDateConvert(date);
                    Log.e("dateStrrr", dateString + " " + eventListStrForpos.indexOf(dateString));
                    // indexOf returns the first event falling on the clicked day, or -1 when none
                    // does.
                    int pos = eventListStrForpos.indexOf(dateString);
                    //***Catching for All Event[Title , Description of}] for Display ***//
                    Event event = eventList.get(pos);
                    String eventId = event.getEvent_id();
                    String titleStr = event.getTitle();
                    String publishStatus = event.getPublishStatus();
                    String descripStr = event.getDescription();
                    String groupStr = event.getGroup_posted();
                    String eventType = event.getEvent_type();

                    Date convertStartDate = event.getStart_date();
                    Date convertEndDate = event.getEnd_date();
                    // Start and end go to the detail screen as d-M-yyyy strings.
                    String strtDate = getDateConvert(convertStartDate);
                    String enddDate = getDateConvert(convertEndDate);

                    Log.d("titleStr", titleStr);
                    Log.d("strtDate", strtDate);
                    // CalenderDiscripActivity receives only these string extras, not the Event
                    // object.
                    Intent i = new Intent(getActivity(), CalenderDiscripActivity.class);
                    i.putExtra("eventId", eventId);
                    i.putExtra("publishStatus", publishStatus);
                    i.putExtra("titleStr", titleStr);
                    i.putExtra("descripStr", descripStr);
                    i.putExtra("eventType", eventType);
                    i.putExtra("groupStr", groupStr);
                    i.putExtra("strtDate", strtDate);
                    i.putExtra("enddDate", enddDate);
                    startActivity(i);

                } catch (IndexOutOfBoundsException err) {
                    err.printStackTrace();
                }
            }
        });
    }

    //** Get Date on Current Format[Changing]***///

    public String getDateConvert(Date checkDate) {
        // Reads back the English text that String.valueOf gives for a Date. It then builds
        // day-month-year without zero padding, so 9 May 2024 gives 9-5-2024, the same form
        // dateFormat writes and the eventListStrForpos keys use.
        String checkDateStr = String.valueOf(checkDate);
        DateFormat originalFormat = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);

        Date date = null;
        try {
            date = originalFormat.parse(checkDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Get the day, month and year from the Calendar object.
        int day = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        // Calendar.MONTH counts from 0, so May (4) becomes 5.
        month += 1;

        return day + "-" + month + "-" + year;

    }

    /**
     * Counts each start date against the whole of startDateList and logs the ones seen more than
     * once, with their count. Repeats just overwrite the same map entry. Because startDateList
     * gets one entry per range day, a single three-day event makes its own start date count 3.
     */
    private void getDuplicateArr() {
        Log.d("startdatedup", startDateList.toString());
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (String temp : startDateList) {
            int mCount = 0;
            for (String temp2 : startDateList) {
                if (temp.equals(temp2)) {
                    mCount = mCount + 1;
                }
            }
            if (mCount > 1) {
                map.put(temp, mCount);
            }
        }
        Set<Map.Entry<String, Integer>> entrySet = map.entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {
            System.out.println(entry.getKey() + " " + entry.getValue());
            Log.d("duplicateeee", entry.getKey() + " " + entry.getValue());
        }

    }
}
