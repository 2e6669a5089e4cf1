/*
 * Binds ChangepwdActivity's seven annotated views by resource id and clears them on unbind. Each
 * lookup fails immediately if the id is missing from the inflated layout or the view has a
 * different type, and the error message names the field.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

public class ChangepwdActivity_ViewBinding implements Unbinder {
  private ChangepwdActivity target;

  @UiThread
  public ChangepwdActivity_ViewBinding(ChangepwdActivity target) {
    // The one-argument form searches the activity's decor view, so it only works after
    // setContentView. ChangepwdActivity keeps that order by binding right after it in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangepwdActivity_ViewBinding(ChangepwdActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.currentpwdTv = Utils.findRequiredViewAsType(source, R.id.currentpwd, "field 'currentpwdTv'", TextView.class);
    target.newpwdTv = Utils.findRequiredViewAsType(source, R.id.newpwd, "field 'newpwdTv'", TextView.class);
    target.confirmpwdTv = Utils.findRequiredViewAsType(source, R.id.confirmpwd, "field 'confirmpwdTv'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangepwdActivity target = this.target;
    // unbind can run only once: the first call nulls target, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.progressBar = null;
    target.titleTv = null;
    target.currentpwdTv = null;
    target.newpwdTv = null;
    target.confirmpwdTv = null;
    target.confirmBtn = null;
  }
}
