/*
 * Shows a teacher's notices in a pull-to-refresh list, taken either from the school server or from
 * the local database. onCreateView binds the views and reads the school base URL, and
 * onActivityCreated reads the login preferences and picks a source. A server reply goes to
 * responceQue, which parses it into Post objects, rebuilds the adapter, rewrites the user's stored
 * notices and sets a per-user flag. Later starts, and any start without a network, go through
 * MyTask, which reads the database off the main thread and then calls showarrlist. Tapping a row
 * opens the detail screen with that row's Post.
 */
package com.brirovo.coolguru.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.brirovo.coolguru.ui.activity.NoticeDiscriptionActivity;
import com.brirovo.coolguru.ui.adapter.NoticeAdapter;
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
 * Acts as the callback for server replies (ResponceQueues), for the adapter's position events
 * (OnTouchPosition) and, through its interface, for swipe refreshes.
 */
public class NoticeFrag extends Fragment implements ResponceQueues, OnTouchPosition, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Name of the preference file that holds the login fields (uid, username, session and role)
     * read in onActivityCreated.
     */
    public static final String teacherloginPrefrence = "loginSp";
    public static final String schoolPrefrence = "school";
    public static final String nidPrefrence = "chidnid";
    View rootView;
    /**
     * Filled by responceQue and replaced outright by getnoticefromDb. The row-click handler
     * indexes into it, so it must hold the same items, in the same order, as the list the adapter
     * was built with.
     */
    List<Post> noticeList;
    /**
     * Static, so the view and adapter are shared across every instance of this fragment, and a new
     * instance overwrites the ones a previous instance set.
     */
    public static RecyclerView noticeListview;
    public static ProgressDialog pDialog;
    String uidStr, usernameStr, roleStr, passwordStr, sessionidStr, sessionnameStr;
    SharedPreferences childnidSp, teacherloginSp, schoolSp;
    public static NoticeAdapter noticeAdapter;
    String nid, title, body, noticeType, posted_on, attachment, group_posted, publishStatus;
    ProgressBar progressBar;
    SessionManager sessionManager;
    TextView emptylistTv;
    String bodyStr, timestamp;
    String student_posted, student_posted_nid, staff_posted, staff_posted_nid, schoolUrl;
    DatabaseHelper databaseHelper;
    ImageView btn_more;
    private boolean isViewShown = false;
    /**
     * Passed to each new NoticeAdapter and then incremented, so every rebuild hands the adapter a
     * larger number.
     */
    int number = 1;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    int IOConnect = 0;
    RecyclerView.LayoutManager mLayoutManager;
    public static boolean isScroll;
    /**
     * Raw seconds value from the last notice parsed, sent as the timestamp query parameter on
     * refreshes. It is empty until the first reply has been parsed.
     */
    String lastrefreshTime = "";

    String currentTimestam="";
    /**
     * The position argument is not used; every call returns a plain new fragment with no
     * arguments.
     */
    public static NoticeFrag newInstance(int position) {
        return new NoticeFrag();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        teacherloginSp = getActivity().getSharedPreferences(teacherloginPrefrence, getActivity().MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");

        noticeList = new ArrayList<>();
        databaseHelper = new DatabaseHelper(getActivity());

        teacherloginSp = getActivity().getSharedPreferences(teacherloginPrefrence, getActivity().MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        noticeListview.setLayoutManager(mLayoutManager);
        // When MainActivity asks for a notice update, a reload runs after one second. The isAdded
        // check stops the callback from touching views if the fragment has been detached in the
        // meantime. The flag is cleared only on the network path, so an offline start leaves it
        // set.
        if (MainActivity.updateNotice) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) return;
                    swipeRefreshLayout.setRefreshing(false);
                    IOConnect = 0;
                    if (Utils.isNetworkCheck(getActivity())) {
                        Log.d("swipeRefreshLayout", "swippp");
                        noticeList.clear();
                        // The request is started and the list is shown as it stands after
                        // clearing; the parsed notices appear once responceQue builds its own
                        // adapter.
                        getTeacherNoticeee();
                        showarrlist(noticeList);
                        MainActivity.updateNotice = false;

                    } else {
                        new MyTask().execute();
                    }
                }
            }, 1000);
        }


        // Only logs scroll offsets and state; the canScrollVertically result is discarded.
        noticeListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.e("arrlistnumber1", "hello" + dy);
                recyclerView.canScrollVertically(1);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                Log.e("arrlistnumber1", "" + newState);
            }
        });

        // Rebuilds the adapter from the current list, which also raises the number handed to the
        // adapter.
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showarrlist(noticeList);


            }
        });

        // This anonymous listener, not the fragment's own onRefresh, is what the layout calls on a
        // swipe. It also hides the spinner right away instead of waiting for the reply.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        swipeRefreshLayout.setRefreshing(false);
                        IOConnect = 0;
                        if (Utils.isNetworkCheck(getActivity())) {
                            Log.d("swipeRefreshLayout", "swippp");
                            noticeList.clear();
                            getTeacherNoticeee();
                            showarrlist(noticeList);

                        } else {
                            new MyTask().execute();
                        }
                    }
                }, 1000);
            }
        });

        // The toolbar refresh icon only shows a toast here; it starts no reload.
        MainActivity.refreshIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "refresh notice", Toast.LENGTH_SHORT).show();

            }
        });

        // The "_city" flag, kept per user, marks that a fetch has been parsed. Once it is set, every
        // later start reads the database instead of the server.
        if(noticeList == null||noticeList.isEmpty()){
            if(PrefrenceUtils.readBoolean(getActivity(),"_city"+uidStr,false)){
                new MyTask().execute();
            }else {
                if (Utils.isNetworkCheck(getActivity())) {
                    Log.d("noticeListt", noticeList.toString());
                    // The first online fetch sends an empty timestamp.
                    getTeacherNoticeTimestamp();

                } else {
                    new MyTask().execute();
                }
            }

        }


    }

    /**
     * Requests notices newer than lastrefreshTime. For example, uid 42, username t1 and
     * lastrefreshTime 1500 give the path
     * /coolgmapp/teacher/view/notice/42?username=t1&timestamp=1500 on the school base URL. This
     * fragment is registered as the callback for the reply.
     */
    private void getTeacherNoticeee() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        long lastMonth = c.getTime().getTime()/1000*1000;
        String noticeUrl = schoolUrl + "/coolgmapp/teacher/view/notice/" + uidStr + "?username=" + usernameStr + "&timestamp="+lastrefreshTime;
        Log.d("noticeUrl", noticeUrl);
        HashMap<String, String> params = new HashMap<>();
        new ApiService(getActivity(), NoticeFrag.this, noticeUrl, params, "").execute();
    }

    /**
     * Same endpoint as getTeacherNoticeee, but with the timestamp left empty.
     */
    private void getTeacherNoticeTimestamp() {
        String noticeUrl = schoolUrl + "/coolgmapp/teacher/view/notice/" + uidStr + "?username=" + usernameStr + "&timestamp="+"";
        Log.d("noticeUrl", noticeUrl);
        HashMap<String, String> params = new HashMap<>();
        new ApiService(getActivity(), NoticeFrag.this, noticeUrl, params, "").execute();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_diary, container, false);

        sessionManager = new SessionManager(getActivity());

        // If no school URL has been stored, schoolUrl is empty and request URLs start at the path.
        schoolSp = getActivity().getSharedPreferences(schoolPrefrence, getActivity().MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");
        noticeListview = (RecyclerView) rootView.findViewById(R.id.noticeListview);
        emptylistTv = (TextView) rootView.findViewById(R.id.emptylisttxt);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        btn_more = (ImageView) rootView.findViewById(R.id.btn_more);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipereferesh);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.colorAccent, R.color.blue);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.recycleview_item_divider);
        mDividerItemDecoration.setDrawable(dividerDrawable);
        noticeListview.addItemDecoration(mDividerItemDecoration);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The position comes from the touched row and indexes noticeList, so an adapter built from
        // any other list would open the wrong notice.
        noticeListview.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), noticeListview,  new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Post post = noticeList.get(position);
                Intent intent = new Intent(getActivity(), NoticeDiscriptionActivity.class);
                Bundle bundle = new Bundle();
                // Passing the Post as a Serializable extra requires Post to implement
                // Serializable.
                bundle.putSerializable("post", post);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        }));
    }

    /**
     * Replaces the list reference instead of filling it, so adapters built from the old list keep
     * the old contents. MyTask calls this on its background thread.
     */
    public void getnoticefromDb() {
        noticeList = databaseHelper.getNoticeUserData(uidStr);
        Log.i("uidstring", "uid = " + uidStr);

    }

    /**
     * Shows the shared static dialog only if it is not already visible, so repeated calls do not
     * stack windows.
     */
    public void showProgressDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * hide keeps the dialog instance for reuse; only onDestroy dismisses it.
     */
    public void hideProgressDialog() {
        if (pDialog.isShowing()) {
            pDialog.hide();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (pDialog != null) {
            // Dismissing releases the dialog's window. The field is then cleared so that no later
            // call can reach a dialog tied to a destroyed activity.
            pDialog.dismiss();
            pDialog = null;
        }
    }


    @Override
    public void responceQue(String response, String tag, String returnData) {
        Log.d("noticeeres", response);
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                if (!response.equals("")) {
                    String key = iterator.next();
                    JSONObject jsonObject = object.getJSONObject(key);
                    // getString throws JSONException when a key is missing. That abandons the
                    // whole parse, leaving the notices added so far in noticeList and the database
                    // untouched.
                    nid = jsonObject.getString("nid");
                    title = jsonObject.getString("title");
                    body = jsonObject.getString("body");
                    noticeType = jsonObject.getString("notice_type");
                    posted_on = jsonObject.getString("posted_on");
                    attachment = jsonObject.getString("attachment");
                    publishStatus = jsonObject.getString("notice_status");
                    group_posted = jsonObject.getString("group_posted");

                    student_posted = jsonObject.getString("student_posted");
                    student_posted_nid = jsonObject.getString("student_posted_nid");

                    staff_posted = jsonObject.getString("staff_posted");
                    staff_posted_nid = jsonObject.getString("staff_posted_nid");
                    // Overwritten for every notice, so it ends up holding the timestamp of the
                    // last notice iterated.
                    lastrefreshTime = jsonObject.getString("timestamp");

                    // The server sends seconds, which are multiplied by 1000 for the Calendar. A
                    // non-numeric value throws NumberFormatException, which the JSONException
                    // handler below does not catch.
                    long last = Long.parseLong(lastrefreshTime);
                    Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                    cal.setTimeInMillis(last * 1000L);
                    // Gives a display string with day, abbreviated month, year and 12-hour time
                    // with am/pm, in the device's time zone.
                    String date = DateFormat.format("dd-MMM-yyyy hh:mm a", cal).toString();

                    Post post = new Post();
                    post.setUid(uidStr);
                    // optString with a null fallback means a missing uid does not abort the parse,
                    // unlike the fields read with getString.
                    post.setAuthor(jsonObject.optString("uid", null));
                    post.setNid(nid);
                    post.setTitle(title);
                    post.setBody(body);
                    post.setNoticeType(noticeType);
                    post.setPosted_on(posted_on);
                    post.setAttachment(attachment);
                    post.setPublishStatus(publishStatus);
                    post.setGroup_posted(group_posted);

                    post.setStudent_posted(student_posted);
                    post.setStudentidDiary(student_posted_nid);

                    post.setStaffName(staff_posted);
                    post.setStaffId(staff_posted_nid);
                    // Stores the formatted display string, not the raw seconds kept in
                    // lastrefreshTime.
                    post.setTimestamp(date);
                    Log.d("noticUid", "Uid = " + post.getUid());
                    noticeList.add(post);
                } else {
                    Toast.makeText(getActivity(), "No Data Found!", Toast.LENGTH_SHORT).show();
                }
            }
            Log.d("noticeListempty", noticeList.toString());
            // The post-increment passes the current number and then raises it, matching what
            // showarrlist does.
            noticeAdapter = new NoticeAdapter(getActivity(), noticeList, number++, this);
            noticeListview.setAdapter(noticeAdapter);
            noticeAdapter.notifyDataSetChanged();
            // With fewer than eight notices the "more" button is hidden. For example, seven
            // notices hide it and eight show it.
            if (noticeList.size() < 8) {
                btn_more.setVisibility(View.GONE);

            } else {
                btn_more.setVisibility(View.VISIBLE);

            }
            // Only a fully parsed response replaces the stored table; on a parse failure the
            // offline copy stays as it was.
            databaseHelper.removeNoticeTable(uidStr);
            databaseHelper.insertNoticeData(noticeList);
            // Sets the per-user flag that makes later starts read the database.
            PrefrenceUtils.writeBoolean(rootView.getContext(),"_city"+uidStr,true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void position(int p) {
        showarrlist(noticeList);
    }

    @Override
    public void onRefresh() {
        // Skips the reload while the list has not been created yet. Unlike the swipe listener, it
        // does not redisplay the list right after clearing it.
        if (noticeList != null) {
            if (Utils.isNetworkCheck(getActivity())) {
                Log.d("noticeListt", noticeList.toString());
                noticeList.clear();
                getTeacherNoticeee();

            } else {
                new MyTask().execute();
            }
        }
    }

    /**
     * Shared by the database path and manual rebuilds; it applies the same eight-item rule for the
     * "more" button that responceQue uses.
     */
    private void showarrlist(List<Post> notices) {
        if (notices.size() < 8) {
            btn_more.setVisibility(View.GONE);
        } else {
            btn_more.setVisibility(View.VISIBLE);
        }
        noticeAdapter = new NoticeAdapter(getActivity(), notices, number, NoticeFrag.this);
        noticeListview.setAdapter(noticeAdapter);
        noticeAdapter.notifyDataSetChanged();
        number++;
    }

    /**
     * doInBackground loads the database rows off the main thread, and onPostExecute then updates
     * the views on the main thread. resp is never assigned, so the result passed on is null.
     */
    private class MyTask extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            getnoticefromDb();

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            showarrlist(noticeList);
            Log.d("diarydbdata", noticeList.toString());
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }
    /**
     * Converts a "yyyy-MM-dd" string into "dd MMM yyyy" form using the default locale. An
     * unparsable input leaves ddt null, and the second format call then fails instead of returning
     * a string.
     */
    public String dateFormat(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date ddt = null;
        try {
            ddt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy");
        return sdf1.format(ddt);
    }
}
