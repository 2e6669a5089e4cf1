/*
 * Collects a prospective student's enquiry on one form and posts it to the school server. On
 * create it reads the server base URL and login values from shared preferences and fills the
 * enquiry number from EnquiryFrag. It then queues GET requests whose responses fill the status,
 * person, mode, program and academic-year spinners, and choosing a year fetches that year's
 * classes into the class spinner. Date pickers, checkboxes and spinner listeners store their
 * values in fields, and postEnquiry reads the rest from the views, validates them in a fixed order
 * and sends one multipart request. The two save buttons differ only in the draft flag and the
 * success message; after success MainActivity is opened with updateEnquiry set.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.httpconnection.ResponceQueues;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Enquiry;
import com.brirovo.coolguru.ui.adapter.CustomSpinnerConverAdapter;
import com.brirovo.coolguru.ui.adapter.GroupselAdapter;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.brirovo.coolguru.ui.fragment.EnquiryFrag;
import com.brirovo.coolguru.volley_api.VolleyApi;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the date fields and save buttons, as the item-selected
 * listener for the mode, status, person, program and gender spinners, and as a ResponceQueues
 * callback. The academic-year, class and class-join spinners get separate anonymous listeners, set
 * once their data exists.
 */
public class PostEnquiryActivity extends BaseActivity implements View.OnClickListener, ResponceQueues, AdapterView.OnItemSelectedListener {
    /**
     * Every bound view is null until ButterKnife.bind runs in onCreate, so nothing may touch these
     * fields before that call.
     */
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.titletxt)
    TextView titleTv;
    @BindView(R.id.estatus)
    Spinner estatusSp;
    @BindView(R.id.enumber)
    EditText enumberEt;
    @BindView(R.id.edate)
    EditText edateEt;
    @BindView(R.id.eperson)
    Spinner epersonSp;
    @BindView(R.id.emode)
    Spinner emodeSp;
    @BindView(R.id.eprefprog)
    Spinner eprefprogSp;
    @BindView(R.id.cname)
    EditText cnameEt;
    @BindView(R.id.cdob)
    EditText cdobEt;
    @BindView(R.id.cgender)
    Spinner cgenderSp;
    @BindView(R.id.classapplyfor)
    Spinner classapplyforSp;
    @BindView(R.id.fname)
    EditText fnameEt;
    @BindView(R.id.fnumber)
    EditText fnumberEt;
    @BindView(R.id.femail)
    EditText femailEt;
    @BindView(R.id.mname)
    EditText mnameEt;
    @BindView(R.id.mnumber)
    EditText mnumberEt;
    @BindView(R.id.memail)
    EditText memailEt;
    @BindView(R.id.advChk)
    CheckBox advChk;
    @BindView(R.id.internetChk)
    CheckBox internetChk;
    @BindView(R.id.friendsChk)
    CheckBox friendsChk;
    @BindView(R.id.newspaperChk)
    CheckBox newspaperChk;
    @BindView(R.id.otherChk)
    CheckBox otherChk;
    @BindView(R.id.academicyear)
    Spinner academicyearSp;
    @BindView(R.id.convertedChk)
    CheckBox convertedChk;
    @BindView(R.id.conDate)
    EditText condateEt;
    @BindView(R.id.conStuid)
    EditText constuidEt;
    @BindView(R.id.classjoinsp)
    Spinner classjoinSp;
    @BindView(R.id.converteddtlLayout)
    RelativeLayout converteddtlLayout;
    @BindView(R.id.savePostBtn)
    Button savePostBtn;
    @BindView(R.id.saveasdrftBtn)
    Button saveasdrftBtn;
    /**
     * Names of the two SharedPreferences files read in onCreate: the first holds schoolUrl, the
     * second the login values.
     */
    public static final String schoolPrefrence = "school";
    public static final String teacherloginPrefrence = "loginSp";
    public String emodeselectStr;
    String selgrpStr;

    public String enquModeRes, enquStatusRes, marketingpersonRes, preferredprogramsRes;
    /**
     * schoolUrl is the base of every request URL; uidStr and usernameStr go into the lookup URLs,
     * and uidStr is also posted with the enquiry.
     */
    String schoolUrl, uidStr, usernameStr, passwordStr, sessionidStr, sessionnameStr, roleStr;
    SharedPreferences schoolSp, teacherloginSp;
    ProgressDialog pDialog;

    String enquModeUrl, enquStatusUrl, marketingpersonUrl, academicyearUrl, preferredprogramsUrl;
    /**
     * Lists behind the spinners; getSpinnerData replaces the first four with the lists VolleyApi
     * parses. hearaboutList holds the tags of the checked source boxes, in click order.
     */
    List<String> enquModeList, enquStatusList, enquirypersonList, preferredprogramsList, hearaboutList;
    /**
     * Form values. The text ones are read from their fields just before validation; cgenderStr and
     * classjoinStr are set only by listeners.
     */
    String estatusStr = "", enumberStr = "", edateStr = "", epersonStr = "", emodeStr = "", eprefprogStr = "", cnameStr = "", cdobStr = "",
            cgenderStr = "", fnameStr = "", fnumberStr = "", femailStr = "", mnameStr = "", mnumberStr = "", memailStr = "", academicyearStr = "", condateStr = "", constuidStr = "", classjoinStr = "";
    /**
     * convertedStr is "1" while the converted box is checked and "0" otherwise; status is "1" for
     * a posted enquiry and "0" for a draft.
     */
    String enquiryNumber, convertedStr = "0", status;
    Enquiry enquiry;
    GroupselAdapter groupselAdapter;
    /**
     * Counts selection callbacks of the class-join spinner; only callbacks after the first store a
     * value.
     */
    int check = 0;
    int classCount = 0;
    /**
     * classList backs the class spinner and is also handed to the class-join adapter.
     */
    List<Classs> groupselList, classList;
    List<String> selgroupList;
    /**
     * selPos is the class spinner's position after each selection.
     */
    public int selPos, conselPos;
    VolleyApi volleyApi;
    String[] academicyearArr;
    String stuidStr;
    DatabaseHelper databaseHelper;

    Calendar calendar;
    private SimpleDateFormat dateFormatter;
    public DatePickerDialog enquriydatePickerDialog, childDatePickerDialog, convertedDatePickerDialog;
    /**
     * These static calendars are created once, when the class loads, and the pickers open on their
     * dates, so a picker first shows the load day rather than the day the form was opened.
     */
    public static Calendar newCalendarStart = Calendar.getInstance();
    public static Calendar newCalendarEnd = Calendar.getInstance();

    public static Calendar converteddDate = Calendar.getInstance();

    /**
     * Per-instance calendars that the picker callbacks set and format; each keeps the last date
     * picked in its picker.
     */
    public Calendar newDateStart = Calendar.getInstance();
    public Calendar newDateEnd = Calendar.getInstance();
    public Calendar convertedDate = Calendar.getInstance();

    /**
     * Dates in yyyy-MM-dd form, set only by the pickers and posted in place of the shown text;
     * each is empty until its picker is used. hearaboutStr is the comma-joined source list.
     */
    String enqdateStr = "", childDateStr = "", converteddateStr = "", hearaboutStr = "";
    String enquiry_post_url = null;
    Animation animation;
    public static String classCommaSeparated;

    List<Enquiry> academicyearList;
    List<String> academicyearclsList;
    String[] selclassArr;

    /**
     * Order matters here: views are bound before use, preferences are read before the URLs are
     * built, and the URLs are stored in fields before getSpinnerData compares responses against
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_post_enquiry);
        ButterKnife.bind(this);
        titleTv.setText(getResources().getString(R.string.postenqiry));
        // The back arrow closes the screen without posting, so nothing entered is kept.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hideKeyboard();
            }
        });

        volleyApi = new VolleyApi(this);
        // The enquiry number comes from a static field of EnquiryFrag and is made non-focusable so
        // it can't be typed over; postEnquiry still rejects it when empty.
        enumberEt.setText(EnquiryFrag.enquiryValue);
        enumberEt.setFocusable(false);

        // One non-cancelable dialog is reused for the post; showProgressDialog and
        // hideProgressDialog check its state before acting.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        databaseHelper = new DatabaseHelper(this);

        // A missing preference gives "", which then appears as-is in the URLs built below.
        schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");
        teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");

        // Only these five spinners report to this activity's onItemSelected.
        emodeSp.setOnItemSelectedListener(this);
        estatusSp.setOnItemSelectedListener(this);
        epersonSp.setOnItemSelectedListener(this);
        eprefprogSp.setOnItemSelectedListener(this);
        cgenderSp.setOnItemSelectedListener(this);

        savePostBtn.setOnClickListener(this);
        saveasdrftBtn.setOnClickListener(this);
        // edateEt and cdobEt get this listener in setDateTimeField.
        condateEt.setOnClickListener(this);

        classList = new ArrayList<>();
        groupselList = new ArrayList<>();
        selgroupList = new ArrayList<>();
        enquModeList = new ArrayList<>();
        enquStatusList = new ArrayList<>();
        academicyearList = new ArrayList<>();
        academicyearclsList = new ArrayList<>();
        enquirypersonList = new ArrayList<>();
        preferredprogramsList = new ArrayList<>();
        hearaboutList = new ArrayList<>();
        // condateStr starts as the current date in dd MMM yyyy form, but postEnquiry overwrites it
        // from condateEt before reading it.
        final Date date = Calendar.getInstance().getTime();
        final SimpleDateFormat tdf = new SimpleDateFormat("dd MMM yyyy");

        condateStr = tdf.format(date);

        // Each lookup URL is base + /coolgmapp/teacher/<lookup>/<uid>?username=<name>.
        // getSpinnerData tells the responses apart by which of these strings it was given, so they
        // must stay distinct.
        enquModeUrl = schoolUrl + "/coolgmapp/teacher/prospectenquirymode/" + uidStr + "?username=" + usernameStr;
        enquStatusUrl = schoolUrl + "/coolgmapp/teacher/prospectstatus/" + uidStr + "?username=" + usernameStr;
        marketingpersonUrl = schoolUrl + "/coolgmapp/teacher/prospectmarketingperson/" + uidStr + "?username=" + usernameStr;
        academicyearUrl = schoolUrl + "/coolgmapp/teacher/prospectenquiryacademicyear/" + uidStr + "?username=" + usernameStr;
        preferredprogramsUrl = schoolUrl + "/coolgmapp/teacher/prospectpreferredprograms/" + uidStr + "?username=" + usernameStr;

        Log.d("enquModeUrl", enquModeUrl);
        Log.d("enquStatusUrl", enquStatusUrl);
        Log.d("marketingpersonUrl", marketingpersonUrl);
        Log.d("proenquiryacademyear", academicyearUrl);
        Log.d("preferredprogramsUrl", preferredprogramsUrl);
        Log.d("emodeSp", enquModeList.toString());

        // Requests are queued, not awaited; each spinner stays empty until its response arrives on
        // the main thread, and the responses may arrive in any order.
        getSpinnerData(enquModeUrl);
        getSpinnerData(enquStatusUrl);
        getSpinnerData(marketingpersonUrl);
        // The year list goes through getacadmicYearData because its spinner holds Enquiry objects
        // that carry the year id class loading needs.
        getacadmicYearData(academicyearUrl);
        getSpinnerData(preferredprogramsUrl);
        // Gender options are local, so this spinner is filled at once.
        getGender();
        // dateFormatter must be set before any picker callback runs, since each callback formats
        // the picked date with it.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        setDateTimeField();
    }

    /**
     * Fetches the academic years and builds the year spinner. The response must be a JSON object
     * whose values each hold enquiry_academic_year and enquiry_academic_year_tid; one Enquiry is
     * made per value, in key order, and appended to academicyearList. Selecting a year then loads
     * its classes through getClassess.
     */
    public void getacadmicYearData(final String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String response) {
                Log.d("acdResponse", response);
                // Classes depend on the year, so the class list is cleared before the years are
                // reloaded.
                classList.clear();
                academicyearclsList.clear();
                // A JSONException stops parsing at the bad record, but records already added still
                // reach the spinner below.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONObject innerObject = jsonObject.getJSONObject(key);
                        String enquiry_academic_year = innerObject.getString("enquiry_academic_year");
                        String enquiry_academic_year_tid = innerObject.getString("enquiry_academic_year_tid");

                        // The enquiry field is reused as a scratch object; the year listener later
                        // sets it to the selected item.
                        enquiry = new Enquiry();
                        enquiry.setEnquiry_academic_year(enquiry_academic_year);
                        enquiry.setEnquiry_academic_year_tid(enquiry_academic_year_tid);
                        academicyearList.add(enquiry);
                        academicyearclsList.add(enquiry_academic_year);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An ArrayAdapter shows each Enquiry by its toString.
                ArrayAdapter<Enquiry> adapter = new ArrayAdapter<Enquiry>(PostEnquiryActivity.this, R.layout.spinner_text_layout, academicyearList);
                academicyearSp.setAdapter(adapter);
                // Setting the adapter selects position 0 and the spinner reports that selection,
                // so the first year's classes load without any user input.
                academicyearSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        enquiry = (Enquiry) parent.getSelectedItem();
                        String acYearId = enquiry.getEnquiry_academic_year_tid();
                        academicyearStr = enquiry.getEnquiry_academic_year();
                        Log.d("acYearId", acYearId);
                        Log.d("academicyearStr", academicyearStr);
                        getClassess(acYearId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });

                Log.d("selclassArr", Arrays.toString(selclassArr));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorclass", "" + error.getMessage());
            }
        });

        // Caching is off so each opening of the form fetches current data.
        stringRequest.setShouldCache(false);
        // The request goes to AppConfig's shared queue under the tag "enquiry".
        AppConfig.getInstance().addToRequestQueue(stringRequest, "enquiry");

    }

    /**
     * Fetches the classes for one academic-year id and rebuilds the class spinner. Each value of
     * the response object must hold Class_name and Class_nid, and the id is stored as the class
     * tid. It runs on every year selection, so the spinner shows whichever response arrives last.
     */
    public void getClassess(String acdId) {
        String teacher_classes = schoolUrl + "/coolgmapp/teacher/byprosacadyear/classes/" + acdId + "?username=" + usernameStr;
        Log.d("teacher_classes", teacher_classes);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, teacher_classes, new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String response) {
                Log.d("classResponse", response);
                classList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        // selclassArr is recreated per class with classCount slots and is read
                        // only by the log lines.
                        classCount++;
                        selclassArr = new String[classCount];
                        String key = iterator.next();
                        JSONObject innerObject = jsonObject.getJSONObject(key);
                        String Class_name = innerObject.getString("Class_name");
                        String Class_tid = innerObject.getString("Class_nid");
                        Log.d("Class_tid", Class_tid);
                        Classs classs = new Classs();
                        classs.setClass_tid(Class_tid);
                        classs.setClass_name(Class_name);
                        classList.add(classs);
                        Log.d("classList", classList.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("selclassArr", Arrays.toString(selclassArr));
                // A new adapter is built for every response, so the class selected earlier is lost
                // when the year changes.
                ArrayAdapter<Classs> classArrayAdapter = new ArrayAdapter<Classs>(PostEnquiryActivity.this, R.layout.spinner_text_layout, classList);
                classapplyforSp.setAdapter(classArrayAdapter);

                classapplyforSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // selgrpStr holds the chosen class's text; getClassjoin hands it to the
                        // class-join adapter, and postEnquiry reads the spinner again.
                        selgrpStr = classapplyforSp.getItemAtPosition(position).toString();
                        Log.d("selgrpStr", selgrpStr);
                        selPos = classapplyforSp.getSelectedItemPosition();
                        Log.d("selPos", selPos + "");
                        // getIndex finds the first item whose text matches selgrpStr ignoring
                        // case; the result here only reaches the log.
                        getIndex(classapplyforSp, selgrpStr);
                        Log.d("getIndex", getIndex(classapplyforSp, selgrpStr) + "");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                Log.d("selclassArr", Arrays.toString(selclassArr));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorclass", "" + error.getMessage());
            }
        });

        stringRequest.setShouldCache(false);
        AppConfig.getInstance().addToRequestQueue(stringRequest, "enquiry");
    }

    /**
     * Validates the form and, when every check passes, posts it. draft is sent as the draft field
     * ("1" from the post button, "0" from the draft button) and saveMsg is toasted on success.
     * Checks run in a fixed order and only the first failure is reported: a spinner left on its
     * prompt gives a toast, an empty or malformed text field shakes and shows an error. The
     * preferred program, class, academic year and source boxes are not checked.
     */
    public void postEnquiry(final String draft, final String saveMsg) {
        Log.d("hearabouttt", hearaboutList.toString());
        // For example, tags X and Y checked in that order give "X,Y"; with no box checked the
        // field is posted as "".
        hearaboutStr = TextUtils.join(",", hearaboutList);
        Log.d("hearaboutStr", hearaboutStr);
        // Each lookup spinner read here must already have items. Until its list has arrived,
        // getSelectedItem returns null and the toString call throws. The class spinner can stay
        // empty (a year without classes, or a failed class request), so it gives "" then.
        estatusStr = estatusSp.getSelectedItem().toString().trim();
        enumberStr = enumberEt.getText().toString().trim();
        edateStr = edateEt.getText().toString().trim();
        epersonStr = epersonSp.getSelectedItem().toString().trim();
        emodeStr = emodeSp.getSelectedItem().toString().trim();
        eprefprogStr = eprefprogSp.getSelectedItem().toString().trim();
        selgrpStr = classapplyforSp.getSelectedItem() == null ? "" : classapplyforSp.getSelectedItem().toString().trim();
        cnameStr = cnameEt.getText().toString().trim();
        cdobStr = cdobEt.getText().toString().trim();
        fnameStr = fnameEt.getText().toString().trim();
        fnumberStr = fnumberEt.getText().toString().trim();
        mnameStr = mnameEt.getText().toString().trim();
        femailStr = femailEt.getText().toString().trim();
        mnumberStr = mnumberEt.getText().toString().trim();
        memailStr = memailEt.getText().toString().trim();
        condateStr = condateEt.getText().toString().trim();
        constuidStr = constuidEt.getText().toString().trim();
        Log.d("condateStr", condateStr);
        Log.d("constuidStr", constuidStr);
        int spinnerPosition = estatusSp.getSelectedItemPosition();
        String selectedItem = (String) estatusSp.getItemAtPosition(spinnerPosition);
        // The shake animation is loaded once per call and used by whichever field fails.
        final Animation animation = AnimationUtils.loadAnimation(PostEnquiryActivity.this, R.anim.shake);

        // Spinner values are compared with their prompt text, so a status equal to the prompt
        // counts as not chosen.
        if (estatusStr.equals("Select Enquiry Status>>")) {
            getToast(getResources().getString(R.string.estatuserr));
        } else if (enumberStr.isEmpty()) {
            enumberEt.startAnimation(animation);
            enumberEt.setError(getResources().getString(R.string.enumbererr));
        } else if (edateStr.isEmpty()) {
            edateEt.startAnimation(animation);
            edateEt.setError(getResources().getString(R.string.edateerr));
        } else if (epersonStr.equals("Select Enquiry Person>>")) {
            getToast(getResources().getString(R.string.epersonenqerr));
        } else if (emodeStr.equals("Select Enquiry Mode>>")) {
            getToast(getResources().getString(R.string.emodeerr));
        } else if (cnameStr.isEmpty()) {
            cnameEt.startAnimation(animation);
            cnameEt.setError(getResources().getString(R.string.cnameerr));
        }  else if (cdobStr.isEmpty()) {
            cdobEt.startAnimation(animation);
            cdobEt.setError(getResources().getString(R.string.cdoberr));
        }  else if (cgenderStr.equals("Select Gender>>")) {
            getToast(getResources().getString(R.string.cgendererr));
        } else if (fnameStr.isEmpty()) {
            fnameEt.startAnimation(animation);
            fnameEt.setError(getResources().getString(R.string.fnameerr));
        } else if (fnumberStr.isEmpty()) {
            fnumberEt.startAnimation(animation);
            fnumberEt.setError(getResources().getString(R.string.fnumbererr));
        } else if (femailStr.isEmpty()) {
            femailEt.startAnimation(animation);
            femailEt.setError(getResources().getString(R.string.femailerr));
        } else if (!isValidEmailId(femailStr)) {
            femailEt.startAnimation(animation);
            femailEt.setError(getResources().getString(R.string.validemail));
        } else if (mnameStr.isEmpty()) {
            mnameEt.startAnimation(animation);
            mnameEt.setError(getResources().getString(R.string.mnameerr));
        } else if (mnumberStr.isEmpty()) {
            mnumberEt.startAnimation(animation);
            mnumberEt.setError(getResources().getString(R.string.mnumbererr));
        } else if (memailStr.isEmpty()) {
            memailEt.startAnimation(animation);
            memailEt.setError(getResources().getString(R.string.memailerr));
        } else if (!isValidEmailId(memailStr)) {
            memailEt.startAnimation(animation);
            memailEt.setError(getResources().getString(R.string.validemail));
        } else {
        // Everything below runs only after all checks pass; the dialog stays up until a response
        // or an error arrives.
        enquiry_post_url = schoolUrl + "/coolgmapp/teacher/post_prospectdetails/";
                showProgressDialog();
        HashMap<String, String> postEnquiryMap = new HashMap<>();
        Log.d("convertedStr", convertedStr);
        Log.d("condate", condateStr);
        Log.d("constuid", constuidStr);
        Log.d("classjoin", classjoinStr);
        Log.d("statusEnq", draft);
            // Keys are the server's field names; the enquiry and birth dates use enqdateStr and
            // childDateStr from the pickers.
            postEnquiryMap.put("uid", uidStr);
            postEnquiryMap.put("field_prospect_status", estatusStr);
            postEnquiryMap.put("field_prospect_enquiry_number", enumberStr);
            postEnquiryMap.put("field_prospect_date_of_enquiry", enqdateStr);
            postEnquiryMap.put("field_prospect_enquiry_person", epersonStr);
            postEnquiryMap.put("field_prospect_enquiry_mode", emodeStr);
            postEnquiryMap.put("field_prospect_childname", cnameStr);
            postEnquiryMap.put("field_prospect_childdob", childDateStr);
            postEnquiryMap.put("field_prospect_childgender", cgenderStr);
            postEnquiryMap.put("field_prospect_student_class", selgrpStr);
            postEnquiryMap.put("field_preferred_programs", eprefprogStr);
            postEnquiryMap.put("field_prospect_fathername", fnameStr);
            postEnquiryMap.put("field_prospect_fatherphone", fnumberStr);
            postEnquiryMap.put("field_prosp_father_official_mail", femailStr);
            postEnquiryMap.put("field_prospect_mothername", mnameStr);
            postEnquiryMap.put("field_prospect_motherphone", mnumberStr);
            postEnquiryMap.put("field_prosp_mother_official_mail", memailStr);
            postEnquiryMap.put("field_prospect_marketing", hearaboutStr);
            postEnquiryMap.put("field_prospect_academic_year", academicyearStr);
            // draft carries the status chosen by the button that started the post.
            postEnquiryMap.put("draft", draft);

            postEnquiryMap.put("field_prospect_converted", convertedStr);
            // Like the other dates, this is the picker's yyyy-MM-dd value, not the text shown in
            // condateEt. It stays empty until a date is picked.
            postEnquiryMap.put("field_prospect_converted_date", converteddateStr);
            postEnquiryMap.put("field_prosp_converted_student_id", constuidStr);
            postEnquiryMap.put("field_prospect_class_joined", classjoinStr);
            // These two go in as ordinary entries of the same map handed to MultipartRequest.
            postEnquiryMap.put("Accept", "application/json");
            postEnquiryMap.put("Content-Type", "application/json");
        try {
            // On error the dialog is hidden and a connectivity toast is shown; the form stays
            // filled, so the user can press save again.
            MultipartRequest multipartRequest = new MultipartRequest(enquiry_post_url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    hideProgressDialog();
                    Log.d("enquiryerror", "" + error);
                    Toast.makeText(getApplicationContext(), "OOPS! Please Check Your Internet", Toast.LENGTH_LONG).show();

                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideProgressDialog();
                    Log.d("enquiryres", response);
                    Toast.makeText(getApplicationContext(), saveMsg, Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(PostEnquiryActivity.this, MainActivity.class);
                    intent.putExtra("updateEnquiry", true);
                    startActivity(intent);
                    finish();
                }
            }, postEnquiryMap);

                // The post goes through the shared queue from NetworkOperationHelper, like the
                // GET requests.
                NetworkOperationHelper.getInstance(getApplicationContext()).addToRequestQueue(multipartRequest);
        } catch (UnsupportedEncodingException e) {
            // Any exception from building or queuing the request is printed only; no toast is
            // shown.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    }

    /**
     * Fills the gender spinner with a prompt at position 0 followed by the two options;
     * postEnquiry rejects the prompt.
     */
    public void getGender() {
        String[] gendersArr ={"Select Gender>>", "Male", "Female"};
        ArrayAdapter adapter=new ArrayAdapter(PostEnquiryActivity.this, R.layout.spinner_text_layout, gendersArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cgenderSp.setAdapter(adapter);
    }

    /**
     * Builds the three date pickers. Each callback stores the date in its Calendar, formats it as
     * yyyy-MM-dd for posting and shows the dateFormat form in its field. monthOfYear is
     * zero-based, as Calendar.set expects, so monthOfYear 2 is formatted as "03".
     */
    public void setDateTimeField() {
        edateEt.setOnClickListener(this);
        cdobEt.setOnClickListener(this);
        enquriydatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                newDateStart.set(year, monthOfYear, dayOfMonth);
                enqdateStr = dateFormatter.format(newDateStart.getTime());
                String converteddate = dateFormat(enqdateStr);
                edateEt.setText(converteddate);
            }
        }, newCalendarStart.get(Calendar.YEAR), newCalendarStart.get(Calendar.MONTH), newCalendarStart.get(Calendar.DAY_OF_MONTH));

        childDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                newDateEnd.set(year, monthOfYear, dayOfMonth);
                childDateStr = dateFormatter.format(newDateEnd.getTime());
                String converteddate = dateFormat(childDateStr);
                cdobEt.setText(converteddate);
            }
        }, newCalendarEnd.get(Calendar.YEAR), newCalendarEnd.get(Calendar.MONTH), newCalendarEnd.get(Calendar.DAY_OF_MONTH));

        // The converted-date picker sets converteddateStr, which postEnquiry posts; condateEt only
        // displays it.
        convertedDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                convertedDate.set(year, monthOfYear, dayOfMonth);
                converteddateStr = dateFormatter.format(convertedDate.getTime());
                String converteddate = dateFormat(converteddateStr);
                condateEt.setText(converteddate);
            }
        }, converteddDate.get(Calendar.YEAR), converteddDate.get(Calendar.MONTH), converteddDate.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * A call while the dialog is already showing does nothing.
     */
    @Override
    public void showProgressDialog() {
        if (!(pDialog.isShowing()))
            pDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (pDialog.isShowing()) {
            pDialog.hide();
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, hence the null test before
     * isConnected; the result is a snapshot, so the request can still fail later.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Dispatches by view identity: the three date fields open their pickers, and the two buttons
     * post after a connectivity check. The status field records the draft flag before postEnquiry
     * is called.
     */
    @Override
    public void onClick(View v) {
       if (v == edateEt) {
            enquriydatePickerDialog.show();
        }else if (v == cdobEt) {
            childDatePickerDialog.show();
        }else if (v == condateEt) {
            convertedDatePickerDialog.show();
        }else if (v == savePostBtn) {
            // Without a network the form is neither validated nor posted; only a toast is shown.
            if (isNetworkAvailable()) {
                status = "1";
                String msg = "Enquiry " + getResources().getString(R.string.postmsg);
                postEnquiry(status, msg);
                Log.i("savesavePostBtn", "message = " + msg + "status = " + status);

            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();

            }
        }else if (v == saveasdrftBtn) {
            if (isNetworkAvailable()) {
                status = "0";
                String msg = "Enquiry " + getResources().getString(R.string.saveasdrftmsg);
                postEnquiry(status, msg);
                Log.i("savesavePostBtn ==", "message = " + msg + "status = " + status);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * ResponceQueues callback; it passes the response to VolleyApi.getenqStatus and keeps no
     * result, so no spinner changes.
     */
    @Override
    public void responceQue(String response, String doc_type, String mastername) {
        VolleyApi.getenqStatus(response);
    }

    /**
     * Stores the selected text of the spinner that fired. The mode branch also looks up its index,
     * which is not kept.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.emode) {
            emodeStr = emodeSp.getSelectedItem().toString();
            getIndex(emodeSp, emodeStr);
        }  else if (parent.getId() == R.id.eperson) {
            epersonStr = epersonSp.getSelectedItem().toString();
        } else if (parent.getId() == R.id.eprefprog) {
            eprefprogStr = eprefprogSp.getSelectedItem().toString();
        } else if (parent.getId() == R.id.cgender) {
            cgenderStr = cgenderSp.getSelectedItem().toString();
        } else if (parent.getId() == R.id.academicyear) {
            academicyearStr = academicyearSp.getSelectedItem().toString();
            Log.d("academicyearStr", academicyearStr);
        }
    }

    /**
     * Fetches one lookup list and fills the matching spinner. The response is routed by comparing
     * getUrl with the four stored URLs, so each URL picks exactly one VolleyApi parser, and a URL
     * matching none is ignored. Failures show a connectivity toast and leave the spinner as it
     * was.
     */
    public void getSpinnerData(final String getUrl) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("enqdatares", response);

                if (getUrl.equals(enquModeUrl)) {
                    enquModeList = VolleyApi.getenquiryMode(response);
                   Log.d("enquModeList", enquModeList.toString());
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(PostEnquiryActivity.this, R.layout.spinner_text_layout, enquModeList);
                    emodeSp.setAdapter(adapter);
                } else if (getUrl.equals(enquStatusUrl)) {
                    enquStatusList = VolleyApi.getenqStatus(response);
                    Log.d("enquStatusList", enquStatusList.toString());
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(PostEnquiryActivity.this, R.layout.spinner_text_layout, enquStatusList);
                    estatusSp.setAdapter(adapter);
                } else if (getUrl.equals(marketingpersonUrl)) {
                    enquirypersonList = VolleyApi.getenquiryPerson(response);
                    Log.d("enquirypersonList", enquirypersonList.toString());
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(PostEnquiryActivity.this, R.layout.spinner_text_layout, enquirypersonList);
                    epersonSp.setAdapter(adapter);
                } else if (getUrl.equals(preferredprogramsUrl)) {
                    preferredprogramsList = VolleyApi.getpreferredPrograms(response);
                    Log.d("preferredprogramsList", preferredprogramsList.toString());
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(PostEnquiryActivity.this, R.layout.spinner_text_layout, preferredprogramsList);
                    eprefprogSp.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("delteerror", "" + error);
                Toast.makeText(getApplicationContext(), "OOPS! Please Check Your Internet", Toast.LENGTH_LONG).show();
            }
        });
        // A 50000 ms timeout with 0 retries: a slow server gets one long attempt, then the error
        // toast.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppConfig.getInstance().addToRequestQueue(stringRequest, "enquiry");
    }

    /**
     * Returns the first position whose text equals myString ignoring case, or 0 when nothing
     * matches, so a miss looks the same as a match at position 0. On the gender spinner, "female"
     * gives 2 and "Other" gives 0.
     */
    public static int getIndex(Spinner spinner, String myString) {
        Log.d("spinnercount", spinner.getCount() + "");
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Keeps hearaboutList and the converted section in step with the checkboxes; it is public with
     * one View parameter, the form layout onClick handlers need. A checked source box adds its tag
     * and an unchecked one removes it if present, so the list follows click order.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch (view.getId()) {
            case R.id.advChk:
                if (advChk.isChecked()) {
                    // Each source box needs a tag; a null tag would throw on toString.
                    hearaboutList.add(advChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                } else {
                    if (hearaboutList.contains(advChk.getTag().toString())) {
                        hearaboutList.remove(advChk.getTag().toString());
                        Log.d("hearaboutList", hearaboutList.toString());
                    }
                }
                break;
            case R.id.otherChk:
                if (otherChk.isChecked()) {
                    hearaboutList.add(otherChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                } else {
                    if (hearaboutList.contains(otherChk.getTag().toString())) {
                        hearaboutList.remove(otherChk.getTag().toString());
                        Log.d("hearaboutList", hearaboutList.toString());
                    }
                }
                break;
            case R.id.friendsChk:
                if (friendsChk.isChecked()) {
                    hearaboutList.add(friendsChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                } else {
                    if (hearaboutList.contains(friendsChk.getTag().toString())) {
                        hearaboutList.remove(friendsChk.getTag().toString());
                        Log.d("hearaboutList", hearaboutList.toString());
                    }
                }
                break;
            case R.id.newspaperChk:
                if (newspaperChk.isChecked()) {
                    hearaboutList.add(newspaperChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                } else {
                    if (hearaboutList.contains(newspaperChk.getTag().toString())) {
                        hearaboutList.remove(newspaperChk.getTag().toString());
                        Log.d("hearaboutList", hearaboutList.toString());
                    }
                }
                break;
            case R.id.internetChk:
                if (internetChk.isChecked()) {
                    hearaboutList.add(internetChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                } else {
                    if (hearaboutList.contains(internetChk.getTag().toString())) {
                        hearaboutList.remove(internetChk.getTag().toString());
                        Log.d("hearaboutList", hearaboutList.toString());
                    }
                }
                break;
                case R.id.convertedChk:
                // convertedStr carries the flag as "1" or "0". Unchecking hides the section but
                // keeps the picked date, constuidStr and classjoinStr, so they are still posted
                // along with converted = 0.
                if (convertedChk.isChecked()) {
                    converteddtlLayout.setVisibility(View.VISIBLE);
                    convertedStr = "1";
                    condateStr = condateEt.getText().toString();
                    constuidStr = constuidEt.getText().toString();
                    // The class-join spinner is rebuilt from the current classList each time the
                    // box is checked.
                    getClassjoin();
                } else {
                    converteddtlLayout.setVisibility(View.GONE);
                    constuidStr = constuidEt.getText().toString();
                    convertedStr = "0";
                }
                break;

        }
    }


    /**
     * Builds the class-join spinner from classList and the chosen class text, selects the position
     * equal to the adapter's getCount, and from then on stores each later selection in
     * classjoinStr.
     */
    private void getClassjoin() {
        CustomSpinnerConverAdapter classArrayAdapter = new CustomSpinnerConverAdapter(PostEnquiryActivity.this, android.R.layout.simple_spinner_item, classList, selgrpStr);
        classArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classjoinSp.setAdapter(classArrayAdapter);
        classjoinSp.setSelection(classArrayAdapter.getCount());

        classjoinSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skip the selection fired when the adapter is first set
                check = check + 1;
                // check is a field, so its count runs across every call of getClassjoin.
                if (check > 1) {
                    try {
                        classjoinStr = classjoinSp.getItemAtPosition(position).toString();
                        Log.d("enqstatusStr", selgrpStr);

                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


}
