/*
 * Shows Post items in a RecyclerView, ten rows for each step of num. getItemCount caps the visible
 * rows, so raising the public num field and refreshing the adapter reveals ten more. Each bind
 * fills in the title, the body with HTML stripped, the timestamp, a draft label from the publish
 * status and the attachment's file name. Every position has its own view type, so a holder is only
 * reused for the same position.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovo.coolguru.OnTouchPosition;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Post;
import com.brirovo.coolguru.ui.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.MyViewHolder> {
    Context context;
    List<Post> diaryList;
    int lastPosition = -3;
    public int num=1;
    private OnTouchPosition onTouchPosition;
    /**
     * This field holds only the file name of the most recently bound row.
     */
    public String filenameStr;

    public DiaryAdapter(Context context, List<Post> diaryList, int num, OnTouchPosition onTouchPosition) {
        this.context = context;
        this.diaryList = diaryList;
        this.num = num;
        this.onTouchPosition=onTouchPosition;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView diaryTitleTv, diarydisciptionTv, postdateTv, groupTv, studentTv, fileNameTv,publishTv,draftTv;
        RelativeLayout fileLayout, studentLayout, groupLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            diaryTitleTv = itemView.findViewById(R.id.diaryTitle);
            diarydisciptionTv = itemView.findViewById(R.id.diarydisciption);
            postdateTv = itemView.findViewById(R.id.postdate);
            groupTv = itemView.findViewById(R.id.group);
            studentTv = itemView.findViewById(R.id.student);
            fileNameTv = itemView.findViewById(R.id.fileName);
            publishTv=itemView.findViewById(R.id.publish);
            draftTv=itemView.findViewById(R.id.draft);
            fileLayout = itemView.findViewById(R.id.fileLayout);
            studentLayout = itemView.findViewById(R.id.studentLayout);
            groupLayout = itemView.findViewById(R.id.groupalayout);

            // The student and group rows are hidden for every diary entry.
            studentLayout.setVisibility(View.GONE);

            groupLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_list_item, parent, false);
            return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Post currentItem=diaryList.get(position);
        holder.diaryTitleTv.setText(currentItem.getTitle());

        // A body sent as the text "null" is shown blank instead of being printed.
        if(currentItem.getBody().equals("null")){
            holder.diarydisciptionTv.setText("");
        }else {
            holder.diarydisciptionTv.setText(BaseActivity.removeHtml(currentItem.getBody()));
        }

        dateFormat(currentItem.getPosted_on());
        holder.postdateTv.setText(currentItem.getTimestamp());

        // A status of "1" hides the draft label and "0" shows it. Any other value leaves the label
        // as this holder last had it.
        if(currentItem.getPublishStatus().equals("1")){
            holder.draftTv.setVisibility(View.GONE);
        }else if(currentItem.getPublishStatus().equals("0")){
            holder.draftTv.setVisibility(View.VISIBLE);
        }

        // Keeps the text after the last '/', so "files/notes/a.pdf" gives "a.pdf". With no '/' in
        // the string, lastIndexOf gives -1 and the whole string is kept.
        filenameStr=currentItem.getAttachment().substring(currentItem.getAttachment().lastIndexOf('/')+1,currentItem.getAttachment().length());

        Log.d("filenameStr",filenameStr);
        try {
            // A single-space name hides the file row. INVISIBLE is used, so the row still keeps
            // its space in the layout.
            if(filenameStr.equals(" ")){
                holder.fileLayout.setVisibility(View.INVISIBLE);
            }else {
                holder.fileLayout.setVisibility(View.VISIBLE);
                holder.fileNameTv.setText(filenameStr);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // Shows the smaller of num*10 and the list size. For example, num 2 with 15 posts shows
        // 15, and num 2 with 30 posts shows 20.
        if (num * 10 > diaryList.size())
            return diaryList.size();
        else
            return num * 10;

    }

    /**
     * Turns a yyyy-MM-dd string into dd MMM yyyy, with the month as a short name in the default
     * locale. parse reads only the leading part that matches, so a trailing time is dropped.
     */
    public String dateFormat(String dateMain){
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = fmt.parse(dateMain);
        } catch (ParseException e) {
            e.printStackTrace();
            // Not a year-month-day date: left as it came
            return dateMain;
        }
        SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy");
        return fmtOut.format(d);
    }

    @Override
    public int getItemViewType(int position) {
        // Because every position is a distinct view type, RecyclerView pools holders per position
        // and onCreateViewHolder runs for each new position.
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
