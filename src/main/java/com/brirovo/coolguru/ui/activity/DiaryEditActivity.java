/*
 * Edits an existing diary post. onCreate fills the title, rich-text body, attachment name, due
 * date, groups, students and response settings from the launching intent's extras. It then wires
 * pickers and panels that change shared fields such as attechmenteditStr, editDate, groupStrrr,
 * grpSelList and studentselnidList. The update and draft buttons read those fields. They either
 * send a Volley multipart request through getUpdatePost or, when a document was picked, run an
 * AsyncTask whose background step calls the blocking doFileUpload. getClassessss fetches the
 * teacher's groups and builds the group grid and the class spinner that loads students.
 */
package com.brirovo.coolguru.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.brirovo.coolguru.Db.SaveasDraftDb;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.MultipartUtility;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Post;
import com.brirovo.coolguru.model.Staff;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.adapter.GridItemView;
import com.brirovo.coolguru.ui.adapter.GroupselAdapter;
import com.brirovo.coolguru.ui.adapter.StaffselAdapter;
import com.brirovo.coolguru.ui.adapter.StudentselAdapter;
import com.brirovo.coolguru.ui.custom.FilePath;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reuses the post-diary layout, and overrides selectImage, setDateTimeField, onActivityResult and
 * doFileUpload so they work on the edit fields instead of a new post.
 */
public class DiaryEditActivity extends PostDiaryActivity implements View.OnClickListener {
    @BindView(R.id.titletxt)
    TextView titleTv;
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.postDate)
    TextView postDateTv;
    @BindView(R.id.image)
    ImageView galleryIv;
    @BindView(R.id.attechment)
    ImageView attechmentIv;
    @BindView(R.id.camera)
    ImageView cameraIv;
    @BindView(R.id.filedelete)
    ImageView filedeleteIv;
    @BindView(R.id.filename)
    TextView filenameTv;
    @BindView(R.id.showgroup)
    TextView showgroupTv;
    @BindView(R.id.showstudent)
    TextView showstudentTv;

    @BindView(R.id.editor_view)
    RTextEditorView editorView;
    @BindView(R.id.editor_toolbar)
    RTextEditorToolbar rTextEditorToolbar;
    @BindView(R.id.reqresCheckbox)
    CheckBox reqresCheckbox;
    @BindView(R.id.reqLayout)
    RelativeLayout reqresLayout;
    @BindView(R.id.stuLayout)
    RelativeLayout stuLayout;

    @BindView(R.id.send)
    ImageView uploadIv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.selectstuBtn)
    Button selectstuBtn;
    @BindView(R.id.selectgroupBtn)
    Button selectgroupBtn;
    @BindView(R.id.savePostBtn)
    Button savePostBtn;
    @BindView(R.id.reqresOptionet)
    EditText reqresOptionEt;
    @BindView(R.id.grpGrid)
    GridView grpGridView;
    @BindView(R.id.grpdone)
    ImageView grpdoneIv;
    @BindView(R.id.grpcancel)
    ImageView grpcancelIv;
    @BindView(R.id.titleet)
    EditText titleEt;
    @BindView(R.id.saveasdrftBtn)
    Button saveasdrftBtn;
    @BindView(R.id.done)
    ImageView doneIv;
    @BindView(R.id.cancel)
    ImageView cancelIv;

    @BindView(R.id.grpLayout)
    RelativeLayout grpLayout;
    @BindView(R.id.studentGrid)
    GridView studentGridView;
    @BindView(R.id.studentLayout)
    RelativeLayout studentLayout;
    @BindView(R.id.studentsel)
    EditText studentsEt;
    @BindView(R.id.stuselSp)
    Spinner stuselSp;

    /**
     * Request code for the camera capture, matched in onActivityResult to read the bitmap from the
     * result extras.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code passed to requestPermissions when the camera icon is tapped without camera
     * permission.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    SharedPreferences schoolSp;

    String schoolUrl;
    ArrayAdapter arrayAdapter;
    ArrayAdapter stuArrayAdapter;
    ArrayAdapter staffArrayAdapter;

    String reqresStr = "", diarybodyStr = "";
    /**
     * Set when the student or group panel is opened. The draft button uses them to decide whether
     * studenteditId is rebuilt from studentselnidList.
     */
    private boolean isStudentClick = false, isGroupClick = false;
    boolean isStudentLayoutopen = false;

    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;

    private static final int STORAGE_PERMISSION_CODE = 123;
    private Uri filePath;

    /**
     * clickCount counts the student cells currently highlighted: it goes up on select and down on
     * deselect. mainclickCount copies it and decides whether the done icon is visible.
     */
    int clickCount = 0,classCount=0;
    private List<String> selectedStrings;
    /**
     * grpSelList holds the group names currently chosen, starting from the intent's group extra.
     * studentselnidList holds the node ids of the highlighted students, kept alongside the names
     * in studentselList.
     */
    List<String> selclassList ,grpSelList,staffselList,studentselnidList;

    /**
     * A set, so a name added twice is kept once. Its toString order follows hash order, not the
     * order the students were tapped.
     */
    HashSet<String> studentselList;
    
    Animation animation, shake;
    /**
     * Records which kind of attachment was chosen. Both send buttons test isImageClick first, then
     * isFileClick. The flags are set when a picker opens, before any result arrives.
     */
    boolean isImageClick = false, isFileClick = false;
    String[] stunameArr,classArr,selclassArr,selstuArr;
    /**
     * Request code for the PDF chooser opened by the file icon, handled in onActivityResult
     * together with PICK_PDF_REQUEST's stored URI.
     */
    private int PICK_PDF_REQUEST = 1;
    // SaveasDraftDb
    SaveasDraftDb saveasDraftDb;
    // Database
    SQLiteDatabase database;

    // Teachers Login Preference
    public static final String teacherloginPrefrence = "loginSp";
    /**
     * Preference file read in onCreate for schoolUrl, the base of every request URL built here.
     */
    public static final String schoolPrefrence = "school";
    SharedPreferences teacherloginSp;
    /**
     * Read from the login preferences in onCreate; each is "" when absent. uid and username are
     * the values sent with requests and URLs.
     */
    String uidStr, usernameStr, passwordStr, sessionidStr, sessionnameStr;
    String roleStr;
    private boolean isStaffClick = false;
    StudentselAdapter studentselAdapter;
    StaffselAdapter staffselAdapter;
    String studentCommaSeparated;
    Date dateDob;
    List<String> groupListt;
    List<String> studentListt;
    /**
     * desiredBackgroundColor is pure green. It marks a selected student cell and is compared with
     * the cell's ColorDrawable colour to tell selected from unselected.
     */
    int currentColorId, desiredBackgroundColor;
    List<Student> studentList;
    List<Staff> staffList;
    List<Classs> classList;
    List<Classs> groupselList;
    Calendar startDt;
    int dayDob, monthDob, yearDob,mainclickCount;
    String postdateStr = "";
    String updatediary_url,parent_diarypost_url,teacher_diarypost_url,classId;
    Post post;
    View view;

    // Edit data
    public String diarynideditStr, titleeditStr, bodyeditStr, dateeditStr,attectmentName;
    public String groupeditStr,response_options,postedOn,duedate,publishStatus,duedateFormat;
    /**
     * attechmenteditStr is the attachment value sent: "" at start, a file path after a pick, or
     * the original attachment name after the delete icon is tapped.
     */
    public String attechmenteditStr = "", studenteditStr = "", responseeditStr = "" ;
    /**
     * studenteditId is cleared in onCreate, and then holds the comma-separated ids of students
     * picked on this screen. editDate is the due date sent with the update.
     */
    public String studenteditId = "", editDate = "", fileName = "";
    String titleStr, diarydiscriptionStr, diarytitleStr, picturePath;
    String classCommaSeparated;
    /**
     * groupStrrr is the group text sent as field_diary_group_posted. It starts as the intent's
     * group extra and is replaced when the group panel's done icon is tapped.
     */
    String groupStrrr = "";
    String studentidStrrr = "";
    String studentnameStrrr = "";




    /**
     * Reads preferences and intent extras, fills the form with the post being edited, then
     * attaches every click listener. The form is filled before init() runs and before the student
     * and group buttons are wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_post_diary);
        ButterKnife.bind(this);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hideKeyboard();
            }
        });

        titleTv.setText(getResources().getString(R.string.diaryedit));
        editorView.setIncognitoModeEnabled(true);
        rTextEditorToolbar.setEditorView(editorView);

        // schoolUrl is the base for every endpoint here, and an empty value leaves only the path.
        schoolSp = this.getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");


        classArr = getResources().getStringArray(R.array.classArr);
        stunameArr = getResources().getStringArray(R.array.stunameArr);
        studentList = new ArrayList<>();
        staffList = new ArrayList<>();
        selectedStrings = new ArrayList<>();
        selclassList = new ArrayList<>();
        grpSelList = new ArrayList<>();
        studentselList = new HashSet<>();
        staffselList = new ArrayList<>();
        studentselnidList = new ArrayList<>();
        classList = new ArrayList<>();
        groupselList = new ArrayList<>();

        saveasDraftDb = new SaveasDraftDb(this);

        teacherloginSp = this.getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");
        // The post layout's save button is relabelled, since here it sends an update.
        savePostBtn.setText(getResources().getString(R.string.update));

        // groupeditStr, studenteditStr, responseeditStr and publishStatus are dereferenced below,
        // so the launching screen has to supply those extras.
        diarynideditStr = getIntent().getStringExtra("nid");
        titleeditStr = getIntent().getStringExtra("title");
        bodyeditStr = getIntent().getStringExtra("body");
        dateeditStr = getIntent().getStringExtra("date");
        attectmentName = getIntent().getStringExtra("attachmenttype");
        groupeditStr = getIntent().getStringExtra("group");
        studenteditStr = getIntent().getStringExtra("student");
        studenteditId = getIntent().getStringExtra("studentid");
        responseeditStr = getIntent().getStringExtra("response");
        publishStatus = getIntent().getStringExtra("reqresStatus");
        response_options = getIntent().getStringExtra("response_options");
        postedOn=getIntent().getStringExtra("postedon");
        duedate = getIntent().getStringExtra("duedate");

        // The ids passed in are dropped, so the student field sent later comes only from
        // studentselnidList.
        studenteditId = "";
        groupStrrr = groupeditStr;
        // response_options falls back to "0" when the extra is absent, before it is logged and
        // shown in reqresOptionEt.
        if(response_options == null){
            response_options= "0";
        }

        // Mutable copy of the trimmed names, the group grid adds and removes entries. " " (no
        // groups) leaves it empty.
        grpSelList = new ArrayList<>(Arrays.asList(groupStrrr.trim().split("\\s*,\\s*")));
        grpSelList.remove("");
        Log.d("jdna", groupStrrr);
        Log.d("grpSelListds", grpSelList.toString());
        Log.d("bodyeditStr", bodyeditStr);
        Log.d("attechmenteditStr", attectmentName);
        Log.d("studenteditIdsdd", studenteditId);
        Log.d("picturepathhh", attechmenteditStr);
        Log.d("diarynideditStr", diarynideditStr);
        Log.d("uidStr", uidStr);
        Log.d("titleStr", titleeditStr);
        Log.d("responseeditStr", responseeditStr);
        Log.d("response_options", response_options);
        Log.d("publishStatus", publishStatus);
        Log.d("postdateStr", postdateStr);
        Log.d("classCommaSeparatedd", groupeditStr);
        Log.d("studentCommaSeparated", studenteditStr);

        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        // Converts the due date from a day, short month name and year pattern into yyyy-MM-dd. If
        // the extra is null or unparsable, parse or format throws NullPointerException, which is
        // caught, and duedateFormat stays null.
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("dd MMM yyyy");
            Date date = null;
            try {
                date = originalFormat.parse(duedate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
            duedateFormat = targetFormat.format(date);
            Log.d("duedateFormat",duedateFormat);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Fills the editor with the post as it stands. The delete icon is shown at once because
        // the post may already carry an attachment.
        titleEt.setText(titleeditStr);
        editorView.setHtml(bodyeditStr);
        filedeleteIv.setVisibility(View.VISIBLE);
        filenameTv.setText(attectmentName);
        // Deleting puts the original attachment name back into attechmenteditStr and blanks the
        // shown file name.
        filedeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attechmenteditStr =attectmentName;
                filenameTv.setText("");
                Log.d("deleteFilee",attechmenteditStr);
            }
        });
        reqresOptionEt.setText(response_options);
        // editDate keeps the raw value for the request while the label shows dateFormat's version.
        // When duedateFormat is null, the equals call throws, which is caught, leaving the label
        // unchanged and editDate as "".
        try {
            if (duedateFormat.equals(" ")) {
                String dateDue = dateFormat(postedOn);
                postDateTv.setText(dateDue);
                editDate = postedOn;
            } else {
                String dateDue = dateFormat(duedateFormat);
                postDateTv.setText(dateDue);
                editDate = duedateFormat;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // A single space in the group or student extra means none, and is shown as an empty label.
        if (groupeditStr.equals(" ")) {
            showgroupTv.setText("");
        } else {
            showgroupTv.setText(groupeditStr);
        }

        if (studenteditStr.equals(" ")) {
            showstudentTv.setText("");
        } else {
            showstudentTv.setText(studenteditStr);
        }

        // A response extra of "1" means a reply is required. The checkbox and the options row
        // start from it, and later toggles rewrite responseeditStr, which is sent as
        // field_diary_requires_response.
        if (responseeditStr.equals("1")) {
            reqresCheckbox.setChecked(true);
            reqresLayout.setVisibility(View.VISIBLE);
        } else {
            reqresCheckbox.setChecked(false);
            reqresLayout.setVisibility(View.GONE);
        }
        reqresCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reqresCheckbox.isChecked()) {
                    reqLayout.setVisibility(View.VISIBLE);
                    responseeditStr = "1";
                } else {
                    reqLayout.setVisibility(View.GONE);
                    responseeditStr = "0";
                }
            }
        });


        init();
        // Opens the shared sliding panel with the student section showing and the group section
        // hidden.
        selectstuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStudentClick = true;
                isStudentLayoutopen = true;
                studentLayout.setVisibility(View.VISIBLE);
                stuLayout.setVisibility(View.VISIBLE);
                grpLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                studentLayout.startAnimation(animation);

            }
        });

        // When online, getClassessss rebuilds the grid once the response arrives. When offline,
        // the cached group names fill the grid through the two-argument adapter, which is not
        // given grpSelList.
        selectgroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkCheck(getApplicationContext())) {
                    getClassessss();
                } else {
                    List<Classs> classes = databaseHelper.getGroupsData();
                    Log.d("classdblist", classes.toString());
                    selclassArr = new String[classes.size()];
                    for (int i = 0; i < classes.size(); i++) {
                        selclassArr[i] = classes.get(i).getClass_name();
                    }

                    groupselAdapter = new GroupselAdapter(DiaryEditActivity.this, selclassArr);
                    grpGridView.setAdapter(groupselAdapter);
                }

                isGroupClick = true;
                isStudentLayoutopen = true;
                studentLayout.setVisibility(View.VISIBLE);
                stuLayout.setVisibility(View.GONE);
                grpLayout.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                grpLayout.startAnimation(animation);
            }
        });

        grpdoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // groupStrrr becomes the current selection, which starts from the intent's groups,
                // joined by List.toString, which puts ", " between entries.
                groupeditStr = getIntent().getStringExtra("group");
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
                groupStrrr = grpSelList.toString().replace("[", "").replace("]", "");
                showgroupTv.setText(groupStrrr);
                Log.d("jbd",groupStrrr);
            }
        });

        // Closes the panel without rebuilding groupStrrr. Taps made in the grid have already
        // changed grpSelList, though, and they are kept for the next done.
        grpcancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
            }
        });

        // Shows the chosen names; the matching ids are already in studentselnidList.
        doneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
                String output = studentselList.toString().replace("[", "").replace("]", "");
                showstudentTv.setText(output);
            }
        });

        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
            }
        });

        // A cell's background colour serves as its selection state. First tap on a plain cell: the
        // background is null, so it turns green, clickCount goes 0 to 1 and done shows. A second
        // tap matches green, so it turns transparent, the count goes to 0 and done hides. A third
        // tap finds a transparent, non-null colour, so the last branch turns it green again.
        studentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                try {
                    Student student = (Student) parent.getItemAtPosition(position);
                    String stuname = student.getStudent_name();
                    String studentNid = student.getStudent_nid();
                    desiredBackgroundColor = Color.rgb(0, 255, 0);
                    ColorDrawable viewColor = (ColorDrawable) view.getBackground();
                    // This branch sets the done icon itself and returns early, so the shared
                    // visibility check at the end is skipped.
                    if (viewColor == null) {
                        view.setBackgroundColor(desiredBackgroundColor);
                        clickCount++;
                        mainclickCount = clickCount;
                        studentselList.add(stuname);
                        studentselnidList.add(studentNid);
                        if(mainclickCount>0){
                            doneIv.setVisibility(View.VISIBLE);
                        }else{
                            doneIv.setVisibility(View.GONE);
                        }
                        Log.e("viewcolor", "" + viewColor);
                        String output = studentselList.toString().replace("[", "").replace("]", "");
                        showstudentTv.setText(output);
                        if (isStudentClick) {
                            showstudentTv.setText(output);
                        }

                        Log.e("studentGrid ","studentselList=="+studentselList.toString()+"==="+studentselnidList.toString());
                        return;

                    } else if (viewColor.getColor() == desiredBackgroundColor) {

                        view.setBackgroundColor(Color.TRANSPARENT);
                        clickCount--;
                        mainclickCount = clickCount;
                        // Removes the name from the set and the first matching id from the list,
                        // keeping the two in step.
                        studentselList.remove(stuname);
                        studentselnidList.remove(studentNid);
                        String output = studentselList.toString().replace("[", "").replace("]", "");
                        showstudentTv.setText(output);

                        if (isStudentClick) {
                            showstudentTv.setText(output);
                        }

                    } else {
                        view.setBackgroundColor(desiredBackgroundColor);
                        clickCount++;
                        mainclickCount= clickCount;
                        studentselList.add(stuname);
                        studentselnidList.add(studentNid);
                        String output = studentselList.toString().replace("[", "").replace("]", "");
                        showstudentTv.setText(output);
                        Log.i("addingstudents", output);
                    }

                    Log.d("clickCountmainn", "" + mainclickCount);
                    Log.d("studentselListtt", studentselList.toString());

                    if(mainclickCount>0){
                        doneIv.setVisibility(View.VISIBLE);
                    }else{
                        doneIv.setVisibility(View.GONE);
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

            }
        });

        // Must be set before the date dialog can be used, because its listener formats the picked
        // date with it.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        setDateTimeField();
        postDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDatePickerDialog.show();
            }
        });

        galleryIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
        // Opens the system chooser for a PDF. The result comes back under PICK_PDF_REQUEST.
        fileIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFileClick = true;
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Pdf"), PICK_PDF_REQUEST);
            }
        });


        // When permission is granted, the capture intent carries no output URI, so the result
        // holds only a small bitmap under the "data" extra.
        cameraIv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                isImageClick = true;
                if (checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                }
            }
        });

        // An empty title shakes the field, shows an error and sends nothing. Otherwise the form is
        // collected, and a publishStatus of "0" becomes "1", so updating a draft publishes it. An
        // image or no new attachment goes through getUpdatePost; a picked document goes through
        // fileUploadTask.
        savePostBtn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                titleeditStr = titleEt.getText().toString();
                if (titleeditStr.isEmpty()) {
                    titleEt.startAnimation(shake);
                    titleEt.setError("Please Enter Title");
                    if (!isNetworkAvailable()) {
                        Toast.makeText(DiaryEditActivity.this, getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    response_options = reqresOptionEt.getText().toString();
                    bodyeditStr = editorView.getHtml();
                    selstuArr = studentselnidList.toArray(new String[studentselnidList.size()]);
                    // Arrays.toString gives "[12, 34]", so the ids are sent as "12, 34", with a
                    // space after each comma.
                    studenteditId = Arrays.toString(selstuArr).replace("[", "").replace("]", "").trim();
                    if(publishStatus.equals("0")){
                        publishStatus = "1";
                    }
                    updatediary_url = schoolUrl + "/coolgmapp/teacher/update/diary";
                    Log.d("updatediarygrpstu_url",updatediary_url);
                    if (isImageClick) {
                        Log.d("isImageClick", "" + isImageClick);
                        String savemsg = "Diary " + getResources().getString(R.string.updatemsg);
                        getUpdatePost(updatediary_url, savemsg,publishStatus);
                    } else if(isFileClick){
                        fileUploadTask uploadTask = new fileUploadTask();
                        uploadTask.execute();
                    } else{
                        String savemsg = "Diary " + getResources().getString(R.string.updatemsg);
                        getUpdatePost(updatediary_url, savemsg,publishStatus);
                    }
                }
            }
        });

        // Saves as a draft: there is no title check, the status is forced to "0", and nothing is
        // sent when offline. studenteditId is rebuilt only if the student panel was opened.
        // Otherwise the value set earlier is kept.
        saveasdrftBtn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                titleeditStr = titleEt.getText().toString();
                response_options = reqresOptionEt.getText().toString();
                bodyeditStr = editorView.getHtml();
                publishStatus = "0";
                updatediary_url = schoolUrl + "/coolgmapp/teacher/update/diary";
                if (isStudentClick && isGroupClick) {
                    selstuArr = studentselnidList.toArray(new String[studentselnidList.size()]);
                    studenteditId = Arrays.toString(selstuArr).replace("[", "").replace("]", "").trim();
                } else if (isGroupClick) {
                    selclassArr = grpSelList.toArray(new String[grpSelList.size()]);
                } else if (isStudentClick) {
                    selstuArr = studentselnidList.toArray(new String[studentselnidList.size()]);
                    studenteditId = Arrays.toString(selstuArr).replace("[", "").replace("]", "").trim();
                }
                if (Utils.isNetworkCheck(getApplicationContext())) {
                    if (isImageClick) {
                        Log.d("isImageClick", "" + isImageClick);
                        String savemsg = "Diary " + getResources().getString(R.string.saveasdrftmsg);
                        getUpdatePost(updatediary_url, savemsg,publishStatus);
                    } else if (isFileClick) {
                        Log.d("isFileClick", "" + isFileClick);
                        new fileUploadTaskDraft().execute();
                    } else {
                        String savemsg = "Diary " + getResources().getString(R.string.saveasdrftmsg);
                        getUpdatePost(updatediary_url, savemsg,publishStatus);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * True only when an active network exists and is connected; a null NetworkInfo means none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * "Select Image" opens the gallery with request code 2. "Select Document" opens the file
     * picker with request code 1024. Each sets its flag as the choice is made, and "Cancel" only
     * dismisses the dialog.
     */
    @Override
    public void selectImage() {
        final CharSequence[] options = {"Select Image", "Select Document", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Files!");
        builder.setItems(options,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("Select Image")) {
                            isImageClick = true;
                            Intent pickImageFromGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pickImageFromGalleryIntent, 2);
                            dialog.dismiss();
                        } else if (options[item].equals("Select Document")) {
                            isFileClick = true;

                            Intent intent = new Intent(DiaryEditActivity.this, NormalFilePickActivity.class);
                            // One file, as the update sends one attachment
                            intent.putExtra("MaxNumber", 1);
                            intent.putExtra("isNeedFolderList", true);
                            intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "dOcX", "ppt", ".pptx", "pdf"});
                            startActivityForResult(intent, 1024);


                            dialog.dismiss();
                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
        builder.show();
    }


    /**
     * Builds the dialog opening on today's date rather than the post's date. A pick writes
     * yyyy-MM-dd into both duedate and editDate, and the label shows dateFormat's form.
     */
    @Override
    public void setDateTimeField() {
        duedate = "";
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                duedate = dateFormatter.format(newDate.getTime());
                editDate = duedate;
                String selectedDate = dateFormat(duedate);
                postDateTv.setText(selectedDate);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Sends a GET to the given URL. On any response it shows a toast and opens MainActivity; on an
     * error it shows the internet toast and stays.
     */
    public void updateDiary(String url) throws UnsupportedEncodingException {
        showProgressDialog();
        StringRequest eventRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();

                Log.d("diaryupdateres", response);
                Toast.makeText(getApplicationContext(), "Diary has Updated", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                Log.d("error", "" + error);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_LONG).show();
            }
        });
        // Gives one attempt with a 50-second timeout and zero retries, so the backoff multiplier
        // never takes effect.
        eventRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(eventRequest);
    }

    /**
     * Dispatches on the request code. Each branch stores the chosen file in attechmenteditStr and
     * shows its name.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saves the camera thumbnail as a JPEG at quality 90 under "download" on external storage.
        // nextInt(10000) gives 0 to 9999, for example "Image-42.jpg", and a file with the same
        // name is deleted first. The path is stored only after the write succeeds.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {
            try {

                bitmap = (Bitmap) data.getExtras().get("data");
                String file_path = Environment.getExternalStorageDirectory().toString();
                File dir = new File(file_path + "/download");
                dir.mkdirs();

                Random r = new Random();
                int imageNumber = r.nextInt(10000);
                String f = "Image-" + imageNumber + ".jpg";
                filenameTv.setText(f);
                File file = new File(dir, f);
                if (file.exists())
                    file.delete();
                try {

                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                    attechmenteditStr = String.valueOf(file);

                    filedeleteIv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // For example, a path "a/b/report.pdf" is stored whole and shown as "report.pdf".
        if (requestCode == 1024
                && resultCode == RESULT_OK) {
            ArrayList<NormalFile> list = data.getParcelableArrayListExtra("ResultPickFILE");
            StringBuilder sb = new StringBuilder();
            // The picker returns one file. The name shown is the text after the last '/'.
            for (NormalFile file : list) {
                sb.append(file.getPath());
            }
            attechmenteditStr = sb.toString();
            String fileName = sb.toString().substring(sb.toString().lastIndexOf('/') + 1, sb.toString().length());
            filenameTv.setText(fileName);
            Log.d("pathDoc", sb.toString());

        } else if (requestCode == PICK_PDF_REQUEST && resultCode == RESULT_OK) {
            // The PDF picked with the file icon; null when the provider keeps no local file.
            filePath = data.getData();
            String pdfPath = FilePath.getPath(this, filePath);
            if (pdfPath == null) {
                Toast.makeText(this, "Please move your .pdf file to internal storage and retry", Toast.LENGTH_LONG).show();
            } else {
                attechmenteditStr = pdfPath;
                filenameTv.setText(new File(pdfPath).getName());
            }
        } else if (requestCode == 2) {
            try {

                Uri selectedImageUri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                attechmenteditStr = cursor.getString(columnIndex);
                cursor.close();
                BitmapFactory.decodeFile(attechmenteditStr);
                filePathh = new File(attechmenteditStr);
                String fileName = filePathh.getName();
                filenameTv.setText(fileName);

                filedeleteIv.setVisibility(View.VISIBLE);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Reattaches the delete listener after every result, with the same effect as the one set
        // in onCreate.
        filedeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attechmenteditStr = attectmentName;
                filenameTv.setText("");
            }
        });
    }


    /**
     * Fetches the teacher's groups as a JSON object whose values each carry Class_name and
     * Class_tid. It fills classList and selclassArr in key order, rebuilds grpSelList from the
     * intent so the adapter marks the post's groups, and wires the grid toggle and the class
     * spinner. Errors are only logged.
     */
    public void getClassessss() {

        String teacher_classes = schoolUrl + "/coolgmapp/teacher/groups/" + uidStr + "?username=" + usernameStr;
        Log.d("teacher_classes", teacher_classes);

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, teacher_classes,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onResponse(String response) {
                        Log.d("classResponse", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Each tap of the group button fetches the whole list again
                            classList.clear();
                            Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {

                                classCount++;
                                selclassArr = new String[classCount];
                                String key = keys.next();
                                JSONObject dataObj = jsonObject.getJSONObject(key);
                                String className = dataObj.getString("Class_name");
                                String Class_tid = dataObj.getString("Class_tid");
                                Log.d("Class_tid", Class_tid);
                                Classs classs = new Classs();
                                classs.setClass_tid(Class_tid);
                                classs.setClass_name(className);
                                classList.add(classs);
                                Log.d("classList", classList.toString());
                            }

                            selclassArr = new String[classList.size()];
                            for (int i = 0; i < classList.size(); i++) {
                                selclassArr[i] = classList.get(i).getClass_name();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        Log.d("selclassArr", Arrays.toString(selclassArr));

                        groupeditStr = getIntent().getStringExtra("group");
                        Log.d("hbsjn", groupeditStr);
                        // Taps from an earlier opening of the panel are discarded here. grpSelList
                        // starts again from the intent's groups.
                        grpSelList = new ArrayList<>(Arrays.asList(groupeditStr.trim().split("\\s*,\\s*")));
                        grpSelList.remove("");
                        Log.d("oADND", grpSelList.toString());



                        groupselAdapter = new GroupselAdapter(DiaryEditActivity.this, selclassArr, grpSelList);
                        grpGridView.setAdapter(groupselAdapter);

                        groupselAdapter.notifyDataSetChanged();

                        grpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Looks up the index first because selectedPositions holds boxed
                                // positions. remove(int) deletes by index, so passing the position
                                // directly would drop the wrong entry.
                                int selectedIndex = groupselAdapter.selectedPositions.indexOf(position);
                                if (selectedIndex > -1) {
                                    groupselAdapter.selectedPositions.remove(selectedIndex);
                                    ((GridItemView) view).display(false);
                                    // The String cast selects remove(Object), so the group name is
                                    // removed rather than an index.
                                    grpSelList.remove((String) parent.getItemAtPosition(position));
                                    Log.d("grpSelList",grpSelList.toString());
                                } else {
                                    groupselAdapter.selectedPositions.add(position);
                                    ((GridItemView) view).display(true);
                                    grpSelList.add((String) parent.getItemAtPosition(position));
                                    Log.d("grpSelList",grpSelList.toString());
                                }
                            }

                        });

                        ArrayAdapter<Classs> spinnerArrayAdapter = new ArrayAdapter<Classs>(DiaryEditActivity.this, R.layout.spinner_text_layout, classList);
                        stuselSp.setAdapter(spinnerArrayAdapter);
                        stuselSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Choosing a class clears studentList and loads that class's
                                // students from the bygroups endpoint.
                                Classs classs = (Classs) adapterView.getSelectedItem();
                                classId = classs.getClass_tid();
                                Log.d("classId", classId);
                                Log.d("stA", studentList.toString());

                                String stu_url = schoolUrl + "/coolgmapp/teacher/bygroups/students/" + classId + "?username=" + usernameStr;
                                Log.d("stu_url", stu_url);
                                studentList.clear();
                                getStudentbyFilter(stu_url);
                                // studenteditId is refreshed from the students already picked,
                                // independent of the newly loaded class.
                                selstuArr = studentselnidList.toArray(new String[studentselnidList.size()]);
                                studenteditId = Arrays.toString(selstuArr).replace("[", "").replace("]", "").trim();




                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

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
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Caching is off, so each tap of the group button asks the server again.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Blocking multipart upload. It must run off the main thread, as both AsyncTasks do. Response
     * lines are only logged; a failure (a non-OK status included) sets uploadFailed.
     */
    @Override
    public void doFileUpload(String imgurl, String status) {

        Log.d("attechmenteditStrfile", attechmenteditStr);
        // Reset before each attempt so an earlier failure does not carry over. Only an IOException
        // sets it again.
        uploadFailed = false;
        try {
            MultipartUtility multipart = new MultipartUtility(imgurl, "UTF-8");
            File file = new File(attechmenteditStr);
            multipart.addFormField("uid", uidStr);
            multipart.addFormField("nid", diarynideditStr);
            multipart.addFormField("title", titleeditStr);
            multipart.addFormField("body", bodyeditStr);
            multipart.addFormField("status", status);
            multipart.addFormField("field_diary_requires_response", responseeditStr);
            multipart.addFormField("field_diary_response_options", response_options);
            // editDate holds the intent's date until a date is picked in the dialog.
            multipart.addFormField("field_diary_due_date", editDate);
            multipart.addFormField("field_diary_group_posted", groupStrrr);
            multipart.addFormField("field_diary_student_posted", studenteditId);
            multipart.addFilePart("file", file);

            List<String> responseLines = multipart.finish();

            for (String data : responseLines) {
                System.out.println(data);
                Log.d("jdca",data);
            }


        } catch (IOException e) {
            e.printStackTrace();
            Log.d("fileErrrd", e.getMessage());
            uploadFailed = true;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void getFilePostt(String updatediary_url) {
        // Rebuilds the path from filePath, the URI stored by the PDF pick. A null result shows a
        // toast and uploads nothing.
        attechmenteditStr = FilePath.getPath(this, filePath);

        if (attechmenteditStr == null) {
            Toast.makeText(this, "Please move your .pdf file to internal storage and retry", Toast.LENGTH_LONG).show();
        } else {
            try {
                String uploadId = UUID.randomUUID().toString();
                // Hands the upload to the upload service with a notification and up to 2 retries.
                // MainActivity opens at once, without waiting for the upload to end. Only the file
                // part is added to this request.
                new MultipartUploadRequest(this, uploadId, updatediary_url)
                        .addFileToUpload(attechmenteditStr, "file")
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)
                        .startUpload();
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("update", true);
                startActivity(intent);
                finish();
            } catch (Exception exc) {
            }
        }
    }


    /**
     * Sends every form value in the params map, plus the attachment as the "file" part, through
     * the shared request queue. On success it shows msg, opens MainActivity with "update" and
     * finishes. On an error it shows a generic toast, adds the internet toast when offline, and
     * leaves the form open for another try.
     */
    public void getUpdatePost(String url, final String msg,String status) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("file", attechmenteditStr);
        params.put("nid", diarynideditStr);
        params.put("uid", uidStr);
        params.put("title", titleeditStr);
        params.put("body", bodyeditStr);
        params.put("status", status);
        params.put("field_diary_requires_response", responseeditStr);
        params.put("field_diary_response_options", response_options);
        params.put("field_diary_due_date", editDate);
        params.put("field_diary_group_posted", groupStrrr);
        params.put("field_diary_student_posted", studenteditId);
        params.put("Accept", "application/json");
        params.put("Content-Type", "application/json");
        params.put("Accept", "application/json");
        Log.i("data", params.toString());

        try {
            MultipartRequest multipartRequest = new MultipartRequest(url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideProgressDialog();
                    Log.d("DocError", error.toString());
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                    if (!isNetworkAvailable()) {
                        Toast.makeText(DiaryEditActivity.this, getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideProgressDialog();
                    Log.d("diarypostres", response);

                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("update", true);
                    startActivity(intent);
                    finish();
                    isImageClick=false;
                }
            }, params);
            // A null path (an image with no local file) sends the update without a file.
            multipartRequest.addImageData("file", attechmenteditStr == null ? null : new File(attechmenteditStr));
            NetworkOperationHelper.getInstance(this).addToRequestQueue(multipartRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }




    /**
     * Returns true only when both lists are the same size and every entry of grpSelList is found
     * in classs by equals.
     */
    public static boolean compareGroups(List<Classs> classs, List<String> grpSelList) {
        return classs.containsAll(grpSelList) && classs.size() == grpSelList.size();
    }


    /**
     * Draft upload with a document. doInBackground posts to the nid-specific URL with status "0".
     * onPostExecute runs on the main thread: a failure shows a toast and stays, while success
     * opens MainActivity without finishing this screen.
     */
    public class fileUploadTaskDraft extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String url = schoolUrl + "/coolgmapp/teacher/update/diary/" + diarynideditStr + "?username=" + usernameStr;
            publishStatus ="0";
            doFileUpload(url,publishStatus);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideProgressDialog();
            if (uploadFailed) {
                getToast(getResources().getString(R.string.something_wrong));
                return;
            }
            getToast("Diary "+getResources().getString(R.string.updatemsg));
            Intent intent = new Intent(DiaryEditActivity.this, MainActivity.class);
            intent.putExtra("update", true);
            startActivity(intent);
        }

    }

    /**
     * Update upload with a document. doInBackground posts to the base update URL with status "1".
     * A failure shows a toast, while success opens MainActivity with "update" without finishing
     * this screen.
     */
    public class fileUploadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String url = schoolUrl + "/coolgmapp/teacher/update/diary";
            publishStatus = "1";
            doFileUpload(url, publishStatus);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideProgressDialog();
            if (uploadFailed) {
                getToast(getResources().getString(R.string.something_wrong));
                return;
            }
            getToast("Diary "+getResources().getString(R.string.updatemsg));
            Intent intent = new Intent(DiaryEditActivity.this, MainActivity.class);
            intent.putExtra("update", true);
            startActivity(intent);

        }
    }


}
