/*
 * Connects CalenderEditActivity's view fields to views found by id under a root view, after the
 * parent binding has set its own fields. unbind clears them again. Each lookup throws if the id is
 * missing or its view is of another type, and the message names the field.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brirovo.coolguru.R;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

public class CalenderEditActivity_ViewBinding extends PostCalenderEventActivity_ViewBinding {
  private CalenderEditActivity target;

  @UiThread
  public CalenderEditActivity_ViewBinding(CalenderEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalenderEditActivity_ViewBinding(CalenderEditActivity target, View source) {
    // The parent is bound first so its fields are set before this class's lookups run.
    super(target, source);

    this.target = target;

    target.grpLayout = Utils.findRequiredViewAsType(source, R.id.grpLayout, "field 'grpLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.eventtitleEt = Utils.findRequiredViewAsType(source, R.id.titleet, "field 'eventtitleEt'", EditText.class);
    target.eventtypeSp = Utils.findRequiredViewAsType(source, R.id.eventtypeSp, "field 'eventtypeSp'", TextView.class);
    target.frmdateTv = Utils.findRequiredViewAsType(source, R.id.frmdatetxt, "field 'frmdateTv'", TextView.class);
    target.todateTv = Utils.findRequiredViewAsType(source, R.id.todatetxt, "field 'todateTv'", TextView.class);
    target.savePostBtn = Utils.findRequiredViewAsType(source, R.id.savePostBtn, "field 'savePostBtn'", Button.class);
    target.selectgrpBtn = Utils.findRequiredViewAsType(source, R.id.selectgrpBtn, "field 'selectgrpBtn'", Button.class);
    target.grpGridView = Utils.findRequiredViewAsType(source, R.id.grpGrid, "field 'grpGridView'", GridView.class);
    target.showgrpTv = Utils.findRequiredViewAsType(source, R.id.showgrp, "field 'showgrpTv'", TextView.class);
    target.grpdoneIv = Utils.findRequiredViewAsType(source, R.id.grpdone, "field 'grpdoneIv'", ImageView.class);
    target.grpcancelIv = Utils.findRequiredViewAsType(source, R.id.grpcancel, "field 'grpcancelIv'", ImageView.class);
    target.editorView = Utils.findRequiredViewAsType(source, R.id.editor_view, "field 'editorView'", RTextEditorView.class);
    target.rTextEditorToolbar = Utils.findRequiredViewAsType(source, R.id.editor_toolbar, "field 'rTextEditorToolbar'", RTextEditorToolbar.class);
  }

  @Override
  public void unbind() {
    CalenderEditActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grpLayout = null;
    target.titleTv = null;
    target.backIv = null;
    target.eventtitleEt = null;
    target.eventtypeSp = null;
    target.frmdateTv = null;
    target.todateTv = null;
    target.savePostBtn = null;
    target.selectgrpBtn = null;
    target.grpGridView = null;
    target.showgrpTv = null;
    target.grpdoneIv = null;
    target.grpcancelIv = null;
    target.editorView = null;
    target.rTextEditorToolbar = null;

    // The parent's fields are cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
