/*
 * Shows one calendar event passed in through intent extras (title, start and end dates, event
 * type, HTML description, group and publish flag) and offers edit and delete actions gated by
 * stored permission flags. onCreate does all the work in a fixed order. It inflates and binds the
 * views, then reads the school base URL, login values and permission flags from three
 * SharedPreferences files. It then hides or shows rows, fills the text views and attaches
 * listeners. Edit forwards the event data, with dates rewritten by dateFormat, to
 * CalenderEditActivity. Delete asks for confirmation in a dialog and then hands a request URL
 * built from the school URL, event id and username to deleteGetObject.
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

import butterknife.ButterKnife;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Event;
import com.brirovo.coolguru.ui.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalenderDiscripActivity extends BaseActivity {
    /**
     * Kept so the anonymous listeners, where `this` is the listener, can still pass the activity
     * to the delete Dialog.
     */
    Context context = this;
    SharedPreferences permissionSp;
    RelativeLayout fileLayout;
    RelativeLayout studentLayout;
    RelativeLayout cmtLayout;
    RelativeLayout commentLayout;
    /**
     * Names of the SharedPreferences files read in onCreate, each opened in private mode, so the
     * values read here must have been written under these same names.
     */
    public static final String perPrefrence = "permission";
    public static final String teacherloginPrefrence = "loginSp";
    public static final String schoolPrefrence = "school";
    SharedPreferences teacherloginSp;
    String uidStr, usernameStr, passwordStr, sessionidStr, sessionnameStr, roleStr;

    TextView titleTv, postdateTv, discriptionTv, groupTv, studentTv, fileNameTv, enddateTv, startdateTv, publishTv, eventtypeTv;
    EditText commentpostEt;
    ImageView backIv, attechmentIv, postBtn, editIv, deleteIv;
    RelativeLayout startdateLayout, enddateLayout, publishLayout, eventtypeLayout;
    /**
     * Filled from the launching intent; strtDate and enddDate hold the yyyy-MM-dd form made by
     * dateFormat, not the raw extras.
     */
    public String stTitle, descrip, groupStr, eventId, eventType, publishStatus, strtDate, enddDate;
    String schoolUrl;
    /**
     * Permission flags where 1 means granted and a missing key reads as 0; only the two "own"
     * flags decide what this screen shows.
     */
    public int edit_own_institute_event, edit_any_institute_event, delete_any_institute_event, delete_own_institute_event;
    RelativeLayout grpLayout;
    Dialog dialog;
    Date date;
    Event event;
    SharedPreferences schoolSp;
    Date startDate;
    Date endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_diary_discription);
        // Must come after setContentView, because the binding searches the window's decor view and
        // fails for any id not yet inflated.
        ButterKnife.bind(this);
        schoolSp = getSharedPreferences(schoolPrefrence, Context.MODE_PRIVATE);
        schoolUrl = schoolSp.getString("schoolUrl", "");
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The shared layout also has comment, comment-input, student and file rows; this screen
        // hides those and shows the date and event-type rows instead.
        commentLayout.setVisibility(View.GONE);
        cmtLayout.setVisibility(View.GONE);
        studentLayout.setVisibility(View.GONE);
        fileLayout.setVisibility(View.GONE);
        startdateLayout.setVisibility(View.VISIBLE);
        enddateLayout.setVisibility(View.VISIBLE);
        eventtypeLayout.setVisibility(View.VISIBLE);
        teacherloginSp = getSharedPreferences(teacherloginPrefrence, Context.MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");

        permissionSp = getSharedPreferences(perPrefrence, Context.MODE_PRIVATE);
        delete_any_institute_event = permissionSp.getInt("delete_any_institute_event", 0);
        delete_own_institute_event = permissionSp.getInt("delete_own_institute_event", 0);
        edit_any_institute_event = permissionSp.getInt("edit_any_institute_event", 0);
        edit_own_institute_event = permissionSp.getInt("edit_own_institute_event", 0);
        // Only the exact value 1 shows the icon; 0, a missing key or any other number hides it, so
        // its click listener cannot be reached.
        if (delete_own_institute_event == 1) {
            deleteIv.setVisibility(View.VISIBLE);
        } else {
            deleteIv.setVisibility(View.GONE);
        }
        if (edit_own_institute_event == 1) {
            editIv.setVisibility(View.VISIBLE);
        } else {
            editIv.setVisibility(View.GONE);
        }

        eventId = getIntent().getStringExtra("eventId");
        stTitle = getIntent().getStringExtra("titleStr");
        descrip = getIntent().getStringExtra("descripStr");
        groupStr = getIntent().getStringExtra("groupStr");
        String strtbfDate = getIntent().getStringExtra("strtDate");
        String enddbfDate = getIntent().getStringExtra("enddDate");

        // The raw extras go through two formatters: dateFormatCal gives the text shown on screen,
        // while dateFormat gives the yyyy-MM-dd form kept for the edit screen.
        String finaldate = dateFormatCal(strtbfDate);
        String finalendate = dateFormatCal(enddbfDate);
       strtDate = dateFormat(strtbfDate);
        enddDate = dateFormat(enddbfDate);
        eventType=getIntent().getStringExtra("eventType");
        publishStatus=getIntent().getStringExtra("publishStatus");
        Log.d("eventTypeDes",eventType);

        titleTv.setText(stTitle);
        startdateTv.setText(finaldate);
        enddateTv.setText(finalendate);
        eventtypeTv.setText(eventType);

        // The Html.fromHtml overload that takes flags exists only from API 24, so older devices
        // use the single-argument form and the markup renders on both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            discriptionTv.setText(Html.fromHtml(descrip, Html.FROM_HTML_MODE_LEGACY));
        } else {
            discriptionTv.setText(Html.fromHtml(descrip));
        }
        // A group of exactly one space hides the group row; any other string, including an empty
        // one, is shown as is.
        if (groupStr.equals(" ")) {
            grpLayout.setVisibility(View.GONE);
        } else {
            grpLayout.setVisibility(View.VISIBLE);
            groupTv.setText(groupStr);
        }
        // Only "1" and "0" set the text; any other value leaves publishTv with whatever the layout
        // gave it.
        if (publishStatus.equals("1")){
            publishTv.setText("Yes");
        }else if (publishStatus.equals("0")){
            publishTv.setText("No");
        }


        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event type goes out under the key "eventtype", while it arrived here as
                // "eventType", so the edit screen reads the lowercase key.
                Intent intent=new Intent(CalenderDiscripActivity.this,CalenderEditActivity.class);
                intent.putExtra("eventId", eventId);
                intent.putExtra("titleStr", stTitle);
                intent.putExtra("strtDate", strtDate);
                intent.putExtra("enddDate", enddDate);
                intent.putExtra("descripStr", descrip);
                intent.putExtra("groupStr", groupStr);
                intent.putExtra("publishStatus", publishStatus);
                intent.putExtra("eventtype", eventType);
                startActivity(intent);


            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(context);
                // Window flags and the no-title feature are set before setContentView because
                // Android requires requestWindowFeature to run before any content is added.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_dialog_layout);
                dialog.show();

                // These views belong to the dialog's own hierarchy, so they are found through the
                // dialog rather than the activity.
                TextView txtDialog = (TextView) dialog.findViewById(R.id.txtdialog);
                Button cancel = (Button) dialog.findViewById(R.id.cancel);
                Button ok = (Button) dialog.findViewById(R.id.ok);

                txtDialog.setText(getResources().getString(R.string.deleteevent));

                // The listeners read the `dialog` field, which each delete tap replaces with a new
                // dialog, so they dismiss the one just shown.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When offline the dialog stays open so the user can retry; only a sent
                        // request closes it.
                        if (Utils.isNetworkCheck(getApplicationContext())) {
                            // The event id becomes the last path segment after the school base URL
                            // and fixed delete path, and the username is passed as a query
                            // parameter.
                            String deleteUrl = schoolUrl + "/coolgmapp/teacher/delete/content/" + eventId + "?username=" + usernameStr;
                            Log.d("deleteUrl", deleteUrl);
                            deleteGetObject(deleteUrl);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    // Converts a d-M-yyyy date into yyyy-MM-dd
    @Override
    public String dateFormat(String sdate) {
        // Both formatters are local, so no formatter state is shared between calls; the d-M
        // pattern accepts one- or two-digit day and month, and the output pads both to two digits
        // with the year first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat FORMATTER = new SimpleDateFormat("d-M-yyyy");

        Date date = null;
        try {
            date = FORMATTER.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sdf.format(date);
    }

}
