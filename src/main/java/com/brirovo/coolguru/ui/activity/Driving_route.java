/*
 * Runs the map screen for one route mode, chosen by the "route" intent extra: any value equal to
 * "pickup" ignoring case uses the pickup helpers and tables, anything else uses the drop ones.
 * Online, a POST to the server lists routes into the first spinner; choosing one loads its ordered
 * points, caches them in SQLite, fills the point spinner, places numbered markers and asks the
 * Directions service for a path from the first to the last point, which DownloadTask and
 * ParserTask then draw. Choosing a point, from the spinner or a marker, loads its students into a
 * sliding grid where taps build four parallel attendance lists that Done posts as comma-separated
 * strings. Offline, LocalData and getStudentDataOffline rebuild the same screens from the cached
 * rows. Tracking starts and stops MyService, and the static sendUpdatedLocationMessage publishes
 * fused locations keyed by the static routeId, so onCreate must have set the static location
 * client and request before it runs.
 */
package com.brirovo.coolguru.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.Database.DBHelper;
import com.brirovo.coolguru.Database.DataBaseHelperPointModel;
import com.brirovo.coolguru.Database.DataBaseHelperPointModelPickup;
import com.brirovo.coolguru.Database.PickupDaBHelper;
import com.brirovo.coolguru.DirectionsJSONParser;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Route;
import com.brirovo.coolguru.Service.MyService;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.model.PointModel;
import com.brirovo.coolguru.model.StudentGet;
import com.brirovo.coolguru.ui.adapter.MarkerStudentAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.ui.IconGenerator;
import com.jaiselrahman.hintspinner.HintSpinner;
import com.jaiselrahman.hintspinner.HintSpinnerAdapter;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity passes itself as the LocationListener to FusedLocationApi in onConnected, as both
 * connection listeners to the GoogleApiClient in buildGoogleApiClient, and as the marker click
 * listener in onMapReady; the two spinners use their own anonymous selection listeners rather than
 * the activity-level ones.
 */
public class Driving_route extends FragmentActivity implements OnMapReadyCallback, LocationListener , GoogleApiClient.ConnectionCallbacks, AdapterView.OnItemSelectedListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleApiClient.OnConnectionFailedListener  {
    /**
     * Both strings are written by getDirectionsUrl as "lat,lng" text, for example an origin of
     * (12.5, 77.25) gives "12.5,77.25".
     */
    String originCoords;
    String destCoords;
    /**
     * Both route helpers are built during field initialisation, before onCreate runs, with the
     * activity as their context; db stores drop routes and pickupDaBHelper stores pickup routes,
     * and every branch below picks one by comparing pickup with "pickup".
     */
    DBHelper db=new DBHelper(this);

    PickupDaBHelper pickupDaBHelper = new PickupDaBHelper(this);

    /**
     * One dialog shared by the whole screen: onCreate shows it at once, the point-list response
     * dismisses it, and showProgressDialog and hideProgressDialog reuse the same object around
     * attendance posting.
     */
    ProgressDialog proDialog;

    public static String timeStr;
    TelephonyManager telephonyManager;
    public static Context mcontext;
    Context context;

    public static final String schoolPrefrence ="school";
    public static final String teacherloginPrefrence = "loginSp";
    SharedPreferences preferences;
    SharedPreferences schoolSp;
    /**
     * Starts as "Drop" but onCreate replaces it with the intent extra; only a case-insensitive
     * match of "pickup" selects the pickup tables, so "Drop", "drop" or any other text all take
     * the drop path. It is static, so the value outlives this instance and is what onBackPressed
     * returns to the caller.
     */
    static String pickup = "Drop";

    DataBaseHelperPointModel helperPointModel = new DataBaseHelperPointModel (this);
    DataBaseHelperPointModelPickup helperPointModelPickup = new DataBaseHelperPointModelPickup(this);
    ArrayList<ArrayList<PointModel>> jj= new ArrayList<>();

    /**
     * getDirectionsUrl turns entries from index 2 onward into waypoints; onCreate adds a single
     * entry at index 0, so with the shown code the list stays too short for any waypoint to be
     * produced.
     */
    ArrayList<LatLng> markerPoints;
    int desiredBackgroundColor;
    /**
     * A field rather than a local because the point loop in getRoutebyFilter counts with it; after
     * that loop it holds the number of rows parsed, for example 4 for a four-point route.
     */
    int i;
    int result;
    int mainclickCount;
    int clickCount = 0;
    /**
     * Set only by the Stop button and cleared by Start; while true, onResume does not restart
     * MyService, so a tracking session the user ended stays ended across pause and resume.
     */
    boolean isStop = false;
    /**
     * formatDate goes into the student-list URLs and the attendance post; every grid tap refreshes
     * both, so the date and time sent are those of the latest tap, not of screen opening.
     */
    String formatDate, formatTime;
    /**
     * Read once from the login preferences in onCreate and static, so every request builder and
     * the static location publisher can reach them; usr goes into query strings while passwrd is
     * only sent as a form parameter through getParams.
     */
    public static String usr, passwrd, uid;
    /**
     * Overwritten on every row parsed in getRoutebyFilter, so after the loop latValue and
     * longValue hold the last point of the route, which getNavigate reads as the directions
     * destination.
     */
    String studentId,studentName,pointName,latValue,longValue;
    String routeTime;
    /**
     * Set when a route is chosen in the first spinner. routeId is read by the static
     * getNewLocationMessage as "keyid" and by the student URLs, groupId is posted as entity_id;
     * being static they keep the last chosen route even in a new instance.
     */
    public static String routeId, groupId;
    String serialNo, markerPointName;
    /**
     * Holds the snippet of the last tapped marker; getNavigate stores each point's route_point_tid
     * as the snippet, so for route markers this is the point id used by getStudentData.
     */
    String markerPointTid;
    String routeIdd;

    public static final String Phone = "phoneKey";

    public static final String RouteGroup = "routeGroupKey";
    /**
     * Static and overwritten per route row, so after a route response it holds the last row's
     * group id; the same value is also saved to the default shared preferences.
     */
    public static String group_id_route;
    String  routeTid;
    String instituteId = "";

    /**
     * Backing list of the route spinner, filled either from the server response in getRoute or
     * from SQLite in LocalData; both clear it first so reloads do not stack duplicates.
     */
    ArrayList<Route> routeList;

    /**
     * The three *getList lists are kept in step: index k of names, ids and types describes the
     * same student, they are handed together to MarkerStudentAdapter, and the tap handlers read
     * position i from all three.
     */
    List<String> studentList,studentIdList,studentnamegetList,studentidgetList,studenttypegetList;
    /**
     * The four selection lists are parallel too: index k holds one student's display name, id,
     * attendance code and tap time, and dropEarlierEntries removes matching indexes from all four
     * so each student keeps only the entry from their latest tap.
     */
    List<String> studentselList, studentIdSelList, attendatnceList, currenttimeList;
    List<String> pointTidList;
    TextView routeTtl;
    AlertDialog.Builder builder;
    Location location;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;
    /**
     * Once getNavigate manages to build currentLocation from location, this flag stops it from
     * being rebuilt on later calls; while location is null the attempt throws, is logged, and is
     * retried on the next call.
     */
    Boolean locaionDone = false;
    Boolean isclick = false;
    Button dialogButton;

    /**
     * Static so the static sendUpdatedLocationMessage can use them without an instance; onCreate
     * assigns both, and onConnected later replaces locationRequest, so which request is in force
     * depends on whether the Google API client has connected yet.
     */
    private static FusedLocationProviderClient mFusedLocationClient;
    public static LocationRequest locationRequest;

    WindowManager wm;
    GifImageView navigation,taxi;
    RelativeLayout markerLayout,relative;

    /**
     * An AsyncTask instance runs only once, so getNavigate creates a fresh DownloadTask before
     * every execute; the instance made at the end of onCreate is replaced before it is ever
     * executed.
     */
    private DownloadTask downloadTask;
    private ArrayList<LatLng> points = null;
    /**
     * Base address prepended to every server path; it comes from the "school" preferences and is
     * empty when nothing was saved there.
     */
    static String schoolUrl;
    public static String currentLoc,attendanceStr;

    /**
     * Ordered points of the selected route, index for index with the markers getNavigate draws and
     * with the positions the point spinner reports to its listener.
     */
    ArrayList<PointModel> pointModelList;
    public static String route_id;
    PointModel pointModel ;
    String serialNum;
    /**
     * Static and assigned in onMapReady; the route spinner listener, onLocationChanged,
     * getNavigate and ParserTask all use it, so they depend on the map having become ready first.
     */
    static GoogleMap mMap;
    LatLng currentLocation;
    /**
     * LatLngs of the route points in server order; getRoutebyFilter clears it per response and
     * copies it into lineOptions after each row.
     */
    ArrayList<LatLng> points1;
    Location mLastLocation;
    /**
     * Only one current-position marker exists at a time: onLocationChanged removes the previous
     * marker before adding the new one and keeps the reference here.
     */
    Marker mCurrLocationMarker;
    static GoogleApiClient mGoogleApiClient;
    CameraUpdate center;

    GridView studentGrid;
    MarkerStudentAdapter studentselAdapter;
    MarkerStudentAdapter.ViewHolder viewHolder ;
    Spinner spin;
    /**
     * Point spinner; its labels come from each PointModel's serial number, and both the online and
     * offline listeners index pointModelList with the reported position.
     */
    HintSpinner spin2;
    LatLng NewAshokNagar;
    LatLng myPosition;
    /**
     * Comma-joined names and ids built when Done is tapped; static and read by
     * postStudentRouteAttendance, which sends the ids as "uida".
     */
    public static String studentseIdlListStr, studentselListStr;

    ArrayList<StudentGet> studentGetsList;
    ArrayList<String> arrayList;

    /**
     * startTracking and the bar holding stopTracking are shown alternately: Start hides itself and
     * shows the bar, Stop does the reverse, and onResume picks one by asking whether MyService is
     * running.
     */
    Button startTracking;
    ImageView stopTracking, doneIv, cancelIv;

    private static int STOP_TRACKING_DELAY = 3600000;
    // stops tracking an hour after the screen is left (onPause/onStop); onResume cancels it
    private final Handler stopHandler = new Handler();
    LocationManager locationManager;
    AVLoadingIndicatorView avloader;

    Animation animation;

    private Disposable internetDisposable;
    private Disposable networkDisposable;



    /**
     * Setup runs in a fixed order: the loader appears, preferences are read so getRoute can build
     * its URL from schoolUrl, uid, usr and pickup, and the route request is sent before the route
     * and point lists exist; that works because Volley delivers the response on the main thread
     * only after onCreate has returned. The map is requested asynchronously, location services are
     * checked, and a missing fine-location permission with no rationale to show ends onCreate
     * early after asking for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_route);
        ButterKnife.bind(this);


//loader
        proDialog=new ProgressDialog(Driving_route.this);
        // Cancelable so the user can close it with Back when the network is slow; otherwise it
        // stays until getRoutebyFilter's response dismisses it.
        proDialog.setTitle("Loading...");
        proDialog.setMessage("Net speed is slow");
        proDialog.setCancelable(true);
        proDialog.show();

        routeTtl = (TextView) findViewById(R.id.routeTtl);
        relative = (RelativeLayout) findViewById(R.id.relative);

        // The extra decides the whole screen's mode and is also handed back unchanged by
        // onBackPressed, so it must be set before any request or table choice below runs.
        pickup =  getIntent().getStringExtra("route");

        dialogButton = (Button) findViewById(R.id.dialog_button);
        avloader = (AVLoadingIndicatorView) findViewById(R.id.aviloader);

        // Both preference files are read with empty-string defaults, so a user who never logged in
        // produces URLs built from empty parts rather than an exception here.
        preferences = getApplicationContext().getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        usr = preferences.getString("username", "");
        passwrd = preferences.getString("password", "");
        uid = preferences.getString("uid", "");
        schoolSp = getApplicationContext().getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");
        pointTidList=new ArrayList<>();
        arrayList = new ArrayList<String>();


        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.relative);

        // With no connection a non-cancelable dialog appears; its OK closes the loader, stops
        // MyService and hides the tracking bar. getRoute still runs afterwards, so its request
        // simply goes to the error listener, which only logs.
        if (!isNetworkAvailable()) {

            builder  = new AlertDialog.Builder(Driving_route.this);
            builder.setMessage(R.string.internet_check);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    proDialog.dismiss();
                    stopService(new Intent(Driving_route.this, MyService.class));
                    layout.setVisibility(View.GONE);


                }
            });

            builder.setCancelable(false);
            builder.create();
            avloader.hide();
            builder.show();


        }
        getRoute();


        // Patterns give zero-padded text such as four-digit year, month, day and 24-hour time;
        // these first values are used until a grid tap refreshes them.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        formatDate = sdf.format(cal.getTime());
        formatTime = sdf2.format(cal.getTime());


        markerPoints = new ArrayList<>();
        studentList = new ArrayList<>();
        studentselList = new ArrayList<>();
        studentIdList = new ArrayList<>();
        studentIdSelList = new ArrayList<>();
        attendatnceList = new ArrayList<>();
        currenttimeList = new ArrayList<>();
        studentGetsList = new ArrayList<>();
        studentnamegetList = new ArrayList<>();
        studentidgetList = new ArrayList<>();
        studenttypegetList = new ArrayList<>();
        points = new ArrayList<LatLng>();


        // The map arrives later through onMapReady, so mMap is still null at this point and
        // nothing in onCreate touches it.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        navigation = (GifImageView) findViewById(R.id.button);


        markerLayout = (RelativeLayout) findViewById(R.id.markerLayout);
        studentGrid = (GridView) findViewById(R.id.studentGrid);


        doneIv = (ImageView) findViewById(R.id.done);
        cancelIv = (ImageView) findViewById(R.id.cancel);

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        spin = (Spinner) findViewById(R.id.spinner);
        spin2 = (HintSpinner) findViewById(R.id.spinner2);
        viewHolder=new MarkerStudentAdapter.ViewHolder();
        mcontext=this;
        routeList = new ArrayList<>();
        pointModelList = new ArrayList<>();
        // lineOptions is declared further down the class but created here, before any point
        // response can arrive and add vertices to it.
        lineOptions = new PolylineOptions();
        points1 = new ArrayList<LatLng>();


        View mapView = mapFragment.getView().findViewById(2);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
        // The map view found here is moved from the top of its parent to the bottom, and its
        // bottom padding is set to 250 pixels.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mapView.setPadding(0, 0, 0, 250);

        LocationManager locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The dialog appears when either provider is off, because the two negated checks are
        // joined with OR; both GPS and network location must be enabled to skip it. Its OK opens
        // the system location settings.
        if(!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                !locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
            AlertDialog.Builder builder = new AlertDialog.Builder(Driving_route.this);
            builder.setTitle("Location Services Not Active");
            builder.setMessage("Please enable Location Services and GPS");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Show location settings when the user acknowledges the alert dialog
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            Dialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }

        // A 15 000 ms interval with the same fastest interval asks for a fix every 15 seconds at
        // high accuracy; these statics are what sendUpdatedLocationMessage registers until
        // onConnected replaces the request.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(15000L);
        locationRequest.setFastestInterval(15000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);


        //offline data
        if (!isNetworkAvailable()) {

            // routeId is static, so offline it holds the route chosen earlier in this process, or
            // null if none was chosen; setAdapter then binds the routes LocalData read from SQLite
            // to the route spinner.
            LocalData(routeId,uid);
            Log.i("routeidinlocal",""+ routeId);
            setAdapter();
        }




        ArrayAdapter<Route> routeAdapter = new ArrayAdapter<Route>(getApplicationContext(), android.R.layout.simple_spinner_item, routeList);
        routeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //Drop down layout style - list view


        //tracking start and stop button
        startTracking = (Button)findViewById(R.id.fab);
        stopTracking = (ImageView)findViewById(R.id.fab1);
        // Start always swaps the controls, even offline; only online does it clear isStop and
        // start MyService, while offline it shows the connectivity dialog and leaves the service
        // as it was.
        startTracking.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startTracking.setVisibility(View.GONE);
                relative.setVisibility(View.VISIBLE);

                if (isNetworkAvailable()) {
                    isStop = false;
                    startService(new Intent(Driving_route.this, MyService.class));
                    Toast.makeText(getApplicationContext(), "Tracking Start", Toast.LENGTH_SHORT).show();
                } else {
                    avloader.hide();

                    builder  = new AlertDialog.Builder(Driving_route.this);
                    builder.setMessage(R.string.internet_check);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
                    builder.setCancelable(false);
                    builder.create();
                    avloader.hide();
                    builder.show();
                }


            }

        });

        // Stop removes the static locationCallback from the fused client, so the publishing
        // started by sendUpdatedLocationMessage ends, then stops MyService and sets isStop so
        // onResume will not start it again.
        stopTracking.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Log.e("pubnubser",""+isMyServiceRunning(MyService.class));

                mFusedLocationClient.removeLocationUpdates(locationCallback);
                Log.d("pubnubser","StopLocation");

                relative.setVisibility(View.GONE);
                startTracking.setVisibility(View.VISIBLE);
                stopService(new Intent(Driving_route.this, MyService.class));
                isStop = true;

                Toast.makeText(getApplicationContext(), "Tracking Stoped", Toast.LENGTH_SHORT).show();

            }
        });

        // If fine location is missing and no rationale is due, the permission is requested and
        // onCreate returns, skipping the provider check, the markerPoints entry and the
        // DownloadTask creation; if a rationale is due, only a toast is shown and setup continues
        // without the permission.
        result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(this, "Access fine location permission neded. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return;
            }
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGPSEnabled || isNetworkEnabled) {
            this.canGetLocation = true;
        }

        if (location != null) {
            onLocationChanged(location);
        }
        // This entry sits at index 0, below the index 2 where getDirectionsUrl starts reading
        // waypoints, so it never becomes part of a directions request.
        markerPoints.add(currentLocation);

        // myPosition is a fixed coordinate; ParserTask passes it to zoomIn after every directions
        // result.
        myPosition = new LatLng(28.64698, 77.36178);
        LatLng newAshokNagar = new LatLng(28.6099528, 77.3288918);


        Log.e("ZoomIN=====", "VAluee" + myPosition);
        Log.e("URl===", "CURRUNTLOC======" + newAshokNagar);


        // This instance is discarded by getNavigate, which creates its own before executing.
        downloadTask = new DownloadTask();

    }


    /**
     * True only when an active network exists and reports itself connected; every online/offline
     * branch in this class is decided by this call at the moment it runs.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Scans every running service and compares class names, so it returns true only when a service
     * whose class name equals MyService's is running in the list returned; onResume uses the
     * answer to choose which tracking control to show.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }




    /**
     * Loads the route list for the current mode. The URL carries uid, usr and the mode as "type",
     * while the password goes as a POST form field; each returned route is inserted into and then
     * updated in the mode's table, added to routeList, and finally bound to the route spinner with
     * a listener that loads that route's points.
     */
    private void getRoute() {
        arrayList.clear();
        avloader.show();
//route

        String students_url = schoolUrl + "/coolgmapp/teacher/route/display/" + uid +
                "?username=" + usr +
                "&type=" + pickup;
        // The response must be a JSON array of objects with route_name, route_id and
        // group_id_route; a parse failure is logged and leaves whatever rows were added before the
        // failing one.
        StringRequest requests = new StringRequest(Request.Method.POST, students_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {


                        // Clearing all three lists first keeps a repeated response from stacking
                        // points or routes on top of the previous ones.
                        points1.clear();
                        pointModelList.clear();
                        routeList.clear();

                        Log.d("respo",s);

                        try {
                            JSONArray jsonArray = new JSONArray(s);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String routename = jsonObject.getString("route_name");

                                Log.d("routeee", routename);
                                route_id = jsonObject.getString("route_id");

                                group_id_route = jsonObject.getString("group_id_route");

                                // Insert and then update with the same values, for example uid,
                                // route id, name and group id, so the route row is present with
                                // the server's values either way.
                                if(pickup.equalsIgnoreCase("pickup")){
                                    pickupDaBHelper.insertRoutePickup(uid, route_id, routename, group_id_route);
                                }else {
                                    db.insertRoute(uid,route_id,routename, group_id_route);
                                }




                                Log.i("routename",""+ routename+" "+ route_id+" "+ group_id_route);

                                Log.d("Class_tid", route_id +"route_name====" +
                                        routename +"group_id_route==" +group_id_route);



                                // apply writes asynchronously; with several routes each row
                                // overwrites the same key, so the stored value is the last route's
                                // group id.
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Driving_route.this).edit();
                                editor.putString("group_id_route", group_id_route);
                                editor.apply();

                                final Route item = new Route();
                                item.setUid(uid);
                                item.setRoute_name(routename);
                                item.setRoute_id(route_id);
                                item.setGroup_idRoute(group_id_route);

                                if(pickup.equalsIgnoreCase("pickup")){
                                    pickupDaBHelper.updateRoutePickup(item);

                                }else {
                                    db.updateNote(item);

                                }

                                // adding the route to the list
                                routeList.add(item);
                                Log.i("helloooo",routeList.toString());



                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("routeListhk", routeList.toString());

                        Log.i("countingthe",String.valueOf(db.getNotesCount()));

                        // A Spinner reports its initial selection once it has items, so the first
                        // route's points load without a tap; with an empty response nothing is
                        // selected and no point request is made.
                        ArrayAdapter<Route> routeAdapter
                                = new ArrayAdapter<Route>(
                                getApplicationContext(), R.layout.spinner_text_layout, routeList);
                        spin.setAdapter(routeAdapter);
                        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                // Clearing mMap removes all markers and polylines of the previous
                                // route before the new one's points arrive; it needs onMapReady to
                                // have run.
                                arrayList.clear();

                                mMap.clear();
                                Route routeObj = (Route) adapterView.getSelectedItem();
                                // routeId and groupId are static, so choosing a route here also
                                // changes the keyid used by location publishing and the entity_id
                                // of later attendance posts.
                                routeId = routeObj.getRoute_id();
                                groupId = routeObj.getGroup_idRoute();
                                String routeName=routeObj.getRoute_name();
                                Log.d("classIdforroute", routeId);
                                Log.d("classId", groupId);
                                Log.d("classId", routeName);
                                String student_url =  schoolUrl + "/coolgmapp/teacher/route/point/display/" + uid +
                                        "?username=" + usr +
                                        "&route_id=" + routeId +
                                        "&type=" + pickup;

                                Log.i("uidequal", "uid = "+uid);

                                // The point URL adds the chosen route id and mode to the same base
                                // and user parameters used for the route list.
                                getRoutebyFilter(student_url);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("errorclass", "" + volleyError.getMessage());
                    }
                }) {
            // Volley calls getParams to build the POST body, so the password travels as a single
            // form field "password" instead of in the URL.
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("password", passwrd);
            }
        };

        // A new queue is created per request and caching is switched off, so every route selection
        // fetches fresh data from the server.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requests.setShouldCache(false);
        requestQueue.add(requests);


    }





    /**
     * Loads one route's points: each row is saved to the mode's point table, turned into a
     * PointModel with a LatLng, and appended to pointModelList and points1; afterwards the point
     * spinner is bound and getNavigate draws markers and requests directions.
     */
    private void getRoutebyFilter(String student_url) {

        // The spinner-style loader is swapped for the dialog here, and the dialog is dismissed as
        // soon as any response arrives, before parsing.
        avloader.hide();
        proDialog.show();
        StringRequest requests = new StringRequest(Request.Method.POST, student_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        proDialog.dismiss();

                        points1.clear();
                        pointModelList.clear();
                        Log.d("getResponse", response);
//convert string into json array
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response);
                            for (i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                routeTid = jsonObject.getString("route_point_tid");
                                pointName = jsonObject.getString("point_name");
                                latValue = jsonObject.getString("lat_value");
                                longValue = jsonObject.getString("long_value");
                                routeTime = jsonObject.getString("route_time");
                                studentName = jsonObject.getString("student_name");
                                studentId = jsonObject.getString("student_nid");
                                serialNo = jsonObject.getString("serial_no");
                                // The label shown in the point spinner and on the marker icon; a
                                // serial_no of "3" becomes "Point 3".
                                serialNum = "Point " + serialNo;


                                // Insert into the mode's point table, then, further down, update
                                // the same row from a PointModel holding identical values.
                                if(pickup.equalsIgnoreCase("pickup")){
                                    helperPointModelPickup.insertPointPickup(routeId,routeTid,pointName,latValue,longValue,routeTime,studentName,studentId,serialNum);
                                    Log.i("routeiiidnn", routeTid);// inserting route and point table

                                }
                                else {
                                    helperPointModel.insertPoint(routeId, routeTid, pointName, latValue, longValue, routeTime, studentName, studentId, serialNum);
                                    Log.i("routeiiidnn ==", routeId);


                                }

                                helperPointModel.getPointCount();
                                pointTidList.add(routeTid);
                                Log.e("pointName", studentName + "    " + pointName);
                                Log.e("latValue", latValue + ",,," + longValue);

                                pointModel = new PointModel();
                                pointModel.setRouteId(routeId);
                                pointModel.setRoute_point_tid(routeTid);
                                pointModel.setPoint_name(pointName);
                                pointModel.setLat_value( latValue);
                                pointModel.setLong_value( longValue);
                                pointModel.setRoute_time(routeTime);
                                pointModel.setStudent_name( studentName);
                                pointModel.setStudent_id( studentId);
                                pointModel.setSerial_number(serialNum);

                                Log.i("kjhgfdsasdf",helperPointModel.getAllPoint(routeId).toString());

                                Log.i("serialNumber1", serialNum);// updating route and point table
                                if(pickup.equalsIgnoreCase("pickup")){
                                    helperPointModelPickup.updatePointPickup(pointModel);

                                }
                                else {
                                    helperPointModel.updatePoint(pointModel);

                                }



                                if(pickup.equalsIgnoreCase("pickup")){

                                    Log.i("pointreturn", pointModel.toString());
                                    Cursor res = helperPointModel.select();

                                    if(res.moveToFirst()) {
                                        Log.i("vcxzxx",
                                                res.getString(res.getColumnIndex("lat_value"))
                                                        + " "
                                                        + res.getString(res.getColumnIndex("long_value")));
                                    }
                                }else{
                                    Log.i("pointreturn", pointModel.toString());
                                    Cursor res = helperPointModel.select();
                                    if(res.moveToFirst()) {
                                        Log.i("vcxzxx",
                                                res.getString(res.getColumnIndex("lat_value"))
                                                        + " "
                                                        + res.getString(res.getColumnIndex("long_value"))
                                        );}}


                                // Non-numeric coordinates throw NumberFormatException, which is
                                // caught below with a "No Route found!" toast; the loop stops at
                                // that row, and the point spinner and getNavigate are not set up
                                // for this response.
                                LatLng point = new LatLng(Double.valueOf(latValue), Double.valueOf(longValue));
                                pointModel.setLatLng(point);


                                pointModelList.add(pointModel);

                                points1.add(point);
                                Log.i("pointofdata",points1.toString());
                                // Each row empties lineOptions and refills it with every point so
                                // far, so after the loop it holds all points in server order; four
                                // rows end with four vertices.
                                lineOptions.getPoints().clear();
                                lineOptions.addAll(points1);
                                lineOptions.width(10);
                                lineOptions.color(Color.GREEN);
                                lineOptions.add();

                                Log.d("pointModelListStrrr", pointModelList.toString());
                                Log.e("pointModelListStr===", pointModelList.toString() + "points1====" + points1);

                            }






                            // The listener is set before the adapter; any exception from a
                            // position without a matching entry is caught and only logged.
                            spin2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                    try {
                                        // Position i is used directly as the index into
                                        // pointModelList, and the point's route_point_tid and name
                                        // are passed on to load its students.
                                        getStudentDataa(pointModelList.get(i).getRoute_point_tid(), pointModelList.get(i).getPoint_name());
                                        Log.i("getfortheg", pointModelList.get(i).getRoute_point_tid()  + "    " + pointModelList.get(i).getPoint_name());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            // getLabelFor makes each point show its "Point n" serial label, with
                            // "Select Point" as the hint text.
                            HintSpinnerAdapter pointAdapter = new HintSpinnerAdapter<PointModel>(getApplicationContext(),pointModelList,"Select Point") {
                                @Override
                                public String getLabelFor(PointModel item) {
                                    return item.getSerial_number();
                                }
                            };
                            spin2.setAdapter(pointAdapter);

                            try {
                                // Both failures inside getNavigate, such as an empty point list or
                                // unparsable coordinates, are caught here and only logged.
                                getNavigate(pointModelList,lineOptions);
                                Log.i("listingthe",pointModelList.toString() + " ===== " + lineOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),"No Route found!",Toast.LENGTH_SHORT).show();
                        }
                        Log.d("pointModelList", pointModelList.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("errorclass", "" + volleyError.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("password", passwrd);
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requests.setShouldCache(false);
        requestQueue.add(requests);


    }

    /**
     * Online student loader for a point chosen in the spinner: the URL carries the point id, the
     * current formatDate and routeId; the response replaces the three student lists, writes each
     * student to the mode's table, rebuilds the grid adapter and opens the panel through getUii.
     */
    private void getStudentDataa(final String routeTid, final String pointName) {

        String studentGet_url =  schoolUrl + "/coolgmapp/teacher/route/point/display/students/" +
                "" + uid +
                "?username=" + usr +
                "&pick_drop_point_id=" + routeTid +
                "&date=" + formatDate +
                "&route_id=" + routeId;

        StringRequest requests = new StringRequest(Request.Method.POST, studentGet_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("classResponse",response);
                        // The three lists are cleared only once a response arrives, so until then
                        // the grid keeps showing the previous point's students.
                        studentnamegetList.clear();
                        studentidgetList.clear();
                        studenttypegetList.clear();
//convert string into json array
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response);
                            for(int i=0;i<jsonArray.length();i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String stuName = jsonObject.getString("student_name");
                                String stuNid = jsonObject.getString("nid");
                                String stuType = jsonObject.getString("type");

                                Log.i("StudentNamegood", stuName);

                                // Each student row is inserted and then updated by value; pickup
                                // rows go to the pickup helper, all others to the drop helper.
                                if(pickup.equalsIgnoreCase("pickup")){
                                    helperPointModelPickup.insertStudentGetPickup(routeTid,pointName,stuName,stuNid,stuType); // inserting the record in student table
                                    Log.i("routeTIDVERY = pickup", "routeTid = "+routeTid);
                                }
                                else {
                                    helperPointModel.insertStudentGet(routeTid,pointName,stuName,stuNid,stuType); // inserting the record in student table
                                    Log.i("routeTIDVERY", "routeTid drop = "+routeTid);
                                }

                                Log.d("stuType", route_id +"stuName====" +
                                        stuName+"stuNid==" +stuNid);
                                final StudentGet studentGet = new StudentGet();
                                studentGet.setStudent_name(stuName);
                                studentGet.setNid(stuNid);
                                studentGet.setType(stuType);

                                if(pickup.equalsIgnoreCase("pickup")){
                                    helperPointModelPickup.updateStudentGetPickup(studentGet);

                                }
                                else {
                                    helperPointModel.updateStudentGet(studentGet);

                                }

                                // studentGetsList is appended to on every load and not cleared
                                // here, unlike the three lists beside it.
                                studentGetsList.add(studentGet); //adding all values in getstu list
                                Log.i("studentGetsListmmm", studentGet.toString());
                                studentnamegetList.add(stuName);
                                studentidgetList.add(stuNid);
                                studenttypegetList.add(stuType);
                                Log.d("routeListforgetStudent", studentGetsList.toString());



                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
//convert it into marker studentgrid adapter
                        studentselAdapter = new MarkerStudentAdapter(  Driving_route.this, studentnamegetList, studentidgetList, studenttypegetList);
                        studentGrid.setAdapter(studentselAdapter);
                        Log.i("studentseladapterrrdd", studentselAdapter.toString());
                        getUii(pointName); //textviewtopshow

                        Log.i("dgddgnd", " hh "+ (new PointModel()).getPoint_name());
                        Log.i("getitui",pointName);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("errorclass", "" + volleyError.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("password", passwrd);
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requests.setShouldCache(false);
        requestQueue.add(requests);

    }

    /**
     * Opens the student panel for an online point: underlines the point name as the title, slides
     * the panel up, clears any pending marks, and installs the grid tap, Done and Cancel handlers,
     * replacing whatever handlers an earlier point installed.
     */
    private void getUii(final String pointName) {

        SpannableString content = new SpannableString(pointName);
        // The underline covers the whole name, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 15);
        routeTtl.setText(content);

        markerLayout.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        markerLayout.startAnimation(animation);

        // Starting from empty lists means marks from a previous point are never posted together
        // with this point's.
        studentselList.clear();
        studentIdSelList.clear();
        currenttimeList.clear();
        attendatnceList.clear();
        studentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    String stu = studentnamegetList.get(i);
                    String stuNid = studentidgetList.get(i);
                    String stuType = studenttypegetList.get(i);
                    // Only NullPointerException is caught in this handler; other exceptions from
                    // the lines below are not.
                    desiredBackgroundColor = Color.parseColor("#339933");
                    ColorDrawable viewColor = (ColorDrawable) view.getBackground();
                    Calendar cal = Calendar.getInstance();


                    Log.d("studentr",stu);
                    Log.d("studentNidr",stuNid);
                    Log.d("studentTyper",stuType);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
                    // formatDate is refreshed as well, so the date sent with the attendance comes
                    // from the latest tap.
                    formatDate = sdf.format(cal.getTime());
                    formatTime = sdf2.format(cal.getTime());

                    Log.d("viewColor2","msg");

                    if (stuType != null) {
                        Log.d("viewColor3","msg");
                        // Runs before the new entry is added, so repeated taps on one student
                        // leave one entry: tapping a "0" student twice first records "1", then the
                        // second tap removes it and records "0".
                        dropEarlierEntries(stuNid);
                        if (stuType.equals("0")) {
                            view.setBackgroundColor(getResources().getColor(R.color.abse));
                            stuType = "1";
                            studenttypegetList.set(i,"1");
                            Log.d("color","REDDDDDD====" +""+stuType);
                            studentselList.add(stu);
                            studentIdSelList.add(stuNid);
                            attendatnceList.add("1");
                            currenttimeList.add(formatTime);
                        } else if (stuType.equals("1")) {
                            view.setBackgroundColor(desiredBackgroundColor);
                            stuType = "0";
                            studenttypegetList.set(i,"0");
                            Log.d("color","Greennnnn====" +""+stuType);
                            studentselList.add(stu);
                            studentIdSelList.add(stuNid);
                            attendatnceList.add("0");
                            currenttimeList.add(formatTime);
                        } else if (stuType.equals("null")) {
                            view.setBackgroundColor(desiredBackgroundColor);
                            stuType = "0";
                            studenttypegetList.set(i,"0");
                            studentselList.add(stu);
                            studentIdSelList.add(stuNid);
                            attendatnceList.add("0");
                            currenttimeList.add(formatTime);
                            Log.d("color","Green Null====" +""+ stuType);
                        }
                        // viewColor is the tile's own drawable, already in this tap's colour: a tap recorded above is not added again
                        if (!studentIdSelList.contains(stuNid) && viewColor.getColor() == desiredBackgroundColor){
                            view.setBackgroundColor(desiredBackgroundColor);
                            studentselList.add(stu);
                            studentIdSelList.add(stuNid);
                            attendatnceList.add("0");
                            currenttimeList.add(formatTime);
                            Log.d("color","TRANSPARENT====" +""+stuType);
                        }

                    } else {
                        Log.d("viewColor","msg");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        // Done joins each list by dropping the brackets of List.toString, so ids [11, 12] become
        // "11, 12" with comma-space separators; the lists are not cleared here, the next panel
        // opening clears them.
        doneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                markerLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                markerLayout.startAnimation(animation);
                studentselListStr = studentselList.toString().replace("[", "").replace("]", "");
                studentseIdlListStr = studentIdSelList.toString().replace("[", "").replace("]", "");
                timeStr = currenttimeList.toString().replace("[", "").replace("]", "");
                attendanceStr = attendatnceList.toString().replace("[", "").replace("]", "");
                Log.d("studentselListStr", studentselListStr);
                Log.d("studentIdListClick", studentseIdlListStr);
                Log.d("attendanceStrClick", attendanceStr);

                postStudentRouteAttendance();

            }
        });
        // Cancel hides the panel and discards all pending marks of this point without sending
        // anything.
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                markerLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                markerLayout.startAnimation(animation);
                studentselList.clear();
                studentIdSelList.clear();
                currenttimeList.clear();
                attendatnceList.clear();
            }
        });

    }

    /**
     * Built in onCreate, filled by getRoutebyFilter and passed to getNavigate, which only logs its
     * points; the drawn route line comes from ParserTask.
     */
    PolylineOptions lineOptions;

    /**
     * Draws the route and requests directions: it repeats the fine-location check, derives
     * currentLocation once, adds one marker per point with the point's name as title, its
     * route_point_tid as snippet and its serial label as icon, and then asks the Directions
     * service for a path from the first point to the last.
     */
    private void getNavigate(final List<PointModel> pointList, final PolylineOptions routeLine) {
        arrayList.clear();

        // Without permission and with no rationale due, the request dialog is shown and the method
        // returns before any marker is drawn; with a rationale, only a toast appears and drawing
        // continues.
        result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(this, "Access fine location permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return;
            }
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGPSEnabled || isNetworkEnabled) {
            this.canGetLocation = true;
        }


        if (location != null) {
            onLocationChanged(location);
        }
        if (!locaionDone) {
            try {
                currentLocation = new LatLng(location.getLatitude(),location.getLongitude());
                locaionDone = true;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }



        Log.e("URl===", "lineOptions======" + routeLine.getPoints().toString());

        // Marker positions are read from the pointModelList field rather than from pointList; both
        // callers pass that field, so the two lists are the same object.
        for (int i=0; i< pointList.size(); i++) {


            IconGenerator iconGenerator = new IconGenerator(this);

            iconGenerator.setTextAppearance(R.style.iconGenText);

            String pointTid = pointList.get(i).getRoute_point_tid();
            String title = pointList.get(i).point_name;

            Log.d("poinNA===",title + "==========snipet===" + pointTid);

            // The snippet set here is what onMarkerClick reads back as markerPointTid, so route
            // markers carry their point id to the student request.
            mMap.addMarker(new MarkerOptions()
                    .position(pointModelList.get(i).getLatLng())
                    .title(title)
                    .snippet(pointTid)).setIcon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(pointList.get(i).getSerial_number())));
            // arrayList collects the marker titles; getRoute, getNavigate and the route listener
            // clear it first so it reflects one drawing.
            arrayList.add(title);

        }


        try {
            // A new task per call, because an AsyncTask that has already executed cannot be
            // executed again.
            downloadTask = new DownloadTask();



            // The destination is the latValue and longValue fields, left at the last parsed row,
            // while the origin is the list's first entry; for points P1 to P4 the request runs
            // from P1 to P4.
            double lastLat = Double.parseDouble(latValue);
            double lastLng = Double.parseDouble(longValue);
            Log.e("latValueDou", lastLat + ",,," + lastLng);
            // An empty pointList throws here; both callers wrap getNavigate in a catch-all, so no
            // directions request is sent.
            double firstLat = Double.parseDouble(pointList.get(0).lat_value);
            double firstLng = Double.parseDouble(pointList.get(0).long_value);
            LatLng lastPoint = new LatLng(lastLat, lastLng);
            LatLng firstPoint = new LatLng(firstLat, firstLng);

            String url = getDirectionsUrl(firstPoint, lastPoint);

            // Start downloading json data from Google Directions API
            downloadTask.execute(url);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds a CameraUpdate centred on the given coordinate and keeps it in center; this method
     * itself does not hand it to mMap.
     */
    public void zoomIn(double mLatitude, double mLongitude) {

        LatLng coordinate = new LatLng(mLatitude, mLongitude);
        center = CameraUpdateFactory.newLatLng(coordinate);
        CameraUpdateFactory.zoomTo(15);
        Log.e("Zoom==", "VAlue====" + mLongitude + mLatitude);
    }

//location work

    @Override
    public void onLocationChanged(Location location) {
        // Called by the fused updates registered in onConnected, which only runs after onMapReady
        // has built the client, so mMap is set on that path; each fix replaces the red marker and
        // moves the camera to zoom 15 on it.
        mLastLocation = location;
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());



        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        mCurrLocationMarker = mMap.addMarker(markerOptions);



        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

    }

    /**
     * Stores the map, routes marker taps to onMarkerClick and clears it. With neither fine nor
     * coarse location granted it returns before enabling the my-location layer and building the
     * API client, so no location updates reach onLocationChanged; on API 23 and later the client
     * is built only when fine location specifically is granted.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        Log.e("googleMap", "onMapReady");

        mMap = googleMap;


        mMap.setOnMarkerClickListener(this);
        mMap.clear();
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {

            return;
        }

        mMap.setMyLocationEnabled(true);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {

                buildGoogleApiClient();
                mMap.setMyLocationEnabled(true);
            }

        } else {
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(true);
        }


    }


    /**
     * Downloads the directions JSON off the main thread; on any failure the string stays empty,
     * and onPostExecute always hands the result to a new ParserTask, which finds no routes in an
     * empty string and draws nothing.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {

            String data = "";

            try {

                Log.e("googlemaplocation", url[0]);
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Invokes the thread for parsing the JSON data

            new ParserTask().execute(data);
        }

    }

    /**
     * Builds the Directions request: origin and destination as "lat,lng", a sensor flag, and a
     * waypoints field built from markerPoints entries at index 2 and above, each followed by "|".
     * For origin (12.5, 77.25) the query starts "origin=12.5,77.25&destination=".
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        originCoords= origin.latitude+","+origin.longitude;
        Log.e("Url", "origin=====" + originCoords);


        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        destCoords = dest.latitude+","+dest.longitude;
        Log.e("Url", "dessss=====" + destCoords);


        String sensor = "sensor=false";
        String waypoints = "";
        // With fewer than three markerPoints entries the loop body never runs and waypoints stays
        // empty, leaving only the trailing "&" before the key.
        for (int i = 2; i < markerPoints.size(); i++) {
            LatLng point = markerPoints.get(i);
            if (i == 2)
                waypoints = "waypoints=";
            waypoints += point.latitude + "," + point.longitude + "|";
        }
        // Building the parameters to the web service

        String parameters = str_origin + "&" + str_dest + "&" + sensor +"&"+ waypoints;
// Output format
        String output = "json";

        // Building the url to the web service
        String url = AppConfig.DirectionsUrl + "/maps/api/directions/" + output + "?" + parameters+"&key=YOUR_API_KEY" ;
        Log.e("Url", "MAppp=====" + url);
        return url;
    }

    /**
     * Reads the whole response body line by line into one string; readLine strips line ends, which
     * JSON parsing does not need. Exceptions while connecting or reading are logged, and the
     * method then returns whatever data holds, the empty string when reading did not finish.
     */
    @SuppressLint("LongLogTag")
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();
            String line = "";

            while ((line = br.readLine()) != null) {

                sb.append(line);
            }
            data = sb.toString();
            br.close();

        } catch (Exception e) {
            Log.d("Exception while downloading url", e.toString());
        } finally {
            iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }


    /**
     * connect is asynchronous: onConnected runs later, and only then are location updates
     * requested for this activity.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }


    /**
     * Replaces the static locationRequest with a balanced-power request that sets no interval, so
     * any later sendUpdatedLocationMessage call uses this request instead of the 15-second one
     * from onCreate; updates to this activity are requested only when fine location is granted.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                    locationRequest, this);
        }
    }


    /**
     * Loads the students of the tapped marker's point; returning true consumes the click, so the
     * map does not also run its default marker behaviour of opening the info window and moving the
     * camera.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {


        // The current-position marker and the end markers from ParserTask are added without a
        // snippet, so for them this is null and ends up in the student URL.
        markerPointTid=marker.getSnippet();
        Log.e("markergooglemap", marker.getId() + " " + marker.getSnippet());

        int id = Integer.parseInt(marker.getId().replace("m", ""));

        markerPointName = marker.getTitle();
        getStudentData();

        return true;
    }



    /**
     * Marker-driven student loader: same URL and parsing as getStudentDataa but without database
     * writes, and the panel is opened through getUi, whose undo branch removes entries instead of
     * adding them.
     */
    private void getStudentData() {

        String studentGet_url =  schoolUrl + "/coolgmapp/teacher/route/point/display/students/" +
                "" + uid +
                "?username=" + usr +
                "&pick_drop_point_id=" + markerPointTid +
                "&date=" + formatDate +
                "&route_id=" + routeId;
        StringRequest requests = new StringRequest(Request.Method.POST, studentGet_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // The network is checked again when the response arrives; if it is gone,
                        // the lists keep the previous point's students and the grid below is still
                        // rebuilt from them.
                        if (isNetworkAvailable()) {

                            // An empty body shows the connectivity dialog instead of parsing; the
                            // grid is still rebuilt and the panel opened afterwards.
                            if(response !=null && !response.isEmpty() && !response.equals("")) {

                                Log.d("classResponseddddd", response);
                                studentnamegetList.clear();
                                studentidgetList.clear();
                                studenttypegetList.clear();
//convert string into json array
                                JSONArray jsonArray = null;
                                try {
                                    jsonArray = new JSONArray(response);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        String stuName = jsonObject.getString("student_name");
                                        String stuNid = jsonObject.getString("nid");
                                        String stuType = jsonObject.getString("type");

                                        Log.d("stuType", route_id + "stuName====" +
                                                stuName + "stuNid==" + stuNid);
                                        final StudentGet studentGet = new StudentGet();
                                        studentGet.setStudent_name(stuName);
                                        studentGet.setNid(stuNid);
                                        studentGet.setType(stuType);
                                        studentGetsList.add(studentGet); //adding all values in getstu list
                                        studentnamegetList.add(stuName);
                                        studentidgetList.add(stuNid);
                                        studenttypegetList.add(stuType);
                                        Log.d("routeList", studentGetsList.toString());

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            else{
                                builder = new AlertDialog.Builder(Driving_route.this);
                                builder.setMessage(R.string.check_connectivity);
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {

                                    }
                                });
                                builder.setCancelable(false);
                                 builder.create();
                                builder.show();
                            }



                        }
//convert it into marker studentgrid adapter
                        studentselAdapter = new MarkerStudentAdapter( Driving_route.this, studentnamegetList, studentidgetList, studenttypegetList);
                        // Runs in every branch, so the panel always opens for the tapped marker's
                        // name, even when no new students were loaded.
                        studentGrid.setAdapter(studentselAdapter);
                        getUi(markerPointName); //textviewtopshow

                        Log.i("pointnameeeeee",markerPointName);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("errorclass", "" + volleyError.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("password", passwrd);
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requests.setShouldCache(false);
        requestQueue.add(requests);


    }

    /**
     * Opens the panel for a marker tap; identical to getUii except that its last check removes the
     * student's entries instead of adding new ones.
     */
    private void getUi(final String pointName) {

        SpannableString content = new SpannableString(pointName);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 15);
        routeTtl.setText(content);

        markerLayout.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        markerLayout.startAnimation(animation);

        studentselList.clear();
        studentIdSelList.clear();
        currenttimeList.clear();
        attendatnceList.clear();
        studentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    String stu = studentnamegetList.get(i);
                    String stuNid = studentidgetList.get(i);
                    String stuType = studenttypegetList.get(i);
                    desiredBackgroundColor = Color.parseColor("#339933");
                    ColorDrawable viewColor = (ColorDrawable) view.getBackground();

                    Calendar cal = Calendar.getInstance();
                    Log.d("studentr",stu);
                    Log.d("studentNidr",stuNid);
                    Log.d("studentTyper",stuType);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
                    formatDate = sdf.format(cal.getTime());
                    formatTime = sdf2.format(cal.getTime());

                    Log.d("viewColor2","msg");

                    if (stuType != null) {
                        Log.d("viewColor3","msg");
                        // The same one-entry-per-student rule as in getUii applies, so the
                        // following branch decides the single code this student will post.
                        dropEarlierEntries(stuNid);
                        if (stuType.equals("0")) {
                            view.setBackgroundColor(getResources().getColor(R.color.abse));
                            stuType = "1";
                            studenttypegetList.set(i,"1");
                            Log.d("color","REDDDDDD====" +""+stuType);
                            studentselList.add(stu);
                            studentIdSelList.add(stuNid);
                            attendatnceList.add("1");
                            currenttimeList.add(formatTime);
                            Log.d("att",attendatnceList.toString());

                        } else if (stuType.equals("1")) {

                            stuType = "0";
                            studenttypegetList.set(i,"0");
                            Log.d("color","Greennnnn====" +""+stuType);
                            view.setBackgroundColor(desiredBackgroundColor);
                            studentselList.add(stu);
                            studentIdSelList.add(stuNid);
                            attendatnceList.add("0");
                            currenttimeList.add(formatTime);
                            Log.d("att",attendatnceList.toString());

                        }

                        else if (stuType.equals("null")) {
                            view.setBackgroundColor(desiredBackgroundColor);
                            stuType = "0";
                            studenttypegetList.set(i,"0");
                            studentselList.add(stu);
                            studentIdSelList.add(stuNid);
                            attendatnceList.add("0");
                            currenttimeList.add(formatTime);
                            Log.d("color","Green Null====" +""+ stuType);
                            Log.d("att",attendatnceList.toString());


                        }
                        // viewColor is the tile's own drawable, already in this tap's colour: a tap recorded above is not undone
                        if (!studentIdSelList.contains(stuNid) && viewColor.getColor() == desiredBackgroundColor) {
                            view.setBackgroundColor(desiredBackgroundColor);
                            studentselList.remove(stu);
                            studentIdSelList.remove(stuNid);
                            attendatnceList.remove("0");
                            currenttimeList.remove(formatTime);
                            Log.d("color","TRANSPARENT====" +""+stuType);
                        }

                        Log.e("studenttypegetListtf==", "typelist===" + attendatnceList.toString());


                    } else {
                        Log.d("viewColor","msg");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        // Done is rebound for each opened point, so the strings and the post always come from the
        // latest panel's lists.
        doneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                markerLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                markerLayout.startAnimation(animation);
                studentselListStr = studentselList.toString().replace("[", "").replace("]", "");
                studentseIdlListStr = studentIdSelList.toString().replace("[", "").replace("]", "");
                timeStr = currenttimeList.toString().replace("[", "").replace("]", "");
                attendanceStr = attendatnceList.toString().replace("[", "").replace("]", "");
                Log.d("studentselListStr", studentselListStr);
                Log.d("studentIdListClick", studentseIdlListStr +"=== "+ attendanceStr );
                Log.d("color ===", attendanceStr);

                postStudentRouteAttendance();

            }
        });
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                markerLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                markerLayout.startAnimation(animation);
                studentselList.clear();
                studentIdSelList.clear();
                currenttimeList.clear();
                attendatnceList.clear();
            }
        });


    }






    /**
     * Sends the pending attendance as one multipart request: uid, user name, the route's groupId
     * as entity_id, the date, the comma-joined times, codes and student ids, plus a fixed
     * institute_type; the progress dialog stays up until the response or error arrives.
     */
    private void postStudentRouteAttendance() {
        showProgressDialog();



        final HashMap<String, String> request = new HashMap<>();
        String postAttendanc_url = schoolUrl + "/coolgmapp/teacher/post/attendance";
        Log.d("class_attendance_url", postAttendanc_url);
        Log.d("attendanceStr", attendanceStr);
        Log.d("studentseIdlListStr", studentseIdlListStr);
        Log.d("timeee", timeStr);
        Log.d("entitiyy", groupId);
        Log.d("formatDateee", formatDate);

        // Values such as groupId are whatever the static fields hold now; offline-loaded routes
        // never set groupId, so it is left from an earlier online selection.
        request.put("uid", uid);
        request.put("user_name", usr);
        request.put("entity_id", groupId);
        request.put("date", formatDate);
        request.put("time", timeStr);
        request.put("type", attendanceStr);
        request.put("institute_type", "32");
        request.put("uida", studentseIdlListStr);
        request.put("Accept", "application/json");
        request.put("Content-Type", "application/json");
        try {
            MultipartRequest multipartRequest = new MultipartRequest(postAttendanc_url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    hideProgressDialog();
                    Log.d("delteerror", "" + e);
                    Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The success toast appears only when the body parses as a JSON object; any
                    // other body is just logged, with the dialog already hidden.
                    hideProgressDialog();
                    Log.d("attress", s);
                    try {
                        JSONObject reply = new JSONObject(s);
                        Toast.makeText(getApplicationContext(), "Attendance Successfully Saved", Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, request);
            // This request goes through the shared NetworkOperationHelper queue rather than a new
            // Volley queue like the read requests.
            NetworkOperationHelper.getInstance(getApplicationContext()).addToRequestQueue(multipartRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

        Log.e("marker", marker.getId());

    }
    /**
     * Inserts start at index 0 of the caller's list itself, so the caller sees the changed list
     * afterwards; the red, 16-wide options built here are not added to the map by this method.
     */
    private void redrawLine(ArrayList<LatLng> linePoints, LatLng start){

        Log.e("LAtttt", start.toString());

        PolylineOptions options = new PolylineOptions();

        linePoints.add(0, start);  //setting the first position
        options.addAll(linePoints);
        options.width(16);
        options.color(Color.RED);


    }
   
    /**
     * Opens DialogActivity on top of this screen.
     */
    private void selectDialog() {

        Intent intent = new Intent(Driving_route.this, DialogActivity.class);
        startActivity(intent);
       
    }
    /**
     * Static so the Stop button of any instance can remove the callback registered by the static
     * sendUpdatedLocationMessage.
     */
    private static LocationCallback locationCallback;




    /**
     * Registers a fused-location callback using the static client and request, and publishes every
     * result to the "drivers_location" channel. Each call creates a new callback and overwrites
     * the field, so the field always refers to the latest registration, which is the one Stop
     * removes.
     */
    public static void sendUpdatedLocationMessage() {

        try {
            Log.e("pubnub","Calling RequestLocation===");
            // Deliveries happen on the Looper of the thread that calls this method.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback = new LocationCallback() {@Override
            public void onLocationResult(LocationResult locationResult) {
                LinkedHashMap<String, String> locationMsg;
                Location lastLocation= locationResult.getLastLocation();

                locationMsg= getNewLocationMessage(lastLocation.getLatitude(),lastLocation.getLongitude());

                // Publishing uses the static pubnub client of RootDialogActivity; a publish error
                // is only visible through the logged status code.
                RootDialogActivity.pubnub.publish().message(locationMsg).channel("drivers_location").async(new PNCallback<PNPublishResult>() {
                    @Override
                    public void onResponse(PNPublishResult result, PNStatus status) {
                        // handle publish result, status always present, result if successful

                        // status.isError to see if error happened
                        if (!status.isError())
                        {
                            Log.e("pub timetoken: ", result.getTimetoken().toString());
                        }
                        Log.e("pub status code: " , "Statta====" + status.getStatusCode());
                    }
                });
                Log.e("pubnub", "SendLocation===" + locationMsg);
            }
            }, Looper.myLooper());

        }catch (SecurityException exception){
            exception.printStackTrace();
        }
    }

    /**
     * LinkedHashMap keeps the insertion order lat, lng, keyid in the published message; a latitude
     * of 12.5 is sent as the text "12.5", and keyid is the static routeId, null if no route has
     * been chosen.
     */
    private static LinkedHashMap<String, String> getNewLocationMessage(double lat,double lon) {
        LinkedHashMap<String, String> message = new LinkedHashMap<>();
        message.put("lat", String.valueOf(lat));
        message.put("lng", String.valueOf(lon));
        message.put("keyid", routeId);
        Log.e("user", "SendLocation===" + message.toString());
        return message;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Returns the mode to the caller with result code 2 and the extra "MESSAGE", so the caller
     * learns whether this was the pickup or the drop screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("pickupmain", pickup);
        Intent intent = new Intent();
        intent.putExtra("MESSAGE",pickup);
        setResult(2,intent);
        finish();
    }

    /**
     * Runs before super.onResume so the delayed stop queued by onPause or onStop is cancelled
     * first.
     */
    @Override
    public void onResume() {

        // the stop that a pause queued no longer applies; tracking the user stopped stays stopped
        stopHandler.removeCallbacksAndMessages(null);
        // isStop is false both on first launch and after Start, so opening the screen starts
        // MyService unless the user pressed Stop earlier in this instance.
        if (!isStop) {
            startService(new Intent(Driving_route.this, MyService.class));
        }
        Log.e("onLocationChanpost=====","onResume");
        // Chooses the visible control from the service's actual running state, not from isStop.
        if (true == isMyServiceRunning(MyService.class)){
            startTracking.setVisibility(View.GONE);
            relative.setVisibility(View.VISIBLE);

        }
        else
        {
            relative.setVisibility(View.GONE);
            startTracking.setVisibility(View.VISIBLE);
        }
        super.onResume();


    }

    /**
     * Each pause queues a stop, and onStop queues another; onResume cancels all of them, and
     * otherwise the first to fire after an hour stops the service.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopBackgroundService();

        Log.i("pubnub", "onPause, done");
    }
    /**
     * The Runnable is posted to stopHandler, created on the main thread with the activity, so it
     * runs on the main thread and holds this activity until it fires or is cancelled.
     */
    private void stopBackgroundService() {

        stopHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopService(new Intent(Driving_route.this, MyService.class));
                Log.e("pubnub","stopBackgroundService stop");

            }
        }, STOP_TRACKING_DELAY);

    }



    /**
     * A second delayed stop is queued here; both are removed together by
     * removeCallbacksAndMessages(null) in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopBackgroundService();
        Log.i("pubnub", "onStop, done");
    }

    /** One entry per student: a tap's value replaces the ones that student's earlier taps added. */
    private void dropEarlierEntries(String stuNid) {
        // indexOf finds the first entry for the student and the same index is removed from all
        // four lists, keeping them aligned; for ids [5, 7, 5] and stuNid 5 the loop removes index
        // 0, then index 1, leaving [7].
        for (int k; (k = studentIdSelList.indexOf(stuNid)) >= 0; ) {
            studentselList.remove(k);
            studentIdSelList.remove(k);
            attendatnceList.remove(k);
            currenttimeList.remove(k);
        }
    }

    /**
     * Updates registered in onConnected are removed and the client disconnected only when it
     * exists and is connected; a client that never connected is left alone.
     */
    @Override
    protected void onDestroy() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * A TimerTask whose run starts a thread that posts to mHandler; the Handler is bound to the
     * Looper of the thread that constructs the task, so construction must happen on a thread that
     * has one.
     */
    public static class CustomTimerTaskk extends TimerTask {
        private Handler mHandler = new Handler();
        private Context context;

        public CustomTimerTaskk(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Parses the directions JSON off the main thread with DirectionsJSONParser, which yields a
     * list of paths, each a list of maps with "lat" and "lng" text; any parse failure leaves
     * routes null and onPostExecute returns without drawing.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            List<List<HashMap<String, String>>> routes = null;

            try {
                Log.e("googlemaplocation", "hello " +jsonData[0]);
                JSONObject jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();

                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // parsing failed, nothing to draw
            if (result == null) {
                return;
            }
            Log.e("googlemaplocation","hello " + result.size() + " " +result);
            // Called with the fixed myPosition once per result, before any path is drawn.
            zoomIn(myPosition.latitude, myPosition.longitude);
            // points is replaced for each path, so after the loop it holds only the last path's
            // coordinates.
            for (int i = 0; i < result.size(); i++) {
                points = new ArrayList<LatLng>();
                List<HashMap<String, String>> path = result.get(i);

                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat,lng);
                    points.add(position);
                    Log.e("googlemaplocation", "" + points.get(0).latitude);


                }

                // Each path gets a marker at its last coordinate and a polyline of width 10; these
                // markers carry no snippet.
                mMap.addMarker(new MarkerOptions().position(
                        points.get(points.size() - 1)));
                mMap.addPolyline(new PolylineOptions().addAll(points).width(10).color(Color.GREEN));

            }

            try {
                // The NewAshokNagar field is appended to the last path's list after its polyline
                // was already added, so the drawn line is unaffected.
                points.add(NewAshokNagar);
                Log.e("LAt", points.toString());
                Log.e("LAtPosi", myPosition.toString());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }


        }
    }



    /**
     * Shows the shared dialog only when it is not already up, so a second post while one is
     * pending does not stack dialogs.
     */
    public void showProgressDialog() {

        if (!proDialog.isShowing()) proDialog.show();
        proDialog.setCancelable(true);
    }

    /**
     * hide keeps the dialog object for reuse by the next showProgressDialog, rather than
     * dismissing it.
     */
    public void hideProgressDialog() {
        if (proDialog.isShowing()) proDialog.hide();
    }


    /**
     * Binds routeList as it is now, so LocalData must have filled it first; with an empty list the
     * spinner shows no routes and no selection fires.
     */
    public void setAdapter(){


        ArrayAdapter<Route> routeAdapter
                = new ArrayAdapter<Route>(
                getApplicationContext(), android.R.layout.simple_spinner_item, routeList); //Selected item will look like a spinner set from XML
        routeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //Drop down layout style - list view with radio button

        spin.setAdapter(routeAdapter);

    }



    /**
     * Offline rebuild of the route and point screens: routes come from the mode's route table,
     * points for rId from the point table, and both spinners get listeners that work purely from
     * SQLite, with every database step wrapped so a failure is only logged.
     */
    public void LocalData(String rId,String uid)
    {


        // Clearing first keeps repeated offline loads, triggered by the route spinner calling
        // LocalData again, from duplicating entries.
        points1.clear();
        pointModelList.clear();
        routeList.clear();

        Log.i("hekllo ","logg "+uid);

        try {

            if(pickup.equalsIgnoreCase("pickup")){

                // Routes are fetched by index 1 to n, where n is the size of the list the helper
                // returns for uid; three stored routes lead to getRoutesPickup(1), (2) and (3).
                for(int i=1 ; i<= pickupDaBHelper.getAllRoutePickup(uid).size(); i++){

                    Log.i("adapterrrnfghdbf",pickupDaBHelper.getRoutesPickup(i).toString());
                    routeList.add(pickupDaBHelper.getRoutesPickup(i));
                }

            }else
            {
                for(int i=1 ; i<= db.getAllRoute(uid).size(); i++){

                    Log.i("adapterrrnfghdbf",db.getRoutes(i).toString());
                    routeList.add(db.getRoutes(i));
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        // Choosing a route offline calls LocalData again with that route's id, which reloads the
        // lists and rebinds the point spinner; both branches below make the same call.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                arrayList.clear();


                // isclick turns true on the first selection past position 0 and is not reset.
                if (i > 0) {
                    isclick = true;
                }
                Log.i("positionfor", i+"");

                if (isclick) {


                    LocalData(routeList.get(i).getRoute_id(),uid);
                    Log.i("uidequalclick", "Click uid = "+uid);

                } else {

                    LocalData(routeList.get(i).getRoute_id(), uid);
                    Log.i("uidequal", "uid = "+uid);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        try{


            if(pickup.equalsIgnoreCase("pickup")){

                pointModelList.clear();
                for(int i=1; i<= helperPointModelPickup.getAllPointPickup(rId).size(); i++){
                    Log.i("aplexingfetchroute_id ","hello 10 "+rId);
                    Log.i("sizeofarray","size is == "+ helperPointModelPickup.getAllPointPickup(rId).size());
                    Log.i("valueofK",""+i);
                    // i runs from 1 to n but the list is read at i - 1, so n stored points are
                    // copied as indexes 0 to n - 1; the helper is queried again on every pass.
                    pointModelList.add(helperPointModelPickup.getAllPointPickup(rId).get(i-1));
                }

                Log.i("verypopular",pointModelList.toString());

            }else
            {


                for(int i=1; i<= helperPointModel.getAllPoint(rId).size(); i++){
                    Log.i("aplexing","hello"+rId+" "+helperPointModel.getPoint(i).toString());
                    Log.i("sizeofarray ==", "size is == "+ helperPointModel.getAllPoint(rId).size());
                    Log.i("verypopular",pointModelList.toString());
                    pointModelList.add(helperPointModel.getAllPoint(rId).get(i-1));

                }


            }


        }catch (Exception e){
            e.printStackTrace();
        }

        // Same labelling as the online adapter, so offline points also appear as "Point n".
        HintSpinnerAdapter pointAdapter = new HintSpinnerAdapter<PointModel>(getApplicationContext(),pointModelList,"Select Point") {
            @Override
            public String getLabelFor(PointModel item) {
                return item.getSerial_number();
            }
        };
        spin2.setAdapter(pointAdapter);



        // Offline point selection passes the point's id and name to getStudentDataOffline; any
        // exception, including an index with no point, is logged.
        spin2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    getStudentDataOffline(pointModelList.get(i).getRoute_point_tid(), pointModelList.get(i).getPoint_name());
                    Log.i("plkgff", pointModelList.get(i).getRoute_point_tid()  + "    " + pointModelList.get(i).getPoint_name());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        try{

            if(pickup.equalsIgnoreCase("pickup")){
                for(int i=1; i<= helperPointModelPickup.getAllPointPickup(rId).size(); i++){

                    String name = helperPointModelPickup.getAllPointPickup(rId).get(i).point_name;
                    Log.i("getituiforthisif", rId);
                    getUi(markerPointName);

                }


            }else
            {
                for(int l=1; l<= helperPointModel.getAllPoint(routeId).size(); l++){
                    String name = helperPointModel.getAllPoint(routeId).get(l).point_name;
                    Log.i("getituiforthiselse", name);
                    getUi(markerPointName);
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }




    }
    /**
     * Offline student loader: clears the three student lists, redraws markers, reads this point's
     * students from the mode's student table into the lists, rebuilds the grid and opens the
     * offline panel.
     */
    public void getStudentDataOffline(String routeTid, String pointName) {

        studentnamegetList.clear();
        studentidgetList.clear();
        studenttypegetList.clear();

        Log.i("RoutePointTidOffline",routeTid);
        try {
            // getNavigate also starts a directions download; without a network DownloadTask
            // returns an empty string and ParserTask draws nothing, while the point markers are
            // still added.
            getNavigate(pointModelList,lineOptions);
            Log.i("listingthegg",pointModelList.toString() + " ===== " + lineOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            if(pickup.equalsIgnoreCase("pickup")){

                // Student rows are fetched by index 1 to n, where n is this point's student count,
                // and appended to studentGetsList, which is not cleared first.
                for (int m = 1; m <= helperPointModelPickup.studentGetListPickup(routeTid).size(); m++) {
                    studentGetsList.add(helperPointModelPickup.getStudentDataPickup(m));
                                //adding all values in getstu list
                    Log.i("dataforstupickup = ",  "data = "+studentGetsList.toString());

                }
            }else
            {
                for (int m = 1; m <= helperPointModel.studentGetList(routeTid).size(); m++) {
                    studentGetsList.add(helperPointModel.getStudentData(m)); //adding all values in getstu list
                    Log.i("dataforstu" , studentGetsList.toString());

                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        try {


            if(pickup.equalsIgnoreCase("pickup")){
                // The helper is queried again for every field of every row, so n students mean 3n
                // reads for the three parallel lists.
                for (int s=0; s< helperPointModelPickup.studentGetListPickup(routeTid).size(); s++) {

                    studentnamegetList.add(helperPointModelPickup.studentGetListPickup(routeTid).get(s).student_name);
                    studentidgetList.add(helperPointModelPickup.studentGetListPickup(routeTid).get(s).nid);
                    studenttypegetList.add(helperPointModelPickup.studentGetListPickup(routeTid).get(s).type);

                }
                Log.i("shhdghhPickup",studentnamegetList.toString() + studentidgetList + studenttypegetList);

            }else
            {
                for (int s=0; s< helperPointModel.studentGetList(routeTid).size(); s++) {

                    studentnamegetList.add(helperPointModel.studentGetList(routeTid).get(s).student_name);
                    studentidgetList.add(helperPointModel.studentGetList(routeTid).get(s).nid);
                    studenttypegetList.add(helperPointModel.studentGetList(routeTid).get(s).type);

                }
                Log.i("shhdghh",studentnamegetList.toString() + studentidgetList + studenttypegetList);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // The grid always shows the lists built above, even when the reads failed and the lists
        // stayed empty.
        studentselAdapter = new MarkerStudentAdapter(  Driving_route.this, studentnamegetList, studentidgetList, studenttypegetList);
        studentGrid.setAdapter(studentselAdapter);
        Log.i("studentseladapterrrdd", studentselAdapter.toString());
        getUiiLocally(pointName); //textviewtopshow



    }

    /**
     * Opens the panel only while there is no network; if a connection is present at this moment,
     * nothing is shown and no handlers are installed.
     */
    private void getUiiLocally(final String pointName) {


        if (!isNetworkAvailable()) {
            SpannableString content = new SpannableString(pointName);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 15);
            routeTtl.setText(content);

            markerLayout.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            markerLayout.startAnimation(animation);

            studentselList.clear();
            studentIdSelList.clear();
            currenttimeList.clear();
            attendatnceList.clear();
            studentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        String stu = studentnamegetList.get(i);
                        String stuNid = studentidgetList.get(i);
                        String stuType = studenttypegetList.get(i);
                        desiredBackgroundColor = Color.parseColor("#339933");
                        ColorDrawable viewColor = (ColorDrawable) view.getBackground();
                        Calendar cal = Calendar.getInstance();


                        Log.d("studentr",stu);
                        Log.d("studentNidr",stuNid);
                        Log.d("studentTyper",stuType);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
                        formatDate = sdf.format(cal.getTime());
                        formatTime = sdf2.format(cal.getTime());

                        Log.d("viewColor2","msg");

                        if (stuType != null) {
                            Log.d("viewColor3","msg");
                            // The same one-entry-per-student rule and code cycle as in getUii
                            // apply offline.
                            dropEarlierEntries(stuNid);
                            if (stuType.equals("0")) {
                                view.setBackgroundColor(getResources().getColor(R.color.abse));
                                stuType = "1";
                                studenttypegetList.set(i,"1");
                                Log.d("color","REDDDDDD====" +""+stuType);
                                studentselList.add(stu);
                                studentIdSelList.add(stuNid);
                                attendatnceList.add("1");
                                currenttimeList.add(formatTime);
                            } else if (stuType.equals("1")) {
                                view.setBackgroundColor(desiredBackgroundColor);
                                stuType = "0";
                                studenttypegetList.set(i,"0");
                                Log.d("color","Greennnnn====" +""+stuType);
                                studentselList.add(stu);
                                studentIdSelList.add(stuNid);
                                attendatnceList.add("0");
                                currenttimeList.add(formatTime);
                            } else if (stuType.equals("null")) {
                                view.setBackgroundColor(desiredBackgroundColor);
                                stuType = "0";
                                studenttypegetList.set(i,"0");
                                studentselList.add(stu);
                                studentIdSelList.add(stuNid);
                                attendatnceList.add("0");
                                currenttimeList.add(formatTime);
                                Log.d("color","Green Null====" +""+ stuType);
                            }
                            // viewColor is the tile's own drawable, already in this tap's colour: a tap recorded above is not added again
                            if (!studentIdSelList.contains(stuNid) && viewColor.getColor() == desiredBackgroundColor){
                                view.setBackgroundColor(desiredBackgroundColor);
                                studentselList.add(stu);
                                studentIdSelList.add(stuNid);
                                attendatnceList.add("0");
                                currenttimeList.add(formatTime);
                                Log.d("color","TRANSPARENT====" +""+stuType);
                            }

                        } else {
                            Log.d("viewColor","msg");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Done offline joins the lists into the same static strings as online but sends
            // nothing; only a connectivity toast appears, and the joined strings stay in the
            // static fields.
            doneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    markerLayout.setVisibility(View.GONE);
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    markerLayout.startAnimation(animation);
                    studentselListStr = studentselList.toString().replace("[", "").replace("]", "");
                    studentseIdlListStr = studentIdSelList.toString().replace("[", "").replace("]", "");
                    timeStr = currenttimeList.toString().replace("[", "").replace("]", "");
                    attendanceStr = attendatnceList.toString().replace("[", "").replace("]", "");
                    Log.d("studentselListStr", studentselListStr);
                    Log.d("studentIdListClick", studentseIdlListStr);
                    Log.d("attendanceStrClick", attendanceStr);
                    Toast.makeText(Driving_route.this,"Please Check Your Internet Connectivity...",Toast.LENGTH_LONG).show();



                }
            });
            // Cancel discards the pending marks and then calls getRoute, which sends a server
            // request for the route list and rebinds the route spinner when a response arrives.
            cancelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    markerLayout.setVisibility(View.GONE);
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    markerLayout.startAnimation(animation);
                    studentselList.clear();
                    studentIdSelList.clear();
                    currenttimeList.clear();
                    attendatnceList.clear();
                    getRoute();
                }
            });

        }
    }

}
