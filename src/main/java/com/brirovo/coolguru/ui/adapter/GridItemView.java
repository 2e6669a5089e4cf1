/*
 * Draws a group cell as a centred TextView that spans the cell's width. display(text, selected)
 * sets the name and then the colours, while display(selected) only recolours: white text on
 * R.color.selected when picked, black text on a transparent background otherwise.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirovo.coolguru.R;

/**
 * One cell of a group picker grid: the group name, on the "selected" colour while picked.
 */
public class GridItemView extends FrameLayout {
    private TextView textView;

    public GridItemView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(8, 24, 8, 24);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void display(String text, boolean isSelected) {
        textView.setText(text);
        display(isSelected);
    }

    public void display(boolean isSelected) {
        setBackgroundColor(isSelected ? getResources().getColor(R.color.selected) : Color.TRANSPARENT);
        textView.setTextColor(isSelected ? Color.WHITE : Color.BLACK);
    }
}
