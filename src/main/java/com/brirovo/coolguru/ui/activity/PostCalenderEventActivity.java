/*
 * Screen where a teacher writes and sends a school calendar event. On creation it reads the school
 * base URL and login values from two preference files, prepares two date pickers, and fetches the
 * teacher's groups over HTTP to fill a selectable grid. Choices from the type dialog, the pickers
 * and the grid are stored in fields. Each click through onClick first re-reads the title, the
 * editor's HTML and the selected groups, then branches. Publish and draft each check their own
 * required fields and build one GET URL that carries the event as query parameters. They differ
 * only in status=1 or status=0, and both pass the URL to teachereventPost, which returns to
 * MainActivity on success.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.EventType;
import com.brirovo.coolguru.ui.adapter.GridItemView;
import com.brirovo.coolguru.ui.adapter.GroupselAdapter;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the date labels and both send buttons itself through onClick. The back arrow, the group
 * panel and the type picker use their own anonymous listeners.
 */
public class PostCalenderEventActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Name of the preference file that holds "schoolUrl", the base of every request URL built
     * here.
     */
    public static final String schoolPrefrence = "school";
    /**
     * Name of the preference file holding the login values; uid and username go into each request
     * URL.
     */
    public static final String teacherloginPrefrence = "loginSp";
    @BindView(R.id.grpLayout)
    RelativeLayout grpLayout;
    @BindView(R.id.titletxt)
    TextView titleTv;
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.titleet)
    EditText eventtitleEt;
    @BindView(R.id.eventtypeSp)
    TextView eventtypeSp;
    @BindView(R.id.frmdatetxt)
    TextView frmdateTv;
    @BindView(R.id.todatetxt)
    TextView todateTv;
    @BindView(R.id.savePostBtn)
    Button savePostBtn;
    @BindView(R.id.saveasdrftBtn)
    Button saveasdrftBtn;
    @BindView(R.id.selectgrpBtn)
    Button selectgrpBtn;
    @BindView(R.id.grpGrid)
    GridView grpGridView ;
    @BindView(R.id.showgrp)
    TextView showgrpTv;
    @BindView(R.id.grpdone)
    ImageView grpdoneIv;
    @BindView(R.id.grpcancel)
    ImageView grpcancelIv;
    @BindView(R.id.editor_view)
    RTextEditorView editorView;
    @BindView(R.id.editor_toolbar)
    RTextEditorToolbar rTextEditorToolbar;

    String eventtitleStr,discriptionStr,eventtypeStr;
    String uidStr,usernameStr,passwordStr,sessionidStr, sessionnameStr,roleStr;
    SharedPreferences schoolSp,teacherloginSp;
    Calendar calendar;
    String schoolUrl;
    List<Classs> classList,grpList;
    String classCommaSeparated="";
    /**
     * Static and written in two places: the groups response fills it with every class name for the
     * grid, and each onClick overwrites it with only the selected group names.
     */
    public static String[] selclassArr;
    int classCount=0;
    List<String> selclassList,selgroupList,grpidList;
    Animation animation,shake;
    GroupselAdapter groupselAdapter;
    String[] eventtypeArr,eventtypeidArr;
    /**
     * Both stay empty until a picker is used; picking a start date also copies it into the end
     * date.
     */
    String startdateStr = "",endDateStr ="";
    /**
     * Read once in setDateTimeField only to set the date each picker opens on.
     */
    public static Calendar newCalendarStart = Calendar.getInstance();
    public static Calendar newCalendarEnd = Calendar.getInstance();
    /**
     * These hold the chosen dates; their day fields are set from the picker and formatted as
     * yyyy-MM-dd.
     */
    public Calendar newDateStart = Calendar.getInstance();
    public Calendar newDateEnd = Calendar.getInstance();
    private SimpleDateFormat dateFormatter;
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    /**
     * These flags are set when a value is chosen in the picker or type dialog, not when it is
     * opened. Publishing is gated on a start date and an event type having been chosen.
     */
    boolean isFromdate=false,isTodate=false,isEventType=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        // The layout must be set before ButterKnife.bind, because binding looks the views up in it
        // and fails if any is missing.
        setContentView(R.layout.activity_post_calender_event);
        shake= AnimationUtils.loadAnimation(this, R.anim.shake);
        ButterKnife.bind(this);
        // The title can only be set after bind, since titleTv is null until then.
        titleTv.setText(getResources().getString(R.string.calpostttl));
        backIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        hideKeyboard();
                    }
                });
        editorView.setIncognitoModeEnabled(true);
        // Attaches the toolbar so its buttons format text in editorView, whose HTML is later sent
        // as the description.
        rTextEditorToolbar.setEditorView(editorView);
        schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");
        classList=new ArrayList<>();
        selclassList=new ArrayList<>();
        selgroupList=new ArrayList<>();
        grpidList=new ArrayList<>();
        savePostBtn.setOnClickListener(this);
        saveasdrftBtn.setOnClickListener(this);
        teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");
        // The two arrays are paired by index: name i goes with id i. The loop below assumes the id
        // array is at least as long as the name array.
        eventtypeArr=getResources().getStringArray(R.array.eventtypeArr);
        eventtypeidArr=getResources().getStringArray(R.array.eventtypeidArr);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Builds both pickers and makes the two date labels open them through onClick.
        setDateTimeField();

        // The groups request is sent only when a network is reported; otherwise a toast is shown
        // and the grid stays empty.
        if (Utils.isNetworkCheck(getApplicationContext())) {
            Log.d("teacher_classes", schoolUrl+"/coolgmapp/teacher/groups/" + uidStr + "?username=" + usernameStr);
            if (Utils.isNetworkCheck(getApplicationContext())) {
                    getClassess();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
        }

        selectgrpBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the group panel with a slide-up animation; it is hidden again by
                        // the done or cancel icon.
                        grpLayout.setVisibility(View.VISIBLE);
                        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                        grpLayout.startAnimation(animation);
                    }
                });
        grpdoneIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        grpLayout.setVisibility(View.GONE);
                        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                        grpLayout.startAnimation(animation);
                        // Turns the list's "[A, B]" form into "A, B" for display.
                        String s = selgroupList.toString().replace("[", "").replace("]", "");
                        showgrpTv.setText(s);
                    }
                });
        grpcancelIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only hides the panel: taps made in the grid stay in selgroupList
                        // and will still be sent.
                        grpLayout.setVisibility(View.GONE);
                        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                        grpLayout.startAnimation(animation);
                    }
                });
        List<EventType> eventTypeList=new ArrayList<>();
        for(int i=0;i<eventtypeArr.length;i++){
            eventTypeList.add(new EventType(eventtypeArr[i],eventtypeidArr[i]));
        }

        eventtypeSp.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog lists these fixed labels, and the chosen label text itself
                        // becomes the event type sent to the server.
                        final CharSequence[] caltypeArr = {"Celebrations", "Class Activities", "Holidays", "Home Assignments", "School Activities",  "Working"};
                        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(PostCalenderEventActivity.this);
                        mBuilder.setTitle("Select Calendar Type");
                        mBuilder.setItems(caltypeArr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                eventtypeSp.setText(caltypeArr[which]);
                                isEventType=true;
                                // Kept as a String so it can be URL-encoded into the request.
                                eventtypeStr= (String) caltypeArr[which];
                                Log.d("eventtypeStr",eventtypeStr);
                            }
                        });
                        mBuilder.create().show();

                    }
                });

    }

    private void setDateTimeField() {
        frmdateTv.setOnClickListener(this);
        todateTv.setOnClickListener(this);

        // Choosing a start date marks it as set and also overwrites the end date with the same
        // day. An event is therefore one day long unless the end date is picked after the start
        // date.
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, like Calendar's, so monthOfYear 0 is formatted
                // as "-01-".
                newDateStart.set(year, monthOfYear, dayOfMonth);
                isFromdate=true;
                startdateStr= dateFormatter.format(newDateStart.getTime());
                endDateStr= startdateStr;
                frmdateTv.setText(dateFormat(startdateStr));
            }
        },newCalendarStart.get(Calendar.YEAR), newCalendarStart.get(Calendar.MONTH), newCalendarStart.get(Calendar.DAY_OF_MONTH));

        // Choosing an end date changes only endDateStr and its label, and it is not checked
        // against the start date.
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                newDateEnd.set(year, monthOfYear, dayOfMonth);
                endDateStr= dateFormatter.format(newDateEnd.getTime());
                todateTv.setText(dateFormat(endDateStr));

            }
        },newCalendarEnd.get(Calendar.YEAR), newCalendarEnd.get(Calendar.MONTH), newCalendarEnd.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Sends the prepared URL as a GET request behind a progress dialog. On success it shows
     * eventpostMsg and opens MainActivity with "updatecal" set to true, then closes this screen.
     * On failure it hides the dialog and shows the Volley error message, so the form stays filled
     * in.
     */
    public void teachereventPost(String url,final String eventpostMsg) throws UnsupportedEncodingException {
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("eventpostres",response);
                        getToast(eventpostMsg);
                        Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                        intent.putExtra("updatecal",true);
                        startActivity(intent);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                        Log.d("eventerror",""+error);
                        Toast.makeText(getApplicationContext(),""+error.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });
        // Waits up to 50000 ms with 0 retries, so a slow server is not sent the same event twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created for each send.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    public void getClassess() {
        // The response is expected to be a JSON object whose values are each objects with
        // "Class_name" and "Class_tid".
        String url = schoolUrl+"/coolgmapp/teacher/groups/" + uidStr + "?username=" + usernameStr;
        Log.d("teacher_classes",url);
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String response) {
                Log.d("classResponse",response);
                // Cleared first so a later response does not duplicate entries.
                classList.clear();
                try {
                    JSONObject groupsObj=new JSONObject(response);
                    Iterator<String> keys=groupsObj.keys();
                    while (keys.hasNext()){
                        classCount++;
                        selclassArr=new String[classCount];
                        String key=keys.next();
                        JSONObject classObj=groupsObj.getJSONObject(key);
                        String classname=classObj.getString("Class_name");
                        String Class_tid=classObj.getString("Class_tid");
                        Log.d("Class_tid",Class_tid);

                        Classs classs=new Classs();
                        classs.setClass_tid(Class_tid);
                        classs.setClass_name(classname);
                        classList.add(classs);
                        Log.d("classList",classList.toString());

                    }
                    // Rebuilt from classList so the grid shows the class names in the order the
                    // keys were read.
                    selclassArr=new String[classList.size()];
                    for(int i=0;i<classList.size();i++){
                        selclassArr[i]=classList.get(i).getClass_name();
                    }
                    Log.d("ggfkf", Arrays.toString(selclassArr));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                groupselAdapter=new GroupselAdapter(PostCalenderEventActivity.this,selclassArr);
                grpGridView.setAdapter(groupselAdapter);
                Log.d("selclassArr",Arrays.toString(selclassArr));
                // Each tap toggles one group: its position in the adapter's selection and its name
                // in selgroupList change together.
                grpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        // Toggle the selection state of the tapped group
                        int idx = groupselAdapter.selectedPositions.indexOf(position);
                        // A position already present is unselected, and idx, the place where
                        // indexOf found it, is what gets removed.
                        if (idx > -1) {
                            groupselAdapter.selectedPositions.remove(idx);
                            ((GridItemView) v).display(false);
                            // The cast to String makes this remove the group name itself, not an
                            // entry by index.
                            selgroupList.remove((String) parent.getItemAtPosition(position));
                            Log.d("grpSelList", selgroupList.toString());

                        } else {
                            groupselAdapter.selectedPositions.add(position);
                            ((GridItemView) v).display(true);
                            selgroupList.add((String) parent.getItemAtPosition(position));
                            Log.d("grpSelList", selgroupList.toString());
                        }
                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the grid stays empty and no group can be picked.
                Log.d("errorclass",""+error.getMessage());
            }
        });
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        // Caching is turned off so each open of the screen gets the current group list.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }

    @Override
    public void onClick(View v) {

        // Read on every click, date label taps included, so both send branches use the latest
        // title, HTML and groups.
        eventtitleStr=eventtitleEt.getText().toString();
        discriptionStr=editorView.getHtml();
        selclassArr = selgroupList.toArray(new String[selgroupList.size()]);
        // Arrays.toString gives "[A, B]", so stripping the brackets leaves "A, B" as the group
        // parameter.
        classCommaSeparated = Arrays.toString(selclassArr).replace("[", "").replace("]", "").trim();

        if(v==frmdateTv){
            fromDatePickerDialog.show();
        }
        else if(v==todateTv){
            // Set when the end picker is opened, not when a date is chosen.
            isTodate=true;
            toDatePickerDialog.show();
        }
        else if(v==savePostBtn){
            // Publish checks run in order: title, event type, start date, then groups and network.
            // Only the first failure is reported.
            if(eventtitleStr.isEmpty()){
                eventtitleEt.setError("Please Enter Title.");
                eventtitleEt.startAnimation(shake);

            }
            else if(!isEventType){
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.eventtypeeerr),Toast.LENGTH_SHORT).show();
            }
            else if(!isFromdate){
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.startdateerr),Toast.LENGTH_SHORT).show();
            }
            else {
                isTodate=false;
                if (classCommaSeparated.isEmpty()) {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.classstuerr),Toast.LENGTH_SHORT).show();
                }
                else if (Utils.isNetworkCheck(getApplicationContext())) {
                    try {
                        // Title, type, description and groups are URL-encoded as UTF-8, and dates
                        // go in as yyyy-MM-dd. status=1 makes this a published event.
                        String url=schoolUrl+"/coolgmapp/teacher/post_calendar/" + uidStr + "?username=" + usernameStr + "&field_institute_event_title=" +URLEncoder.encode(eventtitleStr, "UTF-8") + "&field_institute_event_type=" + URLEncoder.encode(eventtypeStr == null ? "" : eventtypeStr, "UTF-8") + "&field_institute_event_des=" +URLEncoder.encode(discriptionStr, "UTF-8") + "&field_institute_event_dates="+startdateStr+"&field_institute_event_dates2="+endDateStr+"&field_institute_event_group="+URLEncoder.encode(classCommaSeparated, "UTF-8") + "&status=1";
                        Log.d("eventpost_url",url);
                        teachereventPost(url,"Event " + getResources().getString(R.string.postmsg));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_check),Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if(v==saveasdrftBtn){
            // Draft checks differ from publish: no event type is required, and dates count as
            // chosen once their labels no longer read "From Date" or "To Date".
            if(eventtitleStr.isEmpty()){
                eventtitleEt.setError(getResources().getString(R.string.titleerror));
            }
            else if (classCommaSeparated.isEmpty()) {
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.classstuerr),Toast.LENGTH_SHORT).show();
            }
            else if (frmdateTv.getText().toString().equals("From Date")) {
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.startdateerr),Toast.LENGTH_SHORT).show();
            }
            else if (todateTv.getText().toString().equals("To Date")) {
                // A missing end date is reported with the same start-date message.
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.startdateerr),Toast.LENGTH_SHORT).show();
            }
            else if (Utils.isNetworkCheck(getApplicationContext())) {
                try {
                    // Same parameters as publishing, except status=0 marks the event as a draft.
                    String url=schoolUrl+"/coolgmapp/teacher/post_calendar/" + uidStr + "?username=" + usernameStr + "&field_institute_event_title=" +URLEncoder.encode(eventtitleStr, "UTF-8") + "&field_institute_event_type=" + URLEncoder.encode(eventtypeStr == null ? "" : eventtypeStr, "UTF-8") + "&field_institute_event_des=" +URLEncoder.encode(discriptionStr, "UTF-8") + "&field_institute_event_dates="+startdateStr+"&field_institute_event_dates2="+endDateStr+"&field_institute_event_group="+URLEncoder.encode(classCommaSeparated, "UTF-8") + "&status=0";
                    Log.d("eventpost_url",url);
                    teachereventPost(url,"Event " + getResources().getString(R.string.saveasdrftmsg));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_check),Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, so a visible group panel does not take the back press first.
        finish();
    }

}
