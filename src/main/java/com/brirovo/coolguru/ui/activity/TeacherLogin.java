/*
 * Signs a teacher in through a two-step network exchange and then opens the main screen. A click
 * on sign-in checks that school code, email and password are filled, asks a directory service to
 * turn the school code into that school's base URL, and only then posts the credentials to the
 * school's own login endpoint. The callbacks share state through instance and static fields: the
 * typed values stored by the click handler are read later by the request builders and the login
 * callback, and the static school fields set by the first response are read by the second. A
 * successful login copies the profile, the role and every permission flag into three
 * SharedPreferences files and into SessionManager before MainActivity starts. The static AES
 * helpers and the storage permission helpers stand apart from the login path.
 */
package com.brirovo.coolguru.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.Db.SessionManager;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.Utility.IResult;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.Utility.VolleyService;
import com.brirovo.coolguru.model.Parent;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.brirovo.coolguru.ui.custom.MyBounceInterpolator;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The calls to hideTitleBar, showProgressDialog and hideProgressDialog are not declared here, so
 * they come from the BaseActivity superclass chain.
 */
public class TeacherLogin extends BaseActivity {

    /**
     * The view fields are filled by ButterKnife.bind in onCreate and stay null until that call has
     * run.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.forgotpwd)
    TextView forgotpwdTv;
    @BindView(R.id.emailid)
    EditText emailidEt;
    @BindView(R.id.password)
    EditText passwordEt;
    @BindView(R.id.schoolcode)
    EditText schoolcodeEt;
    @BindView(R.id.signin)
    ImageButton signinBtn;
    @BindView(R.id.teacherloginttl)
    TextView teacherloginttlTv;
    /**
     * Loaded once in onCreate and reused on whichever input fails validation, so the same
     * Animation instance may be restarted on different views.
     */
    Animation shake;

    VolleyService mVolleyService;
    /**
     * Stays null until initVolleyCallback runs; VolleyService receives this reference in its
     * constructor, so the callback must exist before the service is built.
     */
    IResult mResultCallback = null;
    /**
     * Copied from the inputs on every sign-in click and read later by the asynchronous request and
     * callbacks, so a second click before a response arrives replaces the values those callbacks
     * will use.
     */
    String emailidStr, passwordStr, schoolcodeStr;
    /**
     * Holds the JSON body of the most recent login POST and is rebuilt on every call to
     * getTeacherLogin.
     */
    JSONObject sendObj = null;
    public List<Parent> parentList;
    SessionManager sessionManager;
    DatabaseHelper helper;
    Context context = this;

    /**
     * These are filled only from a successful login response and then copied into preferences and
     * SessionManager.
     */
    public String uid, username, password, photo, email;
    public String name, gender, nid, classStr, schoolname, teacherType;
    /**
     * Name of the private SharedPreferences file that holds the permission flags; each flag is
     * stored under the same key it has in the JSON response.
     */
    public static final String perPrefrence = "permission";
    SharedPreferences permissionSp;

    /**
     * Static, so the values outlive this activity instance and can be read from other classes.
     * Only the directory response writes them, and only on "success", except schoolStatus, which
     * keeps whatever status came back last.
     */
    public static String schoolCode, schoolName, schoolUrl, schoolBanner, schoolStatus;
    SharedPreferences schoolSp;
    public static final String schoolPrefrence = "school";

    /**
     * Name of the private SharedPreferences file that holds the session, the identity and the role
     * written after a successful login.
     */
    public static final String teacherloginPrefrence = "loginSp";
    SharedPreferences teacherloginSp;

    public String session_id, session_name;
    /**
     * Each flag is read with getInt from the "permissions" object of the login response. A single
     * missing or non-numeric key throws and skips everything after it, including all the saving
     * and the navigation.
     */
    public int create_diary, delete_any_diary, delete_own_diary, edit_any_diary, edit_own_diary, diary_view,
            create_notice, delete_any_notice, delete_own_notice, edit_any_notice, edit_own_notice, notice_view,
            create_institute_event, delete_any_institute_event, delete_own_institute_event, edit_any_institute_event, edit_own_institute_event,
            institute_event_view, create_magical_moments, delete_any_magical_moments, delete_own_magical_moments, edit_any_magical_moments,
            edit_own_magical_moments, magical_moments_view,access_all_daily_class_work_view_listing,
            delete_any_class_work,create_class_work,delete_own_class_work, edit_any_class_work, edit_own_class_work,access_frontdesk_prospects_view,
            view_own_entityform, edit_own_entityform, edit_entityform_prospect, delete_own_entityform, delete_entityform_prospect,
            access_source_of_enquiry_report, staff_attendance , student_attendance, view_attendance, access_attendance_report, access_attendance_reports_view,
            fee_details, daily_report, access_daily_report_lisiting_view, transport_details, access_comments, edit_own_comments, post_comments;

    /**
     * Identifies the storage permission request in the request call that requestPermission makes.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        // The layout must be set before ButterKnife.bind, because binding looks the annotated ids
        // up in the inflated view tree.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);


        // The permission dialog is only requested when the permission is not already granted, and
        // requestPermission may still skip it, as described there.
        if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getApplicationContext())) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_REQUEST_CODE, this);
        }

        teacherloginttlTv.setText(getResources().getString(R.string.teacherlogin));
        // The title font is loaded from the app's assets folder on every onCreate and applied only
        // to the title view.
        Typeface face = Typeface.createFromAsset(getAssets(), "pacifico.ttf");
        teacherloginttlTv.setTypeface(face);

        parentList = new ArrayList<>();
        this.sessionManager = new SessionManager(getApplicationContext());
        helper = new DatabaseHelper(this);

        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        // The callback has to be built before VolleyService because the constructor takes
        // mResultCallback; swapping these two lines would hand the service a null callback.
        initVolleyCallback();
        mVolleyService = new VolleyService(mResultCallback, this, progressBar);
    }

    @OnClick(R.id.forgotpwd)
    public void onForgotpwdClick(View view) {
        // Opens the password reset screen on top of this one; the current inputs stay as they are.
        Intent intent = new Intent(TeacherLogin.this, ForgotPwdActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.signin)
    public void onTeacherLogin(View view) {
        // The global flag is cleared before validation, so even a click rejected for an empty
        // field leaves the app in teacher mode.
        AppConfig.isParentLogin = false;
        emailidStr = emailidEt.getText().toString();
        passwordStr = passwordEt.getText().toString();
        schoolcodeStr = schoolcodeEt.getText().toString();
        // The bounce plays on every click whether or not validation passes, and a new animation is
        // loaded each time.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        // Use custom animation interpolator to achieve the bounce effect
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        signinBtn.startAnimation(myAnim);

        schoolSp = getApplicationContext().getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        SharedPreferences.Editor schoolsEditor = schoolSp.edit();
        // Only the first empty field is flagged, checked in the order school code, email,
        // password. isEmpty treats a value of only spaces as filled, so such input reaches the
        // network.
        if (schoolcodeStr.isEmpty()) {
            schoolcodeEt.startAnimation(shake);
            schoolcodeEt.setError(getResources().getString(R.string.schoolcodeerr));
        }else if (emailidStr.isEmpty()) {
            emailidEt.startAnimation(shake);
            emailidEt.setError(getResources().getString(R.string.emailerror));
        } else if (passwordStr.isEmpty()) {
            passwordEt.startAnimation(shake);
            passwordEt.setError(getResources().getString(R.string.pwderror));
        }else {
            // Reached only when all three fields hold text; the login request itself is started
            // from the success branch of the directory lookup.
            getBaseUrl();
        }


    }

    private void getBaseUrl() {
        // The school code is appended as typed, so for a code of ABC the request goes to
        // DirectoryUrl followed by "/coolgmapp/user/school/data?school_code=ABC".
        String url = AppConfig.DirectoryUrl + "/coolgmapp/user/school/data?school_code=" + schoolcodeStr;

        // The progress dialog is hidden in both the success and the error listener, so it closes
        // whatever the outcome.
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.d("baseurlresponse", response);
                try {
                    JSONObject json = new JSONObject(response);

                    // status is read first; if it is missing, getString throws, the catch below
                    // logs it and the user sees no message.
                    schoolStatus = json.getString("status");

                    // Any status other than "success" or "failure" ends here with no message and
                    // no further request.
                    if (schoolStatus.equals("success")) {

                        schoolCode = json.getString("school_code");
                        schoolName = json.getString("school_name");
                        schoolUrl = json.getString("school_url");
                        schoolBanner = json.getString("school_banner");
                        // SessionManager receives AppConfig.LocalBaseUrl as the URL, while the
                        // preferences below and the login request use schoolUrl from the response.
                        sessionManager.createSchoolSession(schoolCode, schoolName, AppConfig.LocalBaseUrl, schoolBanner);


                        schoolSp = getApplicationContext().getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
                        SharedPreferences.Editor schoolEditor = schoolSp.edit();
                        schoolEditor.putString("schoolCode", schoolCode);
                        schoolEditor.putString("schoolName", schoolName);
                        schoolEditor.putString("schoolUrl", schoolUrl);
                        schoolEditor.putString("schoolBanner", schoolBanner);
                        // commit writes synchronously before the login request starts, so the
                        // school data is kept even if the teacher credentials are rejected
                        // afterwards.
                        schoolEditor.commit();
                        // Chains the second request onto the first: the login endpoint is built
                        // from the base URL that the directory just returned.
                        getTeacherLogin(schoolUrl);
                    }else if(schoolStatus.equals("failure")){
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.schoolcodewrng), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // getMessage can return null for Volley errors, and appending an empty string
                // turns that into the text "null", because Log.d refuses a null message.
                Log.d("errorDiary", error.getMessage() + "");
                Toast.makeText(getApplicationContext(), "OOPS! Please Check Your Internet", Toast.LENGTH_SHORT).show();

            }
        });

        //  Set a retry policy in case of SocketTimeout & ConnectionTimeout Exceptions. Volley does retry for you if you have specified the policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new request queue is created on every lookup instead of being shared across calls.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Caching is turned off so each lookup reaches the server and cannot be answered with an
        // earlier response for the same school code.
        stringRequest.setShouldCache(false);
        // add the request object to the queue to be executed
        requestQueue.add(stringRequest);

    }


    /**
     * Set from the login response before its value is checked.
     */
    public String status;

    public void getTeacherLogin(String schoolsUrl) {

        String urlAddress = schoolsUrl + "/coolgmapp/teacher/user/login/?username="
                + Uri.encode(emailidStr);
        Log.d("teacherLogin_Url", urlAddress);
        // When offline, only a toast is shown and no request is made, so nothing waits for a
        // callback.
        if (Utils.isNetworkCheck(getApplicationContext())) {
            // The password travels in the JSON body as {"password": value} instead of the query
            // string, and the map holds only that single entry.
            sendObj = new JSONObject(Collections.singletonMap("password", passwordStr));
            // The response or the error comes back through mResultCallback with the requester tag
            // "POSTCALL".
            mVolleyService.postDataVolley("POSTCALL", urlAddress, sendObj);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Keeps its initial text when the role object has neither key "5" nor key "6". Because it is a
     * field, a later attempt in the same instance keeps the value set by an earlier success.
     */
    public String role="role";

    void initVolleyCallback() {
        mResultCallback = new IResult() {
            @Override
            public void notifySuccess(String requester, JSONObject response) {
                Log.d("loginResponse", response.toString());
                Log.d(TAG, "Volley requester " + requester);
                Log.d(TAG, "Volley JSON post" + response);

                try {
                    // A missing status throws here and the catch below only logs it, so the user
                    // gets no feedback.
                    status = response.getString("status");

                    if (status.equals("success")) {
                        session_id = response.getString("session_id");
                        session_name = response.getString("session_name");
                        uid = response.getString("uid");
                        username = response.getString("username");
                        password = response.getString("password");
                        email = response.getString("email");
                        photo = response.getString("photo");

                        JSONObject roleObject = response.getJSONObject("role");
                        // Key "2" is required and throws when absent, while "5" and "6" are
                        // optional with "5" taking priority. For {"2":"a","5":"b","6":"c"}
                        // teacherType becomes "a" and role becomes "b".
                        teacherType = roleObject.getString("2");
                        if(roleObject.has("5")){
                            role = roleObject.getString("5");
                        }else if(roleObject.has("6")){
                            role = roleObject.getString("6");
                        }

                        // A missing "permissions" object throws here, before any preference file
                        // or session is written.
                        JSONObject permissionsObject = response.getJSONObject("permissions");
                         create_diary = permissionsObject.getInt("create_diary");
                        delete_any_diary = permissionsObject.getInt("delete_any_diary");
                        delete_own_diary= permissionsObject.getInt("delete_own_diary");
                        edit_any_diary= permissionsObject.getInt("edit_any_diary");
                        edit_own_diary= permissionsObject.getInt("edit_own_diary");
                        diary_view= permissionsObject.getInt("diary_view");
                        create_notice = permissionsObject.getInt("create_notice");
                        delete_any_notice= permissionsObject.getInt("delete_any_notice");
                        delete_own_notice= permissionsObject.getInt("delete_own_notice");
                        edit_any_notice= permissionsObject.getInt("edit_any_notice");
                        edit_own_notice= permissionsObject.getInt("edit_own_notice");
                        notice_view= permissionsObject.getInt("notice_view");

                        create_institute_event = permissionsObject.getInt("create_institute_event");
                        delete_any_institute_event = permissionsObject.getInt("delete_any_institute_event");
                        delete_own_institute_event= permissionsObject.getInt("delete_own_institute_event");
                        edit_any_institute_event= permissionsObject.getInt("edit_any_institute_event");
                        edit_own_institute_event= permissionsObject.getInt("edit_own_institute_event");
                        institute_event_view= permissionsObject.getInt("institute_event_view");

                        create_magical_moments = permissionsObject.getInt("create_magical_moments");
                        delete_any_magical_moments= permissionsObject.getInt("delete_any_magical_moments");
                        delete_own_magical_moments= permissionsObject.getInt("delete_own_magical_moments");
                        edit_any_magical_moments= permissionsObject.getInt("edit_any_magical_moments");
                        edit_own_magical_moments= permissionsObject.getInt("edit_own_magical_moments");
                        magical_moments_view= permissionsObject.getInt("magical_moments_view");

                        delete_any_class_work = permissionsObject.getInt("delete_any_class_work");
                        delete_own_class_work = permissionsObject.getInt("delete_own_class_work");
                        create_class_work = permissionsObject.getInt("create_class_work");
                        delete_own_class_work = permissionsObject.getInt("delete_own_class_work");
                        edit_any_class_work = permissionsObject.getInt("edit_any_class_work");
                        edit_own_class_work = permissionsObject.getInt("edit_own_class_work");
                        access_all_daily_class_work_view_listing = permissionsObject.getInt("access_all_daily_class_work_view_listing");


                        view_own_entityform = permissionsObject.getInt("view_own_entityform");
                        edit_own_entityform = permissionsObject.getInt("edit_own_entityform");
                        edit_entityform_prospect = permissionsObject.getInt("edit_entityform_prospect");
                        delete_own_entityform = permissionsObject.getInt("delete_own_entityform");
                        delete_entityform_prospect = permissionsObject.getInt("delete_entityform_prospect");
                        access_frontdesk_prospects_view = permissionsObject.getInt("access_frontdesk_prospects_view");
                        access_source_of_enquiry_report = permissionsObject.getInt("access_source_of_enquiry_report");

                        staff_attendance = permissionsObject.getInt("staff_attendance");
                        student_attendance = permissionsObject.getInt("student_attendance");
                        view_attendance = permissionsObject.getInt("view_attendance");
                        access_attendance_report = permissionsObject.getInt("access_attendance_report");
                        access_attendance_reports_view = permissionsObject.getInt("access_attendance_reports_view");
                        fee_details = permissionsObject.getInt("fee_details");
                        daily_report = permissionsObject.getInt("daily_report");
                        access_daily_report_lisiting_view = permissionsObject.getInt("access_daily_report_lisiting_view");
                        transport_details = permissionsObject.getInt("transport_details");
                        access_comments = permissionsObject.getInt("access_comments");
                        edit_own_comments = permissionsObject.getInt("edit_own_comments");
                        post_comments = permissionsObject.getInt("post_comments");

                        // These logs print only a sample of the flags that were just parsed.
                        Log.d("create_diary0",create_diary+"");
                        Log.d("staff_attendance",staff_attendance+"");
                        Log.d("fee_detailss",fee_details+"");
                        Log.d("daily_reportt",daily_report+"");
                        Log.d("transport_details",transport_details+"");
                        Log.e("enquiry_view","permission =="+access_frontdesk_prospects_view);
                        Log.d("access__class_work","permission = "+access_all_daily_class_work_view_listing);


                        // apply writes in the background, so the values are already in the
                        // in-memory preferences when MainActivity starts but may not yet be on
                        // disk.
                        permissionSp = getApplicationContext().getSharedPreferences(perPrefrence, MODE_PRIVATE);
                        SharedPreferences.Editor permissionEditor = permissionSp.edit();
                        permissionEditor.putInt("create_diary", create_diary);
                        permissionEditor.putInt("delete_any_diary", delete_any_diary);
                        permissionEditor.putInt("delete_own_diary", delete_own_diary);
                        permissionEditor.putInt("edit_any_diary", edit_any_diary);
                        permissionEditor.putInt("edit_own_diary", edit_own_diary);
                        permissionEditor.putInt("diary_view", diary_view);
                        permissionEditor.putInt("create_notice", create_notice);
                        permissionEditor.putInt("delete_any_notice", delete_any_notice);
                        permissionEditor.putInt("delete_own_notice", delete_own_notice);
                        permissionEditor.putInt("edit_any_notice", edit_any_notice);
                        permissionEditor.putInt("edit_own_notice", edit_own_notice);
                        permissionEditor.putInt("notice_view", notice_view);

                        permissionEditor.putInt("create_institute_event", create_institute_event);
                        permissionEditor.putInt("delete_any_institute_event", delete_any_institute_event);
                        permissionEditor.putInt("delete_own_institute_event", delete_own_institute_event);
                        permissionEditor.putInt("edit_any_institute_event", edit_any_institute_event);
                        permissionEditor.putInt("edit_own_institute_event", edit_own_institute_event);
                        permissionEditor.putInt("institute_event_view", institute_event_view);

                        permissionEditor.putInt("create_magical_moments", create_magical_moments);
                        permissionEditor.putInt("delete_any_magical_moments", delete_any_magical_moments);
                        permissionEditor.putInt("delete_own_magical_moments", delete_own_magical_moments);
                        permissionEditor.putInt("edit_any_magical_moments", edit_any_magical_moments);
                        permissionEditor.putInt("edit_own_magical_moments", edit_own_magical_moments);
                        permissionEditor.putInt("magical_moments_view", magical_moments_view);

                        permissionEditor.putInt("create_class_work", create_class_work);
                        permissionEditor.putInt("delete_any_class_work", delete_any_class_work);
                        permissionEditor.putInt("delete_own_class_work", delete_own_class_work);
                        permissionEditor.putInt("edit_any_class_work", edit_any_class_work);
                        permissionEditor.putInt("edit_own_class_work", edit_own_class_work);
                        permissionEditor.putInt("access_all_daily_class_work_view_listing", access_all_daily_class_work_view_listing);

                        permissionEditor.putInt("view_own_entityform", view_own_entityform);
                        permissionEditor.putInt("edit_own_entityform", edit_own_entityform);
                        permissionEditor.putInt("edit_entityform_prospect", edit_entityform_prospect);
                        permissionEditor.putInt("delete_own_entityform", delete_own_entityform);
                        permissionEditor.putInt("delete_entityform_prospect", delete_entityform_prospect);
                        permissionEditor.putInt("access_frontdesk_prospects_view", access_frontdesk_prospects_view);
                        permissionEditor.putInt("access_source_of_enquiry_report", access_source_of_enquiry_report);

                        permissionEditor.putInt("staff_attendance", staff_attendance);
                        permissionEditor.putInt("student_attendance", student_attendance);
                        permissionEditor.putInt("view_attendance", view_attendance);
                        permissionEditor.putInt("access_attendance_report", access_attendance_report);
                        permissionEditor.putInt("access_attendance_reports_view", access_attendance_reports_view);
                        permissionEditor.putInt("fee_details", fee_details);
                        permissionEditor.putInt("daily_report", daily_report);
                        permissionEditor.putInt("access_daily_report_lisiting_view", access_daily_report_lisiting_view);
                        permissionEditor.putInt("transport_details", transport_details);
                        permissionEditor.putInt("access_comments", access_comments);
                        permissionEditor.putInt("edit_own_comments", edit_own_comments);
                        permissionEditor.putInt("post_comments", post_comments);
                        permissionEditor.apply();

                        Log.e("editEnquiry","edit enquiry = "+edit_entityform_prospect);



                        // The response's session_name is stored through setSchoolname on the
                        // Parent object, which is added to the in-memory parentList.
                        Parent parent = new Parent();
                        parent.setSession_id(session_id);
                        parent.setSchoolname(session_name);
                        parent.setUid(uid);
                        parent.setUsername(username);
                        parent.setEmail(email);
                        parent.setPassword(password);
                        parent.setPhoto(photo);
                        parentList.add(parent);
                        Log.d("roleee",role);

                        // The stored username is the text the user typed, not the username field
                        // of the response, and schoolCode comes from the static field set by the
                        // directory lookup.
                        teacherloginSp = getApplicationContext().getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
                        SharedPreferences.Editor loginsEditor = teacherloginSp.edit();
                        loginsEditor.putString("schoolCode", schoolCode);
                        loginsEditor.putString("session_id", session_id);
                        loginsEditor.putString("session_name", session_name);
                        loginsEditor.putString("uid", uid);
                        loginsEditor.putString("username", emailidStr);
                        loginsEditor.putString("password", password);
                        loginsEditor.putString("email", email);
                        loginsEditor.putString("role", role);
                        loginsEditor.putString("photo", photo);
                        loginsEditor.apply();
                        // SessionManager receives the same session, identity and typed username as
                        // the preference file above.
                        sessionManager.createLoginSession(session_id, session_name, uid, emailidStr, password, email);
                        Intent intent = new Intent(TeacherLogin.this, MainActivity.class);
                        // MainActivity is started without finishing this activity, which therefore
                        // stays in the back stack below it.
                        startActivity(intent);
                    }else if(status.equals("failure")){
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.incorrectemailpwderror), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void notifyError(String requester, VolleyError error) {
                Log.d("errorLogin", error.toString());
                Log.d(TAG, "Volley requester " + requester);
                Log.d(TAG, "Volley JSON post" + "That didn't work!");
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        };

    }

    private String TAG = "MainActivity";

    @Override
    public void onBackPressed() {
        finishAffinity();
    }


    /**
     * The UTF-8 bytes of the password are used as the seed for a SHA1PRNG generator from the
     * "Crypto" provider, and KeyGenerator draws a 128-bit AES key from it, so the result is 16
     * bytes long. Any failure, such as the provider being unavailable on the device, reaches the
     * caller through the throws clause.
     */
    public static byte[] generateKey(String password) throws Exception {
        byte[] keyStart = password.getBytes("UTF-8");
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(keyStart);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        Log.d("SecretKey", "" + skey);
        return skey.getEncoded();
    }

    /**
     * The key bytes are wrapped as an AES key and then encrypted with that same key, so the input
     * must be 16, 24 or 32 bytes long, as the 16 bytes from generateKey are, or init throws. Plain
     * "AES" leaves the mode and padding to the provider's defaults.
     */
    public static byte[] encodeFile(byte[] key) throws Exception {
        SecretKeySpec sks = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, sks);
        return cipher.doFinal(key);
    }

    /**
     * Reverses encodeFile: given the same key together with encodeFile's output, it returns the
     * original key bytes, using the same provider-default transformation.
     */
    public static byte[] decodeFile(byte[] key, byte[] encodedBytes) throws Exception {
        SecretKeySpec sks = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, sks);
        return cipher.doFinal(encodedBytes);
    }


    private boolean checkPermission(String permission, Context context) {

        // Returns true only when the permission is currently granted; a denied permission or one
        // never asked for both give false.
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(String permission, int requestCode, TeacherLogin activity) {

        // Only ask when no rationale needs to be shown
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // The rationale check is false both on the first request and after the user has chosen
            // not to be asked again, so the dialog call runs in both cases. When a rationale is
            // due, the method does nothing at all.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
