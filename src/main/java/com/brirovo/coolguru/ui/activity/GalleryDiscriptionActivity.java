/*
 * Reads one album from the intent extras and fills in the title, the formatted post date, the
 * caption HTML and the student and group rows. It then turns the album's stored image-URL text
 * into a list for a swiping pager. Edit passes every album field to GalleryEditActivity as
 * separate extras. Delete asks for confirmation in a dialog; only when the device is online does
 * it send the album's nid to the school's delete endpoint and remove the local copy through
 * DatabaseHelper. The school base URL and the permission flags come from SharedPreferences.
 */
package com.brirovo.coolguru.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovo.coolguru.Db.DatabaseHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Photo;
import com.brirovo.coolguru.ui.adapter.SlidingImage_Adapter;
import com.brirovo.coolguru.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one gallery album passed in as a serialized Photo under "photo": its pictures in a
 * pager, the caption and who it was posted to, with edit and delete buttons gated by the
 * permission flags stored at login.
 */
public class GalleryDiscriptionActivity extends BaseActivity {
    /**
     * These names must match the preference files the values were written to, or every read below
     * falls back to its default.
     */
    public static final String perPrefrence = "permission";
    public static final String schoolPrefrence = "school";
    /**
     * Kept so the delete dialog can be built inside anonymous listeners, where this would refer to
     * the listener.
     */
    Context context = this;
    Photo photo;
    /**
     * A field so the nested ok and cancel listeners can dismiss it. Each tap on delete replaces it
     * with a new dialog.
     */
    Dialog dialog;
    DatabaseHelper databaseHelper;
    String schoolUrl;
    List<String> photoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorTitleBar();
        setContentView(R.layout.activity_gallery_discription);
        ImageView editIv = findViewById(R.id.edit);
        ImageView deleteIv = findViewById(R.id.delete);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The base for the delete endpoint used in the ok handler.
        schoolUrl = getSharedPreferences(schoolPrefrence, MODE_PRIVATE).getString("schoolUrl", "");
        databaseHelper = new DatabaseHelper(this);

        // As on the other detail screens only the *_own_* flags count: 1 shows the button.
        SharedPreferences permissionSp = getSharedPreferences(perPrefrence, MODE_PRIVATE);
        // A missing flag reads as 0 and hides the button, so a user with no stored flags sees
        // neither edit nor delete.
        deleteIv.setVisibility(permissionSp.getInt("delete_own_magical_moments", 0) == 1 ? View.VISIBLE : View.GONE);
        editIv.setVisibility(permissionSp.getInt("edit_own_magical_moments", 0) == 1 ? View.VISIBLE : View.GONE);

        // The caller must put a Photo under "photo"; every field shown below is read from it.
        photo = (Photo) getIntent().getExtras().getSerializable("photo");
        ((TextView) findViewById(R.id.titletxt)).setText(photo.getTitle());
        ((TextView) findViewById(R.id.postdate)).setText(dateFormat(photo.getPosted_on()));
        TextView discriptionTv = findViewById(R.id.discription);
        // The server's text "null" for a missing caption is shown as empty instead of being
        // rendered. getBody() must not return Java null, since equals is called on it.
        if (photo.getBody().equals("null")) {
            discriptionTv.setText("");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            discriptionTv.setText(Html.fromHtml(photo.getBody(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            discriptionTv.setText(Html.fromHtml(photo.getBody()));
        }
        showPosted(R.id.studentLayout, R.id.student, photo.getStudentPosted());
        showPosted(R.id.groupalayout, R.id.group, photo.getGroupPosted());

        // The image list is the JSON text of the album's URL array, e.g.
        // ["http:\/\/host\/a.jpg","http:\/\/host\/b.jpg"]: quotes, brackets and backslashes are
        // stripped and the rest split on commas, as the edit screen does.
        photoList = new ArrayList<>();
        // An empty array "[]" splits into one piece that strips to "", so nothing is added and the
        // pager shows no pages.
        for (String item : photo.getImgGallery().split("\\s*,\\s*")) {
            item = item.replaceAll("[;\\\\*?\"<>|&'\\[\\]]", "");
            if (!item.isEmpty()) {
                photoList.add(item);
            }
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The adapter receives the same URLs twice, as a list and as an array.
        viewPager.setAdapter(new SlidingImage_Adapter(this, photoList, photoList.toArray(new String[0])));

        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(GalleryDiscriptionActivity.this, GalleryEditActivity.class);
                // The same nid is put under two keys, "photoNid" and "nid".
                i.putExtra("photoNid", photo.getNid());
                i.putExtra("nid", photo.getNid());
                i.putExtra("title", photo.getTitle());
                i.putExtra("body", photo.getBody());
                i.putExtra("group", photo.getGroupPosted());
                i.putExtra("student", photo.getStudentPosted());
                i.putExtra("postedOn", photo.getPosted_on());
                i.putExtra("publishStatus", photo.getPublishStatus());
                // The raw imgGallery text is passed rather than photoList, so the edit screen
                // parses it again.
                i.putExtra("imgGallery", photo.getImgGallery());
                startActivity(i);
            }
        });
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new Dialog(context);
                // The window flags and the no-title feature are set before setContentView, because
                // requestWindowFeature must come before content is added.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_dialog_layout);
                dialog.show();
                ((TextView) dialog.findViewById(R.id.txtdialog)).setText(getResources().getString(R.string.deletegallery));
                dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When offline, the dialog stays open and a toast is shown, so the user
                        // can retry or cancel; nothing is deleted locally.
                        if (Utils.isNetworkCheck(getApplicationContext())) {
                            dialog.dismiss();
                            deleteObject(schoolUrl + "/coolgmapp/teacher/delete/content", photo.getNid(), "dnid");
                            // The local row is removed as soon as deleteObject returns; this code
                            // does not check the server's answer first.
                            databaseHelper.deleteGallery(photo.getNid());
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /** A blank or "null" value hides the row, anything else is shown in it. */
    private void showPosted(int layoutId, int textId, String posted) {
        // The null check comes first so trim() is never called on null. Text made only of
        // whitespace also counts as blank. On the shown path, the layout keeps its inflated
        // visibility.
        if (posted == null || posted.trim().isEmpty() || posted.equals("null")) {
            findViewById(layoutId).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(textId)).setText(posted);
        }
    }
}
