/*
 * Fetches a per-program, per-component amount report for one date from the server and draws one
 * pie-chart card per component into a vertical container. onCreate reads the login values from the
 * "loginSp" preferences into static fields, sets the date to today and starts the first load.
 * Picking a date in the dialog rewrites the static dateSet and loads again. getResponce builds the
 * URL from uid, usr and dateSet, and getAttendanceReport posts it with the password as a form
 * parameter. On success it clears the container and calls setdataarray once for each component of
 * each program. The activity is the slice-selection listener of every chart it builds, and it only
 * logs selections.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentReportActivity extends BaseActivity implements OnChartValueSelectedListener {
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.titletxt)
    TextView titleTv;
    PieChart pieChart;
    ArrayList<Entry> yvalues;
    /**
     * Static and set in onCreate; getResponce reads uid and usr and getParams reads passwrd, so
     * they must be loaded before the first request.
     */
    public static String usr, passwrd, uid;
    ArrayList<String> xVals;
    TextView datePicker;
    int year;
    int month;
    int dayOfMonth;
    DatePickerDialog datePickerDialog;
    LinearLayout ll_scroll;
    /**
     * Holds the report date as day-month-year and is used both in the request URL and on every
     * card; today's date is zero-padded, while a picked date is not (day 5 with month index 2
     * gives "5-3-" plus the year).
     */
    public static String dateSet;
    SharedPreferences preferences;
    AVLoadingIndicatorView avloader;
    int i=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_student_report);
        ButterKnife.bind(this);

        titleTv.setText("Student Report");
        preferences = this.getApplicationContext().getSharedPreferences("loginSp", MODE_PRIVATE);

        usr = preferences.getString("username", "");

        passwrd = preferences.getString("password", "");

        uid = preferences.getString("uid", "");
        Log.d("Sringgg111==",usr);
        Log.d("Sringgg1==",uid);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        preferences = StudentReportActivity.this.getApplicationContext().getSharedPreferences("loginSp", MODE_PRIVATE);

        usr = preferences.getString("username", "");

        passwrd = preferences.getString("password", "");

        uid = preferences.getString("uid", "");

        datePicker = (TextView) findViewById(R.id.date_pick);
        // The dialog is seeded from c, which is never changed after this point, so it always
        // reopens on the day the screen was created, not on the last date picked.
        final Calendar c = Calendar.getInstance();

        // The dd-MM-yyyy pattern is the same day-month-year order the picker writes into dateSet.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String currentDateandTime = sdf.format(c.getTime());
        dateSet = currentDateandTime;
        datePicker.setText("Report Date: " + currentDateandTime);

        datePicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // These assign the activity fields; the onDateSet parameters of the same names
                // shadow them inside the listener.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(StudentReportActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, hence the +1.
                        datePicker.setText("Report Date: " + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        dateSet = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        Log.e("Display Showww....", "Showww===" + dateSet);
                        // The old cards stay visible until the response for the new date clears
                        // the container.
                        getResponce(yvalues);
                    }
                }, year, month, dayOfMonth);
                Log.e("Display Gone....", "Gooooo===");
                datePickerDialog.show();
            }
        });
         avloader = (AVLoadingIndicatorView) findViewById(R.id.aviloader);
        ll_scroll = (LinearLayout) findViewById(R.id.ll_scroll);


        xVals = new ArrayList<String>();

        yvalues = new ArrayList<Entry>();


        // Must run after avloader and ll_scroll are looked up, because getResponce shows the
        // loader and the response handler writes into ll_scroll.
        getResponce(yvalues);


    }
    private void getResponce(final ArrayList<Entry> yvalues) {

        avloader.show();
        // Only the username is URI-encoded; uid and dateSet are appended as they are.
        String url = AppConfig.LocalBaseUrl+"/coolgmapp/teacher/reports/garph/component/today/"+uid+"?username="+Uri.encode(usr)+"&date="+dateSet;

        getAttendanceReport(url);
        Log.d("stu_url", url);
    }
    private void getAttendanceReport(String url) {

        // A POST whose body carries only the password parameter from getParams; the other inputs
        // travel in the query string.
        final StringRequest strreq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(String response) {
                avloader.hide();
                // Clearing here, before anything is parsed, makes each reload replace the earlier
                // cards instead of appending to them.
                ll_scroll.removeAllViews();

                Log.d("reportResponse", response);
                // Expects totalamount, plus programwise entries that each hold program_name and a
                // compwise array of compname/compamount. A missing key or bad number is caught
                // below, and any cards added before the failure remain.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getString("status");
                    String totalAmount = jsonObject.getString("totalamount");
                    JSONArray jsonArray = jsonObject.getJSONArray("programwise");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject program = jsonArray.getJSONObject(i);
                        String progrmName = program.getString("program_name");
                        JSONArray components = program.getJSONArray("compwise");
                        for (int k = 0; k < components.length(); k++) {
                            JSONObject component = components.getJSONObject(k);
                            String compName = component.getString("compname");
                            String compAmount = component.getString("compamount");
                            // One card per component, not per program: a program with three
                            // components gives three charts, each titled with the program name and
                            // each showing the same overall total.
                            setdataarray(progrmName, compName, compAmount, totalAmount, i);


                        }

                    }
                } catch (Exception e) {
                    Log.e("Response", "" + e);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorclass", ""+ error.getMessage());
                // On failure the previous cards are left in place; only the loader is hidden and a
                // toast is shown.
                avloader.hide();
                getToast(getResources().getString(R.string.something_wrong));

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("password", passwrd);
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // With caching off, every date change goes to the server.
        strreq.setShouldCache(false);

        requestQueue.add(strreq);
    }
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

        // A null entry returns early, before any logging.
        if (e == null)
            return;

        Log.i("VAL SELECTED",
                "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                        + ", DataSet index: " + dataSetIndex);

    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }
    /**
     * Inflates one svadap card, fills it with a single-slice chart, sets the card's date line from
     * dateSet and appends it to ll_scroll. Float.parseFloat throws on a non-numeric compAmount,
     * and the exception reaches the catch in onResponse, which stops the remaining components.
     */
    private void setdataarray(String progrmName, String compName, String compAmount, String totalAmount, int i) {
        LayoutInflater inflater;
        View gView;
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gView = inflater.inflate(R.layout.svadap, null);
        PieChart pieChart = (PieChart) gView.findViewById(R.id.piechart);
        TextView tv_date = (TextView) gView.findViewById(R.id.date);
        tv_date.setText("Report Date: " + dateSet);
        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        // Only one entry, at x index 0, so with percent values on the slice always reads 100%; for
        // a compAmount of "250" the chart shows a full circle labelled 100% with compName.
        entries.add(new Entry(Float.parseFloat(compAmount), 0));

        xVals.add(compName);

        PieDataSet dataSet = new PieDataSet(entries, "");
        PieData data = new PieData(xVals, dataSet);
        pieChart.setUsePercentValues(true);
        data.setValueFormatter(new PercentFormatter());

        pieChart.setData(data);
        Log.e("Response1", progrmName + "totalAmount====" + totalAmount);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setTransparentCircleRadius(25f);

        pieChart.setHoleRadius(40f);
        pieChart.setDescription(progrmName);
        pieChart.setDescriptionTextSize(16f);
        // The center text is the report-wide totalamount, the same on every card.
        pieChart.setCenterText("Total Amount:" +"\n"+ totalAmount);

        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        data.setValueTextSize(13f);

        data.setValueTextColor(Color.WHITE);



        pieChart.setOnChartValueSelectedListener(this);

        pieChart.animateXY(1400, 1400);


        // Cards are appended in the order the components appear in the response.
        ll_scroll.addView(gView);

    }
}
