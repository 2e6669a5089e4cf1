// Stand-in for MPAndroidChart's PieChart (v2 API): draws one slice per entry, the hole and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawSliceText = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private String centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public void setHoleRadius(float percent) { holeRadius = percent; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public void setCenterText(String text) { centerText = text; }

    public String getCenterText() { return centerText; }

    public void setDrawSliceText(boolean enabled) { drawSliceText = enabled; }

    @Override
    protected void drawChart(Canvas canvas, PieData data) {
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        float total = 0;
        for (Entry e : entries) total += e.getVal();
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        // Slices start at the top (270 degrees) as in the library, but this stub cannot rotate
        // them by touch.
        float angle = 270;
        paint.setTextSize(dp(set.getValueTextSize()));
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = total == 0 ? 0 : e.getVal() / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float tx = cx + (float) Math.cos(mid) * r * 0.75f, ty = cy + (float) Math.sin(mid) * r * 0.75f;
            paint.setColor(data.getValueTextColor());
            canvas.drawText(data.format(usePercentValues && total != 0 ? e.getVal() / total * 100f : e.getVal()), tx, ty, paint);
            if (drawSliceText && e.getXIndex() < data.getXValCount())
                canvas.drawText(data.getXVals().get(e.getXIndex()), tx, ty + paint.getTextSize(), paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(0x64FFFFFF);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        paint.setColor(0xFF000000);
        paint.setTextSize(dp(12));
        String[] lines = centerText.split("\n");
        for (int i = 0; i < lines.length; i++)
            canvas.drawText(lines[i], cx, cy + (i - (lines.length - 1) / 2f) * paint.getTextSize(), paint);
    }
}
