/*
 * Assigns each of NoticeDiscriptionActivity's 19 ButterKnife-bound fields from a root view and
 * clears them again on unbind. No click methods are bound here, because the activity attaches its
 * own listeners in onCreate. For that reason unbind leaves those listeners on the views. The
 * one-argument constructor searches the window's decor view, so binding must follow
 * setContentView, as onCreate does. Each lookup throws an IllegalStateException if its id is
 * absent or the view has another type, and the error names the field.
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

public class NoticeDiscriptionActivity_ViewBinding implements Unbinder {
  private NoticeDiscriptionActivity target;

  @UiThread
  public NoticeDiscriptionActivity_ViewBinding(NoticeDiscriptionActivity target) {
    // Delegates with the decor view as root, so every id below must exist somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDiscriptionActivity_ViewBinding(NoticeDiscriptionActivity target, View source) {
    this.target = target;

    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", RelativeLayout.class);
    target.cmtLayout = Utils.findRequiredViewAsType(source, R.id.cmtLayout, "field 'cmtLayout'", RelativeLayout.class);
    target.fileLayout = Utils.findRequiredViewAsType(source, R.id.fileLayout, "field 'fileLayout'", RelativeLayout.class);
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", RelativeLayout.class);
    // Field names and layout ids differ in several places (grpLayout and groupalayout, backIv and
    // back, postBtn and postBtnn), so renaming either side means keeping this mapping in step.
    target.grpLayout = Utils.findRequiredViewAsType(source, R.id.groupalayout, "field 'grpLayout'", RelativeLayout.class);
    target.staffLayout = Utils.findRequiredViewAsType(source, R.id.staffLayout, "field 'staffLayout'", RelativeLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.postdateTv = Utils.findRequiredViewAsType(source, R.id.postdate, "field 'postdateTv'", TextView.class);
    // The description view is bound as an EditText, so the layout's discription view must be an
    // EditText or a subclass, or the cast fails.
    target.discriptionTv = Utils.findRequiredViewAsType(source, R.id.discription, "field 'discriptionTv'", EditText.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group, "field 'groupTv'", TextView.class);
    target.studentTv = Utils.findRequiredViewAsType(source, R.id.student, "field 'studentTv'", TextView.class);
    target.staffTv = Utils.findRequiredViewAsType(source, R.id.staff, "field 'staffTv'", TextView.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileNameTv'", TextView.class);
    // commentpostEt, attechmentIv and postBtn must exist in the layout even though the activity
    // keeps their comment areas hidden, because every lookup here is required.
    target.commentpostEt = Utils.findRequiredViewAsType(source, R.id.cmtpostet, "field 'commentpostEt'", EditText.class);
    target.attechmentIv = Utils.findRequiredViewAsType(source, R.id.attechment, "field 'attechmentIv'", ImageView.class);
    target.postBtn = Utils.findRequiredViewAsType(source, R.id.postBtnn, "field 'postBtn'", ImageView.class);
    target.editIv = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editIv'", ImageView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteIv'", ImageView.class);
  }

  /**
   * The target is cleared first, so a second call throws. Only the fields are nulled, because this
   * binding attached no listeners to remove.
   */
  @Override
  @CallSuper
  public void unbind() {
    NoticeDiscriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentLayout = null;
    target.cmtLayout = null;
    target.fileLayout = null;
    target.studentLayout = null;
    target.grpLayout = null;
    target.staffLayout = null;
    target.backIv = null;
    target.titleTv = null;
    target.postdateTv = null;
    target.discriptionTv = null;
    target.groupTv = null;
    target.studentTv = null;
    target.staffTv = null;
    target.fileNameTv = null;
    target.commentpostEt = null;
    target.attechmentIv = null;
    target.postBtn = null;
    target.editIv = null;
    target.deleteIv = null;
  }
}
