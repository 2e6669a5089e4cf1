/*
 * Binds a list of Post objects to RecyclerView rows, showing the title, timestamp, posting group
 * and a draft marker for each row. Only the first num × 10 posts are exposed, so a caller shows
 * more by raising num and notifying the adapter. Every row gets its own view type, so holders are
 * never recycled between positions.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovo.coolguru.OnTouchPosition;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Post;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClassworkAdapter extends RecyclerView.Adapter<ClassworkAdapter.MyViewHolder> {

    Context context;
    public String filenameStr;
    List<Post> classworkList;
    int lastPosition = -3;

    /**
     * Number of pages of ten rows to show; the constructor always overwrites the initial value.
     */
    public int num = 1;
    private OnTouchPosition onTouchPosition;

    public ClassworkAdapter(Context context, List<Post> classworkList, int num,
                            OnTouchPosition onTouchPosition) {
        super();
        this.context = context;
        this.classworkList = classworkList;
        this.num = num;
        this.onTouchPosition = onTouchPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notice_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A group value of a single space means no group, and the whole group row is hidden rather
        // than left blank.
        Post post = classworkList.get(position);
        holder.diaryTitleTv.setText(post.getTitle());
        holder.postdateTv.setText(post.getTimestamp());
        if (post.getGroup_posted().equals(" ")) {
            holder.groupLayout.setVisibility(View.GONE);
        } else {
            holder.groupLayout.setVisibility(View.VISIBLE);
            holder.groupTv.setText(post.getGroup_posted());
        }

        // Status "1" hides the draft label and "0" shows it; any other value leaves the label as
        // the layout or an earlier bind left it.
        if (post.getPublishStatus().equals("1")) {
            holder.draftTv.setVisibility(View.GONE);
        } else if (post.getPublishStatus().equals("0")) {
            holder.draftTv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Shows items in pages of ten
        if (num * 10 > classworkList.size()) {
            return classworkList.size();
        } else {
            return num * 10;
        }
    }

    /**
     * Looks up every view once per row. The student line and description are hidden here and
     * binding never shows them again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView diaryTitleTv, diarydisciptionTv, postdateTv, studentTv, groupTv,
                fileNameTv,
                publishTv, draftTv;
        RelativeLayout fileLayout, studentLayout, groupLayout;

        public MyViewHolder(View view) {
            super(view);
            diaryTitleTv = (TextView) view.findViewById(R.id.diaryTitle);
            diarydisciptionTv = (TextView) view.findViewById(R.id.diarydisciption);
            postdateTv = (TextView) view.findViewById(R.id.postdate);
            groupTv = (TextView) view.findViewById(R.id.group);
            studentTv = (TextView) view.findViewById(R.id.student);
            fileNameTv = (TextView) view.findViewById(R.id.fileName);
            publishTv = (TextView) view.findViewById(R.id.publish);
            draftTv = (TextView) view.findViewById(R.id.draft);
            fileLayout = (RelativeLayout) view.findViewById(R.id.fileLayout);
            studentLayout = (RelativeLayout) view.findViewById(R.id.studentLayout);
            groupLayout = (RelativeLayout) view.findViewById(R.id.groupalayout);

            studentLayout.setVisibility(View.GONE);
            diarydisciptionTv.setVisibility(View.GONE);

        }
    }

    /**
     * Parses a four-digit year, two-digit month and two-digit day string and re-renders it as day,
     * abbreviated month name and year, with the month name taken from the default locale.
     */
    public String dateFormat(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = null;
        try {
            newDate = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        format = new SimpleDateFormat("dd MMM yyyy");

        return format.format(newDate);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever a post is inserted or removed before
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type puts every row in its own type, so RecyclerView
        // never hands one position's holder to another.
        return position;
    }
}
