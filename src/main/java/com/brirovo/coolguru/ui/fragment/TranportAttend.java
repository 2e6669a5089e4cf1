/*
 * Fills one spinner with the teacher's bus routes by chaining two requests, pickup then drop, and
 * records each route's type for later calls. Picking a route loads its points, then loads each
 * point's students one request after another. The students go into four parallel lists that the
 * grid's adapter shares by reference. A tap flips a student's mark and stamps the time; Save sends
 * only the stamped students in one multipart post and then returns to MainActivity. Every fetch is
 * a POST whose only form field is the password, with the login values in the query string, put on
 * the app's shared Volley queue.
 */
package com.brirovo.coolguru.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Route;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.ui.adapter.MarkerStudentAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transport tab of the attendance screen: the teacher's bus routes in a spinner and the students
 * of the picked route's points, with today's marks, in a grid. A tap marks a student present, the next tap absent, and
 * so on; Save posts the marked students as the route's transport attendance.
 */
public class TranportAttend extends Fragment {
    public static final String teacherloginPrefrence = "loginSp";
    public static final String schoolPrefrence = "school";
    /**
     * The order matters: index 0 is fetched first. These strings are also sent as the type
     * parameter.
     */
    static final String[] routeTypes = {"Pickup", "Drop"};
    /**
     * Maps a route id to the type of the list it came from. getRoutes fills it and getStudents
     * reads it. An id present in both lists keeps Drop, because Drop is written later.
     */
    Map<String, String> routeTypeOf = new HashMap<>();
    /**
     * Read once in onCreateView. formatDate is today as yyyy-MM-dd and is sent as the date with
     * the student fetch and the save.
     */
    String schoolUrl, uid, usr, passwrd, groupId, formatDate;
    Spinner spin;
    GridView studentGrid;
    MarkerStudentAdapter adapter;
    ProgressDialog proDialog;
    // one entry per student: type "null" = not marked, "0" = present, "1" = absent; time "" = not tapped here
    List<String> studentnameList = new ArrayList<>();
    List<String> studentidList = new ArrayList<>();
    List<String> studenttypeList = new ArrayList<>();
    List<String> timeList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tranport_attend, container, false);
        // Missing preferences give empty strings, and the URLs are built from them all the same.
        schoolUrl = getActivity().getSharedPreferences(schoolPrefrence, Context.MODE_PRIVATE).getString("schoolUrl", "");
        SharedPreferences teacherLogin = getActivity().getSharedPreferences(teacherloginPrefrence, Context.MODE_PRIVATE);
        usr = teacherLogin.getString("username", "");
        passwrd = teacherLogin.getString("password", "");
        uid = teacherLogin.getString("uid", "");

        Calendar c = Calendar.getInstance();
        // The date is taken once, when the view is built. The screen shows it as dd-MM-yyyy while
        // the server gets yyyy-MM-dd.
        formatDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        ((TextView) rootView.findViewById(R.id.current_date)).setText("Attendance Date: " + new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()));

        // Unlike BaseActivity's dialog, this one is left cancelable.
        proDialog = new ProgressDialog(getActivity());
        proDialog.setMessage("Loading...");
        spin = rootView.findViewById(R.id.spinner);
        studentGrid = rootView.findViewById(R.id.studentGrid);
        studentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any mark other than "0", including the server's "null", becomes "0" (present),
                // and "0" becomes "1" (absent). So repeated taps go "null" → "0" → "1" → "0".
                studenttypeList.set(position, studenttypeList.get(position).equals("0") ? "1" : "0");
                // The stamp marks the student as changed on this screen. postRouteAttendance sends
                // only stamped rows, each with the time of its latest tap.
                timeList.set(position, new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime()));
                // The adapter holds these same list objects, so notifying it is enough to redraw
                // the new mark.
                adapter.notifyDataSetChanged();
            }
        });
        rootView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkCheck(getActivity())) {
                    postRouteAttendance();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (Utils.isNetworkCheck(getActivity())) {
            // Starts the chain at type index 0, with an empty list that collects the routes of
            // both types.
            getRoutes(0, new ArrayList<Route>());
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    /** The teacher's routes of both types, pickup first, in one spinner. */
    private void getRoutes(final int t, final List<Route> routeList) {
        String url = schoolUrl + "/coolgmapp/teacher/route/display/" + uid + "?username=" + usr + "&type=" + routeTypes[t];
        get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The fragment may have been detached before the answer arrives; without an
                // activity the spinner adapter cannot be built.
                if (getActivity() == null) return;
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Route route = new Route();
                        route.setUid(uid);
                        route.setRoute_name(jsonObject.getString("route_name"));
                        route.setRoute_id(jsonObject.getString("route_id"));
                        route.setGroup_idRoute(jsonObject.getString("group_id_route"));
                        routeList.add(route);
                        routeTypeOf.put(route.getRoute_id(), routeTypes[t]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Drop is fetched before the spinner is touched, so the spinner is filled once,
                // with pickup routes first.
                if (t + 1 < routeTypes.length) {
                    getRoutes(t + 1, routeList);
                    return;
                }
                // ArrayAdapter shows each Route using its toString.
                spin.setAdapter(new ArrayAdapter<Route>(getActivity(), R.layout.spinner_text_layout, routeList));
                // Spinner also reports its initial selection, so the first route's students load
                // without a tap.
                spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        Route route = (Route) parent.getSelectedItem();
                        // groupId is kept so the save can send it as entity_id.
                        groupId = route.getGroup_idRoute();
                        getStudents(route.getRoute_id());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });
    }

    /** The route's points, then each point's students with today's marks, point by point. */
    private void getStudents(final String routeId) {
        String url = schoolUrl + "/coolgmapp/teacher/route/point/display/" + uid + "?username=" + usr
                + "&route_id=" + routeId + "&type=" + routeTypeOf.get(routeId);
        get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<String> points = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) points.add(jsonArray.getJSONObject(i).getString("route_point_tid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The lists are cleared in place and a new adapter is built on them, so marks and
                // stamps from the previous route are dropped.
                studentnameList.clear();
                studentidList.clear();
                studenttypeList.clear();
                timeList.clear();
                adapter = new MarkerStudentAdapter(getActivity(), studentnameList, studentidList, studenttypeList);
                studentGrid.setAdapter(adapter);
                // Starts the per-point chain at index 0. With no points nothing more is fetched
                // and the grid stays empty.
                getPointStudents(routeId, points, 0);
            }
        });
    }

    private void getPointStudents(final String routeId, final List<String> points, final int p) {
        // Each call handles one point and queues the next only after its answer, so students are
        // appended point by point. A failed request is only logged, so the points after it are not
        // fetched.
        if (p >= points.size()) return;
        String url = schoolUrl + "/coolgmapp/teacher/route/point/display/students/" + uid + "?username=" + usr
                + "&pick_drop_point_id=" + points.get(p) + "&date=" + formatDate + "&route_id=" + routeId;
        get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        studentnameList.add(jsonObject.getString("student_name"));
                        studentidList.add(jsonObject.getString("nid"));
                        studenttypeList.add(jsonObject.getString("type"));
                        // An empty time keeps the student out of the save until tapped; the
                        // server's type stands as today's mark.
                        timeList.add("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The grid grows as each point's answer arrives.
                adapter.notifyDataSetChanged();
                getPointStudents(routeId, points, p + 1);
            }
        });
    }

    private void get(String url, Response.Listener<String> listener) {
        // Despite the name, this sends a POST; the password is the only form field, and everything
        // else travels in the query string.
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorclass", "" + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("password", passwrd);
            }
        };
        request.setShouldCache(false);
        // Tagged with the fragment's name on the app's shared request queue.
        AppConfig.getInstance().addToRequestQueue(request, "TranportAttend");
    }

    /** Posts the students tapped on this screen; the three lists stay index-aligned. */
    private void postRouteAttendance() {
        List<String> uida = new ArrayList<>(), type = new ArrayList<>(), time = new ArrayList<>();
        // Picks out the rows tapped here. For example, with students A, B and C where only B was
        // tapped, to present at 08:05:10, uida holds B's nid, type holds "0" and time holds
        // "08:05:10".
        for (int i = 0; i < studenttypeList.size(); i++) {
            if (!timeList.get(i).isEmpty()) {
                uida.add(studentidList.get(i));
                type.add(studenttypeList.get(i));
                time.add(timeList.get(i));
            }
        }
        // Nothing is sent when no student was tapped.
        if (uida.isEmpty()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.nostudentmarked), Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("uid", uid);
        param.put("user_name", usr);
        param.put("entity_id", groupId);
        param.put("date", formatDate);
        // Each list is sent as one string joined with a comma and space, matched by position, e.g.
        // uida "12, 15" with type "0, 1".
        param.put("time", TextUtils.join(", ", time));
        param.put("type", TextUtils.join(", ", type));
        param.put("institute_type", "32");
        param.put("uida", TextUtils.join(", ", uida));
        param.put("Accept", "application/json");
        param.put("Content-Type", "application/json");
        proDialog.show();
        try {
            MultipartRequest multipartRequest = new MultipartRequest(schoolUrl + "/coolgmapp/teacher/post/attendance",
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            proDialog.dismiss();
                            // On error the dialog closes and the screen stays as it is, with the
                            // marks kept.
                            Toast.makeText(getActivity(), "" + volleyError.toString(), Toast.LENGTH_LONG).show();
                        }
                    },
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            proDialog.dismiss();
                            Log.d("transportattres", response);
                            Toast.makeText(getActivity(), "Attendance Successfully Saved", Toast.LENGTH_SHORT).show();
                            // Success starts a fresh MainActivity and finishes the activity
                            // hosting this fragment.
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            getActivity().finish();
                        }
                    }, param);
            NetworkOperationHelper.getInstance(getActivity()).addToRequestQueue(multipartRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
