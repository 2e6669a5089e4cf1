/*
 * Collects a notice from the teacher and sends it as one multipart request. onCreate reads the
 * teacher's uid, username and school URL from preferences. It then either stops early for the edit
 * subclass, or inflates the form and wires every clickable view to onClick and the three grids to
 * the pick helpers. Groups load once at start, while students and staff load per group whenever
 * their picker's spinner changes selection. Picks build up in the name and id lists that
 * postNotice checks and joins, and the notice type set through init decides which field noticeBody
 * reads.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Staff;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.adapter.GroupselAdapter;
import com.brirovo.coolguru.ui.adapter.StaffselAdapter;
import com.brirovo.coolguru.ui.adapter.StudentselAdapter;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Screen for posting a new notice (MainActivity's notice button): title, type normal / template /
 * SMS, recipients by group, student or staff, an attachment, then Post (status "1") or Save as
 * draft (status "0") to the school's post_notice endpoint. NoticeEditActivity extends it and builds
 * its own form; for it onCreate only prepares the shared state.
 */
public class PostNoticeActivity extends BaseActivity implements View.OnClickListener {
    // bound by PostNoticeActivity_ViewBinding
    RelativeLayout stuLayout, staffLayout, grpLayout, studentLayout, normalLayout, smsLayout;
    LinearLayout templetfieldLayout;
    TextView titleTv, postDateTv, filenameTv, showstudentTv, showstaffTv, showgrpTv, templetTv;
    EditText summarynoticeEt, summaryEt, aoneEt, atwoEt, athreeEt, afourEt, afiveEt, studentsEt, staffselEt;
    RadioGroup noticetypeGrp;
    RadioButton normalRd, tempRd, smsRd;
    Button selectstuBtn, selectstaffBtn, selectgrpBtn, savePostBtn, saveasdrftBtn;
    Spinner classselectSp, staffselSp, seltempSp;
    ImageView backIv, cancelIv, doneIv, galleryIv, fileIv, cameraIv, staffdoneIv, staffcancelIv, grpdoneIv, grpcancelIv, filedeleteIv;
    ProgressBar progressBar;
    GridView studentGridView, staffGridView, grpGridView;
    RTextEditorView editorView;
    RTextEditorToolbar rTextEditorToolbar;

    public static final String schoolPrefrence = "school", teacherloginPrefrence = "loginSp";
    String schoolUrl, uidStr, usernameStr, teacherpost_notice_url;
    /**
     * noticetypeStr starts at Normal, so a post with the type group never touched sends the
     * editor's HTML. An empty picturePath is the no-attachment state, the same state the
     * filedelete button restores.
     */
    String noticetypeStr = "Normal", picturePath = "";
    /**
     * seltempArr holds the template texts from resources, indexed by the template spinner's
     * position. selstaffArr is rebuilt from staffidselList on every post.
     */
    String[] seltempArr, selstaffArr;
    boolean isImageClick = false, isFileClick = false; // attachment kind of NoticeEditActivity
    /**
     * Grid clicks hand togglePick a name list together with its id list (studentselList with
     * studentselnidList, staffselList with staffidselList). Groups are kept by name only, in
     * selgroupList.
     */
    List<String> studentselnidList, staffidselList, studentselList, staffselList, selgroupList;
    List<Classs> classList;
    List<Student> studentList;
    List<Staff> staffList;
    /**
     * Created in getGroups' response and null until then; group grid clicks pass it on to
     * toggleGroup.
     */
    GroupselAdapter groupselAdapter;
    /**
     * shake is loaded once in onCreate for the title error; animation holds whichever slide, up or
     * down, was started last.
     */
    Animation shake, animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        schoolUrl = getSharedPreferences(schoolPrefrence, MODE_PRIVATE).getString("schoolUrl", "");
        // Both id lists are created before the edit early return because postNotice reads them in
        // the subclass as well.
        studentselnidList = new ArrayList<>();
        staffidselList = new ArrayList<>();
        // Set by the notice detail screen when it opens NoticeEditActivity, which builds the form.
        if (AppConfig.isNoticeEdit) {
            // Reset at once so that the next plain opening of this screen builds the post form
            // again.
            AppConfig.isNoticeEdit = false;
            return;
        }
        colorTitleBar();
        setContentView(R.layout.activity_post_notice);
        ButterKnife.bind(this);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            startMyOwnForeground();
        } else {
            startForeground();
        }
        titleTv.setText(getResources().getString(R.string.postnoticettl));
        editorView.setIncognitoModeEnabled(true);
        rTextEditorToolbar.setEditorView(editorView);
        // Formatting with Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device language
        // is, before dateFormat turns the string into the shown date.
        postDateTv.setText(dateFormat(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
        teacherpost_notice_url = schoolUrl + "/coolgmapp/teacher/post_notice";
        studentselList = new ArrayList<>();
        staffselList = new ArrayList<>();
        selgroupList = new ArrayList<>();
        classList = new ArrayList<>();
        studentList = new ArrayList<>();
        staffList = new ArrayList<>();
        init();
        // Groups are requested only here, so a screen opened offline keeps an empty group grid and
        // empty picker spinners.
        if (Utils.isNetworkCheck(getApplicationContext())) {
            getGroups();
        } else {
            getToast(getResources().getString(R.string.internet_check));
        }
        // All these views share onClick, which tells them apart by view id.
        for (View v : new View[]{backIv, selectstuBtn, selectstaffBtn, selectgrpBtn, doneIv, cancelIv, staffdoneIv,
                staffcancelIv, grpdoneIv, grpcancelIv, galleryIv, fileIv, cameraIv, filedeleteIv, savePostBtn, saveasdrftBtn}) {
            v.setOnClickListener(this);
        }
        studentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads the adapter's current list, so after a name search the
                // tapped position maps to the filtered student, not to the original order.
                Student student = (Student) parent.getItemAtPosition(position);
                togglePick(view, studentselList, student.getStudent_name(), studentselnidList, student.getStudent_nid(), showstudentTv);
            }
        });
        staffGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Staff staff = (Staff) parent.getItemAtPosition(position);
                togglePick(view, staffselList, staff.getStaff_name(), staffidselList, staff.getStaff_nid(), showstaffTv);
            }
        });
        grpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Group cells carry no model object, so the adapter and position are passed to
                // toggleGroup instead.
                toggleGroup(groupselAdapter, view, position, selgroupList, showgrpTv);
            }
        });
    }

    /**
     * Notice type and search controls, shared with NoticeEditActivity (which calls it once its
     * form is filled): the type buttons switch between the rich-text body, the template fields and
     * the SMS text; the search boxes filter the student and staff grids by name.
     */
    void init() {
        noticetypeGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For example, checking tempRd sets Template and leaves only templetfieldLayout
                // visible. Any id other than smsRd or tempRd counts as Normal.
                noticetypeStr = checkedId == R.id.smsRd ? "SMS" : checkedId == R.id.tempRd ? "Template" : "Normal";
                normalLayout.setVisibility(checkedId == R.id.normalRd ? View.VISIBLE : View.GONE);
                templetfieldLayout.setVisibility(checkedId == R.id.tempRd ? View.VISIBLE : View.GONE);
                smsLayout.setVisibility(checkedId == R.id.smsRd ? View.VISIBLE : View.GONE);
            }
        });
        // The spinner also reports its first entry when laid out, so templetTv starts with the
        // first template text. noticeBody uses templetTv as the start of a Template body.
        seltempArr = getResources().getStringArray(R.array.seltempArr);
        seltempSp.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_text_layout, seltempArr));
        seltempSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                templetTv.setText(seltempArr[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        studentsEt.addTextChangedListener(new GridSearch(studentGridView));
        staffselEt.addTextChangedListener(new GridSearch(staffGridView));
    }

    // Notice notifications need their channel from API 26 on.
    void startMyOwnForeground() {
        // IMPORTANCE_LOW notifications show without sound, and creating a channel again with the
        // same id on a later opening does not add a second channel.
        NotificationChannel channel = new NotificationChannel("noticechannel", "Notice", NotificationManager.IMPORTANCE_LOW);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    // Before API 26 notifications have no channel: nothing to set up.
    void startForeground() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                hideKeyboard();
                break;
            case R.id.selectstuBtn:
                // The container slides up first; getStudent then attaches the group spinner, whose
                // first reported selection triggers the student load.
                openPicker(stuLayout);
                getStudent();
                break;
            case R.id.selectstaffBtn:
                openPicker(staffLayout);
                getStaff();
                break;
            case R.id.selectgrpBtn:
                // The group picker makes no request because its grid was filled from getGroups at
                // start.
                openPicker(grpLayout);
                break;
            // Image, camera and file each pass their own request code; onActivityResult hands that
            // requestCode on to attachmentPath.
            case R.id.image:
                pickAttachment(2);
                break;
            case R.id.camera:
                pickAttachment(1888);
                break;
            case R.id.file:
                pickAttachment(1024);
                break;
            case R.id.filedelete:
                // Clearing both the path and the shown name returns to the no-attachment state
                // that postNotice sends in the file field.
                picturePath = "";
                filenameTv.setText("");
                break;
            case R.id.savePostBtn:
                // Status "1" posts and "0" saves a draft. The toast text is built now but shown
                // only once the server answers successfully.
                postNotice("1", "Notice " + getResources().getString(R.string.postmsg));
                break;
            case R.id.saveasdrftBtn:
                postNotice("0", "Notice " + getResources().getString(R.string.saveasdrftmsg));
                break;
            default:
                // done / cancel of the three pickers; the picks are already shown
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
        }
    }

    /**
     * The three pickers share studentLayout as one sliding container. Only the requested picker is
     * visible inside it, so opening one hides the content of the others.
     */
    private void openPicker(View picker) {
        for (View v : new View[]{stuLayout, staffLayout, grpLayout}) {
            v.setVisibility(v == picker ? View.VISIBLE : View.GONE);
        }
        studentLayout.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        studentLayout.startAnimation(animation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NoticeEditActivity handles its own picks
        String path = resultCode == RESULT_OK && getClass() == PostNoticeActivity.class ? attachmentPath(requestCode, data) : null;
        // A null path means a cancelled or unresolved pick, or the subclass, and keeps any earlier
        // attachment. Otherwise the new file replaces it and the delete icon appears.
        if (path != null) {
            picturePath = path;
            filenameTv.setText(new File(path).getName());
            filedeleteIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The body sent depends on the type: the editor's HTML, the template text followed by the
     * filled template fields, or the SMS text.
     */
    String noticeBody() {
        if (noticetypeStr.equals("SMS")) {
            return summaryEt.getText().toString();
        }
        if (noticetypeStr.equals("Template")) {
            StringBuilder body = new StringBuilder(templetTv.getText());
            for (EditText et : new EditText[]{aoneEt, atwoEt, athreeEt, afourEt, afiveEt}) {
                // Empty fields are skipped. For example, a template text plus aoneEt "Fees" and
                // athreeEt "Friday" gives template + "<br>Fees<br>Friday" with no blank line for
                // atwoEt.
                if (et.length() > 0) body.append("<br>").append(et.getText());
            }
            return body.toString();
        }
        // Any type string other than SMS or Template falls through to the rich-text editor's HTML.
        return editorView.getHtml();
    }

    /**
     * Needs a title and at least one group, student or staff member; otherwise it shows the error
     * and sends nothing. Groups are sent as names, students and staff as ids, each ", "-joined.
     */
    void postNotice(String status, final String msg) {
        String titleStr = summarynoticeEt.getText().toString();
        // The checks run in order: title, then recipients, then network. Each failure returns
        // before showProgressDialog, so no dialog is left showing.
        if (titleStr.isEmpty()) {
            summarynoticeEt.startAnimation(shake);
            summarynoticeEt.setError(getResources().getString(R.string.titleerror));
            return;
        }
        // Any single recipient kind is enough, for example one group with no students or staff.
        if (selgroupList.isEmpty() && studentselnidList.isEmpty() && staffidselList.isEmpty()) {
            getToast(getResources().getString(R.string.classstuerr));
            return;
        }
        if (!Utils.isNetworkCheck(getApplicationContext())) {
            getToast(getResources().getString(R.string.internet_check));
            return;
        }
        selstaffArr = staffidselList.toArray(new String[staffidselList.size()]);
        HashMap<String, String> data = new HashMap<>();
        // The path is sent as a plain field as well as the file part added after the request is
        // built.
        data.put("file", picturePath);
        data.put("uid", uidStr);
        data.put("field_notice_type", noticetypeStr);
        data.put("title", titleStr);
        data.put("body", noticeBody());
        data.put("status", status);
        // TextUtils.join gives "A, B" for groups A and B, and the empty string for an empty list.
        data.put("field_notice_group_posted", TextUtils.join(", ", selgroupList));
        data.put("field_notice_student_posted", TextUtils.join(", ", studentselnidList));
        data.put("field_notice_staff_posted", TextUtils.join(", ", selstaffArr));
        Log.i("data", data.toString());
        // Both the error and success listeners hide this dialog before doing anything else.
        showProgressDialog();
        try {
            MultipartRequest multiReq = new MultipartRequest(teacherpost_notice_url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideProgressDialog();
                    Log.d("DocError", error.toString());
                    getToast(getResources().getString(R.string.internet_check));
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideProgressDialog();
                    Log.d("noticepostres", response);
                    getToast(msg);
                    // On success the main screen opens with the updatenotice extra set to true,
                    // and this screen closes.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("updatenotice", true);
                    startActivity(intent);
                    finish();
                }
            }, data);
            multiReq.addImageData("file", new File(picturePath));
            NetworkOperationHelper.getInstance(this).addToRequestQueue(multiReq);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /** The teacher's groups fill the group grid and the two group spinners of the pickers. */
    void getGroups() {
        // The uid goes in the path and the username in the query string, the same groups request
        // StudentProfileActivity makes.
        requestGet(schoolUrl + "/coolgmapp/teacher/groups/" + uidStr + "?username=" + usernameStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // classList is cleared and refilled in place because the picker spinners are given
                // this same list object when they open.
                classList.clear();
                classList.addAll(parseGroups(response));
                // names runs parallel to classList, so grid cell i is group i.
                String[] names = new String[classList.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = classList.get(i).getClass_name();
                }
                groupselAdapter = new GroupselAdapter(PostNoticeActivity.this, names);
                grpGridView.setAdapter(groupselAdapter);
            }
        });
    }

    /** Reloads the student list whenever a group is chosen in the student picker's spinner. */
    public void getStudent() {
        loadOnSelect(classselectSp, "students");
    }

    /** Reloads the staff list whenever a group is chosen in the staff picker's spinner. */
    public void getStaff() {
        loadOnSelect(staffselSp, "staff");
    }

    private void loadOnSelect(Spinner spinner, final String kind) {
        // Runs each time the picker opens, replacing the adapter and listener, so only the newest
        // listener loads lists.
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_text_layout, classList));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, kind students and a group with Class_tid 12 give schoolUrl +
                // /coolgmapp/teacher/bygroups/students/12?username= followed by the username.
                String url = schoolUrl + "/coolgmapp/teacher/bygroups/" + kind + "/"
                        + ((Classs) adapterView.getSelectedItem()).getClass_tid() + "?username=" + usernameStr;
                // Only the exact kind "staff" goes to the staff loader; any other kind loads
                // students.
                if (kind.equals("staff")) {
                    getStaffbyFilter(url);
                } else {
                    getStudentbyFilter(url);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /** Students of one group replace the student grid. */
    public void getStudentbyFilter(String stu_url) {
        requestGet(stu_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // studentList is refilled in place and given to a new adapter, which snapshots it
                // for searching. That adapter's filter later rewrites this same list.
                studentList.clear();
                studentList.addAll(parseStudents(response));
                studentGridView.setAdapter(new StudentselAdapter(PostNoticeActivity.this, studentList));
            }
        });
    }

    /** Staff of one group replace the staff grid. */
    public void getStaffbyFilter(String staff_url) {
        requestGet(staff_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                staffList.clear();
                try {
                    // The response is one object whose values are staff objects, and its keys are
                    // ignored. A missing field throws and ends the loop, but the grid still shows
                    // the staff read before it.
                    JSONObject staffs = new JSONObject(response);
                    for (Iterator<String> keys = staffs.keys(); keys.hasNext(); ) {
                        JSONObject item = staffs.getJSONObject(keys.next());
                        Staff staff = new Staff();
                        staff.setStaff_nid(item.getString("Staff_nid"));
                        staff.setStaff_name(item.getString("Staff_name"));
                        staff.setGroup_id(item.getString("Group_id"));
                        staff.setClass_name(item.getString("Class_name"));
                        staffList.add(staff);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                staffGridView.setAdapter(new StaffselAdapter(PostNoticeActivity.this, staffList));
            }
        });
    }
}
