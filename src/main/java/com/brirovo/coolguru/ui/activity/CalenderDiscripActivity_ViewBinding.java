/*
 * Connects each view field of CalenderDiscripActivity to the view with the matching layout id, and
 * clears those fields again on unbind. Construction does all lookups at once, so it must happen
 * after the activity's content view exists. unbind can run only once per binding.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

public class CalenderDiscripActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks this binding as
   * cleared.
   */
  private CalenderDiscripActivity target;

  @UiThread
  public CalenderDiscripActivity_ViewBinding(CalenderDiscripActivity target) {
    // Uses the window's decor view as the search root, so it only finds views once the activity
    // has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalenderDiscripActivity_ViewBinding(CalenderDiscripActivity target, View source) {
    this.target = target;

    // Each lookup finds a view by id under source and casts it to the field's type. A missing id
    // or wrong type fails with an exception that quotes the field description. Field names need
    // not match ids, as grpLayout and groupalayout show.
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", RelativeLayout.class);
    target.grpLayout = Utils.findRequiredViewAsType(source, R.id.groupalayout, "field 'grpLayout'", RelativeLayout.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", RelativeLayout.class);
    target.cmtLayout = Utils.findRequiredViewAsType(source, R.id.cmtLayout, "field 'cmtLayout'", RelativeLayout.class);
    target.startdateLayout = Utils.findRequiredViewAsType(source, R.id.startdateLayout, "field 'startdateLayout'", RelativeLayout.class);
    target.enddateLayout = Utils.findRequiredViewAsType(source, R.id.enddateLayout, "field 'enddateLayout'", RelativeLayout.class);
    target.publishLayout = Utils.findRequiredViewAsType(source, R.id.publishLayout, "field 'publishLayout'", RelativeLayout.class);
    target.eventtypeLayout = Utils.findRequiredViewAsType(source, R.id.eventtypeLayout, "field 'eventtypeLayout'", RelativeLayout.class);
    target.fileLayout = Utils.findRequiredViewAsType(source, R.id.fileLayout, "field 'fileLayout'", RelativeLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.postdateTv = Utils.findRequiredViewAsType(source, R.id.postdate, "field 'postdateTv'", TextView.class);
    target.discriptionTv = Utils.findRequiredViewAsType(source, R.id.discription, "field 'discriptionTv'", TextView.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group, "field 'groupTv'", TextView.class);
    target.studentTv = Utils.findRequiredViewAsType(source, R.id.student, "field 'studentTv'", TextView.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileNameTv'", TextView.class);
    target.startdateTv = Utils.findRequiredViewAsType(source, R.id.startdate, "field 'startdateTv'", TextView.class);
    target.enddateTv = Utils.findRequiredViewAsType(source, R.id.enddate, "field 'enddateTv'", TextView.class);
    target.publishTv = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publishTv'", TextView.class);
    target.eventtypeTv = Utils.findRequiredViewAsType(source, R.id.eventtype, "field 'eventtypeTv'", TextView.class);
    target.commentpostEt = Utils.findRequiredViewAsType(source, R.id.cmtpostet, "field 'commentpostEt'", EditText.class);
    target.attechmentIv = Utils.findRequiredViewAsType(source, R.id.attechment, "field 'attechmentIv'", ImageView.class);
    target.postBtn = Utils.findRequiredViewAsType(source, R.id.postBtnn, "field 'postBtn'", ImageView.class);
    target.editIv = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editIv'", ImageView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalenderDiscripActivity target = this.target;
    // A second call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the activity even though its fields
    // are nulled next.
    this.target = null;

    // Nulling every view field drops the activity's references to the views; any code touching
    // these fields after unbind sees null.
    target.studentLayout = null;
    target.grpLayout = null;
    target.commentLayout = null;
    target.cmtLayout = null;
    target.startdateLayout = null;
    target.enddateLayout = null;
    target.publishLayout = null;
    target.eventtypeLayout = null;
    target.fileLayout = null;
    target.backIv = null;
    target.titleTv = null;
    target.postdateTv = null;
    target.discriptionTv = null;
    target.groupTv = null;
    target.studentTv = null;
    target.fileNameTv = null;
    target.startdateTv = null;
    target.enddateTv = null;
    target.publishTv = null;
    target.eventtypeTv = null;
    target.commentpostEt = null;
    target.attechmentIv = null;
    target.postBtn = null;
    target.editIv = null;
    target.deleteIv = null;
  }
}
