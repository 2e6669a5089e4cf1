/*
 * Shows the signed-in teacher's profile using only values stored in the "loginSp" preferences;
 * nothing is fetched. onCreate binds the views and reads the stored keys. It puts username, email
 * and role into the text views and writes fixed text into both school fields. The back icon closes
 * the screen.
 */
package com.brirovo.coolguru.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.IResult;
import com.brirovo.coolguru.Utility.VolleyService;
import com.brirovo.coolguru.ui.base.BaseActivity;

import org.json.JSONObject;

public class TeacherProfileActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView backIv;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.studentImage)
    ImageView studentImage;

    @BindView(R.id.titletxt)
    TextView titleTv;

    @BindView(R.id.nametitle)
    TextView nametitleTv;

    @BindView(R.id.schoolname)
    TextView schoolname;

    @BindView(R.id.name)
    TextView nameTv;

    @BindView(R.id.email)
    TextView emailTv;

    @BindView(R.id.role)
    TextView roleTv;

    @BindView(R.id.school)
    TextView schoolTv;

    SharedPreferences teacherloginSp;
    private String TAG = "TeacherProfileActivity";
    IResult mResultCallback = null;
    VolleyService mVolleyService;
    JSONObject sendObj = null;
    /**
     * StudentReportActivity reads the same "loginSp" file, so key names such as "uid", "username"
     * and "password" must stay in step between the two.
     */
    public static final String teacherloginPrefrence = "loginSp";
    String timestampStr, uidStr, usernameStr, passwordStr, sessionnameStr, sessionidStr, roleStr, emailStr, bodyStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_teacher_profile);

        // Must come after setContentView, because binding looks up the views in the layout that
        // was just set; titleTv is null before this.
        ButterKnife.bind(this);
        titleTv.setText(getResources().getString(R.string.teacherprofile));
        backIv.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          finish();

                                      }
                                  }
        );
        // Each getString falls back to "" when a key is missing, so an empty profile shows blank
        // fields, not an error.
        teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");
        emailStr = teacherloginSp.getString("email", "");
        // The username appears twice: as the heading and in the name row.
        nametitleTv.setText(usernameStr);
        // Both school fields show fixed text, not a stored value.
        schoolname.setText("Coolguru" + "");
        nameTv.setText(usernameStr + "");
        emailTv.setText(emailStr + "");
        roleTv.setText(roleStr + "");
        schoolTv.setText("Coolguru" + "");


    }
}
