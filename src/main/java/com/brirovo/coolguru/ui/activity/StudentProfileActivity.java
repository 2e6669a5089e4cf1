/*
 * Shows the teacher's groups in a spinner and, for the selected group, its students. It asks the
 * server when online and reads DatabaseHelper's MyStudent tables when offline or when a request
 * fails. Each successful fetch upserts every group or student into those tables, so the offline
 * path shows what was last fetched. The network check is repeated at every spinner selection. A
 * gallery tap remembers the row's student and image view, and onActivityResult applies the picked
 * picture to them.
 */
package com.brirovo.coolguru.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.adapter.StudentProfileAdapter;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.brirovo.coolguru.ui.custom.GalleryClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer "Student Profile": the teacher's groups in a spinner and the students of the picked group
 * with their photos. Online lists are kept in the MyStudent tables, which are shown when offline
 * or when the server fails. The gallery icon of a row shows a picture from the device gallery as
 * that student's photo.
 */
public class StudentProfileActivity extends BaseActivity implements GalleryClickListener {
    public static final String teacherloginPrefrence = "loginSp";
    public static final String schoolPrefrence = "school";
    /**
     * onActivityResult compares requestCode with this value to recognise the gallery pick.
     */
    private static final int PICK_IMAGE = 2;
    String schoolUrl, uidStr, usernameStr;
    Spinner spin;
    RecyclerView recyclerView;
    DatabaseHelper databaseHelper;
    /**
     * Always the list the RecyclerView is showing, so a row position indexes it directly.
     */
    List<Student> studentList = new ArrayList<>();
    /**
     * Held between the gallery tap and the pick's result, which arrives later in onActivityResult.
     */
    Student pickStudent;
    ImageView pickImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_student_profile);
        ((TextView) findViewById(R.id.titletxt)).setText(getResources().getString(R.string.studentprofile));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        schoolUrl = getSharedPreferences(schoolPrefrence, MODE_PRIVATE).getString("schoolUrl", "");
        SharedPreferences teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        databaseHelper = new DatabaseHelper(this);
        spin = findViewById(R.id.spinner);
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // When starting offline, the spinner shows the groups cached for this teacher's uid.
        if (Utils.isNetworkCheck(this)) {
            getGroups();
        } else {
            showGroups(databaseHelper.getMyStudentClassListData(uidStr));
        }
    }

    private void getGroups() {
        String url = schoolUrl + "/coolgmapp/teacher/groups/" + uidStr + "?username=" + usernameStr;
        request(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<Classs> classList = new ArrayList<>();
                try {
                    JSONObject groupsObj = new JSONObject(response);
                    Iterator<String> keys = groupsObj.keys();
                    while (keys.hasNext()) {
                        JSONObject groupObj = groupsObj.getJSONObject(keys.next());
                        Classs classs = new Classs();
                        classs.setUid(uidStr);
                        classs.setClass_name(groupObj.getString("Class_name"));
                        classs.setClass_tid(groupObj.getString("Class_tid"));
                        classList.add(classs);
                        // Upsert: the cached row with this Class_tid is updated, and when no row
                        // changes (update returns 0) the group is inserted. Repeated visits
                        // therefore don't duplicate groups.
                        List<Classs> one = Collections.singletonList(classs);
                        if (databaseHelper.updateMyStudentClassListData(one, classs.getClass_tid()) == 0) {
                            databaseHelper.insertMyStudentClassListData(one);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showGroups(classList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorclass", "" + error.getMessage());
                // A failed request falls back to the cached groups, the same as being offline.
                showGroups(databaseHelper.getMyStudentClassListData(uidStr));
            }
        });
    }

    private void showGroups(List<Classs> classList) {
        spin.setAdapter(new ArrayAdapter<Classs>(this, R.layout.spinner_text_layout, classList));
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String classTid = ((Classs) parent.getSelectedItem()).getClass_tid();
                // Connectivity is checked again on every selection, so switching groups after
                // going offline reads the cache.
                if (Utils.isNetworkCheck(StudentProfileActivity.this)) {
                    getStudents(classTid);
                } else {
                    showStudents(databaseHelper.getMyStudentData(classTid));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getStudents(final String classTid) {
        String url = schoolUrl + "/coolgmapp/teacher/bygroups/students/" + classTid + "?username=" + usernameStr;
        request(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<Student> students = new ArrayList<>();
                try {
                    JSONObject studentsObj = new JSONObject(response);
                    Iterator<String> keys = studentsObj.keys();
                    while (keys.hasNext()) {
                        JSONObject stuObj = studentsObj.getJSONObject(keys.next());
                        Student student = new Student();
                        // Student_uid is set to the teacher's uid, not to a value from the
                        // response.
                        student.setStudent_uid(uidStr);
                        student.setStudent_nid(stuObj.getString("Student_nid"));
                        student.setStudent_name(stuObj.getString("Student_name"));
                        student.setGroup_id(stuObj.getString("Group_id"));
                        student.setClass_name(stuObj.getString("Class_name"));
                        students.add(student);
                        List<Student> one = Collections.singletonList(student);
                        // Same upsert as the groups, keyed by Student_nid.
                        if (databaseHelper.updateMyStudentListData(one, student.getStudent_nid()) == 0) {
                            databaseHelper.insertMyStudentData(one);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showStudents(students);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorclass", "" + error.getMessage());
                showStudents(databaseHelper.getMyStudentData(classTid));
            }
        });
    }

    private void request(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, listener, errorListener);
        // With caching off, each call reaches the server, and the database stays the only stored
        // copy. Every call also builds its own request queue.
        stringRequest.setShouldCache(false);
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void showStudents(List<Student> students) {
        // Replacing the list before the adapter keeps OnGalleryItemClick's position pointing at
        // the rows on screen.
        studentList = students;
        recyclerView.setAdapter(new StudentProfileAdapter(this, studentList, this));
    }

    @Override
    public void OnGalleryItemClick(View view, int position, ImageView studentImage, ImageView uploadIcon, String studentNid) {
        // Stored in fields because the picked picture only arrives in onActivityResult.
        pickStudent = studentList.get(position);
        pickImage = studentImage;
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    /** The picked picture becomes the student's photo in the list (not stored, not uploaded). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a content URI, leaves the photo unchanged.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            pickImage.setImageURI(data.getData());
            // Only the in-memory Student receives the URI string.
            pickStudent.setStudent_image(data.getData().toString());
        }
    }
}
