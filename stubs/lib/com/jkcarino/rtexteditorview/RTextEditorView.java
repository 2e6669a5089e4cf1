// Stand-in for RTextEditorView: an editable field that keeps the HTML set or typed into it.
package com.jkcarino.rtexteditorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class RTextEditorView extends EditText {
    public RTextEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the HTML as plain text, tags included, where the library renders it in a WebView.
     */
    public void setHtml(String html) { setText(html); }

    public String getHtml() { return getText().toString(); }

    /** Incognito: the keyboard is asked not to learn from what is typed. */
    public void setIncognitoModeEnabled(boolean enabled) {
        int flag = EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING;
        setImeOptions(enabled ? getImeOptions() | flag : getImeOptions() & ~flag);
    }

    /** Wraps the selection (or the caret) in an HTML tag pair. */
    void wrapSelection(String tag) {
        int start = Math.max(getSelectionStart(), 0), end = Math.max(getSelectionEnd(), 0);
        getText().insert(Math.max(start, end), "</" + tag + ">");
        getText().insert(Math.min(start, end), "<" + tag + ">");
    }
}
