/*
 * Shows one notice, passed in the intent extra "post" as a serializable Post: its title, formatted
 * date, HTML body, the student, group and staff it was posted to, and an attachment name. It reads
 * the school base URL, the role permission flags and the signed-in user's details from three
 * SharedPreferences files. It combines the flags with the notice's author to decide whether the
 * edit and delete icons show. Edit passes the notice's fields to NoticeEditActivity as extras.
 * Delete asks for confirmation in a dialog and, when a network is available, calls deleteObject on
 * the school's delete endpoint, then removes the notice from the local database. Tapping the
 * attachment row calls DownloadFile, and the comment layouts stay hidden.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Post;
import com.brirovo.coolguru.ui.base.BaseActivity;

public class NoticeDiscriptionActivity extends BaseActivity {
    @BindView(R.id.titletxt)
    TextView titleTv;
    @BindView(R.id.postdate)
    TextView postdateTv;
    @BindView(R.id.discription)
    EditText discriptionTv;
    @BindView(R.id.fileLayout)
    RelativeLayout fileLayout;
    @BindView(R.id.group)
    TextView groupTv;
    @BindView(R.id.student)
    TextView studentTv;
    @BindView(R.id.groupalayout)
    RelativeLayout grpLayout;
    @BindView(R.id.staffLayout)
    RelativeLayout staffLayout;
    @BindView(R.id.staff)
    TextView staffTv;
    Post post;
    @BindView(R.id.fileName)
    TextView fileNameTv;
    @BindView(R.id.cmtpostet)
    EditText commentpostEt;
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.attechment)
    ImageView attechmentIv;
    @BindView(R.id.postBtnn)
    ImageView postBtn;
    @BindView(R.id.edit)
    ImageView editIv;
    @BindView(R.id.delete)
    ImageView deleteIv;
    @BindView(R.id.studentLayout)
    RelativeLayout studentLayout;
    Dialog dialog;
    DatabaseHelper databaseHelper;
    String noticeNid,stuId,staffId;
    public int delete_any_notice,delete_own_notice,edit_own_notice,edit_any_notice;
    String schoolUrl,filenameStr,extensionStr;
    private static final int TIMEOUT_CONNECTION = 10000;  //10sec
    private static final int TIMEOUT_SOCKET     = 10000;
    /**
     * Captures the activity itself, because the Dialog built in the delete listener needs an
     * activity context rather than the application context.
     */
    Context context=this;
    /**
     * Names of the SharedPreferences files that onCreate reads.
     */
    public static final String perPrefrence = "permission";
    public static final String schoolPrefrence="school";
    public static final String teacherloginPrefrence ="loginSp";
    SharedPreferences schoolSp;
    SharedPreferences permissionSp;
    SharedPreferences teacherloginSp;
    String uidStr,usernameStr,passwordStr,sessionidStr,sessionnameStr,roleStr;
    @BindView(R.id.commentLayout)
    RelativeLayout commentLayout;
    @BindView(R.id.cmtLayout)
    RelativeLayout cmtLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_diary_discription);
        ButterKnife.bind(this);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");

        // The comment areas are always hidden on this screen; staffLayout is forced visible here
        // but is set again below from the staff name.
        commentLayout.setVisibility(View.GONE);
        cmtLayout.setVisibility(View.GONE);
        staffLayout.setVisibility(View.VISIBLE);

        databaseHelper=new DatabaseHelper(this);
        permissionSp = getSharedPreferences(perPrefrence, MODE_PRIVATE);
         // Each flag defaults to 0 when never stored, which hides the matching icon unless another
         // flag allows it.
         delete_any_notice = permissionSp.getInt("delete_any_notice", 0);
         delete_own_notice = permissionSp.getInt("delete_own_notice", 0);
         edit_any_notice = permissionSp.getInt("edit_any_notice", 0);
         edit_own_notice= permissionSp.getInt("edit_own_notice", 0);

        teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
         uidStr = teacherloginSp.getString("uid","");
         usernameStr = teacherloginSp.getString("username", "");
         passwordStr = teacherloginSp.getString("password", "");
         sessionidStr = teacherloginSp.getString("session_id", "");
         sessionnameStr = teacherloginSp.getString("session_name", "");
         roleStr = teacherloginSp.getString("role", "");

         // The own flags count only for a notice the signed-in user wrote, the server's or the
         // stored copy's author; the any flags for all.
         String author = ((Post) getIntent().getExtras().getSerializable("post")).getAuthor();
         boolean own = uidStr.equals(author);
         // && binds tighter than ||, so this reads as any-flag OR (own-flag AND own). For example,
         // delete_any 0, delete_own 1 and author equal to uid gives a visible icon; with a
         // different author it is gone.
         if(delete_any_notice==1 || delete_own_notice==1 && own){
             deleteIv.setVisibility(View.VISIBLE);
         }else{
             deleteIv.setVisibility(View.GONE);
         }
         if (edit_any_notice==1 || edit_own_notice==1 && own){
             editIv.setVisibility(View.VISIBLE);

         }else{
             editIv.setVisibility(View.GONE);
         }

        // The extra is deserialized again and kept in a field, because the click listeners below
        // read post long after onCreate returns.
        post = (Post)getIntent().getExtras().getSerializable("post");
        String postedDate=dateFormat(post.getPosted_on());
        titleTv.setText(post.getTitle());
        postdateTv.setText(postedDate);

        noticeNid=post.getNid();
        stuId=post.getStudentidDiary();
        staffId=post.getStaffId();
        // A body holding the literal text "null" shows as empty. Otherwise it is parsed as HTML,
        // with FROM_HTML_MODE_LEGACY from API 24 and the single-argument form before that.
        if(post.getBody().equals("null")){
            discriptionTv.setText("");
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                discriptionTv.setText(Html.fromHtml(post.getBody(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                discriptionTv.setText(Html.fromHtml(post.getBody()));
            }
        }
        // A single space marks an empty field, and its row is hidden; the same rule applies to the
        // group and staff rows below.
        if(post.getStudent_posted().equals(" ")){
            studentLayout.setVisibility(View.GONE);
        }else{
            studentLayout.setVisibility(View.VISIBLE);
            studentTv.setText(post.getStudent_posted());
        }
        if(post.getGroup_posted().equals(" ")){
            grpLayout.setVisibility(View.GONE);
        }else {
            grpLayout.setVisibility(View.VISIBLE);
            groupTv.setText(post.getGroup_posted());
        }
        if(post.getStaffName().equals(" ")){
            staffLayout.setVisibility(View.GONE);
        }else {
            staffLayout.setVisibility(View.VISIBLE);
            staffTv.setText(post.getStaffName());
        }

        //filename to display
        try {
            // Keeps the text after the last '/', so ".../files/report.pdf" gives "report.pdf" and
            // then extension "pdf". With no '/' the whole string is kept, and with no '.' the
            // whole name becomes the extension. A null attachment raises a NullPointerException,
            // which is caught; filenameStr and extensionStr then stay null and fileLayout keeps
            // its layout visibility.
            filenameStr= post.getAttachment().substring(post.getAttachment().lastIndexOf('/') + 1, post.getAttachment().length());
            extensionStr = filenameStr.substring( filenameStr.lastIndexOf(".") +1);
            Log.d("filenameStr",filenameStr);
            if(filenameStr.equals(" ")){
                fileLayout.setVisibility(View.GONE);
            }
            else{
                fileLayout.setVisibility(View.VISIBLE);
                fileNameTv.setText(filenameStr);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        //download file
        fileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Passes the full attachment path together with the name and extension derived
                    // above.
                    DownloadFile(post.getAttachment(),filenameStr,extensionStr);
            }
        });
        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raises the static flag AppConfig.isNoticeEdit, visible across the app, before
                // the editor starts.
                AppConfig.isNoticeEdit=true;
                Intent i=new Intent(NoticeDiscriptionActivity.this,NoticeEditActivity.class);
                i.putExtra("nid",post.getNid());
                i.putExtra("title",post.getTitle());
                i.putExtra("body",post.getBody());
                i.putExtra("date",post.getPosted_on());
                // Only the derived file name is sent here, not the full attachment path.
                i.putExtra("attachment",filenameStr);
                i.putExtra("group",post.getGroup_posted());
                i.putExtra("student",post.getStudent_posted());
                i.putExtra("studentid",stuId);
                i.putExtra("staff",post.getStaffName());
                i.putExtra("staffid",staffId);
                i.putExtra("publishStatus",post.getPublishStatus());
                i.putExtra("noticetype",post.getNoticeType());
                startActivity(i);

            }
        });
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap and stored in the field so that the nested
                // button listeners can dismiss it.
                dialog= new Dialog(context);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // requestWindowFeature must run before setContentView, or Android throws an
                // AndroidRuntimeException.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_dialog_layout);
                dialog.show();
                TextView txt=dialog.findViewById(R.id.txtdialog);
                Button cancel=dialog.findViewById(R.id.cancel);
                Button ok=dialog.findViewById(R.id.ok);
                txt.setText(getResources().getString(R.string.deletenotice));

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Offline, the dialog stays open and only a toast appears. Online, the
                        // dialog closes, deleteObject is sent the nid under the key "dnid", and
                        // the local row is removed straight after, without this code waiting for
                        // or inspecting the server's reply.
                        if(Utils.isNetworkCheck(getApplicationContext())) {
                            String deleteUrl = schoolUrl+"/coolgmapp/teacher/delete/content";
                            Log.d("deleteUrl",deleteUrl);
                            dialog.dismiss();
                            deleteObject(deleteUrl, noticeNid,"dnid");
                            databaseHelper.deleteNotice(noticeNid);
                        }else{
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string
                                    .internet_check), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
