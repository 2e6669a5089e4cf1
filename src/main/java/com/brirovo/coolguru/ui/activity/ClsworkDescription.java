/*
 * Shows one class-work post passed in the intent as the serializable "post" extra: its title,
 * optional group, HTML body in a WebView, and an attachment icon. Login data and the school URL
 * come from the "loginSp" and "school" preferences. Four 0/1 flags from "permission" decide
 * whether the edit and delete icons show. Delete asks for confirmation, sends a delete request
 * built on the school URL, and removes the row from the local database. Edit forwards the post's
 * fields to ClsworkEditActivity.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Post;
import com.brirovo.coolguru.ui.base.BaseActivity;

public class ClsworkDescription extends BaseActivity {

    /**
     * Kept so the delete dialog, built inside an anonymous listener, can receive the activity as
     * its context.
     */
    Context context=this;

    /**
     * Filled from preferences in onCreate; any missing key reads as "".
     */
    String uidStr,passwordStr,usernameStr,schoolUrl;
    @BindView(R.id.titletxt)
    TextView titleTv;
    @BindView(R.id.edit)
    ImageView editIv;
    @BindView(R.id.delete)
    ImageView deleteIv;

    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.webview)
    WebView clsworkWebview;
    @BindView(R.id.group)
    TextView groupTv;
    @BindView(R.id.assdetail)
    TextView assdetailTv;
    @BindView(R.id.groupalayout)
    RelativeLayout grpLayout;
    @BindView(R.id.assdetailLayout)
    RelativeLayout assdetailLayout;
    @BindView(R.id.attech)
    ImageView attechmentIv;

    String filenameStr,extensionStr,sessionidStr,sessionnameStr,roleStr,clsworkId,grupPost;
    Post post;
    Dialog dialog;
    DatabaseHelper databaseHelper;
    public static final String perPrefrence = "permission";
    SharedPreferences permissionSp;
    public static final String teacherloginPrefrence = "loginSp";
    SharedPreferences teacherloginSp;
    public static final String schoolPrefrence = "school";
    SharedPreferences schoolSp;
    /**
     * Only the value 1 grants a right; a missing key reads as 0, which hides the icon.
     */
    public int delete_own_class_work,edit_own_class_work,edit_any_class_work,delete_any_class_work;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_clswork_discription);
        ButterKnife.bind(this);


        schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");

        teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid","");
        usernameStr = teacherloginSp.getString("username","");
        passwordStr = teacherloginSp.getString("password","");
        sessionidStr = teacherloginSp.getString("session_id","");
        sessionnameStr = teacherloginSp.getString("session_name","");
        roleStr =teacherloginSp.getString("role","");
        databaseHelper=new DatabaseHelper(this);

        permissionSp = getSharedPreferences(perPrefrence, MODE_PRIVATE);
        delete_any_class_work=permissionSp.getInt("delete_any_class_work",0);
        delete_own_class_work=permissionSp.getInt("delete_own_class_work",0);
        edit_any_class_work=permissionSp.getInt("edit_any_class_work",0);
        edit_own_class_work=permissionSp.getInt("edit_own_class_work",0);

        // The own rights reach only posts this user wrote, the server's or the stored copy's author;
        // the any rights reach every post.
        String author = ((Post) getIntent().getExtras().getSerializable("post")).getAuthor();
        // Example: uid "7", author "7", delete_own_class_work 1, delete_any_class_work 0 shows the
        // delete icon; with author "9" it is hidden. A null author makes ownPost false.
        boolean ownPost = uidStr.equals(author);
        if(delete_any_class_work==1 || (delete_own_class_work==1 && ownPost)) {
            deleteIv.setVisibility(View.VISIBLE);
        }
        else {
            deleteIv.setVisibility(View.GONE);
        }
        if(edit_any_class_work==1 || (edit_own_class_work==1 && ownPost)) {
            editIv.setVisibility(View.VISIBLE);
        }
        else {
            editIv.setVisibility(View.GONE);
        }

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the same extra used for the author check; without it, onCreate throws before this
        // point.
        post = (Post) getIntent().getExtras().getSerializable("post");
        clsworkId=post.getNid();
        titleTv.setText(post.getTitle());
        // A single space marks "no group". An empty string still counts as a group, so the row
        // shows with blank text.
        if(post.getGroup_posted().equals(" ")){
            grpLayout.setVisibility(View.GONE);
        }
        else {
            grpLayout.setVisibility(View.VISIBLE);
            groupTv.setText(post.getGroup_posted());
        }

        clsworkWebview.loadData(post.getBody(), "text/html", null);
        try {
            // Example: attachment "files/uploads/report.pdf" gives filenameStr "report.pdf" and
            // extensionStr "pdf". A name with no dot yields an extension equal to the whole name,
            // since lastIndexOf returns -1 and the +1 makes it 0.
            filenameStr = post.getAttachment().substring(post.getAttachment().lastIndexOf('/') + 1, post.getAttachment().length());
            extensionStr = filenameStr.substring(filenameStr.lastIndexOf(".") + 1);
            Log.d("extensionnn", extensionStr);
            Log.d("filenameStr", filenameStr);
            // An attachment of exactly " " leaves filenameStr as " " and hides the icon; any other
            // name shows it.
            if (filenameStr.equals(" ")) {
                attechmentIv.setVisibility(View.GONE);
            } else{
                attechmentIv.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException ne) {
            // A null attachment throws inside the try. filenameStr and extensionStr then stay
            // null, and the icon keeps the visibility set in the layout.
            ne.printStackTrace();
        }

        attechmentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full attachment path together with the name and extension parsed once
                // in onCreate.
                DownloadFile(post.getAttachment(), filenameStr, extensionStr);
            }
        });
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click. The dialog field then points to the newest
                // one, which both of its buttons dismiss.
                dialog = new Dialog(context);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_dialog_layout);
                dialog.show();

                TextView txtdialog = (TextView) dialog.findViewById(R.id.txtdialog);
                Button cancel = (Button) dialog.findViewById(R.id.cancel);
                Button ok = (Button) dialog.findViewById(R.id.ok);

                txtdialog.setText(getResources().getString(R.string.deleteclswork));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isNetworkCheck(getApplicationContext())) {
                            // Example: nid "15" and username "t1" give schoolUrl +
                            // "/coolgmapp/teacher/delete/content/15?username=t1". The username is
                            // appended exactly as stored.
                            String deleteUrl =schoolUrl+ "/coolgmapp/teacher/delete/content/" + clsworkId+"?username="+usernameStr;
                            Log.d("deleteUrl",deleteUrl);
                            deleteGetObject(deleteUrl);

                            // The local row is removed in the same click, right after the request
                            // is started, and the description screen stays open.
                            databaseHelper.deleteClswork(clsworkId);

                            dialog.dismiss();
                        } else {
                            // Offline, nothing is deleted and the dialog stays open for another
                            // try.
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post's fields go out as separate extras rather than as the Post itself. The
                // group travels under "class_posted", and the parsed name under "attachmentname",
                // which is null if parsing failed.
                Intent intent = new Intent(ClsworkDescription.this, ClsworkEditActivity.class);
                intent.putExtra("nid", post.getNid());
                intent.putExtra("title", post.getTitle());
                intent.putExtra("body", post.getBody());
                intent.putExtra("publishstatus", post.getPublishStatus());
                intent.putExtra("attachmentname", filenameStr);
                intent.putExtra("attachment", post.getAttachment());
                intent.putExtra("details", post.getDetails());
                intent.putExtra("class_posted", post.getGroup_posted());
                startActivity(intent);
            }
        });

    }

}
