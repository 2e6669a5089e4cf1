/*
 * Fills TeacherLogin's progress bar, title, three input fields and two clickable views by id. It
 * sends clicks on the forgot-password text to onForgotpwdClick and clicks on the sign-in button to
 * onTeacherLogin. On unbind it clears the fields and detaches both click listeners. The two view
 * fields exist only so unbind can reach those listeners again.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

public class TeacherLogin_ViewBinding implements Unbinder {
  private TeacherLogin target;

  private View forgotpwdView;

  private View signinView;

  @UiThread
  public TeacherLogin_ViewBinding(TeacherLogin target) {
    // The decor view is the search root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherLogin_ViewBinding(final TeacherLogin target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.teacherloginttlTv = Utils.findRequiredViewAsType(source, R.id.teacherloginttl, "field 'teacherloginttlTv'", TextView.class);
    // The view is looked up once and cast separately, so a single lookup serves both the field and
    // the click handler; the description string names both in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.forgotpwd, "field 'forgotpwdTv' and method 'onForgotpwdClick'");
    target.forgotpwdTv = Utils.castView(view, R.id.forgotpwd, "field 'forgotpwdTv'", TextView.class);
    forgotpwdView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotpwdClick(v);
      }
    });
    target.schoolcodeEt = Utils.findRequiredViewAsType(source, R.id.schoolcode, "field 'schoolcodeEt'", EditText.class);
    target.emailidEt = Utils.findRequiredViewAsType(source, R.id.emailid, "field 'emailidEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.signin, "field 'signinBtn' and method 'onTeacherLogin'");
    target.signinBtn = Utils.castView(view, R.id.signin, "field 'signinBtn'", ImageButton.class);
    signinView = view;
    // Because of the debouncing, a quick double tap on sign-in runs onTeacherLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTeacherLogin(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated unbind fails fast instead of clearing twice.
    this.target = null;

    target.progressBar = null;
    target.teacherloginttlTv = null;
    target.forgotpwdTv = null;
    target.schoolcodeEt = null;
    target.emailidEt = null;
    target.passwordEt = null;
    target.signinBtn = null;

    // Detaching the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, alive.
    forgotpwdView.setOnClickListener(null);
    forgotpwdView = null;
    signinView.setOnClickListener(null);
    signinView = null;
  }
}
