// Stand-in for RTextEditorToolbar: a row whose RTextEditorButton children act on the editor it is given.
package com.jkcarino.rtexteditorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RTextEditorToolbar extends LinearLayout {
    public RTextEditorToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditorView(final RTextEditorView editor) {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof RTextEditorButton)) continue;
            final RTextEditorButton button = (RTextEditorButton) getChildAt(i);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.wrapSelection(button.htmlTag());
                }
            });
        }
    }
}
