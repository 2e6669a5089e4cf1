/*
 * Runs a teacher's attendance screen for the current day. On view creation it reads the school
 * base URL and teacher credentials from shared preferences, fetches the teacher's classes into a
 * spinner and caches them in the local database. Picking a class loads its student rows, or staff
 * rows for a class named "Staff", into a RecyclerView, and student rows are also cached. With no
 * network the spinner and list are rebuilt from the database instead. The save button posts the
 * attendance held in StudentListAdapter's static fields and, on success, reopens MainActivity.
 */
package com.brirovo.coolguru.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brirovo.coolguru.Database.DBHelper;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.Utility.RecyclerViewItemClickListener;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.StudentModel;
import com.brirovo.coolguru.ui.adapter.StudentListAdapter;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassAttend extends Fragment {
    /**
     * Read from the default shared preferences on every onCreateView; in this class it is only
     * logged.
     */
    static String routeGroupId;
    RecyclerView recyclerView;
    /**
     * uid, usr and passwrd are static and are reloaded from the "loginSp" preferences in each
     * onCreateView. Every request URL and POST body below is built from them.
     */
    public static String uid;
    int clickCount = 0;
    int classCount = 0;
    public static String usr;
    public static String passwrd;
    List<StudentModel> studentList;
    Spinner spin ;

    /**
     * Class_tid of the class last chosen in the spinner, sent as entity_id when attendance is
     * posted.
     */
    String classId = "";
    /**
     * These per-row fields are overwritten by every parsed row. After a list loads they hold the
     * last row's values, and that is where instituteId and classTid come from when attendance is
     * posted.
     */
    static String studentNid;
    String stAttendance = "";
    String inTime = "";
    String outTime = "";
    String totalTime = "";
    String remark = "";
    String classTid = "";
    /**
     * Rebuilt from classList after each class fetch so that index i holds the name of
     * classList.get(i).
     */
    String[] selclassArr;
    String schoolUrl;
    List<Classs> classList;
    SharedPreferences schoolSp;
    StudentListAdapter studentListAdapter;
    AVLoadingIndicatorView avloader;
    TextView current_date;
    /**
     * formatDate uses yyyy-MM-dd and is the date segment of the attendance URLs, while formatTime
     * uses HH:mm:ss; both are fixed when the view is created.
     */
    String formatDate;
    String formatTime;
    String instituteId = "" ;

    SharedPreferences preferences;
    public static final String teacherloginPrefrence = "loginSp";
    public static final String schoolPrefrence = "school";


    ProgressDialog proDialog;

    /**
     * Created in onCreate, which runs before onCreateView, so every network callback and offline
     * loader below can use it.
     */
    DBHelper dbHelper = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbHelper = new DBHelper(getActivity());
    }

    /**
     * True only when there is an active network that reports itself connected; a null NetworkInfo,
     * meaning no network at all, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_class_attend, container, false);

        // If "schoolUrl" was never stored it defaults to an empty string, and every request URL
        // below is then just the path part.
        schoolSp = getActivity().getSharedPreferences(schoolPrefrence, Context.MODE_PRIVATE);

        schoolUrl = schoolSp.getString("schoolUrl", "");

        spin = (Spinner) rootView.findViewById(R.id.spinner);
        avloader = (AVLoadingIndicatorView) rootView.findViewById(R.id.aviloader);
        current_date = (TextView) rootView.findViewById(R.id.current_date);


        // Shown only while attendance is being posted; the class and student loads use avloader
        // instead.
        proDialog =new ProgressDialog(getActivity());
        proDialog.setMessage("Loading...");
        proDialog.setCancelable(true);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        routeGroupId = preferences.getString("group_id_route", "");
        Log.e("Sringgg111==",routeGroupId);

        SharedPreferences teacherLogin = getActivity().getSharedPreferences(teacherloginPrefrence, Context.MODE_PRIVATE);
        usr = teacherLogin.getString("username", "");
        passwrd = teacherLogin.getString("password", "");
        uid = teacherLogin.getString("uid", "");

        // A single Calendar instant is formatted three ways, so the URL date, the posted time and
        // the on-screen date always refer to the same moment.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateIntFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");


        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

         formatDate = dateIntFormat.format(c.getTime());

         formatTime = timeFormat.format(c.getTime());

        // The dd-MM-yyyy form is for display only; the requests use the yyyy-MM-dd form in
        // formatDate.
        String strDate = dateFormat.format(c.getTime());
        current_date.setText("Attendance Date: " + strDate);

        Log.e("date", formatDate);

        // This adapter is never attached to the RecyclerView; each load below attaches a fresh
        // StudentListAdapter.
        studentList = new ArrayList<>();
        studentListAdapter = new StudentListAdapter(getActivity(), studentList);

       studentListAdapter.setOnItemClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
            }

            @Override
            public void onItemLongClick(View childView, int position) {

            }
        });


        // studentList is replaced again here, so the list that later loads fill is this new one,
        // not the one given to the adapter above.
        classList = new ArrayList<>();
        studentList = new ArrayList<>();

        // Online, the class fetch starts right away. Offline, a toast is shown and the database
        // path further down fills the screen.
        if (Utils.isNetworkCheck(getActivity())) {
            getClasses();
            Log.e("date", "getClasses");
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
        }
        Button save = (Button) rootView.findViewById(R.id.save);

        // Connectivity is checked again when the button is tapped, because it may have changed
        // since the view was created.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              if (isNetworkAvailable()) {

                  postStudentAttendence();
              }

                else{  Toast.makeText(ClassAttend.this.getActivity().getApplicationContext(),
                      ClassAttend.this.getResources().getString(R.string.internet_check),
                      Toast.LENGTH_SHORT)
                      .show(); }
            }
        });



        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayout);
        // Row changes do not alter the RecyclerView's own size, so it can skip a full re-layout.
        recyclerView.setHasFixedSize(true);

        // Layout manager that keeps the list from scrolling to a focused child
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
                // Returning false reports that no scroll took place and none is performed, so a
                // row that takes focus cannot move the list.
                return false;
            }
        });

        // Offline, the classes and students come from the database. The loader is hidden because
        // no request will hide it.
        if (!isNetworkAvailable()){

            getStudentDataOffline(uid);

            avloader.hide();
        }


        return rootView;

    }


    /**
     * Posts the day's attendance as a multipart request. The date, time, type and student ids come
     * from static fields on StudentListAdapter, so they reflect whatever the adapter last stored
     * there, not anything held by this fragment.
     */
    private void postStudentAttendence() {

        // The dialog stays up until one of the two listeners below hides it.
        showProgressDialog();

        String postUrl = schoolUrl+"/coolgmapp/teacher/post/attendance";


        Log.d("class_attendance_url", postUrl);
        Log.d("uidgv", uid);
        Log.d("user_nameee", usr);
        Log.d("entity_iddd", classId);



        Map<String, String> param = new HashMap<String, String>();
        param.put("uid", uid);
        param.put("user_name", usr);
        param.put("entity_id", classId);

        // date, time and type come straight from StudentListAdapter's static fields; this class
        // only reads them.
        param.put("date", StudentListAdapter.dateeStr);
        param.put("time",StudentListAdapter.timeeStr);
        param.put("type", StudentListAdapter.presentabsentStr);
        // instituteId and classTid hold the values from the last row that was loaded, as described
        // at the field declarations.
        param.put("institute_type", instituteId);
        param.put("class", classTid);

        // The id list's toString gives text such as "[12, 15]". Brackets, parentheses and braces
        // are removed, leaving "12, 15" as the uida value.
        param.put("uida",StudentListAdapter.studentIdList.toString()
                    .replaceAll("[\\[\\](){}]", "")
                    .replace("]", ""));

        param.put("Accept", "application/json");
        param.put("Content-Type", "application/json");



        try {
            // MultipartRequest takes the URL, the error listener, the success listener and then
            // the parameter map, in that order.
            MultipartRequest multipartRequest = new MultipartRequest(
                    postUrl,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                            // On failure the dialog is hidden and the raw Volley error text is
                            // shown in a long toast; the fragment stays open.
                            hideProgressDialog();

                            Log.d("delteerror", "" + volleyError);
                            Toast.makeText(getActivity(), "" + volleyError.toString(), Toast.LENGTH_LONG).show();
                        }
                    },
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            hideProgressDialog();

                            Log.d("dltpostres", response);

                            Toast.makeText(getActivity(), "Attendance Successfully Saved", Toast.LENGTH_SHORT).show();

                            // On success MainActivity is started and the current activity is
                            // finished, which also tears down this fragment.
                            Intent attendance = new Intent(getActivity(), MainActivity.class);
                            startActivity(attendance);
                            getActivity().finish();

                        }
                    },

                    param);
            // This request goes through NetworkOperationHelper's queue, while the load requests
            // below use AppConfig's queue.
            NetworkOperationHelper.getInstance(getActivity()).
                    addToRequestQueue(multipartRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Fetches the teacher's classes. The response is a JSON object whose keys are iterated in
     * turn; each value must contain Class_name and Class_tid. Every class is cached in the
     * database, added to classList and shown in the spinner, and the spinner's selection then
     * drives the student or staff loads.
     */
    public void getClasses() {

        avloader.show();

        // A POST with the username in the query string; the password goes in the form body through
        // getParams below.
        String classUrl = schoolUrl+"/coolgmapp/teacher/groups/" + uid + "?username=" + usr;




        Log.d("teacher_classes", schoolUrl+"/coolgmapp/teacher/groups/" + uid);
        StringRequest postRequest =
                new StringRequest(
                        Request.Method.POST,
                        classUrl,
                        new Response.Listener<String>() {
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            @Override
                            public void onResponse(String classResponse) {

                                // The response can arrive after the fragment has been detached,
                                // and getActivity() is then null; returning here avoids building
                                // adapters without a context.
                                if (getActivity() == null) return;

                                // For an empty body the loader is hidden and execution continues.
                                // new JSONObject("") then throws JSONException, which is caught,
                                // so the spinner gets whatever classList already holds.
                                if (classResponse.isEmpty()){

                                    avloader.hide();

                                    Log.d("classResponse ==", classResponse);
                                }

                                Log.d("classResponse", classResponse);


                                try {
                                    JSONObject jsonObject = new JSONObject(classResponse);

                                    Iterator<String> iterator = jsonObject.keys();

                                    // Each class is inserted into the database and then updated
                                    // with the same Classs object, before it is appended to
                                    // classList.
                                    while (iterator.hasNext()) {
                                        classCount++;
                                        selclassArr = new String[classCount];
                                        String key = iterator.next();
                                        // A key whose value is not an object, or that lacks
                                        // Class_name or Class_tid, throws JSONException. That ends
                                        // the loop, and the classes already added stay in the
                                        // list.
                                        JSONObject classObject = jsonObject.getJSONObject(key);
                                        String name = classObject.getString("Class_name");

                                        String clsId = classObject.getString("Class_tid");

                                        dbHelper.insertClasssDetails(uid,name,clsId);

                                        Log.d("Class_name", "class name = " + name);

                                        Classs classs = new Classs();

                                        classs.setClass_tid(clsId);
                                        classs.setClass_name(name);

                                        classList.add(classs);

                                        Log.d("classList", classList.toString());

                                        dbHelper.updateClassDetails(classs);
                                    }

                                    // Resized to the final class count, then filled with names in
                                    // the same order as classList.
                                    selclassArr = new String[classList.size()];

                                    for (int i = 0; i < classList.size(); i++) {

                                        selclassArr[i] = classList.get(i).getClass_name();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                Log.d("classListt", classList.toString());

                                // ArrayAdapter labels each row with the item's toString(), so the
                                // spinner text depends on Classs.toString().
                                ArrayAdapter<Classs> adapter = new ArrayAdapter<Classs>(getActivity(),R.layout.spinner_text_layout, classList);
                                spin.setAdapter(adapter);

                                // Once the adapter is set, the spinner reports its first item as
                                // selected after layout. The first class's list therefore loads
                                // without any user action.
                                spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                                        // getSelectedItem() returns the Classs object itself,
                                        // since the adapter was built over classList.
                                        Classs selectedclass = (Classs) parent.getSelectedItem();
                                         classId = selectedclass.getClass_tid();

                                        String classnm = selectedclass.getClass_name();

                                        Log.d("classIdequal =", classId);

                                        // The match ignores case, so "staff" or "STAFF" also takes
                                        // the staff endpoint.
                                        if(classnm.equalsIgnoreCase("Staff")){

                                            // The URL has the form
                                            // base/coolgmapp/teacher/get/attendance/staff/{uid}/{classId}/{yyyy-MM-dd}?username={usr}.
                                            String url = schoolUrl+"/coolgmapp/teacher/get/attendance/staff/" + uid + "/" + classId + "/" +formatDate+ "?username="+usr;

                                            Log.d("stu_url1", schoolUrl+"/coolgmapp/teacher/get/attendance/staff/" + uid + "/" + classId + "/" +formatDate);
                                            // The list is cleared before the fetch so the new
                                            // class's rows replace the previous ones instead of
                                            // being appended to them.
                                            studentList.clear();

                                            Log.i("uidStaff", "uid = "+uid);

                                           getStaffbyFilter(url);

                                        }else {

                                            // Same shape as the staff URL but without the /staff
                                            // segment.
                                            String url = schoolUrl+"/coolgmapp/teacher/get/attendance/" + uid + "/" + classId + "/" + formatDate+"?username="+usr;

                                            Log.d("stu_url", schoolUrl+"/coolgmapp/teacher/get/attendance/" + uid + "/" + classId + "/" + formatDate);
                                            studentList.clear();
                                            getStudentbyFilter(url);

                                            Log.i("uidStudent", "uid = "+uid);


                                        }



                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // Safe to call here because hideProgressDialog checks isShowing
                                // first.
                                hideProgressDialog();

                                // error
                                Log.d("errorclass", "" + error.getMessage());
                                avloader.hide();
                                // The loader is hidden before this check, since the view may still
                                // be on screen while the activity reference is already gone.
                                if (getActivity() == null) return;
                                Toast.makeText(getActivity(), R.string.something_wrong, Toast.LENGTH_SHORT).show();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Volley sends the map from getParams as a form-encoded POST body, so the
                        // only body field is "password".
                        return Collections.singletonMap("password", passwrd);
                    }
                };

        // Responses are never cached, so every class fetch goes to the server.
        postRequest.setShouldCache(false);
        // The same tag is used for all three load requests in this class, so they can be handled
        // as one group in AppConfig's queue.
        AppConfig.getInstance().addToRequestQueue(postRequest, "ClassAttend");

    }



    /**
     * Loads the staff rows for the chosen class and date into studentList. Unlike the student
     * load, nothing is written to the database, so staff lists cannot be shown offline. The loader
     * is neither shown nor hidden here.
     */
    private void getStaffbyFilter(String url) {
        StringRequest postRequest =
                new StringRequest(
                        Request.Method.POST,
                        url,
                        new Response.Listener<String>() {
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            @Override
                            public void onResponse(String response) {
                                // response
                                Log.d("getResponse", response);

                                try {

                                    // The body must be a JSON array of row objects; anything else
                                    // throws JSONException and leaves the list empty.
                                    JSONArray jsonArray = new JSONArray(response);

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String studentName = jsonObject.getString("student_name");
                                        studentNid = jsonObject.getString("student_nid");
                                        String groupName = jsonObject.getString("group_name");
                                        String groupTid = jsonObject.getString("group_tid");

                                        // A row missing any of these keys throws JSONException and
                                        // stops the loop. Rows parsed before it are kept.
                                        stAttendance = jsonObject.getString("attendance");
                                        instituteId = jsonObject.getString("institute_id");
                                        inTime = jsonObject.getString("intime");
                                        outTime = jsonObject.getString("outtime");
                                        totalTime = jsonObject.getString("totaltime");
                                        remark = jsonObject.getString("remark");
                                        classTid = jsonObject.getString("class_id");

                                        Log.e("totalTime",totalTime);

                                        Log.e("studentAttendance", studentName);

                                        StudentModel student = new StudentModel();
                                        student.setStudent_name(studentName);
                                        student.setStudent_id(studentNid);
                                        student.setGroup_name(groupName);
                                        student.setGroup_tid(groupTid);
                                        student.setAttendance(stAttendance);
                                        student.setIntime(inTime);
                                        student.setOuttime(outTime);
                                        student.setTotaltime(totalTime);
                                        student.setRemark(remark);

                                        // No group_tid or class_id is stored on the model; those
                                        // values are kept only in the shared fields.
                                        studentList.add(student);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                Log.d("studentList", studentList.toString());

                                // A new adapter over the same list is attached after each load, so
                                // the RecyclerView always shows the whole list again.
                                recyclerView.setAdapter(new StudentListAdapter(getActivity(), studentList) {
                                });

                            }


                        },




                        new Response.ErrorListener() {
                            // Failures are only logged; the list stays as it was after the clear
                            // in the spinner listener.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // error
                                Log.d("errorclass", "" + error.getMessage());
                            }

                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        return Collections.singletonMap("password", passwrd);
                    }
                };

        postRequest.setShouldCache(false);
        AppConfig.getInstance().addToRequestQueue(postRequest, "ClassAttend");



    }


    /**
     * Loads the student rows for the chosen class and date. The loader runs while the request is
     * in flight. Each row is inserted into the database keyed by its class_id and then updated
     * from the model, so the offline path can show it later.
     */
    public void getStudentbyFilter(String url) {

        avloader.show();

        StringRequest postRequest =
                new StringRequest(
                        Request.Method.POST,
                        url,
                        new Response.Listener<String>() {
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            @Override
                            public void onResponse(String response) {
                                // response

                                avloader.hide();
                                Log.d("getResponse", response);

                                try {

                                    JSONArray jsonArray = new JSONArray(response);

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String studentName = jsonObject.getString("student_name");

                                        studentNid = jsonObject.getString("student_nid");
                                        String groupName = jsonObject.getString("group_name");
                                        String groupTid = jsonObject.getString("group_tid");

                                        stAttendance = jsonObject.getString("attendance");
                                        inTime = jsonObject.getString("intime");
                                        outTime = jsonObject.getString("outtime");

                                        instituteId = jsonObject.getString("institute_id");

                                        totalTime = jsonObject.getString("totaltime");
                                        remark = jsonObject.getString("remark");
                                        classTid = jsonObject.getString("class_id");

                                        Log.e("studentNidddd", studentNid);

                                        Log.e("studentAttendance", stAttendance);
                                        Log.e("studentName", studentName);

                                        Log.e("totalTime", totalTime);
                                        Log.e("remark", remark);


                                        /** Insert data to DB of Students **/
                                        Log.i("idofstudent", "id = " + dbHelper.insertStudentNameList(classTid, studentName, studentNid, groupName, groupTid, stAttendance, inTime, outTime, totalTime, remark));




                                        StudentModel student = new StudentModel();
                                        student.setStudent_name(studentName);
                                        student.setStudent_id(studentNid);
                                        student.setGroup_name(groupName);
                                        student.setGroup_tid(groupTid);
                                        student.setAttendance(stAttendance);
                                        student.setIntime(inTime);
                                        student.setOuttime(outTime);

                                        student.setTotaltime(totalTime);
                                        student.setRemark(remark);

                                        studentList.add(student);
                                        // The update runs right after the insert, with the model
                                        // built from the same row.
                                        dbHelper.updateStudentDetails(student);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                Log.d("studentList", studentList.toString());

                                recyclerView.setAdapter(new StudentListAdapter(getActivity(), studentList) {
                                });

                            }


                        },


                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // error
                                Log.d("errorclass", "" + error.getMessage());
                                avloader.hide();
                                if (getActivity() == null) return;
                                // Shown only while the activity is still attached, because Toast
                                // needs a context.
                                Toast.makeText(getActivity(), R.string.something_wrong, Toast.LENGTH_SHORT).show();
                            }

                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        return Collections.singletonMap("password", passwrd);
                    }
                };

        postRequest.setShouldCache(false);
        AppConfig.getInstance().addToRequestQueue(postRequest, "ClassAttend");


    }


    /**
     * Shows the dialog only if it is not already up, so calling this twice does not show it twice.
     * Being cancelable lets the user dismiss it with back.
     */
    public void showProgressDialog() {
        if (!proDialog.isShowing())
            proDialog.show();
        proDialog.setCancelable(true);

    }


    /**
     * hide() keeps the dialog object, so the same proDialog can be shown again on the next save.
     */
    public void hideProgressDialog() {
        if (proDialog.isShowing())
            proDialog.hide();
    }

    /** Getting data from DB for student attendance no network available **/

    public void getStudentDataOffline(String uid){

        // Connectivity is checked once more here. If the network has returned, no classes are
        // loaded from the database, but the spinner is still set up over classList.
        if (!Utils.isNetworkCheck(getActivity())) {

            try {
                // getAllClasssList is queried again on every pass and on each add. Counting i from
                // 1 to size and reading i - 1 walks indices 0 to size - 1.
                for (int i = 1; i <= dbHelper.getAllClasssList(uid).size(); i++) {

                    classList.add(dbHelper.getAllClasssList(uid).get(i - 1));

                    Log.i("ClassListLocally", "Class List = " + classList.toString());
                    Log.i("ClassListLocally", "uid = " + uid);
                }
            }
            catch (Exception e){
                // Any failure is swallowed, and classList keeps whatever was added before it.
                e.printStackTrace();
            }
        }

        // Uses the platform spinner layouts, unlike the online path, which uses
        // spinner_text_layout.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, classList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                Classs selectedclass = (Classs) parent.getSelectedItem();

                classId = selectedclass.getClass_tid();

                Log.d("classId", classId);

                // Offline, choosing a class reads its students from the database instead of
                // calling the server.
                getStudentOnItemClick(classId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Replaces studentList with the cached students for groupTid and attaches a new adapter. If
     * the query fails, the list stays cleared or partly filled.
     */
    public void getStudentOnItemClick(String groupTid){


        try {
            studentList.clear();

            // The query is rerun for each index. For three cached rows, i runs from 1 to 3 and
            // reads indices 0, 1 and 2.
            for (int i = 1; i <= dbHelper.getAllStudentList(groupTid).size(); i++) {

                studentList.add(dbHelper.getAllStudentList(groupTid).get(i - 1));

                Log.i("offlinedatastudentList", "StudentList = " + studentList.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The adapter is attached even when nothing was loaded, so an empty class shows an empty
        // list.
        recyclerView.setAdapter(new StudentListAdapter(getActivity(), studentList) {
        });

    }


}
