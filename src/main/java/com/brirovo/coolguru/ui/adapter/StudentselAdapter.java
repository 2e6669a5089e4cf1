/*
 * Shows each student's name and class in a grid cell and filters the cells by name. The
 * constructor keeps the caller's list and copies its current contents as the search base.
 * getStudentFilter rewrites the caller's list from that copy and notifies the grid, and getCount,
 * getItem and getView always read the rewritten list.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Student;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid adapter for student cells with a name filter, the student twin of StaffselAdapter.
 * studentList is the caller's list the cells show; studentseachList is the full set filtering
 * starts from.
 */
public class StudentselAdapter extends BaseAdapter {

    Context context;
    ViewHolder viewHolder;
    List<Student> studentList;
    ArrayList<Student> studentseachList;

    public StudentselAdapter(Context context, List<Student> studentList) {
        this.context = context;
        // Not copied: filtering clears and refills this list, which is the caller's own list.
        this.studentList = studentList;
        this.studentseachList = new ArrayList<>();
        // Snapshot taken at construction; later changes to the caller's list made outside the
        // filter never reach it.
        this.studentseachList.addAll(studentList);
    }

    @Override
    public int getCount() {
        return studentList.size();
    }

    @Override
    public Object getItem(int position) {
        return studentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell takes its holder from the tag instead of looking its views up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.class_stu_layout, parent, false);
            viewHolder.stunameTv = convertView.findViewById(R.id.studentname);
            viewHolder.stuclassTv = convertView.findViewById(R.id.studentclass);
            viewHolder.stuImg = convertView.findViewById(R.id.studentImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Student student = studentList.get(position);
        viewHolder.stunameTv.setText(student.getStudent_name());
        viewHolder.stuclassTv.setText(student.getClass_name());
        return convertView;
    }

    class ViewHolder {
        TextView stunameTv;
        ImageView stuImg;
        TextView stuclassTv;
    }

    /**
     * Case-insensitive substring match on the student name; an empty query restores the full set.
     */
    public void getStudentFilter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first means a query that matches nobody leaves an empty grid.
        studentList.clear();
        // For example, "an" keeps Anna and Ryan, and an empty query restores everyone in snapshot
        // order.
        if (charText.length() == 0) {
            studentList.addAll(studentseachList);
        } else {
            for (Student s : studentseachList) {
                if (s.getStudent_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    studentList.add(s);
                }
            }
        }
        notifyDataSetChanged();
    }
}
