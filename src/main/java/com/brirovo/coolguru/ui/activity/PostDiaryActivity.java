/*
 * Collects a diary post from the form and sends it. onCreate reads the teacher's uid and username
 * and the school base URL from preferences, loads groups online or from the local database, and
 * routes every button to onClick. Students and groups share one sliding picker panel: group picks
 * fill grpSelList, and student picks fill studentselList and studentselnidList. postDiary
 * validates the form, builds postFields, then takes one of three paths: a local draft when
 * offline, an AsyncTask upload for documents, or a Volley multipart request otherwise. Both
 * network paths end in posted(), which reopens MainActivity.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.Db.SaveasDraftDb;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.MultipartUtility;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Post;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.adapter.GroupselAdapter;
import com.brirovo.coolguru.ui.adapter.StudentselAdapter;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


/**
 * Screen for posting a new diary entry (MainActivity's diary button): title, rich-text body, due
 * date, "requires response" with its options, groups and/or students, an attachment or photo, then
 * Post (status "1") or Save as draft (status "0") to the school's post_diary endpoint; offline, a
 * draft is kept in SaveasDraftDb. DiaryEditActivity extends it and builds its own form; for it
 * onCreate only prepares the shared state.
 */
public class PostDiaryActivity extends BaseActivity implements View.OnClickListener {
    // bound by PostDiaryActivity_ViewBinding
    RelativeLayout mainLayout, studentLayout, stuLayout, grpLayout, reqLayout;
    LinearLayout desLayout;
    TextView titleTv, postDateTv, filenameTv, showstudentTv, showgroupTv;
    ImageView backIv, attechmentIv, uploadIv, cancelIv, doneIv, grpdoneIv, grpcancelIv, galleryIv, fileIv, cameraIv, filedeleteIv;
    CheckBox reqresCheckbox;
    EditText reqresOptionEt, titleEt, studentsEt;
    GridView studentGridView, grpGridView;
    Button selectstuBtn, selectgroupBtn, savePostBtn, saveasdrftBtn;
    Spinner stuselSp;
    ProgressBar progressBar;
    RTextEditorView editorView;
    RTextEditorToolbar rTextEditorToolbar;

    /**
     * "loginSp" holds the teacher's uid and username, which go into the request URLs and the post.
     */
    public static final String schoolPrefrence = "school", teacherloginPrefrence = "loginSp";
    /**
     * An empty picturePath means no attachment and an empty duedateStr means no due date; both are
     * sent as they are.
     */
    String schoolUrl, uidStr, usernameStr, picturePath = "", duedateStr = "";
    /**
     * isFileClick chooses the document-upload path in postDiary. uploadFailed carries
     * doFileUpload's outcome from the worker thread to onPostExecute.
     */
    boolean isFileClick = false, uploadFailed;
    /**
     * grpSelList holds picked group names and studentselnidList the picked students' nids; only
     * these two are sent. studentselList holds the matching student names.
     */
    List<String> grpSelList, studentselList, studentselnidList;
    /**
     * Cleared and refilled in place by showGroups, so the grid and the spinner list the groups in
     * the same order.
     */
    List<Classs> classList;
    List<Student> studentList;
    HashMap<String, String> postFields;
    DatabaseHelper databaseHelper;
    GroupselAdapter groupselAdapter;
    Bitmap bitmap; // camera thumbnail of DiaryEditActivity
    File filePathh;
    DatePickerDialog dueDatePickerDialog;
    Animation shake, animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHelper = new DatabaseHelper(this);
        studentList = new ArrayList<>();
        // Set by the diary detail screen when it opens DiaryEditActivity, which builds the form.
        if (AppConfig.isDiaryEdit) {
            // The flag is reset at once so the next plain PostDiaryActivity builds its own form.
            // Returning here skips setContentView and ButterKnife, so the view fields stay null
            // until the subclass binds its own.
            AppConfig.isDiaryEdit = false;
            return;
        }
        colorTitleBar();
        setContentView(R.layout.activity_post_diary);
        // Must follow setContentView, because it looks the views up in the inflated layout; every
        // view field used below depends on it.
        ButterKnife.bind(this);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        titleTv.setText(getResources().getString(R.string.postdiaryttl));
        editorView.setIncognitoModeEnabled(true);
        rTextEditorToolbar.setEditorView(editorView);
        SharedPreferences teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        schoolUrl = getSharedPreferences(schoolPrefrence, MODE_PRIVATE).getString("schoolUrl", "");
        grpSelList = new ArrayList<>();
        studentselList = new ArrayList<>();
        studentselnidList = new ArrayList<>();
        classList = new ArrayList<>();
        // The search watcher and the date picker are created before the click listeners are
        // attached, so they exist when the first click arrives.
        init();
        setDateTimeField();
        // When online, the grid and spinner have no adapter until the group response arrives.
        if (Utils.isNetworkCheck(getApplicationContext())) {
            getGroups();
        } else {
            // offline the groups come from the local copy
            showGroups(databaseHelper.getGroupsData());
        }
        // One listener serves all these views and onClick tells them apart by id. A view added
        // here needs its own case there, or it falls into the default branch, which closes the
        // picker panel.
        for (View v : new View[]{backIv, selectstuBtn, selectgroupBtn, doneIv, cancelIv, grpdoneIv, grpcancelIv, galleryIv,
                attechmentIv, fileIv, cameraIv, filedeleteIv, postDateTv, reqresCheckbox, uploadIv, savePostBtn, saveasdrftBtn}) {
            v.setOnClickListener(this);
        }
        stuselSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every selection, including the first automatic one after the adapter is set,
                // reloads the student grid for that group's class_tid.
                Classs classs = (Classs) adapterView.getSelectedItem();
                getStudentbyFilter(schoolUrl + "/coolgmapp/teacher/bygroups/students/" + classs.getClass_tid() + "?username=" + usernameStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        studentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Student student = (Student) parent.getItemAtPosition(position);
                // The name and the nid are passed together so both lists change on the same tap;
                // showstudentTv displays the picks.
                togglePick(view, studentselList, student.getStudent_name(), studentselnidList, student.getStudent_nid(), showstudentTv);
            }
        });
        grpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Groups are toggled by grid position through groupselAdapter, which must be the
                // adapter showGroups set on the grid.
                toggleGroup(groupselAdapter, view, position, grpSelList, showgroupTv);
            }
        });
    }

    /** The student search box, shared with DiaryEditActivity: filters the student grid by name. */
    void init() {
        studentsEt.addTextChangedListener(new GridSearch(studentGridView));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // finish() only marks the activity as finishing, so the keyboard can still be
                // hidden afterwards.
                finish();
                hideKeyboard();
                break;
            case R.id.selectstuBtn:
            case R.id.selectgroupBtn:
                // One panel serves both pickers, and the tapped button decides which inner layout
                // shows. For example, selectgroupBtn hides stuLayout and shows grpLayout.
                stuLayout.setVisibility(v == selectstuBtn ? View.VISIBLE : View.GONE);
                grpLayout.setVisibility(v == selectstuBtn ? View.GONE : View.VISIBLE);
                studentLayout.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                studentLayout.startAnimation(animation);
                break;
            case R.id.image:
            case R.id.attechment:
                selectImage();
                break;
            case R.id.file:
                // Request code 1024 is the document pick. onActivityResult sets isFileClick only
                // for this code, so only files from here or from "Select Document" take the
                // upload-task path.
                pickAttachment(1024);
                break;
            case R.id.camera:
                pickAttachment(1888);
                break;
            case R.id.filedelete:
                // With both reset, the next post carries no attachment and goes through the Volley
                // path.
                picturePath = "";
                isFileClick = false;
                filenameTv.setText("");
                break;
            case R.id.postDate:
                dueDatePickerDialog.show();
                break;
            case R.id.reqresCheckbox:
                reqLayout.setVisibility(reqresCheckbox.isChecked() ? View.VISIBLE : View.GONE);
                break;
            // send and savePostBtn post with status "1". saveasdrftBtn sends "0", the only status
            // that can be stored offline.
            case R.id.send:
            case R.id.savePostBtn:
                postDiary("1", "Diary " + getResources().getString(R.string.postmsg));
                break;
            case R.id.saveasdrftBtn:
                postDiary("0", "Diary " + getResources().getString(R.string.saveasdrftmsg));
                break;
            default:
                // done / cancel of the two pickers; the picks are already shown
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
        }
    }

    public void selectImage() {
        // Index 0 picks an image with request code 2, index 1 picks a document with 1024, and
        // index 2 ("Cancel") only dismisses the dialog.
        final CharSequence[] options = {"Select Image", "Select Document", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Files!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item < 2) {
                    pickAttachment(item == 0 ? 2 : 1024);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /** The due date picker; the date is sent as yyyy-MM-dd, none picked sends "". */
    public void setDateTimeField() {
        Calendar today = Calendar.getInstance();
        dueDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day, but only the date part reaches
                // the string. monthOfYear is 0-based, so 0 is formatted as month 01.
                Calendar date = Calendar.getInstance();
                date.set(year, monthOfYear, dayOfMonth);
                // Locale.US keeps the digits ASCII whatever the device locale is.
                duedateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
                postDateTv.setText(dateFormat(duedateStr));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DiaryEditActivity handles its own picks
        String path = resultCode == RESULT_OK && getClass() == PostDiaryActivity.class ? attachmentPath(requestCode, data) : null;
        if (path != null) {
            picturePath = path;
            // Only request code 1024 marks a document; an image or camera pick resets isFileClick
            // to false.
            isFileClick = requestCode == 1024;
            filePathh = new File(path);
            filenameTv.setText(filePathh.getName());
            filedeleteIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs a title, a body and at least one group or student; otherwise it shows the error and
     * sends nothing. A document goes up through doFileUpload, an image or no attachment through a
     * Volley multipart request. Groups are sent as names, students as ids, each ", "-joined.
     */
    void postDiary(String status, final String msg) {
        String titleStr = titleEt.getText().toString();
        String bodyStr = editorView.getHtml();
        if (titleStr.isEmpty()) {
            titleEt.startAnimation(shake);
            titleEt.setError(getResources().getString(R.string.titleerror));
            return;
        }
        if (TextUtils.isEmpty(bodyStr)) {
            getToast(getResources().getString(R.string.diarybodyerr));
            return;
        }
        // Either list alone is enough; the post stops only when both are empty.
        if (grpSelList.isEmpty() && studentselnidList.isEmpty()) {
            getToast(getResources().getString(R.string.classstuerr));
            return;
        }
        postFields = new HashMap<>();
        // "file" also carries the local path as a text field. The file bytes are added separately
        // on each network path.
        postFields.put("file", picturePath);
        postFields.put("uid", uidStr);
        postFields.put("title", titleStr);
        postFields.put("body", bodyStr);
        postFields.put("status", status);
        postFields.put("field_diary_requires_response", reqresCheckbox.isChecked() ? "1" : "0");
        postFields.put("field_diary_response_options", reqresOptionEt.getText().toString());
        postFields.put("field_diary_due_date", duedateStr);
        postFields.put("field_diary_group_posted", TextUtils.join(", ", grpSelList));
        postFields.put("field_diary_student_posted", TextUtils.join(", ", studentselnidList));
        // Offline, a real post is refused. A draft stores only the title, body, groups, students,
        // due date (as posted_on) and attachment path.
        if (!Utils.isNetworkCheck(getApplicationContext())) {
            if (status.equals("1")) {
                getToast(getResources().getString(R.string.internet_check));
                return;
            }
            Post post = new Post();
            post.setTitle(titleStr);
            post.setBody(bodyStr);
            post.setGroup_posted(postFields.get("field_diary_group_posted"));
            post.setStudent_posted(postFields.get("field_diary_student_posted"));
            post.setPosted_on(duedateStr);
            post.setAttachment(picturePath);
            new SaveasDraftDb(this).insertDraft(post, "diary");
            getToast(msg);
            finish();
            return;
        }
        String teacher_diarypost_url = schoolUrl + "/coolgmapp/teacher/post_diary";
        // Documents go through the blocking upload on a background task, while images and posts
        // with no attachment go through Volley below. Each path shows the progress dialog itself.
        if (isFileClick) {
            new DocumentPostTask(msg).execute(teacher_diarypost_url, status);
            return;
        }
        showProgressDialog();
        try {
            MultipartRequest multipartRequest = new MultipartRequest(teacher_diarypost_url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error, only a toast is shown; the activity stays open with the form
                    // intact, so the user can send again.
                    hideProgressDialog();
                    Log.d("DocError", error.toString());
                    getToast(getResources().getString(R.string.internet_check));
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("diarypostres", response);
                    posted(msg);
                }
            }, postFields);
            multipartRequest.addImageData("file", new File(picturePath));
            NetworkOperationHelper.getInstance(this).addToRequestQueue(multipartRequest);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while building the request is only logged.
            e.printStackTrace();
        }
    }

    void posted(String msg) {
        // Shared ending of both network paths: MainActivity is started with the "update" extra set
        // to true, and this screen closes.
        hideProgressDialog();
        getToast(msg);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("update", true);
        startActivity(intent);
        finish();
    }

    /**
     * Blocking multipart upload of the post's fields and the document, so it runs off the main
     * thread; a failure sets uploadFailed.
     */
    public void doFileUpload(String url, String status) {
        // Reset first so a failure from an earlier attempt does not carry over.
        uploadFailed = false;
        try {
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            // status is written again from the argument. postDiary fills postFields first, so it
            // must run before this.
            postFields.put("status", status);
            for (Map.Entry<String, String> field : postFields.entrySet()) {
                multipart.addFormField(field.getKey(), field.getValue());
            }
            // The document is added as the last part, after every text field. finish() completes
            // the request and returns the response lines, which are only logged.
            multipart.addFilePart("file", new File(picturePath));
            for (String line : multipart.finish()) {
                Log.d("diarypostres", line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            uploadFailed = true;
        }
    }

    /**
     * Runs doFileUpload off the main thread. onPreExecute and onPostExecute run on the main
     * thread, so the dialog and toasts are touched only there.
     */
    class DocumentPostTask extends AsyncTask<String, Void, Void> {
        String msg;

        DocumentPostTask(String msg) {
            this.msg = msg;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(String... urlAndStatus) {
            // The arguments arrive as url then status, in the order postDiary passed them to
            // execute().
            doFileUpload(urlAndStatus[0], urlAndStatus[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Read after doInBackground has finished, so the value written on the worker thread is
            // visible here.
            if (uploadFailed) {
                hideProgressDialog();
                getToast(getResources().getString(R.string.something_wrong));
                return;
            }
            posted(msg);
        }
    }

    /** The teacher's groups. */
    void getGroups() {
        // The uid goes in the path and the username in the query string.
        requestGet(schoolUrl + "/coolgmapp/teacher/groups/" + uidStr + "?username=" + usernameStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showGroups(parseGroups(response));
            }
        });
    }

    /** Fills the group grid and the student picker's group spinner. */
    void showGroups(List<Classs> groups) {
        // An empty result leaves both the grid and the spinner empty.
        classList.clear();
        classList.addAll(groups);
        // names[i] is the class_name of classList[i], so grid position i and spinner item i refer
        // to the same group.
        String[] names = new String[classList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = classList.get(i).getClass_name();
        }
        groupselAdapter = new GroupselAdapter(this, names);
        grpGridView.setAdapter(groupselAdapter);
        // ArrayAdapter shows each Classs through its toString().
        stuselSp.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_text_layout, classList));
    }

    /** Students of one group replace the student grid. */
    public void getStudentbyFilter(String stu_url) {
        requestGet(stu_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each response replaces the whole grid. Students picked earlier stay in the
                // selection lists even when they are no longer shown.
                studentList.clear();
                studentList.addAll(parseStudents(response));
                studentGridView.setAdapter(new StudentselAdapter(PostDiaryActivity.this, studentList));
            }
        });
    }
}
