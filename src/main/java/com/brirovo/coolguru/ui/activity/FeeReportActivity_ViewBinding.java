/*
 * Binds the fee report screen's title text and back button into FeeReportActivity, and clears them
 * in unbind(). The activity's other views, such as the pie chart and the scroll container, are
 * looked up with findViewById.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

public class FeeReportActivity_ViewBinding implements Unbinder {
  private FeeReportActivity target;

  @UiThread
  public FeeReportActivity_ViewBinding(FeeReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeeReportActivity_ViewBinding(FeeReportActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeReportActivity target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
  }
}
