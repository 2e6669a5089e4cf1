/*
 * Shows a logged-in teacher's photo albums in a three-column grid and keeps a local copy of them.
 * onCreateView binds the views, reads the school URL and login values from shared preferences, and
 * starts a new empty static photoList. onActivityCreated then either asks the server for albums or
 * loads them from the database through MyTask. A server answer reaches responceQue, which rebuilds
 * photoList, the adapter and the gallery table. showarrlist draws whatever photoList holds and is
 * reused by the more button, the swipe refresh and the adapter's position callback. Each
 * showarrlist call passes a growing page counter to the adapter.
 */
package com.brirovo.coolguru.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.Db.SessionManager;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.OnTouchPosition;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.IResult;
import com.brirovo.coolguru.Utility.PrefrenceUtils;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.Utility.VolleyService;
import com.brirovo.coolguru.callwebservice.ApiService;
import com.brirovo.coolguru.httpconnection.ResponceQueues;
import com.brirovo.coolguru.model.Gallery;
import com.brirovo.coolguru.model.Photo;
import com.brirovo.coolguru.ui.activity.GalleryDiscriptionActivity;
import com.brirovo.coolguru.ui.adapter.GalleryAdapter;
import com.brirovo.coolguru.ui.custom.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFrag extends Fragment implements ResponceQueues, OnTouchPosition,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static List<List<Gallery>> list2;
    ProgressBar progressBar;
    VolleyService mVolleyService;
    IResult mResultCallback = null;
    JSONObject sendObj = null;
    ImageView btn_more;
    SharedPreferences teacherloginSp;
    SessionManager sessionManager;
    SharedPreferences schoolSp;
    DatabaseHelper databaseHelper;
    GalleryAdapter galleryAdapter;
    /**
     * Counts every album parsed by responceQue and is never reset, so it keeps adding across
     * answers.
     */
    int count = 0;
    /**
     * Page counter handed to GalleryAdapter; it starts at 1 and showarrlist raises it after each
     * use.
     */
    int number = 1;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    int IOConnect = 0;
    /**
     * Static list behind the grid. onCreateView replaces it, responceQue refills it, and MyTask
     * swaps in the database copy.
     */
    public static List<Photo> photoList;
    RecyclerView galleryresView;
    Bitmap imgBitmap;
    List<String> imgGalleryList;
    String[] imgArr;
    String currentTimestam = "";
    /**
     * Timestamp of the last album read by responceQue; it stays empty until a server answer has
     * been read.
     */
    String lastrefreshTime = "";

    View rootView;
    String cover_thumbnail;
    String cover_thumbnail_parent;
    String images;
    String uidStr;
    public static String nid;
    String usernameStr;
    String passwordStr;
    String sessionidStr;
    String sessionnameStr;
    String roleStr;

    public static final String teacherloginPrefrence = "loginSp";
    public static final String schoolPrefrence = "school";

    String schoolUrl;

    public static ProgressDialog pDialog;

    /**
     * page is not stored, so each call gives a fresh fragment with no arguments.
     */
    public static GalleryFrag newInstance(int page) {
        return new GalleryFrag();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When MainActivity asks for an update, this waits one second and then does the same
        // reload as a pull-to-refresh; with a network it also clears the flag.
        if (MainActivity.updateGallery) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    IOConnect = 0;
                    if (Utils.isNetworkCheck(getActivity())) {
                        Log.d("swipeRefreshLayout", "gallery");
                        // The cleared list is drawn at once, before the request answers;
                        // responceQue rebuilds the adapter when the answer arrives.
                        photoList.clear();
                        getTeacherGallery();
                        showarrlist(photoList);
                        MainActivity.updateGallery = false;
                    } else {
                        new MyTask().execute();
                    }
                }
            }, 1000);
        }

        // The first load with no saved flag fetches from the network with an empty timestamp; once
        // an answer has been read, "_designation" is set for this user, so every later creation
        // reads albums from the local database through MyTask instead.
        if (photoList == null || photoList.isEmpty()) {
            if (PrefrenceUtils.readBoolean(getActivity(), "_designation"+uidStr, false)) {
                new MyTask().execute();
            } else if (photoList.size() == 0) {
                Log.d("photoListtt", photoList.toString());
                // Differs from getTeacherGallery only in sending an empty timestamp instead of
                // lastrefreshTime.
                getTeacherGalleryTimestamp();

            } else {

                new MyTask().execute();
            }


            // All the listeners below are attached only when photoList is empty at this point.
            // onCreateView has just set it to a new list, so that is the usual case.
            btn_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showarrlist(photoList);
                }
            });

            MainActivity.refreshIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(getActivity(), "refresh gallery", Toast.LENGTH_SHORT).show();

                }
            });
            galleryresView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
            // Repeats the reload from the update-flag handler but leaves
            // MainActivity.updateGallery alone. The spinner stops before the request answers.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                            IOConnect = 0;
                            if (Utils.isNetworkCheck(getActivity())) {
                                Log.d("swipeRefreshLayout", "gallery");
                                photoList.clear();
                                getTeacherGallery();
                                showarrlist(photoList);
                            } else {
                                new MyTask().execute();
                            }
                        }
                    }, 1000);
                }
            });
            // The tapped position indexes photoList directly. putSerializable requires Photo to be
            // Serializable for this to compile.
            galleryresView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), galleryresView,
                    new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            final Photo photo = photoList.get(position);
                            Intent intent = new Intent(getActivity(), GalleryDiscriptionActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("photo", photo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }));

        }
    }

    public void getTeacherAlbumfrmDb() {
        // Replaces the static list reference rather than filling it. Adapters built earlier keep
        // the old list, which is why MyTask calls showarrlist afterwards. It runs on MyTask's
        // worker thread.
        photoList = databaseHelper.getMmUserData(uidStr);
    }

    /**
     * Builds a new adapter on every call. The more button shows only for eight or more albums; for
     * example, 20 albums show it and 5 hide it. The first call passes page 1 and leaves number at
     * 2.
     */
    public void showarrlist(List<Photo> arrlist) {
        Log.e("arrlistnumber", number + " " + arrlist.size());
        if (arrlist.size() < 8) {
            btn_more.setVisibility(View.GONE);
        } else {
            btn_more.setVisibility(View.VISIBLE);

        }
        galleryAdapter = new GalleryAdapter(getActivity(), arrlist, number, this);
        galleryresView.setAdapter(galleryAdapter);
        galleryAdapter.notifyDataSetChanged();
        number++;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_gallery, container, false);

        galleryresView = (RecyclerView) rootView.findViewById(R.id.galleryresView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        btn_more = (ImageView) rootView.findViewById(R.id.btn_more);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipereferesh);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.colorAccent, R.color
                .blue);

        // With no stored schoolUrl the value is "", so request URLs would hold only the path.
        schoolSp = getActivity().getSharedPreferences(schoolPrefrence, Context.MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");


        // This is reset on every view creation, so onActivityCreated always sees an empty list
        // after it.
        photoList = new ArrayList<>();

        databaseHelper = new DatabaseHelper(getActivity());
        sessionManager = new SessionManager(getActivity());

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL, false);
        galleryresView.setLayoutManager(mLayoutManager);

        teacherloginSp = getActivity().getSharedPreferences(teacherloginPrefrence, Context.MODE_PRIVATE);
        // uidStr keys the request URL, the gallery table rows and the "_designation" flag; all of
        // these use "" when no login is stored.
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");

        return rootView;
    }

    private void getTeacherGallery() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        String longTime = Long.toString(cal.getTime().getTime() / 1000);
        Long longTime1 = Long.parseLong(longTime);

        // For example, uid 12, username t1 and lastrefreshTime 1700000000 give
        // ".../mm_photos/12?username=t1&timestamp=1700000000". The values are appended as they
        // are.
        String url = schoolUrl + "/coolgmapp/teacher/view/mm_photos/" + uidStr + "?username=" + usernameStr +
                "&timestamp=" + lastrefreshTime;

        Log.d("gallery_url", url);

        HashMap<String, String> params = new HashMap<>();
        // This fragment is passed as the ResponceQueues listener, so the answer is expected in
        // responceQue.
        new ApiService(getActivity(), this, url, params, "").execute();
    }

    private void getTeacherGalleryTimestamp() {
        String url = schoolUrl + "/coolgmapp/teacher/view/mm_photos/" + uidStr + "?username=" + usernameStr +
                "&timestamp=";

        Log.d("gallery_url", url);

        HashMap<String, String> params = new HashMap<>();
        new ApiService(getActivity(), this, url, params, "").execute();
    }

    public void showProgressDialog() {
        // The isShowing checks keep show and hide from repeating. Both read the static pDialog,
        // which must be set before either is called.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (pDialog.isShowing()) {
            // hide keeps the dialog for reuse; onDestroy is where it is dismissed and released.
            pDialog.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pDialog != null) {
            pDialog.dismiss();
            // Clearing the static reference stops a dialog tied to this screen from outliving the
            // fragment.
            pDialog = null;
        }
    }

    @Override
    public void responceQue(String response, String tag, String ExtraParam) {
        Log.d("galleryeres", response);
        try {
            // Each top-level key holds one album object. getString throws JSONException when a
            // field is missing. That stops the loop with the list left cleared or partly filled
            // and the grid not rebuilt.
            JSONObject obj = new JSONObject(response);
            Iterator<String> keys = obj.keys();
            // the answer holds all albums, so it replaces the list (a fetch still in flight would add them twice)
            photoList.clear();
            while (keys.hasNext()) {
                count++;
                JSONObject albumObj = obj.getJSONObject(keys.next());
                String nid = albumObj.getString("nid");
                String title = albumObj.getString("title");
                String body = albumObj.getString("body");
                String mmStatus = albumObj.getString("mm_status");
                String groupPosted = albumObj.getString("group_posted");
                String studentPosted = albumObj.getString("student_posted");
                String studentPostedNid = albumObj.getString("student_posted_nid");
                String mmPostedDate = albumObj.getString("mm_posted_date");
                // Each album overwrites this, so the next getTeacherGallery sends the timestamp of
                // the last album read.
                lastrefreshTime = albumObj.getString("timestamp");
                String likesCount = albumObj.getString("likescount");
                cover_thumbnail = albumObj.getString("cover_thumbnail");
                images = albumObj.getString("images");
                // Only strings containing "jpg" are decoded. Otherwise the imgBitmap field is not
                // reassigned and keeps its earlier value.
                if (images.contains("jpg")) {
                    imgBitmap = StringToBitMap(images);

                }

                Log.d("imagesssss", "" + images);

                Photo photo = new Photo();
                // The logged-in uid is stamped on each row, which lets the table be cleared and
                // read per user.
                photo.setUid(uidStr);
                photo.setNid(nid);
                photo.setTitle(title);
                photo.setPublishStatus(mmStatus);
                photo.setBody(body);
                photo.setGroupPosted(groupPosted);
                photo.setStudentPosted(studentPosted);
                photo.setStudentPostedNid(studentPostedNid);
                photo.setPosted_on(mmPostedDate);
                photo.setTimestamp(lastrefreshTime);
                photo.setLikescount(likesCount);
                photo.setCover_thumbnail(cover_thumbnail);
                photo.setImgGallery(images);
                photo.setImgBitmap(imgBitmap);

                photoList.add(photo);

                Log.d("images", images);

            }
            // Unlike showarrlist, this uses number without raising it. The same eight-album rule
            // for the more button is applied below.
            galleryAdapter = new GalleryAdapter(getActivity(), photoList, number, this);
            galleryresView.setAdapter(galleryAdapter);
            galleryAdapter.notifyDataSetChanged();
            if (photoList.size() < 8) {
                btn_more.setVisibility(View.GONE);
            } else {
                btn_more.setVisibility(View.VISIBLE);

            }

            // The gallery table is replaced only once the whole answer has been read; a
            // JSONException leaves the stored albums as they were.
            databaseHelper.removeGalleryTable(uidStr);
            databaseHelper.insertGalleryData(photoList);
            // Setting the flag makes later view creations load from the database instead of
            // fetching with an empty timestamp.
            PrefrenceUtils.writeBoolean(rootView.getContext(), "_designation"+uidStr, true);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void position(int position) {

        // Invoked through OnTouchPosition, which is passed to GalleryAdapter. It redraws through
        // showarrlist, so each call also raises the page counter.
        Toast.makeText(getActivity(), "" + position, Toast.LENGTH_LONG).show();

        showarrlist(photoList);

    }

    @Override
    public void onRefresh() {
        // A null list does nothing. After clear the list is always empty, so a non-null list
        // always leads to a network fetch or a database load.
        if (photoList != null) {
            photoList.clear();
            if (photoList == null || photoList.isEmpty()) {
                if (Utils.isNetworkCheck(getActivity())) {
                    Log.d("photoList", photoList.toString());
                    getTeacherGallery();
                } else {
                    new MyTask().execute();
                }
            }
        }

    }

    public Bitmap StringToBitMap(String encodedString) {
        try {
            // Base64.DEFAULT decoding throws on malformed input, which is caught and returned as
            // null. decodeByteArray also gives null when the bytes are not an image, so callers
            // get null in both cases.
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    // Loads the gallery from the local database and shows it
    private class MyTask extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            getTeacherAlbumfrmDb();
            // resp is never assigned, so the result is null and onPostExecute ignores it.
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // By now photoList points to the list read from the database, so the new adapter shows
            // the stored albums.
            showarrlist(photoList);
            Log.d("mmdbdata", photoList.toString());
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }


}
