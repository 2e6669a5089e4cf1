// Stand-in for HintSpinnerAdapter: the hint as row 0, then one row per item labelled by getLabelFor.
package com.jaiselrahman.hintspinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class HintSpinnerAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    private final String hint;

    public HintSpinnerAdapter(Context context, List<T> items, String hint) {
        this.context = context;
        this.items = items;
        this.hint = hint;
    }

    public abstract String getLabelFor(T item);

    @Override
    public int getCount() { return items.size() + 1; }

    @Override
    public T getItem(int position) { return position == 0 ? null : items.get(position - 1); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public boolean isEnabled(int position) { return position != 0; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_item, position, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_dropdown_item, position, parent);
    }

    private View row(int layout, int position, ViewGroup parent) {
        TextView tv = (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
        if (position == 0) {
            tv.setText("");
            tv.setHint(hint);
        } else {
            tv.setText(getLabelFor(getItem(position)));
        }
        return tv;
    }
}
