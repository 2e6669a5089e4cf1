/*
 * Edits an existing admission enquiry, reusing the post-enquiry layout. onCreate fills the form
 * from Intent extras, then sends GET requests to endpoints under the school URL kept in shared
 * preferences, for the spinner options, the academic years and, for each selected year, its
 * classes. Spinner listeners, date pickers and checkbox clicks write their choices into the string
 * fields that updateEnquiry later puts into a multipart POST, and a success sends the user back to
 * MainActivity. The prefill has to run before the spinner adapters are built, because each adapter
 * is handed the string value that was current when its response arrived. Choosing an academic year
 * fills classList, which both the class-applied spinner and the class-joined spinner draw on.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Enquiry;
import com.brirovo.coolguru.ui.adapter.CustomSpinnerConverAdapter;
import com.brirovo.coolguru.ui.adapter.CustomSpinnerEnqAdapter;
import com.brirovo.coolguru.volley_api.VolleyApi;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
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
 * Edit Enquiry
 */
public class EnquiryEditActivity extends PostEnquiryActivity implements AdapterView.OnItemSelectedListener{

    /**
     * ButterKnife fills these views in onCreate and they stay null until that call, so no code may
     * touch them before ButterKnife.bind runs.
     */
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.titletxt)
    TextView titleTv;
    @BindView(R.id.enumber)
    EditText enumberEt;
    @BindView(R.id.edate)
    EditText edateEt;
    @BindView(R.id.emode)
    Spinner emodeSp;
    @BindView(R.id.estatus)
    Spinner estatusSp;
    @BindView(R.id.eperson)
    Spinner epersonSp;
    @BindView(R.id.cname)
    EditText cnameEt;
    @BindView(R.id.cdob)
    EditText cdobEt;
    @BindView(R.id.cgender)
    Spinner cgenderSp;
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
    @BindView(R.id.classapplyfor)
    Spinner classapplyforSp;
    @BindView(R.id.eprefprog)
    Spinner eprefprogSp;
    @BindView(R.id.academicyear)
    Spinner academicyearSp;
    @BindView(R.id.saveasdrftBtn)
    Button saveasdrftBtn;
    @BindView(R.id.savePostBtn)
    Button savePostBtn;
    @BindView(R.id.friendsChk)
    CheckBox friendsChk;
    @BindView(R.id.internetChk)
    CheckBox internetChk;
    @BindView(R.id.newspaperChk)
    CheckBox newspaperChk;
    @BindView(R.id.advChk)
    CheckBox advChk;
    @BindView(R.id.otherChk)
    CheckBox otherChk;
    @BindView(R.id.convertedChk)
    CheckBox convertedChk;
    @BindView(R.id.conStuid)
    EditText constuidEt;
    @BindView(R.id.conDate)
    EditText condateEt;
    @BindView(R.id.converteddtlLayout)
    RelativeLayout converteddtlLayout;
    @BindView(R.id.classjoinsp)
    Spinner classjoinSp;
    /**
     * Option lists for the spinners. getSpinnerrData swaps in a new list each time a response
     * arrives, so a reference to one of them is good only until the next response.
     */
    List<String> enquModeList;
    List<String> enquStatusList;
    List<String> enquirypersonList;
    List<String> preferredprogramsList;
    List<String> hearaboutList;
    /**
     * Holds the parsed academic-year entries as Enquiry objects. The year spinner's ArrayAdapter
     * shows these entries, and academicyearclsList keeps only their year names in the same order.
     */
    List<Enquiry> academicyearList;
    List<String> academicyearclsList;
    /**
     * Classes for the selected academic year. getClassesss clears and refills it, and getClassjoin
     * also hands it to the class-joined adapter.
     */
    List<Classs> classList;
    List<Classs> groupselList;
    /**
     * Shown by updateEnquiry and hidden by both of that request's listeners.
     */
    ProgressDialog pDialog;
    Calendar calendar;
    /**
     * Shared by every item-selected listener set in this class. Each one increments it and stores
     * its choice only when the count is above 1, so the first callback among all of these spinners
     * is ignored. Each one after that, including a later spinner's initial selection, is stored.
     */
    int check = 0;
    String converteddateStr = "";
    /**
     * Static, so they take the time when the class is first loaded. The date pickers open on these
     * dates, not on the prefilled enquiry, birth or conversion date.
     */
    public static Calendar newCalendarStart = Calendar.getInstance();
    public static Calendar converteddDate = Calendar.getInstance();
    public static Calendar newCalendarEnd = Calendar.getInstance();
    public DatePickerDialog enquriydatePickerDialog;
    public DatePickerDialog convertedDatePickerDialog;
    public DatePickerDialog childDatePickerDialog;
    /**
     * Created in onCreate just before setDateTimeField. The picker callbacks use it to write the
     * yyyy-MM-dd values that the update request sends.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Per-instance calendars that hold the date last picked for the enquiry date and the birth
     * date.
     */
    public Calendar newDateStart = Calendar.getInstance();
    public Calendar newDateEnd = Calendar.getInstance();
    DatabaseHelper databaseHelper;
    /**
     * Enquiry id from the Intent. It is sent as "eid" so the server knows which record to update.
     */
    String enqformIdStr = "";
    String enqformNumStr = "";
    /**
     * The enquiry date in yyyy-MM-dd form, the one that is sent. The prefill sets it through
     * dateFormatt, and the enquiry date picker sets it after that. The save buttons do not read it
     * back from the text field.
     */
    String enqdateStr = "";
    /**
     * Sent as field_prospect_enquiry_person. The Intent sets it first, and the marketing-person
     * spinner changes it later.
     */
    String personattStr = "";
    String enqmodeStr = "";
    String enqstatusStr = "";
    String enqpersonStr = "";
    String prefprogStr = "";
    /**
     * Academic year as the Intent passed it. The request sends academicyearStr instead, and only
     * the academic-year spinner listeners set that field.
     */
    String acadmicyearStr = "";
    String classapplyStr = "";
    String childnameStr = "";
    String childdobStr = "";
    String genderStr = "";
    String fathernameStr = "";
    String fatherphnStr = "";
    String fatheremailStr = "";
    String mothernameStr = "";
    String motherphnStr = "";
    String motheremailStr = "";
    /**
     * Comma-separated "how did you hear" values. It comes from the Intent and is rebuilt from
     * hearaboutList when a save button is pressed.
     */
    String hearabtStr = "";
    String academicyearStr = "";
    /**
     * The Intent marks a converted enquiry with "1". Such an enquiry is shown with its conversion
     * fields locked.
     */
    String prospect_converted_value = "";
    String field_prospect_converted_date_value = "";
    String prosp_converted_student_id_value = "";
    String class_joined_name = "";
    boolean isFriend = false;
    boolean isInternet = false;
    boolean isNewsppr = false;
    boolean isAdverst = false;
    boolean isOther = false;
    boolean found = false;
    /**
     * convertedStr, condateStr, constuidStr and classjoinStr are sent as the conversion fields
     * every time, whether or not the enquiry is converted.
     */
    String statusEnq, saveMessage, condateStr = "", constuidStr = "", classjoinStr = "", convertedStr = "0";
    SharedPreferences schoolSp, teacherloginSp;

    /**
     * Name of the shared-preferences file that holds schoolUrl, the base that every endpoint below
     * is appended to.
     */
    public static final String schoolPrefrence = "school";
    String schoolUrl;
    public static final String teacherloginPrefrence = "loginSp";
    /**
     * Read from the login preferences in onCreate. uidStr and usernameStr go into the GET URLs,
     * and uidStr is also sent as "uid" in the update.
     */
    String uidStr, usernameStr, passwordStr, sessionidStr, sessionnameStr, roleStr;
    /**
     * Set each time updateEnquiry runs, from schoolUrl plus the prospect-update path.
     */
    private String enquiry_update_url;

    /**
     * Sets up the edit screen in this order: bind views, read preferences, prefill from the
     * Intent, start the option requests, build the date pickers, and attach the two save handlers.
     * The save handlers only copy the edited text into fields; updateEnquiry does the sending.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Custom Color Status bar
        this.colorTitleBar();

        // Has to come before ButterKnife.bind, because binding looks the annotated ids up in the
        // content view that this call inflates.
        setContentView(R.layout.activity_post_enquiry);

        //Butterknife Initialization
        ButterKnife.bind(this);

        //Title text
        titleTv.setText(getResources().getString(R.string.editenqiry));

        //onClickListeners
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the edit screen without saving anything.
                finish();
                hideKeyboard();
            }
        });

        //Save Button text
        savePostBtn.setText(getResources().getString(R.string.update));

        //Progress Dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // A non-cancelable dialog stops the user from dismissing it while the update request is
        // running.
        pDialog.setCancelable(false);

        // Keeps the enquiry number from being typed into. The prefill still sets its text, and
        // both save buttons read it back.
        enumberEt.setFocusable(false);

        //SqLite DataBase
        databaseHelper = new DatabaseHelper(this);

        //School details sharedpref
        schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        // Every URL built in this activity starts with this value.
        schoolUrl = schoolSp.getString("schoolUrl", "");

        //login details shared preference
        teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        // Login details stored under loginSp, each with an empty-string default.
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");

        //onItemSelected Listeners
        emodeSp.setOnItemSelectedListener(this);
        // These activity-level listeners last only until each spinner's data arrives, because
        // getSpinnerrData and getGender set their own listeners that replace them. getGender runs
        // later in this method, so it replaces the gender listener at once.
        estatusSp.setOnItemSelectedListener(this);
        epersonSp.setOnItemSelectedListener(this);
        eprefprogSp.setOnItemSelectedListener(this);
        cgenderSp.setOnItemSelectedListener(this);

        //onclick listeners
        condateEt.setOnClickListener(this);

        //List
        classList = new ArrayList<>();
        // Fresh empty lists. classList is still empty when a converted enquiry calls getClassjoin
        // during the prefill below.
        groupselList = new ArrayList<>();
        selgroupList = new ArrayList<>();
        enquModeList = new ArrayList<>();
        enquStatusList = new ArrayList<>();
        academicyearclsList = new ArrayList<>();
        academicyearList = new ArrayList<>();
        enquirypersonList = new ArrayList<>();
        preferredprogramsList = new ArrayList<>();
        hearaboutList = new ArrayList<>();

        //current date
        Date dtt = Calendar.getInstance().getTime();
        // Today's date in yyyy-MM-dd form. It stays as the conversion date only if the prefill
        // below fails before it reassigns condateStr.
        condateStr = new SimpleDateFormat("yyyy-MM-dd").format(dtt);

        // read the enquiry passed in the Intent
        Intent intent = null;
        // Any missing extra that reaches equals, split or dateFormatt throws a
        // NullPointerException. The catch below takes it, so every prefill step after that point
        // is skipped.
        try {
            intent = getIntent();
            {
                // Keys the caller must use when it starts this activity. Each one is read as a
                // String and may be null.
                enqformIdStr = intent.getStringExtra("enqformId");
                enqformNumStr = intent.getStringExtra("enqformNum");
                String enqdate = intent.getStringExtra("enqdate");
                personattStr = intent.getStringExtra("personatt");
                enqmodeStr = intent.getStringExtra("enqmode");
                enqstatusStr = intent.getStringExtra("enqstatus");
                prefprogStr = intent.getStringExtra("prefprog");
                acadmicyearStr = intent.getStringExtra("acadmicyear");
                classapplyStr = intent.getStringExtra("classapply");
                childnameStr = intent.getStringExtra("childname");
                String childdob = intent.getStringExtra("childdob");
                genderStr = intent.getStringExtra("gender");
                fathernameStr = intent.getStringExtra("fathername");
                fatherphnStr = intent.getStringExtra("fatherphn");
                fatheremailStr = intent.getStringExtra("fatheremail");
                mothernameStr = intent.getStringExtra("mothername");
                motherphnStr = intent.getStringExtra("motherphn");
                motheremailStr = intent.getStringExtra("motheremail");
                hearabtStr = intent.getStringExtra("hearabt");
                prospect_converted_value = intent.getStringExtra("prospect_converted_value");
                field_prospect_converted_date_value = intent.getStringExtra("field_prospect_converted_date_value");
                prosp_converted_student_id_value = intent.getStringExtra("prosp_converted_student_id_value");
                class_joined_name = intent.getStringExtra("class_joined_name");

                // Only "1" and "0" change the conversion section. For any other value, the layout
                // keeps the visibility it was inflated with.
                if (prospect_converted_value.equals("1")) {
                    converteddtlLayout.setVisibility(View.VISIBLE);
                    convertedChk.setChecked(true);
                    // The locked fields are sent back as they came, so an update keeps the
                    // conversion and its class joined.
                    convertedStr = "1";
                    classjoinStr = class_joined_name;
                    constuidEt.setText(prosp_converted_student_id_value);
                    condateEt.setText(field_prospect_converted_date_value);
                    // Built while classList is still empty, so the class-joined spinner starts
                    // with no classes. classjoinStr already holds the Intent value, so the update
                    // can send it anyway.
                    getClassjoin();
                    // Disabling the four conversion controls means their values cannot be changed
                    // from this screen, so condateStr's picker and the class-joined spinner cannot
                    // be opened.
                    convertedChk.setEnabled(false);
                    constuidEt.setEnabled(false);
                    condateEt.setEnabled(false);
                    classjoinSp.setEnabled(false);
                } else if (prospect_converted_value.equals("0")) {
                    // Nothing here calls setChecked, so the branch below only reflects the checked
                    // state the layout was inflated with.
                    converteddtlLayout.setVisibility(View.GONE);
                    if (convertedChk.isChecked()) {
                        converteddtlLayout.setVisibility(View.VISIBLE);
                    } else if (!convertedChk.isChecked()) {
                        converteddtlLayout.setVisibility(View.GONE);
                    }
                }

                // Splits on commas and removes the spaces around them. For example, "Friends ,
                // Internet" becomes ["Friends", "Internet"].
                String[] separatedhearabt = hearabtStr.split("\\s*,\\s*");
                // Wrapped in an ArrayList because the list from Arrays.asList has a fixed size,
                // and onCheckboxClicked adds entries to and removes them from this list.
                hearaboutList = new ArrayList<String>(Arrays.asList(separatedhearabt));

                Log.d("resultList", hearaboutList.toString());

                //Prefilled hearabout data
                if (hearaboutList.contains("Friends")) {
                    friendsChk.setChecked(true);
                } else friendsChk.setChecked(false);
                if (hearaboutList.contains("Internet")) {
                    internetChk.setChecked(true);
                } else internetChk.setChecked(false);
                if (hearaboutList.contains("News Paper")) {
                    newspaperChk.setChecked(true);
                } else newspaperChk.setChecked(false);
                if (hearaboutList.contains("Advertisement")) {
                    advChk.setChecked(true);
                } else advChk.setChecked(false);
                if (hearaboutList.contains("Others")) {
                    otherChk.setChecked(true);
                } else otherChk.setChecked(false);

                //prefilled ui data
                enumberEt.setText(enqformNumStr);
                // The text fields show the dates exactly as the Intent gave them, while the Str
                // fields below keep the yyyy-MM-dd forms that are sent.
                edateEt.setText(enqdate);
                cnameEt.setText(childnameStr);
                cdobEt.setText(childdob);
                fnameEt.setText(fathernameStr);
                fnumberEt.setText(fatherphnStr);
                femailEt.setText(fatheremailStr);
                mnameEt.setText(mothernameStr);
                mnumberEt.setText(motherphnStr);
                memailEt.setText(motheremailStr);

                //date format change
                enqdateStr = dateFormatt(enqdate);
                // dateFormatt expects the "dd MMM yyyy" form. A null or unparseable value ends in
                // a NullPointerException, which jumps to the catch below.
                childdobStr = dateFormatt(childdob);
                // For an enquiry that is not converted, this value is usually absent or
                // unparseable. dateFormatt then throws before the assignment, so condateStr keeps
                // today's date set above.
                condateStr = dateFormatt(field_prospect_converted_date_value);

                // Runs only when all three date conversions succeeded.
                Log.d("enqdateStr", enqdateStr);
                Log.d("childdobStr", childdobStr);
                Log.d("classapplyStr", classapplyStr);
                Log.d("personattStr", personattStr);
            }
        }catch (NullPointerException npe){
            // Only NullPointerException is caught here. Whatever was prefilled before the failing
            // step stays on screen.
            npe.printStackTrace();
        }

        //enquiry Mode Spinner
        String enquModeUrl = schoolUrl+"/coolgmapp/teacher/prospectenquirymode/"+uidStr+"?username="+usernameStr;

        //enquiry Status Spinner
        String enquStatusUrl = schoolUrl+"/coolgmapp/teacher/prospectstatus/"+uidStr+"?username="+usernameStr;

        //Marketing person Spinner
        String marketingpersonUrl = schoolUrl+"/coolgmapp/teacher/prospectmarketingperson/"+uidStr+"?username="+usernameStr;

        //Prospect Acadmic Year URL
        String prospectacadyearUrl = schoolUrl + "/coolgmapp/teacher/prospectenquiryacademicyear/"+uidStr +"?username="+usernameStr;

        //Preferred programes Spinner
        String preferredprogramsUrl = schoolUrl+"/coolgmapp/teacher/prospectpreferredprograms/"+uidStr+"?username="+usernameStr;

        Log.d("enquModeUrl", enquModeUrl);
        Log.d("enquStatusUrl", enquStatusUrl);
        Log.d("marketingpersonUrl", marketingpersonUrl);
        Log.d("preferredprogramsUrl", preferredprogramsUrl);

        //All Spinner calling...
        getSpinnerrData(enquModeUrl);//Enq Mode
        // These GETs are queued one after another, and their responses may arrive in any order.
        // getSpinnerrData decides which spinner a response fills by matching the request URL, not
        // by order.
        getSpinnerrData(enquStatusUrl);//Enq Status
        getSpinnerrData(marketingpersonUrl);//Enq Marketing person
        // The academic-year response sets the year spinner. Its first selection then triggers a
        // class request for that year.
        getacadmiccYearData(prospectacadyearUrl);//Enq Prospect Acadmic Year URL
        getSpinnerrData(preferredprogramsUrl);//Enq Preferred Programes Spinner
        // Runs synchronously, so the gender spinner is filled before any network response.
        getGender();

        //Date Picker
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Builds the three date dialogs and attaches the click listeners for the enquiry-date and
        // birth-date fields.
        setDateTimeField();

        //save and post button
        savePostBtn.setOnClickListener(new View.OnClickListener() {
            // Reads the free-text fields back into their Str fields. Dates and spinner choices
            // were already stored by their own listeners.
            @Override
            public void onClick(View v) {
                enqformNumStr = enumberEt.getText().toString().trim();
                edateStr = edateEt.getText().toString().trim();
                childnameStr = cnameEt.getText().toString().trim();
                fathernameStr = fnameEt.getText().toString().trim();
                fatherphnStr = fnumberEt.getText().toString().trim();
                fatheremailStr = femailEt.getText().toString().trim();
                mothernameStr = mnameEt.getText().toString().trim();
                motherphnStr = mnumberEt.getText().toString().trim();
                motheremailStr = memailEt.getText().toString().trim();
                constuidStr = constuidEt.getText().toString().trim();
                // If no box is checked, hearabtStr keeps the value it had from the Intent, and
                // that value is sent even though no box is ticked.
                if (friendsChk.isChecked() || internetChk.isChecked() || newspaperChk.isChecked() || advChk.isChecked() || otherChk.isChecked()) {
                    hearabtStr = TextUtils.join(",", hearaboutList);
                }

                // statusEnq goes into the request as "draft". The update button sends "1" and the
                // draft button sends "0".
                statusEnq = "1";
                saveMessage = "Enquiry " + getResources().getString(R.string.updatemsg);
                updateEnquiry(statusEnq, saveMessage);
            }
        });


        //save as Drfat button
        saveasdrftBtn.setOnClickListener(new View.OnClickListener() {
            // Same field capture as the update button, but it always rebuilds hearabtStr from
            // hearaboutList, whatever the checkboxes show.
            @Override
            public void onClick(View v) {
                // Joins with a bare comma. For example, ["Friends", "Internet"] becomes
                // "Friends,Internet", which the split in onCreate reads back the same way.
                hearabtStr = TextUtils.join(",", hearaboutList);
                enqformNumStr = enumberEt.getText().toString().trim();
                edateStr = edateEt.getText().toString().trim();
                childnameStr = cnameEt.getText().toString().trim();
                fathernameStr = fnameEt.getText().toString().trim();
                fatherphnStr = fnumberEt.getText().toString().trim();
                fatheremailStr = femailEt.getText().toString().trim();
                mothernameStr = mnameEt.getText().toString().trim();
                motherphnStr = mnumberEt.getText().toString().trim();
                motheremailStr = memailEt.getText().toString().trim();
                constuidStr = constuidEt.getText().toString().trim();
                if (friendsChk.isChecked() || internetChk.isChecked() || newspaperChk.isChecked() || advChk.isChecked() || otherChk.isChecked()) {
                    hearabtStr = TextUtils.join(",", hearaboutList);
                }

                // "0" is the draft value for the same update endpoint. The record id and all
                // fields are sent exactly as for a full update.
                statusEnq = "0";
                saveMessage = "Enquiry " + getResources().getString(R.string.saveasdrftmsg);
                updateEnquiry(statusEnq, saveMessage);
            }
        });
    }

    /**
     * Collects every current field into a form map and posts it to the prospect-update endpoint on
     * the NetworkOperationHelper queue. A success shows the given message and goes back to
     * MainActivity. A failure hides the dialog and stays on this screen so the user can try again.
     */
    private void updateEnquiry(final String status, final String saveMessage) {
        enquiry_update_url = schoolUrl + "/coolgmapp/teacher/update/prospectdetails/";

        Log.i("enquiry_update_url", enquiry_update_url);
        // The dialog is hidden in both the success and the error listener. An exception while
        // building or queuing the request is caught below without hiding it.
        showProgressDialog();

        // Each key below is a server field name, and each value is the field's current string. A
        // null field is put as null.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid",uidStr);
        params.put("eid",enqformIdStr);
        params.put("field_prospect_status",enqstatusStr);
        params.put("field_prospect_enquiry_number",enqformNumStr);
        params.put("field_prospect_date_of_enquiry",enqdateStr);
        params.put("field_prospect_enquiry_person",personattStr);
        params.put("field_prospect_enquiry_mode",enqmodeStr);
        params.put("field_prospect_childname",childnameStr);
        params.put("field_prospect_childdob",childdobStr);
        params.put("field_prospect_childgender",genderStr);
        params.put("field_prospect_student_class",classapplyStr);
        // status comes from the button that was pressed: "1" from the update button, "0" from the
        // draft button.
        params.put("draft",status);
        params.put("field_preferred_programs",prefprogStr);
        params.put("field_prospect_fathername",fathernameStr);
        params.put("field_prospect_fatherphone",fatherphnStr);
        params.put("field_prosp_father_official_mail",fatheremailStr);
        params.put("field_prospect_mothername",mothernameStr);
        params.put("field_prospect_motherphone",motherphnStr);
        params.put("field_prosp_mother_official_mail",motheremailStr);
        // The comma-joined "how did you hear" values are sent under this key.
        params.put("field_prospect_marketing",hearabtStr);
        params.put("field_prospect_academic_year",academicyearStr);
        // These four are sent on every save. After the converted box is unchecked, convertedStr is
        // "0", but the old date, student id and class are still included.
        params.put("field_prospect_converted",convertedStr);
        params.put("field_prospect_converted_date",condateStr);
        params.put("field_prosp_converted_student_id",constuidStr);
        params.put("field_prospect_class_joined",classjoinStr);

        Log.i("data", params.toString());

        Log.d("enqformIdStr", enqformIdStr);
        Log.d("enqstatusStr", enqstatusStr);
        Log.d("enqformNumStr", enqformNumStr);
        Log.d("enqdateStr", enqdateStr);
        Log.d("personattStr", personattStr);
        Log.d("enqmodeStr", enqmodeStr);
        Log.d("childnameStr", childnameStr);
        Log.d("childdobStr", childdobStr);
        Log.d("genderStr", genderStr);
        Log.d("classapplyStr", classapplyStr);
        Log.d("statusEnq", status);
        Log.d("prefprogStr", prefprogStr);
        Log.d("fathernameStr", fathernameStr);
        Log.d("fatherphnStr", fatherphnStr);
        Log.d("fatheremailStr", fatheremailStr);
        Log.d("mothernameStr", mothernameStr);
        Log.d("motherphnStr", motherphnStr);
        Log.d("motheremailStr", motheremailStr);
        Log.d("hearabtStr", hearabtStr);
        Log.d("academicyearStr", academicyearStr);
        Log.d("convertedStr", convertedStr);
        Log.d("condateStr", condateStr);
        Log.d("constuidStr", constuidStr);
        Log.d("classjoinStr", classjoinStr);

        // These go into the same params map as the form fields handed to MultipartRequest.
        params.put("Accept", "application/json");
        params.put("Content-Type", "application/json");

        try {
            // An error response gives the same message whatever its cause, and the form keeps
            // everything entered.
            MultipartRequest multipartRequest = new MultipartRequest(enquiry_update_url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideProgressDialog();
                    Log.d("enquiryerror", "" + error);
                    Toast.makeText(getApplicationContext(), "Something went wrong. Please try later.", Toast.LENGTH_LONG).show();
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideProgressDialog();
                    Log.d("enquiryres", response);
                    Toast.makeText(getApplicationContext(), saveMessage, Toast.LENGTH_LONG).show();
                    // The updateEnquiry extra goes to MainActivity. finish removes the edit screen
                    // so Back does not return to it.
                    Intent i = new Intent(EnquiryEditActivity.this, MainActivity.class);
                    i.putExtra("updateEnquiry", true);
                    startActivity(i);
                    finish();
                }
            }, params);
            // The update uses the shared NetworkOperationHelper queue, like the GET requests in
            // this class.
            NetworkOperationHelper.getInstance(getApplicationContext()).addToRequestQueue(multipartRequest);
        } catch (UnsupportedEncodingException e) {
            // A failure to build the request only prints a stack trace, so the user sees no
            // message.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Date Picker for all fields
    @Override
    public void setDateTimeField() {
        //onClick listeners for set a date
        edateEt.setOnClickListener(this);
        // The activity's onClick tells these views apart and opens the matching dialog.
        cdobEt.setOnClickListener(this);
        // Enquiry-date dialog. It starts on newCalendarStart's date and stores each pick into
        // enqdateStr.
        enquriydatePickerDialog = new DatePickerDialog(EnquiryEditActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, which matches Calendar.set. Picking 4 Sep 2017
                // gives (2017, 8, 4), which formats as "2017-09-04".
                newDateStart.set(year, month, dayOfMonth);
                enqdateStr = dateFormatter.format(newDateStart.getTime());
                // enqdateStr keeps the yyyy-MM-dd form, while the field shows the text that
                // dateFormat makes from it.
                String formatdate = dateFormat(enqdateStr);
                edateEt.setText(formatdate);

            }
        }, newCalendarStart.get(Calendar.YEAR), newCalendarStart.get(Calendar.MONTH), newCalendarStart.get(Calendar.DAY_OF_MONTH));

        // Birth-date dialog. It starts on newCalendarEnd's date and stores each pick into
        // childdobStr.
        childDatePickerDialog = new DatePickerDialog(EnquiryEditActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                newDateEnd.set(year, month, dayOfMonth);
                childdobStr = dateFormatter.format(newDateEnd.getTime());
                String formatdate = dateFormat(childdobStr);
                cdobEt.setText(formatdate);
            }
        }, newCalendarEnd.get(Calendar.YEAR), newCalendarEnd.get(Calendar.MONTH), newCalendarEnd.get(Calendar.DAY_OF_MONTH));

        // Conversion-date dialog. It can be opened only while condateEt is enabled, which means
        // only for enquiries not converted before.
        convertedDatePickerDialog = new DatePickerDialog(EnquiryEditActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                convertedDate.set(year, month, dayOfMonth);
                String formatDate = dateFormatter.format(convertedDate.getTime());
                // Like the other two pickers, condateStr keeps the yyyy-MM-dd text that
                // updateEnquiry sends, while the field shows the display form.
                condateStr = formatDate;
                condateEt.setText(dateFormat(formatDate));
                Log.d("formatDate", formatDate);
            }
        }, converteddDate.get(Calendar.YEAR), converteddDate.get(Calendar.MONTH), converteddDate.get(Calendar.DAY_OF_MONTH));

    }

    //All OnClick Listeners
    @Override
    public void onClick(View view) {
        // Compares view references. A click on any other view registered with this listener does
        // nothing.
        if (view == edateEt) {
            enquriydatePickerDialog.show();
        } else if (view == cdobEt) {
            childDatePickerDialog.show();
        } else if (view == condateEt) {
            convertedDatePickerDialog.show();
        }
    }

    //get enquiry data with Mode: Personal, Enquiry status, Marketing Person, Preferred programs
    public void getSpinnerrData(final String url) {
        // Sends a GET to one option endpoint and, when the response arrives, builds the matching
        // spinner with the value already held for it. It then installs a listener that writes
        // later choices back into that value.
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("enqdatares", response);
                        // The URL is matched against enquModeUrl, enquStatusUrl,
                        // marketingpersonUrl and preferredprogramsUrl. A response whose URL
                        // matches none of them is only logged.
                        if (url.equals(enquModeUrl)){
                            enquModeList = VolleyApi.getenquiryMode(response);
                            Log.d("enquModeList",enquModeList.toString());
                            // The adapter is given the current enqmodeStr, which is the prefilled
                            // mode unless a choice has already been stored.
                            CustomSpinnerEnqAdapter adapter = new CustomSpinnerEnqAdapter(EnquiryEditActivity.this, android.R.layout.simple_spinner_item, enquModeList,enqmodeStr);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            emodeSp.setAdapter(adapter);
                            emodeSp.setSelection(adapter.getCount());
                            emodeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(final AdapterView<?> parent, View view,
                                                           int position, long id) {
                                    // Uses the shared counter, so whether this callback counts
                                    // depends on how many selection callbacks all spinners have
                                    // fired so far.
                                    check++;
                                    if (check > 1) {
                                        try {
                                            // Stores the text of the chosen item. An index error
                                            // is caught, and the previous value is kept.
                                            enqmodeStr = emodeSp.getItemAtPosition(position).toString();
                                            Log.d("enqmodeStr", enqmodeStr);
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }else if (url.equals(enquStatusUrl)){
                            enquStatusList = VolleyApi.getenqStatus(response);
                            Log.d("enquStatusList",enquStatusList.toString());
                            CustomSpinnerEnqAdapter adapter = new CustomSpinnerEnqAdapter(EnquiryEditActivity.this, android.R.layout.simple_spinner_item, enquStatusList, enqstatusStr);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            estatusSp.setAdapter(adapter);
                            estatusSp.setSelection(adapter.getCount());
                            estatusSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(final AdapterView<?> parent, View view,
                                                           int position, long id) {
                                    check++;
                                    if (check > 1) {
                                        try {
                                            enqstatusStr = estatusSp.getItemAtPosition(position).toString();
                                            Log.d("enqstatusStr", enqstatusStr);
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }else if (url.equals(marketingpersonUrl)){
                            // The marketing-person list fills the enquiry-person spinner. A choice
                            // there replaces personattStr.
                            enquirypersonList = VolleyApi.getenquiryPerson(response);
                            Log.d("enquirypersonList",enquirypersonList.toString());
                            CustomSpinnerEnqAdapter adapter = new CustomSpinnerEnqAdapter(EnquiryEditActivity.this, android.R.layout.simple_spinner_item, enquirypersonList,personattStr);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            epersonSp.setAdapter(adapter);
                            epersonSp.setSelection(adapter.getCount());
                            epersonSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(final AdapterView<?> parent, View view,
                                                           int position, long id) {
                                    check++;
                                    if (check > 1) {
                                        try {
                                            personattStr = epersonSp.getItemAtPosition(position).toString();
                                            Log.d("personattStr", personattStr);
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }else if(url.equals(preferredprogramsUrl)){
                            // The same pattern for preferred programmes. The choice replaces
                            // prefprogStr, which is sent as field_preferred_programs.
                            preferredprogramsList = VolleyApi.getpreferredPrograms(response);
                            Log.d("preferredprogramsList", preferredprogramsList.toString());
                            CustomSpinnerEnqAdapter adapter = new CustomSpinnerEnqAdapter(EnquiryEditActivity.this, android.R.layout.simple_spinner_item, preferredprogramsList,prefprogStr);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            eprefprogSp.setAdapter(adapter);
                            eprefprogSp.setSelection(adapter.getCount());
                            eprefprogSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(final AdapterView<?> parent, View view,int position, long id) {
                                    check++;
                                      if (check > 1) {
                                    try {
                                        prefprogStr = eprefprogSp.getItemAtPosition(position).toString();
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every option request shares this handler, so a failure of any list shows the
                // same internet message.
                Log.d("delteerror", "" + error);
                Toast.makeText(getApplicationContext(), "OPPS! Please Check Your Internet", Toast.LENGTH_LONG).show();
            }
        }
        );

        // 50-second timeout with zero retries, so a slow or failed request goes straight to the
        // error listener after one attempt.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued through AppConfig under the "enquiry" tag, not on the NetworkOperationHelper
        // queue that the update uses.
        AppConfig.getInstance().addToRequestQueue(postRequest, "enquiry");
    }

    //Gender Spinner
    @Override
    public void getGender() {
        // Builds the gender spinner from a fixed list, without a network call.
        List<String> genderList = new ArrayList<String>();
        // A placeholder first entry. If the user picks it after the counter has passed 1,
        // genderStr becomes this text and is sent as the gender.
        genderList.add("Select Gender>>");
        genderList.add("Male");
        genderList.add("Female");
        CustomSpinnerEnqAdapter adapter = new CustomSpinnerEnqAdapter(EnquiryEditActivity.this, android.R.layout.simple_spinner_item, genderList,genderStr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cgenderSp.setAdapter(adapter);
        // The adapter was given the prefilled genderStr, and the selection is then set to the
        // adapter's count.
        cgenderSp.setSelection(adapter.getCount());
        cgenderSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view,
                                       int position, long id) {
                // Same shared-counter rule as the other spinners, so the prefilled gender stays
                // unless this callback counts.
                check++;
                if (check > 1) {
                    try {
                        genderStr = cgenderSp.getItemAtPosition(position).toString();
                        Log.d("genderStr", genderStr);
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

    //Acadmic Year data from Api... (get Class Name while select Acadmic Year)
    public void getacadmicYearrData(final String url) {
        // Parses the same academic-year response as getacadmiccYearData. It differs in clearing
        // classList first and passing the selected year id to getClassess.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onResponse(String response) {

                        Log.d("acdResponse", response);
                        // Clears classList, but academicyearList keeps growing, so a second
                        // response adds its years after those from the first.
                        classList.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Iterator<String> iterator = jsonObject.keys();
                            while(iterator.hasNext()){
                                JSONObject classesJSON = jsonObject.getJSONObject(iterator.next());
                                String enquiry_academic_year = classesJSON.getString("enquiry_academic_year");
                                String enquiry_academic_year_tid = classesJSON.getString("enquiry_academic_year_tid");
                                enquiry = new Enquiry();
                                enquiry.setEnquiry_academic_year(enquiry_academic_year);
                                enquiry.setEnquiry_academic_year_tid(enquiry_academic_year_tid);
                                academicyearList.add(enquiry);
                                academicyearclsList.add(enquiry_academic_year);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The ArrayAdapter shows each Enquiry through its toString.
                        ArrayAdapter<Enquiry> adapter = new ArrayAdapter<Enquiry>(EnquiryEditActivity.this,R.layout.spinner_text_layout, academicyearList);
                        academicyearSp.setAdapter(adapter);
                        academicyearSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Takes the Spinner's current selected item, which matches the
                                // position passed in.
                                enquiry = (Enquiry) parent.getSelectedItem();
                                String acyearid = enquiry.getEnquiry_academic_year_tid();
                                academicyearStr = enquiry.getEnquiry_academic_year();
                                Log.d("acYearId", acyearid);
                                Log.d("academicyearStr", academicyearStr);
                                // Each year selection starts a new class request for that year's
                                // id.
                                getClassess(acyearid);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // Logs selclassArr, which this response does not change.
                        Log.d("selclassArr", Arrays.toString(selclassArr));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorclass", "" + error.getMessage());
            }
        }
        );
        stringRequest.setShouldCache(false);
        AppConfig.getInstance().addToRequestQueue(stringRequest, "enquiry");
    }

    //get Classes
    public void getClassesss(String acadyearid) {
        // The classes endpoint takes the year id in the path and the username as a query
        // parameter.
        String classesUrl = schoolUrl + "/coolgmapp/teacher/byprosacadyear/classes/" + acadyearid +"?username="+usernameStr;
        Log.d("teacher_classes", classesUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, classesUrl,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onResponse(String response) {

                        Log.d("classResponse", response);
                        // Clearing first means each year change replaces the old classes instead
                        // of adding to them.
                        classList.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                // classCount goes up by one for each class entry and is not reset
                                // here, so it counts across every class response.
                                classCount++;
                                JSONObject classesJSON = jsonObject.getJSONObject(iterator.next());
                                // Each value under a top-level key must hold "Class_name" and
                                // "Class_nid". If a key is missing, a JSONException stops the
                                // loop, and the classes parsed so far are kept.
                                String class_name = classesJSON.getString("Class_name");
                                String class_tid = classesJSON.getString("Class_nid");
                                Log.d("Class_tid", class_tid);
                                Classs classs = new Classs();
                                classs.setClass_tid(class_tid);
                                classs.setClass_name(class_name);
                                classList.add(classs);
                                Log.d("classList", classList.toString());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The adapter is set even when parsing failed, so the spinner shows
                        // whatever made it into classList.
                        ArrayAdapter<Classs> classAdapter = new ArrayAdapter<Classs>(EnquiryEditActivity.this, R.layout.spinner_text_layout, classList);
                        classapplyforSp.setAdapter(classAdapter);
                        classapplyforSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    // classapplyStr gets the text of the selected Classs, which is
                                    // what field_prospect_student_class sends. This listener does
                                    // not use the shared counter.
                                    classapplyStr = classapplyforSp.getSelectedItem().toString();
                                    Log.d("classapplyStr", classapplyStr);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // Logs selclassArr, which this response does not change.
                        Log.d("selclassArr", Arrays.toString(selclassArr));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorclass", "" + error.getMessage());
            }
        }
        );
        stringRequest.setShouldCache(false);
        AppConfig.getInstance().addToRequestQueue(stringRequest, "enquiry");
    }

    /*Change Date Format For API
   [04 Sep 2017] to [2017-09-04]
    */
    public String dateFormatt(String dateStr) {
        // The pattern has no explicit locale, so month names are parsed in the device's default
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        Date date = null;
        try {
            // A ParseException is only printed, and date stays null. A null dateStr throws a
            // NullPointerException here instead.
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Output pattern for the API: year-month-day with zero-padded month and day.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

        // When parsing failed, date is null and format throws a NullPointerException, which the
        // caller must handle.
        return dateFormat1.format(date);

    }

    //checkbox Clicks
    @Override
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch (view.getId()) {
            // Each case keeps hearaboutList in step with its checkbox, using the checkbox's tag as
            // the stored value. That value is what the save buttons join into hearabtStr.
            case R.id.friendsChk:
                if (friendsChk.isChecked()) {
                    // Adds one copy of the tag each time the box becomes checked.
                    hearaboutList.add(friendsChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                } else if (hearaboutList.contains(friendsChk.getTag().toString())) {
                    hearaboutList.remove(friendsChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                }
                break;
            case R.id.internetChk:
                if (internetChk.isChecked()) {
                    hearaboutList.add(internetChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                } else if (hearaboutList.contains(internetChk.getTag().toString())) {
                    hearaboutList.remove(internetChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                }
                break;
            case R.id.newspaperChk:
                if (newspaperChk.isChecked()) {
                    hearaboutList.add(newspaperChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                } else if (hearaboutList.contains(newspaperChk.getTag().toString())) {
                    hearaboutList.remove(newspaperChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                }
                break;
            case R.id.advChk:
                if (advChk.isChecked()) {
                    hearaboutList.add(advChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                } else if (hearaboutList.contains(advChk.getTag().toString())) {
                    hearaboutList.remove(advChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                }
                break;
            case R.id.otherChk:
                if (otherChk.isChecked()) {
                    hearaboutList.add(otherChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                } else if (hearaboutList.contains(otherChk.getTag().toString())) {
                    hearaboutList.remove(otherChk.getTag().toString());
                    Log.d("hearaboutList", hearaboutList.toString());
                }
                break;
            // convertedStr starts as "0". Prefilling a converted enquiry in onCreate sets it to
            // "1", and after that only this case changes it.
            case R.id.convertedChk:
                // Checking the box shows the detail fields, marks the enquiry converted, and
                // rebuilds the class-joined spinner from the current classList.
                if (convertedChk.isChecked()) {
                    converteddtlLayout.setVisibility(View.VISIBLE);
                    convertedStr = "1";
                    getClassjoin();
                } else if (!convertedChk.isChecked()) {
                    converteddtlLayout.setVisibility(View.GONE);
                    // Unchecking sets only convertedStr. The conversion date, student id and class
                    // joined keep their values and are still sent.
                    convertedStr = "0";
                }
                break;
            default:
                break;
        }
    }

    //Adapter for class Join Spinner
    private void getClassjoin() {
        // Builds the class-joined spinner from classList and selgrpStr, then sets its selection to
        // the adapter's count.
        CustomSpinnerConverAdapter classjoinAdapter = new CustomSpinnerConverAdapter(EnquiryEditActivity.this, android.R.layout.simple_spinner_item, classList,selgrpStr);
        classjoinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classjoinSp.setAdapter(classjoinAdapter);
        // Sets the selection to the adapter's count, the same as the other custom spinners.
        classjoinSp.setSelection(classjoinAdapter.getCount());
        classjoinSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, View view,
                                       int position, long id) {
                // Same shared-counter rule, so the first counted selection here can overwrite the
                // classjoinStr that the Intent prefilled.
                check++;
                if (check > 1) {
                    try {
                        // classjoinStr gets the text of the chosen class and is sent as
                        // field_prospect_class_joined.
                        classjoinStr = classjoinSp.getItemAtPosition(position).toString();
                        Log.d("enqstatusStr", "enquiry status string = " + selgrpStr);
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

    //Acadmic Year data from Api... (get Class Name while select Acadmic Year)
    public void getacadmiccYearData(final String url) {
        // Loads the academic years that onCreate asks for. Each year selection goes to
        // getClassesss, which fills the class-applied spinner.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onResponse(String response) {

                        Log.d("acdResponse", response);
                        // academicyearList is not cleared, so every response adds its years to
                        // those already listed.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Iterator<String> iterator = jsonObject.keys();
                            while(iterator.hasNext()){
                                JSONObject classesJSON = jsonObject.getJSONObject(iterator.next());
                                String enquiry_academic_year = classesJSON.getString("enquiry_academic_year");
                                String enquiry_academic_year_tid = classesJSON.getString("enquiry_academic_year_tid");
                                enquiry = new Enquiry();
                                enquiry.setEnquiry_academic_year(enquiry_academic_year);
                                enquiry.setEnquiry_academic_year_tid(enquiry_academic_year_tid);
                                academicyearList.add(enquiry);
                                academicyearclsList.add(enquiry_academic_year);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Setting a non-empty adapter makes the Spinner select position 0 and call
                        // the listener below after layout. academicyearStr therefore starts as the
                        // first year, and its classes are requested.
                        ArrayAdapter<Enquiry> adapter = new ArrayAdapter<Enquiry>(EnquiryEditActivity.this,R.layout.spinner_text_layout, academicyearList);
                        academicyearSp.setAdapter(adapter);
                        academicyearSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // academicyearStr, the year that is sent, is set only from a
                                // selection like this one.
                                enquiry = (Enquiry) parent.getSelectedItem();
                                String acyearid = enquiry.getEnquiry_academic_year_tid();
                                academicyearStr = enquiry.getEnquiry_academic_year();
                                Log.d("acYearId", acyearid);
                                Log.d("academicyearStr", academicyearStr);
                                // The selected year's id picks which classes load into classList.
                                getClassesss(acyearid);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // Logs selclassArr, which this response does not change.
                        Log.d("selclassArr", Arrays.toString(selclassArr));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorclass", "" + error.getMessage());
            }
        }
        );
        stringRequest.setShouldCache(false);
        AppConfig.getInstance().addToRequestQueue(stringRequest, "enquiry");
    }

    //Check the string contains list of items
    public static boolean stringContainsItemFromList(String inputStr, String[] items)
    {
        // Returns true at the first item that is a substring of inputStr. For example,
        // "Friends,Internet" with ["Internet"] gives true, and an empty array gives false.
        for(int i =0; i < items.length; i++)
        {
            // This is a substring test, not a whole-word match, so "Others" also matches the item
            // "Other".
            if(inputStr.contains(items[i]))
            {
                return true;
            }
        }
        // Reached only when no item matched.
        return false;
    }

    /**
     * Handles the activity-level listener that onCreate sets on five spinners, and does nothing
     * when one of them loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
