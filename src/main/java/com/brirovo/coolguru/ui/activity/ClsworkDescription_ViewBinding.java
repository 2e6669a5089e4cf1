/*
 * Binds ClsworkDescription's ten annotated views, including the WebView and two RelativeLayout
 * rows, and nulls them all on unbind. Each lookup throws if the id is absent or the view has a
 * different type, naming the field. So activity_clswork_discription must define every id listed
 * here.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

public class ClsworkDescription_ViewBinding implements Unbinder {
  private ClsworkDescription target;

  @UiThread
  public ClsworkDescription_ViewBinding(ClsworkDescription target) {
    // Searching the decor view requires setContentView to have run first, as it does in the
    // activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClsworkDescription_ViewBinding(ClsworkDescription target, View source) {
    this.target = target;

    target.grpLayout = Utils.findRequiredViewAsType(source, R.id.groupalayout, "field 'grpLayout'", RelativeLayout.class);
    // assdetailLayout and assdetailTv are bound even though the activity's onCreate never uses
    // them. Removing them from the layout would still make binding throw.
    target.assdetailLayout = Utils.findRequiredViewAsType(source, R.id.assdetailLayout, "field 'assdetailLayout'", RelativeLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.clsworkWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'clsworkWebview'", WebView.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group, "field 'groupTv'", TextView.class);
    target.assdetailTv = Utils.findRequiredViewAsType(source, R.id.assdetail, "field 'assdetailTv'", TextView.class);
    target.attechmentIv = Utils.findRequiredViewAsType(source, R.id.attech, "field 'attechmentIv'", ImageView.class);
    target.editIv = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editIv'", ImageView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClsworkDescription target = this.target;
    // Guards against a second unbind; target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grpLayout = null;
    target.assdetailLayout = null;
    target.backIv = null;
    target.titleTv = null;
    target.clsworkWebview = null;
    target.groupTv = null;
    target.assdetailTv = null;
    target.attechmentIv = null;
    target.editIv = null;
    target.deleteIv = null;
  }
}
