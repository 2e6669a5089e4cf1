/*
 * Binds the enquiry detail screen's views into fields of an EnquiryDiscriptionActivity, and later
 * clears them. The constructor finds each view by id under a root view and assigns it to the
 * matching field. unbind() later sets the same fields back to null. The instance keeps the
 * activity in target between the two calls, and a null target means the bindings are already
 * cleared.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

public class EnquiryDiscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(); unbind() uses that null to refuse a
   * second call.
   */
  private EnquiryDiscriptionActivity target;

  @UiThread
  public EnquiryDiscriptionActivity_ViewBinding(EnquiryDiscriptionActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity hierarchy; the layout must already be set with setContentView or the lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnquiryDiscriptionActivity_ViewBinding(EnquiryDiscriptionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field text names the field in that error, so a layout that drops or retypes one
    // of these ids fails here, at bind time.
    target.converteddateLayout = Utils.findRequiredViewAsType(source, R.id.converteddateLayout, "field 'converteddateLayout'", RelativeLayout.class);
    target.conjoinclsLayout = Utils.findRequiredViewAsType(source, R.id.conjoinclsLayout, "field 'conjoinclsLayout'", RelativeLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.enqformidTv = Utils.findRequiredViewAsType(source, R.id.enqformid, "field 'enqformidTv'", TextView.class);
    target.enqdateTv = Utils.findRequiredViewAsType(source, R.id.enqdate, "field 'enqdateTv'", TextView.class);
    target.personattTv = Utils.findRequiredViewAsType(source, R.id.personatt, "field 'personattTv'", TextView.class);
    target.enqmodeTv = Utils.findRequiredViewAsType(source, R.id.enqmode, "field 'enqmodeTv'", TextView.class);
    target.classapplyTv = Utils.findRequiredViewAsType(source, R.id.classapply, "field 'classapplyTv'", TextView.class);
    target.cnameTv = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cnameTv'", TextView.class);
    // Field names and ids do not always match (childdobTv is bound from dob), so a rename must
    // change the layout id and this line together.
    target.childdobTv = Utils.findRequiredViewAsType(source, R.id.dob, "field 'childdobTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderTv'", TextView.class);
    target.hearabtTv = Utils.findRequiredViewAsType(source, R.id.hearabt, "field 'hearabtTv'", TextView.class);
    target.fathernameTv = Utils.findRequiredViewAsType(source, R.id.fathername, "field 'fathernameTv'", TextView.class);
    target.fatherphnTv = Utils.findRequiredViewAsType(source, R.id.fatherphn, "field 'fatherphnTv'", TextView.class);
    target.fatheremailTv = Utils.findRequiredViewAsType(source, R.id.fatheremail, "field 'fatheremailTv'", TextView.class);
    target.mothernameTv = Utils.findRequiredViewAsType(source, R.id.mothername, "field 'mothernameTv'", TextView.class);
    target.motherphnTv = Utils.findRequiredViewAsType(source, R.id.motherphn, "field 'motherphnTv'", TextView.class);
    target.motheremailTv = Utils.findRequiredViewAsType(source, R.id.motheremail, "field 'motheremailTv'", TextView.class);
    target.convertedTv = Utils.findRequiredViewAsType(source, R.id.converted, "field 'convertedTv'", TextView.class);
    target.converteddateTv = Utils.findRequiredViewAsType(source, R.id.converteddate, "field 'converteddateTv'", TextView.class);
    target.constuidTv = Utils.findRequiredViewAsType(source, R.id.constuid, "field 'constuidTv'", TextView.class);
    target.conjoinclsTv = Utils.findRequiredViewAsType(source, R.id.conjoincls, "field 'conjoinclsTv'", TextView.class);
    target.editIv = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editIv'", ImageView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteIv'", ImageView.class);
  }

  /**
   * Subclasses that override unbind() must still call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    EnquiryDiscriptionActivity target = this.target;
    // Makes unbind() single-use: a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view hierarchy be released; the activity must not use
    // these fields after unbind().
    target.converteddateLayout = null;
    target.conjoinclsLayout = null;
    target.backIv = null;
    target.titleTv = null;
    target.enqformidTv = null;
    target.enqdateTv = null;
    target.personattTv = null;
    target.enqmodeTv = null;
    target.classapplyTv = null;
    target.cnameTv = null;
    target.childdobTv = null;
    target.genderTv = null;
    target.hearabtTv = null;
    target.fathernameTv = null;
    target.fatherphnTv = null;
    target.fatheremailTv = null;
    target.mothernameTv = null;
    target.motherphnTv = null;
    target.motheremailTv = null;
    target.convertedTv = null;
    target.converteddateTv = null;
    target.constuidTv = null;
    target.conjoinclsTv = null;
    target.editIv = null;
    target.deleteIv = null;
  }
}
