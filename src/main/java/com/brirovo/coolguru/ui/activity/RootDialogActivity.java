/*
 * Lets the user switch between a pickup route and a drop route, then opens Driving_route with that
 * choice. onCreate sets the label and switch from Driving_route.pickup. The switch listener writes
 * this class's static pickup value, and mapActivity sends that value as the "route" extra.
 * onCreate also builds a static PubNub client and checks the fine-location permission before it
 * gets the location manager and reads which providers are enabled.
 */
package com.brirovo.coolguru.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.AppConfig;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;

public class RootDialogActivity extends AppCompatActivity {

    TextView pick_up, drop_route;
    /**
     * Static, so one client is shared by the whole process; each onCreate replaces it with a new
     * instance.
     */
    public static PubNub pubnub;

    int result;
    Location location;
    Boolean locaionDone = false;
    LocationManager locationManager;
    /**
     * Starts as "Drop" and, being static, keeps its last value across instances of this activity;
     * this is the value mapActivity sends.
     */
    static String pickup = "Drop";
    Switch mySwitch;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_root_dialog);
        mySwitch = (Switch) findViewById(R.id.mode);
        pick_up = (TextView) findViewById(R.id.pic);
        Log.e("Pickup===", pickup);

        // If Driving_route.pickup is neither "Pickup" nor "Drop", neither branch runs and the
        // label and switch keep their layout defaults.
        if (Driving_route.pickup.equals("Pickup")) {
            pick_up.setText("Pickup Route Selected");
            mySwitch.setChecked(true);
        } else if (Driving_route.pickup.equals("Drop")){
            pick_up.setText("Drop Route Selected");
            mySwitch.setChecked(false);
        }

        // The listener is set after the setChecked calls above, so those calls do not update
        // pickup; for example, with Driving_route.pickup "Pickup" and static pickup still "Drop",
        // the switch shows checked, yet "Drop" is sent until the user toggles it.
        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pick_up.setText("Pickup Route Selected");
                    pickup = "Pickup";
                    Log.e("Pickup===", pickup);
                } else {
                    pick_up.setText("Drop Route Selected");
                    pickup = "Drop";
                    Log.e("Pickup11===", pickup);
                }
            }
        });
        // Runs before the permission check, so the client is built even when onCreate returns
        // early below.
        initPubnub();

        result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // When the permission is granted, nothing happens here and control falls through to the
        // location manager setup.
        if (result == PackageManager.PERMISSION_GRANTED) {

        } else {
            // When a rationale is due, only a toast is shown and no request is made; execution
            // still continues to the location manager below.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(this, "Access fine location permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                // Request code 1; the early return leaves locationManager null and both provider
                // flags false for this instance.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return;
            }
        }
        /**
         *	Location manager defines an interface to get location information of device.
         *	To get instance of location manager call Below
         */
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only records whether the GPS and network providers are switched on; no location is read
        // here.
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
    private void initPubnub() {

        PNConfiguration pnConfiguration = new PNConfiguration();

        String subkey = "YOUR_PUBNUB_SUBSCRIBE_KEY";
        String pubkey = "YOUR_PUBNUB_PUBLISH_KEY";

        pnConfiguration.setSubscribeKey(subkey);
        pnConfiguration.setPublishKey(pubkey);

        // Secure by default; when AppConfig.PubnubOrigin is set, the client uses that origin with
        // secure turned off.
        pnConfiguration.setSecure(true);
        if (AppConfig.PubnubOrigin != null) {
            pnConfiguration.setOrigin(AppConfig.PubnubOrigin);
            pnConfiguration.setSecure(false);
        }

        pubnub = new PubNub(pnConfiguration);
    }

    /**
     * Reads the static pickup at click time, so the extra reflects the last toggle, or "Drop" if
     * nothing has changed it.
     */
    public void mapActivity(View view) {

        Intent i = new Intent(this, Driving_route.class);
        i.putExtra("route", pickup);
        startActivity(i);
    }
}
