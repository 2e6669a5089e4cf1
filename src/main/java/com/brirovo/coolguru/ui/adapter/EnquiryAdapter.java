/*
 * Shows admission enquiries in a RecyclerView, ten rows for each step of num. Each row shows the
 * enquiry date, the child's name, the class applied for, the enquiry mode, a detail line for each
 * parent, and a Draft label taken from the prospect status. Rows are bound straight from the
 * Enquiry list handed to the constructor. Every position has its own view type.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirovo.coolguru.OnTouchPosition;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Enquiry;

import java.util.List;

public class EnquiryAdapter extends RecyclerView.Adapter<EnquiryAdapter.MyViewHolder> {
    Context context;
    List<Enquiry> enquiryList;
    int lastPosition = -3;
    public int num=1;
    private OnTouchPosition onTouchPosition;
    public String filenameStr;

    public EnquiryAdapter(Context context, List<Enquiry> enquiryList, int num, OnTouchPosition onTouchPosition) {
        this.context = context;
        this.enquiryList = enquiryList;
        this.num = num;
        this.onTouchPosition=onTouchPosition;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView enquirydateTv, childnameTv, classapplyTv, enquirymodeTv, fatherdetailTv,motherdetailTv,draftTv;
        TextView mothernameTv, fathernameTv, fathercontectTv, fatheremailTv,mothercontectTv,motheremailTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Only the seven views in the layout that a bind writes to are looked up here.
            enquirydateTv = itemView.findViewById(R.id.enquirydate);
            childnameTv = itemView.findViewById(R.id.childname);
            classapplyTv = itemView.findViewById(R.id.classapply);
            enquirymodeTv = itemView.findViewById(R.id.enquirymode);
            fatherdetailTv = itemView.findViewById(R.id.fatherdetail);
            motherdetailTv = itemView.findViewById(R.id.motherdetail);
            draftTv=itemView.findViewById(R.id.draft);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.enquiry_list_item, parent, false);
        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
            Enquiry currentItem=enquiryList.get(position);
            holder.enquirydateTv.setText(currentItem.getField_prospect_date_of_enquiry_value());
            holder.childnameTv.setText(currentItem.getField_prospect_childname_value());
            holder.classapplyTv.setText(currentItem.getClassapplyfor());
            holder.enquirymodeTv.setText(currentItem.getEnquiry_mode());
            // Each parent line reads as "Name (Phone) Email", built from that parent's name, phone
            // and official mail fields.
            holder.fatherdetailTv.setText(currentItem.getField_prospect_fathername_value()+" ("+currentItem.getField_prospect_fatherphone_value()+")"+" " +
                    currentItem.getField_prosp_father_official_mail_email());
            holder.motherdetailTv.setText(currentItem.getField_prospect_mothername_value()+" ("+currentItem.getField_prospect_motherphone_value()+")"+" " +
                    currentItem.getField_prosp_mother_official_mail_email());

           // A status of "1" hides the label, and "0" shows it with the text Draft. Any other
           // value leaves the label as this holder last had it.
           if(currentItem.getProspect_status().equals("1")){
               holder.draftTv.setVisibility(View.GONE);
           }else if(currentItem.getProspect_status().equals("0")){
               holder.draftTv.setVisibility(View.VISIBLE);
               holder.draftTv.setText("Draft");
           }
    }

    @Override
    public int getItemCount() {
        // Shows the smaller of num*10 and the list size. For example, num 1 with 4 enquiries shows
        // 4, and num 1 with 25 enquiries shows 10.
        if (num * 10 > enquiryList.size())
            return enquiryList.size();
        else
            return num * 10;
    }

    @Override
    public int getItemViewType(int position) {
        // Because each position is its own view type, RecyclerView only reuses a holder for the
        // same position.
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
