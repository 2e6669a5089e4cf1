/*
 * Shows a splash layout for two seconds, then opens MainActivity if the session reports a login or
 * TeacherLogin if it does not, and finishes itself either way. The login state is read again when
 * the timer fires, so the value logged earlier may differ from the one that picks the screen. The
 * remaining methods only compute values and log them; onCreate calls only swapvalues.
 */
package com.brirovo.coolguru.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.brirovo.coolguru.Db.SessionManager;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.ui.base.BaseActivity;

import java.util.Arrays;

public class SplashActivity extends BaseActivity {
    /**
     * Delay in milliseconds before the redirect runnable runs.
     */
    private static int SPLASH_TIME_OUT = 2000;
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide titlebar of application
        hideTitleBar();
        setContentView(R.layout.activity_splash);
        sessionManager = new SessionManager(SplashActivity.this);
        Log.d("loginnbool", "" + sessionManager.isLoggedIn());

        // A Handler made with no argument uses the current thread's looper, here the main thread,
        // so the redirect runs on the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                if (sessionManager.isLoggedIn()) {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);

                    // close this activity
                    finish();

                } else {
                    Intent i = new Intent(SplashActivity.this, TeacherLogin.class);
                    startActivity(i);
                    // close this activity
                    finish();
                }

            }
        }, SPLASH_TIME_OUT);
        // Runs right away, before the delayed redirect.
        swapvalues();
    }

    /**
     * Because of >=, a later word of equal length replaces the earlier one; for the sample text
     * the longest word is the last one, with 13 characters, so it ends up in max.
     */
    private void getLargestString() {
        String s = "Today is the happiest day of my life by exampleauthor";
        String max = "";
        // split the string by spaces in a
        String a[] = s.split(" ");

        // check for longest string
        for (int i = 0; i < a.length; i++) {
            // if length is large then set that string as largest
            if (a[i].length() >= max.length()) {
                max = a[i];
            }
        }

        Log.d("LargestString", max);
        Log.d("blkn", Arrays.toString(a));
    }

    private void getReverse() {
        String revstr = "sample";
        String reverse = "";

        // Builds the reversed text one character at a time from the end; "sample" becomes
        // "elpmas".
        for (int i = revstr.length() - 1; i >= 0; i--)
            reverse = reverse + revstr.charAt(i);
        Log.d("reverseis ", reverse);
    }

    public void swapvalues() {
        int a = 5;
        int b = 6;
        // Swaps without a temporary: a=5+6=11, b=11-6=5, a=11-5=6, so the log shows a=6 b=5.
        a = a + b;
        b = a - b;
        a = a - b;
        Log.d("swapvalues: ", "a=" + a + " b=" + b);
    }
}
