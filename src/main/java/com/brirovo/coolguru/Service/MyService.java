/*
 * A started, unbound Android service whose only work happens when the system creates it.
 */
package com.brirovo.coolguru.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.brirovo.coolguru.ui.activity.Driving_route;

/**
 * Live bus location while tracking runs: when Driving_route first starts it, the driver's
 * location updates begin to be published (Driving_route.sendUpdatedLocationMessage). Later starts
 * of the running service add nothing; "stop tracking" removes the updates and stops it.
 */
public class MyService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("pubnub", "MyService start");
        // onCreate runs once per service instance, while each startService call reaches
        // onStartCommand, so publishing is not begun twice.
        Driving_route.sendUpdatedLocationMessage();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // not restarted by the system: the location client it uses belongs to Driving_route
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is used only by starting it.
        return null;
    }
}
