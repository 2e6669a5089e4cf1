/*
 * Shows one diary post that arrives in the Intent as a serialized Post, and lists the comments on
 * it. The header views are filled from the post. When the network check passes, comments are
 * fetched as a JSON array from the school server, turned into Commentt objects, shown through
 * CommentAdapter and stored through DatabaseHelper; otherwise the list is read from the local
 * database. Posting a comment sends a multipart request, then clears the list and fetches it
 * again. The edit and delete buttons appear only when the matching permission flags in
 * SharedPreferences allow them. A separate circular-reveal menu is toggled through the menuOpen
 * flag.
 */
package com.brirovo.coolguru.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.AppConfig;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Commentt;
import com.brirovo.coolguru.model.Post;
import com.brirovo.coolguru.ui.adapter.CommentAdapter;
import com.brirovo.coolguru.ui.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class DiaryDiscriptionActivity extends BaseActivity {

  /**
   * Most of these strings are scratch slots. The comment fields are overwritten on every pass of
   * the parse loop, so they hold only the last comment's values. schoolUrl is the prefix for every
   * request URL built here.
   */
  String stuId, created, parent_id, comment_body, posted_byname,
  field_display_name_value, parent_posted, subject, sessionnameStr, sessionidStr, comment_id,
  comment_nid, diaryNid, body, dateStr, cResponse, uidStr, roleStr, usernameStr, passwordStr,
  filenameStr, extensionStr, commentpostStr, cNid, cCid, cUid, cPid, schoolUrl;
  Context context = this;
  DatabaseHelper databaseHelper;
  CommentAdapter commentAdapter;
  List<Commentt> commentList;
  @BindView(R.id.delete) ImageView deleteIv;
  @BindView(R.id.edit) ImageView editIv;
  @BindView(R.id.postBtnn) ImageView postBtn;
  int diaryPos;
  @BindView(R.id.back) ImageView backIv;
  @BindView(R.id.group) TextView groupTv;
  @BindView(R.id.student) TextView studentTv;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  JSONObject jsonObject;
  JSONArray jsonArray;
  @BindView(R.id.titletxt) TextView titleTv;
  @BindView(R.id.discription) EditText discriptionTv;
  @BindView(R.id.cmtpostet) EditText commentpostEt;
  @BindView(R.id.reqresLayout) RelativeLayout reqresLayout;
  @BindView(R.id.groupalayout) RelativeLayout grpLayout;
  @BindView(R.id.studentLayout) RelativeLayout studentLayout;
  @BindView(R.id.commentListview) ListView commentListview;
  @BindView(R.id.reqres) TextView reqresTv;
  @BindView(R.id.fileName) TextView fileNameTv;
  @BindView(R.id.fileLayout) RelativeLayout fileLayout;
  @BindView(R.id.postdate) TextView postdateTv;
  SQLiteDatabase database;
  Post post;
  private static final int TIMEOUT_SOCKET = 10000;
  private static final int TIMEOUT_CONNECTION = 10000;
  List<String> comList;
  List<Integer> diaryposList;
  private ArrayList<String> Id = new ArrayList<>();
  /**
   * Set to true by revealMenu and to false by hideMenu; getImagePopup reads it to choose which of
   * the two to run.
   */
  private boolean menuOpen = false;
  private View theMenu, overlay, menu1, menu2;
  Dialog dialog;
  public static final String perPrefrence = "permission";
  SharedPreferences permissionSp;
  public static final String schoolPrefrence = "school";
  SharedPreferences schoolSp;
  public static final String teacherloginPrefrence = "loginSp";
  SharedPreferences teacherloginSp;
  /**
   * Permission flags read in onCreate. A value of 1 grants the permission, and a missing key reads
   * as 0. Only the two "own" flags decide whether the buttons are visible.
   */
  public int delete_own_diary;
  public int delete_any_diary;
  public int edit_any_diary;
  public int edit_own_diary;
  List<Commentt> replycmtList;
  public static final String NOTIFICATION_CHANNEL_ID = "4655";
  public static final String NOTIFICATION_CHANNEL_NAME = "notification";

  /**
   * setShowSoftInputOnFocus below exists only from API 21, which is why the method is marked for
   * Lollipop.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    colorTitleBar();
    setContentView(R.layout.activity_diary_discription);
    // Must come after setContentView so every @BindView field points at a view in the inflated
    // layout. All the listener setup below depends on those fields.
    ButterKnife.bind(this);
    backIv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    permissionSp = getSharedPreferences(perPrefrence, MODE_PRIVATE);
    delete_any_diary = permissionSp.getInt("delete_any_diary", 0);
    delete_own_diary = permissionSp.getInt("delete_own_diary", 0);
    edit_any_diary = permissionSp.getInt("edit_any_diary", 0);
    edit_own_diary = permissionSp.getInt("edit_own_diary", 0);
    // Any value other than exactly 1 hides the button, including a missing key.
    if (delete_own_diary == 1) {
      deleteIv.setVisibility(View.VISIBLE);
    } else {
      deleteIv.setVisibility(View.GONE);
    }
    if (edit_own_diary == 1) {
      editIv.setVisibility(View.VISIBLE);
    } else {
      editIv.setVisibility(View.GONE);
    }
    schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);
    schoolUrl = schoolSp.getString("schoolUrl", "");
    reqresLayout.setVisibility(View.VISIBLE);
    grpLayout.setVisibility(View.VISIBLE);
    studentLayout.setVisibility(View.VISIBLE);
    // The description EditText is used only to display text: it never opens the keyboard and
    // cannot take focus.
    discriptionTv.setShowSoftInputOnFocus(false);
    discriptionTv.setFocusable(false);
    commentList = new ArrayList<>();
    databaseHelper = new DatabaseHelper(DiaryDiscriptionActivity.this);
    teacherloginSp = getSharedPreferences(teacherloginPrefrence, MODE_PRIVATE);
    // Login values saved earlier under the login preferences. Of these, the comment requests use
    // uidStr (in the post body) and usernameStr (in the fetch URL).
    uidStr = teacherloginSp.getString("uid", "");
    usernameStr = teacherloginSp.getString("username", "");
    passwordStr = teacherloginSp.getString("password", "");
    sessionidStr = teacherloginSp.getString("session_id", "");
    sessionnameStr = teacherloginSp.getString("session_name", "");
    roleStr = teacherloginSp.getString("role", "");
    // Catches only a ClassCastException, thrown when the "post" extra is not a Post. The rest of
    // this block is then skipped, but the comment loading below still runs.
    try {
      Bundle bundle = getIntent().getExtras();
      post = (Post) bundle.getSerializable("post");
      diaryPos = bundle.getInt("pos");
      Log.d("diaryPos", "" + diaryPos);
      String postedDate = dateFormat(post.getPosted_on());
      diaryNid = post.getNid();
      cResponse = post.getResponse();
      diaryposList = new ArrayList<>();
      replycmtList = new ArrayList<>();
      comList = new ArrayList<>();
      titleTv.setText(post.getTitle());
      stuId = post.getStudentidDiary();
      Log.d("bodyStrr", post.getBody());
      // A body stored as the literal text "null" is shown as empty. Otherwise the HTML is
      // rendered, using the mode-taking fromHtml overload on API 24 and above, where the
      // one-argument form is deprecated.
      if (post.getBody().equals("null")) {
        discriptionTv.setText("");
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        discriptionTv.setText(Html.fromHtml(post.getBody(), Html.FROM_HTML_MODE_LEGACY));
      } else {
        discriptionTv.setText(Html.fromHtml(post.getBody()));
      }
      // A single space marks an empty field in the due date, student, group and attachment values.
      // When a due date is present, it replaces the posted date on screen.
      if (post.getDue_date().equals(" ")) {
        postdateTv.setText(postedDate);
      } else {
        postdateTv.setText("Due Date: " + post.getDue_date());
      }
      // A response value of "0" hides the request-response row. Any other value shows the post's
      // response options text.
      if (cResponse.equals("0")) {
        reqresLayout.setVisibility(View.GONE);
      } else {
        reqresLayout.setVisibility(View.VISIBLE);
        reqresTv.setText(post.getResponse_options());
      }
      if (post.getStudent_posted().equals(" ")) {
        studentLayout.setVisibility(View.GONE);
      } else {
        studentLayout.setVisibility(View.VISIBLE);
        studentTv.setText(post.getStudent_posted());
      }
      if (post.getGroup_posted().equals(" ")) {
        grpLayout.setVisibility(View.GONE);
      } else {
        grpLayout.setVisibility(View.VISIBLE);
        groupTv.setText(post.getGroup_posted());
      }

      // The file name is the text after the last '/', and the extension is the text after the last
      // '.' in that name. For example, ".../files/report.pdf" gives "report.pdf" and "pdf". With
      // no dot, lastIndexOf returns -1, so the extension is the whole name. A null attachment
      // throws the caught NullPointerException, and the file row keeps its layout visibility.
      try {
        filenameStr = post.getAttachment()
            .substring(post.getAttachment().lastIndexOf('/') + 1, post.getAttachment().length());
        extensionStr = filenameStr.substring(filenameStr.lastIndexOf(".") + 1);
        Log.d("extensionnn", extensionStr);
        Log.d("filenameStr", filenameStr);
        if (filenameStr.equals(" ")) {
          fileLayout.setVisibility(View.GONE);
        } else {
          fileLayout.setVisibility(View.VISIBLE);
          fileNameTv.setText(filenameStr);
        }
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
    // Online, the list is filled by the asynchronous server fetch. Offline, it is read straight
    // from DatabaseHelper and shown at once.
    if (Utils.isNetworkCheck(getApplicationContext())) {
      getCommentfromServer();
    } else {
      commentList = databaseHelper.getCommentData();
      commentAdapter = new CommentAdapter(DiaryDiscriptionActivity.this, commentList);
      commentListview.setAdapter(commentAdapter);
    }

    fileLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Passes the attachment URL together with the name and extension worked out in onCreate.
        DownloadFile(post.getAttachment(), filenameStr, extensionStr);
      }
    });

    postBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // An empty field sets an error on the input and sends nothing. Without a connection, a
        // toast is shown instead of a request.
        if (commentpostEt.getText().toString().equalsIgnoreCase("")) {
          commentpostEt.setError(getResources().getString(R.string.commentposterr));
        } else {
          if (Utils.isNetworkCheck(getApplicationContext())) {
            getCommentPost();
          } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check),
                Toast.LENGTH_SHORT).show();
          }
        }
      }
    });

    editIv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The post's fields are passed as separate string extras rather than as the Post object.
        // "attachmenttype" carries the file name derived in onCreate, not a MIME type.
        AppConfig.isDiaryEdit = true;
        Intent intent = new Intent(DiaryDiscriptionActivity.this, DiaryEditActivity.class);
        intent.putExtra("nid", post.getNid());
        intent.putExtra("title", post.getTitle());
        intent.putExtra("body", post.getBody());
        intent.putExtra("date", post.getPosted_on());
        intent.putExtra("attachmenttype", filenameStr);
        intent.putExtra("attachment", post.getAttachment());
        intent.putExtra("group", post.getGroup_posted());
        intent.putExtra("student", post.getStudent_posted());
        intent.putExtra("studentid", post.getStudentidDiary());
        intent.putExtra("response", post.getResponse());
        intent.putExtra("reqresStatus", post.getPublishStatus());
        intent.putExtra("response_options", post.getResponse_options());
        intent.putExtra("duedate", post.getDue_date());
        intent.putExtra("postedon", post.getPosted_on());
        startActivity(intent);
      }
    });

    deleteIv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) { // Custom Dialog
        // A new dialog is built on every tap. requestWindowFeature has to be called before
        // setContentView, because Android rejects window features once content has been added.
        dialog = new Dialog(context);
        dialog.getWindow()
            .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_dialog_layout);
        dialog.show();
        // The dialog's views can only be found after setContentView has inflated its layout into
        // the dialog.
        TextView txtdialog = (TextView) dialog.findViewById(R.id.txtdialog);
        Button cancl = (Button) dialog.findViewById(R.id.cancel);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        txtdialog.setText(getResources().getString(R.string.deletediary));
        cancl.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            dialog.dismiss();
          }
        });
        ok.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Dismisses the dialog, asks the server to delete the content with the diary's nid
            // sent as "dnid", and then deletes the same nid from the local database.
            if (Utils.isNetworkCheck(getApplicationContext())) {
              String deleteUrl = schoolUrl + "/coolgmapp/teacher/delete/content";
              Log.d("deleteUrl", deleteUrl);
              dialog.dismiss();
              deleteObject(deleteUrl, diaryNid, "dnid");
              databaseHelper.deleteDiary(diaryNid);
            } else {
              Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check),
                  Toast.LENGTH_SHORT).show();
            }
          }
        });
      }
    });
  }

  /**
   * Builds a GET URL such as schoolUrl + "/coolgmapp/teacher/get/comments/42?username=alice". Each
   * object in the returned array is appended to commentList, which is never cleared here, so
   * callers that reload must clear it first, as getCommentPost does. The adapter and the database
   * insert run once, after the loop. A JSONException, such as a missing key, skips both, and the
   * comments parsed before it stay in the list.
   */
  public void getCommentfromServer() {
    String comment_url =
        schoolUrl + "/coolgmapp/teacher/get/comments/" + diaryNid + "?username=" + usernameStr;
    Log.d("comment_diary", comment_url);
    StringRequest stringRequest = new StringRequest(Request.Method.GET, comment_url,
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            progressBar.setVisibility(View.GONE);
            Log.d("cmddiaryres", response);
            try {
              jsonArray = new JSONArray(response);
              for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                comment_nid = jsonObject.getString("nid");
                comment_id = jsonObject.getString("cid");
                parent_id = jsonObject.getString("pid");
                subject = jsonObject.getString("subject");
                created = jsonObject.getString("created");
                comment_body = jsonObject.getString("comment_body_value");
                field_display_name_value = jsonObject.getString("field_display_name_value");
                posted_byname = jsonObject.getString("name");
                parent_posted = jsonObject.getString("parent_posted");
                // Jsoup drops the HTML markup and keeps the visible text, so "<p>Hi
                // <b>all</b></p>" becomes "Hi all".
                body = Jsoup.parse(comment_body).text();
                // The server value is expected as "HH:mm yyyy-MM-dd". Anything else gives null for
                // the displayed date.
                String dateOfCmt = parseDateToddMMyyyy(created);
                Commentt commentt = new Commentt();
                commentt.setComment_nid(comment_nid);
                commentt.setComment_id(comment_id);
                commentt.setParent_id(parent_id);
                commentt.setSubject(subject);
                commentt.setCreated(dateOfCmt);
                commentt.setComment_body(body);
                commentt.setField_display_name_value(field_display_name_value);
                commentt.setPosted_byname(posted_byname);
                commentt.setParent_posted(parent_posted);
                commentList.add(commentt);
                Log.d("commentList", commentList.toString());
              }
              commentAdapter = new CommentAdapter(DiaryDiscriptionActivity.this, commentList);
              commentListview.setAdapter(commentAdapter);
              databaseHelper.insertCommentData(commentList);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        // On error only the progress bar is hidden, and the list keeps whatever it already showed.
        progressBar.setVisibility(View.GONE);
      }
    });
    // A new Volley queue is created on each call. Caching is off for this request, so a reload
    // after posting goes to the server and not to a cached response.
    RequestQueue requestQueue = Volley.newRequestQueue(this);
    stringRequest.setShouldCache(false);
    requestQueue.add(stringRequest);
  }

  /**
   * Toggles the reveal menu according to menuOpen. The View parameter is not read.
   */
  @SuppressLint("ResourceAsColor") @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public void getImagePopup(View view) {
    if (!menuOpen) {
      revealMenu();
    } else {
      hideMenu();
    }
  }

  /**
   * The reveal circle is centred 200 px left of the menu's right edge, at its top. It grows from 0
   * to the larger of width and height, so a 600x400 menu gives a radius of 600, over 600 ms. The
   * menu is made visible just before the animation starts, so the reveal is what draws it. menu1
   * and menu2 then pop in after offsets of 50 ms and 100 ms.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public void revealMenu() {
    menuOpen = true;
    theMenu.setVisibility(View.INVISIBLE);
    int cx = (theMenu.getRight()) - 200;
    int cy = theMenu.getTop();
    int finalRadius = Math.max(theMenu.getWidth(), theMenu.getHeight());
    Animator anim =
        ViewAnimationUtils.createCircularReveal(theMenu, cx, cy, 0, finalRadius);
    anim.setDuration(600);
    theMenu.setVisibility(View.VISIBLE);
    overlay.setVisibility(View.VISIBLE);
    anim.start();
    Animation popUpAnimation1;
    Animation popUpAnimation2;
    Animation popUpAnimation3;
    Animation popUpAnimation4;
    Animation popUpAnimation5;
    Animation popUpAnimation6;
    popUpAnimation1 = AnimationUtils.loadAnimation(this, R.anim.popeup);
    popUpAnimation2 = AnimationUtils.loadAnimation(this, R.anim.popeup);
    popUpAnimation3 = AnimationUtils.loadAnimation(this, R.anim.popeup);
    popUpAnimation4 = AnimationUtils.loadAnimation(this, R.anim.popeup);
    popUpAnimation5 = AnimationUtils.loadAnimation(this, R.anim.popeup);
    popUpAnimation6 = AnimationUtils.loadAnimation(this, R.anim.popeup);
    popUpAnimation1.setStartOffset(50);
    popUpAnimation2.setStartOffset(100);
    popUpAnimation3.setStartOffset(150);
    popUpAnimation4.setStartOffset(200);
    popUpAnimation5.setStartOffset(250);
    popUpAnimation6.setStartOffset(300);
    menu1.startAnimation(popUpAnimation1);
    menu2.startAnimation(popUpAnimation2);
  }

  /**
   * menuOpen is cleared before the animation, so a tap while the menu is closing starts a new
   * reveal. The circle shrinks from the menu's width to 0 at the same centre as the reveal. Only
   * when it ends are the menu and the overlay set to GONE, so they stay on screen while the circle
   * shrinks.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public void hideMenu() {
    menuOpen = false;
    int cx = theMenu.getRight() - 200;
    int cy = theMenu.getTop();
    int initialRadius = theMenu.getWidth();

    Animator anim =
        ViewAnimationUtils.createCircularReveal(theMenu, cx, cy, initialRadius, 0);
    anim.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        theMenu.setVisibility(View.INVISIBLE);
        theMenu.setVisibility(View.GONE);
        overlay.setVisibility(View.INVISIBLE);
        overlay.setVisibility(View.GONE);
      }
    });
    anim.start();
  }

  /**
   * A tap on the overlay behind the menu closes it.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public void overlayClick(View view) {
    hideMenu();
  }

  /**
   * Sends a new comment as a multipart form: the user's uid, the diary nid as "dnid", "pids" set
   * to "0", the trimmed text, and the current local time as "yyyy-MM-dd HH:mm" in
   * field_display_name_value. The progress dialog shown first is hidden in both Volley callbacks.
   */
  private void getCommentPost() {
    showProgressDialog();
    commentpostStr = commentpostEt.getText().toString().trim();
    Calendar c = Calendar.getInstance();
    System.out.println("Current time =&gt; " + c.getTime());
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String formattedDate = df.format(c.getTime());
    String COMMENT_POST_URL = schoolUrl + "/coolgmapp/teacher/post/comments";
    Log.d("cmtpost_url", COMMENT_POST_URL);
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("uid", uidStr);
    params.put("dnid", diaryNid);
    params.put("pids", "0");
    params.put("subject", "");
    params.put("comment_body", commentpostStr);
    params.put("field_display_name_value", formattedDate);
    params.put("Accept", "application/json");
    params.put("Content-Type", "application/json");
    try {
      MultipartRequest multipartRequest = new MultipartRequest(COMMENT_POST_URL, new Response.ErrorListener() {
        @Override public void onErrorResponse(VolleyError error) {
          hideProgressDialog();
          Log.d("CmtError", error.toString());
          Toast.makeText(getApplicationContext(), "" + error.toString(), Toast.LENGTH_LONG).show();
        }
      }, new Response.Listener<String>() {
        @SuppressLint("RestrictedApi") @Override public void onResponse(String response) {
          hideProgressDialog();
          Log.d("cmtpostres", response);
          Toast.makeText(getApplicationContext(), "Comment Posted!", Toast.LENGTH_SHORT).show();
          try {
            JSONObject jsonObject = new JSONObject(response);
            cNid = jsonObject.getString("nid");
            cCid = jsonObject.getString("cid");
            cPid = jsonObject.getString("pid");
            cUid = jsonObject.getString("uid");
            // getCommentfromServer appends to commentList, so the list is cleared before the
            // refetch to avoid showing every comment twice. The input is emptied at the same time.
            commentList.clear();
            commentpostEt.setText("");
            getCommentfromServer();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }, params);
      // This request goes through NetworkOperationHelper's shared queue, unlike the fetch, which
      // creates its own queue.
      NetworkOperationHelper.getInstance(DiaryDiscriptionActivity.this)
          .addToRequestQueue(multipartRequest);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Turns the server's "HH:mm yyyy-MM-dd" into day, short month name, year and 12-hour time with
   * an AM/PM marker, using the device's default locale. For example, an hour of 14 comes out as
   * "02 PM". A ParseException is logged and the method returns null.
   */
  @SuppressLint("SimpleDateFormat") public String parseDateToddMMyyyy(String time) {
    String outputPattern = "dd-MMM-yyyy hh:mm a";
    String inputPattern = "HH:mm yyyy-MM-dd";
    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
    Date date = null;
    String str = null;
    try {
      date = inputFormat.parse(time);
      str = outputFormat.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return str;
  }
}
