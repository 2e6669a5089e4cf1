/*
 * Binds the views of the enquiry entry form into PostEnquiryActivity's fields and releases them
 * afterwards. The constructor fetches each view by layout id under a root view and casts it to a
 * layout, text field, spinner, checkbox or button type. The form holds enquiry, child and parent
 * detail fields, several how-heard checkboxes, a converted checkbox with a converted-details
 * layout, and draft or post buttons. unbind clears the same set of fields, and it can succeed only
 * once per binding.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

public class PostEnquiryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind nulls it, and a null value marks the bindings as cleared.
   */
  private PostEnquiryActivity target;

  /**
   * Takes the window's decor view as the root, so the activity's content view has to be set before
   * this constructor runs.
   */
  @UiThread
  public PostEnquiryActivity_ViewBinding(PostEnquiryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another class throws
   * IllegalStateException, with the quoted field name in the message, and leaves earlier fields
   * assigned.
   */
  @UiThread
  public PostEnquiryActivity_ViewBinding(PostEnquiryActivity target, View source) {
    this.target = target;

    // converteddtlLayout is the container that holds the converted-enquiry details, bound from
    // R.id.converteddtlLayout.
    target.converteddtlLayout = Utils.findRequiredViewAsType(source, R.id.converteddtlLayout, "field 'converteddtlLayout'", RelativeLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    // estatusSp is bound from R.id.estatus as a Spinner; several fields here drop or alter their
    // suffix in the id, such as condateEt from R.id.conDate.
    target.estatusSp = Utils.findRequiredViewAsType(source, R.id.estatus, "field 'estatusSp'", Spinner.class);
    target.enumberEt = Utils.findRequiredViewAsType(source, R.id.enumber, "field 'enumberEt'", EditText.class);
    target.edateEt = Utils.findRequiredViewAsType(source, R.id.edate, "field 'edateEt'", EditText.class);
    target.condateEt = Utils.findRequiredViewAsType(source, R.id.conDate, "field 'condateEt'", EditText.class);
    target.constuidEt = Utils.findRequiredViewAsType(source, R.id.conStuid, "field 'constuidEt'", EditText.class);
    target.classjoinSp = Utils.findRequiredViewAsType(source, R.id.classjoinsp, "field 'classjoinSp'", Spinner.class);
    target.epersonSp = Utils.findRequiredViewAsType(source, R.id.eperson, "field 'epersonSp'", Spinner.class);
    target.emodeSp = Utils.findRequiredViewAsType(source, R.id.emode, "field 'emodeSp'", Spinner.class);
    target.eprefprogSp = Utils.findRequiredViewAsType(source, R.id.eprefprog, "field 'eprefprogSp'", Spinner.class);
    target.cnameEt = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cnameEt'", EditText.class);
    target.cdobEt = Utils.findRequiredViewAsType(source, R.id.cdob, "field 'cdobEt'", EditText.class);
    target.cgenderSp = Utils.findRequiredViewAsType(source, R.id.cgender, "field 'cgenderSp'", Spinner.class);
    target.academicyearSp = Utils.findRequiredViewAsType(source, R.id.academicyear, "field 'academicyearSp'", Spinner.class);
    target.classapplyforSp = Utils.findRequiredViewAsType(source, R.id.classapplyfor, "field 'classapplyforSp'", Spinner.class);
    target.fnameEt = Utils.findRequiredViewAsType(source, R.id.fname, "field 'fnameEt'", EditText.class);
    target.fnumberEt = Utils.findRequiredViewAsType(source, R.id.fnumber, "field 'fnumberEt'", EditText.class);
    target.femailEt = Utils.findRequiredViewAsType(source, R.id.femail, "field 'femailEt'", EditText.class);
    target.mnameEt = Utils.findRequiredViewAsType(source, R.id.mname, "field 'mnameEt'", EditText.class);
    target.mnumberEt = Utils.findRequiredViewAsType(source, R.id.mnumber, "field 'mnumberEt'", EditText.class);
    target.memailEt = Utils.findRequiredViewAsType(source, R.id.memail, "field 'memailEt'", EditText.class);
    target.saveasdrftBtn = Utils.findRequiredViewAsType(source, R.id.saveasdrftBtn, "field 'saveasdrftBtn'", Button.class);
    target.savePostBtn = Utils.findRequiredViewAsType(source, R.id.savePostBtn, "field 'savePostBtn'", Button.class);
    // Each of these checkboxes is bound from an id that matches its field name.
    target.friendsChk = Utils.findRequiredViewAsType(source, R.id.friendsChk, "field 'friendsChk'", CheckBox.class);
    target.internetChk = Utils.findRequiredViewAsType(source, R.id.internetChk, "field 'internetChk'", CheckBox.class);
    target.newspaperChk = Utils.findRequiredViewAsType(source, R.id.newspaperChk, "field 'newspaperChk'", CheckBox.class);
    target.advChk = Utils.findRequiredViewAsType(source, R.id.advChk, "field 'advChk'", CheckBox.class);
    target.otherChk = Utils.findRequiredViewAsType(source, R.id.otherChk, "field 'otherChk'", CheckBox.class);
    target.convertedChk = Utils.findRequiredViewAsType(source, R.id.convertedChk, "field 'convertedChk'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy plus clearing this.target before the field resets means a second unbind
    // throws IllegalStateException.
    PostEnquiryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the same order they were bound; any field added to the constructor must
    // also be cleared here, or its view stays referenced from the activity.
    target.converteddtlLayout = null;
    target.backIv = null;
    target.titleTv = null;
    target.estatusSp = null;
    target.enumberEt = null;
    target.edateEt = null;
    target.condateEt = null;
    target.constuidEt = null;
    target.classjoinSp = null;
    target.epersonSp = null;
    target.emodeSp = null;
    target.eprefprogSp = null;
    target.cnameEt = null;
    target.cdobEt = null;
    target.cgenderSp = null;
    target.academicyearSp = null;
    target.classapplyforSp = null;
    target.fnameEt = null;
    target.fnumberEt = null;
    target.femailEt = null;
    target.mnameEt = null;
    target.mnumberEt = null;
    target.memailEt = null;
    target.saveasdrftBtn = null;
    target.savePostBtn = null;
    target.friendsChk = null;
    target.internetChk = null;
    target.newspaperChk = null;
    target.advChk = null;
    target.otherChk = null;
    target.convertedChk = null;
  }
}
