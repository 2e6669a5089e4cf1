/*
 * ButterKnife view binding for the gallery edit screen. The constructor looks up each view by id
 * in the given source view and assigns it to the matching field of the target. It fails at once if
 * a required view is missing or of the wrong type. unbind() reverses this: it clears every field,
 * then calls the parent's unbind. The one-argument constructor binds against the activity window's
 * decor view, so it must run after the activity's content view is set.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brirovo.coolguru.R;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

/**
 * Builds on the PostGalleryActivity binding: the parent binds its fields first, then
 * GalleryEditActivity's own fields (which hide the parent's) are bound here.
 */
public class GalleryEditActivity_ViewBinding extends PostGalleryActivity_ViewBinding {
  /**
   * Kept only to know what to clear in unbind; a null value afterwards marks the bindings as
   * cleared.
   */
  private GalleryEditActivity target;

  @UiThread
  public GalleryEditActivity_ViewBinding(GalleryEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryEditActivity_ViewBinding(GalleryEditActivity target, View source) {
    // Both the parent's fields and the ones below are looked up in this same source, so an id
    // bound by both classes yields the same View object.
    super(target, source);

    this.target = target;

    // Each findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted string names the field in that error.
    target.studentGridView = Utils.findRequiredViewAsType(source, R.id.studentGrid, "field 'studentGridView'", GridView.class);
    target.studentsEt = Utils.findRequiredViewAsType(source, R.id.studentsel, "field 'studentsEt'", EditText.class);
    target.selectgroupBtn = Utils.findRequiredViewAsType(source, R.id.selectgroupBtn, "field 'selectgroupBtn'", Button.class);
    target.showgroupTv = Utils.findRequiredViewAsType(source, R.id.showgroup, "field 'showgroupTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageIv'", ImageView.class);
    target.grpdoneIv = Utils.findRequiredViewAsType(source, R.id.grpdone, "field 'grpdoneIv'", ImageView.class);
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", RelativeLayout.class);
    target.stuLayout = Utils.findRequiredViewAsType(source, R.id.stuLayout, "field 'stuLayout'", RelativeLayout.class);
    target.grpLayout = Utils.findRequiredViewAsType(source, R.id.grpLayout, "field 'grpLayout'", RelativeLayout.class);
    target.doneIv = Utils.findRequiredViewAsType(source, R.id.done, "field 'doneIv'", ImageView.class);
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelIv'", ImageView.class);
    target.grpcancelIv = Utils.findRequiredViewAsType(source, R.id.grpcancel, "field 'grpcancelIv'", ImageView.class);
    target.stuselSp = Utils.findRequiredViewAsType(source, R.id.stuselSp, "field 'stuselSp'", Spinner.class);
    target.cameraIv = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraIv'", ImageView.class);
    target.savePostBtn = Utils.findRequiredViewAsType(source, R.id.savePostBtn, "field 'savePostBtn'", Button.class);
    // The layout must use RTextEditorView and RTextEditorToolbar for these two ids, or binding
    // fails here.
    target.editorView = Utils.findRequiredViewAsType(source, R.id.editor_view, "field 'editorView'", RTextEditorView.class);
    target.rTextEditorToolbar = Utils.findRequiredViewAsType(source, R.id.editor_toolbar, "field 'rTextEditorToolbar'", RTextEditorToolbar.class);
    target.grpGridView = Utils.findRequiredViewAsType(source, R.id.grpGrid, "field 'grpGridView'", GridView.class);
    target.showstudentTv = Utils.findRequiredViewAsType(source, R.id.showstudent, "field 'showstudentTv'", TextView.class);
    target.mmpostEt = Utils.findRequiredViewAsType(source, R.id.mmpostet, "field 'mmpostEt'", EditText.class);
    target.selectstuBtn = Utils.findRequiredViewAsType(source, R.id.selectstuBtn, "field 'selectstuBtn'", Button.class);
    target.postDate = Utils.findRequiredViewAsType(source, R.id.postDate, "field 'postDate'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleryEditActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views so they can be
    // garbage-collected once the screen goes away.
    target.studentGridView = null;
    target.studentsEt = null;
    target.selectgroupBtn = null;
    target.showgroupTv = null;
    target.backIv = null;
    target.titleTv = null;
    target.imageIv = null;
    target.grpdoneIv = null;
    target.studentLayout = null;
    target.stuLayout = null;
    target.grpLayout = null;
    target.doneIv = null;
    target.cancelIv = null;
    target.grpcancelIv = null;
    target.stuselSp = null;
    target.cameraIv = null;
    target.savePostBtn = null;
    target.editorView = null;
    target.rTextEditorToolbar = null;
    target.grpGridView = null;
    target.showstudentTv = null;
    target.mmpostEt = null;
    target.selectstuBtn = null;
    target.postDate = null;

    // The parent's unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
