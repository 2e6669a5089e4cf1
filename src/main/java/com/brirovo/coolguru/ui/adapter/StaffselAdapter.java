/*
 * Lists staff in a ListView, one row per member with name and class name, and filters the rows by
 * name. The adapter shows staffList, which is the caller's own list object. staffseachList is a
 * copy taken at construction. getStaffFilter clears staffList and refills it from that copy, so
 * both the rows and the caller's list change. Later changes to the caller's list never reach the
 * copy.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Staff;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StaffselAdapter extends BaseAdapter{

    Context context;
    ViewHolder viewHolder;
    List<Staff> staffList;
    /**
     * Snapshot of every staff member at construction; the filter always rebuilds from this, never
     * from staffList.
     */
    ArrayList<Staff> staffseachList;

    public StaffselAdapter(Context context, List<Staff> staffList) {
        this.context = context;
        this.staffList = staffList;
        this.staffseachList = new ArrayList<>();
        this.staffseachList.addAll(staffList);
    }




    @Override
    public int getCount() {
        return staffList.size();
    }

    @Override
    public Object getItem(int position) {
        return staffList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

         viewHolder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row has its views looked up once and stored in its tag; a recycled row reads them
        // back from the tag and skips findViewById.
        if(convertView == null) {

            convertView = inflater.inflate(R.layout.class_stu_layout, parent, false);
            viewHolder.stunameTv = convertView.findViewById(R.id.studentname);
            viewHolder.stuclassTv = convertView.findViewById(R.id.studentclass);
            viewHolder.stuImg = convertView.findViewById(R.id.studentImg);
            convertView.setTag(viewHolder);
        }
        else {
             viewHolder = (ViewHolder)convertView.getTag();
        }

        // Reads from staffList, so a position counts rows in the filtered order, not in the full
        // snapshot.
        Staff staff = staffList.get(position);
        viewHolder.stunameTv.setText(staff.getStaff_name());

       viewHolder.stuclassTv.setText(staff.getClass_name());



        return convertView;
    }

    class ViewHolder{
        TextView stunameTv;
        ImageView stuImg;
        TextView stuclassTv;
    }

    public void getStaffFilter(String charText){
        // Matching ignores case in the default locale: the query "AN" becomes "an", which keeps
        // "Anita" and drops "Ravi". Null text or a null staff name throws here.
        charText = charText.toLowerCase(Locale.getDefault());
        staffList.clear();
        if (charText.length() == 0){
            staffList.addAll(staffseachList);
        }else{
            for (Staff s: staffseachList) {

                if (s.getStaff_name().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    staffList.add(s);
                    Log.d("studentListttt",staffList.toString());


                        }
                    }
                }

        // Tells the ListView to redraw from the refilled staffList.
        notifyDataSetChanged();
    }



}
