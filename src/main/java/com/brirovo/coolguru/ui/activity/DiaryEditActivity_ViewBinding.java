/*
 * Binds the diary edit screen's views into DiaryEditActivity fields, as a layer on top of
 * PostDiaryActivity's binding. The two-argument constructor first lets the superclass bind its own
 * fields from the same root view. It then assigns this class's fields, including the rich-text
 * editor and its toolbar. unbind works in the opposite order: it clears its own fields first and
 * then calls the superclass, so each layer clears exactly what it bound. Both constructors are
 * marked for the UI thread and expect the layout to be in place already.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brirovo.coolguru.R;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

/**
 * Keeps its own reference typed as DiaryEditActivity so that the fields declared on that class can
 * be assigned and cleared here.
 */
public class DiaryEditActivity_ViewBinding extends PostDiaryActivity_ViewBinding {
  /**
   * Set in the constructor and set to null by unbind; null means this layer's bindings are already
   * cleared.
   */
  private DiaryEditActivity target;

  @UiThread
  public DiaryEditActivity_ViewBinding(DiaryEditActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryEditActivity_ViewBinding(DiaryEditActivity target, View source) {
    // The superclass binds first from the same source; if one of its required views is missing it
    // throws, and no field in this layer gets assigned.
    super(target, source);

    this.target = target;

    // Several ids differ from their field names: reqresLayout comes from reqLayout, uploadIv from
    // send, and galleryIv from image.
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", RelativeLayout.class);
    target.stuLayout = Utils.findRequiredViewAsType(source, R.id.stuLayout, "field 'stuLayout'", RelativeLayout.class);
    target.grpLayout = Utils.findRequiredViewAsType(source, R.id.grpLayout, "field 'grpLayout'", RelativeLayout.class);
    target.reqresLayout = Utils.findRequiredViewAsType(source, R.id.reqLayout, "field 'reqresLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.attechmentIv = Utils.findRequiredViewAsType(source, R.id.attechment, "field 'attechmentIv'", ImageView.class);
    target.uploadIv = Utils.findRequiredViewAsType(source, R.id.send, "field 'uploadIv'", ImageView.class);
    // The type in each lookup must match the widget in the layout (CheckBox here, then EditText,
    // GridView, Spinner and Button below), or the lookup throws.
    target.reqresCheckbox = Utils.findRequiredViewAsType(source, R.id.reqresCheckbox, "field 'reqresCheckbox'", CheckBox.class);
    target.reqresOptionEt = Utils.findRequiredViewAsType(source, R.id.reqresOptionet, "field 'reqresOptionEt'", EditText.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleet, "field 'titleEt'", EditText.class);
    target.studentsEt = Utils.findRequiredViewAsType(source, R.id.studentsel, "field 'studentsEt'", EditText.class);
    target.studentGridView = Utils.findRequiredViewAsType(source, R.id.studentGrid, "field 'studentGridView'", GridView.class);
    target.grpGridView = Utils.findRequiredViewAsType(source, R.id.grpGrid, "field 'grpGridView'", GridView.class);
    target.postDateTv = Utils.findRequiredViewAsType(source, R.id.postDate, "field 'postDateTv'", TextView.class);
    target.selectstuBtn = Utils.findRequiredViewAsType(source, R.id.selectstuBtn, "field 'selectstuBtn'", Button.class);
    target.selectgroupBtn = Utils.findRequiredViewAsType(source, R.id.selectgroupBtn, "field 'selectgroupBtn'", Button.class);
    target.savePostBtn = Utils.findRequiredViewAsType(source, R.id.savePostBtn, "field 'savePostBtn'", Button.class);
    target.saveasdrftBtn = Utils.findRequiredViewAsType(source, R.id.saveasdrftBtn, "field 'saveasdrftBtn'", Button.class);
    target.filenameTv = Utils.findRequiredViewAsType(source, R.id.filename, "field 'filenameTv'", TextView.class);
    target.showstudentTv = Utils.findRequiredViewAsType(source, R.id.showstudent, "field 'showstudentTv'", TextView.class);
    target.showgroupTv = Utils.findRequiredViewAsType(source, R.id.showgroup, "field 'showgroupTv'", TextView.class);
    target.stuselSp = Utils.findRequiredViewAsType(source, R.id.stuselSp, "field 'stuselSp'", Spinner.class);
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelIv'", ImageView.class);
    target.doneIv = Utils.findRequiredViewAsType(source, R.id.done, "field 'doneIv'", ImageView.class);
    target.grpdoneIv = Utils.findRequiredViewAsType(source, R.id.grpdone, "field 'grpdoneIv'", ImageView.class);
    target.grpcancelIv = Utils.findRequiredViewAsType(source, R.id.grpcancel, "field 'grpcancelIv'", ImageView.class);
    target.galleryIv = Utils.findRequiredViewAsType(source, R.id.image, "field 'galleryIv'", ImageView.class);
    target.cameraIv = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraIv'", ImageView.class);
    target.filedeleteIv = Utils.findRequiredViewAsType(source, R.id.filedelete, "field 'filedeleteIv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The editor and its toolbar use the rich-text library's own view classes, so the layout must
    // declare exactly these types under these ids.
    target.editorView = Utils.findRequiredViewAsType(source, R.id.editor_view, "field 'editorView'", RTextEditorView.class);
    target.rTextEditorToolbar = Utils.findRequiredViewAsType(source, R.id.editor_toolbar, "field 'rTextEditorToolbar'", RTextEditorToolbar.class);
  }

  @Override
  public void unbind() {
    DiaryEditActivity target = this.target;
    // Guards against a second call; when it throws, the superclass unbind is not reached either.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the fields this layer bound; the superclass call at the end handles the rest.
    target.studentLayout = null;
    target.stuLayout = null;
    target.grpLayout = null;
    target.reqresLayout = null;
    target.titleTv = null;
    target.backIv = null;
    target.attechmentIv = null;
    target.uploadIv = null;
    target.reqresCheckbox = null;
    target.reqresOptionEt = null;
    target.titleEt = null;
    target.studentsEt = null;
    target.studentGridView = null;
    target.grpGridView = null;
    target.postDateTv = null;
    target.selectstuBtn = null;
    target.selectgroupBtn = null;
    target.savePostBtn = null;
    target.saveasdrftBtn = null;
    target.filenameTv = null;
    target.showstudentTv = null;
    target.showgroupTv = null;
    target.stuselSp = null;
    target.cancelIv = null;
    target.doneIv = null;
    target.grpdoneIv = null;
    target.grpcancelIv = null;
    target.galleryIv = null;
    target.cameraIv = null;
    target.filedeleteIv = null;
    target.progressBar = null;
    target.editorView = null;
    target.rTextEditorToolbar = null;

    // Runs last so the superclass clears the fields it bound; leaving it out would keep those
    // references to torn-down views.
    super.unbind();
  }
}
