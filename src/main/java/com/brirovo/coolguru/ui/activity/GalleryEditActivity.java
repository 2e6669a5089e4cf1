/*
 * Edits an existing gallery post. The Intent extras supply the title, HTML body, groups, students
 * and existing image paths, and the screen shows them, lets the teacher change groups, students,
 * images and date, then sends everything as one multipart update. The image set lives in static
 * lists held by picker classes (GalleryFragment.addImageList, Adapter_SelectedPhoto.removeList,
 * CwacCameraFragment.addcameraimgList); onCreate clears them, then reloads the post's current
 * images into them. Tapping the group button fetches the teacher's groups; choosing a class in the
 * spinner then loads that class's students into the student grid. Both save buttons end in
 * updateMagicMovement and differ only in validation and the status they send.
 */
package com.brirovo.coolguru.ui.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.bumptech.glide.Glide;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.adapter.GalleryyAdapter;
import com.brirovo.coolguru.ui.adapter.GridItemView;
import com.brirovo.coolguru.ui.adapter.GroupselAdapter;
import com.brirovo.coolguru.ui.adapter.StudentselAdapter;
import com.gun0912.tedpicker.Adapter_SelectedPhoto;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.CwacCameraFragment;
import com.gun0912.tedpicker.GalleryFragment;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.jkcarino.rtexteditorview.RTextEditorToolbar;
import com.jkcarino.rtexteditorview.RTextEditorView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the activity_post_gallery layout and inherits state from PostGalleryActivity, such as
 * uidStr, usernameStr, passwordStr, saveasdrftBtn and isGalleryclick. It starts from an existing
 * post instead of an empty form.
 */
public class GalleryEditActivity extends PostGalleryActivity {
    private ViewGroup mSelectedImagesContainer;
    private ArrayList<String> selectedStrings;
    /**
     * Comma-separated list of the post's existing image paths, read from the "imgGallery" extra.
     * Items may carry brackets and quotes, which onCreate strips.
     */
    public String imgGallery;

    /**
     * Set to Color.GREEN on every student-grid tap. The tap handler compares a cell's background
     * against it to decide whether the tap selects or deselects.
     */
    int desiredBackgroundColor;
    Animation animation;
    /**
     * Loaded in onCreate and applied to the title field when the Update button finds the title
     * empty.
     */
    Animation shake;

    /**
     * Set to true whenever the student or group sheet opens. This class never sets it back to
     * false.
     */
    boolean isStudentLayoutopen = false;
    @BindView(R.id.studentGrid)
    GridView studentGridView;
    StudentselAdapter studentselAdapter;
    GroupselAdapter groupselAdapter;
    GalleryyAdapter adapter;
    /**
     * Overwritten with today's date only when both students and groups were picked. The update
     * request sends postedOn, not this field.
     */
    String postdateStr = "Post Date";
    String[] classArr, stunameArr, selclassArr, selstuArr;
    @BindView(R.id.studentsel)
    EditText studentsEt;
    @BindView(R.id.selectgroupBtn)
    Button selectgroupBtn;

    /**
     * clickCount counts students currently marked in the grid, and mainclickCount mirrors it to
     * decide whether the done icon shows. classCount grows by one for every group received and is
     * never reset, so it keeps counting across repeated group fetches.
     */
    int clickCount = 0, mainclickCount, classCount = 0;
    View view;

    /**
     * This field hides the parent's field of the same name. The camera result uses
     * super.picturePath so that it reads the parent's value, not this empty string.
     */
    String picturePath = "";

    private boolean isStaffClick = false;

    String classCommaSeparated;
    String studentCommaSeparated;

    @BindView(R.id.showgroup)
    TextView showgroupTv;
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.titletxt)
    TextView titleTv;
    @BindView(R.id.image)
    ImageView imageIv;

    /**
     * Request codes tie launched activities and permission prompts to the branches in
     * onActivityResult and onRequestPermissionsResult.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    private static final int STORAGE_PERMISSION_CODE = 123;
    public static final String schoolPrefrence = "school";
    @BindView(R.id.grpdone)
    ImageView grpdoneIv;
    @BindView(R.id.studentLayout)
    RelativeLayout studentLayout;

    @BindView(R.id.stuLayout)
    RelativeLayout stuLayout;

    @BindView(R.id.grpLayout)
    RelativeLayout grpLayout;

    @BindView(R.id.done)
    ImageView doneIv;
    @BindView(R.id.cancel)
    ImageView cancelIv;

    @BindView(R.id.grpcancel)
    ImageView grpcancelIv;
    @BindView(R.id.stuselSp)

    Spinner stuselSp;

    /**
     * URIs currently shown as thumbnails. They are first filled from imgGallery, replaced as a
     * whole by the image picker's result, and extended by one entry per camera shot.
     */
    ArrayList<Uri> image_uris = new ArrayList<>();

    ArrayList<Uri> image_uris_sel = new ArrayList<>();


    @BindView(R.id.camera)
    ImageView cameraIv;
    @BindView(R.id.savePostBtn)
    Button savePostBtn;


    @BindView(R.id.editor_view)
    RTextEditorView editorView;
    @BindView(R.id.editor_toolbar)
    RTextEditorToolbar rTextEditorToolbar;
    int currentColorId;

    @BindView(R.id.grpGrid)
    GridView grpGridView;

    @BindView(R.id.showstudent)
    TextView showstudentTv;
    @BindView(R.id.mmpostet)
    EditText mmpostEt;
    @BindView(R.id.selectstuBtn)
    Button selectstuBtn;

    @BindView(R.id.postDate)
    TextView postDate;

    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private Uri filePath;

    SharedPreferences schoolSp;
    String schoolUrl;

    String mmpostStr, discriptionStr;
    String diarytitleStr, diarydiscriptionStr;

    Bitmap bitmap;
    Handler handler;

    List<Student> studentList;

    /**
     * Student names are kept in a set, so two students with the same name appear once in the label
     * while both nids stay in studentselnidList.
     */
    HashSet<String> studentselList;
    List<String> studentselnidList;
    List<String> selecteditList;
    List<String> selectimgList;
    /**
     * Names of the selected groups. Filled from the "group" extra, toggled by the group grid, and
     * joined into grpStr when the group done icon is tapped.
     */
    List<String> grpSelList;
    List<String> grpidList;
    List<String> selclassList;
    List<String> itemsList;
    List<Classs> classList;
    List<Classs> groupselList;
    String classId;

    private boolean isStudentClick = false;

    private boolean isGroupClick = false;

    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private static final int CAMERA_REQUEST = 1888;

    Date dateDob;

    int yearDob, monthDob, dayDob;

    /**
     * Filled from Intent extras in onCreate. On save, studenteditId and groupeditStr are rebuilt
     * from the pickers.
     */
    public String titleeditStr = "", bodyeditStr = "", groupeditStr = "", studenteditStr = "", nideditStr, studenteditId = "", postedOn = "2018-09-25";
    public String photoNidStr;
    public String publishStatus;
    /**
     * Comma-joined list of images marked for removal, built on Update and sent as image_delete.
     */
    String removeCommasaprated = "";
    /**
     * Group list sent as field_mm_group_posted. It starts as the raw "group" extra and is replaced
     * by the grid selection only when the group done icon is tapped.
     */
    String grpStr = "";

    List<String> newRemoveList;

    private static final String TAG = "TedPicker";


    /**
     * Builds the edit screen in a fixed order: bind views, read extras, reset the shared picker
     * lists, rebuild thumbnails from the existing images, fill the text fields, create the date
     * dialog, then wire listeners. The "group", "student" and "imgGallery" extras must be
     * non-null, because they are split or compared with no null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_gallery);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        // Every @BindView field is null until this runs. titleTv on the next line is the first
        // bound view used.
        ButterKnife.bind(this);

        titleTv.setText(getResources().getString(R.string.editgalleryttl));

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hideKeyboard();
            }
        });
        mSelectedImagesContainer = (ViewGroup) findViewById(R.id.selected_photos_container);

        schoolSp = getSharedPreferences(schoolPrefrence, MODE_PRIVATE);

        // If the key is missing, the default is empty and every request URL begins with the bare
        // path.
        schoolUrl = schoolSp.getString("schoolUrl", "");

        savePostBtn.setText(getResources().getString(R.string.update));
        photoNidStr = getIntent().getStringExtra("photoNid");
        titleeditStr = getIntent().getStringExtra("title");
        bodyeditStr = getIntent().getStringExtra("body");
        groupeditStr = getIntent().getStringExtra("group");
        studenteditStr = getIntent().getStringExtra("student");
        studenteditId = getIntent().getStringExtra("studentid");
        postedOn = getIntent().getStringExtra("postedOn");
        nideditStr = getIntent().getStringExtra("nid");
        publishStatus = getIntent().getStringExtra("publishStatus");
        imgGallery = getIntent().getStringExtra("imgGallery");

        selectimgList = new ArrayList<>();
        selecteditList = new ArrayList<>();
        newRemoveList = new ArrayList<>();
        studentList = new ArrayList<>();
        selectedStrings = new ArrayList<String>();
        selclassList = new ArrayList<>();
        studentselList = new HashSet<>();
        classList = new ArrayList<>();
        groupselList = new ArrayList<>();
        grpSelList = new ArrayList<>();
        // Splits on commas with any surrounding spaces and drops blank entries and the literal
        // text "null". For example, "Class A , Class B" gives [Class A, Class B], and "null" gives
        // an empty list.
        for (String grp : groupeditStr.split("\\s*,\\s*")) {
            if (!grp.trim().isEmpty() && !grp.equals("null")) grpSelList.add(grp.trim());
        }
        grpidList = new ArrayList<>();
        selectimgList = new ArrayList<>();
        studentselnidList = new ArrayList<>();
        // Discards the "studentid" extra read above. field_mm_for_student is therefore built only
        // from students picked on this screen.
        studenteditId = "";
        selectimgList.clear();
        // These static lists outlive any one activity. Clearing them keeps images added, removed
        // or shot in an earlier picker session out of this post's update.
        GalleryFragment.addImageList.clear();
        Adapter_SelectedPhoto.removeList.clear();
        CwacCameraFragment.addcameraimgList.clear();

        // With no group change, the groups are sent back exactly as received.
        grpStr = groupeditStr;
        Log.d("groupeditStrmain", groupeditStr);
        Log.d("studenteditIdmain", studenteditId);
        Log.d("imgGalleryListtt", imgGallery);

        // Arrays.asList gives a fixed-size view over the split array. Splitting always yields at
        // least one item, even for an empty string.
        itemsList = Arrays.asList(imgGallery.split("\\s*,\\s*"));
        Log.d("itemsList", itemsList.toString());

        // strip quotes, brackets and other stray characters from each image path
        for (String item : itemsList) {
            // The first pattern removes quote and shell-like characters, and the second removes
            // brackets. For example, the item ["a.jpg" becomes [a.jpg and then a.jpg.
            item = item.replaceAll("[;\\\\*?\\\"<>|&']", "");
            item = item.replaceAll("\\[|\\]", "");
            Log.d("imagerrrrrr", item);
            // Uri.parse does not check the string. A plain file path becomes a URI with no scheme,
            // and its toString gives the path back unchanged.
            Uri imgUri = Uri.parse(item);
            image_uris.add(imgUri);
        }

        mSelectedImagesContainer.removeAllViews();

        // Because the split above always yields at least one item, this branch always runs here.
        // showMedia uses the same test.
        if (image_uris.size() >= 1) {
            mSelectedImagesContainer.setVisibility(View.VISIBLE);
        }

        int wdpx = 100;
        int htpx = 100;
        // Converts 100 dp to pixels for the screen's density, truncated to an int. For example, at
        // density 2.0 it gives 200 px, and at 1.5 it gives 150 px.
        int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wdpx, getResources().getDisplayMetrics());
        int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, htpx, getResources().getDisplayMetrics());
        Log.d("sele_imag", image_uris.toString());

        for (Uri imgUri : image_uris) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.image_item, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.media_image);

            // Every existing image is added to the shared list that updateMagicMovement attaches
            // as image[] file parts.
            GalleryFragment.addImageList.add(imgUri.toString());
            Log.d("selectimgListUri", GalleryFragment.addImageList.toString());

            // Glide loads the path or URL string asynchronously, so the thumbnail may fill in
            // after the view is added.
            Glide.with(this)
                    .load(imgUri.toString()).into(imageView);
            mSelectedImagesContainer.addView(view);

            // Fixes each thumbnail to the 100 dp square computed above, whatever the image's own
            // size.
            imageView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));

            Log.d("uigf", GalleryFragment.addImageList.toString());
        }

        mmpostEt.setText(titleeditStr);
        editorView.setHtml(bodyeditStr);

        // The extras carry the text "null" for an empty value, and that text is shown as a blank
        // label. The extra itself must still be non-null.
        if (studenteditStr.equals("null")) {
            showstudentTv.setText("");
        } else {
            showstudentTv.setText(studenteditStr);
        }

        if (groupeditStr.equals("null")) {
            showgroupTv.setText("");
        } else {
            showgroupTv.setText(groupeditStr);
        }

        Log.d("titleeditStr", titleeditStr);

        Arrays.asList(imgGallery.split(","));

        // The date dialog's callback formats with dateFormatter, so it is created before
        // setDateTimeField builds the dialog.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        setDateTimeField();

        // Registers the sheet, grid, image, camera and date listeners. This must run after
        // ButterKnife.bind.
        initiall();

        classArr = getResources().getStringArray(R.array.classArr);
        stunameArr = getResources().getStringArray(R.array.stunameArr);

        // These lists are recreated after initiall has registered its listeners. The listeners
        // read the fields at tap time, so they use these new instances. grpSelList is not
        // recreated here, so the groups loaded from the extra survive.
        studentList = new ArrayList<Student>();
        selectedStrings = new ArrayList<String>();
        selclassList = new ArrayList<>();
        studentselList = new HashSet<>();
        classList = new ArrayList<>();
        groupselList = new ArrayList<>();


        // initiall already set a listener on postDate, and this call replaces it. Both show the
        // same dialog.
        postDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                fromDatePickerDialog.show();
            }
        });

        savePostBtn.setOnClickListener(new View.OnClickListener() {
            // String.join below requires API level 26, which is why this handler carries the
            // annotation.
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                // Checks run in order: an empty title shakes and flags the field; otherwise an
                // empty body shows a toast. Only when both are present are the selections and
                // network checked.
                titleeditStr = mmpostEt.getText().toString();
                if (titleeditStr.isEmpty()) {
                    mmpostEt.setAnimation(shake);
                    mmpostEt.setError("Please Enter Title");
                } else {
                    bodyeditStr = editorView.getHtml();
                    if (bodyeditStr.isEmpty()) {
                        Toast.makeText(GalleryEditActivity.this, "Please Enter Description", Toast.LENGTH_SHORT).show();
                    }else {

                        try {
                            // For example, a removeList of [a.jpg, b.jpg] gives "a.jpg,b.jpg", and
                            // an empty list gives "".
                            removeCommasaprated = String.join(",", Adapter_SelectedPhoto.removeList);

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }


                        //student & group selected condition
                        if (isStudentClick && isGroupClick) {
                            // Arrays.toString with the brackets removed gives a comma-and-space
                            // list. For example, nids [12, 34] give "[12, 34]" and then "12, 34".
                            // An empty list gives "".
                            selstuArr = studentselnidList.toArray(new String[studentselnidList.size()]);
                            studenteditId = Arrays.toString(selstuArr).replace("[", "").replace("]", "").trim();
                            SimpleDateFormat dateformate = new SimpleDateFormat("yyyy-MM-dd");
                            postdateStr = dateformate.format(new Date());
                        } else if (isGroupClick) {
                            selclassArr = grpSelList.toArray(new String[grpSelList.size()]);
                            groupeditStr = Arrays.toString(selclassArr).replace("[", "").replace("]", "").trim();
                        } else if (isStudentClick) {
                            selstuArr = studentselnidList.toArray(new String[studentselnidList.size()]);
                            studenteditId = Arrays.toString(selstuArr).replace("[", "").replace("]", "").trim();
                        }

                        if (Utils.isNetworkCheck(getApplicationContext())) {
                            // Updating a draft publishes it: status "0" becomes "1". Any other
                            // status is sent unchanged.
                            if (publishStatus.equals("0")) {
                                publishStatus = "1";

                            }
                            // Update and Save as draft post to the same endpoint with the same
                            // message and differ only in status.
                            String url = schoolUrl + "/coolgmapp/teacher/update/mm_photos";
                            Log.d("update_gallery_post", url);
                            String msg = "Gallery " + getResources().getString(R.string.updatemsg);
                            updateMagicMovement(url, msg, publishStatus);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });

        // Draft path: only the title is required, so the body may be empty. Student ids are always
        // rebuilt from the current picks, and status is forced to "0".
        saveasdrftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                titleeditStr = mmpostEt.getText().toString();
                bodyeditStr = editorView.getHtml();
                selstuArr = studentselnidList.toArray(new String[studentselnidList.size()]);
                // studentselnidList starts empty, so a draft saved without picking students sends
                // an empty student field.
                studenteditId = Arrays.toString(selstuArr).replace("[", "").replace("]", "").trim();

                Log.d("titleeditStr", titleeditStr);

                if (titleeditStr.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.mmposterror), Toast.LENGTH_SHORT).show();
                } else {
                    if (Utils.isNetworkCheck(getApplicationContext())) {
                        String url = schoolUrl + "/coolgmapp/teacher/update/mm_photos";
                        Log.d("update_gallery_post", url);
                        String msg = "Gallery " + getResources().getString(R.string.updatemsg);
                        publishStatus = "0";
                        updateMagicMovement(url, msg, publishStatus);

                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }


    /**
     * Sends the update as one multipart request. The text fields go in a string map passed to
     * MultipartRequest, and each entry of addImageList is attached as a file part named "image[]".
     * On success it shows postMsg, opens MainActivity with "updategallery" set to true and closes
     * this screen. On a network error it hides the progress dialog and shows the error as a toast.
     */
    public void updateMagicMovement(String url, final String postMsg, final String status) {

        Log.d("bdvkjbv", GalleryFragment.addImageList.toString());

        Log.d("deleteimagee", removeCommasaprated);

        if (GalleryFragment.addImageList == null) {

            try {
                GalleryFragment.addImageList.addAll(CwacCameraFragment.addcameraimgList);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        Log.d("imggssd", GalleryFragment.addImageList.toString());

        showProgressDialog();
        Log.d("updategal", "delete image: " + removeCommasaprated + " add image: " + GalleryFragment.addImageList.toString() + " uid: " + uidStr + " nid: " + photoNidStr + " title: " + titleeditStr + " body: " + bodyeditStr + " status: " + status + " date: " + postedOn + " groups: " + groupeditStr + " students: " + studenteditId);

        // Values are read from activity state at call time: postedOn from the extra or the date
        // dialog, grpStr from the group sheet, studenteditId from the save handler, and
        // removeCommasaprated from the Update handler.
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("uid", uidStr);
        headerParams.put("nid", photoNidStr);
        headerParams.put("title", titleeditStr);
        headerParams.put("body", bodyeditStr);
        headerParams.put("status", status);
        // postedOn is in yyyy-MM-dd form, whether it comes from the extra or from
        // setDateTimeField.
        headerParams.put("field_mm_dates", postedOn);
        headerParams.put("field_mm_group_posted", grpStr);
        headerParams.put("field_mm_for_student", studenteditId);
        // Empty when no image was marked for removal, and on a draft save that follows no Update
        // attempt.
        headerParams.put("image_delete", removeCommasaprated);
        headerParams.put("Accept", "application/json");
        headerParams.put("Content-Type", "application/json");
        Log.i("data", headerParams.toString());

        for (int i = 0; i < GalleryFragment.addImageList.size(); i++) {
            headerParams.put("image[]", GalleryFragment.addImageList.get(i));
        }


        try {
            // Volley delivers both callbacks on the main thread, so they may touch views and start
            // activities directly.
            MultipartRequest mMultipartRequest = new MultipartRequest(url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideProgressDialog();
                    Log.d("DocError", error.toString());
                    Toast.makeText(getApplicationContext(), "" + error.toString(), Toast.LENGTH_LONG).show();
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideProgressDialog();
                    Log.d("postgalleryres", response);
                    Toast.makeText(getApplicationContext(), postMsg, Toast.LENGTH_SHORT).show();
                    // MainActivity receives the "updategallery" flag, and finish removes this
                    // screen from the back stack.
                    startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("updategallery", true));
                    finish();
                }
            }, headerParams);

            for (int i = 0; i < GalleryFragment.addImageList.size(); i++) {
                // Each entry is wrapped as a File from its string, including entries loaded from
                // the post's existing images.
                mMultipartRequest.addImageData("image[]", new File(GalleryFragment.addImageList.get(i)));
            }

            // This request goes through NetworkOperationHelper's queue, while the group and
            // student requests each build their own Volley queue.
            NetworkOperationHelper.getInstance(this).addToRequestQueue(mMultipartRequest);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the date dialog once, opening on today's date. Picking a date stores it in postedOn
     * as yyyy-MM-dd and shows it through dateFormat. The dialog's month is zero-based, as
     * Calendar.set expects; for example, month index 2 and day 5 give MM "03" and dd "05".
     */
    @Override
    public void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();


        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                postedOn = dateFormatter.format(newDate.getTime());
                postDate.setText(dateFormat(postedOn));

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Registers every listener for the selection sheet, the student grid, the student filter, the
     * date, the gallery and the camera. All of them act on fields that onCreate has already set
     * up.
     */
    public void initiall() {
        selectstuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the sheet with the student panel and hides the group panel. The grid stays
                // empty until the group button's fetch fills the spinner and a class is selected.
                isStudentClick = true;
                isStudentLayoutopen = true;
                studentLayout.setVisibility(View.VISIBLE);
                stuLayout.setVisibility(View.VISIBLE);
                grpLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                studentLayout.startAnimation(animation);

            }
        });

        selectgroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches groups on every tap. The flag is set and the sheet opens even when
                // offline, showing whatever was loaded before.
                if (Utils.isNetworkCheck(getApplicationContext())) {
                    getClassessss();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();

                }

                isGroupClick = true;

                isStudentLayoutopen = true;
                studentLayout.setVisibility(View.VISIBLE);
                stuLayout.setVisibility(View.GONE);
                grpLayout.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                studentLayout.startAnimation(animation);
            }
        });

        studentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Toggles the student's selection, marked by a green background
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {


                try {
                    // The Student comes from the grid's adapter at the tapped position. The catch
                    // covers an adapter or cell that is not ready yet.
                    Student studentObj = (Student) parent.getItemAtPosition(position);
                    String studentname = studentObj.getStudent_name();
                    String student_nid = studentObj.getStudent_nid();


                    desiredBackgroundColor = Color.GREEN;

                    // A cell's background is null until it is first tapped, GREEN while selected
                    // and TRANSPARENT after being deselected. The cast assumes it is a plain
                    // colour or null.
                    ColorDrawable viewColor = (ColorDrawable) view.getBackground();

                    // First tap on an untouched cell: mark it, count it, and add the name and nid.
                    if (viewColor == null) {
                        view.setBackgroundColor(desiredBackgroundColor);
                        clickCount++;
                        mainclickCount = clickCount;
                        studentselList.add(studentname);
                        studentselnidList.add(student_nid);
                        if (mainclickCount > 0) {
                            doneIv.setVisibility(View.VISIBLE);
                        } else {
                            doneIv.setVisibility(View.GONE);

                        }

                        Log.e("viewcolor", "" + viewColor);

                        // The set's toString without brackets gives the label, for example [Ann,
                        // Ben] becomes "Ann, Ben". A HashSet does not keep tap order.
                        String stu_name = studentselList.toString().replace("[", "").replace("]", "");

                        showstudentTv.setText(stu_name);

                        if (isStudentClick) {

                            showstudentTv.setText(stu_name);
                        } else {
                            if (isStaffClick) {
                            }
                        }

                        Log.e("studentGrid ", "studentselList==" + studentselList.toString() + "===" + studentselnidList.toString());
                        // Returns early because this branch has already updated the done icon
                        // below.
                        return;
                    } else {
                        // A GREEN cell is deselected. For example, with two students picked, one
                        // tap here drops clickCount to 1.
                        if (viewColor.getColor() == desiredBackgroundColor) {
                            view.setBackgroundColor(Color.TRANSPARENT);
                            clickCount--;
                            mainclickCount = clickCount;
                            // The name is removed from the set by value, and the first equal nid
                            // is removed from the list.
                            studentselList.remove(studentname);
                            studentselnidList.remove(student_nid);
                            String stu_name = studentselList.toString().replace("[", "").replace("]", "");
                            showstudentTv.setText(stu_name);


                            if (isStudentClick) {

                                showstudentTv.setText(stu_name);
                            } else {
                                if (isStaffClick) {
                                }
                            }

                        } else {
                            // Any other colour, such as TRANSPARENT after a deselect, counts as
                            // unselected, so the tap selects again.
                            view.setBackgroundColor(desiredBackgroundColor);
                            clickCount++;
                            mainclickCount = clickCount;
                            studentselList.add(studentname);
                            studentselnidList.add(student_nid);
                            String stu_name = studentselList.toString().replace("[", "").replace("]", "");

                            showstudentTv.setText(stu_name);
                            Log.i("addingstudents", stu_name);

                        }
                    }
                    Log.d("clickCountmainn", "" + mainclickCount);
                    Log.d("studentselListtt", studentselList.toString());
                    // The done icon shows while at least one student is counted as selected.
                    if (mainclickCount > 0) {
                        doneIv.setVisibility(View.VISIBLE);
                    } else {
                        doneIv.setVisibility(View.GONE);

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }


            }
        });

        grpdoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the sheet and joins the grid selection into grpStr, which is what the
                // request sends. For example, [A, B] becomes "A, B".
                groupeditStr = getIntent().getStringExtra("group");
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
                grpStr = grpSelList.toString().replace("[", "").replace("]", "");

                showgroupTv.setText(grpStr);

            }
        });
        grpcancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without rebuilding grpStr, so the sent groups stay as they were at the
                // last done tap. grpSelList keeps the toggles, and the grid shows them on the next
                // fetch.
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);
            }
        });

        doneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet and rebuilds the student label from the names picked so far.
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);

                String stu_name = studentselList.toString().replace("[", "").replace("]", "");

                showstudentTv.setText(stu_name);

            }
        });

        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without clearing anything, so the students picked in the grid are still
                // sent on save.
                studentLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                studentLayout.startAnimation(animation);

            }
        });

        studentsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The filter text is lowercased with the default locale before it is passed
                    // on. studentselAdapter stays null until students load, which the catch
                    // covers.
                    String text = studentsEt.getText().toString().toLowerCase(Locale.getDefault());

                    Log.d("texttt", text);
                    studentselAdapter.getStudentFilter(text);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }
        });

        postDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Replaced by the listener that onCreate registers after initiall returns.
                fromDatePickerDialog.show();
            }
        });

        imageIv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // Opens the image picker with the current thumbnails, so it starts from what the
                // post already shows.
                isGalleryclick = true;
                getImagess(new Config());

            }
        });

        cameraIv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                isGalleryclick = true;
                // If the camera permission is missing, the camera is opened later from
                // onRequestPermissionsResult once the user grants it.
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                }
            }
        });


    }

    /**
     * Sets the picker's static Config before launching, so ImagePickerActivity sees it when it
     * starts. The current image_uris go along as the "image_uris" extra.
     */
    private void getImagess(Config config) {

        ImagePickerActivity.setConfig(config);

        Intent intent = new Intent(GalleryEditActivity.this, ImagePickerActivity.class);
        if (image_uris != null) {
            intent.putParcelableArrayListExtra("image_uris", image_uris);
        }

        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);

    }

    /**
     * A picker result replaces image_uris entirely. A camera result appends the parent's
     * picturePath to both the upload list and the thumbnails. Cancelled results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == INTENT_REQUEST_GET_IMAGES) {

            image_uris = data.getParcelableArrayListExtra("image_uris");

            // showMedia runs only when the picker returned the extra.
            if (image_uris != null) {
                showMedia();
            }


        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {
            GalleryFragment.addImageList.add(super.picturePath);
            image_uris.add(Uri.parse(super.picturePath));
            showMedia();
        }
    }

    /**
     * Sends a GET for the teacher's groups, using uid in the path and username in the query. The
     * response is a JSON object whose values each hold Class_name and Class_tid; the keys
     * themselves are ignored. The results fill classList, the name array for the group grid
     * (pre-selecting groups already in grpSelList) and the class spinner that loads students.
     */
    public void getClassessss() {

        String tIdURL = schoolUrl + "/coolgmapp/teacher/groups/";
        tIdURL = tIdURL + uidStr + "?username=" + usernameStr;
        Log.d("teacher_classes", tIdURL);

        StringRequest request = new StringRequest(Request.Method.GET, tIdURL,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onResponse(String response) {

                        Log.d("classResponse", response);

                        try {
                            JSONObject classesObj = new JSONObject(response);
                            Iterator iterator = classesObj.keys();
                            // Cleared so that repeated taps of the group button do not duplicate
                            // entries.
                            classList.clear();
                            while (iterator.hasNext()) {
                                classCount++;
                                selclassArr = new String[classCount];
                                JSONObject classObj = classesObj.getJSONObject((String) iterator.next());
                                String className = classObj.getString("Class_name");
                                String Class_tid = classObj.getString("Class_tid");

                                Log.d("Class_tid", Class_tid);
                                Classs class_obj = new Classs();
                                class_obj.setClass_tid(Class_tid);
                                class_obj.setClass_name(className);
                                classList.add(class_obj);


                                Log.d("classList", classList.toString());

                            }
                            // Rebuilt from classList so that the names match grid positions index
                            // for index.
                            selclassArr = new String[classList.size()];
                            for (int i = 0; i < classList.size(); i++) {
                                selclassArr[i] = classList.get(i).getClass_name();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        Log.d("classListt", classList.toString());

                        // Pre-selects grid positions whose names are already chosen. For example,
                        // names [A, B, C] with grpSelList [B] select position 1.
                        groupselAdapter = new GroupselAdapter(GalleryEditActivity.this, selclassArr);
                        for (int i = 0; i < selclassArr.length; i++) {
                            if (grpSelList.contains(selclassArr[i])) groupselAdapter.selectedPositions.add(i);
                        }
                        grpGridView.setAdapter(groupselAdapter);
                        Log.d("selclassArrrr", Arrays.toString(selclassArr));

                        grpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The entry is removed by its index in selectedPositions, found
                                // with indexOf, not by the position value itself.
                                int alreadySelectedIndex = groupselAdapter.selectedPositions.indexOf(position);

                                if (alreadySelectedIndex > -1) {
                                    groupselAdapter.selectedPositions.remove(alreadySelectedIndex);
                                    ((GridItemView) view).display(false);
                                    // The grid item is the group name, and grpSelList drops the
                                    // first entry equal to it.
                                    grpSelList.remove((String) parent.getItemAtPosition(position));
                                    Log.d("grpSelList", grpSelList.toString());

                                } else {
                                    groupselAdapter.selectedPositions.add(position);
                                    ((GridItemView) view).display(true);
                                    grpSelList.add((String) parent.getItemAtPosition(position));
                                    Log.d("grpSelList", grpSelList.toString());
                                }

                            }
                        });


                        // The spinner shows each Classs through its toString.
                        ArrayAdapter<Classs> classesAdapter = new ArrayAdapter<Classs>(GalleryEditActivity.this,
                                R.layout.spinner_text_layout, classList);

                        stuselSp.setAdapter(classesAdapter);

                        // A Spinner also reports its initial selection, so the first class's
                        // students load without a tap.
                        stuselSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Classs classes = (Classs) parent.getSelectedItem();
                                classId = classes.getClass_tid();
                                Log.d("classId", classId);
                                Log.d("stA", studentList.toString());

                                String url = schoolUrl + "/coolgmapp/teacher/bygroups/students/" + classId;
                                url = url + "?username=" + usernameStr;
                                Log.d("stu_url", url);
                                // Cleared before the fetch because getStudentbyFilter appends to
                                // the list, so the grid shows only the chosen class.
                                studentList.clear();
                                getStudentbyFilter(url);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        Log.d("selclassArr", Arrays.toString(selclassArr));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("errorclass", "" + error.getMessage());

                    }
                }
        );
        RequestQueue queue =
                Volley.newRequestQueue(this);
        // With caching off, each tap fetches fresh group data.
        request.setShouldCache(false);
        queue.add(request);
    }


    /**
     * Sends a POST to the class's student URL with a single "password" form field. It parses each
     * value in the response object for Student_nid, Student_name, Group_id and Class_name, appends
     * them to studentList, and installs a new StudentselAdapter on the grid. Failed parsing still
     * installs an adapter over whatever was read.
     */
    @Override
    public void getStudentbyFilter(String stu_url) {


        StringRequest stuFRequest = new StringRequest(Request.Method.POST, stu_url,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onResponse(String response) {

                        Log.d("stuResponse", response);
                        try {
                            JSONObject studentsObj = new JSONObject(response);
                            Iterator iterator = studentsObj.keys();
                            while (iterator.hasNext()) {
                                JSONObject studentObj = studentsObj.getJSONObject((String) iterator.next());
                                String student_nid = studentObj.getString("Student_nid");
                                String student_name = studentObj.getString("Student_name");
                                String group_id = studentObj.getString("Group_id");
                                String class_name = studentObj.getString("Class_name");
                                Student student_obj = new Student();
                                student_obj.setStudent_nid(student_nid);
                                student_obj.setStudent_name(student_name);
                                student_obj.setGroup_id(group_id);
                                student_obj.setClass_name(class_name);
                                studentList.add(student_obj);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("studentList", studentList.toString());
                        studentselAdapter = new StudentselAdapter(GalleryEditActivity.this, studentList);
                        studentGridView.setAdapter(studentselAdapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("errorclass", "" + error.getMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as the form-encoded POST body. singletonMap is immutable
                // and holds only the password.
                return Collections.singletonMap("password", passwordStr);
            }
        };

        RequestQueue queue =
                Volley.newRequestQueue(this);
        stuFRequest.setShouldCache(false);
        queue.add(stuFRequest);

    }

    /**
     * Rebuilds the thumbnail strip from image_uris, using the same 100 dp sizing as onCreate. Each
     * URI is also appended to selectimgList. An empty list clears the strip but leaves its
     * visibility as it was.
     */
    private void showMedia() {
        mSelectedImagesContainer.removeAllViews();


        if (image_uris.size() >= 1) {
            mSelectedImagesContainer.setVisibility(View.VISIBLE);
        }

        int wdpx = 100;
        int htpx = 100;
        int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wdpx, getResources().getDisplayMetrics());
        int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, htpx, getResources().getDisplayMetrics());
        Log.d("image_uris", image_uris.toString());

        for (Uri imgUri : image_uris) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.image_item, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.media_image);
            selectimgList.add(imgUri.toString());

            Glide.with(this)
                    .load(imgUri.toString()).into(imageView);
            mSelectedImagesContainer.addView(view);

            imageView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));


            Log.d("selectimgListh", selectimgList.toString());
            Log.d("removeItems", Adapter_SelectedPhoto.removeList.toString());
            Log.d("addImageListtt", GalleryFragment.addImageList.toString());



        }

    }

    /**
     * A grant for either the storage code or the camera code launches the camera, and both toasts
     * show. Only the first result is checked, since each request asks for a single permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == STORAGE_PERMISSION_CODE || requestCode == MY_CAMERA_PERMISSION_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            } else {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Closes the screen like the back icon does, but without calling hideKeyboard.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
