/*
 * Shows a teacher's attendance report for one date as pie charts: one overall present/absent
 * chart, plus one inflated chart row for each class. On start it reads the login values from
 * preferences. Without a network it redraws the charts from rows cached in DatabaseHelper;
 * otherwise getResponce builds the report URL and getAttendanceReport posts it with Volley. A
 * successful response redraws everything, replaces the cached rows, and calls setdataarray once
 * per class. Choosing a new date in the dialog repeats the request, and the date text view serves
 * as the picker button and is hidden while a request is pending.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.AttendanceReportDBModel;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceReportActivity extends BaseActivity {
    LinearLayout ll_scroll;
    TextView datePicker;
    DatabaseHelper dbHelper;
    AVLoadingIndicatorView avloader;
    @BindView(R.id.titletxt)
    TextView titleTv;
    @BindView(R.id.back)
    ImageView backIv;
    SharedPreferences preferences;
    public static final String schoolPrefrence = "school";
    SharedPreferences schoolSp;
    String schoolUrl;
    int i = 0;
    List<AttendanceReportDBModel> list;
    /**
     * Static, so these values outlive one activity instance; getResponce and getParams read them
     * each time a request is built.
     */
    public static String usr, passwrd, dateSet, uid;
    int year, dayOfMonth, mYear, mDay, mMonth, month;
    DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_report);
        dbHelper = new DatabaseHelper(AttendanceReportActivity.this);
        colorTitleBar();
        ButterKnife.bind(this);
        titleTv.setText("Attendance Report");
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_scroll = findViewById(R.id.ll_scroll);
        datePicker = (TextView) findViewById(R.id.date_pick);
        avloader = (AVLoadingIndicatorView) findViewById(R.id.aviloader);
        // Credentials and uid come from the login preferences; a missing key becomes an empty
        // string and is still sent.
        preferences = getApplicationContext().getSharedPreferences("loginSp", MODE_PRIVATE);
        usr = preferences.getString("username", "");
        passwrd = preferences.getString("password", "");
        uid = preferences.getString("uid", "");
        // Offline, the cached rows are drawn here; the getResponce call at the end of onCreate
        // then only hides the loader, so nothing clears them.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
            setDataOffline(uid);
        }
        schoolSp = getApplicationContext().getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");
        final Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Starts as today's date in zero-padded dd-MM-yyyy form.
        dateSet = simpleDateFormat.format(calendar.getTime());
        datePicker.setText("Report Date: " + dateSet);
        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens on the day the activity started, because calendar is
                // captured once and no selection updates it.
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(AttendanceReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1; day and month are not
                        // zero-padded here, unlike the initial dd-MM-yyyy value.
                        datePicker.setText("Report Date: " + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        dateSet = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        Log.e("Display Showww....", "Showww===" + dateSet);
                        // Each confirmed date starts a new request whose result replaces all chart
                        // rows.
                        getResponce();
                    }
                }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });
        getResponce();

    }

    /**
     * True only when an active network exists and reports connected; no active network gives
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void getResponce() {
        // No request is made offline, and the loader is hidden so it does not keep spinning.
        if (!isNetworkAvailable()) {
            avloader.hide();
            return;
        }
        avloader.show();
        // Hiding the date control blocks a second date pick until onResponse or onErrorResponse
        // shows it again.
        datePicker.setVisibility(View.GONE);
        // username is URL-encoded, while uid and dateSet are appended as they are; the password
        // goes in the POST body instead.
        String stu_url = schoolUrl + "/coolgmapp/teacher/reports/garph/attendance/" + uid + "/?username=" + Uri.encode(usr) + "&date=" + dateSet;
        getAttendanceReport(stu_url);
        Log.d("stu_url", stu_url);

    }

    private void getAttendanceReport(String url) {
        // Volley delivers both listeners on the main thread, so views can be changed directly
        // inside them.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String response) {
                avloader.hide();
                datePicker.setVisibility(View.VISIBLE);
                // Clearing first stops rows from an earlier date, or from the offline pass, from
                // piling up.
                ll_scroll.removeAllViews();
                String present, total_data, absent;
                Log.d("reportResponse", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String totalStudent = jsonObject.getString("total_data");
                    String totalPre = jsonObject.getString("total_pre");
                    String totalAb = jsonObject.getString("total_ab");
                    ArrayList yValues = new ArrayList();
                    List<String> xVals = new ArrayList<String>();
                    PieChart chart = findViewById(R.id.piechart);
                    // Two empty labels match the two entries, so the slices show values but no
                    // names.
                    xVals.add("");
                    xVals.add("");
                    // Entry x index 0 is the present slice and 1 the absent slice; the totals
                    // arrive as strings and must parse as floats, or the catch below ends
                    // processing.
                    yValues.add(new Entry(Float.parseFloat(totalPre), 0));
                    yValues.add(new Entry(Float.parseFloat(totalAb), 1));

                    PieDataSet dataSet = new PieDataSet(yValues, "");
                    // With percent values each slice shows its share of the sum; for example, 30
                    // present and 10 absent become 75% and 25%.
                    chart.setUsePercentValues(true);
                    chart.setClipToOutline(true);
                    chart.getLegend().setEnabled(false);
                    PieData data = new PieData(xVals, dataSet);
                    data.setValueFormatter(new PercentFormatter());
                    chart.setData(data);
                    Log.e("Second", "data====" + data.getXValCount() + "==xVals==" + xVals.toString() + "===Absent==");
                    chart.setDescription("Total School Attendance");
                    chart.setDescriptionTextSize(10);
                    chart.setCenterText("Total:" + totalStudent);
                    chart.setDescriptionColor(Color.BLACK);
                    chart.setTransparentCircleRadius(15);
                    chart.setHoleRadius(55);
                    dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
                    data.setValueTextSize(10);
                    data.setValueTextColor(Color.WHITE);
                    chart.animateXY(1400, 1400);

                    // The cache is emptied only after the overall totals have parsed, but before
                    // classwise is read; if classwise is missing or malformed, the cache stays
                    // empty until the next successful response.
                    dbHelper.removeAttendanceReport();

                    JSONArray jsonArray = jsonObject.getJSONArray("classwise");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String class_name = jsonArray.getJSONObject(i).getString("class_name");
                        String datee = jsonArray.getJSONObject(i).getString("date");
                        // Percent strings are stored without the % sign.
                        String preseperc = jsonArray.getJSONObject(i).getString("preseperc").replace("%", "");
                        String absentperc = jsonArray.getJSONObject(i).getString("absentperc").replace("%", "");
                        absent = jsonArray.getJSONObject(i).getString("absent");
                        present = jsonArray.getJSONObject(i).getString("present");
                        total_data = jsonArray.getJSONObject(i).getString("total");
                        Log.e("Response", present + " " + absent + " " + jsonArray.length());
                        setdataarray(class_name, preseperc, absentperc, datee, present, absent, total_data, i);
                        Log.d("valueofi", "value of i online = " + i);
                        // Every cached row repeats the overall totals, and setDataOffline reads
                        // them back from each row.
                        dbHelper.insertAttendanceReport(totalStudent, totalPre, totalAb, class_name, datee, preseperc, absentperc, absent, present, total_data, uid);
                    }
                } catch (Exception e) {
                    // Any JSON or number parsing failure is only logged; the charts and cache keep
                    // whatever was done before it.
                    Log.e("Response", "" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the previous charts stay on screen and the user gets a toast.
                Log.d("errorclass", "" + error.getMessage());
                avloader.hide();
                datePicker.setVisibility(View.VISIBLE);
                getToast(getResources().getString(R.string.something_wrong));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as the POST form body; an unset password is sent as an empty string.
                return Collections.singletonMap("password", passwrd);
            }
        };
        // A new queue is created for every request.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Disabling the cache makes each date choice reach the server instead of reusing a stored
        // response.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Inflates one svadap row and draws a present/absent pie with the class name as its
     * description and the class total in the center. It then appends the row to ll_scroll, so the
     * rows follow the order of the calls, which is the classwise array order. present and absent
     * must parse as floats, or a NumberFormatException reaches the caller.
     */
    private void setdataarray(String class_name, String preseperc, String absentperc, String datee, String present, String absent, String total_data, int i) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the row gets LinearLayout's default layout params when it is
        // added to ll_scroll.
        final View listRow = inflater.inflate(R.layout.svadap, null);
        PieChart chart = listRow.findViewById(R.id.piechart);
        ArrayList yValues = new ArrayList();
        List<String> xVals = new ArrayList<String>();
        yValues.add(new Entry(Float.parseFloat(present), 0));
        xVals.add("");
        yValues.add(new Entry(Float.parseFloat(absent), 1));
        xVals.add("");
        chart.getLegend().setEnabled(false);
        PieDataSet dataSet = new PieDataSet(yValues, "");

        PieData data = new PieData(xVals, dataSet);
        Log.e("Second", "Sdata======xVals==" + xVals.toString() + "===Absent==");
        chart.setUsePercentValues(true);
        data.setValueFormatter(new PercentFormatter());
        // Percent values are enabled before setData, matching the overall chart, so each class
        // slice shows its share of present plus absent.
        chart.setData(data);

        chart.setDescription(class_name);
        chart.setDescriptionTextSize(10);
        chart.setCenterText("Total:" + total_data);
        chart.setDescriptionColor(Color.BLACK);
        String classSubstring = "I-A";
        String classs = classSubstring.substring(0, classSubstring.indexOf("-"));
        Log.d("substring", classs);

        chart.setTransparentCircleRadius(25);
        chart.setHoleRadius(50);
        dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
        data.setValueTextSize(10);
        data.setValueTextColor(Color.BLACK);
        chart.animateXY(1400, 1400);
        ll_scroll.addView(listRow);
        Log.e("lllength", "" + ll_scroll.getChildCount());

    }

    /**
     * Redraws from the rows cached for uid. For each row it redraws the overall chart from that
     * row's totals, so the last row's totals remain on screen, and it appends one class row
     * through setdataarray. An empty cache leaves the screen without charts. ll_scroll is not
     * cleared here, so rows are added to whatever it already holds.
     */
    public void setDataOffline(String uid) {


        Log.d("totalstudentoffline", "total student = " + uid);
        Log.d("totalstudentoffline", "total student = " + dbHelper.getAttendanceReportData(uid).size());
        // Each getAttendanceReportData call queries the database again; when nothing is cached for
        // uid, the size check skips all drawing.
        if (dbHelper.getAttendanceReportData(uid).size() > 0) {
            for (int i = 0; i < dbHelper.getAttendanceReportData(uid).size(); i++) {
                String totalStudent = dbHelper.getAttendanceReportData(uid).get(i).getTotalStudent();
                String total_pre = dbHelper.getAttendanceReportData(uid).get(i).getTotalPre();
                String total_absent = dbHelper.getAttendanceReportData(uid).get(i).getTotalAbsent();
                ArrayList yValues = new ArrayList();
                List<String> xVals = new ArrayList<String>();
                PieChart chart = findViewById(R.id.piechart);
                xVals.add("");
                xVals.add("");
                yValues.add(new Entry(Float.parseFloat(total_pre), 0));
                yValues.add(new Entry(Float.parseFloat(total_absent), 1));

                PieDataSet dataSet = new PieDataSet(yValues, "");
                chart.setUsePercentValues(true);
                chart.setClipToOutline(true);
                chart.getLegend().setEnabled(false);
                PieData data = new PieData(xVals, dataSet);
                data.setValueFormatter(new PercentFormatter());
                chart.setData(data);
                Log.e("Second", "data====" + data.getXValCount() + "==xVals==" + xVals.toString() + "===Absent==");
                chart.setDescription("Total School Attendance");
                chart.setDescriptionTextSize(10);
                chart.setCenterText("Total:" + totalStudent);
                chart.setDescriptionColor(Color.BLACK);
                chart.setTransparentCircleRadius(15);
                chart.setHoleRadius(55);
                dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
                data.setValueTextSize(10);
                data.setValueTextColor(Color.WHITE);
                chart.animateXY(1400, 1400);

                String class_name = dbHelper.getAttendanceReportData(uid).get(i).getClass_name();
                String datee = dbHelper.getAttendanceReportData(uid).get(i).getDatee();
                String preseperc = dbHelper.getAttendanceReportData(uid).get(i).getPreseperc();
                String absentperc = dbHelper.getAttendanceReportData(uid).get(i).getAbsentperc();
                String absent = dbHelper.getAttendanceReportData(uid).get(i).getAbsent();
                String present = dbHelper.getAttendanceReportData(uid).get(i).getPresent();
                String total_data = dbHelper.getAttendanceReportData(uid).get(i).getTotal();
                dbHelper.getAttendanceReportData(uid).get(i).getUid();
                setdataarray(class_name, preseperc, absentperc, datee, present, absent, total_data, i);
                Log.d("valueofi", "value of i offline = " + i);
            }

        }

    }

}
