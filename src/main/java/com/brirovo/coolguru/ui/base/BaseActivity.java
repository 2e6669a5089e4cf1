/*
 * Gives the app's screens one set of helpers to extend: status-bar setup, a single reusable
 * progress dialog, toasts, keyboard hiding, date reformatting and image scaling. Server calls are
 * Volley string requests, uncached, each put on a queue made for that call. The delete path closes
 * the screen and reopens MainActivity with an update flag chosen by the running subclass. The post
 * screens pair pickAttachment with attachmentPath through one request code: the first starts a
 * picker and the second turns its result into a local file path. The grid helpers keep picked ids,
 * names or positions in lists the caller owns, and echo the picked names into a TextView.
 */
package com.brirovo.coolguru.ui.base;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.ui.activity.ClsworkDescription;
import com.brirovo.coolguru.ui.activity.GalleryDiscriptionActivity;
import com.brirovo.coolguru.ui.activity.DiaryDiscriptionActivity;
import com.brirovo.coolguru.ui.activity.EnquiryDiscriptionActivity;
import com.brirovo.coolguru.ui.activity.NoticeDiscriptionActivity;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.adapter.GridItemView;
import com.brirovo.coolguru.ui.adapter.GroupselAdapter;
import com.brirovo.coolguru.ui.adapter.StaffselAdapter;
import com.brirovo.coolguru.ui.adapter.StudentselAdapter;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Common base of the app's screens: title/status bar, progress dialog, toasts, keyboard, date
 * text, attachment download and the server deletes of the detail screens.
 */
public class BaseActivity extends AppCompatActivity {
    // class names of the classwork screens, which fill and read it without declaring it
    public String[] selclassArr;
    /**
     * Created on the first showProgressDialog call and reused after that, so show and hide always
     * act on the same dialog. It stays null until then, which hideProgressDialog checks.
     */
    ProgressDialog progressDialog;

    // hide titlebar of application; must run before setContentView
    public void hideTitleBar() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Tints the status bar with the app's dark colour, as MainActivity.colorTitleBar(int) does
     * with a given one. Before API 21 the bar is left as it is.
     */
    public void colorTitleBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag would let the bar keep its own tint.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    public void showProgressDialog() {
        // Built once per activity. It is not cancelable, so back presses and outside taps cannot
        // close it and only hideProgressDialog does.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        // Because of the isShowing check, repeated calls are harmless: two overlapping loads both
        // call show, but only one dialog appears.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing before the first show or when the dialog is already hidden, so callers can
        // call it on every response path.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void getToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard() {
        // Falls back to the decor view when nothing has focus, because any view of the window
        // supplies the token that hideSoftInputFromWindow needs.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * "yyyy-MM-dd" to "dd MMM yyyy", e.g. "2024-05-10" gives "10 May 2024". Text that does not
     * parse ends in a NullPointerException, which the callers catch where they expect it.
     */
    public String dateFormat(String date) {
        return reformat(date, "yyyy-MM-dd");
    }

    /** Same display text from the calendar's "d-M-yyyy" dates, e.g. "5-3-2024" gives "05 Mar 2024". */
    public String dateFormatCal(String date) {
        return reformat(date, "d-M-yyyy");
    }

    private String reformat(String date, String pattern) {
        Date parsed = null;
        try {
            // Both formats use the device's default locale, so the month name in the output
            // follows it, e.g. "May" on an English device.
            parsed = new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat("dd MMM yyyy").format(parsed);
    }

    public boolean isValidEmailId(String email) {
        return Utils.validateEmail(email);
    }

    /** Scales the image so its longer side is maxSize, keeping the aspect ratio. */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        // Worked example: a 4000x3000 image with maxSize 1000 gives ratio 1.333, takes the first
        // branch, and becomes 1000 by (int)(1000/1.333) = 750.
        int width = image.getWidth();
        int height = image.getHeight();
        float ratio = (float) width / (float) height;
        // Images wider than tall fix the width; square and portrait ones fix the height. Images
        // smaller than maxSize are scaled up as well.
        if (ratio > 1) {
            width = maxSize;
            height = (int) (width / ratio);
        } else {
            height = maxSize;
            width = (int) (height * ratio);
        }
        // Passing true turns on bilinear filtering for the scaled pixels.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /** Plain text of an HTML body, for the one-line list previews. */
    public static String removeHtml(String html) {
        // Jsoup parses the fragment into a document, and text() returns its visible text with
        // whitespace collapsed, e.g. "<p>Hi <b>all</b></p>" gives "Hi all".
        return Jsoup.parse(html).text();
    }

    /**
     * Downloads an attachment through the system download manager into this app's Downloads
     * folder; the notification opens it when done.
     */
    public void DownloadFile(String url, String fileName, String extension) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        // MimeTypeMap is keyed by lower-case extensions, so "PDF" is lowered to "pdf" first. An
        // extension it does not know gives a null type.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US)));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file lands in the Downloads subfolder of the app's external files directory, under
        // the name fileName.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        // The toast only confirms that the download was queued; the download notification reports
        // when it finishes.
        getToast("Downloading " + fileName);
    }

    /** Deletes on the server with a form POST of {paramName: id} (notice/diary "dnid", enquiry "eid"). */
    public void deleteObject(String url, String id, String paramName) {
        // The immutable singleton map holds exactly the one form field that Volley encodes as the
        // POST body.
        delete(Request.Method.POST, url, Collections.singletonMap(paramName, id));
    }

    /** Deletes on the server with a GET of a URL that already carries the id. */
    public void deleteGetObject(String url) {
        // Passing null params leaves the request without a form body.
        delete(Request.Method.GET, url, null);
    }

    /**
     * On success the screen closes and MainActivity opens on the deleted item's tab with its
     * "update" extra, so the list is fetched again.
     */
    private void delete(int method, String url, final Map<String, String> params) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("deleteres", response);
                getToast(getResources().getString(R.string.deletedmsg));
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // The extra name depends on the running subclass, tested in this order. Any other
                // screen falls through to "updatecal"; for example, a ClsworkDescription gets
                // "updateclswork".
                intent.putExtra(BaseActivity.this instanceof NoticeDiscriptionActivity ? "updatenotice"
                        : BaseActivity.this instanceof DiaryDiscriptionActivity ? "update"
                        : BaseActivity.this instanceof EnquiryDiscriptionActivity ? "updateEnquiry"
                        : BaseActivity.this instanceof ClsworkDescription ? "updateclswork"
                        : BaseActivity.this instanceof GalleryDiscriptionActivity ? "updategallery" : "updatecal", true);
                startActivity(intent);
                // finish removes the detail screen, so pressing back does not return to the
                // deleted item.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("deleteerror", "" + error);
                // On failure the screen stays open with its item still shown, so the delete can be
                // tried again.
                getToast(getResources().getString(R.string.something_wrong));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the map captured when the request was built; on the GET path this is
                // null.
                return params;
            }
        };
        // With caching off, a response is never served from Volley's cache.
        request.setShouldCache(false);
        Volley.newRequestQueue(this).add(request);
    }

    // ---- shared by the post screens (PostNoticeActivity, PostDiaryActivity) ----

    /** Opens a picker: 2 the gallery, 1024 the document picker, 1888 the camera (asking for its permission first). */
    public void pickAttachment(int requestCode) {
        // The request code decides the picker and must come back unchanged to attachmentPath,
        // which branches on the same values.
        Intent intent;
        if (requestCode == 1024) {
            intent = new Intent(this, NormalFilePickActivity.class);
            intent.putExtra("MaxNumber", 1);
            // The file picker is limited to one file with one of these office or PDF suffixes.
            intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf"});
        } else if (requestCode == 2) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
            return;
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // The result comes back to onActivityResult with the same code.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Local path of what a pickAttachment picker returned (the camera's thumbnail is saved as a
     * JPEG first); null when the result holds none.
     */
    public String attachmentPath(int requestCode, Intent data) {
        // Any failure, such as a null data intent after a cancelled pick or an empty file list, is
        // caught below and gives null.
        try {
            if (requestCode == 1024) {
                ArrayList<NormalFile> files = data.getParcelableArrayListExtra("ResultPickFILE");
                // Only the first file is read, since the picker allowed just one.
                return files.get(0).getPath();
            } else if (requestCode == 2) {
                // Reads the MediaStore DATA column for the picked image's content Uri, which holds
                // the file's path on disk.
                Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                cursor.moveToFirst();
                String path = cursor.getString(0);
                cursor.close();
                return path;
            } else if (requestCode == 1888) {
                // ACTION_IMAGE_CAPTURE without an output Uri returns only a small thumbnail
                // bitmap, in the "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // The file is named with a random number below 10000, e.g. "Image-4821.jpg", and
                // saved in the app's external Pictures folder.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Image-" + new Random().nextInt(10000) + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                // Written as JPEG at quality 90, then the stream is closed before the path is
                // returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                return file.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** A tap on a grid cell picks its person (green) or, when picked, drops them; the picked names show in shown. */
    public void togglePick(View cell, List<String> names, String name, List<String> ids, String id, TextView shown) {
        // List.remove returns whether the id was present, so one call both tests for it and drops
        // it. The name is removed by value (its first match), so names and ids must be kept in
        // step. For example, with ids [a], tapping a again empties both lists and clears the cell.
        if (ids.remove(id)) {
            names.remove(name);
            cell.setBackgroundColor(Color.TRANSPARENT);
        } else {
            ids.add(id);
            names.add(name);
            cell.setBackgroundColor(Color.GREEN);
        }
        // Shows the picked names in the order they were picked, joined by a comma and space; the
        // text is empty when nothing is picked.
        shown.setText(TextUtils.join(", ", names));
    }

    /** A tap on a cell of a GroupselAdapter grid picks or drops that group; the picked names show in shown. */
    public void toggleGroup(GroupselAdapter adapter, View cell, int position, List<String> groups, TextView shown) {
        String group = (String) adapter.getItem(position);
        // Passing the int to indexOf autoboxes it, so this searches for the position value.
        // remove(index) below takes the int as an index into the list, not as a value.
        int index = adapter.selectedPositions.indexOf(position);
        if (index > -1) {
            adapter.selectedPositions.remove(index);
            groups.remove(group);
        } else {
            adapter.selectedPositions.add(position);
            groups.add(group);
        }
        ((GridItemView) cell).display(index < 0);
        shown.setText(TextUtils.join(", ", groups));
    }

    /** A GET of one of the look-up lists, not cached; a failure is only logged. */
    public void requestGet(String url, Response.Listener<String> listener) {
        // The caller's listener receives the raw body. On error that listener is never called.
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errorclass", "" + error.getMessage());
            }
        });
        request.setShouldCache(false);
        Volley.newRequestQueue(this).add(request);
    }

    /** Groups of a groups answer: an object of {"Class_name", "Class_tid"} objects. */
    public List<Classs> parseGroups(String response) {
        List<Classs> groups = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            // The answer is a JSON object keyed by ids rather than an array, so its values are
            // walked through keys(); the list follows that key order.
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                JSONObject item = json.getJSONObject(keys.next());
                Classs classs = new Classs();
                classs.setClass_name(item.getString("Class_name"));
                classs.setClass_tid(item.getString("Class_tid"));
                groups.add(classs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groups;
    }

    /** Students of a group's answer: an object of {"Student_nid", "Student_name", "Group_id", "Class_name"} objects. */
    public List<Student> parseStudents(String response) {
        List<Student> students = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                JSONObject item = json.getJSONObject(keys.next());
                Student student = new Student();
                student.setStudent_nid(item.getString("Student_nid"));
                student.setStudent_name(item.getString("Student_name"));
                student.setGroup_id(item.getString("Group_id"));
                student.setClass_name(item.getString("Class_name"));
                students.add(student);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return students;
    }

    /** Search box of a student or staff grid: filters the grid's adapter by the typed name. */
    public static class GridSearch implements TextWatcher {
        /**
         * Only the grid is held, not its adapter, because the adapter is looked up on every edit
         * and a replaced one is still found.
         */
        GridView grid;

        public GridSearch(GridView grid) {
            this.grid = grid;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each change to the text. The adapter's type decides which filter is
            // called; any other adapter is left unfiltered.
            if (grid.getAdapter() instanceof StudentselAdapter) {
                ((StudentselAdapter) grid.getAdapter()).getStudentFilter(s.toString());
            } else if (grid.getAdapter() instanceof StaffselAdapter) {
                ((StaffselAdapter) grid.getAdapter()).getStaffFilter(s.toString());
            }
        }
    }
}
