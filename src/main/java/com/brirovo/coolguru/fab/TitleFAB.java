/*
 * A floating button carrying a title, read from the fab_title attribute or, when that is absent,
 * from the content description. FABsMenu gives it a label TextView, and setVisibility passes the
 * same visibility on to that label, except when the title is empty, so a label hidden for lack of
 * a title stays hidden.
 */
package com.brirovo.coolguru.fab;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brirovo.coolguru.R;

/**
 * A FloatingActionButton of a FABsMenu with a title, which the menu shows as a label beside it.
 * The label is shown and hidden together with the button.
 */
public class TitleFAB extends FloatingActionButton {
    private CharSequence title;
    /**
     * Package-private so FABsMenu can set it; null until the menu has placed the button in a row.
     */
    TextView label;

    public TitleFAB(Context context) {
        this(context, null);
    }

    public TitleFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleFAB);
        title = a.getString(R.styleable.TitleFAB_fab_title);
        // Returns the TypedArray for reuse; nothing may be read from it after this.
        a.recycle();
        if (title == null) title = getContentDescription();
    }

    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (label != null && title != null && title.length() > 0) label.setVisibility(visibility);
    }
}
