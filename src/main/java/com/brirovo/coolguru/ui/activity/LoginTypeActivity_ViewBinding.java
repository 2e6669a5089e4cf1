/*
 * Wires LoginTypeActivity's annotated fields and its two click handlers to views found under a
 * root view, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, so binding must follow setContentView. Each required lookup throws if its id is
 * absent or the view has another type, and the description string names the field or method in
 * that error. Clicks pass through DebouncingOnClickListener, which suppresses rapid repeat clicks,
 * and then call the activity's handler methods.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

public class LoginTypeActivity_ViewBinding implements Unbinder {
  private LoginTypeActivity target;

  /**
   * Kept so that unbind can detach the click listeners after the activity's fields have been
   * nulled.
   */
  private View teacherTypeView;
  private View parentTypeView;

  @UiThread
  public LoginTypeActivity_ViewBinding(LoginTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginTypeActivity_ViewBinding(final LoginTypeActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves both the field and the click method, so one lookup feeds both; castView
    // fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.teachertype, "field 'teacherloginBtn' and method 'getTeacherLogin'");
    target.teacherloginBtn = Utils.castView(view, R.id.teachertype, "field 'teacherloginBtn'", TextView.class);
    teacherTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.getTeacherLogin(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.parenttype, "field 'parentloginBtn' and method 'getParentLogin'");
    target.parentloginBtn = Utils.castView(view, R.id.parenttype, "field 'parentloginBtn'", TextView.class);
    parentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.getParentLogin(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call; these two views have no
    // click binding.
    target.loginasTv = Utils.findRequiredViewAsType(source, R.id.loginas, "field 'loginasTv'", TextView.class);
    target.logintypemainLayout = Utils.findRequiredViewAsType(source, R.id.logintypemainLayout, "field 'logintypemainLayout'", RelativeLayout.class);
  }

  /**
   * target is cleared first, so a second call throws instead of running twice. Nulling the fields
   * releases the views from the activity, and removing the listeners stops the views from holding
   * the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherloginBtn = null;
    target.parentloginBtn = null;
    target.loginasTv = null;
    target.logintypemainLayout = null;

    teacherTypeView.setOnClickListener(null);
    teacherTypeView = null;
    parentTypeView.setOnClickListener(null);
    parentTypeView = null;
  }
}
