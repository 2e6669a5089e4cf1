/*
 * Finds StudentlistActivity's list view by id, stores it in its field, and clears the field on
 * unbind.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

public class StudentlistActivity_ViewBinding implements Unbinder {
  private StudentlistActivity target;

  @UiThread
  public StudentlistActivity_ViewBinding(StudentlistActivity target) {
    // Searches the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentlistActivity_ViewBinding(StudentlistActivity target, View source) {
    this.target = target;

    target.stulistView = Utils.findRequiredViewAsType(source, R.id.stulst, "field 'stulistView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentlistActivity target = this.target;
    // The first unbind nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stulistView = null;
  }
}
