/*
 * Builds a short chooser list in which each row pairs a label from imgselList with the icon at the
 * same index in imageArr. The row count comes from imgselList, so it may hold at most two labels.
 * A third label would index past imageArr and throw ArrayIndexOutOfBoundsException.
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

import java.util.List;

public class SelectImageAdapter extends BaseAdapter {

    Context context;
    /**
     * Icons by row index: 0 is attach and 1 is photocamera.
     */
    int[] imageArr ={R.drawable.attach,R.drawable.photocamera};
    List<String> imgselList;

    public SelectImageAdapter(Context context, List<String> imgselList) {
        this.context=context;
        this.imgselList=imgselList;

    }

    @Override
    public int getCount() {
        return imgselList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgselList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row is inflated only when no convertView is passed in; either way it is bound to this
        // position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_img_row, parent,false);
        }
        String listItem = imgselList.get(position);
        // The child views are looked up on every call, because no holder is stored in the row's
        // tag.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
        TextView textView = (TextView) convertView.findViewById(R.id.selText);
        imageView.setImageResource(imageArr[position]);
        textView.setText(listItem);
        return convertView;
    }
}
