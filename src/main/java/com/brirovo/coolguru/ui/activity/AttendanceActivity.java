/*
 * Screen for taking attendance, with two tabs: class attendance and transport attendance. On
 * create it reads the school URL and the teacher's login from shared preferences, sets up the tab
 * pager and asks for camera permission if it is missing. The QR icon asks the user, then opens the
 * barcode scanner screen. The back icon starts a POST that fetches the attendance settings and
 * closes the screen at once. When the reply arrives, the settings are put in static fields and in
 * the default preferences.
 */
package com.brirovo.coolguru.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.brirovo.coolguru.ui.fragment.ClassAttend;
import com.brirovo.coolguru.ui.fragment.TranportAttend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds its UI in onCreate. The back and QR handlers and the settings request all read fields set
 * there.
 */
public class AttendanceActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.titletxt)
    TextView titleTv;

    private Toolbar toolbar;
    ImageView qrMode;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Request code sent with the camera permission request in onCreate.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    Intent intent;
    /**
     * Name of the preferences file that holds the school's base URL under the key "schoolUrl".
     */
    public static final String schoolPrefrence = "school";
    SharedPreferences schoolSp;
    String schoolUrl, usr, passwrd;

    /**
     * Static, so these values outlive this activity. They are set from the settings reply and also
     * copied into the default shared preferences under the same keys.
     */
    public static String present;
    public static String absent;
    public static String time;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_attendance);
        ButterKnife.bind(this);

        // Missing keys fall back to "". An empty school URL leaves request URLs starting with
        // "/coolgmapp", with no host.
        schoolSp = getSharedPreferences(schoolPrefrence, Context.MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl",
                "");
        SharedPreferences teacherLogin = getSharedPreferences("loginSp", Context.MODE_PRIVATE);
        usr = teacherLogin.getString("username", "");
        passwrd = teacherLogin.getString("password", "");

        titleTv.setText("Take Attendance");


        // The request is only queued before finish() runs, so its reply arrives after the screen
        // has closed. The reply handler still writes the settings to the static fields and
        // preferences.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The username goes in the query string, while the password is sent in the POST
                // body through getParams.
                String stuUrl = schoolUrl + "/coolgmapp/teacher/get/attendance/variable/11?username=" + usr;

                getAttendanceSetting(stuUrl);


                Log.d("stu_url", stuUrl);

                AttendanceActivity.this.finish();
            }
        });

        qrMode = (ImageView) findViewById(R.id.qr_mode);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager needs its adapter before tabLayout.setupWithViewPager further down, so the
        // tabs can take their titles from getPageTitle.
        setupViewPager(viewPager);

        qrMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog.Builder adb = new AlertDialog.Builder(AttendanceActivity.this);
                adb.setTitle("Change Attendance Mode ");
                adb.setMessage("Do You Want To Take Attendance Via QR Code");
                adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the scanner as a new screen. This activity stays open beneath it.
                        Intent intent = new Intent(AttendanceActivity.this, ScannedBarcodeActivity.class);
                        startActivity(intent);


                    }
                });
                adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adb.setCancelable(true);
                    }
                });
                adb.show();

            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Asks only when the camera permission is not already granted. The QR scanner opened from
        // this screen uses the camera.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }

    }

    /**
     * Sends one POST to stuUrl and parses the reply as a JSON object with "present", "absent" and
     * "time" strings.
     */
    private void getAttendanceSetting(String stuUrl) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, stuUrl,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onResponse(String response) {
                        AttendanceActivity.this.hideProgressDialog();
                        Log.d("stuResponse", response);


                        try {
                            JSONObject obj = new JSONObject(response);

                            // getString throws JSONException when a key is missing, so the steps
                            // stop there. For example, if "time" is absent, present and absent are
                            // already set statically, but nothing reaches the preferences.
                            present = obj.getString("present");
                            absent = obj.getString("absent");
                            time = obj.getString("time");


                            SharedPreferences sp = PreferenceManager
                                    .getDefaultSharedPreferences(AttendanceActivity.this);

                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("present", present);
                            editor.putString("absent", absent);
                            editor.putString("time", time);

                            // apply writes the three values in the background without blocking the
                            // UI thread.
                            editor.apply();

                            Log.e("PRESENT===", "SEtting==" + present);
                            Log.e("PRESENT===", "SEtting==" + absent);
                            Log.e("PRESENT===", "SEtting==" + time);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Concatenating "" turns a null error message into the text "null" for the
                        // log.
                        Log.d("errorclass", error.getMessage() + "");

                    }

                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // The password is the only form field in the request body.
                        return Collections.singletonMap("password", passwrd);
                    }
                };
        // A new request queue is made on every call, from the application context, so it is not
        // tied to this activity.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Turns off caching, so each call goes to the server.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Needs tabLayout to be set up already, since getTabAt(0) returns null when there are no tabs.
     * It only replaces tab 0's view with the text and icon.
     */
    private void setupTabIcons() {

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("Class Attendance");
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.attendc, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

    }


    /**
     * The order of addFrag fixes the tab positions: 0 is class attendance and 1 is transport
     * attendance.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new ClassAttend(), "Class Attendance");
        adapter.addFrag(new TranportAttend(), "Transport Attendance");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two lists filled side by side, so a position looks up both
     * lists.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together so they stay the same length. Call it before setAdapter,
         * because getCount reads the fragment list.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
