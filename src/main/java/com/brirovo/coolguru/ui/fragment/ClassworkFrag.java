/*
 * Shows a signed-in teacher's classwork as a list, loaded from the school server or from a
 * per-user table in the local database. onActivityCreated reads the school URL and login values
 * from shared preferences and then picks a source: the database if the per-user flag is set or the
 * device is offline, and otherwise a server request whose reply comes back through responceQue.
 * Each reply is parsed into Post objects, which are appended to clsworkList, shown, and written to
 * the database. Pull-to-refresh and the MainActivity.updateClswork flag clear the list and ask the
 * server again after a one-second delay. Tapping a row opens it in ClsworkDescription.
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
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.OnTouchPosition;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.PrefrenceUtils;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.callwebservice.ApiService;
import com.brirovo.coolguru.httpconnection.ResponceQueues;
import com.brirovo.coolguru.model.Post;
import com.brirovo.coolguru.ui.activity.ClsworkDescription;
import com.brirovo.coolguru.ui.adapter.ClassworkAdapter;
import com.brirovo.coolguru.ui.custom.RecyclerTouchListener;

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
 * Lists the teacher's classwork. Rows come from the server when the network is up and from the
 * local database otherwise, and every server response that parses whole also replaces the cached table.
 */
public class ClassworkFrag extends Fragment implements ResponceQueues,OnTouchPosition,SwipeRefreshLayout.OnRefreshListener
{
    View rootView;
    RecyclerView clsworkListview;
    ClassworkAdapter classworkAdapter;
    TextView emptylistTv;
    String schoolUrl;
    /**
     * Names of the shared-preference files read below; the login file supplies uidStr, which keys
     * both the database rows and the registered flag.
     */
    public static final String schoolPrefrence="school";
    SharedPreferences schoolSp;
    SharedPreferences teacherloginSp;
    String uidStr,usernameStr,passwordStr,sessionidStr,sessionnameStr,roleStr;
    public static final String teacherloginPrefrence="loginSp";
    ProgressBar progressBar;
    ImageView btn_more;
    SwipeRefreshLayout swipeRefreshLayout=null;
    /**
     * Starts at 1 and is handed to every new ClassworkAdapter. showarrlist and responceQue each
     * raise it by one afterwards, so each rebuild passes a larger value than the last.
     */
    int number=1;
    DatabaseHelper databaseHelper;
    List<Post> clsworkList;
    int IOConnect = 0;
    /**
     * Static, so one dialog reference is shared by every instance of this fragment; onDestroy
     * dismisses it and sets it back to null.
     */
    public static ProgressDialog pDialog;
    Post post;
    public static final String perPrefrence="permission";
    SharedPreferences permissionSp;
    /**
     * Read in onCreateView from the permission preferences; each is 0 when its key was never
     * stored.
     */
    public int edit_any_class_work,edit_own_class_work;
    /**
     * lastrefreshTime holds the timestamp field of the last entry parsed by responceQue.
     * getTeacherClswork sends it as the timestamp query value, and it stays empty until a reply
     * has been parsed.
     */
    String currentTimestam="",lastrefreshTime="";
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Views are looked up here, before onActivityCreated and the refresh callbacks use them.
        // schoolUrl is the prefix of every request URL built in this class.
        rootView = inflater.inflate(R.layout.classwork_layout,container,false);
        schoolSp=getActivity().getSharedPreferences(schoolPrefrence, Context.MODE_PRIVATE);
        schoolUrl=schoolSp.getString("schoolUrl","");
        clsworkListview=rootView.findViewById(R.id.clsworkListview);
        emptylistTv=rootView.findViewById(R.id.emptylisttxt);
        swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.swipereferesh);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange,R.color.colorAccent,R.color.blue);
        progressBar=rootView.findViewById(R.id.progressBar);
        btn_more=rootView.findViewById(R.id.btn_more);
        // Draws the recycleview_item_divider drawable between rows instead of the default divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycleview_item_divider));
        clsworkListview.addItemDecoration(dividerItemDecoration);

        permissionSp = getActivity().getSharedPreferences(perPrefrence, Context.MODE_PRIVATE);
        edit_any_class_work = permissionSp.getInt("edit_any_class_work",0);
        edit_own_class_work = permissionSp.getInt("edit_own_class_work",0);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Each login value defaults to an empty string when its key is missing.
        teacherloginSp=getActivity().getSharedPreferences(teacherloginPrefrence,Context.MODE_PRIVATE);
        uidStr=teacherloginSp.getString("uid","");
        usernameStr=teacherloginSp.getString("username","");
        passwordStr=teacherloginSp.getString("password","");
        sessionidStr=teacherloginSp.getString("session_id","");
        sessionnameStr=teacherloginSp.getString("session_name","");
        roleStr=teacherloginSp.getString("role","");
        // The list starts empty, so the first server reply appends into an empty list without a
        // prior clear.
        clsworkList = new ArrayList<>();
        databaseHelper = new DatabaseHelper(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        clsworkListview.setLayoutManager(layoutManager);
        // MainActivity.updateClswork asks for a server reload when this fragment is next created.
        // The flag is cleared only on the network branch, so an offline creation leaves it set for
        // the next one.
        if(MainActivity.updateClswork)
        {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // The delayed run can fire after the fragment has left its activity, where
                    // getActivity would be null; this return skips the reload in that case.
                    if (!isAdded()) return;
                    swipeRefreshLayout.setRefreshing(false);
                    IOConnect = 0;
                    if (Utils.isNetworkCheck(getActivity()))
                    {
                        Log.d("swipeRefreshLayout", "swippp");
                        // The list is cleared before the request because responceQue appends to it
                        // instead of replacing it. showarrlist then builds an adapter from
                        // whatever the list holds at that moment.
                        clsworkList.clear();
                        getTeacherClswork();
                        showarrlist(clsworkList);
                        MainActivity.updateClswork=false;
                    } else
                    {
                        MyTask task = new MyTask();
                        task.execute();
                    }
                }
            }, 1000);
        }
        // Pull-to-refresh waits one second, stops the spinner, then reloads from the server or,
        // when offline, from the database. onResume installs an identical listener that replaces
        // this one.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!isAdded()) return;
                        swipeRefreshLayout.setRefreshing(false);
                        IOConnect = 0;
                        if (Utils.isNetworkCheck(getActivity()))
                        {
                            Log.d("swipeRefreshLayout", "swippp");
                            clsworkList.clear();
                            getTeacherClswork();
                            showarrlist(clsworkList);
                        } else
                        {
                            MyTask task = new MyTask();
                            task.execute();
                        }
                    }
                }, 1000);
            }
        });
        // The button is visible only when the list has 8 or more posts; a click rebuilds the
        // adapter with the next value of number.
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showarrlist(clsworkList);
            }
        });


        // The flag, kept per user, is written once a server response has been parsed. After that,
        // every later creation loads from the database, and the server is reached only through a
        // refresh or MainActivity.updateClswork.
        if(PrefrenceUtils.readBoolean(getActivity(),"_registered_clswork"+uidStr,false)){
            MyTask task = new MyTask();
            task.execute();
        }else {
            // This branch runs on the first load for this user: the request is sent with an empty
            // timestamp, and the registered flag is set once its reply is parsed.
            if (Utils.isNetworkCheck(getActivity())) {
                Log.d("clsworkList", clsworkList.toString());

                getTeacherClsworkTimestamp();

            } else {
                MyTask task = new MyTask();
                task.execute();
            }
        }
    }

    /**
     * Requests the classwork changed since lastrefreshTime. The reply arrives in responceQue,
     * which is passed to ApiService as the callback.
     */
    private void getTeacherClswork()
    {

        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        Date dateMonthAgo = c.getTime();
        long timestampofMonthAgo = Long.parseLong(Long.toString(dateMonthAgo.getTime() / 1000l));
        String.valueOf(timestampofMonthAgo*1000L);

        // For example, with uidStr "42", usernameStr "t1" and lastrefreshTime "1500000000", the
        // path and query are
        // /coolgmapp/teacher/view/class_work/42?username=t1&timestamp=1500000000.
        String url = schoolUrl + "/coolgmapp/teacher/view/class_work/" + uidStr + "?username=" + usernameStr + "&timestamp="+lastrefreshTime;
            Log.e("clsworkurl", url);
        HashMap<String, String> params = new HashMap<String, String>();
        ApiService apiService = new ApiService(getActivity(), this, url, params, "");
        apiService.execute();

    }


    /**
     * Same request as getTeacherClswork but always with an empty timestamp value. It is used for a
     * user whose classwork has not yet been stored.
     */
    private void getTeacherClsworkTimestamp()
    {
        String url = schoolUrl + "/coolgmapp/teacher/view/class_work/" + uidStr + "?username=" + usernameStr + "&timestamp="+"";
        Log.e("clsworkurl", url);
        HashMap<String, String> params = new HashMap<String, String>();
        ApiService apiService = new ApiService(getActivity(), this, url, params, "");
        apiService.execute();
    }

    @Override
    public void responceQue(String resp, String requestUrl, final String jsonObject)
    {
        Log.d("clsresp", resp);
        try {
            // The response is an object whose values are each one classwork entry. Its keys are
            // ignored. A missing field throws JSONException, which ends parsing; entries already
            // added stay in the list, but the cached table is left as it was.
            JSONObject respObj = new JSONObject(resp);
            Iterator<String> iter = respObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                JSONObject singleResult = respObj.getJSONObject(key);
                String nid = singleResult.getString("nid");
                String title = singleResult.getString("title");
                String classWorkStatus = singleResult.getString("class_work_status");
                String body = singleResult.getString("body");

                String details = singleResult.getString("details");
                String postedOn = singleResult.getString("posted_on");
                String attachment = singleResult.getString("attachment");
                String classPosted = singleResult.getString("class_posted");
                String eventPosted = singleResult.getString("event_posted");
                String studentPosted = singleResult.getString("student_posted");
                String studentPostedNid = singleResult.getString("student_posted_nid");
                // Overwritten on every entry, so after the loop it holds the timestamp of the last
                // key the iterator returned, which the next refresh sends.
                lastrefreshTime=singleResult.getString("timestamp");
                 long timeStamp=Long.parseLong(lastrefreshTime);
                 Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                 // The server timestamp is in seconds and Calendar expects milliseconds. For
                 // example, 1500000000 becomes 1500000000000 before it is formatted as
                 // day-month-year and 12-hour time.
                 cal.setTimeInMillis(timeStamp * 1000);
                 String updateTime = DateFormat.format("dd-MMM-yyyy hh:mm a", cal).toString();

                 post= new Post();
                 post.setUid(uidStr);
                 // Unlike the other fields, uid is optional: the author is null when it is absent
                 // and parsing goes on.
                 post.setAuthor(singleResult.optString("uid", null));
                 post.setNid(nid);
                 post.setTitle(title);
                 post.setBody(body);
                 post.setDetails(details);
                 post.setPosted_on(postedOn);
                 post.setAttachment(attachment);
                 post.setPublishStatus(classWorkStatus);
                 post.setGroup_posted(classPosted);
                 post.setEvent_posted(eventPosted);
                 post.setStudent_posted(studentPosted);
                 post.setStudentidDiary(studentPostedNid);
                 post.setTimestamp(updateTime);
                clsworkList.add(post);
            }
            // number++ passes the current value to the adapter and then increments it; for
            // example, the adapter gets 1 and number becomes 2.
            classworkAdapter = new ClassworkAdapter(getActivity(), clsworkList,number++,ClassworkFrag.this);
            clsworkListview.setAdapter(classworkAdapter);
            classworkAdapter.notifyDataSetChanged();

            // Same rule as in showarrlist: fewer than 8 posts, for example 7, hides the button,
            // and 8 or more shows it.
            if (clsworkList.size() < 8){
                btn_more.setVisibility(View.GONE);
            }else {
                btn_more.setVisibility(View.VISIBLE);
            }

            // Only a wholly parsed response replaces the cached table.
            databaseHelper.removeClassworkTable(uidStr);
            databaseHelper.insertCwData(clsworkList);
            // rootView's context is used to write the flag, the same preferences that
            // onActivityCreated reads through getActivity.
            PrefrenceUtils.writeBoolean(rootView.getContext(),"_registered_clswork"+uidStr,true);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Callback from ClassworkAdapter through OnTouchPosition; the position argument is not used,
     * and the list is simply redrawn with the next number.
     */
    @Override
    public void position(int position) {
        showarrlist(clsworkList);
    }

    /**
     * SwipeRefreshLayout.OnRefreshListener method of the fragment itself. Unlike the anonymous
     * listeners, it has no delay and does not redraw before the request. Because the list was just
     * cleared, the inner check always passes.
     */
    @Override
    public void onRefresh()
    {
        if (clsworkList != null)
        {
            clsworkList.clear();
            if(clsworkList == null || clsworkList.isEmpty())
            {
                if (Utils.isNetworkCheck(getActivity()))
                {
                    Log.d("clsworkList", clsworkList.toString());
                    getTeacherClswork();
                } else
                {
                    MyTask task = new MyTask();
                    task.execute();
                }
            }
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A tap opens ClsworkDescription for the Post at that index of clsworkList, passed as a
        // Serializable extra under the key "post".
        clsworkListview.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), clsworkListview, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Post clicked = clsworkList.get(position);
                Intent intent= new Intent(getActivity(), ClsworkDescription.class);
                Bundle bundle= new Bundle();
                bundle.putSerializable("post", clicked);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        }));
    }
    /**
     * Hides or shows btn_more from the size of posts, but always builds the adapter over the
     * clsworkList field; every caller here passes that field. For example, with number 3 and 10
     * posts, the button shows, the adapter gets 3, and number becomes 4.
     */
    private void showarrlist(List<Post> posts) {
        Log.e("arrlistnumber",number+" "+posts.size());
        if (posts.size() < 8){
            btn_more.setVisibility(View.GONE);
        }else {
            btn_more.setVisibility(View.VISIBLE);
        }

        classworkAdapter = new ClassworkAdapter(getActivity(), clsworkList,number,ClassworkFrag.this);
        clsworkListview.setAdapter(classworkAdapter);
        classworkAdapter.notifyDataSetChanged();
        number++;
    }

    /**
     * Replaces clsworkList with a new list from the database instead of filling the old one. An
     * adapter built earlier keeps the old list until showarrlist builds a new one.
     */
    public void getcwfromDb(){
        clsworkList = databaseHelper.getClsworkData(uidStr);

        Log.d("classdbdata",clsworkList.toString());

    }
    /**
     * Loads the cached rows off the main thread in doInBackground, then redraws the list on the
     * main thread in onPostExecute, where views may be touched.
     */
    private class MyTask extends AsyncTask<String,String,String>{
        private String resp;

        @Override
        protected String doInBackground(String... strings) {
            getcwfromDb();
            return resp;
        }

        @Override
        protected void onPostExecute(String result){
            showarrlist(clsworkList);
            Log.d("diarydbdata",clsworkList.toString());

        }
    }

    /**
     * Calls show only when the dialog is not already showing.
     */
    public void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();

    }

    /**
     * hide keeps the dialog object for a later show; only onDestroy dismisses it.
     */
    public void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.hide();
    }


    @Override
    public void onDestroy() {
        // The dialog is dismissed when the fragment is destroyed so that the static field does not
        // keep showing it afterwards.
        super.onDestroy();
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reinstalls the same one-second delayed refresh listener each time the fragment resumes,
        // replacing the one set in onActivityCreated.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!isAdded()) return;
                        swipeRefreshLayout.setRefreshing(false);
                        IOConnect = 0;
                        if (Utils.isNetworkCheck(getActivity()))
                        {
                            Log.d("swipeRefreshLayout", "swippp");
                            clsworkList.clear();
                            getTeacherClswork();
                            showarrlist(clsworkList);
                        } else
                        {
                            MyTask task = new MyTask();
                            task.execute();
                        }
                    }
                }, 1000);
            }
        });

    }

}
