// Stand-in for SwipeMenuListView: a plain ListView (the app only declares a field of this type).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * This stub has only the (Context, AttributeSet) constructor and no swipe menus, unlike the
 * library view.
 */
public class SwipeMenuListView extends ListView {
    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
