/*
 * Binds twenty-three views of ClsworkEditActivity: title and class-work fields, three spinners, a
 * student grid with its button, attachment controls (file name, image, camera, delete), cancel and
 * done icons, a rich-text editor with its toolbar from the rtexteditorview library, and draft and
 * post buttons. A missing id or mismatched type stops binding with the field name in the message.
 * unbind releases every reference and can run only once.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

public class ClsworkEditActivity_ViewBinding implements Unbinder {
  private ClsworkEditActivity target;

  @UiThread
  public ClsworkEditActivity_ViewBinding(ClsworkEditActivity target) {
    // Needs the activity's content view set first, because lookups start from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClsworkEditActivity_ViewBinding(ClsworkEditActivity target, View source) {
    this.target = target;

    // Field names do not always match ids: studentLayout uses stuLayout, classworkEt uses
    // titileet, and stuclsselSp uses clsselSp. When editing the layout, check the id string here,
    // not the field name.
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.stuLayout, "field 'studentLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    // classworkEt is typed as TextView, so the view at titileet only has to be a TextView or a
    // subclass such as EditText.
    target.classworkEt = Utils.findRequiredViewAsType(source, R.id.titileet, "field 'classworkEt'", TextView.class);
    target.classselSp = Utils.findRequiredViewAsType(source, R.id.classselSp, "field 'classselSp'", Spinner.class);
    target.stuclsselSp = Utils.findRequiredViewAsType(source, R.id.clsselSp, "field 'stuclsselSp'", Spinner.class);
    target.studentselTv = Utils.findRequiredViewAsType(source, R.id.studentsel, "field 'studentselTv'", TextView.class);
    target.studentGrid = Utils.findRequiredViewAsType(source, R.id.studentGrid, "field 'studentGrid'", GridView.class);
    target.selectstuBtn = Utils.findRequiredViewAsType(source, R.id.selectstuBtn, "field 'selectstuBtn'", Button.class);
    target.showstudentTv = Utils.findRequiredViewAsType(source, R.id.showstudent, "field 'showstudentTv'", TextView.class);
    target.filenameTv = Utils.findRequiredViewAsType(source, R.id.filename, "field 'filenameTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageIv'", ImageView.class);
    target.cameraIv = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraIv'", ImageView.class);
    target.filedeleteIv = Utils.findRequiredViewAsType(source, R.id.filedelete, "field 'filedeleteIv'", ImageView.class);
    // cancelIv binds R.id.cancel, the same id name as the delete dialog's button in
    // ClsworkDescription. They belong to different layouts and do not interfere here.
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelIv'", ImageView.class);
    target.doneIv = Utils.findRequiredViewAsType(source, R.id.done, "field 'doneIv'", ImageView.class);
    target.asstypeselSp = Utils.findRequiredViewAsType(source, R.id.asstypeselSp, "field 'asstypeselSp'", Spinner.class);
    // Binding only assigns the editor and the toolbar as two separate views; nothing here connects
    // the toolbar to the editor.
    target.editorView = Utils.findRequiredViewAsType(source, R.id.editor_view, "field 'editorView'", RTextEditorView.class);
    target.rTextEditorToolbar = Utils.findRequiredViewAsType(source, R.id.editor_toolbar, "field 'rTextEditorToolbar'", RTextEditorToolbar.class);
    target.assdetailTv = Utils.findRequiredViewAsType(source, R.id.assdetail, "field 'assdetailTv'", TextView.class);
    target.postDateTv = Utils.findRequiredViewAsType(source, R.id.postDate, "field 'postDateTv'", TextView.class);
    target.saveasdrftBtn = Utils.findRequiredViewAsType(source, R.id.saveasdrftBtn, "field 'saveasdrftBtn'", Button.class);
    target.savePostBtn = Utils.findRequiredViewAsType(source, R.id.savePostBtn, "field 'savePostBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClsworkEditActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentLayout = null;
    target.titleTv = null;
    target.backIv = null;
    target.classworkEt = null;
    target.classselSp = null;
    target.stuclsselSp = null;
    target.studentselTv = null;
    target.studentGrid = null;
    target.selectstuBtn = null;
    target.showstudentTv = null;
    target.filenameTv = null;
    target.imageIv = null;
    target.cameraIv = null;
    target.filedeleteIv = null;
    target.cancelIv = null;
    target.doneIv = null;
    target.asstypeselSp = null;
    target.editorView = null;
    target.rTextEditorToolbar = null;
    target.assdetailTv = null;
    target.postDateTv = null;
    target.saveasdrftBtn = null;
    target.savePostBtn = null;
  }
}
