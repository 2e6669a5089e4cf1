/*
 * Static help screen. It colours the title bar, shows the forgot-password layout with its title,
 * and closes itself on back.
 */
package com.brirovo.coolguru.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.ui.base.BaseActivity;

/**
 * "Forgot password?" of the teacher and parent logins. The school server has no reset call, so
 * the screen tells the user how to get a new password; back returns to the login.
 */
public class ForgotPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_forgot_pwd);
        ((TextView) findViewById(R.id.titletxt)).setText(getResources().getString(R.string.forgotpwdttl));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only pops this activity; nothing is saved or sent.
                finish();
            }
        });
    }
}
