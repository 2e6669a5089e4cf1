/*
 * Looks up every view the notice-posting screen of PostNoticeActivity uses and stores each one in
 * the matching activity field, then clears those fields again on unbind. The one-argument
 * constructor searches the activity's whole window and passes that root to the two-argument
 * constructor. The two-argument constructor records the target and then does one required, typed
 * lookup per field. unbind() may run only once per binding: it drops the stored target before
 * clearing the fields, so a second call finds null and throws.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

/**
 * Implements Unbinder so the caller can keep the returned object and release the activity's views
 * through unbind() when the screen is torn down.
 */
public class PostNoticeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null as "already cleared".
   */
  private PostNoticeActivity target;

  @UiThread
  public PostNoticeActivity_ViewBinding(PostNoticeActivity target) {
    // The decor view is the root of the whole window, so the activity must already have called
    // setContentView, or the required lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostNoticeActivity_ViewBinding(PostNoticeActivity target, View source) {
    // The target is stored before any lookup, so unbind() can later reach the same activity whose
    // fields were filled here.
    this.target = target;

    // findRequiredViewAsType searches under source for the id and casts the view to the given
    // class; a missing id or a different view type raises an exception whose text includes the
    // quoted field description.
    target.stuLayout = Utils.findRequiredViewAsType(source, R.id.stuLayout, "field 'stuLayout'", RelativeLayout.class);
    target.staffLayout = Utils.findRequiredViewAsType(source, R.id.staffLayout, "field 'staffLayout'", RelativeLayout.class);
    target.grpLayout = Utils.findRequiredViewAsType(source, R.id.grpLayout, "field 'grpLayout'", RelativeLayout.class);
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", RelativeLayout.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", RelativeLayout.class);
    target.smsLayout = Utils.findRequiredViewAsType(source, R.id.smsLayout, "field 'smsLayout'", RelativeLayout.class);
    target.templetfieldLayout = Utils.findRequiredViewAsType(source, R.id.templetfieldLayout, "field 'templetfieldLayout'", LinearLayout.class);
    // Field names do not always follow the ids (titleTv comes from titletxt, backIv from back), so
    // a renamed id in the layout must also be changed here.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.postDateTv = Utils.findRequiredViewAsType(source, R.id.postDate, "field 'postDateTv'", TextView.class);
    target.summarynoticeEt = Utils.findRequiredViewAsType(source, R.id.summarynotice, "field 'summarynoticeEt'", EditText.class);
    target.summaryEt = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summaryEt'", EditText.class);
    target.aoneEt = Utils.findRequiredViewAsType(source, R.id.aoneEt, "field 'aoneEt'", EditText.class);
    target.atwoEt = Utils.findRequiredViewAsType(source, R.id.atwoEt, "field 'atwoEt'", EditText.class);
    target.athreeEt = Utils.findRequiredViewAsType(source, R.id.athreeEt, "field 'athreeEt'", EditText.class);
    target.afourEt = Utils.findRequiredViewAsType(source, R.id.afourEt, "field 'afourEt'", EditText.class);
    target.afiveEt = Utils.findRequiredViewAsType(source, R.id.afiveEt, "field 'afiveEt'", EditText.class);
    // The radio group and its three buttons are bound separately, so the activity can read the
    // checked id from the group and also reach each button directly.
    target.noticetypeGrp = Utils.findRequiredViewAsType(source, R.id.noticetypeGrp, "field 'noticetypeGrp'", RadioGroup.class);
    target.normalRd = Utils.findRequiredViewAsType(source, R.id.normalRd, "field 'normalRd'", RadioButton.class);
    target.tempRd = Utils.findRequiredViewAsType(source, R.id.tempRd, "field 'tempRd'", RadioButton.class);
    target.smsRd = Utils.findRequiredViewAsType(source, R.id.smsRd, "field 'smsRd'", RadioButton.class);
    target.selectstuBtn = Utils.findRequiredViewAsType(source, R.id.selectstuBtn, "field 'selectstuBtn'", Button.class);
    target.selectstaffBtn = Utils.findRequiredViewAsType(source, R.id.selectstaffBtn, "field 'selectstaffBtn'", Button.class);
    target.selectgrpBtn = Utils.findRequiredViewAsType(source, R.id.selectgrpBtn, "field 'selectgrpBtn'", Button.class);
    target.savePostBtn = Utils.findRequiredViewAsType(source, R.id.savePostBtn, "field 'savePostBtn'", Button.class);
    target.saveasdrftBtn = Utils.findRequiredViewAsType(source, R.id.saveasdrftBtn, "field 'saveasdrftBtn'", Button.class);
    target.filenameTv = Utils.findRequiredViewAsType(source, R.id.filename, "field 'filenameTv'", TextView.class);
    target.showstudentTv = Utils.findRequiredViewAsType(source, R.id.showstudent, "field 'showstudentTv'", TextView.class);
    target.showstaffTv = Utils.findRequiredViewAsType(source, R.id.showstaff, "field 'showstaffTv'", TextView.class);
    target.showgrpTv = Utils.findRequiredViewAsType(source, R.id.showgrp, "field 'showgrpTv'", TextView.class);
    target.templetTv = Utils.findRequiredViewAsType(source, R.id.templettxt, "field 'templetTv'", TextView.class);
    // classselectSp is filled from the stuselSp id, not from a class-named id; keep this pairing
    // if either side is renamed.
    target.classselectSp = Utils.findRequiredViewAsType(source, R.id.stuselSp, "field 'classselectSp'", Spinner.class);
    target.staffselSp = Utils.findRequiredViewAsType(source, R.id.staffselSp, "field 'staffselSp'", Spinner.class);
    target.seltempSp = Utils.findRequiredViewAsType(source, R.id.seltempSp, "field 'seltempSp'", Spinner.class);
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelIv'", ImageView.class);
    target.doneIv = Utils.findRequiredViewAsType(source, R.id.done, "field 'doneIv'", ImageView.class);
    // galleryIv, fileIv and cameraIv come from the plain ids image, file and camera.
    target.galleryIv = Utils.findRequiredViewAsType(source, R.id.image, "field 'galleryIv'", ImageView.class);
    target.fileIv = Utils.findRequiredViewAsType(source, R.id.file, "field 'fileIv'", ImageView.class);
    target.cameraIv = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraIv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Each of studentGrid, staffGrid and grpGrid must be a GridView in the layout, or the typed
    // lookup fails.
    target.studentGridView = Utils.findRequiredViewAsType(source, R.id.studentGrid, "field 'studentGridView'", GridView.class);
    target.studentsEt = Utils.findRequiredViewAsType(source, R.id.studentsel, "field 'studentsEt'", EditText.class);
    target.staffselEt = Utils.findRequiredViewAsType(source, R.id.staffsel, "field 'staffselEt'", EditText.class);
    target.staffGridView = Utils.findRequiredViewAsType(source, R.id.staffGrid, "field 'staffGridView'", GridView.class);
    target.grpGridView = Utils.findRequiredViewAsType(source, R.id.grpGrid, "field 'grpGridView'", GridView.class);
    target.staffdoneIv = Utils.findRequiredViewAsType(source, R.id.staffdone, "field 'staffdoneIv'", ImageView.class);
    target.staffcancelIv = Utils.findRequiredViewAsType(source, R.id.staffcancel, "field 'staffcancelIv'", ImageView.class);
    target.grpdoneIv = Utils.findRequiredViewAsType(source, R.id.grpdone, "field 'grpdoneIv'", ImageView.class);
    target.grpcancelIv = Utils.findRequiredViewAsType(source, R.id.grpcancel, "field 'grpcancelIv'", ImageView.class);
    target.filedeleteIv = Utils.findRequiredViewAsType(source, R.id.filedelete, "field 'filedeleteIv'", ImageView.class);
    // The editor and its toolbar come from the RTextEditor library, so the layout has to declare
    // these exact classes under editor_view and editor_toolbar.
    target.editorView = Utils.findRequiredViewAsType(source, R.id.editor_view, "field 'editorView'", RTextEditorView.class);
    target.rTextEditorToolbar = Utils.findRequiredViewAsType(source, R.id.editor_toolbar, "field 'rTextEditorToolbar'", RTextEditorToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so it can be set to null at once while the local is still
    // used to clear the activity's fields.
    PostNoticeActivity target = this.target;
    // Calling unbind() twice on the same binding ends here with an exception instead of clearing
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set to null here, so the activity stops holding its
    // views; any activity code that runs after unbind and uses these fields will see null.
    target.stuLayout = null;
    target.staffLayout = null;
    target.grpLayout = null;
    target.studentLayout = null;
    target.normalLayout = null;
    target.smsLayout = null;
    target.templetfieldLayout = null;
    target.titleTv = null;
    target.backIv = null;
    target.postDateTv = null;
    target.summarynoticeEt = null;
    target.summaryEt = null;
    target.aoneEt = null;
    target.atwoEt = null;
    target.athreeEt = null;
    target.afourEt = null;
    target.afiveEt = null;
    target.noticetypeGrp = null;
    target.normalRd = null;
    target.tempRd = null;
    target.smsRd = null;
    target.selectstuBtn = null;
    target.selectstaffBtn = null;
    target.selectgrpBtn = null;
    target.savePostBtn = null;
    target.saveasdrftBtn = null;
    target.filenameTv = null;
    target.showstudentTv = null;
    target.showstaffTv = null;
    target.showgrpTv = null;
    target.templetTv = null;
    target.classselectSp = null;
    target.staffselSp = null;
    target.seltempSp = null;
    target.cancelIv = null;
    target.doneIv = null;
    target.galleryIv = null;
    target.fileIv = null;
    target.cameraIv = null;
    target.progressBar = null;
    target.studentGridView = null;
    target.studentsEt = null;
    target.staffselEt = null;
    target.staffGridView = null;
    target.grpGridView = null;
    target.staffdoneIv = null;
    target.staffcancelIv = null;
    target.grpdoneIv = null;
    target.grpcancelIv = null;
    target.filedeleteIv = null;
    target.editorView = null;
    target.rTextEditorToolbar = null;
  }
}
