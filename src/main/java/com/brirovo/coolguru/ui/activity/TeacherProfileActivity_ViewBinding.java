/*
 * Finds all ten of TeacherProfileActivity's views by id (back icon, progress bar, image, title and
 * six text fields), stores them in its fields, and nulls them on unbind. No click handlers are
 * attached here, so the back icon's listener set in onCreate is the only one.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

public class TeacherProfileActivity_ViewBinding implements Unbinder {
  private TeacherProfileActivity target;

  @UiThread
  public TeacherProfileActivity_ViewBinding(TeacherProfileActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherProfileActivity_ViewBinding(TeacherProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // description names the field in that error.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.studentImage = Utils.findRequiredViewAsType(source, R.id.studentImage, "field 'studentImage'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.nametitleTv = Utils.findRequiredViewAsType(source, R.id.nametitle, "field 'nametitleTv'", TextView.class);
    target.schoolname = Utils.findRequiredViewAsType(source, R.id.schoolname, "field 'schoolname'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailTv'", TextView.class);
    target.roleTv = Utils.findRequiredViewAsType(source, R.id.role, "field 'roleTv'", TextView.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school, "field 'schoolTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherProfileActivity target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it no longer needs
    // them.
    target.backIv = null;
    target.progressBar = null;
    target.studentImage = null;
    target.titleTv = null;
    target.nametitleTv = null;
    target.schoolname = null;
    target.nameTv = null;
    target.emailTv = null;
    target.roleTv = null;
    target.schoolTv = null;
  }
}
