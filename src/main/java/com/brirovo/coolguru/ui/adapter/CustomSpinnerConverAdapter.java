/*
 * Spinner adapter over Classs items that shows a hint for any position at or past the end of the
 * list. Positions inside the list are drawn by ArrayAdapter unchanged.
 */
package com.brirovo.coolguru.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brirovo.coolguru.model.Classs;

import java.util.List;

public class CustomSpinnerConverAdapter  extends ArrayAdapter {

    String hint;

    public CustomSpinnerConverAdapter(Activity activity, int resource, List<Classs> objects , String hint) {
        super(activity, resource, objects);
        this.hint = hint;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        // The hint row borrows the view for item 0, clears its text and sets the hint. It
        // therefore needs a non-empty list and an android.R.id.text1 TextView in the layout.
        if (position >= getCount()) {
            view = super.getView(0, convertView, parent);
            ((TextView)view.findViewById(android.R.id.text1)).setText("");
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
