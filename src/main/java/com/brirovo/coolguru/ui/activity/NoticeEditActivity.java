/*
 * Edits an existing notice: the screen opens filled from intent extras, lets the teacher pick
 * recipient groups, students and staff from grids loaded from the school server, and sends the
 * result either as an update or as a draft. onCreate copies the extras into the edit fields and,
 * when the network check passes, calls getClassesss. getClassesss fills classList and sets up the
 * group grid and both spinners. Picking in a spinner calls getStudentbyFilter or getStaffbyFilter,
 * which fill the student or staff grid. Taps in a grid toggle a green cell and add or remove the
 * name and id in shared lists, which the save buttons join into comma-separated ids. The buttons
 * then send through updateNotice, a Volley multipart request, or through an AsyncTask that runs
 * doFileUpload, depending on the inherited isImageClick and isFileClick flags.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.brirovo.coolguru.Db.SaveasDraftDb;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.MultipartUtility;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Staff;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.adapter.GridItemView;
import com.brirovo.coolguru.ui.adapter.GroupselAdapter;
import com.brirovo.coolguru.ui.adapter.StaffselAdapter;
import com.brirovo.coolguru.ui.adapter.StudentselAdapter;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reuses the superclass for state this class never declares, such as uidStr, usernameStr,
 * isImageClick, isFileClick, noticetypeStr, studentselnidList, staffidselList and selstaffArr,
 * plus helpers like showProgressDialog, pickAttachment and getToast.
 */
public class NoticeEditActivity extends PostNoticeActivity {
    @BindView(R.id.titletxt)
    TextView titleTv;
    @BindView(R.id.summarynotice)
    EditText summarynoticeEt;
    @BindView(R.id.summary)
    EditText summaryEt;
    @BindView(R.id.editor_view)
    RTextEditorView editorView;
    @BindView(R.id.editor_toolbar)
    RTextEditorToolbar rTextEditorToolbar;
    @BindView(R.id.image)
    ImageView galleryIv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.stuselSp)
    Spinner classselectSp;
    @BindView(R.id.staffselSp)
    Spinner staffselSp;
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.postDate)
    TextView postDateTv;
    @BindView(R.id.normalLayout)
    RelativeLayout normalLayout;
    @BindView(R.id.smsLayout)
    RelativeLayout smsLayout;
    @BindView(R.id.selectstuBtn)
    Button selectstuBtn;
    @BindView(R.id.selectstaffBtn)
    Button selectstaffBtn;
    @BindView(R.id.selectgrpBtn)
    Button selectgrpBtn;
    @BindView(R.id.showgrp)
    TextView showgrpTv;
    @BindView(R.id.showstaff)
    TextView showstaffTv;
    @BindView(R.id.showstudent)
    TextView showstudentTv;
    @BindView(R.id.studentLayout)
    RelativeLayout studentLayout;
    @BindView(R.id.stuLayout)
    RelativeLayout stuLayout;
    @BindView(R.id.staffLayout)
    RelativeLayout staffLayout;
    @BindView(R.id.templettxt)
    TextView templetTv;
    @BindView(R.id.seltempSp)
    Spinner seltempSp;
    @BindView(R.id.studentsel)
    EditText studentsEt;
    @BindView(R.id.staffsel)
    EditText staffselEt;
    @BindView(R.id.studentGrid)
    GridView studentGridView;
    @BindView(R.id.grpGrid)
    GridView grpGridView;
    @BindView(R.id.staffGrid)
    GridView staffGridView;
    @BindView(R.id.grpLayout)
    RelativeLayout grpLayout;
    @BindView(R.id.done)
    ImageView doneIv;
    @BindView(R.id.cancel)
    ImageView cancelIv;
    @BindView(R.id.grpdone)
    ImageView grpdoneIv;
    @BindView(R.id.grpcancel)
    ImageView grpcancelIv;
    @BindView(R.id.staffdone)
    ImageView staffdoneIv;
    @BindView(R.id.staffcancel)
    ImageView staffcancelIv;
    @BindView(R.id.afiveEt)
    EditText afiveEt;
    @BindView(R.id.afourEt)
    EditText afourEt;
    @BindView(R.id.aoneEt)
    EditText aoneEt;
    @BindView(R.id.atwoEt)
    EditText atwoEt;
    @BindView(R.id.athreeEt)
    EditText athreeEt;
    @BindView(R.id.imageLayout)
    RelativeLayout imageLayout;
    @BindView(R.id.saveasdrftBtn)
    Button saveasdrftBtn;
    @BindView(R.id.savePostBtn)
    Button savePostBtn;
    @BindView(R.id.noticetypeGrp)
    RadioGroup noticetypeGrp;
    @BindView(R.id.normalRd)
    RadioButton normalRd;
    @BindView(R.id.smsRd)
    RadioButton smsRd;
    @BindView(R.id.filename)
    TextView filenameTv;
    @BindView(R.id.filedelete)
    ImageView filedeleteIv;
    @BindView(R.id.tempRd)
    RadioButton tempRd;
    /**
     * Name of the SharedPreferences file read in onCreate; its "schoolUrl" entry is the base that
     * every endpoint URL in this class is built on.
     */
    public static final String schoolPrefrence = "school";
    SharedPreferences schoolSp;
    /**
     * Base URL prefix for all requests; it falls back to "" when the preference is missing, so
     * URLs then begin directly with "/coolgmapp/".
     */
    String schoolUrl;
    String[] classArr, stunameArr, selstuArr, selclassArr;
    /**
     * Student names picked in the grid; as a HashSet it holds each name once and joins them in
     * hash order, not tap order, when shown.
     */
    HashSet<String> studentselList;
    /**
     * Groups parsed by getClassesss; the spinner adapters are built on this same list object.
     */
    List<Classs> classList;
    List<Classs> groupList;
    List<Student> studentList;
    List<Staff> staffList;
    /**
     * Group names picked in the group grid, plus names and ids for staff; the staff list is an
     * ArrayList, so a name tapped in twice appears twice.
     */
    List<String> selclassList, selgroupList, staffselList;
    StudentselAdapter studentselAdapter;
    StaffselAdapter staffselAdapter;
    GroupselAdapter groupselAdapter;
    boolean isStudentLayoutopen = false;
    /**
     * Shared by the student and staff grids: both raise and lower this one counter, so the done
     * icon of either grid reacts to taps made in the other.
     */
    int clickCount = 0;
    int classCount = 0;
    String classCommaSeparated, studentCommaSeparated, seltempStr, mainseltempStr, staffpostStr, noticepostStr, classId;
    Calendar startDt;
    int mainclickCount, desiredBackgroundColor, currentColorId;
    /**
     * Set only by the student and staff grid handlers, as a copy of clickCount used to decide
     * whether their done icon shows.
     */
    String picturePath = "";
    Animation animation;
    private boolean isStudentClick = false;
    private boolean isStaffClick = false;
    private boolean isGroupClick = false;
    private Uri filePath;
    String[] seltempArr;
    private DatePickerDialog postDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    int seltemPos;
    private int PICK_PDF_REQUEST = 1;
    String postdateStr;
    Date dateDob;
    int yearDob, monthDob, dayDob;
    SaveasDraftDb saveasDraftDb;
    SQLiteDatabase database;
    View view;
    String teacherpost_notice_url = "";
    Animation shake;
    TextWatcher textWatcher;
    /**
     * Id of the notice being edited, sent unchanged as "nid" by both upload paths.
     */
    String nideditStr = "";
    String diarytitleStr;
    String diarydiscriptionStr;
    String titleeditStr = "";
    String bodyeditStr = "";
    /**
     * Path of the attachment to send; it stays "" until a pick in onActivityResult or a tap on the
     * delete icon, which sets it to fileName.
     */
    String attechmenteditStr = "";
    String groupeditStr = "";
    String studenteditStr = "";
    String studenteditId = "";
    /**
     * Status string sent to the server; the update button turns "0" into "1", and the draft paths
     * always set "0".
     */
    String publishStatus = "";
    String staffeditName = "";
    String staffeditId = "";
    String noticeType = "";
    String grpStr = "";
    String stuStr = "";
    String staffStr = "";
    /**
     * Group text sent as "field_notice_group_posted"; it starts as the group extra and is replaced
     * when the group panel's done icon is tapped.
     */
    String groupStrrr= "";
    /**
     * Student and staff ids the notice arrived with, used when no grid pick was made.
     */
    String staffidStrrr, studentidStrrr;
    // counts selections of the class spinner; the first callback comes from setting the adapter
    int check = 0;
    String fileName = "";
    // set by doFileUpload when the upload fails
    boolean uploadFailed;

    /**
     * True only when there is an active network and it reports connected; a null active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_post_notice);
        ButterKnife.bind(this);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Only API levels above O take the first branch; O itself and lower go to startForeground.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
            startMyOwnForeground();
            Log.d("noticechannel", "noticeyes");
        }
        else {
            startForeground();
            Log.d("noticechannel", "noticeno");
        }

        titleTv.setText(getResources().getString(R.string.noticeedit));
        // Finishes first and then hides the keyboard, so closing the screen does not wait on the
        // keyboard call.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeEditActivity.this.finish();
                hideKeyboard();
            }
        });
        editorView.setIncognitoModeEnabled(true);
        // Binds the formatting toolbar to the editor so its buttons act on the notice body.
        rTextEditorToolbar.setEditorView(editorView);


        // Private preferences file shared with other screens under the same name; only the URL is
        // read here.
        schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");
        classArr = getResources().getStringArray(R.array.classArr);
        stunameArr = getResources().getStringArray(R.array.stunameArr);
        seltempArr = getResources().getStringArray(R.array.seltempArr);
        studentList = new ArrayList<>();
        selclassList = new ArrayList<>();
        studentselList = new HashSet<String>();
        classList = new ArrayList<Classs>();
        selgroupList = new ArrayList<String>();
        staffselList = new ArrayList<String>();
        staffList = new ArrayList<Staff>();
        // All these extras are read with getStringExtra; noticeType, publishStatus and the
        // student, group and staff names are dereferenced below, so the caller must always supply
        // them.
        nideditStr = getIntent().getStringExtra("nid");
        titleeditStr = getIntent().getStringExtra("title");
        bodyeditStr = getIntent().getStringExtra("body");
        fileName = getIntent().getStringExtra("attachment");
        publishStatus = getIntent().getStringExtra("publishStatus");
        groupeditStr = getIntent().getStringExtra("group");
        studenteditStr = getIntent().getStringExtra("student");
        studenteditId = getIntent().getStringExtra("studentid");
        staffeditName = getIntent().getStringExtra("staff");
        staffeditId = getIntent().getStringExtra("staffid");
        noticeType = getIntent().getStringExtra("noticetype");
        // The inherited noticetypeStr, which the type buttons update, starts as the notice's type.
        noticetypeStr = noticeType.equals("sms") ? "SMS" : noticeType.equals("template") ? "Template" : "Normal";
        // The ids passed in the intent are kept here. The ids sent on update are rebuilt from the
        // grid picks made on this screen, and a student or staff list with no picks resends these.
        studentidStrrr = studenteditId;
        // Keeping the incoming ids lets a save with no new picks resend the notice's existing
        // recipients.
        staffidStrrr = staffeditId;
        groupStrrr = groupeditStr;

        // Only "normal" and "sms" change the radio buttons and attachment area; any other type,
        // such as "template", leaves the layout as inflated.
        if(noticeType.equals("normal")){
            imageLayout.setVisibility(View.VISIBLE);
            normalRd.setChecked(true);
        }
        else if(noticeType.equals("sms")){
            imageLayout.setVisibility(View.GONE);
            smsRd.setChecked(true);
        }

        // Pre-fills title and HTML body so an update resends them unchanged unless edited.
        summarynoticeEt.setText(titleeditStr);
        editorView.setHtml(bodyeditStr);
        filenameTv.setText(fileName);
        // Tapping delete clears the label and sets the attachment path to the original attachment
        // name from the intent, which is what both upload paths then send as "file".
        filedeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attechmenteditStr = fileName;
                filenameTv.setText("");
            }
        });
        savePostBtn.setText(getResources().getString(R.string.update));
        // A single space in an extra means "none", so the label is left empty instead of showing
        // the space.
        if(studenteditStr.equals(" ")) {
            showstudentTv.setText("");
        }
        else{
            showstudentTv.setText(studenteditStr);
        }
        if(groupeditStr.equals(" ")) {
            showgrpTv.setText("");
        }
        else{
            showgrpTv.setText(groupeditStr);
        }
        if(staffeditName.equals(" ")) {
            showstaffTv.setText("");
        }
        else{
            showstaffTv.setText(staffeditName);
        }

        // init runs before the class request, so whatever it prepares is in place when
        // getClassesss starts.
        init();
        // Without network the class request is skipped, classList stays empty and the group grid
        // and spinners get no data from it.
        if (Utils.isNetworkCheck(getApplicationContext())) {
            getClassesss();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
        }

        // Opening the student panel resets the class spinner's adapter on the current classList
        // and, through getStudent, replaces the selection listener that getClassesss installed.
        selectstuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStudentClick = true;
                isStudentLayoutopen = true;
                studentLayout.setVisibility(View.VISIBLE);
                stuLayout.setVisibility(View.VISIBLE);
                staffLayout.setVisibility(View.GONE);
                grpLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                studentLayout.startAnimation(animation);
                // Uses classList as it stands at tap time; if the class request has not answered
                // yet, the spinner is empty and no student request is made.
                ArrayAdapter spinnerAdapter = new ArrayAdapter(NoticeEditActivity.this, R.layout.spinner_text_layout, classList);
                classselectSp.setAdapter(spinnerAdapter);
                getStudent();
            }
        });
        // Same as the student button but shows the staff part of the shared panel; getStaff sets
        // the adapter a second time and installs its own listener.
        selectstaffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStaffClick = true;
                isStudentLayoutopen = true;
                studentLayout.setVisibility(View.VISIBLE);
                stuLayout.setVisibility(View.GONE);
                staffLayout.setVisibility(View.VISIBLE);
                grpLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                studentLayout.startAnimation(animation);
                ArrayAdapter spinnerAdapter = new ArrayAdapter(NoticeEditActivity.this, R.layout.spinner_text_layout, classList);
                staffselSp.setAdapter(spinnerAdapter);
                getStaff();
            }
        });
        // The group panel has no slide animation and does not set isStudentLayoutopen; the group
        // grid was already filled by getClassesss.
        selectgrpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isGroupClick = true;
                studentLayout.setVisibility(View.VISIBLE);
                stuLayout.setVisibility(View.GONE);
                staffLayout.setVisibility(View.GONE);
                grpLayout.setVisibility(View.VISIBLE);
            }
        });
//        *********************************************done*************************************************
        doneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the panel happens before the slide-down starts, the same order used by
                // every close handler below.
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
                // HashSet.toString gives "[A, B]"; stripping the brackets leaves "A, B", and an
                // empty set gives "".
                String result = studentselList.toString().replace("[", "")
                        .replace("]", "");
                showstudentTv.setText(result);
            }
        });
        // Cancel only closes the panel; names and ids picked so far stay in the lists and are
        // still sent on save.
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
            }
        });
        // Shows the staff names joined the same way, for example staffselList [A, B] shows "A, B".
        staffdoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
                String result = staffselList.toString().replace("[", "")
                        .replace("]", "");
                showstaffTv.setText(result);
            }
        });
        staffcancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
            }
        });
//        grpdone to add showgrpTv
        grpdoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reading the extra means repeated done taps do not pile up earlier picks; the
                // original groups are always the prefix.
                groupeditStr = getIntent().getStringExtra("group");
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
                // With the extra "G1" and picks [G2, G3], result is "G2, G3" and groupStrrr
                // becomes "G1,G2, G3"; with no picks it becomes "G1,".
                String result = selgroupList.toString().replace("[", "")
                        .replace("]", "");
                groupStrrr= groupeditStr+ ","+ result;
                showgrpTv.setText(groupStrrr);
            }
        });
        grpcancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
            }
        });

        // A cell's selection state is kept in its background colour: no ColorDrawable background
        // means never tapped, green means selected, anything else means deselected.
        studentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    Student student = (Student) adapterView.getItemAtPosition(position);
                    String studentName = student.getStudent_name();
                    String studentId = student.getStudent_nid();

                    // Pure green, compared as an int against the cell's current ColorDrawable
                    // colour to decide between select and deselect.
                    desiredBackgroundColor = Color.rgb(0, 255, 0);
                    ColorDrawable viewColor = (ColorDrawable) view.getBackground();
                    // First tap on a cell: marks it green, counts it, records name and id, updates
                    // the label and returns early, so the visibility check at the end runs only
                    // for later taps.
                    if (viewColor == null) {
                        view.setBackgroundColor(desiredBackgroundColor);
                        clickCount++;
                        mainclickCount = clickCount;
                        studentselList.add(studentName);
                        studentselnidList.add(studentId);

                        // The first-tap branch shows or hides the done icon here, because it
                        // returns before the shared check below.
                        if (mainclickCount > 0) {
                            doneIv.setVisibility(View.VISIBLE);
                        } else {
                            doneIv.setVisibility(View.GONE);
                        }
                        Log.e("viewcolor", viewColor + "");
//            *********************************************For showing selected student, class, staff on showstudentTv, showgrpTv, showstaffTv textviews*************************************************
                        String result = studentselList.toString().replace("[", "")
                                .replace("]", "");
                        showstudentTv.setText(result);
                        if (isStudentClick == true) {
                            showstudentTv.setText(result);
                        }
                        Log.e("studentGrid ", "studentselList==" + studentselList.toString() + "===" + studentselnidList.toString());
                        return;
                    } else {

                        // A green cell is deselected: made transparent, uncounted and removed from
                        // both lists, so the label no longer lists the name.
                        if (viewColor.getColor() == desiredBackgroundColor) {
                            view.setBackgroundColor(Color.TRANSPARENT);
                            clickCount--;
                            mainclickCount = clickCount;
                            studentselList.remove(studentName);
                            studentselnidList.remove(studentId);

                            String result = studentselList.toString().replace("[", "")
                                    .replace("]", "");
                            showstudentTv.setText(result);

                            if (isStudentClick == true) {
                                showstudentTv.setText(result);
                            }
                        } else {
                            // A previously deselected (transparent) cell is picked again, as on a
                            // first tap but without returning.
                            view.setBackgroundColor(desiredBackgroundColor);
                            clickCount++;
                            mainclickCount = clickCount;
                            studentselList.add(studentName);
                            studentselnidList.add(studentId);
                            String result = studentselList.toString().replace("[", "")
                                    .replace("]", "");
                            showstudentTv.setText(result);
                            Log.i("addingstudents",result);
                        }
                    }
                    Log.d("clickCountmainn", mainclickCount + "");
                    Log.d("studentselListtt", studentselList.toString());

                    // The done icon shows only while the shared counter is positive; taps in the
                    // staff grid also move it.
                    if (mainclickCount > 0) {
                        doneIv.setVisibility(View.VISIBLE);
                    } else {
                        doneIv.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });

        // Same three-state toggle as the student grid but without a catch block, so a null item or
        // name here is not caught.
        staffGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Staff staff = (Staff) adapterView.getItemAtPosition(position);
                String staffName = staff.getStaff_name();
                String staffId = staff.getStaff_nid();

                desiredBackgroundColor = Color.rgb(0, 255, 0);
                // The cast assumes cell backgrounds are plain colours; the null check covers cells
                // never tapped.
                ColorDrawable viewColor = (ColorDrawable) view.getBackground();
                if (viewColor == null) {
                    view.setBackgroundColor(desiredBackgroundColor);
                    clickCount++;
                    mainclickCount = clickCount;
                    Log.d("clickCounttt", mainclickCount + "");
                    // Name and id go into separate lists kept in step by adding and removing
                    // together.
                    staffselList.add(staffName);
                    staffidselList.add(staffId);

                    Log.d("viewColor", viewColor + "");
                    Log.d("staffselList", staffselList.toString());
                    if (mainclickCount > 0) {
                        staffdoneIv.setVisibility(View.VISIBLE);
                    } else {
                        staffdoneIv.setVisibility(View.GONE);
                    }
                    String result = staffselList.toString().replace("[", "")
                            .replace("]", "");
                    showstaffTv.setText(result);
                    return;

                } else {

                    int color = viewColor.getColor();
                    Log.d("currentColorId", color + "");
                    // Green means this staff cell is currently picked, so the tap removes it.
                    if (color == desiredBackgroundColor) {
                        view.setBackgroundColor(Color.TRANSPARENT);
                        clickCount--;
                        mainclickCount = clickCount;
                        staffselList.remove(staffName);
                        staffidselList.remove(staffId);
                        String result = staffselList.toString().replace("[", "")
                                .replace("]", "");
                        showstaffTv.setText(result);

                    } else {
                        view.setBackgroundColor(desiredBackgroundColor);
                        clickCount++;
                        mainclickCount = clickCount;
                        staffselList.add(staffName);
                        staffidselList.add(staffId);

                        String result = staffselList.toString().replace("[", "")
                                .replace("]", "");
                        showstaffTv.setText(result);
                    }
                }
                Log.d("clickCountmainn", mainclickCount + "");
                Log.d("studentselListtt", studentselList.toString());


                // Reached only for second and later taps on a cell, since the first-tap branch
                // returned after setting this itself.
                if (mainclickCount > 0) {
                    staffdoneIv.setVisibility(View.VISIBLE);
                } else {
                    staffdoneIv.setVisibility(View.GONE);
                }

            }
        });

        // Opens the image-or-file chooser; the pick comes back in onActivityResult.
        galleryIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selecttImage();
            }
        });



        // Update path: validates the title, turns the grid picks into id strings, then chooses the
        // upload method from the attachment flags.
        savePostBtn.setOnClickListener(new View.OnClickListener() {
            // The annotation marks the API level this handler expects; it adds no runtime check.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                Log.d("attechmenteditStrnotice",attechmenteditStr);
                titleeditStr = summarynoticeEt.getText().toString();

                // An empty title sends nothing; it only shakes the field and shows the error.
                if (titleeditStr.isEmpty()) {
                    summarynoticeEt.setAnimation(shake);
                    summarynoticeEt.setError("Please Enter Title");
                    // The connectivity toast appears only alongside the missing-title error; the
                    // valid path sends without checking.
                    if (!isNetworkAvailable()) {
                        Toast.makeText(NoticeEditActivity.this, getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The body is read as HTML from the editor so formatting is kept in the sent
                    // text.
                    bodyeditStr = editorView.getHtml();
                    // The group array is rebuilt here, but the update path sends groupStrrr, which
                    // only the group panel's done icon changes.
                    selclassArr=   selgroupList.toArray(new String[selgroupList.size()]);
                    selstuArr=   studentselnidList.toArray(new String[studentselnidList.size()]);
                    selstaffArr=   staffidselList.toArray(new String[staffidselList.size()]);
                    // Arrays.toString plus bracket stripping turns ["12", "15"] into "12, 15". An
                    // empty array keeps the ids the notice came with.
                    studenteditId= selstuArr.length == 0 ? studentidStrrr : Arrays.toString(selstuArr).replace("[", "").replace("]", "").trim();
                    staffeditId= selstaffArr.length == 0 ? staffidStrrr : Arrays.toString(selstaffArr).replace("[", "").replace("]", "").trim();

                    // A draft is published by this update; any other status string is sent as it
                    // arrived.
                    if(publishStatus.equals("0")){
                        publishStatus = "1";
                    }
                    // This URL ends with a slash; the AsyncTasks below and the draft button post
                    // to the same path without it.
                    String updatenotice_url = schoolUrl + "/coolgmapp/teacher/update/notice/";
                    Log.d("updatenotice_url", updatenotice_url);
                    // An image pick wins when both flags are set; images go through updateNotice
                    // because the path is attached as a file part there.
                    if (isImageClick) {
                        String postNoticeMsg = "Notice " + getResources().getString(R.string.updatemsg);
                        updateNotice(updatenotice_url, postNoticeMsg, publishStatus);
                    } else if (isFileClick) {
                        // File attachments use the blocking MultipartUtility upload, so it runs
                        // inside an AsyncTask rather than here on the main thread.
                        new fileUploadTask().execute();
                    } else if (!isImageClick || !isFileClick) {
                        // Reached when neither earlier branch ran, so a notice with no new
                        // attachment is sent through updateNotice.
                        String postNoticeMsg = "Notice " + getResources().getString(R.string.updatemsg);
                        updateNotice(updatenotice_url, postNoticeMsg, publishStatus);

                    }
                }
            }
        });

        // Draft path: same gathering of picks as the update button, but every route ends with
        // status "0".
        saveasdrftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                titleeditStr = summarynoticeEt.getText().toString();
                bodyeditStr = editorView.getHtml();

                // The title and body are read twice; the second reads give the same values, since
                // nothing runs in between.
                titleeditStr = summarynoticeEt.getText().toString();
                bodyeditStr = editorView.getHtml();
                selclassArr=   selgroupList.toArray(new String[selgroupList.size()]);
                selstuArr=   studentselnidList.toArray(new String[studentselnidList.size()]);
                selstaffArr=   staffidselList.toArray(new String[staffidselList.size()]);


                // Only this button rewrites groupeditStr from the current group picks.
                groupeditStr= Arrays.toString(selclassArr).replace("[", "").replace("]", "").trim();
                studenteditId= selstuArr.length == 0 ? studentidStrrr : Arrays.toString(selstuArr).replace("[", "").replace("]", "").trim();
                staffeditId= selstaffArr.length == 0 ? staffidStrrr : Arrays.toString(selstaffArr).replace("[", "").replace("]", "").trim();

                // Assigned to the field, so a later update press starts from "0" and turns it into
                // "1".
                publishStatus = "0";
                // Draft requests post to the path without the trailing slash used by the update
                // button.
                String updatenotice_url = schoolUrl + "/coolgmapp/teacher/update/notice";
                Log.d("updatenotice_url", updatenotice_url);

                // Same branching as the update button. Every path sends status "0".
                if (isImageClick) {
                    // The draft paths toast the "post" message rather than the "update" message.
                    String postNoticeMsg = "Notice " + getResources().getString(R.string.postmsg);
                    updateNotice(updatenotice_url, postNoticeMsg, publishStatus);
                } else if (isFileClick) {
                    new fileUploadTaskDraft().execute();

                } else if (!isImageClick || !isFileClick) {
                    String postNoticeMsg = "Notice " + getResources().getString(R.string.postmsg);
                    updateNotice(updatenotice_url, postNoticeMsg, publishStatus);

                }

            }
        });


    }


    /**
     * Replaces the class spinner's listener: every selection builds the students-by-group URL from
     * the class tid and the user name and reloads the grid.
     */
    @Override
    public void getStudent() {
        // Android reports a selection after an adapter is set, so opening the panel already loads
        // the first class's students.
        classselectSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
//                *********************************************student post*************************************************


                Classs classes = (Classs) (adapterView.getSelectedItem());
                classId = classes.getClass_tid();
                String stu_url = schoolUrl + "/coolgmapp/teacher/bygroups/students/" + classId + "?username=" + usernameStr;
                Log.d("stu_url", stu_url);
                // The list is cleared before the request so the response fills it with this class
                // only; getStudentbyFilter appends to it.
                studentList.clear();
                getStudentbyFilter(stu_url);
                // Cleared once a class is picked, so the student grid's extra label update for
                // isStudentClick no longer runs.
                isStudentClick = false;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Staff version of getStudent; it also sets the adapter itself, so the click handler's adapter
     * is replaced at once.
     */
    @Override
    public void getStaff() {
        // The adapter reads classList at this moment, so groups loaded later still appear because
        // it is the same list object.
        ArrayAdapter spinnerAdapter = new ArrayAdapter(NoticeEditActivity.this, R.layout.spinner_text_layout, classList);
        staffselSp.setAdapter(spinnerAdapter);
        staffselSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
//                *********************************************staff post*************************************************
                Classs classes = (Classs) (adapterView.getSelectedItem());
                classId = classes.getClass_tid();
                Log.d("staffclassId", classId);
                // Cleared before each request so the grid shows only the staff of the chosen
                // group.
                staffList.clear();
                String staff_url = schoolUrl + "/coolgmapp/teacher/bygroups/staff/" + classId + "?username=" + usernameStr;
                Log.d("staff_url", staff_url);
                getStaffbyFilter(staff_url);
                isStaffClick = false;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Loads the teacher's groups and wires the group grid and both spinners; its listeners stay in
     * force until the panel buttons replace them.
     */
    public void getClassesss() {
        // Groups are fetched per teacher uid, with the user name as a query parameter.
        String class_url = schoolUrl + "/coolgmapp/teacher/groups/" + uidStr + "?username=" + usernameStr;
        Log.d("teacher_classes", class_url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, class_url, new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String respnse) {
                Log.d("classResponse", respnse);
                // Cleared on every response so a repeated call does not duplicate groups.
                classList.clear();

                try {
                    // The reply is one JSON object whose values are objects with "Class_name" and
                    // "Class_tid"; the keys themselves are not used, and groups appear in the
                    // order the keys are iterated.
                    JSONObject groups = new JSONObject(respnse);
                    Iterator<String> keys = groups.keys();
                    while (keys.hasNext()) {
                        // classCount is never reset, so it keeps growing across calls; the array
                        // made inside the loop is replaced after it.
                        classCount++;
                        selclassArr = new String[classCount];
                        String key = keys.next();
                        JSONObject jsonObject = groups.getJSONObject(key);
                        String className = jsonObject.getString("Class_name");
                        String class_tid = jsonObject.getString("Class_tid");
                        Log.d("Class_tid", class_tid);
                        Classs classs = new Classs();
                        classs.setClass_tid(class_tid);

                        classs.setClass_name(className);
                        classList.add(classs);
                        Log.d("classList", classList.toString());
                    }
                    // The array given to the group grid is rebuilt from classList, so for groups
                    // [G1, G2] it holds {"G1", "G2"}.
                    selclassArr = new String[classList.size()];
                    for (int i=0; i<classList.size();i++){
                        selclassArr[i]=classList.get(i).getClass_name();
                    }
                    Log.d("ggfkf", Arrays.toString(selclassArr));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The group grid shows names only; picks are tracked by position in the adapter
                // and by name in selgroupList.
                groupselAdapter = new GroupselAdapter(NoticeEditActivity.this, selclassArr);
                grpGridView.setAdapter(groupselAdapter);
                // After the grid has its array, selclassArr is reused for the current picks; with
                // no picks, Arrays.toString gives "[]" and groupeditStr becomes "".
                selclassArr=   selgroupList.toArray(new String[selgroupList.size()]);

                groupeditStr= Arrays.toString(selclassArr).replace("[", "").replace("]", "").trim();
                Log.d("selclassArr", Arrays.toString(selclassArr));

                // Each tap toggles a group: the adapter's selectedPositions marks the cell and
                // selgroupList keeps the names sent on save.
                grpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // indexOf finds whether this position is already picked; -1 means it is
                        // not.
                        int index = groupselAdapter.selectedPositions.indexOf(i);
                        // Removing by the found index, not by the position value, drops the
                        // matching entry.
                        if (index > -1) {
                            groupselAdapter.selectedPositions.remove(index);
                            ((GridItemView) view).display(false);
                            // The name is taken from the adapter at the tapped position, so
                            // selgroupList stays in step with the marked cells.
                            selgroupList.remove(((String) adapterView.getItemAtPosition(i)));
                            Log.d("grpSelList", selgroupList.toString());
                        } else {
                            groupselAdapter.selectedPositions.add(i);
                            ((GridItemView) view).display(true);
                            selgroupList.add(((String) adapterView.getItemAtPosition(i)));
                            Log.d("grpSelList", selgroupList.toString());
                        }

                    }
                });

                // The adapter gets classList itself, not a copy, so later changes to classList
                // reach this adapter.
                ArrayAdapter spinnerAdapter = new ArrayAdapter(NoticeEditActivity.this, R.layout.spinner_text_layout, classList);
                // A fresh adapter resets the spinner, which fires the listener below once for the
                // first group.
                classselectSp.setAdapter(spinnerAdapter);
                classselectSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

//                *********************************************student post*************************************************
                        if (++check > 1) {
                            // Reached from the second selection on; the first callback, caused by
                            // setting the adapter, keeps classId as it was.
                            Classs classes = (Classs) (adapterView.getSelectedItem());
                            classId = classes.getClass_tid();
                            Log.d("classId", classId);
                            Log.d("stA", studentList.toString());
                        }
                        // The student request is sent on every callback, including the first, with
                        // whatever classId holds then.
                        String stu_url = schoolUrl + "/coolgmapp/teacher/bygroups/students/" + classId + "?username=" + usernameStr;
                        Log.d("stu_url", stu_url);
                        studentList.clear();
                        getStudentbyFilter(stu_url);
                        // studenteditId is recomputed from the current picks on each class change;
                        // both save buttons compute it again before sending.
                        selstuArr=   studentselnidList.toArray(new String[studentselnidList.size()]);
                        studenteditId= Arrays.toString(selstuArr).replace("[", "").replace("]", "").trim();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Staff spinner set up the same way; unlike the student spinner, even its first
                // callback reads the selected group.
                ArrayAdapter stafspinnerAdapter = new ArrayAdapter(NoticeEditActivity.this, R.layout.spinner_text_layout, classList);
                staffselSp.setAdapter(stafspinnerAdapter);
                staffselSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
//                *********************************************staff post*************************************************
                        Classs classes = (Classs) (adapterView.getSelectedItem());
                        // The staff and student spinners both write the same classId field; the
                        // last selection made wins.
                        classId = classes.getClass_tid();
                        Log.d("staffclassId", classId);
                        staffList.clear();
                        String staff_url = schoolUrl + "/coolgmapp/teacher/bygroups/staff/" + classId + "?username=" + usernameStr;
                        Log.d("staff_url", staff_url);
                        getStaffbyFilter(staff_url);
                        isStaffClick = false;

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("errorclass", volleyError.getMessage() + "");

            }
        });
        // Each call makes a new Volley queue for a single request.
        RequestQueue queue = Volley.newRequestQueue(this);
        // Caching is off, so every selection fetches a fresh list from the server.
        stringRequest.setShouldCache(false);

        queue.add(stringRequest);
    }

    /**
     * Fills studentList from one reply and replaces the grid adapter; it only appends, so the
     * caller clears the list beforehand.
     */
    @Override
    public void getStudentbyFilter(String stu_url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, stu_url, new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String respnse) {
                Log.d("stuResponse", respnse);
                try {
                    // Each value must be an object with Student_nid, Student_name, Group_id and
                    // Class_name; a missing key throws and ends the loop, keeping the students
                    // parsed so far.
                    JSONObject students = new JSONObject(respnse);
                    Iterator<String> keys = students.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject jsonObject = students.getJSONObject(key);
                        String student_nid = jsonObject.getString("Student_nid");
                        String student_name = jsonObject.getString("Student_name");
                        String group_id = jsonObject.getString("Group_id");
                        String class_name = jsonObject.getString("Class_name");

                        Student student = new Student();
                        student.setStudent_nid(student_nid);
                        student.setStudent_name(student_name);
                        student.setGroup_id(group_id);
                        student.setClass_name(class_name);
                        // Students are appended in key order, the order the grid then shows.
                        studentList.add(student);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("studentList", studentList.toString());
                // The adapter is set even after a parse error, so the grid shows whatever was
                // parsed.
                studentselAdapter = new StudentselAdapter(NoticeEditActivity.this, studentList);
                studentGridView.setAdapter(studentselAdapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("errorclass", volleyError.getMessage() + "");

            }
        });
        RequestQueue queue = Volley.newRequestQueue(this);
        stringRequest.setShouldCache(false);

        queue.add(stringRequest);
    }

    /**
     * Staff version of getStudentbyFilter with the same append-then-rebuild behaviour.
     */
    @Override
    public void getStaffbyFilter(String staff_url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, staff_url, new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String respnse) {
                Log.d("staffResponse", respnse);
                try {
                    // Needs Staff_nid, Staff_name, Group_id and Class_name in each value; the
                    // first missing key stops parsing.
                    JSONObject staffs = new JSONObject(respnse);
                    Iterator<String> keys = staffs.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject jsonObject = staffs.getJSONObject(key);
                        String staff_nid = jsonObject.getString("Staff_nid");
                        String staff_name = jsonObject.getString("Staff_name");
                        String group_id = jsonObject.getString("Group_id");
                        String class_name = jsonObject.getString("Class_name");

                        Staff staff = new Staff();
                        staff.setStaff_nid(staff_nid);
                        staff.setStaff_name(staff_name);
                        staff.setGroup_id(group_id);
                        staff.setClass_name(class_name);
                        staffList.add(staff);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("staffList", staffList.toString());
                // A new adapter per reply, built on the same staffList object that the spinner
                // listener cleared.
                staffselAdapter = new StaffselAdapter(NoticeEditActivity.this, staffList);
                staffGridView.setAdapter(staffselAdapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("errorclass", volleyError.getMessage() + "");

            }
        });
        RequestQueue queue = Volley.newRequestQueue(this);
        stringRequest.setShouldCache(false);

        queue.add(stringRequest);
    }


    /**
     * Options are matched by their label text, so renaming a label also means changing the
     * comparisons below.
     */
    private void selecttImage() {
        final CharSequence[] options = {"Choose Image", "Choose Files", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Files!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Choose Image")) {
                    isImageClick = true;
                    // The gallery pick returns under request code 2 and sets isImageClick, which
                    // sends the later save through updateNotice.
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Flags are set before the picker opens, so cancelling the picker still leaves
                    // the flag on.
                    startActivityForResult(galleryIntent, 2);

                    dialog.dismiss();
                } else if (options[item].equals("Choose Files")) {
                    isFileClick = true;
                    // The document picker returns under 1024, which onActivityResult handles.
                    pickAttachment(1024);
                    dialog.dismiss();
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Sends the notice fields and the attachment as one Volley multipart request; on success it
     * returns to MainActivity with "updatenotice" set.
     */
    public void updateNotice(String updatenotice_url, String postNoticeMsg, String publishStatus) {
        // The dialog is hidden in both callbacks; the catch blocks below do not hide it.
        showProgressDialog();

        // All form values are strings; the ids are comma-separated, for example "12, 15".
        HashMap<String, String> data = new HashMap<>();
        // The attachment path goes both as a plain "file" field and, below, as the "file" file
        // part.
        data.put("file", attechmenteditStr);
        data.put("uid", uidStr);
        data.put("nid", nideditStr);
        data.put("field_notice_type", noticetypeStr);
        data.put("title", titleeditStr);
        data.put("body", bodyeditStr);
        data.put("status", publishStatus);
        // updateNotice and doFileUpload both send groupStrrr as the groups.
        data.put("field_notice_group_posted", groupStrrr);
        // Student and staff ids come from the save button that called this method, which already
        // fell back to the incoming ids when nothing was picked.
        data.put("field_notice_student_posted", studenteditId);
        data.put("field_notice_staff_posted", staffeditId);


        Log.i("data", data.toString());

        MultipartRequest multiReq = null;
        try {
            // MultipartRequest takes the error listener before the success listener, then the form
            // data.
            multiReq = new MultipartRequest(updatenotice_url,
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any Volley error is shown as the connectivity message, whatever its
                            // cause.
                            hideProgressDialog();
                            Log.d("DocError", error.toString());
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_LONG).show();

                        }
                    },
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Success navigates away, so the edits are not kept on this screen.
                            hideProgressDialog();

                            Log.d("diarypostres", response);
                            Toast.makeText(getApplicationContext(), postNoticeMsg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putExtra("updatenotice",true);
                            startActivity(intent);
                            finish();
                            // Reset after finish so a reused instance would not treat the next
                            // save as an image upload.
                            isImageClick = false;

                        }
                    }

                    , data);
            // The file part is added from the current path; with no new pick this is the path or
            // name the notice already had.
            multiReq.addImageData("file", new File(attechmenteditStr));
            // Queued on the shared NetworkOperationHelper queue, unlike the GET requests, which
            // each make their own queue.
            NetworkOperationHelper.getInstance(this).addToRequestQueue(multiReq);
        } catch (UnsupportedEncodingException e) {
            // Both catches only log; the request is not sent and the progress dialog stays up.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the upload synchronously through MultipartUtility, so it must stay off the main thread;
     * both AsyncTasks call it from doInBackground. An IOException sets uploadFailed, which their
     * onPostExecute reads.
     */
    private void doFileUpload(String updatenotice_url, String publishStatus) {
        // Cleared at the start of each run so a failure from an earlier attempt is not reported
        // again.
        uploadFailed = false;
        try {
            // Form fields must be added before finish, which completes the request and returns the
            // reply lines.
            MultipartUtility multipart = new MultipartUtility(updatenotice_url, "UTF-8");
            // The File is built from the current attachment path; any failure to read it shows up
            // as an IOException caught below.
            File uploadFile = new File(attechmenteditStr);

            multipart.addFormField("uid", uidStr);
            multipart.addFormField("nid", nideditStr);
            multipart.addFormField("field_notice_type", noticetypeStr);
            multipart.addFormField("title", titleeditStr);
            multipart.addFormField("body", bodyeditStr);
            multipart.addFormField("status", publishStatus);
            multipart.addFormField("field_notice_group_posted", groupStrrr);
            multipart.addFormField("field_notice_student_posted", studenteditId);
            multipart.addFormField("field_notice_staff_posted", staffeditId);

            // Same field names as updateNotice, so the server sees one format from either path.
            multipart.addFilePart("file", uploadFile);


            // The reply lines are only logged; whether the upload worked is judged by the absence
            // of an IOException, not by the content.
            List<String> response = multipart.finish();
            System.out.println("SERVER REPLIED:");

            for (String line : response) {
                System.out.println(line);
                Log.d("jdca", line);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.d("fileErrrd", ex.getMessage());
            // Only IOException marks failure; other exceptions are not caught here.
            uploadFailed = true;
        }
    }

    /**
     * Handles both pickers: code 1024 for the document picker and code 2 for the gallery.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first and may also react to these codes.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled document pick leaves the attachment as it was; RESULT_OK assumes data
        // carries the "ResultPickFILE" list.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            // Each NormalFile supplies its path; the picker's list is stored under this key.
            ArrayList<NormalFile> list = data.getParcelableArrayListExtra("ResultPickFILE");
            StringBuilder sb = new StringBuilder();
            // Paths are appended with no separator, so only a single picked file gives a usable
            // path.
            for (NormalFile file : list) {
                sb.append(file.getPath());
            }
            attechmenteditStr = sb.toString();
            // Takes the text after the last '/', for example "/sdcard/Download/a.pdf" gives
            // "a.pdf"; with no '/', lastIndexOf is -1 and the whole string is kept.
            String fileNames = sb.toString().substring(sb.toString().lastIndexOf('/') + 1, sb.toString().length());
            filenameTv.setText(fileNames);
            Log.d("pathDoc", sb.toString());
        } else if (requestCode == 2) {
            try {
                Uri filePath = data.getData();
                String[] imageProjection = {MediaStore.Images.Media.DATA};
                // Looks up the file path in the MediaStore DATA column for the returned content
                // Uri.
                Cursor cursor = getContentResolver().query(filePath, imageProjection, null, null, null);
                // Moves to the single row for the picked image before its column is read.
                cursor.moveToFirst();

                int indexImage = cursor.getColumnIndex(imageProjection[0]);
                // The stored path is a file path, later opened by MultipartRequest.addImageData.
                attechmenteditStr = cursor.getString(indexImage);
                cursor.close();
                // The decoded bitmap is not kept; the call only reads the file.
                BitmapFactory.decodeFile(attechmenteditStr);
                Log.d("pathhh", attechmenteditStr);
                Log.w("path gallery", attechmenteditStr + "");

                // This local fileName exists only inside this branch; the listener below uses the
                // field holding the attachment name from the intent.
                String fileName = new File(attechmenteditStr).getName();
                Log.d("imageNameee", fileName);
                filenameTv.setText(fileName);

                // The delete icon is shown only after a gallery pick; the document branch leaves
                // its visibility unchanged.
                filedeleteIv.setVisibility(View.VISIBLE);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        // Registered again after every result, with the same effect as the listener set in
        // onCreate.
        filedeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting restores the path to the original attachment name, not to "", so saving
                // sends that name as "file".
                attechmenteditStr = fileName;
                filenameTv.setText("");

            }
        });

    }






    /**
     * Draft save with a file attachment. It shows the progress dialog, uploads on a background
     * thread, then returns to MainActivity with "updatenotice" set unless the upload failed.
     */
    public class fileUploadTaskDraft extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the main thread before the background upload, so the dialog appears first.
         */
        @Override
        protected void onPreExecute() {
            showProgressDialog();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Draft uploads post to the path without the trailing slash.
            String updatenotice_url = schoolUrl + "/coolgmapp/teacher/update/notice";
            // Written from the background thread; the main thread does not read publishStatus
            // while the task runs.
            publishStatus = "0";
            Log.d("updatenotice_url", updatenotice_url);
            Log.d("updatencedrftadfd_url", updatenotice_url);
            // Blocks this worker thread until the server replies or the upload fails.
            doFileUpload(updatenotice_url, publishStatus);


            // Returns null either way; onPostExecute reads uploadFailed.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doFileUpload has set uploadFailed.
            super.onPostExecute(aVoid);
            hideProgressDialog();
            // A failed upload stays on the screen with the edits.
            if (uploadFailed) {
                getToast(getResources().getString(R.string.something_wrong));
                return;
            }
            // Unlike fileUploadTask, a successful draft upload shows no success toast before
            // returning to MainActivity.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("updatenotice",true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Publishing update with a file attachment: it shows the progress dialog, uploads with status
     * "1" in the background, then toasts and returns to MainActivity unless the upload failed.
     */
    public class fileUploadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A local variable with the same name as the field; the field itself is not changed.
            String teacherpost_notice_url = schoolUrl + "/coolgmapp/teacher/update/notice";
            // Status "1" is set here whatever the notice's status was, matching the update
            // button's promotion of drafts.
            publishStatus = "1";
            // Same blocking upload as the draft task; only the status differs.
            doFileUpload(teacherpost_notice_url, publishStatus);


            // Returns null either way; onPostExecute reads uploadFailed.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideProgressDialog();
            // On failure the screen stays open with the edits and the attachment choice, so the
            // user can retry.
            if (uploadFailed) {
                getToast(getResources().getString(R.string.something_wrong));
                return;
            }
            // The success toast comes before navigation so it is still shown after this screen
            // finishes.
            getToast("Notice " + getResources().getString(R.string.updatemsg));
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("updatenotice",true);
            startActivity(intent);
            finish();
        }
    }

}
