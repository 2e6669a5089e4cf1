/*
 * Rebuilds its own layout once XML inflation ends: each declared child is moved into a horizontal
 * row holding a title label and the button, the rows are stacked, and the menu button is added
 * last so it sits at the bottom. The state is the rows list and the expanded flag; expand and
 * collapse switch every row's visibility, rotate the menu button, and notify the listener only
 * when the state actually changes.
 */
package com.brirovo.coolguru.fab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Speed-dial menu: a "+" button under the TitleFABs declared inside it. A tap on the button goes
 * to the menu listener (whose default toggles the menu); expanded, each TitleFAB shows in a row
 * with its title label, collapsed they are hidden.
 */
public class FABsMenu extends LinearLayout {
    private FloatingActionButton menuButton;
    private FABsMenuListener menuListener;
    private final List<View> rows = new ArrayList<>();
    private boolean expanded = false;

    public FABsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, a tap changes nothing by itself; the listener has to call
                // toggle, expand or collapse.
                if (menuListener != null) menuListener.onMenuClicked(FABsMenu.this);
                else toggle();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int margin = (int) DimensionUtils.convertDpToPixel(8, getContext());
        List<TitleFAB> fabs = new ArrayList<>();
        // Every declared child must be a TitleFAB or the cast throws ClassCastException; they are
        // gathered first because removeAllViews below empties the indexes.
        for (int i = 0; i < getChildCount(); i++) fabs.add((TitleFAB) getChildAt(i));
        // A view can have only one parent, so the buttons are detached before each goes into its
        // row.
        removeAllViews();
        for (TitleFAB fab : fabs) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            TextView label = new TextView(getContext());
            label.setText(fab.getTitle());
            label.setBackgroundColor(Color.WHITE);
            label.setTextColor(Color.BLACK);
            label.setPadding(margin, margin / 2, margin, margin / 2);
            // A missing or empty title hides the label for good, since TitleFAB.setVisibility
            // skips labels without a title; otherwise the label starts with the button's
            // visibility.
            label.setVisibility(fab.getTitle() == null || fab.getTitle().length() == 0 ? GONE : fab.getVisibility());
            // Hands the button its label, so TitleFAB.setVisibility can show and hide the two
            // together.
            fab.label = label;
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = margin;
            row.addView(label, lp);
            row.addView(fab);
            // Every row starts hidden, matching expanded being false.
            row.setVisibility(GONE);
            rows.add(row);
            LayoutParams rowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rowLp.bottomMargin = margin;
            addView(row, rowLp);
        }
        addView(menuButton);
    }

    public void setMenuListener(FABsMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void removeButton(TitleFAB button) {
        // The button's parent is the row built for it in onFinishInflate, so the whole row, label
        // included, goes.
        View row = (View) button.getParent();
        rows.remove(row);
        removeView(row);
    }

    public void setMenuButtonColor(int color) {
        menuButton.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void toggle() {
        if (expanded) collapse();
        else expand();
    }

    public void expand() {
        // Returning early keeps a disabled menu shut and spares the listener a second expanded
        // call.
        if (expanded || !isEnabled()) return;
        expanded = true;
        showRows(VISIBLE);
        if (menuListener != null) menuListener.onMenuExpanded(this);
    }

    public void collapse() {
        // Collapsing a closed menu does nothing and tells no listener.
        if (!expanded) return;
        expanded = false;
        showRows(GONE);
        if (menuListener != null) menuListener.onMenuCollapsed(this);
    }

    private void showRows(int visibility) {
        for (View row : rows) row.setVisibility(visibility);
        // A 45 degree turn shows the plus sign as a cross while the rows are open.
        menuButton.setRotation(visibility == VISIBLE ? 45 : 0);
    }

    /** A disabled menu closes and its button no longer opens it. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        menuButton.setEnabled(enabled);
        if (!enabled) collapse();
    }
}
