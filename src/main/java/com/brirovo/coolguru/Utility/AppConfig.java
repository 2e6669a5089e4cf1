/*
 * Application subclass that keeps app-wide settings and flags in static fields and owns one lazily
 * built Volley request queue. onCreate records the instance for getInstance and installs a crash
 * handler that wraps the previous default. attachBaseContext installs MultiDex before onCreate
 * runs. Requests enter the shared queue through addToRequestQueue, which tags each one.
 */
package com.brirovo.coolguru.Utility;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

// Application Context
public class AppConfig extends Application {

    public static final String PUBNUB_PUBLISH_KEY = "YOUR_PUBNUB_PUBLISH_KEY";
    public static final String PUBNUB_SUBSCRIBE_KEY = "YOUR_PUBNUB_SUBSCRIBE_KEY";
    public static final String PUBNUB_CHANNEL_NAME = "drivers_location";
    // School directory host (TeacherLogin); the start and the tests point it at the stub server
    public static String DirectoryUrl = "http://app.example";
    public static String LocalBaseUr = "http://www.site-one.example";
    public static String BaseUrl = "http://api.example/";
     public static String LocalBaseUrl = "http://www.site-two.example";
    // Directions API host (Driving_route) and PubNub origin (RootDialogActivity; null = PubNub's own); the start and the tests set them
    public static String DirectionsUrl = "https://maps.googleapis.com";
    public static String PubnubOrigin = null;
    public static String LocalBaseUrl1 = "http://192.168.1.36/cg/coolgmapp/";
    /**
     * Set in onCreate, so getInstance returns null if called before the application is created.
     */
    private static AppConfig mInstance;
    public static final String TAG = AppConfig.class.getSimpleName();
    /**
     * These static flags and the response string live for the whole process, so any screen can
     * read a value another one set.
     */
    public static boolean isCalenderClick = false;
    public static String MainResponsee ;
    public static String methodStr = "/coolgmapp/";
    public static boolean isDiaryEdit = false,isNoticeEdit = false;
    public static boolean isParentLogin = false;
    public static boolean isStudentlistClick = false;


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The existing default must be read before it is replaced so the new handler can be given
        // it; the other order would hand over our own handler.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new LocalFileUncaughtExceptionHandler(AppConfig.this, defaultHandler));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here because attachBaseContext runs before onCreate, so classes in secondary
        // dex files can load from then on.
        MultiDex.install(this);
    }

    /**
     * Returns the application instance
     */
    public static synchronized AppConfig getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built on first use with the application context, not an activity's, so the queue
        // outlives any single screen.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    private ImageLoader mImageLoader;

    private RequestQueue mRequestQueue;

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so a tag of "" becomes "AppConfig".
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }



}
