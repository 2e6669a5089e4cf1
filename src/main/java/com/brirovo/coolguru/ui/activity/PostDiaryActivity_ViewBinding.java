/*
 * Connects PostDiaryActivity's fields to the views of the diary posting screen and disconnects
 * them again. The constructor looks up each view by layout id under a root view and casts it to
 * the field's declared type. The screen includes nested layout sections, a request-response
 * checkbox with an option field, student and group grids, attachment icons, a progress bar and a
 * rich text editor with its toolbar. unbind nulls exactly the fields the constructor set. Binding
 * must come after the content view is set, and unbind may run only once.
 */
package com.brirovo.coolguru.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovo.coolguru.R;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

public class PostDiaryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as already cleared and throws.
     */
    private PostDiaryActivity target;

    /**
     * Uses the decor view as the search root, so it only finds views of a layout already set on
     * the activity's window.
     */
    @UiThread
    public PostDiaryActivity_ViewBinding(PostDiaryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order and stop at the first id that is missing or has the wrong view class,
     * throwing IllegalStateException naming that field; fields bound before it stay set.
     */
    @UiThread
    public PostDiaryActivity_ViewBinding(PostDiaryActivity target, View source) {
        this.target = target;

        // mainLayout is bound from R.id.mainparentLayout; several fields below likewise take ids
        // that differ from their names.
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainparentLayout, "field 'mainLayout'", RelativeLayout.class);
        // studentLayout and stuLayout are two distinct containers, bound from R.id.studentLayout
        // and R.id.stuLayout respectively.
        target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", RelativeLayout.class);
        target.stuLayout = Utils.findRequiredViewAsType(source, R.id.stuLayout, "field 'stuLayout'", RelativeLayout.class);
        target.grpLayout = Utils.findRequiredViewAsType(source, R.id.grpLayout, "field 'grpLayout'", RelativeLayout.class);
        target.reqLayout = Utils.findRequiredViewAsType(source, R.id.reqLayout, "field 'reqLayout'", RelativeLayout.class);
        target.desLayout = Utils.findRequiredViewAsType(source, R.id.desLayout, "field 'desLayout'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titletxt, "field 'titleTv'", TextView.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
        target.attechmentIv = Utils.findRequiredViewAsType(source, R.id.attechment, "field 'attechmentIv'", ImageView.class);
        // uploadIv is bound from R.id.send, so renaming either the field or the id means editing
        // this line.
        target.uploadIv = Utils.findRequiredViewAsType(source, R.id.send, "field 'uploadIv'", ImageView.class);
        target.reqresCheckbox = Utils.findRequiredViewAsType(source, R.id.reqresCheckbox, "field 'reqresCheckbox'", CheckBox.class);
        target.reqresOptionEt = Utils.findRequiredViewAsType(source, R.id.reqresOptionet, "field 'reqresOptionEt'", EditText.class);
        target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleet, "field 'titleEt'", EditText.class);
        // studentsEt comes from R.id.studentsel and must be an EditText in this layout.
        target.studentsEt = Utils.findRequiredViewAsType(source, R.id.studentsel, "field 'studentsEt'", EditText.class);
        target.studentGridView = Utils.findRequiredViewAsType(source, R.id.studentGrid, "field 'studentGridView'", GridView.class);
        target.grpGridView = Utils.findRequiredViewAsType(source, R.id.grpGrid, "field 'grpGridView'", GridView.class);
        target.postDateTv = Utils.findRequiredViewAsType(source, R.id.postDate, "field 'postDateTv'", TextView.class);
        target.selectstuBtn = Utils.findRequiredViewAsType(source, R.id.selectstuBtn, "field 'selectstuBtn'", Button.class);
        target.selectgroupBtn = Utils.findRequiredViewAsType(source, R.id.selectgroupBtn, "field 'selectgroupBtn'", Button.class);
        target.savePostBtn = Utils.findRequiredViewAsType(source, R.id.savePostBtn, "field 'savePostBtn'", Button.class);
        target.saveasdrftBtn = Utils.findRequiredViewAsType(source, R.id.saveasdrftBtn, "field 'saveasdrftBtn'", Button.class);
        target.filenameTv = Utils.findRequiredViewAsType(source, R.id.filename, "field 'filenameTv'", TextView.class);
        target.showstudentTv = Utils.findRequiredViewAsType(source, R.id.showstudent, "field 'showstudentTv'", TextView.class);
        target.showgroupTv = Utils.findRequiredViewAsType(source, R.id.showgroup, "field 'showgroupTv'", TextView.class);
        target.stuselSp = Utils.findRequiredViewAsType(source, R.id.stuselSp, "field 'stuselSp'", Spinner.class);
        target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelIv'", ImageView.class);
        target.doneIv = Utils.findRequiredViewAsType(source, R.id.done, "field 'doneIv'", ImageView.class);
        target.grpdoneIv = Utils.findRequiredViewAsType(source, R.id.grpdone, "field 'grpdoneIv'", ImageView.class);
        target.grpcancelIv = Utils.findRequiredViewAsType(source, R.id.grpcancel, "field 'grpcancelIv'", ImageView.class);
        // galleryIv is bound from R.id.image rather than an id named after the field.
        target.galleryIv = Utils.findRequiredViewAsType(source, R.id.image, "field 'galleryIv'", ImageView.class);
        target.fileIv = Utils.findRequiredViewAsType(source, R.id.file, "field 'fileIv'", ImageView.class);
        target.cameraIv = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraIv'", ImageView.class);
        target.filedeleteIv = Utils.findRequiredViewAsType(source, R.id.filedelete, "field 'filedeleteIv'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The editor view and its toolbar come from the external RTextEditorView library; both
        // must be present in the layout under these ids.
        target.editorView = Utils.findRequiredViewAsType(source, R.id.editor_view, "field 'editorView'", RTextEditorView.class);
        target.rTextEditorToolbar = Utils.findRequiredViewAsType(source, R.id.editor_toolbar, "field 'rTextEditorToolbar'", RTextEditorToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local and clearing this.target first makes a repeated unbind
        // fail with IllegalStateException.
        PostDiaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here so the activity no longer holds its
        // views; new bindings need a matching line in this list.
        target.mainLayout = null;
        target.studentLayout = null;
        target.stuLayout = null;
        target.grpLayout = null;
        target.reqLayout = null;
        target.desLayout = null;
        target.titleTv = null;
        target.backIv = null;
        target.attechmentIv = null;
        target.uploadIv = null;
        target.reqresCheckbox = null;
        target.reqresOptionEt = null;
        target.titleEt = null;
        target.studentsEt = null;
        target.studentGridView = null;
        target.grpGridView = null;
        target.postDateTv = null;
        target.selectstuBtn = null;
        target.selectgroupBtn = null;
        target.savePostBtn = null;
        target.saveasdrftBtn = null;
        target.filenameTv = null;
        target.showstudentTv = null;
        target.showgroupTv = null;
        target.stuselSp = null;
        target.cancelIv = null;
        target.doneIv = null;
        target.grpdoneIv = null;
        target.grpcancelIv = null;
        target.galleryIv = null;
        target.fileIv = null;
        target.cameraIv = null;
        target.filedeleteIv = null;
        target.progressBar = null;
        target.editorView = null;
        target.rTextEditorToolbar = null;
    }
}
