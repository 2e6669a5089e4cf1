/*
 * Shows a fee report as pie charts: one overall chart of paid against balance, plus one chart per
 * fee component. onCreate reads the login details and school base URL from shared preferences and
 * calls getResponse. getResponse builds the report URL and passes it to getAttendanceReport, which
 * sends a Volley POST request. The response callback draws the main chart and then calls
 * setdataarray once for each component. setdataarray inflates a small chart layout and appends it
 * to ll_scroll. All network results arrive on the callback, so the fields it fills (totalFees,
 * totalPaid, totalBalance) stay empty strings until then.
 */
package com.brirovo.coolguru.ui.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeReportActivity extends BaseActivity implements OnChartValueSelectedListener {
    ArrayList<String> xVals;
    ArrayList<Entry> yvalues;
    AVLoadingIndicatorView avloader;
    int i = 0;
    @BindView(R.id.back)
    ImageView backIv;
    /**
     * The name of the shared-preferences file that holds schoolUrl.
     */
    public static final String schoolPrefrence = "school";
    PieChart pieChart;
    LinearLayout ll_scroll;
    @BindView(R.id.titletxt)
    TextView titleTv;
    GridView gridView;

    String totalFees = "";
    String totalPaid = "";
    String totalBalance = "";

    SharedPreferences preferences, schoolSp;

    /**
     * Static, so these values are shared by every instance of the activity and stay after it
     * finishes. onCreate overwrites them each time from the loginSp preferences.
     */
    public static String usr, passwrd, uid, dateSet;
    int mYear, mMonth, mDay, year;
    DatePickerDialog datePickerDialog;
    int month, dayOfMonth;
    String schoolUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_report);
        colorTitleBar();
        // Must follow setContentView, so that backIv and titleTv can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        titleTv.setText("Fee Report");

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pieChart = (PieChart) findViewById(R.id.piechart);
        // Any missing preference key gives the default "", so the request is still sent with
        // whatever values are stored.
        preferences = getApplicationContext().getSharedPreferences("loginSp", MODE_PRIVATE);
        usr = preferences.getString("username", "");
        passwrd = preferences.getString("password", "");
        uid = preferences.getString("uid", "");
        schoolSp = getApplicationContext().getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");
        Log.d("Sringgg111==", usr);
        Log.d("Sringgg1==", uid);

        ll_scroll = (LinearLayout) findViewById(R.id.ll_scroll);
        avloader = (AVLoadingIndicatorView) findViewById(R.id.aviloader);
        xVals = new ArrayList<String>();
        yvalues = new ArrayList<Entry>();
        // The list argument is not read on this path; the charts are built from the network
        // response alone.
        getResponse(yvalues);
    }

    private void getResponse(final ArrayList<Entry> values) {
        // The loader stays visible until the success or the error callback hides it.
        avloader.show();
        // With uid "42" and usr "t1", this gives schoolUrl +
        // "/coolgmapp/teacher/reports/garph/component/balance/42?username=t1". The password is not
        // in the URL; getParams sends it in the POST body.
        String stu_url = schoolUrl + "/coolgmapp/teacher/reports/garph/component/balance/" + uid + "?username=" + usr;
        getAttendanceReport(stu_url);
        Log.d("stu_url", stu_url);

    }

    private void getAttendanceReport(String url) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        avloader.hide();
                        // Removes the component charts drawn by any earlier response, so charts
                        // are not duplicated.
                        ll_scroll.removeAllViews();
                        Log.d("reportResponse", response);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(response);

                        try {
                            totalFees = obj.getString("totalfees");
                            // Commas are removed so the value can be parsed. Paid and balance also
                            // lose "Rs": "Rs 1,200" becomes " 1200", and Float.parseFloat trims
                            // the leading space and reads 1200.0. totalFees keeps any "Rs" because
                            // it is only shown as centre text.
                            totalFees = totalFees.replace(",", "");
                            totalPaid = obj.getString("totalpaid");
                            totalPaid = totalPaid.replace(",", "");
                            totalPaid = totalPaid.replace("Rs", "");
                            totalBalance = obj.getString("totalbalance");
                            totalBalance = totalBalance.replace(",", "");
                            totalBalance = totalBalance.replace("Rs", "");
                            Log.d("totalPaid", totalPaid);
                            Log.d("totalBalance", totalBalance);
                        } catch (NumberFormatException e) {
                            System.out.println("Error " + e.toString());
                        }
                        ArrayList<Entry> entries = new ArrayList<>();
                        ArrayList<String> PieEntryLabels = new ArrayList<String>();

                        // Slice 0 is paid and slice 1 is balance. Each label is the amount itself,
                        // so the value shown and the label carry the same figure.
                        entries.add(new Entry(Float.parseFloat(totalPaid), 0));
                        PieEntryLabels.add(totalPaid);
                        entries.add(new Entry(Float.parseFloat(totalBalance), 1));
                        PieEntryLabels.add(totalBalance);

                        PieDataSet pieDataSet = new PieDataSet(entries, "");
                        // The legend is turned off, so the slice colours are not explained on
                        // screen.
                        pieChart.getLegend().setEnabled(false);
                        PieData pieData = new PieData(PieEntryLabels, pieDataSet);

                        // With percent values on, the slices show their share of the sum: paid 300
                        // and balance 700 are drawn as 30% and 70%.
                        pieChart.setUsePercentValues(true);

                        pieData.setValueFormatter(new PercentFormatter());
                        pieChart.setData(pieData);
                        pieChart.setClipToOutline(true);
                        pieChart.setDescription("Total Payment");
                        pieChart.setDescriptionTextSize(10);
                        pieChart.setCenterText("Total:" + totalFees);
                        pieChart.setDescriptionColor(Color.BLACK);
                        pieChart.setTransparentCircleRadius(15.0f);
                        pieChart.setHoleRadius(55f);
                        pieChart.setDrawSliceText(false);
                        pieDataSet.setColors(ColorTemplate.JOYFUL_COLORS);
                        pieData.setValueTextSize(10);
                        pieData.setValueTextColor(Color.BLACK);
                            pieChart.animateXY(1400, 1400);

                            // Each component needs componentname, totalfeecomp, balance, paid,
                            // balanceperc and paidperc. A missing key or a percentage that will
                            // not parse jumps to the outer catch, which only logs. Charts already
                            // added stay, and no more are drawn.
                            JSONArray jsonArray = obj.getJSONArray("componentwise");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String componentname = jsonArray.getJSONObject(i).getString("componentname");
                                String totalfeecomp = jsonArray.getJSONObject(i).getString("totalfeecomp");
                                String balance = jsonArray.getJSONObject(i).getString("balance");
                                String paid = jsonArray.getJSONObject(i).getString("paid");
                                // "%" is removed so the text parses as a float: "40%" becomes
                                // "40".
                                String balanceperc = jsonArray.getJSONObject(i).getString("balanceperc").replace("%","");
                                String paidperc = jsonArray.getJSONObject(i).getString("paidperc").replace("%","");

                                Log.e("Response",componentname +" "+balanceperc+ " "+ jsonArray.length());

                                // The arguments map to setdataarray's parameters in order:
                                // balanceperc is due, paidperc is paid, totalfeecomp is
                                // totalamount, balance is totalbalance and paid is totalpaid.
                                setdataarray(componentname, balanceperc,paidperc,totalfeecomp,balance,paid,i);
                            }
                        }catch (Exception e){
                            Log.e("Responseeee",""+e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Adding "" turns a null error message into the text "null", so Log.d always
                // receives a string.
                Log.d("errorclass", error.getMessage() + "");
                avloader.hide();
                getToast(getResources().getString(R.string.something_wrong));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The stored password is sent as the only form parameter of the POST body.
                return Collections.singletonMap("password", passwrd);
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // With caching off, each request goes to the server and is never answered from Volley's
        // cache.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onValueSelected(Entry entry, int i, Highlight highlight) {
        if (entry == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + entry.getVal() + ", xIndex: "
                        + entry.getXIndex() + ", DataSet index: " + i);

    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setdataarray(String lable, String due, String paid,String totalamount,String totalbalance,String totalpaid,int i) {

        LayoutInflater factory = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout_* attributes are not applied, so
        // ll_scroll gives the view its default layout params.
        View view = factory.inflate(R.layout.fee_report, null);
        PieChart chart = (PieChart)view.findViewById(R.id.piechart);

        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> PieEntryLabels = new ArrayList<String>();

        entries.add(new Entry(Float.parseFloat(due), 0));
        PieEntryLabels.add(totalbalance);
        entries.add(new Entry(Float.parseFloat(paid), 1));
        PieEntryLabels.add(totalpaid);
        chart.setDescription(lable);
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        PieData pieData = new PieData(PieEntryLabels, pieDataSet);

        chart.setUsePercentValues(true);

        pieData.setValueFormatter(new PercentFormatter());
        chart.setData(pieData);
        chart.setClipToOutline(true);
        Log.d("substring",lable);
        chart.setDescriptionTextSize(10);
        // The centre text breaks the line after "Total:" so that the component total fits inside
        // the hole.
        chart.setCenterText("Total:"+"\n" + totalamount);
        chart.setDescriptionColor(Color.BLACK);
        chart.setTransparentCircleRadius(15.0f);
        chart.setHoleRadius(55f);
        chart.setDrawSliceText(false);
        pieDataSet.setColors(ColorTemplate.JOYFUL_COLORS);
        pieData.setValueTextSize(10);
        pieData.setValueTextColor(Color.WHITE);
        chart.setOnChartValueSelectedListener(this);
        chart.animateXY(1400, 1400);
        // Charts are appended in the order of the componentwise array.
        ll_scroll.addView(view);
    }
}
