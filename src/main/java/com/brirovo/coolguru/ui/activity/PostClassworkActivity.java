/*
 * Builds a screen where a teacher composes a classwork entry (title, rich-text body, class,
 * assignment type, chosen students, date and one attached image or document) and sends it to the
 * school server either as a published post (status "1") or as a draft (status "0"). onCreate reads
 * the server base URL and login details from two SharedPreferences files, fetches the teacher's
 * classes with Volley to fill the class spinner, and wires every view's listener. Attachments
 * arrive through onActivityResult, which stores the chosen local path in picturePath. onClick then
 * picks one of two routes: a Volley MultipartRequest through getClassworkPost, or a background
 * AsyncTask that uploads a document through MultipartUtility. Both routes read the same shared
 * fields (classworkttlStr, bodyStr, selgrpStr, picturePath), so onClick must fill them before
 * either route starts.
 */
package com.brirovo.coolguru.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.widget.DatePicker;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.MultipartUtility;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.EventType;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.adapter.GroupselAdapter;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the post and draft buttons share one onClick, which
 * branches on the clicked view's id.
 */
public class PostClassworkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onCreate replaces these initial values with the ones stored in the login preferences,
     * falling back to an empty string for any missing key.
     */
    String uidStr = "233";
    String usernameStr = "demouser";
    String passwordStr = "PASSWORD_PLACEHOLDER";
    String sessionidStr, sessionnameStr, roleStr;
    View view;
    Animation animation;
    int TAKE_PIC = 1;
    /**
     * Written by fileUploadTask on its background thread; onClick declares a local variable with
     * the same name, which hides this field inside that method.
     */
    String clswork_post_url;
    /**
     * eventtypeArr and eventtypeidArr are parallel resource arrays, paired index by index into
     * EventType objects; selstuArr is rebuilt from studentselnidList on every button click.
     */
    String[] eventtypeArr, eventtypeidArr,selstuArr;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    List<Classs> classList, groupList;
    /**
     * studentselList (names) and studentselnidList (ids) are added to and removed from together in
     * the grid listener, so position k in one matches position k in the other.
     */
    List<String> grpSelList, studentselList, studentselnidList;
    List<Student> studentList;
    Uri outPutfileUri;
    GroupselAdapter groupselAdapter;
    ProgressDialog pDialog;
    Bitmap bitmap;
    private Uri filePath;
    public  String schoolUrl, schoolCode;
    /**
     * Names of the two preference files: one holds the school's base URL and code, the other the
     * logged-in teacher's details.
     */
    public static final String schoolPrefrence = "school", teacherloginPrefrence = "loginSp";
    SharedPreferences schoolSp, teacherloginSp;
    File file, filePathh;
    /**
     * Static, so it outlives this screen; onClick rebuilds it each time, e.g. ids ["12", "40"]
     * become "12, 40".
     */
    public static String studentCommaSeparated = "";
    /**
     * postdateStr holds the picked date in yyyy-MM-dd form; classStatus is "1" for a published
     * post and "0" for a draft.
     */
    String postdateStr, classworkttlStr, asstypeStr, bodyStr, assdetailStr,classStatus;
    /**
     * Result codes in use: CAMERA_REQUEST for the camera, 2 for a gallery pick, 1024 for a
     * document pick; TAKE_PIC and PICK_PDF_REQUEST both equal 1.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private static final int STORAGE_PERMISSION_CODE = 123;
    /**
     * Mirrors clickCount, the number of currently highlighted students; it decides whether the
     * done icon is shown.
     */
    int mainclickCount;
    private int PICK_PDF_REQUEST = 1;
    /**
     * isImageClick is set by the camera icon or the gallery option, and isFileClick by the
     * document option; onClick uses them to choose the upload route. uploadFailed is written on
     * the background upload thread and read later in onPostExecute.
     */
    boolean isImageClick = false,isFileClick=false,uploadFailed=false;
    /**
     * Local path of the current attachment; an empty string means nothing is attached.
     */
    String picturePath = "";
    /**
     * desiredBackgroundColor is the green that marks a selected student cell; the grid listener
     * compares cell backgrounds against it to toggle selection.
     */
    int desiredBackgroundColor, selPos;
    int clickCount = 0, classCount = 0;
    /**
     * Label of the selected class, taken from the spinner item's toString and sent as
     * field_cw_classes_assigned.
     */
    String selgrpStr = "";
    private static final int DIALOG_TEXT_BACK_COLOR_ID = 1;
    @BindView(R.id.titileet)
    TextView classworkEt;
    @BindView(R.id.titletxt)
    TextView titleTv;
    @BindView(R.id.postDate)
    TextView postDateTv;
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.editor_toolbar)
    RTextEditorToolbar rTextEditorToolbar;
    @BindView(R.id.editor_view)
    RTextEditorView editorView;
    @BindView(R.id.classselSp)
    Spinner classselSp;
    @BindView(R.id.asstypeselSp)
    Spinner asstypeselSp;
    @BindView(R.id.studentsel)
    TextView studentselTv;
    @BindView(R.id.image)
    ImageView imageIv;
    @BindView(R.id.camera)
    ImageView cameraIv;
    @BindView(R.id.done)
    ImageView doneIv;
    @BindView(R.id.cancel)
    ImageView cancelIv;
    @BindView(R.id.stuLayout)
    RelativeLayout studentLayout;
    @BindView(R.id.studentGrid)
    GridView studentGrid;
    @BindView(R.id.savePostBtn)
    Button savePostBtn;
    @BindView(R.id.saveasdrftBtn)
    Button saveasdrftBtn;
    @BindView(R.id.clsselSp)
    Spinner stuclsselSp;
    @BindView(R.id.showstudent)
    TextView showstudentTv;
    @BindView(R.id.selectstuBtn)
    Button selectstuBtn;
    @BindView(R.id.filename)
    TextView filenameTv;
    @BindView(R.id.filedelete)
    ImageView filedeleteIv;
    @BindView(R.id.assdetail)
    TextView assdetailTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_post_classwork);
        // Only warns the user; the rest of setup still runs while offline.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
        }
        // Must run after setContentView and before any bound view is touched; every @BindView
        // field stays null until then.
        ButterKnife.bind(this);
        titleTv.setText(getResources().getString(R.string.clsworkpostttl));
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                hideKeyboard();
            }
        });
        editorView.setIncognitoModeEnabled(true);
        // Attaches the toolbar to the editor, so the toolbar's buttons format the HTML that
        // getHtml later returns as the body.
        rTextEditorToolbar.setEditorView(editorView);
        schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        // Base for every server URL built below; a missing key leaves it empty, so every request
        // URL begins directly with the path.
        schoolUrl = schoolSp.getString("schoolUrl", "");
        schoolCode = schoolSp.getString("schoolCode", "");
        teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        // uid and username go into the classes URL, and uid is also posted with each classwork
        // entry.
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");
        savePostBtn.setOnClickListener(this);
        saveasdrftBtn.setOnClickListener(this);
        // A single non-cancelable dialog shared by both upload routes; each route shows it before
        // sending and hides it on its result.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        classList = new ArrayList<>();
        groupList = new ArrayList<>();
        grpSelList = new ArrayList<>();
        studentList=new ArrayList<>();
        studentselList=new ArrayList<>();
        studentselnidList=new ArrayList<>();
        // The loop below indexes eventtypeidArr with positions from eventtypeArr, so the id array
        // must be at least as long as the name array.
        eventtypeArr = getResources().getStringArray(R.array.eventtypeArr);
        eventtypeidArr = getResources().getStringArray(R.array.eventtypeidArr);
        if (Utils.isNetworkCheck(getApplicationContext())) {
            // For example, uid "7" and username "t1" give schoolUrl +
            // "/coolgmapp/teacher/classes/7?username=t1".
            String class_url = schoolUrl + "/coolgmapp/teacher/classes/" + uidStr + "?username=" + usernameStr;
            Log.d("teacher_classes", class_url);
            getClassesforcw(class_url);
        }
        // Must be created before setDateTimeField, because the date listener formats with this
        // formatter.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        setDateTimeField();
        List<EventType> list = new ArrayList<EventType>();
        for (int i = 0; i < eventtypeArr.length; i++) {
            list.add(new EventType(eventtypeArr[i],eventtypeidArr[i]));
        }
        // The ArrayAdapter shows each EventType by its toString, while the listener below stores
        // the matching id rather than the label.
        ArrayAdapter<EventType> eventAdapter = new ArrayAdapter<>(this, R.layout.spinner_text_layout, list);
        asstypeselSp.setAdapter(eventAdapter);
        asstypeselSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                EventType eventType = (EventType) adapterView.getSelectedItem();
                // asstypeStr keeps the event type id; it stays null until the spinner reports a
                // selection.
                asstypeStr = eventType.getEventtypeId();
                Log.d("asstypeStr",asstypeStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        selectstuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentLayout.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_up);
                studentLayout.startAnimation(animation);

            }
        });
        //Close the Student list Layout
        doneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down);
                studentLayout.startAnimation(animation);
                // studentselList.toString() gives "[Asha, Ravi]"; removing the brackets leaves
                // "Asha, Ravi" for display.
                String studentselListStr=studentselList.toString().toString().replace("[", "").replace("]", "");
                showstudentTv.setText(studentselListStr);
                Log.d("studentselListStr",studentselListStr);
            }
        });
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only hides the panel; selections made so far stay in both lists and in
                // the highlighted cells.
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down);
                studentLayout.startAnimation(animation);

            }
        });
        // Toggles a student by the tapped cell's background: no background means unselected, so
        // the cell is highlighted; the green highlight means selected, so it is cleared; any other
        // color is treated as unselected. The count and both lists always change together with the
        // color.
        studentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
                try {
                    Student student=(Student)adapterView.getItemAtPosition(i);
                    String studentname=student.getStudent_name();
                    String student_nid=student.getStudent_nid();
                    // Stores the tapped cell in the shared field view, which is overwritten on
                    // every tap.
                    view = itemView;
                    desiredBackgroundColor = Color.rgb(0, 255, 0);
                    ColorDrawable viewColor = (ColorDrawable)view.getBackground();
                    // A cell that has never been tapped has no background drawable, so this branch
                    // handles the first selection of that cell.
                    if(viewColor == null){
                        view.setBackgroundColor(desiredBackgroundColor);
                        clickCount++;
                        mainclickCount = clickCount;
                        Log.d("clickCounttt", "" + mainclickCount);
                        studentselList.add(studentname);
                        studentselnidList.add(student_nid);
                        Log.d("viewColor", "" +viewColor);
                        Log.d("studentselList", ""+ studentselList.toString());
                        // The done icon is visible only while at least one student is selected.
                        if (mainclickCount > 0) {
                            doneIv.setVisibility(View.VISIBLE);
                        } else {
                            doneIv.setVisibility(View.GONE);
                        }
                        String studentselListStr=studentselList.toString().toString().replace("[", "").replace("]", "");
                        showstudentTv.setText(studentselListStr);
                    }else{
                        int currentColorId = viewColor.getColor();
                        Log.d("currentColorId", "" +currentColorId);
                        if (currentColorId == desiredBackgroundColor) {
                            view.setBackgroundColor(Color.TRANSPARENT);
                            clickCount--;
                            mainclickCount = clickCount;
                            // List.remove(Object) drops only the first equal entry, so two
                            // students with the same name lose the earliest matching entry.
                            studentselList.remove(studentname);
                            studentselnidList.remove(student_nid);
                            String studentselListStr=studentselList.toString().toString().replace("[", "").replace("]", "");
                            showstudentTv.setText(studentselListStr);
                        } else {
                            view.setBackgroundColor(desiredBackgroundColor);
                            clickCount++;
                            mainclickCount = clickCount;
                            studentselList.add(studentname);
                            studentselnidList.add(student_nid);
                            String studentselListStr=studentselList.toString().toString().replace("[", "").replace("]", "");
                            showstudentTv.setText(studentselListStr);
                        }
                        Log.d("clickCountmainn",""+mainclickCount);
                        Log.d("studentselListtt", ""+ studentselList.toString());
                        if (mainclickCount > 0) {
                            doneIv.setVisibility(View.VISIBLE);
                        } else {
                            doneIv.setVisibility(View.GONE);
                        }

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

        });
        postDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built once by setDateTimeField with today's date preset, so
                // reopening it shows the last picked date.
                fromDatePickerDialog.show();
            }

        });
        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
        cameraIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isImageClick=true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                    } else {
                        // The camera hands back its picture in the result's "data", read under CAMERA_REQUEST.
                        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePicture, CAMERA_REQUEST);
                    }
                }
            }
        });
    }
    /**
     * Builds the date dialog that opens on today's date. On a pick, the date goes into postdateStr
     * as yyyy-MM-dd, and the text passed through dateFormat is shown in postDateTv. Calendar
     * months are zero-based, so year Y, monthOfYear 2 and day 5 become "Y-03-05".
     */
    public void setDateTimeField() {
       Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                postdateStr = dateFormatter.format(newDate.getTime());
                String date = dateFormat(postdateStr);
                postDateTv.setText(date);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }
    /**
     * Offers image, document or cancel, and matches the tapped option by its label text. Each
     * choice sets its flag before launching the picker, so the flag stays set even if the user
     * backs out of the picker.
     */
    public void selectImage() {
        final CharSequence[] options = {"Select Image", "Select Document","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Files!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (options[item].equals("Select Image")) {
                    isImageClick=true;
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Result code 2 routes the picked image to the gallery branch of
                    // onActivityResult.
                    startActivityForResult(pickPhoto, 2);
                } else if (options[item].equals("Select Document")) {
                    isFileClick=true;
                    Intent pickDocument = new Intent(PostClassworkActivity.this, NormalFilePickActivity.class);
                    // The file picker returns at most one file, shows a folder list and filters by
                    // the listed suffixes; results come back under 1024.
                    pickDocument.putExtra("MaxNumber", 1);
                    pickDocument.putExtra("isNeedFolderList", true);
                    pickDocument.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "dOcX", "ppt", ".pptx", "pdf"});
                    startActivityForResult(pickDocument, 1024);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    /**
     * Fetches the teacher's classes with a GET. The response must be a JSON object whose values
     * each carry Class_name and Class_tid; the keys themselves are ignored. For example,
     * {"k":{"Class_name":"5A","Class_tid":"12"}} yields one Classs with tid "12" and name "5A".
     */
    public void getClassesforcw(String getclasses_url) {
        StringRequest strReq = new StringRequest(Request.Method.GET, getclasses_url, new com.android.volley.Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String response) {
                Log.d("classResponse", response);
                // Clearing first keeps a repeated fetch from duplicating spinner entries.
                classList.clear();
                try {
                    JSONObject jobj = new JSONObject(response);
                    Iterator<String> iter = jobj.keys();
                    while (iter.hasNext()) {
                        classCount++;
                        selclassArr = new String[classCount];
                        String key = iter.next();
                        JSONObject jsonObject = jobj.getJSONObject(key);
                        String Class_name = jsonObject.getString("Class_name");
                        String Class_tid = jsonObject.getString("Class_tid");
                        Log.d("Class_tid", Class_tid);
                        Classs classs = new Classs();
                        classs.setClass_tid(Class_tid);
                        classs.setClass_name(Class_name);
                        classList.add(classs);
                        Log.d("classList", classList.toString());
                    }

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }

                // The adapter is built even after a JSON error, so the spinner shows whatever
                // classes were parsed before the failure.
                ArrayAdapter<Classs> classAdapter = new ArrayAdapter<>(PostClassworkActivity.this, R.layout.spinner_text_layout, classList);
                classselSp.setAdapter(classAdapter);
                classselSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Classs classs = (Classs) classselSp.getItemAtPosition(i);
                        // selgrpStr is the class's display text, not its tid; this text is what
                        // gets posted as the assigned class.
                        selgrpStr =classselSp.getItemAtPosition(i).toString();
                        String classNid = classs.getClass_tid();
                        Log.d("selgrpStr", selgrpStr);
                        Log.d("classNid", classNid);
                        // getIndex looks up the position of the selected label; here its return
                        // value is only logged.
                        getIndex(classselSp, selgrpStr);
                        Log.d("getIndex", "" + getIndex(classselSp, selgrpStr));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                Log.d("selclassArr", Arrays.toString(selclassArr));
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorclass", "" + error.getMessage());

            }
        });
        // A new request queue is created on each call; turning off caching makes every fetch go to
        // the server.
        RequestQueue queue = Volley.newRequestQueue(this);
        strReq.setShouldCache(false);
        queue.add(strReq);
    }
    /**
     * Fetches the HTML template for a class and loads it into the editor, replacing whatever body
     * was there. CRLF pairs are removed before the HTML is set, so a value like
     * "<p>a</p>\r\n<p>b</p>" becomes "<p>a</p><p>b</p>".
     */
    private void getclassTemplets(String classNid) {
        String clstmplt_url=schoolUrl+"/coolgmapp/teacher/classwork/gettemplates/"+classNid+"?username="+usernameStr;
        Log.d("templetUrl",clstmplt_url);
        StringRequest strReq = new StringRequest(Request.Method.GET, clstmplt_url, new com.android.volley.Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String response) {
                Log.d("tempResponse", response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    String classTemplet = jobj.getString("Class_templates");
                    String myString1 = classTemplet.replace("\r\n", "");
                    Log.d("myString1",myString1);
                    Log.d("classTemplet", classTemplet);
                    editorView.setHtml(myString1);
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errortemp", "" + error.getMessage());

            }
        });
        RequestQueue queue = Volley.newRequestQueue(this);
        strReq.setShouldCache(false);
        queue.add(strReq);
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Camera branch: the thumbnail comes from the "data" extra, is scaled with
            // getResizedBitmap using 500, and is saved as a JPEG in the download folder of
            // external storage so that it has a file path to upload.
            if (requestCode == CAMERA_REQUEST) {
                try {
                    bitmap = (Bitmap) data.getExtras().get("data");
                    bitmap = getResizedBitmap(bitmap, 500);
                    String root = Environment.getExternalStorageDirectory().toString();
                    File myDir = new File(root + "/download");
                    myDir.mkdirs();
                    Random generator = new Random();
                    int n = 10000;
                    // nextInt(10000) gives 0 to 9999; for example 42 becomes "Image-42.jpg", and a
                    // name that already exists is deleted and overwritten.
                    n = generator.nextInt(n);
                    String fname = "Image-" + n + ".jpg";
                    filenameTv.setText(fname);
                    File file = new File(myDir, fname);
                    if (file.exists()) file.delete();
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                        // picturePath changes only after the file has been written and closed; if
                        // writing fails, it keeps its previous value.
                        picturePath = String.valueOf(file);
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
        }
        // Document branch: appends the path of every returned file, which is one path because
        // MaxNumber is 1. The shown name is the text after the last '/', so "/storage/Docs/a.pdf"
        // displays as "a.pdf".
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            ArrayList<NormalFile> docPaths = data.getParcelableArrayListExtra("ResultPickFILE");
            StringBuilder list = new StringBuilder();
            for (NormalFile ds : docPaths) {
                list.append(ds.getPath());
            }
            picturePath = list.toString();
            String picname = list.toString();
            String imagePath=picname.substring(picname.lastIndexOf('/')+1,picname.length());
            filenameTv.setText(imagePath);
            Log.d("pathDoc", list.toString());

        }else if (requestCode == 2) {
            try {
                Uri selectedImage = data.getData();
                // Asks MediaStore for the DATA column, which holds the image's file path, and uses
                // it as picturePath.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
                Bitmap bmp = BitmapFactory.decodeFile(picturePath);
                filePathh = new File(picturePath);
                String imagePath = filePathh.getName();
                filenameTv.setText(imagePath);
                filedeleteIv.setVisibility(View.VISIBLE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Re-registered on every activity result. Clearing removes the path and the shown name,
        // but isImageClick and isFileClick stay as they were, so onClick still takes the same
        // route.
        filedeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picturePath = "";
                filenameTv.setText("");
            }
        });
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    public void onClick(View view) {
        // Reads every form value into the shared fields first, because both upload routes and the
        // background tasks read those fields instead of the views.
        classworkttlStr = classworkEt.getText().toString();
        bodyStr = editorView.getHtml();
        assdetailStr=assdetailTv.getText().toString();
        selstuArr= studentselnidList.toArray(new String[studentselnidList.size()]);
        // Arrays.toString gives "[12, 40]"; removing the brackets and trimming leaves "12, 40".
        studentCommaSeparated = Arrays.toString(selstuArr).replace("[", "").replace("]", "").trim();
        switch (view.getId()) {
            case R.id.savePostBtn:
                // Stays null when offline; the later Utils.isNetworkCheck test decides whether
                // anything is actually sent.
                String clswork_post_url = null;
                if (isNetworkAvailable()) {
                    clswork_post_url = schoolUrl + "/coolgmapp/teacher/post_classwork";
                    Log.d("clswork_post_url", clswork_post_url);
                }
                else{
                    Toast.makeText(getApplicationContext(),"OOPS! Please Check Your Internet",Toast.LENGTH_SHORT).show();
                }
                if (classworkttlStr.isEmpty()) {
                    classworkEt.setError(getResources().getString(R.string.titleerror));
                } else {
                    if (Utils.isNetworkCheck(getApplicationContext())) {
                        Log.d("isImageClick",""+isImageClick);
                        String msg="Classwork "+getResources().getString(R.string.postmsg);
                        classStatus="1";
                        // Route choice: an image from the camera or gallery, or no attachment at
                        // all, goes through getClassworkPost; a document goes through
                        // fileUploadTask. isImageClick is checked first, so it wins when both
                        // flags are set.
                        if(isImageClick==true){
                            getClassworkPost(clswork_post_url,classStatus,msg);
                        }
                        else if(isFileClick==true){
                            new fileUploadTask().execute();
                        }
                        else{
                            getClassworkPost(clswork_post_url,classStatus,msg);
                        }
                    }
                }
                break;
            case R.id.saveasdrftBtn:
                // The draft URL ends with a slash, unlike the one fileUploadTaskDraft builds for
                // document drafts.
                String draft_clswork_post_url = schoolUrl+"/coolgmapp/teacher/post_classwork/";
                Log.d("clswork_post_url", draft_clswork_post_url);
                if (classworkttlStr.isEmpty()) {
                    classworkEt.setError(getResources().getString(R.string.titleerror));
                } else {
                    if (Utils.isNetworkCheck(getApplicationContext())) {
                        Log.d("isImageClick",""+isImageClick);
                        String draftmsg="Classwork "+getResources().getString(R.string.saveasdrftmsg);
                        // Status "0" marks the entry as a draft, where the post button sends "1".
                        classStatus="0";
                        if(isImageClick==true){
                            getClassworkPost(draft_clswork_post_url,classStatus,draftmsg);
                        }
                        else if(isFileClick==true){
                            new fileUploadTaskDraft().execute();
                        }
                        else{
                            getClassworkPost(draft_clswork_post_url,classStatus,draftmsg);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Sends the entry as a Volley multipart request. The form values go in as a parameter map, and
     * the attachment at picturePath is added as the "file" part. On success it shows msg, opens
     * MainActivity with updateclswork set, finishes this screen and clears isImageClick. On error
     * it hides the dialog and shows a connection toast.
     */
    public void getClassworkPost(String clswork_post_url, String classStatus, final String msg) {
        showProgressDialog();
        Log.d("picturepathhh", picturePath);
        final HashMap<String, String> postParam = new HashMap<>();
        postParam.put("file", picturePath);
        postParam.put("uid", uidStr);
        postParam.put("title", classworkttlStr);
        // The class is sent by its display label from selgrpStr, not by its tid.
        postParam.put("field_cw_classes_assigned", selgrpStr);
        postParam.put("status", classStatus);
        postParam.put("body", bodyStr);
        postParam.put("Accept", "application/json");
        postParam.put("Content-Type", "application/json");
        try {
            MultipartRequest multipartRequest = new MultipartRequest(clswork_post_url,
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideProgressDialog();
                            Log.d("DocError", error.toString());
                            Toast.makeText(getApplicationContext(), "OOPS! Please Check Your Internet", Toast.LENGTH_LONG).show();
                        }
                    }, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideProgressDialog();
                    Log.d("diarypostres", response);
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("updateclswork", true);
                    startActivity(intent);
                    finish();
                    isImageClick=false;
                }
            }, postParam);
            multipartRequest.addImageData("file", new File(picturePath));
            // Uses the app-wide queue from NetworkOperationHelper, unlike the class fetches, which
            // create their own queue.
            NetworkOperationHelper.getInstance(this).addToRequestQueue(multipartRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

//File Upload
    private void doFileUpload(String urlString, String classStatus) {
        MultipartUtility multipart = null;
        uploadFailed = false;
        try {
            multipart = new MultipartUtility(urlString, "UTF-8");//Set UTF-8 as parameter for pass the
            //Multibyte data
            File uploadFile1 = new File(picturePath);
            // The text fields are written before the file part, and finish() completes the request
            // and returns the server's reply line by line.
            multipart.addFormField("uid",uidStr);
            multipart.addFormField("title",classworkttlStr);
            multipart.addFormField("body",bodyStr);
            multipart.addFormField("field_cw_classes_assigned",selgrpStr);
            multipart.addFormField("status",classStatus);
            multipart.addFilePart("file", uploadFile1);
            List<String> response = multipart.finish();
            System.out.println("SERVER REPLIED:");
            for (String line : response) {
                System.out.println(line);
                Log.d("jdca",line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("fileErrrd",e.getMessage());
            uploadFailed = true;
        }
    }
    /**
     * Posts a document-attached entry with status "1". The dialog is shown on the UI thread, the
     * upload runs in doInBackground, and onPostExecute reports the outcome. On success it opens
     * MainActivity, but unlike getClassworkPost it does not finish this screen.
     */
    public class fileUploadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Writes the shared field clswork_post_url from the background thread.
            clswork_post_url = schoolUrl + "/coolgmapp/teacher/post_classwork";
            Log.d("clswork_post_url", clswork_post_url);
            classStatus="1";
            doFileUpload(clswork_post_url, classStatus);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideProgressDialog();
            // uploadFailed was set by doFileUpload during doInBackground, which ends before
            // onPostExecute runs, so the flag is final here.
            if (uploadFailed) {
                getToast(getResources().getString(R.string.something_wrong));
                return;
            }
            getToast("Class Work "+getResources().getString(R.string.postmsg));
            Intent intent = new Intent(PostClassworkActivity.this, MainActivity.class);
            intent.putExtra("updateclswork", true);
            startActivity(intent);
        }
    }
    /**
     * Same flow as fileUploadTask, but with status "0" and the draft message.
     */
    public class fileUploadTaskDraft extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }
        @Override
        protected Void doInBackground(Void... params) {
            String draft_clswork_post_url = schoolUrl + "/coolgmapp/teacher/post_classwork";
            Log.d("clswork_post_url", draft_clswork_post_url);
            classStatus="0";
            Log.d("clswork_post_url", draft_clswork_post_url);
            doFileUpload(draft_clswork_post_url, classStatus);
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
            getToast("Class Work "+getResources().getString(R.string.saveasdrftmsg));
            Intent intent = new Intent(PostClassworkActivity.this, MainActivity.class);
            intent.putExtra("updateclswork", true);
            startActivity(intent);
        }
    }
    @Override
    public void onBackPressed() {
        // Closes the screen directly, which also discards the student panel and any unsaved form.
        finish();
    }
    /**
     * Linear, case-insensitive search over each item's toString. It returns 0 when nothing
     * matches, which is the same as a match on the first item; for example, items ["5A", "6B"]
     * with "6b" give 1.
     */
    public static int getIndex(Spinner spinner, String myString){
        int index = 0;
        Log.d("spinnercount",""+spinner.getCount());
        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }
}
