// Stand-in for HintSpinner: shows the adapter's hint row until a choice; listeners get item positions.
package com.jaiselrahman.hintspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class HintSpinner extends Spinner {
    public HintSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener l) {
        super.setOnItemSelectedListener(l == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) l.onNothingSelected(parent);
                else l.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                l.onNothingSelected(parent);
            }
        });
    }
}
