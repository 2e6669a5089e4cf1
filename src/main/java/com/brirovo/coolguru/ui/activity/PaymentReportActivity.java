/*
 * Shows one day's fee collection as two bar charts, one of amounts per payment mode and one of
 * amounts per fee component. onCreate reads the login and school settings from shared preferences,
 * sets today's date and calls getResponce, which hides the charts, shows the loader and builds the
 * URL for getAttendanceReport. That method POSTs with Volley and on reply parses the modewise and
 * compwise arrays into label and amount lists, then fills paymentBarChart and barChart. Picking a
 * new date clears the lists and counters and runs the same path again.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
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
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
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

public class PaymentReportActivity extends BaseActivity {

    @BindView(R.id.titletxt)
    TextView titleTv;

    @BindView(R.id.back)
    ImageView backIv;
    int year;
    PieChart pieChart;
    PieChart piechartMode;
    String schoolUrl;
    AVLoadingIndicatorView avloader;
    TextView datePicker;
    LinearLayout ll_scroll;
    DatePickerDialog datePickerDialog;
    int dayOfMonth, month;
    int i = 0;
    /**
     * Filled in onCreate from the loginSp preferences; being static, they are shared by every
     * instance of this activity.
     */
    public static String usr, passwrd, uid;
    ArrayList<Entry> yvalues = new ArrayList<>();
    ArrayList<String> xVals = new ArrayList<>();
    ArrayList<Entry> yvaluesMode = new ArrayList<>();
    ArrayList<String> xValsMode = new ArrayList<>();
    /**
     * Number of mode and component rows parsed since the last reset, used as loop bounds into
     * valueAmountList and valueAmountModeList, so each must stay equal to its list's size.
     */
    int count = 0, countMode = 0;
    /**
     * Date sent as the date query parameter of every request.
     */
    public static String dateSet;
    public static final String schoolPrefrence = "school";
    SharedPreferences preferences, schoolSp;
    /**
     * Two pairs of parallel lists: valueList holds labels for valueAmountList's mode amounts, and
     * valueModeList holds labels for valueAmountModeList's component amounts, matched by index.
     */
    ArrayList<String> valueList, valueModeList, valueAmountModeList, valueAmountList;
    /**
     * paymentBarChart, bound to R.id.piechart, shows the mode amounts, and barChart, bound to
     * R.id.piechartmode, shows the component amounts.
     */
    BarChart barChart, paymentBarChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_report);
        colorTitleBar();
        // Must follow setContentView, since it looks titleTv and backIv up in the inflated layout,
        // and titleTv is used on the next line.
        ButterKnife.bind(this);
        titleTv.setText("Daily Collection");
        // Missing keys give empty strings, so without a stored login the URL carries an empty uid
        // and username.
        preferences = getApplicationContext().getSharedPreferences("loginSp", Context.MODE_PRIVATE);
        usr = preferences.getString("username", "");
        passwrd = preferences.getString("password", "");
        uid = preferences.getString("uid", "");



        ll_scroll = (LinearLayout) findViewById(R.id.ll_scroll);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        schoolSp = getApplicationContext().getSharedPreferences(schoolPrefrence, Context.MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");

        datePicker = (TextView) findViewById(R.id.date_pick);
        avloader = (AVLoadingIndicatorView) findViewById(R.id.aviloader);
        barChart = (BarChart) findViewById(R.id.piechartmode);
        paymentBarChart = (BarChart) findViewById(R.id.piechart);

        // c is captured by the click listener and never updated, so the dialog always opens at the
        // day onCreate ran, not at the last picked date.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        // Zero-padded, so the fifth of March shows as 05-03 followed by the four-digit year.
        dateSet = df.format(c.getTime());
        datePicker.setText("Report Date: " + dateSet);

        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(PaymentReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                       PaymentReportActivity.this.datePicker.setText("Report Date: " + day + "-" + (month + 1) + "-" + year);

                        // Not zero-padded, unlike the first text: day 5 with zero-based month 2
                        // gives "5-3-" followed by the year.
                        dateSet = day + "-" + (month + 1) + "-" + year;
                        // The counters and lists are reset together; otherwise count would restart
                        // at 0 while valueAmountList kept the old day's amounts, and the chart
                        // loop would read them first.
                        count = 0;
                        countMode = 0;
                        valueList.clear();
                        valueModeList.clear();
                        valueAmountList.clear();
                        valueAmountModeList.clear();
                        paymentBarChart.clear();
                        Log.e("Display Showww....", "Showww===" + dateSet);

                        getResponce(yvalues);
                    }

                }, year, month, dayOfMonth);
                Log.e("Display Gone....", "Gooooo===");

                datePickerDialog.show();

            }
        });
        // The lists must exist before getResponce below and before any date pick; the picker's
        // listener can only run after onCreate returns.
        xVals = new ArrayList<>();
        yvalues = new ArrayList<>();
        xValsMode = new ArrayList<>();
        yvaluesMode = new ArrayList<>();
        valueList = new ArrayList<>();
        valueAmountList = new ArrayList<>();
        valueModeList = new ArrayList<>();
        valueAmountModeList = new ArrayList<>();
        getResponce(yvalues);


    }

    /**
     * The parameter shadows the field of the same name; the cleared lists here are not read when
     * building the charts.
     */
    private void getResponce(ArrayList<Entry> yvalues) {


        // Charts stay hidden and the loader spins until either listener in getAttendanceReport
        // runs.
        datePicker.setVisibility(View.VISIBLE);
        barChart.setVisibility(View.GONE);
        paymentBarChart.setVisibility(View.GONE);
        avloader.show();
        xVals.clear();
        yvalues.clear();
        xValsMode.clear();
        yvaluesMode.clear();

        // uid goes in the path, username and date in the query string, concatenated as they stand.
        String stu_url = schoolUrl + "/coolgmapp/teacher/reports/garph/mode/today/" +  uid +
                        "?username=" + usr +
                        "&date=" + dateSet;
                                getAttendanceReport(stu_url);
            Log.d("stu_url", stu_url);


    }

    /**
     * Sends the report request as a POST with the password in the body; the success listener
     * parses and draws, the error listener shows a toast.
     */
    private void getAttendanceReport(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onResponse(String response) {

                // Visibility is restored and the loader hidden before parsing, so the charts
                // reappear even if parsing then fails.
                datePicker.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.VISIBLE);
                paymentBarChart.setVisibility(View.VISIBLE);
                barChart.clear();

                 avloader.hide();

                Log.d("reportResponse", response); // Log for API

                Log.d("reportResponse11", valueList.toString()+valueAmountModeList.toString()+valueAmountList.toString()); // Log for API


                    try {
                        JSONObject obj = new JSONObject(response);
                        // The value is discarded, but the call still throws when the key is
                        // absent, which skips all parsing through the outer catch.
                        obj.getString("totalfeetoday");
                        JSONArray modewise = obj.getJSONArray("modewise");
                        for (int i = 0; i < modewise.length(); i++) {
                            count++;
                            JSONObject jsonObject = modewise.getJSONObject(i);

                            String modename = jsonObject.getString("modename");

                            String modeamount = jsonObject.getString("modeamount");

                            valueList.add(modename);
                            valueAmountList.add(modeamount);
                            Log.e("Response", modename+count+" ======"+valueList.size());
                            List<BarEntry> entries = new ArrayList<>();
                            // Entries are rebuilt from index 0 on every item, so the chart is
                            // redrawn after each mode; with three modes count goes 1, 2, 3 and the
                            // final chart holds all three bars.
                            for (int j = 0; j < count; j++) {

                                // Amount j sits at x index j, matching label valueList[j]; a
                                // non-numeric amount throws NumberFormatException, which the outer
                                // catch logs, leaving the chart as last drawn.
                                entries.add(new BarEntry(Float.parseFloat(valueAmountList.get(j)), j));
                                Log.e("Responsenewvalue", entries.get(j)+"");
                            }

                            BarDataSet dataset = new BarDataSet(entries, "");
                            dataset.setColors(ColorTemplate.COLORFUL_COLORS);
                            dataset.setValueTextSize(8f);

                            Legend legend = barChart.getLegend();
                            legend.setFormSize(10f);
                            legend.setForm(Legend.LegendForm.SQUARE);
                            legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
                            legend.setTextSize(12f);
                            legend.setTextColor(Color.BLACK);
                            legend.setXEntrySpace(5f);
                            legend.setYEntrySpace(5f);

                            paymentBarChart.setDescription("");
                            // valueList supplies the x labels, so it must hold exactly one label
                            // per entry.
                            BarData data = new BarData(valueList, dataset);
                            paymentBarChart.setData(data);
                            paymentBarChart.invalidate();

                            XAxis xAxis = paymentBarChart.getXAxis();
                            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                            xAxis.setLabelRotationAngle(80f);
                            xAxis.setDrawGridLines(false);
                            xAxis.setValues(valueList);
                            Log.e("datachart", "" + valueList.get(0));
                            // Zero skip draws every label, and the 80-degree rotation lets long
                            // mode names fit under narrow bars.
                            xAxis.setLabelsToSkip(0);
                            xAxis.setTextSize(8f);
                            paymentBarChart.getAxisLeft().setDrawGridLines(false);
                            paymentBarChart.setExtraBottomOffset(0f);
                            xAxis.setDrawLabels(true);

                            paymentBarChart.animateY(1500);
                            paymentBarChart.getLegend().setEnabled(false);

                        }


                        // Parsed only after every mode row succeeds; any exception in the mode
                        // loop leaves this chart empty.
                        try {
                            JSONArray compwise = obj.getJSONArray("compwise");
                            for (int i = 0; i < compwise.length(); i++) {
                                countMode++;
                                JSONObject component = compwise.getJSONObject(i);
                                // Removes every occurrence of "Fee", so "Tuition Fee" becomes
                                // "Tuition " with its trailing space kept.
                                String compname = component.getString("compname").replaceAll("Fee", "");
                                String compamount = component.getString("compamount");
                                // Result unused, but a missing comppercent key throws and stops
                                // the component chart.
                                component.getString("comppercent");
                                Log.d("compname",compname);
                                valueModeList.add(compname);
                                valueAmountModeList.add(compamount);

                            }

                            Log.d("valueModeList", valueModeList.toString()); // Log for API
                            Log.d("valueAmountModeList", valueAmountModeList.toString()); // Log for API

                            ArrayList<BarEntry> entries2 = new ArrayList<>();
                            // Unlike the mode chart, entries are built once after all rows are
                            // read.
                            for (int i = 0; i < countMode; i++) {
                                entries2.add(new BarEntry(Float.parseFloat(valueAmountModeList.get(i)), i));
                            }

                            BarDataSet dataset = new BarDataSet(entries2, "");
                            dataset.setColors(ColorTemplate.COLORFUL_COLORS);
                            dataset.setValueTextSize(8f);

                            Legend legend = barChart.getLegend();
                            legend.setFormSize(10f);
                            legend.setForm(Legend.LegendForm.SQUARE);
                            legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
                            legend.setTextSize(12f);
                            legend.setTextColor(Color.BLACK);
                            legend.setXEntrySpace(5f);
                            legend.setYEntrySpace(5f);

                            Log.d("addsss", valueModeList.toString()); // Log for API

                            barChart.setDescription("");
                            BarData data2 = new BarData(valueModeList, dataset);
                            barChart.setData(data2);
                            barChart.invalidate();

                            XAxis xAxis2 = barChart.getXAxis();
                            xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
                            xAxis2.setLabelRotationAngle(80f);
                            xAxis2.setDrawGridLines(false);
                            xAxis2.setValues(valueModeList);
                            xAxis2.setLabelsToSkip(0);
                            xAxis2.setTextSize(8f);
                            barChart.getAxisLeft().setDrawGridLines(false);
                            barChart.setExtraBottomOffset(0f);
                            xAxis2.setDrawLabels(true);

                            barChart.animateY(1500);
                            barChart.getLegend().setEnabled(false);

                        }catch (ArithmeticException e) {
                            e.printStackTrace();
                            Log.d("errorrrr",e.getMessage());
                        }

                    }
                    catch (Exception e) {
                        Log.e("Response", "" + e);
                    }
                }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorclass", "" + error.getMessage());
                datePicker.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.VISIBLE);
                paymentBarChart.setVisibility(View.VISIBLE);
                barChart.clear();
                avloader.hide();
                getToast(getResources().getString(R.string.something_wrong));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as the form-encoded POST body, so the password never appears
                // in the URL.
                return Collections.singletonMap("password", passwrd);
            }
        };
        // A new queue is created on every request rather than reused.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Disables Volley's cache so a repeated URL for the same date always reaches the server.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
}
