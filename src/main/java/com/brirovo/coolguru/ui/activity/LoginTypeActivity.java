/*
 * Shows a screen where the user chooses teacher or parent sign-in, and each choice starts its own
 * login activity. On creation it hides the title bar, inflates the layout and binds the views
 * through ButterKnife. It then makes the background slightly translucent, asks for
 * external-storage write access if that is not yet granted, and applies an asset font to the three
 * text views. Pressing back closes this activity together with those below it that share its task
 * affinity.
 */
package com.brirovo.coolguru.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.ui.base.BaseActivity;

public class LoginTypeActivity extends BaseActivity {
    @BindView(R.id.logintypemainLayout)
    RelativeLayout logintypemainLayout;
   @BindView(R.id.teachertype)
    TextView teacherloginBtn;
    @BindView(R.id.parenttype)
    TextView parentloginBtn;
    @BindView(R.id.loginas)
    TextView loginasTv;
    private static final int STORAGE_PERMISSION_REQUEST_CODE=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        setContentView(R.layout.activity_login_type);
        ButterKnife.bind(this);
        // An alpha of 240 out of 255 leaves the background drawable nearly opaque; the change is
        // made on the drawable itself.
        logintypemainLayout.getBackground().setAlpha(240);
        // Storage access is requested on every creation until it is granted, under
        // STORAGE_PERMISSION_REQUEST_CODE (1).
        if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,getApplicationContext()))
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,STORAGE_PERMISSION_REQUEST_CODE, this);

        // createFromAsset throws a RuntimeException if pacifico.ttf is missing from assets, so
        // this font file must ship with the app.
        Typeface type = Typeface.createFromAsset(getAssets(), "pacifico.ttf");
        loginasTv.setTypeface(type);
        teacherloginBtn.setTypeface(type);
        parentloginBtn.setTypeface(type);

    }

    /**
     * Called through the generated binding when the teachertype view is tapped; this screen stays
     * in the back stack beneath TeacherLogin.
     */
    @OnClick(R.id.teachertype)
    public void getTeacherLogin(View view){
        Intent i =new Intent(LoginTypeActivity.this,TeacherLogin.class);
        startActivity(i);
    }

    /**
     * The grant or denial comes back to the activity's onRequestPermissionsResult under
     * requestCode.
     */
    private void requestPermission(String permission, int requestCode, LoginTypeActivity activity) {
        // Request only when no rationale has to be shown
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
    /**
     * Only PERMISSION_GRANTED counts as granted; PERMISSION_DENIED returns false.
     */
    private boolean checkPermission(String permission,Context context) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }
    /**
     * finishAffinity ends this activity and every activity below it in the task with the same
     * affinity, so back does not return to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @OnClick(R.id.parenttype)
    public void getParentLogin(View view){
        Intent i =new Intent(LoginTypeActivity.this,ParentLogin.class);
        startActivity(i);
    }
}
