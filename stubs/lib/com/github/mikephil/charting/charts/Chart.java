// Stand-in for MPAndroidChart's Chart base (v2 API): keeps data, description and legend; subclasses draw plain shapes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept only for its settings: this stub never draws a legend, unlike the library.
     */
    private final Legend legend = new Legend();
    private T data;
    private String description = "Description";
    private float descriptionTextSize = 8f;
    private int descriptionColor = 0xFF000000;
    /**
     * Never called, because this stub handles no touches, unlike the library, which reports tapped
     * values.
     */
    private OnChartValueSelectedListener selectionListener;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() { return data; }

    public void clear() {
        data = null;
        invalidate();
    }

    public Legend getLegend() { return legend; }

    public void setDescription(String desc) { description = desc; }

    public String getDescription() { return description; }

    public void setDescriptionTextSize(float size) { descriptionTextSize = size; }

    public void setDescriptionColor(int color) { descriptionColor = color; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }

    /**
     * Redraws at once with no animation, unlike the library, which animates over the given
     * milliseconds.
     */
    public void animateXY(int durationX, int durationY) { invalidate(); }

    public void animateY(int durationY) { invalidate(); }

    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            paint.setColor(0xFFF7BD33);
            paint.setTextSize(dp(12));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawChart(canvas, data);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(descriptionColor);
        paint.setTextSize(dp(descriptionTextSize));
        canvas.drawText(description, getWidth() - dp(4), getHeight() - dp(4), paint);
    }

    protected abstract void drawChart(Canvas canvas, T data);
}
