/*
 * Sends any Volley request on to the shared queue that AppConfig holds; the single, lazily created
 * instance keeps no state of its own.
 */
package com.brirovo.coolguru.Multipart;

import android.content.Context;

import com.android.volley.Request;
import com.brirovo.coolguru.Utility.AppConfig;

/**
 * Singleton that puts requests on the app's one Volley queue, the one AppConfig keeps.
 */
public class NetworkOperationHelper {

    private static NetworkOperationHelper mInstance;

    /**
     * Synchronized, so two threads arriving at once on the first call still get one and the same
     * instance.
     */
    public static synchronized NetworkOperationHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NetworkOperationHelper();
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        AppConfig.getInstance().addToRequestQueue(request);
    }
}
