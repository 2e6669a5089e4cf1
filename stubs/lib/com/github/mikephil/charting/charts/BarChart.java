// Stand-in for MPAndroidChart's BarChart (v2 API): draws one bar per entry with its value and x label.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private float extraBottomOffset;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }

    @Override
    protected void drawChart(Canvas canvas, BarData data) {
        // Only the first data set is drawn, unlike the library, which draws every set in the data.
        BarDataSet set = data.getDataSetByIndex(0);
        List<BarEntry> entries = set.getYVals();
        int n = Math.max(data.getXValCount(), entries.size());
        float max = 0;
        for (BarEntry e : entries) max = Math.max(max, e.getVal());
        float labelSpace = dp(xAxis.getTextSize()) * 2 + dp(extraBottomOffset);
        float top = dp(16), bottom = getHeight() - labelSpace, slot = n == 0 ? 0 : getWidth() / (float) n;
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float left = e.getXIndex() * slot + slot * 0.1f, h = max <= 0 ? 0 : (bottom - top) * e.getVal() / max;
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, bottom - h, left + slot * 0.8f, bottom, paint);
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(dp(set.getValueTextSize()));
            canvas.drawText(data.format(e.getVal()), left + slot * 0.4f, bottom - h - dp(2), paint);
        }
        // X labels always go below the bars here, whatever the axis position, rotation or skip
        // count, and no y axis or grid lines are drawn, unlike the library.
        if (!xAxis.isDrawLabelsEnabled()) return;
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(dp(xAxis.getTextSize()));
        for (int i = 0; i < data.getXValCount(); i++)
            canvas.drawText(data.getXVals().get(i), i * slot + slot / 2, bottom + paint.getTextSize(), paint);
    }
}
