/*
 * Binds the diary description screen's views into the activity's fields, and later clears them.
 * The one-argument constructor uses the window's decor view as the search root and hands off to
 * the two-argument constructor. That constructor looks up each view by id and casts it to the
 * field's type. unbind reverses this once: the stored target also records whether the bindings are
 * still live, so a second call throws.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

/**
 * Unbinder for a DiaryDiscriptionActivity; it holds the activity only from construction until
 * unbind.
 */
public class DiaryDiscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and checks it to detect a repeat
   * call.
   */
  private DiaryDiscriptionActivity target;

  @UiThread
  public DiaryDiscriptionActivity_ViewBinding(DiaryDiscriptionActivity target) {
    // Searches the whole window, so setContentView must already have run, or the required lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryDiscriptionActivity_ViewBinding(DiaryDiscriptionActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id under source, of the given class; the quoted text
    // names the field in the exception raised when it is missing or of the wrong type.
    target.fileLayout = Utils.findRequiredViewAsType(source, R.id.fileLayout, "field 'fileLayout'", RelativeLayout.class);
    target.reqresLayout = Utils.findRequiredViewAsType(source, R.id.reqresLayout, "field 'reqresLayout'", RelativeLayout.class);
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", RelativeLayout.class);
    // grpLayout is read from the id groupalayout, whose name differs from the field name.
    target.grpLayout = Utils.findRequiredViewAsType(source, R.id.groupalayout, "field 'grpLayout'", RelativeLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.postdateTv = Utils.findRequiredViewAsType(source, R.id.postdate, "field 'postdateTv'", TextView.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group, "field 'groupTv'", TextView.class);
    target.studentTv = Utils.findRequiredViewAsType(source, R.id.student, "field 'studentTv'", TextView.class);
    target.reqresTv = Utils.findRequiredViewAsType(source, R.id.reqres, "field 'reqresTv'", TextView.class);
    target.commentpostEt = Utils.findRequiredViewAsType(source, R.id.cmtpostet, "field 'commentpostEt'", EditText.class);
    target.postBtn = Utils.findRequiredViewAsType(source, R.id.postBtnn, "field 'postBtn'", ImageView.class);
    target.editIv = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editIv'", ImageView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteIv'", ImageView.class);
    target.commentListview = Utils.findRequiredViewAsType(source, R.id.commentListview, "field 'commentListview'", ListView.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileNameTv'", TextView.class);
    // discriptionTv is bound as an EditText, so the view with this id in the layout must be an
    // EditText or a subclass of it.
    target.discriptionTv = Utils.findRequiredViewAsType(source, R.id.discription, "field 'discriptionTv'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryDiscriptionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to views that are being torn
    // down.
    target.fileLayout = null;
    target.reqresLayout = null;
    target.studentLayout = null;
    target.grpLayout = null;
    target.backIv = null;
    target.titleTv = null;
    target.postdateTv = null;
    target.groupTv = null;
    target.studentTv = null;
    target.reqresTv = null;
    target.commentpostEt = null;
    target.postBtn = null;
    target.editIv = null;
    target.deleteIv = null;
    target.commentListview = null;
    target.fileNameTv = null;
    target.discriptionTv = null;
    target.progressBar = null;
  }
}
