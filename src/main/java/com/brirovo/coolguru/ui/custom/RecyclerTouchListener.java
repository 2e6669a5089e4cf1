/*
 * Gives RecyclerView rows click handling without a listener on each row. A GestureDetector sees
 * every intercepted touch and reports only a finished single tap, which is then mapped to the row
 * under the finger. Nothing is consumed, so scrolling and the rows' own touch handling carry on as
 * usual.
 */
package com.brirovo.coolguru.ui.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a single tap on a list row into clickListener.onClick(row, adapter position). Scrolls
 * and flings are not taps, so they reach the list untouched.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only onSingleTapUp returns true, so the detector reports true just on the up
                // event that completes a tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can be -1 (NO_POSITION) for a row that is being removed; the
            // value is passed on unchanged.
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so the list keeps receiving the events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ClickListener {
        void onClick(View view, int position);
    }
}
