/*
 * Shows a list of Parent entries as ListView rows with name, class and school text, read by
 * position from the list given at construction. The list is held by reference, not copied, so the
 * rows show whatever it holds when the ListView next asks for them.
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
import com.brirovo.coolguru.model.Parent;

import java.util.List;

public class StudentAdapter extends BaseAdapter {
    Context context;
    List<Parent> parentList;

    public StudentAdapter(Context context, List<Parent> parentList) {
        this.context = context;
        this.parentList = parentList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; the exception is caught and logged instead of
        // propagating.
        try {
            return parentList.size();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws from the list itself.
        return parentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates only when no recycled row is passed in; the four views are looked up again on
        // every call because the row stores no holder.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.student_item_layout,parent,false);
        }

        ImageView stuImg = convertView.findViewById(R.id.stuImg);
        TextView stuName = convertView.findViewById(R.id.stuname);
        TextView stuClass = convertView.findViewById(R.id.stuclass);
        TextView stuSchool  = convertView.findViewById(R.id.stuschool);
        Parent child = parentList.get(position);

        stuName.setText(child.getName());
        stuClass.setText(child.getClassStr());
        stuSchool.setText(child.getSchoolname());
        return convertView;
    }
}
