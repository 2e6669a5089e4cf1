/*
 * Lets a signed-in user change their password. When the network is up, the confirm button reads
 * the three password fields and posts them as JSON to a change-password URL built from the base
 * URL and the stored uid. The Volley callback then reports the outcome. The callback must exist
 * before VolleyService is constructed, because the service receives it at construction. On a
 * "success" status, the new password is written back to the "loginSp" preferences, where
 * ClsworkDescription later reads it.
 */
package com.brirovo.coolguru.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.Utility.IResult;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.Utility.VolleyService;
import com.brirovo.coolguru.ui.base.BaseActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ChangepwdActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.titletxt)
    TextView titleTv;
    @BindView(R.id.currentpwd)
    TextView currentpwdTv;
    @BindView(R.id.newpwd)
    TextView newpwdTv;
    @BindView(R.id.confirmpwd)
    TextView confirmpwdTv;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;

    VolleyService mVolleyService;
    private TextView artistNameText, albumTitleText, songTitleText;
    private ImageView prev, next, stop;
    private SeekBar songProgress;
    private String TAG = "ChangepwdActivity";
    IResult mResultCallback = null;
    JSONObject sendObj=null;
    /**
     * These are captured when the button is clicked. The success callback reads newpwdStr later,
     * so it must still hold the value that was sent.
     */
    String currentpwdStr,newpwdStr,confirmpwdStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_changepwd);
        ButterKnife.bind(this);
        titleTv.setText(getResources().getString(R.string.changepwdttl));

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Order matters: initVolleyCallback fills mResultCallback, which the next line passes to
        // the VolleyService constructor. Swapping the two lines would give the service a null
        // callback.
        initVolleyCallback();
        mVolleyService = new VolleyService(mResultCallback, this,progressBar);


        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, no request is made; only a toast is shown and the typed fields are
                // kept.
                if (Utils.isNetworkCheck(getApplicationContext())) {
                    getChangePassword();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getChangePassword() {

        // All three values are sent as typed, empty strings included; the server's status alone
        // decides the outcome shown.
        currentpwdStr=currentpwdTv.getText().toString();
        newpwdStr=newpwdTv.getText().toString();
        confirmpwdStr=confirmpwdTv.getText().toString();
      // Example: uid "42" gives BaseUrl + "coolgmapp/changepassword/42". A missing uid reads as
      // "", leaving the path ending in the slash.
      String url= AppConfig.BaseUrl+"coolgmapp/changepassword/"+ getSharedPreferences("loginSp", MODE_PRIVATE).getString("uid", "");
      Map<String, String> passwords = new HashMap<>();
      passwords.put("currentpassword", currentpwdStr);
      passwords.put("newpassword", newpwdStr);
      passwords.put("confirmnewpassword", confirmpwdStr);
      // The map becomes a JSON body with the string keys currentpassword, newpassword and
      // confirmnewpassword.
      sendObj = new JSONObject(passwords);

        Log.d("chngpwd_Url", url);
        // "POSTCALL" comes back as requestType in notifySuccess or notifyError, where it is only
        // logged.
        mVolleyService.postDataVolley("POSTCALL", url, sendObj);


    }

    void initVolleyCallback()
    {
        // Exactly one of the two methods runs per request, and each ends by showing a single
        // toast.
        mResultCallback = new IResult()
        {
            @Override
            public void notifySuccess(String requestType,JSONObject response)
            {
                Log.d("chngpwdResponse", response.toString());
                // response
                Log.d(TAG, "Volley requester " + requestType);
                Log.d(TAG, "Volley JSON post" + response);
                // optString gives "" when "status" is absent, so only the exact string "success"
                // counts as a change. Any other or missing status shows the error message and
                // leaves preferences untouched.
                boolean changed = "success".equals(response.optString("status"));
                if (changed) {
                    // later requests send the stored password
                    getSharedPreferences("loginSp", MODE_PRIVATE).edit().putString("password", newpwdStr).apply();
                }
                Toast.makeText(getApplicationContext(), getResources().getString(changed ? R.string.updatemsg : R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void notifyError(String requestType,VolleyError error)
            {
                // Any Volley failure shows the same generic message as a non-success status, and
                // the stored password is not changed.
                Log.d("changpwderror", error.toString());
                Log.d(TAG, "Volley requester " + requestType);
                Log.d(TAG, "Volley JSON post" + "That didn't work!");
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        };
    }
}
