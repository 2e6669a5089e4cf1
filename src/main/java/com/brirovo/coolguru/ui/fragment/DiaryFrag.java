/*
 * Lists the signed-in teacher's diary posts, taking them from the school server when a network is
 * present and from the local database otherwise. Creation reads the school URL, permissions and
 * login details from shared preferences, then either starts MyTask to load the stored rows in the
 * background or calls the server through ApiService, whose reply comes back through responceQue.
 * responceQue turns each JSON entry into a Post, appends it to diaryList, rebuilds the adapter,
 * then stores the list and sets a per-user flag. The flag steers later creations to the database.
 * diaryList, lastrefreshTime and the number counter are shared by the network path, the database
 * path and showarrlist.
 */
package com.brirovo.coolguru.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.Db.SessionManager;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.OnTouchPosition;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.PrefrenceUtils;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.callwebservice.ApiService;
import com.brirovo.coolguru.httpconnection.ResponceQueues;
import com.brirovo.coolguru.model.Post;
import com.brirovo.coolguru.ui.activity.DiaryDiscriptionActivity;
import com.brirovo.coolguru.ui.adapter.DiaryAdapter;
import com.brirovo.coolguru.ui.custom.RecyclerTouchListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the teacher's diary entries in a list, fetched from the school server when online and read
 * from the local database otherwise. Each response that parses whole replaces the database copy.
 */
public class DiaryFrag extends Fragment implements ResponceQueues, OnTouchPosition, SwipeRefreshLayout.OnRefreshListener {

    View rootView;
    RecyclerView diaryListview;
    TextView emptylistTv;
    /**
     * Filled by responceQue on the network path; on the database path getdiaryfromDb replaces the
     * reference with a new list.
     */
    List<Post> diaryList;

    Post post;

    /**
     * Static, so the adapter built most recently by any instance is the one held here.
     */
    public static DiaryAdapter diaryAdapter;
    public static SwipeMenuListView listView;

    DatabaseHelper databaseHelper;

    ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * Passed to every new DiaryAdapter and incremented after each build, starting at 1.
     */
    int number = 1;
    int IOConnect = 0;
    /**
     * Permission flags read in onCreateView; 0 when the key has never been stored.
     */
    public int edit_any_diary;
    public int edit_own_diary;


    ImageView btn_more;

    public static ProgressDialog pDialog;

    //Shared Preference
    public static final String teacherloginPrefrence = "loginSp";
    public static final String nidPrefrence = "chidnid";
    public static final String perPrefrence = "permission";
    public static final String schoolPrefrence = "school";

    SessionManager sessionManager;

    SharedPreferences teacherloginSp;
    SharedPreferences schoolSp;
    SharedPreferences permissionSp;

    SharedPreferences childnidSp;

    /**
     * Login values are read in onActivityCreated and schoolUrl in onCreateView; any missing key
     * yields an empty string.
     */
    String uidStr, usernameStr, passwordStr, sessionidStr, sessionnameStr, roleStr, schoolUrl;
    String currentTimestam = "";
    /**
     * Empty until the first parsed response, then the timestamp of the last entry parsed;
     * getTeacherDiaryyy sends it as the timestamp query parameter.
     */
    String lastrefreshTime = "";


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

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_diary, container, false);

        //Object initialization
        sessionManager = new SessionManager(getActivity());

        // Read here rather than in onActivityCreated; every request URL starts with this value.
        schoolSp = getActivity().getSharedPreferences(schoolPrefrence, Context.MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");


        //Finding View by their ID
        diaryListview = (RecyclerView) rootView.findViewById(R.id.noticeListview);
        emptylistTv = (TextView) rootView.findViewById(R.id.emptylisttxt);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipereferesh);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.colorAccent, R.color.blue);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        btn_more = (ImageView) rootView.findViewById(R.id.btn_more);

        //here for adding divider in list view
        DividerItemDecoration itemDecor = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycleview_item_divider));
        diaryListview.addItemDecoration(itemDecor);

        //Method for getting Shared Prefrence value
        permissionSp = getActivity().getSharedPreferences(perPrefrence, Context.MODE_PRIVATE);
        edit_any_diary = permissionSp.getInt("edit_any_diary", 0);
        edit_own_diary = permissionSp.getInt("edit_own_diary", 0);


        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //We can find Shared prefrence values here only
        teacherloginSp = getActivity().getSharedPreferences(teacherloginPrefrence, Context.MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");

        // Created after the view exists, so the callbacks below and responceQue always find a list
        // to clear or append to.
        diaryList = new ArrayList<>();

        databaseHelper = new DatabaseHelper(getActivity());

        //------Adding LayoutManager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        diaryListview.setLayoutManager(mLayoutManager);


        // When MainActivity asks for an update, the reload runs after a one-second delay. The flag
        // is cleared only on the online branch, so an offline pass leaves it set for the next
        // creation.
        if (MainActivity.updateValue) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) return; // the screen was left meanwhile
                    swipeRefreshLayout.setRefreshing(false);
                    IOConnect = 0;

                    // Online: the list is cleared before the request so the response is appended
                    // to an empty list; showarrlist then rebuilds the adapter from whatever the
                    // list holds at that moment.
                    if (Utils.isNetworkCheck(getActivity())) {
                        Log.d("swipeRefreshLayout", "swippp");
                        diaryList.clear();
                        getTeacherDiaryyy();

                        showarrlist(diaryList);

                        MainActivity.updateValue = false;
                    } else {
                        //Get data from data base here
                        new MyTask().execute();
                        Log.d("ajhvca", "ofafd");
                    }
                }
            }, 1000);
        }
        // This anonymous listener, not the fragment's own onRefresh, is the one registered on the
        // layout here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return; // the screen was left meanwhile
                        // The spinner is stopped at the start of the delayed run, before the data
                        // is requested or loaded.
                        swipeRefreshLayout.setRefreshing(false);
                        IOConnect = 0;

                        if (Utils.isNetworkCheck(getActivity())) {
                            Log.d("swipeRefreshLayout", "swippp");
                            diaryList.clear();
                            getTeacherDiaryyy();

                            showarrlist(diaryList);
                        } else {
                            new MyTask().execute();
                        }
                    }
                }, 1000);
            }
        });


        //--------Adding ClickListener on more button

        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the adapter from the current list, which also increments number.
                showarrlist(diaryList);
            }
        });


        // The flag, kept per user, is written once a response has been parsed. Every later
        // creation then reads the database here, whatever the network state.
        if (PrefrenceUtils.readBoolean(getActivity(), "_registered"+uidStr, false)) {
            //Get data from data base here
            new MyTask().execute();
        } else {
            // The application has just been installed
            if (Utils.isNetworkCheck(getActivity())) {
                Log.d("noticeListt", diaryList.toString());

                // An empty timestamp asks the server for the full list rather than entries after a
                // given time.
                getTeacherDiaryTimestam();//hit the api for getting the initial timestam on application
            } else {
                //Get data from data base here
                new MyTask().execute();
            }
        }

    }


    /**
     * Sends lastrefreshTime as the timestamp, so right after creation, while it is still empty,
     * the URL matches the one from getTeacherDiaryTimestam.
     */
    private void getTeacherDiaryyy() {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -10);
        long tenDaysBeforeTime = calendar.getTime().getTime() / 1000;

        Log.d("monthbeforeTime", String.valueOf(tenDaysBeforeTime));
        Log.d("lastrefreshTime", lastrefreshTime);

        //Adding api end point
        String url = schoolUrl + "/coolgmapp/teacher/view/diary/" + uidStr + "?username=" + usernameStr + "&timestamp=" + lastrefreshTime;

        Log.e("noticeurl", url);
        HashMap<String, String> params = new HashMap<String, String>();
        // The fragment itself is passed as the ResponceQueues receiver, so the reply arrives in
        // responceQue.
        new ApiService(getActivity(), this, url, params, "").execute();
    }

    private void getTeacherDiaryTimestam() {

        //Adding api end point
        String url = schoolUrl + "/coolgmapp/teacher/view/diary/" + uidStr + "?username=" + usernameStr + "&timestamp=";

        Log.e("noticeurltime", url);
        HashMap<String, String> params = new HashMap<String, String>();
        new ApiService(getActivity(), this, url, params, "").execute();
    }

    /**
     * Expects a JSON object whose values are diary objects under any keys; each must carry every
     * field read below. A missing field or non-object value throws JSONException, and posts
     * appended before it stay in diaryList.
     */
    @Override
    public void responceQue(String responce, String string, String keyname) {
        Log.d("noticeeres", responce);

        try {
            JSONObject jsonObject = new JSONObject(responce);

            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject diaryObj = jsonObject.getJSONObject(key);

                String diaryNid = diaryObj.getString("diary_nid");

                String diaryTitle = diaryObj.getString("diary_title");

                String diaryStatus = diaryObj.getString("diary_status");

                String diaryBody = diaryObj.getString("diary_body");

                String posted_on = diaryObj.getString("posted_on");

                String due_date = diaryObj.getString("due_date");

                String attachmnet = diaryObj.getString("attachment");

                // The value is not kept, but its presence is still required, since getString
                // throws when the key is absent.
                diaryObj.getString("attachment_type");


                String group_posted = diaryObj.getString("group_posted");

                String student_posted = diaryObj.getString("student_posted");

                String studentDiary = diaryObj.getString("student_posted_nid");

                String response = diaryObj.getString("response");

                String response_options = diaryObj.getString("response_options");


                String timestamp = diaryObj.getString("timestamp");

                // Overwritten for each entry, so after the loop it holds the timestamp of the
                // entry the key iterator returned last.
                lastrefreshTime = timestamp;

                //Converting timestamp to date
                //user defined timestamp in seconds

                long rawTimestamp = Long.parseLong(timestamp);
                Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                // The server sends seconds; for example 1500000000 becomes 1500000000000 ms before
                // it is formatted with the pattern below in the device's time zone.
                cal.setTimeInMillis(rawTimestamp * 1000L); // convert seconds to milliseconds
                String convertTime = DateFormat.format("dd-MMM-yyyy hh:mm a", cal).toString();

                // A new Post per entry; the field only ever refers to the most recent one.
                post = new Post();
                post.setUid(uidStr);
                post.setNid(diaryNid);
                post.setTitle(diaryTitle);
                post.setBody(diaryBody);
                post.setPosted_on(posted_on);
                post.setDue_date(due_date);
                post.setAttachment(attachmnet);
                post.setPublishStatus(diaryStatus);
                post.setGroup_posted(group_posted);
                post.setStudent_posted(student_posted);
                post.setStudentidDiary(studentDiary);
                post.setResponse(response);
                post.setResponse_options(response_options);
                post.setTimestamp(convertTime);

                Log.d("lastrefreshTime", lastrefreshTime);


                diaryList.add(post);

            }

            // Post-increment passes the current value and then raises it; on the first response
            // after creation the adapter receives 1 and number becomes 2.
            diaryAdapter = new DiaryAdapter(getActivity(), diaryList, number++, this);
            diaryListview.setAdapter(diaryAdapter);
            diaryAdapter.notifyDataSetChanged();


            // Same eight-item threshold as showarrlist: seven posts hide the button, eight show
            // it.
            if (diaryList.size() < 8) {
                btn_more.setVisibility(View.GONE);
            } else {
                btn_more.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            // Returning here skips the database write and the flag below, so one bad reply neither
            // wipes the stored rows nor marks the user as loaded.
            e.printStackTrace();
            // A failed or malformed response leaves the stored diaries as they were
            return;
        }


        //Adding to data base

        databaseHelper.removeDiaryTable(uidStr);
        databaseHelper.insertDiaryUserData(diaryList);
        // Set only after a full parse; from then on onActivityCreated loads this user from the
        // database.
        PrefrenceUtils.writeBoolean(rootView.getContext(), "_registered"+uidStr, true);

    }

    /**
     * The index is ignored; any reported position rebuilds the adapter from the full list.
     */
    @Override
    public void position(int position) {

        showarrlist(diaryList); //Show no of arrlist here

    }

    /**
     * Acts only when the list exists and is empty; a non-empty list is left unchanged.
     */
    @Override
    public void onRefresh() {
        if (diaryList!=null) {
            if (diaryList == null || diaryList.isEmpty()) {

                if (Utils.isNetworkCheck(getActivity())) {
                    Log.d("noticeListt", diaryList.toString());
                    getTeacherDiaryyy();
                } else {
                    //Get data from data base here
                    new MyTask().execute();
                }
            }
        }
    }

    /**
     * True only when an active network is present and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The row click handler is attached only if a network is present when the view is created;
        // otherwise a toast is shown and rows stay without a handler for this view's life.
        if (!isNetworkAvailable()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
        } else {
            diaryListview.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                    diaryListview, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                    // Connectivity is checked again at tap time because the detail screen is
                    // opened only while online.
                    if (isNetworkAvailable()) {

                        Post post= diaryList.get(position);

                        Intent intent = new Intent(getActivity(), DiaryDiscriptionActivity.class);

                        Bundle args = new Bundle();
                        // The tapped Post goes to the detail screen as a Serializable extra under
                        // the key "post".
                        args.putSerializable("post",post);
                        intent.putExtras(args);

                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                    }

                }


            }));
        }
    }


    /**
     * Always builds a fresh adapter over the given list rather than updating the old one.
     */
    private void showarrlist(List<Post> arrlist) {
        Log.e("arrlistnumber", number + " " + arrlist.size());

        Log.d("listsizeedata", arrlist.toString());


        if (arrlist.size() < 8) {
            btn_more.setVisibility(View.GONE);
        } else {
            btn_more.setVisibility(View.VISIBLE);
        }


        diaryAdapter = new DiaryAdapter(getActivity(), arrlist, number, this);
        //first create object of adapter here and then add to lit as per need
        //attach adapter with list
        diaryListview.setAdapter(diaryAdapter);
        diaryAdapter.notifyDataSetChanged();

        // Incremented after the build, so this adapter received the value from before the
        // increment.
        number++;

        Log.d("noticeListtjkbcd", arrlist.toString());


    }


    /**
     * Runs on MyTask's background thread and swaps in the rows stored for uidStr; the UI reads the
     * new list only in onPostExecute.
     */
    public void getdiaryfromDb() {
        diaryList = databaseHelper.getDiaryUserData(uidStr);
    }

    public void showProgressDialog() {

        // Shows the dialog only if it is not already visible, so repeated calls leave a single
        // dialog.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (pDialog.isShowing()) {
            pDialog.hide();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is static, so it is dismissed and the reference cleared when the fragment is
        // destroyed.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Loads stored diaries off the UI thread, then shows them on it; the returned resp is never
     * assigned, so the result passed to onPostExecute is null and unused.
     */
    private class MyTask extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            getdiaryfromDb();
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            showarrlist(diaryList);

        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }


    /**
     * Reformats a date from year-month-day digits to day, abbreviated month name in the default
     * locale, and year.
     */
    public String dateFormat(String olddate) {

        SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd");


        Date date = null;
        try {
            date = currentFormat.parse(olddate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        currentFormat = new SimpleDateFormat("dd MMM yyyy");
        return currentFormat.format(date);
    }

}
