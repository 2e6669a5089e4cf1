// Stand-in for RTextEditorButton: a toolbar button whose app:toolType (bold, italic, underline) picks the HTML tag.
package com.jkcarino.rtexteditorview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.brirovo.coolguru.R;

public class RTextEditorButton extends ImageButton {
    private static final String[] TAGS = {"b", "i", "u"};
    private final String tag;

    public RTextEditorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RTextEditorButton);
        // Only three tool types exist here; the library has many more.
        tag = TAGS[a.getInt(R.styleable.RTextEditorButton_toolType, 0)];
        a.recycle();
    }

    String htmlTag() { return tag; }
}
