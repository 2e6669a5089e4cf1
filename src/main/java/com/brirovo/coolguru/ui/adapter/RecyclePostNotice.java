/*
 * Pairs a RecyclerView holder for class_stu_layout rows with the inner CustomAdapterss, which
 * binds Student names and class names into those holders. The holder sends each tap to the
 * RecyclerViewItemClickListener last set on it. Tapping a row stores its position in row_index and
 * redraws the list, so at most one row at a time has the green background. CustomAdapterss is an
 * inner, non-static class, so it can only be created through an existing RecyclePostNotice
 * instance.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.Utility.RecyclerViewItemClickListener;
import com.brirovo.coolguru.model.Student;

import java.util.List;

public class RecyclePostNotice extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView stunameTv,stuclassTv;
    public ImageView stuImg;
    public RecyclePostNotice(View itemView) {

        super(itemView);
        stunameTv = (TextView) itemView.findViewById(R.id.studentname);
        stuclassTv = (TextView) itemView.findViewById(R.id.studentclass);
        stuImg = (ImageView) itemView.findViewById(R.id.studentImg);
        // The holder handles its own clicks, so onClick needs setItemClickListener to have run
        // first; the adapter sets a listener on every bind.
        itemView.setOnClickListener(this);

    }
    RecyclerViewItemClickListener itemClickListener;
    public void setItemClickListener (RecyclerViewItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }


    @Override
    public void onClick(View v) {

        // getAdapterPosition gives the row's current place in the adapter, which is
        // RecyclerView.NO_POSITION (-1) while a data change is still pending.
        itemClickListener.onItemClick(v,getAdapterPosition());

    }

    public class CustomAdapterss extends RecyclerView.Adapter<RecyclePostNotice>
    {
        Context context;
        List<Student> studentList;

        int desiredBackgroundColor;
        public CustomAdapterss(List<Student> studentList,Context context)         {

            this.studentList=studentList;
            this.context=context;
        }
        @NonNull
        @Override
        public RecyclePostNotice onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView= LayoutInflater.from(context).inflate(R.layout.class_stu_layout,parent,false);
            return new RecyclePostNotice((itemView));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclePostNotice holder, final int position) {
            holder.stunameTv.setText(studentList.get(position).getStudent_name());
            holder.stuclassTv.setText(studentList.get(position).getClass_name());
            if(studentList.get(position).isIschecked()){
                stunameTv.setHighlightColor	(Color.green(255));
            }else{
                stunameTv.setHighlightColor(Color.TRANSPARENT);
            }
            desiredBackgroundColor = Color.rgb(0, 255, 0);
            // A new listener is attached on each bind and replaces the previous one, so a recycled
            // holder reports taps to this adapter at its new position.
            holder.setItemClickListener(new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {

                        // row_index takes the tapped position, and notifyDataSetChanged rebinds
                        // every visible row, which moves the highlight.
                        row_index = pos;
                        notifyDataSetChanged();

                }

                @Override
                public void onItemLongClick(View v, int pos) {

                }

            });

            if(row_index==position){
                // The selected row turns green. Color.red(255) and Color.green(255) read one
                // channel out of the int 0x000000FF, and both give 0, which is fully transparent.
                holder.itemView.setBackgroundColor(desiredBackgroundColor);
                holder.stunameTv.setHighlightColor	(Color.red(255));
            }
            else
            {
                // A background of 0 clears any green left on a recycled holder from an earlier
                // selection.
                holder.itemView.setBackgroundColor(Color.green(255));
                holder.stunameTv.setHighlightColor	(Color.green(255));
            }

        }

        @Override
        public int getItemCount() {
            return studentList.size();
        }
        RecyclerView recyclerView;
        /**
         * -1 matches no position, so the list first appears with no row selected.
         */
        int row_index=-1;

    }
}
