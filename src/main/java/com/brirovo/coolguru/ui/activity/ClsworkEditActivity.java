/*
 * Lets a teacher edit an existing classwork post and send the changes to the school server.
 * onCreate fills the title, details, attachment name and rich-text body from the launching intent,
 * reads the server base URL and login data from two preference files, and loads the teacher's
 * classes into a spinner. Attachments come from the camera, the gallery or a document picker;
 * onActivityResult stores the chosen local path in clseditattachment. onClick checks the title and
 * then sends the update as a Volley multipart request, or through an AsyncTask for picked
 * documents, with status "1" for update and "0" for draft; every route ends by opening
 * MainActivity with the updateclswork flag.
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
import android.widget.Button;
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
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.MultipartUtility;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.adapter.CustomSpinnerAdapter;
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
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ClsworkEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes matched in onActivityResult: this one marks a camera capture. The gallery pick
     * uses the literal 2 and the document picker uses 1024, both in selectImage, and 100 goes with
     * the camera permission request.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private static final int STORAGE_PERMISSION_CODE = 123;
    public static final String schoolPrefrence = "school";
    public static String studentCommaSeparated = "null";
    public static final String teacherloginPrefrence = "loginSp";
    Animation animation;
    /**
     * Text fields used while editing; the post's values are held in the clsedit* fields further
     * down, which are what the requests actually send.
     */
    String assdetailStr;
    @BindView(R.id.assdetail)
    TextView assdetailTv;
    String asstypeStr;
    @BindView(R.id.asstypeselSp)
    Spinner asstypeselSp;
    @BindView(R.id.back)
    ImageView backIv;
    Bitmap bitmap;
    String bodyStr;
    @BindView(R.id.camera)
    ImageView cameraIv;
    @BindView(R.id.cancel)
    ImageView cancelIv;
    String classId;
    /**
     * Filled from the classes response in getClassesforcw and passed to CustomSpinnerAdapter, so
     * the spinner items are Classs objects rather than strings.
     */
    List<Classs> classList;
    String classStatus;
    @BindView(R.id.classselSp)
    Spinner classselSp;
    @BindView(R.id.titileet)
    TextView classworkEt;
    String classworkttlStr;
    String cls_update_url;
    private SimpleDateFormat dateFormatter;
    int desiredBackgroundColor;
    @BindView(R.id.done)
    ImageView doneIv;
    @BindView(R.id.editor_view)
    RTextEditorView editorView;
    String[] eventtypeArr;
    String[] eventtypeidArr;
    private Uri filePath;
    File filePathh;
    @BindView(R.id.filedelete)
    ImageView filedeleteIv;
    @BindView(R.id.filename)
    TextView filenameTv;
    private DatePickerDialog fromDatePickerDialog;
    public List<Classs> groupList;
    GroupselAdapter groupselAdapter;
    List<String> grpSelList;
    @BindView(R.id.image)
    ImageView imageIv;
    /**
     * Not read by any shown method; the spinner listener counts with check instead.
     */
    int mainclickCount;
    ProgressDialog pDialog;
    @BindView(R.id.postDate)
    TextView postDateTv;
    String postdateStr;
    @BindView(R.id.editor_toolbar)
    RTextEditorToolbar rTextEditorToolbar;
    String roleStr;
    @BindView(R.id.savePostBtn)
    Button savePostBtn;
    @BindView(R.id.saveasdrftBtn)
    Button saveasdrftBtn;
    SharedPreferences schoolSp;
    public String schoolUrl;
    @BindView(R.id.selectstuBtn)
    Button selectstuBtn;
    String selgrpStr;
    String[] selstuArr;
    String sessionidStr;
    String sessionnameStr;
    Animation shake;
    @BindView(R.id.showstudent)
    TextView showstudentTv;
    @BindView(R.id.clsselSp)
    Spinner stuclsselSp;
    @BindView(R.id.studentGrid)
    GridView studentGrid;
    @BindView(R.id.stuLayout)
    RelativeLayout studentLayout;
    List<Student> studentList;
    List<String> studentselList;
    @BindView(R.id.studentsel)
    TextView studentselTv;
    List<String> studentselnidList;
    SharedPreferences teacherloginSp;
    @BindView(R.id.titletxt)
    TextView titleTv;
    View view;

    /**
     * These defaults are overwritten in onCreate by the values in the loginSp preferences, or by
     * an empty string when a key is missing.
     */
    String uidStr = "233";
    String usernameStr = "demouser";
    String passwordStr = "YOUR_PASSWORD";
    private int PICK_PDF_REQUEST = 1;
    String path = "path.pdf";
    /**
     * Together with isFileClick this picks the upload route in onClick. isImageClick sends through
     * getClassworkUpdate and isFileClick through the AsyncTask. The camera button, the gallery
     * option and the document option set them, and only a successful getClassworkUpdate clears
     * isImageClick, so a later document pick in the same session still takes the image route.
     */
    boolean isImageClick = false;
    boolean isFileClick = false;
    /**
     * Written by doFileUpload on the AsyncTask worker thread and read in onPostExecute on the main
     * thread, where it decides between the error toast and the success path.
     */
    boolean uploadFailed = false;
    String picturePath = "";
    int clickCount = 0;
    int classCount = 0;
    public String clseditNid = "";
    public String clseditTitle = "";
    public String clseditBody = "";
    public String clseditStatus = "";
    /**
     * Local path that both upload routes send as the "file" part. It is set by the camera, gallery
     * and document results and reset to the original attachment name by the delete icon.
     */
    public String clseditattachment = "";
    public String clseditattachmentname = "";
    public String clseditDetail = "";
    /**
     * Class value sent as field_cw_classes_assigned. It starts as the intent's class_posted extra
     * and changes only when the user picks a class in the spinner.
     */
    public String clseditGroup = "";
    /**
     * Counts calls to the class spinner's selection listener; only calls after the first one copy
     * the picked class into clseditGroup.
     */
    int check = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_post_classwork);
        this.shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        ButterKnife.bind(this);
        this.titleTv.setText(getResources().getString(R.string.clsworkedit));
        this.backIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClsworkEditActivity.this.finish();
                ClsworkEditActivity.this.hideKeyboard();
            }
        });
        this.editorView.setIncognitoModeEnabled(true);
        this.rTextEditorToolbar.setEditorView(this.editorView);
        // schoolUrl is the base of every request URL in this activity; the "school" file supplies
        // it and "loginSp" supplies the teacher identity.
        this.schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        this.schoolUrl = this.schoolSp.getString("schoolUrl", "");
        this.teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        this.uidStr = this.teacherloginSp.getString("uid", "");
        this.usernameStr = this.teacherloginSp.getString("username", "");
        this.passwordStr = this.teacherloginSp.getString("password", "");
        this.sessionidStr = this.teacherloginSp.getString("session_id", "");
        this.sessionnameStr = this.teacherloginSp.getString("session_name", "");
        this.roleStr = this.teacherloginSp.getString("role", "");
        this.savePostBtn.setOnClickListener(this);
        this.saveasdrftBtn.setOnClickListener(this);
        this.savePostBtn.setText(getResources().getString(R.string.update));
        // The extras describe the post being edited. nid identifies it in the update request, and
        // the body is later loaded into the editor as HTML.
        this.clseditNid = getIntent().getStringExtra("nid");
        this.clseditTitle = getIntent().getStringExtra("title");
        this.clseditBody = getIntent().getStringExtra("body");
        this.clseditStatus = getIntent().getStringExtra("publishstatus");
        this.clseditattachmentname = getIntent().getStringExtra("attachmentname");
        this.clseditDetail = getIntent().getStringExtra("details");
        this.clseditGroup = getIntent().getStringExtra("class_posted");
        Log.d("clseditBody", this.clseditBody);
        this.classworkEt.setText(this.clseditTitle);
        this.assdetailTv.setText(this.clseditDetail);
        this.filenameTv.setText(this.clseditattachmentname);
        // The delete icon puts clseditattachment back to the original attachment name and only
        // clears the visible label; no file is removed.
        this.filedeleteIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ClsworkEditActivity.this.clseditattachment = ClsworkEditActivity.this.clseditattachmentname;
                ClsworkEditActivity.this.filenameTv.setText("");
            }
        });
        this.editorView.setHtml(this.clseditBody);
        this.pDialog = new ProgressDialog(this);
        this.pDialog.setMessage("Loading...");
        this.pDialog.setCancelable(false);
        this.classList = new ArrayList();
        this.groupList = new ArrayList();
        this.grpSelList = new ArrayList();
        this.studentList = new ArrayList();
        this.studentselList = new ArrayList();
        this.studentselnidList = new ArrayList();
        this.eventtypeArr = getResources().getStringArray(R.array.eventtypeArr);
        this.eventtypeidArr = getResources().getStringArray(R.array.eventtypeidArr);
        // The classes request is sent only when Utils reports a connection. Otherwise the class
        // spinner stays empty, and clseditGroup keeps the intent value.
        if (Utils.isNetworkCheck(getApplicationContext())) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.schoolUrl);
            sb.append("/coolgmapp/teacher/classes/");
            sb.append(this.uidStr);
            sb.append("?username=");
            sb.append(this.usernameStr);
            String teacher_classes = sb.toString();
            Log.d("teacher_classes", teacher_classes);
            getClassesforcw(teacher_classes);
        }
        this.imageIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ClsworkEditActivity.this.selectImage();
            }
        });
        this.cameraIv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View view) {
                // The flag is set before the permission check. This handler starts the capture
                // only when the camera permission is already held; otherwise it asks for the
                // permission and returns.
                ClsworkEditActivity.this.isImageClick = true;
                if (ClsworkEditActivity.this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ClsworkEditActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                    return;
                }
                ClsworkEditActivity.this.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
            }
        });
    }

    /**
     * Loads the teacher's classes with a GET request on a new Volley queue, with caching off, and
     * builds the class spinner from the reply. The reply is expected to be a JSON object whose
     * values each hold Class_name and Class_tid; for example
     * {"a":{"Class_name":"5A","Class_tid":"12"}} gives one Classs with tid 12 and name 5A.
     */
    public void getClassesforcw(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onResponse(String response) {
                Log.d("classResponse", response);
                // The list is cleared first so a repeated response does not duplicate spinner
                // items. classCount, however, keeps growing across calls.
                ClsworkEditActivity.this.classList.clear();
                try {
                    JSONObject classesObj = new JSONObject(response);
                    Iterator<String> keys = classesObj.keys();
                    while (keys.hasNext()) {
                        ClsworkEditActivity.this.classCount++;
                        ClsworkEditActivity.this.selclassArr = new String[ClsworkEditActivity.this.classCount];
                        JSONObject classObj = classesObj.getJSONObject(keys.next());
                        String className = classObj.getString("Class_name");
                        String classTid = classObj.getString("Class_tid");
                        Log.d("Class_tid", classTid);
                        Classs classs = new Classs();
                        classs.setClass_tid(classTid);
                        classs.setClass_name(className);
                        ClsworkEditActivity.this.classList.add(classs);
                        Log.d("classList", ClsworkEditActivity.this.classList.toString());
                    }
                    // The name array is rebuilt from the final list size. The arrays made inside
                    // the loop are only interim sizes: three classes give arrays of sizes 1, 2 and
                    // 3 before this one of size 3.
                    ClsworkEditActivity.this.selclassArr = new String[ClsworkEditActivity.this.classList.size()];
                    for (int f = 0; f < ClsworkEditActivity.this.classList.size(); f++) {
                        ClsworkEditActivity.this.selclassArr[f] = ClsworkEditActivity.this.classList.get(f).getClass_name();
                    }
                    Log.d("ggfkf", Arrays.toString(ClsworkEditActivity.this.selclassArr));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is built outside the try, so after a JSONException the spinner still
                // shows the classes parsed before the failing entry. The adapter also receives
                // clseditGroup.
                CustomSpinnerAdapter classDataAdapter = new CustomSpinnerAdapter(ClsworkEditActivity.this, android.R.layout.simple_spinner_item, ClsworkEditActivity.this.classList, ClsworkEditActivity.this.clseditGroup);
                classDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                ClsworkEditActivity.this.classselSp.setAdapter(classDataAdapter);
                // The position passed is the adapter's own count; what that shows is decided by
                // CustomSpinnerAdapter.
                ClsworkEditActivity.this.classselSp.setSelection(classDataAdapter.getCount());
                ClsworkEditActivity.this.classselSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The first selection event comes from setting up the spinner, not from the user
                        ClsworkEditActivity.this.check++;
                        // With the setup callback counted as 1, the user's first pick makes check
                        // 2 and is the first to change clseditGroup.
                        if (ClsworkEditActivity.this.check > 1) {
                            ClsworkEditActivity.this.clseditGroup = ClsworkEditActivity.this.classselSp.getItemAtPosition(position).toString();
                            Log.d("clseditGroup", ClsworkEditActivity.this.clseditGroup);
                            // The item is cast to Classs because the adapter holds Classs objects;
                            // clseditGroup is the item's toString(), not its tid.
                            Classs classworkModel = (Classs) ClsworkEditActivity.this.classselSp.getItemAtPosition(position);
                            ClsworkEditActivity.this.clseditGroup = ClsworkEditActivity.this.classselSp.getItemAtPosition(position).toString();
                            classworkModel.getClass_tid();
                        }
                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        }, new Response.ErrorListener() {
            // A failed classes request is only logged; the spinner then has no adapter and
            // clseditGroup stays as received.
            public void onErrorResponse(VolleyError error) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(error.getMessage());
                Log.d("errorclass", sb.toString());
            }
        });
        RequestQueue rQueue = Volley.newRequestQueue(this);
        stringRequest.setShouldCache(false);
        rQueue.add(stringRequest);
    }

    /**
     * Shows a three-option dialog. The image choice opens the gallery with request code 2, and the
     * document choice opens the file picker with request code 1024, limited to one file with a
     * folder list. Each choice sets the flag that onClick later uses to pick the upload route.
     */
    public void selectImage() {
        final CharSequence[] options = {"Select Image", "Select Document", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Files!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Select Image")) {
                    ClsworkEditActivity.this.isImageClick = true;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ClsworkEditActivity.this.startActivityForResult(intent, 2);
                } else if (options[item].equals("Select Document")) {
                    ClsworkEditActivity.this.isFileClick = true;
                    Intent intent2 = new Intent(ClsworkEditActivity.this, NormalFilePickActivity.class);
                    intent2.putExtra("MaxNumber", 1);
                    intent2.putExtra("isNeedFolderList", true);
                    // Suffix filter handed to the picker, so only these extensions are offered.
                    intent2.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "dOcX", "ppt", ".pptx", "pdf"});
                    ClsworkEditActivity.this.startActivityForResult(intent2, 1024);
                    dialog.dismiss();
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACTION_IMAGE_CAPTURE was started without an output URI, so the picture arrives as a
        // small Bitmap in the "data" extra, and it is written to disk here.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {
            try {
                this.bitmap = (Bitmap) data.getExtras().get("data");
                String root = Environment.getExternalStorageDirectory().toString();
                StringBuilder sb = new StringBuilder();
                sb.append(root);
                sb.append("/download");
                File myDir = new File(sb.toString());
                myDir.mkdirs();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Image-");
                // The name is "Image-" plus a random number from 0 to 9999, for example
                // Image-4821.jpg. A file already at that name is deleted first, so a repeated
                // number replaces the earlier picture.
                sb2.append(new Random().nextInt(10000));
                sb2.append(".jpg");
                String fname = sb2.toString();
                this.filenameTv.setText(fname);
                File file = new File(myDir, fname);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                    // The attachment path is set only after the JPEG (quality 90) is fully written
                    // and closed; if writing fails, the previous attachment stays.
                    this.clseditattachment = String.valueOf(file);
                    this.filedeleteIv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        // The picker returns a list of NormalFile objects whose paths are appended one after
        // another; with MaxNumber set to 1 there is one path.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            Iterator it = data.getParcelableArrayListExtra("ResultPickFILE").iterator();
            StringBuilder sb3 = new StringBuilder();
            while (it.hasNext()) {
                sb3.append(((NormalFile) it.next()).getPath());
            }
            this.clseditattachment = sb3.toString();
            StringBuilder sb4 = new StringBuilder();
            sb4.append("");
            // The label is the text after the last '/', so "/sdcard/Docs/plan.pdf" gives
            // "plan.pdf". A path without '/' gives index -1 + 1 = 0, the whole string.
            sb4.append(sb3.toString().substring(sb3.toString().lastIndexOf('/') + 1, sb3.toString().length()));
            this.filenameTv.setText(sb4.toString());
            StringBuilder sb5 = new StringBuilder();
            sb5.append("");
            sb5.append(sb3.toString());
            Log.d("pathDoc", sb5.toString());
        } else if (requestCode == 2) {
            try {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                // Resolves the gallery URI to a file path through the MediaStore DATA column; that
                // path is what the multipart request reads.
                this.clseditattachment = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                cursor.close();
                BitmapFactory.decodeFile(this.clseditattachment);
                this.filePathh = new File(this.clseditattachment);
                this.filenameTv.setText(this.filePathh.getName());
                this.filedeleteIv.setVisibility(View.VISIBLE);
            } catch (NullPointerException e4) {
                e4.printStackTrace();
            }
        }
        // Sets a listener with the same behaviour as the one set in onCreate, replacing it after
        // each returned result.
        this.filedeleteIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ClsworkEditActivity.this.clseditattachment = ClsworkEditActivity.this.clseditattachmentname;
                ClsworkEditActivity.this.filenameTv.setText("");
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected; used here just to
     * choose which toasts to show.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shared handler for the update and draft buttons. An empty title stops everything with a
     * shake and an error on the field. Otherwise the editor HTML and details are captured, and the
     * button id selects status "1" (update) or "0" (draft) and the matching success message.
     */
    public void onClick(View view) {
        this.clseditTitle = this.classworkEt.getText().toString();
        if (this.clseditTitle.isEmpty()) {
            this.classworkEt.setAnimation(this.shake);
            this.classworkEt.setError("Please Enter Title");
            if (!isNetworkAvailable()) {
                Toast.makeText(this, getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        // The body and details are read only after the title check passes, so they reflect the
        // editor at the moment of the click.
        this.clseditBody = this.editorView.getHtml();
        this.clseditDetail = this.assdetailTv.getText().toString();
        Calendar c = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("Current time => ");
        sb.append(c.getTime());
        System.out.println(sb.toString());
        this.postdateStr = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        int id = view.getId();
        // Any id other than the draft button reaches this branch, but only savePostBtn does
        // anything there.
        if (id != R.id.saveasdrftBtn) {
            if (id == R.id.savePostBtn) {
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                }
                if (Utils.isNetworkCheck(getApplicationContext())) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(this.schoolUrl);
                    sb2.append("/coolgmapp/teacher/update/classwork");
                    this.cls_update_url = sb2.toString();
                    Log.d("cls_update_url", this.cls_update_url);
                    this.classStatus = "1";
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("Classwork ");
                    sb3.append(getResources().getString(R.string.updatemsg));
                    String output = sb3.toString();
                    // The image route takes priority, so after a camera or gallery pick the upload
                    // goes through Volley even if a document was also picked later.
                    if (this.isImageClick) {
                        getClassworkUpdate(this.cls_update_url, this.classStatus, output);
                    } else if (this.isFileClick) {
                        new fileUploadTask().execute();
                    } else if (!this.isImageClick || !this.isFileClick) {
                        getClassworkUpdate(this.cls_update_url, this.classStatus, output);
                    }
                }
            }
        } else if (Utils.isNetworkCheck(getApplicationContext())) {
            this.cls_update_url = this.schoolUrl + "/coolgmapp/teacher/update/classwork";
            this.classStatus = "0";
            StringBuilder sb4 = new StringBuilder();
            sb4.append("Classwork ");
            sb4.append(getResources().getString(R.string.saveasdrftmsg));
            String output2 = sb4.toString();
            if (this.isImageClick) {
                getClassworkUpdate(this.cls_update_url, this.classStatus, output2);
            } else if (this.isFileClick) {
                new fileUploadTaskDraft().execute();
            } else if (!this.isImageClick || !this.isFileClick) {
                getClassworkUpdate(this.cls_update_url, this.classStatus, output2);
            }
        }
    }

    /**
     * Sends the edited post as a Volley multipart request through the shared
     * NetworkOperationHelper queue. The progress dialog is shown first and hidden in both
     * callbacks. On success it shows the output message, opens MainActivity with updateclswork set
     * to true, finishes this activity and clears isImageClick.
     */
    public void getClassworkUpdate(String url, String publishstatus, final String output) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // The attachment path goes in as a text field and, below, as the file part under the same
        // "file" name.
        map.put("file", this.clseditattachment);
        map.put("uid", this.uidStr);
        map.put("nid", this.clseditNid);
        map.put("title", this.clseditTitle);
        map.put("field_cw_classes_assigned", this.clseditGroup);
        map.put("status", publishstatus);
        map.put("body", this.clseditBody);
        Log.i("data", map.toString());
        try {
            // The error listener is passed before the success listener here, the reverse of
            // StringRequest's order.
            MultipartRequest mr = new MultipartRequest(url, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    ClsworkEditActivity.this.hideProgressDialog();
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(error.toString());
                    Log.d("DocError", sb.toString());
                    Toast.makeText(ClsworkEditActivity.this.getApplicationContext(), ClsworkEditActivity.this.getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                    if (!ClsworkEditActivity.this.isNetworkAvailable()) {
                        Toast.makeText(ClsworkEditActivity.this, ClsworkEditActivity.this.getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.Listener<String>() {
                public void onResponse(String response) {
                    ClsworkEditActivity.this.hideProgressDialog();
                    Log.d("diarypostres", response);
                    Toast.makeText(ClsworkEditActivity.this.getApplicationContext(), output, Toast.LENGTH_SHORT).show();
                    Intent mIntent = new Intent(ClsworkEditActivity.this.getApplicationContext(), MainActivity.class);
                    mIntent.putExtra("updateclswork", true);
                    ClsworkEditActivity.this.startActivity(mIntent);
                    ClsworkEditActivity.this.finish();
                    ClsworkEditActivity.this.isImageClick = false;
                }
            }, map);
            // The file part is read from clseditattachment. After the delete icon, that value is
            // the original attachment name rather than a local path.
            mr.addImageData("file", new File(this.clseditattachment));
            NetworkOperationHelper.getInstance(this).addToRequestQueue(mr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Blocking multipart POST made with MultipartUtility, so it must run off the main thread; both
     * AsyncTasks call it from doInBackground. uploadFailed is reset at the start and set only on
     * IOException, so onPostExecute sees the result of this call alone.
     */
    private void doFileUpload(String url, String publishstatus) {
        this.uploadFailed = false;
        try {
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            File uploadFile1 = new File(this.clseditattachment);
            multipart.addFormField("uid", this.uidStr);
            multipart.addFormField("nid", this.clseditNid);
            multipart.addFormField("title", this.clseditTitle);
            multipart.addFormField("body", this.clseditBody);
            multipart.addFormField("field_cw_classes_assigned", this.clseditGroup);
            multipart.addFormField("status", publishstatus);
            // Form fields are added before the file part, and finish() is called last; it returns
            // the reply as lines, which are only logged.
            multipart.addFilePart("file", uploadFile1);
            List<String> response = multipart.finish();
            System.out.println("SERVER REPLIED:");
            for (String line : response) {
                System.out.println(line);
                Log.d("jdca", line);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.d("fileErrrd", ex.getMessage());
            this.uploadFailed = true;
        }
    }

    /**
     * Fetches a class template by tid and loads it into the editor, replacing the current body.
     * Before loading, every "\r\n" pair is removed, so "<p>A</p>\r\n<p>B</p>" becomes
     * "<p>A</p><p>B</p>"; the unstripped copy is only logged.
     */
    private void getclassTempletss(String tid) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.schoolUrl);
        sb.append("/coolgmapp/teacher/classwork/gettemplates/");
        sb.append(tid);
        sb.append("?username=");
        sb.append(this.usernameStr);
        String url = sb.toString();
        Log.d("templetUrl", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onResponse(String response) {
                Log.d("tempResponse", response);
                String replace = "";
                try {
                    String classTemplet = new JSONObject(response).getString("Class_templates");
                    String myString1 = classTemplet.replace("\r\n", replace);
                    Log.d("myString1", myString1);
                    StringBuilder sb = new StringBuilder();
                    sb.append(replace);
                    sb.append(classTemplet);
                    replace = sb.toString();
                    Log.d("classTemplet", replace);
                    ClsworkEditActivity.this.editorView.setHtml(myString1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(error.getMessage());
                Log.d("errortemp", sb.toString());
            }
        });
        RequestQueue rQueue = Volley.newRequestQueue(this);
        stringRequest.setShouldCache(false);
        rQueue.add(stringRequest);
    }

    /**
     * Draft upload for a picked document. The progress dialog is shown on the main thread,
     * doFileUpload runs on the worker thread with status "0", and the result is handled back on
     * the main thread.
     */
    public class fileUploadTaskDraft extends AsyncTask<Void, Void, Void> {
        public fileUploadTaskDraft() {
        }

        protected void onPreExecute() {
            ClsworkEditActivity.this.showProgressDialog();
        }

        /**
         * The URL and status are rebuilt here instead of taken from onClick, so the request always
         * targets the update endpoint as a draft.
         */
        protected Void doInBackground(Void... params) {
            StringBuilder sb = new StringBuilder();
            sb.append(ClsworkEditActivity.this.schoolUrl);
            sb.append("/coolgmapp/teacher/update/classwork");
            ClsworkEditActivity.this.cls_update_url = sb.toString();
            ClsworkEditActivity.this.classStatus = "0";
            ClsworkEditActivity.this.doFileUpload(ClsworkEditActivity.this.cls_update_url, ClsworkEditActivity.this.classStatus);
            return null;
        }

        /**
         * Checks uploadFailed, which doInBackground has finished writing by the time this runs on
         * the main thread.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ClsworkEditActivity.this.hideProgressDialog();
            // On failure only a toast is shown and the user stays on this screen with the entered
            // data.
            if (ClsworkEditActivity.this.uploadFailed) {
                ClsworkEditActivity.this.getToast(ClsworkEditActivity.this.getResources().getString(R.string.something_wrong));
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Class Work ");
            sb.append(ClsworkEditActivity.this.getResources().getString(R.string.saveasdrftmsg));
            ClsworkEditActivity.this.getToast(sb.toString());
            Intent mIntent = new Intent(ClsworkEditActivity.this, MainActivity.class);
            mIntent.putExtra("updateclswork", true);
            ClsworkEditActivity.this.startActivity(mIntent);
        }
    }

    /**
     * Publishing counterpart of fileUploadTaskDraft: the same flow, with status "1" and the update
     * message instead of the draft message.
     */
    public class fileUploadTask extends AsyncTask<Void, Void, Void> {
        public fileUploadTask() {
        }

        protected void onPreExecute() {
            ClsworkEditActivity.this.showProgressDialog();
        }

        /**
         * Status "1" is set here for the same reason the draft task sets "0": the background run
         * does not depend on values left by onClick.
         */
        protected Void doInBackground(Void... params) {
            StringBuilder sb = new StringBuilder();
            sb.append(ClsworkEditActivity.this.schoolUrl);
            sb.append("/coolgmapp/teacher/update/classwork");
            ClsworkEditActivity.this.cls_update_url = sb.toString();
            ClsworkEditActivity.this.classStatus = "1";
            ClsworkEditActivity.this.doFileUpload(ClsworkEditActivity.this.cls_update_url, ClsworkEditActivity.this.classStatus);
            return null;
        }

        /**
         * On success it shows the update toast and opens MainActivity with updateclswork set to
         * true, the same signal the Volley route sends.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ClsworkEditActivity.this.hideProgressDialog();
            if (ClsworkEditActivity.this.uploadFailed) {
                ClsworkEditActivity.this.getToast(ClsworkEditActivity.this.getResources().getString(R.string.something_wrong));
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Class Work ");
            sb.append(ClsworkEditActivity.this.getResources().getString(R.string.updatemsg));
            ClsworkEditActivity.this.getToast(sb.toString());
            Intent mIntent = new Intent(ClsworkEditActivity.this, MainActivity.class);
            mIntent.putExtra("updateclswork", true);
            ClsworkEditActivity.this.startActivity(mIntent);
        }
    }
}
