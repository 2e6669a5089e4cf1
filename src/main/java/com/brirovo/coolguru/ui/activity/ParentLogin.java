/*
 * Signs a parent in with email and password and turns the server's reply into stored session data.
 * A tap on sign-in runs the input checks in order and, if all pass and the network is up, posts
 * the credentials through VolleyService. The reply comes back in the IResult callback set up in
 * initVolleyCallback(). On success that callback builds one Parent per child in the reply, saves
 * the list as JSON in the default shared preferences, writes the session keys and opens
 * MainActivity; on failure it shows an error and the forgot-password link.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.Utility.IResult;
import com.brirovo.coolguru.Utility.SessionManager;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.Utility.VolleyService;
import com.brirovo.coolguru.model.Parent;
import com.brirovo.coolguru.ui.base.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentLogin extends BaseActivity {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Uses MainActivity's simple name, so these log lines appear under that tag and not under this
     * class.
     */
    private String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.teacherloginttl)
    TextView teacherloginttlTv;
    @BindView(R.id.forgotpwd)
    TextView forgotpwdTv;
    @BindView(R.id.emailid)
    EditText emailidEt;
    @BindView(R.id.password)
    EditText passwordEt;
    @BindView(R.id.signin)
    ImageButton signinBtn;
    /**
     * Filled from the inputs on each sign-in tap and read later by getParentLogin().
     */
    String emailidStr,passwordStr;
    Context context = this;
    SessionManager sessionManager;
    VolleyService mVolleyService;
    /**
     * Must be assigned by initVolleyCallback() before VolleyService is built, because the service
     * is given this reference at construction.
     */
    IResult mResultCallback = null;
    JSONObject sendObj = null;
    Dialog dialog;
/**
 * Static, so these values are shared by every instance and outlive the activity; the child fields
 * are overwritten for each child in the reply.
 */
public static String status,session_id,session_name,uid,username,password,email,role,nid,name,gender,photo,schoolname,classStr;
    /**
     * Created once in onCreate and only appended to, so each success reply adds its children after
     * any from an earlier reply.
     */
    public  List<Parent> parentList;
    int count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        sessionManager=new SessionManager(this);
        teacherloginttlTv.setText(getResources().getString(R.string.parentlogin));
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "pacifico.ttf");
        teacherloginttlTv.setTypeface(myTypeface);
        parentList =new ArrayList<>();
        // Must run before the next line; otherwise VolleyService would receive a null callback and
        // replies would have no handler.
        initVolleyCallback();

        mVolleyService = new VolleyService(mResultCallback,ParentLogin.this,progressBar);
    }



    @OnClick(R.id.forgotpwd)
    public void onForgotpwdClick(View view) {
        Intent intent=new Intent(ParentLogin.this,ForgotPwdActivity.class);
        startActivity(intent);
    }



    @OnClick(R.id.signin)
    public void onParentLogin(View view) {
        // Set on every tap, before any check, so it stays true even when validation stops the
        // login.
        AppConfig.isParentLogin=true;
        emailidStr=emailidEt.getText().toString();
        passwordStr=passwordEt.getText().toString();
        // Only the first failing check gives feedback; with both email and password empty, the
        // user sees only the email message and the email field shakes.
        if (emailidStr.isEmpty()) {
            Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            emailidEt.startAnimation(shake);
            Toast.makeText(getApplicationContext(), "Please Enter Email", Toast.LENGTH_SHORT).show();
        }

        else if (!Utils.validateEmail(emailidStr)) {

            Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            emailidEt.startAnimation(shake);
            Toast.makeText(getApplicationContext(), "Please Enter Valid Email", Toast.LENGTH_SHORT).show();

        }

        else if(passwordStr.isEmpty()){
            Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            passwordEt.startAnimation(shake);
            Toast.makeText(getApplicationContext(), "Please Enter Password", Toast.LENGTH_SHORT).show();

        }
        else if (Utils.isNetworkCheck(getApplicationContext())) {
            Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
            signinBtn.startAnimation(rotate);
            getParentLogin();
        }else{
            Toast.makeText(getApplicationContext(), "OOPS! Please Check Your Internet", Toast.LENGTH_LONG).show();

        }

    }

    private void getParentLogin() {
        String postUrl = AppConfig.BaseUrl+"coolgmapp/user/login/&username=" +Uri.encode(emailidStr);
        Log.d("parentLogin_Url",postUrl);
        // Produces a body of the form {"password": "..."} with the typed password.
        sendObj = new JSONObject(Collections.singletonMap("password", passwordStr));
        // POSTCALL is the requester tag passed back to the callback with the reply.
        mVolleyService.postDataVolley("POSTCALL", postUrl, sendObj);

    }

    void initVolleyCallback() {
        mResultCallback = new IResult() {


            @Override
            public void notifySuccess(String requester, JSONObject response) {
                // the response carries the password, so only its status is logged
                Log.d("loginResponse", response.optString("status"));
                Log.d(TAG, "Volley requester " + requester);
                Log.d(TAG, "Volley JSON post" + response.optString("status"));
                try {
                    // getString throws when a key is absent; the catch below then only prints the
                    // trace, so the rest of the handler, including navigation, is skipped.
                    status=response.getString("status");
                    // A status other than success or failure matches neither branch and leaves the
                    // screen unchanged.
                    if(status.equals("success")) {
                        session_id=response.getString("session_id");
                        session_name= response.getString("session_name");
                        uid= response.getString("uid");
                        username= response.getString("username");
                        password= response.getString("password");
                        email= response.getString("email");
                        role= response.getString("role");
                        // The childs value is an object whose values are child records; its keys
                        // are only used to reach each record.
                        JSONObject children = response.getJSONObject("childs");
                        Iterator<String> iter = children.keys();

                        while (iter.hasNext()) {
                            count++;
                            String key = iter.next();

                            JSONObject child = children.getJSONObject(key);
                            nid = child.getString("nid");
                            name = child.getString("name");
                            gender= child.getString("gender");
                            photo=child.getString("photo");
                            schoolname=child.getString("schoolname");
                            classStr = child.getString("class");
                            Log.d("stunid", nid);
                            Log.d("stuname", name);
                            // Each Parent pairs the account fields with one child's fields, so a
                            // parent with two children yields two entries sharing uid and email.
                            Parent parent =new Parent();
                           parent.setSession_id(session_id);
                            parent.setSchoolname(schoolname);
                            parent.setUid(uid);
                            parent.setUsername(username);
                            parent.setEmail(email);
                            parent.setPassword(password);
                            parent.setRole(role);
                            parent.setNid(nid);
                            parent.setName(name);
                            parent.setGender(gender);
                            parent.setPhoto(photo);
                            parent.setSchoolname(schoolname);
                            parent.setClassStr(classStr);

                            parentList.add(parent);
                            // The whole list so far is written on every pass, so after the loop
                            // the stored JSON holds every child; apply() writes in the background.
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            editor.putString("listparent", new Gson().toJson(parentList));
                            editor.apply();

                        }// end of while
                        Log.d("parentListtt", parentList.toString());
                        // These keys take the child values left after the loop, so the session
                        // describes the last child iterated; with an empty childs object they keep
                        // whatever the static fields held before.
                        sessionManager.setKeyUid(uid);
                        sessionManager.setKeyChildnid(nid);
                        sessionManager.setKeyUsername(username);
                        sessionManager.setKeyEmail(email);
                        sessionManager.setKeyPwd(password);
                        sessionManager.setKeyName(name);
                        sessionManager.setKeyClassname(classStr);
                        sessionManager.setKeySchoolname(schoolname);
                        sessionManager.setKeyPhoto(photo);
                        // MainActivity opens on top of this screen, which stays in the back stack.
                        Intent intent=new Intent(ParentLogin.this,MainActivity.class);
                        startActivity(intent);
                    }else if(status.equals("failure")){
                        // A failure reply shows the error and makes the forgot-password link
                        // visible.
                        Toast. makeText(getApplicationContext(), getResources().getString(R.string.incorrectemailpwderror), Toast.LENGTH_SHORT).show();
                        forgotpwdTv.setVisibility(View.VISIBLE);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }




            }

            @Override
            public void notifyError(String requester, VolleyError error) {
                // Errors are only logged; the user gets no message from this path.
                Log.d("errorLogin", error.toString());
                Log.d(TAG, "Volley requester " + requester);
                Log.d(TAG, "Volley JSON postThat didn't work!");
            }
        };
    }
}
