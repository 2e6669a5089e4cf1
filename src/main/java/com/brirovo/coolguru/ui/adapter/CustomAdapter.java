/*
 * Lists Classs items as rows of a checkbox and a class name, and lets the user tick items by
 * flipping each item's selected flag in the list passed to the constructor. getView binds each row
 * from that list and attaches a click listener. The listener reads the row's current position from
 * the checkbox tag when it fires, so the shared list is the only record of what is ticked, and
 * selections are read back from its items.
 */
package com.brirovo.coolguru.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Classs;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends BaseAdapter {

    Activity activity;
    public List selectedPositions;
    /**
     * This list is shared with the caller, and ticks are written straight into its items.
     */
    List<Classs> groupselList;


    public CustomAdapter(Activity activity, List<Classs> groupselList ) {
        this.activity = activity;
        this.groupselList = groupselList;
        selectedPositions = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return groupselList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupselList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder holder;

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated and its two views looked up once; a recycled row gets its holder
        // back from the view tag.
        if(view == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.group_layout,null,true);
            holder.grpcheckCb = (CheckBox) view.findViewById(R.id.grpcheck);
            holder.grpnameTv = (TextView) view.findViewById(R.id.grpname);
            view.setTag(holder);
        }else
            holder=(ViewHolder)view.getTag();



        holder.grpcheckCb.setText("Checkbox " + position);
        holder.grpnameTv.setText(groupselList.get(position).getClass_name());

        // The checked state is always taken from the model, so a recycled row does not keep the
        // tick of the item it showed before.
        holder.grpcheckCb.setChecked(groupselList.get(position).isSelected());
        holder.grpcheckCb.setTag(R.id.grpcheck, view);
        // The position tag is reset on every bind. If a row used for position 2 is reused for
        // position 7, the tag becomes 7 and a later click toggles item 7.
        holder.grpcheckCb.setTag(new Integer(position));

        holder.grpcheckCb.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                View tempview = (View) holder.grpcheckCb.getTag(R.id.grpcheck);

                Integer pos = (Integer)  holder.grpcheckCb.getTag();


                Toast.makeText(activity, "Checkbox "+pos+" clicked!",
                        Toast.LENGTH_SHORT).show();

                // The checkbox has already flipped its own state on the click, and flipping the
                // model flag here keeps the two in step.
                if(groupselList.get(pos).isSelected()){
                    groupselList.get(pos).setSelected(false);
                }else {
                    groupselList.get(pos).setSelected(true);
                }

            }
        });

        return view;
    }



    private class ViewHolder {
        protected CheckBox grpcheckCb;
        private TextView grpnameTv;
    }


}
