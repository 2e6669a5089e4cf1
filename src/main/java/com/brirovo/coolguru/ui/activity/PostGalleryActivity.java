/*
 * Lets a teacher compose a gallery post (title, rich-text body, date, images, target groups and
 * students) and upload it to the school server as either a published post or a draft. onCreate
 * reads the server base URL and login values from two SharedPreferences files, then initial()
 * wires the UI and fetches the teacher's groups. Picking a class in the spinner fetches that
 * class's students, and taps in the group and student grids accumulate in shared lists. Images
 * from the picker or camera collect in image_uris, which showMedia mirrors into selectimgList.
 * Both save buttons go through onClick, which turns this state into strings and hands them to
 * postMagicMovement for a multipart POST.
 */
package com.brirovo.coolguru.ui.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.adapter.GalleryyAdapter;
import com.brirovo.coolguru.ui.adapter.GridItemView;
import com.brirovo.coolguru.ui.adapter.GroupselAdapter;
import com.brirovo.coolguru.ui.adapter.StudentselAdapter;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostGalleryActivity extends BaseActivity  implements View.OnClickListener  {
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.done)
    ImageView doneIv;
    @BindView(R.id.titletxt)
    TextView titleTv;

    @BindView(R.id.postDate)
    TextView postDate;

    /**
     * Built once by setDateTimeField and shown from the postDate click listener; onCreate calls
     * setDateTimeField before initial, so the dialog exists before that listener can fire.
     */
    private  DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;

    /**
     * Post date in yyyy-MM-dd form as sent to the server; empty until a date is picked, and
     * onClick fills in today's date if it is still empty.
     */
    public String postdateStr = "";


    Date dateDob;

    Calendar startDt;

    int yearDob;
    int monthDob;
    int dayDob;

    @BindView(R.id.mmpostet)
    EditText mmpostEt;

    @BindView(R.id.selectstuBtn)
    Button selectstuBtn;
    @BindView(R.id.selectgroupBtn)
    Button selectgroupBtn;

    @BindView(R.id.stuLayout)
    RelativeLayout stuLayout;

    @BindView(R.id.grpLayout)
    RelativeLayout grpLayout;

    @BindView(R.id.savePostBtn)
    Button savePostBtn;

    @BindView(R.id.saveasdrftBtn)
    Button saveasdrftBtn;

    @BindView(R.id.stuselSp)
    Spinner stuselSp;
    @BindView(R.id.showgroup)
    TextView showgroupTv;

    @BindView(R.id.showstudent)
    TextView showstudentTv;

    @BindView(R.id.selectimg)
    TextView selectimgTv;

    @BindView(R.id.studentLayout)
    RelativeLayout studentLayout;

    @BindView(R.id.grpGrid)
    GridView grpGridView;

    @BindView(R.id.studentGrid)
    GridView studentGridView;

    @BindView(R.id.studentsel)
    EditText studentsEt;

    @BindView(R.id.cancel)
    ImageView cancelIv;

    @BindView(R.id.camera)
    ImageView cameraIv;

    @BindView(R.id.image)
    View imageIv;

    @BindView(R.id.grpdone)
    ImageView grpdoneIv;

    @BindView(R.id.grpcancel)
    ImageView grpcancelIv;

    @BindView(R.id.editor_view)
    RTextEditorView editorView;

    @BindView(R.id.editor_toolbar)
    RTextEditorToolbar rTextEditorToolbar;

    Animation animation;
    Animation shake;
    Handler handler;
    GalleryyAdapter adapter;
    GroupselAdapter groupselAdapter;
    StudentselAdapter studentselAdapter;

    boolean isStudentLayoutopen = false;

    /**
     * Number of student tiles currently marked; mainclickCount copies it after each toggle and
     * decides whether the done icon is shown.
     */
    int clickCount = 0;
    int classCount = 0;

    int mainclickCount;
    int desiredBackgroundColor;
    int currentColorId;

    /**
     * The login values come from the teacher prefs in onCreate; discriptionStr receives the
     * editor's HTML in onClick, and classId holds the tid of the class chosen in the spinner.
     */
    String discriptionStr = "",roleStr,uidStr,usernameStr,passwordStr,sessionidStr,sessionnameStr,classId;
    String mmpostStr = "";
    String diarydiscriptionStr;
    String diarytitleStr;
    /**
     * Filled in onClick from the selected group names as a comma-plus-space list, e.g. groups A
     * and B give "A, B"; it stays empty when no group is selected.
     */
    String classCommaSeparated = "";
    /**
     * Built the same way from selected student ids; the draft path refuses to save when both this
     * and classCommaSeparated are empty.
     */
    String studentCommaSeparated= "";
    /**
     * Path of the JPEG written to the cache directory for the latest camera capture.
     */
    String picturePath = "";

    private static final int GET_PHONE_REQUEST_CODE = 1;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    private static final String TAG = "TedPicker";
    /**
     * Holds one 100dp thumbnail per selected image; showMedia clears and refills it.
     */
    private ViewGroup mSelectedImagesContainer;
    private ArrayList<String> selectedStrings;
    private Uri filePath;

    /**
     * Students of the class chosen in the spinner; cleared before each fetch and refilled by
     * getStudentbyFilter.
     */
    List<Student> studentList;
    SharedPreferences teacherloginSp;
    /**
     * Selected student names kept as a set, so each name appears once in the displayed text and
     * set order decides the order shown, not tap order.
     */
    HashSet<String> studentselList;
    List<Classs> classList;
    List<Classs> groupselList;
    /**
     * Names of the groups ticked in the group grid; onClick converts these into
     * classCommaSeparated.
     */
    List<String> grpSelList;
    List<String>grpidList;
    List<String> selclassList;
    /**
     * File paths to upload, rebuilt from image_uris every time showMedia runs.
     */
    List<String>selectimgList;

    /**
     * Ids of the selected students in selection order; these, not the names, are what get posted.
     */
    List<String>studentselnidList;

    String[] classArr;
    String[] selclassArr;
    String[]stunameArr;
    String[]selstuArr;

    View view;

    public static final String schoolPrefrence = "school";
    public static final String teacherloginPrefrence = "loginSp";
    SharedPreferences schoolSp;


    ImageLoader imageLoader;
    String gallery_post;
    String schoolUrl;

    /**
     * Order matters: ButterKnife.bind must follow setContentView because it looks views up in the
     * inflated layout. The lists and prefs values must be ready before initial(), which at once
     * builds the groups URL from schoolUrl, uidStr and usernameStr and whose callbacks add to
     * those lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_post_gallery);
        // The shake animation is applied to the title field when publish is pressed with an empty
        // title.
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        ButterKnife.bind(this);

        titleTv.setText(getResources().getString(R.string.gallerypostttl));

        // Leaving by the back icon closes the screen and discards everything entered.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                hideKeyboard();
            }
        });

        // Asks for camera access at startup. requestPermission does nothing when a rationale
        // should be shown, so in that case the camera icon asks again when tapped.
        if(!checkPermission(Manifest.permission.CAMERA, this)){
            requestPermission(Manifest.permission.CAMERA, MY_PERMISSIONS_REQUEST_CAMERA, this);
        }

        editorView.setIncognitoModeEnabled(true);
        rTextEditorToolbar.setEditorView(editorView);

        // schoolUrl is the base for every request in this class; if it is missing, the URLs start
        // with an empty string.
        schoolSp = getSharedPreferences(schoolPrefrence, Context.MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl","");


        mSelectedImagesContainer = (ViewGroup) findViewById(R.id.selected_photos_container);

        classArr = getResources().getStringArray(R.array.classArr);
        stunameArr = getResources().getStringArray(R.array.stunameArr);

        studentList = new ArrayList<>();
        selectedStrings = new ArrayList<>();
        selclassList = new ArrayList<>();
        studentselList = new HashSet<>();
        classList = new ArrayList<>();
        groupselList = new ArrayList<>();
        grpSelList = new ArrayList<>();
        grpidList= new ArrayList<>();
        selectimgList = new ArrayList<>();
        studentselnidList = new ArrayList<>();

        teacherloginSp = getSharedPreferences(teacherloginPrefrence, Context.MODE_PRIVATE);
        uidStr =  teacherloginSp.getString("uid","");
        usernameStr=  teacherloginSp.getString("username","");
        passwordStr =  teacherloginSp.getString("password","");
        sessionidStr =  teacherloginSp.getString("session_id","");
        sessionnameStr =  teacherloginSp.getString("session_name","");
        roleStr =  teacherloginSp.getString("role","");

        // Locale.US keeps the yyyy-MM-dd output in ASCII digits whatever the device language.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        setDateTimeField();
        initial();

        savePostBtn.setOnClickListener(this);
        saveasdrftBtn.setOnClickListener(this);

    }

    /**
     * True only when there is an active network that reports it is connected; a null active
     * network, such as in airplane mode, gives false. Only the draft path uses this check.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Sets up every panel, grid, text watcher and icon listener, and starts the asynchronous
     * groups fetch when the device is online.
     */
    public void initial(){

        // When offline, only a toast is shown and the group and class lists stay empty for the
        // rest of this screen's life.
        if (Utils.isNetworkCheck(getApplicationContext())){

            getClassesss();

        } else {

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check),Toast.LENGTH_SHORT).show();

        }

        // classList is still empty here; the groups response handler installs a new adapter over
        // the filled list.
        ArrayAdapter<Classs> dataAdapter = new ArrayAdapter<Classs>(this,R.layout.spinner_text_layout ,classList);
        stuselSp.setAdapter(dataAdapter);

        // Both select buttons open the same bottom panel, studentLayout, and only swap which inner
        // layout is visible: stuLayout for students, grpLayout for groups.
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
        // Group variant of the panel: hides the student half and shows the group grid.
        selectgroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isStaffClick  = true;
                isStudentLayoutopen = true;
                studentLayout.setVisibility(View.VISIBLE);
                stuLayout.setVisibility(View.GONE);
                grpLayout.setVisibility(View.VISIBLE);

                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                studentLayout.startAnimation(animation);
            }
        });

        // A tile's selection state is read from its background colour. No background or any colour
        // other than green selects it; green deselects it. Every toggle updates the name set, the
        // id list, the counter, the shown text and the done icon together.
        studentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Items come from StudentselAdapter built over studentList. Only a
                    // NullPointerException is caught around this handler.
                    Student student = (Student) parent.getItemAtPosition(position);
                    String Student_name = student.getStudent_name();
                    String Student_nid = student.getStudent_nid();

                    // Changing Student Backgroundcolor
                    desiredBackgroundColor =Color.GREEN;
                    ColorDrawable viewColor = (ColorDrawable) view.getBackground();
                    // A tile tapped for the first time has no background yet, so it lands here and
                    // is selected.
                    if (viewColor == null)
                    {
                        view.setBackgroundColor(desiredBackgroundColor);
                        clickCount++;
                        mainclickCount = clickCount;
                        studentselList.add(Student_name);
                        studentselnidList.add(Student_nid);

                        if(mainclickCount > 0){
                            doneIv.setVisibility(View.VISIBLE);
                        } else {
                            doneIv.setVisibility(View.GONE);
                        }
                        Log.e("viewcolor",""+viewColor);
                        // HashSet.toString gives "[A, B]"; stripping the brackets shows "A, B".
                        String studentStr = studentselList.toString().replace("[","").replace("]","");
                        showstudentTv.setText(studentStr);
                        if(isStudentClick){
                            showstudentTv.setText(studentStr);
                        } else  if (isStaffClick){

                        }
                        Log.e("studentGrid ","studentselList=="+studentselList.toString() + "===" + studentselnidList.toString());
                        // Returns early because this branch already updated the done icon, which
                        // the shared code below would otherwise do again.
                        return;

                    } else if (viewColor.getColor() == desiredBackgroundColor) {
                        // Deselects. The tile is left with a transparent ColorDrawable, not null,
                        // so tapping it again goes to the final else branch rather than the first.
                        view.setBackgroundColor(Color.TRANSPARENT);
                        clickCount--;
                        mainclickCount = clickCount;
                        studentselList.remove(Student_name);
                        studentselnidList.remove(Student_nid);
                        String studentStr = studentselList.toString().replace("[","").replace("]","");
                        showstudentTv.setText(studentStr);
                        if(isStudentClick){
                            showstudentTv.setText(studentStr);
                        } else  if (isStaffClick){

                        }

                    } else {
                        // Reached when a tile carries any non-green colour, typically transparent
                        // after an earlier deselect; it is selected again exactly as in the first
                        // branch.
                        view.setBackgroundColor(desiredBackgroundColor);
                        clickCount++;
                        mainclickCount = clickCount;
                        studentselList.add(Student_name);
                        studentselnidList.add(Student_nid);
                        String studentStr = studentselList.toString().replace("[","").replace("]","");
                        showstudentTv.setText(studentStr);
                        Log.i("addingstudents", studentStr);
                    }

                    Log.d("clickCountmainn","" + mainclickCount);
                    Log.d("studentselListtt", "" + studentselList.toString());

                    // The done icon shows while at least one student is selected, e.g. select two
                    // and deselect one leaves a count of 1, so it stays visible.
                    if(mainclickCount > 0){
                        doneIv.setVisibility(View.VISIBLE);
                    } else {
                        doneIv.setVisibility(View.GONE);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        // Closes the panel and shows the ticked groups, e.g. a list of A and B becomes "A, B".
        grpdoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);

                String groupStr  = grpSelList.toString().replace("[","").replace("]","");

                showgroupTv.setText(groupStr);

            }
        });
        // Cancel only hides the panel; groups ticked so far remain in grpSelList and are still
        // posted.
        grpcancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
            }
        });
        // Closes the student panel and refreshes the student names text from the set.
        doneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);

                String studentStr = studentselList.toString().replace("[","").replace("]","");
                showstudentTv.setText(studentStr);

            }
        });
        // Like the group cancel, this keeps the current student selections.
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
            }
        });

        // Filters the student grid as the user types, lower-casing the text with the default
        // locale before passing it to the adapter.
        studentsEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String text = studentsEt.getText().toString().toLowerCase(Locale.getDefault());
                    Log.d("texttt",text);
                    // studentselAdapter is null until a class's students have loaded, so typing
                    // before that ends in the caught NullPointerException.
                    studentselAdapter.getStudentFilter(text);
                } catch (NullPointerException  e) {
                    e.printStackTrace();
                }
            }
        });

        postDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDatePickerDialog.show();
            }
        });

        // Marks that images were requested; the draft path refuses to save unless the gallery or
        // camera icon has been tapped.
        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isGalleryclick = true;
                getImages(new Config());
            }
        });


        // The Activity permission methods used here need API 23, hence @RequiresApi(M). When
        // access is missing, onRequestPermissionsResult launches the camera after it is granted.
        cameraIv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                isGalleryclick = true;
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                }
            }
        });
    }
    /**
     * Passes the current image_uris to the picker, when present, so earlier choices are handed
     * back to it; onActivityResult then replaces image_uris with what the picker returns.
     */
    private void getImages(Config config) {
        ImagePickerActivity.setConfig(config);
        Intent intent = new Intent(this, ImagePickerActivity.class);
        if (image_uris != null) {
            intent.putParcelableArrayListExtra("image_uris", image_uris);
        }
        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
    }


    //GetClasses

    public void getClassesss() {

        String classUrl;

        // Fetches the teacher's groups with a GET to
        // <schoolUrl>/coolgmapp/teacher/groups/<uid>?username=<username>. The response handler
        // fills classList and selclassArr, then installs the group grid adapter, the spinner
        // adapter and their listeners.
        classUrl = schoolUrl + "/coolgmapp/teacher/groups/" + uidStr + "?username=" + usernameStr ;

        Log.d("teacher_classes", classUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,classUrl

                , new Response.Listener<String>() {

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String classResponse) {
                Log.d("classResponse", classResponse);
                try {

                    // Expects a JSON object whose values are objects carrying Class_name and
                    // Class_tid; the keys themselves are ignored. A JSONException stops the loop,
                    // and classes parsed before it stay in classList.
                    JSONObject classesObj = new JSONObject(classResponse);
                    Iterator<String> iter = classesObj.keys();

                    while (iter.hasNext()){

                        classCount++;

                        selclassArr = new String[classCount];

                        String key =  iter.next();
                        JSONObject classObj = classesObj.getJSONObject(key);
                        String Class_name = classObj.getString("Class_name");
                        String Class_tid = classObj.getString("Class_tid");

                        Log.d("Class_tid", Class_tid);

                        Classs classs = new Classs();
                        classs.setClass_tid(Class_tid);
                        classs.setClass_name(Class_name);

                        classList.add(classs);

                        Log.d("classList", classList.toString());

                    }

                    // Rebuilt from classList after the loop, so the group grid's names follow
                    // classList order, e.g. two classes give a two-element array.
                    selclassArr = new String[classList.size()];
                    for (int i = 0; i < classList.size(); i++) {

                        selclassArr[i] = classList.get(i).getClass_name();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("classListt", classList.toString());
                // The adapter and listeners are attached here because the data arrives
                // asynchronously; Volley delivers responses on the main thread, so touching views
                // here is allowed.
                groupselAdapter = new GroupselAdapter(PostGalleryActivity.this, selclassArr);
                grpGridView.setAdapter(groupselAdapter);
                Log.d("selclassArrrr", Arrays.toString(selclassArr));

                grpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {

                        // selectedPositions holds grid positions. The lookup returns where a
                        // position sits in that list, and remove(int) takes that index, not the
                        // position itself.
                        int selectedIndex = groupselAdapter.selectedPositions.indexOf(position);

                        if (selectedIndex > -1) {

                            groupselAdapter.selectedPositions.remove(selectedIndex);
                            ((GridItemView) view).display(false);

                            // Removes the first entry equal to the tapped name.
                            grpSelList.remove((String)parent.getItemAtPosition(position));

                            Log.d("grpSelList", grpSelList.toString());

                        } else {
                            groupselAdapter.selectedPositions.add(position);
                            ((GridItemView) view).display(true);

                            grpSelList.add((String)parent.getItemAtPosition(position));

                            Log.d("grpSelList", grpSelList.toString());

                        }

                    }

                });


                final ArrayAdapter<Classs> dataAdapter = new ArrayAdapter<Classs>(PostGalleryActivity.this,R.layout.spinner_text_layout ,classList);
                stuselSp.setAdapter(dataAdapter);


                // Picking a class loads its students into the student grid.
                stuselSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Classs selClass = (Classs) parent.getSelectedItem();

                        classId = selClass.getClass_tid();
                        Log.d("classId", classId);

                        Log.d("stA", studentList.toString());

                        String stu_url = schoolUrl + "/coolgmapp/teacher/bygroups/students/"+ classId + "?username=" + usernameStr ;

                        Log.d("stu_url", stu_url);

                        // Cleared first so students of the previously chosen class do not mix in;
                        // the response then appends to this list.
                        studentList.clear();

                        getStudentbyFilter(stu_url);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                Log.d("selclassArr", Arrays.toString(selclassArr));


            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("errorclass", "" + error.getMessage());

                    }
                });

        // A fresh queue per call, with caching off so the group list is always fetched from the
        // server.
        RequestQueue queue = Volley.newRequestQueue(this);
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    public void getStudentbyFilter(String stu_url) {


        // Fetches one class's students by POST; the username travels in the query string and the
        // password in the form body built by getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,stu_url

                , new Response.Listener<String>() {

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String stuResponse) {
                Log.d("stuResponse", stuResponse);
                try {

                    // Each value must be an object with Student_nid, Student_name, Group_id and
                    // Class_name; missing fields throw and end the loop early.
                    JSONObject studentsObj = new JSONObject(stuResponse);
                    Iterator<String> iter = studentsObj.keys();

                    while (iter.hasNext()){

                        String key =  iter.next();
                        JSONObject studentObj = studentsObj.getJSONObject(key);
                        String Student_nid = studentObj.getString("Student_nid");
                        String Student_name = studentObj.getString("Student_name");
                        String Group_id = studentObj.getString("Group_id");
                        String Class_name = studentObj.getString("Class_name");

                        Student student = new Student();
                        student.setStudent_nid(Student_nid);
                        student.setStudent_name(Student_name);
                        student.setGroup_id(Group_id);
                        student.setClass_name(Class_name);

                        studentList.add(student);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("studentList", studentList.toString());

                try {
                    // A new adapter per load gives fresh tile backgrounds, but the selected names,
                    // ids and count are never reset, so selections from several classes add up.
                    studentselAdapter = new StudentselAdapter(PostGalleryActivity.this, studentList);
                    studentGridView.setAdapter(studentselAdapter);

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("errorclass", "" + error.getMessage());

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("password", passwordStr);
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }


    /**
     * Set by the gallery and camera icons even if the user then backs out without choosing
     * anything.
     */
    boolean isGalleryclick = false;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private static final int CAMERA_REQUEST = 1888;


    String single_path ="";

    public String imagePicPath = "";

    private static final int STORAGE_PERMISSION_CODE = 123;

    String[] all_path = new String[5];



    String[] keyArr = {"image_1","image_2","image_3","image_4","image_5","image_6","image_7","image_8","image_9","image_10"};
    /**
     * Shared by the picker result, which replaces it, and the camera result, which appends to it.
     */
    ArrayList<Uri> image_uris = new ArrayList<>();

    private int PICK_PDF_REQUEST = 1;


    /**
     * Shows the progress dialog, builds the form fields from the values onClick prepared, attaches
     * every file in selectimgList as an "image[]" part and queues the multipart request. status
     * comes from onClick: "1" to publish, "0" for a draft. Both callbacks hide the progress
     * dialog.
     */
    public void postMagicMovement(String url, String postMsg, String status) {
        showProgressDialog();


        Log.d("addimagesselect", selectimgList.toString());

        HashMap<String, String> params = new HashMap<String, String>();


        params.put("uid", uidStr);
        params.put("title",mmpostStr);
        params.put("body", discriptionStr);
        params.put("status",status);
        // postdateStr is never empty here, because onClick fills in today's date before calling
        // this.
        params.put("field_mm_dates",postdateStr);
        // Groups are sent by name and students by id, both as comma-plus-space lists.
        params.put("field_mm_group_posted",classCommaSeparated);
        params.put("field_mm_for_student",studentCommaSeparated);
        params.put("Accept","application/json");
        params.put("Content-Type","application/json");


        for (int i=0;i<selectimgList.size();i++){
            params.put("image[]", (selectimgList.get(i)));

        }


        try {
            MultipartRequest mr = new MultipartRequest(url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideProgressDialog();
                    Log.d("DocError", error.toString());
                    Toast.makeText(getApplicationContext(), "OOPS Please Check Your Internet", Toast.LENGTH_LONG).show();
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideProgressDialog();
                    Log.d("postgalleryres", response);

                    Toast.makeText(getApplicationContext(), postMsg, Toast.LENGTH_SHORT).show();
                    // On success returns to MainActivity with updategallery set to true and closes
                    // this screen, so a second post cannot be sent from the same form.
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    i.putExtra("updategallery", true);
                    startActivity(i);
                    finish();

                }
            }, params);

            // Each path must point to a readable file when the request body is built: picker paths
            // or the JPEG that the camera branch wrote.
            for (int i=0;i<selectimgList.size();i++){

                mr.addImageData("image[]", new File(selectimgList.get(i)));

            }

            NetworkOperationHelper.getInstance(this)
                    .addToRequestQueue(mr);
            // Drops any entry for this URL from the AppConfig queue's cache.
            AppConfig.getInstance().getRequestQueue().getCache()
                    .remove(url);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();

        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the post-date dialog, opening on today's date.
     */
    public void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();


        fromDatePickerDialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();

                // Calendar months are zero-based, and the picker reports them the same way, so
                // month index 2 is formatted as 03.
                newDate.set(year, monthOfYear, dayOfMonth);
                // postdateStr keeps the server form, while the label shows the result of
                // dateFormat.
                postdateStr = dateFormatter.format(newDate.getTime());

                postDate.setText(dateFormat(postdateStr));

            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    Bitmap bitmap;


    /**
     * Handles two results: a picker result replaces image_uris, and a camera result saves the
     * returned bitmap to a file and adds it. Both then rebuild the thumbnails through showMedia.
     * Any other request code or a cancelled result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {


        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK
                && requestCode == INTENT_REQUEST_GET_IMAGES) {

            // The picker returns the full current selection, so the list is replaced rather than
            // merged.
            image_uris = intent.getParcelableArrayListExtra("image_uris");

            if (image_uris != null){

                showMedia();

            }
        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {

            // the camera hands back a thumbnail; it is kept as a file so it uploads like a picked image
            bitmap = (Bitmap) intent.getExtras().get("data");
            // The millisecond timestamp gives each capture its own file, so a second photo does
            // not overwrite the first.
            picturePath = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg").getPath();
            try (FileOutputStream out = new FileOutputStream(picturePath)) {
                // JPEG at quality 90 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // Uri.parse on a bare path gives a Uri whose getPath returns that same path, which
                // is how showMedia puts the file into selectimgList.
                image_uris.add(Uri.parse(picturePath));
                showMedia();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the thumbnail strip and selectimgList from image_uris on every call, so repeated
     * calls never duplicate entries.
     */
    private void showMedia() {

        // Remove all views before
        // adding the new ones.
        selectimgList.clear();

        mSelectedImagesContainer.removeAllViews();
        // The container is made visible once there is an image; nothing in this method hides it
        // again.
        if (image_uris.size() >= 1) {
            mSelectedImagesContainer.setVisibility(View.VISIBLE);
        }
        // 100dp converted to pixels for the current screen, e.g. 300px at density 3.0.
        int wdpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        int htpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());

        Log.d("image_urispost", image_uris.toString());
        for (Uri uri : image_uris) {
            View imageHolder = LayoutInflater.from(this).inflate(R.layout.image_item, null);
            ImageView thumbnail = (ImageView) imageHolder.findViewById(R.id.media_image);

            // The upload list gets the Uri's path, while Glide below loads the Uri's full string
            // form for the preview.
            selectimgList.add(uri.getPath());

            Log.d("selectimgListUriipst", selectimgList.toString());

            Glide.with(this).load(uri.toString())
                    .into(thumbnail);

            mSelectedImagesContainer.addView(imageHolder);

            // Every thumbnail is forced to the square size computed above.
            thumbnail.setLayoutParams(new FrameLayout.LayoutParams(wdpx, htpx));
        }
    }
    /**
     * A grant for either the storage code or the camera code launches the camera at once. The
     * startup request uses MY_PERMISSIONS_REQUEST_CAMERA, which is neither code, so its result
     * produces no toast and opens nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE || requestCode == MY_CAMERA_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();

                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Back closes the screen at once, with no prompt, and discards the draft in progress.
     */
    @Override
    public void onBackPressed() {
        finish();
    }



    private boolean isStudentClick = false;
    private boolean isStaffClick = false;

    /**
     * Reads the form again on every press, so edits made after a refused attempt are picked up on
     * the next one. It builds the comma lists and the default date, then switches on the pressed
     * button.
     */
    @Override
    public void onClick(View v) {

        mmpostStr = mmpostEt.getText().toString();

        // The editor's HTML becomes the post body.
        discriptionStr = editorView.getHtml();

        // selclassArr is reused here to hold the selected group names, replacing the class-name
        // array that the groups fetch built.
        selclassArr = grpSelList.toArray(new String[grpSelList.size()]);

        selstuArr = studentselnidList.toArray(new String[studentselnidList.size()]);

        // Arrays.toString gives "[A, B]", so removing the brackets leaves "A, B"; an empty
        // selection gives "".
        classCommaSeparated    =      Arrays.toString(selclassArr).replace("[", "").replace("]", "").trim();
        studentCommaSeparated =      Arrays.toString(selstuArr).replace("[", "").replace("]", "").trim();

        if (postdateStr.isEmpty()) {
            // Falls back to today's date in the same yyyy-MM-dd pattern as the picker.
            postdateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }

        switch (v.getId()){

            case R.id.savePostBtn:

                // Publishing checks only that the title is filled in and the device is online;
                // groups, students and images are not required.
                if(!mmpostStr.isEmpty()){
                    if(Utils.isNetworkCheck(getApplicationContext())){

                        gallery_post = schoolUrl + "/coolgmapp/teacher/post/mm_photos";

                        Log.d("gallery_post",gallery_post);

                        String postedmsg = "Gallery " + getResources().getString(R.string.postmsg);

                        // Status "1" publishes the post.
                        postMagicMovement(gallery_post,postedmsg,"1");

                    } else {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check),Toast.LENGTH_SHORT).show();

                    }
                    break;
                } else {

                    // An empty title shakes the field and shows an inline error.
                    mmpostEt.setAnimation(shake);
                    mmpostEt.setError("Please Enter Title ");

                }

            // A draft needs network access, a title, an earlier tap on the gallery or camera icon,
            // and at least one group or student, checked in that order with a separate toast for
            // each failure.
            case R.id.saveasdrftBtn:
                if(isNetworkAvailable()){

                    if (mmpostStr.equalsIgnoreCase("")) {


                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.mmposterror), Toast.LENGTH_SHORT).show();


                    } else {

                        if(!isGalleryclick){

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.fileuploaderr), Toast.LENGTH_SHORT).show();

                        } else if(classCommaSeparated.isEmpty() && studentCommaSeparated.isEmpty()){

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.classstuerr), Toast.LENGTH_SHORT).show();

                        } else {


                            // Connectivity is checked a second time here, through
                            // Utils.isNetworkCheck, just before sending.
                            if (Utils.isNetworkCheck(getApplicationContext())) {

                                String postUrl = schoolUrl + "/coolgmapp/teacher/post/mm_photos";


                                Log.d("gallery_savedraft",postUrl);

                                // Status "0" saves the post as a draft.
                                postMagicMovement(postUrl, getResources().getString(R.string.saveasdrftmsg),"0");

                            } else {

                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                            }


                        }
                    }
                }


        }

    }

    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    /**
     * Shows the system permission dialog only when no rationale is due; when one is due, this
     * returns without asking.
     */
    private void requestPermission(String permission, int requestCode, FragmentActivity activity) {


        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission},
                    requestCode);
        }
    }

    /**
     * Returns true only when the permission is currently granted.
     */
    private boolean checkPermission(String permission, FragmentActivity activity) {

        int result = ContextCompat.checkSelfPermission(activity, permission);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {

            return false;
        }
    }

}
