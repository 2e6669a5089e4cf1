/*
 * Spinner adapter over plain strings that draws a hint row for a position at or past the end of
 * the list. Positions inside the list are drawn by ArrayAdapter unchanged.
 */
package com.brirovo.coolguru.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brirovo.coolguru.R;

import java.util.List;

public class CustomSpinnerEnqAdapter  extends ArrayAdapter {

    String hint;

    public CustomSpinnerEnqAdapter(Activity activity, int resource, List<String> objects , String hint) {
        super(activity, resource, objects);
        this.hint = hint;
    }

    /**
     * This annotation silences the resource-as-color lint check raised by the setTextColor call
     * below.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        // The hint row reuses the view for item 0, so the list must not be empty. It clears the
        // text, sets a text color and shows the hint in android.R.id.text1.
        if (position >= getCount()) {
            view = super.getView(0, convertView, parent);
            ((TextView)view.findViewById(android.R.id.text1)).setText("");
            ((TextView)view.findViewById(android.R.id.text1)).setTextColor(R.color.black);
            ((TextView)view.findViewById(android.R.id.text1)).setHint(hint);
        } else {
            view = super.getView(position, convertView, parent);
        }


        return view;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

}
