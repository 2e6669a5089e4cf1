/*
 * Lists locally saved diary drafts and lets the teacher post each one to the server. The
 * constructor takes parallel lists indexed by row, along with the login stored in loginSp. getView
 * fills a row from those lists at the same index, builds that row's post URL, and wires the row's
 * Post button to hand that URL to getDiaryPost. getDiaryPost sends a single POST through Volley
 * behind a blocking progress dialog and opens MainActivity when it succeeds.
 */
package com.brirovo.coolguru.ui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brirovo.coolguru.Db.SaveasDraftDb;
import com.brirovo.coolguru.MainActivity;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DraftAdapter extends BaseAdapter {

    Context context;
    /**
     * These are parallel lists: index i in each one describes draft i. Every list must be at least
     * as long as draftList, because draftList sets the row count.
     */
    List<String> draftList,classList,studentList,titleList,dateList,bodyList,fileList;
    ViewHolder viewHolder;
    SaveasDraftDb saveasDraftDb;
    int positionnn;
    String draftUrl, uidStr, usernameStr, passwordStr;
    ProgressDialog pDialog;

    public DraftAdapter(Context context,List<String> messageList ,List<String> draftList,List<String> titleList,List<String> bodyList,List<String> classList,List<String> studentList,List<String> dateList,List<String> fileList){
        this.context=context;
        this.saveasDraftDb=new SaveasDraftDb(context);
        this.draftList=draftList;
        this.titleList=titleList;
        this.bodyList=bodyList;
        this.classList=classList;
        this.studentList=studentList;
        this.dateList=dateList;
        this.fileList=fileList;
        // The signed-in teacher, as saved at sign-in
        SharedPreferences teacherloginSp = context.getSharedPreferences("loginSp", Context.MODE_PRIVATE);
        uidStr = teacherloginSp.getString("uid", "");
        usernameStr = teacherloginSp.getString("username", "");
        passwordStr = teacherloginSp.getString("password", "");

        // One dialog serves the adapter's whole life. It cannot be cancelled, so the user waits
        // for the post to finish, and show and hide only toggle it.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
    }
    @Override
    public int getCount() {
        return draftList.size();
    }

    @Override
    public Object getItem(int i) {
        return draftList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder = new ViewHolder();
        this.positionnn=position;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.notice_list_item, parent, false);
            viewHolder.postBtn = (Button) convertView.findViewById(R.id.postBtn);
            viewHolder.diaryTitleTv = (TextView) convertView.findViewById(R.id.diaryTitle);
            viewHolder.diarydisciptionTv = (TextView) convertView.findViewById(R.id.diarydisciption);
            viewHolder.postdateTv = (TextView) convertView.findViewById(R.id.postdate);
            viewHolder.groupTv = (TextView) convertView.findViewById(R.id.group);
            viewHolder.studentTv = (TextView) convertView.findViewById(R.id.student);
            viewHolder.fileNameTv = (TextView) convertView.findViewById(R.id.fileName);

            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        // The Post button is shown on every draft row.
        viewHolder.postBtn.setVisibility(View.VISIBLE);
        viewHolder.diaryTitleTv.setText(titleList.get(position));
        viewHolder.diarydisciptionTv.setText(bodyList.get(position));
        viewHolder.postdateTv.setText(dateList.get(position));
        viewHolder.groupTv.setText(classList.get(position));
        viewHolder.studentTv.setText(studentList.get(position));
        viewHolder.fileNameTv.setText(fileList.get(position));

        try {
            // The draft's fields reach the server as query parameters. Title, body, group and
            // student are URL-encoded as UTF-8, while uid and username go in as stored.
            draftUrl = AppConfig.LocalBaseUrl + "/coolgmapp/teacher/post_diary/" + uidStr + "?username=" + usernameStr +
                    "&title="+ URLEncoder.encode(titleList.get(position), "UTF-8")+"&body="+URLEncoder.encode(bodyList.get(position), "UTF-8")+
                    "&field_notice_group_posted="+ URLEncoder.encode(classList.get(position), "UTF-8")
                    + "&field_notice_student_posted="+URLEncoder.encode(studentList.get(position), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Keep this row's URL; the field is overwritten whenever another row is bound
        final String rowUrl = draftUrl;
        viewHolder.postBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               getDiaryPost(rowUrl);

            }
        });

        return convertView;
    }

    /**
     * Sends postDiaryUrl as a POST and reports the outcome in a toast. On success it also starts
     * MainActivity from the adapter's context. A new request queue is created for each call.
     */
    public void getDiaryPost(final String postDiaryUrl) {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, postDiaryUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.d("diarypostres", response);
                Toast.makeText(context, "Diary have been Post", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                Log.d("error", "" + error);
                // Prefixing "" turns a null error message into the text "null" so the toast still
                // shows.
                Toast.makeText(context, "" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            // The password goes in the form body, not the URL
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("password", passwordStr);
            }
        };

        // The timeout is 50 seconds with zero retries, so each tap makes exactly one attempt.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(strReq);
    }

    public void showProgressDialog() {
        // This guard stops a second tap from calling show on a dialog that is already visible.
        if (!pDialog.isShowing())
            pDialog.show();
    }
    public void hideProgressDialog() {
        // hide keeps the dialog for reuse instead of dismissing it, which matches the single
        // dialog made in the constructor.
        if (pDialog.isShowing())
            pDialog.hide();
    }

    public class ViewHolder{
        Button postBtn;
        public TextView  diaryTitleTv,diarydisciptionTv,postdateTv,groupTv,studentTv,fileNameTv;
    }
}
