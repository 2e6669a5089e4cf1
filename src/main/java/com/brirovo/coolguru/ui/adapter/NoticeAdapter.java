/*
 * Binds Post objects to RecyclerView rows. Each row shows the title, the body with HTML removed,
 * the timestamp, a draft label and the attachment's file name. The number of rows depends on num,
 * a public field, so raising it shows ten more posts per step. Each position is its own view type,
 * and its stable id is the position. Each bind catches null and index errors, so a bad post leaves
 * its row partly filled instead of stopping the app.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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

/**
 * Paged notice list that shows at most num*10 posts from noticeList, all using notice_list_item.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MyViewHolder>{
    Context context;

    List<Post> noticeList;
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    private int visibleThreshold = 5;
    public int num=1;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public   TextView diaryTitleTv, diarydisciptionTv,postdateTv,groupTv,studentTv,fileNameTv,publishTv,draftTv;
        RelativeLayout fileLayout,studentLayout,staffLayout,groupLayout;

        public MyViewHolder(View view) {
            super(view);
            diaryTitleTv = (TextView) view.findViewById(R.id.diaryTitle);
            diarydisciptionTv = (TextView) view.findViewById(R.id.diarydisciption);
            postdateTv = (TextView) view.findViewById(R.id.postdate);
            groupTv = (TextView) view.findViewById(R.id.group);
            studentTv = (TextView) view.findViewById(R.id.student);
            fileNameTv = (TextView) view.findViewById(R.id.fileName);
            publishTv = (TextView) view.findViewById(R.id.publish);
            fileLayout = (RelativeLayout) view.findViewById(R.id.fileLayout);
            studentLayout=(RelativeLayout) view.findViewById(R.id.studentLayout);
            groupLayout=(RelativeLayout) view.findViewById(R.id.groupalayout);
            draftTv=(TextView)view.findViewById(R.id.draft);
            // The group and student sections are hidden once, when the holder is created, and
            // onBindViewHolder never shows them.
            groupLayout.setVisibility(View.GONE);
            studentLayout.setVisibility(View.GONE);

        }
    }

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private OnTouchPosition onTouchPosition;

    public NoticeAdapter(Context context, List<Post> noticeList, int num,OnTouchPosition onTouchPosition) {
        this.context=context;
        this.noticeList = noticeList;
        this.num=num;
        this.onTouchPosition=onTouchPosition;
        // Stable ids come from getItemId, which returns the position, so a post's id changes when
        // posts are inserted before it.
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notice_list_item, parent, false);

        return new MyViewHolder(itemView);

    }
    @Override
    public int getItemViewType(int position) {
        // Because each position is its own view type, the RecyclerView pool reuses a holder only
        // for a row at the same position.
        return position;

    }

    int lastPosition = -3;
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position){
        try {
            Post post = noticeList.get(position);
            holder.diaryTitleTv.setText(post.getTitle());
            // Only the text "null" is blanked. A real null body throws in equals, and the catch
            // below stops the bind there.
            if(post.getBody().equals("null")){
                holder.diarydisciptionTv.setText("");
            }else{
                holder.diarydisciptionTv.setText(BaseActivity.removeHtml(post.getBody()));
            }
            dateFormat(post.getPosted_on());
            // The date row shows the post's timestamp string exactly as the Post holds it.
            holder.postdateTv.setText(post.getTimestamp());

            // Status "1" hides the draft label and "0" shows it; any other value leaves the label
            // as the recycled holder had it.
            if(post.getPublishStatus().equals("1")){
                holder.draftTv.setVisibility(View.GONE);
            }else if(post.getPublishStatus().equals("0")){
                holder.draftTv.setVisibility(View.VISIBLE);
            }
            String attachment = post.getAttachment();
            // lastIndexOf gives -1 when there is no slash, so s becomes 0 and the whole string is
            // used; "files/a/report.pdf" gives s = 8 and "report.pdf".
            int s = attachment.lastIndexOf('/') + 1;
            int e = attachment.length();
            String filenameStr = attachment.substring(s, e);
            Log.d("filenameStr",filenameStr);
            // Only a single space counts as no attachment. An attachment ending in a slash gives
            // an empty name, and the file row still shows with blank text.
            if(filenameStr.equals(" ")){
                holder.fileLayout.setVisibility(View.GONE);
            }else {
                holder.fileLayout.setVisibility(View.VISIBLE);
                holder.fileNameTv.setText(filenameStr);
            }


        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {

        int count = 0;
        // With num 2, 25 posts give 20 rows and 13 posts give 13; num 0 gives no rows.
        if((num*10)> noticeList.size()){
            count = noticeList.size();
        }else{
            count = (num*10);
        }
        return count;
    }
    /**
     * Parses with yyyy-MM-dd and formats with dd MMM yyyy in the default locale, so the month name
     * follows the device language. If parsing fails, the stack trace is printed and originalDate
     * stays null, which makes the format call throw a NullPointerException.
     */
    public String dateFormat(String dateval){
        SimpleDateFormat original = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat target = new SimpleDateFormat("dd MMM yyyy");

        Date originalDate = null;
        try {
            originalDate = original.parse(dateval);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return target.format(originalDate);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setLoaded() {
        isLoading = false;
    }

}
