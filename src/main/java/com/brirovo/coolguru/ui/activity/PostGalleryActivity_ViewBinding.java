/*
 * Wires the views of the gallery posting screen into PostGalleryActivity's fields and clears them
 * again. The constructor locates each view by layout id under a root view; most lookups also cast
 * to the field's type, while one takes a plain View. The screen has student and group selection
 * sections with grids and confirm or cancel icons, image and camera icons, a date label and a rich
 * text editor with toolbar. unbind nulls the same fields, and it may run only once.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class PostGalleryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null is what makes a repeated unbind throw.
   */
  private PostGalleryActivity target;

  /**
   * The decor view serves as the search root, so the activity must already have its layout set.
   */
  @UiThread
  public PostGalleryActivity_ViewBinding(PostGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when its id is absent, or
   * when a typed lookup finds a different view class; earlier assignments remain in place.
   */
  @UiThread
  public PostGalleryActivity_ViewBinding(PostGalleryActivity target, View source) {
    this.target = target;

    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", RelativeLayout.class);
    target.stuLayout = Utils.findRequiredViewAsType(source, R.id.stuLayout, "field 'stuLayout'", RelativeLayout.class);
    target.grpLayout = Utils.findRequiredViewAsType(source, R.id.grpLayout, "field 'grpLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.mmpostEt = Utils.findRequiredViewAsType(source, R.id.mmpostet, "field 'mmpostEt'", EditText.class);
    // postDate has no type suffix in its name but is bound as a TextView from R.id.postDate.
    target.postDate = Utils.findRequiredViewAsType(source, R.id.postDate, "field 'postDate'", TextView.class);
    target.selectstuBtn = Utils.findRequiredViewAsType(source, R.id.selectstuBtn, "field 'selectstuBtn'", Button.class);
    target.savePostBtn = Utils.findRequiredViewAsType(source, R.id.savePostBtn, "field 'savePostBtn'", Button.class);
    target.saveasdrftBtn = Utils.findRequiredViewAsType(source, R.id.saveasdrftBtn, "field 'saveasdrftBtn'", Button.class);
    target.studentGridView = Utils.findRequiredViewAsType(source, R.id.studentGrid, "field 'studentGridView'", GridView.class);
    // studentsEt is read from R.id.studentsel and has to be an EditText in this layout.
    target.studentsEt = Utils.findRequiredViewAsType(source, R.id.studentsel, "field 'studentsEt'", EditText.class);
    target.stuselSp = Utils.findRequiredViewAsType(source, R.id.stuselSp, "field 'stuselSp'", Spinner.class);
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelIv'", ImageView.class);
    // This lookup has no class check, so any view under R.id.image is accepted, and the field's
    // declared type must accept a plain View for this assignment to compile.
    target.imageIv = Utils.findRequiredView(source, R.id.image, "field 'imageIv'");
    target.cameraIv = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraIv'", ImageView.class);
    target.doneIv = Utils.findRequiredViewAsType(source, R.id.done, "field 'doneIv'", ImageView.class);
    target.grpdoneIv = Utils.findRequiredViewAsType(source, R.id.grpdone, "field 'grpdoneIv'", ImageView.class);
    target.grpcancelIv = Utils.findRequiredViewAsType(source, R.id.grpcancel, "field 'grpcancelIv'", ImageView.class);
    target.selectgroupBtn = Utils.findRequiredViewAsType(source, R.id.selectgroupBtn, "field 'selectgroupBtn'", Button.class);
    target.showgroupTv = Utils.findRequiredViewAsType(source, R.id.showgroup, "field 'showgroupTv'", TextView.class);
    target.showstudentTv = Utils.findRequiredViewAsType(source, R.id.showstudent, "field 'showstudentTv'", TextView.class);
    target.selectimgTv = Utils.findRequiredViewAsType(source, R.id.selectimg, "field 'selectimgTv'", TextView.class);
    target.grpGridView = Utils.findRequiredViewAsType(source, R.id.grpGrid, "field 'grpGridView'", GridView.class);
    target.editorView = Utils.findRequiredViewAsType(source, R.id.editor_view, "field 'editorView'", RTextEditorView.class);
    target.rTextEditorToolbar = Utils.findRequiredViewAsType(source, R.id.editor_toolbar, "field 'rTextEditorToolbar'", RTextEditorToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target and nulling this.target before any field is cleared makes a second call
    // throw instead of clearing twice.
    PostGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity no longer references its views; a
    // new binding needs a matching line here.
    target.studentLayout = null;
    target.stuLayout = null;
    target.grpLayout = null;
    target.titleTv = null;
    target.backIv = null;
    target.mmpostEt = null;
    target.postDate = null;
    target.selectstuBtn = null;
    target.savePostBtn = null;
    target.saveasdrftBtn = null;
    target.studentGridView = null;
    target.studentsEt = null;
    target.stuselSp = null;
    target.cancelIv = null;
    target.imageIv = null;
    target.cameraIv = null;
    target.doneIv = null;
    target.grpdoneIv = null;
    target.grpcancelIv = null;
    target.selectgroupBtn = null;
    target.showgroupTv = null;
    target.showstudentTv = null;
    target.selectimgTv = null;
    target.grpGridView = null;
    target.editorView = null;
    target.rTextEditorToolbar = null;
  }
}
