/*
 * Connects each bound field of PostCalenderEventActivity to its view in the layout and clears them
 * again. The constructor looks up each view by id, checks its type and assigns it to the
 * activity's field. The field name in quotes is used in the error raised when a view is missing or
 * of the wrong type. unbind sets every one of these fields back to null and can be called only
 * once.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

public class PostCalenderEventActivity_ViewBinding implements Unbinder {
  private PostCalenderEventActivity target;

  @UiThread
  public PostCalenderEventActivity_ViewBinding(PostCalenderEventActivity target) {
    // With no root view given, the lookups search the activity's whole window, starting at its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostCalenderEventActivity_ViewBinding(PostCalenderEventActivity target, View source) {
    this.target = target;

    // These lookups need the activity's layout to be set already, or the first missing view stops
    // the binding.
    target.grpLayout = Utils.findRequiredViewAsType(source, R.id.grpLayout, "field 'grpLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.eventtitleEt = Utils.findRequiredViewAsType(source, R.id.titleet, "field 'eventtitleEt'", EditText.class);
    target.eventtypeSp = Utils.findRequiredViewAsType(source, R.id.eventtypeSp, "field 'eventtypeSp'", TextView.class);
    target.frmdateTv = Utils.findRequiredViewAsType(source, R.id.frmdatetxt, "field 'frmdateTv'", TextView.class);
    target.todateTv = Utils.findRequiredViewAsType(source, R.id.todatetxt, "field 'todateTv'", TextView.class);
    target.savePostBtn = Utils.findRequiredViewAsType(source, R.id.savePostBtn, "field 'savePostBtn'", Button.class);
    target.saveasdrftBtn = Utils.findRequiredViewAsType(source, R.id.saveasdrftBtn, "field 'saveasdrftBtn'", Button.class);
    target.selectgrpBtn = Utils.findRequiredViewAsType(source, R.id.selectgrpBtn, "field 'selectgrpBtn'", Button.class);
    target.grpGridView = Utils.findRequiredViewAsType(source, R.id.grpGrid, "field 'grpGridView'", GridView.class);
    target.showgrpTv = Utils.findRequiredViewAsType(source, R.id.showgrp, "field 'showgrpTv'", TextView.class);
    target.grpdoneIv = Utils.findRequiredViewAsType(source, R.id.grpdone, "field 'grpdoneIv'", ImageView.class);
    target.grpcancelIv = Utils.findRequiredViewAsType(source, R.id.grpcancel, "field 'grpcancelIv'", ImageView.class);
    target.editorView = Utils.findRequiredViewAsType(source, R.id.editor_view, "field 'editorView'", RTextEditorView.class);
    target.rTextEditorToolbar = Utils.findRequiredViewAsType(source, R.id.editor_toolbar, "field 'rTextEditorToolbar'", RTextEditorToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCalenderEventActivity target = this.target;
    // A second call throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding no longer holds the activity.
    this.target = null;

    // Resetting each field drops the activity's references to its views.
    target.grpLayout = null;
    target.titleTv = null;
    target.backIv = null;
    target.eventtitleEt = null;
    target.eventtypeSp = null;
    target.frmdateTv = null;
    target.todateTv = null;
    target.savePostBtn = null;
    target.saveasdrftBtn = null;
    target.selectgrpBtn = null;
    target.grpGridView = null;
    target.showgrpTv = null;
    target.grpdoneIv = null;
    target.grpcancelIv = null;
    target.editorView = null;
    target.rTextEditorToolbar = null;
  }
}
