/*
 * Shows a teacher's list of prospect enquiries fetched from the school server, keeps a copy in a
 * local database, and falls back to that copy when there is no network. onCreateView finds the
 * views and reads the school base URL, and onActivityCreated reads the login preferences and picks
 * either an online request or a database load. Every request goes through ApiService with this
 * fragment as callback, so each response arrives in responceQue, which rebuilds enquiryList, the
 * adapter and the cached table. The enquiryList field is shared by the network callback, the
 * database task, the tap handler and the "more" button, and each of them reads whatever list the
 * field holds at that moment.
 */
package com.brirovo.coolguru.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.Db.SessionManager;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.OnTouchPosition;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.PrefrenceUtils;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.callwebservice.ApiService;
import com.brirovo.coolguru.httpconnection.ResponceQueues;
import com.brirovo.coolguru.model.Enquiry;
import com.brirovo.coolguru.model.Post;
import com.brirovo.coolguru.ui.activity.EnquiryDiscriptionActivity;
import com.brirovo.coolguru.ui.adapter.EnquiryAdapter;
import com.brirovo.coolguru.ui.custom.RecyclerTouchListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryFrag extends Fragment implements ResponceQueues, OnTouchPosition, SwipeRefreshLayout.OnRefreshListener {
    /**
     * These three fields are static, so they are shared by every instance of this fragment and
     * outlive it. After a successful parse, enquiryValue holds one more than the enquiry number of
     * the first listed entry.
     */
    public static EnquiryAdapter enquiryAdapter;
    /**
     * showProgressDialog and hideProgressDialog dereference this without a null check, so it must
     * be set before either is called; onDestroy dismisses it and sets it back to null.
     */
    public static ProgressDialog pDialog;
    public static String enquiryValue;
    /**
     * These are copied from the "loginSp" preferences in onActivityCreated. uidStr and usernameStr
     * go into the request URL, and uidStr also tags each parsed Enquiry and selects the cached
     * rows.
     */
    String passwordStr, usernameStr, uidStr, sessionidStr, sessionnameStr,roleStr;
    TextView emptylistTv;
    String schoolUrl;
    RecyclerView enqListview;
    SharedPreferences teacherloginSp;
    SharedPreferences schoolSp;
    SharedPreferences childnidSp;
    /**
     * This starts as an empty list in onActivityCreated, but getenquiryfromDb and the offline
     * branch replace the reference with the list the database returns, so code must read the field
     * again rather than keep an older reference.
     */
    List<Enquiry> enquiryList;
    View rootView;
    SessionManager sessionManager;
    DatabaseHelper databaseHelper;
    public static final String nidPrefrence = "chidnid";
    public static final String teacherloginPrefrence = "loginSp";
    public static final String schoolPrefrence = "school";
    Enquiry enquiry;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    ProgressBar progressBar;
    ImageView btn_more;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * This counter is handed to each new EnquiryAdapter; showarrlist and responceQue pass the
     * current value and then increment it, so successive adapters receive 1, 2, 3 and so on.
     */
    int number = 1;
    int IOConnect = 0;
    String currentTimestam="";
    /**
     * This is appended as the timestamp query value in getTeacherEnquiry; while it is empty, that
     * URL is identical to the one getTeacherEnquiryTimestamp builds.
     */
    String lastrefreshTime="";
    /**
     * responceQue overwrites these for every entry it parses, so after a parse they hold the
     * values of the last entry. program_name and field_prospect_repeat_value are not read from the
     * response, so each Enquiry built here gets "Program-1" and "".
     */
    String entityform_id = "";
    String field_prospect_childname_value = "";
    String field_prospect_childdob_value = "2017-05-04 00:00:00";
    String field_prospect_childgender_value = "";
    String field_prospect_fathername_value = "";
    String field_prospect_fatherphone_value = "";
    String field_prospect_mothername_value = "";
    String academic_year = "";
    String field_prospect_motherphone_value = "";
    String street = "";
    String city = "";
    String province = "";
    String postal_code = "";
    String country = "";
    String program_name = "Program-1";
    String field_prospect_repeat_value = "";
    String marketing_person = "";
    String status_type = "";
    String class_applying_for = "";
    String field_prospect_enquiry_number_value = "";
    String field_prospect_date_of_enquiry_value = "2017-05-04 00:00:00";
    String person_attended = "";
    String enquiry_mode = "";
    String field_prosp_father_official_mail_email = "";
    String field_prosp_mother_official_mail_email = "";
    String prospect_status = "";
    String hear_about = "";
    String prospect_converted_value="";
    String field_prospect_converted_date_value="";
    String prosp_converted_student_id_value="";
    String class_joined_name="";
    Post post;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.enquiry_layout, container, false);
        sessionManager = new SessionManager(getActivity());

        schoolSp = getActivity().getSharedPreferences(schoolPrefrence, Context.MODE_PRIVATE);
        // This is the base URL from the "school" preferences; if none was stored, the request URLs
        // begin directly with the path.
        schoolUrl = schoolSp.getString("schoolUrl", "");
        enqListview = (RecyclerView) rootView.findViewById(R.id.noticeListview);
        emptylistTv = (TextView) rootView.findViewById(R.id.emptylisttxt);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipereferesh);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange,R.color.colorAccent, R.color.blue);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        btn_more = (ImageView) rootView.findViewById(R.id.btn_more);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycleview_item_divider));
        enqListview.addItemDecoration(dividerItemDecoration);


        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Login values are read here, after the view exists, because every request below needs
        // uidStr and usernameStr.
        teacherloginSp = getActivity().getSharedPreferences(teacherloginPrefrence, Context.MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");

        // The adapter is only set by showarrlist or responceQue, so the RecyclerView stays empty
        // until one of them runs.
        enquiryList = new ArrayList<>();
        databaseHelper = new DatabaseHelper(getActivity());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        enqListview.setLayoutManager(mLayoutManager);



        // When MainActivity.updateEnquiry asks for a reload, the work is posted one second later
        // on the main thread, and isAdded stops it if the fragment has left its activity in the
        // meantime. The flag is cleared only on the online branch, so when offline it stays set
        // for the next creation.
        if (MainActivity.updateEnquiry) {
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    if (!isAdded()) return;
                    swipeRefreshLayout.setRefreshing(false);
                    IOConnect = 0;
                    if (Utils.isNetworkCheck(getActivity())) {
                        Log.d("swipeRefreshLayout", "swippp");
                        // Clearing first empties the list until the reload answers; responceQue
                        // then replaces its entries with those of the response.
                        enquiryList.clear();

                        getTeacherEnquiry();
                        // This shows the just-cleared list at once; the entries from the response
                        // appear when responceQue installs its own adapter.
                        showarrlist(enquiryList);
                        MainActivity.updateEnquiry=false;

                    } else {
                        // Without a network connection, MyTask loads the cached rows off the main
                        // thread.
                        new MyTask().execute();
                        Log.d("ajhvca","ofafd");

                    }
                }
            }, 1000);
        }

        // Pull-to-refresh uses this inner listener rather than the fragment's own onRefresh; after
        // one second it stops the spinner and runs the same reload as the block above.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        if (!isAdded()) return;
                        // The spinner is stopped before the request is sent, so it is not shown
                        // while the response is awaited.
                        swipeRefreshLayout.setRefreshing(false);
                        IOConnect = 0;
                        if (Utils.isNetworkCheck(getActivity())) {
                            Log.d("swipeRefreshLayout", "swippp");
                            enquiryList.clear();
                            getTeacherEnquiry();
                            showarrlist(enquiryList);
                        } else {
                            new MyTask().execute();

                        }
                    }
                }, 1000);
            }
        });



        // The "more" button rebuilds the adapter from the current list through showarrlist, which
        // also increments number.
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showarrlist(enquiryList);
            }
        });


        // "_registered" marks that the first full download has already been done
        if (PrefrenceUtils.readBoolean(getActivity(),"_registered", false)) {
            // Once registered, an online start sends the timestamped request; an offline start
            // reads the database synchronously on the main thread, unlike MyTask, and shows the
            // result.
            if (Utils.isNetworkCheck(getActivity())) {
                getTeacherEnquiry();
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                enquiryList = databaseHelper.getEnquiryData(uidStr);
                showarrlist(enquiryList);



            }
        } else {

            if (Utils.isNetworkCheck(getActivity())) {
                Log.d("enqListt", enquiryList.toString());
                // The flag is written before the request answers, so even if this first download
                // fails, the next start takes the registered branch.
                PrefrenceUtils.writeBoolean(getActivity(),"_registered", true);
                getTeacherEnquiryTimestamp();

            } else {

                new MyTask().execute();

            }

        }
    }


    /**
     * Builds the prospect_details URL from uidStr, usernameStr and lastrefreshTime and runs
     * ApiService with empty parameters, and the answer comes back through responceQue. The
     * ten-days-back value is only logged: if the current time is 1,700,864,000,000 ms, dividing by
     * 1000 and going back ten days gives 1,700,000,000 seconds.
     */
    private void getTeacherEnquiry() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE,-10);
        long tenDaysBeforeTime = Long.parseLong(Long.toString(c.getTime().getTime() / 1000));
        Log.d("monthbeforeTime", String.valueOf(tenDaysBeforeTime));
        Log.d("lastrefreshTime", lastrefreshTime);
        String Url =
                 schoolUrl + "/coolgmapp/teacher/view/prospect_details/" + uidStr + "?username=" + usernameStr + "&timestamp=" + lastrefreshTime;
        Log.e("noticeurl", Url);
        HashMap<String, String> params = new HashMap<>();
        new ApiService(getActivity(), this, Url, params, "").execute();
    }

    /**
     * Sends the same request with an empty timestamp; onActivityCreated uses it for the first full
     * download.
     */
    private void getTeacherEnquiryTimestamp() {

        String Url =
                schoolUrl + "/coolgmapp/teacher/view/prospect_details/" + uidStr + "?username=" + usernameStr + "&timestamp=";
        Log.e("noticeurltime", Url);
        HashMap<String, String> params = new HashMap<>();
        new ApiService(getActivity(), this, Url, params, "").execute();
    }

    @Override
    public void responceQue(String result, String URL, String method) {
        Log.d("enquiryeres",result);

        try {

            JSONObject resultObj = new JSONObject(result);
            JSONObject enquiryObj;
            // Each response replaces the list, so two reloads answering after the same clear
            // don't both append their entries.
            enquiryList.clear();

            for (Iterator<String> iterator = resultObj.keys(); iterator.hasNext(); ) {

                String key = iterator.next();
                enquiryObj = resultObj.getJSONObject(key);
                // getString returns numbers and booleans as text, so the server may send those
                // fields in either form.
                entityform_id = enquiryObj.getString("prospect_entityform_id");
                prospect_status = enquiryObj.getString("prospect_status");
                field_prospect_childname_value = enquiryObj.getString("prospect_childname");
                field_prospect_childdob_value = enquiryObj.getString("prospect_childdob");
                field_prospect_childgender_value = enquiryObj.getString("prospect_childgender");
                field_prospect_fathername_value = enquiryObj.getString("prospect_father_name");
                field_prospect_fatherphone_value = enquiryObj.getString("prospect_father_phone");
                field_prospect_mothername_value = enquiryObj.getString("prospect_mother_name");
                field_prospect_motherphone_value = enquiryObj.getString("prospect_mother_phone");
                status_type = enquiryObj.getString("prospect_status_type");
                field_prospect_enquiry_number_value = enquiryObj.getString("prospect_enquiry_number");
                field_prospect_date_of_enquiry_value = enquiryObj.getString("prospect_date_of_enquiry");
                person_attended = enquiryObj.getString("prospect_person_attended");
                enquiry_mode = enquiryObj.getString("prospect_enquiry_mode");
                class_applying_for = enquiryObj.getString("prospect_class_applying_for");
                field_prosp_father_official_mail_email = enquiryObj.getString("prospect_father_official_mail");
                field_prosp_mother_official_mail_email = enquiryObj.getString("prospect_mother_official_mail");
                hear_about=enquiryObj.getString("prospect_how_did_you_hear_about_us");
                prospect_converted_value=enquiryObj.getString("prospect_converted_value");
                field_prospect_converted_date_value=enquiryObj.getString("field_prospect_converted_date_value");
                prosp_converted_student_id_value=enquiryObj.getString("prosp_converted_student_id_value");
                class_joined_name=enquiryObj.getString("class_joined_name");


                Log.d("field_prosp_father",field_prospect_date_of_enquiry_value);
                Log.d("field_prospect_child",field_prospect_childdob_value);
                Log.d("entityform_id",entityform_id);


                // A new Enquiry is created for each key and tagged with uidStr, the same value
                // later passed to getEnquiryData.
                enquiry = new Enquiry();
                enquiry.setEnqUid(uidStr);
                enquiry.setEntityform_id(entityform_id);
                enquiry.setField_prospect_childname_value(field_prospect_childname_value);
                enquiry.setField_prospect_childdob_value(field_prospect_childdob_value);
                enquiry.setClassapplyfor(class_applying_for);
                enquiry.setGender(field_prospect_childgender_value);

                enquiry.setField_prospect_fathername_value(field_prospect_fathername_value);
                enquiry.setField_prospect_fatherphone_value(field_prospect_fatherphone_value);
                enquiry.setField_prospect_mothername_value(field_prospect_mothername_value);
                enquiry.setField_prospect_motherphone_value(field_prospect_motherphone_value);
                enquiry.setProgram_name(program_name);
                enquiry.setField_prospect_repeat_value(field_prospect_repeat_value);
                enquiry.setStatus_type(status_type);
                enquiry.setField_prospect_enquiry_number_value(field_prospect_enquiry_number_value);
                enquiry.setField_prospect_date_of_enquiry_value(field_prospect_date_of_enquiry_value);
                enquiry.setPerson_attended(person_attended);
                enquiry.setEnquiry_mode(enquiry_mode);
                enquiry.setField_prosp_father_official_mail_email(field_prosp_father_official_mail_email);
                enquiry.setField_prosp_mother_official_mail_email(field_prosp_mother_official_mail_email);
                enquiry.setProspect_status(prospect_status);
                enquiry.setProspect_how_did(hear_about);
                enquiry.setProspect_converted_value(prospect_converted_value);
                enquiry.setField_prospect_converted_date_value(field_prospect_converted_date_value);
                enquiry.setProsp_converted_student_id_value(prosp_converted_student_id_value);
                enquiry.setClass_joined_name(class_joined_name);

                enquiryList.add(enquiry);
            }

            Log.d("enqListt", enquiryList.toString());


            if (!enquiryList.isEmpty()) {
                // next enquiry number follows the one of the first entry
                enquiry = enquiryList.get(0);
                // For example "41" gives enquiryValue "42". An enquiry number that is not a
                // decimal integer leaves enquiryValue as it was. The first entry is whichever key
                // the response iteration yielded first.
                try {
                    int val =Integer.parseInt(enquiry.getField_prospect_enquiry_number_value())+1;
                    enquiryValue=String.valueOf(val);


                    Log.d("enquiryValue",""+val);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // The adapter is replaced rather than refreshed; it receives the current number, and
            // number is incremented afterwards.
            enquiryAdapter = new EnquiryAdapter(getActivity(), enquiryList, number++, this);
            enqListview.setAdapter(enquiryAdapter);
            enquiryAdapter.notifyDataSetChanged();

            // This is the same threshold as in showarrlist: 7 entries hide the button and 8 show
            // it.
            if (enquiryList.size() < 8) {
                btn_more.setVisibility(View.GONE);
            } else {
                btn_more.setVisibility(View.VISIBLE);
            }

            // The cached table is replaced only once the whole response has parsed; on an
            // exception the stored rows stay as they were.
            databaseHelper.removeEnquiryTable();
            databaseHelper.insertEnquiryData(enquiryList);
        } catch (JSONException e) {
            // Parse errors are only printed, and the list keeps the adapter it had before.
            e.printStackTrace();


        } catch (NullPointerException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void position(int position) {
        showarrlist(enquiryList);
    }

    @Override
    public void onRefresh() {

        if ((enquiryList != null)) {
            if ((enquiryList == null) || (enquiryList.isEmpty())) {
                if (Utils.isNetworkCheck(getActivity())) {
                    Log.d("enquiryList", enquiryList.toString());
                    getTeacherEnquiry();
                } else {
                    new MyTask().execute();

                }

            }


        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taps are mapped by position into the current enquiryList, and the chosen Enquiry is
        // passed to EnquiryDiscriptionActivity as the Serializable extra "enquiry".
        enqListview.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), enqListview, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Enquiry enquiry = enquiryList.get(position);

                Intent intent = new Intent(getActivity(), EnquiryDiscriptionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("enquiry", enquiry);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        }));
    }

    /**
     * The parameter hides the field, and all shown callers pass the field itself. A list of 12
     * entries shows the "more" button, and one of 3 hides it. number is incremented after the
     * adapter is built.
     */
    private void showarrlist(List<Enquiry> enquiryList) {
        Log.e("arrlistnumber", number + " " + enquiryList.size());
        if (enquiryList.size() < 8) {
            btn_more.setVisibility(View.GONE);
        } else {
            btn_more.setVisibility(View.VISIBLE);
        }


        enquiryAdapter = new EnquiryAdapter(getActivity(), enquiryList, number, this);
        enqListview.setAdapter(enquiryAdapter);
        enquiryAdapter.notifyDataSetChanged();
        number++;

    }


    // Loads the cached enquiries from the local database and shows them
    private class MyTask extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... f_url) {
            // The database is read on the background thread and the field reference is replaced;
            // onPostExecute then shows the new list on the main thread.
            getenquiryfromDb();
            return resp;
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected void onPostExecute(String result) {

            showarrlist(enquiryList);

            Log.d("enqdbdata",enquiryList.toString());

        }
    }

    /**
     * Replaces the field reference instead of filling the existing list; MyTask calls this from
     * its background thread.
     */
    public void getenquiryfromDb() {
        enquiryList = databaseHelper.getEnquiryData(uidStr);
    }

    public void showProgressDialog() {
        // Calling show only when the dialog is not already showing keeps repeated calls harmless.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public void hideProgressDialog() {
        // hide keeps the dialog so it can be shown again; only onDestroy dismisses it.
        if (pDialog.isShowing())
            pDialog.hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because pDialog is static, this dismisses whichever dialog any instance last set, and
        // all instances see the null afterwards.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Parses the leading "yyyy-MM-dd" part and formats it as "dd MMM yyyy", using default-locale
     * month names. For example, "2017-05-04 00:00:00" gives "04 May 2017", because parse ignores
     * the trailing time. If parsing fails, parsedDate stays null and is passed to format.
     */
    public String dateFormat(String date){
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date parsedDate=null;
        try {
            parsedDate = myFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat dateformatJava = new SimpleDateFormat("dd MMM yyyy");
        return dateformatJava.format(parsedDate);
    }

}
