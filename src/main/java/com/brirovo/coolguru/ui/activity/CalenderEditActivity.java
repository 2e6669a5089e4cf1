/*
 * Edits an existing calendar event. onCreate fills the form from the intent extras, reads the
 * school base URL and login details from shared preferences, and fetches the teacher's groups into
 * a multi-select grid. The field listeners write edits into shared fields (stTitle, strtDate,
 * enddDate, eventtypeStr, selgroupList). onClick reads the form back and sends a GET update URL
 * for eventId through teachereventPost. Confirming the group overlay sets isGroupClick, which
 * decides whether the picked names or the original groupStr are sent. The grid only responds to
 * taps after getClassess has installed its adapter and item listener.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.ui.adapter.GridItemView;
import com.brirovo.coolguru.ui.adapter.GroupselAdapter;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reuses the posting screen's layout and date pickers, and acts as the single click listener for
 * both date fields and both save buttons.
 */
public class CalenderEditActivity extends PostCalenderEventActivity implements View.OnClickListener {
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
    @BindView(R.id.selectgrpBtn)
    Button selectgrpBtn;
    @BindView(R.id.grpGrid)
    GridView grpGridView;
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
    String eventtitleStr;
    String eventtypeStr;
    String roleStr;
    GroupselAdapter groupselAdapter;
    String uidStr,usernameStr,passwordStr,sessionidStr,sessionnameStr;
    /**
     * Holds the class names shown in the grid after a fetch, then is reused in onClick for the
     * currently selected names.
     */
    String[] selclassArr;
    public static final String teacherloginPrefrence = "loginSp";
    public static final String schoolPrefrence = "school";
    String[] eventtypeArr;
    List<Classs> classList;
    List<Classs> grpList;
    /**
     * Selected group names joined with a comma and a space: ["A", "B"] becomes "A, B", and an
     * empty selection becomes "".
     */
    String classCommaSeparated = "";
    /**
     * Group text received with the intent, sent back unchanged unless the picker was confirmed.
     */
    public String groupStr;
    /**
     * classCount is incremented once per response key and is never reset, so it keeps counting
     * across repeated fetches.
     */
    int mainclickCount, clickCount, classCount;


    int monthDob, dayDob, yearDob;

    private DatePickerDialog postDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    int desiredBackgroundColor;

    Calendar startDt;
    Date selectDate;
    SharedPreferences teacherloginSp, schoolSp;

    Animation animation;
    /**
     * selgroupList holds the picked group names in tap order; a tap adds a name and a second tap
     * on the same cell removes it.
     */
    List<String> selclassList,selgroupList, grpidList;
    Calendar calendar;
    String schoolUrl;
    String startdateStr = "", endDateStr = "";
    boolean isFromtime = false, isTotime = false;
    /**
     * Set to true only by the done button and never reset, so after one confirm every update sends
     * the picker selection, even when it is empty.
     */
    boolean isGroupClick = false;

    /**
     * These defaults are overwritten by intent extras in onCreate; strtDate and enddDate are
     * replaced with yyyy-MM-dd text whenever a date is picked.
     */
    public String eventId = "",  stTitle = "", descrip = "", strtDate = "", enddDate = "", eventType = "", publishStatus ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_post_calender_event);
        ButterKnife.bind(this);
        titleTv.setText(getResources().getString(R.string.caleditttl));
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hideKeyboard();
            }
        });
        editorView.setIncognitoModeEnabled(true);
        // Linking the toolbar to editorView makes its formatting buttons act on this editor's
        // HTML, which onClick later reads back.
        rTextEditorToolbar.setEditorView(editorView);

        schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        // With no stored value the base is an empty string, so every request URL built from it has
        // no host.
        schoolUrl = schoolSp.getString("schoolUrl", "");

        // The layout is shared with the posting screen, so the primary button is relabelled for
        // editing.
        savePostBtn.setText("Update");

        teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);

        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");

        eventId = getIntent().getStringExtra("eventId");
        stTitle = getIntent().getStringExtra("titleStr");
        descrip = getIntent().getStringExtra("descripStr");
        groupStr = getIntent().getStringExtra("groupStr");
        strtDate = getIntent().getStringExtra("strtDate");
        enddDate = getIntent().getStringExtra("enddDate");
        eventtypeStr = getIntent().getStringExtra("eventtype");
        publishStatus = getIntent().getStringExtra("publishStatus");
        Log.d("eventTypeedit",eventtypeStr);

        // Only the displayed text is reformatted; strtDate and enddDate keep their received form
        // and are sent as-is unless a new date is picked.
        String sdfrmt = dateFormat(strtDate);
        String edfrmt = dateFormat(enddDate);

        eventtitleEt.setText(stTitle);
        frmdateTv.setText(sdfrmt);
        todateTv.setText(edfrmt);
        showgrpTv.setText(groupStr);
        editorView.setHtml(descrip);

        classList = new ArrayList<>();
        selclassList = new ArrayList<>();
        selgroupList = new ArrayList<>();
        grpidList = new ArrayList<>();

        teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);

        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");

        eventtypeArr = getResources().getStringArray(R.array.eventtypeArr);

        // Pickers report zero-based months, so monthOfYear 2 with dayOfMonth 5 is formatted with
        // MM "03" and dd "05", the form that goes into the update URL.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Must run after binding and after dateFormatter is set, because the listeners use
        // frmdateTv, todateTv and the formatter.
        setDateTimeField();

        savePostBtn.setOnClickListener(this);
        saveasdrftBtn.setOnClickListener(this);


        // The group fetch runs only when online; otherwise the grid never gets an adapter and
        // group taps do nothing.
        if (Utils.isNetworkCheck(getApplicationContext())) {
            getClassess();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
        }

        eventtypeSp.setText(eventtypeStr);
        eventtypeSp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a type replaces both the shown text and eventtypeStr, which both save
                // paths send URL-encoded.
                final CharSequence[] caltypeArr = {"Celebrations","Class Activities","Holidays","Home Assignments","School Activities","Working"};

                AlertDialog.Builder builder = new AlertDialog.Builder(CalenderEditActivity.this);
                builder.setTitle("Select Calendar Type");
                builder.setItems(caltypeArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eventtypeSp.setText(caltypeArr[which]);
                        eventtypeStr = (String) caltypeArr[which];
                        Log.d("eventtypeStr",eventtypeStr);

                    }
                });
                builder.create().show();
            }

        });


        selectgrpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is only shown; the adapter's selected positions survive closing, so
                // earlier picks are still highlighted when it reopens.
                grpLayout.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                grpLayout.startAnimation(animation);
            }
        });

        grpdoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGroupClick = true;
                grpLayout.setVisibility(View.GONE);

                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                grpLayout.startAnimation(animation);
                // Strips the list brackets, so [A, B] shows as "A, B".
                String grpall = selgroupList.toString().replace("[", "").replace("]", "");
                showgrpTv.setText(grpall);
            }
        });

        grpcancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the overlay; picks made in it stay in selgroupList and are
                // sent if done is pressed now or was pressed earlier.
                grpLayout.setVisibility(View.GONE);

                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                grpLayout.startAnimation(animation);
            }
        });
    }

    /**
     * True only when an active network exists and reports connected; with no active network the
     * lookup gives null and this returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Both date fields route clicks to onClick, which opens the matching dialog; each dialog
     * starts on the date held by its calendar.
     */
    private void setDateTimeField() {

        frmdateTv.setOnClickListener(this);
        todateTv.setOnClickListener(this);

        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Updates the stored start in yyyy-MM-dd form, then shows it in display form.
                newDateStart.set(year, monthOfYear, dayOfMonth);
                strtDate = dateFormatter.format(newDateStart.getTime());
                frmdateTv.setText(dateFormat(strtDate));
            }

        }, newCalendarStart.get(Calendar.YEAR), newCalendarStart.get(Calendar.MONTH), newCalendarStart.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same as the start picker, but writes enddDate and the to-date field.
                newDateEnd.set(year, monthOfYear, dayOfMonth);
                enddDate = dateFormatter.format(newDateEnd.getTime());
                todateTv.setText(dateFormat(enddDate));
            }

        }, newCalendarEnd.get(Calendar.YEAR), newCalendarEnd.get(Calendar.MONTH), newCalendarEnd.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void getClassess(){

        // The uid goes into the path and the username into the query string without URL encoding.
        String classUrl = schoolUrl + "/coolgmapp/teacher/groups/" + uidStr+"?username="+usernameStr;
        Log.d("teacher_classes",classUrl);

        // Volley delivers the response on the main thread, so the grid and adapter can be set
        // directly inside the listener.
        StringRequest classRequest = new StringRequest(Request.Method.GET, classUrl,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onResponse(String response) {

                        Log.d("classResponse",response);
                        // Cleared first so a repeated fetch replaces the list instead of appending
                        // duplicates.
                        classList.clear();
                        try {
                            JSONObject jsonobj = new JSONObject(response);

                            // The response is an object keyed by group, each value holding one class
                            Iterator keys = jsonobj.keys();

                            while (keys.hasNext()){
                                String key = (String) keys.next();
                                classCount = classCount + 1;
                                selclassArr = new String[classCount];
                                JSONObject classObj  = jsonobj.getJSONObject(key);
                                // A missing field throws JSONException, which skips the remaining
                                // keys and the array rebuild below; classes added before that stay
                                // in classList.
                                String classname = classObj.getString("Class_name");
                                String classtid = classObj.getString("Class_tid");
                                Log.d("Class_tid", classtid);

                                Classs classs = new Classs();
                                classs.setClass_tid(classtid);
                                classs.setClass_name(classname);
                                classList.add(classs);
                                Log.d("classList", classList.toString());
                            }
                            // Rebuilt to exactly classList.size() entries, so the grid shows one
                            // cell per parsed class, in list order.
                            selclassArr = new String[classList.size()];
                            for (int g = 0; g<classList.size();g++){
                                selclassArr[g] = classList.get(g).getClass_name();
                            }

                            Log.d("ggfkf", Arrays.toString(selclassArr));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // A fresh adapter is made on every response, which drops earlier grid
                        // selections, so selgroupList is cleared to match.
                        groupselAdapter = new GroupselAdapter(CalenderEditActivity.this, selclassArr);
                        grpGridView.setAdapter(groupselAdapter);
                        Log.d("selclassArr", Arrays.toString(selclassArr));
                        selgroupList.clear();
                        grpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> p, View v, int position, long id) {
                                // Toggles a cell. If selectedPositions is [4, 1] and position 1 is
                                // tapped, indexOf gives 1 and remove(int) drops that entry,
                                // leaving [4].
                                int selIndex = groupselAdapter.selectedPositions.indexOf(position);
                                if (selIndex > -1) {
                                    groupselAdapter.selectedPositions.remove(selIndex);
                                    ((GridItemView) v).display(false);
                                    // The cast makes this List.remove(Object), removing the name
                                    // rather than treating it as an index.
                                    selgroupList.remove((String) p.getItemAtPosition(position));
                                    Log.d("grpSelList", selgroupList.toString());
                                } else {
                                    groupselAdapter.selectedPositions.add(position);
                                    ((GridItemView) v).display(true);
                                    selgroupList.add((String) p.getItemAtPosition(position));
                                    Log.d("grpSelList", selgroupList.toString());
                                }
                            }
                        });

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Failures are only logged; the grid stays empty and no message is shown.
                Log.d("errorclass", "" + error.getMessage());
            }
        });

        RequestQueue queue = Volley.newRequestQueue(this);
        // Caching is off so each fetch goes to the server; a new queue is created for every call.
        classRequest.setShouldCache(false);
        queue.add(classRequest);
    }


    @Override
    public void onClick(View view) {
        // update and draft both send what the screen holds now
        stTitle = eventtitleEt.getText().toString();
        descrip = editorView.getHtml();
        // Picked names in tap order, taken from selgroupList.
        selclassArr = selgroupList.toArray(new String[selgroupList.size()]);

        classCommaSeparated = Arrays.toString(selclassArr).replace("[", "")
                .replace("]", "")
                .trim();
        // Date clicks also pass through the gathering above, which has no effect beyond refreshing
        // these fields.
        if (view == frmdateTv) {
            fromDatePickerDialog.show();
        } else if (view == todateTv) {
            toDatePickerDialog.show();
        } else if (view == savePostBtn) {

            // Both connectivity checks must pass before anything is sent; either failure shows the
            // same toast.
            if (isNetworkAvailable()) {

                Log.d("classCommaSeparated", classCommaSeparated);

                // An update publishes a draft: status "0" becomes "1", and any other value is sent
                // unchanged.
                if(publishStatus.equals("0")){
                    publishStatus = "1";
                }


                if (Utils.isNetworkCheck(getApplicationContext())) {
                    try {
                        // Send the newly picked groups only if the picker was confirmed, otherwise keep the original ones
                        if(isGroupClick){
                            // Text fields are URL-encoded but the dates are appended raw, relying
                            // on the yyyy-MM-dd form having no reserved characters.
                            String eventupdateurl = schoolUrl + "/coolgmapp//teacher/update/calendar/" + eventId + "?username="+usernameStr+"&field_institute_event_title=" + URLEncoder.encode(stTitle, "UTF-8") + "&field_institute_event_type="+URLEncoder.encode(eventtypeStr, "UTF-8")+"&field_institute_event_des=" + URLEncoder.encode(descrip, "UTF-8") + "&field_institute_event_dates=" + strtDate + "&field_institute_event_dates2=" + enddDate +"&field_institute_event_group="+ URLEncoder.encode(classCommaSeparated, "UTF-8")+"&status="+publishStatus;
                            Log.d("eventupdateurl", eventupdateurl);
                            teachereventPost(eventupdateurl, "Calendar "+getResources().getString(R.string.updatemsg));
                        }else {

                            String eventupdateurl = schoolUrl + "/coolgmapp//teacher/update/calendar/" + eventId + "?username="+usernameStr+"&field_institute_event_title=" + URLEncoder.encode(stTitle, "UTF-8") + "&field_institute_event_type="+URLEncoder.encode(eventtypeStr, "UTF-8")+"&field_institute_event_des=" + URLEncoder.encode(descrip, "UTF-8") + "&field_institute_event_dates=" + strtDate + "&field_institute_event_dates2=" + enddDate + "&field_institute_event_group="+ URLEncoder.encode(groupStr, "UTF-8")+"&status="+publishStatus;
                            Log.d("eventupdateurl", eventupdateurl);
                            Log.d("groupStr", groupStr);
                            teachereventPost(eventupdateurl, "Calendar "+getResources().getString(R.string.updatemsg));
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
            }
        } else if (view == saveasdrftBtn) {
            if (isNetworkAvailable()) {
                if (Utils.isNetworkCheck(getApplicationContext())) {
                    try {
                        // A draft always sends status 0 and chooses between the picked groups and
                        // groupStr with the same isGroupClick rule as the update branch.
                        String eventupdateurl = schoolUrl + "/coolgmapp/teacher/update/calendar/" + eventId + "?username="+usernameStr+"&field_institute_event_title=" + URLEncoder.encode(stTitle, "UTF-8") + "&field_institute_event_type="+URLEncoder.encode(eventtypeStr, "UTF-8")+"&field_institute_event_des=" + URLEncoder.encode(descrip, "UTF-8") + "&field_institute_event_dates=" + strtDate + "&field_institute_event_dates2=" + enddDate + "&field_institute_event_group="+ URLEncoder.encode(isGroupClick ? classCommaSeparated : groupStr, "UTF-8")+"&status="+0;
                        Log.d("eventupdateurl", eventupdateurl);
                        teachereventPost(eventupdateurl, "Calendar "+getResources().getString(R.string.saveasdrftmsg));

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
