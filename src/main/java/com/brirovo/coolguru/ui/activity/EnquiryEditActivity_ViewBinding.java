/*
 * Extends the post-enquiry binding for the enquiry edit screen. It binds the parent's views first
 * and then the edit-only views, which are spinners, text inputs, buttons and check boxes. unbind()
 * reverses this: it clears its own fields and then hands over to the parent. Because the parent's
 * constructor accepts an EnquiryEditActivity, the parent's fields are set on the same activity
 * object.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brirovo.coolguru.R;

public class EnquiryEditActivity_ViewBinding extends PostEnquiryActivity_ViewBinding {
  /**
   * A separate reference from the one the parent binding holds. Each unbind() clears only its own
   * target and fields.
   */
  private EnquiryEditActivity target;

  @UiThread
  public EnquiryEditActivity_ViewBinding(EnquiryEditActivity target) {
    // Searches the window's decor view, so setContentView must have run before this binding is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnquiryEditActivity_ViewBinding(EnquiryEditActivity target, View source) {
    // The parent must run first, so its views are bound before the subclass's. If one of the
    // parent's required views is missing, construction fails before any line below runs.
    super(target, source);

    this.target = target;

    // Every lookup throws if the id is absent under source or the view is the wrong type, so the
    // edit layout must contain all of these ids as well as the parent's.
    target.converteddtlLayout = Utils.findRequiredViewAsType(source, R.id.converteddtlLayout, "field 'converteddtlLayout'", RelativeLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
    target.estatusSp = Utils.findRequiredViewAsType(source, R.id.estatus, "field 'estatusSp'", Spinner.class);
    target.enumberEt = Utils.findRequiredViewAsType(source, R.id.enumber, "field 'enumberEt'", EditText.class);
    target.edateEt = Utils.findRequiredViewAsType(source, R.id.edate, "field 'edateEt'", EditText.class);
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
    // The ids conStuid and conDate differ in case from their field names, so copying a name from
    // the field will not give the id.
    target.constuidEt = Utils.findRequiredViewAsType(source, R.id.conStuid, "field 'constuidEt'", EditText.class);
    target.condateEt = Utils.findRequiredViewAsType(source, R.id.conDate, "field 'condateEt'", EditText.class);
    target.classjoinSp = Utils.findRequiredViewAsType(source, R.id.classjoinsp, "field 'classjoinSp'", Spinner.class);
    target.saveasdrftBtn = Utils.findRequiredViewAsType(source, R.id.saveasdrftBtn, "field 'saveasdrftBtn'", Button.class);
    target.savePostBtn = Utils.findRequiredViewAsType(source, R.id.savePostBtn, "field 'savePostBtn'", Button.class);
    // These five check boxes together hold the enquiry source choices. The convertedChk after them
    // is a separate check box.
    target.friendsChk = Utils.findRequiredViewAsType(source, R.id.friendsChk, "field 'friendsChk'", CheckBox.class);
    target.internetChk = Utils.findRequiredViewAsType(source, R.id.internetChk, "field 'internetChk'", CheckBox.class);
    target.newspaperChk = Utils.findRequiredViewAsType(source, R.id.newspaperChk, "field 'newspaperChk'", CheckBox.class);
    target.advChk = Utils.findRequiredViewAsType(source, R.id.advChk, "field 'advChk'", CheckBox.class);
    target.otherChk = Utils.findRequiredViewAsType(source, R.id.otherChk, "field 'otherChk'", CheckBox.class);
    target.convertedChk = Utils.findRequiredViewAsType(source, R.id.convertedChk, "field 'convertedChk'", CheckBox.class);
  }

  @Override
  public void unbind() {
    EnquiryEditActivity target = this.target;
    // Guards against a second unbind(): once target has been cleared, calling again throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.converteddtlLayout = null;
    target.backIv = null;
    target.titleTv = null;
    target.estatusSp = null;
    target.enumberEt = null;
    target.edateEt = null;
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
    target.constuidEt = null;
    target.condateEt = null;
    target.classjoinSp = null;
    target.saveasdrftBtn = null;
    target.savePostBtn = null;
    target.friendsChk = null;
    target.internetChk = null;
    target.newspaperChk = null;
    target.advChk = null;
    target.otherChk = null;
    target.convertedChk = null;

    // Called last, so the parent clears its own fields and runs its own single-use guard after
    // this class has finished.
    super.unbind();
  }
}
