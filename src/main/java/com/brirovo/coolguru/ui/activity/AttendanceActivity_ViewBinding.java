/*
 * Fills AttendanceActivity's backIv and titleTv fields by looking up the views with ids back and
 * titletxt, each cast to its field's type. unbind clears those fields and the link to the
 * activity, and it may run only once.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

public class AttendanceActivity_ViewBinding implements Unbinder {
  private AttendanceActivity target;

  @UiThread
  public AttendanceActivity_ViewBinding(AttendanceActivity target) {
    // Looks up the views under the window's decor view, so setContentView must have run before
    // this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceActivity_ViewBinding(AttendanceActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
  }
}
