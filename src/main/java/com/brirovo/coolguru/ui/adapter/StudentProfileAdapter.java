/*
 * Shows students in a RecyclerView with a name and a photo loaded by Picasso, filters them by
 * name, and passes gallery taps to a GalleryClickListener. studentList is the caller's own list.
 * getStudentFilter clears it and refills it from studentseachList, a copy taken at construction.
 * Each bound row's gallery icon gives the listener the row position, that row's photo and upload
 * views, and the student's nid.
 */
package com.brirovo.coolguru.ui.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Student;
import com.brirovo.coolguru.ui.custom.GalleryClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StudentProfileAdapter extends RecyclerView.Adapter<StudentProfileAdapter.MyViewHolder> {

    Context context;
    List<Student> studentList;
    /**
     * Copy of every student at construction; getStudentFilter always rebuilds from this.
     */
    ArrayList<Student> studentseachList;
    StudentselAdapter.ViewHolder viewHolder;

    private Animator mCurrentAnimator;

    private int mShortAnimationDuration;
    public GalleryClickListener onClickListener;

    String defaultPhotoUrl= "http://www.branch2.school.example/sites/branch2.school.example/files/default_images/default_student_photo.png";


    public StudentProfileAdapter(Context context,
                                 List<Student> studentList, GalleryClickListener onClickListener) {
        this.context = context;
        this.studentList = studentList;
        this.onClickListener = onClickListener;
        this.studentseachList = new ArrayList<>();
        this.studentseachList.addAll(studentList);

    }


    /**
     * Matching is a case-insensitive substring test in the default locale: "RA" keeps "Ravi" and
     * "Tara". An empty query restores all students, and notifyDataSetChanged rebinds every row, so
     * each captured position matches the new list.
     */
    public void getStudentFilter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        studentList.clear();
        if (charText.length() == 0) {
            studentList.addAll(studentseachList);
        } else {
            for (Student s : studentseachList) {

                if (s.getStudent_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    studentList.add(s);
                    Log.d("studentListttt", studentList.toString());


                }
            }
        }

        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView stunameTv;
        TextView stuclassTv,txtTv;
        ImageView stuImg, galleryImg, cameraImg, uploadIv;

        public MyViewHolder(View view) {
            super(view);
            stunameTv =  view.findViewById(R.id.studentname);
            stuclassTv =  view.findViewById(R.id.studentclass);
            stuImg =  view.findViewById(R.id.studentImg);
            galleryImg =  view.findViewById(R.id.gallery);
            cameraImg =  view.findViewById(R.id.camera);
            uploadIv = view.findViewById(R.id.upload);
            txtTv= view.findViewById(R.id.txt);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stu_profile_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final Student student = studentList.get(position);

        holder.stunameTv.setText(student.getStudent_name());
        // If Picasso rejects the image path (an empty one), the row's earlier load is cancelled and
        // it shows the placeholder rather than the image it showed before.
        try{
            // Each photo is scaled and cropped to 100 by 100 pixels, and the placeholder shows
            // while it loads.
            Picasso.get().load(student.getStudent_image())
                    .placeholder(R.drawable.placeholder)
                    .resize(100, 100)
                    .centerCrop()
                    .into(holder.stuImg);

        } catch (IllegalArgumentException e){
            e.printStackTrace();
            Picasso.get().cancelRequest(holder.stuImg);
            holder.stuImg.setImageResource(R.drawable.placeholder);
        }
        holder.galleryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("sbdj", student.getStudent_nid());
                // The listener gets this row's own photo and upload views along with the position
                // as bound and the student's nid.
                onClickListener.OnGalleryItemClick(view, position, holder.stuImg, holder.uploadIv, student.getStudent_nid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }
}
