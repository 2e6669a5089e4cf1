/*
 * Shows a list of Commentt objects as rows with author, date and body, and lets the user reply to
 * or delete a comment through full-screen dialogs. Login values and the school base URL are read
 * from shared preferences once in the constructor and reused for every request. Delete sends a
 * Volley POST and removes the row on success. Reply sends a multipart POST, then clears the list
 * and asks the hosting activity to reload it. The clicked row, the open dialog and the request ids
 * are kept in fields, so each click stores them before its dialog or request reads them.
 */
package com.brirovo.coolguru.ui.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.Multipart.MultipartRequest;
import com.brirovo.coolguru.Multipart.NetworkOperationHelper;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.Utils;
import com.brirovo.coolguru.model.Commentt;
import com.brirovo.coolguru.ui.activity.DiaryDiscriptionActivity;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseAdapter {
    Context context;
    List<Commentt> commentList;
    Commentt commentt;
    public static final String teacherloginPrefrence = "loginSp";
    SharedPreferences teacherloginSp;
    String uidStr, sessionidStr, sessionnameStr, usernameStr, passwordStr, roleStr;
    public static final String schoolPrefrence = "school";
    SharedPreferences schoolSp;
    String schoolUrl;
    /**
     * A single field serves both the reply and the delete dialog, so response handlers dismiss
     * whichever dialog was opened last.
     */
    Dialog dialog;
    String cmtId;
    /**
     * Row to remove after a successful delete. getView overwrites it on every bind, so the delete
     * click sets it again for its own row.
     */
    int deletePos;
    /**
     * Shared by all requests and not cancelable, so the user waits for each response.
     */
    ProgressDialog pDialog;
    String cmteditStr;
    int editPos;
    String diaryId;
    String replyStr;
    EditText replyEt;
    Button replyBtn;
    Button cancelBtn;
    /**
     * Row whose reply button was tapped; the click listener sets it before showReplyDialog reads
     * it.
     */
    int layoutPos;
    String pId;


    public CommentAdapter(Context context, List<Commentt> commentList) {
        this.context = context;
        this.commentList = commentList;
        // Each login value defaults to an empty string when missing, so requests are still built,
        // just with empty parts.
        teacherloginSp = context.getSharedPreferences(teacherloginPrefrence, Context.MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");
        sessionidStr = teacherloginSp.getString("session_id", "");
        sessionnameStr = teacherloginSp.getString("session_name", "");
        roleStr = teacherloginSp.getString("role", "");
        schoolSp = context.getSharedPreferences(schoolPrefrence, Context.MODE_PRIVATE);
        // Every request URL starts with this value, with fixed paths appended directly to it.
        schoolUrl = schoolSp.getString("schoolUrl", "");
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int i) {
        return commentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Static, so every instance shares it and it points at the holder of the row bound last.
     * replyLayout and mainLayout inside Holder are static too, so they keep only the most recently
     * inflated row's views.
     */
    public static Holder holder;

    public static class Holder {
        public static RelativeLayout replyLayout, mainLayout;
        TextView postedRoleTv, postedNameTv, postedDateTv, bodyTv;
        ImageView replyIv, editIv, deleteIv;
        Button replypostBtn;
        EditText replytxtEt;
        boolean replyBool;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both are overwritten on every bind, so they end up holding whichever row the list bound
        // last, not a clicked row.
        deletePos = position;
        editPos = position;

        // A new row inflates and looks up its views once and stores the holder in the view's tag;
        // a recycled row reads the holder back instead of searching again.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.comment_row_layout, parent, false);

            Holder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.replyLayout);
            Holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);
            holder.replytxtEt = (EditText) convertView.findViewById(R.id.replytxt);
            holder.postedRoleTv = (TextView) convertView.findViewById(R.id.postedRole);
            holder.postedDateTv = (TextView) convertView.findViewById(R.id.postedDate);
            holder.postedNameTv = (TextView) convertView.findViewById(R.id.postedName);
            holder.bodyTv = (TextView) convertView.findViewById(R.id.body);
            holder.replyIv = (ImageView) convertView.findViewById(R.id.reply);
            holder.editIv = (ImageView) convertView.findViewById(R.id.edit);
            holder.deleteIv = (ImageView) convertView.findViewById(R.id.delete);
            holder.replypostBtn = (Button) convertView.findViewById(R.id.postreply);


            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        commentt = commentList.get(position);

        commentt.getComment_id().equals(commentt.getParent_id());
        // A display name of a single space means none is set, and the parent poster is shown
        // instead.
        if (commentt.getField_display_name_value().equals(" ")) {
            holder.postedRoleTv.setText("Submited By: " + commentt.getParent_posted());
        } else {
            holder.postedRoleTv.setText("Submited By: " + commentt.getField_display_name_value());
        }

        holder.postedDateTv.setText(commentt.getCreated());
        holder.postedNameTv.setText(commentt.getPosted_byrole());
        holder.bodyTv.setText(commentt.getComment_body());

        // Listeners are set again on every bind, so a recycled row acts on its current position
        // and not the one it was inflated for.
        holder.replyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutPos = position;
                showReplyDialog();

            }

        });

        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the comment for this row at click time and stores its id, so the confirm
                // button below deletes the row that was tapped.
                Commentt commentt = commentList.get(position);
                deletePos = position;
                cmtId = commentt.getComment_id();
                Log.d("cmtId", cmtId);
                dialog = new Dialog(context);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_dialog_layout);
                dialog.show();
                TextView dialogTv = (TextView) dialog.findViewById(R.id.txtdialog);
                Button cancelButnn = (Button) dialog.findViewById(R.id.cancel);
                Button yesBtn = (Button) dialog.findViewById(R.id.ok);
                dialogTv.setText(context.getResources().getString(R.string.deletecmt));

                cancelButnn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The comment id goes into the path and the username is URL-encoded into
                        // the query, so spaces or symbols in it survive.
                        String deleteCmt = schoolUrl + "/coolgmapp/teacher/delete/comment/" + cmtId + "?username=" + Uri.encode(usernameStr);
                        Log.d("deletecmt_url", deleteCmt);
                        deleteCmtfromserver(deleteCmt);
                    }
                });
            }
        });

        return convertView;
    }

    private void postEditComment(final String url) {

        showProgressDialog();

    }

    /**
     * On success the dialog closes and the row at deletePos is removed locally without a reload.
     * On failure the list stays unchanged and the error message is shown.
     */
    private void deleteCmtfromserver(final String url) {
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("deltcmtres", response);
                        dialog.dismiss();
                        commentList.remove(deletePos);
                        notifyDataSetChanged();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                        Log.d("delteerror", error + "");
                        notifyDataSetChanged();
                        dialog.dismiss();
                        Toast.makeText(context, error.getMessage() + "", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            // The password goes in the form body, not the URL
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("password", passwordStr);
            }
        };
        // A 50-second timeout with zero retries, so a slow delete is sent only once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created for each delete, separate from the NetworkOperationHelper
        // queue that replies use.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * Captures the ids of the comment at layoutPos when the dialog opens: comment_nid as the diary
     * id, comment_id as the comment replied to, and parent_id.
     */
    private void showReplyDialog() {
        dialog = new Dialog(context);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.replycmt_dialog_layout);
        dialog.show();
        Commentt commentt = commentList.get(layoutPos);
        diaryId = commentt.getComment_nid();
        cmtId = commentt.getComment_id();
        pId = commentt.getParent_id();
        Log.d("cmtIdddd", cmtId);

        replyEt = (EditText) dialog.findViewById(R.id.replyEt);
        replyBtn = (Button) dialog.findViewById(R.id.replyBtn);
        cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);

        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty reply only marks the field with an error; a network check runs before
                // anything is sent.
                if (replyEt.getText().toString().equalsIgnoreCase("")) {
                    replyEt.setError(context.getResources().getString(R.string.commentposterr));
                } else {
                    if (Utils.isNetworkCheck(context)) {
                        try {
                            postReplyComment();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.internet_check), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds the reply from the ids captured in showReplyDialog: pids carries the id of the
     * comment being replied to, dnid the diary it belongs to, and the subject is left empty.
     */
    private void postReplyComment() throws UnsupportedEncodingException {
        replyStr = replyEt.getText().toString();
        showProgressDialog();
        String url = schoolUrl + "/coolgmapp/teacher/post/comments";
        Log.d("replycmt_url", url);
        final Map<String, String> params = new HashMap<>();
        params.put("uid", uidStr);
        params.put("dnid", diaryId);
        params.put("pids", cmtId);
        params.put("subject", "");
        params.put("comment_body", replyStr);
        params.put("Accept", "application/json");
        params.put("Content-Type", "application/json");
        MultipartRequest multipartRequest;

        try {
            multipartRequest = new MultipartRequest(url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideProgressDialog();
                    Log.d("CmtError", error.toString());
                    Toast.makeText(context, error.toString() + "", Toast.LENGTH_LONG).show();
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideProgressDialog();
                    Log.d("cmtpostres", response);
                    replyEt.setText("");
                    dialog.dismiss();
                    // The local list is emptied before the reload. When the context is not a
                    // DiaryDiscriptionActivity, nothing refills it.
                    commentList.clear();
                    // Reload the comments from the server
                    if (context instanceof DiaryDiscriptionActivity) {
                        ((DiaryDiscriptionActivity) context).getCommentfromServer();
                    }

                }
            }, params);
            NetworkOperationHelper.getInstance(context).addToRequestQueue(multipartRequest);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Guarded so that repeated calls, such as a second click while a request is running, don't
     * show the dialog twice.
     */
    public void showProgressDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * hide keeps the dialog object, so the same ProgressDialog can be shown again for the next
     * request.
     */
    public void hideProgressDialog() {
        if (pDialog.isShowing()) {
            pDialog.hide();
        }
    }

}
